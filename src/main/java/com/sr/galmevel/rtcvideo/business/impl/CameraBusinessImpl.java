/*
 * Manages local video capture by choosing between built-in cameras driven through VideoService and
 * camera devices opened through the RTC engine's custom device manager. The choice follows the
 * camera model's mode: 2 selects an SDK device, 1 selects VideoService capture, and mode 2 is only
 * reachable when BaseAppConfigure.cameraCaptureSdk is set. Mode, camera type, selected unique id,
 * open state and preview sizes live in the shared camera and meet-video models, which every method
 * reads and writes. startCapture, changeCamera, closeCurrentUsbCamera and stopCapture route to
 * either VideoService or the engine wrappers. Their outcomes return through onStartCaptureListener
 * and onStopCaptureListener, which update the models and notify the RtcVideoEngineServiceCallback.
 * Under the SDK flag, a successful VideoService start also opens a virtual camera device in the
 * engine, and stops or switches close it again.
 */
package com.sr.galmevel.rtcvideo.business.impl;

import android.content.Context;
import android.text.TextUtils;

import com.sr.hj.rtc.api.SRRtcEngine;
import com.sr.hj.rtc.api.contant.SRResult;
import com.sr.hj.rtc.api.contant.SRVideoProfileType;
import com.sr.hj.rtc.api.contant.SRVideoScalingMode;
import com.sr.hj.rtc.api.contant.SR_DEVICETYPE;
import com.sr.hj.rtc.api.model.SRVideoConfig;
import com.sr.hj.rtc.api.model.room.SRCameraDevice;
import com.sr.hj.rtc.api.model.room.SRCameraPtz;
import com.sr.hj.rtc.api.model.room.SRCameraSignalSource;
import com.sr.hj.rtc.api.model.room.SRCameraVideoAttributeCtrl;
import com.sr.hj.rtc.api.model.room.SRDeviceStatusOpen;
import com.sr.hj.rtc.api.model.room.SRSourceInfo;
import com.sr.galmevel.rtcvideo.business.ICameraBusiness;
import com.sr.galmevel.rtcvideo.business.model.ICameraModel;
import com.sr.galmevel.rtcvideo.business.model.IMeetVideoModel;
import com.sr.galmevel.rtcvideo.business.model.impl.CameraModelImpl;
import com.sr.galmevel.rtcvideo.business.model.impl.MeetVideoModelImpl;
import com.sr.galmevel.rtcvideo.business.model.util.DeviceSourceUtil;
import com.sr.galmevel.rtcvideo.business.util.CameraMgrUtil;
import com.sr.galmevel.rtcvideo.business.util.PreviewFrameUtil;
import com.sr.galmevel.rtcvideo.engine.api.RtcEngine;
import com.sr.galmevel.rtcvideo.impl.callback.RtcVideoEngineServiceCallback;
import com.sr.galmevel.rtcvideo.util.BoxCameraInfosUtil;
import com.galmevel.capture.constant.CameraEntry;
import com.galmevel.capture.render.CameraInterface;
import com.galmevel.capture.service.VideoService;
import com.galmevel.capture.service.VideoServiceImpl;
import com.galmevel.capture.service.VideoServiceListener;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.configure.VideoSizeType1;
import org.fenratia.huijian.hd.basemodule.entry.capture.CamerasEntry;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PreferenceUtil;
import org.fenratia.pub.PubLogUtil;

/**
 * Registers itself as its own VideoServiceListener in init, so VideoService start and stop results
 * and preview frames arrive at the listener methods near the end of the class.
 */
public class CameraBusinessImpl implements ICameraBusiness, VideoServiceListener {
    private String TAG = CameraBusinessImpl.class.getName();
    SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    private Context mContext;
    private VideoService videoService;
    /**
     * Both models come from getInstance, so values written here are shared with every other user
     * of those instances. destroy destroys the models and then drops these references.
     */
    private IMeetVideoModel meetVideoModel;
    private ICameraModel cameraModel;
    private RtcVideoEngineServiceCallback videoCallback;
    /**
     * Set only while changeCamera switches modes without the SDK flag. While it is set,
     * onStopCaptureListener ignores stop results. It is cleared at the end of changeCamera, and
     * also by clearCameraData and destroy.
     */
    private boolean switchCameraing = false;
    private boolean isInitLoad = false;
    /**
     * Set by clearCameraData after the VideoService listener is removed, so that the next
     * built-in start adds it again.
     */
    private boolean videoListenerRemoved = false;
    /**
     * Starts at 1. onStartCaptureListener sets it to 2 on the first failed built-in start on Am10,
     * which limits that retry to one per instance; nothing here sets it back to 1.
     */
    private int camOpenCount = 1;
    /**
     * Passed to every callback indication. In startCaptureWithInCamera it also skips stopping a
     * camera that the model already records as closed.
     */
    private boolean mIsMasterControlVideo;
    /**
     * Fetched once from the RtcEngine singleton; all wrapper methods below go through this
     * reference.
     */
    private SRRtcEngine mRtcEngine;

    /**
     * The engine is fetched before init runs, because init queries the engine's device manager for
     * SDK cameras when the SDK flag is set.
     */
    public CameraBusinessImpl(Context context) {
        this.mContext = context;
        mRtcEngine = RtcEngine.getIns().getRtcEngine();
        init();
    }

    @Override
    public void setMasterControlVideo(boolean masterControlVideo) {
        mIsMasterControlVideo = masterControlVideo;
    }

    private void initialize() {
        meetVideoModel = MeetVideoModelImpl.getInstance();
        cameraModel = CameraModelImpl.getInstance();
    }

    @Override
    public void setCallback(RtcVideoEngineServiceCallback callback) {
        videoCallback = callback;
    }

    @Override
    public int changeCurVideoDeviceVideoSize(int scaling) {
        // The model builds the device-status list for the new scaling value. With no model, a null
        // list is passed straight to the engine.
        return changeVideoDeviceStatus(
                (cameraModel == null) ? null : cameraModel.changeCurVideoDeviceVideoSize(scaling));
    }

