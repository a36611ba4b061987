/*
 * A width and height pair, set at construction and changeable through setters. Nothing checks the
 * values, so zero or negative sizes pass through.
 */
package org.fenratia.huijian.hd.basemodule.entry.initialize.request;

public class RResolution {
    private int width;
    private int height;

    public RResolution(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
