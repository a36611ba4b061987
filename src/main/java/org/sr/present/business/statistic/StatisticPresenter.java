/*
 * Turns media statistics reporting on and off through the RTC engine's room control manager, and
 * passes each statistics report to the attached statistics page. startMediaStats first registers
 * this presenter as the stats observer and asks the manager to start only if that succeeds. Both
 * the register and stop results also go to WebSocketUtil. Each stats callback is logged as JSON on
 * the calling thread, then posted to the UI thread, where the page and PostmanSendUtil are called
 * only while a view is attached. Room-event callbacks either forward to the view under the same
 * null check or do nothing. One shared instance comes from getInstance and is released by
 * onDestroy.
 */
package org.sr.present.business.statistic;

import com.sr.galmevel.rrtcvideo.RRoomControlMgr;
import com.sr.galmevel.rrtcvideo.RRtcVideoEngine;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.sr.present.business.BasePresenter;
import org.sr.present.configure.SRRoomStatus;
import org.sr.present.postman.PostmanSendUtil;
import org.sr.present.postman.WebSocketUtil;
import org.sr.present.view.statistic.IStatisticPage;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRollCallInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RAudioRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RAudioSendStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RQosKbpsStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenSendStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoSendStats;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RMediaStatsObserver;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.UIThreadUtil;

/**
 * 功能: 统计页面业务处理类。
 */
public class StatisticPresenter extends BasePresenter<IStatisticPage> implements IStatisticPresenter, RMediaStatsObserver {
    /**
     * The shared instance. volatile is needed for the double-checked locking in getInstance, so
     * another thread cannot see a reference to a presenter whose construction has not finished.
     */
    private static volatile StatisticPresenter mInstance = null;
    private SRLog log = new SRLog(StatisticPresenter.class.getSimpleName(), BaseAppConfigure.LOG_LEVE);

    private StatisticPresenter() {
    }

    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from each building a presenter.
     */
    public static StatisticPresenter getInstance() {
        if (mInstance == null) {
            synchronized (StatisticPresenter.class) {
                if (mInstance == null) {
                    mInstance = new StatisticPresenter();
                }
            }
        }
        return mInstance;
    }

    @Override
    public boolean startMediaStats() {
        // Stays false when there is no manager, when registering the observer fails, or when
        // starting fails.
        boolean isSuccess = false;
        RResult result = null;
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        if (roomControlMgr != null) {
            // Registration comes before starting, so the statistics the manager begins to produce
            // already have this presenter as their receiver.
            result = roomControlMgr.setMediaStatsObserver(this);
        }
        log.E("打开统计信息监听:  result: " + GsonUtil.gsonString(result));
        // Called even when result is still null because there was no manager, so WebSocketUtil
        // receives a null result in that case. true marks this as the opening path.
        WebSocketUtil.setMediaStatsObserver(result, true);
        if (result != null && result.isbSuccess()) {
            // The manager is fetched from the engine again rather than reusing roomControlMgr.
            // This branch is only reached when the earlier manager was non-null, because result is
            // only set in that case.
            result = RRtcVideoEngine.getInstance().getRoomControlMgr().startMediaStats();
            log.E("打开统计信息:  result: " + GsonUtil.gsonString(result));
            isSuccess = (result != null && result.isbSuccess());
        }
        return isSuccess;
    }

    @Override
    public boolean stopMediaStats() {
        // Stays null when there is no manager, so the log shows null and the method returns false.
        RResult result = null;
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        if (roomControlMgr != null) {
            result = roomControlMgr.stopMediaStats();
        }
        log.E("关闭统计信息:  result: " + GsonUtil.gsonString(result));
        // Mirrors the call in startMediaStats, with false marking the closing path.
        WebSocketUtil.setMediaStatsObserver(result, false);
        return (result != null && result.isbSuccess());
    }

