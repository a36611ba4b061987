package org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api;

/**
 * Shared numeric constants and enums. Each valued enum exposes its number through getValue(), but
 * none maps a number back, so callers must search values() for a match.
 */
public class RConstants {


    public final static int RkDefaultVideoStreamId                    = 0x00000000;
    /**
     * -1 marks no valid page, so real page numbers must not use -1.
     */
    public final static int RkInvalidPageNumber                       = -1;
    /**
     * Service flags are single bits meant to be combined with | and tested with &. For example,
     * Media|Whiteboard|Message = 0x0007, and a new flag needs the next free bit, 0x0008.
     */
    public static final int RkChannelServiceMedia							= 0x0001; //音视频服务
    public static final int RkChannelServiceWhiteboard						= 0x0002; //白板服务
    public static final int RkChannelServiceMessage							= 0x0004; //消息服务

    /**划线类型*/
    public enum eRToolType{
        /**
         * Values start at 1, so no constant matches 0.
         */
        ARROW(1),            /**< 箭头 1 */
        LINE(2),             /**< 线段 2 */
        RECT(3),             /**< 矩形 3 */
        CURVE(4);            /**< 曲线 4 */
        private int value;
        eRToolType(int value) {
            this.value = value;
        }

        public int getValue(){
            return value;
        }
    }

    /**划线样式*/
    public enum eRToolStyle{
        Solid(1),                 /**< 实线 1 */
        Dotted(2);             /**< 虚线 2 */

        private int value;
        eRToolStyle(int value) {
            this.value = value;
        }
        public int getValue(){
            return value;
        }
    }

    /**会议类型*/
    public enum eRoomType{
        /**普通会议*/
        RoomType_General(0),
        /**专场会议*/
        RoomType_Seminar(1);
        private final int value;

        eRoomType(int value) {
            this.value = value;
        }

        public int getValue(){
            return value;
        }
    }

        /**用户列表类型*/
        public enum eRUserListType{
            UserList_All(0),                 /**< 所有用户 0 */
            UserList_OnLine(1),         /**< 在线用户     1 */
            UserList_OffLine(2),        /**< 离线用户     2 */
            UserList_HandUp(3);              /**< 举手用户   3*/
            private final int value;

            eRUserListType(int value) {
                this.value = value;
            }

            public int getValue(){
                return value;
            }
        }

        /**屏幕共享类型*/
        public enum eRScreenType{
            /**
             * Screen types start at 1, so 0 matches no constant.
             */
            Share_DeskTop(1),                  /**< 共享桌面 1 */
            Share_Picture(2),					 /**< 共享文档、图片....2 */
            Share_Whiteboard(3);               /**< 共享白板 3 */
            private final int value;

            eRScreenType(int value) {
                this.value = value;
            }

            public int getValue(){
                return value;
            }
        }

        /**屏幕共享权限*/
        public enum eRScreenSharePower{
            Share_ChairAllow(1),               //主会场可共享
            Share_AllinAllow(2);               //全体成员可共享
            private int value;
            eRScreenSharePower(int value) {
                this.value = value;
            }
            public int getValue(){
                return value;
            }
        }

            /**用户类型*/
            public enum eRUserType{
                /**临时用户 */
                User_Temp(0),
                /**注册用户 */
                User_Official(1),
                /**U-box终端用户*/
                User_UBox(2),
                /**标准会议终端用户*/
                User_Standard(3),
                /**监控服务标识*/
                User_Monitor(4),
                /**通道mcu-->会议管理mcu*/
                User_domain(5),
                /**3288服务标识*/
                User_3288(6),
                /**监控录播服务标识*/
                User_MonitorRecord(7),
                /**pc端以web方式登录的用户*/
                User_Webrtc(8);
                /**9手机端的用户暂时放到user_Official管理*/
                private final int value;
                eRUserType(int value) {
                    this.value = value;
                }

                public int getValue(){
                    return value;
                }}

            /**设备类型*/
            public enum eRDevType{
                /**仅作为终端*/
                Dev_Term(0),
                /**仅作为MCU*/
                Dev_MCU(1),
                /**仅作为监控设备*/
                Dev_Monitor(2),
                /**仅作为电话*/
                Dev_PSTN(3);
                private final int value;
                eRDevType(int value) {
                    this.value = value;
                }

