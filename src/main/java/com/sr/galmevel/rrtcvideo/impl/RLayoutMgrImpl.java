/*
 * Connects the video screen's layout requests to the meeting-video business service, and passes
 * layout results and listener events back to the screen. The constructor looks up three module
 * services through ModuleUtil and registers this object as the layout-business listener. Most
 * public methods follow the same pattern. They take a fresh member snapshot from getMemberInfos
 * and call the business service with it. They wrap the reply in an OnLayoutCallBack that forwards
 * a fixed tag string to the RLayoutCallBack set through setCallback. The services, the callback
 * and the userList cache are shared by all methods. Once destroy has nulled the services, the
 * null-guarded methods do nothing.
 */
package com.sr.galmevel.rrtcvideo.impl;

import android.content.Context;

import com.sr.hj.rtc.api.model.room.RspJoinCasContent;
import com.sr.hj.rtc.api.model.room.SRLayoutInfo;
import com.sr.hj.rtc.api.model.room.TermInfo;
import com.sr.galmevel.rrtcvideo.RLayoutMgr;
import com.sr.galmevel.rrtcvideo.RRtcVideoEngine;
import com.sr.galmevel.rrtcvideo.util.MemberUtil;
import com.sr.galmevel.rtcvideo.business.model.util.DeviceSourceUtil;
import com.sr.galmevel.rtcvideo.util.layout.BindDataClone;
import com.sr.galmevel.rtcvideo.util.layout.BindLayoutUtil2;
import com.sr.galmevel.rtcvideo.util.layout.ScreenManager;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.fenratia.huijian.hd.basemodule.callback.OnLayoutCallBack;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.CameraChangeBean;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.CasMemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.SrcidMemeber;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectOptionsExtender;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionVideo;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service.IRtcLayoutBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service.IRtcLayoutEngineService;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service.IRtcMeetingVideoBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srvideobusiness.listener.ISRLayoutBusinessListener;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RLayoutCallBack;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.MeetingSpUtil;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PubLogUtil;

public class RLayoutMgrImpl implements RLayoutMgr,ISRLayoutBusinessListener {
    /**
     * Serves as the SRLog tag and as the PubLogUtil file tag, so this text begins every log line
     * written from this class.
     */
    String TAG = RLayoutMgrImpl.class.getSimpleName()+">>多布局绑定_事件::";
    SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    /**
     * Receives every forwarded layout result and listener event. It stays null until setCallback
     * runs, and each forwarding site checks for null, so results arriving earlier reach no one.
     */
    private RLayoutCallBack callback;
    /**
     * Looked up once in the constructor and nulled by destroy. It answers questions about the
     * current state: whether this client is an audience member, whether it is in the waiting area,
     * the duo user id, the special member, the member list and CAS stream info.
     */
    private IRtcLayoutEngineService layoutEngineService = null;
    private IRtcLayoutBusinessService isrLayoutBusinessService = null;
    /**
     * Does the layout work for nearly every method here. Methods that find it null return without
     * side effects, with the exception of openOrCloseCameraFromVerticalSlid.
     */
    private IRtcMeetingVideoBusinessService isrMeetingVideoBusinessService;

    /**
     * Holds the member list from the most recent getMemberInfos call. Because getMemberInfos
     * rebuilds it on each call, at any earlier point in a method it still reflects the previous
     * snapshot.
     */
    private List<MemberInfo> userList;

    /**
     * Fields start null, so each service lookup below runs once per instance. The later null
     * checks only decide what gets logged.
     */
    public RLayoutMgrImpl() {
        log.E( "RRtcLayoutMgrImpl.....init..............");
        if (layoutEngineService == null) {
            layoutEngineService = ModuleUtil.getInstance().getRtcLayoutEngineService(EnContext.get());
        }
        //添加事件回调
        if (isrLayoutBusinessService == null) {
            PubLogUtil.writeToFile(TAG,  "RRtcLayoutMgrImpl.....isrLayoutBusinessService.............000000000.");
            isrLayoutBusinessService = ModuleUtil.getInstance().getSRLayoutBusinessService(EnContext.get());
            if (isrLayoutBusinessService != null) {
                PubLogUtil.writeToFile(TAG,  "RRtcLayoutMgrImpl.....isrLayoutBusinessService.............1111111111.");
                // Registering here lets the business service call
                // createOrUpdateScreenLayoutListener and selectByScreenStreamList. Those events
                // are relayed only once setCallback has supplied a receiver.
                isrLayoutBusinessService.setISRLayoutBusinessListener(this);
            }else{
                PubLogUtil.writeToFile(TAG,  "RRtcLayoutMgrImpl.....isrLayoutBusinessService..............22222222");
            }
        }else{
            PubLogUtil.writeToFile(TAG,  "RRtcLayoutMgrImpl.....isrLayoutBusinessService..............33333333333");
        }

        if (isrMeetingVideoBusinessService == null) {
            isrMeetingVideoBusinessService = ModuleUtil.getInstance().getSrMeetingVideoBusinessService(EnContext.get());
        }

        // MaxLayout is a static field on BaseAppConfigure. When setVideoLayoutNum is on, every
        // instance overwrites it for the whole process with the value stored by MeetingSpUtil.
        if (BaseAppConfigure.LayoutMode.setVideoLayoutNum) {
            BaseAppConfigure.LayoutMode.MaxLayout  = MeetingSpUtil.getInstance().getMeetingLayoutNum(EnContext.get());
        }
    }

