/*
 * Envelope for a message exchange: type, error code and message, and the result kept as a
 * still-serialized JSON string that callers must parse themselves.
 */
package org.fenratia.huijian.hd.basemodule.entry.srim;

/**
 * 基础请求实体类
 */
public class IMBaseEntry {

    /**
     * Capitalised field names are kept as they are; the accessors use standard camel case.
     */
    private String Type; //消息体类型
    private String Err; //错误码
    private String Msg; //错误信息
    private String Response; //请求返回结果，json 序列化字符串


    public String getType() {
        return Type;
    }

    public void setType(String type) {
        this.Type = type;
    }

    public String getErr() {
        return Err;
    }

    public void setErr(String err) {
        this.Err = err;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        this.Msg = msg;
    }

    public String getResponse() {
        return Response;
    }

    public void setResponse(String response) {
        this.Response = response;
    }
}
