/*
 * Converts between the RTC SDK's device and source records and the app's RDeviceInfo camera
 * entries, and maps raw integer codes onto SDK enum constants. When SDK records are turned into
 * RDeviceInfo entries, getSortDeviceList or getSortSourceList runs first, so the output follows
 * the natural order of SRSourceInfo and the caller's source lists are sorted in place as a side
 * effect. getSourceDeviceList goes the other way and turns list position into source priority. The
 * main-camera helpers look only at the first entry of a list. Each int-to-enum lookup tests the
 * constants one by one and falls back to a default constant when nothing matches.
 */
package com.sr.galmevel.rtcvideo.business.model.util;

import com.sr.hj.rtc.api.contant.SR_CAMERA_PTZ_CTRL_TYPE;
import com.sr.hj.rtc.api.contant.SR_CAMERA_PTZ_PROTOCOL_TYPE;
import com.sr.hj.rtc.api.contant.SR_CFG_SELECT_VIDEO_STREAM;
import com.sr.hj.rtc.api.contant.SR_DEVICETYPE;
import com.sr.hj.rtc.api.model.room.SRCameraDevice;
import com.sr.hj.rtc.api.model.room.SRDeviceInfo;
import com.sr.hj.rtc.api.model.room.SRSourceInfo;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RDeviceInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;

/**
 * 设备和资源的处理及转化
 */
public class DeviceSourceUtil {
    /**
     * Logger tagged with this class's name and filtered by the app-wide log level from
     * BaseAppConfigure.
     */
    static SRLog log = new SRLog(DeviceSourceUtil.class.getName(),
            BaseAppConfigure.LOG_LEVE);

    /**
     * A null or empty argument is returned as the same reference. Otherwise a new list is built
     * from the non-null devices in their original order; the devices themselves are not copied,
     * and each one has its source list sorted. For example, [d1, null, d2] gives [d1, d2], and d1
     * and d2 are the caller's objects with their sources now sorted.
     */
    public static List<SRDeviceInfo> getSortDeviceList(List<SRDeviceInfo> deviceInfoList) {
        if(deviceInfoList != null && deviceInfoList.size() > 0){
            List<SRDeviceInfo> srDeviceInfoList = new ArrayList<>();
            if(deviceInfoList != null && deviceInfoList.size() > 0){
                for(int i = 0; i < deviceInfoList.size(); i++){
                    SRDeviceInfo srDeviceInfo = deviceInfoList.get(i);
                    if(srDeviceInfo != null) {
                        ArrayList<SRSourceInfo> srSourceInfos = srDeviceInfo.getSrcinfos();
                        // getSortSourceList sorts the list in place and returns it, so setting it
                        // back keeps the device holding that same, now sorted, list.
                        srSourceInfos = getSortSourceList(srSourceInfos);
                        srDeviceInfo.setSrcinfos(srSourceInfos);
                        srDeviceInfoList.add(srDeviceInfo);
                    }
                }
            }
            return srDeviceInfoList;
        }
        return deviceInfoList;
    }

    /**
     * Collections.sort uses SRSourceInfo's own compareTo and reorders the caller's list directly,
     * so the result is the argument itself. A null or empty list skips the sort and comes back
     * unchanged.
     */
    public static ArrayList<SRSourceInfo> getSortSourceList(ArrayList<SRSourceInfo> srSourceInfos) {
        if(srSourceInfos != null && srSourceInfos.size() > 0){
            Collections.sort(srSourceInfos);
        }
        return srSourceInfos;
    }

