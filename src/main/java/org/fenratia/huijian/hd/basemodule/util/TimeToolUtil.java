package org.fenratia.huijian.hd.basemodule.util;

public class TimeToolUtil {
}