    @Override
    public void onVideoSendStats(final RVideoSendStats stats) {
        // Logged on the callback thread before the hop to the UI thread, so every report is logged
        // even when no page is attached.
        log.E("统计信息....onVideoSendStats..." + GsonUtil.gsonString(stats));
        // stats is final so the anonymous Runnable can capture it. The page and PostmanSendUtil
        // run later on the UI thread and receive the same object reference.
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The view is checked inside run rather than before posting, because it may be
                // detached between the post and the run. With no view, PostmanSendUtil is skipped
                // as well.
                if (getView() != null) {
                    getView().onVideoSendStats(stats);
                    // StatisticPresenter.this passes the presenter; a plain this here would be the
                    // Runnable.
                    PostmanSendUtil.onVideoSendStats(StatisticPresenter.this, stats);
                }
            }
        });
    }

    @Override
    public void onAudioSendStats(final RAudioSendStats stats) {
        // Follows the same log, post, and check-view sequence as onVideoSendStats.
        log.E("....onAudioSendStats..." + GsonUtil.gsonString(stats));
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().onAudioSendStats(stats);
                    PostmanSendUtil.onAudioSendStats(StatisticPresenter.this, stats);
                }
            }
        });
    }

    @Override
    public void onScreenSendStats(final RScreenSendStats stats) {
        // Follows the same log, post, and check-view sequence, for screen-share send statistics.
        log.E("....onScreenSendStats..." + GsonUtil.gsonString(stats));
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().onScreenSendStats(stats);
                    PostmanSendUtil.onScreenSendStats(StatisticPresenter.this, stats);
                }
            }
        });
    }

    @Override
    public void onVideoRecvStats(final List<RVideoRecvStats> stats) {
        // The list reference is posted as-is. Anything that changes the list before the UI thread
        // runs will show in what the page receives.
        log.E("....onVideoRecvStats..." + GsonUtil.gsonString(stats));
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().onVideoRecvStats(stats);
                    PostmanSendUtil.onVideoRecvStats(StatisticPresenter.this, stats);
                }
            }
        });
    }

    @Override
    public void onAudioRecvStats(final List<RAudioRecvStats> stats) {
        // Follows the same pattern as onVideoRecvStats, with the list passed by reference to the
        // UI thread.
        log.E("....onAudioRecvStats..." + GsonUtil.gsonString(stats));
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().onAudioRecvStats(stats);
                    PostmanSendUtil.onAudioRecvStats(StatisticPresenter.this, stats);
                }
            }
        });
    }

    @Override
    public void onScreenRecvStats(final RScreenRecvStats stats) {
        // Follows the same log, post, and check-view sequence, for screen-share receive
        // statistics.
        log.E("....onScreenRecvStats..." + GsonUtil.gsonString(stats));
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().onScreenRecvStats(stats);
                    PostmanSendUtil.onScreenRecvStats(StatisticPresenter.this, stats);
                }
            }
        });
    }

    @Override
    public void onBandWidthRecvStats(final RQosKbpsStats stats) {
        // Bandwidth statistics take the same UI-thread path as the media statistics.
        log.E("上下行网络数据...onBandWidthRecvStats..." + GsonUtil.gsonString(stats));
        UIThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getView() != null) {
                    getView().onBandWidthRecvStats(stats);
                    PostmanSendUtil.onBandWidthRecvStats(StatisticPresenter.this, stats);
                }
            }
        });
    }

    @Override
    public void onErrorDisplay(int code, String message) {
        // Unlike the stats callbacks, this forwards on the calling thread with no hop to the UI
        // thread.
        if (getView() != null) {
            getView().onErrorDisplay(code, message);
        }
    }

    /**
     * Has no body, so messages are not shown on the statistics page.
     */
    @Override
    public void onMsgDisplay(String message) {
    }

    /**
     * Has no body, so loading state is ignored here.
     */
    @Override
    public void onLoadingDisplay(boolean isShow) {
    }

    @Override
    public void onUserChangeNameConfirm(int userID, String userName) {
        if (getView() != null) {
            getView().onUserChangeNameConfirm(userID, userName);
        }
    }

    @Override
    public void onLiveOrEndMeet(String operation) {
        if (getView() != null) {
            getView().onLiveOrEndMeet(operation);
        }
    }

    public void OnIndSetCoHosts(boolean isSuccess, int eOpType, ArrayList<Integer> dstTermIDs, String message) {

    }

    @Override
    public void onRoomStateConfirm(RConstants.eRChannelState channelState) {
        // Forwarded on the calling thread, like the other room-event callbacks.
        if (getView() != null) {
            getView().onRoomStateConfirm(channelState);
        }
    }

    /**
     * The following callbacks with empty bodies are ignored by this presenter.
     */
    @Override
    public void onMasterUpdate(int termId) {
    }

    @Override
    public void onUserJoinOrLive(boolean isJoin, RUserInfo userVideoInfo) {
    }

    @Override
    public void onMicSwitch(boolean isBan, int termId, boolean isInvite) {

    }

    @Override
    public void onUserSpeakConfirm(int termId) {
    }

    @Override
    public void onVideoUpdate(boolean isJoinOrLive, int videoId, List<Integer> termIdsList, boolean isTwinkle, boolean isShow) {
    }

    @Override
    public void onStopSendShareDualVideoConfirm() {
        // Forwarded on the calling thread when a view is attached.
        if (getView() != null) {
            getView().onStopSendShareDualVideoConfirm();
        }
    }

    @Override
    public void onRollCallUpdate(RRollCallInfo rRollCallInfo, String messgae) {
    }

    @Override
    public void onLockFocusVideoConfirm(RUserVideoInfo userVideoInfo, boolean isTracktalk) {

    }

    @Override
    public void onSpeakerSwitch(RConstants.eRPlayoutType type, boolean isMute) {

    }

    @Override
    public void onRoomStatusUpdate(SRRoomStatus roomStatus) {
    }

    /**
     * Only clears the static reference, and the next getInstance builds a new presenter. It does
     * not call stopMediaStats or detach the view, so the manager may still hold this old object as
     * its observer.
     */
    public void onDestroy() {
        if (mInstance != null) {
            mInstance = null;
        }
    }
}
