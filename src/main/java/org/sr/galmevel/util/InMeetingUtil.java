/*
 * Turns the presenter's current meeting state code into yes/no checks. Each method compares
 * against one fixed code (1, 12, 7 or 9) and is true only on an exact match.
 */
package org.sr.galmevel.util;

import org.sr.present.business.SRVideoPresenter;

/**
 * 判断是否在会议中的工具类
 */
public class InMeetingUtil {
    public static boolean isInMeeting(){
        return SRVideoPresenter.getInstance().getMeetState() == 1;
    }

    public static boolean isInMeetLineUp(){
        return SRVideoPresenter.getInstance().getMeetState() == 12;
    }

    public static boolean isInMeetWait(){
        return SRVideoPresenter.getInstance().getMeetState() == 7;
    }

    public static boolean isInReconnect(){
        return SRVideoPresenter.getInstance().getMeetState() == 9;
    }
}
