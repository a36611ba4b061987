package org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api;

public class RConfiguration {
    public String domains;
    public String appId;
    public String context;
    public String isManyLayout;
    public String secretKey;
    public String callback;
}
