/*
 * Tells VideoStaream_Original (0) from VideoStaream_Yuv (1) by int code.
 */
package com.sr.hj.rtc.api.contant;

public enum SRVideoStreamType {
    VideoStaream_Original(0),
    VideoStaream_Yuv(1);

    private final int value;

    SRVideoStreamType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
