/*
 * Carries the settings of one conference as public fields, most of them also behind getter and
 * setter pairs, and can be copied with clone or written out with Java serialization. Several
 * settings appear twice, once in camel case and once all lowercase, for example ctrlPwd and
 * ctrlpwd. Each such accessor reads and writes only the camel-case copy, so a value placed in the
 * lowercase twin is seen only by code that reads that field directly. No setter checks or converts
 * anything, and the flag-like settings are plain ints whose allowed values are set by the code
 * that fills them.
 */
package org.fenratia.huijian.hd.basemodule.entry.galmevel;

import java.io.Serializable;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srmeeting.ParticipantBean;

/**
 * Serialization succeeds only if the ParticipantBean elements in participates and rooms are
 * serializable too, since those lists are written with the other fields. No serialVersionUID is
 * declared, so the runtime computes one from the class shape, and adding or removing a field
 * changes it.
 */
public class MeetingInfo implements Serializable , Cloneable {
	public int anonymous;
	public String thirdConfId;
    public String confName;
    public String confPwd;
    public String suid;
    public String nickname;
    public String startTime;
    public String endTime;
    public String chairmanname;
    public String ctrlpwd;
    public int encryptalg;
    public String confId;
    public String ctrluserid;
    public int permanentEnable;
    /**
     * participates and rooms are shared by reference: the setters store the caller's list itself
     * and the getters hand it back, so edits made through either side show up in both.
     */
    public List<ParticipantBean> participates;
    public List<ParticipantBean> rooms;
    /**
     * All-lowercase twin of permanentEnable. getPermanentEnable and setPermanentEnable never touch
     * it, so the two can disagree: with permanentenable = 1 and nothing else set,
     * getPermanentEnable() still returns 0.
     */
    public int permanentenable;
    public int micautoenable;
    public int audioEnable;
    public int maxterm;
    public String createtime;
    public int audioenable;
    public int videoEnable;
    public String inviteCode;
    public String chairman;
    public String subject;
    public int videoenable;
    public int autoRec;
    /**
     * chairman, above, has no accessor and is reached only as a field, while chairmans is a
     * separate String with its own getter and setter; getChairmanName reads neither of them.
     */
    public String chairmans;
    public String fileprops;
    public int videoSize;
    public int confCategory;
    public String ctrlUserId;
    public String ctrlPwd;
    public String msgType;
    public String msgtype;
    public int watermarkEnable;
    public String chairmanName;
    public int camaraAutoEnable;
    public int camaraautoenable;
    public int encryptAlg;
    public int hasStarted;
    public int confType;
    public int startType;
    public int maxTerm;
    public int micAutoEnable;
    public int isAudient;
    /**
     * The private fields from here down are reachable only through accessors. isJoinMeet follows
     * the boolean bean pattern, so its pair is isJoinMeet() and setJoinMeet(), which gives the
     * property name joinMeet.
     */
    private boolean isJoinMeet;
    private String domainName;
    private String inviteType;
    /**
     * Separate from the public lowercase createtime above; getCreateTime and setCreateTime use
     * only this private field.
     */
    private String createTime;
    private String endWithDate;
    private String useEdgeServer;
    private String confRate;
    private String serverExtendJson;


