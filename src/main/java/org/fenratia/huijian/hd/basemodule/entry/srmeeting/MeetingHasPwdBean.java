/*
 * Holds whether a meeting has a password as the int hasPwd, plus code and errorCode; the class
 * assigns none of them.
 */
package org.fenratia.huijian.hd.basemodule.entry.srmeeting;

public class MeetingHasPwdBean {
    private int hasPwd;
    private String code;
    private String errorCode;

    public int getHasPwd() {
        return hasPwd;
    }

    public String getCode() {
        return code;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
