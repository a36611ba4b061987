/*
 * Numbers the audio codecs 1 to 5 and keeps 0 for UNKNOWN; getValue returns the code.
 */
package com.sr.hj.rtc.api.contant;

public enum SRAudioCodecType {
    UNKNOWN(0),
    OPUS(1),
    G711(2),
    G722(3),
    ILBC(4),
    ISAC(5);

    private final int value;

    SRAudioCodecType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
