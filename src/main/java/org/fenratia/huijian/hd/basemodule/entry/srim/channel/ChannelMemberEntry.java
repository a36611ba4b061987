/*
 * Plain holder of a channel member's profile fields, each with a getter and setter, plus a
 * selection flag that a list can toggle per member. It is Serializable, so the whole entry, flag
 * included, can be passed as a serialized object.
 */
package org.fenratia.huijian.hd.basemodule.entry.srim.channel;

import java.io.Serializable;

/**
 * A member of an IM channel, and whether the user has picked it in a list.
 */
public class ChannelMemberEntry implements Serializable {
    private String id;
    private String username;
    private String nickname;
    private String account;
    private String phone;
    private String email;
    private String duty;
    /**
     * Starts false on each new instance; only setSelect changes it.
     */
    private boolean isSelect;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getDuty() {
        return duty;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    /**
     * Pairs with setSelect below; both read and write the same isSelect flag.
     */
    public boolean getIsSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        this.isSelect = select;
    }
}