    @Override
    public void setCallback(RLayoutCallBack callback) {
        if (callback == null) {
            PubLogUtil.writeToFile(TAG,  "RRtcLayoutMgrImpl.....setCallback..............callback is null");
        }else{
            PubLogUtil.writeToFile(TAG,  "RRtcLayoutMgrImpl.....setCallback..............callback:"+callback+"  :"+isrMeetingVideoBusinessService);
        }
        this.callback = callback;

    }

    @Override
    public void initVideoScene(final String tag) {
        log.E("RRtcLayoutMgrImpl.....initVideoScene..............tag:"+tag+"  :"+isrMeetingVideoBusinessService);
        if (isrMeetingVideoBusinessService ==null) {
            return;
        }
        // A missing engine service counts as not an audience member. The same default is used
        // everywhere in this class.
        boolean isAudience = layoutEngineService == null ? false : layoutEngineService.isAudience();
        log.E("RRtcLayoutMgrImpl.....initVideoScene..............isAudience:"+isAudience);

        // On the audience path, initDelayMessage runs only for the initial scene tag. After that,
        // the client is marked as joined, the screen count from ScreenManager is pushed, and
        // mobile resets to page 0.
        if (isAudience) {
            if (!StringUtil.isEmptyOrNull(tag) && tag.equals("SRVideoActivity:initVideoSence()")) {
                isrMeetingVideoBusinessService.initDelayMessage();
            }
            isrMeetingVideoBusinessService.joinMeetingStatus(true);
            int screenNum = ScreenManager.getInstance().getDisplayScreen();
            log.E("RRtcLayoutMgrImpl.....INIT_VIDEO_SENCE.屏幕个数......screenNum:"+screenNum);
            isrMeetingVideoBusinessService.updateDisplayCount(EnContext.get(),screenNum,null);
            if (PlatFormTypeUtil.isMobile()) {
                isrMeetingVideoBusinessService.setCurPage(0);
            }
            if (callback != null) {
                // The audience path answers straight away with the initCASLayout tag and does not
                // wait for any business-service reply.
                callback.onLayoutCallBackResult(EnContext.get(),"SRVideoActivity:initCASLayout()",null);
            }
        } else {
            // For the initial scene tag, a non-audience client is marked joined. The display count
            // is pushed only when the client is outside the waiting area.
            if (!StringUtil.isEmptyOrNull(tag) && tag.equals("SRVideoActivity:initVideoSence()")) {
                isrMeetingVideoBusinessService.joinMeetingStatus(true);
                //过滤等候区
                boolean isWaitArea = layoutEngineService == null ? false : layoutEngineService.isWaitArea();
                if (!isWaitArea) {
                    int screenNum = ScreenManager.getInstance().getDisplayScreen();
                    log.E("RRtcLayoutMgrImpl.....INIT_VIDEO_SENCE.屏幕个数......screenNum:"+screenNum);
                    isrMeetingVideoBusinessService.updateDisplayCount(EnContext.get(),screenNum,null);

                }else{
                    log.E("RRtcLayoutMgrImpl.....initVideoScene..............isWaitArea:"+isWaitArea);
                }
            }
            // For the term-list and reconnect tags, the current duo user id and special member are
            // handed over before the scene is built. A missing engine gives 0 and null.
            if (!StringUtil.isEmptyOrNull(tag) && (tag.equals("SRVideoActivity:termList()") || tag.equals("SRVideoActivity_reconnectTermList"))) {
                MemberInfo selectMemberInfo = layoutEngineService==null?null:layoutEngineService.getSpecialTypeMemberInfo();
                int duoUserId = layoutEngineService==null?0:layoutEngineService.getDuoUserId();
                isrMeetingVideoBusinessService.setLayoutDuoTermId(duoUserId,selectMemberInfo);
            }

            // The waiting-area flag is read again here because this check covers every tag, not
            // only the initial one. A waiting-area client gets no layout initialisation at all.
            boolean isWaitArea = layoutEngineService == null ? false : layoutEngineService.isWaitArea();
            //过滤等候区
            if (!isWaitArea) {
                List<MemberInfo> memberInfos = getMemberInfos();
                // The reconnect tag goes to updateReconnectVideoSence. Every other tag goes to
                // initVideoSence, and on mobile the page is first set to 1. Both replies carry the
                // caller's tag back, so the screen can tell which request finished.
                if (!StringUtil.isEmptyOrNull(tag) && tag.equals("SRVideoActivity_reconnectTermList")) {
                    isrMeetingVideoBusinessService.updateReconnectVideoSence("SRVideoActivity_reconnectTermList", EnContext.get(), memberInfos, new OnLayoutCallBack() {
                        @Override
                        public void onLayoutCallBackResult(Context context, Object... object) {
                            log.E("通知video层去读取xml...tag:"+tag);
                            if (callback != null) {
                                callback.onLayoutCallBackResult(context,tag,null,object);
                            }
                        }
                    });
                }else {
                    if (PlatFormTypeUtil.isMobile()) {
                        isrMeetingVideoBusinessService.setCurPage(1);
                    }
                    isrMeetingVideoBusinessService.initVideoSence(tag, EnContext.get(), memberInfos, new OnLayoutCallBack() {
                        @Override
                        public void onLayoutCallBackResult(Context context, Object... object) {
                            log.E("通知video层去读取xml...tag:"+tag);
                            if (callback != null) {
                                callback.onLayoutCallBackResult(context,tag,null,object);
                            }
                        }
                    });
                }
            }else{
                log.E("RRtcLayoutMgrImpl.....initVideoScene,等候区不用初始化布局..........isWaitArea:"+isWaitArea);
            }
        }

    }

