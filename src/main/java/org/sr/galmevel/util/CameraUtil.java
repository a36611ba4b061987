/*
 * Builds the list of selectable cameras as CamerasEntry objects, with built-in cameras first and,
 * when BaseAppConfigure.cameraCaptureSdk is set, USB cameras appended after them. Both
 * getAllCameras variants share getCameraList and addUsbCamera and differ only in where the
 * built-in camera count comes from: BoxCameraInfosUtil directly, or the presenter's box camera
 * device. Built-in entries get mode 1 and use their loop index as camera type, while USB entries
 * get mode 2 and use the device's srcid. The assembled list is passed through
 * PlatFormTypeUtil.getSupportUsbCamera before it is returned.
 */
package org.sr.galmevel.util;

import android.content.Context;

import com.sr.hj.rtc.api.model.room.SRCameraDevice;
import com.sr.hj.rtc.util.UsbCamerasUtil;
import com.sr.galmevel.rtcvideo.util.BoxCameraInfosUtil;
import com.sr.galmevel.rtcvideo.util.HdmiUtil;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.sr.present.business.SRVideoPresenter;
import org.sr.galmevel.R;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.capture.CamerasEntry;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.HdmiScreenUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

public class CameraUtil {

    private SRLog log = new SRLog(CameraUtil.class.getName(), BaseAppConfigure.LOG_LEVE);

    //单例模式
    private static CameraUtil instance = null;

    /**
     * Lazily created singleton; the method is synchronized so concurrent first calls still share
     * one instance.
     */
    public static synchronized CameraUtil getInstance() {
        if (instance == null) {
            instance = new CameraUtil();
        }
        return instance;
    }


    /**
     * Returns null for a null context; the context is not read otherwise, and the count comes from
     * BoxCameraInfosUtil.
     */
    public List<CamerasEntry> getAllCameras(Context mContext) {
        if (mContext == null) {
            log.E("getAllCameras():context   is  null !!!");
            return null;
        }
        List<CamerasEntry> camerasEntryList = new ArrayList<CamerasEntry>();
        // Both branches start with the built-in cameras; the flag only decides whether USB cameras
        // are appended after them.
        if (BaseAppConfigure.cameraCaptureSdk) {
            camerasEntryList = getWithInCamera(camerasEntryList);
            camerasEntryList = addUsbCamera(camerasEntryList);
        } else {
            camerasEntryList = getWithInCamera(camerasEntryList);
        }
        log.E("getAllCameras(end):" + camerasEntryList.toString());
        // The caller receives whatever getSupportUsbCamera returns for the assembled list, not
        // necessarily the list built here.
        return PlatFormTypeUtil.getSupportUsbCamera(camerasEntryList);
    }


    /**
     * Adds to the given list in place and returns that same list; a null device list from
     * UsbCamerasUtil is treated as empty.
     */
    private List<CamerasEntry> addUsbCamera(List<CamerasEntry> camerasEntryList) {
        List<SRCameraDevice> uvcCameraCaptures = UsbCamerasUtil.getUsbCameras();
        if (uvcCameraCaptures == null) {
            uvcCameraCaptures = new ArrayList<>();
        }
        if (uvcCameraCaptures != null && uvcCameraCaptures.size() > 0) {
            // The saved selection is read only to be logged; it does not affect which entries are
            // added.
            String curUniqueId = CameraInfoUtil.getCameraUniqueId();
            int curCameraMode = CameraInfoUtil.getCameraMode();
            String cameraName = CameraInfoUtil.getCameraName();
            log.E("getAllCameras():cameraName" + cameraName + " uniqueId: " + curUniqueId + " cameraMode: " + curCameraMode);
            for (int i = 0; i < uvcCameraCaptures.size(); i++) {
                SRCameraDevice capture = uvcCameraCaptures.get(i);
                // Null devices are skipped, so the number of entries added can be lower than the
                // device count.
                if (capture != null) {
                    CamerasEntry camerasEntry = new CamerasEntry();
                    camerasEntry.setCameraType(capture.getSrcid());
                    camerasEntry.setCameraName(capture.getName());
                    // 2: 外接相机模式
                    camerasEntry.setCameraMode(2);
                    camerasEntry.setSrCameraDevice(capture);
                    camerasEntryList.add(camerasEntry);
                }
            }
        } else {
            log.E("uvcCameraCapture==getAllCameras获取外接相机==外接相机==null");
        }
        return camerasEntryList;
    }



    /**
     * Built-in count comes from the static BoxCameraInfosUtil call, as opposed to getWithInCamrea,
     * which asks the presenter.
     */
    private List<CamerasEntry> getWithInCamera(List<CamerasEntry> camerasEntryList) {
        int count = BoxCameraInfosUtil.getCameraCountList();
        return getCameraList(count, camerasEntryList);
    }

