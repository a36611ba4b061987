/*
 * Bundles what is needed to join a meeting: user and meeting identity, password, join type, app
 * credentials, domain, two URLs and a nested SRConfProperty for device settings. Every field is a
 * plain mutable value with no validation, so null or empty values pass through unchanged to
 * whatever reads them.
 */
package org.sr.galmevel.entry;

/**
 * 类描述：<br>会议封装体
 */
public class SRConfBean {

    private String uid;//用户id
    private String nickName;//用户昵称
    private String confid;//会议号
    private String pwd;//会议密码
    /**
     * Stays 0 if setJoinType is never called.
     */
    private int joinType;
    private String appId;
    private String secretKey;
    private String doMain;
    private String invite_url;
    private String pass_url_root;

    /**
     * Stored by reference, so changes made to the object after setProperty are seen through
     * getProperty; it is null until set.
     */
    private SRConfProperty property;//设置

    public String getPass_url_root() {
        return pass_url_root;
    }

    public void setPass_url_root(String pass_url_root) {
        this.pass_url_root = pass_url_root;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getDoMain() {
        return doMain;
    }

    public void setDoMain(String doMain) {
        this.doMain = doMain;
    }

    public String getInvite_url() {
        return invite_url;
    }

    public void setInvite_url(String invite_url) {
        this.invite_url = invite_url;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getConfid() {
        return confid;
    }

    public void setConfid(String confid) {
        this.confid = confid;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public int getJoinType() {
        return joinType;
    }

    public void setJoinType(int joinType) {
        this.joinType = joinType;
    }

    public SRConfProperty getProperty() {
        return property;
    }

    public void setProperty(SRConfProperty property) {
        this.property = property;
    }
}
