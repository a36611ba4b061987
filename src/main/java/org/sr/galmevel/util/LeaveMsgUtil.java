/*
 * Blanks out a fixed set of known leave or end messages, in English and Chinese, and returns every
 * other message unchanged, including null.
 */
package org.sr.galmevel.util;

public class LeaveMsgUtil {
    public static String getLeaveOrEndMsg(String leaveMsg){
        if("Reconnect Cas Join".equals(leaveMsg) || "You really worried!".equals(leaveMsg) || "Reconnect Join".equals(leaveMsg) || "Exit Wait Area".equals(leaveMsg) || "Exit Room".equals(leaveMsg)
                || "Exit Cas Room".equals(leaveMsg) || "结束会议".equals(leaveMsg) || "离开会议".equals(leaveMsg)){
            leaveMsg = "";
        }
        return leaveMsg;
    }
}
