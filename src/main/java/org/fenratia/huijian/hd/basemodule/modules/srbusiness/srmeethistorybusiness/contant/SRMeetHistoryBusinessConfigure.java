package org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeethistorybusiness.contant;

public class SRMeetHistoryBusinessConfigure {
    /** How many meetings the history keeps. */
    public static int history_size = 10;
}
