/*
 * Maps the Normal and Phone audio call types to the int codes 0 and 1.
 */
package com.sr.hj.rtc.api.contant;

public enum SRAudioCallType {
    Normal(0),
    Phone(1);

    private final int value;

    SRAudioCallType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
