/*
 * Keeps one shared presenter that sits between the meeting screen (an IMainPage view) and the RTC
 * engine. Commands from the screen fetch RRoomControlMgr from RRtcVideoEngine afresh on every call
 * and return false, null or -1 when it is absent; most command results are also passed to
 * WebSocketUtil. Engine events go the other way and reach the view only if one is attached at that
 * moment, otherwise they are dropped. Media statistics arrive because startMediaStats registers
 * this presenter as the observer; each sample is re-posted to the UI thread, handed to the view
 * and relayed to PostmanSendUtil. Shared state is small: the lock-focus video, the speaking id and
 * the static leave time in SRPresenterConst.
 */
package org.sr.present.business.main;

import android.content.Context;
import android.os.Looper;

import com.sr.hj.rtc.api.model.room.SRCameraDevice;
import com.sr.hj.rtc.api.model.room.SRLayoutInfo;
import com.sr.hj.rtc.api.model.room.SRRollCallTerInfo;
import com.sr.galmevel.rrtcvideo.RRoomControlMgr;
import com.sr.galmevel.rrtcvideo.RRtcVideoEngine;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.sr.present.business.BasePresenter;
import org.sr.present.configure.SRPresenterConst;
import org.sr.present.configure.SRRoomStatus;
import org.sr.present.configure.ShareConfigChange;
import org.sr.present.postman.PostmanSendUtil;
import org.sr.present.postman.WebSocketUtil;
import org.sr.present.util.ErrorUtil;
import org.sr.present.util.PresentSpUtil;
import org.sr.present.view.main.IMainPage;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.galmevel.MeetingInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAnnotationInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAudientInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RLiveInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RNetWorkQuality;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RReConnectInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRollCallInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomDetailInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RTerSubtitleBean;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RAudioRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RAudioSendStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RChannelConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RQosKbpsStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenSendStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenShotStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoSendStats;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayoutScreenData;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.SRBindLayoutSelect;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionVideo;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RMediaStatsObserver;
import org.fenratia.huijian.hd.basemodule.modules.srvideo.configure.SRVideoBaseConfigure;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.UIThreadUtil;
import org.fenratia.pub.PubLogUtil;

/**
 * Acts both as the presenter behind IMainPage and as the RMediaStatsObserver, so the stats
 * callbacks near the end of the class arrive on this same instance once startMediaStats has
 * registered it.
 */
public class MainPresenter extends BasePresenter<IMainPage> implements IMainPresenter, RMediaStatsObserver {

    /**
     * Lazily created by getInstance and cleared by onDestroy; after a clear, the next getInstance
     * builds a new presenter whose lockId and mSpeakingId start at their defaults again.
     */
    private static MainPresenter mInstance;
    /**
     * Static, so it is created once with the class and outlives any instance dropped by onDestroy.
     */
    private static SRLog log = new SRLog(MainPresenter.class.getSimpleName(), BaseAppConfigure.LOG_LEVE);
    String TAG = MainPresenter.class.getSimpleName();

    /**
     * Private so that code outside the class can only get a presenter through getInstance.
     */
    private MainPresenter() {
    }

    /**
     * Double-checked creation: the outer null test skips the lock once an instance exists, and the
     * inner test stops two threads that both saw null from each building their own presenter.
     */
    public static MainPresenter getInstance() {
        if (mInstance == null) {
            synchronized (MainPresenter.class) {
                if (mInstance == null){
                    mInstance = new MainPresenter();
                }
            }
        }
        return mInstance;
    }

    /**
     * Only drops the static reference; it does not detach the view or leave the room, so anything
     * still holding the old object keeps using it.
     */
    public void onDestroy(){
        if(mInstance != null) {
            mInstance = null;
        }
    }

    /**
     * Shows the loading state before calling the engine, then reads its synchronous result; only a
     * non-null result marked unsuccessful leads to onJoinRoomFail, which here runs on the calling
     * thread.
     */
    @Override
    public void startRoom(String videoToken, String audioToken, String joinId, RChannelConfiguration configuration) {
        log.E("开始会议：  startRoom  " + (RRtcVideoEngine.getInstance() == null));
        onLoadingDisplay(true);
        RResult result = RRtcVideoEngine.getInstance().startRoom(videoToken, audioToken, configuration);
        log.E("入会结果：  "+ GsonUtil.gsonString(result));
        // A null result is treated like success: no failure is reported and the loading state
        // stays as set above.
        if(result != null && !result.isbSuccess()){
           String errorMsg =  ErrorUtil.getErrorMsg(result.getiErrorCode(), result.getStrErrorReason());
            onJoinRoomFail(result.getiErrorCode(), errorMsg);
        }
    }

