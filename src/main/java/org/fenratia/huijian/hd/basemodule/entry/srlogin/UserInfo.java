/*
 * Holds the logged-in user's session and profile: user id, server address, token, contact data,
 * company and account, department and duty, and meeting options. It is Serializable, so it can be
 * stored or passed as one object. Some fields have only setters and others only getters.
 */
package org.fenratia.huijian.hd.basemodule.entry.srlogin;

import java.io.Serializable;

public class UserInfo implements Serializable {
    private String suid;
    private String stServer;
    private String token;
    private String phone;
    private String nickname;
    private String email;
    /**
     * timestamp has a setter but no getter, so nothing in this class reads it.
     */
    private String timestamp;
    private String companyID;
    private String account;
    private String exclusiveConf;
    private String deptName;
    private String duty;
    /**
     * A separate field from companyID above: getCompanyID and getCompanyid return different
     * values, and only companyID has a setter.
     */
    private String companyid;
    /**
     * hasEdgeGroup, meetingPrefix and showMeetingPrefix have no setters, so they keep false or
     * null unless filled from outside.
     */
    private boolean hasEdgeGroup;
    private String meetingPrefix;
    private boolean showMeetingPrefix;

    public String getSuid() {
        return suid;
    }

    public String getStServer() {
        return stServer;
    }

    public String getToken() {
        return token;
    }

    public String getPhone() {
        return phone;
    }

    public String getNickname() {
        return nickname;
    }

    public String getEmail() {
        return email;
    }

    public void setSuid(String suid) {
        this.suid = suid;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setExclusiveConf(String exclusiveConf) {
        this.exclusiveConf = exclusiveConf;
    }

    public String getAccount() {
        return account;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getDuty() {
        return duty;
    }

    public String getCompanyID() {
        return companyID;
    }

    /**
     * Returns the lowercase-named field, not companyID; use the getter whose field was actually
     * filled.
     */
    public String getCompanyid() {
        return companyid;
    }

    public String getExclusiveConf() {
        return exclusiveConf;
    }

    public boolean isHasEdgeGroup() {
        return hasEdgeGroup;
    }

    public String getMeetingPrefix() {
        return meetingPrefix;
    }

    public boolean isShowMeetingPrefix() {
        return showMeetingPrefix;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public void setStServer(String stServer) {
        this.stServer = stServer;
    }
}
