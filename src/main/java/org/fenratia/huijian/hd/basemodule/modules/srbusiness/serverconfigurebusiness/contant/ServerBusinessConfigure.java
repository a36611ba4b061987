/*
 * Holds the string keys, request paths, timeouts and numeric codes of the server-configuration
 * code, grouped into nested classes by use: preference keys in SPData, in-flight request flags in
 * Load, durations in TimeOut, request paths and response codes in Certcode, error codes in Code,
 * and two keys in SIGNData. Most members are compile-time constants, but isSetServer, the Load
 * fields and Certcode.HTTP_SUCCESS_CODE are non-final statics, so they act as process-wide state
 * that any code can change.
 */
package org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.contant;

public class ServerBusinessConfigure {

    /**
     * The two client-model values are lowercase words; String.equals is case-sensitive, so a
     * configured model must match them exactly.
     */
    public static final String SR_CLIENT_MODEL_ALL = "all";
    public static final String SR_CLIENT_MODEL_VIDEO = "video";
    /**
     * Several keys here have exactly the same text as SPData members (networkPassword, secretKey,
     * appId, isLockConference, isRecord, isOnlive, isStreamInfo, isChat, hasLicenceAuthorize), so
     * either constant yields the same key string.
     */
    public static final String networkPassword = "networkPassword";
    public static final String secretKey = "secretKey";
    public static final String appId = "appId";
    public static final String reconnectNum = "reconnectNum";
    public static final String reconnectTime = "reconnectTime";
    public static final String isShowRootUI = "isShowRootUI";
    public static final String isHideEditName = "isHideEditName";
    public static final String isDeveloperOptions = "isDeveloperOptions";
    public static final String isDebug = "isDebug";
    public static final String isLogFile = "isLogFile";
    public static final String isNativeFile = "isNativeFile";
    public static final String isSDKFile = "isSDKFile";
    public static final String isLockConference = "isLockConference";
    public static final String isRecord = "isRecord";
    public static final String isOnlive = "isOnlive";
    public static final String isStreamInfo = "isStreamInfo";
    public static final String hasLicenceAuthorize = "hasLicenceAuthorize";
    public static final String isChat = "isChat";
    public static final String changeLayoutTime = "changeLayoutTime";
    public static final String isBlankScreen = "isBlankScreen";
    public static final String isTestChangeLayout = "isTestChangeLayout";
    public static final String isCheckBack = "isCheckBack";
    public static final String AUDIO_MODEL = "AUDIO_MODEL";
    public static final String isAudioMeet = "isAudioMeet";
    public static final String isShowDeptName = "isShowDeptName";
    public static final String isHideLocalVideo = "isHideLocalVideo";
    public static final String VERSION_UPDATE = "VERSION_UPDATE";
    public static final String VERSION_END = "VERSION_END";
    public static final String ScreenLabelRemoveAllTimer = "ScreenLabelRemoveAllTimer";
    public static final String shareTimeInterval = "shareTimeInterval";
    public static final String isVpnModule = "isVpnModule";
    public static final String isOpenImChat = "isOpenImChat";
    public static final String isSupportIM = "isSupportIM";
    public static final String isJoinOrLeaveMeetingMsg = "isJoinOrLeaveMeetingMsg";
    public static final String forceChangePushServer = "forceChangePushServer";
    public static final String setVideoLayoutNum = "setVideoLayoutNum";
    public static final String isGalleryPort = "isGalleryPort";
    public static final String canSetMaxLayout_3C = "canSetMaxLayout_3C";
    public static final String canSetMaxLayout_3288 = "canSetMaxLayout_3288";
    public static final String HOT_FIX = "HOT_FIX";
    /**
     * The field name differs from its value: wSPort holds "WS_PORT", which is not the same string
     * as SPData.WsPort ("WsPort"), so the two are not interchangeable.
     */
    public static final String wSPort = "WS_PORT";
    public static final String LOG_LEVE = "LOG_LEVE";
    /**
     * Not final: it starts false and can be set by any code, so it holds shared state rather than
     * a constant.
     */
    public static boolean isSetServer = false;

