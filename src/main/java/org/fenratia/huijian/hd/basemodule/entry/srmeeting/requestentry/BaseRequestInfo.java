package org.fenratia.huijian.hd.basemodule.entry.srmeeting.requestentry;

public class BaseRequestInfo {
}
