/*
 * Numbers raw video formats as YUV 0, 264 as 1 and 265 as 2, read via getValue.
 */
package com.sr.hj.rtc.api.contant;

public enum SR_VIDEO_RAW_FORMAT_TYPE {
    SR_FORMAT_RAW_TYPE_YUV(0),
    SR_FORMAT_RAW_TYPE_264(1),
    SR_FORMAT_RAW_TYPE_265(2);

    private final int value;

    SR_VIDEO_RAW_FORMAT_TYPE(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
