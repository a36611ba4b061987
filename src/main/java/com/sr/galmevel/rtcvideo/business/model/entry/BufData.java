/*
 * Mutable holder of one frame: its bytes, its width and height, and how it should be turned.
 */
package com.sr.galmevel.rtcvideo.business.model.entry;

/**
 * One preview frame and how to turn it: the rotation in steps, whether to rotate, and the mirror
 * flag.
 */
public class BufData {

    /**
     * Stored as given, not copied, so the getter returns the caller's own array.
     */
    private byte[] data;
    private int width;
    private int height;
    private int rotation;
    private boolean rotate;
    private boolean mirror;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    /**
     * This overload writes the rotate flag, not the rotation count; setRotation(true) lands here
     * and setRotation(90) goes to the int overload.
     */
    public void setRotation(boolean rotate) {
        this.rotate = rotate;
    }

    public boolean isMirror() {
        return mirror;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }
}
