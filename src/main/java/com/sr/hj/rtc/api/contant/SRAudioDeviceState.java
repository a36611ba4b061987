/*
 * Numbers an audio device's state, from Active as 0 to Unplugged as 3.
 */
package com.sr.hj.rtc.api.contant;

public enum SRAudioDeviceState {
    Active(0),
    Disabled(1),
    NotPresent(2),
    Unplugged(3);

    private final int value;

    SRAudioDeviceState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
