package org.fenratia.huijian.hd.basemodule.configure;

/**
 * The form a selected stream is delivered in: raw YUV frames or H.264.
 */
public enum StreamVideoType {
    kSRYUVStream(0),
    kSRH264Stream(1);

    private final int value;

    StreamVideoType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
