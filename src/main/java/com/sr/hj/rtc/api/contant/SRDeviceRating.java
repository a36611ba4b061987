/*
 * Rates a device as Unknown, Low, Medium or High, with the codes 0 to 3.
 */
package com.sr.hj.rtc.api.contant;

public enum SRDeviceRating {
    Unknown(0),
    Low(1),
    Medium(2),
    High(3);

    private final int value;

    SRDeviceRating(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
