/*
 * An immutable-looking picture record that the image picker fills through its Builder and that can
 * be passed in Intents as Serializable. Only path, add time and MIME type can be set; size,
 * duration, width and height always read 0.
 */
package com.fenratia.im.imagepicker;

import java.io.Serializable;

/**
 * One picture known to the picker, built with {@link Builder}.
 */
public class GLImage implements GLMedia, Serializable {
    private String path;
    private long size;
    private long duration;
    private long addTime;
    private int width;
    private int height;
    private String mimeType;

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public long getSize() {
        return size;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public long getAddTime() {
        return addTime;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public String getMimeType() {
        return mimeType;
    }

    /**
     * Each setter writes straight into a single GLImage that the Builder holds from the start.
     */
    public static class Builder {
        private final GLImage image = new GLImage();

        public static Builder newBuilder() {
            return new Builder();
        }

        public Builder setPath(String path) {
            image.path = path;
            return this;
        }

        public Builder setAddTime(long addTime) {
            image.addTime = addTime;
            return this;
        }

        public Builder setMimeType(String mimeType) {
            image.mimeType = mimeType;
            return this;
        }

        /**
         * Returns that same object every time, so setters called after build still change the
         * image already handed out.
         */
        public GLImage build() {
            return image;
        }
    }
}
