/*
 * Receives room, media-stream, layout, screen-share, network and USB-camera callbacks from the RTC
 * layer and passes them on to the page presenters that have registered here, usually after moving
 * onto the UI thread through UIThreadUtil.runOnUiThread. One lazily created instance keeps a typed
 * reference for each page presenter plus a CopyOnWriteArrayList of all of them; events that
 * concern every page are broadcast over that list, and page-specific events go only to the
 * matching typed reference. Most handlers also pass the event, with the current main presenter
 * (which may be null), to PostmanSendUtil. Meeting-wide state such as the speaking user, the focus
 * lock and the chat lists lives in the SRVideoPresenter singleton. A set of boolean flags here
 * travels inside SRRoomStatus updates as a third argument: they are armed by setState or by the
 * handlers themselves, changed while each status update is being dispatched, and reset on join,
 * reconnect and chair transfer.
 */
package org.sr.present.business;

import android.content.Context;
import android.text.TextUtils;

import com.sr.hj.rtc.api.model.room.SRCameraDevice;
import com.sr.hj.rtc.api.model.room.SRLayoutInfo;
import com.sr.galmevel.rrtcvideo.callback.UsbCameraCallback;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.sr.present.business.chat.ChatPresenter;
import org.sr.present.business.chat.entry.ChatMessage;
import org.sr.present.business.chat.entry.RChatUserInfo;
import org.sr.present.business.common.CommonPresenter;
import org.sr.present.business.main.MainPresenter;
import org.sr.present.business.share.ShareSubPresenter;
import org.sr.present.business.statistic.StatisticPresenter;
import org.sr.present.business.term.TermPresenter;
import org.sr.present.configure.SRPresenterConfigure;
import org.sr.present.configure.SRRoomStatus;
import org.sr.present.configure.ShareConfigChange;
import org.sr.present.postman.PostmanSendUtil;
import org.sr.present.util.ErrorUtil;
import org.sr.present.util.MessageUtil;
import org.sr.present.util.PresentSpUtil;
import org.sr.present.util.RChatUserInfoUtil;
import org.sr.present.util.ShareUtils;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.rtcvideo.SendChatMessage;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAnnotationInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAudientInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RLiveInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RNetWorkQuality;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRollCallInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomDetailInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RScreenConfig;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RTerSubtitleBean;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenShotStats;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayoutScreenData;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionVideo;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RLayoutCallBack;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RNetWorkCallback;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RRoomCallBack;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RScreenShareCallBack;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RVideoStreamCallback;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.MeetingSpUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.UIThreadUtil;
import org.fenratia.pub.PubLogUtil;

/**
 * 会议回调分发器
 */
