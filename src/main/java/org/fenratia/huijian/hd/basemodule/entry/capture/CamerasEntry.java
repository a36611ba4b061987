/*
 * Describes one camera: its type, name, control mode, device id, SRCameraDevice handle, a unique
 * id and a flag for manual changes. uniqueId has no setter of its own and is copied from the
 * device whenever setSrCameraDevice gets a non-null device. toString prints every field for
 * logging.
 */
package org.fenratia.huijian.hd.basemodule.entry.capture;

import com.sr.hj.rtc.api.model.room.SRCameraDevice;

public class CamerasEntry {

    private int cameraType;
    private String CameraName;
    private int cameraMode;//1 手动 2自动恢 3预置位
    private int devceId;
    private SRCameraDevice srCameraDevice;
    private String uniqueId;

  /**
   * Starts false and changes only through setIsHandChange.
   */
  private boolean  isHandChange = false ;

    public int getCameraType() {
        return cameraType;
    }
    public void setCameraType(int cameraType) {
        this.cameraType = cameraType;
    }

    public String getCameraName() {
        return CameraName;
    }

    public void setCameraName(String cameraName) {
        CameraName = cameraName;
    }

    public int getCameraMode() {
        return cameraMode;
    }

    public void setCameraMode(int cameraMode) {
        this.cameraMode = cameraMode;
    }

    public int getDevceId() {
        return devceId;
    }

    public void setDevceId(int devceId) {
        this.devceId = devceId;
    }

    public SRCameraDevice getSrCameraDevice() {
        return srCameraDevice;
    }

    public void setSrCameraDevice(SRCameraDevice srCameraDevice) {
        this.srCameraDevice = srCameraDevice;
        // A null device leaves the previous uniqueId in place: after setting a device whose id is
        // "a" and then null, getUniqueId still returns "a".
        if (srCameraDevice != null) {
            uniqueId = srCameraDevice.getUniqueId();
        }
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setIsHandChange(boolean isHandChange){
        this.isHandChange = isHandChange;
    }
    public boolean isHandChange(){
        return this.isHandChange;
    }

    @Override
    public String toString() {
        // The leading newline puts each entry on its own line when a list of these is printed.
        return "\nCamerasEntry{" +
                "cameraType=" + cameraType +
                ", CameraName='" +  CameraName +" uniqueId" + uniqueId +
                ", cameraMode=" + cameraMode +
                ", devceId=" + devceId +
                ", srCameraDevice=" + srCameraDevice +
                ", isHandChange=" + isHandChange +
                '}';
    }
}
