/*
 * Gives each audio output route an int code, from 0 for None up to 4 for Bluetooth.
 */
package com.sr.hj.rtc.api.contant;

public enum AudioDevice {
    None(0),
    Speakerphone(1),
    WiredHeadset(2),
    Earpiece(3),
    Bluetooth(4);

    private final int value;

    AudioDevice(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
