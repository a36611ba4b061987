/*
 * Holds the local camera selection and capture settings for a meeting in a single lazily created
 * instance. Mode, type, device id, unique id and name are saved through PreferenceUtil, and their
 * getters re-read the saved value, so saved values win over the fields and outlive destroy. For
 * SDK (USB) capture, setSRCameraDeviceList filters the found cameras, getCurrentSelectCamera picks
 * the saved one or the first, and openUsdSdkCamera builds the SRDeviceStatusOpen that
 * getLocalCameraList, changeCurVideoDeviceVideoSize and ctrlUsbCameraPTZ then reuse. destroy
 * clears the GL view and resets the in-memory state.
 */
package com.sr.galmevel.rtcvideo.business.model.impl;

import android.content.Context;

import com.sr.hj.rtc.api.contant.SR_DEVICETYPE;
import com.sr.hj.rtc.api.model.room.SRCameraDevice;
import com.sr.hj.rtc.api.model.room.SRCameraPtz;
import com.sr.hj.rtc.api.model.room.SRDeviceStatusOpen;
import com.sr.galmevel.rtcvideo.business.model.ICameraModel;
import com.sr.galmevel.rtcvideo.business.model.util.DeviceSourceUtil;
import com.galmevel.capture.render.CameraInterface;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.configure.PtzCameraSetProrol;
import org.fenratia.huijian.hd.basemodule.configure.VideoSizeType1;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RDeviceInfo;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.SystemUtils;
import org.fenratia.pub.PreferenceUtil;
import org.fenratia.pub.PubLogUtil;

public class CameraModelImpl implements ICameraModel {

