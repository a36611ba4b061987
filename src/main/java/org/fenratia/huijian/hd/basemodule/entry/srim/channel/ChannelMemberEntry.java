package org.fenratia.huijian.hd.basemodule.entry.srim.channel;

public class ChannelMemberEntry {
    private String nickname;
    private String username;
    private String id;
    private boolean isSelect;
    private boolean select;
    private String account;
    private String phone;
    private String email;
    private String duty;

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getId() {
        return id;
    }

    public boolean getIsSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getAccount() {
        return account;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }

    public String getDuty() {
        return duty;
    }
}