    /**
     * Same assembly as getAllCameras(Context) but without a context check, with the built-in count
     * taken from the presenter, and with the result logged as JSON.
     */
    public List<CamerasEntry> getAllCameras() {
        List<CamerasEntry> camerasEntryList = new ArrayList<CamerasEntry>();
        if (BaseAppConfigure.cameraCaptureSdk) {
            camerasEntryList = getWithInCamrea(camerasEntryList);
            camerasEntryList = addUsbCamera(camerasEntryList);
        } else {
            camerasEntryList = getWithInCamrea(camerasEntryList);
        }
        log.E("getAllCameras(end):" + GsonUtil.gsonString(camerasEntryList));
        return PlatFormTypeUtil.getSupportUsbCamera(camerasEntryList);
    }

    public List<CamerasEntry> getWithInCamrea(List<CamerasEntry> camerasEntryList) {
        // getBoxCameraDevice() must return a non-null object here, or this line throws a
        // NullPointerException.
        int count = SRVideoPresenter.getInstance().getBoxCameraDevice().getCameraCountList();
        return  getCameraList(count, camerasEntryList);
    }

    public String getHdmiCameraName(){
        // Concatenates the "other" and "hdmi" strings with no separator between them.
        return EnContext.get().getResources().getString(R.string.galmevel_camera_other) + EnContext.get().getResources().getString(R.string.galmevel_camera_hdmi);
    }

    /**
     * On box platforms the count is first adjusted by getBoxCameraCount; each index from 0 to
     * count minus 1 then becomes one entry unless it is skipped.
     */
    private List<CamerasEntry> getCameraList(int count, List<CamerasEntry> camerasEntryList) {
        if(PlatFormTypeUtil.isBox()){
            count = BoxCameraInfosUtil.getBoxCameraCount(count);
        }
        log.E("getAllCameras 内置相机count: " + count + " camerasEntryList: "+camerasEntryList.size());
        // A count of zero or less adds nothing and returns the list unchanged.
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                String cameraName = "";
                CamerasEntry camerasEntry = new CamerasEntry();
                if(PlatFormTypeUtil.isBox()){
                    // Example: a 4C Pro with count 3 and no HDMI input gives two entries, types 0
                    // and 2, named with the "other" string plus 0 and 2.
                    if(PlatFormTypeUtil.is4cPro()){
                        // 4C Pro 的第 1 路为 HDMI 输入，未接入时跳过
                        if (i == 1){
                            if(!HdmiScreenUtil.getInstance().hasHdmiInCamera()){
                                continue;
                            }
                            cameraName = getHdmiCameraName();
                        }else{
                            log.E("getAllCameras.........." + EnContext.get().getResources().getString(R.string.galmevel_camera_other) + i);
                            cameraName = EnContext.get().getResources().getString(R.string.galmevel_camera_other) + i;
                        }
                    }else if(PlatFormTypeUtil.is3c()){
                        // 3C 的第 0 路为 HDMI 输入，未接入时跳过
                        if (i == 0) {
                            // On 3C with count 3 and HDMI off, index 0 is skipped, leaving entries
                            // of types 1 and 2.
                            if(!HdmiUtil.getInstance().getHdmiStatus()){
                                continue;
                            }
                            cameraName = getHdmiCameraName();
                        } else {
                            log.E("getAllCameras.........." + EnContext.get().getResources().getString(R.string.galmevel_camera_other) + i);
                            cameraName = EnContext.get().getResources().getString(R.string.galmevel_camera_other) + i;
                        }
                    }else{
                        log.E("getAllCameras.........." + EnContext.get().getResources().getString(R.string.galmevel_camera_other) + i);
                        cameraName = EnContext.get().getResources().getString(R.string.galmevel_camera_other) + i;
                    }

                } else {
                    // Non-box naming by index: 0 galmevel_camera_back, 1 galmevel_camera_font, 2
                    // galmevel_camera_m, 3 galmevel_camera_hdmi. Index 4 or more gets the "other"
                    // string plus the index, so index 5 gives that string followed by "5".
                    switch (i) {
                        case 0:
                            cameraName = EnContext.get().getResources().getString(R.string.galmevel_camera_back);
                            break;
                        case 1:
                            cameraName = EnContext.get().getResources().getString(R.string.galmevel_camera_font);
                            break;
                        case 2:
                            cameraName = EnContext.get().getResources().getString(R.string.galmevel_camera_m);
                            break;
                        case 3:
                            cameraName = EnContext.get().getResources().getString(R.string.galmevel_camera_hdmi);
                            break;
                        default:
                            cameraName = EnContext.get().getResources().getString(R.string.galmevel_camera_other) + i;
                            break;
                    }
                }
                // The type is the raw loop index, so a skipped index leaves a gap rather than
                // shifting later entries down.
                camerasEntry.setCameraType(i);
                camerasEntry.setCameraName(cameraName);
                // 1: 内置相机模式
                camerasEntry.setCameraMode(1);
                camerasEntryList.add(camerasEntry);
            }
        }
        return camerasEntryList;
    }
}
