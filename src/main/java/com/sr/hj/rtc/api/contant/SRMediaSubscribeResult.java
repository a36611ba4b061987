/*
 * Reports a media subscription as Success (0) or Failed (1); onUserVideoSubscribe carries it.
 */
package com.sr.hj.rtc.api.contant;

public enum SRMediaSubscribeResult {
    Success(0),
    Failed(1);

    private final int value;

    SRMediaSubscribeResult(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
