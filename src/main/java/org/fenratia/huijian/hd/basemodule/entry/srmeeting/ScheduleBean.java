/*
 * Carries one meeting or schedule entry as a serializable bag of properties. It is filled either
 * through a constructor that sets only the list-display fields (label, data, time, isGroup) or
 * through setters for the full meeting record. Every accessor reads or writes its field directly,
 * with no validation, conversion or side effect. A field therefore holds whatever the caller last
 * stored, and a field that was never set keeps its Java default. Most fields are Strings, even
 * on/off switches and counts. Only isGroup, isHistory, confId, liveId, isPublic and serviceType
 * are booleans or numbers.
 */
package org.fenratia.huijian.hd.basemodule.entry.srmeeting;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure. Adding,
 * removing or retyping any field changes that id, and instances serialized before the change can
 * then no longer be read back.
 */
public class ScheduleBean implements Serializable {

    /**
     * Only the four-argument constructor and setTime assign this. It is independent of startTime,
     * createTime and endTime: each is a separate free-form String, and no code here keeps them
     * consistent or checks their format.
     */
    private String time;
    private String label;// 用户名||组名
    private String data;// 右边信息
    /**
     * Stays false unless the three- or four-argument constructor or setGroup sets it.
     */
    private boolean isGroup; // 是否组员
    /**
     * No constructor sets this, so it is false until setHistory is called.
     */
    private boolean isHistory; // 是否历史会议
    private String startTime;
    private String chairman;
    /**
     * Numeric id that stays 0 until setConfId is called. It is stored separately from the String
     * thirdConfId, and nothing here links or syncs the two.
     */
    private long confId;
    private String thirdConfId;// 第三方会议ID
    private String livePwd; // 会议密码
    private String watchRelatedAddr; // 远端观看地址
    private String streamAddr; // 会议推流地址
    private String subject; // 会议主题
    /**
     * Stays 0 until setLiveId is called; it has no relation to confId in this class.
     */
    private long liveId;
    private String synopsis;// 会议简介 （备注）
    /**
     * Held as an int rather than a boolean, and exposed as getIsPublic/setIsPublic, so its bean
     * property name is isPublic. By contrast, isGroup and isHistory become the properties group
     * and history.
     */
    private int isPublic;// 是否公开会议
    private String watchAddr; // 内网观看地址
    /**
     * The only double field, so a whole value is shown with a decimal part: storing 1 makes
     * toString print serviceType=1.0.
     */
    private double serviceType; // 是否参加网闸会议
    private String anonymous;//是否匿名
    /**
     * This and the other String switches accept any text, and no code in this class interprets
     * them. One never set stays null, and toString then prints it as audioEnable='null'.
     */
    private String audioEnable;//是否可以控制开关静音
    private String autoRec;
    private String camaraAutoEnable;  //云台控制开关
    private String chairmanName;//主持人名称
    private String confCategory;//会议类型 媒体服务
    private String confName; //会议名
    private String confPwd; //会议密码
    private String confType;//种类 单点|多点
    private String createTime;//会议创建时间
    private String ctrlPwd;//控制密码
    private String ctrlUserId;//创建者id
    private String encryptAlg;//加密方式
    private String endTime;//结束時間
    private String groupId;//部门id
    private String hasStarted;
    private String inviteCode;//邀请码
    /**
     * A participant count kept as text, so a non-numeric value is stored as is; parsing is left to
     * whoever reads it.
     */
    private String maxTerm;//参会人数
    private String micAutoEnable; //麦克风开关
    private String msgType;
    private String nickname;//用户昵称
    private String permanentEnable;
    private String recvPwd;//答辩密码
    private String startType;//会议开始方式
    private String suid;//用户id
    private String useEdgeServer;//是否使用边缘服务器
    private String videoEnable;//视频开关
    private String videoSize;//分辨率
    private String watermarkEnable;//水印开关


    /**
     * Leaves every field at its default: null for Strings, false for the booleans, 0 for confId,
     * liveId and isPublic, and 0.0 for serviceType.
     */
    public ScheduleBean() {
    }

    /**
     * Fills only label and data, the two display strings; isGroup stays false.
     */
    public ScheduleBean(String username, String msg) {
        this.label = username;
        this.data = msg;
    }

