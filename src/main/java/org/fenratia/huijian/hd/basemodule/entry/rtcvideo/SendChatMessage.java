/*
 * An outgoing chat message: its text, a type code, the target suid and the sender suid, all set in
 * one constructor and replaceable through setters.
 */
package org.fenratia.huijian.hd.basemodule.entry.rtcvideo;

public class SendChatMessage {
    private String message;
    private int type;//发送的消息类型  其他人:2,手绘：11
    private int to_suid;//发给 同一topic 下面的指定的suid;topic=0时,to_suid 无效
    private int from_suid;//恒等于当前登录用户的suid

    /**
     * No value is checked here; the type codes and suids are stored exactly as passed.
     */
    public SendChatMessage(String message, int type, int to_suid, int from_suid) {
        this.message = message;
        this.type = type;
        this.to_suid = to_suid;
        this.from_suid = from_suid;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public int getTo_suid() {
        return to_suid;
    }

    public void setTo_suid(int to_suid) {
        this.to_suid = to_suid;
    }


    public int getFrom_suid() {
        return from_suid;
    }

    public void setFrom_suid(int from_suid) {
        this.from_suid = from_suid;
    }
}
