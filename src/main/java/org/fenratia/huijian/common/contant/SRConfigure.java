/*
 * Shared constants for the meeting screens. It gathers enums that name screens, list modes, picker
 * kinds and meeting kinds, plus string keys for request methods and SharedPreferences entries, and
 * integer request and repeat-frequency codes. Only eSwitchSetValueType carries logic, an explicit
 * int per constant.
 */
package org.fenratia.huijian.common.contant;

public class SRConfigure {
    /**
     * Public, static and not final, so any code can change it at runtime.
     */
    public static boolean isTest = false;
    //eSwitchSetValueType 设置界面
    public enum eSwitchSetValueType {
        /**
         * Each constant stores an explicit value, 0 to 3, that getValue returns. Stored values
         * therefore stay fixed even if the constants are reordered, unlike ordinal().
         */
        eSwitchSetValueType_Mirror(0), eSwitchSetValueType_Video(1),
        eSwitchSetValueType_Finger(2), eSwitchSetValueType_Face(3);
        private int value;

        eSwitchSetValueType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    //用户中心eMineChangeValueType 修改界面
    public enum eMineChangeValueType {
        eMineChangeStateType_Name, eMineChangeStateType_Phone,
        eMineChangeStateType_Email, eMineChangeStateType_Pwd,
        eMineChangeStateType_Room, eMineChangeStateType_Confid
    }

    //登录注册 的用户协议和隐私政策eVersionValueType
    public enum eVersionValueType {
        eVersionValueType_user_agreement, eVersionValueType_privacy_policy, eVersionValueType_user_agreement_guide, eVersionValueType_privacy_policy_guide
    }

    public enum TabF {
        MAIN_RIGHT_F, MINE_RIGHT_F, CON_RIGHT_F
    }

    //所有终端、参会人列表界面MemberType
    public enum Member {
        /**
         * AllTerminalsFragment receives this as a name string under "member_type" and parses it
         * with Enum.valueOf, so renaming a constant breaks bundles that carry the old name. The
         * DETAIL modes title with the total count and the EDIT modes with the checked count.
         */
        ROOMS_DETAIL, Pars_DETAIL, ROOMS_EDIT, Pars_EDIT
    }

    //主页面点击会议、直播fragment bundle的key
    public enum searchLabel {
        MEET, LIVE
    }

    /**
     * Request method names kept as plain strings, so callers must match them exactly.
     */
    public static class Method {
        //查预约会议列表
        public static final String request_schedule_list = "requestScheduleList";
        //创建或编辑会议
        public static final String request_create_edit_meet = "requestCreateEditMeet";

        public static final String request_invite_phone = "requestInvitePhone";
    }

    public static class ConfRate {
        /**
         * Repeat frequencies run 0 to 3 in the order daily, weekdays, weekly, monthly.
         */
        public final static int CONF_RATE_EVERYDAY = 0;
        public final static int CONF_RATE_WEEKDAY = 1;
        public final static int CONF_RATE_WEEKLY = 2;
        public final static int CONF_RATE_MONTHLY = 3;

        /**
         * -1 lies outside the 0–3 range and marks "no frequency chosen".
         */
        public static final int CONF_RATE_DEFAULT = -1;
    }

    //会议类型枚举
    public enum MeetType {
        HISTORY_MEET, SCHEDULE_MEET
    }

    /**
     * Meeting kinds are string codes "0", "1" and "2", so they must be compared with equals, not
     * ==.
     */
    public static class ConferenceType {
        /**
         * 一次性
         */
        public static final String MEET_TYPE_ONECE = "0";
        /**
         * 固定会议
         */
        public static final String MEET_TYPE_FOREVER = "1";
        /**
         * 周期
         */
        public static final String MEET_TYPE_CYCLE = "2";

    }

    /**
     * Public, static and not final, so any class can reassign these codes. The two search request
     * codes, 20000 and 20001, must stay distinct for results to be told apart.
     */
    public static int PAD_CLICK_CACHE = 10000;
    public static int MAIN_MORE_SEARCH_CANCEL_REQUESTCODE = 20000;
    public static int MAIN_MORE_SEARCH_BACK_REQUESTCODE = 20001;
    public static int CREATE_MEET = 998;
    public static int EDIT_MEET = 999;

    public static class SPParam {
        //保存终端信息
        public static final String terId = "terId";
        public static final String terName = "terName";

        /**
         * Terminal settings share the "terminal." key prefix.
         */
        public static final String terminal_account = "terminal.account";
        public static final String terminal_pwd = "terminal.pwd";
        public static final String terminal_bandwidth = "terminal.bandwidth";
        public static final String terminal_ip = "terminal.ip";
        public static final String terminal_gatewayGroupId = "terminal.gatewayGroupId";
        public static final String terminal_callOption = "terminal.callOption";
        public static final String terminal_audioProtocol = "terminal.audioProtocol";
        public static final String terminal_videoProtocol = "terminal.videoProtocol";
        public static final String terminal_transport = "terminal.transport";
        public static final String terminal_deviceType = "terminal.deviceType";
        public static final String terminal_protocolType = "terminal.protocolType";
    }

    public static class Mine {

        public static final String islogin = "islogin";
        public static final String versionType = "versionType";
        //修改页面参数标识
        public static final String changeType = "changeType";
        public static final String changeMsg = "changeMsg";
        public static final String versionResId = "versionResId";

    }

    /**
     * Names which bottom wheel picker a screen should show.
     */
    public enum wheel {
        BOTTOM_MEETING_TYPE, BOTTOM_VIDEO_TYPE, BOTTOM_INVITE_CALL_TYPE,
        BOTTOM_INVITE_TERMINAL_TYPE, BOTTOM_INVITE_COM_AGREE_TYPE, BOTTOM_INVITE_CALL_SPEED_TYPE,
        BOTTOM_LOCAL_ADDRS, BOTTOM_PROXY_ADDRS, BOTTOM_ANSWER_TYPE, BOTTOM_MEET_HISTORY,
        BOTTOM_AUDIO_TYPE, BOTTOM_LANGUAGE_TYPE, BOTTOM_VIDEO_PROTOCOL_TYPE, BOTTOM_AUDIO_PROTOCOL_TYPE,
        BOTTOM_GATEWAY_TYPE, BOTTOM_MEETING_TYPE_REPEAT, BOTTOM_SPEECH_RECOGNITION
    }
}
