package org.fenratia.huijian.hd.basemodule.entry.srlogin;

/**
 * The server's answer to a registration: the new user's nickname and id.
 */
public class RegisterBean {
    public String code;
    public String errorCode;
    public DataBean data;

    public static class DataBean {
        public String nickName;
        public String suid;
    }
}
