/*
 * Holds a person's department name and duty, both read-only and unassigned here.
 */
package org.fenratia.huijian.hd.basemodule.entry.srim;

public class PersonalBean {
    private String deptName;
    private String duty;

    public String getDeptName() {
        return deptName;
    }

    public String getDuty() {
        return duty;
    }
}
