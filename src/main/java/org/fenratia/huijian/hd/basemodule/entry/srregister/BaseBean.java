package org.fenratia.huijian.hd.basemodule.entry.srregister;

public class BaseBean {
    public boolean code;
    public String errorCode;
}
