/*
 * Shared constants for the middleware: service name strings, three sound effect type codes
 * numbered 0 to 2, and ten swipe direction codes numbered 1 to 10.
 */
package com.milalio.ai.middleware.util;

public class Constants {
    /**
     * Each value is a distinct service name string that differs from its constant's name; for
     * example, ETHERNET_SERVICE holds NextEthService, so search by constant, not by string.
     */
    public static final String BASE_PARAMETER_SERVICE = "NextBaseParameterService";
    public static final String DEVICE_INFO_SERVICE = "NextDeviceInfoService";
    public static final String SPECIAL_FUN_SERVICE = "NextSpecialFunService";
    public static final String MIC_ADJUST_SERVICE = "NextMicAdjustService";
    public static final String SOUND_EFFECT_SERVICE = "NextSoundEffectService";
    public static final String EYE_PROTECTOR_SERVICE = "NextEyeProtectorService";
    public static final String PM_INSTALL_SERVICE = "NextPmInstallService";
    public static final String AUTH_INFO_SERVICE = "NextAuthInfoService";
    public static final String ETHERNET_SERVICE = "NextEthService";
    /**
     * Unlike the other nine service names, this one has no Next prefix.
     */
    public static final String NX_FRAMEWORK_SERVICE = "NxFrameworkService";

    // 几种音效 类型
    public static final int EFFECT_TYPE_AEC = 0;
    /**
     * These codes are plain ints with no range check here.
     */
    public static final int EFFECT_TYPE_AGC = 1;
    public static final int EFFECT_TYPE_NS = 2;

    //===============滑动方向 =================
    public static final int SWIPE_KEY_FROM_TOP = 1;
    public static final int SWIPE_KEY_FROM_BOTTOM = 2;
    public static final int SWIPE_KEY_FROM_RIGHT = 3;
    public static final int SWIPE_KEY_FROM_LEFT = 4;
    public static final int SWIPE_KEY_FROM_BOTTOM_LEFT = 5;
    public static final int SWIPE_KEY_FROM_BOTTOM_MIDDLE = 6;
    public static final int SWIPE_KEY_FROM_BOTTOM_RIGHT = 7;
    public static final int SWIPE_KEY_FROM_TOP_LEFT = 8;
    public static final int SWIPE_KEY_FROM_TOP_RIGHT = 9;
    public static final int SWIPE_KEY_FROM_BOTTOM_TIME = 10;
}
