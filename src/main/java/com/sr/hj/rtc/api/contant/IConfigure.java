/*
 * Groups fixed reason strings, nested under Exit, that describe why a participant leaves, is
 * removed from or switches between rooms.
 */
package com.sr.hj.rtc.api.contant;

public class IConfigure {
    /**
     * Each value is kept as exact text, including case, spacing and wording, so any code that
     * compares or sends these strings depends on them matching character for character.
     */
    public static class Exit {
        public static final String g_strExitCasRoom="Exit Cas Room";
        public static final String g_strKickedExit="ter Join Conf twice";
        public static final String g_strToWait="exit main room then to waiting room";
        public static final String g_strAutoConnect="Ter HeartBeat Stopped";

        public static final String g_strToGuest="Audient To Guest";

        public static final String g_strExitRoomReason="Exit Room";
        public static final String g_strToAudience="chair del participants and join cas conf";
        public static final String g_strWebToAudience="ccs del participants and join cas conf";

        public static final String g_strChairEndRoom="chair close conf";
        public static final String g_strMcChairEndRoom="mc chair close conf";
        public static final String g_strDropTerm="chair del participants";

    }
}
