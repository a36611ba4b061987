package org.fenratia.huijian.hd.basemodule.modules.srvideo.configure;

/**
 * The state of the meeting in progress: meetingState 1 while in a meeting, its number, whether
 * this user takes part as audience, and the encoding (1 hardware, 2 software).
 */
public class SRVideoBaseConfigure {
    public static int meetingState = 0;
    public static String confId = "";
    public static boolean isAudience = false;
    public static int isHardEncode = 2;
}
