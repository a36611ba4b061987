/*
 * Numbers the audio mixing states Playing, Paused, Stopped and Failed from 0 to 3.
 */
package com.sr.hj.rtc.api.contant;

public enum SRAudioMixingState {
    Playing(0),
    Paused(1),
    Stopped(2),
    Failed(3);

    private final int value;

    SRAudioMixingState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
