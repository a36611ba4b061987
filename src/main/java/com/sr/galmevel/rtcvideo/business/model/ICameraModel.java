/*
 * Declares the state a camera model holds and the calls it takes. Paired getters and setters cover
 * the camera type, mode, device id, open and failure flags, a cached camera state and two preview
 * sizes. Other methods take and return SDK camera objects (SRCameraDevice, SRDeviceStatusOpen,
 * SRCameraPtz). Both destroy and clearModelData are declared for teardown, and the interface fixes
 * no order of calls between them.
 */
package com.sr.galmevel.rtcvideo.business.model;

import android.content.Context;

import com.sr.hj.rtc.api.model.room.SRCameraDevice;
import com.sr.hj.rtc.api.model.room.SRCameraPtz;
import com.sr.hj.rtc.api.model.room.SRDeviceStatusOpen;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;

public interface ICameraModel {

    public int getCameraType();

    public void setCameraType(int cameraType);

    /**
     * Takes both a device and an int, yet getCameraUniqueId reads back a single String; how the
     * two inputs combine is left to the implementation.
     */
    public void setCameraUniqueId(SRCameraDevice device, int shexiaotou);

    public String getCameraUniqueId();

    public void setSRCameraDeviceList(ArrayList<SRCameraDevice> list);

    public ArrayList<SRCameraDevice> getSRCameraDeviceList();

    public SRCameraDevice getCurrentSelectCamera(List<SRCameraDevice> list);

    public SRCameraDevice getCurrentSRCameraDevice();

    /**
     * The returned SRDeviceStatusOpen is the type closeUsbSdkCamera and getCurrentOPenUsbCamera
     * use, so one value can pass between open, query and close.
     */
    public SRDeviceStatusOpen openUsdSdkCamera(SRCameraDevice mSRCameraDevice);

    public void closeUsbSdkCamera(SRDeviceStatusOpen deviceStatusOpen);

    public SRCameraPtz ctrlUsbCameraPTZ(SRCameraPtz mSRCameraPtz);

    /**
     * Before and after sizes are two separate width and height pairs, each set in one call and
     * read back through two getters.
     */
    public void setPreviewBefore(int width, int height);

    public int getPreviewBeforeWidth();

    public int getPreviewBeforeHeight();

    public void setPreviewAfter(int width, int height);

    public int getPreviewAfterWidth();

    public int getPreviewAfterHeight();

    public void setCameraMode(int mode);

    public int getCameraMode();

    public void setDeviceId(int deviceId);

    public int getDeviceId();

    /**
     * Takes only a width, with no height, and returns a list of device statuses rather than a
     * single one.
     */
    public List<SRDeviceStatusOpen> changeCurVideoDeviceVideoSize(int width);

    public boolean getOpenOrCloseCamera();

    public void setOpenOrCloseCamera(boolean isOpenCamera);

    public void setCameraFail(boolean isFail);

    public boolean isCameraFail();

    public void destroy();

    public void setCacheCameraState(int cacheCameraState);

    public int getCacheCameraState();

    public boolean getLocalCameraStatus(MemberInfo item);

    public List<Integer> getLocalCameraList();

    public void clearModelData();

    public String getCameraName(Context context);

    public SRDeviceStatusOpen getCurrentOPenUsbCamera();
}
