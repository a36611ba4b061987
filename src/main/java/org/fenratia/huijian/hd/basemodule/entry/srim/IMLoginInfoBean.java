package org.fenratia.huijian.hd.basemodule.entry.srim;

public class IMLoginInfoBean {
}
