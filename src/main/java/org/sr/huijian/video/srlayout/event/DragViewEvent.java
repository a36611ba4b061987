/*
 * Process-wide Observable for drag, drag-scale and small-window events. Each public method sets
 * the changed flag and notifies observers with the shared NotifyCmd. For the drag and scale calls
 * the data is a Boolean; for the two small-window calls it is an empty string. The static size
 * fields start at 0 and are plain process-wide values that any code can read or write.
 */
package org.sr.huijian.video.srlayout.event;

import java.util.Observable;

public class DragViewEvent extends Observable {

	private static volatile DragViewEvent instance;
	public static DragViewEvent getInstance() {
		if (instance == null) {
			synchronized (DragViewEvent.class) {
				if (instance == null) {
					instance = new DragViewEvent();
				}
			}
		}
		return instance;
	}

	private NotifyCmd notifyCmd = new NotifyCmd();
	/**
	 * Static and mutable: shared by every user of this class and never reset here, so they hold
	 * whatever was last written.
	 */
	public static int CONTENT_HEIGHT = 0;
	public static int CONTENT_WIDTH = 0;
	public static int HEAD_HEIGHT = 0;
	public static int FOOT_HEIGHT = 0;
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
		DRAG_VIEW,DRAG_SCALE_VIEW, SHOW_SMALL_WINDOW,UPDATE_SMALL_WINDOW
	}

	private DragViewEvent() {}

	/**
	 * isClick arrives in data as a Boolean.
	 */
	public void dragEvent(boolean isClick) {
		setChanged();
		notifyObservers(getNotifyCmd(NotifyType.DRAG_VIEW, isClick));
	}

	/**
	 * isEnd arrives in data as a Boolean.
	 */
	public void dragScaleEvent(boolean isEnd){
		setChanged();
		notifyObservers(getNotifyCmd(NotifyType.DRAG_SCALE_VIEW, isEnd));
	}

	public void showSmallWindow(){
		setChanged();
		notifyObservers(getNotifyCmd(NotifyType.SHOW_SMALL_WINDOW, ""));
	}

	/**
	 * Sends type UPDATE_SMALL_WINDOW, so observers must match on that type for this call; the enum
	 * has no separate hide type.
	 */
	public void hideSmallWindowEvent(){
		setChanged();
		notifyObservers(getNotifyCmd(NotifyType.UPDATE_SMALL_WINDOW, ""));
	}

	private synchronized NotifyCmd getNotifyCmd(NotifyType type, Object data) {
		if (notifyCmd == null) {
			notifyCmd = new NotifyCmd();
		}
		notifyCmd.setType(type);
		notifyCmd.setData(data);
		return notifyCmd;
	}


}
