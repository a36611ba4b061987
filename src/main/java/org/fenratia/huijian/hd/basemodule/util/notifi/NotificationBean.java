/*
 * Mutable holder for the values one notification is built from: a class name, two int icon values,
 * a title and body text. The constructor fills all five fields, and each field has its own getter
 * and setter, so an instance can be changed after creation.
 */
package org.fenratia.huijian.hd.basemodule.util.notifi;

public class NotificationBean {

    //包名
    private String className;
    private int appIcon;
    private int appLargeIcon;
    //通知内容 标题
    private String contentTitle;
    //通知内容
    private String contentText;

    /**
     * Arguments are stored exactly as passed, with no null or range checks, so a null title or
     * text reaches any reader of the getters.
     */
    public NotificationBean(String className, int appIcon,int appLargeIcon, String contentTitle, String contentText){
        this.className = className;
        this.appIcon = appIcon;
        this.appLargeIcon = appLargeIcon;
        this.contentTitle = contentTitle;
        this.contentText = contentText;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public int getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(int appIcon) {
        this.appIcon = appIcon;
    }

    public int getAppLargeIcon() {
        return appLargeIcon;
    }

    public void setAppLargeIcon(int appLargeIcon) {
        this.appLargeIcon = appLargeIcon;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }
}
