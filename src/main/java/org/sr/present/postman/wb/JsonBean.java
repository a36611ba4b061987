/*
 * Pairs a HeaderBean with a Gson JsonObject as one outgoing message; both fields are null until
 * their setters run, and each getter returns the object last set.
 */
package org.sr.present.postman.wb;

import com.google.gson.JsonObject;

import org.sr.present.postman.wb.json.HeaderBean;

/**
 * An outgoing test-platform message: header and data object.
 */
public class JsonBean {
    private HeaderBean header;
    private JsonObject data;

    public HeaderBean getHeader() {
        return header;
    }

    public void setHeader(HeaderBean header) {
        this.header = header;
    }

    public JsonObject getData() {
        return data;
    }

    public void setData(JsonObject data) {
        this.data = data;
    }
}
