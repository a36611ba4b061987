/*
 * Broadcasts version-update, unzip, install and error events to registered java.util.Observer
 * instances through one process-wide Observable. Each public method marks the object changed and
 * notifies at once. It passes a fresh NotifyCmd whose type tells the observer which event fired
 * and whose data carries the payload: a Context, an Integer progress or code, an Exception, a
 * Boolean, or an empty string when there is none. Observers run synchronously on the thread that
 * calls the event method.
 */
package org.fenratia.huijian.hd.basemodule.modules.srversionUpdate.event;

import android.content.Context;

import java.util.Observable;

public class DownloadEvent extends Observable {
    /**
     * Volatile so that the double-checked lock in getInstance never hands a partly built instance
     * to another thread.
     */
    private static volatile DownloadEvent instance;

    public static DownloadEvent getInstance() {
        if (instance == null) {
            synchronized (DownloadEvent.class) {
                if (instance == null) {
                    instance = new DownloadEvent();
                }
            }
        }
        return instance;
    }


    public void exitApp(Context context){
        // Observable.notifyObservers does nothing unless the changed flag is set, and it clears
        // the flag afterwards, so every event method here pairs setChanged with its notify.
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.start_exit_app, context));
    }
    public void onUpdateVersionEX() {
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.update_version_msgex,""));
    }

    public void onCompleteUpdate(){
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.apk_download_complete,""));
    }

    /**
     * precent is autoboxed into an Integer in NotifyCmd.data, so observers must cast data to
     * Integer for this type.
     */
    public void updateNotification(int precent){
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.update_notification_precent,precent));
    }

    public void versionServerError(int code){
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.versionServerError,code));
    }

    public void showNotification(){
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.show_download_app,""));
    }

    public void OnUnZipError(Exception e){
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.unZipError,e));
    }

    public void onUnZiping(int progress){
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.unZiping,progress));
    }

    public void onUnZipComplete(){
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.unZipComplete,""));
    }

    public void onInstallComplete(boolean result){
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.installComplete,result));
    }

    public void onInstalling(int progress){
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.installing,progress));
    }

    public void onHttpError(){
        setChanged();
        notifyObservers(getNotifyCmd(NotifyType.HTTP_ERROR,""));
    }


    /**
     * Every event gets its own NotifyCmd, so an observer may keep it after the callback.
     */
    private synchronized NotifyCmd getNotifyCmd(NotifyType type, Object data) {
        NotifyCmd notifyCmd = new NotifyCmd();
        notifyCmd.setType(type);
        notifyCmd.setData(data);
        return notifyCmd;
    }

    public enum NotifyType {
        show_download_app, start_exit_app,apk_download_complete,update_notification_precent,
        update_version_msgex,e_no_sdcard,e_no_sdcard_space,unZipError,unZiping,unZipComplete,installing,
        installComplete,versionServerError, HTTP_ERROR;
    }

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