    /**
     * Runs once, from the constructor. It refreshes BaseConfiguration.isUsbCamera from the SDK
     * device list, then creates the VideoService only when at least one built-in camera is
     * counted. With zero built-in cameras, videoService stays null and every VideoService call
     * below is skipped.
     */
    private void init() {
        log.E("CameraBusinessImpl..init...isUsb: " + BaseConfiguration.isUsb + "   getCameraMode: " + getCameraMode());
        initialize();
        int deviceCount = 0;
        // isUsbCamera ends up true only when the SDK flag is on and the engine reported at least
        // one device; a null list counts as zero.
        if (BaseAppConfigure.cameraCaptureSdk) {
            ArrayList<SRCameraDevice> sdkCameraDevices = getSRSdkCameraDevices();
            if (sdkCameraDevices != null) {
                deviceCount = sdkCameraDevices.size();
            }
        }
        if (deviceCount > 0) {
            BaseConfiguration.isUsbCamera = true;
        } else {
            BaseConfiguration.isUsbCamera = false;
        }
        if (getCameraCountList() == 0) {
            return;
        }
        // Mirror and clarity come from stored preferences, defaulting to mirrored and no clarity.
        // On 4E15 platforms, camera type 0 is never mirrored whatever the preference says.
        if (videoService == null) {
            videoService = new VideoServiceImpl(mContext,
                    PlatFormTypeUtil.getPlatformType());
            boolean isMirror = PreferenceUtil.readBooleanValue(EnContext.get(),
                    "isCameraMirror", true);
            if (PlatFormTypeUtil.is4E15()) {
                if (getCameraType() == 0) {
                    videoService.setMirror(mContext, false);
                } else {
                    videoService.setMirror(mContext, isMirror);
                }
            } else {
                videoService.setMirror(mContext, isMirror);
            }
            boolean isClarity = PreferenceUtil
                    .readBooleanValue(EnContext.get(), "isCameraClarity", false);
            videoService.setClarity(EnContext.get(), isClarity);
            log.E("VideoCapture::init::VideoServiceImpl....isMirror:" + isMirror + "  isClarity:" + isClarity);
            // This registration is what routes capture results to the listener methods.
            // clearCameraData removes it, and startCaptureWithInCamera adds it back.
            videoService.addVideoServiceListener(this);
        }
    }

    @Override
    public int getCameraCountList() {
        return BoxCameraInfosUtil.getCameraCountList();
    }

    @Override
    public SRCameraDevice getCurrentSelectCamera(List<SRCameraDevice> srCameraDevices) {
        return (cameraModel == null) ? null : cameraModel.getCurrentSelectCamera(srCameraDevices);
    }

    @Override
    public ArrayList<SRCameraDevice> getSRSdkCameraDevices() {
        // Each call queries the engine again and stores the result in the model. The return value
        // is the list the model holds afterwards, or null when there is no model.
        ArrayList<SRCameraDevice> mSRCameraDevices = mRtcEngine.getVideoCustomDeviceMgr().GetCameraDevices();
        log.E("mSRCameraDevices: " + "获取的usb镜头:   " + GsonUtil.gsonString(mSRCameraDevices));
        if (cameraModel != null) {
            cameraModel.setSRCameraDeviceList(mSRCameraDevices);
        }
        return (cameraModel == null) ? null : cameraModel.getSRCameraDeviceList();
    }

    @Override
    public void setCameraMode(int cameraMode) {
        log.E("setCameraMode..........设置相机cameraMode：" + cameraMode);
        if (cameraModel != null) {
            cameraModel.setCameraMode(cameraMode);
        }
    }

    @Override
    public int getCameraMode() {
        // With no model, mode 1 (VideoService capture) is assumed.
        return (cameraModel == null) ? 1 : cameraModel.getCameraMode();
    }

    @Override
    public void startCapture(Context context, int cameraType, int width, int height) {
        // A type of -1 means no preference: boxes default to type 0, other platforms to type 1. On
        // boxes, any stored model type other than -1 then overrides the argument, so argument 1
        // with stored type 0 starts type 0.
        if (cameraType == -1) {
            if (PlatFormTypeUtil.isBox()) {
                cameraType = 0;
            } else {
                cameraType = 1;
            }
        }
        log.E("CameraBusinessImpl  " +
                "startCapture:==cameraType===" + cameraType + "  getCameraType" + cameraModel.getCameraType()
                + " width: " + width + " height: " + height + "   context:" + context);
        if (PlatFormTypeUtil.isBox()) {
            int modelCameraType = cameraModel.getCameraType();
            if (modelCameraType != -1) {
                cameraType = modelCameraType;
            }
        }
        cameraModel.setCameraType(cameraType);
        log.E("usbCamera==" + "CameraBusinessImpl  " +
                "startCapture:  getCameraMode:" + cameraModel.getCameraMode() + "   getDeviceId:" + cameraModel.getDeviceId()
                + " getCameraType: " + cameraModel.getCameraType() + " cameraType:" + cameraType
                + " getOpenOrCloseCamera: " + cameraModel.getOpenOrCloseCamera() + " BaseAppConfigure.cameraCaptureSdk:" + BaseAppConfigure.cameraCaptureSdk + " width: " + width + " height:" + height);

        log.E("usbCamera==" + "CameraBusinessImpl.startCapture " +
                ".打开相机: deviceType: " + BaseConfiguration.deviceType + " isH264: " + BaseConfiguration.isH264
                + " PlatFormTypeUtil.isUsbCamera(): " + PlatFormTypeUtil.isUsbCamera() + " BaseConfiguration.isUsbCamera:" + BaseConfiguration.isUsbCamera
                + " BaseConfiguration.isUsb：" + BaseConfiguration.isUsb);
        if (BaseAppConfigure.cameraCaptureSdk) {
            //sdk音视频外接镜头
            if (cameraModel != null) {
                // With no built-in camera counted, the mode is forced to 2 so that only the SDK
                // device path is tried.
                if (getCameraCountList() == 0) {
                    setCameraMode(2);
                }
                boolean isOpenUsbCamera = cameraModel.getCameraMode() == 2;
                if (isOpenUsbCamera) {
                    SRCameraDevice srCameraDevice = cameraModel.getCurrentSRCameraDevice();
                    //打开外接镜头
                    log.E("usbCamera==" + "    srCameraDevice==null:  " + (srCameraDevice == null));
                    int result;
                    boolean isHasCamra = false;
                    // The selected device is opened only if its non-empty unique id matches an
                    // entry in a fresh getAllCameras list. Otherwise exchangeListFirstCamera
                    // selects the first listed camera and calls startCapture again with it.
                    List<CamerasEntry> mCamrerys = getAllCameras();
                    for (CamerasEntry entry2 : mCamrerys) {
                        if (srCameraDevice != null && !StringUtil.isEmptyOrNull(srCameraDevice.getUniqueId()) && srCameraDevice.getUniqueId().equals(entry2.getUniqueId())) {
                            isHasCamra = true;
                        }
                    }
                    log.E("usbCamera==" + "    srCameraDevice==null:  " + (srCameraDevice == null) + "   hasSelected: " + isHasCamra);
                    //判断收否包含当前选中的外接相机
                    if (srCameraDevice != null && isHasCamra) {
                        SRDeviceStatusOpen srDeviceStatusOpen = cameraModel.openUsdSdkCamera(srCameraDevice);
                        result = openVideoDeviceWithSrcid("startCapture: ", srDeviceStatusOpen, 0);
                        log.E("usbCamera==" + "CameraBusinessImpl===result:" + result
                                + " getName: " + srCameraDevice.getName() + " getSrcid: " + srCameraDevice.getSrcid());
                        // The engine open is reported directly to onStartCaptureListener (0 means
                        // success). VideoService starts report through the listener registered in
                        // init instead.
                        onStartCaptureListener((result == 0) ? true : false);
                    } else {
                        exchangeListFirstCamera();
                    }
                } else {
                    startCaptureWithInCamera(width, height);
                }
            } else {
                log.E("uvcCameraCapture====异常了");
            }
        } else {
            // 内置镜头
            startCaptureWithInCamera(width, height);
        }
    }

