package org.fenratia.huijian.hd.basemodule.statusbarutil;

public class StatusBarUtil {
}
