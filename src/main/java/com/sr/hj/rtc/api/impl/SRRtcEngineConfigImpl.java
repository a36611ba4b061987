/*
 * Mutable holder of engine-wide options (logging, H.264 handling, platform, hardware encoding,
 * engine type, SDK capture and version name), set and read through plain accessors with no
 * validation.
 */
package com.sr.hj.rtc.api.impl;

public class SRRtcEngineConfigImpl {
    /**
     * 设置是否开启SDK日志打印
     */
    private boolean isOpenSDKLog;
    /**
     * 设置 sdk是否处理264裸码流
     */
    private boolean isH264Decode;
    /**
     * 设置平台类型
     */
    private int platformType;
    /**
     * 设置是否使用硬编码
     */
    private boolean useHardEncode;
    /**
     * 设置sdk音视频引擎
     */
    private int srengineType;
    /**
     * 使用sdk摄像头采集
     */
    private boolean useSdkCapture;
    /**
     * 版本名称
     */
    private String versionName;

    /**
     * Boolean accessors use the is/set naming, so the property is exposed as openSDKLog while the
     * field keeps its "is" prefix.
     */
    public boolean isOpenSDKLog() {

        return isOpenSDKLog;
    }

    public void setOpenSDKLog(boolean openSDKLog) {

        isOpenSDKLog = openSDKLog;
    }

    public boolean isH264Decode() {
        return isH264Decode;
    }

    public void setH264Decode(boolean h264Decode) {
        isH264Decode = h264Decode;
    }

    /**
     * This instance value is distinct from the static Constant.platformType; a new object starts
     * at 0 rather than the Android value held there.
     */
    public int getPlatformType() {
        return platformType;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public boolean isUseHardEncode() {
        return useHardEncode;
    }

    public void setUseHardEncode(boolean useHardEncode) {
        this.useHardEncode = useHardEncode;
    }

    public int getSrengineType() {
        return srengineType;
    }

    /**
     * Stored unchecked; an unset config reports engine type 0.
     */
    public void setSrengineType(int srengineType) {
        this.srengineType = srengineType;
    }

    public boolean isUseSdkCapture() {
        return useSdkCapture;
    }

    public void setUseSdkCapture(boolean useSdkCapture) {
        this.useSdkCapture = useSdkCapture;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
