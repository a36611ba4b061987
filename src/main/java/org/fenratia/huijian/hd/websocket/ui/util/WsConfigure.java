/*
 * Shared invite flag and the intent-extra keys that PushInviteDialogActivity reads.
 */
package org.fenratia.huijian.hd.websocket.ui.util;

/**
 * Description :WebSocket配置.
 */
public class WsConfigure {

    /**
     * Set to false while the invite screen is showing and back to true when it is destroyed.
     */
    public static boolean isOpenInvite = true;
    /**
     * Intent keys for the invite extras; each constant is the exact extra name that setData reads.
     */
    public static class Invite{
        public final static String conf_id = "confId";
        public final static String conf_name = "confName";
        public final static String conf_pwd = "password";
        public final static String conf_subject = "confSubject";
        public final static String invite_content = "inviteContent";
        public final static String COMPANYID = "companyID";// companyID（企业号）
        public final static String nick_name = "nickName";
        public final static String domain_name = "domainName";//域名推送
        public final static String token = "token";
        public final static String isAutoAnswer = "isAutoAnswer";
    }
}
