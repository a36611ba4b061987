/*
 * Codes 1 to 14 each pick a video size and match SRVideoProfileType's values, so
 * SR_CFG_VIDEO_SIZE_720P and HD720P are both 10. Code 0 closes video, while 15 and 16 open and
 * close the desktop and sit after every size code.
 */
package com.sr.hj.rtc.api.contant;

public enum SR_CFG_SELECT_VIDEO_STREAM {
    SR_CFG_VIDEO_CLOSE(0),
    SR_CFG_VIDEO_SIZE_90P(1),
    SR_CFG_VIDEO_SIZE_144P(2),
    SR_CFG_VIDEO_SIZE_180P(3),
    SR_CFG_VIDEO_SIZE_216P(4),
    SR_CFG_VIDEO_SIZE_240P(5),
    SR_CFG_VIDEO_SIZE_270P(6),
    SR_CFG_VIDEO_SIZE_360P(7),
    SR_CFG_VIDEO_SIZE_480P(8),
    SR_CFG_VIDEO_SIZE_540P(9),
    SR_CFG_VIDEO_SIZE_720P(10),
    SR_CFG_VIDEO_SIZE_1080P(11),
    SR_CFG_VIDEO_SIZE_1080HP(12),
    SR_CFG_VIDEO_SIZE_2160P(13),
    SR_CFG_VIDEO_SIZE_4320P(14),
    SR_CFG_DESKTOP_OPEN(15),
    SR_CFG_DESKTOP_CLOSE(16);

    private final int value;

    SR_CFG_SELECT_VIDEO_STREAM(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
