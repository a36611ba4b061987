/*
 * Gives each video profile its frame height, using the same constant names as SRVideoProfileType.
 * HD1080P and HD1080HP are both 1080, so a height alone can't tell them apart.
 */
package com.sr.hj.rtc.api.contant;

public enum SRVideoProfileHeightType {
    Lowest(90),
    HD144P(144),
    Low(180),
    HD216P(216),
    HD240P(240),
    HD270P(270),
    Standard(360),
    HD480P(480),
    HD540P(540),
    HD720P(720),
    HD1080P(1080),
    HD1080HP(1080),
    HD2160P(2160),
    HD4320P(4320);

    private final int value;

    SRVideoProfileHeightType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
