/*
 * JPEG, code 0, is the only image file format declared.
 */
package com.sr.hj.rtc.api.contant;

public enum SRImageFileFormat {
    JPEG(0);

    private final int value;

    SRImageFileFormat(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
