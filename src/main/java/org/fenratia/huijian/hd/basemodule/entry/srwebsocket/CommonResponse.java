/*
 * Read-only view of a response: content, confid, an int code, and data typed as Object, so a
 * caller must check or cast data itself.
 */
package org.fenratia.huijian.hd.basemodule.entry.srwebsocket;

public class CommonResponse {
    private String content;
    private Object data;
    private String confid;
    private int code;

    public String getContent() {
        return content;
    }

    public Object getData() {
        return data;
    }

    public String getConfid() {
        return confid;
    }

    public int getCode() {
        return code;
    }
}
