/*
 * Mutable triple of userId, cameraVideoId and videoType, all ints that default to 0. Each has a
 * setter, and the first two can also be read back through getters.
 */
package org.fenratia.huijian.hd.basemodule.entry.srvideo;

public class SelectVideo {
    private int userId;
    private int cameraVideoId;
    private int videoType;

    public int getUserId() {
        return userId;
    }

    public int getCameraVideoId() {
        return cameraVideoId;
    }

    public void setCameraVideoId(int cameraVideoId) {
        this.cameraVideoId = cameraVideoId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }
}
