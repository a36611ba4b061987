package org.fenratia.huijian.hd.basemodule.entry.sraddress;

/**
 * A group of the address-book tree: it knows the group it hangs under.
 */
public abstract class BaseGroup {
    public abstract int getParentGroupId();

    public abstract int getParentId();
}
