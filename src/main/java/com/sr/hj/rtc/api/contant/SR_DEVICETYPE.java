/*
 * Numbers device kinds as camera 0, video 1 and virtual camera 2, read through getValue.
 */
package com.sr.hj.rtc.api.contant;

public enum SR_DEVICETYPE {
    SR_DEVICE_CAMERA(0),
    SR_DEVICE_VIDEO(1),
    SR_DEVICE_VIRTUAL_CAMERA(2);

    private final int value;

    SR_DEVICETYPE(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
