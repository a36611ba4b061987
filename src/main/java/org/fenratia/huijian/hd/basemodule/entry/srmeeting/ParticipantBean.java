/*
 * Describes one meeting participant: suid, nickname, a third-party uid, a type and a status code,
 * and a check flag for selection in lists. Each field has a getter and setter.
 */
package org.fenratia.huijian.hd.basemodule.entry.srmeeting;

public class ParticipantBean {
    private String suid;
    /**
     * Starts false and changes only through setCheck.
     */
    private boolean check;
    private String nickname;
    private String thirdUid;
    /**
     * type and status are ints that read 0 until set.
     */
    private int type;
    private int status;

    public String getSuid() {
        return suid;
    }

    public boolean isCheck() {
        return check;
    }

    public String getNickname() {
        return nickname;
    }

    public String getThirdUid() {
        return thirdUid;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSuid(String suid) {
        this.suid = suid;
    }

    public int getStatus() {
        return status;
    }

    public void setThirdUid(String thirdUid) {
        this.thirdUid = thirdUid;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
