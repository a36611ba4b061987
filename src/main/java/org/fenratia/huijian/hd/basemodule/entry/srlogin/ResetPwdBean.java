/*
 * Holds a result's code, errorCode and isSuccess as public fields; toString prints all three in
 * single quotes, the boolean included.
 */
package org.fenratia.huijian.hd.basemodule.entry.srlogin;

public class ResetPwdBean {
    public String code;
    public String errorCode;
    public boolean isSuccess;

    @Override
    public String toString() {
        return "ResetPwdBean{" +
                "code='" + code +'\'' +
                ", errorCode='" + errorCode +'\'' +
                ", isSuccess='" + isSuccess +'\'' +
                '}';
    }
}
