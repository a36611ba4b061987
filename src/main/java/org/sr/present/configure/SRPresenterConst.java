package org.sr.present.configure;

public class SRPresenterConst {
    /**
     * When this client last left or ended a meeting (System.currentTimeMillis), 0 before that.
     */
    public static long LEAVE_MEETING_TIME = 0;
}
