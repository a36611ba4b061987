/*
 * Holds the settings of a live broadcast: the chair user's id and name, subject, digest, whether
 * it is public, its password, and whether it is recorded. Getters and setters pass values straight
 * through with no checks.
 */
package org.fenratia.huijian.hd.basemodule.entry.srrtcvideo;

public class RLiveInfo {
    private int chairSuid;
    private String chairName;
    private String subject;
    private String digest;
    /**
     * These boolean properties use isPublic/setPublic and isRecord/setRecord naming, and both
     * start false.
     */
    private boolean isPublic;
    /**
     * Stored independently of isPublic; nothing here clears it when the broadcast is public.
     */
    private String livePwd;
    private boolean isRecord;
    public int getChairSuid() {
        return chairSuid;
    }
    public void setChairSuid(int chairSuid) {
        this.chairSuid = chairSuid;
    }
    public String getChairName() {
        return chairName;
    }
    public void setChairName(String chairName) {
        this.chairName = chairName;
    }
    public String getSubject() {
        return subject;
    }
    public void setSubject(String subject) {
        this.subject = subject;
    }
    public String getDigest() {
        return digest;
    }
    public void setDigest(String digest) {
        this.digest = digest;
    }
    public boolean isPublic() {
        return isPublic;
    }
    public void setPublic(boolean isPublic) {
        this.isPublic = isPublic;
    }
    public String getLivePwd() {
        return livePwd;
    }
    public void setLivePwd(String livePwd) {
        this.livePwd = livePwd;
    }
    public boolean isRecord() {
        return isRecord;
    }
    public void setRecord(boolean isRecord) {
        this.isRecord = isRecord;
    }
}