    /**
     * Entries are added built-in first, from BoxCameraInfosUtil, followed by one mode-2 entry per
     * non-null SDK device; each SDK entry uses the device's srcid as its camera type. The method
     * has side effects: it refreshes the model's device list and BaseConfiguration.isUsbCamera.
     * When a device's unique id equals the stored one, it also sets the model's camera type to
     * that device's srcid. The result is filtered through PlatFormTypeUtil.getSupportUsbCamera.
     */
    public List<CamerasEntry> getAllCameras() {
        List<CamerasEntry> entries = new ArrayList<>();
        if (BaseAppConfigure.cameraCaptureSdk) {
            BoxCameraInfosUtil.getWithInCamrea(entries);
            List<SRCameraDevice> srCameraDevices = getSRSdkCameraDevices();
            log.E("uvcCameraCapture==" + "getAllCameras获取外接相机==" + "外接相机==null");
            if (srCameraDevices != null && srCameraDevices.size() > 0) {
                if (srCameraDevices.size() > 0) {
                    BaseConfiguration.isUsbCamera = true;
                } else {
                    BaseConfiguration.isUsbCamera = false;
                }
                String uniqueid = getCameraUniqueId();
                int cameraMode = getCameraMode();
                String cameraName = getCameraName();
                log.E("getAllCameras():cameraName" + cameraName + " uniqueId: " + uniqueid + " cameraMode: " + cameraMode);
                for (SRCameraDevice device : srCameraDevices) {
                    if (device != null) {
                        CamerasEntry entry = new CamerasEntry();
                        entry.setCameraType(device.getSrcid());
                        if (StringUtil.isEqual(device.getUniqueId(), uniqueid)) {
                            setCameraType(device.getSrcid());
                        }
                        entry.setCameraName(device.getName());
                        entry.setCameraMode(2);
                        entry.setSrCameraDevice(device);
                        entries.add(entry);
                    }
                }
            } else {
                log.E("uvcCameraCapture==" + "getAllCameras获取外接相机==" + "外接相机==null");
                BaseConfiguration.isUsbCamera = false;
            }
        } else {
            BoxCameraInfosUtil.getWithInCamrea(entries);
        }
        log.E("getAllCameras(end):" + entries.toString());
        return PlatFormTypeUtil.getSupportUsbCamera(entries);
    }

    @Override
    public void closeCurrentUsbCamera(SRCameraDevice 当前未选中的相机) {
        if (getCameraMode() == 2) {
            //关闭当前的外接镜头
            SRDeviceStatusOpen srDeviceStatusOpen = cameraModel.getCurrentOPenUsbCamera();
            boolean isSelectCurrentCamera = false;
            //判断当前没选择的镜头 是否包含这个相机
            if (当前未选中的相机 != null && srDeviceStatusOpen != null && srDeviceStatusOpen.getCamera() != null
                    && srDeviceStatusOpen.getCamera().getUniqueId() != null
                    && srDeviceStatusOpen.getCamera().getUniqueId().equals(当前未选中的相机.getUniqueId())) {
                isSelectCurrentCamera = true;
            }
            if (!isSelectCurrentCamera) {
                return;
            }
            int closeResult = closeVideoDevice("closeCurrentUsbCamera:", srDeviceStatusOpen);
            log.E("CameraCameraCamera" + "开关usb镜头或者虚拟" + "    关闭当前打开的usb镜头" + "   usbCamera==srDeviceStatusOpen:"
                    + GsonUtil.gsonString(srDeviceStatusOpen) + "   closeResult: " + closeResult);
            onStopCaptureListener(closeResult == 0);
            cameraModel.closeUsbSdkCamera(null);
            sleep();
            //切换到第一个
            exchangeListFirstCamera();
        }
    }

    /**
     * Writes the first entry's mode, type and unique id into the model, then restarts capture with
     * the stored preview size, so startCapture's selection check sees this entry. An empty list,
     * or an entry rejected by the test below, reports a failed start.
     */
    private void exchangeListFirstCamera() {
        List<CamerasEntry> mCamrerys = getAllCameras();
        if (mCamrerys != null && mCamrerys.size() > 0) {
            CamerasEntry cameraEntry = mCamrerys.get(0);
            log.E("exchangeListFirstCamera:  " + GsonUtil.gsonString(cameraEntry));
            // An external entry without a unique id can never be matched by startCapture, so it
            // is reported as a failed start instead of being selected.
            if (cameraEntry != null && (cameraEntry.getCameraMode() != 2
                    || (cameraEntry.getSrCameraDevice() != null
                    && !StringUtil.isEmptyOrNull(cameraEntry.getSrCameraDevice().getUniqueId())))) {
                int cameraType = cameraEntry.getCameraType();
                int mode = cameraEntry.getCameraMode();
                SRCameraDevice device = cameraEntry.getSrCameraDevice();
                setCameraMode(mode);
                setCameraType(cameraType);
                // Built-in entries carry no SDK device, so a placeholder holding an empty unique
                // id and the entry's name is stored instead.
                if (device == null) {
                    device = new SRCameraDevice();
                    device.setUniqueId("");
                    device.setName(cameraEntry.getCameraName());
                }
                cameraModel.setCameraUniqueId(device, mode);
                startCapture(mContext, getCameraType(), getPreviewBeforeWidth(), getPreviewBeforeHeight());
            } else {
                log.E("exchangeListFirstCamera.....onStartCaptureListener...false00000");
                onStartCaptureListener(false);
            }
        } else {
            log.E("exchangeListFirstCamera.....onStartCaptureListener...false11111");
            onStartCaptureListener(false);
        }
    }

    /**
     * Does nothing when init created no VideoService. Otherwise it re-adds the listener if
     * clearCameraData removed it, applies device type, size and fps, stops any current capture,
     * and starts the model's camera type. The stop is skipped only when master control video is on
     * and the model already records the camera as closed.
     */
    public void startCaptureWithInCamera(int width, int height) {
        log.E("usbCamera===内置===相机是否打开===getCameraMode: " + cameraModel.getCameraMode() +
                " width:" + getPreviewBeforeWidth() + " height:" + getPreviewBeforeHeight());
        log.E("usbCamera===BaseConfiguration.deviceType:   " + BaseConfiguration.deviceType + "  mIsMasterControlVideo:" + mIsMasterControlVideo);
        if (videoService != null) {
            if (videoListenerRemoved) {
                videoService.addVideoServiceListener(this);
                videoListenerRemoved = false;
            }
            videoService.setDeviceType(BaseConfiguration.deviceType);
            videoService.setCaptureSize(width, height);
            videoService.setCaptureFps(BaseConfiguration.CaptureParam.mFps);
            log.E("usbCamera==" + "cameraModel.getOpenOrCloseCamera()相机是否打开getOpenOrCloseCamera: " + cameraModel.getOpenOrCloseCamera() + "   mIsMasterControlVideo:" + mIsMasterControlVideo);
            if (mIsMasterControlVideo && cameraModel.getOpenOrCloseCamera()) {
                log.E("usbCamera==CameraBusinessImpl...会控打开相机，不需要处理相机关闭,因为相机已经关闭了.....");
            } else {
                videoService.stopCapture();
            }
            PubLogUtil.writeToFile(TAG, "usbCamera==" + "CameraBusinessImpl.." +
                    "打开相机....getCameraType:" + cameraModel.getCameraType() + " getRotation:" + CameraInterface.getInstance().getRotation()
                    + "  size:" + width + "*" + height + "  isCamera2:" + CameraEntry.isCamera2);
            videoService.setCaptureSize(width, height);
            videoService.startCapture(getCameraType(), PlatFormTypeUtil.isBox());
        }
    }

