/*
 * Holds constants for the login module, grouped in nested classes: screen ids, error and status
 * numbers, relative server paths, user-facing messages, license activation codes and their texts,
 * device and encryption types, request parameter names, preference keys, link scheme actions and
 * conference join types. Nothing here computes; callers compare against or look up with these
 * values, so changing a value changes what is stored, sent or matched, and where several constants
 * share one value, code that tells cases apart by value cannot separate them.
 */
package org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.contant;

public class SRLoginBusinessConfigure {
    /**
     * Screen ids run from -1 to 2, with WELCOME_AT the only negative one.
     */
    public static class UI {
        public static final int WELCOME_AT = -1;
        public static final int LOGIN_AT = 0;
        public static final int MAIN_AT = 1;
        public static final int MEET_AT = 2;
    }

    /**
     * Codes 0 to 5 are consecutive and s_Register_Fail stands apart at 100; eUpdateUserSuccess
     * reports a success through this error group.
     */
    public static class Error {
        public static final int eParameter = 0;
        public static final int eLogin = 1;
        public static final int eHttp = 2;
        public static final int eImLoginError = 3;
        public static final int eUpdateUserError = 4;
        public static final int eUpdateUserSuccess = 5;
        public static final int s_Register_Fail = 100;
    }

    /**
     * Values overlap across meanings: s_no_Login and default_login are both 0, s_Login_load and
     * ad_login both 1, so one switch cannot use both of a pair as case labels and a stored 1
     * cannot say which was meant.
     */
    public static class Login {
        public static final int s_no_Login = 0;
        public static final int s_Login_load = 1;
        public static final int ad_login = 1;
        public static final int default_login = 0;
        public static final int hj_Login_success = 2;
        public static final int hj_Login_fail = 3;
        public static final int zhongyou_login = 4;
    }

    /**
     * Paths start with a slash and carry no host, so each must be joined to a base address before
     * a request is made.
     */
    public static class PaasHttpURL {
        public static final String url_user_register = "/user/register";
        public static final String url_user_login = "/user/login";
        public static final String url_user_update = "/user/update";
        public static final String url_smsCode_get = "/user/sendSmsCode";
        public static final String url_user_resetpwd = "/user/resetpwd";
        public static final String url_user_conference_update = "/conference/update";
        public static final String url_terminal_register = "/terminal/register";
        public static final String url_message_send = "/message/send";
        public static final String url_terminal_license_authorize = "/terlicense/api/active";
    }

    public static class HttpCode {
        /**
         * A String, unlike the int success code in the chat module's configure class, so compare
         * it with equals against the response's code text; it is also not final and can be
         * reassigned.
         */
        public static String HTTP_SUCCESS_CODE = "200";
        /**
         * 100 to 103 mark parameter, failed, exception and call-exception outcomes as ints, apart
         * from the String success code.
         */
        public static final int PARAM_ERROR = 100;
        public static final int RESTFUL_FAILED = 101;
        public static final int RESTFUL_EXCEPTION = 102;
        public static final int RESTFUL_EXCEPTION_CALL = 103;
    }

    /**
     * Messages shown to the user in Chinese, one per failure kind; they are plain text and carry
     * no codes.
     */
    public static class HttpError {
        public static final String http_parm_error = "参数错误";
        public static final String http_server_error = "连接服务器失败";
        public static final String http_no_login_error = "账号不存在";
        public static final String http_login_error = "登录失败";
        public static final String http_no_register_error = "注册账号非法";
        public static final String http_register_error = "注册失败";
        public static final String http_invite_error = "邀请失败";
        public static final String http_no_meet_error = "会议不存在";
        public static final String http_meet_error = "入会失败";
        public static final String http_resetpwd_error = "修改密码失败";
        public static final String http_modify_error = "修改失败";
        public static final String http_get_meetinglist_error = "获取会议列表失败";
        public static final String http_get_Livinglist_error = "获取直播列表失败";
        public static final String http_server_field_error = "服务器字段错误";
        public static final String http_code_error = "获取验证码失败";
    }

