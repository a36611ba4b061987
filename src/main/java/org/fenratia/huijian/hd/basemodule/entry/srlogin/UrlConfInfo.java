/*
 * Bundles a conference id and password with account values, a domain, a token and an int type,
 * plus thirdConfId, confCategory and confName. Three of the constructors fill growing subsets of
 * the first nine fields and leave the rest null. The empty constructor also leaves type at 0.
 * Every field has a getter and setter, and toString prints all of them.
 */
package org.fenratia.huijian.hd.basemodule.entry.srlogin;

public class UrlConfInfo {
	private String confId;
	private String pwd;
	private String appId;
	private String nickName;
	private String uid;
	private String doMain;
	private String secretKeyTh;
	private String token;
	/**
	 * No constructor or setter checks the range of type; any int is stored as given.
	 */
	private int type;

	/**
	 * 第三方会议id
	 */
	private String thirdConfId;

	private String confCategory;
	private String confName;

	/**
	 * Leaves every string null and type at 0.
	 */
	public UrlConfInfo(){

	}

	/**
	 * Only confId and type are set; pwd and the other strings stay null.
	 */
	public UrlConfInfo(String confId, int type){
		this.confId = confId;
		this.type = type;
	}

	public UrlConfInfo(String confId, String pwd, int type){
	    this.confId = confId;
        this.pwd = pwd;
        this.type = type;
	}

	/**
	 * Sets nine fields in parameter order; no constructor takes thirdConfId, confCategory or
	 * confName, so those stay null until their setters run.
	 */
	public UrlConfInfo(String confId, String pwd, String appId, String nickName, String uid, String doMain,
					   String secretKeyTh, String token, int type){
		this.confId = confId;
		this.pwd = pwd;
		this.appId = appId;
		this.nickName = nickName;
		this.uid = uid;
		this.doMain = doMain;
		this.secretKeyTh = secretKeyTh;
		this.token = token;
		this.type = type;
	}

	public String getConfId() {
		return confId;
	}

	public String getPwd() {
		return pwd;
	}

	public String getAppId() {
		return appId;
	}

	public String getNickName() {
		return nickName;
	}

	public String getUid() {
		return uid;
	}

	public String getDoMain() {
		return doMain;
	}

	public String getSecretKeyTh() {
		return secretKeyTh;
	}

	public String getToken() {
		return token;
	}

	public int getType() {
		return type;
	}

	public void setConfId(String confId) {
		this.confId = confId;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setDoMain(String doMain) {
		this.doMain = doMain;
	}

	public void setSecretKeyTh(String secretKeyTh) {
		this.secretKeyTh = secretKeyTh;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getThirdConfId() {
		return thirdConfId;
	}

	public void setThirdConfId(String thirdConfId) {
		this.thirdConfId = thirdConfId;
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

	@Override
	public String toString() {
		// type is printed last, after the fields declared below it, and every string is wrapped in
		// single quotes, so a null shows as 'null'.
		return "UrlConfInfo{" +
				"confId='" + confId + '\'' +
				", pwd='" + pwd + '\'' +
				", appId='" + appId + '\'' +
				", nickName='" + nickName + '\'' +
				", uid='" + uid + '\'' +
				", doMain='" + doMain + '\'' +
				", secretKeyTh='" + secretKeyTh + '\'' +
				", token='" + token + '\'' +
				", thirdConfId='" + thirdConfId + '\'' +
				", confCategory='" + confCategory + '\'' +
				", confName='" + confName + '\'' +
				", type=" + type +
				'}';
	}
}
