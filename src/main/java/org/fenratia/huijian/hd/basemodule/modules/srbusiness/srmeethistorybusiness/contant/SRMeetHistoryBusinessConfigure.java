package org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeethistorybusiness.contant;

public class SRMeetHistoryBusinessConfigure {
}
