/*
 * Builds the camera list shown to the app, answers whether a capture device supports H.264, and
 * names camera indices by facing. getInLayCameraList fills one shared static list that is cleared
 * on each call, so a list returned earlier changes with the next call.
 */
package com.sr.galmevel.rtcvideo.business.util;

import com.sr.hj.rtc.api.model.room.SRCameraDevice;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RVideoInfo;

public class CameraMgrUtil {


    private static  List<RVideoInfo> videoList;

    /**
     * 枚举摄像头
     */
    public static  List<RVideoInfo> getInLayCameraList(int size, int selectVideoId, boolean isCameraOn, int mHeight, int mWidth) {
        if (videoList == null) {
            videoList = new ArrayList<RVideoInfo>();
        } else {
            videoList.clear();
        }
        RVideoInfo videoDevice ;

        // One entry per index from 0 to size-1, so a size of 0 or less gives an empty list. Only
        // the selected index carries the on state and the given resolution; every other entry is
        // off with 0x0. Example: size 2 and selectVideoId 1 give a back camera that is off at 0x0
        // and a front camera with the passed height and width.
        for (int cameraId = 0; cameraId < size; cameraId++) {
            videoDevice = new RVideoInfo();
            videoDevice.setVideoId(cameraId);
            videoDevice.setVideoName(getCameraName(cameraId));
            if (selectVideoId == cameraId) {
                videoDevice.setCameraOn(isCameraOn);
                videoDevice.setHeight(mHeight);
                videoDevice.setWidth(mWidth);
            } else {
                videoDevice.setCameraOn(false);
                videoDevice.setHeight(0);
                videoDevice.setWidth(0);
            }
            videoList.add(videoDevice);
        }
        return videoList;
    }

    /**
     * 摄像头是否支持H264
     */
    public static boolean captureIsSupportH264(SRCameraDevice cameraObject) {
        // A null device counts as unsupported.
        boolean supported = false;
        if (cameraObject != null) {
            supported = cameraObject.isSupportH264();
            if (!supported) {
                //特殊处理：名称包含 "HD Camera" 的摄像头视为支持
                String cameraName = cameraObject.getName();
                if (cameraName != null) {
                    if (cameraName.contains("HD Camera")) {
                        supported = true;
                    }
                }
            }
        }
        return supported;
    }


    /**
     * 摄像头名称
     */
    public static String getCameraName(int camera_facing) {
        // Indices other than 0 and 1 get an empty name.
        String cameraName = "";
        //0 后置摄像头  1 前置摄像头
        if (camera_facing == 0) {
            cameraName = "CAMERA_FACING_BACK";
        } else if (camera_facing == 1) {
            cameraName = "CAMERA_FACING_FRONT";
        }
        return cameraName;
    }
}
