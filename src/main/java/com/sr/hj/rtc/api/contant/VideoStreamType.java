/*
 * kSRVideoStream, code 0, is the only stream type declared.
 */
package com.sr.hj.rtc.api.contant;

public enum VideoStreamType {
    kSRVideoStream(0);

    private final int value;

    VideoStreamType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
