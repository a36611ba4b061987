/*
 * Declares one dual video size, SR_CFG_DUAL_VIDEO_SIZE_NONE, with code 0.
 */
package com.sr.hj.rtc.api.contant;

public enum SR_SELECT_DUAL_VIDEO_STREAM_SIZE {
    SR_CFG_DUAL_VIDEO_SIZE_NONE(0);

    private final int value;

    SR_SELECT_DUAL_VIDEO_STREAM_SIZE(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
