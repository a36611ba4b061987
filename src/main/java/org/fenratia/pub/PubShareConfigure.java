/*
 * Holds shared names and flags: string keys, two command strings, a process-wide meeting flag,
 * label view state codes and the SPData key set. It has no behaviour of its own; other code reads
 * these static fields directly.
 */
package org.fenratia.pub;

public class PubShareConfigure {
    public static final String SETTING_CENTER_FORGE_AP_VERSION = "forge.cubic.ap.version";
    /**
     * Mutable static flag shared across the whole process, false until some code sets it, with no
     * volatile or synchronization.
     */
    public static boolean isMeetingActivity = false;
    /**
     * These key fields are not final, so any code can reassign them at runtime and every reader
     * sees the change; the final constants cannot change.
     */
    public static String audioProtocol = "audioProtocol"; //音频协议
    public static String videoProtocol = "videoProtocol"; //视频协议
    public static String enableDeviceGroup = "enableDeviceGroup";
    public static String confTimes = "confTimes";
    public static String confRepeat = "confRepeat";
    public static String confAsr = "confAsr";
    public static String enableDeviceGroupList = "enableDeviceGroupList";
    public static String sdklog = "sdklog";
    public static String open_sdk_log = "open_sdk_log";
    public static String openSdklog = "./app,srlogstart"; //打开sdk日志
    public static String closeSdklog = "./app,srlogstop"; //关闭sdk日志

    /**
     * A final boolean constant is inlined into callers at compile time, so changing it needs the
     * callers recompiled.
     */
    public static final boolean isShowNotification = true;

    /** 是否自动接受呼叫请求 */
    public static final String isAutoAnswer = "isAutoAnswer";
    /** 是否使用触屏操作 */
    public static final String isTouchMode = "isTouchMode";
    /** 是否使用网络屏蔽 */
    public static final String isNetPassword = "isNetPassword";


    /**
     * Plain int codes 0 and 1 rather than an enum, so nothing stops other values being used.
     */
    public static class LabelViewState {

        public static final int STATE_SHOW = 0;
        public static final int STATE_HIDE = 1;
    }

    public static class SPData {

        /**
         * This name differs from the file name PreferenceUtil opens.
         */
        public static final String SPDATA = "sharedPreferences";
        public static final String PID = "pid";
        public static final String ORIGIN_ROOM_ID = "origin_room_id";

        public static final String LABEL_FLOAT_VIEW_STATE = "label_float_view_state";

        public static final String HJ_LOGIN_STATE = "hj_login_state";

        public static final String LOCAL_MIC = "local_mic";
        public static final String LOCAL_CAMERA = "local_camera";

        public static final String LOCAL_USERID = "local_userid";
        public static final String LOCAL_ROOMID = "local_roomid";
        public static final String LOCAL_ROOMPWD = "local_roompwd";
        public static final String LOCAL_NIKENAME = "local_nikename";
        public static final String LOCAL_COMPANYID = "local_companyid";
        public static final String LOCAL_TOKEN = "local_token";

        public static final String RECONNECT_RECORD = "reconnect_record";

        public static final String MAC_ADDRESS = "macAddress";
        public static final String MEET_EXIT_STATE = "meetExit";
        public static final String IS_LEAVE_MEET = "isLeaveMeet";
    }
}
