/*
 * Records the state of a roll call: whether one is under way, whether it has been broadcast, and
 * the id of the broadcasting user.
 */
package org.fenratia.huijian.hd.basemodule.entry.srrtcvideo;

public class RRollCallInfo {
    private boolean isRollCall; //是否正在点名
    private boolean isBroadCast; //是否已经广播
    /**
     * Defaults to 0, and neither boolean setter clears it, so it keeps its last value after a roll
     * call ends.
     */
    private int chairUserId; //广播人的id

    public int getChairUserId() {
        return chairUserId;
    }

    public void setChairUserId(int chairUserId) {
        this.chairUserId = chairUserId;
    }

    public boolean isRollCall() {
        return isRollCall;
    }
    public void setRollCall(boolean isRollCall) {
        this.isRollCall = isRollCall;
    }
    public boolean isBroadCast() {
        return isBroadCast;
    }
    public void setBroadCast(boolean isBroadCast) {
        this.isBroadCast = isBroadCast;
    }
}
