/*
 * Maps H264 to the MIME string video/avc rather than to an int, so getValue returns a String.
 */
package com.sr.hj.rtc.api.contant;

/**
 * 硬件编解码的 MIME 类型
 */
public enum SRVideoHwCodecType {
    H264("video/avc");

    private final String value;

    SRVideoHwCodecType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
