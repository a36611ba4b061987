/*
 * Groups chat-module constants in nested classes: HTTP status codes, user-facing error texts,
 * internal error numbers, server endpoints and preference keys.
 */
package org.fenratia.huijian.hd.basemodule.modules.srbusiness.srimbusiness.contant;

public class SRIMBusinessConfigure {

    /**
     * These two codes are static but not final, so any code can reassign them at run time and
     * every later reader sees the new value.
     */
    public static class HttpCode {
        public static int HTTP_SUCCESS_CODE = 200;
        public static int HTTP_ERROR_CODE = 400;
    }

    public static class HttpError {
        public static final String http_no_posts = "暂无聊天消息";
        public static final String http_no_contacts = "通讯录获取失败";
    }

    public static class Error {
        public static final int im_no_posts = 1;
        public static final int im_request_error = 100;
    }
    /**
     * Each endpoint is url plus a path, so changing url alone moves every endpoint; getUser_Url
     * and get_teams_id resolve to the same address.
     */
    public static class PaasHttpURL {
        public static final String url = "http://10.10.8.56:8084";
        public static final String login_Url = url + "/api/v4/users/login";
        public static final String auto_login_Url = url + "/api/v4/users/login/cws";
        public static final String logOut_Url = url + "/api/v4/users/logout";
        public static final String websocket_Url = url + "/api/v4/websocket";
        public static final String getUsersById_Url = url + "/api/v4/users/ids";
        public static final String getUser_Url = url+"/api/v4/users";
        public static final String get_teams_id = url + "/api/v4/users";
        public static final String channels_Url = url+"/api/v4/channels";
        public static final String channels_direct = url +"/api/v4/channels/direct";
        public static final String create_posts = url+"/api/v4/posts";

    }

    /**
     * SRIMDATA names the preferences file that IMLoginSpUtil opens; confId and thirdConfId hold
     * the same key strings as the login module's SPData.
     */
    public static class SPData {
        public static final String SRIMDATA = "sharedPreferences";
        public static final String IM_USER_ID = "im_user_id";
        public static final String IM_USER_NAME = "im_user_name";
        public static final String confId = "confId";
        public static final String thirdConfId = "thirdConfId";
    }


}
