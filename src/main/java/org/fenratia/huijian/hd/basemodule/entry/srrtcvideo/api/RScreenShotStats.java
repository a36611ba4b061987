/*
 * Plain holder for a screen capture result: a flag telling whether a shot was taken, plus its size
 * in pixels.
 */
package org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api;

/**
 * 功能描述：内部截屏统计信息
 */

public class RScreenShotStats {

    private boolean isShot;      //是否截屏
    /**
     * Width and height stay at 0 unless they are set, and they are not tied to the flag.
     */
    private int shotWidth;       //截屏宽
    private int shotHeight;      //截屏高

    public boolean isShot() {
        return isShot;
    }

    public void setShot(boolean shot) {
        isShot = shot;
    }

    public int getShotWidth() {
        return shotWidth;
    }

    public void setShotWidth(int shotWidth) {
        this.shotWidth = shotWidth;
    }

    public int getShotHeight() {
        return shotHeight;
    }

    public void setShotHeight(int shotHeight) {
        this.shotHeight = shotHeight;
    }

}
