/*
 * Holds an x and y coordinate pair as doubles; the constructor sets both, and no method in the
 * class changes them afterwards.
 */
package org.fenratia.huijian.hd.basemodule.entry.srrtcvideo;

public class RPoint {
    private double pointX;
    private double pointY;

    public RPoint(double pointX, double pointY) {
        this.pointX = pointX;
        this.pointY = pointY;
    }

    public double getPointX() {
        return pointX;
    }

    public double getPointY() {
        return pointY;
    }
}
