/*
 * Holds descriptive strings about the user's client: system version and name, terminal type,
 * model, browser kernel and version, and pad and web chat versions. Every field starts null, and
 * the setters store values as given with no checks.
 */
package com.sr.galmevel.rtcvideo.business.entry;

public class UserAppendinfo {

    private String sysVersion; //平台

    private String termType;//手机类型

    /**
     * model and sysName accept any string, null or empty included.
     */
    private String model;

    private String sysName;

    /**
     * The four kernel and version fields below are plain strings; nothing here parses or compares
     * them.
     */
    private String browserKernel;

    private String browserVersion;

    private String padVersion;

    private String webChatVersion;

    public String getSysVersion() {
        return sysVersion;
    }

    public void setSysVersion(String sysVersion) {
        this.sysVersion = sysVersion;
    }

    public String getTermType() {
        return termType;
    }

    public void setTermType(String termType) {
        this.termType = termType;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getSysName() {
        return sysName;
    }

    public void setSysName(String sysName) {
        this.sysName = sysName;
    }

    public String getBrowserKernel() {
        return browserKernel;
    }

    public void setBrowserKernel(String browserKernel) {
        this.browserKernel = browserKernel;
    }

    public String getBrowserVersion() {
        return browserVersion;
    }

    public void setBrowserVersion(String browserVersion) {
        this.browserVersion = browserVersion;
    }

    public String getPadVersion() {
        return padVersion;
    }

    public void setPadVersion(String padVersion) {
        this.padVersion = padVersion;
    }

    public String getWebChatVersion() {
        return webChatVersion;
    }

    public void setWebChatVersion(String webChatVersion) {
        this.webChatVersion = webChatVersion;
    }
}
