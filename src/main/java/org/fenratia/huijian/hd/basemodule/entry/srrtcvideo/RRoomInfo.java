/*
 * Holds the state of one room session: the room and company ids, the room type, the local user and
 * terminal, and the room's name, times and encryption algorithm. It also carries flags for
 * audio-only, audience, mute, camera, waiting area and reconnect. Each field has a setter and a
 * getter. The object can be cloned or serialized, so callers can keep a snapshot apart from the
 * live instance.
 */
package org.fenratia.huijian.hd.basemodule.entry.srrtcvideo;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;

public class RRoomInfo implements Cloneable, java.io.Serializable {
    private int userId;
    private String roomId;
    private String companyId;
    /**
     * An enum from RConstants; Java enums are serializable, so this field does not block
     * serialization of the whole object.
     */
    private RConstants.eRoomType roomType;
    private boolean audioRoom;
    private boolean audience;
    /**
     * Every boolean flag starts false, and each int id starts 0, until its setter runs.
     */
    private boolean mute;
    private boolean cameraOn;
    private int termId;
    private String termName;
    private boolean waitArea;
    private boolean reconnect;
    /**
     * startTime and endTime are Strings stored as given; no parsing or ordering check happens
     * here.
     */
    private String startTime;
    private String endTime;
    private String roomName;
    private String encryptAlg;

    public int getUserId() {
        return userId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setRoomType(RConstants.eRoomType roomType) {
        this.roomType = roomType;
    }

    public void setAudioRoom(boolean audioRoom) {
        this.audioRoom = audioRoom;
    }

    public void setAudience(boolean audience) {
        this.audience = audience;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setCameraOn(boolean cameraOn) {
        this.cameraOn = cameraOn;
    }

    public void setTermId(int termId) {
        this.termId = termId;
    }

    public void setTermName(String termName) {
        this.termName = termName;
    }

    public void setWaitArea(boolean waitArea) {
        this.waitArea = waitArea;
    }

    public void setReconnect(boolean reconnect) {
        this.reconnect = reconnect;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public boolean isWaitArea() {
        return waitArea;
    }

    public boolean isAudience() {
        return audience;
    }

    public boolean isMute() {
        return mute;
    }

    public RConstants.eRoomType getRoomType() {
        return roomType;
    }

    public boolean isCameraOn() {
        return cameraOn;
    }

    public boolean isAudioRoom() {
        return audioRoom;
    }

    public String getEncryptAlg() {
        return encryptAlg;
    }

    public String getTermName() {
        return termName;
    }

    public int getTermId() {
        return termId;
    }

    public boolean isReconnect() {
        return reconnect;
    }

    public void setEncryptAlg(String encryptAlg) {
        this.encryptAlg = encryptAlg;
    }

    /**
     * super.clone copies each field shallowly. Because the fields are primitives, Strings and an
     * enum constant, changing the copy through its setters leaves the source unchanged. Callers
     * must cast the returned Object.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