    /**
     * Runs only under the SDK flag. It builds a virtual camera device with srcid 0, fixed ids and
     * one default signal source, sets the configured fps and a resolution derived from the stored
     * preview size, then opens or closes that device in the engine. The engine result is only
     * logged; callers get nothing back.
     */
    private void openOrCloseVirtualChannel(String from, boolean isOpenOrClose) {
        if (BaseAppConfigure.cameraCaptureSdk) {
            SRDeviceStatusOpen srDeviceStatusOpen = new SRDeviceStatusOpen();
            log.E("开始设置虚拟镜头通道====" + "from:  " + from + "  打开或者关闭: " + isOpenOrClose);
            SRCameraDevice srCameraDevice = new SRCameraDevice();
            srCameraDevice.setSrcid(0);
            srCameraDevice.setDevice_type(SR_DEVICETYPE.SR_DEVICE_VIRTUAL_CAMERA);
            srCameraDevice.setName("Android Camera");
            srCameraDevice.setHw_uniqueid("123");
            srCameraDevice.setUniqueId("123");
            ArrayList<SRCameraSignalSource> srCameraSignalSources = new ArrayList<>();
            SRCameraSignalSource signalSource = new SRCameraSignalSource();
            srCameraSignalSources.add(signalSource);
            srCameraDevice.setSignalSources(srCameraSignalSources);
            srDeviceStatusOpen.setCamera(srCameraDevice);
            srDeviceStatusOpen.setExpectCaptureFps(BaseConfiguration.CaptureParam.mFps);
            int width = getPreviewBeforeWidth();
            int height = getPreviewBeforeHeight();
            // The preview width and height are converted first through VideoSizeType1 and then
            // through DeviceSourceUtil into the engine's expected-resolution value.
            srDeviceStatusOpen.setExpectCaptureResolution(
                    DeviceSourceUtil.getExpectCaptureResolution(VideoSizeType1.getResolution(width, height)));
            log.E("openUsdSdkCamera====width:" + width + " height: " + height);
            if (srDeviceStatusOpen.getCamera() != null) {
                srDeviceStatusOpen.getCamera().setDevice_type(SR_DEVICETYPE.SR_DEVICE_VIRTUAL_CAMERA);
            }
            int result = 0;
            if (isOpenOrClose) {
                result = openVideoDeviceWithSrcid("openOrCloseVirtualChannel: ", srDeviceStatusOpen, 0);
            } else {
                result = closeVideoDevice("openOrCloseVirtualChannel: ", srDeviceStatusOpen);
            }
            log.E("开关usb镜头或者虚拟" + "    虚拟通道 " + (isOpenOrClose ? "打开虚拟通道" : "关闭虚拟通道") + "  OpenVideoDeviceWithSrcid: result==" + result + "   isOpenOrClose: " + isOpenOrClose);
        }
    }


