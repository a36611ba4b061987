package org.fenratia.huijian.hd.basemodule.entry.sraddress;

public class BaseMember {

}
