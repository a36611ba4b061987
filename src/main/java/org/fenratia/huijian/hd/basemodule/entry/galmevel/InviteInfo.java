/*
 * An invitation to a conference, holding the conference id, terminal name and id, rooms,
 * participants, message type, call option, company id and an i18n string. Every field has a
 * setter, and all but companyID have a getter. Rooms and participants are single strings, not
 * lists.
 */
package org.fenratia.huijian.hd.basemodule.entry.galmevel;

public class InviteInfo {
    private String confId;
    private String termName;
    private String rooms;
    private String participants;
    private String msgType;
    /**
     * The only numeric field; it is 0 when never set.
     */
    private int termId;
    private String callOption;
    private String companyID;
    private String i18n;

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public void setTermName(String termName) {
        this.termName = termName;
    }

    public void setRooms(String rooms) {
        this.rooms = rooms;
    }

    public void setParticipants(String participants) {
        this.participants = participants;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setTermId(int termId) {
        this.termId = termId;
    }

    public void setCallOption(String callOption) {
        this.callOption = callOption;
    }

    /**
     * companyID is written but cannot be read back here.
     */
    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public String getConfId() {
        return confId;
    }

    public String getParticipants() {
        return participants;
    }

    public String getMsgType() {
        return msgType;
    }

    public int getTermId() {
        return termId;
    }

    public String getTermName() {
        return termName;
    }

    public String getRooms() {
        return rooms;
    }

    public String getI18n() {
        return i18n;
    }

    public String getCallOption() {
        return callOption;
    }

    public void setI18n(String i18n) {
        this.i18n = i18n;
    }
}
