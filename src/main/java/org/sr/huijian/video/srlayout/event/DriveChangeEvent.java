/*
 * Process-wide Observable for local-device and meeting state changes: local video on or off,
 * meeting end or leave, mic mute, screen orientation and local speaking. Each public method sets
 * the changed flag and notifies observers with the shared NotifyCmd, tagged by NotifyType. The
 * Boolean argument goes in data, or an empty string for endOrLeaveMeeting. Observers should switch
 * on type, then cast data.
 */
package org.sr.huijian.video.srlayout.event;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.Observable;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.pub.PubLogUtil;

public class DriveChangeEvent extends Observable {

	SRLog log = new SRLog(DriveChangeEvent.class.getName(),
			BaseAppConfigure.LOG_LEVE);

	private static volatile DriveChangeEvent instance;

	/**
	 * Lazy double-checked singleton; volatile makes the constructed instance visible across
	 * threads.
	 */
	public static DriveChangeEvent getInstance() {
		if (instance == null) {
			synchronized (DriveChangeEvent.class) {
				if (instance == null) {
					instance = new DriveChangeEvent();
				}
			}
		}
		return instance;
	}

	private NotifyCmd notifyCmd = new NotifyCmd();

	public static class NotifyCmd {
		public NotifyType type;
		public Object data;

		public void setType(NotifyType type) {
			this.type = type;
		}

		public void setData(Object data) {
			this.data = data;
		}
	}

	public enum NotifyType {
		END_OR_LEAVEMEETING, LOACL_SPEAK_CALLBACK, LOCAL_VIDEO, UPDATE_LOCAL_MIC_STATE,SCREEN_CHANGE
	}

	private DriveChangeEvent() {

	}

	public void refreshLoalVideo(boolean isOpen) {
		// Writes a trace line through PubLogUtil before notifying; this is the only method here
		// that logs.
		PubLogUtil.writeToFile("", "ControlEvent.....refreshLoalVideo() ....");
		setChanged();
		notifyObservers(getNotifyCmd(NotifyType.LOCAL_VIDEO, isOpen));

	}

	public void endOrLeaveMeeting() {
		setChanged();
		// No payload is needed, so data is the empty string; observers should not cast it to
		// Boolean.
		notifyObservers(getNotifyCmd(NotifyType.END_OR_LEAVEMEETING, ""));
	}

	public void updateLocalMicState(boolean isMuteMic) {
		setChanged();
		notifyObservers(getNotifyCmd(NotifyType.UPDATE_LOCAL_MIC_STATE,
				isMuteMic));
	}

	/**
	 * The parameter is named isPortrait, and the Boolean is sent unchanged under SCREEN_CHANGE.
	 */
	public void onScreenLand(boolean isPortrait) {
		setChanged();
		notifyObservers(getNotifyCmd(NotifyType.SCREEN_CHANGE, isPortrait));
	}

	public void localSpeakBack(boolean isSpeak) {
		setChanged();
		notifyObservers(getNotifyCmd(NotifyType.LOACL_SPEAK_CALLBACK, isSpeak));
	}

	/**
	 * Reuses one holder, so a later broadcast overwrites type and data seen by any observer that
	 * kept the object.
	 */
	private synchronized NotifyCmd getNotifyCmd(NotifyType type, Object data) {
		if (notifyCmd == null) {
			notifyCmd = new NotifyCmd();
		}
		notifyCmd.setType(type);
		notifyCmd.setData(data);
		return notifyCmd;
	}
}
