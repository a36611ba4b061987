package org.fenratia.huijian.hd.basemodule.entry.initialize.response;

public class RNetScreen {
    private String modeid;

    public String getModeid() {
        return modeid;
    }
}