    /**
     * Flattens every source of every video-type device into one RDeviceInfo per source, copying
     * the live flag, srcid and name. A null argument returns null, while an empty list returns a
     * new empty list. For example, one video device with sources s1 and s2 gives two entries in
     * sorted source order, and a device of any other type adds nothing. The input devices' source
     * lists are left sorted afterwards.
     */
    public static List<RDeviceInfo> getCameraDeviceList(List<SRDeviceInfo> deviceInfoList) {
        if(deviceInfoList == null){
            return null;
        }
        List<SRDeviceInfo> srDeviceInfoList = getSortDeviceList(deviceInfoList);
        List<RDeviceInfo> rDeviceInfoList = new ArrayList<>();
        if(srDeviceInfoList != null && srDeviceInfoList.size() > 0){
            for(SRDeviceInfo srDeviceInfo: srDeviceInfoList){
                // The device type is matched by its numeric value rather than by enum identity.
                if(srDeviceInfo != null && srDeviceInfo.getType().getValue() == SR_DEVICETYPE.SR_DEVICE_VIDEO.getValue()){
                    ArrayList<SRSourceInfo> srSourceInfos = srDeviceInfo.getSrcinfos();
                    if(srSourceInfos != null && srSourceInfos.size() > 0){
                        for(SRSourceInfo srSourceInfo: srSourceInfos){
                            if(srSourceInfo != null) {
                                RDeviceInfo srcDeviceInfo = new RDeviceInfo();
                                srcDeviceInfo.setCameraOn(srSourceInfo.isOnLive());
                                srcDeviceInfo.setVideoId(srSourceInfo.getSrcid());
                                srcDeviceInfo.setVideoName(srSourceInfo.getName());
                                rDeviceInfoList.add(srcDeviceInfo);
                            }
                        }
                    }
                }
            }
        }
        return rDeviceInfoList;
    }

    /**
     * Does the same source-to-RDeviceInfo mapping as getCameraDeviceList, but for a bare source
     * list with no device filter. A null argument returns null, an empty list returns a new empty
     * list, and null sources are skipped.
     */
    public static List<RDeviceInfo> getVideoDeviceList(List<SRSourceInfo> srSourceList) {
        if(srSourceList == null){
            return null;
        }
        // The cast requires the caller to pass an ArrayList; any other List implementation throws
        // ClassCastException here. The sort reorders the caller's list.
        srSourceList = getSortSourceList((ArrayList<SRSourceInfo>) srSourceList);
        List<RDeviceInfo> srcDeviceInfoList = new ArrayList<>();
        if(srSourceList != null && srSourceList.size() > 0){
            for(SRSourceInfo srSourceInfo: srSourceList){
                if(srSourceInfo != null) {
                    RDeviceInfo srcDeviceInfo = new RDeviceInfo();
                    srcDeviceInfo.setCameraOn(srSourceInfo.isOnLive());
                    srcDeviceInfo.setVideoId(srSourceInfo.getSrcid());
                    srcDeviceInfo.setVideoName(srSourceInfo.getName());
                    srcDeviceInfoList.add(srcDeviceInfo);
                }
            }
        }
        return srcDeviceInfoList;
    }


    /**
     * 将设备信息转为资源信息
     * @param deviceInfoList
     * @return
     */
    public static ArrayList<SRDeviceInfo> getSourceDeviceList(List<RDeviceInfo> deviceInfoList) {
        // The size test passes for any non-null list, so only a null argument reaches the null
        // return; an empty list gives an empty result.
        if(deviceInfoList != null && deviceInfoList.size() >= 0){
            ArrayList<SRSourceInfo> srSourceInfos = new ArrayList<>();
            for(int i = 0; i < deviceInfoList.size(); i++){
                RDeviceInfo rDeviceInfo = deviceInfoList.get(i);
                if(rDeviceInfo != null){
                    SRSourceInfo srSourceInfo = new SRSourceInfo();
                    srSourceInfo.setName(rDeviceInfo.getVideoName());
                    // Priority is the index in the input list, including any null entries that are
                    // skipped. For example, [a, null, b] gives priorities 0 and 2.
                    srSourceInfo.setPriority(i);
                    srSourceInfo.setOnLive(rDeviceInfo.isCameraOn());
                    srSourceInfo.setSrcid(rDeviceInfo.getVideoId());
                    srSourceInfos.add(srSourceInfo);
                }
            }
            ArrayList<SRDeviceInfo> srDeviceInfoList = new ArrayList<>();
            // This second pass makes one camera-type SRDeviceInfo for each non-null entry.
            for(RDeviceInfo rDeviceInfo: deviceInfoList){
                if(rDeviceInfo != null) {
                    SRDeviceInfo srDeviceInfo = new SRDeviceInfo();
                    srDeviceInfo.setType(SR_DEVICETYPE.SR_DEVICE_CAMERA);
                    // Every device built here gets the same srSourceInfos instance. With three
                    // entries, each of the three devices holds all three sources, and changing the
                    // list through one device shows up in all of them.
                    srDeviceInfo.setSrcinfos(srSourceInfos);
                    srDeviceInfoList.add(srDeviceInfo);
                }
            }
            return srDeviceInfoList;
        }
        return null;
    }



