/*
 * Plain holder of ten string fields, each with a getter and setter; since only the default
 * constructor exists, every field is null until set. No equals, hashCode or toString is declared,
 * so Object's identity-based versions apply and two beans holding the same values are not equal.
 */
package org.fenratia.huijian.hd.basemodule.entry.srmeeting;

public class AudienceBean {

    private String casId;
    private String casToken;
    private String clientType;
    private String deviceInfo;
    /**
     * isHandup is a String rather than a boolean, so callers compare its text; an unset value
     * reads as null, not false.
     */
    private String isHandup;
    /**
     * joinTime is kept as plain text, and no format or parsing is applied here.
     */
    private String joinTime;
    private String terName;
    private String userId;
    private String type;
    /**
     * Spelled confid, so the accessors are getConfid and setConfid, unlike getConfId in
     * BaseHighOptionBean.
     */
    private String confid;

    public String getCasId() {
        return casId;
    }

    public void setCasId(String casId) {
        this.casId = casId;
    }

    public String getCasToken() {
        return casToken;
    }

    public void setCasToken(String casToken) {
        this.casToken = casToken;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String getIsHandup() {
        return isHandup;
    }

    public void setIsHandup(String isHandup) {
        this.isHandup = isHandup;
    }

    public String getJoinTime() {
        return joinTime;
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }

    public String getTerName() {
        return terName;
    }

    public void setTerName(String terName) {
        this.terName = terName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getConfid() {
        return confid;
    }

    public void setConfid(String confid) {
        this.confid = confid;
    }
}
