/*
 * Gives why a user left: Quit is 0 and Dropped is 1.
 */
package com.sr.hj.rtc.api.contant;

public enum SRUserLeaveReason {
    Quit(0),
    Dropped(1);

    private final int value;

    SRUserLeaveReason(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
