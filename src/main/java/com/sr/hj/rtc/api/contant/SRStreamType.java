/*
 * Ranks stream quality from StreamType_Low (0) through Mid (1) to High (2).
 */
package com.sr.hj.rtc.api.contant;

public enum SRStreamType {
    StreamType_Low(0),
    StreamType_Mid(1),
    StreamType_High(2);

    private final int value;

    SRStreamType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
