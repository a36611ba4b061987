package org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeetingbusiness.contant;

public class SRMeetingBusinessConfigure {
}
