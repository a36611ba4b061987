/*
 * Declares the meeting state codes 0 to 9 as int constants, plus a package-private enum that pairs
 * each code with a display message. HuiJianSDKEvent.onRoomState takes an int, finds the matching
 * entry, and sends its value and message to the listener. The ints are what callers pass in, so a
 * new state needs both a constant here and a case in that switch, or it is never reported.
 */
package org.sr.galmevel.paasEvent;

public class PaasSdkConfigure {
    /**
     * 会议加载状态
     */
    public static final int MEETING_LOAD = 0;
    /**
     * 会议成功(会议中)
     */
    public static final int MEETING_ING = 1;
    /**
     * 会议失败
     */
    public static final int MEETING_FAILER = 2;
    /**
     * 会议结束或者离开会议中
     */
    public static final int MEETING_LEAVE_ING = 3;
    /**
     * 会议结束或者离开会议成功
     */
    public static final int MEETING_LEAVE_OR_END_SUCCESS = 4;

    /**
     * 处于呼叫等待中
     */
    public static final int MEETING_WAITING = 5;

    /**
     * 会议重连中
     */
    public static final int MEETING_RECONNECT_ING = 6;

    /**
     * 变为嘉宾
     */
    public static final int AGAIN_JOIN_GCAS = 7;
    /**
     * 变为观众
     */
    public static final int AGAIN_JOIN_ACAS = 8;

    /**
     * 排队中
     */
    public static final int MEETING_LINEUP_ING = 9;

    /**
     * Each entry must carry the same value as its int constant, since getValue() is what reaches
     * the listener.
     */
    enum RoomStateCode {
        /**
         * Entries are declared in value order, so each ordinal equals its value (0 to 9), but
         * callers read getValue(), not ordinal().
         */
        MEETING_LOAD(PaasSdkConfigure.MEETING_LOAD, "会议正在加载中"),
        MEETING_ING(PaasSdkConfigure.MEETING_ING, "会议成功(会议中)"),
        MEETING_FAILER(PaasSdkConfigure.MEETING_FAILER, "会议失败"),
        MEETING_LEAVE_ING(PaasSdkConfigure.MEETING_LEAVE_ING, "会议结束或者离开中"),
        MEETING_LEAVE_OR_END_SUCCESS(PaasSdkConfigure.MEETING_LEAVE_OR_END_SUCCESS,"会议结束或者离开成功"),
        MEETING_WAITING(PaasSdkConfigure.MEETING_WAITING,"处于呼叫等待中"),
        MEETING_RECONNECT_ING(PaasSdkConfigure.MEETING_RECONNECT_ING,"会议重连中"),
        AGAIN_JOIN_GCAS(PaasSdkConfigure.AGAIN_JOIN_GCAS,"变为嘉宾"),
        AGAIN_JOIN_ACAS(PaasSdkConfigure.AGAIN_JOIN_ACAS,"变为观众"),
        MEETING_LINEUP_ING(PaasSdkConfigure.MEETING_LINEUP_ING,"排队中");

        /**
         * Set only by the constructor and never changed, so each entry's value and message are
         * fixed.
         */
        private int value;
        private String msg;

        RoomStateCode(int value, String msg) {
            this.value = value;
            this.msg = msg;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * The Chinese text here is the message the listener receives alongside the code.
         */
        public String getMsg() {
            return this.msg;
        }
    }
}
