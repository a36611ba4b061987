/*
 * Holds the single engine creation type, SR_CREATE_TYPE_DEFAULT, with code 0.
 */
package com.sr.hj.rtc.api.contant;

public enum SREngineCreateType {
    SR_CREATE_TYPE_DEFAULT(0);

    private final int value;

    SREngineCreateType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
