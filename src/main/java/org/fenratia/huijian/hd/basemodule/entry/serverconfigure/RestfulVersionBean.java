package org.fenratia.huijian.hd.basemodule.entry.serverconfigure;

public class RestfulVersionBean {
    public String code;
    public String data;
    public String errorCode;
}
