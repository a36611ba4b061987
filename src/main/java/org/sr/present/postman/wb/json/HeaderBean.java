/*
 * Holds the eight header fields of a test-platform message, each read and written through its own
 * getter and setter with no checks. Until they are set, the int fields id, action and schema read
 * 0 and the five String fields read null, so a header built only in part still serializes with
 * those values.
 */
package org.sr.present.postman.wb.json;

/**
 * Header of a test-platform websocket message.
 */
public class HeaderBean {
    private int id;
    private String endpoint;
    /**
     * Any int is stored as given, negative values included; nothing here limits action or schema
     * to a known set.
     */
    private int action;
    private String from;
    private int schema;
    private String sign;
    private String to;
    private String traces;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public int getSchema() {
        return schema;
    }

    public void setSchema(int schema) {
        this.schema = schema;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getTraces() {
        return traces;
    }

    public void setTraces(String traces) {
        this.traces = traces;
    }
}