    @Override
    public void bindAndUpdateRLayout(String tag,RLayouts newRlayouts,Object obj) {
        PubLogUtil.writeToFile(TAG,  "bindAndUpdateRLayout():tag:"+tag);
        if (newRlayouts == null) {
            PubLogUtil.writeToFile(TAG,  "bindAndUpdateRLayout():newRlayouts is null,so return.");
            return;
        }
        // obj is only logged here. Only the join, leave and roll-call branches below use it.
        if (obj == null) {
            PubLogUtil.writeToFile(TAG,  "bindAndUpdateRLayout():obj is null");
        }else if (obj instanceof MemberInfo) {
            PubLogUtil.writeToFile(TAG,  "bindAndUpdateRLayout():obj instanceof MemberInfo");
        }else if (obj instanceof CameraChangeBean) {
            PubLogUtil.writeToFile(TAG,  "bindAndUpdateRLayout():obj instanceof CameraChangeBean");
        }
        log.E( "RRtcLayoutMgrImpl.....bindAndUpdateRLayout......tag:" + tag + "    newRlayouts:" + GsonUtil.gsonString(newRlayouts)+"     obj:"+GsonUtil.gsonString(obj));
        if (!StringUtil.isEmptyOrNull(tag) && "SRVideoActivity:termList()".equals(tag)) {
            if (isrMeetingVideoBusinessService != null) {
                isrMeetingVideoBusinessService.bindAndUpdateRLayout(tag, 2,newRlayouts);//更新所有
            }
        }else if (!StringUtil.isEmptyOrNull(tag) && "SRVideoActivity:newTermJoin()".equals(tag)) {
            if (isrMeetingVideoBusinessService != null) {
                isrMeetingVideoBusinessService.bindAndUpdateRLayout(tag, 1,newRlayouts);//绑定布局
            }
            // Join and leave first bind the layout and then call termJoinOrLeave, but only when
            // obj really is a MemberInfo. Any other obj skips the bind-video refresh and writes a
            // log line instead.
            if (obj!= null && (obj instanceof MemberInfo)) {
                //只用来刷新bindvideo层的数据
                if (isrMeetingVideoBusinessService != null) {
                    isrMeetingVideoBusinessService.termJoinOrLeave(newRlayouts,true, (MemberInfo) obj);
                }else{
                    PubLogUtil.writeToFile(TAG,  "bindAndUpdateRLayout(newTermJoin):isrMeetingVideoBusinessService == null ,not notify bindVideo from termJoinOrLeave");
                }
            }else{
                PubLogUtil.writeToFile(TAG,  "bindAndUpdateRLayout(newTermJoin):obj == null or obj != MemberInfo,not notify bindVideo from termJoinOrLeave");
            }
        }else if (!StringUtil.isEmptyOrNull(tag) && "SRVideoActivity:termLeave()".equals(tag)) {
            if (isrMeetingVideoBusinessService != null) {
                isrMeetingVideoBusinessService.bindAndUpdateRLayout(tag, 1,newRlayouts);
            }
            if (obj!= null && (obj instanceof MemberInfo)) {
                //只用来刷新bindvideo层的数据
                if (isrMeetingVideoBusinessService != null) {
                    isrMeetingVideoBusinessService.termJoinOrLeave(newRlayouts,false, (MemberInfo) obj);
                }else{
                    PubLogUtil.writeToFile(TAG,  "bindAndUpdateRLayout(termLeave):isrMeetingVideoBusinessService == null ,not notify bindVideo from termJoinOrLeave");
                }
            }else{
                PubLogUtil.writeToFile(TAG,  "bindAndUpdateRLayout(termLeave):obj == null or obj != MemberInfo,not notify bindVideo from termJoinOrLeave");
            }
        }else if (!StringUtil.isEmptyOrNull(tag) && ("SRVideoActivity:openCamera()".equals(tag) || "SRVideoActivity:closeCamera()".equals(tag))) {

        }else if (!StringUtil.isEmptyOrNull(tag) && ("SRVideoActivity:newChangeScreenPage()".equals(tag))){
            // A page change rebinds the roll-call layout only when obj is a MemberInfo and the
            // service exists. Otherwise nothing happens.
            if (obj!= null && (obj instanceof MemberInfo) && isrMeetingVideoBusinessService != null) {
                isrMeetingVideoBusinessService.bindRollCallRLayout((MemberInfo)obj,newRlayouts);
            }
        }else if ("SRVideoActivity:updateRollCallMode()".equals(tag) || "SRVideoActivity:updateMobileRollCallMode()".equals(tag)) {
            if (isrMeetingVideoBusinessService != null) {
                isrMeetingVideoBusinessService.bindRollCallRLayout((MemberInfo)obj,newRlayouts);
            }
        }else if ("SRVideoActivity:updateDisplayCount()".equals(tag)) {
            if (isrMeetingVideoBusinessService != null) {
                isrMeetingVideoBusinessService.bindAndUpdateRLayout(tag,2, newRlayouts);
            }
        }else if ("SRVideoActivity_reconnectTermList".equals(tag)) {
            if (isrMeetingVideoBusinessService != null) {
                isrMeetingVideoBusinessService.bindAndUpdateRLayout(tag,4, newRlayouts);
            }
        } else{
            if (isrMeetingVideoBusinessService != null) {
                isrMeetingVideoBusinessService.bindAndUpdateRLayout(tag, newRlayouts);
            }
        }

    }