    /**
     * Same flow as startRoom, but a failure is posted to the UI thread, so onJoinRoomFail runs
     * later on the main thread rather than on the caller's thread.
     */
    @Override
    public void joinRoom(String videoToken, String audioToken, String joinId, RChannelConfiguration configuration) {
        onLoadingDisplay(true);
        RResult result = RRtcVideoEngine.getInstance().joinRoom(videoToken, audioToken, configuration);
        log.E("入会结果：  "+ GsonUtil.gsonString(result));
        if(result != null && !result.isbSuccess()){
            String errorMsg =  ErrorUtil.getErrorMsg(result.getiErrorCode(), result.getStrErrorReason());
            UIThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onJoinRoomFail(result.getiErrorCode(), errorMsg);
                }
            });
        }
    }

    /**
     * Lowers the user's hand first (changeHandStatus with true calls handDown), then stamps the
     * shared leave time before asking the engine to leave; the engine result is only logged.
     */
    @Override
    public void leaveRoom() {
        changeHandStatus(true);
        SRPresenterConst.LEAVE_MEETING_TIME = System.currentTimeMillis();
        RResult result = RRtcVideoEngine.getInstance().leaveRoom();
        log.E("离开会议： liveRoom: "+"  result：  "+ GsonUtil.gsonString(result)+"   离会时间: "+SRPresenterConst.LEAVE_MEETING_TIME);
    }

    /**
     * Stamps the same shared leave time as leaveRoom but does not touch the hand state; the result
     * is only logged, never returned.
     */
    @Override
    public void endRoom() {
        SRPresenterConst.LEAVE_MEETING_TIME = System.currentTimeMillis();
        RResult result = RRtcVideoEngine.getInstance().endRoom();
        log.E("结束会议： liveRoom: "+"  result：  "+ GsonUtil.gsonString(result)+"   离会时间: "+SRPresenterConst.LEAVE_MEETING_TIME);
    }

    /**
     * Engine events like this one are forwarded only while a view is attached; with no view the
     * event is lost, not queued for later.
     */
    @Override
    public void onUserListConfirm(boolean success) {
        if(getView() != null){
            getView().onUserListConfirm(success);
        }
    }

    @Override
    public void onRoomInfoConfirm(RRoomDetailInfo roomDetailInfo) {
        if(getView() != null){
            getView().onRoomInfoConfirm(roomDetailInfo);
        }
    }

    @Override
    public void onRenderCallBack(int width, int height, int ystride, int ustride, byte[] ydata, byte[] udata, byte[] vdata, int rotation, int srcDes_roomId, int srcDes_suid) {
        if(getView() != null){
            getView().onRenderCallBack(width,height,ystride,ustride,ydata, udata, vdata, rotation, srcDes_roomId, srcDes_suid);
        }
    }

    @Override
    public void onRoomScreenLayoutChangeConfirm(List<SRLayoutInfo> layoutInfoList) {
        if(getView() != null){
            getView().onRoomScreenLayoutChangeConfirm(layoutInfoList);
        }
    }

    @Override
    public void createOrUpdateScreenLayoutListener(RLayoutScreenData layoutData) {
        if(getView() != null){
            getView().createOrUpdateScreenLayoutCallBack(layoutData);
        }
    }

    /**
     * Wraps the three arguments into one SRBindLayoutSelect with its last flag fixed to true
     * before handing it to the view, even when no view is attached.
     */
    @Override
    public void selectByScreenStreamList(int index, List<RLayoutOptions> oldRListPBSelectedList, List<RSelectStreamOptionVideo> screenStreamList) {
        final SRBindLayoutSelect rBindLayoutSelect = new SRBindLayoutSelect(index,oldRListPBSelectedList,screenStreamList,true);
        if(getView() != null){
            getView().selectByScreenStreamList(rBindLayoutSelect);
        }
    }

    /**
     * With extra arguments, the first one is cast to RLayouts and passed along with obj; with
     * none, the view is told the call produced no layouts.
     */
    @Override
    public void onLayoutCallBackResult(Context context, String ret, Object obj, Object... objects) {
        PubLogUtil.writeToFile(TAG,"onLayoutCallBackResult():"+ret);
        if(objects.length > 0){
            // The cast assumes callers put an RLayouts first; any other type makes this line throw
            // ClassCastException.
            RLayouts rLayouts = (RLayouts) objects[0];
            log.E("onLayoutCallBackResult()" + ":创建布局 :       tag: "+ ret+"  rLayouts:  "+ GsonUtil.gsonString(rLayouts));
            if(getView() != null){
                getView().onLayoutCallBack(ret,rLayouts,obj);
            }else{
                PubLogUtil.writeToFile(TAG,"onLayoutCallBackResult():getView() is null,not ->getView().onLayoutCallBack");
            }
        }else{
            PubLogUtil.writeToFile(TAG,"onLayoutCallBackResult():objects.length < 0,->getView().onLayoutCallBack(obj = null)");
            if(getView() != null){
                // The presidium flag in PresentSpUtil is reset to false only on this
                // empty-arguments path and only when a view is attached; without a view nothing is
                // reset.
                PresentSpUtil.getInstance().setForPresidiumState(false);
                getView().onLayoutCallBack(ret,null,null);

            }
        }
    }

    @Override
    public void clearBindLayout(boolean isReconnect) {
        log.E("清除多布局 :      isReconnect:   "+isReconnect);
        if(getView() != null){
            getView().clearBindLayout(isReconnect);
        }
    }

    @Override
    public void checkPermission(String ...permission) {
        if(getView() != null){
            getView().checkPermission(permission);
        }
    }

    /**
     * Command methods share one shape: fetch the manager, write a log-file line and return false
     * if it is missing, otherwise call it and count a null result as failure. Here true locks the
     * room and false unlocks it.
     */
    @Override
    public boolean lockRoom(boolean isLock) {
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        if(roomControlMgr == null){
            PubLogUtil.writeToFile(TAG,"lockRoom():roomControlMgr is null,can't -> lockRoom() or unlockRoom(),so return false !!!");
            return false;
        }
        RResult result;
        if(isLock) {
            result = roomControlMgr.lockRoom();
        }else{
            result = roomControlMgr.unlockRoom();
        }
        log.E("锁定会议：isLock: "+isLock+"     result：  "+ GsonUtil.gsonString(result));
        return result != null && result.isbSuccess();
    }

    /**
     * The manager's result goes to WebSocketUtil whether it succeeded or not, so the socket side
     * sees failures as well as successes.
     */
    @Override
    public boolean changeUserName(final String newName) {
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        if(roomControlMgr == null){
            PubLogUtil.writeToFile(TAG,"changeUserName():roomControlMgr is null,can't -> changeUserName(),so return false !!!");
            return false;
        }
        RResult result = roomControlMgr.changeUserName(newName);
        log.E("改名："+ " result：  "+ GsonUtil.gsonString(result));
        WebSocketUtil.changeUserName(result,newName);
        return result != null && result.isbSuccess();
    }

    /**
     * True calls handUp and false calls handDown; the outcome is passed to WebSocketUtil with the
     * same flag before it is logged.
     */
    @Override
    public boolean handUp(boolean isHandUp) {
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        if(roomControlMgr == null){
            PubLogUtil.writeToFile(TAG,"handUp():roomControlMgr is null,can't -> handUp() or handDown(),so return false !!!");
            return false;
        }
        RResult result;
        if(isHandUp) {
            result = roomControlMgr.handUp();
        }else{
            result = roomControlMgr.handDown();
        }
        WebSocketUtil.handUpOrDown(result,isHandUp);
        log.E("举手："+ " isUp:   "+ isHandUp+"    result：  "+  GsonUtil.gsonString(result));
        return result != null && result.isbSuccess();
    }

    /**
     * Lowers every participant's hand in one manager call, then hands that result to WebSocketUtil
     * before reporting success.
     */
    @Override
    public boolean putAllHandDown() {
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        if(roomControlMgr == null){
            PubLogUtil.writeToFile(TAG,"putAllHandDown():roomControlMgr is null,can't -> putAllHandDown(),so return false !!!");
            return false;
        }
        RResult result = roomControlMgr.putAllHandDown();
        WebSocketUtil.putAllHandDown(result);
        return result != null && result.isbSuccess();
    }

    /**
     * liveInfo is only used when starting a live broadcast; stopping ignores it. Both outcomes go
     * to WebSocketUtil.startOnLive with the isLiveRoom flag.
     */
    @Override
    public boolean changeLiveRoom(boolean isLiveRoom, RLiveInfo liveInfo) {
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        if(roomControlMgr == null){
            PubLogUtil.writeToFile(TAG,"changeLiveRoom():roomControlMgr is null,can't -> startRoomLive() or stopRoomLive(),so return false !!!");
            return false;
        }
        RResult result = null;
        if(isLiveRoom){
            log.E("直播： liveInfo: "+ GsonUtil.gsonString(liveInfo));
            result = roomControlMgr.startRoomLive(liveInfo);
        }else{
            result = roomControlMgr.stopRoomLive();
        }
        WebSocketUtil.startOnLive(result,isLiveRoom);
        log.E("直播："+ " isLive:   "+ isLiveRoom+"   result：  "+ GsonUtil.gsonString(result));
        return result != null && result.isbSuccess();
    }

    @Override
    public void onAcceptToPresidiumConfirm(boolean isSuccess) {
        if(getView() != null){
            getView().onAcceptToPresidiumConfirm(isSuccess);
        }
    }

    /**
     * Asks to join the presidium and passes the result to WebSocketUtil.askForPresidium with true;
     * cancelForPresidium uses the same socket method with false.
     */
    @Override
    public boolean askForPresidium() {
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        if(roomControlMgr == null){
            PubLogUtil.writeToFile(TAG,"askForPresidium():roomControlMgr is null,can't -> askForPresidium(),so return false !!!");
            return false;
        }
        RResult result = roomControlMgr.askForPresidium();
        log.E("请求申请成为嘉宾" +"  "+ GsonUtil.gsonString(result));
        WebSocketUtil.askForPresidium(result,true);
        return result != null && result.isbSuccess();
    }

    @Override
    public boolean cancelForPresidium() {
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        if(roomControlMgr == null){
            PubLogUtil.writeToFile(TAG,"cancelForPresidium():roomControlMgr is null,can't -> cancelForPresidium(),so return false !!!");
            return false;
        }
        RResult result = roomControlMgr.cancelForPresidium();
        log.E("取消请求申请成为嘉宾" +"  "+ GsonUtil.gsonString(result));
        WebSocketUtil.askForPresidium(result,false);
        return result != null && result.isbSuccess();
    }

    @Override
    public void onAudientUpdate(boolean isJoinAudient, RAudientInfo audientInfo) {
        if(getView() != null){
            getView().onAudientUpdate(isJoinAudient,audientInfo);
        }
    }

    /**
     * Returns whatever string the manager hands back, or null when there is no manager.
     */
    @Override
    public String getMeetLiveUrl() {
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        if(roomControlMgr == null){
            PubLogUtil.writeToFile(TAG,"getMeetLiveUrl():getRoomControlMgr is null,can't -> getMeetLiveUrlAndCopyPasteBoard(),so return null !!!");
            return null;
        }
        String liveUrl = roomControlMgr.getMeetLiveUrlAndCopyPasteBoard();
        return liveUrl;
    }

    /**
     * Hands back the manager's list of string maps as it is, or null when there is no manager.
     */
    @Override
    public List<Map<String, String>> getMeetInviteUrl() {
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        if(roomControlMgr == null){
            PubLogUtil.writeToFile(TAG,"getMeetInviteUrl():roomControlMgr is null,can't -> getMeetingUrlAndCopyPasteBoard(),so return null !!!");
            return null;
        }
        List<Map<String,String>> inviteUrl = roomControlMgr.getMeetingUrlAndCopyPasteBoard();
        return inviteUrl;
    }

    @Override
    public void updateConfMode(boolean isApplyState) {
        if(getView() != null){
            getView().updateConfMode(isApplyState);
        }
    }

    /**
     * Returns null either when there is no manager or when the manager has no roll-call details;
     * isRollCall and getRollCallMainUserId build on this and turn null into false and 0.
     */
    @Override
    public RRollCallInfo getRollCallInfo() {
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        if(roomControlMgr == null){
            PubLogUtil.writeToFile(TAG,"getRollCallInfo():roomControlMgr is null,can't -> getRollCallInfo(),so return null !!!");
            return null;
        }
        RRollCallInfo rollCallInfo = roomControlMgr.getRollCallInfo();
        log.E("获取点名详情   " + GsonUtil.gsonString(rollCallInfo));
        return rollCallInfo == null ? null : rollCallInfo;
    }

    @Override
    public boolean isRollCall() {
        RRollCallInfo rollCallInfo = getRollCallInfo();
        return rollCallInfo == null ? false : rollCallInfo.isRollCall();
    }

    /**
     * Reads the manager twice from the engine, once for the null test and once for the call,
     * without writing to the log file when it is missing.
     */
    @Override
    public SRRollCallTerInfo getSrRollCallTerInfo() {
        if(RRtcVideoEngine.getInstance().getRoomControlMgr() != null){
            return  RRtcVideoEngine.getInstance().getRoomControlMgr().getSrRollCallTerInfo();
        }else{
            return null;
        }
    }

    /**
     * Also tolerates a null engine, unlike most methods here; when the engine or manager is
     * missing the command is silently dropped.
     */
    @Override
    public void SetUserCmdToEngine(String[] message) {
        RRtcVideoEngine rRtcVideoEngine  = RRtcVideoEngine.getInstance();
        if(rRtcVideoEngine != null  && rRtcVideoEngine.getRoomControlMgr() != null){
            rRtcVideoEngine.getRoomControlMgr().SetUserCmdToEngine(message);
        }
    }

    /**
     * 0 means no roll-call details are available, for example when there is no manager.
     */
    @Override
    public int getRollCallMainUserId() {
        RRollCallInfo rollCallInfo = getRollCallInfo();
        return rollCallInfo == null ? 0 : rollCallInfo.getChairUserId();
    }

    /**
     * False covers three cases alike: no manager, no room info, or a room that is not audio-only.
     */
    @Override
    public boolean isAudioRoom() {
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        if(roomControlMgr == null){
            PubLogUtil.writeToFile(TAG,"isAudioRoom():roomControlMgr is null,can't -> getRoomInfo(),so return false !!!");
            return false;
        }
        RRoomInfo roomInfo = roomControlMgr.getRoomInfo();
        return roomInfo != null ? roomInfo.isAudioRoom() : false;
    }

    /**
     * Reads a static field directly, so the value does not depend on the engine or on this
     * presenter.
     */
    @Override
    public int getMeetState() {
        return SRVideoBaseConfigure.meetingState;
    }

    @Override
    public RRoomDetailInfo getRoomDetailInfo() {
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        if(roomControlMgr != null) {
            RRoomDetailInfo roomDetailInfo = roomControlMgr.getRoomDetailInfo();
            return roomDetailInfo;
        }else{
            PubLogUtil.writeToFile(TAG,"getRoomDetailInfo():roomControlMgr is null,can't -> getRoomDetailInfo(),so return null !!!");
            return null;
        }
    }

    @Override
    public MeetingInfo getMeetingInfo() {
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        if(roomControlMgr != null) {
            MeetingInfo meetingInfo = roomControlMgr.getMeetingInfo();
            return meetingInfo;
        }else{
            PubLogUtil.writeToFile(TAG,"getMeetingInfo():roomControlMgr is null,can't -> getMeetingInfo(),so return null !!!");
            return null;
        }
    }

    /**
     * Uses 0 as "unknown" for both ids, so both must be non-zero and equal; e.g. chair 1005 and
     * user 1005 gives true, but if room info is missing the user id is 0 and the result is false
     * even with chair 1005.
     */
    @Override
    public boolean isMaster() {
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        if(roomControlMgr == null) {
            PubLogUtil.writeToFile(TAG,"isMaster():roomControlMgr is null,can't -> getRoomDetailInfo(),so return false !!!");
            return false;
        }
        RRoomDetailInfo roomDetailInfo = roomControlMgr.getRoomDetailInfo();
        int chairSuid = roomDetailInfo == null ? 0 : roomDetailInfo.getChairSuid();
        int userId = getRoomInfo() == null ? 0 : getRoomInfo().getUserId();
        return chairSuid != 0 && userId != 0 && chairSuid == userId;
    }

    /**
     * The int user id is boxed to Integer, so contains compares by value; a user id of 0 always
     * gives false.
     */
    @Override
    public boolean isCoHost() {
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        if(roomControlMgr == null) {
            PubLogUtil.writeToFile(TAG,"isCoHost():roomControlMgr is null,can't -> getRoomDetailInfo(),so return false !!!");
            return false;
        }
        int userId = getRoomInfo() == null ? 0 : getRoomInfo().getUserId();
        List<Integer> coHostList = roomControlMgr.getCoHostList();
        return coHostList != null && userId != 0 && coHostList.contains(userId);
    }

    /**
     * Returns null when there is no manager or no list; the cast to ArrayList does not copy, so
     * the caller gets the same list object the manager returned.
     */
    @Override
    public List<Integer> getCoHostList() {
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        if(roomControlMgr == null) {
            PubLogUtil.writeToFile(TAG,"isCoHost():roomControlMgr is null,can't -> getRoomDetailInfo(),so return false !!!");
            return null;
        }
        int userId = getRoomInfo() == null ? 0 : getRoomInfo().getUserId();
        List<Integer> coHostList = roomControlMgr.getCoHostList();
        return coHostList != null ? (ArrayList<Integer>)coHostList :  null;
    }

    /**
     * Combines the isMaster and isCoHost tests in one pass; e.g. user 1005, chair 2000 and
     * co-hosts [1005] gives true through the co-host branch.
     */
    @Override
    public boolean isMasterOrCoHost() {
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        if(roomControlMgr == null) {
            PubLogUtil.writeToFile(TAG,"isMasterOrCoHost():roomControlMgr is null,can't -> getRoomDetailInfo(),so return false !!!");
            return false;
        }
        RRoomDetailInfo roomDetailInfo = roomControlMgr.getRoomDetailInfo();
        int chairSuid = roomDetailInfo == null ? 0 : roomDetailInfo.getChairSuid();
        int userId = getRoomInfo() == null ? 0 : getRoomInfo().getUserId();
        List<Integer> coHostList = roomControlMgr.getCoHostList();
        boolean isMaster = chairSuid != 0 && userId != 0 && chairSuid == userId;
        boolean isCoHost = coHostList != null && userId != 0 && coHostList.contains(userId);
        return isMaster || isCoHost;
    }

    /**
     * 根据用户id 判断用户是否是副主席
     *
     * @param userId
     * @return
     */
    public boolean isCoHostBySuid(int userId) {
        // Unlike isCoHost, this checks the id passed in rather than the current user's id; 0 is
        // never counted as a co-host.
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        if (roomControlMgr == null) {
            PubLogUtil.writeToFile(TAG, "isCoHost():roomControlMgr is null,can't -> getRoomDetailInfo(),so return false !!!");
            return false;
        }
        List<Integer> coHostList = roomControlMgr.getCoHostList();
        return coHostList != null && userId != 0 && coHostList.contains(userId);
    }


    /**
     * Returns 0 when the room details or the manager are missing, the same value isMaster treats
     * as unknown.
     */
    @Override
    public int getMasterId() {
        RRoomDetailInfo roomDetailInfo = getRoomDetailInfo();
        return roomDetailInfo == null ? 0 : roomDetailInfo.getChairSuid();
    }

    /**
     * True only in a seminar room whose current user is chair or co-host; getRoomInfo is called
     * twice, and each call fetches the manager again.
     */
    @Override
    public boolean isChairmanHost() {
        return getRoomInfo() != null && getRoomInfo().getRoomType() == RConstants.eRoomType.RoomType_Seminar  && isMasterOrCoHost();
    }

    /**
     * The user id comes from room info when it exists, otherwise from the stored login suid, which
     * Integer.parseInt must read as a decimal int or it throws NumberFormatException out of this
     * method.
     */
    @Override
    public RUserInfo getCurrentRUserInfo() {
        int userId = 0;
        // When the manager is missing, getRoomInfo is null too, so the login suid is parsed even
        // though the method then returns null below.
        if(getRoomInfo() != null) {
            userId = getRoomInfo().getUserId();
        }else{
            userId = Integer.parseInt(LoginSpUtil.getInstance().getLoginSuid());
        }
        log.E("获取当前参会人信息：  suid="+userId);
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        if(roomControlMgr != null) {
            return roomControlMgr.getUserInfo(userId);
        }else{
            PubLogUtil.writeToFile(TAG,"getCurrentRUserInfo():roomControlMgr is null,can't -> getUserInfo(),so return null !!!");
            return null;
        }
    }


    @Override
    public MemberInfo getMemberInfoBySuid(int suid) {
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        if(roomControlMgr != null) {
            return roomControlMgr.getMemberInfoBySuid(suid);
        }else{
            PubLogUtil.writeToFile(TAG,"getMemberInfoBySuid():roomControlMgr is null,can't -> getMemberInfoBySuid(),so return null !!!");
            return null;
        }
    }

    @Override
    public RRoomInfo getRoomInfo() {
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        if(roomControlMgr != null) {
            return roomControlMgr.getRoomInfo();
        }else{
            PubLogUtil.writeToFile(TAG,"getRoomInfo():roomControlMgr is null,can't -> getRoomInfo(),so return null !!!");
            return null;
        }
    }

    @Override
    public void onRoomJoinConfirm(RRoomInfo roomInfo) {
        if(getView() != null){
            getView().onRoomJoinConfirm(roomInfo);
        }
    }

    /**
     * False when there is no current user info, e.g. before the manager exists.
     */
    @Override
    public boolean getHandsUpStatus(){
        RUserInfo rUserInfo = getCurrentRUserInfo();
        return rUserInfo == null ? false : rUserInfo.isHandup();
    }

    /**
     * True calls handDown and false calls handUp; leaveRoom relies on the true case to lower the
     * hand before leaving, and WebSocketUtil gets the same flag.
     */
    @Override
    public boolean changeHandStatus(boolean isHandsup) {
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        if(roomControlMgr == null){
            PubLogUtil.writeToFile(TAG,"changeHandStatus():roomControlMgr is null,can't -> handDown() or handUp(),so return false !!!");
            return false;
        }
        RResult result;
        if(isHandsup) {
            result = roomControlMgr.handDown();
        }else{
            result = roomControlMgr.handUp();
        }
        log.E("举手........result:"+ GsonUtil.gsonString(result));
        WebSocketUtil.handUpOrDown(result,isHandsup);
        return result != null && result.isbSuccess();
    }

    /**
     * True only when the room details report the RoomMode_Pres channel mode.
     */
    @Override
    public boolean isChairmanConf() {
        RRoomDetailInfo roomDetailInfo = getRoomDetailInfo();
        return roomDetailInfo != null && roomDetailInfo.getRoomMode() == RConstants.eChannelMode.RoomMode_Pres;
    }

    @Override
    public boolean isSeminar() {
        RRoomInfo roomInfo = getRoomInfo();
        return roomInfo != null && roomInfo.getRoomType() == RConstants.eRoomType.RoomType_Seminar;
    }

    @Override
    public boolean isAudience() {
        RRoomInfo roomInfo = getRoomInfo();
        return roomInfo != null && roomInfo.isAudience();
    }

    /**
     * These three status getters fetch the room details twice each, once for the null test and
     * once for the flag; with no manager they return false.
     */
    @Override
    public boolean getLiveStatus() {
        return getRoomDetailInfo() != null && getRoomDetailInfo().isHaslive();
    }

    @Override
    public boolean getLockStatus() {
        return getRoomDetailInfo() != null && getRoomDetailInfo().isLock();
    }

    @Override
    public boolean getRecordStatus() {
        return getRoomDetailInfo() != null && getRoomDetailInfo().isHasRecord();
    }

    @Override
    public void onStartShare(boolean isSuccess) {
        if(getView() != null){
            getView().onStartShare(isSuccess);
        }
    }

    @Override
    public void onOtherShare(int userId, boolean isShare) {
        if(getView() != null){
            getView().onOtherShare(userId,isShare);
        }
    }

    @Override
    public void onOtherCASShare(int userId, boolean isShare){
        if(getView() != null){
            getView().onOtherCASShare(userId,isShare);
        }
    }

    @Override
    public void onRequestShare(int userId) {
        if(getView() != null){
            getView().onRequestShare(userId);
        }
    }

    @Override
    public void onShareConfigChange(ShareConfigChange shareConfigChange) {
        if(getView() != null){
            getView().onShareConfigChange(shareConfigChange);
        }
    }

    @Override
    public void onCASShareConfigChange(ShareConfigChange shareConfigChange) {
        if(getView() != null){
            getView().onCASShareConfigChange(shareConfigChange);
        }
    }

    @Override
    public void onAnnotationConfirm(RAnnotationInfo annotationInfo) {
        if(getView() != null){
            getView().onAnnotationConfirm(annotationInfo);
        }
    }

    @Override
    public void onScreenShotConfirm(RScreenShotStats rScreenshotStats) {
        if(getView() != null){
            getView().onScreenShotConfirm(rScreenshotStats);
        }
    }

    @Override
    public void onStopSendShareDualVideoConfirm() {
        if(getView() != null){
            getView().onStopSendShareDualVideoConfirm();
        }
    }

    @Override
    public void onScreenShareResponseShare() {
        if(getView() != null){
            getView().onScreenShareResponseShare();
        }
    }

    @Override
    public void onUserRollCallConfirm(RUserInfo rUserInfo) {
        if(getView() != null){
            getView().onUserRollCallConfirm(rUserInfo);
        }
    }

    @Override
    public void onUserStartVideoFailedConfirm() {
        if(getView() != null){
            getView().onUserStartVideoFailedConfirm();
        }
    }

    @Override
    public void onNetworkStatusConfirm(RNetWorkQuality netWorkQuality) {
        if(getView() != null){
            getView().onNetworkStatusConfirm(netWorkQuality);
        }
    }

    /**
     * Held only in this presenter and only changed through setLockId; the engine never writes it,
     * and a new instance after onDestroy starts with null.
     */
    private RUserVideoInfo lockId = null;
    @Override
    public RUserVideoInfo getLockId() {
        return lockId;
    }
    @Override
    public void setLockId(RUserVideoInfo lockId) {
        this.lockId = lockId;
    }


    @Override
    public void onUserChangeNameConfirm(int userId, String nickName) {
        if(getView() != null){
            getView().onUserChangeNameConfirm(userId,nickName);
        }
    }

    @Override
    public void onUserCASChangeNameConfirm(int userId, String nickName) {
       if(getView() != null){
           getView().onUserCASChangeNameConfirm(userId,nickName);
       }
    }

    /**
     * Starts at 0 and changes only through setSpeakingId; nothing in this class updates it from
     * engine events.
     */
    private int mSpeakingId = 0;

    @Override
    public int getSpeakingId() {
        return mSpeakingId;
    }

    @Override
    public void setSpeakingId(int speakingId) {
        mSpeakingId = speakingId;
    }

    /**
     * Logs whether it runs on the main looper because callers reach it from different threads,
     * e.g. startRoom and joinRoom call it on the caller's thread; it is forwarded on that same
     * thread.
     */
    @Override
    public void onLoadingDisplay(boolean isShowLoading) {
        log.E("displayLoading: "+isShowLoading + "    " + (Looper.myLooper() == Looper.getMainLooper()));
        if(getView() != null){
            getView().onLoadingDisplay(isShowLoading);
        }
    }

    @Override
    public void onErrorDisplay(int errorCode, String errorMessage) {
        if(getView() != null){
            getView().onErrorDisplay(errorCode,errorMessage);
        }
    }

    @Override
    public void onMsgDisplay(String message) {
        if(getView() != null){
            getView().onMsgDisplay(message);
        }
    }

    @Override
    public void onRoomStatusUpdate(SRRoomStatus roomStatus) {
        if(getView() != null){
            getView().onRoomStatusUpdate(roomStatus);
        }
    }

    @Override
    public void onRoomStatusUpdateFail(String message) {
        if(getView() != null){
            getView().onRoomStatusUpdateFail(message);
        }
    }

    @Override
    public void onLiveOrEndMeet(String msg) {
        if(getView() != null){
            getView().onLiveOrEndMeet(msg);
        }
    }

    /**
     * Called from startRoom on the caller's thread and from joinRoom on the UI thread, so the view
     * can receive it on either.
     */
    @Override
    public void onJoinRoomFail(int errorCode, String errorMessage) {
        if(getView() != null){
            getView().onJoinRoomFail(errorCode, errorMessage);
        }
    }

    @Override
    public void onMicSwitch(boolean isSucess, int uid, boolean isMute) {
        if(getView() != null){
            getView().onMicSwitch(isSucess, uid,isMute);
        }
    }

    @Override
    public void onSpeakerSwitch(RConstants.eRPlayoutType ePlayoutType, boolean isSucess) {
        if(getView() != null){
            getView().onSpeakerSwitch(ePlayoutType, isSucess);
        }
    }

    @Override
    public void onDisconnectAudioDevice(RConstants.eRPlayoutType eRPlayoutType) {
        if(getView() != null){
            getView().onDisconnectAudioDevice(eRPlayoutType);
        }
    }

    @Override
    public void onBlueToothConnectStatus(RConstants.eRBluetoothState eRBluetoothState) {
        if(getView() != null){
            getView().onBlueToothConnectStatus(eRBluetoothState);
        }
    }

    @Override
    public void onUserSpeakConfirm(int uid) {
        if(getView() != null){
            getView().onUserSpeakConfirm(uid);
        }
    }

    @Override
    public void onLockFocusVideoConfirm(RUserVideoInfo userVideoInfo, boolean isSuccess) {
        if(getView() != null){
            getView().onLockFocusVideoConfirm(userVideoInfo, isSuccess);
        }
    }

    @Override
    public void onVideoUpdate(boolean isOpenVideo, int uid, List<Integer> uidList, boolean janusResult, boolean isCurrentCloseVideo) {
        if(getView() != null){
            getView().onVideoUpdate(isOpenVideo, uid, uidList, janusResult, isCurrentCloseVideo);
        }
    }

    @Override
    public void onRollCallUpdate(RRollCallInfo rollCallInfo, String message) {
        if (getView() != null) {
            getView().onRollCallUpdate(rollCallInfo, message);
        }
    }

    @Override
    public void onRoomStateConfirm(RConstants.eRChannelState eRChannelState) {
         if(getView() != null){
             getView().onRoomStateConfirm(eRChannelState);
         }
    }

    @Override
    public void onUserJoinOrLive(boolean isJoin, RUserInfo userInfo) {
        if (getView() != null) {
            getView().onUserJoinOrLive(isJoin, userInfo);
        }
    }

    @Override
    public void onOfflineUserJoinOrLive(boolean isJoin, int userId) {
        if (getView() != null) {
            getView().onOfflineJoinOrLive(isJoin, userId);
        }
    }

    @Override
    public void onUserReplyHandUpConfirm(boolean isHandup) {
        if(getView() != null){
            getView().onUserReplyHandUpConfirm(isHandup);
        }
    }

    @Override
    public void onMasterUpdate(int newAdminSuid) {
        if(getView() != null){
            getView().onMasterUpdate(newAdminSuid);
        }
    }

    /**
     * Passes the full co-host change (result, affected user, new list, action and whether it
     * concerns this user) to the view unchanged.
     */
    @Override
    public void OnIndSetCoHosts(boolean isSuccess, int userId, ArrayList<Integer> userList, String action, boolean isMySelf) {
        if(getView() != null){
            getView().OnIndSetCoHosts(isSuccess,userId,userList,action,isMySelf);
        }
    }

    @Override
    public void onUserUpdateDeviceCallback(int uid) {
        if(getView() != null){
            getView().onUserUpdateDeviceCallback(uid);
        }
    }

    /**
     * Order matters: the presenter is registered as observer first, and statistics start only if
     * that registration succeeded; WebSocketUtil hears only the registration result, and true
     * needs both steps to succeed.
     */
    @Override
    public boolean startMediaStats() {
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        if(roomControlMgr == null){
            PubLogUtil.writeToFile(TAG,"startMediaStats(统计信息):roomControlMgr is null,can't -> setMediaStatsObserver(),so return false !!!");
            return false;
        }
        RResult result = roomControlMgr.setMediaStatsObserver(MainPresenter.this);
        log.E("打开统计信息监听:  result: "+GsonUtil.gsonString(result));
        WebSocketUtil.setMediaStatsObserver(result,true);
        if(result != null && result.isbSuccess()){
            result = roomControlMgr.startMediaStats();
            log.E("打开统计信息:  result: "+GsonUtil.gsonString(result));
            if(result != null && result.isbSuccess()){
                return true;
            }else{
                return false;
            }
        }
        return false;
    }

    /**
     * Only stops the statistics; it reports through the same WebSocketUtil method as
     * startMediaStats, with false.
     */
    @Override
    public boolean stopMediaStats() {
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        if(roomControlMgr == null){
            PubLogUtil.writeToFile(TAG,"stopMediaStats(统计信息):roomControlMgr is null,can't -> stopMediaStats(),so return false !!!");
            return false;
        }
        RResult result = roomControlMgr.stopMediaStats();
        log.E("关闭统计信息:  result: "+GsonUtil.gsonString(result));
        WebSocketUtil.setMediaStatsObserver(result,false);
        return result != null && result.isbSuccess();
    }


    @Override
    public void onRoomMessage(int userId, String message) {
        if (getView() != null) {
            getView().onRoomMessage(userId, message);
        }
    }

    @Override
    public void onRoomChatMessage(int userId, String chatMessage) {
        if (getView() != null) {
            getView().onRoomChatMessage(userId, chatMessage);
        }
    }

    /**
     * With no manager the reconnect info is dropped after a log-file line; nothing stores it for
     * later.
     */
    @Override
    public void setRoomReConnectInfo(RReConnectInfo roomReConnectInfo) {
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        if(roomControlMgr == null){
            PubLogUtil.writeToFile(TAG,"setRoomReConnectInfo(断线重连):roomControlMgr is null,can't -> setRoomReConnectInfo(),so return !!!");
            return;
        }
        roomControlMgr.setRoomReConnectInfo(roomReConnectInfo);
    }

    /**
     * Returns -1 when there is no manager; otherwise the manager's own count is returned as it is.
     */
    @Override
    public int getReConnectCountNum() {
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        if(roomControlMgr == null){
            PubLogUtil.writeToFile(TAG,"getReConnectCountNum(断线重连):roomControlMgr is null,can't -> getReConnectCountNum(),so return -1，!!!");
            return -1;
        }
        return roomControlMgr.getReConnectCountNum();
    }

    /**
     * Same -1 rule as getReConnectCountNum when the manager is missing.
     */
    @Override
    public int getReConnectCurrentNum() {
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        if(roomControlMgr == null){
            PubLogUtil.writeToFile(TAG,"getReConnectCurrentNum(断线重连):roomControlMgr is null,can't -> getReConnectCurrentNum(),so return -1，!!!");
            return -1;
        }
        return roomControlMgr.getReConnectCurrentNum();
    }

    @Override
    public void onRoomSubtitles(boolean isSwitchOn, RTerSubtitleBean roomSubtitlesInfo, boolean isFrist) {
        if (getView() != null) {
            getView().onRoomSubtitles(isSwitchOn, roomSubtitlesInfo, isFrist);
        }
    }

    /**
     * Stats callbacks are re-posted to the UI thread; the view check happens when the Runnable
     * runs, so a view detached in between gets nothing and the PostmanSendUtil relay is skipped
     * too.
     */
    @Override
    public void onVideoSendStats(final RVideoSendStats stats) {
        log.E("统计信息...."+"onVideoSendStats..."+GsonUtil.gsonString(stats));
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(getView() != null){
                    getView().onVideoSendStats(stats);
                    PostmanSendUtil.onVideoSendStats(MainPresenter.this, stats);
                }
            }
        });
    }

    @Override
    public void onAudioSendStats(final RAudioSendStats stats) {
        log.E("统计信息...."+"onAudioSendStats..."+GsonUtil.gsonString(stats));
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(getView() != null){
                    getView().onAudioSendStats(stats);
                    PostmanSendUtil.onAudioSendStats(MainPresenter.this, stats);
                }
            }
        });
    }

    @Override
    public void onScreenSendStats(final RScreenSendStats stats) {
        log.E("统计信息...."+"onScreenSendStats..."+GsonUtil.gsonString(stats));
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(getView() != null){
                    getView().onScreenSendStats(stats);
                    PostmanSendUtil.onScreenSendStats(MainPresenter.this, stats);
                }
            }
        });
    }

    @Override
    public void onVideoRecvStats(final List<RVideoRecvStats> statses) {
        log.E("统计信息...."+"onVideoRecvStats..."+GsonUtil.gsonString(statses));
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(getView() != null){
                    getView().onVideoRecvStats(statses);
                    PostmanSendUtil.onVideoRecvStats(MainPresenter.this, statses);
                }
            }
        });
    }

    /**
     * Same UI-thread relay as the other stats callbacks, but without logging the sample first.
     */
    @Override
    public void onAudioRecvStats(final List<RAudioRecvStats> statses) {
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(getView() != null){
                    getView().onAudioRecvStats(statses);
                    PostmanSendUtil.onAudioRecvStats(MainPresenter.this, statses);
                }
            }
        });
    }


    @Override
    public void onScreenRecvStats(final RScreenRecvStats stats) {
        log.E("统计信息...."+"onScreenRecvStats..."+GsonUtil.gsonString(stats));
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(getView() != null){
                    getView().onScreenRecvStats(stats);
                    PostmanSendUtil.onScreenRecvStats(MainPresenter.this, stats);
                }
            }
        });
    }

    /**
     * Receives the uplink and downlink bandwidth figures and relays them like the other stats,
     * under the same view check.
     */
    @Override
    public void onBandWidthRecvStats(final RQosKbpsStats stats) {
        log.E("....上下行网络数据..." + GsonUtil.gsonString(stats));
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().onBandWidthRecvStats(stats);
                    PostmanSendUtil.onBandWidthRecvStats(MainPresenter.this, stats);
                }
            }
        });
    }

    /**
     * The probe result is only logged; callers get no success or failure value.
     */
    @Override
    public void setProbeInfo(String probeId, String probeData, boolean isFinish, long times) {
        if (RRtcVideoEngine.getInstance().getRoomControlMgr() != null) {
            RResult result = RRtcVideoEngine.getInstance().getRoomControlMgr().setProbeInfo(probeId, probeData, isFinish,times);
            log.E("setProbeInfo...." + "探测结束..." + GsonUtil.gsonString(result));
        } else {
            log.E("setProbeInfo...." + "探测结束.getRoomControlMgr null");
        }
    }

    /**
     * Forwards the camera state together with the SRCameraDevice it refers to.
     */
    @Override
    public void onCameraChange(boolean status, SRCameraDevice device) {
        if(getView() != null){
            getView().onCameraChange(status,device);
        }
    }

    @Override
    public void OnTestAudioResult(int result) {
        if(getView() != null) {
            getView().OnTestAudioResult(result);
        }
    }

    /**
     * The three permission callbacks below forward the privilege string unchanged and are dropped
     * when no view is attached.
     */
    @Override
    public void onSettingGranted(String privilege) {
        if(getView() != null) {
            getView().onSettingGranted(privilege);
        }
    }

    @Override
    public void onPermissionDenied(String privilege) {
        if(getView() != null) {
            getView().onPermissionDenied(privilege);
        }
    }

    @Override
    public void onPermissionGranted(String privilege) {
        if(getView() != null) {
            getView().onPermissionGranted(privilege);
        }
    }
}
