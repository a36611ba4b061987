/*
 * Carries one set of password rules plus login and self-service switches as a serializable object,
 * exposed both as public fields and through getter/setter pairs. Its field names match those of
 * PwdCheckBean.ConfigPasswordCheck and PwdCheckBean.data, except that the three enable switches
 * here are named registerEnable, passwordEnable and adDomainEnable. No method compares one value
 * with another, so a minLength above maxLength is stored as given.
 */
package org.fenratia.huijian.hd.basemodule.entry.srregister;

import java.io.Serializable;

public class PwdCheckInfo implements Serializable {

    public int id; //规则ID
    public int continuous; //是否允许连续相同字符
    /**
     * Stored as a single String; nothing in this class parses it or splits it into characters.
     */
    public String others; //可输入特殊字符
    public String inputCheck; //可输入字符范围
    public int caseSensitive; //密码是否区分大小写,1:区分；0：不区分
    public int minLength; //允许密码最小长度
    public int maxLength; //允许密码最大长度
    public int continuousNum; //允许字符连续递增或递减的最大个数
    public String formatCheck; //密码格式检查规则
    public int enableDeviceGroup; //是否启用设备组功能

    public int loginType; //登录选项 1-仅使用账号密码进行登录;  2-仅使用AD域账号进行登录;   3-可以使用系统账号和AD域账号进行登录

    public int registerEnable;  //是否允自助注册
    public int passwordEnable;  //是否允找找回密码
    public int adDomainEnable;  //是否允许AD域账号登录



    /**
     * Leaves every int at 0 and every String at null. A fresh instance therefore reads as
     * caseSensitive 0 (not case-sensitive) and loginType 0, which is outside the documented
     * options 1 to 3.
     */
    public PwdCheckInfo() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getInputCheck() {
        return inputCheck;
    }

    public void setInputCheck(String inputCheck) {
        this.inputCheck = inputCheck;
    }

    public int getContinuous() {
        return continuous;
    }

    public void setContinuous(int continuous) {
        this.continuous = continuous;
    }

    public String getOthers() {
        return others;
    }

    public void setOthers(String others) {
        this.others = others;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public String getFormatCheck() {
        return formatCheck;
    }

    public void setFormatCheck(String formatCheck) {
        this.formatCheck = formatCheck;
    }

    public int getMinLength() {
        return minLength;
    }

    public void setMinLength(int minLength) {
        this.minLength = minLength;
    }

    public int getCaseSensitive() {
        return caseSensitive;
    }

    public void setCaseSensitive(int caseSensitive) {
        this.caseSensitive = caseSensitive;
    }

    public int getContinuousNum() {
        return continuousNum;
    }

    public void setContinuousNum(int continuousNum) {
        this.continuousNum = continuousNum;
    }

    public int getPasswordEnable() {
        return passwordEnable;
    }

    public void setPasswordEnable(int passwordEnable) {
        this.passwordEnable = passwordEnable;
    }

    public int getRegisterEnable() {
        return registerEnable;
    }

    public void setRegisterEnable(int registerEnable) {
        this.registerEnable = registerEnable;
    }

    public int getAdDomainEnable() {
        return adDomainEnable;
    }

    public void setAdDomainEnable(int adDomainEnable) {
        this.adDomainEnable = adDomainEnable;
    }

    /**
     * Returns the raw int despite the is prefix, so callers must compare it with a value
     * themselves rather than treat it as a boolean.
     */
    public int isEnableDeviceGroup() {
        return enableDeviceGroup;
    }

    public void setEnableDeviceGroup(int enableDeviceGroup) {
        this.enableDeviceGroup = enableDeviceGroup;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }
}
