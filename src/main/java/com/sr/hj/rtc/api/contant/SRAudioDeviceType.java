/*
 * Tells playout devices (0) from recording devices (1) by int code.
 */
package com.sr.hj.rtc.api.contant;

public enum SRAudioDeviceType {
    Playout(0),
    Recording(1);

    private final int value;

    SRAudioDeviceType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