    /**
     * APP_ID equals the outer appId, and SECRET_KEY equals the outer secretKey, despite their
     * different field names.
     */
    public static class SPData {
        //配置文件APPID
        public static final String APP_ID = "appId";
        public static final String i18n = "i18n";
        public static final String RESFUL_VERSION = "restfulVersion";
        public static final String COMPANY_ID = "companyID";
        /**
         * A separate key from COMPANY_ID, so a value stored under one is not found under the
         * other.
         */
        public static final String COMPANY_ID_TV = "tvProxyCompanyID";
        public static final String isLockConference = "isLockConference";
        public static final String isRecord = "isRecord";
        public static final String isOnlive = "isOnlive";
        public static final String isStreamInfo = "isStreamInfo";
        public static final String isChat = "isChat";
        public static final String networkPassword = "networkPassword";
        public static final String PREFERENCE_NAME = "share_preferences_TV_data";
        public static final String SPDATA = "sharedPreferences";
        public static final String IM_DOMAIN = "im_domain";
        public static final String IM_TERRMID = "im_termid";
        public static final String DO_MAIN = "do_main";
        public static final String DO_MAIN_LAST = "do_main_last";
        public static final String LOCAL_DO_MAIN = "local_do_main";
        public static final String CTRL_DO_MAIN = "ctrl_do_main";
        public static final String PROXY_DO_MAIN = "proxy_do_main";
        public static final String HAS_LICENCE_AUTHORIZE = "hasLicenceAuthorize";
        public static final String WsType_Preferences = "WsType";
        public static final String CORPORATIONCODE = "corporationCode";
        public static final String type = "type";
        public static final String token = "token";
        public static final String SECRET_KEY = "secretKey";
        public static final String WsPort = "WsPort";

        public static final String watermark_isenable = "watermark_isenable";
        public static final String watermark_columns = "watermark_columns";
        public static final String watermark_custom = "watermark_custom";

    }


    /**
     * Every flag starts false and is a plain non-final static, so all callers read and write the
     * same values.
     */
    public static class Load {
        // 记录某个模块版本信息是否正在加载,防止重复请求
        public static boolean isLoadingWartermarkConfig = false;
        public static boolean isLoadingCompanyConfig = false;
        public static boolean isLoadingDictionaryParam = false;
        public static boolean isLoadingGetVersionConfig = false;

        /**
         * One comma-separated string naming five dictionary types; splitting on commas yields
         * audioProtocol, videoProtocol, confRepeat, confTimes and confAsr. Being non-final, it can
         * be reassigned.
         */
        public static String dictionaryType = "audioProtocol,videoProtocol,confRepeat,confTimes,confAsr";
    }

    public static class TimeOut {
        /**
         * 10 * 1000L evaluates to 10000 and FIVE_TIMEOUT to 5000; the L suffix makes the
         * arithmetic long.
         */
        public static final long DEFAULT_TIMEOUT = 10 * 1000L;
        public static final long FIVE_TIMEOUT = 5 * 1000L;
    }

    /**
     * The paths are relative and each starts with a slash, and HTTP_SUCCESS_CODE is the String
     * "200", not an int, so a response code must be compared as text.
     */
    public static class Certcode {
        public final static String URL = "/user/checkCertcode";
        // 校验接口返回码
        public static String HTTP_SUCCESS_CODE = "200";
        public final static String url_get_watermark = "/watermark/getWatermark";
        public final static String url_dictionary_get = "/dictionary/get";
        public final static String url_company_config = "/company/config";
        /**
         * In hex, 0x66 is 102 and 0x64 is 100.
         */
        public final static int RESTFUL_EXCEPTION = 0x66;
        public final static int errorCode = 0x64;
        public final static int eHttp = 2;
    }

    /**
     * Declaration order is not numeric order: url_null (23381321) sits between http_error
     * (23381320) and url_request_failure (23381325), and the highest value, properties_null
     * (23381331), comes first.
     */
    public static class Code {
        public static final int properties_null = 23381331;//propertie是空
        public final static int exception = 23381328;
        public static final int appId_null = 23381327; // appId是空
        public final static int http_error = 23381320;
        public final static int url_null = 23381321;
        public static final int ip_format_error = 23381317; // IP地址格式错误
        public static final int domain_null = 23381315; // domain是空
        public final static int url_request_failure = 23381325;
    }

    public static class SIGNData {

        /**
         * Both keys carry an sr_ prefix, which sets them apart from the unprefixed keys above.
         */
        public static final String domain = "sr_domain";
        public static final String again = "sr_again";

    }

}
