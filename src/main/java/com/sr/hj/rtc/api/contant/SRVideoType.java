/*
 * Numbers pixel and stream formats from I420Yuv as 0 to H265 as 9; screen capture sends its frames
 * as ARGB, code 6.
 */
package com.sr.hj.rtc.api.contant;

public enum SRVideoType {
    I420Yuv(0),
    NV12(1),
    NV21(2),
    YV12(3),
    YUY2(4),
    RGB(5),
    ARGB(6),
    I420OBJ(7),
    H264(8),
    H265(9);

    private final int value;

    SRVideoType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
