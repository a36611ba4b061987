/*
 * Numbers video codecs with H264 as 1 and AV1X as 2, and 0 for UNKNOWN.
 */
package com.sr.hj.rtc.api.contant;

public enum SRVideoCodecType {
    UNKNOWN(0),
    H264(1),
    AV1X(2);

    private final int value;

    SRVideoCodecType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
