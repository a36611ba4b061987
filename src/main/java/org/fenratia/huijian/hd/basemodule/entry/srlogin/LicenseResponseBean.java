package org.fenratia.huijian.hd.basemodule.entry.srlogin;

public class LicenseResponseBean {
    public String code;
    public String errorCode;
    public String data;
}
