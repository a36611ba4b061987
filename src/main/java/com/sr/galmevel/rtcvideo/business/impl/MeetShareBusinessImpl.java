/*
 * Coordinates outgoing and incoming content sharing in a meeting, as a lazily created singleton
 * that registers itself with the shared RTC engine for both room-control and general events.
 * Outgoing sharing starts with requestStartSendDualVideo. The engine's answer arrives in
 * onScreenStartResult, which either starts the screen-capture service for desktop sharing or
 * starts a main-thread loop that captures the activity's root view as ARGB pixels and pushes them
 * through putMediaData for picture or whiteboard sharing. Share flags live in the share model, and
 * the sharer id and member lists live in the video model. Share events are reported to the
 * callback set through setCallback, when one is set, and destroy unregisters the handlers and
 * drops the singleton so the next getInstance builds a fresh one.
 */
package com.sr.galmevel.rtcvideo.business.impl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.sr.hj.rtc.api.SRRtcEngine;
import com.sr.hj.rtc.api.callback.SRCallBack;
import com.sr.hj.rtc.api.callback.SRRtcCallback;
import com.sr.hj.rtc.api.contant.SRAudioType;
import com.sr.hj.rtc.api.contant.SRConfigureDualVideoChangeFlags;
import com.sr.hj.rtc.api.contant.SRMediaType;
import com.sr.hj.rtc.api.contant.SRResult;
import com.sr.hj.rtc.api.contant.SRVideoType;
import com.sr.hj.rtc.api.impl.screen.IScreenCaptureListener;
import com.sr.hj.rtc.api.impl.screen.ScreenCaptureService;
import com.sr.hj.rtc.api.impl.screen.ScreenGlobalRef;
import com.sr.hj.rtc.api.model.SRAudioFormat;
import com.sr.hj.rtc.api.model.SRMediaFormat;
import com.sr.hj.rtc.api.model.SRVideoFormat;
import com.sr.hj.rtc.api.model.room.RspJoinCasContent;
import com.sr.hj.rtc.api.model.room.SRConferenceCmdStopShareDualVideo;
import com.sr.hj.rtc.api.model.room.SRConfigureDualVideo;
import com.sr.hj.rtc.api.model.room.SRScreenLableAttr;
import com.sr.galmevel.rtcvideo.business.IMeetShareBusiness;
import com.sr.galmevel.rtcvideo.business.model.IMeetControlModel;
import com.sr.galmevel.rtcvideo.business.model.IMeetShareModel;
import com.sr.galmevel.rtcvideo.business.model.IMeetVideoModel;
import com.sr.galmevel.rtcvideo.business.model.impl.MeetControlModelImpl;
import com.sr.galmevel.rtcvideo.business.model.impl.MeetShareModelImpl;
import com.sr.galmevel.rtcvideo.business.model.impl.MeetVideoModelImpl;
import com.sr.galmevel.rtcvideo.business.model.util.ShareBusinessUtil;
import com.sr.galmevel.rtcvideo.business.util.ShotScreen;
import com.sr.galmevel.rtcvideo.business.util.rom.FloatWindowManager;
import com.sr.galmevel.rtcvideo.engine.api.RtcEngine;
import com.sr.galmevel.rtcvideo.impl.callback.RtcShareEngineServiceCallback;
import com.sr.galmevel.rtcvideo.util.MyActivityManager;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenShotStats;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.contant.SREnum;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.pub.PubLogUtil;

