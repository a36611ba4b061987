/*
 * Collects video-call feature flags and device settings through a chained builder and produces a
 * VideoConfiguration holding the stored flags. Most builder setters also write their value
 * straight into shared static state the moment they run, before build(). That shared state lives
 * in BaseConfiguration, BaseAppConfigure, UsbCameraConfiger, the VideoPlugManage singleton
 * manager, CameraInterface and SRLog, and the last call wins process-wide. Several setters only
 * touch that shared state and keep nothing in the resulting object: platform, codec, USB camera,
 * Camera2, rotation, selection, capture size, fps and local camera SVC. build() copies the
 * builder's fields into a new instance and rejects a missing context. A few fields stay public and
 * mutable after build.
 */
package org.fenratia.huijian.hd.basemodule.plug;

import android.content.Context;

import com.sr.hj.rtc.api.contant.SREnginePlatFormType;
import com.galmevel.capture.render.CameraInterface;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.capture.UsbCameraConfiger;
import org.fenratia.huijian.hd.basemodule.util.SystemUtils;

/**
 * 描述：视频通话的配置参数
 */
public class VideoConfiguration {

    /**
     * Required: build() throws IllegalArgumentException when this is null after copying.
     */
    private Context context;
    private int notifIcon;
    private int notifyLargeIcon;
    /**
     * These initializers are always overwritten by the constructor, so the defaults that count are
     * the builder's. For example, notifAppName ends up null here unless notifAppName(...) was
     * called, because the builder field has no initializer.
     */
    private String notifAppName = "";
    private boolean isInvite = true;
    private boolean isShowInviteToMeetingUI = false;
    private boolean isOpenLog;
    private boolean isOpenMessage = true;
    private boolean isOpenDialog = true;
    private boolean isOnlive = true;
    private boolean isRecord = true;
    private boolean isChat = true;
    private boolean isLockConference = true;
    /**
     * Public and changeable after build, through setMoreLayout or direct access; the change
     * affects only this instance.
     */
    public boolean isMoreLayout = true;
    private boolean isGalleryPort = false;
    private boolean isFileLog = true;
    private boolean isStatistic = true;
    private boolean isShareSet = false;
    private boolean isShare = true;
	private boolean isOpenVoiceScene  = true;
	private boolean isParticipantsInvite = true;
	/**
	 * Stored only; it is 0 unless the builder's setSdkProjectCustomTypes was called.
	 */
	private int sdkProjectCustomTypes = 0;
    /**
     * 是否支持云台控制
     */
    public boolean isControlPtz = true;
    /**
     * 是否禁用截屏
     */
    public boolean isMultiScreenCopy = true;
    /**
     * 是否允许会议平板启用wi-fi进行配网
     */
    public boolean isWiFiSetting = true;

    /**
     * Copies each builder field one to one; being private, instances come only from
     * VideoConfigBuilder.build(). The builder's SRLog is not carried over.
     */
    private VideoConfiguration(VideoConfigBuilder builder) {
        this.context = builder.ctx;
        this.notifAppName = builder.notifAppName;
        this.notifIcon = builder.notifyIcon;
        this.notifyLargeIcon = builder.notifyLargeIcon;
        this.isInvite = builder.isInvite;
        this.isShowInviteToMeetingUI = builder.isShowInviteToMeetingUI;
        this.isOpenLog = builder.isOpenLog;
        this.isOpenMessage = builder.isOpenMessage;
        this.isOpenDialog = builder.isOpenDialog;
        this.isOnlive = builder.isOnlive;
        this.isRecord = builder.isRecord;
        this.isChat = builder.isChat;
        this.isLockConference = builder.isLockConference;
        this.isGalleryPort = builder.isGalleryPort;
        this.isFileLog = builder.isFileLog;
        this.isStatistic = builder.isStatistic;
        this.isShareSet = builder.isShareSet;
        this.isShare = builder.isShare;
        this.isOpenVoiceScene = builder.isOpenVoiceScene;
        this.isParticipantsInvite = builder.isParticipantsInvite;
        this.isMoreLayout = builder.isMoreLayout;
        this.sdkProjectCustomTypes = builder.sdkProjectCustomTypes;
        this.isControlPtz = builder.isControlPtz;
        this.isMultiScreenCopy = builder.isMultiScreenCopy;
        this.isWiFiSetting = builder.isWiFiSetting;
    }

