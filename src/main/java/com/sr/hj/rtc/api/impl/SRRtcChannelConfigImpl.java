/*
 * Mutable holder of per-channel settings (app id, token, server URI, user name and three integer
 * audio/video modes), set and read through plain getters and setters with no validation.
 */
package com.sr.hj.rtc.api.impl;

public class SRRtcChannelConfigImpl {
    /**
     * Until a setter runs, the string fields stay null and the int fields stay 0.
     */
    private String appId;
    private String token;
    private String serverURI;
    private String userName;

    /**
     * 音频场景模式
     */
    private int audioScenario;

    /**
     * 设置视频硬件加速
     */
    private int videoHwAcceleration;

    /**
     * 音频回声消除类型
     */
    private int audioAecType;

    /**
     * Stores the argument as given, with no check, so null or empty ids are accepted and passed on
     * to whoever reads the config.
     */
    public void setAppId(String app){
        this.appId=app;
    }

    public String getAppId(){
        return this.appId;
    }
    public void setToken(String strToken){
        this.token=strToken;
    }

    public String getToken(){
        return this.token;
    }

    public String getServerURI(){
        return this.serverURI;
    }
    public void setServerURI(String serverURI){
        this.serverURI=serverURI;
    }

    /**
     * The int modes are stored unchecked; their allowed values and meanings are defined by the
     * code that reads them, not here.
     */
    public void setAudioScenario(int audioScenario){
        this.audioScenario=audioScenario;
    }

    public int getAudioScenario(){
        return this.audioScenario;

    }

    public void setVideoHwAcceleration(int videoHwAcceleration){
        this.videoHwAcceleration=videoHwAcceleration;
    }

    public int getVideoHwAcceleration(){
        return this.videoHwAcceleration;
    }

    /**
     * 设置音频回声消除类型
     * */
    public void setAudioAecType(int audioAecType){
        this.audioAecType=audioAecType;
    }


    public int getAudioAecType(){
        return this.audioAecType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
