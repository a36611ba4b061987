/*
 * VideoMirror, code 0, is the only option SRVideoStreamMgr.setOption can name.
 */
package com.sr.hj.rtc.api.contant;

public enum SROptionType {
    VideoMirror(0);

    private final int value;

    SROptionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
