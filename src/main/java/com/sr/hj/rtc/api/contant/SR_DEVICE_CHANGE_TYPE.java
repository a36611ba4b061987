/*
 * Marks a device change as an add (0) or a remove (1).
 */
package com.sr.hj.rtc.api.contant;

public enum SR_DEVICE_CHANGE_TYPE {
    SR_DEVICE_ADD(0),
    SR_DEVICE_REMOVE(1);

    private final int value;

    SR_DEVICE_CHANGE_TYPE(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