    @Override
    public void changeVideoScene(String tag, int width, int height) {
        if (isrMeetingVideoBusinessService == null) {
            return;
        }
        isrMeetingVideoBusinessService.changeVideoSence(EnContext.get(),tag,width,height, new OnLayoutCallBack() {
            @Override
            public void onLayoutCallBackResult(Context context, Object... object) {
                if (callback != null) {
                    callback.onLayoutCallBackResult(context,"",null,object);
                }
            }
        });
    }

    @Override
    public void updateMemberVideoScene(final boolean isJoin, RUserInfo userInfo) {
        if (isrMeetingVideoBusinessService == null) {
            return;
        }

        final MemberInfo finalTermInfo = RRtcVideoEngine.getInstance().getRoomControlMgr().getMemberInfoBySuid(userInfo.getUserId());
        if (null!= finalTermInfo) {
            log.E("RRtcLayoutMgrImpl...updateMemberVideoScene...终端入会、离会termInfo: "+GsonUtil.gsonString(finalTermInfo));
        }
        MemberInfo termInfo = finalTermInfo;
        // The fallback has to run before getMemberInfos below, because that call rebuilds userList
        // from the engine's current list.
        if (finalTermInfo == null && userList != null) {
            // The loop does not break, so when several entries share the user id, the last one
            // wins.
            for (MemberInfo memberInfo : userList) {
                if (memberInfo.getUserId() == userInfo.getUserId()) {
                    termInfo = memberInfo;
                }
            }
        }

        final MemberInfo memberInfo = termInfo;
        List<MemberInfo> memberInfos = getMemberInfos();
        int size = memberInfos==null?0:memberInfos.size();
        log.E("RRtcLayoutMgrImpl...updateMemberVideoScene...终端入会、离会....size:"+size);
        if (memberInfo!= null) {
            log.E("RRtcLayoutMgrImpl...updateMemberVideoScene...终端入会、离会termInfo: "+GsonUtil.gsonString(memberInfo));
        }
        isrMeetingVideoBusinessService.updateMemberVideoSence(EnContext.get(),isJoin,memberInfo,memberInfos, new OnLayoutCallBack() {

            @Override
            public void onLayoutCallBackResult(Context context, Object... object) {
                String tag = isJoin?"SRVideoActivity:newTermJoin()":"SRVideoActivity:termLeave()";
                if (callback != null) {
                    callback.onLayoutCallBackResult(context,tag,memberInfo,object);
                }else{
                    PubLogUtil.writeToFile(TAG,  "updateMemberVideoScene():callback is null,不通知 参会人入离会");
                }
            }
        });

    }

    @Override
    public void updateMemberVideoScene(final boolean isJoin, MemberInfo memberInfo1) {
        if (isrMeetingVideoBusinessService == null) {
            return;
        }
        final MemberInfo memberInfo = BindLayoutUtil2.getInstance().deepCopyByJson(memberInfo1);
        List<MemberInfo> memberInfos = getMemberInfos();
        int size = memberInfos==null?0:memberInfos.size();
        PubLogUtil.writeToFile("",  "RRtcLayoutMgrImpl...updateMemberVideoScene(11):...终端入会、离会....size:"+size);
        if (memberInfo1!= null) {
            PubLogUtil.writeToFile("",  "RRtcLayoutMgrImpl...updateMemberVideoScene(11):...终端入会、离会termInfo: "+GsonUtil.gsonString(memberInfo)+"    "+GsonUtil.gsonString(memberInfo1));
        }
        isrMeetingVideoBusinessService.updateMemberVideoSence(EnContext.get(),isJoin,memberInfo1,memberInfos, new OnLayoutCallBack() {

            @Override
            public void onLayoutCallBackResult(Context context, Object... object) {
                String tag = isJoin?"SRVideoActivity:newTermJoin()":"SRVideoActivity:termLeave()";
                if (callback != null) {
                    callback.onLayoutCallBackResult(context,tag,memberInfo,object);
                }else{
                    PubLogUtil.writeToFile(TAG,  "updateMemberVideoScene(11):callback is null,不通知 参会人入离会");
                }
            }
        });

    }

    @Override
    public void openOrCloseCamera(int userId, List<Integer> videoSourceIds, boolean isOpen) {
        log.E("RRtcLayoutMgrImpl...openOrCloseCamera....suid:" + userId+"  cameraStatus;"+isOpen);
        List<MemberInfo> memberInfos = getMemberInfos();
        MemberInfo termInfo = MemberUtil.getMemberInfoBySuid(userId,memberInfos);
        int termId = termInfo==null?0:termInfo.getTermid();
        int cameraStatus = isOpen ?2:1;
        log.E("RRtcLayoutMgrImpl...openOrCloseCamera....termInfo:" + GsonUtil.gsonString(termInfo) + "   termId:" + termId+"   status:"+cameraStatus);
        openOrCloseCameraUpdate("openOrCloseCamera", termId, userId, cameraStatus, videoSourceIds, memberInfos);
    }

    @Override
    public void sameTermUpdate(MemberInfo termInfo, boolean isOpen) {
        int src = DeviceSourceUtil.getMainSrcid(termInfo.getListVideoInfo());
        List<Integer> videoSourceIds = new ArrayList<Integer>();
        videoSourceIds.add(src);
        List<MemberInfo> memberInfos = getMemberInfos();
        int termId = termInfo==null?0:termInfo.getTermid();
        int cameraStatus = isOpen ?2:1;
        log.E( "RRtcLayoutMgrImpl...sameTermUpdate....termInfo:"+GsonUtil.gsonString(termInfo)+"   termId:"+termId+"   status:"+cameraStatus);
        openOrCloseCameraUpdate("sameTermUpdate",termId,termInfo.getUserId(),cameraStatus,videoSourceIds,memberInfos);
    }

