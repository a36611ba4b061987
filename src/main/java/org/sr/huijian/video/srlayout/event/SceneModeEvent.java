/*
 * Process-wide Observable for scene and view-mode switches in the video and share screens. Each
 * public method sets the changed flag and notifies observers with the shared NotifyCmd tagged by a
 * NotifyType. The data differs by type: an Integer position for share scene and local preview, an
 * Integer page number for UPDATE_PAGE_NUM, and Integer 0 for the page-scrolled event. A Boolean is
 * sent for move and rotation, the RAnnotationInfo object for WATCH_ADD_LABEL, and an empty string
 * for browse page and small video. Observers must switch on type before casting data.
 */
package org.sr.huijian.video.srlayout.event;

import java.util.Observable;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAnnotationInfo;

/**
 * 场景模式切换
 */

public class SceneModeEvent extends Observable {

    private static volatile SceneModeEvent instance;

    /**
     * Lazy double-checked singleton; the volatile field keeps the instance visible to every
     * thread.
     */
    public static SceneModeEvent getInstance() {
        if (instance == null) {
            synchronized (SceneModeEvent.class) {
                if (instance == null) {
                    instance = new SceneModeEvent();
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
        CHANGE_VIDEO_SENCE, CHANGE_SHARE_SENCE, IS_MOVE_SENCE, ROTATION_CHANGE_SCREEN,
        BACK_TO_FRONT, CHANGE_SHARE_ONPAGESSROOLED, CHANGE_LOCAL_PERVIEW, CHANGE_BROWSE_PAGE,UPDATE_PAGE_NUM,
        WATCH_ADD_LABEL,
        UPDATE_WATCH_SMALL_VIDEO
    }

    private SceneModeEvent() {
    }

    /**
     *
     * @param position 分享界面的当前布局位置
     */
    public void changShareSenceMode(int position) {
        // position arrives in data as an Integer.
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.CHANGE_SHARE_SENCE, position));
    }

    /**
     * 当分享上文档,翻页后，这里让加标签的相关变量重置
     * 让檫除功能消失
     */
    public void changShareonPageScrolled(){
        setChanged();
        // Data is always Integer 0, not a page index; observers should rely on the type only.
        notifyObservers(getNotifyCmd(NotifyType.CHANGE_SHARE_ONPAGESSROOLED, 0));
    }

    public void isMoveSenceMode(boolean isMove) {
        setChanged();
        // isMove arrives in data as a Boolean.
        notifyObservers(getNotifyCmd(NotifyType.IS_MOVE_SENCE, isMove));
    }

    /**
     * 屏幕横屏转竖屏
     *
     * @param isPortrait true 竖屏
     */
    public void rotationChange(boolean isPortrait) {
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.ROTATION_CHANGE_SCREEN, isPortrait));
    }

    /**
     *
     * @param position 分享界面的当前布局位置
     */
    public void changeLocalPreview(int position) {
        setChanged();
        // Same Integer position payload as the share-scene event, under the CHANGE_LOCAL_PERVIEW
        // type.
        notifyObservers(getNotifyCmd(NotifyType.CHANGE_LOCAL_PERVIEW, position));
    }

    public void changeBrowsePage() {
        setChanged();
        // Empty-string payload; only the type matters.
        notifyObservers(getNotifyCmd(NotifyType.CHANGE_BROWSE_PAGE, ""));
    }

    public void updatePageNum(int pagenum){
        setChanged();
        // pagenum autoboxes to Integer; for example, 5 arrives as Integer 5 under UPDATE_PAGE_NUM.
        notifyObservers(getNotifyCmd(NotifyType.UPDATE_PAGE_NUM, pagenum));
    }
    /**
     * pc端分享的标签及签字
     * @param rAnnotationInfo 获取到的参数
     */
    public void onPaintLabel(RAnnotationInfo rAnnotationInfo) {
        setChanged();
        // The RAnnotationInfo reference is passed as is; observers receive the same object the
        // caller holds.
        notifyObservers(getNotifyCmd(NotifyType.WATCH_ADD_LABEL, rAnnotationInfo));
    }

    public void setWatchSmallVideo(){
        setChanged();
        // Empty-string payload; observers act on UPDATE_WATCH_SMALL_VIDEO alone.
        notifyObservers(getNotifyCmd(NotifyType.UPDATE_WATCH_SMALL_VIDEO, ""));
    }
    /**
     * Overwrites the single shared holder, so a kept reference reflects the latest broadcast, not
     * the one that was delivered.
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
