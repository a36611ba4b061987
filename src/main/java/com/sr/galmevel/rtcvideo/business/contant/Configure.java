/*
 * Gathers constants shared across the video-meeting business code: server error codes, meeting and
 * call kinds, volume levels, default device states, key strings for stored or passed values, and
 * chat and invite kinds. Related values sit in nested static classes and are read as
 * Configure.Group.NAME. Several fields are public static without final: the error codes,
 * sponsorType, the AudioStreamModel and Special members, the recording types and
 * isHeadsetSpeakerOn. They therefore act as process-wide state, and an assignment anywhere is seen
 * by every later reader.
 */
package com.sr.galmevel.rtcvideo.business.contant;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;

public class Configure {

    /**
     * 被踢类型
     */
    public static int sponsorType = 1;
    /**
     * 会议没有开始
     */
    public static int meet_not_start = 131853;
    /**
     * 服务器异常
     */
    public static int server_connection_exception = 917517;
    /**
     * 等候室
     */
    public static int lineupErrorCode = 851968;

    /**
     * Meeting kinds: 1 marks an audio meeting and 2 a video meeting; WaitGroupType 1 goes with the
     * waiting-area group named by WaitGroupName.
     */
    public static class Meet {
        public static final String WaitGroupName = "等候区";
        public static final int AUDIO_MEET = 1;
        public static final int VIDEO_MEET = 2;
        public static final int WaitGroupType = 1;
    }
    /*
		* 键盘音量
		* */
    public static class Volume {
        /**
         * Open uses level 180 and close uses 0; no level between them is defined here.
         */
        public static final int open = 180;
        public static final int close = 0;
    }
    public static class Default{
        /**
         * Taken from the ordinal of Speakerphone in RConstants.eRPlayoutType, so reordering that
         * enum changes this number.
         */
        public static final int speakState = RConstants.eRPlayoutType.Speakerphone.ordinal();
        public static final boolean allMuteState = false;
        public static final boolean micState = false;
    }

    /**
     * String keys for the live setting, live state and play URL values.
     */
    public static class Live{
        public static final String LIVEINFO = "LiveSetting";
        public static final String LIVESTATE = "livestate";
        public static final String LIVEPALYURL = "liveplayurl";
    }

    /**
     * 数据流
     */
    public static class AudioStreamModel{
        /**
         * AUDIO_NORMAL and STREAM_Model have no initializer, so they read 0 until some code
         * assigns them; the other two start at 3 and 2 and can also be reassigned.
         */
        public static int AUDIO_NORMAL;
        public static int AUDIO_MODEL=3;
        public static int AUDIO_MODEL_0=2;
        public static int STREAM_Model;
    }
    /**
     * 特殊参会者
     */
    public static class Special{
        /**
         * SPECIALTYPE starts at 1; it and the two key strings lack final, so any code may reassign
         * them.
         */
        public static int SPECIALTYPE=1;
        public static String nspcltype="nspcltype";
        public static String nspclterid="nspclterid";
    }
    /**
     * 录制的类型
     */
    public static int CAS_SCREEN_TYPE=6;
    /**
     * Recording type 4 here and 6 in CAS_SCREEN_TYPE; neither is final.
     */
    public static int RECORD_SCREEN_TYPE=4;
    /**
     * 是否关闭扬声器
     */
    public static boolean isHeadsetSpeakerOn = true;
    /**
     * 是否区分录制、截屏
     */
    public static class isShotScreen{
        public final static int isShotScreen_0=0;
    }
    public static class CameraMode{
        /**
         * 平板相机
         */
        public final static int CAMERA_INLAY= 1;
        /**
         * usb 连接摄像头
         */
        public final static int CAMERA_USB=2;
    }

    /**
     * Only declaration order gives these constants a number: STOP has ordinal 0 and START has
     * ordinal 1, so inserting a constant shifts them.
     */
    public enum num {
        /**
         * 停止
         */
        STOP,
        /**
         * 开始
         */
        START,

    }

    /**
     * Sharing uses source id 31, and SCREEN_SHARE_DELAY_TIME holds 500 as the wait before sharing
     * starts.
     */
    public static class shareParam {
        /**
         * 共享的srcid
         */
        public static final int shareSrcId = 31;
        /**
         * 延迟开启共享的时间
         */
        public static final int SCREEN_SHARE_DELAY_TIME = 500;
    }

    /**
     * Raw frame format codes 0 and 6, plus render flag 4 marked for custom rendering.
     */
    public static class flag{
        public static final int SR_FORMAT_RAW_TYPE_YUV420=0;
        public static final int SR_FORMAT_RAW_TYPE_264 = 6;
        public final static int renderFlag = 4;//自定义渲染
    }

    public static class MP{
        public static final String channelid = "channelid";
        public static final String screenid = "screenid";
        public static final String screentype = "screentype";
        public static final String addordel = "addordel";
    }
    public static class SRVIdeoMessage{
        public static final String REFRESH_LIST_UI = "refresh_camera_list";
        public static final String NO_CAMERA_LIST = "no_camera_list";
        public static final String CAMER_HIDE_VIEW = "camer_hide_view";
        public static final String DIS_CAMER_FAILER_DIALOG = "dis_camera_failer_dialog";
        public static final String update_Camera_UI = "updateCameraUI";
    }

    public static class Set{
        public static final String TERM_ID = "term_id";
        public static final String CONF_ID = "confid";
        public static final String CONF_CAMERA_NAME = "conf_camera_name";
        public static final String GMEETING_ROOMINFO = "GroupMeetingRoomInfo";
        public final static String RSP_JOIN_CAS = "RspJoinCasContent";
    }

    /**
     * Call progress states in order: 0 no call, 1 ringing, 2 in a call.
     */
    public static class Call{
        public static final int NoCall = 0;
        public static final int CallRing=1;
        public static final int Calling = 2;
    }
    /**
     * Key names for a chat message's fields, plus the chat kinds: 0 for one-to-one and 1 for
     * group.
     */
    public static class Chat{
        public static final String type = "type";
        public static final String message = "message";
        public static final String from_suid = "from_suid";
        public static final String from_termId = "from_termId";
        public static final String to_suid = "to_suid";
        public static final int Single = 0;
        public static final int Group = 1;
    }
    //邀请
    public static class Invite {
        public static final int INVITE = 0;// 邀请
        public static final int SMS_INVITE = 1;// 短信邀请
        public static final int EMAIL_INVITE = 2;// 邮件邀请
    }

}
