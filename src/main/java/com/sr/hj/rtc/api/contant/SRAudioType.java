/*
 * PCM, code 0, is the only audio type; screen share frames carry it.
 */
package com.sr.hj.rtc.api.contant;

public enum SRAudioType {
    PCM(0);

    private final int value;

    SRAudioType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