    /**
     * Only the mobile path with Current_Mode 6 reports back to the callback. Current_Mode 7
     * returns without changing anything. Every other case calls the plain openOrCloseCamera,
     * passing its own copy of the member list.
     */
    private void openOrCloseCameraUpdate(final String openCamera, final int termId, final int userId, final int cameraStatus, final List<Integer> videoSourceIds, List<MemberInfo> memberInfos) {
        if (isrMeetingVideoBusinessService != null) {
            if (BaseConfiguration.VideoSenceMode.Current_Mode == 7) {
                return;
            }
            if (PlatFormTypeUtil.isMobile()) {
                if (BaseConfiguration.VideoSenceMode.Current_Mode != 6) {
                    isrMeetingVideoBusinessService.openOrCloseCamera(EnContext.get(), userId, cameraStatus, videoSourceIds, BindDataClone.getInstance().deepCopyByJson(memberInfos));
                }else{
                    isrMeetingVideoBusinessService.openOrCloseCameraFromVerticalSlid(EnContext.get(), userId, cameraStatus, videoSourceIds, BindDataClone.getInstance().deepCopyByJson(memberInfos), null, new OnLayoutCallBack() {
                        @Override
                        public void onLayoutCallBackResult(Context context, Object... object) {
                            // The tag is derived from the status, not from the caller. Status 2
                            // gives openCamera and any other value gives closeCamera. The
                            // CameraChangeBean carries the same ids and sources the request used.
                            String tag = cameraStatus == 2 ? "SRVideoActivity:openCamera()" : "SRVideoActivity:closeCamera()";

                            if (callback != null) {
                                callback.onLayoutCallBackResult(context,tag,
                                        new CameraChangeBean(userId,termId,cameraStatus,videoSourceIds), object);

                            }
                        }
                    });
                }
            } else {
                isrMeetingVideoBusinessService.openOrCloseCamera(EnContext.get(), userId, cameraStatus, videoSourceIds, BindDataClone.getInstance().deepCopyByJson(memberInfos));
            }
        }
    }


    @Override
    public void updateConfMode(boolean isChairman) {
        log.E("RRtcLayoutMgrImpl..updateConfMode...isChairmanMode:"+isChairman);
        if (isrMeetingVideoBusinessService != null) {
            isrMeetingVideoBusinessService.updateConfMode(EnContext.get(),isChairman, new OnLayoutCallBack() {
                @Override
                public void onLayoutCallBackResult(Context context, Object... object) {
                    String tag = "SRVideoActivity:updateConfMode()";
                    if (callback != null) {
                        callback.onLayoutCallBackResult(context,tag,null,object);
                    }
                }
            });
        }
    }

    @Override
    public void updateRollCallMode() {
         if (isrMeetingVideoBusinessService != null) {
            isrMeetingVideoBusinessService.updateRollCallMode(EnContext.get(), new OnLayoutCallBack() {
                @Override
                public void onLayoutCallBackResult(Context context, Object... object) {
                    String tag ="SRVideoActivity:updateRollCallMode()";
                    if (callback != null) {
                        callback.onLayoutCallBackResult(context,tag,null,object);
                    }
                }
            });
        }
    }

    @Override
    public void bindRollCallRLayout(int userId,RLayouts rLayouts) {
         if (isrMeetingVideoBusinessService != null) {
            List<MemberInfo> memberInfos = getMemberInfos();
            MemberInfo termInfo = MemberUtil.getMemberInfoBySuid(userId,memberInfos);
            isrMeetingVideoBusinessService.bindRollCallRLayout(termInfo,rLayouts);
        }
    }

    @Override
    public void startOrStopOwnShareVideoSence(final int duoUserId,final boolean isStart) {
        log.E("RRtcLayoutMgrImpl..startOrStopOwnShareVideoSence...duoUserId:"+duoUserId+"  isStart:"+isStart);
        final List<MemberInfo> memberInfos = getMemberInfos();
        if (isrMeetingVideoBusinessService!= null) {
            isrMeetingVideoBusinessService.startOrStopOwnShareVideoSence(EnContext.get(), duoUserId,memberInfos, isStart, new OnLayoutCallBack() {
                @Override
                public void onLayoutCallBackResult(Context context, Object... object) {
                    String tag = isStart ? "SRVideoActivity:startOwnShareVideoSence()" : "SRVideoActivity:StopOwnShareVideoSence()";
                    if (callback != null) {
                        callback.onLayoutCallBackResult(context, tag, null, object);
                    }
                }
            });
        }
    }

    @Override
    public void startOrStopOwnShare(boolean isStart) {
        if (isrMeetingVideoBusinessService!= null) {
            isrMeetingVideoBusinessService.setOwnShare(isStart);
        }
    }

