/*
 * Works out how many built-in cameras a device has and appends one CamerasEntry per camera to the
 * caller's list. The count starts from Camera.getNumberOfCameras(), is overridden by platform
 * checks in getCameraCountList, and on box platforms is overridden again by getBoxCameraCount.
 * getWithInCamrea then names the entries, where on a box the camera at index 0 may become an HDMI
 * entry, keep a numbered name, or be skipped.
 */
package com.sr.galmevel.rtcvideo.util;

import android.hardware.Camera;
import android.os.Build;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.capture.CamerasEntry;
import org.fenratia.huijian.hd.basemodule.util.HdmiScreenUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

/**
 * 获取摄像头
 */
public class BoxCameraInfosUtil {

    private static String TAG = BoxCameraInfosUtil.class.getName();
    private static SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    public static final int AM10_4C_INSIDE_CAMERA_COUNT = 0;


    public static final int AM10_5C_INSIDE_CAMERA_COUNT = 0;

    /**
     * Count used for SMN9600 devices by getBoxCameraCount.
     */
    public static final int AM10_SMN9600_INSIDE_CAMERA_COUNT = 2;

    /**
     * Count used for E15 devices by getBoxCameraCount.
     */
    public static final int AM10_C4E15_INSIDE_CAMERA_COUNT = 2;


    /*
     * @param camerasEntryList 相机集合，内置相机追加到其中
     * return 追加内置相机后的集合
     */
    public static List<CamerasEntry> getWithInCamrea(List<CamerasEntry> camerasEntryList){

        // Hardware count after the platform overrides in getCameraCountList.
        int count = getCameraCountList();
        /*BOX平台按机型修正相机个数*/
        if(PlatFormTypeUtil.isBox()){
            count = getBoxCameraCount(count);
        }
        // camerasEntryList must not be null, since its size is read here.
        log.E("getAllCameras 内置相机count: "+count  + " camerasEntryList: "+camerasEntryList.size());
        if (count > 0) {
            // Names are only assigned on box platforms; elsewhere every entry keeps this initial
            // value.
            String cameraName = "";
            for (int i = 0; i < count; i++) {
                if(PlatFormTypeUtil.isBox()){
                    // Index 0 on a box is named CAMERA_HDMI when a 3c reports HDMI status or a
                    // 4cPro has an HDMI-in camera. A 4cPro without one gets CAMERA_0, and any
                    // other box skips index 0. E.g. a box that is neither 3c nor 4cPro with count
                    // 2 yields only CAMERA_1 with type 1.
                    if (i==0){//内置相机
                        if ((PlatFormTypeUtil.is3c()&& HdmiUtil.getInstance().getHdmiStatus()) || (PlatFormTypeUtil.is4cPro()&&HdmiScreenUtil.getInstance().hasHdmiInCamera())){
                            cameraName="CAMERA_HDMI";
                        }else if(PlatFormTypeUtil.is4cPro()&&!HdmiScreenUtil.getInstance().hasHdmiInCamera()){
                            cameraName="CAMERA_"+i;
                        }else {
                            //会议相机,且为0时，不放入集合内

                            continue;
                        }
                    }else{
                        cameraName="CAMERA_"+i;
                    }

                }
                CamerasEntry cameraInfo = new CamerasEntry();
                // The camera type is the loop index, and the mode is always 1.
                cameraInfo.setCameraType(i);
                cameraInfo.setCameraName(cameraName);
                cameraInfo.setCameraMode(1);
                camerasEntryList.add(cameraInfo);
            }
        }
        return camerasEntryList;
    }

    /**
     * The checks run in sequence and the last matching platform wins, e.g. a device reporting both
     * Am10 and E15 ends with 2. A platform matching none keeps the count passed in.
     */
    public static int getBoxCameraCount(int count){
        if(PlatFormTypeUtil.is5C()){
            count = 0;
        }
        if(PlatFormTypeUtil.isAm10()){
            count = 0;
        }

        if(PlatFormTypeUtil.is4E15()){
            count = AM10_C4E15_INSIDE_CAMERA_COUNT;
        }

        if(PlatFormTypeUtil.isSMN9600()){
            count =AM10_SMN9600_INSIDE_CAMERA_COUNT;
        }

        return count;
    }

    /*
     * 判断获取相机个数
     */
    public static int getCameraCountList(){
        log.E("CameraBusinessImpl..init===getCameraCountList=======start==="+BaseAppConfigure.cameraCaptureSdk);
        int count = Camera.getNumberOfCameras();
        log.E("CameraBusinessImpl..init==内置相机个数...getCameraCountList: " + count + " 设备型号： " + Build.MODEL + "  count:" + count);

        log.E(".CameraBusinessImpl.......是否是am10："+PlatFormTypeUtil.isAm10());

        // The first matching branch wins. Am10 gives 0, and 4cPro gives 2 with an HDMI-in camera
        // and 1 otherwise, whatever the hardware reports. HikTV or CU360 reporting 2 or more is
        // capped to 1, e.g. 3 becomes 1, while a smaller count is returned as reported. 5C gives 0
        // and DT100 gives 1.
        if ( PlatFormTypeUtil.isAm10()) {
            count = 0;
        }else if (PlatFormTypeUtil.is4cPro()){
            if (HdmiScreenUtil.getInstance().hasHdmiInCamera()){
                count = 2;
            }else {
                count = 1;
            }
        }else if ((PlatFormTypeUtil.isHikTV()||PlatFormTypeUtil.isCU360()|| PlatFormTypeUtil.isAm10()) && count >=2) {
            log.E("CameraBusinessImpl...........===默认===1");
            count = 1;
        }else if(PlatFormTypeUtil.is5C()){
            count = 0;
        }else if(PlatFormTypeUtil.DT100()){
            count = 1;
        }
        return count;
    }


}