public class SRVideoPresenterCallBack implements ISRVideoPresenterCallBack, RVideoStreamCallback,
        RLayoutCallBack, RRoomCallBack, RScreenShareCallBack, RNetWorkCallback, UsbCameraCallback {
    /**
     * Broadcast target for events that every registered page must see. setXxxPresenter appends and
     * onDestroyXxxPage removes, with no check for duplicates, so a presenter registered twice gets
     * each broadcast twice, and one remove() takes out only its first occurrence. Each for-each
     * loop iterates over a snapshot of the list, so a presenter added or removed while a broadcast
     * is running does not throw ConcurrentModificationException and takes effect only from the
     * next event.
     */
    private CopyOnWriteArrayList<BasePresenter> mBasePresenters;
    /**
     * Instance field, not static; it names both the SRLog below and the PubLogUtil.writeToFile
     * lines written by the handlers.
     */
    String TAG = SRVideoPresenterCallBack.class.getSimpleName() + "_多布局_Presenter";
    private SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    /**
     * Shared instance returned by getInstance; onDestroyCallBcak sets it back to null so that the
     * next getInstance builds a fresh object with an empty presenter list and all flags back at
     * their initial values.
     */
    private static SRVideoPresenterCallBack mInstance;
    /**
     * Typed references used for targeted dispatch. A null value means that page is not registered;
     * most handlers then write a log line instead of calling it, but still call PostmanSendUtil
     * with the null reference.
     */
    private MainPresenter mMainPresenter;
    private TermPresenter mTermPresenter;
    private StatisticPresenter mStatisticPresenter;
    private ChatPresenter mChatPresenter;
    private CommonPresenter mCommonPresenter;
    /**
     * Third argument of the ForceMute SRRoomStatus. It starts false; onUserForceMuteAudioConfirm
     * passes the current value to each presenter and then sets it true, so after a reset only the
     * first presenter of the first force-mute event sees false. Join,
     * room-info-after-chair-change, chair transfer and clearBindLayout(true) reset it.
     */
    private boolean firstForceMic = false;
    private boolean firstMasterBack = false;
    /**
     * Third argument of the Webinar SRRoomStatus sent by onApplyForPresidiumStatusChangeConfirm,
     * which sets it true after each presenter. setMainPresenter, onRoomStateConfirm and an
     * audience join set it back to false.
     */
    private boolean firstApplyForPresidium = false;
    /**
     * Passed to onSpeakerSwitch; true until the first speaker change after entering the meeting is
     * delivered, then false until a join or clearBindLayout(true) rearms it.
     */
    private boolean speakToast = true;
    private boolean isInitSpeak = true;

    /**
     * Returns this object as the screen-share callback and logs its identity; like the other
     * getXxxCallBack methods below, no separate object is created.
     */
    public RScreenShareCallBack getRScreenShareCallBack() {
        log.E("SRVideoPresenterCallBack.....getRScreenShareCallBack...." + this);
        return this;
    }

    /**
     * Private so that instances come only from getInstance; the presenter list is created here and
     * is never reassigned afterwards.
     */
    private SRVideoPresenterCallBack() {
        isInitSpeak = true;
        mBasePresenters = new CopyOnWriteArrayList<>();
    }

    /**
     * Double-checked lazy creation: the unsynchronized test skips the lock once an instance
     * exists, and the second test inside the class lock stops two threads that both saw null from
     * each building an instance.
     */
    public static SRVideoPresenterCallBack getInstance() {
        if (mInstance == null) {
            synchronized (SRVideoPresenterCallBack.class) {
                if (mInstance == null) {
                    mInstance = new SRVideoPresenterCallBack();
                }
            }
        }
        return mInstance;
    }

    /**
     * Registers the main presenter both as the typed target and in the broadcast list. It also
     * clears firstApplyForPresidium and recordStatus, so a new main page starts with those
     * first-status markers reset.
     */
    public void setMainPresenter(MainPresenter presenter) {
        this.mMainPresenter = presenter;
        if (mBasePresenters != null) {
            mBasePresenters.add(mMainPresenter);
        }

        log.E("FFFFFF:   " + firstApplyForPresidium);
        firstApplyForPresidium = false;

        recordStatus = false;
    }

    /**
     * Registers the participant page; it joins the broadcast list and is the only target, besides
     * the main page, of the presidium join and leave events.
     */
    public void setTermPresenter(TermPresenter presenter) {
        this.mTermPresenter = presenter;
        if (mBasePresenters != null) {
            mBasePresenters.add(mTermPresenter);
        }

    }

    /**
     * Registers the statistics page; after this it only receives broadcast events, since no
     * handler here calls it directly.
     */
    public void setStatisticPresenter(StatisticPresenter presenter) {
        this.mStatisticPresenter = presenter;
        if (mBasePresenters != null) {
            mBasePresenters.add(mStatisticPresenter);
        }
    }

    /**
     * Registers the chat page; besides broadcasts it receives chat messages directly in
     * onRoomChatMessageConfirm.
     */
    public void setChatPresenter(ChatPresenter presenter) {
        this.mChatPresenter = presenter;
        if (mBasePresenters != null) {
            mBasePresenters.add(mChatPresenter);
        }
    }

    /**
     * Registers the invite page; only onDestroyInvitePage removes it, because onDestroy does not
     * touch it.
     */
    public void setCommonPresenter(CommonPresenter presenter) {
        this.mCommonPresenter = presenter;
        if (mBasePresenters != null) {
            mBasePresenters.add(mCommonPresenter);
        }

    }

    @Override
    public void onDestroy() {
        // Tears down the main, participant, statistics and chat pages in that order, then the
        // share and chat singletons. The invite page registered through setCommonPresenter stays
        // in the broadcast list.
        log.E("application instanceof SRPresentApplication...onDestroy.. ");
        //清除所有页面的引用
        onDestroyMainPage();
        onDestroyTermPage();
        onDestroyStatisticPage();
        onDestroyChatPage();
        //销毁共享presenter中的共享页面
        ShareSubPresenter.getInstance().destroy();
        // onDestroyChatPage only unregisters the chat page, so the chat singleton is destroyed
        // here instead.
        ChatPresenter.getInstance().onDestroy();
        // Clears the stored master id so a later meeting does not start with the previous chair.
        PresentSpUtil.getInstance().setMasterId(0);
    }

    @Override
    public void onDestroyCallBcak() {
        // Runs the full teardown before dropping the singleton, so the destroyed presenters are
        // released from the old instance first.
        onDestroy();
        // After this, getInstance builds a new instance; anyone still holding the old reference
        // keeps talking to an object that no longer has any presenters.
        mInstance = null;
        log.E("SRVideoPresenterCallBack.......onDestroyCallBcak...");
    }

    //销毁主页面
    @Override
    public void onDestroyMainPage() {
        // Only removes the reference held here; the singleton's own onDestroy below runs even when
        // no main presenter was registered.
        if (mMainPresenter != null) {
            mBasePresenters.remove(mMainPresenter);
        }
        MainPresenter.getInstance().onDestroy();
        mMainPresenter = null;
    }

    //销毁参会人
    @Override
    public void onDestroyTermPage() {
        // The null test keeps remove from being called with null; the participant singleton is
        // destroyed either way.
        if (mTermPresenter != null) {
            log.E("PresentCallBack 参会人 移除了参会人页面");
            mBasePresenters.remove(mTermPresenter);

        }
        TermPresenter.getInstance().onDestroy();
        mTermPresenter = null;

    }

    //销毁统计页面
    @Override
    public void onDestroyStatisticPage() {
        // Same pattern as the main page: unregister if present, then destroy the statistics
        // singleton regardless.
        if (mStatisticPresenter != null) {
            mBasePresenters.remove(mStatisticPresenter);
        }
        StatisticPresenter.getInstance().onDestroy();
        mStatisticPresenter = null;

    }

    //销毁聊天页面
    @Override
    public void onDestroyChatPage() {
        // Only unregisters the chat page; the chat singleton itself is destroyed in onDestroy.
        if (mChatPresenter != null) {
            mBasePresenters.remove(mChatPresenter);
        }
        mChatPresenter = null;

    }

    //销毁邀请页面
    @Override
    public void onDestroyInvitePage() {
        // Unregisters the invite page and destroys the common singleton; this is the only path
        // that removes mCommonPresenter from the broadcast list.
        if (mCommonPresenter != null) {
            mBasePresenters.remove(mCommonPresenter);
        }
        CommonPresenter.getInstance().onDestroy();
        mCommonPresenter = null;
    }


    /**
     * Meeting-status markers passed as the third SRRoomStatus argument. setState arms each one to
     * true for its status; the lock and live handlers clear theirs after the first presenter, and
     * every join, reconnect and chair change resets all three.
     */
    private boolean liveStatus;
    private boolean lockStatus;
    private boolean recordStatus;

    /**
     * 加入会议的通知
     *
     * @param result
     */
    @Override
    public void onRoomJoinConfirm(final RResult result, final RRoomInfo roomInfo) {
        // The success check is repeated inside the Runnable because the log line here runs on the
        // calling thread, while all state changes happen on the UI thread.
        PubLogUtil.writeToFile(TAG, "FFFFFF：" + "onRoomJoinConfirm【start】" + "....isbSuccess=" + (result != null && result.isbSuccess()));
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The speaking user is cleared on every join result, successful or not, so a stale
                // speaker highlight is never carried into the new meeting.
                SRVideoPresenter.getInstance().setSpeakingId(0);//标记会议加入清空说话人
                if (result != null && result.isbSuccess()) {
                    // Clears any pending share request id left over from a previous meeting.
                    SRVideoPresenter.getInstance().setRequestId(0);
                    PubLogUtil.writeToFile(TAG, "FFFFFF：" + "加入会议成功的通知: " + "【start】" + "   " + GsonUtil.gsonString(result) +
                            "  roomInfo:" + GsonUtil.gsonString(roomInfo) + "  firstForceMic;" + firstForceMic +
                            "  lockStatus:" + lockStatus + "  liveStatus:" + liveStatus + "   recordStatus:" + recordStatus +
                            "   speakToast:" + speakToast);
                    if (mMainPresenter != null) {
                        // Only a full member (not in the waiting area and not an audience member)
                        // gets all first-status markers and speakToast reset; a waiting-area or
                        // audience join keeps the old values.
                        if (roomInfo != null && !roomInfo.isWaitArea() && !roomInfo.isAudience()) {
                            //主持人和参会人有重置强制静音
                            firstForceMic = false;
                            lockStatus = false;
                            liveStatus = false;
                            recordStatus = false;
                            speakToast = true;
                        }
                        // When roomInfo is null the main presenter is not told about the join and
                        // the loading indicator stays up.
                        if (roomInfo != null) {
                            boolean isReconnect = roomInfo == null ? false : roomInfo.isReconnect();
                            if (isReconnect) {
                                //需要重新检测权限
                                PubLogUtil.writeToFile(TAG, "FFFFFF：" + "onRoomJoinConfirm" + "【start】" + "..PermissionActivity..重连入会需要重新检查权限....");
                                // On a reconnect, permissions are checked again before the main
                                // page handles the join.
                                mMainPresenter.checkPermission();
                            }
                            mMainPresenter.onRoomJoinConfirm(roomInfo);
                            // The loading view is hidden only after the main page has processed
                            // the join.
                            mMainPresenter.onLoadingDisplay(false);
                        }
                        //判断是否是等待区
                        if (roomInfo != null && !roomInfo.isWaitArea()) {
                            //box端缓存主题
                            if (PlatFormTypeUtil.isBox()) {
                                // The room id and name are cached for quick join only on the box
                                // platform and only outside the waiting area.
                                MeetingSpUtil.getInstance().resetQuickJoinSubject(roomInfo.getRoomId(), roomInfo.getRoomName());
                            }
                            if (!roomInfo.isAudience()) {
                                log.E("onRoomJoinConfirm:  MasterId:" + SRVideoPresenter.getInstance().getMasterId());
                                // A full member stores the master id currently known to
                                // SRVideoPresenter, the same key onChairTransferConfirm updates
                                // later.
                                PresentSpUtil.getInstance().setMasterId(SRVideoPresenter.getInstance().getMasterId());
                            } else {
                                log.E("FFFFFF：:   " + firstApplyForPresidium);
                                // An audience join resets the presidium marker so the next
                                // apply-for-presidium status counts as the first one again.
                                firstApplyForPresidium = false;
                            }
                        }
                    } else {
                        PubLogUtil.writeToFile(TAG, "onRoomJoinConfirm" + "   mMainPresenter 为 null");
                    }
                } else {
                    log.E("加入会议失败............." + GsonUtil.gsonString(result));
                    if (mMainPresenter != null) {
                        // With a null result the main page gets error code 0 and a null message;
                        // otherwise ErrorUtil builds the message from the code and reason.
                        mMainPresenter.onJoinRoomFail(result == null ? 0 : result.getiErrorCode(), result == null ? null : ErrorUtil.getErrorMsg(result.getiErrorCode(), result.getStrErrorReason()));
                    } else {
                        PubLogUtil.writeToFile(TAG, "onRoomJoinConfirm" + "  mMainPresenter 为 null");
                    }
                }
                // Reached on both success and failure, so PostmanSendUtil sees every join result,
                // even when the main presenter is null.
                PostmanSendUtil.onRoomJoinConfirm(mMainPresenter, result, roomInfo);
            }
        });

    }

    /**
     * 会议状态改变的通知
     *
     * @param iRoomState
     */
    @Override
    public void onRoomStateConfirm(final RResult rResult, final RConstants.eRChannelState iRoomState) {
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                log.E("FFFFFF:   " + firstApplyForPresidium);
                // Every room state change resets the presidium and record markers before the state
                // is broadcast.
                firstApplyForPresidium = false;

                recordStatus = false;

                log.E("会议状态改变通知 : " + " rResult:  " + GsonUtil.gsonString(rResult) + "   iRoomState: " + String.valueOf(iRoomState));
                if (mBasePresenters != null) {
                    // Every registered presenter gets the new channel state, whatever it is.
                    for (BasePresenter presenter : mBasePresenters) {
                        if (presenter != null) {
                            presenter.onRoomStateConfirm(iRoomState);
                        }
                    }
                }
                // On the reconnection state, the id of the user who is currently sharing is handed
                // to ShareSubPresenter so the share can be matched up again after reconnecting.
                if (iRoomState == RConstants.eRChannelState.RoomState_ToReconnection) {//断线重连
                    int shareId = SRVideoPresenter.getInstance().getShareUserId();
                    ShareSubPresenter.getInstance().setReconnectDuoUserId(shareId);

                    if (recordStatus) {//会议内录制
                        recordStatus = false;
                    }
                }
                PostmanSendUtil.onRoomStateConfirm(mMainPresenter, rResult, iRoomState);
            }
        });
    }

    /**
     * 其他人加入的通知(包括自己)
     *
     * @param userInfo
     */
    @Override
    public void onUserJoinConfirm(final RUserInfo userInfo) {
        // The null check sits inside the Runnable, so a null user is still logged here on the
        // calling thread but then causes no dispatch and no PostmanSendUtil call.
        log.E("onUserJoinIndication........其他人员加入的通知" + "userInfo:   " + GsonUtil.gsonString(userInfo));
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (userInfo == null) {
                    return;
                }
                //加入聊天人员列表
                if (!userInfo.isProScreen() && userInfo.getUserType() == RConstants.eRUserType.User_Official &&
                        userInfo.getUserId() != SRVideoPresenter.getInstance().getCurrentUserId()) {
                    RChatUserInfo item = RChatUserInfoUtil.toTransformRChatUserInfo(userInfo, false);
                    SRVideoPresenter.getInstance().updateChatUserList(item, true);
                } else if (userInfo.isProScreen() && userInfo.getUserType() == RConstants.eRUserType.User_Official &&
                        userInfo.getUserId() != SRVideoPresenter.getInstance().getCurrentUserId()) {
                    // userInfo was already checked for null above, so this always takes
                    // getUserId().
                    int userId = userInfo != null ? userInfo.getUserId() : 0;
                    SRVideoPresenter.getInstance().deleteOfflineUser(userId);
                }
                if (mBasePresenters != null) {
                    // Joins are broadcast with true as the first argument; onUserLeaveConfirm uses
                    // the same presenter method with false.
                    for (BasePresenter presenter : mBasePresenters) {
                        if (presenter != null) {
                            presenter.onUserJoinOrLive(true, userInfo);
                        }
                    }
                }
                PostmanSendUtil.onUserJoinConfirm(mMainPresenter, userInfo);
            }
        });
    }

    /**
     * 其他人离开的通知(包括自己)
     *
     * @param userInfo
     */
    @Override
    public void onUserLeaveConfirm(final RUserInfo userInfo) {
        log.E("onUserLeaveConfirm............其他人员离开的通知" + "userInfo:  " + GsonUtil.gsonString(userInfo));
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null user ends the handler before the chat list, the presenters or
                // PostmanSendUtil are touched.
                if (userInfo == null) {
                    return;
                }
                //移出聊天人员列表
                if (!userInfo.isProScreen() && userInfo.getUserType() == RConstants.eRUserType.User_Official &&
                        userInfo.getUserId() != SRVideoPresenter.getInstance().getCurrentUserId()) {
                    RChatUserInfo item = RChatUserInfoUtil.toTransformRChatUserInfo(userInfo, false);
                    SRVideoPresenter.getInstance().updateChatUserList(item, false);
                }

                if (mBasePresenters != null) { //1：通知多布局
                    for (BasePresenter presenter : mBasePresenters) {
                        if (presenter != null) {
                            presenter.onUserJoinOrLive(false, userInfo);
                        }
                    }
                }
                //记录当前的说话人的id：说话人离开的需移除说话人标记。
                if (SRVideoPresenter.getInstance().getSpeakingId() != 0 && SRVideoPresenter.getInstance().getSpeakingId() == userInfo.getUserId()) {
                    SRVideoPresenter.getInstance().setSpeakingId(0);
                }
                PostmanSendUtil.onUserLeaveConfirm(mMainPresenter, userInfo);
            }
        });
    }

    /**
     * 离线参会人加入会议
     *
     * @param userId
     */
    @Override
    public void onUserJoinOfflineConfirm(final int userId) {
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The event carries only an id, so the user is looked up in SRVideoPresenter. If
                // no record exists, nothing is dispatched and PostmanSendUtil is not called.
                RUserInfo userInfo = SRVideoPresenter.getInstance().getUserInfo(userId);
                log.E("onUserJoinOfflineConfirm  离线参会人加入会议  " + GsonUtil.gsonString(userInfo));
                if (userInfo == null) {
                    return;
                }
                //加入聊天人员列表
                if (!userInfo.isProScreen() && userInfo.getUserType() == RConstants.eRUserType.User_Official &&
                        userInfo.getUserId() != SRVideoPresenter.getInstance().getCurrentUserId()) {
                    RChatUserInfo item = RChatUserInfoUtil.toTransformRChatUserInfo(userInfo, false);
                    SRVideoPresenter.getInstance().updateChatUserList(item, true);
                }
                if (mBasePresenters != null) {
                    for (BasePresenter presenter : mBasePresenters) {
                        if (presenter != null) {
                            // Presenters get only the id with true; onUserLeaveOfflineConfirm
                            // passes false to the same method.
                            presenter.onOfflineUserJoinOrLive(true, userId);
                        }
                    }
                }
                PostmanSendUtil.onUserJoinOfflineConfirm(mMainPresenter, userId);
            }
        });
    }

    /**
     * 离线参会人离开会议
     *
     * @param userId
     */
    @Override
    public void onUserLeaveOfflineConfirm(final int userId) {
        log.E("onUserLeaveOfflineConfirm  离线参会人离开会议  " + GsonUtil.gsonString(userId));
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The user is removed from the offline list before the presenters run, so their
                // handlers already see the updated list.
                SRVideoPresenter.getInstance().deleteOfflineUser(userId);
                if (mBasePresenters != null) {
                    for (BasePresenter presenter : mBasePresenters) {
                        if (presenter != null) {
                            presenter.onOfflineUserJoinOrLive(false, userId);
                        }
                    }
                }
                PostmanSendUtil.onUserLeaveOfflineConfirm(mMainPresenter, userId);
            }
        });
    }

    /**
     * 主持人响应终端举手
     */
    @Override
    public void onUserReplyHandUpConfirm(final boolean agree) {
        log.E("主持人响应终端举手" + agree);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The host's answer to a raised hand is broadcast to every registered page.
                if (mBasePresenters != null) {
                    for (BasePresenter presenter : mBasePresenters) {
                        presenter.onUserReplyHandUpConfirm(agree);
                    }
                }
                PostmanSendUtil.onUserReplyHandUpConfirm(mMainPresenter, agree);
            }
        });
    }

    /**
     * 开启/关闭字幕的通知
     *
     * @param terSubtitleBean
     * @param isOpen          true---打开；false---关闭
     */
    @Override
    public void onRoomSubtitlesIndication(final RTerSubtitleBean terSubtitleBean, final boolean isOpen) {

        log.E("构建字幕开启/关闭字幕 " + "terSubtitleBean: " + GsonUtil.gsonString(terSubtitleBean) + "   isOpen:  " + isOpen);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The third argument is read before the stored bean is updated below, so it tells
                // whether subtitles were already active before this event. Example: the first open
                // sees null and passes false, then stores the bean; a close then passes true and
                // clears it.
                if (mMainPresenter != null) {
                    mMainPresenter.onRoomSubtitles(isOpen, terSubtitleBean, SRVideoPresenter.getInstance().getRTerSubtitleBean() != null);
                } else {
                    PubLogUtil.writeToFile(TAG, "onRoomSubtitlesIndication" + "   mMainPresenter 为 null");
                }
                // Keeps the active subtitle settings only while subtitles are open, so the check
                // above sees null after any close.
                if (isOpen) {
                    SRVideoPresenter.getInstance().setRTerSubtitleBean(terSubtitleBean);
                } else {
                    SRVideoPresenter.getInstance().setRTerSubtitleBean(null);
                }

                PostmanSendUtil.onRoomSubtitlesIndication(mMainPresenter);
            }
        });

    }

    /**
     * 更新音视频设备
     *
     * @param suid 参会人id
     */
    @Override
    public void onUserUpdateDeviceCallback(final int suid) {
        log.E("onUserUpdateDeviceCallback...参会人的音频设备更新......" + suid);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Device updates are broadcast with only the user id; PostmanSendUtil is not
                // called for this event.
                if (mBasePresenters != null) {
                    for (BasePresenter presenter : mBasePresenters) {
                        presenter.onUserUpdateDeviceCallback(suid);
                    }
                }
            }
        });
    }

    /**
     * 麦克风静音回调
     *
     * @param isMute false麦克风打开  true 麦克风禁音
     */
    @Override
    public void onUserMuteAudioConfirm(final int userId, final boolean isMute) {
        // mBasePresenters.size() is read on the calling thread for the log, so it can differ from
        // the list that the UI-thread loop later walks.
        log.E("onUserMuteAudioConfirm...麦克风静音了 isMute:   " + isMute + "   " + mBasePresenters.size());
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBasePresenters != null) {
                    for (BasePresenter presenter : mBasePresenters) {
                        // The first argument is true when the mute change concerns the local user,
                        // so each page can tell its own mic from a remote one.
                        int currentUserId = SRVideoPresenter.getInstance().getCurrentUserId();
                        presenter.onMicSwitch(userId == currentUserId, userId, isMute);
                    }
                }
                PostmanSendUtil.onUserMuteAudioConfirm(mMainPresenter, userId, isMute);
            }
        });
    }

    /**
     * 视频变化回调
     *
     * @param userId    参会人id
     * @param bOpen     true打开；false关闭
     * @param streamIds 视频流id
     */
    @Override
    public void onUserVideoChangeConfirm(final int userId, final List<Integer> streamIds, final boolean bOpen, final boolean isMasterControl) {
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBasePresenters != null) {
                    for (BasePresenter presenter : mBasePresenters) {
                        // The local user id is read again for each presenter; only changes to the
                        // local user's own video are logged.
                        int currentUserId = SRVideoPresenter.getInstance().getCurrentUserId();
                        if (currentUserId == userId) {
                            log.E("onUserVideoChangeConfirm...视频开关 isOpen:   " + bOpen + "  userId: " + userId + "   isMasterControl: " + isMasterControl);
                        }
                        // isMasterControl reaches the presenters but is not passed to
                        // PostmanSendUtil.
                        presenter.onVideoUpdate(userId == currentUserId, userId, streamIds, bOpen, isMasterControl);
                    }
                }
                PostmanSendUtil.onUserVideoChangeConfirm(mMainPresenter, userId, streamIds, bOpen);
            }
        });
    }

    /**
     * 相机打开失败的回调
     */
    @Override
    public void onUserStartVideoFailedConfirm() {
        log.E("相机打开失败通知...........");
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the main page is told that the camera failed to open; other registered
                // pages are not.
                if (mMainPresenter != null) {
                    mMainPresenter.onUserStartVideoFailedConfirm();
                } else {
                    PubLogUtil.writeToFile(TAG, "onUserStartVideoFailedConfirm" + "   mMainPresenter 为 null");
                }
                PostmanSendUtil.onUserStartVideoFailedConfirm(mMainPresenter);
            }
        });
    }

    //----------------------------------------------六、请求权限
    @Override
    public void onCheckPermission(String... permission) {
        log.E("onCheckPermission....permission：" + GsonUtil.gsonString(permission));
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The requested permissions are passed unchanged to the main page, which runs the
                // check.
                if (mMainPresenter != null) {
                    mMainPresenter.checkPermission(permission);
                } else {
                    PubLogUtil.writeToFile(TAG, "onCheckPermission" + "   mMainPresenter 为 null");
                }
                PostmanSendUtil.onCheckPermission(mMainPresenter, permission);
            }
        });
    }

    //----------------------------------------------七、嘉宾端专用

    /**
     * 有人加入主席团通知，含主持人/已加入的其它嘉宾 （研讨会模式）
     *
     * @param audientInfo：通知的嘉宾ID，昵称，自拍视频ID号
     */
    @Override
    public void onAudientJoinConfirm(final RAudientInfo audientInfo) {
        log.E("updateAudienceList....有人加入主席团回调（研讨会模式）");
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Presidium changes go only to the participant page and the main page, in that
                // order, not to the whole broadcast list.
                if (mTermPresenter != null) {
                    mTermPresenter.onAudientUpdate(true, audientInfo);
                }
                if (mMainPresenter != null) {
                    mMainPresenter.onAudientUpdate(true, audientInfo);
                } else {
                    PubLogUtil.writeToFile(TAG, "onAudientJoinConfirm" + "   mMainPresenter 为 null");
                }

                PostmanSendUtil.onAudientJoinConfirm(mMainPresenter, audientInfo);
            }
        });
    }

    /**
     * 有人退出主席团通知，含主持人/已加入的其它嘉宾 （研讨会模式）
     *
     * @param audientInfo：通知的嘉宾ID，昵称
     */
    @Override
    public void onAudientLeaveConfirm(final RAudientInfo audientInfo) {
        log.E("updateAudienceList....有人退出主席团回调（研讨会模式）");
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same targets as the join event, with false to mark that the guest left.
                if (mTermPresenter != null) {
                    mTermPresenter.onAudientUpdate(false, audientInfo);
                }
                if (mMainPresenter != null) {
                    mMainPresenter.onAudientUpdate(false, audientInfo);
                } else {
                    PubLogUtil.writeToFile(TAG, "onAudientLeaveConfirm" + "   mMainPresenter 为 null");
                }
                PostmanSendUtil.onAudientLeaveConfirm(mMainPresenter, audientInfo);
            }
        });
    }

    /**
     * 主持人同意升为嘉宾回调（研讨会）
     */
    @Override
    public void onAcceptToPresidiumConfirm() {
        log.E("主持人同意升为嘉宾回调(研讨会模式)");
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Acceptance and refusal share one main-presenter method; this handler passes true
                // and onRefuseToPresidiumConfirm passes false.
                if (mMainPresenter != null) {
                    mMainPresenter.onAcceptToPresidiumConfirm(true);
                } else {
                    PubLogUtil.writeToFile(TAG, "onAcceptToPresidiumConfirm" + "   mMainPresenter 为 null");
                }
                PostmanSendUtil.onAcceptToPresidiumConfirm(mMainPresenter);
            }
        });
    }

    /**
     * 主持人拒绝升为嘉宾回调（研讨会）
     */
    @Override
    public void onRefuseToPresidiumConfirm() {
        log.E("主持人拒绝升为嘉宾回调(研讨会模式)");
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Refusal reuses the acceptance method with false, so the main page handles both
                // answers in one place.
                if (mMainPresenter != null) {
                    mMainPresenter.onAcceptToPresidiumConfirm(false);
                } else {
                    PubLogUtil.writeToFile(TAG, "onRefuseToPresidiumConfirm" + "   mMainPresenter 为 null");
                }
                PostmanSendUtil.onRefuseToPresidiumConfirm(mMainPresenter);
            }
        });
    }

    /**
     * 收到主持人禁止/允许申请进入主席团回调(研讨会模式)
     *
     * @param forbid
     */
    @Override
    public void onApplyForPresidiumStatusChangeConfirm(final boolean forbid) {
        log.E("收到主持人禁止/允许申请进入主席团回调(研讨会模式)" + forbid);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBasePresenters != null) {
                    for (BasePresenter presenter : mBasePresenters) {
                        if (presenter != null) {
                            // The first presenter after a reset receives false as the third
                            // argument; the flag is then set true, so every later presenter and
                            // every later event get true until setMainPresenter,
                            // onRoomStateConfirm or an audience join clears it.
                            log.E("FFFFFF:   " + firstApplyForPresidium);
                            //申请进入主席团状态
                            presenter.onRoomStatusUpdate(new SRRoomStatus(SRRoomStatus.Webinar_SRConfStatus, forbid, firstApplyForPresidium));
                            firstApplyForPresidium = true;
                        }
                    }
                }
                PostmanSendUtil.onApplyForPresidiumStatusChangeConfirm(mMainPresenter, forbid);
            }
        });
    }

    //----------------------------------------------八、视频源回调
    @Override
    public void onLocalVideoRenderCallback(ByteBuffer Y, ByteBuffer U, ByteBuffer V, int width, int height) {
        // Logs every local frame and hands the Y, U and V buffers to the UI thread by reference;
        // only PostmanSendUtil receives them, not any presenter.
        log.E("onLocalVideoRenderCallback...........y:" + Y + "  u:" + U + "  v:" + V + "   width:" + width + "   height:" + height);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PostmanSendUtil.onLocalVideoRenderCallback(mMainPresenter, Y, U, V, width, height);
            }
        });
    }

    @Override
    public void onRemoteVideoRenderCallback(final int i, final int i1, final int i2, final int i3,
                                            final byte[] bytes, final byte[] bytes1, final byte[] bytes2, final int i4, final int i5, final int i6) {
        // Unlike most handlers, remote frames are not posted to the UI thread; the main presenter
        // and PostmanSendUtil are called on the thread that delivered the frame.
        if (mMainPresenter != null) {
            mMainPresenter.onRenderCallBack(i, i1, i2, i3, bytes, bytes1, bytes2, i4, i5, i6);
        } else {
            PubLogUtil.writeToFile(TAG, "onRemoteVideoRenderCallback" + "   mMainPresenter 为 null");
        }
        PostmanSendUtil.onRemoteVideoRenderCallback(mMainPresenter, i, i1, i2, i3, bytes, bytes1, bytes2, i4, i5, i6);
    }


    //----------------------------------------------九、房间业务
    @Override
    public void onUserListConfirm(final RResult result) {
        log.E("参会人列表获取通知: " + GsonUtil.gsonString(result));
        // The chat user list is rebuilt from RChatUserInfoUtil on the calling thread before
        // anything is posted, so it is already in place when the main page is notified.
        SRVideoPresenter.getInstance().setChatUserList(RChatUserInfoUtil.getChatRUserInfos());
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMainPresenter != null) {
                    // The main page receives only a success flag; a null result counts as failure.
                    mMainPresenter.onUserListConfirm(result != null && result.isbSuccess());
                } else {
                    PubLogUtil.writeToFile(TAG, "onUserListConfirm" + "   mMainPresenter 为 null");
                }
                PostmanSendUtil.onUserListConfirm(mMainPresenter, result);
            }
        });
    }

    @Override
    public void onUserChangeNameConfirm(final int userId, final String userName) {
        log.E("改名通知：   onUserChangeNameConfirm  " + userId + "     " + userName);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //同步Chat对象
                for (RChatUserInfo info : SRVideoPresenter.getInstance().getChatUserList()) {
                    if (userId == info.getUserId()) {
                        info.setUserName(userName);
                        break;
                    }
                }
                if (mBasePresenters != null) {
                    for (BasePresenter presenter : mBasePresenters) {
                        if (presenter != null) {
                            // Broadcast to all pages after the chat cache has been updated.
                            presenter.onUserChangeNameConfirm(userId, userName);
                        }
                    }
                }
                PostmanSendUtil.onUserChangeNameConfirm(mMainPresenter, userId, userName);
            }
        });
    }

    @Override
    public void onUserCASChangeNameConfirm(final int userId, final String userName) {
        log.E("CAS改名通知：   onUserCASChangeNameConfirm  " + userId + "     " + userName);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The variant prefixed with CAS is broadcast with the same arguments, but it
                // neither updates the chat list nor calls PostmanSendUtil.
                if (mBasePresenters != null) {
                    for (BasePresenter presenter : mBasePresenters) {
                        if (presenter != null) {
                            presenter.onUserCASChangeNameConfirm(userId, userName);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onRoomInfoConfirm(final RResult rResult, final RRoomDetailInfo roomInfo) {
        log.E("会议信息:  rResult:  " + GsonUtil.gsonString(rResult) + "  roomInfo: " + GsonUtil.gsonString(roomInfo));
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The reset below applies only when the local user is master or co-host and a
                // chair transfer has set isMasterUpdate since the last room-info event; the flag
                // is consumed here either way.
                boolean isMaster = SRVideoPresenter.getInstance().isMasterOrCoHost();
                if (isMaster) {//是主持人或联席主持人
                    // After a chair change, the new chair starts with record, lock, live and
                    // force-mute treated as not yet reported.
                    if (isMasterUpdate) {
                        //主持人发生变化时默认没有会中录制，锁定会议，直播会议
                        lockStatus = false;
                        liveStatus = false;
                        recordStatus = false;

                        firstForceMic = false;
                    }
                    isMasterUpdate = false;

                }
                // The main page is updated only for a successful result; a failure or null result
                // reaches only PostmanSendUtil.
                if (mMainPresenter != null && rResult != null && rResult.isbSuccess()) {
                    mMainPresenter.onRoomInfoConfirm(roomInfo);
                }
                PostmanSendUtil.onRoomInfoConfirm(mMainPresenter, rResult, roomInfo);

            }
        });
    }

    /**
     * 退出会议的通知
     *
     * @param result
     */
    @Override
    public void onRoomLeaveConfirm(final RResult result) {
        log.E("onRoomLeaveConfirm........退出会议成功.....result:" + GsonUtil.gsonString(result));
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBasePresenters != null) {
                    for (BasePresenter presenter : mBasePresenters) {
                        if (presenter != null) {
                            // Every registered page gets the leave reason text built by ErrorUtil
                            // from the result's code and reason.
                            log.E("onRoomLeaveConfirm  退出会议成功： " + ErrorUtil.getErrorMsg(result.getiErrorCode(), result.getStrErrorReason()));
                            presenter.onLiveOrEndMeet(ErrorUtil.getErrorMsg(result.getiErrorCode(), result.getStrErrorReason()));
                        }
                    }
                }
                PostmanSendUtil.onRoomLeaveConfirm(mMainPresenter, result);
            }
        });
    }

    @Override
    public void setState(int state) {
        // Arms the first-status marker for the given state: recording, lock or live. Any other
        // state value is ignored. Example: setState(Lock_SRConfStatus) followed by
        // onRoomLockConfirm gives the first presenter true.
        if (state == SRRoomStatus.Rec_SRConfStatus) {//录制
            recordStatus = true;
        } else if (state == SRRoomStatus.Lock_SRConfStatus) {//锁定
            lockStatus = true;
        } else if (state == SRRoomStatus.Live_SRConfStatus) {//直播
            liveStatus = true;
        }
    }

    /**
     * 结束会议的通知
     *
     * @param result
     */
    @Override
    public void onRoomEndConfirm(final RResult result) {
        log.E("onChannelLeaveIndication........结束会议成功.....result:" + GsonUtil.gsonString(result));
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBasePresenters != null) {
                    for (BasePresenter presenter : mBasePresenters) {
                        if (presenter != null) {
                            // Ending the meeting is broadcast with the same onLiveOrEndMeet call
                            // used for leaving, carrying the end reason text.
                            presenter.onLiveOrEndMeet(ErrorUtil.getErrorMsg(result.getiErrorCode(), result.getStrErrorReason()));
                        }
                    }
                }
                PostmanSendUtil.onRoomEndConfirm(mMainPresenter, result);
            }
        });
    }

    /**
     * 锁定会议
     *
     * @param isLock
     */
    @Override
    public void onRoomLockConfirm(final boolean isLock) {
        log.E("onRoomLockConfirm.....会议锁定状态....isLock:" + isLock);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBasePresenters != null) {
                    for (BasePresenter presenter : mBasePresenters) {
                        if (presenter != null) {
                            // lockStatus is armed only by setState(SRRoomStatus.Lock_SRConfStatus). The first presenter
                            // gets the armed value, and the flag is then cleared, so any later
                            // presenter and any later lock event get false until setState arms it
                            // again.
                            presenter.onRoomStatusUpdate(new SRRoomStatus(SRRoomStatus.Lock_SRConfStatus, isLock, lockStatus));
                            lockStatus = false;
                        }
                    }
                }
                PostmanSendUtil.onRoomLockConfirm(mMainPresenter, isLock);
            }
        });

    }

    /**
     * 会议录制的通知
     *
     * @param record 是否开始录制
     */
    @Override
    public void onRoomRecordConfirm(final RResult result, final boolean record) {
        log.E("会议录制的通知：onRoomLiveConfirm  onRoomStatusUpdate   " + record + "    result " + GsonUtil.gsonString(result) + "   recordStatus:" + recordStatus);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null result skips every presenter but still reaches PostmanSendUtil below.
                if (mBasePresenters != null && result != null) {
                    for (BasePresenter presenter : mBasePresenters) {
                        if (presenter != null) {
                            if (result.isbSuccess()) {
                                // On success each presenter gets the recording state and the
                                // current recordStatus marker.
                                presenter.onRoomStatusUpdate(new SRRoomStatus(SRRoomStatus.Rec_SRConfStatus, record, recordStatus));
                            } else {
                                String errorMsg = ErrorUtil.getErrorMsg(result.getiErrorCode(), result.getStrErrorReason());
                                // On failure a presenter is told only when ErrorUtil produces a
                                // non-empty message.
                                if (!StringUtil.isEmptyOrNull(errorMsg)) {
                                    presenter.onRoomStatusUpdateFail(errorMsg);
                                }
                            }
                            // Set true after each presenter whatever the result. Example: with
                            // three presenters and the marker false, the first gets false and the
                            // next two get true; later record events also see true until a join,
                            // room state change or chair change resets it.
                            recordStatus = true;
                        }
                    }
                }
                PostmanSendUtil.onRoomRecordConfirm(mMainPresenter, result, record);
            }
        });

    }

    /**
     * 会议直播更新
     *
     * @param isLive true直播 false结束直播
     */
    @Override
    public void onRoomLiveConfirm(final RResult result, final boolean isLive) {
        log.E("会议直播的通知：onRoomLiveConfirm     " + isLive + "    result " + GsonUtil.gsonString(result));
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Same shape as the record handler: a null result skips the presenters, success
                // sends the live state, failure sends a non-empty error text.
                if (mBasePresenters != null && result != null) {
                    for (BasePresenter presenter : mBasePresenters) {
                        if (presenter != null) {
                            if (result.isbSuccess()) {
                                presenter.onRoomStatusUpdate(new SRRoomStatus(SRRoomStatus.Live_SRConfStatus, isLive, liveStatus));
                            } else {
                                String errorMsg = ErrorUtil.getErrorMsg(result.getiErrorCode(), result.getStrErrorReason());
                                if (!StringUtil.isEmptyOrNull(errorMsg)) {
                                    presenter.onRoomStatusUpdateFail(errorMsg);
                                }
                            }
                            // liveStatus is armed by setState(SRRoomStatus.Live_SRConfStatus) and cleared after the
                            // first presenter, so only that presenter can see true. A failed
                            // result clears it too.
                            liveStatus = false;
                        }
                    }
                }
                PostmanSendUtil.onRoomLiveConfirm(mMainPresenter, result, isLive);
            }
        });

    }

    /**
     * 直播信息发生变化
     *
     * @param liveInfo
     */
    @Override
    public void onRoomLiveInfoConfirm(final RLiveInfo liveInfo) {
        log.E("直播信息发生变化");
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Changes to the live information go only to PostmanSendUtil; no presenter is
                // called.
                PostmanSendUtil.onRoomLiveInfoConfirm(mMainPresenter, liveInfo);
            }
        });
    }


    /**
     * Set true by onChairTransferConfirm and consumed by the next onRoomInfoConfirm in which the
     * local user is master or co-host, which then resets the first-status markers.
     */
    public boolean isMasterUpdate;


    /**
     * 强制静音的通知
     *
     * @param forbidSwitch true : 强制静音, false : 取消强制静音
     */
    @Override
    public void onUserForceMuteAudioConfirm(final boolean forbidSwitch) {
        log.E("onUserForceMuteAudioConfirm.....强制静音/取消强制静音.....isMute：" + forbidSwitch + "  firstForceMic:" + firstForceMic);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBasePresenters != null) {
                    for (BasePresenter presenter : mBasePresenters) {
                        if (presenter != null) {
                            // The first presenter after a reset gets firstForceMic as false, and
                            // then the marker becomes true for every later presenter and event.
                            // Example: after a join, the first force-mute goes to the main page
                            // with false and to the next page with true.
                            presenter.onRoomStatusUpdate(new SRRoomStatus(SRRoomStatus.ForceMute_SRConfStatus, forbidSwitch, firstForceMic));
                            firstForceMic = true;
                        }
                    }
                }
                PostmanSendUtil.onUserForceMuteAudioConfirm(mMainPresenter, forbidSwitch);
            }
        });
    }

    /**
     * 设备变化的回调
     */
    @Override
    public void onAudioPlayOutDevChangeConfirm(final RConstants.eRPlayoutType audioType) {
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBasePresenters != null) {
                    for (BasePresenter presenter : mBasePresenters) {
                        if (presenter != null) {
                            //入会前不切换扬声器
                            int meetState = SRVideoPresenter.getInstance().getMeetState();
                            PubLogUtil.writeToFile(TAG, "FFFFFF：" + "：HeadsetReceiver..start." + "扬声器状态变化 audioType：" + String.valueOf(audioType) +
                                    "  speakToast:" + speakToast + "  meetState:" + meetState);
                            // A meetState of 0 skips every presenter and leaves speakToast
                            // unchanged, so the first change after entering the meeting still gets
                            // the toast.
                            if (meetState != 0) {
                                // Only the first presenter that handles a change after a reset
                                // receives true; speakToast is cleared right after.
                                presenter.onSpeakerSwitch(audioType, speakToast);
                                speakToast = false;
                                PubLogUtil.writeToFile(TAG, "FFFFFF：" + "：HeadsetReceiver..end." + "扬声器状态变化 audioType：" + String.valueOf(audioType) + "  speakToast:" + speakToast);
                            }
                        }
                    }
                }
                PostmanSendUtil.onAudioPlayOutDevChangeConfirm(mMainPresenter, audioType);
            }
        });
    }

    /**
     * 外接音频设备断开的回调
     */
    @Override
    public void onExternalAudioDevRemoveConfirm(final RConstants.eRPlayoutType audioType) {
        PubLogUtil.writeToFile(TAG, "断开扬声器外接设备：  " + audioType);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBasePresenters != null) {
                    for (BasePresenter presenter : mBasePresenters) {
                        if (presenter != null) {
                            PubLogUtil.writeToFile(TAG, "FFFFFF：" + "：HeadsetReceiver..断开外接设备.. audioType：" + String.valueOf(audioType));
                            // Each page is told which external output device was removed, so it
                            // can switch its own audio display.
                            presenter.onDisconnectAudioDevice(audioType);
                        }
                    }
                }
                PostmanSendUtil.onExternalAudioDevRemoveConfirm(mMainPresenter, audioType);
            }
        });
    }

    /**
     * 蓝牙状态的回调
     */
    @Override
    public void onBlueToothConnectStatus(final RConstants.eRBluetoothState state) {
        PubLogUtil.writeToFile(TAG, "蓝牙连接状态：  " + state);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBasePresenters != null) {
                    for (BasePresenter presenter : mBasePresenters) {
                        if (presenter != null) {
                            PubLogUtil.writeToFile(TAG, "FFFFFF：" + "：HeadsetReceiver..蓝牙连接状态.. state：" + String.valueOf(state));
                            // Bluetooth state changes are broadcast to pages but not passed to
                            // PostmanSendUtil.
                            presenter.onBlueToothConnectStatus(state);
                        }
                    }
                }
            }
        });
    }


    /**
     * 某个用户讲话通知
     *
     * @param userId 讲话的用户id
     */
    @Override
    public void onUserSpeakConfirm(final int userId) {
        log.E("某个用户讲话通知.   " + userId);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Repeated reports for the same speaker are dropped. Example: stored id 0 and an
                // event for 12 notify every page and store 12; a second event for 12 notifies
                // nobody. PostmanSendUtil below is called either way.
                if (mBasePresenters != null && SRVideoPresenter.getInstance().getSpeakingId() != userId) {
                    for (BasePresenter presenter : mBasePresenters) {
                        if (presenter != null) {
                            presenter.onUserSpeakConfirm(userId);
                        }
                    }
                    SRVideoPresenter.getInstance().setSpeakingId(userId);
                }
                PostmanSendUtil.onUserSpeakConfirm(mMainPresenter, userId);
            }
        });
    }

    /**
     * 锁定焦点视频的通知
     *
     * @param userVideoInfo 锁定焦点视频信息
     * @param lock          true  锁定，false取消锁定
     */
    @Override
    public void onLockFocusVideoConfirm(final RUserVideoInfo userVideoInfo, final boolean lock) {
        // A null video info returns at once, before the UI post, so neither the presenters nor
        // PostmanSendUtil are told.
        if (userVideoInfo == null) {
            return;
        }
        log.E("锁定焦点视频的通知onLockFocusVideoConfirm..." + GsonUtil.gsonString(userVideoInfo) + "    type:  " + lock);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Locking stores the focused video; unlocking clears both the lock and the
                // speaking id, so focus falls back to whoever speaks next.
                if (lock) {
                    SRVideoPresenter.getInstance().setLockId(userVideoInfo);
                } else {
                    SRVideoPresenter.getInstance().setSpeakingId(0);
                    SRVideoPresenter.getInstance().setLockId(null);
                }
                if (mBasePresenters != null) {
                    for (BasePresenter presenter : mBasePresenters) {
                        if (presenter != null) {
                            presenter.onLockFocusVideoConfirm(userVideoInfo, lock);
                        }
                    }
                }
                PostmanSendUtil.onLockFocusVideoConfirm(mMainPresenter, userVideoInfo, lock);
            }
        });
    }

    /**
     * 是否开启点名
     *
     * @param rResult
     * @param rollCallInfo
     */
    @Override
    public void onRoomRollCallStateConfirm(final RResult rResult, final RRollCallInfo rollCallInfo) {
        log.E("是否开启点名result  " + GsonUtil.gsonString(rResult) + "   errorMsg1:    rollCallInfo  " + GsonUtil.gsonString(rollCallInfo));
        if (rollCallInfo != null) {
            // The roll-call mode is stored on the calling thread before the UI post, so code that
            // checks it sees the new mode before the presenters do.
            SRVideoPresenter.getInstance().isRollCallMode(rollCallInfo.isRollCall());
        }
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (rResult != null && rollCallInfo != null) {
                    if (mBasePresenters != null) {
                        for (BasePresenter presenter : mBasePresenters) {
                            if (presenter != null) {
                                String errorMsg = ErrorUtil.getErrorMsg(rResult.getiErrorCode(), rResult.getStrErrorReason());

                                // The error text is blanked when the code is 0 or roll call is on,
                                // so presenters see a message only for a failed result while roll
                                // call is off.
                                if (rResult.getiErrorCode() == 0 || rollCallInfo != null && rollCallInfo.isRollCall()) {
                                    errorMsg = "";
                                }

                                presenter.onRollCallUpdate(rollCallInfo, errorMsg);
                            }
                        }

                        // Turning roll call off clears the speaking id, but only after every
                        // presenter has been updated.
                        if (rollCallInfo != null && !rollCallInfo.isRollCall()) {
                            SRVideoPresenter.getInstance().setSpeakingId(0);
                        }
                    }
                }

                PostmanSendUtil.onRoomRollCallStateConfirm(mMainPresenter, rResult, rollCallInfo);
            }
        });
    }

    /**
     * 全体静音的通知
     */
    @Override
    public void onAllUserMuteAudioConfirm(final boolean isMute) {
        log.E("onAllUserMuteAudioConfirm.....全体静音/取消静音.....isMute：" + isMute);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBasePresenters != null) {
                    for (BasePresenter presenter : mBasePresenters) {
                        if (presenter != null) {
                            // The two-argument SRRoomStatus carries no first-status marker for
                            // mute-all.
                            presenter.onRoomStatusUpdate(new SRRoomStatus(SRRoomStatus.AllMute_SRConfStatus, isMute));

                        }
                    }
                }
                PostmanSendUtil.onAllUserMuteAudioConfirm(mMainPresenter, isMute);
            }
        });
    }

    /**
     * 会中异常错误通知
     *
     * @param result
     */
    @Override
    public void onRoomErrorConfirm(final RResult result) {
        log.E("会中异常错误通知     result:   " + GsonUtil.gsonString(result));
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (result != null && mBasePresenters != null) {
                    for (BasePresenter presenter : mBasePresenters) {
                        // Each page gets the numeric code as well as the message ErrorUtil builds
                        // from it and the reason text.
                        presenter.onErrorDisplay(result.getiErrorCode(), ErrorUtil.getErrorMsg(result.getiErrorCode(), result.getStrErrorReason()));
                    }
                }
                PostmanSendUtil.onRoomErrorConfirm(mMainPresenter, result);
            }
        });
    }

    /**
     * 全部人放下手
     */
    @Override
    public void onAllUserHandDownConfirm() {
        log.E("所有人放下手回调：   onAllUserHandDownConfirm  ");
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBasePresenters != null) {
                    for (BasePresenter presenter : mBasePresenters) {
                        if (presenter != null) {
                            // Lowering all hands is sent as the All_HandsDown status with a fixed
                            // true value.
                            presenter.onRoomStatusUpdate(new SRRoomStatus(SRRoomStatus.All_HandsDown, true));
                        }
                    }
                }
                PostmanSendUtil.onAllUserHandDownConfirm(mMainPresenter);
            }
        });
    }

    /**
     * 主持人重新分配
     *
     * @param userId
     */
    @Override
    public void onChairTransferConfirm(final int userId) {
        log.E("onChairTransferConfirm.....主持人转移通知...userId:" + userId);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                int currentUserId = SRVideoPresenter.getInstance().getCurrentUserId();

                // These four guarded assignments leave all four markers false, the same result as
                // unconditional assignment.
                if (firstForceMic) {
                    firstForceMic = false;
                }
                if (lockStatus) {
                    lockStatus = false;
                }
                if (liveStatus) {
                    liveStatus = false;
                }
                if (recordStatus) {
                    recordStatus = false;
                }

                // Marks that the chair changed, so the next room-info event seen while this user
                // is master or co-host resets the markers again.
                isMasterUpdate = true;
                // When the local user becomes chair with a raised hand, changeHandStatus is called
                // with that raised-hand value.
                if (userId == currentUserId) {
                    if (SRVideoPresenter.getInstance().getUserInfo(userId).isHandup()) {
                        SRVideoPresenter.getInstance().changeHandStatus(SRVideoPresenter.getInstance().getUserInfo(userId).isHandup());

                    }
                }

                PubLogUtil.writeToFile(SRVideoPresenterCallBack.class.getSimpleName(), "转移主持人:  " + userId);

                if (mBasePresenters != null) {
                    for (BasePresenter presenter : mBasePresenters) {
                        // Presenters get the new chair id before it is written to PresentSpUtil
                        // below.
                        if (presenter != null) {
                            presenter.onMasterUpdate(userId);
                        }
                    }
                }
                PresentSpUtil.getInstance().setMasterId(userId);
                PostmanSendUtil.onChairTransferConfirm(mMainPresenter, userId);
            }
        });

    }

    /**
     * 添加/删除联席主持人的状态变化的通知
     */
    @Override
    public void OnIndSetCoHosts(final boolean isSuccess, final int opttype, final ArrayList<Integer> cohostsuidList, final RResult rResult, final boolean isToast) {
        log.E("OnIndSetCoHosts():通知更新联席主持人     isSuccess: " + isSuccess + " opttype:" + opttype + "   isToast: " + isToast);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBasePresenters != null) {
                    for (BasePresenter presenter : mBasePresenters) {
                        if (presenter != null) {
                            log.E("OnIndSetCoHosts():通知更新联席主持人......");
                            // A null result yields an empty error text; otherwise ErrorUtil builds
                            // it. Nothing is passed to PostmanSendUtil for co-host changes.
                            String errorMsg = "";
                            if (rResult == null) {
                                errorMsg = "";
                            } else {
                                errorMsg = ErrorUtil.getErrorMsg(rResult.getiErrorCode(), rResult.getStrErrorReason());
                            }
                            presenter.OnIndSetCoHosts(isSuccess, opttype, cohostsuidList, errorMsg, isToast);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onUserHandUpConfirm(final int userId, final boolean handup) {
        log.E("某个用户举手的回调userId：     " + userId + "   handUp: " + handup);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mBasePresenters != null) {
                    for (BasePresenter presenter : mBasePresenters) {
                        // Presenters get only the hand state as Other_HandsDown; the user id goes
                        // only to PostmanSendUtil.
                        presenter.onRoomStatusUpdate(new SRRoomStatus(SRRoomStatus.Other_HandsDown, handup));
                    }
                }
                PostmanSendUtil.onUserHandUpConfirm(mMainPresenter, userId, handup);
            }
        });
    }

    /**
     * 用户被点名通知
     *
     * @param userInfo
     */
    @Override
    public void onUserRollCallConfirm(final RUserInfo userInfo) {
        log.E("用户被点名：   " + GsonUtil.gsonString(userInfo));
        // An offline user is dropped on the calling thread before anything is posted. A null user
        // passes this check, and then the UI-thread code logs it instead of calling the main page.
        if (userInfo != null && !userInfo.isOnLine()) {
            log.E("用户被点名：不在线。。。return！！！！！");
            return;
        }
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMainPresenter != null && userInfo != null) {
                    mMainPresenter.onUserRollCallConfirm(userInfo);
                } else {
                    PubLogUtil.writeToFile(TAG, "onUserRollCallConfirm" + "   mMainPresenter 为 null=" + GsonUtil.gsonString(userInfo));
                }
                PostmanSendUtil.onUserRollCallConfirm(mMainPresenter, userInfo);
            }
        });
    }

    /**
     * 离线邀请回调
     *
     * @param rResult
     */
    @Override
    public void onRoomInviteConfirm(final RResult rResult) {
        log.E("离线邀请：   " + GsonUtil.gsonString(rResult));
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Offline invite results reach only PostmanSendUtil.
                PostmanSendUtil.onRoomInviteConfirm(mMainPresenter, rResult);
            }
        });

    }

    /**
     * 会中消息
     *
     * @param s
     */
    @Override
    public void onRoomMessageIndication(final int userId, String s) {
        log.E("会中消息：  userId: " + userId + "  message:" + s);
        // Room messages go only to the main page; PostmanSendUtil is not called.
        UIThreadUtil.runOnUiThread(() -> {
            if (mMainPresenter != null) {
                mMainPresenter.onRoomMessage(userId, s);
            } else {
                PubLogUtil.writeToFile(TAG, "onRoomMessageIndication" + "   mMainPresenter 为 null");
            }
        });

    }

    @Override
    public void onRoomChatMessageConfirm(final int userId, final String message) {
        log.E("聊天消息：  userId: " + userId + "  message:" + message);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // A non-empty message is parsed from JSON into SendChatMessage and converted to a
                // ChatMessage, then stored as the newest message and appended to the history
                // before the pages are told. An empty message skips the store but is still
                // forwarded.
                if (!TextUtils.isEmpty(message)) {
                    ChatMessage chatMessage = MessageUtil.messageTransfer(GsonUtil.gsonToBean(message, SendChatMessage.class), true);
                    SRVideoPresenter.getInstance().setNewChatMessage(chatMessage);
                    SRVideoPresenter.getInstance().updateChatMessage(chatMessage, true);
                }

                if (mMainPresenter != null) {
                    // Both the main page and the chat page get the raw message string, in that
                    // order.
                    mMainPresenter.onRoomChatMessage(userId, message);
                } else {
                    PubLogUtil.writeToFile(TAG, "onRoomChatMessageConfirm" + "   mMainPresenter 为 null");
                }
                if (mChatPresenter != null) {
                    mChatPresenter.onRoomChatMessage(userId, message);
                }
                PostmanSendUtil.onRoomChatMessageConfirm(mMainPresenter, userId, message);
            }
        });
    }

    @Override
    public void onRoomScreenLayoutChangeConfirm(final List<SRLayoutInfo> list) {
        log.E("主席模式变更布局的通知：   " + GsonUtil.gsonString(list));
        // Layout changes are handled only when room info exists and the local user is not
        // audience; otherwise not even PostmanSendUtil is called.
        if (SRVideoPresenter.getInstance().getRoomInfo() != null &&
                !SRVideoPresenter.getInstance().getRoomInfo().isAudience()) {
            UIThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mMainPresenter != null) {
                        mMainPresenter.onRoomScreenLayoutChangeConfirm(list);
                    } else {
                        PubLogUtil.writeToFile(TAG, "onRoomScreenLayoutChangeConfirm" + "   mMainPresenter 为 null");
                    }
                    PostmanSendUtil.onRoomScreenLayoutChangeConfirm(mMainPresenter, list);
                }
            });
        }
    }


    @Override
    public void onRoomModeConfirm(final RConstants.eChannelMode confMode) {
        log.E("会议模式通知 confMode  " + GsonUtil.gsonString(confMode));
        // Runs on the calling thread; the main page receives true only for RoomMode_Pres and false
        // for every other mode.
        if (mMainPresenter != null) {
            mMainPresenter.updateConfMode(confMode == RConstants.eChannelMode.RoomMode_Pres);
        } else {
            PubLogUtil.writeToFile(TAG, "onRoomModeConfirm" + "   mMainPresenter 为 null");
        }
        PostmanSendUtil.onRoomModeConfirm(mMainPresenter, confMode);
    }
    //-------------------------------------------------八、多布局  -------------------------------------

    @Override
    public void createOrUpdateScreenLayoutListener(RLayout layout, RLayout speakerLayout) {
        log.E("多布局化界面 :      " + GsonUtil.gsonString(layout) + "     ");
        // Runs on the calling thread; both layouts are wrapped in one RLayoutScreenData for the
        // main page, while PostmanSendUtil receives them separately.
        if (mMainPresenter != null) {
            RLayoutScreenData rLayoutScreenData = new RLayoutScreenData(layout, speakerLayout);
            mMainPresenter.createOrUpdateScreenLayoutListener(rLayoutScreenData);
        } else {
            PubLogUtil.writeToFile(TAG, "createOrUpdateScreenLayoutListener" + "   mMainPresenter 为 null");
        }
        PostmanSendUtil.createOrUpdateScreenLayoutListener(mMainPresenter, layout, speakerLayout);
    }

    @Override
    public void selectByScreenStreamList(int layoutId, List<RLayoutOptions> checkbox, List<RSelectStreamOptionVideo> lastOptions) {
        log.E("多布局业务 :      tag:" + layoutId + "   rLayoutOptions:" + GsonUtil.gsonString(checkbox)
                + "     selectOptionsByScreenExtenderList:"
                + GsonUtil.gsonString(lastOptions));
        log.E("多布局业务 :      " + (mMainPresenter == null));
        // Either list being null ends the call before the main page or PostmanSendUtil are called.
        if (checkbox == null || lastOptions == null) {
            return;
        }
        if (mMainPresenter != null) {
            mMainPresenter.selectByScreenStreamList(layoutId, checkbox, lastOptions);
        } else {
            PubLogUtil.writeToFile(TAG, "selectByScreenStreamList" + "   mMainPresenter 为 null");
        }
        PostmanSendUtil.selectByScreenStreamList(mMainPresenter, layoutId, checkbox, lastOptions);
    }

    /**
     * 多布局结果回调
     *
     * @param context
     * @param type
     * @param bo
     * @param obj
     */
    @Override
    public void onLayoutCallBackResult(final Context context, final String type, final Object bo, final Object... obj) {
        PubLogUtil.writeToFile(TAG, "onLayoutCallBackResult(多布局业务创建布局) :           tag: " + type + "    mMainPresenter!= null：   " + (mMainPresenter != null) + "   obj:" + GsonUtil.gsonString(bo));
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The first extra argument is cast to RLayouts, and the cast is used only for the
                // log line.
                if (obj.length > 0) {
                    RLayouts rLayouts = (RLayouts) obj[0];
                    log.E("onLayoutCallBackResult(多布局业务创建布局) :           tag: " + type + "  rLayouts:  " + GsonUtil.gsonString(rLayouts));
                }
                if (mMainPresenter != null) {
                    mMainPresenter.onLayoutCallBackResult(context, type, bo, obj);
                } else {
                    PubLogUtil.writeToFile(TAG, "onLayoutCallBackResult(多布局业务创建布局) : mMainPresenter is null,not->onLayoutCallBackResult");
                }
                PostmanSendUtil.onLayoutCallBackResult(mMainPresenter, context, type, bo, obj);
            }
        });
    }

    @Override
    public void clearBindLayout(boolean isReconnect) {
        log.E("多布局业务 ....清除数据....    isReconnect：" + isReconnect);
        // A reconnect resets the same markers and speakToast as a full member joining, so status
        // updates after reconnecting count as first again.
        if (isReconnect) {
            //主持人和参会人有重置强制静音
            firstForceMic = false;
            lockStatus = false;
            liveStatus = false;
            recordStatus = false;
            speakToast = true;
            log.E("clearBindLayout:断线重连:  firstForceMic:" + firstForceMic + "  lockStatus:" + lockStatus + "  liveStatus:" + liveStatus + "   recordStatus:" + recordStatus + "   speakToast:" + speakToast);
        }
        // Runs on the calling thread, after the marker reset, so the main page clears its bindings
        // with the markers already reset.
        if (mMainPresenter != null) {
            mMainPresenter.clearBindLayout(isReconnect);
        } else {
            PubLogUtil.writeToFile(TAG, "clearBindLayout" + "   mMainPresenter 为 null");
        }
        PostmanSendUtil.clearBindLayout(mMainPresenter, isReconnect);
    }

    //----------------------------九、共享文件回调--------------------

    /**
     * 开启共享的结果
     *
     * @param result
     */

    @Override
    public void onScreenShareStartConfirm(final RResult result) {
        log.E("onStartShare::开启共享的结果 ....result=" + GsonUtil.gsonString(result));
        // Share state is updated on the calling thread before the UI post. On success the
        // screen-share flag is true only when ShareType.SHARE_TYPE equals 2; on failure the flag
        // is cleared and SHARE_TYPE is set to -1.
        if (result != null && result.isbSuccess()) {
            SRVideoPresenter.getInstance().setScreenShare(SRPresenterConfigure.ShareType.SHARE_TYPE == 2 ? true : false);
            // startOrStopOwnShare receives true only when this user owns the share and it is not a
            // screen share; the same expression is used on both branches.
            SRVideoPresenter.getInstance().startOrStopOwnShare(ShareUtils.isOwnShare() && !ShareUtils.isScreenShare());
        } else {

            SRVideoPresenter.getInstance().setScreenShare(false);
            SRPresenterConfigure.ShareType.SHARE_TYPE = -1;
            SRVideoPresenter.getInstance().startOrStopOwnShare(ShareUtils.isOwnShare() && !ShareUtils.isScreenShare());
        }

        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PubLogUtil.writeToFile(SRVideoPresenterCallBack.class.getSimpleName(), "开启共享的结果 ....：" + GsonUtil.gsonString(result));

                // The main page receives the outcome as a boolean: true only for a non-null,
                // successful result.
                if (result != null && result.isbSuccess()) {
                    if (mMainPresenter != null) {
                        mMainPresenter.onStartShare(true);
                    } else {
                        PubLogUtil.writeToFile(TAG, "onScreenShareStartConfirm" + "   mMainPresenter 为 null");
                    }
                } else {
                    if (mMainPresenter != null) {
                        mMainPresenter.onStartShare(false);
                    } else {
                        PubLogUtil.writeToFile(TAG, "onScreenShareStartConfirm" + "   mMainPresenter 为 null");
                    }
                }
                PostmanSendUtil.onScreenShareStartConfirm(mMainPresenter, result);

            }
        });

    }

    /**
     * 其他人开始共享了的通知
     *
     * @param userId：共享发起者
     */
    @Override
    public void onUserScreenShareStartConfirm(final int userId) {
        log.E("收到终端开始共享了 ....userId：" + userId);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PubLogUtil.writeToFile(SRVideoPresenterCallBack.class.getSimpleName(), "收到终端开始共享了 ....userId：" + userId);
                if (mMainPresenter != null) {
                    // Another user's share start is sent to the main page with true; the close
                    // handler uses the same method with false.
                    mMainPresenter.onOtherShare(userId, true);
                } else {
                    PubLogUtil.writeToFile(TAG, "onUserScreenShareStartConfirm" + "   mMainPresenter 为 null");
                }
                PostmanSendUtil.onUserScreenShareStartConfirm(mMainPresenter, userId);
            }
        });

    }

    @Override
    public void onUserCASScreenShareStartConfirm(final int userId) {
        log.E("收到终端CAS开始共享了 ....userId：" + userId);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The CAS start variant uses a separate main-presenter method and does not call
                // PostmanSendUtil.
                if (mMainPresenter != null) {
                    PubLogUtil.writeToFile(TAG, "收到终端CAS开始共享了 ....userId：" + userId);
                    mMainPresenter.onOtherCASShare(userId, true);
                } else {
                    PubLogUtil.writeToFile(TAG, "onUserCASScreenShareStartConfirm" + "   mMainPresenter 为 null");
                }
            }
        });
    }

    /**
     * 其他人停止共享的通知
     *
     * @param userId：停止共享的发起人id
     */
    @Override
    public void onUserScreenShareCloseConfirm(final int userId) {
        log.E("收到终端停止共享了 ....userId：" + userId);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PubLogUtil.writeToFile(SRVideoPresenterCallBack.class.getSimpleName(), "收到终端停止共享了 ....userId：" + userId);
                // The remote share size is reset to 0 by 0 before the main page is told the share
                // stopped.
                SRVideoPresenter.getInstance().setShareVideoSize(0, 0);
                if (mMainPresenter != null) {
                    mMainPresenter.onOtherShare(userId, false);
                } else {
                    PubLogUtil.writeToFile(TAG, "onUserScreenShareCloseConfirm" + "   mMainPresenter 为 null");
                }
                PostmanSendUtil.onUserScreenShareCloseConfirm(mMainPresenter, userId);
            }
        });
    }

    @Override
    public void onUserCASScreenShareCloseConfirm(final int userId) {
        log.E("收到终端CAS停止共享了 ....userId：" + userId);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The CAS stop also resets the share size first, then uses the CAS main-presenter
                // method; PostmanSendUtil is not called.
                SRVideoPresenter.getInstance().setShareVideoSize(0, 0);
                if (mMainPresenter != null) {
                    PubLogUtil.writeToFile(TAG, "收到终端CAS停止共享了 ....userId：" + userId);
                    mMainPresenter.onOtherCASShare(userId, false);
                } else {
                    PubLogUtil.writeToFile(TAG, "onUserCASScreenShareCloseConfirm" + "   mMainPresenter 为 null");
                }
            }
        });
    }

    /**
     * 共享暂停
     *
     * @param userId：发起人id
     */
    @Override
    public void onUserScreenSharePauseConfirm(final int userId) {
        log.E("收到共享暂停通知  " + userId);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMainPresenter != null) {
                    // Pause and resume send the same SAHRE_PAUSE_OR_RESUME constant to the main
                    // page; the user id goes only to PostmanSendUtil.
                    mMainPresenter.onShareConfigChange(ShareConfigChange.SAHRE_PAUSE_OR_RESUME);
                } else {
                    PubLogUtil.writeToFile(TAG, "onUserScreenSharePauseConfirm" + "   mMainPresenter 为 null");
                }
                if (PlatFormTypeUtil.isMobile()) {
                    int videoSenceMode = BaseConfiguration.VideoSenceMode.Current_Mode;
                }
                PostmanSendUtil.onUserScreenSharePauseConfirm(mMainPresenter, userId);
            }
        });
    }

    /**
     * CAS共享暂停
     *
     * @param userId：发起人id
     */
    @Override
    public void onUserCASScreenSharePauseConfirm(final int userId) {
        log.E("收到CAS共享暂停通知  " + userId);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMainPresenter != null) {
                    // CAS pause reports to the CAS config method; no PostmanSendUtil call follows.
                    mMainPresenter.onCASShareConfigChange(ShareConfigChange.SAHRE_PAUSE_OR_RESUME);
                } else {
                    PubLogUtil.writeToFile(TAG, "onUserCASScreenSharePauseConfirm" + "   mMainPresenter 为 null");
                }
            }
        });
    }

    /**
     * 共享恢复
     *
     * @param userId：发起人id
     */
    @Override
    public void onUserScreenShareResumeConfirm(final int userId) {
        log.E("收到共享恢复通知  " + userId);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMainPresenter != null) {
                    // Resume sends the same constant as pause, so the main page cannot tell them
                    // apart from this argument.
                    mMainPresenter.onShareConfigChange(ShareConfigChange.SAHRE_PAUSE_OR_RESUME);
                } else {
                    PubLogUtil.writeToFile(TAG, "onUserScreenShareResumeConfirm" + "   mMainPresenter 为 null");
                }
                PostmanSendUtil.onUserScreenShareResumeConfirm(mMainPresenter, userId);
            }
        });

    }

    /**
     * CAS共享恢复
     *
     * @param userId：发起人id
     */
    @Override
    public void onUserCASScreenShareResumeConfirm(final int userId) {
        log.E("收到CAS共享恢复通知  " + userId);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // CAS resume mirrors CAS pause with the same constant.
                if (mMainPresenter != null) {
                    mMainPresenter.onCASShareConfigChange(ShareConfigChange.SAHRE_PAUSE_OR_RESUME);
                } else {
                    PubLogUtil.writeToFile(TAG, "onUserCASScreenShareResumeConfirm" + "   mMainPresenter 为 null");
                }
            }
        });
    }

    /**
     * 允许参会人标注
     *
     * @param userId：发起人id
     */
    @Override
    public void onUserScreenShareAllowMarkConfirm(final int userId) {
        log.E("收到允许参会人标注  " + userId);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMainPresenter != null) {
                    // Allowing and forbidding annotation both send SAHRE_LABEL_ENABLE; the user id
                    // goes only to PostmanSendUtil.
                    mMainPresenter.onShareConfigChange(ShareConfigChange.SAHRE_LABEL_ENABLE);
                } else {
                    PubLogUtil.writeToFile(TAG, "onUserScreenShareAllowMarkConfirm" + "   mMainPresenter 为 null");

                }
                PostmanSendUtil.onUserScreenShareAllowMarkConfirm(mMainPresenter, userId);
            }
        });

    }

    /**
     * 允许CAS参会人标注
     *
     * @param userId：发起人id
     */
    @Override
    public void onUserCASScreenShareAllowMarkConfirm(final int userId) {
        log.E("CAS收到允许参会人标注  " + userId);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // CAS annotation permission goes to the CAS config method with the same constant
                // as the forbid case.
                if (mMainPresenter != null) {
                    mMainPresenter.onCASShareConfigChange(ShareConfigChange.SAHRE_LABEL_ENABLE);
                } else {
                    PubLogUtil.writeToFile(TAG, "onUserCASScreenShareAllowMarkConfirm" + "   mMainPresenter 为 null");

                }
            }
        });

    }


    /**
     * 禁止参会人标注
     *
     * @param userId：发起人id
     */
    @Override
    public void onUserScreenShareForbidMarkConfirm(final int userId) {
        log.E("收到禁止参会人标注  " + userId);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMainPresenter != null) {
                    // Forbidding uses the same constant as allowing, so the main page receives no
                    // allow or forbid value here.
                    mMainPresenter.onShareConfigChange(ShareConfigChange.SAHRE_LABEL_ENABLE);
                } else {
                    PubLogUtil.writeToFile(TAG, "onUserScreenShareForbidMarkConfirm" + "   mMainPresenter 为 null");

                }
                PostmanSendUtil.onUserScreenShareForbidMarkConfirm(mMainPresenter, userId);
            }
        });

    }

    /**
     * 禁止CAS参会人标注
     *
     * @param userId：发起人id
     */
    @Override
    public void onUserCASScreenShareForbidMarkConfirm(final int userId) {
        log.E("CAS收到禁止参会人标注  " + userId);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // CAS forbid mirrors CAS allow with no PostmanSendUtil call.
                if (mMainPresenter != null) {
                    mMainPresenter.onCASShareConfigChange(ShareConfigChange.SAHRE_LABEL_ENABLE);
                } else {
                    PubLogUtil.writeToFile(TAG, "onUserCASScreenShareForbidMarkConfirm" + "   mMainPresenter 为 null");

                }
            }
        });

    }

    /**
     * 参会人申请共享
     */
    @Override
    public void onUserScreenShareApplyConfirm(final int userId) {
        log.E("收到共享申请通知  " + userId);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMainPresenter != null) {
                    PubLogUtil.writeToFile(SRVideoPresenterCallBack.class.getSimpleName(), "收到共享申请通知 ....userId：" + userId);
                    // The requester's id is stored only when a main page exists to show the
                    // request; onRoomJoinConfirm clears it on the next successful join.
                    SRVideoPresenter.getInstance().setRequestId(userId);
                    mMainPresenter.onRequestShare(userId);
                } else {
                    PubLogUtil.writeToFile(TAG, "onUserScreenShareApplyConfirm" + "   mMainPresenter 为 null");

                }
                PostmanSendUtil.onUserScreenShareApplyConfirm(mMainPresenter, userId);
            }
        });

    }

    /**
     * 共享时间发生了变化
     *
     * @param shareLimitTimes：共享时间
     */
    @Override
    public void onScreenShareLimitTimeConfirm(final int shareLimitTimes) {
        log.E("改变共享时长的通知  " + shareLimitTimes);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMainPresenter != null) {
                    // The main page gets only SHARE_TIME; the new limit value is passed to
                    // PostmanSendUtil alone.
                    mMainPresenter.onShareConfigChange(ShareConfigChange.SHARE_TIME);
                } else {
                    PubLogUtil.writeToFile(TAG, "onScreenShareLimitTimeConfirm" + "   mMainPresenter 为 null");

                }
                PostmanSendUtil.onScreenShareLimitTimeConfirm(mMainPresenter, shareLimitTimes);
            }
        });

    }

    /**
     * CAS共享时间发生了变化
     *
     * @param shareLimitTimes：共享时间
     */
    @Override
    public void onCASScreenShareLimitTimeConfirm(final int shareLimitTimes) {
        log.E("改变CAS共享时长的通知  " + shareLimitTimes);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMainPresenter != null) {
                    // The CAS time change carries only the constant; the limit value is not
                    // forwarded anywhere.
                    mMainPresenter.onCASShareConfigChange(ShareConfigChange.SHARE_TIME);
                } else {
                    PubLogUtil.writeToFile(TAG, "onCASScreenShareLimitTimeConfirm" + "   mMainPresenter 为 null");

                }
            }
        });

    }

    /**
     * 共享水印
     *
     * @param isShowWatermark：是否显示水印，true：显示；false：不显示
     */
    @Override
    public void onScreenShareWaterMarkConfirm(final boolean isShowWatermark) {
        log.E("共享水印  " + isShowWatermark);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMainPresenter != null) {
                    // The main page gets SHARE_MARK without the show or hide flag; only
                    // PostmanSendUtil receives isShowWatermark.
                    mMainPresenter.onShareConfigChange(ShareConfigChange.SHARE_MARK);
                } else {
                    PubLogUtil.writeToFile(TAG, "onScreenShareWaterMarkConfirm" + "   mMainPresenter 为 null");

                }
                PostmanSendUtil.onScreenShareWaterMarkConfirm(mMainPresenter, isShowWatermark);
            }
        });

    }

    /**
     * CAS共享水印
     *
     * @param isShowWatermark：是否显示水印，true：显示；false：不显示
     */
    @Override
    public void onCASScreenShareWaterMarkConfirm(final boolean isShowWatermark) {
        log.E("CAS共享水印  " + isShowWatermark);
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMainPresenter != null) {
                    // The CAS watermark flag is not passed on; the main page gets only the
                    // constant.
                    mMainPresenter.onCASShareConfigChange(ShareConfigChange.SHARE_MARK);
                } else {
                    PubLogUtil.writeToFile(TAG, "onCASScreenShareWaterMarkConfirm" + "   mMainPresenter 为 null");

                }
            }
        });

    }

    /**
     * 共享配置信息改变
     */
    @Override
    public void onScreenShareConfigConfirm(final RScreenConfig screenConfig) {
        log.E("共享配置信息改变  " + GsonUtil.gsonString(screenConfig));
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMainPresenter != null) {
                    // The config object goes only to PostmanSendUtil; the main page is told only
                    // that the config changed.
                    mMainPresenter.onShareConfigChange(ShareConfigChange.SHARE_CONFIG);
                } else {
                    PubLogUtil.writeToFile(TAG, "onScreenShareConfigConfirm" + "   mMainPresenter 为 null");

                }
                PostmanSendUtil.onScreenShareConfigConfirm(mMainPresenter, screenConfig);
            }
        });

    }

    /**
     * CAS共享配置信息改变
     */
    @Override
    public void onCASScreenShareConfigConfirm(final RScreenConfig config) {
        log.E("CAS共享配置信息改变  " + GsonUtil.gsonString(config));
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMainPresenter != null) {
                    // The CAS config object is logged but not passed to the main page or to
                    // PostmanSendUtil.
                    mMainPresenter.onCASShareConfigChange(ShareConfigChange.SHARE_CONFIG);
                } else {
                    PubLogUtil.writeToFile(TAG, "onCASScreenShareConfigConfirm" + "   mMainPresenter 为 null");

                }
            }
        });

    }

    /**
     * 共享标注通知
     */
    @Override
    public void onAnnotationConfirm(final RAnnotationInfo annoInfo) {
        log.E("共享标注通知   " + GsonUtil.gsonString(annoInfo));
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMainPresenter != null) {
                    // Annotation data goes to the main page unchanged, then to PostmanSendUtil.
                    mMainPresenter.onAnnotationConfirm(annoInfo);

                } else {
                    PubLogUtil.writeToFile(TAG, "onAnnotationConfirm" + "   mMainPresenter 为 null");

                }
                PostmanSendUtil.onAnnotationConfirm(mMainPresenter, annoInfo);
            }
        });

    }

    @Override
    public void onScreenShotConfirm(final RScreenShotStats shotStats) {
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The send size is updated only when both dimensions are non-zero. Example: 1920
                // by 1080 is stored, while 0 by 1080 keeps the previous size; the stats still
                // reach the main page.
                if (shotStats != null && shotStats.getShotWidth() != 0 && shotStats.getShotHeight() != 0) {
                    SRVideoPresenter.getInstance().setShareSendSize(shotStats.getShotWidth(), shotStats.getShotHeight());
                }
                if (mMainPresenter != null) {
                    mMainPresenter.onScreenShotConfirm(shotStats);
                } else {
                    PubLogUtil.writeToFile(TAG, "onScreenShotConfirm" + "   mMainPresenter 为 null");

                }
                PostmanSendUtil.onScreenShotConfirm(mMainPresenter, shotStats);
            }
        });
    }

    /**
     * 主持人停止共享回调
     */
    @Override
    public void onStopSendShareDualVideoConfirm() {
        log.E("收到主持人停止共享的通知00");
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (mBasePresenters != null) {
                    for (BasePresenter presenter : mBasePresenters) {
                        // Stopping the share by the host is broadcast to every registered page.
                        presenter.onStopSendShareDualVideoConfirm();
                    }
                } else {
                    PubLogUtil.writeToFile(TAG, "onStopSendShareDualVideoConfirm" + "   mBasePresenters 为 null");
                }

                PostmanSendUtil.onStopSendShareDualVideoConfirm(mMainPresenter);
            }
        });

    }
    //----------------------------十、网络通信回调--------------------

    @Override
    public void onNetworkStatusConfirm(RNetWorkQuality netWorkQuality) {
        // Runs on the calling thread with no UI post, like the other network callback.
        if (mMainPresenter != null) {
            mMainPresenter.onNetworkStatusConfirm(netWorkQuality);
        } else {
            PubLogUtil.writeToFile(TAG, "onNetworkStatusConfirm" + "   mMainPresenter 为 null");
        }
        PostmanSendUtil.onNetworkStatusConfirm(mMainPresenter, netWorkQuality);
    }

    /**
     * Returns this object as the network callback; no separate object is created.
     */
    public RNetWorkCallback getRNetWorkCallback() {
        return this;
    }

    //----------------------------十一、多布局业务回调-------------------

    public RRoomCallBack getRRoomCallBack() {
        return this;
    }

    public RLayoutCallBack getRLayoutCallBack() {
        return this;
    }

    public RVideoStreamCallback getRVideoStreamCallback() {
        return this;
    }

    public UsbCameraCallback getUsbCameraCallback() {
        return this;
    }

    @Override
    public void OnCameraChange(final boolean isAdd, final SRCameraDevice camera) {
        log.E("usb热插拔    OnCameraChange isAdd: " + isAdd + "    camera:" + GsonUtil.gsonString(camera));
        // The USB add or remove event is posted on the calling thread with the camera's unique id,
        // before the main page is told on the UI thread.
        EventBusHander.getInstance().handMessageEvent("USB_CAMERA_ADD_OR_REMOVE", camera.getUniqueId());
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mMainPresenter != null) {
                    mMainPresenter.onCameraChange(isAdd, camera);
                } else {
                    PubLogUtil.writeToFile(TAG, "OnCameraChange" + "   mMainPresenter 为 null");
                }
            }
        });
    }

    @Override
    public void OnTestAudioResult(final int type) {
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Audio test results go only to the main page; there is no broadcast and no
                // PostmanSendUtil call.
                if (mMainPresenter != null) {
                    mMainPresenter.OnTestAudioResult(type);
                } else {
                    PubLogUtil.writeToFile(TAG, "OnCameraChange" + "   mMainPresenter 为 null");
                }
            }
        });
    }

    @Override
    public void onPermissionGranted(final String permission) {
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Granted permissions are sent only to the main page, which can then continue what
                // needed them.
                if (mMainPresenter != null) {
                    mMainPresenter.onPermissionGranted(permission);
                } else {
                    PubLogUtil.writeToFile(TAG, "onPermissionGranted" + "   mMainPresenter 为 null");
                }
            }
        });
    }

    @Override
    public void onPermissionDenied(final String permission) {
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Denied permissions go only to the main page; nothing else is notified.
                if (mMainPresenter != null) {
                    mMainPresenter.onPermissionDenied(permission);
                } else {
                    PubLogUtil.writeToFile(TAG, "onPermissionDenied" + "   mMainPresenter 为 null");
                }

            }
        });
    }

    @Override
    public void onSettingGranted(final String permission) {
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Permissions granted from the settings screen go only to the main page, through a
                // method separate from onPermissionGranted.
                if (mMainPresenter != null) {
                    mMainPresenter.onSettingGranted(permission);
                } else {
                    PubLogUtil.writeToFile(TAG, "onSettingGranted" + "   mMainPresenter 为 null");
                }
            }
        });
    }
}
