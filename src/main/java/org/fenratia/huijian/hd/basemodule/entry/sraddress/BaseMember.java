package org.fenratia.huijian.hd.basemodule.entry.sraddress;

/**
 * A member (leaf) of the address-book tree.
 */
public class BaseMember {
}
