/*
 * Reports an operation's outcome as a success flag, an integer code and a reason text, normally
 * built through the static factories. Both OK factories set success to true and the code to
 * eRErrorType.OK's value, 0.
 */
package org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api;

/**
 * 功能描述：返回结果消息
 */

public class RResult implements Cloneable {

    private int errorCode;
    private String errorReason;
    private boolean isSuccess;


    public static RResult OK()
    {
        RResult result = new RResult();
        result.setbSuccess(true);
        // The reason becomes an empty string rather than null, so callers can read it without a
        // null check.
        result.setStrErrorReason("");
        result.setiErrorCode(RConstants.eRErrorType.OK.getValue());
        return result;
    }

    public static RResult OK(String reason)
    {
        RResult result = new RResult();
        result.setbSuccess(true);
        result.setiErrorCode(RConstants.eRErrorType.OK.getValue());
        result.setStrErrorReason(reason);
        return result;
    }

    /**
     * Success is false here even when iCode is 0, so isbSuccess, not the code, is what tells
     * failure apart from success.
     */
    public static RResult error(int iCode, String reason)
    {
        RResult result = new RResult();
        result.setbSuccess(false);
        result.setiErrorCode(iCode);
        result.setStrErrorReason(reason);
        return result;
    }

    public int getiErrorCode() {
        return errorCode;
    }

    public void setiErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getStrErrorReason() {
        return errorReason;
    }

    public void setStrErrorReason(String errorReason) {
        this.errorReason = errorReason;
    }

    public boolean isbSuccess() {
        return isSuccess;
    }

    public void setbSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    /**
     * Object.clone makes a field-by-field copy. Because the class implements Cloneable, that call
     * does not throw here.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