    /**
     * Each message here has a code in HttpLicenseAuthorizeErrorCode with the same name plus _CODE,
     * so a response code maps to its text by that pairing.
     */
    public static class HttpLicenseAuthorizeError {

        public static final String HTTP_LICENSE_NO_FACTORY_NUMBER_ERROR = "厂商编码为空";
        public static final String HTTP_LICENSE_DEVICE_TYPE_ERROR = "设备类型为空";
        public static final String HTTP_LICENSE_CPU_SERIAL_ERROR = "CPU序列号为空";
        public static final String HTTP_LICENSE_DISK_SERIAL_ERROR = "硬盘序列号为空";
        public static final String HTTP_LICENSE_DEVICE_UUID_ERROR = "设备UUID为空";
        public static final String HTTP_LICENSE_SIGN_ERROR = "参数sign为空";
        public static final String HTTP_LICENSE_FACTORY_NUMBER_ERROR = "厂商编码不存在";
        public static final String HTTP_LICENSE_NO_DEVICE_TYPE = "厂商设备类型不存在";
        public static final String HTTP_LICENSE_NO_ACTIVE_POINT_ERROR = "厂商无剩余点数激活";
        public static final String HTTP_LICENSE_INVALID_ERROR = "请求无效";
        public static final String HTTP_LICENSE_AUTHORIZATION_EXPIRES = "授权时间未到";
        public static final String HTTP_LICENSE_AUTHORIZATION_TIME_EXPIRES = "授权时间已过期";
        public static final String HTTP_LICENSE_AUTHORIZATION_EXPIRES_DEVICE_NOT_EXISTS = "延期设备不存在";
        public static final String HTTP_LICENSE_SERVER_ERROR = "服务器错误";

    }
    public static class HttpLicenseAuthorizeErrorCode {
        /**
         * HTTP_LICENSE_SUCCESS is the 200 status, while SUCCESS and FAILED are a separate 1/0
         * flag, so the two must not be compared with each other.
         */
        public static final int HTTP_LICENSE_SUCCESS = 200;
        public static final int SUCCESS = 1;
        public static final int FAILED = 0;
        /**
         * Failure codes run 610 to 621 in declaration order, except that the time-expired code is
         * 625, listed between 620 and 621, and the server error is 303, outside the range.
         */
        public static final int HTTP_LICENSE_NO_FACTORY_NUMBER_ERROR_CODE = 610;
//        设备类型为空
        public static final int HTTP_LICENSE_DEVICE_TYPE_ERROR_CODE = 611;
        //        CPU序列号为空
        public static final int HTTP_LICENSE_CPU_SERIAL_ERROR_CODE = 612;
        //        硬盘序列号为空
        public static final int HTTP_LICENSE_DISK_SERIAL_ERROR_CODE = 613;
        //        设备UUID为空
        public static final int HTTP_LICENSE_DEVICE_UUID_ERROR_CODE = 614;
        //        参数sign为空
        public static final int HTTP_LICENSE_SIGN_ERROR_CODE = 615;
        //        厂商编码不存在
        public static final int HTTP_LICENSE_FACTORY_NUMBER_ERROR_CODE = 616;
        //        厂商设备类型不存在
        public static final int HTTP_LICENSE_NO_DEVICE_TYPE_CODE = 617;
        //        厂商无剩余点数激活
        public static final int HTTP_LICENSE_NO_ACTIVE_POINT_ERROR_CODE = 618;
        //        请求无效
        public static final int HTTP_LICENSE_INVALID_ERROR_CODE = 619;
        //        授权时间未到
        public static final int HTTP_LICENSE_AUTHORIZATION_EXPIRES_CODE = 620;
        //        授权时间已过期
        public static final int HTTP_LICENSE_AUTHORIZATION_TIME_EXPIRES_CODE = 625;
        //        延期设备不存在
        public static final int HTTP_LICENSE_AUTHORIZATION_EXPIRES_DEVICE_NOT_EXISTS_CODE = 621;
        //        服务器错误
        public static final int HTTP_LICENSE_SERVER_ERROR_CODE = 303;

    }
    /**
     * Device platform numbers 1 to 3; there is no zero value, so 0 matches none.
     */
    public static class LicenseSystemType {
        public static final int LICENSE_DEVICE_ANDROID = 1;
        public static final int LICENSE_DEVICE_UBUNTU = 2;
        public static final int LICENSE_DEVICE_KYLIN = 3;
    }
    public static class LicenseAuthorizePrivateKey{
        public static final String LICENSE_KEY_FACTORY_INFO = "LICENSE_KEY_FACTORY_INFO_PLACEHOLDER";
        public static final String LICENSE_KEY_LOCAL_FILE= "LICENSE_KEY_LOCAL_FILE_PLACEHOLDER";
        public static final String LICENSE_KEY_RESTFUL_INFO = "LICENSE_KEY_RESTFUL_INFO_PLACEHOLDER";
    }
    public static class VSafeConfigure{

