/*
 * Holds one shared set of meeting feature switches and pushes capture, encoding, layout, logging
 * and notification settings into static fields of BaseConfiguration, BaseAppConfigure,
 * UsbCameraConfiger, SRVideoBaseConfigure and CameraEntry. Callers get the single instance through
 * getManager(), call init with a VideoConfiguration to copy its values, and then call individual
 * setters to adjust single settings. Order matters: init overwrites isNewLayout, projectType and
 * isControlPtz, so setMoreLayout, setProjectType or setPtzControl called before init are lost.
 * setCameraCaptureSize also picks an encode frame rate on box platforms, so a later setEncodeFps
 * call replaces it.
 */
package org.fenratia.huijian.hd.basemodule.plug;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.galmevel.capture.constant.CameraEntry;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.capture.UsbCameraConfiger;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.modules.srvideo.configure.SRVideoBaseConfigure;
import org.fenratia.huijian.hd.basemodule.util.MeetingSpUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.SystemUtils;

/**
 * Lazily created singleton; the private constructor leaves getManager() as the only way to obtain
 * an instance.
 */
public class VideoPlugManage {

    /**
     * Volatile so the double-checked locking in getManager() cannot hand another thread a
     * reference before construction has finished.
     */
    private static volatile VideoPlugManage videoManager;
    /**
     * The log level is read from BaseAppConfigure.LOG_LEVE once, when the singleton is built, so
     * later changes to it do not affect this logger.
     */
    private SRLog log = new SRLog(VideoPlugManage.class.getName(), BaseAppConfigure.LOG_LEVE);
    private Context mContext;

    /**
     * Notification resources copied by init; setNotifyIcon and setNotifyLargeIcon write
     * BaseConfiguration.Resource instead and do not touch these fields.
     */
    public int notifyIcon;
    public int notifyLargeIcon;
    public String notifAppName;

    /**
     * 是否允许邀请绑定手机号
     **/
    public boolean isInvite = false;
    /**
     * 是否显示邀请入会页面
     */
    private boolean isShowInviteToMeetingUI = false;
    /**
     * 是否打开日志
     **/
    public boolean isOpenLog = true;
    /**
     * 是否支持信令消息
     */
    public boolean isOpenMessage = true;
    /**
     * 是否打开共享等模块弹窗
     */
    public boolean isOpenDialog = true;
    /**
     * 是否允许点播
     */
    public boolean isOnlive = true;
    /**
     * 是否允许录制
     */
    public boolean isRecord = true;
    /**
     * 是否允许聊天
     */
    public boolean isChat = true;
    /**
     * 是否允许锁会议
     */
    public boolean isLockConference = true;

    /**
     * 是否是竖屏视讯库
     */
    public boolean isGalleryPort = false;

    /**
     * 是否允许使用文件日志
     */
    public boolean isFileLog = true;

    /**
     * 是否需要数据统计
     */
    public boolean isStatistic = true;

    /**
     * 是否需要设置共享参数
     */
    public boolean isShareSet = false;

    /**
     * 是否打开共享模块
     */
    public boolean isShare = true;

    /**
     * 是否打开语音场景
     */
    public boolean isOpenVoiceScene = true;
    /**
     * 是否允许参会人邀请
     */
    public boolean isParticipantsInvite = false;

    /**
     * 是否多屏拷贝
     */
    public boolean isMultiScreenCopy = true;

    /**
     * 是否WiFi热点入会主动设置
     */
    public boolean isWiFiSetting = true;

    private VideoPlugManage() {
        super();
    }