    public Context getContext() {
        return context;
    }

    public int getNotifyIcon() {
        return notifIcon;
    }

    public int getNotifyLargeIcon() {
        return notifyLargeIcon;
    }

    public String getNotifAppName() {
        return notifAppName;
    }

    public boolean isInvite() {
        return isInvite;
    }

    public boolean isShowInviteToMeetingUI() {
        return isShowInviteToMeetingUI;
    }

    public boolean isOpenLog() {
        // Reading the flag also pushes it into SRLog's global debug switch, so each call reapplies
        // the configured value even if the switch was changed elsewhere after setSRLog.
        SRLog.DebugType.setSRLog(isOpenLog);
        return isOpenLog;
    }

    public boolean isOpenMessage() {
        return isOpenMessage;
    }

    public boolean isOpenDialog() {
        return isOpenDialog;
    }

    public boolean isOnlive() {
        return isOnlive;
    }

    public boolean isRecord() {
        return isRecord;
    }

    public boolean isChat() {
        return isChat;
    }

    public boolean isLockConference() {
        return isLockConference;
    }
    public boolean isGalleryPort() {
        return isGalleryPort;
    }

    public boolean isFileLog() {
        return isFileLog;
    }

    public boolean isStatistic() {
        return isStatistic;
    }
    public boolean isShareSet() {
        return isShareSet;
    }
    public boolean isShare() {
        return isShare;
    }
	
	public boolean isOpenVoiceScene() {
        return isOpenVoiceScene;
    }

	public boolean isParticipantsInvite() {
        return isParticipantsInvite;
    }

    public boolean isMoreLayout() {
        return isMoreLayout;
    }

    /**
     * Changes only this instance; no shared configuration is written.
     */
    public void setMoreLayout(boolean moreLayout) {
        isMoreLayout = moreLayout;
    }

	public int getSdkProjectCustomTypes() {
        return sdkProjectCustomTypes;
    }

    public boolean isControlPtz() {
        return isControlPtz;
    }

    /**
     * Changes only this instance; BaseConfiguration.isMultiScreenCopy keeps whatever the builder
     * last wrote.
     */
    public void setIsMultiScreenCopy(boolean isMultiScreenCopy) {
        this.isMultiScreenCopy = isMultiScreenCopy;
    }

    public boolean getIsMultiScreenCopy() {
        return isMultiScreenCopy;
    }

    public boolean isWiFiSetting() {
        return isWiFiSetting;
    }

    /**
     * Every setter returns this for chaining. A field's initializer is what the config gets when
     * its setter is never called, e.g. isShowInviteToMeetingUI false, isShare true,
     * sdkProjectCustomTypes 0.
     */
    public static class VideoConfigBuilder {
        private Context ctx;
        private int notifyIcon;
        private int notifyLargeIcon;
        private String notifAppName;
        private boolean isInvite = true;
        private boolean isShowInviteToMeetingUI = false;
        private boolean isOpenLog;
        private boolean isOpenMessage = true;
        private boolean isOpenDialog = true;
        private boolean isOnlive = true;
        private boolean isRecord = true;
        private boolean isChat = true;
        private boolean isLockConference = true;
        private boolean isGalleryPort = false;
        private boolean isFileLog = true;
        private boolean isStatistic = true;
        private boolean isShareSet = false;
        private boolean isShare = true;
		private boolean isOpenVoiceScene  = true;
		private boolean isParticipantsInvite = true;
        private boolean isMoreLayout = true;
        private int sdkProjectCustomTypes = 0;
        /**
         * 是否支持云台控制
         */
        public boolean isControlPtz = true;
        /**
         * 是否禁用截屏
         */
        public boolean isMultiScreenCopy = true;
        /**
         * 是否允许会议平板启用wi-fi进行配网
         */
        public boolean isWiFiSetting = true;