                public int getValue(){
                    return value;
                }}

            /**终端类型*/
            public enum eRTermType{
                /**T_UnKnow(0),未知*/
                Term_Unknown(0),
                /**PC设备*/
                Term_PC(1),
                /**U_Box*/
                Term_UBox(2),
                /**标准会议终端*/
                Term_Standard(3),
                /**3288终端*/
                Term_3288(4),
                /**监控服务*/
                Term_Monitor(5),
                /**监控录播服务*/
                Term_MonitorRecord(6),
                /**Andriod手机及平板*/
                Term_Mobile(7),
                /**MAC*/
                Term_Mac(8),
                /**webrtc*/
                Term_Webrtc(9);
                /**
                 * Terminal numbering differs from eRUserType for the same kind of client. For
                 * example, Webrtc is 9 here but 8 as a user type, so never convert between the two
                 * by value.
                 */
                private final int value;
                eRTermType(int value) {
                    this.value = value;
                }

                public int getValue(){
                    return value;
                }}

            /**通道互动状态类型*/
            public enum eRChannelState{
                /**用户不能互动*/
                RoomState_ToGuest(0),
                /**用户可以互动*/
                RoomState_ToAudience(1),
                /**用户申请上麦*/
                RoomState_ToWait(2),
                /**上麦成员*/
                RoomState_ToParticipants(3),
                /**通道断开重连后等待发失败*/
                RoomState_ToReconnection(4),
                /**重连后用户重新加入*/
                RoomState_ToReJoin(5),
                /**通道断开重连时用户不能互动*/
                RoomState_ToReconnection_Join(6),
                /**直播时用户不能互动*/
                RoomState_ToGuest_Join(7),
                /**直播时用户可以互动*/
                RoomState_ToAudience_Join(8);
                /**
                 * These are distinct codes, not an ordered progression: 4 to 6 concern
                 * reconnection and 7 and 8 live broadcast. Compare exact values rather than
                 * ranges.
                 */
                private final int value;

                eRChannelState(int value) {
                    this.value = value;
                }

                public int getValue(){
                    return value;
                }}

            /**所有通道模式简单描述checked*/
            public enum eChannelMode{
                /**自由模式，仅1V1模式可用（MODE_FREE）*/
                RoomMode_Free(0),
                /**主持人控制模式，3V3，广播模式，自由广播（MODE_PRES）*/
                RoomMode_Pres(1);
                private final int value;

                eChannelMode(int value) {
                    this.value = value;
                }

                public int getValue(){
                    return value;
                }}

            /**网络状态*/
            public enum eRNetworkStatus{
                /**网络未连接或无数据*/
                NetWork_None(0),
                /**网络差:阻塞 + 延时200ms ~ 400ms + 丢包3% ~ 5%*/
                NetWork_Poor(1),
                /**网络一般:延时0ms ~ 200ms + 丢包0%~3%*/
                NetWork_General(2),
                /**网络很好:延时0ms ~ 200ms + 无丢包*/
                NetWork_Good(3);
                /**
                 * A higher value means a better network, from 0 (none) to 3 (good), so ordering
                 * tests such as value >= NetWork_General hold.
                 */
                private final int value;

                eRNetworkStatus(int value) {
                    this.value = value;
                }

                public int getValue(){
                    return value;
                }}

            /**设备开关状态*/
            public enum eRDevSate{
                /**无设备*/
                Dev_No(0),
                /**设备打开*/
                Dev_Open(1),
                /**设备关闭*/
                Dev_Close(2);
                /**
                 * Dev_No (0) and Dev_Close (2) differ: the first means no device at all, the
                 * second a device that is present but switched off.
                 */
                private final int value;

                eRDevSate(int value) {
                    this.value = value;
                }

                public int getValue(){
                    return value;
                }}

            /**视频类型*/
            public enum eRVideoType{
                /**本地*/
                LOVAL(0),
                /**远程*/
                REMOTE(1),
                /**屏幕共享*/
                SCREEN(2);
                private final int value;