    @Override
    public void updateShareVideoScene(int srcid, boolean isOpen) {
        if (isrMeetingVideoBusinessService!= null) {
            final int duoUserId = layoutEngineService==null?0:layoutEngineService.getDuoUserId();
            List<MemberInfo> memberInfos = getMemberInfos();
            // When opening, the special member and duo id are pushed before the share scene is
            // updated, so the update sees them.
            if (isOpen) {
                MemberInfo memberInfo = null;
                if (layoutEngineService!= null) {
                    memberInfo = layoutEngineService.getSpecialTypeMemberInfo();
                }
                if (memberInfo != null) {
                    log.E( "RRtcLayoutMgrImpl..------其他终端开启共享了----OnRecvDualVideoOpenCallBack: 投屏终端 specialM:"+memberInfo.toString());
                }
                isrMeetingVideoBusinessService.setLayoutDuoTermId(duoUserId,memberInfo);
            }

            // Reads the engine a second time for logging only. The captured duoUserId is what
            // actually gets used.
            log.E("layoutEngineService.getDuoTermId()：  "+(layoutEngineService==null?0:layoutEngineService.getDuoUserId()));

            isrMeetingVideoBusinessService.updateShareVideoSence(EnContext.get(), duoUserId,memberInfos, new OnLayoutCallBack() {
                @Override
                public void onLayoutCallBackResult(Context context, Object... object) {
                    String tag = duoUserId == 0 ? "SRVideoActivity:OnRecvDualVideoCloseCallBack()" : "SRVideoActivity:OnRecvDualVideoOpenCallBack()";
                    log.E( "RRtcLayoutMgrImpl..------更新共享.....Tag:" + tag );
                    if (callback != null) {
                        callback.onLayoutCallBackResult(context, tag, null,object);
                    }
                }
            });
        }
    }

    @Override
    public RLayout getRLayout(int layoutType) {

        // Returns null when the service is missing, and also whenever the service itself returns
        // null.
        return isrMeetingVideoBusinessService == null?null:isrMeetingVideoBusinessService.getRLayout(layoutType);
    }

    @Override
    public void bindExchange() {
         if (isrMeetingVideoBusinessService!= null) {
            List<MemberInfo> memberInfos = getMemberInfos();
            int duoUserId = layoutEngineService==null?0:layoutEngineService.getDuoUserId();
            if (memberInfos.size() == 2 && duoUserId == 0) {
                isrMeetingVideoBusinessService.bindExchange();
            }
        }

    }

