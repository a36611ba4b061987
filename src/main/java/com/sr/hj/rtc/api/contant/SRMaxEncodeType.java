/*
 * Encode540P, code 0, is the only maximum encode type declared.
 */
package com.sr.hj.rtc.api.contant;

public enum SRMaxEncodeType {
    Encode540P(0);

    private final int value;

    SRMaxEncodeType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
