/*
 * Broadcasts camera requests and state changes to java.util.Observer instances through one lazily
 * created singleton. Each public method marks the observable changed and pushes a NotifyCmd
 * holding a NotifyType and a payload, so observers branch on type and cast data to match it. One
 * NotifyCmd object is reused for every notification, so its fields are overwritten by the next
 * call and observers must read them before another notification is sent.
 */
package org.sr.galmevel.event;

import com.sr.hj.rtc.api.model.room.SRCameraPtz;

import java.util.Observable;

import org.fenratia.huijian.hd.basemodule.entry.capture.CamerasEntry;

/**
 * 类描述：<br>摄像头事件
 */
public class CameraEvent extends Observable {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile CameraEvent instance = null;
    private NotifyCmd notifyCmd;

    private CameraEvent() {
        this.notifyCmd = new NotifyCmd();
    }

    public static CameraEvent getInstance() {
        if (instance == null) {
            synchronized (CameraEvent.class) {
                // Checking again inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new CameraEvent();
                }
            }
        }
        return instance;
    }

    public void changeCamera(CamerasEntry camerasEntry) {
        // setChanged must come first; without it notifyObservers returns without calling any
        // observer.
        this.setChanged();
        this.notifyObservers(getNotifyCmd(NotifyType.CAMERA_CHANGE, camerasEntry));
    }

    public void uvcControlCamera(SRCameraPtz cameraPtz) {
        this.setChanged();
        this.notifyObservers(getNotifyCmd(NotifyType.CAMERA_UVC_CONTROL, cameraPtz));
    }

    public void colseLocalCamera(boolean isClose) {
        this.setChanged();
        this.notifyObservers(getNotifyCmd(NotifyType.LOCAL_CAMERA_CLOSE, isClose));
    }

    public void openLocalCamera(boolean isOpen) {
        this.setChanged();
        this.notifyObservers(getNotifyCmd(NotifyType.LOCAL_CAMERA_OPEN, isOpen));
    }

    public void updateLocalCameraState(boolean isOpen) {
        this.setChanged();
        this.notifyObservers(getNotifyCmd(NotifyType.UPDATE_LOCAL_CAMERA_STATE, isOpen));
    }

    public void resumeCamera() {
        this.setChanged();
        // Resume and pause send an empty string as payload, so only the type carries meaning.
        this.notifyObservers(getNotifyCmd(NotifyType.RESUME_CAMERA, ""));
    }

    public void pauseCamera() {
        this.setChanged();
        this.notifyObservers(getNotifyCmd(NotifyType.PAUSE_CAMERA, ""));
    }

    public void openOrCloseCamera(boolean isOpen) {
        this.setChanged();
        this.notifyObservers(getNotifyCmd(NotifyType.OPEN_OR_CLOSE_CAMERA, isOpen));
    }

    /**
     * Recreates the shared command if it is null, then overwrites its type and data in place and
     * returns the same object.
     */
    private synchronized NotifyCmd getNotifyCmd(NotifyType type, Object data) {
        if (notifyCmd == null) {
            notifyCmd = new NotifyCmd();
        }
        notifyCmd.setType(type);
        notifyCmd.setData(data);
        return notifyCmd;
    }

    public enum NotifyType {
        CAMERA_CHANGE,//摄像机改变
        LOCAL_CAMERA_CLOSE,//关闭摄像机
        LOCAL_CAMERA_OPEN,//摄像机初始化打开摄像机
        UPDATE_LOCAL_CAMERA_STATE,//更新摄像机状态
        RESUME_CAMERA,//恢复摄像头
        PAUSE_CAMERA,//暂停摄像头
        CAMERA_UVC_CONTROL,//摄像机转动的控制
        OPEN_OR_CLOSE_CAMERA //关闭或重开摄像机

    }

    /**
     * Public fields let observers read type and data directly; there are no getters.
     */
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
}
