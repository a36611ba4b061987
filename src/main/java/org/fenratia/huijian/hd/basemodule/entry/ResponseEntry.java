/*
 * A reply combining a ResultEntry status, a data string and a Header; result and data can be read,
 * while the header can only be set.
 */
package org.fenratia.huijian.hd.basemodule.entry;

public class ResponseEntry {
    private ResultEntry result;
    private String data;
    private Header header;

    public ResultEntry getResult() {
        return result;
    }

    public String getData() {
        return data;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setResult(ResultEntry result) {
        this.result = result;
    }
}
