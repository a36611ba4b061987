/*
 * Collects the parameters of an invitation request for a conference: the token, the conference and
 * terminal ids, participants and rooms, the message to send and its type, the company, and the app
 * credentials. Every field is written through a setter and none is read inside the class. A caller
 * fills only what it needs, and any field it skips stays null.
 */
package org.fenratia.huijian.hd.basemodule.entry.srim;

public class RequestForInviteBean {
    private String token;
    private String confId;
    private String terId;
    private String participants;
    private String rooms;
    private String sendMsg;
    private String msgType;
    private String companyID;

    public void setToken(String token) {
        this.token = token;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public void setTerId(String terId) {
        this.terId = terId;
    }

    public void setParticipants(String participants) {
        this.participants = participants;
    }

    public void setRooms(String rooms) {
        this.rooms = rooms;
    }

    public void setSendMsg(String sendMsg) {
        this.sendMsg = sendMsg;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    private String appId;
    private String secretKey;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }
}
