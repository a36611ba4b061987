/*
 * Collects the parameters of a create-meeting request, on top of the token, language and app
 * credentials from BaseRequestInfo. Every option is held as a String and set through its own
 * setter, including on/off switches such as micAutoEnable and autoRec and times such as startTime
 * and endTime. Only thirdConfId, confName and startTime can be read back.
 */
package org.fenratia.huijian.hd.basemodule.entry.srmeeting.requestentry;

public class RequestCreateMeetingInfo extends BaseRequestInfo {
    private String confPwd;
    private String confId;
    private String thirdConfId;
    /**
     * startTime and endTime are Strings with no format check; whatever text the caller sets is
     * kept as is.
     */
    private String startTime;
    private String confName;
    /**
     * participants and rooms are each a single String, so the caller must combine several entries
     * into one value.
     */
    private String participants;
    private String rooms;
    /**
     * Switches such as micAutoEnable, camaraAutoEnable, autoRec and permanentEnable are Strings.
     * The caller picks the text form of each value, and nothing here converts or checks it.
     */
    private String micAutoEnable;
    private String camaraAutoEnable;
    private String videoSize;
    private String encryptAlg;
    private String startType;
    private String autoRec;
    private String msgType;
    private String permanentEnable;
    /**
     * Holds JSON as plain text; it is not parsed or validated here.
     */
    private String serverExtendJson;
    private String endTime;
    private String endWithDate;
    private String confRate;
    private String confType;
    private String confCategory;

    public void setConfPwd(String confPwd) {
        this.confPwd = confPwd;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public void setThirdConfId(String thirdConfId) {
        this.thirdConfId = thirdConfId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setConfName(String confName) {
        this.confName = confName;
    }

    public void setParticipants(String participants) {
        this.participants = participants;
    }

    public void setRooms(String rooms) {
        this.rooms = rooms;
    }

    public void setMicAutoEnable(String micAutoEnable) {
        this.micAutoEnable = micAutoEnable;
    }

    public void setCamaraAutoEnable(String camaraAutoEnable) {
        this.camaraAutoEnable = camaraAutoEnable;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    public void setEncryptAlg(String encryptAlg) {
        this.encryptAlg = encryptAlg;
    }

    public void setStartType(String startType) {
        this.startType = startType;
    }

    public void setAutoRec(String autoRec) {
        this.autoRec = autoRec;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setPermanentEnable(String permanentEnable) {
        this.permanentEnable = permanentEnable;
    }

    public void setServerExtendJson(String serverExtendJson) {
        this.serverExtendJson = serverExtendJson;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setEndWithDate(String endWithDate) {
        this.endWithDate = endWithDate;
    }

    public void setConfRate(String confRate) {
        this.confRate = confRate;
    }


    public void setConfType(String confType) {
        this.confType = confType;
    }

    public String getThirdConfId() {
        return thirdConfId;
    }

    public String getConfName() {
        return confName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setConfCategory(String confCategory) {
        this.confCategory = confCategory;
    }
}
