/*
 * Holds string and int constants for a registration and password module, grouped into nested
 * holder classes. The groups are storage or parameter key names, HTTP result codes and failure
 * messages, relative server paths, password-rule indices and error codes, and broad error
 * categories. None of these classes has behaviour; each member is a static field that other code
 * reads.
 */
package org.fenratia.huijian.hd.basemodule.modules.srbusiness.srregisterbusiness.contant;

public class SRRegisterBusinessConfigure {
    /**
     * SRIMDATA names a store, while every other field here is a key whose string value equals the
     * field name.
     */
    public static class SPData {
        public static final String SRIMDATA = "sharedPreferences";
        public static final String pwd="pwd";
        public static final String account="account";
        public static final String phone="phone";
        public static final String nickname="nickname";
        public static final String verifyCode="verifyCode";
        public static final String vc="vc";
        public static final String type="type";
        public static final String verifyType="verifyType";
        public static final String appId="appId";
        public static final String secretKey="secretKey";
        public static final String corporationCode="corporationCode";
        public static final String companyID="companyID";
        public static final String isResetPwd="isResetPwd";
        public static final String messageType = "messageType";
        public static final String email = "email";
    }

    public static class HttpCode {
        /**
         * Unlike its neighbours, this code is not final and is held as the text "200", so any code
         * can reassign it at runtime and every later reader sees the new value.
         */
        public static String HTTP_SUCCESS_CODE = "200";
        /**
         * The int codes run from 100 to 103, so callers can tell them apart from the string
         * success code by type as well as by value.
         */
        public static final int PARAM_ERROR = 100;
        public static final int RESTFUL_FAILED = 101;
        public static final int RESTFUL_EXCEPTION = 102;
        public static final int RESTFUL_EXCEPTION_CALL = 103;
    }

    public static class HttpError{
        /**
         * Each message is fixed Chinese text, one per failure kind, ready to show the user as it
         * stands.
         */
        public static final String http_pwdcheck_error = "获取密码校验规则失败";
        public static final String http_no_register_error = "注册账号非法";
        public static final String http_register_error = "注册失败";
        public static final String http_server_field_error = "服务器字段错误";
        public static final String http_server_error = "连接服务器失败";
        public static final String http_parm_null_error = "请求服务失败，传入参数为null";
    }

    public static class PaasHttpURL {
        /**
         * Each path starts with "/", so joining it to a base address without a trailing slash
         * yields exactly one separator.
         */
        public static final String url_pwd_check = "/system/config";
        public static final String url_verifyCode_get = "/verifyCode/get";
        public static final String url_verifyCode_check = "/verifyCode/check";
        public static final String url_user_register = "/user/register";
        public static final String url_reset_pwd = "/user/resetpwd";
        public static final String url_user_checkcertcode = "/user/checkCertcode";
    }

    public static class ePwdCheckMsg{
        /**
         * These values run from 0 to 7 with no gaps, so they can index an array or list of eight
         * entries.
         */
        public static final int capital_letters = 0;
        public static final int lowercase_letters = 1;
        public static final int digital = 2;
        public static final int special_characters = 3;
        public static final int account = 4;
        public static final int email = 5;
        public static final int phone = 6;
        public static final int nike_name = 7;
    }

    public static class ePwdCheckError{
        /**
         * The codes are numbered 1 to 6, and no constant in this group uses 0.
         */
        public static final int SYSTEM_CONFIG_PASSWORD_LENGTH_ERROR = 1;
        public static final int SYSTEM_CONFIG_PASSWORD_FORMAT_ERROR = 2;
        public static final int SYSTEM_CONFIG_PASSWORD_CONTAIN_ERROR = 3;
        public static final int SYSTEM_CONFIG_PASSWORD_INPUT_ERROR = 4;
        public static final int SYSTEM_CONFIG_PASSWORD_SENSITIVE_ERROR = 5;
        public static final int SYSTEM_CONFIG_PASSWORD_REPEAT_ERROR = 6;
    }

    public static class Error {
        /**
         * The three categories are 0, 1 and 2.
         */
        public static final int eParameter = 0;
        public static final int eLogin = 1;
        public static final int eHttp = 2;
    }
}