    private static CameraModelImpl instance = null;
    SRLog log = new SRLog(CameraModelImpl.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * The default is -1, but getCameraType always overwrites this field from preferences before
     * returning.
     */
    private int cameraType = -1;
    private String  cameraUniqueId="";
    String cameraName ="";
    private int cameraDeviceId;
    private boolean isCameraStatus = true; // = true 表示开启
    private int isCacheCameraStatus = -1; // 0 表示关闭， 1  表示开启 ，-1 表示未获取到缓存状态
    /**
     * Only set and read through setCameraFail and isCameraFail; nothing else here changes it.
     */
    private boolean isfail = false;
    //摄像头模式（2:Sdk(USB)采集）
    private int cameraMode = 0;
    //当前正在使用的相机
    private SRCameraDevice cameraDevice;
    /**
     * A single list reused by getLocalCameraList, which clears and refills it, so a list returned
     * earlier changes on the next call.
     */
    private List<Integer> localCameraList = null;

    /**
     * The open SDK camera description: set by openUsdSdkCamera, cleared by closeUsbSdkCamera(null)
     * and by destroy.
     */
    private SRDeviceStatusOpen srDeviceStatusOpen = null;
    /**
     * Null until setSRCameraDeviceList is first called, so getSRCameraDeviceList can return null.
     */
    private ArrayList<SRCameraDevice> usbDeviceList = null;

    /**
     * mPreview* hold the size reported after preview starts; mSetPreview* hold the requested size,
     * where 0 means fall back to BaseConfiguration.CaptureSize.
     */
    private int mPreviewWidth = 0;
    private int mPreviewHeight = 0;
    private int mSetPreviewWidth = 0;
    private int mSetPreviewHeight = 0;
    /**
     * Last resolution type requested for SDK capture, set by openUsdSdkCamera and by accepted
     * resolution changes.
     */
    private int srCurPreVideoSizeType = 0;


    /**
     * The selected SDK camera; it is non-null only after setCameraUniqueId with mode 2, and PTZ
     * control needs it.
     */
    private SRCameraDevice srCameraDevice;
    private SRCameraPtz srCameraPtz;

    /**
     * Minimum gap in ms between accepted resolution changes; frameTime starts at construction, so
     * a change within 1200 ms of getInstance first creating the model returns null.
     */
    private long cameraIframeTime = 1200;
    private long frameTime = System.currentTimeMillis();


    /**
     * Constructor
     */
    private CameraModelImpl() {
    }

    public static CameraModelImpl getInstance() {
        synchronized (CameraModelImpl.class) {
            if (instance == null) {
                synchronized (CameraModelImpl.class) {
                    if (instance == null) {
                        instance = new CameraModelImpl();
                    }
                }
            }
            return instance;
        }
    }

    @Override
    public void setCameraMode(int cameraMode) {
        log.E("usbCamera==CameraModelImpl...setCameraMode....设置相机Mode BaseConfiguration.isUsb："+cameraMode);
        // Mode 2 sets the global isUsb flag to true and any other mode sets it to false, before
        // the mode is saved under "curCameraMode".
        if(cameraMode == 2){
            BaseConfiguration.isUsb = true;
        }else {
            BaseConfiguration.isUsb = false;
        }
        PreferenceUtil.saveIntValue(EnContext.get(),"curCameraMode",cameraMode);
        this.cameraMode = cameraMode;
    }

    @Override
    public int getCameraMode() {
        // Returns -1 when no mode was ever saved, even though the field itself starts at 0.
        cameraMode = PreferenceUtil.readIntValue(EnContext.get(),"curCameraMode",-1);
        return cameraMode;
    }

    @Override
    public void setCameraType(int cameraType) {
        PreferenceUtil.saveIntValue(EnContext.get(),"CurCameraType",cameraType);
        this.cameraType = cameraType;
        log.E("CameraModelImpl...setCameraType......缓存的cameraType....设置缓存相机type："+cameraType);
    }

    @Override
    public int getCameraType() {
        cameraType = PreferenceUtil.readIntValue(EnContext.get(),"CurCameraType",-1);
        log.E("CameraModelImpl...getCameraType......缓存的cameraType....设置缓存相机type："+cameraType);
        // On CU360 the result is always 0 whatever was saved, though the field still takes the
        // saved value.
        if(PlatFormTypeUtil.isCU360()){
            return 0;
        }
        return cameraType;
    }

    @Override
    public void setPreviewBefore(int width, int height) {
        mSetPreviewWidth = width;
        mSetPreviewHeight = height;
    }

    @Override
    public int getPreviewBeforeWidth() {
        return mSetPreviewWidth == 0 ? BaseConfiguration.CaptureSize.width : mSetPreviewWidth;
    }

    @Override
    public int getPreviewBeforeHeight() {
        return mSetPreviewHeight == 0 ? BaseConfiguration.CaptureSize.height : mSetPreviewHeight;
    }

    @Override
    public void setPreviewAfter(int width, int height) {
        mPreviewWidth = width;
        mPreviewHeight = height;
    }

    @Override
    public int getPreviewAfterWidth() {
        return mPreviewWidth;
    }

    @Override
    public int getPreviewAfterHeight() {
        return mPreviewHeight;
    }

    @Override
    public void setDeviceId(int deviceId) {
        log.E("CameraModelImpl...setDeviceId..........设置缓存相机deviceId："+ deviceId);
        cameraDeviceId = deviceId;
        PreferenceUtil.saveIntValue(EnContext.get(),"CurCameraDeviceId",deviceId);
    }

    @Override
    public int getDeviceId() {
        // Returns -1 when no device id was ever saved.
        cameraDeviceId = PreferenceUtil.readIntValue(EnContext.get(),"CurCameraDeviceId",-1);
        return cameraDeviceId;
    }

    @Override
    public void setCameraUniqueId(SRCameraDevice srCameraDevice, int cameraMode) {
        // Mode 2 dereferences the device, so it must be non-null there.
        if(cameraMode == 2){
            this.srCameraDevice = srCameraDevice;
            cameraUniqueId = srCameraDevice.getUniqueId();
            cameraName = srCameraDevice.getName();

            log.E("setCameraUniqueId():设置选择的相机:"+ srCameraDevice.toString());
            // On 5C with an unsupported camera the method returns before saving, so the in-memory
            // id and name change but the next getCameraUniqueId reloads the older saved id.
            if(PlatFormTypeUtil.is5C()){
                if(!SystemUtils.isSupportedCameraBy5c(srCameraDevice.getName())){
                    return;
                }
            }

        }else {
            // In other modes a null device clears the id and name to empty, and the SDK camera is
            // always dropped, so getCurrentSRCameraDevice returns null.
            if(srCameraDevice != null){
                cameraUniqueId = srCameraDevice.getUniqueId();
                cameraName = srCameraDevice.getName();
            }else {
                cameraUniqueId = "";
                cameraName = "";
            }
            this.srCameraDevice = null;
        }
        log.E("setCameraUniqueId():设置选择的相机:cameraUniqueId:"+cameraUniqueId);
        PreferenceUtil.saveStringValue(EnContext.get(),"CurCameraUniqueId",cameraUniqueId);
        PreferenceUtil.saveStringValue(EnContext.get(),"CurCameraName",cameraName);
    }

    @Override
    public String getCameraUniqueId() {
        // The saved id wins: a field holding "abc" with an empty saved value makes this return ""
        // and overwrite the field.
        String preUniqueId = PreferenceUtil.readStringValue(EnContext.get(),"CurCameraUniqueId","");
        if(cameraUniqueId == null){
            cameraUniqueId = "";
        }
        if(!StringUtil.isEqual(preUniqueId,cameraUniqueId)){
            cameraUniqueId = preUniqueId;
        }
        return cameraUniqueId;
    }

    @Override
    public String getCameraName(Context context) {
        // Reads through the given context rather than EnContext, and replaces the cached name with
        // the saved one.
        String curCameraName = PreferenceUtil.readStringValue(context,"CurCameraName","");
        cameraName = curCameraName;
        return cameraName;
    }

    @Override
    public SRCameraDevice getCurrentSRCameraDevice() {
        return srCameraDevice;
    }

    @Override
    public void destroy() {
        // The saved values are left intact, so a new instance after destroy reads back the same
        // mode, type, device id, unique id and name.
        clearModelData();
        cameraType = 1;
        isCameraStatus = true;
        isCacheCameraStatus = -1;
        instance = null;
        srDeviceStatusOpen = null;
        PubLogUtil.writeToFile("CameraModelImpl", "CameraModelImpl.......destroy.....");
    }

    /**
     * 会议结束数据初始化
     */
    @Override
    public void clearModelData() {
        // The preview rotation is reset to 0 and the GL surface is cleared so no stale frame
        // remains after the meeting.
        if(CameraInterface.getInstance() != null){
            CameraInterface.getInstance().setRotation(0);
            CameraInterface.getInstance().clearGLSurfaceView();//会议结束清空界面
        }
    }

    //true 表示开启，false 相反
    @Override
    public boolean getOpenOrCloseCamera() {
        return isCameraStatus;
    }

    @Override
    public void setOpenOrCloseCamera(boolean camera) {
        this.isCameraStatus = camera;
    }

    @Override
    public boolean isCameraFail() {
        return isfail;
    }

    @Override
    public void setCameraFail(boolean fail) {
        this.isfail = fail;
    }

    @Override
    public List<Integer> getLocalCameraList() {
        if(localCameraList == null){
            localCameraList = new ArrayList<>();
        }else {
            localCameraList.clear();
        }
        // The result always holds exactly one id: the open SDK camera's srcid, else the srcid of
        // the camera picked from the filtered device list; 0 is used when SDK capture is off, the
        // mode is not 2 or no camera is found.
        if(BaseAppConfigure.cameraCaptureSdk){
            if(getCameraMode() == 2){
                if(srDeviceStatusOpen != null){
                    SRCameraDevice srCameraDevice = srDeviceStatusOpen.getCamera();
                    log.E("getLocalCameraList===srCameraDevice: "+ GsonUtil.gsonString(srCameraDevice));
                    if(srCameraDevice != null){
                        localCameraList.add(srCameraDevice.getSrcid());
                    }else {
                        localCameraList.add(0);
                    }
                }else {
                    SRCameraDevice srCameraDevice = getCurrentSelectCamera(this.getSRCameraDeviceList());
                    if(srCameraDevice != null){
                        localCameraList.add(srCameraDevice.getSrcid());
                    }else {
                        localCameraList.add(0);
                    }
                }
            }else {
                localCameraList.add(0);
            }
        }else {
            localCameraList.add(0);
        }

        return localCameraList;
    }

    @Override
    public SRCameraDevice getCurrentSelectCamera(List<SRCameraDevice> srCameraDeviceList) {
        SRCameraDevice currCameraDevice = null;
        try{
            log.E("getCurrentSelectCamera: 获取当前选择的相机");
            // A null or empty list gives null; otherwise the entry with the saved unique id wins,
            // and the first entry is the fallback, e.g. ids [a,b] with saved "b" gives b, while
            // saved "c" or "" gives a.
            if(srCameraDeviceList != null && srCameraDeviceList.size() >0){
                String cameraUniqueId = this.getCameraUniqueId();
                int scrid = this.getCameraType();
                log.E("getCurrentSelectCamera====scrid:"+ scrid + " cameraUniqueId: " +cameraUniqueId);
                if(!StringUtil.isEmptyOrNull(cameraUniqueId)){
                    if(srCameraDeviceList != null){
                        for(SRCameraDevice srCameraDevice : srCameraDeviceList){
                            if(srCameraDevice != null){
                                 log.E("usbCamera====srCameraDevice=="+ srCameraDevice.getSrcid()+" : "+srCameraDevice.getName()+" getUniqueId: "+srCameraDevice.getUniqueId()+" 缓存的:"+cameraUniqueId);
                                if(srCameraDevice.getUniqueId() != null && srCameraDevice.getUniqueId().equals(cameraUniqueId)){
                                    currCameraDevice = srCameraDevice;
                                    break;
                                }
                            }
                        }
                    }else {
                        currCameraDevice = null;
                    }
                }
                if(currCameraDevice == null){
                    currCameraDevice = srCameraDeviceList.get(0);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return currCameraDevice;
    }

    @Override
    public void setSRCameraDeviceList(ArrayList<SRCameraDevice> srCameraDeviceList) {
        if(usbDeviceList ==null){
            usbDeviceList = new ArrayList<>();
        }
        // The list is rebuilt from scratch on every call; null and "amlvideo2" entries are left
        // out, and a null argument leaves it empty.
        usbDeviceList.clear();
        if(srCameraDeviceList != null){
            for (SRCameraDevice srCameraDevice :srCameraDeviceList){
                if(srCameraDevice != null && !StringUtil.isEqual(srCameraDevice.getName(),"amlvideo2")){
                    usbDeviceList.add(srCameraDevice);
                }
            }
        }

    }

    @Override
    public ArrayList<SRCameraDevice> getSRCameraDeviceList() {
        return usbDeviceList;
    }

    @Override
    public boolean getLocalCameraStatus(MemberInfo item) {
        // A null member, no video entries or no entry with video id 0 all count as camera on;
        // otherwise the first entry with video id 0 decides.
        if(item == null){
            return true;
        }
        boolean status = true;
        List<RDeviceInfo> listVideoInfo = item.getListVideoInfo();
        if(listVideoInfo != null){
            int size = listVideoInfo.size();
            for(int i=0;i<size;i++){
                RDeviceInfo deviceInfo = listVideoInfo.get(i);
                if(deviceInfo != null){
                    if(deviceInfo.getVideoId() == 0){//本地摄像头
                        status = deviceInfo.isCameraOn();//摄像头状态
                        return status;
                    }
                }
            }
        }

        return status;
    }

    @Override
    public void closeUsbSdkCamera(SRDeviceStatusOpen srDeviceStatusOpen) {
        // Only a null argument clears the stored open camera; a non-null argument leaves it
        // unchanged.
        if(srDeviceStatusOpen == null){
            log.E("closeUsbSdkCamera():srDeviceStatusOpen = null");
            this.srDeviceStatusOpen = null;
        }
    }

    @Override
    public SRDeviceStatusOpen openUsdSdkCamera(SRCameraDevice srCameraDevice) {
        if(srCameraDevice ==null){
            return null;
        }
        // Mirroring defaults to true when never saved; the frame rate comes from the global
        // capture parameters.
        boolean mirrorFlipped = PreferenceUtil.readBooleanValue(EnContext.get(),"isCameraMirror",true);
        SRDeviceStatusOpen deviceStatusOpen = new  SRDeviceStatusOpen();
        deviceStatusOpen.setCamera(srCameraDevice);
        deviceStatusOpen.setPreview(true);//是否预览
        deviceStatusOpen.setExpectCaptureFps(BaseConfiguration.CaptureParam.mFps);//采集的帧率
        deviceStatusOpen.setMirror(mirrorFlipped);//是否镜像

        //获取预览分辨率CaptureSize
         int w = getPreviewBeforeWidth();
         int h = getPreviewBeforeHeight();
        // The requested preview size (or the global capture size when none was set) is mapped to a
        // resolution type, which is remembered and converted into the expected capture resolution.
        int szType =  VideoSizeType1.getResolution(w,h);
        srCurPreVideoSizeType = szType;

        deviceStatusOpen.setExpectCaptureResolution(DeviceSourceUtil.getExpectCaptureResolution(szType));
        log.E("openUsdSdkCamera====width:"+w+" height: "+h);

        // Later resolution changes modify this same stored object instead of building a new one.
        srDeviceStatusOpen = deviceStatusOpen;

        log.E("打开usb相机，通过usb===srDeviceStatusOpen: "+GsonUtil.gsonString(srDeviceStatusOpen));
        if(srDeviceStatusOpen.getCamera() != null){
            srDeviceStatusOpen.getCamera().setDevice_type(SR_DEVICETYPE.SR_DEVICE_CAMERA);
        }

        return srDeviceStatusOpen;
    }

    /**
     * 切换分辨率，获取当前设备列表
     */
    @Override
    public List<SRDeviceStatusOpen> changeCurVideoDeviceVideoSize(int videoSizeType) {
        // Requests closer together than cameraIframeTime return null: accepted at t, a call at
        // t+500 ms is refused and one at t+1300 ms is accepted; the timer restarts even when no
        // camera is open, in which case null is also returned.
        if(System.currentTimeMillis() - frameTime > cameraIframeTime){
            frameTime = System.currentTimeMillis();
            if(srDeviceStatusOpen != null){
                log.E("本地I帧率测试:changeVideoDeviceSourceList====本地发送I帧率："+srCurPreVideoSizeType+"===更新后："+videoSizeType);
                List<SRDeviceStatusOpen> srDeviceStatusOpenList = new ArrayList<>();
                // Only the resolution of the stored open camera changes, and it is returned in a
                // new one-element list.
                srCurPreVideoSizeType = videoSizeType;
                srDeviceStatusOpen.setExpectCaptureResolution(DeviceSourceUtil.getExpectCaptureResolution(videoSizeType));
                srDeviceStatusOpenList.add(srDeviceStatusOpen);
                return srDeviceStatusOpenList;
            }
        }else {
            log.E("本地I帧率测试:I 帧请求不能太频繁");
        }

        return null;

    }

    @Override
    public SRDeviceStatusOpen getCurrentOPenUsbCamera() {
        return srDeviceStatusOpen;
    }

    @Override
    public SRCameraPtz ctrlUsbCameraPTZ(SRCameraPtz ptz) {
        // A result needs a PTZ request, an open SDK camera and a selected camera from
        // setCameraUniqueId; otherwise null is returned.
        if(ptz != null && srDeviceStatusOpen != null){
            cameraDevice = srDeviceStatusOpen.getCamera();
            if(srCameraDevice != null){
                // One PTZ object is reused, so a result returned earlier is changed by the next
                // call.
                if(srCameraPtz == null){
                    srCameraPtz = new SRCameraPtz();
                }
                srCameraPtz.setCamera(srCameraDevice);
                // The protocol type is derived from the open camera's name, while the command
                // targets the camera selected through setCameraUniqueId.
                int protocol_type =PtzCameraSetProrol.getPtzCameraProtolType(cameraDevice.getName());
                log.E("SRUvcNative===开始云台控制==ctrlUsbCameraPTZ==protocol_type:"+protocol_type);

                srCameraPtz.setProtocol_type(DeviceSourceUtil.getProtocolType(protocol_type));
                srCameraPtz.setType(ptz.getType());
                srCameraPtz.setValue(ptz.getValue());
                return srCameraPtz;
            }
        }else {
            log.E("SRUvcNative===开始云台控制=其他云控==getType:");
        }
        return null;
    }

    @Override
    public void setCacheCameraState(int state) {
        isCacheCameraStatus =state;
    }

    @Override
    public int getCacheCameraState() {
        return isCacheCameraStatus;
    }

}
