/*
 * Maps the channel modes Mode_1v1 and Mode_Meeting to the int codes 0 and 1.
 */
package com.sr.hj.rtc.api.contant;

public enum SRChannelMode {
    Mode_1v1(0),
    Mode_Meeting(1);

    private final int value;

    SRChannelMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
