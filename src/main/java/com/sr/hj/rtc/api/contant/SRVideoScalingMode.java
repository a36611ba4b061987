/*
 * Numbers the scaling modes, Fit as 0 and Fill as 1.
 */
package com.sr.hj.rtc.api.contant;

public enum SRVideoScalingMode {
    Fit(0),
    Fill(1);

    private final int value;

    SRVideoScalingMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