    /**
     * The new mode, type and device are written to the model first; the old mode and type, read
     * before those writes, then choose the transition. A mode-1 entry while the old mode is 1 and
     * the type is unchanged does nothing under the SDK flag. Exceptions are caught and only
     * logged, and the model keeps whatever values were already written.
     */
    @Override
    public void changeCamera(CamerasEntry entry) {
        if (entry == null) {
            return;
        }
        try {
            //切换成什么模式 什么id  摄像头名字
            String currentCameraName = entry.getCameraName();
            int currentCameraType = entry.getCameraType();
            int currentCameraMode = entry.getCameraMode();
            int currentDeviceId = entry.getDevceId();
            //before
            int oldCameraMode = cameraModel.getCameraMode();
            int oldCameraType = cameraModel.getCameraType();
            String oldUniqueId = cameraModel.getCameraUniqueId();
            SRCameraDevice currentCameraDevice = entry.getSrCameraDevice();
            log.E("切换的设备信息:" + "usbCamera==" + "switchCamera " + GsonUtil.gsonString(entry));
            log.E("usbCamera==" + "switchCamera " + "切换前   " +
                    "   CameraMode: " + oldCameraMode +
                    "   oldCameraType: " + oldCameraType + "" +
                    "   DeviceId()：" + cameraModel.getDeviceId() +
                    "   cameraType：" + cameraModel.getCameraType() +
                    "   切换模式后 currentCameraMode:  " + currentCameraMode +
                    "   currentCameraType：" + currentCameraType +
                    "   currentDeviceId ： " + currentDeviceId +
                    "   currentCameraName:" + currentCameraName
                    + "    getCurrentOPenUsbCamera:    " + GsonUtil.gsonString(cameraModel.getCurrentOPenUsbCamera()));
            // Read before the model's selection changes, so the device that was open can still be
            // closed after the switch.
            SRDeviceStatusOpen currentSRDeviceStatusOpen = cameraModel.getCurrentOPenUsbCamera();
            setCameraMode(currentCameraMode);
            setCameraType(currentCameraType);
            // Built-in entries have no SDK device, so a placeholder is built from the entry's
            // unique id and name.
            if (currentCameraDevice == null) {
                currentCameraDevice = new SRCameraDevice();
                currentCameraDevice.setUniqueId(entry.getUniqueId());
                currentCameraDevice.setName(entry.getCameraName());
            }
            setSRCameraDevice(currentCameraDevice, currentCameraMode);
            boolean mRest = false;
            //sdk音视频外接镜头
            log.E("switchCamera....cameraCaptureSdk=" + BaseAppConfigure.cameraCaptureSdk);
            if (BaseAppConfigure.cameraCaptureSdk) {
                // Built-in to SDK device: close the virtual channel and VideoService capture, wait
                // 500 ms, open the newly selected device, and report the result directly.
                if (entry.getCameraMode() == 2 && oldCameraMode == 1) {
                    //开关usb镜头或者虚拟    切换虚拟镜头关闭   ChangeUsbCamera usbCamera   以前是内置.切换成usb相机
                    openOrCloseVirtualChannel("changeCamera内置切换成usb: ", false);
                    //停止内置相机
                    stopCameraService();
                    sleep();
                    SRCameraDevice mSelectCamera = cameraModel.getCurrentSRCameraDevice();
                    SRDeviceStatusOpen result = cameraModel.openUsdSdkCamera(mSelectCamera);
                    int openResult = openVideoDeviceWithSrcid("changeCamera内置切换成usb: ", result, 0);
                    //打开结果
                    onStartCaptureListener((openResult == 0) ? true : false);
                    log.E("ChangeUsbCamera: " + "usbCamera:   以前是内置.切换成usb" + "  结果: result:  " + openResult);
                } else if (entry.getCameraMode() == 1 && oldCameraMode == 2) {
                    //开关usb镜头或者虚拟    切换内置镜头关闭   ChangeUsbCamera usbCamera   以前是Usb.切换成内置相机
                    //先关闭外接镜头
                    if (currentSRDeviceStatusOpen != null) {
                        // SDK device to built-in: when a device was open, its record is cleared in
                        // the model and the device is closed in the engine, and the close result
                        // is reported.
                        cameraModel.closeUsbSdkCamera(null);
                        //关闭usb镜头
                        int closeResult = closeVideoDevice("Usb切换成内置: ", currentSRDeviceStatusOpen);
                        log.E(" CameraCameraCamera" + "开关usb镜头或者虚拟" + "   切换内置镜头关闭" +
                                "   ChangeUsbCamera usbCamera" + "   以前是Usb.切换成内置相机" +
                                "  关闭usb结果: closeResult:  " + closeResult);
                        onStopCaptureListener((closeResult == 0) ? true : false);
                    }
                    // The mode is already 1, so startCapture takes the VideoService path, unless
                    // no built-in camera is counted, in which case it forces mode 2 again.
                    sleep();
                    //切换内置
                    startCapture(mContext, getCameraType(), getPreviewBeforeWidth(), getPreviewBeforeHeight());
                } else if (entry.getCameraMode() == 2 && oldCameraMode == 2) {
                    //开关usb镜头或者虚拟    usb之间切换
                    String uniqueId = entry.getUniqueId();
                    log.E("currentCameraDevice==null:  " + (currentCameraDevice == null) + "    uniqueId: " + uniqueId
                            + "    oldUniqueId: " + oldUniqueId);
                    // A switch between SDK devices happens only for a different, non-empty unique
                    // id; reselecting the device already chosen does nothing. The open record for
                    // the new device is built before the old device is closed, and the new device
                    // is opened after a 500 ms wait.
                    if (currentCameraDevice != null && !TextUtils.isEmpty(uniqueId)
                            && !uniqueId.equals(oldUniqueId)) {
                        //从usb到usb
                        if (currentSRDeviceStatusOpen != null) {
                            //开始关闭已经打开的相机
                            cameraModel.closeUsbSdkCamera(currentSRDeviceStatusOpen);
                        }
                        if (cameraModel != null) {
                            SRCameraDevice mSelectCamera = cameraModel.getCurrentSRCameraDevice();
                            SRDeviceStatusOpen result = cameraModel.openUsdSdkCamera(mSelectCamera);
                            //关闭原有镜头
                            int closeResult = -1;
                            if (currentSRDeviceStatusOpen != null) {
                                closeResult = closeVideoDevice("usb切换usb:", currentSRDeviceStatusOpen);
                                log.E("CameraCameraCameraCamera...onStopCaptureListener..");
                                onStopCaptureListener((closeResult == 0) ? true : false);
                            }
                            sleep();
                            log.E("开关usb镜头或者虚拟" + "   usb之间切换" +
                                    "   usbCamera" +
                                    "==关闭原有镜头" +
                                    ":  result: " + closeResult +
                                    "   cameraopen: " + GsonUtil.gsonString(currentSRDeviceStatusOpen));
                            int openResult = openVideoDeviceWithSrcid("changeCamera USB切换成USB: ", result, 0);
                            log.E("ChangeUsbCamera" +
                                    " usbCamera" +
                                    "   以前是Usb.切换成usb" +
                                    "==开启新镜头" +
                                    "镜头:  result: " + openResult + "   cameraopen: " + GsonUtil.gsonString(result));
                            //打开结果
                            onStartCaptureListener((openResult == 0) ? true : false);
                        }
                    }
                } else if (entry.getCameraMode() == 1 && oldCameraMode == 1) {
                    // Between built-in cameras, capture restarts only when the camera type
                    // changes; the virtual channel is closed first, and the later successful start
                    // reopens it.
                    if (entry.getCameraType() != oldCameraType) {
                        int devicetype = currentCameraType;
                        //开关usb镜头或者虚拟    切换虚拟镜头关闭
                        openOrCloseVirtualChannel("changeCamera内置切换成内置: ", false);
                        //停止内置相机
                        stopCameraService();
                        sleep();
                        startCapture(mContext, devicetype, getPreviewBeforeWidth(), getPreviewBeforeHeight());
                    }
                }
            } else {
                // 内置镜头
                log.E("switchCamera....oldCameraMode=" + oldCameraMode + "  currentCameraMode :" + currentCameraMode);
                // Without the SDK flag, a mode change sets switchCameraing, stops VideoService if
                // the old mode was built-in, and waits 200 ms. mRest records that this happened.
                if (oldCameraMode != currentCameraMode) {
                    log.E("usbCamera==" + "switchCamera " + " " +
                            "......需要切换预览");
                    log.E("switchCamera " + "开始切换111");
                    switchCameraing = true;
                    if (oldCameraMode == 1) {
                        if (videoService != null) {
                            log.E("switchCamera " + "关闭内置相机");
                            videoService.stopCapture();
                        }
                    }
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e2) {
                        e2.printStackTrace();
                    }
                    mRest = true;
                }
                // Without the SDK flag, every switch ends on built-in capture: device id 0, no
                // selected SDK device, and VideoService.switchCamera to the model's camera type.
                cameraModel.setDeviceId(0);
                setSRCameraDevice(null, 1);
                if (videoService != null) {
                    boolean isam10 = PlatFormTypeUtil.is4E15();
                    // The same 4E15 mirror rule as in init: type 0 unmirrored, other types follow
                    // the stored preference.
                    if (isam10) {
                        if (currentCameraType == 0) {
                            videoService.setMirror(mContext, false);
                        } else {
                            boolean isMirror = PreferenceUtil.readBooleanValue(EnContext.get(),
                                    "isCameraMirror", true);
                            videoService.setMirror(mContext, isMirror);
                        }
                    }
                    videoService.setDeviceType(BaseConfiguration.deviceType);
                    videoService.setCaptureSize(getPreviewBeforeWidth(), getPreviewBeforeHeight());
                    videoService.setCaptureFps(BaseConfiguration.CaptureParam.mFps);
                    log.E("switchCamera " +
                            "切换 " + BaseConfiguration.deviceType + "  width:"
                            + getPreviewBeforeWidth() + "  height:" + getPreviewBeforeHeight()
                            + " cameraModel.getCameraType(): " + cameraModel.getCameraType() + "  isCamera2:" + CameraEntry.isCamera2());
                    videoService.switchCamera(cameraModel.getCameraType(), PlatFormTypeUtil.isBox());
                    if (PlatFormTypeUtil.is3c()) {
                        if (!mRest) {
                            log.E("switchCamera  3c " + "切换布局 changeLocalPreview");
                        }
                    }
                }
            }
            // Cleared on normal completion only; the catch block leaves it as it was.
            switchCameraing = false;
            if (mRest) {
                log.E("switchCamera " + "切换布局" + "changeLocalPreview");
            }
        } catch (Exception ex) {
            log.E(" 拔掉  " + "切换镜头" + ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Blocks the calling thread for 500 ms; an interrupt ends the wait early and is only printed.
     */
    private void sleep() {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void noCamera() {
        log.E("没有相机..noCamera");
        stopCapture();
    }

    @Override
    public void openOrCloseLocalCamera(boolean isOpenOrClose, int termId, List<Integer> excludeList) {
        SRResult result = SRResult.OK;
        if (mRtcEngine != null && mRtcEngine.getVideoStreamManager() != null) {
            SRVideoConfig videoConfig = new SRVideoConfig();
            videoConfig.setProfileType(SRVideoProfileType.Standard);
            videoConfig.setScalingMode(SRVideoScalingMode.Fit);
            videoConfig.setEnableMirror(false);
            videoConfig.setEnableSourceMirror(false);
            int type = cameraModel == null ? 1 : cameraModel.getCameraType();
            boolean frontCamera = (type == 1);
            if (isOpenOrClose) {
                //打开
                log.E("openOrCloseLocalCamera::VideoState...打开本地相机(sdk)...frontCamera:" + frontCamera);
                result = mRtcEngine.getVideoStreamManager().startVideo(0, videoConfig.getProfileType());
            } else {
                //关闭
                log.E("openOrCloseLocalCamera::VideoState...关闭本地相机(sdk)...");
                result = mRtcEngine.getVideoStreamManager().stopVideo(0);
            }
        }
        if (result.getValue() == SRResult.OK.getValue()) {
            if (meetVideoModel != null) {
                meetVideoModel.updateCameraTermList(termId, 0, isOpenOrClose);
            }
            log.E("retengine==setOpenOrCloseCamera::model..000000000.." + !(isOpenOrClose));
            setOpenOrCloseCamera(!(isOpenOrClose));
        }
    }

    @Override
    public void setPreviewBefore(int width, int height) {
        if (cameraModel != null) {
            cameraModel.setPreviewBefore(width, height);
        }
    }

    @Override
    public int getPreviewBeforeWidth() {
        // The "before" size is the requested capture size held in the model, falling back to
        // BaseConfiguration.CaptureSize when there is no model. The "after" getters below return
        // the size of the last preview frame, or 0.
        return (cameraModel == null) ? BaseConfiguration.CaptureSize.width : cameraModel.getPreviewBeforeWidth();
    }

    @Override
    public int getPreviewBeforeHeight() {
        return (cameraModel == null) ? BaseConfiguration.CaptureSize.height : cameraModel.getPreviewBeforeHeight();
    }

    @Override
    public int getPreviewAfterWidth() {
        return (cameraModel == null) ? 0 : cameraModel.getPreviewAfterWidth();
    }

    @Override
    public int getPreviewAfterHeight() {
        return (cameraModel == null) ? 0 : cameraModel.getPreviewAfterHeight();
    }

    @Override
    public void stopCapture() {
        if (cameraModel == null) {
            return;
        }
        log.E("usbCamera==" + "停止相机.." + "stopCapture: " + cameraModel.getCameraMode() + "   cameraCaptureSdk:" + BaseAppConfigure.cameraCaptureSdk);
        if (BaseAppConfigure.cameraCaptureSdk) {
            if (getCameraMode() == 2) {
                SRDeviceStatusOpen srDeviceStatusOpen = cameraModel.getCurrentOPenUsbCamera();
                if (srDeviceStatusOpen != null) {
                    log.E("开关usb镜头或者虚拟" + "   关闭usb镜头 " +
                            " usbCamera==srDeviceStatusOpen:" + GsonUtil.gsonString(srDeviceStatusOpen));
                    int result = closeVideoDevice("stopCapture", srDeviceStatusOpen);
                    cameraModel.closeUsbSdkCamera(null);
                    log.E("CameraCameraCameraCamera" +
                            "  uvcCameraCapture==" + "onStopCaptureListener==closeVideoDevice==result: " + result);
                    onStopCaptureListener((result == 0) ? true : false);
                }
            } else {
                //关闭虚拟相机
                openOrCloseVirtualChannel("stopCapture: ", false);
                // 关闭内置相机
                stopCameraService();
            }
        } else {
            // 关闭内置相机
            stopCameraService();
        }
    }

    private void stopCameraService() {
        if (videoService != null) {
            videoService.stopCapture();
        }
    }

    @Override
    public void clearCameraData() {
        if (cameraModel != null) {
            cameraModel.clearModelData();
        }
        if (videoService != null) {
            videoService.removeVideoServiceListener();
            videoListenerRemoved = true;
        }
        switchCameraing = false;
    }

    @Override
    public void destroy() {
        if (meetVideoModel != null) {
            meetVideoModel.destroy();
            meetVideoModel = null;
        }
        if (cameraModel != null) {
            cameraModel.destroy();
            cameraModel = null;
        }
        if (videoService != null) {
            videoService.removeVideoServiceListener();
        }
        switchCameraing = false;
        PubLogUtil.writeToFile(TAG, "CameraBusinessImpl....destroy..");
    }

    @Override
    public boolean getOpenOrCloseCamera() {
        log.E("CameraBusiness.....getOpenOrCloseCamera....0000...cameraModel=" + cameraModel);
        return (cameraModel != null) ? cameraModel.getOpenOrCloseCamera() : false;
    }

    @Override
    public void setOpenOrCloseCamera(boolean isOpenOrCloseCamera) {
        if (meetVideoModel != null) {
            meetVideoModel.setCurrentLocalCameraState(
                    isOpenOrCloseCamera ? RConstants.eRDevSate.Dev_Close : RConstants.eRDevSate.Dev_Open);
        }
        if (cameraModel != null) {
            cameraModel.setOpenOrCloseCamera(isOpenOrCloseCamera);
        }
    }

    @Override
    public int getCameraDeviceId() {
        if (cameraModel != null) {
            return cameraModel.getDeviceId();
        }
        return 0;
    }

    @Override
    public void setSRCameraDevice(SRCameraDevice srCameraDevice, int cameraMode) {
        cameraModel.setCameraUniqueId(srCameraDevice, cameraMode);
    }

    @Override
    public SRCameraDevice getCurrentSRCameraDevice() {
        return (cameraModel == null) ? null : cameraModel.getCurrentSRCameraDevice();
    }

    @Override
    public int ctrlUsbCameraPTZ(SRCameraPtz srCameraPtz) {
        // The model turns the PTZ request into the control object sent to the engine; with no
        // model, null is passed through.
        return userCtrlCameraPTZ(
                (cameraModel == null) ? null : cameraModel.ctrlUsbCameraPTZ(srCameraPtz));
    }

    @Override
    public String getCameraUniqueId() {
        return (cameraModel == null) ? "" : cameraModel.getCameraUniqueId();
    }

    @Override
    public String getCameraName() {
        return (cameraModel == null) ? "" : cameraModel.getCameraName(EnContext.get());
    }

    @Override
    public void setDeviceId(int deviceId) {
        if (cameraModel != null) {
            cameraModel.setDeviceId(deviceId);
        }
    }

    @Override
    public List<Integer> getLocalCameraList() {
        return cameraModel.getLocalCameraList();
    }

    @Override
    public int getCameraType() {
        return cameraModel.getCameraType();
    }

    @Override
    public void setCameraType(int type) {
        cameraModel.setCameraType(type);
    }

    @Override
    public int getCacheCameraState() {
        // Reads only the camera model, while the setter below writes both the camera model and the
        // meet model.
        return cameraModel.getCacheCameraState();
    }

    @Override
    public void setCacheCameraState(int cacheCameraState) {
        log.E("onChannelFailover::setCacheCameraState......type=" + cacheCameraState);
        if (cameraModel != null) {
            cameraModel.setCacheCameraState(cacheCameraState);
        }
        if (meetVideoModel != null) {
            meetVideoModel.setCacheCameraState(cacheCameraState);
        }
    }

    @Override
    public void onStartCaptureListener(boolean cameraStatus) {
        PubLogUtil.writeToFile(TAG, "retengine==openCamera" + "==打开本地视频....onStartCaptureListener...cameraStatus:" + cameraStatus + " camOpenCount:" + camOpenCount + "   mIsMasterControlVideo:" + mIsMasterControlVideo);
        setOpenOrCloseCamera(!cameraStatus);
        cameraModel.setCameraFail(!cameraStatus);
        if (BaseAppConfigure.cameraCaptureSdk) {
            //sdk音视频外接镜头
            if (cameraStatus) {
                if (getCameraMode() == 1) {
                    //打开虚拟镜头
                    openOrCloseVirtualChannel("onStartCaptureListener true: ", true);
                }
                if (videoCallback != null) {
                    videoCallback.onOpenCameraSuccessIndication(mIsMasterControlVideo);
                }
            } else {
                if (getCameraMode() == 2) {
                    SRDeviceStatusOpen srDeviceStatusOpen = cameraModel.getCurrentOPenUsbCamera();
                    if (srDeviceStatusOpen != null) {
                        closeVideoDevice("onStartCaptureListener false: ", srDeviceStatusOpen);
                    }
                } else {
                    if (PlatFormTypeUtil.isAm10()) {
                        int index = cameraModel.getCameraType();
                        PubLogUtil.writeToFile(TAG, "openCamera==打开本地视频....onStartCaptureListener...am10 相机打开失败，再次打开:" + cameraStatus
                                + " index:" + index);
                        // On Am10, the first failure moves camOpenCount from 1 to 2 and restarts
                        // VideoService capture, returning without notifying the callback, so the
                        // retry's own listener call reports the outcome. A second failure skips
                        // the retry. The retry is also skipped when no VideoService exists.
                        if (camOpenCount != 2) {//失败后再次打开一次
                            camOpenCount = 2;
                            if (videoService != null) {
                                int width = getPreviewBeforeWidth();
                                int height = getPreviewBeforeHeight();
                                videoService.setDeviceType(BaseConfiguration.deviceType);
                                videoService.setCaptureSize(width, height);
                                videoService.setCaptureFps(BaseConfiguration.CaptureParam.mFps);
                                log.E("isAm10 usbCamera==" + "cameraModel.getOpenOrCloseCamera()相机是否打开getOpenOrCloseCamera: " + cameraModel.getOpenOrCloseCamera());
                                videoService.stopCapture();
                                videoService.setCaptureSize(width, height);
                                log.E("openCamera==打开本地视频....onStartCaptureListener...am10 相机打开失败，再次打开...." +
                                        "width:" + width + "  height:" + height);
                                videoService.startCapture(getCameraType(), PlatFormTypeUtil.isBox());
                                return;
                            }
                        }
                    }
                    //虚拟镜头关闭
                    openOrCloseVirtualChannel("onStartCaptureListener false: ", false);
                }
                if (videoCallback != null) {
                    videoCallback.onCloseCameraIndication(true, mIsMasterControlVideo);
                }
            }
        } else {
            // 内置镜头
            if (!cameraStatus) {
                if (videoCallback != null) {
                    videoCallback.onCloseCameraIndication(true, mIsMasterControlVideo);
                }
            } else {
                if (videoCallback != null) {
                    videoCallback.onOpenCameraSuccessIndication(mIsMasterControlVideo);
                }
            }
            log.E("startCapture:111:  " + mIsMasterControlVideo);
        }
    }

    @Override
    public void onStopCaptureListener(boolean cameraStatus) {
        PubLogUtil
                .writeToFile(TAG, "关闭...closeCamera...cameraStatus:" + cameraStatus + "    switchCameraing:" + switchCameraing + "    mIsMasterControlVideo:" + mIsMasterControlVideo);
        if (switchCameraing) {
            log.E("正在切换中..onStopCaptureListener...");
            return;
        }
        if (cameraStatus) {
            log.E("setOpenOrCloseCamera::model..关闭相机成功.." + cameraStatus);
            setOpenOrCloseCamera(true);
            if (videoCallback != null) {
                videoCallback.onCloseCameraIndication(false, mIsMasterControlVideo);
            }
            PreviewFrameUtil.getInstance().destroy();
        } else {
            log.E("setOpenOrCloseCamera::model..关闭相机失败了？？？？？.." + cameraStatus);
            setOpenOrCloseCamera(false);
        }
    }

    @Override
    public void onLogs(String s) {
        PubLogUtil.writeToFile(TAG, "onLogs::Camera....s=" + s);
    }

    @Override
    public void onPreviewCallback(byte[] data, int width, int height, int cameraOrientation) {
        if (cameraModel != null) {
            cameraModel.setPreviewAfter(width, height);
        }
    }

    @Override
    public void onPreviewCallback(byte[] i420, int width, int height, boolean mirror, int videoRotation, boolean isFrontCamera) {
        if (cameraModel != null) {
            cameraModel.setPreviewAfter(width, height);
        }
        PreviewFrameUtil.getInstance().onPreviewCallback(i420, width, height, mirror, videoRotation, isFrontCamera, videoCallback);
    }

    private boolean isMirror() {
        if (videoService != null) {
            return videoService.isMirror(EnContext.get());
        }
        return false;
    }

    @Override
    public void resetCameraRender(boolean isInSharing) {
        if (videoService != null) {
            videoService.resetCameraRender(isInSharing);
        }
    }

    @Override
    public void closeLocalCamera(boolean isFree, boolean masterControlVideo) {
        setMasterControlVideo(masterControlVideo);
        if (isFree) {
            log.E("updateLocalVideoTest....关闭本地视频.....stopCapture..");
            stopCapture();
        } else {
            log.E("CameraCameraCameraCamera" + "   updateLocalVideoTest....关闭本地视频...camera...onStopCaptureListener...");
            onStopCaptureListener(true);
        }
    }

    @Override
    public void openLocalCamera(boolean needOpen, boolean masterControlVideo) {
        setMasterControlVideo(masterControlVideo);
        log.E("startCapture:  " + masterControlVideo);
        if (needOpen) {
            log.E("openCamera....打开本地视频....startCapture...");
            int width = getPreviewBeforeWidth();
            int height = getPreviewBeforeHeight();
            startCapture(mContext, getCameraType(), width, height);
            if (PlatFormTypeUtil.isBox()) {
                log.E("openCamera..usbcamera打开相机成功==openCameraSuccess==1");
                onStartCaptureListener(true);
            }
        } else {
            log.E("openCamera==usbcamera打开相机成功==openCameraSuccess===22");
            onStartCaptureListener(true);
        }
    }

    @Override
    public int openVideoDevice(SRDeviceStatusOpen device) {
        log.E("openVideoDevice:  " + GsonUtil.gsonString(device));
        if (device != null && device.getCamera() != null) {
            device.getCamera().setDevice_type(SR_DEVICETYPE.SR_DEVICE_CAMERA);
        }
        SRResult result = mRtcEngine.getVideoCustomDeviceMgr().OpenVideoDevice(device);
        return result.getValue() == SRResult.OK.getValue() ? 0 : result.getValue();
    }

    @Override
    public int openVideoDeviceWithSrcid(String from, SRDeviceStatusOpen srDeviceStatusOpen, int sreamType) {
        log.E("开关usb镜头或者虚拟" + "  开: openVideoDeviceWithSrcid:  from:  " + from);
        if (srDeviceStatusOpen != null && srDeviceStatusOpen.getCamera() != null) {
            boolean captureIsSVC = CameraMgrUtil.captureIsSupportH264(srDeviceStatusOpen.getCamera());
            if (captureIsSVC) {
                BaseAppConfigure.isCamerCaptureSVC = true;
            } else {
                BaseAppConfigure.isCamerCaptureSVC = false;
            }
        }
        SRResult result = mRtcEngine.getVideoCustomDeviceMgr().OpenVideoDeviceWithSrcid(srDeviceStatusOpen, sreamType);
        log.E("开关usb镜头或者虚拟" + "   开: " + " \n openVideoDeviceWithSrcid:  " + GsonUtil.gsonString(srDeviceStatusOpen) + "   结果result: " + GsonUtil.gsonString(result.getValue()));
        // Like every engine wrapper here, OK maps to 0 and any other result returns its raw value,
        // so callers compare against 0.
        return result.getValue() == SRResult.OK.getValue() ? 0 : result.getValue();
    }

    @Override
    public int closeVideoDevice(String from, SRDeviceStatusOpen srDeviceStatusClose) {
        log.E("开关usb镜头或者虚拟" + "  关: openVideoDeviceWithSrcid:  from:  " + from);
        SRResult result = mRtcEngine.getVideoCustomDeviceMgr().CloseVideoDevice(srDeviceStatusClose);
        log.E("开关usb镜头或者虚拟" + "   关: " + " \n " + GsonUtil.gsonString(srDeviceStatusClose) + "   结果result: " + GsonUtil.gsonString(result.getValue()));
        return result.getValue() == SRResult.OK.getValue() ? 0 : result.getValue();
    }

    @Override
    public int getOpenVideoDevices(List<SRDeviceStatusOpen> vecOpenDevices) {
        // The engine fills the caller's list with the currently open devices.
        SRResult result = mRtcEngine.getVideoCustomDeviceMgr().GetOpenVideoDevices(vecOpenDevices);
        return result.getValue() == SRResult.OK.getValue() ? 0 : result.getValue();
    }

    @Override
    public int closeVideoDevices(List<SRDeviceStatusOpen> vecCloseDevices) {
        SRResult result = mRtcEngine.getVideoCustomDeviceMgr().CloseVideoDevices(vecCloseDevices);
        return result.getValue() == SRResult.OK.getValue() ? 0 : result.getValue();
    }

    @Override
    public int changeVideoDeviceStatus(List<SRDeviceStatusOpen> vecChangeDevices) {
        SRResult result = mRtcEngine.getVideoCustomDeviceMgr().ChangeVideoDeviceStatus(vecChangeDevices);
        return result.getValue() == SRResult.OK.getValue() ? 0 : result.getValue();
    }

    @Override
    public int registerNetCamera(SRCameraDevice srCameraDevice) {
        SRResult result = mRtcEngine.getVideoCustomDeviceMgr().RegisterNetCamera(srCameraDevice);
        return result.getValue() == SRResult.OK.getValue() ? 0 : result.getValue();
    }

    @Override
    public int unRegisterNetCamera(SRCameraDevice srCameraDevice) {
        SRResult result = mRtcEngine.getVideoCustomDeviceMgr().UnRegisterNetCamera(srCameraDevice);
        return result.getValue() == SRResult.OK.getValue() ? 0 : result.getValue();
    }

    @Override
    public int userCtrlCameraPTZ(SRCameraPtz srCameraPtzCtrl) {
        SRResult result = mRtcEngine.getVideoCustomDeviceMgr().UserCtrlCameraPTZ(srCameraPtzCtrl);
        return result.getValue() == SRResult.OK.getValue() ? 0 : result.getValue();
    }

    @Override
    public int userCtrlCameraVideoAttribute(SRCameraVideoAttributeCtrl attributeCtrl) {
        SRResult result = mRtcEngine.getVideoCustomDeviceMgr().UserCtrlCameraVideoAttribute(attributeCtrl);
        return result.getValue() == SRResult.OK.getValue() ? 0 : result.getValue();
    }

    @Override
    public int changeVideoDeviceSignalSource(SRCameraDevice srCameraDevice) {
        SRResult result = mRtcEngine.getVideoCustomDeviceMgr().ChangeVideoDeviceSignalSource(srCameraDevice);
        return result.getValue() == SRResult.OK.getValue() ? 0 : result.getValue();
    }

    @Override
    public int editVideoDeviceSignalSource(SRCameraDevice srCameraDevice) {
        SRResult result = mRtcEngine.getVideoCustomDeviceMgr().EditVideoDeviceSignalSource(srCameraDevice);
        return result.getValue() == SRResult.OK.getValue() ? 0 : result.getValue();
    }

    /**
     * No action on switch notifications; changeCamera manages its own switching state.
     */
    @Override
    public void onSwitchCamera() {
    }

    public int RemoveNewVideoSource(List<SRSourceInfo> playSRSources, List<SRSourceInfo> playCroppedSources) {
        // Goes through the engine's room control manager rather than the custom device manager,
        // with the same 0-or-raw-code return convention.
        SRResult result = mRtcEngine.getRoomControlMgr().RemoveNewVideoSource(playSRSources, playCroppedSources);
        return result.getValue() == SRResult.OK.getValue() ? 0 : result.getValue();
    }

    public int AddNewVideoSource(List<SRSourceInfo> playSRSources, List<SRSourceInfo> playCroppedSources) {
        SRResult result = mRtcEngine.getRoomControlMgr().AddNewVideoSource(playSRSources, playCroppedSources);
        return result.getValue() == SRResult.OK.getValue() ? 0 : result.getValue();
    }
}
