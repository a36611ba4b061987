/*
 * Holds the protocol names that the message builders share. It has the side names used for a
 * header's sign, from and to, integer action codes grouped by feature as enums, and endpoint
 * strings. Each endpoint string is built by adding ":segment" to its parent. The fields are public
 * static and not final, so any code can reassign them.
 */
package org.sr.present.postman.wb;

public class RRtcVideoV2 {

    public static String PASSUI = "paasui";
    //rtcVideo
    public static String RTCVIDEO = "rtcvideo";
    //rtcVideo
    public static String RTCVIDEOV2 = "v2:paasui";

    public static boolean isStart;


    /**
     * action开启关掉
     */
    public enum Action {
        /**
         * 开启
         */
        on(0),
        /**
         * 关闭
         */
        off(1);
        /**
         * The wire code is stored explicitly rather than taken from ordinal(), so reordering the
         * constants does not change the numbers they stand for; on is 0 and off is 1.
         */
        private int Value;

        private Action(int Value) {
            this.Value = Value;
        }

        public int getValue() {
            return Value;
        }
    }

    /**
     * 用户主动发送给服务器客户端，客户端处理的类型
     */
    public enum RRoomAction {
        /**
         * The room codes run from 0 to 14 without gaps, in the order they are declared.
         */
        Room_ToGuest(0), // 转为嘉宾
        Room_ToAudience(1), // 转为观众
        Room_ToWait(2), // 转为等候区
        Room_ToParticipants(3), // 转为参会人
        Room_AutoConnect(4), // 开启自动接收重连
        Room_Start(5), // 创建会议
        Room_Join(6), // 加入会议
        Room_Leave(7), // 离开会议
        Room_End(8), // 结束会议
        Room_Info(9), // 简单会议信息
        Room_DetailInfo(10),// 详细会议信息
        Room_Mode(11), // 会议模式
        Room_ApplyToGuest(12), // 申请升级为嘉宾
        Room_CancelApplyToGuest(13), // 取消升级为嘉宾的申请
        Room_Error(14);// 会议错误信息

        private int Value;

        private RRoomAction(int value) {
            this.Value = value;
        }

        public int getValue() {
            return Value;
        }
    }

    /**
     * 用户主动发送给服务器客户端，客户端处理的类型
     */
    public enum RTermAction {
        //终端
        Term_Join(0),
        Term_Leave(1),
        /**
         * These codes repeat Term_Join's 0 and Term_Leave's 1, so any lookup from a number back to
         * a constant finds two candidates for each.
         */
        Term_JoinAudient(0),
        Term_LeaveAudient(1);

        private int Value;

        private RTermAction(int value) {
            this.Value = value;
        }

        public int getValue() {
            return Value;
        }
    }

    /**
     * 用户主动发送给服务器客户端，举手的类型
     */
    public enum RHandAction {
        /**
         * The hand codes go from 0 (Hand_Up) to 4 (Hand_PutAllHandDown).
         */
        Hand_Up(0), //举手
        Hand_Down(1), //取消举手
        Hand_ReplyHandUp(2), //回复举手
        Hand_RefuseHandUp(3), //拒绝举手
        Hand_PutAllHandDown(4);//全员取消举手

        private int Value;

        private RHandAction(int value) {
            this.Value = value;
        }

        public int getValue() {
            return Value;
        }
    }

    /**
     * 用户主动发送给服务器客户端，音频的类型
     */
    public enum RAudioAction {
        Audio_Mute(0), //静音
        Audio_UnMute(1), //取消静音
        Audio_TermMute(2), //对终端静音
        Audio_TermUnMute(3), //取消对终端静音
        Audio_AllMute(4), //全员静音
        Audio_AllUnMute(5), //全员取消静音
        Audio_ForceMute(6), //强制静音
        Audio_ForceUnMute(7); //强制取消静音

        private int Value;

        private RAudioAction(int value) {
            this.Value = value;
        }

        public int getValue() {
            return Value;
        }
    }


    /**
     * 用户主动发送给服务器客户端，共享的类型
     */
    public enum RShareAction {
        /**
         * The codes 0 to 11 keep the Share_User* actions apart from the plain start and stop
         * actions.
         */
        Share_Start(0),
        Share_Stop(1),
        Share_UserStart(2),
        Share_UserStop(3),
        Share_Pause(4),
        Share_Resume(5),
        Share_UserApply(6),
        Share_AgreeUserScreen(7),
        Share_RefuseUserScreen(8),
        Share_Subscribe(9),
        Share_UnSubscribe(10),
        Share_ChairStopScreen(11);

        private int Value;

        private RShareAction(int value) {
            this.Value = value;
        }

        public int getValue() {
            return Value;
        }
    }

    /**
     * 直播
     */
    public enum RLiveAction {
        Live_Status(0),//直播状态
        Live_Info(1);//直播信息;

        private int Value;

        private RLiveAction(int value) {
            this.Value = value;
        }

        public int getValue() {
            return Value;
        }
    }

    /**
     * 主持人操作action
     */
    public enum RPesidiumAction {
        /**
         * The constant names are spelled "Pesidium" as declared; the codes run from 0 to 3.
         */
        Pesidium_AcceptToPresidium(0),//允许转为主持人;
        Pesidium_RefuseToPresidium(1),//拒绝转为主持人;
        Pesidium_ApplyState(2),//申请成为主持人的状态;
        Pesidium_ProhibitState(3);//禁止更改成为主持人的状态;

        private int Value;

        private RPesidiumAction(int value) {
            this.Value = value;
        }

