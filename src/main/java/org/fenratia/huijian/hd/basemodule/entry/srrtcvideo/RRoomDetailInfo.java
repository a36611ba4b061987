/*
 * Captures a room's state: its id and channel mode, the mute, name-display and scrolling-title
 * switches, whether recording, live streaming, locking and sharing are on, and the chair and
 * sharer user ids. Each accessor reads or writes one field with no checks, so every flag and id is
 * set independently.
 */
package org.fenratia.huijian.hd.basemodule.entry.srrtcvideo;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;

public class RRoomDetailInfo {
    private boolean forceMute;
    private  boolean isDisplayRoomName;
    private  boolean isRollTitiles;

    private boolean isHasRecord;

    private boolean isHaslive;

    private boolean isLock;

    /**
     * Nothing here ties isHasShare to shareSuid. shareSuid keeps whatever was last set, even when
     * sharing is reported off.
     */
    private boolean isHasShare;

    /**
     * Both user ids default to 0, and there is no separate marker for an absent chair or sharer.
     */
    private int chairSuid;

    private int shareSuid;
    /**
     * Kept as a String; its format is not checked here.
     */
    private String roomId;
    /**
     * Null until setRoomMode is called.
     */
    private RConstants.eChannelMode roomMode;
    public String getRoomId() {
        return roomId;
    }
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
    public boolean isForceMute() {
        return forceMute;
    }
    public void setForceMute(boolean forceMute) {
        this.forceMute = forceMute;
    }
    public boolean isDisplayRoomName() {
        return isDisplayRoomName;
    }
    public void setDisplayRoomName(boolean isDisplayRoomName) {
        this.isDisplayRoomName = isDisplayRoomName;
    }
    public boolean isRollTitiles() {
        return isRollTitiles;
    }
    public void setRollTitiles(boolean isRollTitiles) {
        this.isRollTitiles = isRollTitiles;
    }
    public boolean isHasRecord() {
        return isHasRecord;
    }
    public void setHasRecord(boolean isHasRecord) {
        this.isHasRecord = isHasRecord;
    }
    public boolean isHaslive() {
        return isHaslive;
    }
    public void setHaslive(boolean isHaslive) {
        this.isHaslive = isHaslive;
    }
    public boolean isLock() {
        return isLock;
    }
    public void setLock(boolean isLock) {
        this.isLock = isLock;
    }
    public boolean isHasShare() {
        return isHasShare;
    }
    public void setHasShare(boolean isHasShare) {
        this.isHasShare = isHasShare;
    }
    public int getChairSuid() {
        return chairSuid;
    }
    public void setChairSuid(int chairSuid) {
        this.chairSuid = chairSuid;
    }
    public int getShareSuid() {
        return shareSuid;
    }
    public void setShareSuid(int shareSuid) {
        this.shareSuid = shareSuid;
    }
    public RConstants.eChannelMode getRoomMode() {
        return roomMode;
    }
    public void setRoomMode(RConstants.eChannelMode roomMode) {
        this.roomMode = roomMode;
    }

}
