/*
 * Numbers the video profiles 1 to 14 in rising size, with no 0. The width and height enums give
 * each profile's frame size under the same names.
 */
package com.sr.hj.rtc.api.contant;

public enum SRVideoProfileType {
    Lowest(1),
    HD144P(2),
    Low(3),
    HD216P(4),
    HD240P(5),
    HD270P(6),
    Standard(7),
    HD480P(8),
    HD540P(9),
    HD720P(10),
    HD1080P(11),
    HD1080HP(12),
    HD2160P(13),
    HD4320P(14);

    private final int value;

    SRVideoProfileType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
