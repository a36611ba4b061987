/*
 * Acts as the camera and meeting-video service: init fetches the meet-engine, meet-control and
 * camera-manager singletons into fields, and nearly every camera method then asks the manager for
 * its current ICameraBusiness, forwarding to it or returning a fixed default when none exists yet.
 * The class is also the manager's callback, because openCamera registers it when the camera stack
 * is first built. Camera open and close indications are relayed to the meet engine only while the
 * meeting state is 1, and preview frames go to the RCameraCallback. An EventBus subscriber reacts
 * to app foreground/background and USB camera status messages. init must run before anything else;
 * destroy tears the singletons down and nulls the fields, so later calls take the error or default
 * paths.
 */
package com.sr.galmevel.rtcvideo.impl;

import android.content.Context;

import com.sr.hj.rtc.api.contant.SRVideoType;
import com.sr.hj.rtc.api.model.room.SRCameraDevice;
import com.sr.hj.rtc.api.model.room.SRCameraPtz;
import com.sr.hj.rtc.api.model.room.SRCameraVideoAttributeCtrl;
import com.sr.hj.rtc.api.model.room.SRDeviceStatusOpen;
import com.sr.galmevel.rtcvideo.business.ICameraBusiness;
import com.sr.galmevel.rtcvideo.business.IMeetControlBusiness;
import com.sr.galmevel.rtcvideo.business.IMeetEngineBusiness;
import com.sr.galmevel.rtcvideo.business.impl.CameraVideoMgrImpl;
import com.sr.galmevel.rtcvideo.business.impl.MeetControlBusinessImpl;
import com.sr.galmevel.rtcvideo.business.impl.MeetEngineBusinessImpl;
import com.sr.galmevel.rtcvideo.business.util.CameraMgrUtil;
import com.sr.galmevel.rtcvideo.impl.callback.RtcVideoEngineServiceCallback;
import com.sr.galmevel.rtcvideo.util.EngineUtil;
import com.galmevel.capture.constant.CameraEntry;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.capture.CamerasEntry;
import org.fenratia.huijian.hd.basemodule.entry.capture.UsbCameraConfiger;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.SrcidMemeber;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.callback.RCameraCallback;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.contant.SREnum;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service.IRtcVideoEngineService;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.UIThreadUtil;
import org.fenratia.huijian.hd.basemodule.util.Utils;
import org.fenratia.pub.PreferenceUtil;
import org.fenratia.pub.PubLogUtil;

public class RtcVideoEngineServiceImpl implements IRtcVideoEngineService, RtcVideoEngineServiceCallback {
	/**
	 * Log level comes from the shared app configuration, so filtering is controlled globally
	 * rather than per class.
	 */
	SRLog log = new SRLog(RtcVideoEngineServiceImpl.class.getName(), BaseAppConfigure.LOG_LEVE);
	/**
	 * These three fields stay null until init assigns them and are set back to null by destroy;
	 * every null-guard below relies on that to return an error or a default instead of throwing.
	 */
	private IMeetEngineBusiness meetVideoBusiness = null;
	private IMeetControlBusiness MeetControlBusiness = null;
	private CameraVideoMgrImpl cameraVideoMgrImpl;
	/**
	 * One instance is created lazily and reused by getCurrentDevice, so each call mutates and
	 * returns the same object, and a caller holding an earlier result sees it change.
	 */
	private RVideoInfo cameraInfo;
	private RCameraCallback callback;
	/**
	 * -1 means no camera type is waiting to be applied; SRRTCInitCameraId stores a type here when
	 * no camera business exists yet, and openCamera applies it when it builds the camera stack.
	 */
	private int cameraType = -1;

