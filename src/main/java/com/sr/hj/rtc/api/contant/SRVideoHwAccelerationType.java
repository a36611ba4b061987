/*
 * Says where hardware acceleration applies: None 0, EncodeOnly 1, DecodeOnly 2 and Both 3.
 */
package com.sr.hj.rtc.api.contant;

public enum SRVideoHwAccelerationType {
    None(0),
    EncodeOnly(1),
    DecodeOnly(2),
    Both(3);

    private final int value;

    SRVideoHwAccelerationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
