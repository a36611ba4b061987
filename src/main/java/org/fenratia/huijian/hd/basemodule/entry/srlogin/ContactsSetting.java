/*
 * Wraps one ContactsSecurity holding four SettingBean switches: account, phone, email and duty.
 * Both levels are plain holders, and security and each of the four switches stay null until set.
 */
package org.fenratia.huijian.hd.basemodule.entry.srlogin;

import java.io.Serializable;

/**
 * 通讯录个人信息隐藏设置
 */

public class ContactsSetting implements Serializable {

    public ContactsSecurity security;

    public ContactsSecurity getSecurity() {
        return security;
    }

    public void setSecurity(ContactsSecurity security) {
        this.security = security;
    }

    /**
     * Declared as a static nested class, so it can be created without a ContactsSetting instance;
     * serializing it with non-null fields requires SettingBean to be Serializable as well.
     */
    public static class ContactsSecurity implements Serializable {
        public SettingBean account;// 是否显示账号
        public SettingBean phone;
        public SettingBean email;
        public SettingBean duty;

        public SettingBean getAccount() {
            return account;
        }

        public void setAccount(SettingBean account) {
            this.account = account;
        }

        public SettingBean getPhone() {
            return phone;
        }

        public void setPhone(SettingBean phone) {
            this.phone = phone;
        }

        public SettingBean getEmail() {
            return email;
        }

        public void setEmail(SettingBean email) {
            this.email = email;
        }

        public SettingBean getDuty() {
            return duty;
        }

        public void setDuty(SettingBean duty) {
            this.duty = duty;
        }
    }
}
