package org.fenratia.huijian.hd.basemodule.util;

import org.fenratia.huijian.hd.basemodule.modules.srvideo.configure.SRVideoBaseConfigure;

public class MeetUtil {
    /** Whether a meeting is joined or being joined (the meeting state is not idle). */
    public static boolean isVideoConnecting() {
        return SRVideoBaseConfigure.meetingState != 0;
    }
}
