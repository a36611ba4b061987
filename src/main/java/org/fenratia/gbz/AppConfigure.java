/*
 * Gathers the app's shared string keys and integer codes into static nested holders, so code that
 * reads and writes bundles, preferences and native call parameters uses the same names. Most
 * members are compile-time constants. A few top-level fields (PID, the two log commands, sdklog
 * and the two DisEnable flags) are non-final statics that any code may reassign at runtime, so
 * their current value is process-wide shared state. Two enums list the registration and
 * password-recovery steps, and the two String constants after them are the keys their comments
 * pair with those enums.
 */
package org.fenratia.gbz;

public class AppConfigure {

    /**
     * Not final, so any code can replace this key at runtime, and every later reader sees the new
     * value.
     */
    public static String PID = "pid";

    /**
     * Static final and true, so the compiler inlines it into every class that reads it, and a
     * change only takes effect once those classes are rebuilt.
     */
    public final static boolean isNewLogin = true;//是否是新的登录
    /*open log*/
    public static String openSdklog = "./app,srlogstart";
    /*close log*/
    public static String closeSdklog = "./app,srlogstop";

    /**
     * Mutable like PID: the key in use is whatever was last assigned, not necessarily this initial
     * string.
     */
    public static String sdklog = "sdklog";
    /**
     * 应用列表参数
     */
    public static class Param {
        /**
         * 选择参会中的“参与人”中，“全部”选项的数据
         */
        public final static String pars_list = "pars_list";
        /**
         * 选择参会中的“参与人”中，“参与人”下拉列表tab选中的值类型
         */
        public final static String pars_type = "pars_type";

        /**
         * Belongs with pars_list and pars_type above, as the third key of the participant
         * selection state.
         */
        public final static String pars_confId = "pars_confId";//点击参会人员信息保存多方通话confId
        /**
         * 用户转赠的“全部”用户数据 和下拉列表tab选中的值类型
         */
        public final static String member_list = "member_list";
        /**
         * member_type and member_confId follow the same pattern as pars_type and pars_confId, but
         * for the transfer user list instead of the participant list.
         */
        public final static String member_type = "member_type";
        public final static String member_confId = "member_confId";

        /**
         * 选择参会中的“会议来源”，“会议类型” 保存的数据
         */
        public final static String meet_type = "meet_type";

        /**
         * The name carries the Dao suffix, but this constant is only a key string; it holds no
         * data access object.
         */
        public final static String liveScheduleBeanDao = "liveScheduleBeanDao";

        /**
         * 直播列表是否有筛选或者搜索出来的
         */
        public final static String list_tab = "list_tab";
        public final static String frag_type_value = "frag_type_value";
        /**
         * The stored key is "defaultSelect", not the field name, so a search of saved data must
         * use the value.
         */
        public static final String wheel_default_param = "defaultSelect";//滚轮默认选中的值（字符串）
        /**
         * The key is "wheelParam". It is separate from wheel_default_param, so the two defaults
         * are stored under different names.
         */
        public static final String wheel_default_all_param = "wheelParam";//滚轮默认选中的值（字符串）
        /**
         * The dynamic variant gets its own key, so a wheel loaded at runtime does not overwrite
         * the stored default of a static wheel.
         */
        public static final String wheel_default_all_param_dynamic = "wheelParamDynamic";//动态加载的滚轮默认选中的值（字符串）
        /**
         * The field name and the key string differ in case and form ("thirdConfId").
         */
        public static final String third_confId = "thirdConfId";// 结束通话点击不同按钮跳转到不同界面帮志
        public static final String main_search_more_node = "main_search_more_node";// 更多页面滚动条的位置
        public static final String wheel_bottom_type = "wheel_bottom_type";
        /**
         * The key value matches the field name exactly, unlike the wheel keys above.
         */
        public static final String reset_data = "reset_data";// 更多重置后筛选默认
        /**
         *        会议历史纪录
         */
        public final static String history_meetinfo = "history_meetinfo";
        /**
         * Both the name and the value are in lower case with underscores, like the other Param
         * keys that are not wheel keys.
         */
        public static final String all_terminals = "all_terminals";//加入会议时，换成终端的标签


        public static final String baseHighOptionBean = "baseHighOptionBean";//高级选项

    }

    /**
     * Mutable and false by default, so it stays false until some code sets it.
     */
    public static boolean isServerDisEnable = false;

    /**
     * Same as isServerDisEnable: a shared mutable flag that starts false.
     */
    public static boolean isConfigDisEnable = false;

