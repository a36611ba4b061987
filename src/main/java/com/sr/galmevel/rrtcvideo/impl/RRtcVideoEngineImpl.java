/*
 * Bundles a video meeting engine's sub-managers behind one object and relays the meeting service's
 * events to the app. The constructor copies the configuration into static BaseConfiguration
 * fields, then doInitialize creates any missing manager and registers this object as callback on
 * the meeting service, web-socket manager and permission manager. startRoom and joinRoom check
 * their input, start the SDK, set the audio route and hand off to the service's SRRTCEnterRoom,
 * while endRoom and leaveRoom go through SRRTCLeaveRoom. Events come back through the callback
 * methods, which update layoutMgr only when BaseConfiguration.isManyLayout is set and then pass
 * copies to the RRoomCallBack. doDestroy tears down and nulls most managers, and doInitialize can
 * rebuild them later.
 */
package com.sr.galmevel.rrtcvideo.impl;

import android.Manifest;

import com.sr.hj.rtc.api.model.room.SRLayoutInfo;
import com.sr.hj.rtc.util.SystemPermissionUtils;
import com.sr.galmevel.rrtcvideo.RAudioDeviceMgr;
import com.sr.galmevel.rrtcvideo.RLayoutMgr;
import com.sr.galmevel.rrtcvideo.RNetWorkMgr;
import com.sr.galmevel.rrtcvideo.RPermissionMgr;
import com.sr.galmevel.rrtcvideo.RRUsbCameraMgr;
import com.sr.galmevel.rrtcvideo.RRoomControlMgr;
import com.sr.galmevel.rrtcvideo.RRtcVideoEngine;
import com.sr.galmevel.rrtcvideo.RScreenShareMgr;
import com.sr.galmevel.rrtcvideo.RVideoDeviceMgr;
import com.sr.galmevel.rrtcvideo.RVideoStreamMgr;
import com.sr.galmevel.rrtcvideo.RWebSocketMgr;
import com.sr.galmevel.rrtcvideo.callback.RMeetWebSocketCallback;
import com.sr.galmevel.rtcvideo.business.util.SRUtil;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.AudienceBean;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAudientInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RNetWorkQuality;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RChannelConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.listener.ISdkListener;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.callback.RMeetEngineCallback;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.contant.SREnum;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service.IRtcMeetEngineService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RRoomCallBack;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.InitSdkUtil;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.ScreenUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PubLogUtil;
import org.fenratia.pub.PubShareConfigure;

/**
 * One object serves as the listener for the meeting service, the permission manager, the
 * web-socket manager and InitSdkUtil, so every event path in this class ends in the methods below.
 */
