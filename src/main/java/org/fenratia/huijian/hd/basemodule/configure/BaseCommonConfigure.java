/*
 * Collects the string keys under which the app stores and reads its settings: top-level keys for
 * licence, debug, logging and setting switches, and, in SPData, preference names plus keys for
 * login, domain, token and meeting data. Several keys share names with BaseAppConfigure fields:
 * LOG_LEVE, isTestChangeLayout, setVideoLayoutNum and isDebug.
 */
package org.fenratia.huijian.hd.basemodule.configure;

/**
 * App保存信息和字段
 */
public class BaseCommonConfigure {
    public static final String LOG_LEVE = "LOG_LEVE";
    public static final String appId = "appId";
    public static final String secretKey = "secretKey";
    /**
     * The surrounding keys hold their own names as values, but serverId holds a literal value
     * rather than a key name.
     */
    public static final String serverId = "123456";
    public static final String hasLicenceAuthorize = "hasLicenceAuthorize";//是否授权
    public static final String isTestChangeLayout = "isTestChangeLayout";
    public static final String setVideoLayoutNum = "setVideoLayoutNum";
    public static final String isDebug = "isDebug";//debug是否开启

    //setting
    public static final String isCheckBack = "isCheckBack";
    public static final String isChat = "isChat";
    public static final String isOnlive = "isOnlive";
    public static final String isStreamInfo = "isStreamInfo";
    public static final String isRecord = "isRecord";
    public static final String isLogFile = "isLogFile";
    public static final String isSDKFile = "isSDKFile";
    public static final String isShowRootUI = "isShowRootUI";
    public static final String isAudioMeet = "isAudioMeet";
    public static final String isGalleryPort = "isGalleryPort";//是否为gallery picker模式返回值

    //更新
    public static final String VERSION_UPDATE = "VERSION_UPDATE";


    public static class SPData {
        public static final String SPDATA = "sharedPreferences";
        public static final String PREFERENCE_NAME = "share_preferences_TV_data";
        /**
         * The hot-fix entries in BaseAppConfigure.clientType carry a note that this
         * corporationCode key must be cleared.
         */
        public static final String CORPORATIONCODE = "corporationCode";

        //login
        public static final String DO_MAIN = "do_main";//域名
        public static final String DO_MAIN_LAST = "do_main_last";//域名(上次使用的)初始登陆时使用
        public static final String LOCAL_DO_MAIN = "local_do_main";
        public static final String PROXY_DO_MAIN = "proxy_do_main";
        public static final String LOGIN_COMPANY_ID = "Login_success_companyID";//保存最后一次登陆的用户企业ID
        public static final String IM_DOMAIN = "im_domain";//域名包括端口
        public static final String IM_TERRMID = "im_termid";//唯一标识
        public static final String SUID = "suid";
        /**
         * The value is init_uuid_value, not uuid, so the field name does not match the stored key.
         */
        public static final String UUID = "init_uuid_value";
        public static final String TOKEN = "token";
        /**
         * APP_ID and SECRET_KEY hold the same strings as the top-level appId and secretKey, so
         * both pairs address the same entry. Renaming one without the other would split them
         * apart.
         */
        public static final String APP_ID = "appId";
        public static final String SECRET_KEY = "secretKey";
        public static final String RESFUL_VERSION = "restfulVersion";
        public static final String NICKNAME = "meetNickname";
        public static final String COMPANY_ID = "companyID";
        public static final String recordTip = "recordTip";
        public static final String isShowWatermark = "isShowWatermark";
        public static final String isShowSubtitle = "isShowSubtitle";
        public static final String security = "security";

        public static final String INVITE_URL = "invite_url";

        public static final String ForPresidium = "ForPresidium";//是否为观众
        public static final String joinMeeting = "joinMeeting";//是否为加入会议
        public static final String startMeeting = "startMeeting";//是否为发起会议
        public static final String createMeeting = "createMeeting";//是否预约或者立即会议
        public static final String startExclusiveSetting = "startExclusiveSetting";
        public static final String confId = "confId";
    }
}