public class MeetShareBusinessImpl implements IMeetShareBusiness, SRCallBack, SRRtcCallback
        , IScreenCaptureListener {
    private static final String TAG = MeetShareBusinessImpl.class.getName();
    /**
     * Singleton holder, set by getInstance and cleared by destroy, so a call after destroy builds
     * a new object that registers with the engine again.
     */
    private static MeetShareBusinessImpl instance;
    SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);

    /**
     * Share flags (being shared, own or other sender, screen share, current and CAS share state)
     * are read and written through this model; destroy sets it to null, which is why the accessors
     * check for null.
     */
    private IMeetShareModel shareModel;
    /**
     * Source of the meeting state, the local and sharing user ids, the pending share request and
     * the CAS content that this class reads and updates.
     */
    private IMeetVideoModel meetVideoModel;
    /**
     * Only kept so destroy can destroy it along with the other two models.
     */
    private IMeetControlModel meetControlModel;

    //截图得到的像素数据
    private int[] RGB = null;
    /**
     * Orientation flag used only by getScreenLand and setScreenLand; nothing else in this class
     * reads it.
     */
    boolean isScreenLand = false;
    private Bitmap mBitmap = null;
    /**
     * Gates the capture loop: set by onRspSendDualVideoCallBack and cleared by stopShareCallBack.
     * While it is false the loop keeps rescheduling itself but sends no frames.
     */
    private boolean isSendData = false;
    /**
     * Created lazily in onRspSendDualVideoCallBack; both branches there bind it to the main
     * looper, so the capture loop and its view capture run on the UI thread.
     */
    private Handler mHandler;
    /**
     * Root view of the activity that asked for picture or whiteboard sharing; every captured frame
     * is taken from it.
     */
    private View shareScreenView = null;
    /**
     * True while a share is known to be open; set by OnRecvDualVideoOpen and read by
     * onUserScreenStop to decide whether share state must be cleared.
     */
    private boolean isSharing = false;
    /**
     * Reused size report for the callback; a size of 0 by 0 with shot set to true signals that a
     * capture is in progress.
     */
    private RScreenShotStats shotParams;
    /**
     * Whether the last desktop request asked to open the stream; startShareDesktop refuses to
     * start without it, and stopShareDesktop stops the service only while it is set.
     */
    private boolean isOpenShareDesktopStream = false;
    /**
     * Last type passed to SRRTCShareDesktopRequest; it decides the avtype sent to the engine, the
     * start path and which teardown SRRTCShareDesktopEnd runs.
     */
    private int mShareType = 0;
    /**
     * The first capture after a new view is set is dropped instead of sent; setTopWindowView
     * re-arms this.
     */
    private boolean isFirstShot = true;
    /**
     * Format objects are created for the first sent frame and then reused, with only the width and
     * height changing per frame.
     */
    private SRMediaFormat format = null;
    private SRVideoFormat videoFmt = null;
    private SRAudioFormat audioFmt = null;
    /**
     * Built once for the capture service and kept so stopShareDesktop stops the same service it
     * started.
     */
    private Intent mScreenCaptureService;
    private RtcShareEngineServiceCallback callback;
    /**
     * Engine taken once in the constructor; every engine call below falls back to SRResult.FAILED
     * when it is null.
     */
    private SRRtcEngine mRtcEngine;
    /**
     * Capture loop body. A frame is captured only when sending is on, the local user owns the
     * share, it is not a desktop share and the model's shot flag is 0. It then reports sizes to
     * the callback and pushes the pixels to the engine. Each run ends by posting itself again
     * after BaseConfiguration.shareTimeInterval.
     */
    private Runnable shotRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // When any condition fails the capture is skipped for this tick, but the
                // postDelayed below still runs, so the loop idles instead of stopping.
                if (isSendData && shareModel.isOwnSendShare() && !shareModel.isScreenShare()) {
                    if (shareModel.getShotScreen() == 0) {
                        if (shotParams == null) {
                            shotParams = new RScreenShotStats();
                        }
                        // The callback receives two reports per capture: this zero-size one before
                        // capturing, and a second one after it.
                        shotParams.setShot(true);
                        //开始截图时，宽高设置为0
                        shotParams.setShotWidth(0);
                        shotParams.setShotHeight(0);
                        if (callback != null) {
                            callback.onShareShotScreenIndication(shotParams);
                        }
                        //截屏得到的是Bitmap
                        mBitmap = ShotScreen.captureFromView(shareScreenView);

                        if (mBitmap != null && shotParams != null) {
                            shotParams.setShot(false);
                            // The reported size is a multiple of the bitmap size: three times on
                            // Android S and above, twice below. For example, a 400 by 300 bitmap
                            // is reported as 1200 by 900 on S and as 800 by 600 otherwise. If the
                            // capture returned null, the second report repeats the zero-size,
                            // shot-true values.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                shotParams.setShotWidth(mBitmap.getWidth() * 3);
                                shotParams.setShotHeight(mBitmap.getHeight() * 3);
                            } else {
                                shotParams.setShotWidth(mBitmap.getWidth() * 2);
                                shotParams.setShotHeight(mBitmap.getHeight() * 2);
                            }
                        }

                        if (callback != null) {
                            callback.onShareShotScreenIndication(shotParams);
                        }

                        // The else branch also runs when the capture returned null, so isFirstShot
                        // is cleared even when the first capture produced no bitmap.
                        if (mBitmap != null && !isFirstShot) {
                            int width = mBitmap.getWidth();
                            int height = mBitmap.getHeight();
                            int size = width * height;
                            // A new buffer is allocated for every frame, sized width times height;
                            // a 400 by 300 bitmap gives 120000 ints, one ARGB pixel each.
                            RGB = new int[size];

                            // The stride equals the width because the whole bitmap is copied in
                            // one block starting at the origin.
                            mBitmap.getPixels(RGB, 0, width, 0, 0, width, height);

                            // The bitmap is recycled as soon as its pixels are copied, so from
                            // here on the int array is the only frame data.
                            if (mBitmap != null && !mBitmap.isRecycled()) {
                                mBitmap.recycle();
                                mBitmap = null;
                            }
                            if (RGB != null && RGB.length > 0) {
                                if (RGB != null && RGB.length > 0 && RGB.length == size) {

                                    if (format == null) {
                                        format = new SRMediaFormat();
                                    }
                                    if (videoFmt == null) {
                                        videoFmt = new SRVideoFormat();
                                    }
                                    if (audioFmt == null) {
                                        audioFmt = new SRAudioFormat();
                                    }

                                    // The frame is tagged as share media carrying ARGB video, with
                                    // a PCM audio type also set on the format.
                                    format.setMediaType(SRMediaType.Share.getValue());
                                    videoFmt.setWidth(width);
                                    videoFmt.setHeight(height);
                                    videoFmt.setType(SRVideoType.ARGB.getValue());


                                    format.setVideoFmt(videoFmt);
                                    audioFmt.setType(SRAudioType.PCM.getValue());
                                    format.setAudioFmt(audioFmt);

                                    if (mRtcEngine != null) {
                                        // The length passed is the number of ints in the buffer,
                                        // not a byte count.
                                        mRtcEngine.putMediaData(RGB, RGB.length, format);
                                    }
                                }
                            }
                        } else {
                            isFirstShot = false;
                            if (mBitmap != null && !mBitmap.isRecycled()) {
                                mBitmap.recycle();
                                mBitmap = null;
                            }
                            PubLogUtil.writeToFile(TAG, "onRspSendDualVideoCallBack...图片共享mBitmap is null,或者第一帧...");
                        }
                    }
                }
                // Rescheduling sits inside the try. An exception from the capture or the engine
                // skips it, and the loop then stays stopped until onRspSendDualVideoCallBack posts
                // it again.
                mHandler.postDelayed(shotRunnable, BaseConfiguration.shareTimeInterval);
            } catch (Exception e) {
                PubLogUtil.writeToFile(TAG, "onRspSendDualVideoCallBack...图片共享异常..." + e.getMessage());
                e.printStackTrace();
            }
        }
    };

    /**
     * Binds to the model singletons and the engine, then registers for room-control and general
     * events, so engine callbacks can arrive as soon as construction finishes.
     */
    private MeetShareBusinessImpl() {
        shareModel = MeetShareModelImpl.getInstance();
        meetVideoModel = MeetVideoModelImpl.getInstance();
        meetControlModel = MeetControlModelImpl.getInstance();
        mRtcEngine = RtcEngine.getIns().getRtcEngine();
        log.E("MeetShareBusinessImpl....init....getName:" + Thread.currentThread().getName());
        RtcEngine.getIns().registerSRRoomControlEventHandler(this);
        RtcEngine.getIns().registerEventHandler(this);
    }

    /**
     * Double-checked creation under the class lock; it returns the same object until destroy
     * clears the field.
     */
    public static MeetShareBusinessImpl getInstance() {
        if (instance == null) {
            synchronized (MeetShareBusinessImpl.class) {
                if (instance == null) {
                    instance = new MeetShareBusinessImpl();
                }
            }
        }
        return instance;
    }


    @Override
    public void setCallback(RtcShareEngineServiceCallback callback) {
        // The callback may be null; every notification below checks for that and silently skips
        // when it is.
        this.callback = callback;
    }

    @Override
    public boolean getScreenLand() {
        return isScreenLand;
    }

    @Override
    public void setScreenLand(boolean screenLand) {
        isScreenLand = screenLand;
    }

    @Override
    public void onConfigurationChanged() {
        // Resetting the model's shot flag to 0 lets the capture loop capture again after a
        // configuration change.
        if (shareModel != null)
            shareModel.setShotScreen(0);
    }

    /**
     * Called only after a successful start request for picture or whiteboard sharing; it also
     * re-arms the first-frame drop for the new view.
     */
    private void setTopWindowView(View view) {
        isFirstShot = true;
        shareScreenView = view;
    }

    /**
     * Clears the share flags and current share state in the model only; it neither stops the
     * capture loop nor stops the capture service.
     */
    @Override
    public void clearShareData() {
        PubLogUtil.writeToFile(TAG, "MeetShareBusinessImpl..instantiateItem.清除共享的数据");
        if (shareModel != null) {
            shareModel.setBeingShared(false);
            shareModel.setOwnSendShare(false);
            shareModel.setOtherSendShare(false);
            shareModel.setCurShareState(null);
        }
    }

    @Override
    public int getDuoUserId() {
        // Returns 0 as the sharer id once destroy has dropped the video model.
        return meetVideoModel == null ? 0 : meetVideoModel.getDuoUserId();
    }

    @Override
    public MemberInfo getSpecialTypeMemberInfo() {
        return meetVideoModel == null ? null : meetVideoModel.getSpecialTypeMemberInfo();
    }

    @Override
    public void setShareVideoWH(int width, int height) {
        if (shareModel != null) shareModel.setShareVideoWH(width, height);
    }

    /**
     * A zero in either dimension marks a capture in progress (shot true), and both non-zero mark a
     * finished one. For example, 1080 by 1920 sends shot false with those sizes. This method uses
     * the same shotParams object as the capture loop.
     */
    @Override
    public void sendScreenBitmapWH(int w, int h) {
        if (shotParams == null) {
            shotParams = new RScreenShotStats();
        }
        if (w != 0 && h != 0) {
            shotParams.setShot(false);
        } else {
            shotParams.setShot(true);
        }
        shotParams.setShotWidth(w);
        shotParams.setShotHeight(h);

        if (callback != null) {
            callback.onShareShotScreenIndication(shotParams);
        }
    }

    @Override
    public boolean isScreenShare() {
        return shareModel == null ? false : shareModel.isScreenShare();
    }

    @Override
    public boolean isBeingShare() {
        return shareModel == null ? false : shareModel.isBeingShared();
    }

    @Override
    public boolean isOwnSendShare() {
        return shareModel == null ? false : shareModel.isOwnSendShare();
    }

    @Override
    public MemberInfo getRequestShareMemberInfo() {
        return meetVideoModel == null ? null : meetVideoModel.getRequestShareMemberInfo();
    }

    /**
     * Starts or restarts the picture or whiteboard loop: it clears the pixel buffer, enables
     * sending and resets the shot flag. It then removes any pending run before posting a new one,
     * so only one loop is active at a time.
     */
    @Override
    public void onRspSendDualVideoCallBack() {
        PubLogUtil.writeToFile(TAG, "onRspSendDualVideoCallBack........准备开始共享.....");
        RGB = null;
        isSendData = true;
        if (shareModel != null)
            shareModel.setShotScreen(0);

        // Off the main thread the main looper has to be named explicitly; on it, the no-argument
        // Handler constructor binds to the current thread's looper, which is the main one.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            if (mHandler == null) {
                mHandler = new Handler(Looper.getMainLooper());
            }
        } else {
            if (mHandler == null) {
                mHandler = new Handler();
            }
        }
        if (mHandler != null) {
            mHandler.removeCallbacks(shotRunnable);
            mHandler.post(shotRunnable);
        }
    }

    @Override
    public boolean isOtherSendShare() {
        return shareModel == null ? false : shareModel.isOtherSendShare();
    }

    @Override
    public SRConfigureDualVideo getCurShareState() {
        return shareModel == null ? null : shareModel.getCurShareState();
    }

    @Override
    public SRConfigureDualVideo getCASCurShareState() {
        return shareModel == null ? null : shareModel.getCASCurShareState();
    }

    /**
     * Returns -1 without calling the engine unless the meeting state is 1. Otherwise it returns 0
     * on engine success or the engine's result value.
     */
    @Override
    public int onChangeConfShareProperties(int flags, SRConfigureDualVideo dualVideo) {
        SRResult result = SRResult.FAILED;
        int meetState = meetVideoModel == null ? 0 : meetVideoModel.getMeetingState();
        log.E("onChangeConfShareProperties......flags:" + flags + "    dualVideo:" + GsonUtil.gsonString(dualVideo) + "  meetState:" + meetState);
        if (meetState == 1) {
            // Flag 0 and the allow-mark flag go through ChangeSendDualVideoStatus. Any other flag
            // value is converted to an engine flag and sent through ChangeConfShareProperties.
            if (flags == 0
                    || flags == SRConfigureDualVideoChangeFlags.ALLOW_MARK_STATUS_CHANGE.getValue()) {
                log.E("onChangeConfShareProperties......dualVideo:" + GsonUtil.gsonString(dualVideo));
                result = mRtcEngine == null ? result :
                        mRtcEngine.getRoomControlMgr().ChangeSendDualVideoStatus(dualVideo);
            } else {
                SRConfigureDualVideoChangeFlags srFlags = ShareBusinessUtil.getSRConfigureDualVideoChangeFlag(flags);
                log.E("onChangeConfShareProperties......newFlags:" + srFlags + "   dualVideo:" + GsonUtil.gsonString(dualVideo));
                result = mRtcEngine == null ? result :
                        mRtcEngine.getRoomControlMgr().ChangeConfShareProperties(
                                srFlags, dualVideo);
            }

            return result.getValue() != SRResult.OK.getValue() ? result.getValue() : 0;
        }
        return -1;

    }

    @Override
    public int onCmdStopSendShareDualVideo() {
        // Targets the current sharer taken from the video model, or id 0 once the model is gone.
        int duoId = meetVideoModel == null ? 0 : meetVideoModel.getDuoUserId();
        SRConferenceCmdStopShareDualVideo srDualVideo = ShareBusinessUtil.getSRConferenceCmdStopShareDualVideo(duoId);
        SRResult result = mRtcEngine == null ? SRResult.FAILED :
                mRtcEngine.getRoomControlMgr().CmdStopSendShareDualVideo(srDualVideo);
        return result.getValue() != SRResult.OK.getValue() ? result.getValue() : 0;
    }

    @Override
    public int sendWatchScreenLabel(SRScreenLableAttr attr) {
        // A null label returns the NOT_EXIST value without reaching the engine; success is mapped
        // to 0.
        if (attr == null) return SRResult.NOT_EXIST.getValue();
        SRResult result = mRtcEngine == null ? SRResult.FAILED :
                mRtcEngine.getRoomControlMgr().AddScreenLabel(attr);
        return result.getValue() == SRResult.OK.getValue() ? 0 : result.getValue();
    }

    /**
     * For desktop sharing with isShow set, it returns true once the permission flow has been
     * entered, whatever its outcome; the other desktop cases return false. For picture or
     * whiteboard sharing it returns true only when the start request succeeds.
     */
    @Override
    public boolean SRRTCShareDesktopRequest(Activity context, int type, boolean isOpen, boolean isShow) {
        boolean isReturn = false;
        // The being-shared flag only affects logging here; a request is still sent while another
        // member is sharing.
        boolean isShare = shareModel == null ? false : shareModel.isBeingShared();
        if (isShare) {
            log.E("MeetShareBusinessImpl...SRRTCShareDesktopRequest()....." +
                    "当前有共享者了，此时是[申请共享].....type:" + type);
        }
        PubLogUtil.writeToFile(TAG, "MeetShareBusinessImpl...SRRTCShareDesktopRequest()：：屏幕共享者..type:"
                + type + " isOpen:" + isOpen + "  isShowPermissionUI:" + isShow);
        // Both values are stored before branching because startShareDesktop, stopShareDesktop and
        // SRRTCShareDesktopEnd read them later.
        this.isOpenShareDesktopStream = isOpen;
        mShareType = type;
        if (type == RConstants.eRScreenType.Share_DeskTop.getValue()) {//屏幕共享
            if (isOpenShareDesktopStream) { //打开共享
                if (isShow) {
                    // The floating-window step runs only after permission is granted. The start
                    // request is then sent either at once, when applyOrShowFloatWindow returns
                    // true, or from the callback when confirm is false.
                    boolean isPermiss = ShareBusinessUtil.requestShareDesktopPerim(context);
                    if (isPermiss) {
                        boolean isFlow =
                                FloatWindowManager.getInstance().applyOrShowFloatWindow(context,
                                        new FloatWindowManager.OnConfirmResult() {
                                            @Override
                                            public void confirmResult(boolean confirm) {

                                                log.E("MeetShareBusinessImpl...requestShareDesktopPerim()...桌面共享.  confirm:" + confirm);
                                                if (!confirm) {
                                                    requestStartSendDualVideo();
                                                }
                                            }
                                        });
                        if (isFlow == true) {
                            requestStartSendDualVideo();
                        }
                    }
                    return true;
                } else {
                    // Without the permission UI, the start request goes out only when
                    // requestRecordDesktop reports success.
                    boolean result = ShareBusinessUtil.requestRecordDesktop();
                    if (result) {
                        requestStartSendDualVideo();
                    }
                }
            }
        } else if (type == RConstants.eRScreenType.Share_Picture.getValue()
                || type == RConstants.eRScreenType.Share_Whiteboard.getValue()) {
            try {
                //图片或白板共享
                int state = requestStartSendDualVideo();
                if (state == 0) {
                    View view = DisplayUtil.getActivityRootView(context);
                    if (view != null) {
                        setTopWindowView(view);
                    }
                }
                return state == 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isReturn;
    }

    @Override
    public int SRRTCShareDesktopEnd() {
        int resultState = 0;
        //[1]、停止共享
        boolean isShare = shareModel == null ? false : shareModel.isBeingShared();
        boolean isOwnShare = shareModel == null ? false : shareModel.isOwnSendShare();
        if (isShare && isOwnShare) {
            int state = requestStopSendDualVideo();
            int meetState = meetVideoModel == null ? 0 : meetVideoModel.getMeetingState();
            log.E("SRRTCShareDesktopEnd::停止共享....state=" + state + "  meetState:" + meetState);
            // In meeting state 9 a failed stop is counted as success, so the local cleanup still
            // runs.
            if (state != 0 && meetState == 9) {
                log.E("SRRTCShareDesktopEnd::停止共享....会议重连中停止共享,默认为成功...");
                state = 0;
            }
            // On success the sharer id is reset to 0 and the local user is marked as not sharing
            // in the member list.
            if (state == 0) {
                if (meetVideoModel != null) {
                    meetVideoModel.setDuoUserId(0);
                    int currentUserId = meetVideoModel == null ? 0 : meetVideoModel.getCurrentUserId();
                    meetVideoModel.updateTermListOpenOrCloseShare(false, currentUserId);
                }
            }
            resultState = state;
        } else {
            return resultState;
        }
        //[2]、关闭屏幕共享
        if (mShareType == RConstants.eRScreenType.Share_DeskTop.getValue()) {//屏幕
            // Must run before clearShareData, because stopShareDesktop acts only while the model
            // still marks the local user as the active sharer.
            stopShareDesktop();
            clearShareData();
        } else if (mShareType == RConstants.eRScreenType.Share_Picture.getValue()
                || mShareType == RConstants.eRScreenType.Share_Whiteboard.getValue()) {
            // Checked here, before clearShareData resets these flags, to stop the capture loop
            // only for the local user's own share.
            if (shareModel != null && shareModel.isBeingShared() &&
                    shareModel.isOwnSendShare()) {
                stopShareCallBack();
                clearShareData();
            }
        }
        return resultState;
    }

    @Override
    public int resposeSendDualVideoProxy(boolean isAgree) {
        SRResult result = SRResult.FAILED;
        MemberInfo member = meetVideoModel == null ? null : meetVideoModel.getRequestShareMemberInfo();
        if (member != null) {
            if (isAgree) {
                result = mRtcEngine == null ? SRResult.FAILED :
                        mRtcEngine.getRoomControlMgr().RspSendDualVideoProxy(member.getUserId(), isAgree, "");
                log.E("MeetVideoModelImpl..同意共享申请...getUserId:" + member.getUserId());
            } else {
                result = mRtcEngine == null ? SRResult.FAILED :
                        mRtcEngine.getRoomControlMgr().RspSendDualVideoProxy(member.getUserId(), isAgree, "拒绝");
                log.E("MeetVideoModelImpl..拒绝共享申请...getUserId:" + member.getUserId());
            }
        }
        return result.getValue() == SRResult.OK.getValue() ? 0 : result.getValue();
    }

    @Override
    public boolean isDesktopCamera() {
        // True only for the desktop type; it also decides the avtype and the start path.
        return mShareType == RConstants.eRScreenType.Share_DeskTop.getValue();
    }

    /**
     * 启动屏幕共享
     */
    private void startShareDesktop() {
        // Failures are caught and printed here, so callers get no error back.
        try {
            if (isDesktopCamera()) {//屏幕共享
                if (isOpenShareDesktopStream) {
                    if (shareModel != null) shareModel.setScreenShare(true);
                    // The intent and the capture listener are set up once per object, and later
                    // starts reuse the same intent.
                    if (mScreenCaptureService == null) {
                        PubLogUtil.writeToFile(TAG, "ScreenCaptureService..........开启录屏服务000...");
                        ScreenGlobalRef.setNotification(
                                BaseConfiguration.Resource.channelId,
                                BaseConfiguration.Resource.channelName,
                                BaseConfiguration.Resource.appIcon,
                                BaseConfiguration.Resource.appLargeIcon,
                                BaseConfiguration.Resource.appName + BaseConfiguration.Resource.recordingScreenStr,
                                BaseConfiguration.Resource.meetingStr);
                        mScreenCaptureService = new Intent(EnContext.get(), ScreenCaptureService.class);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            ScreenCaptureService.addScreenCaptureListener(this);
                        }
                    }
                    Activity activity = MyActivityManager.getInstance().getCurrentActivity();
                    PubLogUtil.writeToFile(TAG, "开始屏幕共享了......activity：" + activity);
                    // Android Q and above start the service as a foreground service, and earlier
                    // versions use startService. When there is no current activity, no service is
                    // started.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        PubLogUtil.writeToFile(TAG, "ScreenCaptureService..........开启录屏服务111...");
                        if (activity != null)
                            activity.startForegroundService(mScreenCaptureService);
                    } else {
                        PubLogUtil.writeToFile(TAG, "ScreenCaptureService..........开启录屏服务222...");
                        if (activity != null)
                            activity.startService(mScreenCaptureService);
                    }
                    SRConfigureDualVideo dualVideo = shareModel == null ? null : shareModel.getCurShareState();
                    // Reports the current share config with the default flag when a non-zero share
                    // limit is set, except on box platforms.
                    if (dualVideo != null && dualVideo.getShareLimitTimes() != 0 && !PlatFormTypeUtil.isBox()) {
                        if (callback != null)
                            callback.onShareConfigCallback(RConstants.eRShareDualFlag._default, dualVideo, false);
                    }
                } else {
                    if (shareModel != null) shareModel.setScreenShare(false);
                    // Thrown only to reach the catch below after the screen-share flag has been
                    // cleared.
                    throw new Exception("don't set RecordDesktop is true");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 停止屏幕共享
     */
    private void stopShareDesktop() {
        // Acts only for the local user's own desktop share with the stream open. After stopping
        // the service it resets the open flag and the model's screen-share flag.
        boolean isShare = shareModel == null ? false : shareModel.isBeingShared();
        boolean isOwnShare = shareModel == null ? false : shareModel.isOwnSendShare();
        if (isShare && isOwnShare) {
            PubLogUtil.writeToFile(TAG, "stopShareDesktop():isOpenShareDesktopStream:" + isOpenShareDesktopStream + "   isScreenShare:"+shareModel.isScreenShare());
            if (isDesktopCamera()) {
                if (isOpenShareDesktopStream) {
                    Activity activity = MyActivityManager.getInstance().getCurrentActivity();
                    if (activity != null && mScreenCaptureService != null) {
                        activity.stopService(mScreenCaptureService);
                    }
                    isOpenShareDesktopStream = false;
                    if (shareModel != null) shareModel.setScreenShare(false);
                }
            }
        }
    }

    /**
     * Stops the picture or whiteboard loop: it removes pending runs, disables sending, releases
     * any held bitmap and drops the size report so the next share starts a new one.
     */
    private void stopShareCallBack() {
        try {
            PubLogUtil.writeToFile(TAG, "stopShareCallBack.....停止.共享......注意了");
            if (shotRunnable != null && mHandler != null) {
                mHandler.removeCallbacks(shotRunnable);
            }
            isSendData = false;
            if (mBitmap != null && !mBitmap.isRecycled()) {
                PubLogUtil.writeToFile(TAG, "stopShareCallBack...mBitmap .....释放");
                mBitmap.recycle();
                mBitmap = null;
            } else {
                PubLogUtil.writeToFile(TAG, "stopShareCallBack...mBitmap .....已经释放了");
                if (mBitmap != null) {
                    mBitmap = null;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            //释放视频图片
            if (mBitmap != null && !mBitmap.isRecycled()) {
                mBitmap.recycle();
                mBitmap = null;
            }
        }
        shotParams = null;
    }


    @Override
    public void destroy() {
        if (instance != null) {
            PubLogUtil.writeToFile(TAG, "MeetShareBusinessImpl::onChannelLeaveIndication.......stop...【start】...!!!!!!!!!!!!!!!!!!!!!!!!!!");
            clearShareData();
            if (mHandler != null) {
                if (shotRunnable != null) {
                    mHandler.removeCallbacks(shotRunnable);
                    shotRunnable = null;
                }
                mHandler.removeCallbacksAndMessages(null);
            }
            if (this.shareModel != null) {
                this.shareModel.destroy();
                this.shareModel = null;
            }
            if (this.meetVideoModel != null) {
                this.meetVideoModel.destroy();
                this.meetVideoModel = null;
            }
            if (this.meetControlModel != null) {
                this.meetControlModel.destroy();
                this.meetControlModel = null;
            }
            ShareBusinessUtil.destroy();
            RtcEngine.getIns().removeSRRoomControlEventHandler(this);
            RtcEngine.getIns().removeEventHandler(this);
            instance = null;
            PubLogUtil.writeToFile(TAG, "MeetShareBusinessImpl::onChannelLeaveIndication.......stop...【end】...!!!!!!!!!!!!!!!!!!!!!!!!!!");
        } else {
            log.E("MeetShareBusinessImpl::onChannelLeaveIndication........已经destroy()了");
        }
    }


    @Override
    public int requestStartSendDualVideo() {
        SRConfigureDualVideo dualVideo = ShareBusinessUtil.getSRConfigureDualVideo();
        dualVideo.setAvtype(isDesktopCamera() ? -1 : 0);
        SRResult result = mRtcEngine == null ? SRResult.FAILED :
                mRtcEngine.getRoomControlMgr().StartSendDualVideo(false, dualVideo);
        PubLogUtil.writeToFile(TAG, "StartSendDualVideo.....开始共享结果.........result:" + result.getValue() + "   mShareType:" + mShareType);
        if (result.getValue() == SRResult.OK.getValue()) {
            if (shareModel != null) {
                shareModel.setBeingShared(true);
                shareModel.setOwnSendShare(true);
                shareModel.setScreenShare(isDesktopCamera());
                shareModel.setOtherSendShare(false);
            }
        }
        return result.getValue() != SRResult.OK.getValue() ? result.getValue() : 0;
    }

    @Override
    public int requestStopSendDualVideo() {
        // Stops through the engine's stopScreen for every share type, and returns 0 on success or
        // the engine's result value.
        SRResult result = mRtcEngine == null ? SRResult.FAILED : mRtcEngine.stopScreen();
        PubLogUtil.writeToFile(TAG, "stopScreen.....结束共享结果.........result:" + result.getValue());
        return result.getValue() == SRResult.OK.getValue() ? 0 : result.getValue();

    }

    /**
     * 开始屏幕共享的回调
     *
     * @param result
     */
    @Override
    public void onScreenStartResult(SRResult result) {
        // On rejection only the own-send flag and, for desktop, the screen-share flag are cleared;
        // the being-shared flag keeps its value. On acceptance the local user becomes the sharer,
        // the capture service or the capture loop is started, and then the callback is told.
        if (result.getValue() != SRResult.OK.getValue()) {
            log.E("MeetShareBusinessImpl.....当前屏幕共享被拒绝.........result:" + result.getValue());
            if (shareModel != null) {
                shareModel.setOwnSendShare(false);
            }
            if (isDesktopCamera()) {
                if (shareModel != null) shareModel.setScreenShare(false);
            }
            if (callback != null)
                callback.onScreenShareStartCallback(RResult.error(result.getValue(), ""));
        } else {
            int userId = meetVideoModel == null ? 0 : meetVideoModel.getCurrentUserId();
            if (meetVideoModel != null) meetVideoModel.setDuoUserId(userId);
            if (shareModel != null) {
                shareModel.setBeingShared(true);
                shareModel.setOwnSendShare(true);
                shareModel.setOtherSendShare(false);
            }
            // The screen-share flag was set by requestStartSendDualVideo from the share type, so
            // desktop shares reach startShareDesktop and picture or whiteboard shares reach the
            // capture loop.
            if (shareModel != null && shareModel.isScreenShare()) {
                PubLogUtil.writeToFile(TAG, "MeetShareBusinessImpl.....可以开始屏幕共享了.........");
                startShareDesktop();
            } else {
                PubLogUtil.writeToFile(TAG, "MeetShareBusinessImpl.....可以开始图片共享了.........");
                onRspSendDualVideoCallBack();
            }
            if (callback != null) {
                callback.onScreenShareStartCallback(RResult.OK());
            }
        }
    }

    /**
     * 通知修改共享模式
     *
     * @param dualvideo
     */
    @Override
    public void OnRecvDualVideoStatusChange(SRConfigureDualVideo dualvideo) {
        // Converts the incoming config and compares its pause and allow-mark values with the
        // stored state. Only one change is applied per call: a pause difference is handled before
        // a mark difference.
        SRConfigureDualVideo shareDual = ShareBusinessUtil.getSRConfigureDualVideo(dualvideo);
        //SRConfigureDualVideo dualvideo 只会更新 不允许标注 或者 暂停共享
        SRConfigureDualVideo hasDualVideo = shareModel == null ? null :
                shareModel.getCurShareState();
        boolean isPauseShare = shareDual.isEqualsPauseSendDualVideo(hasDualVideo);
        boolean isAllowMark = shareDual.isEqualsAllowMark(hasDualVideo);

        log.E("OnRecvDualVideoStatusChange::修改共享属性....." +
                "shareDual:" + GsonUtil.gsonString(shareDual) + "  hasDualVideo:" +
                GsonUtil.gsonString(hasDualVideo) + "  isPauseEquals:" + isPauseShare +
                "  isAllowMarkEquals:" + isAllowMark);

        //本地没有共享的模式时 直接记录
        if (hasDualVideo == null) {
            // With nothing stored, the incoming config becomes the current state and is then
            // updated in place below.
            if (shareModel != null) shareModel.setCurShareState(shareDual);
            hasDualVideo = shareDual;
        }

        if (!isPauseShare) {
            // The stored object is changed in place, so any holder of the object returned by
            // getCurShareState sees the new value.
            hasDualVideo.setPauseSendDualVideo(shareDual.isPauseSendDualVideo());
            if (callback != null)
                callback.onShareConfigCallback(RConstants.eRShareDualFlag.pauseSendDualVideo, shareDual, false);
        } else if (!isAllowMark) {
            hasDualVideo.setAllowMark(shareDual.isAllowMark());
            if (callback != null)
                callback.onShareConfigCallback(RConstants.eRShareDualFlag.allowMark, shareDual, false);
        }
    }

    /**
     * 通知修改共享模式
     *
     * @param newFlag
     * @param dualvideo
     */
    @Override
    public void OnRecvConfSharePropertiesChange(SRConfigureDualVideoChangeFlags newFlag,
                                                SRConfigureDualVideo dualvideo) {
        // Non-CAS notice: the converted config replaces the current share state.
        OnRecvConfSharePropertiesChange(newFlag, dualvideo, false);
    }

    @Override
    public void OnCasRecvConfSharePropertiesChange(
            SRConfigureDualVideoChangeFlags newFlag, SRConfigureDualVideo dualvideo) {
        // CAS notice: the converted config replaces the CAS share state instead.
        OnRecvConfSharePropertiesChange(newFlag, dualvideo, true);
    }

    @Override
    public void OnRecvConfSharePropertiesChange(SRConfigureDualVideo dualvideo, boolean isChangeKbc) {
        // Passes the config straight to the callback with the default flag without storing it.
        if (callback != null)
            callback.onShareConfigCallback(RConstants.eRShareDualFlag._default, dualvideo, isChangeKbc);
    }

    private void OnRecvConfSharePropertiesChange(SRConfigureDualVideoChangeFlags newFlag,
                                                 SRConfigureDualVideo dualvideo, boolean isChangeKbc) {
        // Stores the converted config as the current or CAS state, then maps the engine flag to a
        // callback flag. Limit times becomes limitTime and watermark becomes waterMark. Pause
        // becomes pauseSendDualVideo only for CAS and the default flag otherwise, and any other
        // flag becomes the default.
        SRConfigureDualVideo shareDual = ShareBusinessUtil.getSRConfigureDualVideo(dualvideo);
        PubLogUtil.writeToFile(TAG, "OnRecvConfSharePropertiesChange::修改共享属性....." +
                "getValue :" + newFlag.getValue() + "   isAudience:" + isChangeKbc + "  dualVideo:" + GsonUtil.gsonString(shareDual));

        if (!isChangeKbc) {//(不是由CAS软终端修改)
            if (shareModel != null) shareModel.setCurShareState(shareDual);

        } else {
            if (shareModel != null) shareModel.setCurCASShareState(shareDual);
        }
        if (newFlag.getValue() == SRConfigureDualVideoChangeFlags.SHARE_LIMITTIMES_STATUS_CHANGE.getValue()) {
            if (callback != null)
                callback.onShareConfigCallback(RConstants.eRShareDualFlag.limitTime, shareDual, isChangeKbc);
        } else if (newFlag.getValue() == SRConfigureDualVideoChangeFlags.SHARE_WATERMARK_STATUS_CHANGE.getValue()) {
            if (callback != null)
                callback.onShareConfigCallback(RConstants.eRShareDualFlag.waterMark, shareDual, isChangeKbc);
        } else if (newFlag.getValue() == SRConfigureDualVideoChangeFlags.PAUSE_SEND_DUALVIDEO_STATUS_CHANGE.getValue()) {
            if (!isChangeKbc) {
                if (callback != null)
                    callback.onShareConfigCallback(RConstants.eRShareDualFlag._default, shareDual, isChangeKbc);
            } else {
                if (callback != null)
                    callback.onShareConfigCallback(RConstants.eRShareDualFlag.pauseSendDualVideo, shareDual, isChangeKbc);
            }
        } else {
            if (callback != null)
                callback.onShareConfigCallback(RConstants.eRShareDualFlag._default, shareDual, isChangeKbc);
        }
    }

    /**
     * 通知观看方屏幕标注
     *
     * @param screenlable
     */
    @Override
    public void OnScreenDrawLabel(SRScreenLableAttr screenlable) {
        // Only logs and forwards the label; no state is kept for it.
        log.E("OnScreenDrawLabel.....观看方添加标注....attr:" + GsonUtil.gsonString(screenlable));
        if (callback != null)
            callback.onAcceptAddWatchLabelCallback(screenlable);
    }

    /**
     * 用户停止共享
     *
     * @param userId
     */
    @Override
    public void onUserScreenStop(long userId) {
        // When the stopped user is the local user, only Chair_Close is reported and no state is
        // cleared here. For any other user, state is cleared only while isSharing is true, so a
        // repeated stop notice is ignored. The long id is compared after casting it to int.
        int currentUserId = meetVideoModel == null ? 0 : meetVideoModel.getCurrentUserId();
        PubLogUtil.writeToFile(TAG, "收到终端停止共享..........userId："
                + userId + "  isSharing:" + isSharing + "  currentUserId:" + currentUserId);
        if (userId != 0 && (int) userId == currentUserId) {
            PubLogUtil.writeToFile(TAG, "自己的共享被主持人或会控停止.....");
            if (callback != null) callback.onUserScreenShareCallback(SREnum.Share.Chair_Close, (int) userId, false);
        } else {
            PubLogUtil.writeToFile(TAG, "onUserScreenStop::停止共享....." +
                    "userId：" + userId + "  isSharing:" + isSharing);
            if (isSharing) {
                isSharing = false;
                if (shareModel != null) {
                    shareModel.setCurShareState(null);
                    shareModel.setBeingShared(false);
                    shareModel.setOtherSendShare(false);
                    shareModel.setOwnSendShare(false);
                }
                if (meetVideoModel != null) {
                    meetVideoModel.updateTermListOpenOrCloseShare(false, (int) userId);
                    meetVideoModel.setDuoUserId(0);
                }
                if (callback != null) callback.onUserScreenShareCallback(SREnum.Share.Close, (int) userId, false);
            }
        }
    }

    /**
     * 通知终端打开哪个共享
     *
     * @param userId
     * @param dualvideo
     */
    @Override
    public void OnRecvDualVideoOpen(int userId, SRConfigureDualVideo dualvideo) {
        // With a null config the notice describes the share state found on joining. User 0 means
        // no share, the local id means an own share, and any other id means a remote share. Open
        // is reported only when someone is sharing.
        int localUserId = meetVideoModel == null ? 0 : meetVideoModel.getCurrentUserId();
        if (dualvideo == null) {
            isSharing = userId != 0;
            if (userId == 0) {
                if (shareModel != null) {
                    shareModel.setBeingShared(false);
                    shareModel.setOwnSendShare(false);
                    shareModel.setOtherSendShare(false);
                }
            } else if (localUserId == userId) {
                if (shareModel != null) {
                    shareModel.setBeingShared(true);
                    shareModel.setOwnSendShare(true);
                    shareModel.setOtherSendShare(false);
                }
            } else if (localUserId != userId) {
                if (shareModel != null) {
                    shareModel.setBeingShared(true);
                    shareModel.setOwnSendShare(false);
                    shareModel.setOtherSendShare(true);
                }
            }
            log.E("OnRecvDualVideoOpen::加入有共享的会议，接收共享.........." +
                    "duoUserId:" + userId + "  localUserId:" + localUserId + "  isSharing:" + isSharing);
            if (meetVideoModel != null) {
                // The sharer id is stored even when it is 0, which resets it.
                meetVideoModel.setDuoUserId(userId);
            }
            if (callback != null && isSharing) {
                callback.onUserScreenShareCallback(SREnum.Share.Open, userId, true);
            }
        } else {
            // With a config present the share is always treated as a remote one: it is stored as
            // the current state and the sharer is marked in the member list.
            isSharing = true;
            SRConfigureDualVideo shareDual = ShareBusinessUtil.getSRConfigureDualVideo(dualvideo);
            log.E("OnRecvDualVideoOpen::收到终端打开共享..." +
                    "duoUserId:" + userId + "  isSharing:" + isSharing + "  dualVideo:" + GsonUtil.gsonString(shareDual));
            if (shareModel != null) {
                shareModel.setCurShareState(shareDual);
                shareModel.setBeingShared(true);
                shareModel.setOwnSendShare(false);
                shareModel.setOtherSendShare(true);
            }
            if (meetVideoModel != null) {
                meetVideoModel.setDuoUserId(userId);
                meetVideoModel.updateTermListOpenOrCloseShare(true, userId);
            }
            if (callback != null) callback.onUserScreenShareCallback(SREnum.Share.Open, userId, true);
        }
    }


    /**
     * cas模式下，广播共享
     *
     * @param userId
     * @param userName
     * @param dualvideo
     */
    @Override
    public void OnCasRecvDualVideoOpen(int userId, String userName, SRConfigureDualVideo dualvideo) {
        // Records the CAS sharer's id, name and config in the current CAS content and the CAS
        // share state, then reports Open_CAS.
        SRConfigureDualVideo shareDual = ShareBusinessUtil.getSRConfigureDualVideo(dualvideo);
        RspJoinCasContent casMember = meetVideoModel == null ? null : meetVideoModel.getCurrentCASContent();
        if (casMember != null) {
            casMember.setDuovideoterid(userId);
            casMember.setDuovideoname(userName);
            casMember.setDual_video_config(shareDual);
        }
        if (meetVideoModel != null) meetVideoModel.setCurrentCASContent(casMember);

        log.E("OnCasRecvDualVideoOpen::CAS开启共享.......终端共享..." +
                "userId=" + userId + "   casDualVideo:" + GsonUtil.gsonString(shareDual));
        if (shareModel != null) shareModel.setCurCASShareState(shareDual);

        if (callback != null)
            callback.onUserScreenShareCallback(SREnum.Share.Open_CAS, userId, true);
    }

    @Override
    public void OnCasRecvDualVideoClose(int userId) {
        // Clears the sharer id, name and config from the CAS content and clears the CAS share
        // state, then reports Close_CAS.
        RspJoinCasContent casMember = meetVideoModel == null ? null : meetVideoModel.getCurrentCASContent();
        if (casMember != null) {
            casMember.setDuovideoterid(0);
            casMember.setDuovideoname("");
            casMember.setDual_video_config(null);
        }
        if (meetVideoModel != null) meetVideoModel.setCurrentCASContent(casMember);
        log.E("CAS关闭共享.......终端共享..." +
                "userId=" + userId + "   casMember:" + GsonUtil.gsonString(casMember));
        shareModel.setCurCASShareState(null);
        if (callback != null)
            callback.onUserScreenShareCallback(SREnum.Share.Close_CAS, userId, false);
    }

    @Override
    public void OnReqAssistVideoProxy(int userId) {
        // requestShareData records the requesting member in the video model;
        // resposeSendDualVideoProxy later reads it back through getRequestShareMemberInfo.
        MemberInfo shareMemberInfo = meetVideoModel == null ? null :
                meetVideoModel.requestShareData(userId);
        log.E("OnReqAssistVideoProxy::申请共享...........userId:" + userId + "   shareMemberInfo:" +
                GsonUtil.gsonString(shareMemberInfo));
        if (callback != null) {
            callback.onUserScreenShareCallback(SREnum.Share.Response, userId, true);
        }
    }

    @Override
    public void onScreenSize(int width, int height) {
        // Size reports from the capture service take the same path as sendScreenBitmapWH, so the
        // callback sees one stream of size updates.
        sendScreenBitmapWH(width, height);
    }
}
