package org.fenratia.huijian.hd.basemodule.entry.srim.message;

public class WsMessageEntry {
    private String event;
    private String data;

    public String getEvent() {
        return event;
    }

    public String getData() {
        return data;
    }
}
