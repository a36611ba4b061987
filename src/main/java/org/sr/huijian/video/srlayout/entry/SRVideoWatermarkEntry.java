/*
 * Carries the text pieces a video watermark may show: user nickname, account, phone, email,
 * conference subject and name, a custom string and the current date. Each W constant is a key
 * string equal to the name of the matching field; for example, Wphone is "user_phone" for
 * user_phone. The values are plain nullable strings with getters and setters, and nothing here
 * validates or formats them.
 */
package org.sr.huijian.video.srlayout.entry;

/**
 * Desc:视频水印的显示内容
 */

public class SRVideoWatermarkEntry {

    /**
     * Each key equals its field's name exactly, so renaming a field without its key (or the
     * reverse) breaks that one-to-one match.
     */
    public static final String Wnickname = "user_nickname";
    public static final String Waccount = "user_account";
    public static final String Wphone = "user_phone";
    public static final String Wemail = "user_email";
    public static final String Wsubject = "conf_subject";
    public static final String Wconfname = "conf_name";
    public static final String Wcustom = "custom";
    public static final String Wdate = "current_date";
    /**
     * All fields start null until set; nothing enforces non-empty values.
     */
    private String user_nickname;
    private String user_account;
    private String user_phone;
    private String user_email;
    private String conf_subject;
    private String conf_name;
    private String custom;
    private String current_date;

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public String getUser_account() {
        return user_account;
    }

    public void setUser_account(String user_account) {
        this.user_account = user_account;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public String getUser_email() {
        return user_email;
    }

    public void setUser_email(String user_email) {
        this.user_email = user_email;
    }

    public String getConf_subject() {
        return conf_subject;
    }

    public void setConf_subject(String conf_subject) {
        this.conf_subject = conf_subject;
    }

    public String getConf_name() {
        return conf_name;
    }

    public void setConf_name(String conf_name) {
        this.conf_name = conf_name;
    }

    public String getCustom() {
        return custom;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public String getCurrent_date() {
        return current_date;
    }

    public void setCurrent_date(String current_date) {
        this.current_date = current_date;
    }

    @Override
    public String toString() {
        // Labels the output SRWatermarkContent, not the class name. Unset fields print as 'null';
        // for example, only nickname "Ann" set gives SRWatermarkContent{user_nickname='Ann',
        // user_account='null', ... current_date='null'}.
        return "SRWatermarkContent{" +
                "user_nickname='" + user_nickname + '\'' +
                ", user_account='" + user_account + '\'' +
                ", user_phone='" + user_phone + '\'' +
                ", user_email='" + user_email + '\'' +
                ", conf_subject='" + conf_subject + '\'' +
                ", conf_name='" + conf_name + '\'' +
                ", custom='" + custom + '\'' +
                ", current_date='" + current_date + '\'' +
                '}';
    }
}
