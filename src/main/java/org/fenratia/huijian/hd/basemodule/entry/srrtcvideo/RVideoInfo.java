/*
 * Mutable holder for one video's id, name, camera-on flag, height and width. Each field is set and
 * read one at a time through plain accessors, and there is no constructor, so unset numbers read
 * 0, the name reads null and cameraOn reads false.
 */
package org.fenratia.huijian.hd.basemodule.entry.srrtcvideo;

public class RVideoInfo {
    private int videoId;
    private String videoName;
    private boolean cameraOn;
    private int height;
    private int width;

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setCameraOn(boolean cameraOn) {
        this.cameraOn = cameraOn;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getVideoId() {
        return videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public boolean isCameraOn() {
        return cameraOn;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
