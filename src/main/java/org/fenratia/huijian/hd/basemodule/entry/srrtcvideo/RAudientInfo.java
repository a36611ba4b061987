/*
 * Holds an audience member: an int user id, a name and a hand-up flag that starts false. Every
 * field has a getter and setter.
 */
package org.fenratia.huijian.hd.basemodule.entry.srrtcvideo;

public class RAudientInfo {
    private int userId;
    private String userName;
    private boolean handup;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isHandup() {
        return handup;
    }

    public void setHandup(boolean handup) {
        this.handup = handup;
    }
}
