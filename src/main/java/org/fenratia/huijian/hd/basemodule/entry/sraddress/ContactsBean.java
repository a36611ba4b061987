package org.fenratia.huijian.hd.basemodule.entry.sraddress;

public class ContactsBean {
    private boolean data;
    private String code;
    private String des;
    private String errorCode;

    public boolean getData() {
        return data;
    }

    public String getCode() {
        return code;
    }

    public String getDes() {
        return des;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