    /**
     * super.clone copies the fields one by one, so the copy gets its own ints but shares every
     * String and both participant lists with the original. Replacing a list on the copy leaves the
     * original alone, while adding to a shared list changes both. Because the class implements
     * Cloneable, Object.clone does not throw here, but callers must still handle the declared
     * exception.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getConfId() {
        return confId;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public int getAnonymous() {
        return anonymous;
    }

    public void setAnonymous(int anonymous) {
        this.anonymous = anonymous;
    }

    public String getThirdConfId() {
        return thirdConfId;
    }

    public void setThirdConfId(String thirdConfId) {
        this.thirdConfId = thirdConfId;
    }

    public String getConfPwd() {
        return confPwd;
    }

    public void setConfPwd(String confPwd) {
        this.confPwd = confPwd;
    }

    public String getSuid() {
        return suid;
    }

    public void setSuid(String suid) {
        this.suid = suid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getConfType() {
        return confType;
    }

    public void setConfType(int confType) {
        this.confType = confType;
    }

    public int getStartType() {
        return startType;
    }

    public void setStartType(int startType) {
        this.startType = startType;
    }

    public String getConfName() {
        return confName;
    }

    public void setConfName(String confName) {
        this.confName = confName;
    }

    public int getMaxTerm() {
        return maxTerm;
    }

    public void setMaxTerm(int maxTerm) {
        this.maxTerm = maxTerm;
    }

    public int getAudioEnable() {
        return audioEnable;
    }

    public void setAudioEnable(int audioEnable) {
        this.audioEnable = audioEnable;
    }

    public int getVideoEnable() {
        return videoEnable;
    }

    public void setVideoEnable(int videoEnable) {
        this.videoEnable = videoEnable;
    }

    public int getPermanentEnable() {
        return permanentEnable;
    }

    public void setPermanentEnable(int permanentEnable) {
        this.permanentEnable = permanentEnable;
    }

    public String getCtrlUserId() {
        return ctrlUserId;
    }

    public void setCtrlUserId(String ctrlUserId) {
        this.ctrlUserId = ctrlUserId;
    }

    public List<ParticipantBean> getParticipates() {
        return participates;
    }

    public void setParticipates(List<ParticipantBean> participates) {
        this.participates = participates;
    }

    public List<ParticipantBean> getRooms() {
        return rooms;
    }

    public void setRooms(List<ParticipantBean> rooms) {
        this.rooms = rooms;
    }

    public int getMicAutoEnable() {
        return micAutoEnable;
    }

    public void setMicAutoEnable(int micAutoEnable) {
        this.micAutoEnable = micAutoEnable;
    }

    public int getCamaraAutoEnable() {
        return camaraAutoEnable;
    }

    public void setCamaraAutoEnable(int camaraAutoEnable) {
        this.camaraAutoEnable = camaraAutoEnable;
    }

    public int getEncryptAlg() {
        return encryptAlg;
    }

    public void setEncryptAlg(int encryptAlg) {
        this.encryptAlg = encryptAlg;
    }

    public String getChairmanName() {
        return chairmanName;
    }

    public void setChairmanName(String chairmanName) {
        this.chairmanName = chairmanName;
    }

    public int getHasStarted() {
        return hasStarted;
    }

    public void setHasStarted(int hasStarted) {
        this.hasStarted = hasStarted;
    }

    public int getAutoRec() {
        return autoRec;
    }

    public void setAutoRec(int autoRec) {
        this.autoRec = autoRec;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getChairmans() {
        return chairmans;
    }

    public void setChairmans(String chairmans) {
        this.chairmans = chairmans;
    }

    public String getFileprops() {
        return fileprops;
    }

    public void setFileprops(String fileprops) {
        this.fileprops = fileprops;
    }

    public int getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(int videoSize) {
        this.videoSize = videoSize;
    }

    public int getConfCategory() {
        return confCategory;
    }

    public void setConfCategory(int confCategory) {
        this.confCategory = confCategory;
    }

    public int getWatermarkEnable() {
        return watermarkEnable;
    }

    public void setWatermarkEnable(int watermarkEnable) {
        this.watermarkEnable = watermarkEnable;
    }

    /**
     * Returns the camel-case msgType; a value stored in the public lowercase msgtype is not seen
     * here.
     */
    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public int getIsAudient() {
        return isAudient;
    }

    public void setIsAudient(int isAudient) {
        this.isAudient = isAudient;
    }

    public String getCtrlPwd() {
        return ctrlPwd;
    }

    public void setCtrlPwd(String ctrlPwd) {
        this.ctrlPwd = ctrlPwd;
    }


    public boolean isJoinMeet() {
        return isJoinMeet;
    }

    public void setJoinMeet(boolean joinMeet) {
        isJoinMeet = joinMeet;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public String getInviteType() {
        return inviteType;
    }

    public void setInviteType(String inviteType) {
        this.inviteType = inviteType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUseEdgeServer() {
        return useEdgeServer;
    }

    public void setUseEdgeServer(String useEdgeServer) {
        this.useEdgeServer = useEdgeServer;
    }

    public String getConfRate() {
        return confRate;
    }

    public void setConfRate(String confRate) {
        this.confRate = confRate;
    }

    public String getEndWithDate() {
        return endWithDate;
    }

    public void setEndWithDate(String endWithDate) {
        this.endWithDate = endWithDate;
    }

    /**
     * Stored as raw text; nothing in this class parses it, so whoever reads it back decides what
     * structure it holds.
     */
    public void setServerExtendJson(String serverExtendJson) {
        this.serverExtendJson = serverExtendJson;
    }

    public String getServerExtendJson() {
        return serverExtendJson;
    }
}
