/*
 * Carries the JSON message that InviteActivity parses with Gson for the m_imchat op: an op string,
 * an int flag and the list of selected users.
 */
package org.fenratia.html.entry;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srim.channel.IMSelectUsersBean;

public class IMSelectUsersJson {

    private String op;

    private int isIMChat;

    /**
     * Gson fills this from the JSON key of the same name, so renaming the field changes which key
     * is read. It stays null when the key is absent.
     */
    private List<IMSelectUsersBean> IMSelectUsers;

    public String getOp() {
        return op;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public int getIsIMChat() {
        return isIMChat;
    }


    public void setIsIMChat(int isIMChat) {
        this.isIMChat = isIMChat;
    }

    public List<IMSelectUsersBean> getIMSelectUsers() {
        return IMSelectUsers;
    }

    public void setIMSelectUsers(List<IMSelectUsersBean> IMSelectUsers) {
        this.IMSelectUsers = IMSelectUsers;
    }

}
