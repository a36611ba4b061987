/*
 * Numbers the platform types, but no constant uses code 1. After 0 for none, the Android kinds run
 * from 2 to 7, so SR_PLATFORM_TYPE_ANDROID has ordinal 1 but value 2.
 */
package com.sr.hj.rtc.api.contant;

public enum SREnginePlatFormType {
    SR_PLATFORM_TYPE_NONE(0),
    SR_PLATFORM_TYPE_ANDROID(2),
    SR_PLATFORM_TYPE_ANDROID_BOX(3),
    SR_PLATFORM_TYPE_ANDROID_TV(4),
    SR_PLATFORM_TYPE_ANDROID_3C(5),
    SR_PLATFORM_TYPE_ANDROID_4K(6),
    SR_PLATFORM_TYPE_ANDROID_AM10(7);

    private final int value;

    SREnginePlatFormType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
