/*
 * Gives each share setting change its own bit, from 0x01 to 0x10, so several changes can be ORed
 * into one int; for example, the pause change plus the watermark change gives 0x11.
 */
package com.sr.hj.rtc.api.contant;

/**
 * 共享属性变化标志（按位）
 */
public enum SRConfigureDualVideoChangeFlags {
    PAUSE_SEND_DUALVIDEO_STATUS_CHANGE(0x01),
    ALLOW_MARK_STATUS_CHANGE(0x02),
    ALLOW_SHARE_ACTOR_STATUS_CHANGE(0x04),
    SHARE_LIMITTIMES_STATUS_CHANGE(0x08),
    SHARE_WATERMARK_STATUS_CHANGE(0x10);

    private final int value;

    SRConfigureDualVideoChangeFlags(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