        /**
         * The parameter key is the same text as SPData.data.
         */
        public static final String REQUEST_KEY_V_SAFE="data";
        public static final String ENCRYPTION_TYPE_V_SAFE="Signature-Alg";//参数加密类型key(请求头)0:无加密
        /**
         * Both type values are strings, so compare them with equals; TYPE_V_SAFE differs from the
         * none value only as 1 versus 0.
         */
        public static final String TYPE_V_SAFE="1";
        public static final String TYPE_ENCRYPT_ALG_NONE="0";

    }


    /**
     * Parameter names sent to the server; the text can differ from the Java name, as MeetingNumber
     * becomes meetingnumber and NickName nickname, so the value, not the name, is what the server
     * sees.
     */
    public static class Param {
        public static final String companyID = "companyID";
        public static final String MeetingNumber = "meetingnumber";
        public static final String uid = "uid";
        public static final String NickName = "nickname";
        public static final String token = "token";
        public static final String appid = "appid";
        public static final String pwd = "pwd";
        public static final String Domain = "domain";
        public static final String ID = "id";
        public static final String secretKey = "secretKey";
        public static final String T = "t";
    }

    /**
     * Every key carries an sr_ prefix, so none equals an SPData key of the same base name such as
     * uid or token.
     */
    public static class SIGNData {
        public static final String meetingnumber = "sr_meetingnumber";
        public static final String uid = "sr_uid";
        public static final String account = "sr_account";
        public static final String email = "sr_email";
        public static final String phone = "sr_phone";
        public static final String nickname = "sr_nickname";
        public static final String token = "sr_token";
        public static final String appid = "sr_appid";
        public static final String pwd = "sr_pwd";
        public static final String exclusiveConfId = "sr_exclusiveConfId";
        public static final String exclusiveConfName = "sr_exclusiveConfName";
        public static final String duty = "sr_duty";
        public static final String department = "sr_department";
        public static final String secretKey = "sr_secretKey";
        public static final String type = "sr_type";
        public static final String again = "sr_again";

    }

    public static final String outLogin="outLogin"; //快捷会议邀请

    /**
     * 用户登陆agent类型
     */
    public static final int HUIJIAN = 1; // 慧见
    /**
     * Agent types are 1, 2 and 6, not consecutive, so a range check cannot stand in for naming
     * each one.
     */
    public static final int IM = 2; // im
    public static final int ANDROID_TV = 6;

    /**
     * Two preference keys and two mode flags; LOGIN and REGISTER are 0 and 1 and are not tied to
     * the Login codes above with the same numbers.
     */
    public static class Finger {
        public static final String LAST_PROCESSID = "lase_processID";
        public static final String OPEN_FINGER_LOGIN_STATE = "open_finger_login_state";
        public static final int LOGIN = 0; // 登录
        public static final int REGISTER = 1; // 注册
    }

