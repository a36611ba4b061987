/*
 * Tells a capture failure (0) from an encode failure (1); onVideoStreamErrorConfirm carries it.
 */
package com.sr.hj.rtc.api.contant;

public enum SRVideoError {
    CaptureFailed(0),
    EncodeFailed(1);

    private final int value;

    SRVideoError(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
