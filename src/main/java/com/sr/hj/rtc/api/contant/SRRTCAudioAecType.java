/*
 * A three-value AEC type with no built-in choice, so Software is code 2 here rather than 3 as in
 * SRAudioAecType.
 */
package com.sr.hj.rtc.api.contant;

public enum SRRTCAudioAecType {
    kAudioAecDefault(0),
    kAudioAecOff(1),
    kAudioAecSoftware(2);

    private final int value;

    SRRTCAudioAecType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