    /**
     * Preference keys for saved VPN settings; each value is the lower-case form of its name.
     */
    public static class VPN {
        public static final String VPN_LOGIN_STATUS = "vpn_login_status";
        public static final String VPN_USER = "vpn_user";
        public static final String VPN_PWD = "vpn_pwd";
        public static final String VPN_IP = "vpn_ip";
        public static final String VPN_PORT = "vpn_port";
    }

    /**
     * SRIMDATA has the same file name as the chat module's SRIMDATA, so both modules read and
     * write one preferences file when they open it by this name.
     */
    public static class SPData {
        public static final String SRIMDATA = "sharedPreferences";
        public static final String COMPANY_ID = "companyID";
        public static final String LOGIN_COMPANYID = "Login_success_companyID";
        /**
         * account and ACCOUNT share one key, as do EMAIL and email, phone and PHONE, COMPANY_ID
         * and companyID, confId and CONFID, thirdConfId and THIRDCONFID, so either name reaches
         * the same entry.
         */
        public static final String account = "account";
        public static final String ACCOUNT = "account";
        /**
         * login_account is a separate entry from account, so writing one leaves the other
         * unchanged.
         */
        public static final String LOGIN_ACCOUNT = "login_account";
        public static final String PWD = "PWD";
        public static final String EMAIL = "email";
        public static final String deptName = "deptName";
        public static final String duty = "duty";
        public static final String email = "email";
        public static final String NICKNAME = "nickname";
        public static final String phone = "phone";
        public static final String PHONE = "phone";
        /**
         * DO_MAIN, LOCAL_DO_MAIN and PROXY_DO_MAIN are three separate keys.
         */
        public static final String DO_MAIN = "do_main";
        public static final String LOCAL_DO_MAIN = "local_do_main";
        public static final String HJ_LOGIN_STATE = "hj_login_state";
        public static final String LOGIN_CHECK = "login_check";
        public static final String INVITE_URL = "invite_url";
        public static final String CORPORATIONCODE = "corporationCode";
        public static final String UID = "uid";
        public static final String SUID = "suid";
        /**
         * The token key is the same text as Param.token, while SIGNData.token adds the sr_ prefix.
         */
        public static final String TOKEN = "token";
        //入会角色
        public static final String ForPresidium = "ForPresidium";
        public static final String display = "display";
        public static final String videoSize = "videoSize";
        public static final String micAutoEnable = "micAutoEnable";
        public static final String CONFCATEGORY = "confCategory";
        public static final String recordTip = "recordTip";
        //密码默认方式
        public static final String defaults = "default";
        public static final String useEdgeServer = "useEdgeServer";
        public static final String meetingPrefix = "meetingPrefix";
        public static final String showMeetingPrefix = "showMeetingPrefix";
        public static final String isShowTranscription = "isShowTranscription";
        public static final String isShowSubtitle = "isShowSubtitle";
        public static final String isShowWatermark = "isShowWatermark";
        //首选参会设备
        public static final String beforeMeetingSettings = "beforeMeetingSettings";
        public static final String contactsSettings = "contactsSettings";
        //信息更新
        public static final String loginType = "loginType";
        public static final String maxAudientNum = "maxAudientNum";
        public static final String autoRec = "autoRec";
        public static final String permanentEnable = "permanentEnable";
        public static final String maxTerm = "maxTerm";
        public static final String confPwd = "confPwd";
        //内部认证绑定成功后的企业号companyID
        public static final String companyID = "companyID";
        public static final String errorCode = "errorCode";
        //AD域名
        public static final String adDomain = "adDomain";
        //DATA
        public static final String data = "data";
        //AD账号
        public static final String LOGIN_AD_ACCOUNT = "login_ad_account";
        public static final String appId = "appId";
        public static final String PASS_URL_ROOT = "pass_url_root";
        public static final String PROXY_DO_MAIN = "proxy_do_main";
        public static final String code = "code";
        //云会议管理
        public static final String stServer = "stServer";
        public static final String confRate = "confRate";
        public static final String confAsr = "confAsr";
        public static final String i18n = "i18n";
        public static final String sendMsg = "sendMsg";
        public static final String isAgreement = "isAgreement";
        public static final String inMeetingSettings = "inMeetingSettings";
        public static final String startExclusiveSettings = "startExclusiveSettings";
        //  会议水印
        public static final String watermarkEnable = "watermarkEnable";
        // 用户type
        public static final String TH_TYPE = "th_type";
        public static final String USER_TYPE = "userType";
        public static final String type = "type";
        public static final String confInviteTemplate = "confInviteTemplate";
        // 加密算法
        public static final String encyptAlg = "encyptAlg";
        public static final String camaraAutoEnable = "camaraAutoEnable";
        //单点登录
        public static final String secretKey = "secretKey";
        public static final String participates = "participates";
        //创建会议
        public static final String createMeeting = "createMeeting";
        public static final String rooms = "rooms";
        public static final String startMeeting = "startMeeting";
        public static final String joinMeeting = "joinMeeting";

