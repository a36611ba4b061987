package org.fenratia.huijian.hd.basemodule.entry.srvideo;

public class SelectVideo {
    private String userId;
    private String cameraVideoId;

    public String getUserId() {
        return userId;
    }

    public String getCameraVideoId() {
        return cameraVideoId;
    }
}
