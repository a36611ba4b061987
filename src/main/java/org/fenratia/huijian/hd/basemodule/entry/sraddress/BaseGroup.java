package org.fenratia.huijian.hd.basemodule.entry.sraddress;

public class BaseGroup {
    private String parentGroupId;
    private String parentId;

    public String getParentGroupId() {
        return parentGroupId;
    }

    public String getParentId() {
        return parentId;
    }
}
