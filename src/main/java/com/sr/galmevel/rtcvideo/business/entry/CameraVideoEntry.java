/*
 * Holds one camera entry: a device id, a camera type and the SRCameraDevice it wraps, all set
 * through the constructor or the setters without any checks.
 */
package com.sr.galmevel.rtcvideo.business.entry;

import com.sr.hj.rtc.api.model.room.SRCameraDevice;

public class CameraVideoEntry {

    private int cameraDeviceId;

    private int cameraType;

    private SRCameraDevice srCameraDevice;

    /**
     * Leaves both ints at 0 and the device null until the setters run.
     */
    public CameraVideoEntry() {

    }

    /**
     * Arguments come as type, id, device; swapping the two ints still compiles but stores them in
     * the wrong fields.
     */
    public CameraVideoEntry(int cameraType, int cameraDeviceId, SRCameraDevice cameraDevice) {
        this.cameraType = cameraType;
        this.cameraDeviceId = cameraDeviceId;
        this.srCameraDevice = cameraDevice;
    }

    public int getCameraDeviceId() {
        return cameraDeviceId;
    }

    public void setCameraDeviceId(int cameraDeviceId) {
        this.cameraDeviceId = cameraDeviceId;
    }

    public int getCameraType() {
        return cameraType;
    }

    public void setCameraType(int cameraType) {
        this.cameraType = cameraType;
    }

    public SRCameraDevice getSrCameraDevice() {
        return srCameraDevice;
    }

    public void setSrCameraDevice(SRCameraDevice srCameraDevice) {
        this.srCameraDevice = srCameraDevice;
    }

}
