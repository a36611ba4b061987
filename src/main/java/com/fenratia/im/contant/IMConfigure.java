/*
 * Shared mutable static values for the IM module, plus a department-name request key.
 */
package com.fenratia.im.contant;

public class IMConfigure {
    public static int requestCode = 50000;
    public static int bookId = 0;

    public static class Method {
        public static final String request_department_name = "requestDepartmentName";
    }
}
