/*
 * Describes one live broadcast tied to a conference: its start time, subject and synopsis, two
 * ids, a password, three address strings and two numeric codes. Every method is a plain accessor
 * except toString, which prints all thirteen fields. The class is Serializable, and every field is
 * a String or a primitive, so instances serialize with no further requirement.
 */
package org.fenratia.huijian.hd.basemodule.entry.srlive;

import java.io.Serializable;

public class LivingBean implements Serializable {

    /**
     * startTime : 2019-02-12 11:00
     * chairman :
     * confId : 16667
     * livePwd :
     * watchRelatedAddr :
     * streamAddr :
     * subject : [测试]二次验证测试
     * liveId : 4
     * synopsis :
     * isPublic : 3
     * watchAddr :
     * serviceType : 3
     * thirdConfId : null
     */

    private String startTime;
    private String chairman;
    /**
     * confId and liveId are long, so ids beyond the int range still fit.
     */
    private long confId;
    private String livePwd;
    private String watchRelatedAddr;
    private String streamAddr;
    private String subject;
    private long liveId;
    private String synopsis;
    /**
     * isPublic and serviceType are double even though the sample values are whole numbers: a
     * sample value of 3 is held as 3.0 and prints as 3.0 in toString. Comparing it with an int
     * such as 3 using == still holds, because the int is widened to double.
     */
    private double isPublic;
    private String watchAddr;
    private double serviceType;
    /**
     * thirdConfId is a String, so the null in the sample is held as null, and toString prints it
     * as the text null inside single quotes.
     */
    private String thirdConfId;

    /**
     * startTime stays a String exactly as received; nothing here parses or validates it.
     */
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

    public double getIsPublic() {
        return isPublic;
    }

    public void setIsPublic(double isPublic) {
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

    public String getThirdConfId() {
        return thirdConfId;
    }

    public void setThirdConfId(String thirdConfId) {
        this.thirdConfId = thirdConfId;
    }

    /**
     * Wraps String fields in single quotes and leaves the numeric fields bare.
     */
    @Override
    public String toString() {
        return "LivingBean{" +
                "startTime='" + startTime + '\'' +
                ", chairman='" + chairman + '\'' +
                ", confId=" + confId +
                ", livePwd='" + livePwd + '\'' +
                ", watchRelatedAddr='" + watchRelatedAddr + '\'' +
                ", streamAddr='" + streamAddr + '\'' +
                ", subject='" + subject + '\'' +
                ", liveId=" + liveId +
                ", synopsis='" + synopsis + '\'' +
                ", isPublic=" + isPublic +
                ", watchAddr='" + watchAddr + '\'' +
                ", serviceType=" + serviceType +
                ", thirdConfId='" + thirdConfId + '\'' +
                '}';
    }
}
