/*
 * Holds notification settings as nine strings, all null until their setters run, with getters and
 * setters named after the snake_case fields. Every value, including ones that look like switches
 * such as push or desktop, stays a string, so callers compare text rather than booleans; toString
 * gives a one-line dump of all nine.
 */
package org.fenratia.huijian.hd.basemodule.entry.srim;

import java.io.Serializable;

/**
 * 通知实体
 */
public class NotifypropsInfoBean implements Serializable {

    /**
     * Every field here is a String, which is itself Serializable, so the whole object can be
     * serialized without extra handling.
     */
    private String channel;
    private String comments;
    private String desktop;
    private String desktop_sound;
    private String email;
    private String first_name;
    private String mention_keys;
    private String push;
    private String push_status;


    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getDesktop() {
        return desktop;
    }

    public void setDesktop(String desktop) {
        this.desktop = desktop;
    }

    public String getDesktop_sound() {
        return desktop_sound;
    }

    public void setDesktop_sound(String desktop_sound) {
        this.desktop_sound = desktop_sound;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getMention_keys() {
        return mention_keys;
    }

    public void setMention_keys(String mention_keys) {
        this.mention_keys = mention_keys;
    }

    public String getPush() {
        return push;
    }

    public void setPush(String push) {
        this.push = push;
    }

    public String getPush_status() {
        return push_status;
    }

    public void setPush_status(String push_status) {
        this.push_status = push_status;
    }

    /**
     * Wraps each value in single quotes and prints a null field as 'null', so an unset field and
     * the text null look the same: with channel null the output starts
     * NotifypropsInfoBean{channel='null'.
     */
    @Override
    public String toString() {
        return "NotifypropsInfoBean{" +
                "channel='" + channel + '\'' +
                ", comments='" + comments + '\'' +
                ", desktop='" + desktop + '\'' +
                ", desktop_sound='" + desktop_sound + '\'' +
                ", email='" + email + '\'' +
                ", first_name='" + first_name + '\'' +
                ", mention_keys='" + mention_keys + '\'' +
                ", push='" + push + '\'' +
                ", push_status='" + push_status + '\'' +
                '}';
    }
}
