/*
 * Relays meeting events from the SDK to the host app through one process-wide instance. Room
 * errors and state codes go to a single MeetingListener, tagged with the current room id from
 * SRVideoPresenter, or an empty string when there is no room info. A user joining or leaving is
 * passed on twice: first raw, then as a TermInfo built from the user's fields. Each listener slot
 * holds one object, so setting it again replaces the old one, and events that arrive while a slot
 * is null are dropped. Websocket listeners and configuration changes are handed straight to WsUtil
 * and EventBusHander.
 */
package org.sr.galmevel.paasEvent;

import android.app.Application;
import android.content.res.Configuration;
import android.os.Bundle;

import com.sr.hj.rtc.api.model.room.TermInfo;
import com.sr.galmevel.rrtcvideo.util.WsUtil;
import com.sr.galmevel.rtcvideo.business.model.util.MeetModelUtil;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.Observable;

import org.sr.present.business.SRVideoPresenter;
import org.sr.galmevel.third.HuiJianSdk;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.modules.srwebsocket.listener.WsListener;
import org.fenratia.pub.PubLogUtil;

/**
 * 事件状态
 */
public class HuiJianSDKEvent extends Observable {

    private SRLog log = new SRLog(HuiJianSDKEvent.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * volatile makes other threads see a fully constructed instance once the reference is
     * non-null, which the unlocked first check in getInstance relies on.
     */
    private static volatile HuiJianSDKEvent mInstance;

    private HuiJianSDKEvent() {

    }

    public static HuiJianSDKEvent getInstance() {
       // The outer check skips the lock after creation; the inner check stops two threads that
       // both saw null from each building an instance.
       if(mInstance == null) {
            synchronized (HuiJianSDKEvent.class) {
                if(mInstance == null) {
                    mInstance = new HuiJianSDKEvent();
                }
            }
        }
       return mInstance;
    }

    public void init(Application application) {
        // Passes the Application on to HuiJianSdk's own singleton; this class keeps no reference
        // to it.
        HuiJianSdk.getInstance().init(application);
    }

    /**
     * A single slot: addMeetingListener overwrites any earlier listener rather than adding to a
     * list.
     */
    private MeetingListener mPaasSdkListener;
    private OnClickInviteListener mInviteListener;

    public void addMeetingListener(MeetingListener listener){
        this.mPaasSdkListener = listener;
    }

    public void reMoveMeetingListener() {
        // Clears the slot whichever listener was set, so every event after this is dropped until a
        // new one is added.
        this.mPaasSdkListener = null;
    }

    public void addWsListener(WsListener wsListener){
        WsUtil.getInstance().addWsListener(wsListener);
    }

    public void removeWsListener(WsListener wsListener) {
        WsUtil.getInstance().removeWsListener(wsListener);
    }

    public void onRoomError(int code, String resultMsg) {
        // The code and message go out unchanged, with no RoomStateCode mapping as in onRoomState.
        if(null != mPaasSdkListener){
            RRoomInfo info = SRVideoPresenter.getInstance().getRoomInfo();
            mPaasSdkListener.onMeetingState(info == null ? "": info.getRoomId(), code, resultMsg);
        }
    }

    /**
     * 更新会议状态
     */
    public void onRoomState(int state) {
        if(mPaasSdkListener == null) {
            log.E("mPaasSdkListener == null " + (mPaasSdkListener == null));
            return;
        }
        PaasSdkConfigure.RoomStateCode mstate;

        // Maps the int code to its enum so the listener gets both the value and a readable
        // message. A code with no entry is not reported.
        switch (state) {
            case PaasSdkConfigure.MEETING_LOAD:
                mstate = PaasSdkConfigure.RoomStateCode.MEETING_LOAD;
                break;
            case PaasSdkConfigure.MEETING_ING:
                mstate = PaasSdkConfigure.RoomStateCode.MEETING_ING;
                break;
            case PaasSdkConfigure.MEETING_FAILER:
                mstate = PaasSdkConfigure.RoomStateCode.MEETING_FAILER;
                break;
            case PaasSdkConfigure.MEETING_LEAVE_ING:
                mstate = PaasSdkConfigure.RoomStateCode.MEETING_LEAVE_ING;
                break;
            case PaasSdkConfigure.MEETING_LEAVE_OR_END_SUCCESS:
                mstate = PaasSdkConfigure.RoomStateCode.MEETING_LEAVE_OR_END_SUCCESS;
                break;
            case PaasSdkConfigure.MEETING_WAITING:
                mstate = PaasSdkConfigure.RoomStateCode.MEETING_WAITING;
                break;
            case PaasSdkConfigure.AGAIN_JOIN_GCAS:
                mstate = PaasSdkConfigure.RoomStateCode.AGAIN_JOIN_GCAS;
                break;
            case PaasSdkConfigure.AGAIN_JOIN_ACAS:
                mstate = PaasSdkConfigure.RoomStateCode.AGAIN_JOIN_ACAS;
                break;
            case PaasSdkConfigure.MEETING_RECONNECT_ING:
                mstate = PaasSdkConfigure.RoomStateCode.MEETING_RECONNECT_ING;
                break;
            case PaasSdkConfigure.MEETING_LINEUP_ING:
                mstate = PaasSdkConfigure.RoomStateCode.MEETING_LINEUP_ING;
                break;
            default:
                return;
        }
        // Example: state 6 maps to MEETING_RECONNECT_ING, so the listener gets (roomId, 6,
        // "会议重连中").
        RRoomInfo info = SRVideoPresenter.getInstance().getRoomInfo();
        mPaasSdkListener.onMeetingState(info == null ? "": info.getRoomId(), mstate.getValue(), mstate.getMsg());
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // Forwarded under the key "onConfigurationChanged" for whatever handles that event.
        EventBusHander.getInstance().handMessageEvent("onConfigurationChanged", newConfig);
    }

    public void onUserJoinOrLeave(boolean isJoin, RUserInfo userInfo) {
        // When a listener is set, userInfo and its device, term and user type objects must be
        // non-null, since each is dereferenced below.
        if(mPaasSdkListener != null) {
            mPaasSdkListener.onUserJoinOrLeave(isJoin, userInfo);
            //参会人信息拼装
            TermInfo termInfo = new TermInfo();
            termInfo.setDepartmentname(userInfo.getDeptName());
            termInfo.setDevicetype(userInfo.getDeviceType().getValue());
            // Term and user types are translated by MeetModelUtil into the engine's codes, not
            // copied as raw values.
            termInfo.setTermtype(MeetModelUtil.getSREngineTermType(userInfo.getTermType().getValue()));
            termInfo.setSuid(userInfo.getUserId());
            termInfo.setTername(userInfo.getUserName());
            termInfo.setUsertype(MeetModelUtil.getSREngineUserType(userInfo.getUserType().getValue()));
            termInfo.setIsonline(userInfo.isOnLine());
            termInfo.setIshandup(userInfo.isHandup());
            RRoomInfo info = SRVideoPresenter.getInstance().getRoomInfo();
            // The join/leave flag picks which TermInfo callback fires; both get the same room id
            // fallback of "".
            if (isJoin) {
                //有人加入
                mPaasSdkListener.onNewTermJoinCallBack(info != null ? info.getRoomId() : "", termInfo);
            } else {
                //有人离开
                mPaasSdkListener.onTermLeaveCallBack(info != null ? info.getRoomId() : "", termInfo);
            }
        }
    }

    /**
     * Set by the host to handle the two invite buttons; only one listener is held at a time.
     */
    public interface OnClickInviteListener{
        void onInviteContacts(Bundle bundle);
        void onInviteOffline(Bundle bundle);
    }

    public void setOnClickInviteListener(OnClickInviteListener listener) {
        mInviteListener = listener;
    }

    /**
     * isContacts true goes to onInviteContacts and false to onInviteOffline, and the Bundle is
     * passed through untouched. With no listener the click is logged to file and ignored.
     */
    public void clickInviteBtn(boolean isContacts, Bundle bundle) {
        if(mInviteListener == null) {
            PubLogUtil.writeToFile("", "setInviteClickListener()::mInviteListener is null");
            return;
        }
        if(isContacts) {
            mInviteListener.onInviteContacts(bundle);
        } else {
            mInviteListener.onInviteOffline(bundle);
        }
    }
}
