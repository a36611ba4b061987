/*
 * Process-wide settings kept in public static fields that other code reads and writes directly,
 * with no locking or persistence. Top-level fields hold server, reconnect and feature settings.
 * Nested classes group the rest by topic: branding, capture and encode parameters, pen and scene
 * constants, and video selection codes. rootFilesPath is worked out once, when the class is first
 * initialised, through filesRoot.
 */
package org.fenratia.huijian.hd.basemodule.configure;

import android.content.Context;
import android.graphics.Color;

import com.fenratia.galmevel.base.util.EnContext;

import java.io.File;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;

/**
 * The settings the app runs with. They start at these values; the server configuration, the
 * embedding app (VideoPlugManage / VideoConfiguration) and the meeting change them at run time.
 */
public class BaseConfiguration {
    // The app's own application key, sent before the server's configuration replaces it.
    public static String appId = "huijian-android";
    public static String secretKey = "huijian-android-secret";
    // The app's files folder (external when there is one): logs, downloads and dumps live under it.
    public static String rootFilesPath = filesRoot();
    public static String networkPassword = "";
    public static String pushServer_WSPort = "";
    /**
     * Websocket scheme for the push server, ws by default; the port starts empty and must be
     * assigned before use.
     */
    public static String pushServer_WSType = "ws";
    public static String VERSION_END = "";

    /**
     * These three type codes have no initialiser, so they are 0 until assigned.
     */
    public static int platformType;
    public static int projectType;
    public static int deviceType;
    /**
     * Defaults for the reconnect count and interval; the interval's unit is whatever the reading
     * code assumes.
     */
    public static int reconnectNum = 5;
    public static int reconnectTime = 10;
    public static int lineupNum = 1;
    public static int shareTimeInterval = 1000;
    public static int ScreenLabelRemoveAllTimer = 0;
    /**
     * Defaults to HD720P, which matches CaptureSize's 1280x720 below.
     */
    public static RConstants.eRVideoProfileType videoCapture = RConstants.eRVideoProfileType.HD720P;

    /**
     * Feature switches that start as written and can be flipped at run time, so read them when
     * needed rather than caching them.
     */
    public static boolean VERSION_UPDATE = true;
    public static boolean HOT_FIX = false;
    public static boolean hasLicenceAuthorize = false;
    public static boolean askForPresidiumStatus = true;
    public static boolean isCheckBack = false;
    public static boolean isChat = true;
    public static boolean isOnlive = true;
    public static boolean isStreamInfo = true;
    public static boolean isRecord = true;
    public static boolean isLockConference = true;
    public static boolean isLogFile = true;
    public static boolean isSDKFile = false;
    public static boolean isCrashLogFile = true;
    public static boolean isGalleryPort = false;
    public static boolean isAllowLabel = true;
    public static boolean isDisConnectAudio = false;
    public static boolean isDeveloperOptions = false;
    public static boolean isH264 = false;
    public static boolean isHideEditName = false;
    public static boolean isJoinOrLeaveMeetingMsg = true;
    public static boolean isManyLayout = true;
    public static boolean isMoreInvite = true;
    public static boolean isMultiScreenCopy = false;
    public static boolean isOpenAudioDenoise = false;
    public static boolean isOpenImChat = true;
    public static boolean isOpenInvite = true;
    public static boolean isOpenVoiceScene = true;
    public static boolean isParticipantsInvite = true;
    public static boolean isShare = true;
    public static boolean isShareSet = true;
    public static boolean isShowContactsRootAddr = true;
    public static boolean isShowDeptName = true;
    public static boolean isSupportIM = true;
    public static boolean isSwitchCamera = true;
    public static boolean isTermList = true;
    public static boolean isTouchEdition = false;
    public static boolean isUsb = false;
    public static boolean isUsbCamera = false;
    public static boolean isVpnModule = false;
    public static boolean isWiFiSetting = true;

    /** What the app shows of itself: names, icons, links, notification channel. */
    public static class Resource {
        public static String appName = "";
        public static String versionNum = "";
        public static String company = "";
        public static String linkUrl = "";
        public static String authorities = "";
        /**
         * The notification channel id and name have fixed defaults, while the other strings here
         * start empty.
         */
        public static String channelId = "huijian_channel";
        public static String channelName = "huijian";
        public static String platformInfo = "";
        public static String meetingStr = "";
        public static String recordingScreenStr = "";
        public static String CONNECT_JOIN_URL = "";
        public static boolean contactUs = false;
        /**
         * Icon resource ids are 0 until assigned.
         */
        public static int appIcon;
        public static int appLargeIcon;
        public static int loginIcon;
    }

    public static class CaptrueRenderCode {
        public static boolean isCode = false;
        public static boolean isRender = true;
    }

    public static class CaptureParam {
        /**
         * Capture defaults to 15 fps; the encode rate starts at 0.
         */
        public static int mFps = 15;
        public static int mEncodeFps = 0;
    }

    public static class CaptureSize {
        /**
         * A 1280x720 frame (16:9), matching videoCapture's HD720P.
         */
        public static int width = 1280;
        public static int height = 720;
    }

    public static class EncodeType {
        /**
         * Off by default.
         */
        public static boolean IS_HARD_ENCODE = false;
    }

    public static class Label {
        public static int RedColor = Color.RED;
    }

    public static class Pen {
        /**
         * Final constants, unlike the mutable fields around them.
         */
        public static final int PEN = 1;
        public static final int E_PEN = 2;
    }

    public static class SenceView {
        /**
         * Fixed scene codes 1 and 2; Current_Mode below starts at 1, the value of LARGE_MODE_VIEW.
         */
        public static final int LARGE_MODE_VIEW = 1;
        public static final int SHARE_MODE_VIEW = 2;
    }

    public static class VideoSenceMode {
        public static int Current_Mode = 1;
    }

    public static class defalutCamera {
        /**
         * The USB camera index starts at 0.
         */
        public static int default_local_usb_camerID = 0;
    }

    public static class selectVideoType {
        /**
         * The big and small video types are 11 and 12; the share select and close codes are 1 and
         * 0.
         */
        public static int videoBigType = 11;
        public static int videoSmallType = 12;
        public static int selectShareVideoType = 1;
        public static int closeShareVideoType = 0;
        public static int closeType = 0;
    }

    /**
     * Uses the app's external files directory when Android returns one, else the internal one, as
     * an absolute path. If EnContext has no context yet it returns an empty string, and
     * rootFilesPath keeps that value unless something assigns it.
     */
    private static String filesRoot() {
        Context context = EnContext.get();
        if (context == null) {
            return "";
        }
        // getExternalFilesDir returns null when shared storage is unavailable, hence the fallback
        // to getFilesDir.
        File dir = context.getExternalFilesDir(null);
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }
}
