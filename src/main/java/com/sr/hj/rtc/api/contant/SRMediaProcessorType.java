/*
 * Tells an audio processor (0) from a video processor (1) by int code.
 */
package com.sr.hj.rtc.api.contant;

public enum SRMediaProcessorType {
    AudioProcessor(0),
    VideoProcessor(1);

    private final int value;

    SRMediaProcessorType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
