/*
 * Process-wide Observable that broadcasts the start and end of labeling. showLabel and stopLabel
 * each set the changed flag and notify observers with the shared NotifyCmd tagged SHOW_LABEL_SENCE
 * or STOP_LABEL_SENCE. The data is an empty string, so observers act on the type alone.
 */
package org.sr.huijian.video.srlayout.event;

import java.util.Observable;

/**
 * 标签事件
 */
public class LabelEvent extends Observable {

	private static volatile LabelEvent instance;

	/**
	 * Double-checked lazy singleton guarded by the class lock and a volatile field.
	 */
	public static LabelEvent getInstance() {
		if (instance == null) {
			synchronized (LabelEvent.class) {
				if (instance == null) {
					instance = new LabelEvent();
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
		SHOW_LABEL_SENCE,STOP_LABEL_SENCE
	}

	private LabelEvent() {
	}

	public void showLabel() {
		setChanged();
		notifyObservers(getNotifyCmd(NotifyType.SHOW_LABEL_SENCE,""));
	}

	public void stopLabel() {
		setChanged();
		notifyObservers(getNotifyCmd(NotifyType.STOP_LABEL_SENCE,""));
	}

	/**
	 * One holder is reused for both events, so the type is the only meaningful field.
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
