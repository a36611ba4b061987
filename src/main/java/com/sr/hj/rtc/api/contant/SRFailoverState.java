/*
 * Tracks failover as Reconnecting (0), Success (1) or Failed (2).
 */
package com.sr.hj.rtc.api.contant;

public enum SRFailoverState {
    Reconnecting(0),
    Success(1),
    Failed(2);

    private final int value;

    SRFailoverState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
