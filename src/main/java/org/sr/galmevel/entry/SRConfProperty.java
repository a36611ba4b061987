/*
 * Holds the device settings used when joining: microphone, camera and a settings flag as booleans,
 * and the speaker as an int. It implements Serializable, and all its fields are primitives; any
 * field a constructor omits keeps its default of false or 0.
 */
package org.sr.galmevel.entry;

import java.io.Serializable;

/**
 * 类描述：<br>入会所需设置参数
 */
public class SRConfProperty implements Serializable{

    private boolean micOn;//麦克风
    private boolean cameraOn;//摄像头
    private boolean mSetting;//设置
    private int speakerOn;//扬声器

    public SRConfProperty() {
    }

    /**
     * The shorter overloads leave omitted fields at their defaults, e.g. (true, false) gives micOn
     * true, cameraOn false, mSetting false, speakerOn 0.
     */
    public SRConfProperty(boolean micOn, boolean cameraOn) {
        this.micOn = micOn;
        this.cameraOn = cameraOn;
    }

    public SRConfProperty(boolean micOn, boolean cameraOn, boolean mSetting) {
        this.micOn = micOn;
        this.cameraOn = cameraOn;
        this.mSetting = mSetting;
    }

    /**
     * The only constructor that sets speakerOn; the int comes first, before the booleans.
     */
    public SRConfProperty(int speakerOn, boolean micOn, boolean cameraOn,
                          boolean mSetting) {
        this.speakerOn = speakerOn;
        this.micOn = micOn;
        this.cameraOn = cameraOn;
        this.mSetting = mSetting;
    }

    public boolean isCameraOn() {
        return cameraOn;
    }

    public void setCameraOn(boolean cameraOn) {
        this.cameraOn = cameraOn;
    }

    public boolean isMicOn() {
        return micOn;
    }

    public void setMicOn(boolean micOn) {
        this.micOn = micOn;
    }

    /**
     * Despite the is prefix this returns the int speaker value, not a boolean.
     */
    public int isSpeakerOn() {
        return speakerOn;
    }

    public void setSpeakerOn(int speakerOn) {
        this.speakerOn = speakerOn;
    }

    public boolean ismSetting() {
        return mSetting;
    }

    public void setmSetting(boolean mSetting) {
        this.mSetting = mSetting;
    }
}
