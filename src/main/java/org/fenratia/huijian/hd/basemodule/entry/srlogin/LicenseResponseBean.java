package org.fenratia.huijian.hd.basemodule.entry.srlogin;

/**
 * The server's answer to a licence request: the licence content.
 */
public class LicenseResponseBean {
    public String code;
    public String errorCode;
    public DataBean data;

    public static class DataBean {
        public String content;
    }
}
