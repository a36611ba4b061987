package org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream;

public class RSelectStreamOptionsExtender {
    private String ext_params;

    public String getExt_params() {
        return ext_params;
    }
}
