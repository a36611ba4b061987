/*
 * One chat record: its content, type code, sender name, timestamp text, direction, terminal ids,
 * suids, read and newest flags, and department name. Most accessors store and return values as
 * they are. getDeptName is different: it turns an empty or null department into "", so callers
 * never receive null from it. The class is Serializable, so the list of target terminal ids, an
 * ArrayList of Integer, serializes with it.
 */
package org.fenratia.huijian.hd.basemodule.entry.rtcvideo;

import java.io.Serializable;
import java.util.ArrayList;

import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class ChatModel implements Serializable {
    //聊天界面：

    /**
     * TEXT=0;LINK=1;DRAWING=2;INVITE_PUSH=3;FILE=4;IMAGE=5;VOICE=6;VIDEO=7;TYPE_NTF=9;PIC_NTF=10;
     * CARD=11;URL=12;
     */
    private String content = "";//聊天记录的内容
    /**
     * The codes listed above are not checked; any int is stored.
     */
    private int type;//记录的类型
    private String name;//发送的人
    private String time;//发送时的时间戳
    private boolean isSend;//记录的状态 true:自己 false:他人
    private int from_termid;//自己
    /**
     * Null until set; the getter returns the stored list itself, not a copy.
     */
    private ArrayList<Integer> toTermIdList;//发送给他人的list
    private int to_termid;//接受到某人
    /**
     * Both isRead and isNews start false until their setters change them.
     */
    private boolean isRead = false;
    private int form_suid;//自己suid
    private int to_suid;//他人或自己的suid

    private boolean isNews = false;//是否最新一条

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isSend() {
        return isSend;
    }

    public void setSend(boolean send) {
        isSend = send;
    }


    public int getFrom_termid() {
        return from_termid;
    }

    public void setFrom_termid(int from_termid) {
        this.from_termid = from_termid;
    }


    public ArrayList<Integer> getToTermIdList() {
        return toTermIdList;
    }

    public void setToTermIdList(ArrayList<Integer> toTermIdList) {
        this.toTermIdList = toTermIdList;
    }


    public int getTo_termid() {
        return to_termid;
    }

    public void setTo_termid(int to_termid) {
        this.to_termid = to_termid;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public int getForm_suid() {
        return form_suid;
    }

    public void setForm_suid(int form_suid) {
        this.form_suid = form_suid;
    }


    public int getTo_suid() {
        return to_suid;
    }

    public void setTo_suid(int to_suid) {
        this.to_suid = to_suid;
    }

    public boolean isNews() {
        return isNews;
    }

    public void setNews(boolean news) {
        isNews = news;
    }

    /**
     * Declared after the other accessors but serialized like any other field.
     */
    private String deptName;

    public String getDeptName() {
        // Example: after setDeptName(null) or setDeptName(""), this returns "".
        if (StringUtil.isEmptyOrNull(deptName)) {
            return "";
        } else {
            return deptName;
        }

    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }
}
