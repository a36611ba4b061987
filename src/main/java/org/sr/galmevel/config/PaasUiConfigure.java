/*
 * Holds meeting-UI settings shared across the program: one mutable static flag plus constant
 * bundle keys, message flags, filter kinds and filter indices. The nested types only hold values
 * and have no behaviour, and only isReconnectRoomDialog can change at runtime.
 */
package org.sr.galmevel.config;

/**
 * 类描述：<br>会议界面配置
 */
public class PaasUiConfigure {
    /**
     * Public and non-final, so any code can change it at any time; it starts as false.
     */
    public static boolean isReconnectRoomDialog = false; //是否弹框用于显示网络抖动情况下断线重连自动重连进入会议室

    /**
     * 邀请内容
     */
    public static class Invite{
        /**
         * Key strings differ from the field names in places, e.g. nike_name maps to "nikename" and
         * conf_pwd to "password".
         */
        public static final String nike_name = "nikename";
        public static final String conf_subject = "confSubject";
        public static final String conf_id = "confId";
        public static final String conf_pwd = "password";
        public static final String conf_name = "confName";
        public static final String COMPANYID = "companyID";
        public static final String domain_name = "domainName";
        public static final String invite_content = "inviteContent";
    }

    /**
     * 消息标识
     */
    public enum MsgFlag{
        /**
         * Constants follow declaration order, so reordering them changes their ordinal() values.
         */
        MUTE,
        UNMUTE,
        SETMASTER,
        ALL_MUTE,
        ALL_UN_MUTE,
        FORCE_MUTE,
        UN_FORCE_MUTE,
        AGREE_HAND_UP,
        REFUSE_HAND_UP
    }

    public enum filter{
        normal,
        guest,
        audience
    }

    public static class Param{
        public static final String notId = "notId";
        public static final String meetingInfo = "meetingInfo";
    }

    public static class Filtrate {
        /**全部选中*/
        public static final int allSelected = 0;
        /**在线*/
        public static final int onlineSelected = 1;
        /**举手*/
        public static final int handupSelected = 2;
    }
}
