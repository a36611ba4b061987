/*
 * Describes one video device by id, name and camera state.
 */
package org.fenratia.huijian.hd.basemodule.entry.srrtcvideo;

public class RDeviceInfo implements Cloneable {
    private int videoId;
    private boolean cameraOn;
    private String videoName;

    public int getVideoId() {
        return videoId;
    }

    public boolean isCameraOn() {
        return cameraOn;
    }

    public void setCameraOn(boolean cameraOn) {
        this.cameraOn = cameraOn;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    /**
     * Object.clone makes a shallow copy. The fields are an int, a boolean and a String, so the
     * copy shares nothing mutable with the source. The return type is Object, so callers must cast
     * it.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }
}