	@Override
	public void init(Context context) {
		PubLogUtil.writeToFile("", "RtcVideoEngineServiceImpl.....init...meetVideoBusiness:" + meetVideoBusiness);
		meetVideoBusiness = MeetEngineBusinessImpl.getInstance();
		MeetControlBusiness = MeetControlBusinessImpl.getInstance();
		cameraVideoMgrImpl = CameraVideoMgrImpl.getInstance();
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void setCallBack(RCameraCallback callback) {
		this.callback = callback;
	}

	@Override
	public RResult setProbeInfo(String ip, String port, boolean isProbe, long meetingID) {
		if (MeetControlBusiness == null) {
			return RResult.error(RConstants.eRErrorType.FAILED.getValue(), "");
		}
		int result = MeetControlBusiness.setProbeInfo(ip, port, isProbe, meetingID);
		if (result == 0) {
			return RResult.OK();
		}
		return RResult.error(result, "");
	}

	@Override
	public RResult SRRTCInitCamera(int cw, int ch) {
		ICameraBusiness cameraPrestener = cameraVideoMgrImpl == null ? null : cameraVideoMgrImpl.getCameraBusiness();
		PubLogUtil.writeToFile("", "SRRTCInitCamera：：openCamera........cameraPrestener:" + cameraPrestener + "  w:" + cw + "  h:" + ch);
		if (cameraPrestener != null) {
			cameraPrestener.setPreviewBefore(cw, ch);
		}
		if (cameraPrestener != null) {
			return RResult.OK();
		}
		return RResult.error(RConstants.eRErrorType.FAILED.getValue(), "");
	}

	@Override
	public void SRRTCInitCameraId(boolean frontCamera) {
		ICameraBusiness cameraPrestener = cameraVideoMgrImpl == null ? null : cameraVideoMgrImpl.getCameraBusiness();
		PubLogUtil.writeToFile("", "SRRTCInitCameraId.........frontCamera:" + frontCamera + "  getCameraType:" + EngineUtil.getCameraType(frontCamera) + "   cameraPrestener:" + cameraPrestener);
		if (cameraPrestener != null) {
			cameraType = -1;
			cameraPrestener.setCameraType(EngineUtil.getCameraType(frontCamera));
		} else {
			// On box platforms a previously saved "CurCameraType" preference takes priority over
			// the frontCamera mapping, for example a stored 3 is used even when frontCamera is
			// true; only -1 (absent) falls back to EngineUtil.
			if (PlatFormTypeUtil.isBox()) {
				int type = PreferenceUtil.readIntValue(EnContext.get(), "CurCameraType", -1);
				if (type != -1) {
					cameraType = type;
				} else {
					cameraType = EngineUtil.getCameraType(frontCamera);
				}
			} else {
				cameraType = EngineUtil.getCameraType(frontCamera);
			}
		}
	}

	@Override
	public boolean getSRRTCInitCameraId() {
		ICameraBusiness cameraPrestener = cameraVideoMgrImpl == null ? null : cameraVideoMgrImpl.getCameraBusiness();
		if (cameraPrestener == null) {
			return true;
		} else {
			int cType = cameraPrestener.getCameraType();
			if (cType == 1) {
				return true;
			} else {
				return false;
			}
		}
	}

	@Override
	public RResult SRRTCCameraControl(SREnum.CameraEnum s) {
		ICameraBusiness cameraPrestener = cameraVideoMgrImpl == null ? null : cameraVideoMgrImpl.getCameraBusiness();
		List<Integer> cameraList = null;
		switch (s) {
			case OPEN:
				openCamera();
				break;
			case STOP:
				if (cameraPrestener == null) {
					return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
				}
				if (cameraPrestener != null) {
					// The master-control flag is cleared before capture stops, matching
					// openCamera, which also clears it before starting capture.
					cameraPrestener.setMasterControlVideo(false);
					cameraPrestener.stopCapture();
				}
				break;
			case SWITCH:
				if (cameraPrestener == null) {
					return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
				}
				int cType = cameraPrestener.getCameraType();
				log.E("switchCamera..切换相机....cType=" + cType);
				// The switch request always uses camera mode 1 and device id 0 and only toggles
				// the type: a front camera becomes back, and every other current type, including
				// any non-built-in one, becomes front.
				CamerasEntry camerasEntry = new CamerasEntry();
				camerasEntry.setCameraMode(1);
				camerasEntry.setDevceId(0);
				if (cType == CameraEntry.Type.FRONT_CAMERA.getValue()) {
					log.E("switchCamera..切换相机....设置后相机");
					camerasEntry.setCameraType(CameraEntry.Type.BACK_CAMERA.getValue());
				} else {
					log.E("switchCamera..切换相机....设置前相机");
					camerasEntry.setCameraType(CameraEntry.Type.FRONT_CAMERA.getValue());
				}
				cameraPrestener.changeCamera(camerasEntry);
				break;
			case OPNEPREVIEW:
				// User id 0 is used when the meet engine is absent, so the local camera list is
				// still reported, only under id 0.
				int currentUserId = 0;
				if (meetVideoBusiness != null) {
					currentUserId = meetVideoBusiness.getCurrentUserId();
				}
				cameraList = null;
				if (cameraPrestener != null) {
					cameraList = cameraPrestener.getLocalCameraList();
				}
				if (cameraPrestener != null) {
					// The local camera state is updated for the user's whole local camera list
					// first, then the render is reset to the same open state; STOPPREVIEW repeats
					// this with false.
					cameraPrestener.openOrCloseLocalCamera(true, currentUserId, cameraList);
					cameraPrestener.resetCameraRender(true);
				}
				break;
			case STOPPREVIEW:
				int userId = 0;
				if (meetVideoBusiness != null) {
					userId = meetVideoBusiness.getCurrentUserId();
				}
				cameraList = null;
				if (cameraPrestener != null) {
					cameraList = cameraPrestener.getLocalCameraList();
				}
				if (cameraPrestener != null) {
					cameraPrestener.openOrCloseLocalCamera(false, userId, cameraList);
					cameraPrestener.resetCameraRender(false);
				}
				break;
		}
		return RResult.OK();
	}

	@Override
	public void closeCurrentUsbCamera(SRCameraDevice device) {
		ICameraBusiness cameraPrestener = cameraVideoMgrImpl == null ? null : cameraVideoMgrImpl.getCameraBusiness();
		if (cameraPrestener == null) {
			return;
		}
		cameraPrestener.closeCurrentUsbCamera(device);
	}

	@Override
	public RVideoInfo getCurrentDevice() {
		ICameraBusiness cameraPrestener = cameraVideoMgrImpl == null ? null : cameraVideoMgrImpl.getCameraBusiness();
		int deviceId = cameraPrestener == null ? 1 : cameraPrestener.getCameraType();
		// isFound stays true until a matching entry is seen; when it stays true the name is
		// cleared, so a stale name from the reused object never survives.
		boolean isFound = true;
		if (cameraInfo == null) {
			cameraInfo = new RVideoInfo();
		}
		cameraInfo.setVideoId(deviceId);
		cameraInfo.setCameraOn(getCameraOn(cameraPrestener));
		List<RVideoInfo> datas = getCameraDeviceList();
		int count = datas == null ? 0 : datas.size();
		RVideoInfo tempVideoInfo = null;
		for (int i = 0; i < count; i++) {
			tempVideoInfo = datas.get(i);
			if (tempVideoInfo != null && tempVideoInfo.getVideoId() == deviceId) {
				cameraInfo.setVideoName(tempVideoInfo.getVideoName());
				isFound = false;
				break;
			}
		}
		if (isFound) {
			cameraInfo.setVideoName("");
		}
		// Width and height come from the post-preview size only while the camera is on; an off
		// camera always reports 0x0.
		if (cameraInfo.isCameraOn()) {
			int cWidth = cameraPrestener == null ? 0 : cameraPrestener.getPreviewAfterWidth();
			int cHeight = cameraPrestener == null ? 0 : cameraPrestener.getPreviewAfterHeight();
			cameraInfo.setWidth(cWidth);
			cameraInfo.setHeight(cHeight);
		} else {
			cameraInfo.setWidth(0);
			cameraInfo.setHeight(0);
		}
		return cameraInfo;
	}

	@Override
	public List<RVideoInfo> getCameraDeviceList() {
		ICameraBusiness cameraPrestener = cameraVideoMgrImpl == null ? null : cameraVideoMgrImpl.getCameraBusiness();
		int deviceId = cameraPrestener == null ? 1 : cameraPrestener.getCameraType();
		log.E("getCameraDeviceList::....cameraPrestener=" + cameraPrestener + "   cameraVideoMgrImpl:" + cameraVideoMgrImpl);
		boolean isCameraOn = getCameraOn(cameraPrestener);
		int count = cameraPrestener == null ? -1 : cameraPrestener.getCameraCountList();
		int mode = cameraPrestener == null ? -1 : cameraPrestener.getCameraMode();
		int cWidth = cameraPrestener == null ? 0 : cameraPrestener.getPreviewAfterWidth();
		int cHeight = cameraPrestener == null ? 0 : cameraPrestener.getPreviewAfterHeight();
		List<RVideoInfo> datas = null;
		if (PlatFormTypeUtil.isMobile()) {
			if (mode == 1) {
				datas = CameraMgrUtil.getInLayCameraList(count, deviceId, isCameraOn, cWidth, cHeight);
			}
			return datas;
		}
		if (cWidth == 0) {
			cWidth = BaseConfiguration.CaptureSize.width;
		}
		if (cHeight == 0) {
			cHeight = BaseConfiguration.CaptureSize.height;
		}
		List<SRCameraDevice> srcameraList = null;
		if (BaseAppConfigure.cameraCaptureSdk) {
			srcameraList = GetCameraDevices();
		}
		// On 5C platforms datas stays null here, so the result holds only SDK devices, or is
		// empty.
		if (!PlatFormTypeUtil.is5C()) {
			isCameraOn = true;
			datas = CameraMgrUtil.getInLayCameraList(count, deviceId, isCameraOn, cWidth, cHeight);
		}
		log.E("获取当前镜头:    " + count + "    deviceId: " + deviceId + "    isCameraOn: true");
		log.E("获取当前镜头usb:  " + GsonUtil.gsonString(srcameraList));
		log.E("获取当前width   :  " + cWidth + "   height :" + cHeight);
		if (datas == null) {
			datas = new ArrayList<RVideoInfo>();
		}
		// cameraSize is taken before SDK devices are added, so it counts only built-in entries.
		int cameraSize = datas.size();
		SRCameraDevice usb = null;
		if (srcameraList != null && srcameraList.size() >= 1) {
			for (int i = 0; i < srcameraList.size(); i++) {
				usb = srcameraList.get(i);
				if (usb == null) {
					continue;
				}
				RVideoInfo videoInfo = new RVideoInfo();
				videoInfo.setVideoId(usb.getSrcid());
				videoInfo.setVideoName(usb.getName());
				// The first SDK device is marked on with the capture size only when there were no
				// built-in entries; for example on 5C with two SDK devices the first is on at WxH
				// and the second off at 0x0, while with built-in entries present every SDK device
				// is off at 0x0.
				if (cameraSize == 0 && i == 0) {
					videoInfo.setCameraOn(true);
					videoInfo.setHeight(cHeight);
					videoInfo.setWidth(cWidth);
				} else {
					videoInfo.setCameraOn(false);
					videoInfo.setHeight(0);
					videoInfo.setWidth(0);
				}
				datas.add(videoInfo);
			}
		}
		log.E("获取当前所有镜头:  " + GsonUtil.gsonString(datas));
		return datas;
	}

	@Override
	public int getCameraDeviceType() {
		ICameraBusiness cameraPrestener = cameraVideoMgrImpl == null ? null : cameraVideoMgrImpl.getCameraBusiness();
		return cameraPrestener == null ? 1 : cameraPrestener.getCameraType();
	}

	@Override
	public int getCameraDeviceId() {
		ICameraBusiness cameraPrestener = cameraVideoMgrImpl == null ? null : cameraVideoMgrImpl.getCameraBusiness();
		return cameraPrestener == null ? -1 : cameraPrestener.getCameraDeviceId();
	}

	@Override
	public int getCameraCountList() {
		ICameraBusiness cameraPrestener = cameraVideoMgrImpl == null ? null : cameraVideoMgrImpl.getCameraBusiness();
		return cameraPrestener == null ? -1 : cameraPrestener.getCameraCountList();
	}

	@Override
	public String getCameraUniqueId() {
		ICameraBusiness cameraPrestener = cameraVideoMgrImpl == null ? null : cameraVideoMgrImpl.getCameraBusiness();
		return cameraPrestener == null ? "" : cameraPrestener.getCameraUniqueId();
	}

	@Override
	public List<SRCameraDevice> getSRSdkCameraDevices() {
		ICameraBusiness cameraPrestener = cameraVideoMgrImpl == null ? null : cameraVideoMgrImpl.getCameraBusiness();
		return cameraPrestener == null ? null : cameraPrestener.getSRSdkCameraDevices();
	}

	@Override
	public String getCameraName() {
		ICameraBusiness cameraPrestener = cameraVideoMgrImpl == null ? null : cameraVideoMgrImpl.getCameraBusiness();
		return cameraPrestener == null ? null : cameraPrestener.getCameraName();
	}

	@Override
	public void setCameraMode(int mode) {
		ICameraBusiness cameraPrestener = cameraVideoMgrImpl == null ? null : cameraVideoMgrImpl.getCameraBusiness();
		if (cameraPrestener != null) {
			cameraPrestener.setCameraMode(mode);
		}
	}

	@Override
	public int getCameraMode() {
		ICameraBusiness cameraPrestener = cameraVideoMgrImpl == null ? null : cameraVideoMgrImpl.getCameraBusiness();
		// Mode defaults to 1 without a camera business, the same mode getCameraDeviceList needs on
		// mobile to return a list.
		return cameraPrestener == null ? 1 : cameraPrestener.getCameraMode();
	}

	@Override
	public void setDeviceId(int deviceId) {
		ICameraBusiness cameraPrestener = cameraVideoMgrImpl == null ? null : cameraVideoMgrImpl.getCameraBusiness();
		if (cameraPrestener != null) {
			cameraPrestener.setDeviceId(deviceId);
		}
	}

	@Override
	public void setSRCameraDevice(SRCameraDevice usb) {
		ICameraBusiness cameraPrestener = cameraVideoMgrImpl == null ? null : cameraVideoMgrImpl.getCameraBusiness();
		if (cameraPrestener != null) {
			// The device is applied together with the business's current camera mode, so callers
			// cannot pick a different mode here.
			cameraPrestener.setSRCameraDevice(usb, cameraPrestener.getCameraMode());
		}
	}

	@Override
	public void setCameraType(int type) {
		ICameraBusiness cameraPrestener = cameraVideoMgrImpl == null ? null : cameraVideoMgrImpl.getCameraBusiness();
		if (cameraPrestener != null) {
			cameraPrestener.setCameraType(type);
		}
	}

	@Override
	public void changeCamera(CamerasEntry cameraEntry) {
		ICameraBusiness cameraPrestener = cameraVideoMgrImpl == null ? null : cameraVideoMgrImpl.getCameraBusiness();
		if (cameraPrestener != null) {
			cameraPrestener.changeCamera(cameraEntry);
		}
	}

	@Override
	public RResult setVideoCtrlPower(boolean enable) {
		int result = -1;
		if (MeetControlBusiness == null) {
			return RResult.error(result, "");
		}
		result = MeetControlBusiness.setVideoCtrlPower(enable);
		if (result == 0) {
			return RResult.OK();
		}
		return RResult.error(result, "");
	}

	@Override
	public int ctrlUsbCameraPTZ(SRCameraPtz camera) {
		ICameraBusiness cameraPrestener = cameraVideoMgrImpl == null ? null : cameraVideoMgrImpl.getCameraBusiness();
		return cameraPrestener == null ? -1 : cameraPrestener.ctrlUsbCameraPTZ(camera);
	}

	@Override
	public void onUserVideoChangeConfirm(boolean isOpen, boolean isMasterControl) {
		ICameraBusiness cameraPrestener = cameraVideoMgrImpl == null ? null : cameraVideoMgrImpl.getCameraBusiness();
		if (isOpen) {
			PubLogUtil.writeToFile("", "本人相机被远端打开了.....bOpen:" + isOpen + "   isMasterControl:" + isMasterControl + "  cameraPrestener:" + cameraPrestener);
			if (cameraPrestener != null) {
				cameraPrestener.openLocalCamera(true, isMasterControl);
			} else {
				UIThreadUtil.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						openCamera();
					}
				});
			}
		} else {
			PubLogUtil.writeToFile("", "本人相机被远端关闭了......bOpen:" + isOpen + "   isMasterControl:" + isMasterControl + "  cameraPrestener:" + cameraPrestener);
			if (cameraPrestener != null) {
				cameraPrestener.closeLocalCamera(false, isMasterControl);
			}
		}
	}

	@Override
	public void onUserChangeLockVideo(int userId, int srcId) {
		// The lock is released when the currently locked term has the same userId and srcId; every
		// other pair is locked. For example, if user 5 source 2 is locked, a call with (5, 2)
		// unlocks it, while (5, 3) locks source 3.
		SrcidMemeber lockTerm = meetVideoBusiness == null ? null : meetVideoBusiness.getLockTerm();
		boolean isLock = true;
		if (lockTerm != null && lockTerm.getUserId() == userId && lockTerm.getSrcid() == srcId) {
			isLock = false;
		}
		PubLogUtil.writeToFile("", "移除相机源后，需要更新焦点视频.....userId=" + userId + "   srcid:" + srcId + "  isLock:" + isLock);
		if (MeetControlBusiness != null) {
			MeetControlBusiness.setLockVideo(isLock, userId, srcId);
		}
	}

	@Override
	public List<Integer> getLocalCameraList() {
		ICameraBusiness cameraPrestener = cameraVideoMgrImpl == null ? null : cameraVideoMgrImpl.getCameraBusiness();
		return cameraPrestener == null ? null : cameraPrestener.getLocalCameraList();
	}

	/**
	 * The camera counts as on only when a camera business exists and getOpenOrCloseCamera returns
	 * false; a missing business or a true value gives off.
	 */
	private boolean getCameraOn(ICameraBusiness cameraPrestener) {
		if (meetVideoBusiness != null) {
			meetVideoBusiness.getMeetingState();
		}
		if (meetVideoBusiness != null) {
			meetVideoBusiness.isMeetCameraOn();
		}
		boolean isCameraOn = false;
		if (cameraPrestener == null || cameraPrestener.getOpenOrCloseCamera()) {
			isCameraOn = false;
		} else {
			isCameraOn = true;
		}
		if (meetVideoBusiness != null) {
			meetVideoBusiness.isTermListSuccess();
		}
		return isCameraOn;
	}

	/**
	 * First call builds the camera stack: the manager is initialized, this object becomes its
	 * callback so open and close indications route back here, HDMI is registered, a pending
	 * cameraType is applied, and the meeting start is initialized with refresh set unless it is an
	 * audio meeting. Once the business exists, later calls only clear master control and restart
	 * capture with the current type and the manager's size.
	 */
	private void openCamera() {
		ICameraBusiness cameraPrestener = cameraVideoMgrImpl == null ? null : cameraVideoMgrImpl.getCameraBusiness();
		if (cameraPrestener == null) {
			if (cameraVideoMgrImpl == null) {
				return;
			}
			cameraVideoMgrImpl.initCameraBusiness(Utils.getApp());
			cameraVideoMgrImpl.setVideoDeviceMgrCallback(this);
			cameraVideoMgrImpl.registerHdmi(EnContext.get());
			// Applying the pending type before initCameraStartMeeting makes the stack start with
			// the type chosen by SRRTCInitCameraId rather than its own default.
			if (cameraType != -1) {
				cameraVideoMgrImpl.setCameraType(cameraType);
			}
			boolean frefresh = !meetVideoBusiness.isAudioMeet();
			PubLogUtil.writeToFile("", "openCamera...打开相机,需要初始化相机.....cameraType:" + cameraType);
			cameraVideoMgrImpl.initCameraStartMeeting(frefresh);
		} else {
			cameraPrestener.setMasterControlVideo(false);
			int cType = cameraPrestener.getCameraType();
			int cw = getSRRtcCameraWidth();
			int ch = getSRRtcCameraHeight();
			PubLogUtil.writeToFile("", "openCamera...打开相机.....cameraType:" + cType + " cw:" + cw + "  ch:" + ch);
			cameraPrestener.startCapture(EnContext.get(), cType, cw, ch);
		}
	}

	@Override
	public void onOpenCameraSuccessIndication(boolean isUsbPort) {
		int meetState = meetVideoBusiness == null ? 0 : meetVideoBusiness.getMeetingState();
		log.E("onOpenCameraSuccessIndication....打开成功....meetState:" + meetState);
		if (meetState == 1) {
			int userId = meetVideoBusiness == null ? 0 : meetVideoBusiness.getCurrentUserId();
			ICameraBusiness cameraPrestener = cameraVideoMgrImpl == null ? null : cameraVideoMgrImpl.getCameraBusiness();
			List<Integer> cameraList = null;
			if (cameraPrestener != null) {
				cameraList = cameraPrestener.getLocalCameraList();
			}
			PubLogUtil.writeToFile("", "openCamera::VideoState.....sdk的接口....userId:" + userId + "   cameraList:" + GsonUtil.gsonString(cameraList));
			if (cameraPrestener != null) {
				cameraPrestener.openOrCloseLocalCamera(true, userId, cameraList);
			}
			if (meetVideoBusiness != null) {
				meetVideoBusiness.onLocalCameraChangeConfirm(userId, cameraList, true, isUsbPort);
			}
		} else {
			PubLogUtil.writeToFile("", "openCamera::VideoState....不在会议中，相机打开成功.....meetState：" + meetState);
		}
	}

	@Override
	public void onCloseCameraIndication(boolean failed, boolean isUsbPort) {
		int meetState = meetVideoBusiness == null ? 0 : meetVideoBusiness.getMeetingState();
		PubLogUtil.writeToFile("", "onCloseCameraIndication:closeCamera....相机关闭.....meetState:" + meetState + "   isOpen:" + failed);
		if (meetState == 1) {
			int userId = meetVideoBusiness == null ? 0 : meetVideoBusiness.getCurrentUserId();
			ICameraBusiness cameraPrestener = cameraVideoMgrImpl == null ? null : cameraVideoMgrImpl.getCameraBusiness();
			List<Integer> cameraList = null;
			if (cameraPrestener != null) {
				cameraList = cameraPrestener.getLocalCameraList();
			}
			PubLogUtil.writeToFile("", "onCloseCameraIndication:closeCamera.....sdk的接口....userId:" + userId + "   cameraList:" + GsonUtil.gsonString(cameraList));
			if (cameraPrestener != null) {
				cameraPrestener.openOrCloseLocalCamera(false, userId, cameraList);
			}
			if (failed) {
				PubLogUtil.writeToFile("", "onCloseCameraIndication:closeCamera....相机关闭失败了.....");
				if (meetVideoBusiness != null) {
					meetVideoBusiness.onLocalCameraChangeConfirm(userId, cameraList, false, isUsbPort);
				}
			} else {
				int meetState2 = meetVideoBusiness == null ? 0 : meetVideoBusiness.getMeetingState();
				int userId2 = meetVideoBusiness == null ? 0 : meetVideoBusiness.getCurrentUserId();
				PubLogUtil.writeToFile("", "onCloseCameraIndication:closeCamera....相机正常关闭.....meetState=" + meetState2 + "  userId:" + userId2 + "   cameraList:" + GsonUtil.gsonString(cameraList));
				if (meetVideoBusiness != null) {
					meetVideoBusiness.onLocalCameraChangeConfirm(userId2, cameraList, false, isUsbPort);
				}
			}
		} else {
			PubLogUtil.writeToFile("", "onCloseCameraIndication:closeCamera....已经不在会中了，就不通知多布局了.....");
		}
	}

	@Override
	public void onPreviewCallback(ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height) {
		if (callback != null) {
			callback.onPreviewCallback(y, u, v, width, height);
		}
	}

	@Override
	public void sendStreamData(int userId, SRVideoType streamType, byte[] dataPkt, int off, int len, int timeStamp, boolean isKeyFrame, int fecLevel) {
		if (meetVideoBusiness != null) {
			meetVideoBusiness.sendDataStreamData(userId, streamType, dataPkt, off, len, timeStamp, isKeyFrame, fecLevel);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void Event(MessageEvent event) {
		if (event == null) {
			return;
		}
		try {
			String handle = event.getHandle();
			String endpoint = event.getEndpoint();
			switch (handle) {
				case "sr:huijian:event:message":
					switch (endpoint) {
						case "AppForntOrBack":
							if (cameraVideoMgrImpl != null) {
								cameraVideoMgrImpl.onFrontOrBackApp(event.isMessageBoolean());
							}
							break;
						case "openCameraStatus":
							// USB status events are ignored in SDK capture mode, and the
							// stuck-preview recovery below runs only outside SDK capture mode, so
							// each mode reacts only to events that concern it.
							if (BaseAppConfigure.cameraCaptureSdk) {
								PubLogUtil.writeToFile("", "sdk usb相机不执行该代码====uvc相机打开状态");
								return;
							}
							int status = event.getMessageInt();
							openCameraStatus(status);
							break;
						case "stopPreviewFailer":
							PubLogUtil.writeToFile("", "usbCamera==停止预览卡死了===mIsPreviewing");
							if (!BaseAppConfigure.cameraCaptureSdk) {
								if (cameraVideoMgrImpl != null) {
									cameraVideoMgrImpl.destoryCamera();
								}
							}
							break;
						default:
							break;
					}
					break;
				default:
					break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Maps a USB camera status onto the indication methods: an open failure becomes a failed
	 * close, but only while the manager reports a camera open; success becomes an open indication
	 * under the same condition; a newly attached device restarts capture at the manager's size and
	 * reports success.
	 */
	private void openCameraStatus(int status) {
		if (status == (UsbCameraConfiger.UsbCameraStatus.CAMERA_OPEN_FAILER)) {
			PubLogUtil.writeToFile("", "mOnDeviceConnectListener..usb相机打开失败...this.isOpenCamera: " + cameraVideoMgrImpl.isOpenCamera());
			if (cameraVideoMgrImpl.isOpenCamera()) {
				onCloseCameraIndication(true, false);
			}
		} else if (status == (UsbCameraConfiger.UsbCameraStatus.CAMERA_OPEN_SUC)) {
			if (cameraVideoMgrImpl != null && cameraVideoMgrImpl.isOpenCamera()) {
				PubLogUtil.writeToFile("", "打开本地视频.LOCAL_CAMERA_OPEN222...");
				onOpenCameraSuccessIndication(false);
			}
		} else if (status == (UsbCameraConfiger.UsbCameraStatus.CAMERA_OPEN_NEW_ATTCH)) {
			ICameraBusiness cameraPrestener = cameraVideoMgrImpl == null ? null : cameraVideoMgrImpl.getCameraBusiness();
			if (cameraPrestener == null) {
				return;
			}
			int cw = getSRRtcCameraWidth();
			int ch = getSRRtcCameraHeight();
			PubLogUtil.writeToFile("", "usbCamera==新插入usb===之前打开的是usb...cw:" + cw + "  ch:" + ch);
			cameraPrestener.startCapture(EnContext.get(), cameraPrestener.getCameraType(), cw, ch);
			onOpenCameraSuccessIndication(false);
		}
	}

	/**
	 * Both size helpers fall back to the configured capture size when the manager is gone, so
	 * capture never starts with an unset size.
	 */
	private int getSRRtcCameraWidth() {
		if (cameraVideoMgrImpl == null) {
			return BaseConfiguration.CaptureSize.width;
		}
		return cameraVideoMgrImpl.getCameraWidth();
	}

	private int getSRRtcCameraHeight() {
		if (cameraVideoMgrImpl == null) {
			return BaseConfiguration.CaptureSize.height;
		}
		return cameraVideoMgrImpl.getCameraHeight();
	}

	@Override
	public void destroy() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		if (cameraVideoMgrImpl != null) {
			cameraVideoMgrImpl.unRegisterHdmi(EnContext.get());
			cameraVideoMgrImpl.destroy();
			cameraVideoMgrImpl = null;
		}
		if (meetVideoBusiness != null) {
			meetVideoBusiness.destroy();
			meetVideoBusiness = null;
		}
		if (MeetControlBusiness != null) {
			MeetControlBusiness.destroy();
			MeetControlBusiness = null;
		}
		PubLogUtil.writeToFile("RtcVideoEngineSdkImpl", "RtcVideoEngineSdkImpl.....销毁RtcVideoEngineSdkImpl....");
	}

	@Override
	public RResult openOrCloseVideoDevice(SRDeviceStatusOpen deviceStatusOpen, boolean isAttach) {
		ICameraBusiness cameraPrestener = cameraVideoMgrImpl == null ? null : cameraVideoMgrImpl.getCameraBusiness();
		int result = -1;
		if (isAttach) {
			if (cameraPrestener != null) {
				result = cameraPrestener.openVideoDeviceWithSrcid("openOrCloseVideoDevice", deviceStatusOpen, 0);
			}
		} else {
			if (cameraPrestener != null) {
				result = cameraPrestener.closeVideoDevice("openOrCloseVideoDevice", deviceStatusOpen);
			}
		}
		if (result == 0) {
			return RResult.OK();
		}
		return RResult.error(result, "");
	}

	@Override
	public RResult updateVideoDeviceStatus(List<SRDeviceStatusOpen> srDeviceStatusOpens, SREnum.USB state) {
		ICameraBusiness cameraPrestener = cameraVideoMgrImpl == null ? null : cameraVideoMgrImpl.getCameraBusiness();
		int result = -1;
		if (state == SREnum.USB.OPEN) {
			if (cameraPrestener != null) {
				result = cameraPrestener.getOpenVideoDevices(srDeviceStatusOpens);
			}
		} else if (state == SREnum.USB.CLOSE) {
			if (cameraPrestener != null) {
				result = cameraPrestener.closeVideoDevices(srDeviceStatusOpens);
			}
		} else if (state == SREnum.USB.CHANGE) {
			if (cameraPrestener != null) {
				result = cameraPrestener.changeVideoDeviceStatus(srDeviceStatusOpens);
			}
		}
		if (result == 0) {
			return RResult.OK();
		}
		return RResult.error(result, "");
	}

	@Override
	public RResult isRegisterNetCamera(SRCameraDevice cameraDevice, boolean icRegister) {
		ICameraBusiness cameraPrestener = cameraVideoMgrImpl == null ? null : cameraVideoMgrImpl.getCameraBusiness();
		int result = -1;
		if (icRegister) {
			if (cameraPrestener != null) {
				result = cameraPrestener.registerNetCamera(cameraDevice);
			}
		} else {
			if (cameraPrestener != null) {
				result = cameraPrestener.unRegisterNetCamera(cameraDevice);
			}
		}
		if (result == 0) {
			return RResult.OK();
		}
		return RResult.error(result, "");
	}

	@Override
	public RResult UserCtrlCameraPTZ(SRCameraPtz s) {
		ICameraBusiness cameraPrestener = cameraVideoMgrImpl == null ? null : cameraVideoMgrImpl.getCameraBusiness();
		int result = -1;
		if (cameraPrestener == null) {
			return RResult.error(result, "");
		}
		result = cameraPrestener.userCtrlCameraPTZ(s);
		if (result == 0) {
			return RResult.OK();
		}
		return RResult.error(result, "");
	}

	@Override
	public RResult UserCtrlCameraVideoAttribute(SRCameraVideoAttributeCtrl s) {
		ICameraBusiness cameraPrestener = cameraVideoMgrImpl == null ? null : cameraVideoMgrImpl.getCameraBusiness();
		int result = -1;
		if (cameraPrestener == null) {
			return RResult.error(result, "");
		}
		result = cameraPrestener.userCtrlCameraVideoAttribute(s);
		if (result == 0) {
			return RResult.OK();
		}
		return RResult.error(result, "");
	}

	@Override
	public RResult changeVideoDeviceSignalSource(SRCameraDevice cameraDevice, boolean type) {
		ICameraBusiness cameraPrestener = cameraVideoMgrImpl == null ? null : cameraVideoMgrImpl.getCameraBusiness();
		int result = -1;
		if (type) {
			if (cameraPrestener != null) {
				result = cameraPrestener.changeVideoDeviceSignalSource(cameraDevice);
			}
		} else {
			if (cameraPrestener != null) {
				result = cameraPrestener.editVideoDeviceSignalSource(cameraDevice);
			}
		}
		if (result == 0) {
			return RResult.OK();
		}
		return RResult.error(result, "");
	}

	@Override
	public ArrayList<SRCameraDevice> GetCameraDevices() {
		//本地视频设备列表
		ICameraBusiness cameraPrestener = cameraVideoMgrImpl == null ? null : cameraVideoMgrImpl.getCameraBusiness();
		return cameraPrestener == null ? null : cameraPrestener.getSRSdkCameraDevices();
	}

	@Override
	public int changeCurVideoDeviceVideoSize(int size) {
		ICameraBusiness cameraPrestener = cameraVideoMgrImpl == null ? null : cameraVideoMgrImpl.getCameraBusiness();
		return cameraPrestener == null ? -1 : cameraPrestener.changeCurVideoDeviceVideoSize(size);
	}

	@Override
	public void handerMessage(String videoDeviceList, String attachId) {
	}
}
