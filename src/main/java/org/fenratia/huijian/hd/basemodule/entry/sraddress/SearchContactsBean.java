package org.fenratia.huijian.hd.basemodule.entry.sraddress;

public class SearchContactsBean {
    private boolean submembers;
    private String code;
    private String errorCode;

    public boolean getSubmembers() {
        return submembers;
    }

    public String getCode() {
        return code;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
