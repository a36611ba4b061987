/*
 * Gives the AEC choices Default, Off, BuiltIn and Software the int codes 0 to 3.
 */
package com.sr.hj.rtc.api.contant;

public enum SRAudioAecType {
    Default(0),
    Off(1),
    BuiltIn(2),
    Software(3);

    private final int value;

    SRAudioAecType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