    /**
     * Maps a single entry to a state: a null entry is Dev_No, a camera that is on is Dev_Open, and
     * anything else is Dev_Close.
     */
    private static RConstants.eRDevSate getMainCameraDeviceState(RDeviceInfo mainCameraDevice) {
        if(mainCameraDevice == null){
            return RConstants.eRDevSate.Dev_No;
        }
        if(mainCameraDevice.isCameraOn()){
            return RConstants.eRDevSate.Dev_Open;
        }else{
            return RConstants.eRDevSate.Dev_Close;
        }
    }

    /**
     * Only the first element decides the state. A null list, an empty list or a null first element
     * all give Dev_No.
     */
    public static RConstants.eRDevSate getMainCameraDeviceState(List<RDeviceInfo> mainCameraDeviceInfoList) {
        RDeviceInfo rDeviceInfo = null;
        if(mainCameraDeviceInfoList != null && mainCameraDeviceInfoList.size() > 0){
           rDeviceInfo = mainCameraDeviceInfoList.get(0);
        }
        return getMainCameraDeviceState(rDeviceInfo);
    }

    /**
     * Returns the video id of the first entry. It returns 0 when the list is null or empty or its
     * first entry is null, so a real source id of 0 looks the same as having no camera.
     */
    public static int getMainSrcid(List<RDeviceInfo> mainCameraDeviceInfoList) {
        int mainSrcid = 0;
        RDeviceInfo rDeviceInfo = null;
        if(mainCameraDeviceInfoList != null && mainCameraDeviceInfoList.size() > 0){
            rDeviceInfo = mainCameraDeviceInfoList.get(0);
            if(rDeviceInfo != null){
                mainSrcid = rDeviceInfo.getVideoId();
            }
        }
        return mainSrcid;
    }

    /**
     * 将SRCameraDevice转为SRSourceInfo列表
     * @param srcCameraDevice
     * @return
     */
    public static List<SRSourceInfo> setSRDeviceInfo(SRCameraDevice srcCameraDevice) {
        // A null camera returns null. Otherwise the result is a mutable one-element list holding a
        // source with the camera's name and srcid.
        if(srcCameraDevice != null){
            List<SRSourceInfo>  srSourceInfos = new ArrayList<>();
            SRSourceInfo srSourceInfo = new SRSourceInfo();
            if(srcCameraDevice != null){
                srSourceInfo.setName(srcCameraDevice.getName());
                srSourceInfo.setSrcid(srcCameraDevice.getSrcid());
            }
            // Priority is fixed at 0 and the live flag at false, whatever state the camera device
            // is in.
            srSourceInfo.setPriority(0);
            srSourceInfo.setOnLive(false);
            srSourceInfos.add(srSourceInfo);
            return srSourceInfos;
        }

        return null;
    }



    /**
     * Walks the SR_CFG_SELECT_VIDEO_STREAM constants in order and returns the first one whose
     * getValue() equals the code. For example, a code equal to SR_CFG_VIDEO_SIZE_720P.getValue()
     * returns that constant.
     */
    public static SR_CFG_SELECT_VIDEO_STREAM getExpectCaptureResolution(int value){
        if(value == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_CLOSE.getValue()){
            return SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_CLOSE;
        }else if(value == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_90P.getValue()){
            return SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_90P;
        }else if(value == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_144P.getValue()){
            return SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_144P;
        }else if(value == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_180P.getValue()){
            return SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_180P;
        }else if(value == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_216P.getValue()){
            return SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_216P;
        }else if(value == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_240P.getValue()){
            return SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_240P;
        }else if(value == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_270P.getValue()){
            return SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_270P;
        }else if(value == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_360P.getValue()){
            return SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_360P;
        }else if(value == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_480P.getValue()){
            return SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_480P;
        }else if(value == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_540P.getValue()){
            return SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_540P;
        }else if(value == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_720P.getValue()){
            return SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_720P;
        }else if(value == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_1080P.getValue()){
            return SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_1080P;
        }else if(value == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_1080HP.getValue()){
            return SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_1080HP;
        }else if(value == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_2160P.getValue()){
            return SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_2160P;
        }else if(value == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_4320P.getValue()){
            return SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_SIZE_4320P;
        }else if(value == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_OPEN.getValue()){
            return SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_OPEN;
        }else if(value == SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_CLOSE.getValue()){
            return SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_DESKTOP_CLOSE;
        }else {
            // Any code that matches no constant ends up here. Callers therefore cannot tell an
            // unknown code from an explicit close request.
            return SR_CFG_SELECT_VIDEO_STREAM.SR_CFG_VIDEO_CLOSE;
        }
    }

