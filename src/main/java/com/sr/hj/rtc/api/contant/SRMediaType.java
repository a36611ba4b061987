/*
 * Numbers media kinds as Audio 0, Video 1 and Share 2; screen frames are sent as Share.
 */
package com.sr.hj.rtc.api.contant;

public enum SRMediaType {
    Audio(0),
    Video(1),
    Share(2);

    private final int value;

    SRMediaType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
