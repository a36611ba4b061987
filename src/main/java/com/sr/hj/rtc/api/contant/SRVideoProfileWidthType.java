/*
 * Gives each profile's frame width under the names of SRVideoProfileType. Paired with the height
 * enum, Standard is 640 by 360 and HD720P is 1280 by 720, and both 1080 profiles are 1920 wide.
 */
package com.sr.hj.rtc.api.contant;

public enum SRVideoProfileWidthType {
    Lowest(160),
    HD144P(256),
    Low(320),
    HD216P(384),
    HD240P(432),
    HD270P(480),
    Standard(640),
    HD480P(846),
    HD540P(960),
    HD720P(1280),
    HD1080P(1920),
    HD1080HP(1920),
    HD2160P(3840),
    HD4320P(7680);

    private final int value;

    SRVideoProfileWidthType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
