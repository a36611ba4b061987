/*
 * Gathers everything a login or registration request may send: app credentials and company codes,
 * device identifiers, account and password, SMS or verification codes, AD domain and token, plus
 * profile fields. Callers set only the fields their login type needs. Every field has a getter, so
 * an unset String reads as null and an unset int as 0.
 */
package org.fenratia.huijian.hd.basemodule.entry.srlogin;

public class AuthInfo {
    private String type;
    private String appid;
    private String secretKey;
    private String companyID;
    private String corporationCode;
    /**
     * cpuNo, diskNo, macAddr and uuid have getters but no setters here, so they stay null unless
     * something outside the class fills them.
     */
    private String cpuNo;
    private String diskNo;
    private String macAddr;
    private String uuid;
    private String account;
    private String pwd;
    private String loginType;
    private String smsCode;
    /**
     * A String, not a boolean; compare it as text.
     */
    private String isFirstLogin;
    private String phone;
    private String email;
    private String nickname;
    /**
     * vc, verifyType and useIM are ints and read 0 until set; useIM has no setter, so only outside
     * filling changes it.
     */
    private int vc;
    private int verifyType;
    private String verifyCode;
    private String adDomain;
    private String token;
    /**
     * No setter exists for this field either; it reads null unless filled from outside.
     */
    private String authInfoString;
    private int useIM;

    /**
     * Leaves every field at its default, null or 0; the setters below fill it one value at a time.
     */
    public AuthInfo() {
    }

    /**
     * Sets only nickname, phone and email; every other field keeps its default.
     */
    public AuthInfo(String nickname, String phone, String email) {
        this.nickname = nickname;
        this.phone = phone;
        this.email = email;
    }

    public String getType() {
        return type;
    }

    public String getAppid() {
        return appid;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getCompanyID() {
        return companyID;
    }

    public String getCorporationCode() {
        return corporationCode;
    }

    public String getCpuNo() {
        return cpuNo;
    }

    public String getDiskNo() {
        return diskNo;
    }

    public String getMacAddr() {
        return macAddr;
    }

    public String getUuid() {
        return uuid;
    }

    public String getAccount() {
        return account;
    }

    public String getPwd() {
        return pwd;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public String getIsFirstLogin() {
        return isFirstLogin;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getNickname() {
        return nickname;
    }

    public int getVc() {
        return vc;
    }

    public int getVerifyType() {
        return verifyType;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public String getAdDomain() {
        return adDomain;
    }

    public String getToken() {
        return token;
    }

    public String getAuthInfoString() {
        return authInfoString;
    }

    public int getUseIM() {
        return useIM;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * Stores the value exactly as given, with no check or transformation in this class.
     */
    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setAdDomain(String adDomain) {
        this.adDomain = adDomain;
    }

    public void setIsFirstLogin(String isFirstLogin) {
        this.isFirstLogin = isFirstLogin;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setCorporationCode(String corporationCode) {
        this.corporationCode = corporationCode;
    }

    public void setVc(int vc) {
        this.vc = vc;
    }

    public void setVerifyType(int verifyType) {
        this.verifyType = verifyType;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }
}