        public int getValue() {
            return Value;
        }
    }

    /**
     * 点名
     */
    public enum RRollCallAction {
        RollCall_Status(0), //开启/关闭点名状态
        RollCall_User(1);   //点到人

        private int Value;

        private RRollCallAction(int value) {
            this.Value = value;
        }

        public int getValue() {
            return Value;
        }
    }

    /**
     * 媒体统计
     */

    public enum RMediaStatsAction {
        /**
         * For video, audio and screen the send code is even and the receive code is the next odd
         * number; for example Media_AudioSendStats is 2 and Media_AudioRecvStats is 3. Bandwidth
         * has only a receive code, 6.
         */
        Media_VideoSendStats(0), //视频发送统计
        Media_VideoRecvStats(1),
        Media_AudioSendStats(2), //音频发送统计
        Media_AudioRecvStats(3),
        Media_ScreenSendStats(4),
        Media_ScreenRecvStats(5),
        Media_BandWidthRecvStats(6); //带宽统计

        private int Value;

        private RMediaStatsAction(int value) {
            this.Value = value;
        }

        public int getValue() {
            return Value;
        }
    }


    /**
     * 房间
     */
    public static class RRooms {
        /**
         * The fields are set top to bottom when the class loads, and each one builds on a field
         * above it. For example ROOMS is "v2:paasui:rooms", and ROOM_ID_LOCK becomes
         * "v2:paasui:rooms:room:id:lock".
         */
        public static String ROOMS = RTCVIDEOV2 + ":rooms";

        //房间与会议操作
        public static String ROOM = ROOMS + ":room";
        public static String ROOM_ID = ROOM + ":id";

        public static String ROOM_ID_LOCK = ROOM_ID + ":lock"; //锁定
        public static String ROOM_ID_RECORD = ROOM_ID + ":record"; //录制
        public static String ROOM_ID_LIVE = ROOM_ID + ":live"; //直播
        public static String ROOM_ID_MUTE = ROOM_ID + ":mute"; //静音
        public static String ROOM_ID_MEDIA = ROOM_ID + ":media"; //媒体
        public static String ROOM_ID_NOISE = ROOM_ID + ":noise"; //杂音消除
        public static String ROOM_ID_INVITE = ROOM_ID + ":invite"; //邀请用户入会
        public static String ROOM_ID_NETWORK = ROOM_ID + ":network";//网络
        public static String ROOM_ID_ROLLCALL = ROOM_ID + ":rollCall"; //点名
        public static String ROOM_ID_AUDIENCE = ROOM_ID + ":audience"; //观众
        public static String ROOM_ID_LIST = ROOM_ID + ":list"; //会议列表
        public static String ROOM_ID_VIDEO = ROOM_ID + ":video"; //视频会议

        //终端操作
        public static String TERMS = ROOMS + ":terms";
        /**
         * Terminal endpoints follow the same pattern, such as "v2:paasui:rooms:terms:id:handUp";
         * note that TERMS_ID_LOCK ends in ":lockFocusVideo", not ":lock".
         */
        public static String TERMS_ID = TERMS + ":id";
        public static String TERMS_ID_NAME = TERMS_ID + ":name";
        public static String TERMS_ID_HAND = TERMS_ID + ":handUp";
        public static String TERMS_ID_DROP = TERMS_ID + ":drop";
        public static String TERMS_ID_TRANSFER = TERMS_ID + ":transfer"; //主席转让
        public static String TERMS_ID_SET_COHOST = TERMS_ID + ":setCoHost"; //设置联合主持人
        public static String TERMS_ID_LOCK = TERMS_ID + ":lockFocusVideo"; //锁定焦点视频
        public static String TERMS_ID_CAMERA = TERMS_ID + ":camera"; //摄像头
        public static String TERMS_ID_LOUD = TERMS_ID + ":loud"; //扬声器
        public static String TERMS_ID_PRESIDIUM = TERMS_ID + ":presidium"; //主持人
        public static String TERMS_ID_SPEAKER = TERMS_ID + ":speaker"; //发言人

        //共享相关操作
        public static String SHARE = ROOMS + ":share";
        public static String SHARE_ID = SHARE + ":id";
        public static String SHARE_ID_OPTION = SHARE_ID + ":option";
        public static String SHARE_ID_MARK = SHARE_ID + ":mark";
        public static String SHARE_ID_WATER = SHARE_ID + ":water";
        public static String SHARE_ID_POWER = SHARE_ID + ":power";
        public static String SHARE_ID_TIME = SHARE_ID + ":time";

        //布局相关操作
        public static String LAYOUTS = ROOMS + ":layouts";
        public static String LAYOUTS_ID = LAYOUTS + ":id";
        /**
         * LAYOUTS_ID_OPERATION ends in ":option", the same last segment as SHARE_ID_OPTION, so
         * only the middle part tells the two apart.
         */
        public static String LAYOUTS_ID_OPERATION = LAYOUTS_ID + ":option";
        public static String LAYOUTS_ID_CURRENT = LAYOUTS_ID + ":current";

        //聊天相关操作
        public static String CHAT = ROOMS + ":chat";
        public static String CHAT_ID = CHAT + ":id";
        public static String CHAT_ID_TERM = CHAT_ID + ":term";
    }


    /**
     * 公共
     */
    public static class RPublic {
        /**
         * PUBLIC hangs directly off the prefix and not under ":rooms", so it reads
         * "v2:paasui:rpublic".
         */
        public static String PUBLIC = RTCVIDEOV2 + ":rpublic";
    }

}
