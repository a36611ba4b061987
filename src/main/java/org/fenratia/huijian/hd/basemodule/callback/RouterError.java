package org.fenratia.huijian.hd.basemodule.callback;

/**
 * The error a module service hands to RouterCallBack: the module's prefix (0 when the module gives
 * none), the error code, its message and, where one was caught, the exception.
 */
public class RouterError {
    private int prefix;
    private int errorCode;
    private String errorMsg;
    private Exception exception;

    public RouterError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public RouterError(int prefix, int errorCode, String errorMsg) {
        this(errorCode, errorMsg);
        this.prefix = prefix;
    }

    public RouterError(int prefix, int errorCode, String errorMsg, Exception exception) {
        this(prefix, errorCode, errorMsg);
        this.exception = exception;
    }

    public int getPrefix() {
        return prefix;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public Exception getException() {
        return exception;
    }

    @Override
    public String toString() {
        return "RouterError{prefix=" + prefix + ", errorCode=" + errorCode + ", errorMsg='" + errorMsg + "'}";
    }
}
