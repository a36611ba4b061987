/*
 * Holds the HTTP success code, the string "200", in a nested holder class as a static field that
 * any code can read.
 */
package org.fenratia.huijian.hd.basemodule.modules.srbusiness.srlivingbusiness.contant;

public class SRLivingBusinessConfigure {
    public static class HttpCode {
        public static String HTTP_SUCCESS_CODE = "200";
    }
}
