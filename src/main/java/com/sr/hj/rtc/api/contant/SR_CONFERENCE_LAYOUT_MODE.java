/*
 * Declares a single layout mode constant, SR_CONFERENCE_LAYOUT_AUDO, with code 0.
 */
package com.sr.hj.rtc.api.contant;

public enum SR_CONFERENCE_LAYOUT_MODE {
    SR_CONFERENCE_LAYOUT_AUDO(0);

    private final int value;

    SR_CONFERENCE_LAYOUT_MODE(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