        /**
         * Used only by setLocalCarmeraSvc, tagged with VideoConfiguration's class name at
         * BaseAppConfigure.LOG_LEVE.
         */
        private SRLog log = new SRLog(VideoConfiguration.class.getName(), BaseAppConfigure.LOG_LEVE);
        /**
         * Only stores the context; null is accepted here and rejected later by build().
         */
        public VideoConfigBuilder(Context context) {
            this.ctx = context;
        }



        /**
         * 设置通知栏勿打扰模式下，通知栏的左边iconID
         *
         * @param notifyIcon iconId
         * @return
         */
        public VideoConfigBuilder notifyIcon(int notifyIcon) {
            this.notifyIcon = notifyIcon;
            // Written to the shared resource at once, so the icon applies globally even if build()
            // is never called.
            BaseConfiguration.Resource.appIcon = notifyIcon;
            return this;
        }

        /**
         * 设置通知栏勿打扰模式下，通知栏的iconID
         *
         * @param notifyIcon iconId
         * @param notifyLargeIcon 特殊的iconId
         * @return
         */
        public VideoConfigBuilder notifyIcon(int notifyIcon, int notifyLargeIcon) {
            // Unlike the one-argument overload, this sets the large icon in both places; the
            // one-argument form leaves notifyLargeIcon as it was (0 if never set).
            this.notifyIcon = notifyIcon;
            this.notifyLargeIcon = notifyLargeIcon;
            BaseConfiguration.Resource.appIcon = notifyIcon;
            BaseConfiguration.Resource.appLargeIcon = notifyLargeIcon;
            return this;
        }

        /**
         * 设置appName,调用SDK时,摇一摇用到的appName
         *
         * @param notifAppName 作用(APPNAME+姓名)
         * @return
         */
        public VideoConfigBuilder notifAppName(String notifAppName) {
            this.notifAppName = notifAppName;
            // Also published to BaseConfiguration.Resource.appName immediately.
            BaseConfiguration.Resource.appName = notifAppName;
            return this;
        }

        /**
         * 设置邀请窗体是否显示，如果外部自定义邀请参会人员界面，可以使用该配置
         * 即将isInvite=false,调用SDK时不显示SDK提供的邀请窗体
         *
         * @param isInvite
         * @return
         */
        public VideoConfigBuilder setInvite(boolean isInvite) {
            this.isInvite = isInvite;
            BaseConfiguration.isMoreInvite = false;//以sdk集成为中心
            return this;
        }

        /**
         * 邀请是否显示UI界面,如果显示则邀请提示UI显示，反之不显示邀请提示UI界面
         *
         * @param isShowInviteToMeetingUI
         * @return
         */
        public VideoConfigBuilder setShowInviteToMeetingUI(boolean isShowInviteToMeetingUI) {
            // Stored only in the config; no shared flag mirrors it.
            this.isShowInviteToMeetingUI = isShowInviteToMeetingUI;
            return this;
        }

        /**
         * 设置是否开启日志,如果开启则打印日志
         *
         * @param isOpenLog false 不在命令行窗口打印；true 在命令行窗口打印
         * @return
         */
        public VideoConfigBuilder setSRLog(boolean isOpenLog) {
            this.isOpenLog = isOpenLog;
            // Applied to SRLog's global switch right away; the config's isOpenLog() getter
            // reapplies it on each read.
            SRLog.DebugType.setSRLog(isOpenLog);
            return this;
        }

        /**
         * 如果允许会议中成员进出会议，则message提示框会一直弹，反之不会有消息提示框
         *
         * @param isOpenMessage
         * @return
         */
        public VideoConfigBuilder setSRMessageAlert(boolean isOpenMessage) {
            this.isOpenMessage = isOpenMessage;
            // Mirrored in the global join/leave message flag, which takes effect before build().
            BaseConfiguration.isJoinOrLeaveMeetingMsg = isOpenMessage;
            return this;
        }