    /**
     * Resolves a PTZ protocol code by the same first-match comparison against each constant's
     * getValue(), covering the USB, network, serial and USB-to-serial variants that are listed.
     */
    public static SR_CAMERA_PTZ_PROTOCOL_TYPE getProtocolType(int value){
        if(value == SR_CAMERA_PTZ_PROTOCOL_TYPE.SR_CAMERA_PTZ_PROTOCOL_TYPE_NONE.getValue()){
            return SR_CAMERA_PTZ_PROTOCOL_TYPE.SR_CAMERA_PTZ_PROTOCOL_TYPE_NONE;
        }else  if(value == SR_CAMERA_PTZ_PROTOCOL_TYPE.SR_CAMERA_PTZ_PROTOCOL_TYPE_USB.getValue()){
            return SR_CAMERA_PTZ_PROTOCOL_TYPE.SR_CAMERA_PTZ_PROTOCOL_TYPE_USB;
        }else  if(value == SR_CAMERA_PTZ_PROTOCOL_TYPE.SR_CAMERA_PTZ_PROTOCOL_TYPE_NET.getValue()){
            return SR_CAMERA_PTZ_PROTOCOL_TYPE.SR_CAMERA_PTZ_PROTOCOL_TYPE_NET;
        }else  if(value == SR_CAMERA_PTZ_PROTOCOL_TYPE.SR_CAMERA_PTZ_PROTOCOL_TYPE_COM1_VISCA.getValue()){
            return SR_CAMERA_PTZ_PROTOCOL_TYPE.SR_CAMERA_PTZ_PROTOCOL_TYPE_COM1_VISCA;
        }else  if(value == SR_CAMERA_PTZ_PROTOCOL_TYPE.SR_CAMERA_PTZ_PROTOCOL_TYPE_COM2_VISCA.getValue()){
            return SR_CAMERA_PTZ_PROTOCOL_TYPE.SR_CAMERA_PTZ_PROTOCOL_TYPE_COM2_VISCA;
        }else  if(value == SR_CAMERA_PTZ_PROTOCOL_TYPE.SR_CAMERA_PTZ_PROTOCOL_TYPE_USB_TO_COM1_VISCA.getValue()){
            return SR_CAMERA_PTZ_PROTOCOL_TYPE.SR_CAMERA_PTZ_PROTOCOL_TYPE_USB_TO_COM1_VISCA;
        }else  if(value == SR_CAMERA_PTZ_PROTOCOL_TYPE.SR_CAMERA_PTZ_PROTOCOL_TYPE_USB_TO_COM2_VISCA.getValue()){
            return SR_CAMERA_PTZ_PROTOCOL_TYPE.SR_CAMERA_PTZ_PROTOCOL_TYPE_USB_TO_COM2_VISCA;
        }else   if(value == SR_CAMERA_PTZ_PROTOCOL_TYPE.SR_CAMERA_PTZ_PROTOCOL_TYPE_COM1_PELCO_D.getValue()){
            return SR_CAMERA_PTZ_PROTOCOL_TYPE.SR_CAMERA_PTZ_PROTOCOL_TYPE_COM1_PELCO_D;
        }else   if(value == SR_CAMERA_PTZ_PROTOCOL_TYPE.SR_CAMERA_PTZ_PROTOCOL_TYPE_COM2_PELCO_D.getValue()){
            return SR_CAMERA_PTZ_PROTOCOL_TYPE.SR_CAMERA_PTZ_PROTOCOL_TYPE_COM2_PELCO_D;
        }else   if(value == SR_CAMERA_PTZ_PROTOCOL_TYPE.SR_CAMERA_PTZ_PROTOCOL_TYPE_USB_TO_COM1_PELCO_D.getValue()){
            return SR_CAMERA_PTZ_PROTOCOL_TYPE.SR_CAMERA_PTZ_PROTOCOL_TYPE_USB_TO_COM1_PELCO_D;
        }else   if(value == SR_CAMERA_PTZ_PROTOCOL_TYPE.SR_CAMERA_PTZ_PROTOCOL_TYPE_USB_TO_COM2_PELCO_D.getValue()){
            return SR_CAMERA_PTZ_PROTOCOL_TYPE.SR_CAMERA_PTZ_PROTOCOL_TYPE_USB_TO_COM2_PELCO_D;
        }else   if(value == SR_CAMERA_PTZ_PROTOCOL_TYPE.SR_CAMERA_PTZ_PROTOCOL_TYPE_COM1_PELCO_P.getValue()){
            return SR_CAMERA_PTZ_PROTOCOL_TYPE.SR_CAMERA_PTZ_PROTOCOL_TYPE_COM1_PELCO_P;
        }else   if(value == SR_CAMERA_PTZ_PROTOCOL_TYPE.SR_CAMERA_PTZ_PROTOCOL_TYPE_COM2_PELCO_P.getValue()){
            return SR_CAMERA_PTZ_PROTOCOL_TYPE.SR_CAMERA_PTZ_PROTOCOL_TYPE_COM2_PELCO_P;
        }else   if(value == SR_CAMERA_PTZ_PROTOCOL_TYPE.SR_CAMERA_PTZ_PROTOCOL_TYPE_USB_TO_COM1_PELCO_P.getValue()){
            return SR_CAMERA_PTZ_PROTOCOL_TYPE.SR_CAMERA_PTZ_PROTOCOL_TYPE_USB_TO_COM1_PELCO_P;
        }else   if(value == SR_CAMERA_PTZ_PROTOCOL_TYPE.SR_CAMERA_PTZ_PROTOCOL_TYPE_USB_TO_COM2_PELCO_P.getValue()){
            return SR_CAMERA_PTZ_PROTOCOL_TYPE.SR_CAMERA_PTZ_PROTOCOL_TYPE_USB_TO_COM2_PELCO_P;
        }else {
            // Unmatched protocol codes become NONE, the same result as the explicit NONE code.
            return SR_CAMERA_PTZ_PROTOCOL_TYPE.SR_CAMERA_PTZ_PROTOCOL_TYPE_NONE;
        }
    }