                eRVideoType(int value) {
                    this.value = value;
                }

                public int getValue(){
                    return value;
                }}

            /**邀请类型*/
            public enum eRInviteType{
                /**默认OA邀请，推送UBOSS端 0*/
                InviteType_default(0),
                /**email邮件邀请 1*/
                InviteType_Email(1),
                /**sms短信邀请 2*/
                InviteType_SMS(2),
                /**UBOSS端获取OA人员进行邀请*/
                InviteType_OA(3),
                /**PC获取通道公网IP地址后返回客户端进行推送邀请*/
                InviteType_Addr(4);
                private final int value;

                eRInviteType(int value) {
                    this.value = value;
                }

                public int getValue(){
                    return value;
                }}

            /**错误类型*/
            public enum eRErrorType{
                /**操作成功*/
                OK(0),
                /**操作失败*/
                FAILED(-1),
                /**操作异常*/
                FATAL(-2),
                /**参数错误*/
                INVALID_ARGS(-3),
                /**无效状态*/
                INVALID_STATE(-4),
                /**无效的索引*/
                INVALID_INDEX(-5),
                /**已经存在*/
                ALREADY_EXIST(-6),
                /**不存在*/
                NOT_EXIST(-7),
                /**未找到*/
                NOT_FOUND(-8),
                /**不支持*/
                NOT_SUPPORTED(-9),
                /**未实现*/
                NOT_IMPLEMENTED(-10),
                /**未初始化*/
                NOT_INITIALIZED(-11),
                /**已达上限*/
                LIMIT_REACHED(-12),
                /**无权限*/
                NO_PRIVILEGE(-13),
                /**正在进行*/
                IN_PROGRESS(-14),
                /**线程错误*/
                WRONG_THREAD(-15),
                /**超时*/
                TIMEOUT(-16),
                /**本地中止*/
                ABORTED(-17),
                /**操作次数过多*/
                TOO_MANY_OPS(-18),
                /**认证失败*/
                AUTH_FAILED(-101),
                /**用户被拒绝*/
                USER_REJECTED(-102),
                /**用户被驱逐*/
                USER_EXPELED(0x00040048),
                /**用户重复*/
                USER_DUPLICATE(0x0004004b),
                /**通道未开始*/
                CHANNEL_UNBEGIN(0x0002030d),
                /**通道不存在*/
                CHANNEL_NOTEXIST(0x00020400),
                /**通道关联已关闭*/
                CHANNEL_CLOSED(0x0004004e),
                /**通道关联已关闭*/
                CHANNEL_CLOSED_EX1(0x0004004c),
                /**通道关联已关闭*/
                CHANNEL_CLOSED_EX2(0x00020401),
                /**通道密码错误*/
                CHANNEL_PWD(0x00020403),
                /**通道已满*/
                CHANNEL_FULL(-152),
                /**通道锁定*/
                CHANNEL_LOCKED(-153),
                /**通道模式*/
                CHANNEL_MODE(-154),
                /**密码类型*/
                CHANNEL_CRYPTOTYPE(-155),
                /**通道已解散*/
                GROUP_DISMISSED(0x00020420),
                /**网络错误*/
                NETWORK_ERROR(-301),
                /**登录Token为空*/
                CHANNEL_TOKEN_EMPTY(-1000),
                /**登录房间ID为空*/
                CHANNEL_ROOMID_EMPTY(-1001),
                /**登录用户名为空*/
                CHANNEL_USERNAME_EMPTY(-1002),
                /**加入房间失败*/
                CHANNEL_JOIN_FAILED(-1003),
                /**权限不足*/
                NO_PERMISSION(-1004);

                /**
                 * OK (0) is the only success code. The codes mix small negatives with large
                 * positive hex values such as USER_EXPELED, so a test like code < 0 misses those;
                 * compare with the getValue() of specific constants instead. The three
                 * CHANNEL_CLOSED codes share one meaning and all need matching.
                 */
                private final int value;

                eRErrorType(int value) {
                    this.value = value;
                }

                public int getValue() {
                    return value;
                }
            }

