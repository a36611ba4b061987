/*
 * Holds process-wide static settings and key names; the fields not marked final are mutable
 * globals that any code can reassign at runtime.
 */
package com.sr.hj.rtc.api.contant;

public class Constant {

    public static int  srcId =31;
    public static String serviceVersion="v5";
    public static final String KEY_RTC_SERVER="rtcServer";

    public static boolean isShotBitmap;
    public static boolean useSdkCapture;
    public static int platformType= SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID.getValue();

    public static final String KEY_APP_UUID="appId";


}