    /**
     * Resolves a PTZ control code (tilt, pan, home, zoom and preset operations) by comparing it
     * against each constant's getValue() in turn.
     */
    public static SR_CAMERA_PTZ_CTRL_TYPE getType(int value){
        if(value == SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_NONE.getValue()){
            return SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_NONE;
        }else if(value == SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_TILT_STOP.getValue()){
            return SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_TILT_STOP;
        }else if(value == SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_TILT_UP.getValue()){
            return SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_TILT_UP;
        }else if(value == SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_TILT_DOWN.getValue()){
            return SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_TILT_DOWN;
        }else if(value == SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_PAN_STOP.getValue()){
            return SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_PAN_STOP;
        }else if(value == SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_PAN_LEFT.getValue()){
            return SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_PAN_LEFT;
        }else if(value == SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_PAN_RIGHT.getValue()){
            return SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_PAN_RIGHT;
        }else if(value == SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_HOME.getValue()){
            return SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_HOME;
        }else if(value == SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_ZOOMSTOP.getValue()){
            return SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_ZOOMSTOP;
        }else if(value == SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_ZOOMOUT.getValue()){
            return SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_ZOOMOUT;
        }else if(value == SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_ZOOMIN.getValue()){
            return SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_ZOOMIN;
        }else if(value == SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_GOTO_PRESET.getValue()){
            return SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_GOTO_PRESET;
        }else if(value == SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_SET_PRESET.getValue()){
            return SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_SET_PRESET;
        }else if(value == SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_CLEAR_PRESET.getValue()){
            return SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_CLEAR_PRESET;
        }else {
            // Unknown control codes fall back to NONE rather than throwing, so a bad code cannot
            // be told apart from the explicit NONE value.
            return SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_NONE;
        }
    }


}