            /**
             * This enum has no numeric values, only names and ordinals, so reordering the
             * constants changes what ordinal() returns.
             */
            public static enum eRBluetoothState {
                /**Bluetooth manager is shutting down. */
                DISCONNECTING,
                /**Bluetooth is about to connect. */
                CONNECTING,
                /**Bluetooth is connected and working. */
                CONNECTED,
                /**Bluetooth is connected but not working yet. */
                CONNECTABOVE;

                private eRBluetoothState() {
                }
            }

            /** Android only: audio playout types. */
            public enum eRPlayoutType {
                /**
                 * No numbers here either: the ordinal follows declaration order, with None at 0.
                 * The names match eRAudioDevice, but the types differ, so convert between them by
                 * name().
                 */
                None,
                Speakerphone,
                Earpiece,
                WiredHeadset,
                Bluetooth;
            }


            public enum eRAudioNoiseStatus {
                AudioNoise_Close(0),
                AudioNoise_Standard(1),
                AudioNoise_AI(2);
                private final int value;

                eRAudioNoiseStatus(int value) {
                this.value = value;
            }

                public int getValue() {
                return value;
            }
            }

            public enum  eRAnnoActionType {
                AnnoAction_Add(0), //增加
                AnnoAction_Undo(1), //撤销
                AnnoAction_AllDel(2);  //所有批注

                private final int value;


                eRAnnoActionType(int value) {
                    this.value = value;
                }

                public int getValue() {
                    return value;
                }
            }

            public enum  eRShareDualFlag {
                /**
                 * -1 lies outside the real flag numbers 0 to 4. By its note, pauseSendDualVideo
                 * (0), not this constant, is the actual default.
                 */
                _default(-1), //默认值 （无用）
                pauseSendDualVideo(0), //暂停共享，默认值
                allowMark(1), //是否可涂画
                limitTime(2), //倒计时
                waterMark(3), //水印
                sharePower(4);  //共享权限

                private final int value;


                eRShareDualFlag(int value) {
                    this.value = value;
                }

                public int getValue() {
                    return value;
                }
            }
    /**
     * Failover state enumeration.
     */
    public enum eRFailoverState {
        /**
         * Only Success (1) and Failed (2) are outcomes; Reconnecting (0) means failover is still
         * running.
         */
        Reconnecting(0),
        Success(1),
        Failed(2);

        private final int value;

