/*
 * Holds two reconnect values, countNum and timeNum, as plain ints that start at 0 and are read and
 * written without checks.
 */
package org.fenratia.huijian.hd.basemodule.entry.srrtcvideo;

public class RReConnectInfo {
    private int countNum;
    private int timeNum;
    public int getCountNum() {
        return countNum;
    }
    public void setCountNum(int countNum) {
        this.countNum = countNum;
    }
    public int getTimeNum() {
        return timeNum;
    }
    public void setTimeNum(int timeNum) {
        this.timeNum = timeNum;
    }

}
