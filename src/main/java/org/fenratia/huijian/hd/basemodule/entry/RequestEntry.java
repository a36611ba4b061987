/*
 * An outgoing request: a Header and a data string, both set only through setters.
 */
package org.fenratia.huijian.hd.basemodule.entry;

public class RequestEntry {
    private Header header;
    private String data;

    public void setHeader(Header header) {
        this.header = header;
    }

    public void setData(String data) {
        this.data = data;
    }
}