        eRFailoverState(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

        /**
         * Whiteboard role type.
         */
        public enum eRWBRoleType {
            /**role for admin authority, which has admin, attendee, viewer's authorities.*/
            Admin(0),
            /**role for attendee authority, which has basic drawing authority.*/
            Attendee(1),
            /**role for viewer authority, which has only viewing authority.*/
            Viewer(2);

            /**
             * A lower value means more authority: Admin (0) holds the rights of Attendee (1) and
             * Viewer (2).
             */
            private final int value;

            eRWBRoleType(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }
        /**
         * Whiteboard tool type.
         */
        public enum eRWBToolType
        {
            None(0),      /**< No tool is selected, not allowed to draw on whiteboard.*/
            Select(1),    /**< Selecting tool is selected, enable to select objects on whiteboard.*/
            Path(2),      /**< Brush tool is selected, enable to draw path(curve) on whiteboard.*/
            Line(3),      /**< Line tool is selected, enable to draw line or arrow on whiteboard.*/
            Rect(4),      /**< Rect tool is selected, enable to draw rectangle on whiteboard.*/
            Ellipse(5),   /**< Ellipse tool is selected, enable to draw ellipse or circle on whiteboard.*/
            Image(6),     /**< Image tool is selected, enable to insert images on whiteboard.*/
            Text(7),      /**< Text tool is selected, enable to type text on whiteboard.*/
            Delete(8),    /**< Deleting tool is selected, enable to delete selected objects on whiteboard.*/
            Brush(9),     /**< Brush tool is selected, enable to draw smooth line on whiteboard.*/
            Arrow(10),    /**< Arrow tool is selected, enable to draw arrow on whiteboard.*/
            /**
             * Values 11 to 14 are unassigned, so from here on getValue() differs from ordinal().
             * Laser has ordinal 11 but value 15, and Stamp ordinal 12 but value 16.
             */
            Laser(15),    /**< Laser tool is selected, enable to point out the target without drawing on whiteboard.*/
            Stamp(16);    /**< Stamp tool is selected, enable to draw stamp on whiteboard.*/

            private final int value;

            eRWBToolType(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }


        public enum eRWBFillType {
            /**Do not fill the drawing object.*/
            None(0),
            /**Fill the drawing object by RWBColor specified by user.*/
            Color(1);

        private final int value;

        eRWBFillType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }


        public enum eRWBImageScalingMode {
            /**Scaling mode of images which fits to whiteboard view.*/
            Fit(0),
            /**Scaling mode of images, while not to change their aspect ratio, neither show the blank region.*/
            AutoFill(1),
            /**Scaling mode of images, while not to change their aspect ratio, do not fill the height, maybe has blank region.*/
            FillWidth(2),
            /**Scaling mode of images, while not to change their aspect ratio, do not fill the width, also maybe has blank region.*/
            FillHeight(3),
            /**Centered and keep the true size of image content,*/
            FitCenter(4);

            private final int value;

            eRWBImageScalingMode(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }

        /**
         * BoldItalic (3) numerically equals Bold|Italic (1|2).
         */
        public enum eRWBFontStyle {
            /**Normal font style.*/
            Normal(0),
            /**Bold font style.*/
            Bold(1),
            /**Italic font style.*/
            Italic(2),
            /**Bold Italic font style.*/
            BoldItalic(3);
            private final int value;

            eRWBFontStyle(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }



        public enum eRWBImageState {
            /**Begin to load image.*/
            LoadStart(0),
            /**Load image successfully.*/
            LoadComplete(1),
            /**Failed to load the image.*/
            LoadFail(2);


            private final int value;

            eRWBImageState(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }



        public enum eRWBSnapshotMode {
            /**Generate snapshot image by the visible region of current view*/
            View(0),
            /**Generate snapshot image by all content (Image and Draw) of current page except for the invisible objects out of page bound*/
            All(1);


            private final int value;

            eRWBSnapshotMode(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }

        /**
         * Whiteboard clear type.
         */
        public enum eRWBClearType {

            /**Erase all drawing on current page.*/
            Draws(1),
            /**Erase background image on current page.*/
            BackgroundImage(2),
            /**Erase all drawing as well as background image on current page.*/
            All(0xFF);


            /**
             * All is 0xFF (255), a code of its own. It is not Draws|BackgroundImage, which would
             * be 3.
             */
            private final int value;

            eRWBClearType(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }



        /**
         * Conversion numbering differs from eRWBDocType. For example, H5 is 3 here and 2 there,
         * and PDF is 4 here and 5 there.
         */
        public enum eRWBDocConvertType {
            /**convert word/ppt/excel file to Jpeg file.*/
            JPG(1),
            /**convert word/ppt/excel file to Png file.*/
            PNG(2),
            /**convert word/ppt/excel file to H5 file.*/
            H5(3),
            /**convert word/ppt/excel file to pdf file.*/
            PDF(4);


            private final int value;

            eRWBDocConvertType(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }



        /**
         * Whiteboard document type.
         */
        public enum eRWBDocType {
            /**JPEG file，PNG file，BMP file，etc.*/
            NORMAL(1),
            /**H5 file*/
            H5(2),
            /**public file*/
            EXT_HTML(3),
            /**WebURL channel*/
            EXTERNAL(4),
            /**pdf file*/
            PDF(5);


            private final int value;

            eRWBDocType(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }


    /**
     * Device status.
     */
    public enum eRVideoDeviceState{
        /**
         * Added is 0, so an int left at its default decodes as Added.
         */
        Added(0),
        Removed(1);

        private final int value;

        eRVideoDeviceState(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Device status.
     */
    public enum eRAudioDeviceState{
        /**
         * Active is 0, so an int left at its default decodes as Active.
         */
        Active(0),
        Inactive(1);

        private final int value;

        eRAudioDeviceState(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Video device type.
     */
    public enum eRVideoDeviceType{
        Unknown(0),
        Capture(1);

        private final int value;

        eRVideoDeviceType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Audio device type.
     */
    public enum eRAudioDeviceType{
        Unknown(0),
        Record(1),
        Playout(2);

        private final int value;

        eRAudioDeviceType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * User Leave channel Reason Enum.
     */
    public enum eRUserLeaveReason {
        /**User voluntarily left the channel.*/
        Normal(0),
        /**User was expelled from the channel.*/
        Expelled(1),
        /**User was disconnected from the channel.*/
        Disconnected(2),
        /**Channel was destroyed.*/
        ChannelEnd(3),
        /**User id was duplicated.*/
        DuplicateUserID(4);

        private final int value;

        eRUserLeaveReason(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }


    /**
     * Video capture state.
     */
    public enum eRVideoCaptureState {
        Unknown(0),/// Initial state unknown. Indicates that the capture state has not yet been checked.
        Normal(1),/// Video capture is normal.
        Suspended(2);/// Video capture is suspended.

        private final int value;

        eRVideoCaptureState(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Media subscribe result.
     */
    public enum eRMediaSubscribeResult {
        /**
         * Success is 0 here but 1 in eRFailoverState, so compare with the constant, never a
         * literal.
         */
        Success(0),// Success
        Failed(1),// Subscribe failed
        UserNotFound(2),// Specified user not found.
        LimitReached(3);// Subscribe number of specified media reached the limit.

        private final int value;

        eRMediaSubscribeResult(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Audio device enumeration.
     */
    public enum eRAudioDevice {
        /**
         * No values. The ordinals None=0 to Bluetooth=4 match eRPlayoutType only while both lists
         * keep this order.
         */
        None,
        Speakerphone,
        Earpiece,
        WiredHeadset,
        Bluetooth
    }

    /**
     * Network quality rating enumeration.
     */
    public enum eRQualityRating {
        /**
         * From VeryBad (1) to Excellent (5), higher is better. Unavailable (0) means no rating, so
         * exclude it before comparing: 0 < Poor (3) does not mean worse.
         */
        Unavailable(0),
        VeryBad(1),
        Bad(2),
        Poor(3),
        Good(4),
        Excellent(5);

        private final int value;

        eRQualityRating(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }


    /**
     * Device quality rating enumeration.
     */
    public enum eRDeviceRating {
        /**
         * Same scale and same 0 rule as eRQualityRating, but a separate type.
         */
        Unavailable(0),
        VeryBad(1),
        Bad(2),
        Poor(3),
        Good(4),
        Excellent(5);

        private final int value;

        eRDeviceRating(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * User feedback type enumeration.
     */
    public enum eRFeedbackType {
        /**
         * Unknown is -1, so 0 means General, not unset.
         */
        Unknown(-1),
        General(0),
        Audio(1),
        Video(2),
        Whiteboard(3),
        Screen(4);

        private final int value;

        eRFeedbackType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Image file format enumeration. Android only.
     */
    public enum eRImageFileFormat {
        JPEG(0),
        PNG(1),
        BMP(2);

        private final int value;

        eRImageFileFormat(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** Android only
     * Video frame rate enumerations.
     */
    public enum eRVideoFrameRateType {
        Low(0),
        Standard(1);

        private final int value;

        eRVideoFrameRateType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** Android only：
     * Audio reverb effect mode enumerations.
     */
    public enum eRAudioReverbMode {
        None(0),
        VocalI(1),
        VocalII(2),
        Bathroom(3),
        SmallRoomBright(4),
        SmallRoomDark(5),
        MediumRoom(6),
        LargeRoom(7),
        ChurchHall(8),
        Cathedral(9);

        private final int value;

        eRAudioReverbMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }


    /** Android only
     * Audio equalization effect mode enumerations.
     */
    public enum eRAudioEqualizationMode {
        /**
         * Values run without gaps from 0 to 13, so here ordinal() equals getValue().
         */
        None(0),
        Bass(1),
        Loud(2),
        VocalMusic(3),
        Strong(4),
        Pop(5),
        Live(6),
        DanceMusic(7),
        Club(8),
        Soft(9),
        Rock(10),
        Party(11),
        Classical(12),
        Test(13);  

        private final int value;

        eRAudioEqualizationMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**ANDROID only.
     * Advanced features option type.
     */
    public enum eROptionType {
        /**
         * Option numbers skip 3 to 5 and 20 to 21, so always send getValue() and never ordinal().
         * For example, EnableAudioEarMonitoring has ordinal 3 but value 6.
         */
        FaceBeautify(0),// Beauty option type.
        EnableUploadDebugLogs(1),// Debug logs uploading option type.
        EnableUploadAudioDump(2),// Audio dump uploading option type.
        EnableAudioEarMonitoring(6),// Ear monitoring option type.
        PanoOptionBuiltinTransform(7),// 全景视频option_type
        EnableUploadDebugLogsAtFailure(8),// Debug logs recorded at the time of a fault are automatically uploading.
        EnableCpuAdaption(9),
        EnablePanoAudioProfile(10),// 全景音频配置
        VideoQuadTransform(11),// 全景视频转流
        AudioPreProcessMode(12),// 标志音频处理类型
        AudioNoiseSuppressionLevel(13),// 标志 AEC 模块的噪音抑制水平
        AudioAutoGainControl(14),// AEC auto-gain adjustment
        EnableVideoQualityAdaption(15),
        AudioVoiceChangerMode(16),// 变声：值类型 int；0-关闭变声，1-男声，2-女声
        ScreenOptimization(17),// 数值类型 int;1：帧率优先，2：清晰度优先
        VideoBrightnessAdjuster(18),
        VideoCaptureStateCheckInterval(19),// 采集状态检查间隔设置
        AudioBwe(22),// ios only, true on, false off
        AudioStartWithPlayback(23),// ios only, 无用
        AudioAecSuppressionLevel(24),// iOS only，AEC 回声消除水平，0 为关闭
        DisableAV1Encoding(25);// iOS only，值类型 bool，是否禁用 AV1 编码：true-禁用 AV1 编码，false-不禁用

        private final int value;

        eROptionType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Media processor type.<p>
     *     This enumeration lists all the media processor objects which could supply a media processor.
     */
    public enum eRMediaProcessorType {
        /// Specify the audio capture media processor type.
        AudioCaptureExProcessor(1),

        /// Specify the audio capture media effect processor.
        AudioCaptureExEffectProcessor(2),

        /// Specify the audio rendering media processor type.
        AudioRenderExProcessor(3),


        /// Specify the video processor type.
        VideoTexturePreprocessor(100);
        /**
         * The audio processors use 1 to 3, and the video processor jumps to 100.
         */
        private final int value;

        eRMediaProcessorType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Video stream profile enumeration.
     */
    public enum eRVideoProfileType {
        /// Lowest profile: 128x96, 15 FPS, 140kbps
        Lowest(0),
        /// Low profile: 120x120, 15 FPS, 140kbps
        Low(1),
        /// Standard profile: 320x240, 15 FPS, 200kbps
        Standard(2),
        /// 720P profile: 1280x720, 15 FPS, 1200kbps
        HD720P(3),
        /// 1080P profile: 1920x1080, 15 FPS, 2000kbps
        HD1080P(4);

        /**
         * Values rise with size from 0 to 4. Pixel counts rise too: Lowest has 12,288 (128x96) and
         * Low has 14,400 (120x120).
         */
        private final int value;

        eRVideoProfileType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Android only: Hardware acceleration settings.
     */
    public enum eRVideoHwAccelerationType{
        /**
         * Both (3) numerically equals EncodeOnly|DecodeOnly (1|2).
         */
        None(0),
        EncodeOnly(1),
        DecodeOnly(2),
        Both(3);

        private final int value;

        eRVideoHwAccelerationType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**Android only: Echo cancellation settings.
     */
    public enum eRAudioAecType{
        /**
         * Off is 0, so an int left at its default means echo cancellation off.
         */
        Off(0),
        Default(1),
        Software(2);

        private final int value;

        eRAudioAecType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
