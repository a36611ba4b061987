/*
 * Pairs Delayflag_0 and Delayflag_1 with the int codes 0 and 1, read back via getValue.
 */
package com.sr.hj.rtc.api.contant;

public enum Delayflag {
    Delayflag_0(0),
    Delayflag_1(1);

    private final int value;

    Delayflag(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
