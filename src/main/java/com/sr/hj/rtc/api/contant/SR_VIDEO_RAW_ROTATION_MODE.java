/*
 * Declares only SR_ROTATION_MODE_NONE, code 0, as a raw rotation mode.
 */
package com.sr.hj.rtc.api.contant;

public enum SR_VIDEO_RAW_ROTATION_MODE {
    SR_ROTATION_MODE_NONE(0);

    private final int value;

    SR_VIDEO_RAW_ROTATION_MODE(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