    /**
     * Several fields here hold a different string than their names suggest: confId holds
     * "account", confPwd holds "passWord", and memberType, memberId and memberName hold the short
     * keys "type", "id" and "name". The live conference id key "confId" sits under liveConfId.
     */
    public static class RegisterMethod {//常量
        public static final String CALL_NATIVE_HANDLER = "callNativeHanler";
        public static final String isUseOneselfPhone = "isUseOneselfPhone";
        public static final String COMPANYID = "companyID";
        public static final String currentNetWork = "NetWork";
        public static final String currentVersion = "currentVersion";
        public static final String isUpdate = "isUpdate";
        public static final String confId = "account";
        /**
         * "passWord" and the key of password ("password") differ only in case, and keys are
         * case-sensitive, so they are two separate entries.
         */
        public static final String confPwd = "passWord";
        public static final String data = "data";
        public static final String email = "email";
        public static final String phone = "phone";
        public static final String password = "password";
        public static final String nickname = "nickname";
        /**
         * nickname and nickName are likewise two separate keys that differ only by one capital
         * letter.
         */
        public static final String nickName = "nickName";
        public static final String streamAddr = "streamAddr";
        public static final String watchAddr = "watchAddr";
        public static final String serviceType = "serviceType";
        public static final String relayserver = "relayserver";
        public static final String watchRelatedAddr = "watchRelatedAddr";//实际要用到的


        public static final String ExclusiveConfId = "exclusiveConfId";
        public static final String startTime = "startTime";
        public static final String memberType = "type";
        public static final String memberId = "id";
        public static final String memberName = "name";
        public static final String memberChecked = "checked";
        public static final String liveId = "liveId";//不是confId
        public static final String liveConfId = "confId";
        public static final String livePwd = "livePwd";
        public static final String subject = "subject";
        public static final String isBack = "isBack";
        public static final String synopsis = "synopsis";
        public static final String isPublic = "isPublic";//否： 1 是：2
        public static final String IM_INVITE_PARTICIPANTS = "participants";
        public static final String IM_INVITE_ROOMS = "rooms";
        public static final String token = "token";
        public static final String suid = "suid";
        public static final String IM_ACCOUNT = "IMAccount";
        public static final String imChatType = "isIMChat";
        public static final String chairman = "chairman";
        public static final String mic = "mic";
        public static final String camera = "camera";
        public static final String videoOn = "videoOn";
        public static final String audioOn = "audioOn";

    }

    /**
     * Most values carry an "m_" prefix, but data, Code, OP, getServerInfo, the home_ and invite_
     * keys, getHistory, joinMeeting, startMeeting, im_unread_num and enterLivingList do not. A
     * receiver therefore has to match the exact strings and cannot just strip a prefix.
     */
    public static class MethodParam {
        public static final String getAppName = "m_getAppName";
        public static final String getCurrentVersion = "m_getCurrentVersion";

        public static final String ON_BACK = "m_onBack";// 返回参数
        public static final String outLogin = "m_outLogin";// 设置中心首页调用退出登录参数
        public static final String checkVersion = "m_checkVersion";// 设置参数
        public static final String netWork = "m_netWork";// 有网无网
        public static final String telephone = "m_telephone";// 热线电话
        public static final String getJoinMeetingMic = "m_getMicSet";//加入会议的时候选择麦克风
        public static final String getJoinMeetingCamera = "m_getCameraSet";//加入会议的时候选择相机
        public static final String data = "data";
        public static final String Code = "code";
        public static final String haveRecord = "m_haveRecord_op";//查看是否有录像
        public static final String OP = "op";
        public static final String getServerInfo = "getServerInfo";
        public static final String serverAddrSetting = "m_ServerAddrSetting";
        public static final String selectConfLiveList = "m_selectConfLiveList";
        public static final String Login = "m_login";
        public static final String setParticipantOrderMeet = "m_setParticipantOrderMeet";
        public static final String getParticipantOrderMeet = "m_getParticipantOrderMeet";
        public static final String clearHistoryList = "m_clearHistoryList";
        public static final String deleteHistoryMeet = "m_deleteHistoryMeet";
        public static final String versionUpdate = "m_versionUpdate";
        public static final String huijianControl = "m_huijianControl";
        /**
         * imChatOP and m_imchat both hold "m_imchat", so a receiver comparing strings cannot tell
         * which of the two a sender used.
         */
        public static final String imChatOP = "m_imchat";
        public static final String home_create_meet = "home_create_meet";//创建会议
        public static final String home_chat = "home_chat";//通知会议首页聊天
        public static final String home_contacts = "home_contacts";//通知会议首页联系人
        public static final String getHistory = "getHistory";
        public static final String setUI = "m_setUI";// 更改状态栏字体颜色
        public static final String updateMeetInfo = "m_updateMeetInfo";// 新建会议完成，更新会议内部信息
        public static final String joinMeeting = "joinMeeting";// 加入会议，刷新界面信息
        public static final String startMeeting = "startMeeting";// 开始会议，刷新界面信息
        public static final String startAudioMeeting = "m_startAudioMeeting";// 直接进入界面,待结束通话界面实现
        public static final String joinMeetingMic = "m_onSetMic";// 麦克风
        public static final String joinMeetingCamera = "m_onSetCamera";// 相机
        public static final String getMeetChairName = "m_getMeetChairName";// 主持人

