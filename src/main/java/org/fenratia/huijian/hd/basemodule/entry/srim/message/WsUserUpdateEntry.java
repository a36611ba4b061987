package org.fenratia.huijian.hd.basemodule.entry.srim.message;

public class WsUserUpdateEntry {
    private String data;
    private boolean broadcast;

    public String getData() {
        return data;
    }

    public boolean getBroadcast() {
        return broadcast;
    }
}