    public static VideoPlugManage getManager() {
        // The first null check skips locking once the instance exists; the second, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (videoManager == null) {
            synchronized (VideoPlugManage.class) {
                if (videoManager == null) {
                    videoManager = new VideoPlugManage();
                }
            }
        }
        return videoManager;
    }

    //初始化配置保存类
    public void init(VideoConfiguration configuration) {
        // Every field is overwritten from the configuration, so values set on this object before
        // init do not survive it.
        mContext = configuration.getContext();
        notifyIcon = configuration.getNotifyIcon();
        notifyLargeIcon = configuration.getNotifyLargeIcon();
        notifAppName = configuration.getNotifAppName();

        isInvite = configuration.isInvite();
        isShowInviteToMeetingUI = configuration.isShowInviteToMeetingUI();
        isOpenLog = configuration.isOpenLog();
        isOpenMessage = configuration.isOpenMessage();
        isOpenDialog = configuration.isOpenDialog();
        isOnlive = configuration.isOnlive();
        isLockConference = configuration.isLockConference();
        isRecord = configuration.isRecord();
        isChat = configuration.isChat();
        isGalleryPort = configuration.isGalleryPort();
        isFileLog = configuration.isFileLog();
        isStatistic = configuration.isStatistic();
        isShareSet = configuration.isShareSet();
        isShare = configuration.isShare();
        isOpenVoiceScene = configuration.isOpenVoiceScene();
        isParticipantsInvite = configuration.isParticipantsInvite();
        // These three go to static configuration rather than to fields of this object, so they
        // affect code that reads the statics directly.
        BaseAppConfigure.isNewLayout = configuration.isMoreLayout();
        BaseConfiguration.projectType = configuration.getSdkProjectCustomTypes();
        BaseAppConfigure.isControlPtz = configuration.isControlPtz();

        // These instance fields are separate from BaseConfiguration.isMultiScreenCopy and
        // BaseConfiguration.isWiFiSetting, which only setIsMultiScreenCopy and setIsWiFiSetting
        // write.
        isMultiScreenCopy = configuration.getIsMultiScreenCopy();
        isWiFiSetting = configuration.isWiFiSetting();
    }

    /***
     * 设置设备类型
     * @param deviceType 设备类型
     */
    public void setDeviveType(int deviceType) {
        BaseConfiguration.deviceType = deviceType;
    }

    /***
     * 设置摄像头的采集分辨率
     * @param width
     * @param height
     */
    public void setCameraCaptureSize(int width, int height) {
        // The size is stored as given; only the height picks the video profile, e.g. 1280x720
        // gives HD720P.
        BaseConfiguration.CaptureSize.width = width;
        BaseConfiguration.CaptureSize.height = height;
        // Heights outside 1080, 720, 480, 180 and 90 match no branch and leave videoCapture
        // unchanged, so 640x360 keeps whatever profile was set before.
        if (height == 1080) {
            BaseConfiguration.videoCapture = RConstants.eRVideoProfileType.HD1080P;
        } else if (height == 720) {
            BaseConfiguration.videoCapture = RConstants.eRVideoProfileType.HD720P;
        } else if (height == 480) {
            BaseConfiguration.videoCapture = RConstants.eRVideoProfileType.Lowest;
        } else if (height == 180) {
            BaseConfiguration.videoCapture = RConstants.eRVideoProfileType.Standard;
        } else if (height == 90) {
            BaseConfiguration.videoCapture = RConstants.eRVideoProfileType.Low;
        }

        // The USB camera settings get the same width and height as the built-in capture settings.
        UsbCameraConfiger.CaptureSize.width = width;
        UsbCameraConfiger.CaptureSize.height = height;

        // On box platforms the encode frame rate follows from the size: 3c, AM10 and 4cPro always
        // get 16, any other box gets 12 at 1080 or above and 20 below, e.g. a 1920x1080 call gives
        // 12. Other platforms keep their current encode frame rate.
        if (PlatFormTypeUtil.isBox()) {
            if (PlatFormTypeUtil.is3c() || PlatFormTypeUtil.isAM10() || PlatFormTypeUtil.is4cPro()) {
                getManager().setEncodeFps(16);
            } else {
                if (height >= 1080) {
                    getManager().setEncodeFps(12);
                } else {
                    getManager().setEncodeFps(20);
                }
            }
        }
    }

    /**
     * 设置应用名称
     *
     * @param appName
     */
    public void setAppName(String appName) {
        BaseConfiguration.Resource.appName = appName;
    }

    /***
     * 设置应用icon
     *
     * @param appIcon
     */
    public void setNotifyIcon(int appIcon) {
        BaseConfiguration.Resource.appIcon = appIcon;
    }

    /**
     * 设置应用的大icon
     *
     * @param appLargeIcon
     */
    public void setNotifyLargeIcon(int appLargeIcon) {
        BaseConfiguration.Resource.appLargeIcon = appLargeIcon;
    }

    /***
     * 设置视频选择类型
     *
     * @param videoBigType   大类型
     * @param videoSmallType 小类型
     *
     */
    public void setSelectType(int videoBigType, int videoSmallType) {
        // Both values are stored as given, without range checks.
        BaseConfiguration.selectVideoType.videoBigType = videoBigType;
        BaseConfiguration.selectVideoType.videoSmallType = videoSmallType;
    }

    /**
     * 是否多屏拷贝设置
     * @param isMultiScreenCopy
     */
    public void setIsMultiScreenCopy(boolean isMultiScreenCopy) {
        // Writes only the static BaseConfiguration flag, not this object's isMultiScreenCopy
        // field.
        BaseConfiguration.isMultiScreenCopy = isMultiScreenCopy;
    }

    /**
     * 是否打开WiFi热点设置
     *
     * @param isWiFiSetting
     */
    public void setIsWiFiSetting(boolean isWiFiSetting) {
        BaseConfiguration.isWiFiSetting = isWiFiSetting;
    }

    /***
     * 是否是使用h264解码
     *
     * @param isH264
     */
    public void setH264Decode(boolean isH264) {
        log.E("编码解码：设置解码格式setH264Decode====" + isH264);
        BaseConfiguration.isH264 = isH264;
    }

    /***
     * 是否是使用硬件编码
     *
     * @param isHard true 硬编码（1），false 软编码（2）
     */
    public void setHardCode(boolean isHard) {
        log.E("编码解码：设置编码格式====" + isHard);
        // The same choice is stored twice: as 1 for hard and 2 for soft in SRVideoBaseConfigure,
        // and as a boolean in BaseConfiguration.EncodeType.
        SRVideoBaseConfigure.isHardEncode = isHard ? 1 : 2;
        BaseConfiguration.EncodeType.IS_HARD_ENCODE = isHard;
    }

    /***
     * 设置平台类型
     *
     * @param platformType
     */
    public void setPlatformType(int platformType) {
        BaseConfiguration.platformType = platformType;
    }

    /***
     * 设置项目类型
     *
     * @param projectType
     */
    public void setProjectType(int projectType) {
        BaseConfiguration.projectType = projectType;
    }

    /**
     * Returns the static value, so it reflects the latest setPlatformType call made through any
     * caller.
     */
    public int getPlatformType() {
        return BaseConfiguration.platformType;
    }


    /***
     * 设置采集帧率，仅大于0时生效
     *
     * @param mFps
     */
    public void setCaptureFps(int mFps) {
        log.E("设置采集帧率....mFps" + mFps);
        // Zero and negative values are logged but ignored, e.g. setCaptureFps(0) keeps the
        // previous frame rate.
        if (mFps > 0) {
            BaseConfiguration.CaptureParam.mFps = mFps;
        }
    }

    /***
     * 设置编码帧率，仅大于0时生效
     *
     * @param mEncodeFps
     */
    public void setEncodeFps(int mEncodeFps) {
        log.E("设置编码帧率....mFps" + mEncodeFps);
        // Same guard as setCaptureFps; this is also the path setCameraCaptureSize uses, so its 12,
        // 16 or 20 values always pass.
        if (mEncodeFps > 0) {
            BaseConfiguration.CaptureParam.mEncodeFps = mEncodeFps;
        }
    }

    /**
     * 设置测试用例是渲染还是编码
     *
     * @param isRender 是否渲染 true渲染 false不渲染
     * @param isCode   是否编码 true编码 false不编码
     */
    public void setTestCapture(boolean isRender, boolean isCode) {
        BaseConfiguration.CaptrueRenderCode.isRender = isRender;
        BaseConfiguration.CaptrueRenderCode.isCode = isCode;
    }

    /**
     * 设置是否usb采集
     *
     * @param isUsb  是否设置usb采集
     * @param isOpen 未使用
     */
    public void setUsbCamera(boolean isUsb, boolean isOpen) {
        // The isOpen argument is not read; only isUsb is stored.
        Log.e("", "setUsbCamera====BaseConfiguration.isUsb....");
        BaseConfiguration.isUsb = isUsb;
    }

    /**
     * Shortcut for the two-argument form.
     */
    public void setUsbCamera(boolean isUsb) {
        setUsbCamera(isUsb, true);
    }

    /**
     * 设置是否使用camera 2采集 或者camera1采集
     *
     * @param isCamera2
     */
    public void setCamera2(boolean isCamera2) {
        // Camera2 can be chosen only on API 21 (Lollipop) and above; on older systems the flag is
        // forced false whatever is passed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0以上
            if (isCamera2) {
                CameraEntry.isCamera2 = true;
            } else {
                CameraEntry.isCamera2 = false;
            }
        } else {
            CameraEntry.isCamera2 = false;
        }
        // Runs on every call, whatever the Camera2 choice.
        CameraEntry.setCameraCaptureType(0);
    }

    /**
     * Both values go straight into UsbCameraConfiger.CaptureParam without checks.
     */
    public void setUsbCameraPreviewType(int previewCallbackType, int cameraFormat) {
        UsbCameraConfiger.CaptureParam.previewCallbackType = previewCallbackType;
        UsbCameraConfiger.CaptureParam.cameraFormat = cameraFormat;
    }

    /**
     * 设置新分屏算法
     *
     * @param isNewLayout
     */
    public void setMoreLayout(boolean isNewLayout) {
        BaseAppConfigure.isNewLayout = isNewLayout;
    }

    /**
     * 设置最大的分屏数
     *
     * @param context
     * @param maxLayout
     */
    public void setMaxLayout(Context context, int maxLayout) {
        // The count is saved through MeetingSpUtil with the given context as well as kept in
        // BaseAppConfigure.LayoutMode, so both the stored setting and the in-memory limit change
        // together.
        MeetingSpUtil.getInstance().setMeetingLayoutNum(context, maxLayout);
        BaseAppConfigure.LayoutMode.MaxLayout = maxLayout;
        log.E("20210401===setMeetingLayoutNum 最大的分屏数据是===" + maxLayout);
    }

    /**
     * 设置是否控制ptz
     *
     * @param isControlPtz
     */
    public void setPtzControl(boolean isControlPtz) {
        BaseAppConfigure.isControlPtz = isControlPtz;
    }

    /**
     * 设置是否使用capture采集，并记录是否有su权限
     *
     * @param cameraCaptureSdk
     */
    public void setLocalCarmeraSvc(boolean cameraCaptureSdk) {
        // Every branch stores the argument unchanged; the su check made for true only decides
        // which message is logged.
        if (!cameraCaptureSdk) {
            BaseAppConfigure.cameraCaptureSdk = cameraCaptureSdk;
        } else {
            if (SystemUtils.CheckRootPathSU()) {
                log.E("setPtzControl=su权限，svc 采集");
                BaseAppConfigure.cameraCaptureSdk = cameraCaptureSdk;
            } else {
                log.E("setPtzControl=无su权限，不可以使用ptz ，svc");
                BaseAppConfigure.cameraCaptureSdk = cameraCaptureSdk;
            }
        }
    }

    /***
     * 设置是否显示邀请入会页面
     *
     * @param isShowInviteToMeetingUI
     */
    public void setIsShowInviteToMeetingUI(boolean isShowInviteToMeetingUI) {
        // Private field with its own getter below; init also overwrites it.
        this.isShowInviteToMeetingUI = isShowInviteToMeetingUI;
    }


    /***
     * 邀请拉入会议是否显示
     * @return
     */
    public boolean isShowInviteToMeetingUI() {
        return isShowInviteToMeetingUI;
    }

    /**
     * 是否允许生成文件日志
     *
     * @param isFileLog 是否允许使用文件日志
     */
    public void setSRFileLog(boolean isFileLog) {
        // One switch drives four flags: this object's field and the general, crash and SDK file
        // log settings in BaseConfiguration.
        this.isFileLog = isFileLog;
        BaseConfiguration.isLogFile = isFileLog;
        BaseConfiguration.isCrashLogFile = isFileLog;
        BaseConfiguration.isSDKFile = isFileLog;
    }
}