    @Override
    public void openOrCloseMute(int userId, boolean isOpen) {
        if (isrMeetingVideoBusinessService!= null) {
            try {
                List<MemberInfo> memberInfos = getMemberInfos();
                if (userId != 0) {
                    int status = 0;
                    if (isOpen) {//全体禁音变成解除全体禁音
                        status = 1;
                    } else {//非禁音状态变成禁音
                        status = 2;
                    }
                    isrMeetingVideoBusinessService.openOrCloseMute(EnContext.get(),userId, status,memberInfos);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void updateFocusVideoSence(RUserVideoInfo rUserVideoInfo,boolean focus) {
        SrcidMemeber focusMemeber = null;
        if (focus) {
            if (rUserVideoInfo != null) {
                focusMemeber = new SrcidMemeber();
                focusMemeber.setUserId(rUserVideoInfo.getUserid());
                focusMemeber.setSrcid(rUserVideoInfo.getVideoid().get(0));
            }
        }
        if (isrMeetingVideoBusinessService != null) {
            log.E("RRtcLayoutMgrImpl..获取到当前没有焦点.......................UPDATE_FOCUS");
            isrMeetingVideoBusinessService.updateFocusVideoSence(EnContext.get(),focusMemeber,new OnLayoutCallBack() {
                @Override
                public void onLayoutCallBackResult(Context context, Object... object) {
                    String tag = "SRVideoActivity:updateFocusVideoSence()";
                    if (callback != null) {
                        callback.onLayoutCallBackResult(context, tag, null,object);
                    }
                }
            });
        }
    }

    @Override
    public void openOrCloseCameraFromVerticalSlid(final String tag,final int userId, final int cameraStatus, final List<Integer> videoSourceIds,RLayouts newRlayouts) {
        if (BaseAppConfigure.CurrentGlideDirection == BaseAppConfigure.GlideDirection.Horizontal) {
            isrMeetingVideoBusinessService.bindAndUpdateRLayout(tag+">openOrCloseCameraFromVerticalSlid.Horizontal",-1,newRlayouts);
        }
        if (tag.equals("SRVideoActivity:closeCamera()")) {
            isrMeetingVideoBusinessService.bindAndUpdateRLayout(tag+">openOrCloseCameraFromVerticalSlid.closeCamera",1,newRlayouts);
        }
        if (tag.equals("SRVideoActivity:openCamera()")) {
            isrMeetingVideoBusinessService.bindAndUpdateRLayout(tag+">openOrCloseCameraFromVerticalSlid.openCamera",1,newRlayouts);
        }

        List<MemberInfo> memberInfos = getMemberInfos();
        // This snapshot goes straight to the service, without the extra per-call copy used by
        // openOrCloseCameraUpdate.
        isrMeetingVideoBusinessService.openOrCloseCameraFromVerticalSlid(EnContext.get(), userId, cameraStatus, videoSourceIds, memberInfos,newRlayouts,null);
    }

    @Override
    public void setActiveVoice(int userId) {
        if (isrMeetingVideoBusinessService != null) {
            List<MemberInfo> memberInfos = getMemberInfos();
            MemberInfo memberInfo = null;
            memberInfo = MemberUtil.getMemberInfoBySuid(userId, memberInfos);
            isrMeetingVideoBusinessService.setActiveVoice(EnContext.get(),memberInfo, memberInfos);
        }
    }

    @Override
    public void switchScreenOrientation(RLayouts newRlayouts) {
        if (isrMeetingVideoBusinessService != null) {
            log.E("RRtcLayoutMgrImpl..switchScreenOrientation: ");
            if (newRlayouts != null) {
                log.E("RRtcLayoutMgrImpl..switchScreenOrientation    "+GsonUtil.gsonString(newRlayouts));
                isrMeetingVideoBusinessService.onScreenRotation(newRlayouts);
            }
        }
    }

    @Override
    public RLayouts getAllRLayouts() {
        return isrMeetingVideoBusinessService==null?null:isrMeetingVideoBusinessService.getAllRLayouts();
    }

    @Override
    public void updateMobileRollCallMode(int rollCallMode) {
         if (isrMeetingVideoBusinessService != null) {
            isrMeetingVideoBusinessService.updateMobileRollCallMode(EnContext.get(), rollCallMode,new OnLayoutCallBack() {
                @Override
                public void onLayoutCallBackResult(Context context, Object... object) {
                    String tag = "SRVideoActivity:updateMobileRollCallMode()";
                    if (callback != null) {
                        callback.onLayoutCallBackResult(context,tag,null,object);
                    }
                }
            });
        }
    }

    @Override
    public void updateCASLayout(final String tag, final RLayouts rLayouts) {
        if (isrMeetingVideoBusinessService !=null) {
            log.E("RRtcLayoutMgrImpl..isrMeetingVideoBusinessService   "+(isrMeetingVideoBusinessService==null));
            boolean isAudience = layoutEngineService == null ? false : layoutEngineService.isAudience();
            if (isAudience) {
                log.E("RRtcLayoutMgrImpl..layoutEngineService   "+(layoutEngineService==null));
                isrMeetingVideoBusinessService.updateCASLayout(layoutEngineService == null?null:layoutEngineService.getSelectCASStreamInfo(), tag, rLayouts);
            }
        }

    }

    @Override
    public void updateCASLayout(boolean isOpen, List<CasMemberInfo> casMemberInfos, RLayouts rLayouts) {
        if (isrMeetingVideoBusinessService !=null) {
            log.E("RRtcLayoutMgrImpl..isrMeetingVideoBusinessService   "+(isrMeetingVideoBusinessService==null));
            boolean isAudience = layoutEngineService == null ? false : layoutEngineService.isAudience();
            if (isAudience) {
                log.E("RRtcLayoutMgrImpl..layoutEngineService   "+(layoutEngineService==null));
                isrMeetingVideoBusinessService.updateCASLayout(isOpen,casMemberInfos,rLayouts);
            }
        }

    }

    @Override
    public SrcidMemeber getSelectCASStreamInfo() {
        // Reads directly from the engine service and does not go through the business service.
        return layoutEngineService == null ? null : layoutEngineService.getSelectCASStreamInfo();
    }

    @Override
    public RspJoinCasContent getCurrentCASContent() {
        return layoutEngineService == null ? null : layoutEngineService.getCurrentCASContent();
    }

    @Override
    public void clearBindLayout(boolean reconnect) {
        if (isrMeetingVideoBusinessService != null) {
            isrMeetingVideoBusinessService.clearLayoutUIData();
        }

        log.E("===exitClearLayoutUIData=====退会了或断线重连==清除选流=="+reconnect+"   callback:"+callback);
        if (callback != null) {
            callback.clearBindLayout(reconnect);
        }
    }

    @Override
    public void joinMeetingStatus(boolean isStatus) {
        if (isrMeetingVideoBusinessService!= null) {
            isrMeetingVideoBusinessService.joinMeetingStatus(isStatus);
        }
    }

    @Override
    public boolean isAudience() {
        return layoutEngineService == null ? false: layoutEngineService.isAudience();
    }

    @Override
    public void setChairmanVideoSence(List<SRLayoutInfo> srLayoutInfos) {
        if (isrMeetingVideoBusinessService!= null) {
            isrMeetingVideoBusinessService.setChairmanVideoSence(EnContext.get(),srLayoutInfos,new OnLayoutCallBack() {
                @Override
                public void onLayoutCallBackResult(Context context, Object... object) {
                    String tag = "SRVideoActivity:SET_CHAIRMAN_MODE";
                    if (callback != null) {
                        callback.onLayoutCallBackResult(context, tag, null,object);
                    }
                }
            });
        }
    }

    @Override
    public void isRollCallMode(boolean isRollCall) {
        if (isrMeetingVideoBusinessService!= null) {
            isrMeetingVideoBusinessService.isRollCallMode(EnContext.get(),isRollCall);
        }

    }

    @Override
    public void updateTermAudioDevicesStatus(MemberInfo memberInfo) {
        if (isrMeetingVideoBusinessService != null) {
            List<MemberInfo> memberInfos = getMemberInfos();
            isrMeetingVideoBusinessService.updateTermAudioDevicesStatus(memberInfo, memberInfos);
        }
    }

    @Override
    public void updateTermVideoSourcePriority(MemberInfo memberInfo) {
        if (isrMeetingVideoBusinessService != null) {
            List<MemberInfo> memberInfos = getMemberInfos();
            isrMeetingVideoBusinessService.updateTermVideoSourcePriority(memberInfo, memberInfos);
        }
    }

    @Override
    public void addOrRemoveCameraDevices(boolean isAdd, MemberInfo memberInfo) {
        if (isrMeetingVideoBusinessService != null) {
            List<MemberInfo> memberInfos = getMemberInfos();
            isrMeetingVideoBusinessService.addOrRemoveCameraDevices(isAdd,memberInfo, memberInfos);
        }
    }

    @Override
    public void extendSendSelectToSdk(List<RSelectOptionsExtender> selectOptions) {
        log.E( "extendSendSelectToSdk=====111==="+selectOptions);
        if (selectOptions == null) {
            return;
        }
        if (layoutEngineService != null) {
            layoutEngineService.extendSendSelectToSdk(selectOptions);
        }
    }

    @Override
    public List<TermInfo> getCacheSelectMeetInfos() {
        return layoutEngineService != null ?layoutEngineService.getCacheSelectMeetInfos():null;
    }

    @Override
    public void updateAllTermMute(boolean isMute, int status, List<Integer> selectMeetInfoTermIds) {
        if (isrMeetingVideoBusinessService != null) {
            List<MemberInfo> memberInfos = getMemberInfos();
            isrMeetingVideoBusinessService.updateAllTermMute(EnContext.get(),isMute,status, memberInfos,selectMeetInfoTermIds);
        }
    }

    @Override
    public void updateTermName(int userId) {
        if (isrMeetingVideoBusinessService != null) {
            List<MemberInfo> memberInfos = getMemberInfos();
            MemberInfo termInfo = MemberUtil.getMemberInfoBySuid(userId,memberInfos);
            isrMeetingVideoBusinessService.updateTermName(EnContext.get(),termInfo, memberInfos);
        }
    }

    @Override
    public void updateCasAudienceTermName(int suid, String name) {
        if (isrMeetingVideoBusinessService != null) {
            isrMeetingVideoBusinessService.updateCasShareTermName(suid,name);
        }
    }

    @Override
    public void updateMaster(int userId) {
        if (isrMeetingVideoBusinessService != null) {
            //先取出来再转换一下
            List<MemberInfo> memberInfos =getMemberInfos();
            MemberInfo termInfo = MemberUtil.getMemberInfoBySuid(userId,memberInfos);
            isrMeetingVideoBusinessService.updateMaster(termInfo, memberInfos);
        }
    }

    @Override
    public void activeChangeVideoSence(final Context context, final String tag, final int type, final int isOpen,final OnLayoutCallBack callback) {
        if (isrMeetingVideoBusinessService != null) {
            isrMeetingVideoBusinessService.activeChangeVideoSence(context,tag,type,isOpen,callback);
        }
    }

    @Override
    public void updateDisplayCount(final int type) {
        if (isrMeetingVideoBusinessService != null) {
            isrMeetingVideoBusinessService.updateDisplayCount(EnContext.get(), type,new OnLayoutCallBack() {
                @Override
                public void onLayoutCallBackResult(Context context, Object... object) {
                    String tag = "SRVideoActivity:updateDisplayCount()";
                    if (callback != null) {
                        callback.onLayoutCallBackResult(context,tag,null,object);
                    }
                }
            });
        }

    }

    /**
     * The listener is removed before layout data is cleared, so no business event reaches this
     * object during teardown. All three services are nulled afterwards, while callback and
     * userList are kept.
     */
    public void destroy() {
        if (isrLayoutBusinessService != null) {
            isrLayoutBusinessService.removeISRLayoutBusinessListener();
            isrLayoutBusinessService.exitClearLayoutAllData();
            isrLayoutBusinessService = null;
        }

        if (isrMeetingVideoBusinessService != null) {
            isrMeetingVideoBusinessService.clearLayoutUIData();
            isrMeetingVideoBusinessService = null;
        }

        if (layoutEngineService != null) {
            layoutEngineService.destroy();
            layoutEngineService = null;
        }
        PubLogUtil.writeToFile("RRtcLayoutMgrImpl", "RRtcLayoutMgrImpl.....destroy.");
    }

    @Override
    public void updateSelectStreams(String tag) {

    }

    @Override
    public void updateScreenBind(List<RLayoutOptions> options) {

    }

    @Override
    public void updateScreenBindSelects(int tag, List<RLayoutOptions> rLayoutOptions, List<RSelectOptionsExtender> selectOptionsByScreenExtenderList) {

    }

    @Override
    public void createOrUpdateScreenLayoutListener(RLayout layout, RLayout newlayout) {
        log.E( "RRtcLayoutMgrImpl.....createOrUpdateScreenLayoutListener......");
        if (callback != null) {
            callback.createOrUpdateScreenLayoutListener(layout,newlayout);
        }

    }

    @Override
    public void selectByScreenStreamList(int tag,List<RLayoutOptions> rLayoutOptions, List<RSelectStreamOptionVideo> selectOptionsByScreenExtenderList) {
        log.E( "RRtcLayoutMgrImpl.....selectByScreenStreamList......tag:"+tag+"   rLayoutOptions:"+ GsonUtil.gsonString(rLayoutOptions)+"    selectOptionsByScreenExtenderList:"+GsonUtil.gsonString(selectOptionsByScreenExtenderList));
        if (callback != null) {
            callback.selectByScreenStreamList(tag,rLayoutOptions, selectOptionsByScreenExtenderList);
        }

    }

    /**
     * The engine list goes through deepCopyByJson, refills userList through a second copy, and the
     * result is a third copy of userList. Callers that add or remove entries therefore change
     * neither the cache nor the engine's list.
     */
    private List<MemberInfo> getMemberInfos() {
        List<MemberInfo> memberInfos = layoutEngineService == null? null :BindDataClone.getInstance().deepCopyByJson(layoutEngineService.getMemberInfoList());
        // Created lazily as a CopyOnWriteArrayList and cleared on later calls. A missing engine,
        // or a null list from it, leaves the cache empty.
        if (userList == null) {
            userList = new CopyOnWriteArrayList<MemberInfo>();
        }else{
            userList.clear();
        }
        if (memberInfos != null) {
            userList.addAll(BindDataClone.getInstance().deepCopyByJson(memberInfos));
        }
        List<MemberInfo> newMembers = BindDataClone.getInstance().deepCopyByJson(userList);
        return newMembers;
    }
}
