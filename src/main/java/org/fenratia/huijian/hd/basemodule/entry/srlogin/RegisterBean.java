package org.fenratia.huijian.hd.basemodule.entry.srlogin;

public class RegisterBean {
    public boolean code;
    public String errorCode;
    public String data;
}