    /**
     * Same as the two-argument form, but also sets isGroup.
     */
    public ScheduleBean(String username, String msg, boolean isGroup) {
        this.label = username;
        this.data = msg;
        this.isGroup = isGroup;
    }

    /**
     * The only constructor that sets time, which is the third argument, placed before isGroup.
     */
    public ScheduleBean(String username, String msg, String time, boolean isGroup) {
        this.label = username;
        this.data = msg;
        this.time = time;
        this.isGroup = isGroup;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * The getter and setter drop the field's "is" prefix, so bean-style tools see a property named
     * history.
     */
    public boolean isHistory() {
        return isHistory;
    }

    public void setHistory(boolean history) {
        isHistory = history;
    }

    /**
     * As with isHistory, the bean property name here is group, not isGroup.
     */
    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getChairman() {
        return chairman;
    }

    public void setChairman(String chairman) {
        this.chairman = chairman;
    }

    public long getConfId() {
        return confId;
    }

    public void setConfId(long confId) {
        this.confId = confId;
    }

    public String getThirdConfId() {
        return thirdConfId;
    }

    public void setThirdConfId(String thirdConfId) {
        this.thirdConfId = thirdConfId;
    }

    public String getLivePwd() {
        return livePwd;
    }

    public void setLivePwd(String livePwd) {
        this.livePwd = livePwd;
    }

    public String getWatchRelatedAddr() {
        return watchRelatedAddr;
    }

    public void setWatchRelatedAddr(String watchRelatedAddr) {
        this.watchRelatedAddr = watchRelatedAddr;
    }

    public String getStreamAddr() {
        return streamAddr;
    }

    public void setStreamAddr(String streamAddr) {
        this.streamAddr = streamAddr;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public long getLiveId() {
        return liveId;
    }

    public void setLiveId(long liveId) {
        this.liveId = liveId;
    }

    public String getSynopsis() {
        return synopsis;
    }

    public void setSynopsis(String synopsis) {
        this.synopsis = synopsis;
    }

    public int getIsPublic() {
        return isPublic;
    }

    public void setIsPublic(int isPublic) {
        this.isPublic = isPublic;
    }

    public String getWatchAddr() {
        return watchAddr;
    }

    public void setWatchAddr(String watchAddr) {
        this.watchAddr = watchAddr;
    }

    public double getServiceType() {
        return serviceType;
    }

    public void setServiceType(double serviceType) {
        this.serviceType = serviceType;
    }

    public String getAnonymous() {
        return anonymous;
    }

    public void setAnonymous(String anonymous) {
        this.anonymous = anonymous;
    }

    public String getAudioEnable() {
        return audioEnable;
    }

    public void setAudioEnable(String audioEnable) {
        this.audioEnable = audioEnable;
    }

    public String getAutoRec() {
        return autoRec;
    }

    public void setAutoRec(String autoRec) {
        this.autoRec = autoRec;
    }

    public String getCamaraAutoEnable() {
        return camaraAutoEnable;
    }

    public void setCamaraAutoEnable(String camaraAutoEnable) {
        this.camaraAutoEnable = camaraAutoEnable;
    }

    public String getChairmanName() {
        return chairmanName;
    }

    public void setChairmanName(String chairmanName) {
        this.chairmanName = chairmanName;
    }

    public String getConfCategory() {
        return confCategory;
    }

    public void setConfCategory(String confCategory) {
        this.confCategory = confCategory;
    }

    public String getConfName() {
        return confName;
    }

    public void setConfName(String confName) {
        this.confName = confName;
    }

    public String getConfPwd() {
        return confPwd;
    }

    public void setConfPwd(String confPwd) {
        this.confPwd = confPwd;
    }

    public String getConfType() {
        return confType;
    }

    public void setConfType(String confType) {
        this.confType = confType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCtrlPwd() {
        return ctrlPwd;
    }

    public void setCtrlPwd(String ctrlPwd) {
        this.ctrlPwd = ctrlPwd;
    }

    public String getCtrlUserId() {
        return ctrlUserId;
    }

    public void setCtrlUserId(String ctrlUserId) {
        this.ctrlUserId = ctrlUserId;
    }

    public String getEncryptAlg() {
        return encryptAlg;
    }

    public void setEncryptAlg(String encryptAlg) {
        this.encryptAlg = encryptAlg;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getHasStarted() {
        return hasStarted;
    }

    public void setHasStarted(String hasStarted) {
        this.hasStarted = hasStarted;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getMaxTerm() {
        return maxTerm;
    }

    public void setMaxTerm(String maxTerm) {
        this.maxTerm = maxTerm;
    }

    public String getMicAutoEnable() {
        return micAutoEnable;
    }

    public void setMicAutoEnable(String micAutoEnable) {
        this.micAutoEnable = micAutoEnable;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPermanentEnable() {
        return permanentEnable;
    }

    public void setPermanentEnable(String permanentEnable) {
        this.permanentEnable = permanentEnable;
    }

    public String getRecvPwd() {
        return recvPwd;
    }

    public void setRecvPwd(String recvPwd) {
        this.recvPwd = recvPwd;
    }

    public String getStartType() {
        return startType;
    }

    public void setStartType(String startType) {
        this.startType = startType;
    }

    public String getSuid() {
        return suid;
    }

    public void setSuid(String suid) {
        this.suid = suid;
    }

    public String getUseEdgeServer() {
        return useEdgeServer;
    }

    public void setUseEdgeServer(String useEdgeServer) {
        this.useEdgeServer = useEdgeServer;
    }

    public String getVideoEnable() {
        return videoEnable;
    }

    public void setVideoEnable(String videoEnable) {
        this.videoEnable = videoEnable;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    public String getWatermarkEnable() {
        return watermarkEnable;
    }

    public void setWatermarkEnable(String watermarkEnable) {
        this.watermarkEnable = watermarkEnable;
    }

    /**
     * Concatenates every field in declaration order. String values are wrapped in single quotes,
     * so a null shows as 'null'; numbers and booleans are written bare.
     */
    @Override
    public String toString() {
        return "ScheduleBean{" +
                "time='" + time + '\'' +
                ", label='" + label + '\'' +
                ", data='" + data + '\'' +
                ", isGroup=" + isGroup +
                ", isHistory=" + isHistory +
                ", startTime='" + startTime + '\'' +
                ", chairman='" + chairman + '\'' +
                ", confId=" + confId +
                ", thirdConfId='" + thirdConfId + '\'' +
                ", livePwd='" + livePwd + '\'' +
                ", watchRelatedAddr='" + watchRelatedAddr + '\'' +
                ", streamAddr='" + streamAddr + '\'' +
                ", subject='" + subject + '\'' +
                ", liveId=" + liveId +
                ", synopsis='" + synopsis + '\'' +
                ", isPublic=" + isPublic +
                ", watchAddr='" + watchAddr + '\'' +
                ", serviceType=" + serviceType +
                ", anonymous='" + anonymous + '\'' +
                ", audioEnable='" + audioEnable + '\'' +
                ", autoRec='" + autoRec + '\'' +
                ", camaraAutoEnable='" + camaraAutoEnable + '\'' +
                ", chairmanName='" + chairmanName + '\'' +
                ", confCategory='" + confCategory + '\'' +
                ", confName='" + confName + '\'' +
                ", confPwd='" + confPwd + '\'' +
                ", confType='" + confType + '\'' +
                ", createTime='" + createTime + '\'' +
                ", ctrlPwd='" + ctrlPwd + '\'' +
                ", ctrlUserId='" + ctrlUserId + '\'' +
                ", encryptAlg='" + encryptAlg + '\'' +
                ", endTime='" + endTime + '\'' +
                ", groupId='" + groupId + '\'' +
                ", hasStarted='" + hasStarted + '\'' +
                ", inviteCode='" + inviteCode + '\'' +
                ", maxTerm='" + maxTerm + '\'' +
                ", micAutoEnable='" + micAutoEnable + '\'' +
                ", msgType='" + msgType + '\'' +
                ", nickname='" + nickname + '\'' +
                ", permanentEnable='" + permanentEnable + '\'' +
                ", recvPwd='" + recvPwd + '\'' +
                ", startType='" + startType + '\'' +
                ", suid='" + suid + '\'' +
                ", useEdgeServer='" + useEdgeServer + '\'' +
                ", videoEnable='" + videoEnable + '\'' +
                ", videoSize='" + videoSize + '\'' +
                ", watermarkEnable='" + watermarkEnable + '\'' +
                '}';
    }
}
