package org.sr.present.postman.wb.json;

/**
 * A received test-platform message: its header and its data as given.
 */
public class CommonParserBean {
    private HeaderBean header;
    private Object data;

    public CommonParserBean(HeaderBean header, Object data) {
        this.header = header;
        this.data = data;
    }

    public HeaderBean getHeader() {
        return header;
    }

    public Object getData() {
        return data;
    }
}
