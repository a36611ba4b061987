package org.fenratia.huijian.hd.basemodule.util.notifi;

public class NotificationUtil {
}
