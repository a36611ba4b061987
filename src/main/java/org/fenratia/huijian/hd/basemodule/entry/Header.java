/*
 * Message header with an action code and endpoint, sender and receiver strings; only action can be
 * read back here, the other three are only written.
 */
package org.fenratia.huijian.hd.basemodule.entry;

public class Header {
    private int action;
    private String endpoint;
    private String from;
    private String to;

    public int getAction() {
        return action;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setTo(String to) {
        this.to = to;
    }
}
