/*
 * Names a camera's signal source as none (0) or SDI (1), and getValue returns the int code.
 */
package com.sr.hj.rtc.api.contant;

public enum SRCameraSignalSourceType {
    SR_CAMERA_SIGNALSOURCE_TYPE_NONE(0),
    SR_CAMERA_SIGNALSOURCE_TYPE_SDI(1);

    private final int value;

    SRCameraSignalSourceType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
