/*
 * A generic reply: string code and error code, plus untyped data that callers must cast or
 * convert.
 */
package org.fenratia.huijian.hd.basemodule.entry.http;

public class ResponseBean {
    private String code;
    private String errorCode;
    private Object data;

    public String getCode() {
        return code;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public Object getData() {
        return data;
    }
}