        /**
         * 如果外部自定义了EndMeetingListener接口实现类，该方法可以设置是否显示结束会议的dialog框，此处提供该setting
         *
         * @param isOpenDialog
         * @return
         */
        public VideoConfigBuilder setSREndMeetingDialog(boolean isOpenDialog) {
            // Stored only; nothing global is set.
            this.isOpenDialog = isOpenDialog;
            return this;
        }

        /**
         * 控制布局，如果设置为false则为简单布局，不会显示更多视图，如果设置为ture则显示全面布局，显示更多视图（文档视图）
         *
         * @param isMoreLayout false：简单布局，true;全面布局
         * @return
         */
        public VideoConfigBuilder setMoreLayout(boolean isMoreLayout) {
            // Stored only in the config; the built object can still change it through its own
            // setMoreLayout.
            this.isMoreLayout = isMoreLayout;
            return this;
        }

        /**
         * 开启或停止直播,如果禁用则不能直播,反之则可以直播
         *
         * @param isOnlive true 开启，false 禁用
         * @return
         */
        public VideoConfigBuilder setSROnlive(boolean isOnlive) {
            this.isOnlive = isOnlive;
            // Mirrored to BaseConfiguration.isOnlive at once.
            BaseConfiguration.isOnlive = isOnlive;
            return this;
        }

        /**
         * 开启或暂停录制,如果禁用则不能录制,反之则可以录制
         *
         * @param isRecord true 开启，false 禁用
         * @return
         */
        public VideoConfigBuilder setSRRecord(boolean isRecord) {
            this.isRecord = isRecord;
            // Mirrored to BaseConfiguration.isRecord at once.
            BaseConfiguration.isRecord = isRecord;
            return this;
        }

        /**
         * 开启或禁止使用聊天,如果禁用则不能使用,反之则可以使用
         *
         * @param isChat 是否禁用
         * @return
         */
        public VideoConfigBuilder setSRChat(boolean isChat) {
            this.isChat = isChat;
            // Mirrored to BaseConfiguration.isChat at once.
            BaseConfiguration.isChat = isChat;
            return this;
        }

        /**
         * 锁定或解锁会议,如果锁定则禁止其他人进入会议,反之则可以解锁其他人进入该会议
         *
         * @param isLockConference
         * @return
         */
        public VideoConfigBuilder setSRLockConference(boolean isLockConference) {
            this.isLockConference = isLockConference;
            // Mirrored to BaseConfiguration.isLockConference at once.
            BaseConfiguration.isLockConference = isLockConference;
            return this;
        }

        /**
         * 是否开启log日志，默认是true开启输出日志，如果不想输出日志文件则将isFileLog设置为false
         *
         * @param isFileLog
         * @return
         */
        public VideoConfigBuilder setSRFileLog(boolean isFileLog) {
            this.isFileLog = isFileLog;
            // Not kept in BaseConfiguration; the value is forwarded to the VideoPlugManage
            // singleton manager instead.
            VideoPlugManage.getManager().setSRFileLog(isFileLog);
            return this;
        }

        /**
         * 是否开启sdk中的统计功能
         * D分辨率、帧率、实时网络、晶振
         *
         * @param isStatistic
         * @return
         */
        public VideoConfigBuilder setSRStatisticInfo(boolean isStatistic) {
            this.isStatistic = isStatistic;
            // The shared copy is named isStreamInfo, so code reading statistics state from
            // BaseConfiguration looks at that name.
            BaseConfiguration.isStreamInfo = isStatistic;
            return this;
        }

        /**
         * 设置是否启用共享设置
         *
         * @param isShareSet false 不启用，即进入桌面共享的界面不在有添加和视图设置的按钮，反之启用
         * @return
         */
        public VideoConfigBuilder setSRShareSet(boolean isShareSet) {
            this.isShareSet = isShareSet;
            BaseConfiguration.isShareSet = false;//默认不显示
            return this;
        }

