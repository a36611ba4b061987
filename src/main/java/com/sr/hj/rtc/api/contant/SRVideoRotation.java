/*
 * Rotation constants whose code is the angle itself in degrees: 0, 90, 180 or 270.
 */
package com.sr.hj.rtc.api.contant;

public enum SRVideoRotation {
    Rotation_0(0),
    Rotation_90(90),
    Rotation_180(180),
    Rotation_270(270);

    private final int value;

    SRVideoRotation(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
