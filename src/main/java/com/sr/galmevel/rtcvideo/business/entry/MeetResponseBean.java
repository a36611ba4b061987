/*
 * Carries the fields of a meeting-server response: result code, success flag, PaaS token and user
 * id, user kind, server address, conference data and report details. It is a plain holder with
 * getters and setters, and nothing is checked or converted. Numeric-looking values such as code,
 * userType and isAudient stay strings, and the conference data stays an untyped Object.
 */
package com.sr.galmevel.rtcvideo.business.entry;

public class MeetResponseBean {
    /**
     * Kept as a string; callers compare or parse it themselves.
     */
    private String code;
    /**
     * 服务器是否响应成功
     */
    private boolean isSuccess;
    private String paasToken;
    /**
     *  用户id
     */
    private String paasUid;
    /**
     * 0 正常用户 1 旁听用户
     */
    private String userType;
    /**
     * 该字段是在发送http后服务端加上去的， 0:正常用户 1: 旁听用户
     */
    private String isAudient;
    /**
     * 会议服务器ip地址
     */
    private String domain;
    /**
     * 会议信息
     */
    private Object conference;
    /**
     * reportId, timestamp and paasNickname are raw strings with no format check.
     */
    private String reportId;
    private String timestamp;
    private String paasNickname;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * For the boolean field isSuccess, the accessors are named isSuccess and setSuccess, following
     * bean naming for boolean properties.
     */
    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public String getPaasUid() {
        return paasUid;
    }

    public void setPaasUid(String paasUid) {
        this.paasUid = paasUid;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getIsAudient() {
        return isAudient;
    }

    public void setIsAudient(String isAudient) {
        this.isAudient = isAudient;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    /**
     * Returned as a plain Object; callers must cast it or re-serialize it to read meeting details.
     */
    public Object getConference() {
        return conference;
    }

    public void setConference(Object conference) {
        this.conference = conference;
    }

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getPaasNickname() {
        return paasNickname;
    }

    public void setPaasNickname(String paasNickname) {
        this.paasNickname = paasNickname;
    }

    public String getPaasToken() {
        return paasToken;
    }

    public void setPaasToken(String paasToken) {
        this.paasToken = paasToken;
    }



    /**
     * Appends each field as name=value in a fixed order; the conference object is printed through
     * its own toString, and null fields appear as null.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ResponseEntry{");
        sb.append(", code=").append(code);
        sb.append(", isSuccess=").append(isSuccess);
        sb.append(", paasUid=").append(paasUid);
        sb.append(", userType=").append(userType);
        sb.append(", isAudient=").append(isAudient);
        sb.append(", domain=").append(domain);
        sb.append(", conference=").append(conference);
        sb.append(", reportId=").append(reportId);
        sb.append(", timestamp=").append(timestamp);
        sb.append(", paasNickname=").append(paasNickname);
        sb.append(", paasToken=").append(paasToken);
        sb.append('}');
        return sb.toString();
    }
}
