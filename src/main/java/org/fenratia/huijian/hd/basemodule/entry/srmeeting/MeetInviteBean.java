/*
 * Serializable holder of channelid, confid, confpwd and operation strings plus an ismeet flag,
 * each with a getter and setter; the strings start null and the flag false.
 */
package org.fenratia.huijian.hd.basemodule.entry.srmeeting;

import java.io.Serializable;

public class MeetInviteBean implements Serializable {

    private String channelid;
    private String confid;
    private String confpwd;
    private String operation;
    private boolean ismeet;

    public String getConfid() {
        return confid;
    }

    public void setConfid(String confid) {
        this.confid = confid;
    }

    public String getConfpwd() {
        return confpwd;
    }

    public void setConfpwd(String confpwd) {
        this.confpwd = confpwd;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    /**
     * For a boolean property named ismeet the JavaBeans getter name is isIsmeet, so renaming this
     * method changes the property that reflection-based mappers find.
     */
    public boolean isIsmeet() {
        return ismeet;
    }

    public void setIsmeet(boolean ismeet) {
        this.ismeet = ismeet;
    }
}
