/*
 * Mutable holder for one camera's description: device type, device id, a count, a unique id, a
 * display name and a mode. Values are set through the full constructor or through the setters and
 * read back through the getters. The class does no validation or copying of its own.
 */
package org.sr.present.entry;

public class AboutCamera {
    private int mCameraDeviceType;
    private int mCameraDeviceId;
    private int mCameraCountList;
    /**
     * Both string fields start as "" rather than null, so an instance built with the no-arg
     * constructor returns empty strings from getCameraUniqueId and getCameraName. A null is still
     * possible if one is passed to the full constructor or a setter.
     */
    private String mCameraUniqueId = "";// 摄像机设备唯一ID


     private String mCameraName = "";
     private int mCameraMode;

    /**
     * Leaves every int field at 0 and both strings empty.
     */
    public AboutCamera(){}

    /**
     * Stores each argument exactly as given, with no range or null checks.
     */
    public AboutCamera(int mCameraDeviceType, int mCameraDeviceId, int mCameraCountList, String mCameraUniqueId, String mCameraName, int mCameraMode) {
        this.mCameraDeviceType = mCameraDeviceType;
        this.mCameraDeviceId = mCameraDeviceId;
        this.mCameraCountList = mCameraCountList;
        this.mCameraUniqueId = mCameraUniqueId;
        this.mCameraName = mCameraName;
        this.mCameraMode = mCameraMode;
    }

    public int getCameraMode() {
        return mCameraMode;
    }

    public String getCameraName() {
        return mCameraName;
    }

    public void setCameraName(String mCameraName) {
        this.mCameraName = mCameraName;
    }
    public void setCameraMode(int mCameraMode) {
        this.mCameraMode = mCameraMode;
    }

    public int getCameraDeviceType() {
        return mCameraDeviceType;
    }

    public void setCameraDeviceType(int mCameraDeviceType) {
        this.mCameraDeviceType = mCameraDeviceType;
    }

    public int getCameraDeviceId() {
        return mCameraDeviceId;
    }

    public void setCameraDeviceId(int mCameraDeviceId) {
        this.mCameraDeviceId = mCameraDeviceId;
    }

    public int getCameraCountList() {
        return mCameraCountList;
    }

    public void setCameraCountList(int mCameraCountList) {
        this.mCameraCountList = mCameraCountList;
    }

    public String getCameraUniqueId() {
        return mCameraUniqueId;
    }

    public void setCameraUniqueId(String mCameraUniqueId) {
        this.mCameraUniqueId = mCameraUniqueId;
    }

    @Override
    public String toString() {
        // Wraps both string fields in single quotes so that empty values stay visible in log
        // output.
        return "AboutCamera{" +
                "mCameraDeviceType=" + mCameraDeviceType +
                ", mCameraDeviceId=" + mCameraDeviceId +
                ", mCameraCountList=" + mCameraCountList +
                ", mCameraUniqueId='" + mCameraUniqueId + '\'' +
                ", mCameraName='" + mCameraName + '\'' +
                 ", mCameraMode=" + mCameraMode +
                '}';
    }
}