        //退会结束会议前端显示 Ture 显示，false不显示
        public static final String confDetailDisplayEnable = "confDetailDisplayEnable";
        //信令硬件加密
        public static final String security = "security";
        public static final String hasEdgeGroup="hasEdgeGroup";
        public static final String startType = "startType";
        //UUID
        public static final String UUID = "init_uuid_value";
        //hjid
        public static final String confId = "confId";
        public static final String thirdConfId = "thirdConfId";
        public static final String THIRDCONFID = "thirdConfId";
        public static final String CONFID = "confId";
        //跳入会议
        public static final String CONFNAME = "confName";
        public static final String EXCLUSIVECONF = "exclusiveConf";
        public static final String EXCLUSIVECONF_NAME = "exclusiveConfName";
        public static final String VERSION_CODE = "version_code";
        //会议的type
        public static final String confType = "confType";
    }

    public static class Scheme {
        public static final String START = "start";
        /**
         * start_app and START_APP differ only in case, and String.equals is case-sensitive, so
         * they are distinct values that match different inputs.
         */
        public static final String start_app = "startapp";
        public static final String START_APP = "startApp";
        public static final String END = "end";
        public static final String JOIN = "join";
        public static final String JM = "jm";
    }

    /**
     * Type numbers are not consecutive: 0, 2 to 4, then 10 to 17, with no 1 and no 5 to 9.
     */
    public static class JoinType {
        public static final int NO_TYPE = 0;//未登陆时的会议操作
        public static final int JOIN_CONF = 2;//加入会议  ，登陆状态临时更改不需要展示
        public static final int START_CONF = 3;//开始会议  系统会议
        public static final int START_AUDIO_CONF = 4;//开始语音会议
        public static final int JOIN_CONF_ACAS = 15;//加入会议 外部会议
        public static final int JOIN_CONF_GCAS = 16;//加入会议 组织会议
        /**
         * Both single sign-on types share the value 17, so they cannot both be case labels in one
         * switch.
         */
        public static final int SING_START_TYPE = 17;//单点开始会议
        public static final int SING_JOIN_TYPE = 17;//单点会议不区分直接加入
        //    天河议程操作
        public static final int TH_START_TYPE = 10;//开始天河会议
        public static final int TH_JOIN_TYPE = 11;// 加入天河会议
        public static final int TH_END_TYPE = 12;//结束天河会议
        public static final int TH_JM_TYPE = 13;//扫码入会
        /**
         * TH_INVITE_TYPE is 14, the last TH value before JOIN_CONF_ACAS at 15.
         */
        public static final int TH_INVITE_TYPE = 14;
    }
}
