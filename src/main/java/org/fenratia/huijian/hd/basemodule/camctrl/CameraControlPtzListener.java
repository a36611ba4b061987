/*
 * Receives a PTZ direction code and a flag telling whether that movement starts.
 */
package org.fenratia.huijian.hd.basemodule.camctrl;

public interface CameraControlPtzListener {
    void ptzControl(int direction, boolean start);
}