        /**
         * 设置是否启用共享,在此可以控制是否在菜单栏不添加共享按钮
         *
         * @param isShare false 不启用共享，反之启用共享
         * @return
         */
        public VideoConfigBuilder setSRShare(boolean isShare) {
            // Stored only; no global is written.
            this.isShare = isShare;
            return this;
        }
		
		/**
		 * 设置是否开启场景模式
		 */
		public VideoConfigBuilder setSRVoiceScene(boolean isOpenVoiceScene) {
            this.isOpenVoiceScene = isOpenVoiceScene;
			// Mirrored to BaseConfiguration.isOpenVoiceScene at once.
			BaseConfiguration.isOpenVoiceScene = isOpenVoiceScene;
			return this;
		}

        /**
         * 设置是否启用参会人员邀请
         *
         * @param isParticipantsInvite false 不启用，即进入参会人员列表可以不显示邀请参会，反之启用
         * @return
         */
        public VideoConfigBuilder setSRParticipantsInvite(boolean isParticipantsInvite) {
            this.isParticipantsInvite = isParticipantsInvite;
            BaseConfiguration.isParticipantsInvite = false;//默认不显示
            return this;
        }

        public VideoConfigBuilder setPlatformType(int type) {
            // Passes the raw type to the manager; the config keeps no copy. A later call to either
            // overload replaces it.
            VideoPlugManage.getManager().setPlatformType(type);
            return this;
        }

        public VideoConfigBuilder setHardCodeDecode(boolean hardCode, boolean h264Decode) {
            // Both flags go only to the manager; the built config records neither.
            VideoPlugManage.getManager().setHardCode(hardCode);
            VideoPlugManage.getManager().setH264Decode(h264Decode);
            return this;
        }

        public VideoConfigBuilder setPlatformType(boolean isAndroidTv) {
            // Only true has an effect: it sets the device type and the Android TV platform value
            // on the manager. False leaves any value an earlier setPlatformType(int) call set.
            if (isAndroidTv) {
                VideoPlugManage.getManager().setDeviveType(1);
                VideoPlugManage.getManager().setPlatformType(SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID_TV.getValue());
            }
            return this;
        }

        public VideoConfigBuilder setUsbCamera(boolean isUsbCamera) {
            VideoPlugManage.getManager().setUsbCamera(isUsbCamera);
            // The preview-type arguments are sent even when isUsbCamera is false.
            VideoPlugManage.getManager().setUsbCameraPreviewType(4, 1);
            return this;
        }


        public VideoConfigBuilder setCamera2(boolean isCamera2) {
            // Forwarded to the manager only.
            VideoPlugManage.getManager().setCamera2(isCamera2);
            return this;
        }

        /**
         * 设置是否启用画廊模式
         *
         * @param isGalleryPort  false 不启用，即点击进入分组的视图时显示视图下的全部数据，反之只显示8画面，其他全部收起成个人快捷
         * @return
         */
        public VideoConfigBuilder setGalleryPort(boolean isGalleryPort) {
            this.isGalleryPort = isGalleryPort;
            // Mirrored to BaseConfiguration.isGalleryPort at once.
            BaseConfiguration.isGalleryPort = isGalleryPort;
            return this;
        }

        /**
         * 设置摄像头旋转角度类型，sdk提供的
         *
         * @param cameraType 摄像头类型
         * @param rotation   角度
         * @return
         */
        public VideoConfigBuilder setCameraRotation(int cameraType, int rotation) {
            // Goes straight to the CameraInterface singleton; nothing is stored in this builder.
            CameraInterface.getInstance().setCameraRotation(cameraType, rotation);
            return this;
        }


