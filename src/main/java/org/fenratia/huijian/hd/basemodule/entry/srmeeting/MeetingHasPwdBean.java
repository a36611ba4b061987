package org.fenratia.huijian.hd.basemodule.entry.srmeeting;

public class MeetingHasPwdBean {
}
