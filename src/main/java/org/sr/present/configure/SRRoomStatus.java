/*
 * Value object pairing a room status code with an on/off flag and a toast flag; the int constants
 * are its status codes.
 */
package org.sr.present.configure;

public class SRRoomStatus {
	private int status;
	private boolean isOn;//操作状态
	/**
	 * Set only through the three-argument constructor or setToast.
	 */
	private boolean isToast;

    /**
     * Codes are consecutive from 20221313. After All_HandsDown (20221322) the rest are written as
     * offsets, so Webinar is 20221323 and Other_HandsDown is 20221326. A new code must not reuse
     * an existing value.
     */
    public static final int None_SRConfStatus = 20221313;
    public static final int ForceMute_SRConfStatus = 20221314;
    public static final int AllMute_SRConfStatus = 20221315;
    public static final int Lock_SRConfStatus = 20221316;
    public static final int Rec_SRConfStatus = 20221317;
    public static final int Live_SRConfStatus = 20221318;
    public static final int Share_SRConfStatus = 20221319;
    public static final int RollcallStart_SRConfStatus = 20221320;
    public static final int RollcallEnd_SRConfStatus = 20221321;
    public static final int All_HandsDown = 20221322;
    public static final int Webinar_SRConfStatus = 20221322+1;
    public static final int Local_Mic_Change = 20221322+2;
    public static final int Local_HandsUp = 20221322+3;
    public static final int Other_HandsDown = 20221322+4;
    /**
     * Leaves isToast at its default false.
     */
    public SRRoomStatus(int status, boolean isOn) {
        this.status = status;
        this.isOn = isOn;
    }

    public SRRoomStatus(int status, boolean isOn, boolean isToast) {
        this.status = status;
        this.isOn = isOn;
        this.isToast = isToast;
    }

    public boolean isToast() {
        return isToast;
    }

    public void setToast(boolean toast) {
        isToast = toast;
    }

    public int getStatus() {
		return status;
	}
	
	public void setStatus(int status) {
		this.status = status;
	}
	
	public boolean isOn() {
		return isOn;
	}
	
	public void setOn(boolean isOn) {
		this.isOn = isOn;
	}

    @Override
    public String toString() {
        return "SRRoomStatus{" +
                "status=" + status +
                ", isOn=" + isOn +
                ", isToast=" + isToast +
                '}';
    }
}
