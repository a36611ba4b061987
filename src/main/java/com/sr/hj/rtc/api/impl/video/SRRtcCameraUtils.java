/*
 * Helpers that find and check Android cameras through the Camera2 CameraManager, which they get
 * from GlobalRef's application context, and that build a one-entry source list for the built-in
 * camera. getCameraId(boolean) walks the system camera ids and returns the first one whose lens
 * faces the requested way. verifyCameraId checks an id against that same list. getCameraId(String)
 * cuts a text id down to one token. getCurrentSelectCamera picks among custom camera devices by a
 * cached unique id and falls back to the first entry; the cached id and camera type come from the
 * two private methods at the end.
 */
package com.sr.hj.rtc.api.impl.video;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.text.TextUtils;

import com.sr.hj.rtc.api.contant.GlobalRef;
import com.sr.hj.rtc.api.impl.SRRtcVideoCustomDeviceMgrImpl;
import com.sr.hj.rtc.api.model.room.SRCameraDevice;
import com.sr.hj.rtc.api.model.room.SRSourceInfo;
import com.sr.hj.rtc.util.LoggerUtil;

import java.util.ArrayList;
import java.util.List;

public class SRRtcCameraUtils {

    private static String Tag = "com.sr.hj.rtc.api.impl.video.SRRtcCameraUtils";

    /**
     * Returns the first camera whose LENS_FACING is front when frontFacing is true, or back when
     * it is false. External lenses and cameras with no facing value are skipped. Returns "" below
     * API 21, when no camera matches, and when any camera call throws; in that last case the
     * message is logged.
     */
    public static String getCameraId(boolean frontFacing) {
        // CameraManager and CameraCharacteristics exist only from API 21 (Lollipop), so older
        // devices go straight to the empty result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CameraManager manager = (CameraManager) GlobalRef.INSTANCE.getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
            try {
                if (manager != null) {
                    String[] cameraIdList = manager.getCameraIdList();
                    for (String cameraId : cameraIdList) {
                        CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraId);
                        Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                        if (facing != null && ((facing == CameraCharacteristics.LENS_FACING_FRONT && frontFacing) || (facing == CameraCharacteristics.LENS_FACING_BACK && !frontFacing))) {
                            return cameraId;
                        }
                    }
                }
            } catch (Throwable throwable) {
                LoggerUtil.printLog("SRRtcCameraUtils", "getCameraId error: " + throwable.getMessage());
            }
        }

        return "";
    }


    /**
     * Returns true when cameraId is in the system id list. The flag starts true, so the id is
     * accepted unchecked below API 21, when there is no CameraManager, or when getCameraIdList
     * throws before the flag is cleared. A null cameraId gives false, because equals(null) is
     * false.
     */
    public static boolean verifyCameraId(String cameraId) {
        boolean isVerify = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CameraManager manager = (CameraManager) GlobalRef.INSTANCE.getApplicationContext().getSystemService(Context.CAMERA_SERVICE);
            try {
                if (manager != null) {
                    String[] cameraIdList = manager.getCameraIdList();
                    // The flag is cleared only after a real id list has been fetched, so an id is
                    // rejected only when a list exists and does not contain it.
                    isVerify = false;
                    for (String id : cameraIdList) {
                        if (id.equals(cameraId)) {
                            isVerify = true;
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isVerify;
    }


    /**
     * Cuts the first comma and everything after it, then drops the text before the first space,
     * then trims. For example, "0 back,1" becomes "0 back", then " back", then "back". A comma or
     * space at index 0 is not cut. A null id throws.
     */
    public static String getCameraId(String id) {

        {
            int index = id.indexOf(',');
            if (index > 0) {
                id = id.substring(0, index);
            }

            index = id.indexOf(' ');
            if (index > 0) {
                id = id.substring(index);
            }
            id = id.trim();
        }
        return id;
    }

    /**
     * Returns a new list with one entry for the built-in camera: srcid 0, priority 0, not live.
     * customDeviceMgr is not read. The list is created empty just above, so the size check always
     * passes.
     */
    public static ArrayList<SRSourceInfo> getSRDeviceInfoList(SRRtcVideoCustomDeviceMgrImpl customDeviceMgr) {
        ArrayList<SRSourceInfo> datas = new ArrayList<>();
        if (datas.size() == 0) {
            //内置摄像头
            SRSourceInfo mSRDeviceInfo = new SRSourceInfo();
            mSRDeviceInfo.setSrcid(0);
            mSRDeviceInfo.setName("Android Camera");
            mSRDeviceInfo.setOnLive(false);
            mSRDeviceInfo.setPriority(0);
            datas.add(mSRDeviceInfo);
        }

        return datas;
    }


    /**
     * Returns the device whose unique id equals the cached id, or else the first device. Returns
     * null when the list is null or empty, or when an exception is caught. An empty cached id
     * skips the match loop, so the first entry is taken.
     */
    private static SRCameraDevice getCurrentSelectCamera(List<SRCameraDevice> customCameraDeviceList) {
        SRCameraDevice selectSrCameraDevice = null;
        try {

            LoggerUtil.printLog(Tag, "getCurrentSelectCamera: 获取当前选择的相机");
            int mCameraInnersrcid = getCameraType();
            String cameraUniqueId = getCameraUniqueId();

            if (customCameraDeviceList != null && customCameraDeviceList.size() > 0) {

                LoggerUtil.printLog(Tag, "getCurrentSelectCamera====scrid:" + mCameraInnersrcid + " cameraUniqueId: " + cameraUniqueId);

                if (!TextUtils.isEmpty(cameraUniqueId)) {
                    if (customCameraDeviceList != null) {
                        for (SRCameraDevice srCameraDevice : customCameraDeviceList) {
                            if (srCameraDevice != null) {
                                LoggerUtil.printLog(Tag, "usbCamera====srCameraDevice==" + srCameraDevice.getSrcid() + " : " + srCameraDevice.getName() + " getUniqueId: " + srCameraDevice.getUniqueId() + " 缓存的:" + cameraUniqueId);
                                if (srCameraDevice.getUniqueId() != null && srCameraDevice.getUniqueId().equals(cameraUniqueId)) {
                                    selectSrCameraDevice = srCameraDevice;
                                    break;
                                }
                            }
                        }
                    }
                }

                // Fallback when there is no cached id or no device matches it. The list is known
                // to be non-empty here, so get(0) cannot fail on size.
                if (selectSrCameraDevice == null) {
                    selectSrCameraDevice = customCameraDeviceList.get(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return selectSrCameraDevice;
    }

    private static String getCameraUniqueId() {
        return "";
    }

    private static int getCameraType() {
        //内部 相机
        return 0;
    }

}
