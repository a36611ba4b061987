/*
 * A plain bean: the text, sender and receiver user ids, the recipient type, a send flag and a read
 * flag, a display time and the sender's name and department, each with its own getter and setter.
 */
package org.sr.present.business.chat.entry;

/**
 * One in-meeting chat message as the chat pages show it.
 */
public class ChatMessage {
    private String message;
    private int from_suid;
    /**
     * Id of the receiving user, used with type 0.
     */
    private int to_suid;
    /**
     * ChatConfigure.Chat: 0 to one user, 1 to everyone.
     */
    private int type;
    /**
     * Set on messages this side sent; the chat list can use it to tell own messages from received
     * ones.
     */
    private boolean send;
    /**
     * Read state, used to tell which messages are still unread.
     */
    private boolean read;
    /**
     * Held as text, shown as given and not parsed here.
     */
    private String time;
    private String userName;
    private String deptName;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getFrom_suid() {
        return from_suid;
    }

    public void setFrom_suid(int from_suid) {
        this.from_suid = from_suid;
    }

    public int getTo_suid() {
        return to_suid;
    }

    public void setTo_suid(int to_suid) {
        this.to_suid = to_suid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSend() {
        return send;
    }

    public void setSend(boolean send) {
        this.send = send;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }
}
