/*
 * Carries watermark settings: custom text, the meeting display name, the meeting account and an
 * on/off flag. Five constructors fill different subsets of these fields. Any string a constructor
 * leaves out stays null, and the flag stays false. toString prints every field and shows unset
 * strings as null.
 */
package org.fenratia.huijian.hd.basemodule.entry.srvideo;

import java.io.Serializable;

public class WaterMarkEntry implements Serializable {
    private String customWaterMarkContent;//自定义水印内容
    private String userName;//会议显示名
    private String account;//会议账号
    /**
     * Starts false. Only the two constructors that take a boolean, and setWaterMark, change it, so
     * an entry built any other way reports no watermark until it is set.
     */
    private boolean isWaterMark;

    /**
     * Leaves every string null and the flag false.
     */
    public WaterMarkEntry() {

    }

    /**
     * Leaves account null and isWaterMark false.
     */
    public WaterMarkEntry(String customWaterMarkContent, String userName) {
        this.customWaterMarkContent = customWaterMarkContent;
        this.userName = userName;
    }

    /**
     * Leaves userName and account null.
     */
    public WaterMarkEntry(String customWaterMarkContent, boolean isWaterMark) {
        this.customWaterMarkContent = customWaterMarkContent;
        this.isWaterMark = isWaterMark;
    }


    public WaterMarkEntry(String customWaterMarkContent, String userName, String account, boolean isWaterMark) {
        this.customWaterMarkContent = customWaterMarkContent;
        this.userName = userName;
        this.account = account;
        this.isWaterMark = isWaterMark;
    }

    /**
     * Fills the same strings as the four-argument constructor but leaves isWaterMark false.
     */
    public WaterMarkEntry(String customWaterMarkContent, String userName, String account) {
        this.customWaterMarkContent = customWaterMarkContent;
        this.userName = userName;
        this.account = account;
    }


    public String getCustomWaterMarkContent() {
        return customWaterMarkContent;
    }

    public void setCustomWaterMarkContent(String customWaterMarkContent) {
        this.customWaterMarkContent = customWaterMarkContent;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public boolean isWaterMark() {
        return isWaterMark;
    }

    /**
     * The boolean property is named waterMark, so isWaterMark and setWaterMark form its accessor
     * pair.
     */
    public void setWaterMark(boolean waterMark) {
        isWaterMark = waterMark;
    }

    @Override
    public String toString() {
        return "WaterMarkEntry{" +
                "customWaterMarkContent='" + customWaterMarkContent + '\'' +
                ", userName='" + userName + '\'' +
                ", account='" + account + '\'' +
                ", isWaterMark=" + isWaterMark +
                '}';
    }
}