        /**
         * 设置选择类型
         *
         * @param selectType
         * @param selectValue
         * @return
         */
        public VideoConfigBuilder setSelectType(int selectType, int selectValue) {
            // Forwarded to the manager only; the config keeps no record.
            VideoPlugManage.getManager().setSelectType(selectType, selectValue);
            return this;
        }


        /**
         * 设置自定义项目类型
         */
        public VideoConfigBuilder setSdkProjectCustomTypes(int sdkProjectCustomTypes) {
            // Stored only; read back through getSdkProjectCustomTypes().
            this.sdkProjectCustomTypes = sdkProjectCustomTypes;
            return this;
        }

		/**
		 * 是否支持云台控制
		 */
		public VideoConfigBuilder setIsControlPtz(boolean isControlPtz) {
			// Stored only, unlike isMultiScreenCopy and isWiFiSetting, which also update
			// BaseConfiguration.
			this.isControlPtz = isControlPtz;
			return this;
		}

		/**
		 * 设置是否启用本地相机 SVC
		 * @param cameraCaptureSdk
		 * @return
		 */
		public VideoConfigBuilder setLocalCarmeraSvc(boolean cameraCaptureSdk) {
			// The SystemUtils.CheckRootPathSU result selects the log message.
			// BaseAppConfigure.cameraCaptureSdk receives the argument on either path, and the
			// builder stores nothing.
			if (SystemUtils.CheckRootPathSU()) {
				log.E("20210915...setLocalCarmeraSvc():setPtzControl=su权限，可以使用ptz ，svc");
				BaseAppConfigure.cameraCaptureSdk = cameraCaptureSdk;
			} else {
				log.E("20210915...setLocalCarmeraSvc():setPtzControl=无su权限，不可以使用ptz ，svc");
				BaseAppConfigure.cameraCaptureSdk = cameraCaptureSdk;
			}
			return this;
		}

		/**
		 * 设置相机采集高宽
		 * @param width
		 * @param height
		 * @return
		 */
        public VideoConfigBuilder setCameraCaptureSize(int width, int height) {
            // Written to both BaseConfiguration and UsbCameraConfiger so built-in and USB capture
            // share one size. There is no range check, so 1280 by 720 is stored as given, and 0 or
            // negative values pass through unchanged.
            BaseConfiguration.CaptureSize.width = width;
            BaseConfiguration.CaptureSize.height = height;
            UsbCameraConfiger.CaptureSize.width = width;
            UsbCameraConfiger.CaptureSize.height = height;
            return this;
        }

		/**
		 * 设置相机采集帧率
		 * @param mFps
		 * @return
		 */
        public VideoConfigBuilder setCaptureFps(int mFps) {
            // Non-positive rates are ignored and keep the previous global: setCaptureFps(0) or
            // setCaptureFps(-5) changes nothing, while setCaptureFps(30) sets mFps to 30.
            if (mFps > 0) {
                BaseConfiguration.CaptureParam.mFps = mFps;
            }
            return this;
        }

        /**
         * 是否禁用截屏
         */
        public VideoConfigBuilder setIsMultiScreenCopy(boolean isMultiScreenCopy) {
            this.isMultiScreenCopy = isMultiScreenCopy;
            // Mirrored to BaseConfiguration.isMultiScreenCopy at once.
            BaseConfiguration.isMultiScreenCopy = isMultiScreenCopy;
            return this;
        }

        /**
         * 是否允许会议平板启用wi-fi进行配网
         */
        public VideoConfigBuilder setIsWiFiSetting(boolean isWiFi) {
            this.isWiFiSetting = isWiFi;
            // Mirrored to BaseConfiguration.isWiFiSetting at once.
            BaseConfiguration.isWiFiSetting = isWiFi;
            return this;
        }


        public VideoConfiguration build() {
            // The object is built before the null check, so the check reads the copied context.
            // When it throws, no config is returned, but the shared state written by earlier
            // setter calls stays changed.
            VideoConfiguration config = new VideoConfiguration(this);
            if (null == config.context) {
                throw new IllegalArgumentException("Please Set Context.");
            }

            return config;
        }
    }



}
