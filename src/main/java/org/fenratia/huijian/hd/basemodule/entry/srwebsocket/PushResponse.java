/*
 * Read-only pair of confid and content strings, with no setters and no constructor arguments.
 */
package org.fenratia.huijian.hd.basemodule.entry.srwebsocket;

public class PushResponse {
    private String confid;
    private String content;

    public String getConfid() {
        return confid;
    }

    public String getContent() {
        return content;
    }
}
