/*
 * Serializable holder of seven string options, from startType to confId, each with a getter and
 * setter and null until set; toString prints every field in single quotes. No serialVersionUID is
 * declared, so the JVM computes one from the class's members. Adding, removing or retyping a field
 * therefore makes instances serialized earlier fail to deserialize.
 */
package org.fenratia.huijian.hd.basemodule.entry.srmeeting;

import java.io.Serializable;

public class BaseHighOptionBean implements Serializable {
    private String startType;
    /**
     * micAutoEnable and camaraAutoEnable are plain strings here, whereas StartExclusiveSetting
     * keeps fields of the same names as SettingBean objects; nothing in this class converts
     * between the two.
     */
    private String micAutoEnable;
    private String camaraAutoEnable;
    private String encryptAlg;
    private String autoRec;
    private String videoSize;
    /**
     * Spelled confId, unlike confid in AudienceBean and MeetInviteBean.
     */
    private String confId;

    public String getStartType() {
        return startType;
    }

    public void setStartType(String startType) {
        this.startType = startType;
    }

    public String getMicAutoEnable() {
        return micAutoEnable;
    }

    public void setMicAutoEnable(String micAutoEnable) {
        this.micAutoEnable = micAutoEnable;
    }

    public String getCamaraAutoEnable() {
        return camaraAutoEnable;
    }

    public void setCamaraAutoEnable(String camaraAutoEnable) {
        this.camaraAutoEnable = camaraAutoEnable;
    }

    public String getEncryptAlg() {
        return encryptAlg;
    }

    public void setEncryptAlg(String encryptAlg) {
        this.encryptAlg = encryptAlg;
    }

    public String getAutoRec() {
        return autoRec;
    }

    public void setAutoRec(String autoRec) {
        this.autoRec = autoRec;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    public String getConfId() {
        return confId;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    @Override
    public String toString() {
        return "BaseHighOptionBean{" +
                "startType='" + startType + '\'' +
                ", micAutoEnable='" + micAutoEnable + '\'' +
                ", camaraAutoEnable='" + camaraAutoEnable + '\'' +
                ", encryptAlg='" + encryptAlg + '\'' +
                ", autoRec='" + autoRec + '\'' +
                ", videoSize='" + videoSize + '\'' +
                ", confId='" + confId + '\'' +
                '}';
    }
}