        public static final String im_unread_num = "im_unread_num";// 刷新聊天未读消息数
        public static final String updateUserInfo = "m_updateUser";// 登录新，更新用户信息
        public static final String invite_contacts = "invite_contacts";// 直接从首页进入邀请界面，选择联系人参数
        public static final String invite_terminal = "invite_terminal";// 直接从首页进入邀请界面，选择会议终端参数
        public static final String sendSMS = "m_sendSMS";// 发送短信
        public static final String sendEmail = "m_sendEmail";// 发送邮件参数
        public static final String enterLivingList = "enter_living_list";// 判断是否启动后是否从点击通知点击进入并且在集会直播列表界面
        public static final String updateExclusiveConfId = "m_updateExclusiveConfId";// 更新中心api密码
        public static final String m_imchat = "m_imchat";// 启动聊天


        public static final String loginUI = "m_loginUI";// 弹出对话框取值

    }

    /**
     * 邀请方式及邀请参数
     */
    public static class Invite {
        /**
         * The six codes run from 0 to 5 with no gaps. doSkipInvite tells EMAIL_INVITE, SMS_INVITE
         * and MEETSYS_INVITE apart with ==, so each value must stay unique.
         */
        public static final int INVITE = 0; // 邀请主对话框
        public static final int SMS_INVITE = 1; // 短信邀请
        public static final int EMAIL_INVITE = 2; // 邮件邀请
        public static final int COPY_ADDRESS = 3; // 复制地址
        public static final int MEETSYS_INVITE = 4; // 会议终端邀请
        public static final int IM_INVITE = 5; // IM邀请

        /**
         * These extra keys are lower-case strings, except INVITE_IM_SELECTED_USERS and
         * INVITE_ISADDUSER, which use camel-case values.
         */
        public static final String INVITE_TYPE = "invite_type";
        public static final String INVITE_TERMID = "invite_termid";
        public static final String INVITE_CONFID = "invite_confid";
        public static final String INVITE_CONPWD = "invite_conpwd";
        public static final String INVITE_TERMNAME = "invite_termname";
        public static final String INVITE_IM_SELECTED_USERS = "imSelectedIds";
        public static final String INVITE_ISADDUSER = "imIsAddUser";
    }


    /**
     *        选择格式 选中标示
     */
    public static class format {
        /**
         * The format codes are 0 to 7, one per input kind, and each is distinct, so a single int
         * can say which format was chosen.
         */
        public final static int phone = 0;
        public final static int email = 1;
        public final static int v_code = 2;
        public final static int e_code = 3;
        public final static int name = 4;
        public final static int ad_domain = 5;
        public final static int room = 6;
        public final static int confid = 7;

    }

    /**
     *        电话邀请
     */
    public static class PhoneInvite {
        /**
         * Each name ends in its own value (call_type_1 is 1), so a name must change whenever its
         * value changes.
         */
        public final static int  call_type_0= 0;//	单方通话
        public final static int  call_type_1= 1;//	多方通话
        public final static int  call_type_2= 2;//点击呼叫会议

        /**
         * The terminal codes are declared out of numeric order (4, 0, 1, 5, 2), and 3 is not
         * assigned here.
         */
        public final static int  terminal_type_4= 4;//平台会议
        public final static int  terminal_type_0= 0;//海信
        public final static int  terminal_type_1= 1;//极光
        public final static int  terminal_type_5= 5;//公有云第三方对接
        public final static int  terminal_type_2= 2;//私有云第三方对接

/*com_agree*/
        public final static String  com_agree_1= "1";//	是
        /**
         * The com_agree values are Strings, not ints, so they must be compared with equals against
         * string data.
         */
        public final static String  com_agree_2= "2";//是
        public final static String  com_agree_3= "3";//不是

    }


    /**
     *   操作类型：注册、密码找回
     */
    public enum eOperationType {
        /**
         * Only two operations are defined. Their values travel under the operationType key
         * declared below.
         */
        eOperationType_register,
        eOperationType_pwd_back
    }

    /**
     *   tab切换时的类型：手机号注册、邮箱注册、手机号密码找回、邮箱密码找回、设置密码、修改密码
     */
    public enum eTabValueType {
        /**
         * Six tab states in the same order as the comment above. Values of this type travel under
         * operationTabType.
         */
        eTabValueType_phone_register,
        eTabValueType_email_register,
        eTabValueType_phone_pwd,
        eTabValueType_email_pwd,
        eTabValueType_set_pwd,
        eTabValueType_change_pwd,
    }


    /**
     * The key string is "eOperationTabType", which differs from the field name operationTabType.
     */
    public static final String operationTabType = "eOperationTabType";//用eTabValueType类型
    public static final String operationType = "eOperationType";//用eOperationType类型：注册、密码找回


    /**
     *        字典参数
     */
    public static class Dictionary {
        public static final String type = "";//=种类    type=conf_type&type=confRepeat
        /**
         * A single dictionary type name, used for the recurring-meeting period.
         */
        public static final String confRepeatType = "confRepeat";//	循环会议周期
        /**
         * One string with two comma-separated names, for video and audio protocols, rather than
         * two separate constants.
         */
        public static final String vaprotocol = "videoProtocol,audioProtocol";//协议
    }
}
