/*
 * Tells local (0), remote (1) and share (2) render targets apart.
 */
package com.sr.hj.rtc.api.contant;

public enum SRRender {
    Local(0),
    Remote(1),
    Share(2);

    private final int value;

    SRRender(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