public class RRtcVideoEngineImpl extends RRtcVideoEngine implements RMeetEngineCallback, RPermissionMgr.Callback, RMeetWebSocketCallback, ISdkListener {
    /**
     * TAG prefixes both the SRLog output and the file lines written by writeLog.
     */
    String TAG = RRtcVideoEngineImpl.class.getSimpleName() +  "_rtcvideo_多布局_VideoEngine:";
    SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);

    /**
     * The manager fields are created only when null in doInitialize. doDestroy nulls the engine,
     * room control, layout, video device, video stream, audio and network managers but leaves
     * shareMgr's siblings webSocketMgr, permissionMgr and mRRUsbCameraMgr in place.
     */
    private RAudioDeviceMgrImpl audioDeviceMgr;
    private RVideoDeviceMgrImpl videoDeviceMgr;
    private RNetWorkMgrImpl networkMgr;
    private RVideoStreamMgrImpl videoStreamMgr;
    private RLayoutMgrImpl layoutMgr;
    /**
     * callBack is only set from the constructor's configuration. When the configuration is null it
     * stays null, and every relay to the app is skipped.
     */
    private RRoomCallBack callBack;
    private RRoomControlMgrImpl roomControlMgr;
    /**
     * The meeting service is fetched anew on each doInitialize call. doDestroy nulls it, so the
     * next startRoom or joinRoom runs doInitialize again.
     */
    private IRtcMeetEngineService rtcMeetEngineSdk;
    /**
     * The constructor sets doMain from conf.domains, but doInitialize overwrites it from shared
     * preferences straight away. The configured value therefore only reaches the constructor's log
     * line.
     */
    private String doMain = "";
    private RScreenShareMgrImpl shareMgr;
    private RPermissionMgrImpl permissionMgr;
    private RWebSocketMgrImpl webSocketMgr;
    /**
     * The USB camera manager is created only on box platforms. Elsewhere getRRUsbCameraMgr returns
     * null.
     */
    private RRUsbCameraMgr mRRUsbCameraMgr;

    /**
     * The configuration values go into static BaseConfiguration fields, so they are process-wide
     * and the most recently built engine decides them. A null configuration leaves those statics
     * and callBack untouched, yet doInitialize still runs.
     */
    public RRtcVideoEngineImpl(RConfiguration conf) {
        if (conf != null) {
            this.doMain = conf != null ? conf.domains : "";
            writeLog("RRtcVideoEngineImpl::init......初始化RtcVideo....." + (conf != null) + "  doMain:" + doMain);
            BaseConfiguration.isManyLayout = conf.isManyLayout;
            BaseConfiguration.appId = conf.appId;
            BaseConfiguration.secretKey = conf.secretKey;

            callBack = conf.callback;
        }
        doInitialize("RRtcVideoEngineImpl():构造");
    }

    /**
     * writeLog goes to a file through PubLogUtil, whereas log.E goes through SRLog at
     * BaseAppConfigure.LOG_LEVE.
     */
    private void writeLog(String arg) {
        PubLogUtil.writeToFile(TAG, arg);
    }

    /**
     * After doDestroy, the getters for the managers it clears return null until doInitialize runs
     * again, for example from startRoom or joinRoom.
     */
    @Override
    public RAudioDeviceMgr getAudioDeviceMgr() {
        return audioDeviceMgr;
    }

    @Override
    public RVideoStreamMgr getVideoStreamMgr() {
        return videoStreamMgr;
    }

    @Override
    public RVideoDeviceMgr getVideoDeviceMgr() {
        return videoDeviceMgr;
    }

    @Override
    public RNetWorkMgr getNetworkMgr() {
        return networkMgr;
    }

    @Override
    public RRUsbCameraMgr getRRUsbCameraMgr() {
        return mRRUsbCameraMgr;
    }

    @Override
    public RLayoutMgr getLayoutMgr() {
        return layoutMgr;
    }

    @Override
    public RRoomControlMgr getRoomControlMgr() {
        return roomControlMgr;
    }

    @Override
    public RScreenShareMgr getScreenShareMgr() {
        return shareMgr;
    }

    @Override
    public RPermissionMgr getPermissionMgr() {
        return permissionMgr;
    }

    @Override
    public RWebSocketMgr getWebSocketMgr() {
        return webSocketMgr;
    }

    /**
     * Calling this again is how the engine is rebuilt after doDestroy. Each null manager is
     * recreated and existing ones are kept, while the service lookup and the callback
     * registrations are redone on every call.
     */
    public void doInitialize(String from) {
        doMain = ServerSpUtil.getInstance().getSharePreferDoMain();
        writeLog("RRtcVideoEngineImpl::doInitialize...初始化RtcVideo.....tag:" + from + "  myPid:" + android.os.Process.myPid());
        writeLog("RRtcVideoEngineImpl::doInitialize...初始化RtcVideo.....doMain:" + doMain + "   rtcMeetEngineSdk:" + rtcMeetEngineSdk + "  layoutMgr:" + layoutMgr);
        // This lookup is not guarded by a null check, so a repeated call replaces the current
        // service reference and registers this object on the new one.
        rtcMeetEngineSdk = ModuleUtil.getInstance().getRtcMeetEngineService(EnContext.get());
        if (rtcMeetEngineSdk != null) {
            rtcMeetEngineSdk.setCallBack(this);
        }
        if (webSocketMgr == null) {
            webSocketMgr = new RWebSocketMgrImpl();
        }
        if (webSocketMgr != null) webSocketMgr.setCallback(this);
        if (networkMgr == null) {
            networkMgr = new RNetWorkMgrImpl();
        }
        if (shareMgr == null) {
            shareMgr = new RScreenShareMgrImpl();
        }
        if (roomControlMgr == null) {
            roomControlMgr = new RRoomControlMgrImpl();
        }
        if (audioDeviceMgr == null) {
            audioDeviceMgr = new RAudioDeviceMgrImpl();
        }
        if (videoDeviceMgr == null) {
            videoDeviceMgr = new RVideoDeviceMgrImpl();
        }
        if (videoStreamMgr == null) {
            videoStreamMgr = new RVideoStreamMgrImpl();
        }
        if (layoutMgr == null) {
            layoutMgr = new RLayoutMgrImpl();
        }
        if (permissionMgr == null) {
            permissionMgr = new RPermissionMgrImpl();
        }
        if (permissionMgr != null) permissionMgr.setCallBack(this);
        // PlatFormTypeUtil.isBox() decides whether the USB camera manager exists at all.
        if (PlatFormTypeUtil.isBox()) {
            if(mRRUsbCameraMgr == null){
                mRRUsbCameraMgr = new RRUsbCameraMgr();
            }
        }
    }

    /**
     * startRoom and joinRoom call this just before entering a room, after SDK init succeeds.
     */
    @Override
    public void updateCameraRotation() {
        ScreenUtil.getScreenOrientation(EnContext.get());//视频方向
    }

    /**
     * BaseConfiguration.isSDKFile chooses between two comma-separated command strings, which are
     * split into an array and sent to roomControlMgr. For example, "a,b" becomes ["a","b"]. If
     * roomControlMgr is null, nothing is sent.
     */
    @Override
    public void initSDK() {
        String[] strSdklog = new String[]{};
        //根据SDK调试开关选择日志配置
        if (BaseConfiguration.isSDKFile) {
            strSdklog = PubShareConfigure.openSdklog.split(",");
        } else {
            strSdklog = PubShareConfigure.closeSdklog.split(",");
        }
        if (strSdklog != null) {
            log.E("SetUserCmdToEngine::initSDK...sdklog:" + GsonUtil.gsonString(strSdklog) + "   roomControlMgr:" + roomControlMgr);

            if (roomControlMgr != null) {
                roomControlMgr.SetUserCmdToEngine(strSdklog);
            }
        }
    }

    /**
     * The checks run in a fixed order: an empty token gives CHANNEL_TOKEN_EMPTY, a null config
     * gives INVALID_ARGS, and then the service is re-fetched if null. A failed InitSdkUtil.initSDK
     * also returns INVALID_ARGS, so the error code alone cannot tell a null config from an SDK
     * init failure. The returned RResult is the service's immediate answer; the final join outcome
     * arrives later in onRoomJoinOrLeaveCallback.
     */
    @Override
    public RResult startRoom(String token, String roomId, RChannelConfiguration config) {
        writeLog("开始会议::joinMeeting..........rtcMeetEngineSdk:" + rtcMeetEngineSdk + "  token:" + !StringUtil.isEmptyOrNull(token)
                + "   roomId:" + roomId + "   doMain:" + doMain + "  config:" + GsonUtil.gsonString(config)
                + "  versionNum：" + BaseConfiguration.Resource.versionNum);
        if (StringUtil.isEmptyOrNull(token)) {
            return RResult.error(RConstants.eRErrorType.CHANNEL_TOKEN_EMPTY.getValue(), "");
        }
        if (config == null) {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
        }
        if (rtcMeetEngineSdk == null) {
            writeLog("开始会议::joinMeeting..........rtcMeetEngineSdk异常了，需要重新初始化...");
            doInitialize("startRoom()");
        }
        // config is known to be non-null at this point, so userId always comes from
        // config.getUserId().
        int userId = config == null ? 0 : config.getUserId();
        // This object is passed as the ISdkListener to InitSdkUtil, so SDK-side calls such as
        // closeAllScene and joinMeetingStatus land in the methods further down.
        boolean initSKDSuc = InitSdkUtil.getInstance(this).initSDK();
        if (initSKDSuc) {
            updateCameraRotation();
            //设置外放or耳机
            initSrengineSpeakerSate(config != null ? config.isMute() : false);
            return rtcMeetEngineSdk.SRRTCEnterRoom(SREnum.MeetEnum.START, token, roomId, userId, config);
        }
        return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
    }

    /**
     * Same sequence and error codes as startRoom, differing only in MeetEnum.JOIN being passed to
     * SRRTCEnterRoom. Changes to one should normally be mirrored in the other.
     */
    @Override
    public RResult joinRoom(String token, String roomId, RChannelConfiguration config) {
        writeLog("加入会议::joinMeeting..........rtcMeetEngineSdk:" + rtcMeetEngineSdk + "  token:" + !StringUtil.isEmptyOrNull(token)
                + "   roomId:" + roomId + "  doMain:" + doMain + "    config:" + GsonUtil.gsonString(config)
                + "  versionNum：" + BaseConfiguration.Resource.versionNum);
        if (StringUtil.isEmptyOrNull(token)) {
            return RResult.error(RConstants.eRErrorType.CHANNEL_TOKEN_EMPTY.getValue(), "");
        }
        if (config == null) {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
        }
        if (rtcMeetEngineSdk == null) {
            writeLog("加入会议::joinMeeting..........rtcMeetEngineSdk异常了，需要重新初始化...");
            doInitialize("joinRoom()");
        }
        int userId = config == null ? 0 : config.getUserId();
        boolean initSKDSuc = InitSdkUtil.getInstance(this).initSDK();
        if (initSKDSuc) {
            updateCameraRotation();
            //设置外放or耳机
            initSrengineSpeakerSate(config != null ? config.isMute() : false);
            return rtcMeetEngineSdk.SRRTCEnterRoom(SREnum.MeetEnum.JOIN, token, roomId, userId, config);
        }
        return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
    }

    /**
     * Maps the flag to a playout route: true selects Earpiece and false selects Speakerphone.
     * Nothing happens if audioDeviceMgr is null, for example after doDestroy.
     */
    private void initSrengineSpeakerSate(boolean isMute) {
        RConstants.eRPlayoutType audioRoute = isMute ? RConstants.eRPlayoutType.Earpiece : RConstants.eRPlayoutType.Speakerphone;
        if (audioDeviceMgr != null) {
            audioDeviceMgr.setPlayoutDevice(audioRoute);
        }
    }

    /**
     * Only asks the service to end the room. doDestroy and the app's onRoomEndConfirm happen in
     * the END branch of onRoomJoinOrLeaveCallback when the service reports back.
     */
    @Override
    public RResult endRoom() {
        if (this.rtcMeetEngineSdk == null) {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
        }
        RResult result = this.rtcMeetEngineSdk.SRRTCLeaveRoom(SREnum.MeetEnum.END, "chair close conf");
        writeLog("endRoom.....结束会议..." + GsonUtil.gsonString(result));
        return result;
    }

    /**
     * When the service returns a failed result, this method runs the LEAVE callback path itself.
     * That path destroys the managers and reports onRoomLeaveConfirm as OK with the failure's
     * reason. For example, a failed result with reason "x" yields onRoomLeaveConfirm(OK("x")). A
     * null result skips this step.
     */
    @Override
    public RResult leaveRoom() {
        if (this.rtcMeetEngineSdk == null) {
            return RResult.error(RConstants.eRErrorType.INVALID_ARGS.getValue(), "");
        }
        RResult result = this.rtcMeetEngineSdk.SRRTCLeaveRoom(SREnum.MeetEnum.LEAVE, "Exit Room");
        writeLog("leaveRoom.....离开会议..." + GsonUtil.gsonString(result));
        if (result != null && !result.isbSuccess()) {
            onRoomJoinOrLeaveCallback(SREnum.MeetEnum.LEAVE, result, null);
        }
        return result;
    }

    /**
     * The meeting service is destroyed first. The room controller then stops video, and the layout
     * is unbound with false, unlike closeAllScene which passes true. Each field is null-checked
     * and then nulled, so a second call only logs. webSocketMgr, permissionMgr, mRRUsbCameraMgr
     * and callBack survive this method.
     */
    public void doDestroy() {
        writeLog("doDestroy............退会.......RRtcLayoutMgrImpl.....");
        if (rtcMeetEngineSdk != null) {
            rtcMeetEngineSdk.destroy();
            rtcMeetEngineSdk = null;
        }
        if (roomControlMgr != null) {
            roomControlMgr.stopVideo();
            roomControlMgr.destroy();
            roomControlMgr = null;
        }
        if (layoutMgr != null) {
            layoutMgr.clearBindLayout(false);
            layoutMgr.destroy();
            layoutMgr = null;
        }
        if (videoDeviceMgr != null) {
            videoDeviceMgr.destroy();
            videoDeviceMgr = null;
        }
        if (videoStreamMgr != null) {
            videoStreamMgr.destroy();
            videoStreamMgr = null;
        }
        if (audioDeviceMgr != null) {
            audioDeviceMgr.destroy();
            audioDeviceMgr = null;
        }
        if (networkMgr != null) {
            networkMgr.destroy();
            networkMgr = null;
        }
        if (shareMgr != null) {
            shareMgr.destroy();
            shareMgr = null;
        }
        writeLog("RRtcVideoEngineImpl.....destroy.");
    }

    /**
     * Any MeetEnum other than JOIN, END or LEAVE does nothing here. On a successful JOIN, the
     * layout scene is initialised in many-layout mode before the app is told. The failure, END and
     * LEAVE branches all call doDestroy before notifying the app, so the app's handler already
     * sees the cleared managers.
     */
    @Override
    public void onRoomJoinOrLeaveCallback(SREnum.MeetEnum meetEnum, RResult result, RRoomInfo roomInfo) {
        if (meetEnum == SREnum.MeetEnum.JOIN) {
            if (result != null && result.isbSuccess()) {
                writeLog("onRoomJoinConfirm.....加入会议成功了............callBack:" + callBack + " isManyLayout :" + BaseConfiguration.isManyLayout);
                // The room info copy is taken before the layout work. The app receives only these
                // SRUtil.deepCopyByJson results, never the objects passed in by the service.
                RRoomInfo deepRoomCopy = SRUtil.deepCopyByJson(roomInfo);
                if (BaseConfiguration.isManyLayout) {
                    if (layoutMgr != null) {
                        layoutMgr.initVideoScene("SRVideoActivity:initVideoSence()");
                    }
                }
                if (callBack != null) {
                    // 拷贝之外的对象
                    callBack.onRoomJoinConfirm(SRUtil.deepCopyByJson(result), deepRoomCopy);
                }
            } else {
                // A null result becomes error code 0 with reason "Join Room Failure". For example,
                // a failed result with code 5 and reason "busy" is reported as error(5, "busy").
                String strErrorReason = result == null ? "Join Room Failure" : result.getStrErrorReason();
                int code = result == null ? 0 :result.getiErrorCode();
                writeLog("onRoomJoinConfirm.....加入会议失败了...RRtcLayoutMgrImpl.........code:"
                        + code + "  reason:" + strErrorReason);
                doDestroy();
                if (callBack != null) {
                    callBack.onRoomJoinConfirm(SRUtil.deepCopyByJson(RResult.error(code, strErrorReason)),
                            SRUtil.deepCopyByJson(roomInfo));
                }
            }
        } else if (meetEnum == SREnum.MeetEnum.END) {
            // END is always reported to the app as OK. The reason is carried over, and a null
            // result gets "chair close conf".
            String strErrorReason = result == null ? "chair close conf" : result.getStrErrorReason();
            writeLog("onRoomEndConfirm....结束会议了....RRtcLayoutMgrImpl......" + strErrorReason);
            doDestroy();
            if (callBack != null) {
                callBack.onRoomEndConfirm(SRUtil.deepCopyByJson(RResult.OK(strErrorReason)));
            }
        } else if (meetEnum == SREnum.MeetEnum.LEAVE) {
            String strErrorReason = result == null ? "Exit Room" : result.getStrErrorReason();
            writeLog("onRoomLeaveConfirm..000..离开会议了...RRtcLayoutMgrImpl.......reason:" + strErrorReason);
            // This covers both a null result and a result whose reason is empty, so
            // onRoomLeaveConfirm always carries a non-empty reason.
            if (StringUtil.isEmptyOrNull(strErrorReason)){
                strErrorReason = "Exit Room";
            }
            writeLog("onRoomLeaveConfirm..1111..离开会议了...RRtcLayoutMgrImpl.......reason:" + strErrorReason);
            doDestroy();
            if (callBack != null) {
                callBack.onRoomLeaveConfirm(SRUtil.deepCopyByJson(RResult.OK(strErrorReason)));
            }
        }
    }

    /**
     * The layout manager receives the service's MemberInfo as is, while the app receives a copy of
     * the RUserInfo. Join and leave differ only in the boolean passed to updateMemberVideoScene
     * and in which app callback fires.
     */
    @Override
    public void onUserJoinOrLeaveCallback(MemberInfo memberInfo, RUserInfo userInfo, boolean isJoin) {
        if (isJoin) {
            if (BaseConfiguration.isManyLayout) {
                if (layoutMgr != null) {
                    layoutMgr.updateMemberVideoScene(true, memberInfo);
                }
            }
            if (callBack != null) {
                callBack.onUserJoinConfirm(SRUtil.deepCopyByJson(userInfo));
            }
        } else {
            if (BaseConfiguration.isManyLayout) {
                if (layoutMgr != null) {
                    layoutMgr.updateMemberVideoScene(false, memberInfo);
                }
            }
            if (callBack != null) {
                callBack.onUserLeaveConfirm(SRUtil.deepCopyByJson(userInfo));
            }
        }
    }

    /**
     * userId selects one of three routes: -1 only reports a start failure when opening, 0 handles
     * the local camera, and any other id is forwarded to the app. Whatever the route, the layout
     * update at the end still runs in many-layout mode. For example, userId 0 with bOpen true and
     * no camera permission sends onCheckPermission(CAMERA) to the app, skips videoDeviceMgr, yet
     * still calls openOrCloseCamera(0, ids, true).
     */
    @Override
    public void onUserVideoChangeCallback(int userId, List<Integer> deviceIds, boolean bOpen, boolean isMasterControl) {
        log.E("Camera::onUserVideoChangeCallback2222::VideoState.....userId:" + userId + "   deviceId:" + GsonUtil.gsonString(deviceIds)
                + "    bOpen:" + bOpen + "    isMasterControl:" + isMasterControl + "  isManyLayout:" + BaseConfiguration.isManyLayout);
        if (userId == -1) {
            // 摄像头无法启动
            if (callBack != null && bOpen) {
                callBack.onUserStartVideoFailedConfirm();
            }
        } else if (userId == 0) {
            // The camera permission is checked only when opening. Closing the local camera always
            // reaches videoDeviceMgr, which is what the CAMERA branch of onPermissionDenied relies
            // on.
            if (bOpen) {
                //打开摄像头前检查相机权限
                boolean isCamera = SystemPermissionUtils.checkCameraPermission(EnContext.get());
                if (!isCamera) {
                    log.E("onUserVideoChangeCallback2222::没有相机Camera权限.....");
                    if (callBack != null ) {
                        callBack.onCheckPermission(Manifest.permission.CAMERA);
                    }
                } else {
                    log.E("onUserVideoChangeCallback2222::有相机Camera权限.....");
                    if (videoDeviceMgr != null) {
                        videoDeviceMgr.onUserVideoChangeConfirm(bOpen, isMasterControl);
                    }
                }
            } else {
                if (videoDeviceMgr != null) {
                    videoDeviceMgr.onUserVideoChangeConfirm(bOpen, isMasterControl);
                }
            }
        } else {
            if (callBack != null) {
                callBack.onUserVideoChangeConfirm(userId, deviceIds, bOpen, isMasterControl);
            }
        }
        // This runs after every branch, including userId -1.
        if (BaseConfiguration.isManyLayout) {
            if (layoutMgr != null) {
                layoutMgr.openOrCloseCamera(userId, deviceIds, bOpen);
            }
        }
    }

    /**
     * A successful list result in many-layout mode rebuilds the video scene. If the service
     * reports RoomMode_Pres, updateConfMode(true) is then applied. A null service is treated as
     * RoomMode_Free, and this method never passes false.
     */
    @Override
    public void onUserListCallback(RResult result) {
        if (result != null && result.isbSuccess()) {
            if (BaseConfiguration.isManyLayout) {
                if (layoutMgr != null) {
                    layoutMgr.initVideoScene("SRVideoActivity:termList()");
                }
                RConstants.eChannelMode roomMode = rtcMeetEngineSdk == null ? RConstants.eChannelMode.RoomMode_Free : rtcMeetEngineSdk.getRoomMode();
                if (roomMode == RConstants.eChannelMode.RoomMode_Pres) {
                    if (this.layoutMgr != null) {
                        this.layoutMgr.updateConfMode(true);
                    }
                }

            }
        }
    }

    /**
     * Identical to onUserListCallback apart from the scene tag, and it runs after a reconnect.
     */
    @Override
    public void onReconnectUserListCallback(RResult result) {
        if (result != null && result.isbSuccess()) {
            if (BaseConfiguration.isManyLayout) {
                if (layoutMgr != null){
                    layoutMgr.initVideoScene("SRVideoActivity_reconnectTermList");
                }

                RConstants.eChannelMode roomMode = rtcMeetEngineSdk == null ? RConstants.eChannelMode.RoomMode_Free : rtcMeetEngineSdk.getRoomMode();
                if (roomMode == RConstants.eChannelMode.RoomMode_Pres) {
                    if (this.layoutMgr != null) {
                        this.layoutMgr.updateConfMode(true);
                    }
                }

            }
        }
    }


    /**
     * An empty or null layout list is dropped. A non-empty list reaches the app as the same
     * instance, without the copying used elsewhere.
     */
    @Override
    public void onRoomChangeLayoutCallback(List<SRLayoutInfo> srLayoutInfoList) {
        if (srLayoutInfoList != null && srLayoutInfoList.size() > 0) {
            if (callBack != null) {
                callBack.onRoomScreenLayoutChangeConfirm(srLayoutInfoList);
            }
        }
    }

    /**
     * Relays the presidium application status unchanged to the app.
     */
    @Override
    public void onAskForPresidiumStatus(boolean status) {
        if (callBack != null) {
            callBack.onApplyForPresidiumStatusChangeConfirm(status);
        }
    }

    /**
     * Network quality goes to the callback registered on networkMgr, not to callBack. It is
     * dropped if networkMgr is null or has no callback set.
     */
    @Override
    public void onNetWorkStateCallback(RNetWorkQuality rNetWorkQuality) {
        if (networkMgr != null && networkMgr.getCallBack() != null) {
            networkMgr.getCallBack().onNetworkStatusConfirm(rNetWorkQuality);
        }
    }

    /**
     * Relays a participant's mute state to the app without touching the layout.
     */
    @Override
    public void onUserMuteAudioCallback(int userId, boolean isMute) {
        log.E("onUserMuteAudioCallback...参会人静音、取消静音......" + userId + "  isMute:" + isMute);
        if (callBack != null) {
            callBack.onUserMuteAudioConfirm(userId, isMute);
        }
    }

    /**
     * member must not be null, since its user id is read for the log before any check. The layout
     * gets a copy of the whole member, while the app only receives the user id.
     */
    @Override
    public void onUserUpdateDeviceCallback(MemberInfo member) {
        log.E("onUserUpdateDeviceCallback...参会人的音频设备更新......" + member.getUserId() + "    " + GsonUtil.gsonString(member));
        if (BaseConfiguration.isManyLayout) {
            if (layoutMgr != null) {
                layoutMgr.updateTermAudioDevicesStatus(SRUtil.deepCopyByJson(member));
            }
        }
        if (callBack != null) {
            callBack.onUserUpdateDeviceCallback(member.getUserId());
        }
    }

    /**
     * update changes source priority, while add and remove add or drop camera devices in the
     * layout, each with a member copy. Any other type skips the layout. Whatever the type, the app
     * then gets onUserUpdateDeviceCallback, which needs member to be non-null.
     */
    @Override
    public void onUserChangeCameraCallback(SREnum.CameraSource type, MemberInfo member) {
        if (type == SREnum.CameraSource.update) {
            if (BaseConfiguration.isManyLayout) {
                if (layoutMgr != null) {
                    layoutMgr.updateTermVideoSourcePriority(SRUtil.deepCopyByJson(member));
                }
            }
        } else if (type == SREnum.CameraSource.add) {
            if (BaseConfiguration.isManyLayout) {
                if (layoutMgr != null) {
                    layoutMgr.addOrRemoveCameraDevices(true, SRUtil.deepCopyByJson(member));
                }
            }
        } else if (type == SREnum.CameraSource.remove) {
            if (BaseConfiguration.isManyLayout) {
                if (layoutMgr != null) {
                    layoutMgr.addOrRemoveCameraDevices(false, SRUtil.deepCopyByJson(member));
                }
            }
        }
        if (callBack != null) {
            callBack.onUserUpdateDeviceCallback(member.getUserId());
        }
    }

    /**
     * The lock change goes only to videoDeviceMgr. The app callback is not called here.
     */
    @Override
    public void onUserChangeLockVideoCallback(int lockUserId, int userId) {
        if (videoDeviceMgr != null) {
            videoDeviceMgr.onUserChangeLockVideo(lockUserId, userId);
        }
    }

    /**
     * Audience joins and leaves are passed to the app with the service's own RAudientInfo
     * instance.
     */
    @Override
    public void onAudientJoinOrLeaveConfirm(boolean join, RAudientInfo audientInfo) {
        if (join) {
            if (this.callBack != null) {
                this.callBack.onAudientJoinConfirm(audientInfo);
            }
        } else {
            if (this.callBack != null) {
                this.callBack.onAudientLeaveConfirm(audientInfo);
            }
        }
    }

    /**
     * Splits the boolean into two separate app callbacks, onAcceptToPresidiumConfirm and
     * onRefuseToPresidiumConfirm.
     */
    @Override
    public void onAcceptOrRefuseToPresidium(boolean accept) {
        if (accept) {
            if (callBack != null) {
                callBack.onAcceptToPresidiumConfirm();
            }
        } else {
            if (callBack != null) {
                callBack.onRefuseToPresidiumConfirm();
            }
        }
    }

    /**
     * * 权限管理相关的回调
     */
    @Override
    public void onPermissionGranted(String permission) {
        // For RECORD_AUDIO, the audio device is reset before the app hears about the grant. Other
        // permissions are only forwarded, and a null or empty permission string is still passed to
        // the app.
        PubLogUtil.writeToFile(TAG,"PermissionTool::onPermissionGranted::获取权限成功：：retengine....permission:" + permission);
        if (!StringUtil.isEmptyOrNull(permission)) {
            if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
                PubLogUtil.writeToFile(TAG,"PermissionTool::onPermissionGranted::AudioState...获取音频权限..retengine.....audioDeviceMgr:" + audioDeviceMgr);
                if (audioDeviceMgr != null) {
                    audioDeviceMgr.resetAudioDevice();
                }
            }
        }
        if (callBack != null) {
            callBack.onPermissionGranted(permission);
        }
    }

    /**
     * The app is notified first. For CAMERA, the local camera is then closed using the service's
     * local camera list, while the user id from room info is only used in the log. RECORD_AUDIO is
     * only logged.
     */
    @Override
    public void onPermissionDenied(String permission) {
        if (callBack != null) {
            callBack.onPermissionDenied(permission);
        }
        PubLogUtil.writeToFile(TAG,"PermissionTool::onPermissionDenied::获取权限失败：：retengine....permission:" + permission);
        if (!StringUtil.isEmptyOrNull(permission)) {
            if (permission.equals(Manifest.permission.CAMERA)) {
                // With no service or no room info, userId falls back to 0 and cameraList to null.
                // Both values are still passed on or logged.
                RRoomInfo roomInfo = rtcMeetEngineSdk == null ? null : rtcMeetEngineSdk.getRoomInfo();
                int userId = roomInfo == null ? 0 : roomInfo.getUserId();
                List<Integer> cameraList = rtcMeetEngineSdk == null ? null : rtcMeetEngineSdk.getLocalCameraList();
                // 相机权限被拒绝，关闭本地视频
                log.E("PermissionTool::onPermissionDenied::VideoState...获取相机Camera权限失败......userId:" + userId);
                // bOpen is false here, so onUserVideoChangeCallback takes the close path and no
                // permission check or new request is triggered. userId 0 routes the close to the
                // local video device.
                onUserVideoChangeCallback(0, cameraList, false, false);
            }
            if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
                PubLogUtil.writeToFile(TAG,"PermissionTool::onPermissionDenied::AudioState...获取音频权限失败......");
            }
        }
    }

    /**
     * The app first receives onSettingGranted. For CAMERA, the whole onPermissionDenied flow then
     * runs, so the app also gets onPermissionDenied and the local camera is closed.
     */
    @Override
    public void onSettingGranted(String permission) {
        if (callBack != null) {
            callBack.onSettingGranted(permission);
        }
        PubLogUtil.writeToFile(TAG,"PermissionTool::onPermissionDenied::获取权限失败,需要去设置中手动获取了：：retengine....permission:" + permission);
        if (!StringUtil.isEmptyOrNull(permission)) {
            if (permission.equals(Manifest.permission.CAMERA)) {
                log.E("PermissionTool::onPermissionDenied::VideoState...获取相机Camera权限失败......");
                onPermissionDenied(permission);
            }
        }
    }

    /**
     * * Sdk回调
     */
    @Override
    public void closeAllScene() {
        // Unbinds the layout with true, while doDestroy passes false before destroying the layout
        // manager.
        if (this.layoutMgr != null) {
            this.layoutMgr.clearBindLayout(true);
        }
    }

    /**
     * Only forwarded to the layout manager, and ignored after doDestroy has cleared it.
     */
    @Override
    public void joinMeetingStatus(boolean joinstatus) {
       if (this.layoutMgr != null) {
           this.layoutMgr.joinMeetingStatus(joinstatus);
       }
    }

    /**
     * Nothing happens unless PubShareConfigure.isMeetingActivity is set. Codes 7, 1, 12 and 9 only
     * request a LEAVE with distinct reasons and do not destroy anything here. Any other code
     * destroys at once and reports a join failure with code -1 and null room info. For example,
     * meetState 3 leads to doDestroy followed by onRoomJoinConfirm(error(-1, "Join Room Failure"),
     * null).
     */
    @Override
    public void onRoomConfServerKill(int meetState) {
        writeLog("onRoomConfServerKill...服务被杀死......meetState：" + meetState + "   isMeetingActivity:" + PubShareConfigure.isMeetingActivity);
        if (PubShareConfigure.isMeetingActivity) {
            if (meetState == 7) {// 会议正在等候区,服务杀死
                writeLog("onRoomConfServerKill...服务被杀死，会议正在等候区......rtcMeetEngineSdk:" + rtcMeetEngineSdk);
                if (rtcMeetEngineSdk != null) {
                    rtcMeetEngineSdk.SRRTCLeaveRoom(SREnum.MeetEnum.LEAVE, "Exit Wait Area");
                }
            } else if (meetState == 1) {// 正在会议中，服务被杀死
                writeLog("onRoomConfServerKill...正在会议中，服务被杀死......rtcMeetEngineSdk:" + rtcMeetEngineSdk);
                if (rtcMeetEngineSdk != null) {
                    rtcMeetEngineSdk.SRRTCLeaveRoom(SREnum.MeetEnum.LEAVE, "Exit Room");
                }
            } else if (meetState == 12 || meetState == 9) {// 会议排队或者重连中，服务被杀死
                writeLog("onRoomConfServerKill...会议排队或者重连中，服务被杀死......rtcMeetEngineSdk:" + rtcMeetEngineSdk);
                if (rtcMeetEngineSdk != null) {
                    rtcMeetEngineSdk.SRRTCLeaveRoom(SREnum.MeetEnum.LEAVE, "Ter HeartBeat Stopped");
                }
            } else {
                writeLog("onRoomConfServerKill...服务被杀死，会议界面未退出......rtcMeetEngineSdk:" + rtcMeetEngineSdk + "  meetState:" + meetState);
                doDestroy();
                if (callBack != null) {
                    callBack.onRoomJoinConfirm(RResult.error(-1, "Join Room Failure"), null);
                }
            }
        } else {
            writeLog("onRoomConfServerKill...服务被杀死，会议界面已退出了......meetState:" + meetState);
        }
    }

    /**
     * The second null check repeats the first. Null info counts as video closed, and otherwise any
     * state other than Dev_Close counts as open. The possibly null info is still passed to
     * sameTermUpdate.
     */
    @Override
    public void onSameUserChangeDeviceInfoCallback(final MemberInfo info) {
        if (layoutMgr != null) {
            log.E("changeDeviceInfo00:  " + GsonUtil.gsonString(info));
            if (layoutMgr != null) {
                RConstants.eRDevSate videoState = info == null ? RConstants.eRDevSate.Dev_Close : info.getVideoState();
                boolean isVideoOpen = videoState != RConstants.eRDevSate.Dev_Close;
                layoutMgr.sameTermUpdate(info, isVideoOpen);
            }
        }
    }

    /**
     * Intentionally empty: same-user info changes are received but not acted on.
     */
    @Override
    public void onSameUserChangeInfoCallback(MemberInfo member) {

    }

    /**
     * This and the following pass-throughs call the service only when it exists and silently do
     * nothing otherwise.
     */
    @Override
    public void getAudienceList() {
        if (this.rtcMeetEngineSdk != null) {
            this.rtcMeetEngineSdk.getAudienceList();
        }
    }

    @Override
    public void onUpgradeGuestIndication(boolean bToPresident, String sessionid) {
        if (this.rtcMeetEngineSdk != null) {
            this.rtcMeetEngineSdk.onUpgradeGuestIndication(bToPresident, sessionid);
        }
    }

    @Override
    public void updateAudienceList(String userId, AudienceBean audienceBean) {
        if (this.rtcMeetEngineSdk != null) {
            this.rtcMeetEngineSdk.updateAudienceList(userId, audienceBean);
        }
    }

    /**
     * Unlike startRoom and joinRoom, this skips the token and config checks, SDK init and the
     * audio route setup. It also discards the service's result.
     */
    @Override
    public void SRRTCEnterRoom(SREnum.MeetEnum joinType, String token, String roomId, int userId, RChannelConfiguration config) {
        if (this.rtcMeetEngineSdk != null) {
            this.rtcMeetEngineSdk.SRRTCEnterRoom(joinType, token, roomId, userId, config);
        }
    }

    @Override
    public void onApplyForPresidium(boolean isApply, String userId) {
        if (this.rtcMeetEngineSdk != null) {
            this.rtcMeetEngineSdk.onApplyForPresidium(isApply, userId);
        }
    }

    /**
     * Forwards a same-terminal room entry to the service, and is ignored once doDestroy has
     * cleared it.
     */
    @Override
    public void onSameTerminalEnterCASRoom(String token, String roomID) {
        if (this.rtcMeetEngineSdk != null) {
            this.rtcMeetEngineSdk.onSameTerminalEnterCASRoom(token, roomID);
        }
    }
}
