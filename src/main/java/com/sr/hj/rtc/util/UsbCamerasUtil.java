/*
 * Lists the cameras reported by the native RTC video device layer, leaving out the entry named
 * CameraNameFor4CPro and any entry whose source id is -1. It always returns a list, which is empty
 * when the native call gives null.
 */
package com.sr.hj.rtc.util;

import android.util.Log;

import com.sr.hj.rtc.api.model.room.SRCameraDevice;
import com.sr.hj.rtc.sdk.RTCVideoDeviceNative;

import java.util.ArrayList;
import java.util.Iterator;

public class UsbCamerasUtil {

    private static final String CameraNameFor4CPro="MrAndroid Camera: MrAndroid Cam";
    private static final String SRCN_Camera_V1_Pro="SRCN Camera V1 Pro";

    public  static ArrayList<SRCameraDevice> getUsbCameras() {
        ArrayList<SRCameraDevice> deviciesList = RTCVideoDeviceNative.INSTANCE.GetCameraDevices();
        if (deviciesList!=null){
            if (deviciesList.size()>0){
                // Iterator.remove lets entries be dropped during the loop without a
                // ConcurrentModificationException.
                Iterator<SRCameraDevice> iterator = deviciesList.iterator();
                while (iterator.hasNext()){
                    SRCameraDevice item=iterator.next();
                    if (CameraNameFor4CPro.equals(item.getName())){
                        iterator.remove();
                    }else if (item.getSrcid() == -1){
                        iterator.remove();
                    }
                }
            }
        }else {
            // A null from the native layer becomes an empty list, so callers need no null check.
            deviciesList=new ArrayList<>();
        }
        // The logged count is taken after filtering.
        Log.e("获取usb相机： ","获取的结果个数： "+deviciesList.size());
        return deviciesList;
    }


}
