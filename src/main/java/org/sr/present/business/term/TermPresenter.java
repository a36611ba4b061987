/*
 * Presenter for the conference-terminal page. List and user queries and host actions go to the RTC
 * engine's room control manager; room events come back and are forwarded to the attached view.
 * Each action returns true only when its RResult is non-null and reports success. Most actions
 * also pass that result to WebSocketUtil or PostmanSendUtil. The two list getters each reuse one
 * synchronized list, clearing and refilling it on every call, so all callers share the latest
 * contents. Only the query methods check the manager for null. One shared instance comes from
 * getInstance and is released by onDestroy.
 */
package org.sr.present.business.term;

import com.sr.galmevel.rrtcvideo.RRoomControlMgr;
import com.sr.galmevel.rrtcvideo.RRtcVideoEngine;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.sr.present.business.BasePresenter;
import org.sr.present.configure.SRRoomStatus;
import org.sr.present.postman.PostmanSendUtil;
import org.sr.present.postman.WebSocketUtil;
import org.sr.present.view.term.ITermPage;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAudientInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRollCallInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.pub.PubLogUtil;

/**
 * 功能: 会场页面业务处理类。
 */
public class TermPresenter extends BasePresenter<ITermPage> implements ITermPresenter {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * presenter to other threads.
     */
    private static volatile TermPresenter mInstance = null;
    private SRLog log = new SRLog(TermPresenter.class.getSimpleName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Created lazily and then reused. Every getUserList call returns this same object, so a list a
     * caller kept earlier is emptied and refilled by the next call.
     */
    private List<RUserInfo> mRUserInfos;
    /**
     * Reused in the same way by getAudientList.
     */
    private List<RAudientInfo> mRAudientInfos;

    private TermPresenter() {
    }

    public static TermPresenter getInstance() {
        if (mInstance == null) {
            synchronized (TermPresenter.class) {
                if (mInstance == null) {
                    mInstance = new TermPresenter();
                }
            }
        }
        return mInstance;
    }

    @Override
    public List<RUserInfo> getUserList(RConstants.eRUserListType eUserType) {
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        if (mRUserInfos == null) {
            // synchronizedList guards single operations only. clear and addAll are separate steps,
            // so another thread reading during a refresh can briefly see an empty list.
            mRUserInfos = Collections.synchronizedList(new ArrayList<RUserInfo>());
        } else {
            mRUserInfos.clear();
        }
        if (roomControlMgr != null) {
            List<RUserInfo> userList = roomControlMgr.getUserList(eUserType);
            // The logged size is 0 when the manager returns null. For example, a list of 5 users
            // logs "size;5".
            PubLogUtil.writeToFile("","getUserList....eUserType:" + eUserType + "  size;"+(userList == null ? 0 : userList.size()));
            if (userList != null) {
                mRUserInfos.addAll(userList);
            }
            // Returns the shared list, not the manager's list. Whatever the manager does to its
            // own list afterwards does not change this copy of the entries.
            return mRUserInfos;
        }
        PubLogUtil.writeToFile("","getUserList....eUserType:" + eUserType + "  roomControlMgr is null!!! ");
        // With no manager the shared list is returned empty, never null, because it was just
        // created or cleared.
        return mRUserInfos;
    }

    @Override
    public List<RAudientInfo> getAudientList(RConstants.eRUserListType eAudientType) {
        // Same clear-and-refill scheme as getUserList, with no file logging.
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        if (mRAudientInfos == null) {
            mRAudientInfos = Collections.synchronizedList(new ArrayList<RAudientInfo>());
        } else {
            mRAudientInfos.clear();
        }
        if (roomControlMgr != null) {
            List<RAudientInfo> audientList = roomControlMgr.getAudientList(eAudientType);
            if (audientList != null) {
                mRAudientInfos.addAll(audientList);
            }
            return mRAudientInfos;
        }
        // Returns an empty shared list when there is no manager.
        return mRAudientInfos;
    }

    @Override
    public RUserInfo getUserInfo(int userId) {
        RRoomControlMgr roomControlMgr = RRtcVideoEngine.getInstance().getRoomControlMgr();
        // Returns null when there is no manager; otherwise returns whatever the manager returns
        // for this id.
        if (roomControlMgr == null) {
            return null;
        }
        return roomControlMgr.getUserInfo(userId);
    }

    @Override
    public boolean dropUser(int termId) {
        // Requires the engine's manager to exist, since getRoomControlMgr is called without a null
        // check. The same precondition holds for every action method below.
        RResult result = RRtcVideoEngine.getInstance().getRoomControlMgr().dropUser(termId);
        log.E("主持人踢人： " + GsonUtil.gsonString(result));
        WebSocketUtil.dropUser(result);
        // A null result, as well as an unsuccessful one, counts as failure.
        return (result != null && result.isbSuccess());
    }

    @Override
    public boolean muteAllUser(boolean isAllMute) {
        RResult result = null;
        // true calls allMuteAudio and false calls allUnMuteAudio. Unlike muteAudio, this result is
        // not passed to WebSocketUtil.
        if (isAllMute) {
            result = RRtcVideoEngine.getInstance().getRoomControlMgr().allMuteAudio();
        } else {
            result = RRtcVideoEngine.getInstance().getRoomControlMgr().allUnMuteAudio();
        }
        log.E("全体静音： isMute:   " + isAllMute + "  result：  " + GsonUtil.gsonString(result));
        return (result != null && result.isbSuccess());
    }

    @Override
    public boolean muteAudio(int termId, boolean isMute) {
        RResult result = null;
        // true mutes and false unmutes the single terminal termId.
        if (isMute) {
            result = RRtcVideoEngine.getInstance().getRoomControlMgr().muteAudio(termId);
        } else {
            result = RRtcVideoEngine.getInstance().getRoomControlMgr().unMuteAudio(termId);
        }
        log.E("静音某人： isMute:   " + isMute + "  result：  " + GsonUtil.gsonString(result));
        // Passes the mute direction and false as the third flag.
        WebSocketUtil.muteTerm(result, isMute, false);
        return (result != null && result.isbSuccess());
    }

    @Override
    public boolean forceMute(boolean isMute) {
        RResult result = null;
        // true calls forceMuteAudio and false calls forceUnMuteAudio. The result is only logged
        // and returned.
        if (isMute) {
            result = RRtcVideoEngine.getInstance().getRoomControlMgr().forceMuteAudio();
        } else {
            result = RRtcVideoEngine.getInstance().getRoomControlMgr().forceUnMuteAudio();
        }
        log.E("强制静音： isMute:   " + isMute + "  result：  " + GsonUtil.gsonString(result));
        return (result != null && result.isbSuccess());
    }

    @Override
    public boolean handDownAllUser() {
        RResult result = RRtcVideoEngine.getInstance().getRoomControlMgr().putAllHandDown();
        log.E("全体手放下  result：  " + GsonUtil.gsonString(result));
        // The result goes to WebSocketUtil whether it succeeded or not.
        WebSocketUtil.putAllHandDown(result);
        return (result != null && result.isbSuccess());
    }

    @Override
    public boolean replyHandUp(int termId, boolean isAgree) {
        RResult result = RRtcVideoEngine.getInstance().getRoomControlMgr().replyHandUp(termId, isAgree);
        log.E("举手申请  " + termId + "    agree: " + isAgree + "    result：  " + GsonUtil.gsonString(result));
        // isAgree is passed along so WebSocketUtil sees both the result and the decision.
        WebSocketUtil.replyHandUp(result, isAgree);
        return (result != null && result.isbSuccess());
    }

    @Override
    public boolean inviteUser(int numID, RConstants.eRInviteType eInviteType) {
        log.E(".........邀请连接测试..inviteUser1111111111.："+eInviteType);
        RResult result = RRtcVideoEngine.getInstance().getRoomControlMgr().inviteUser(numID,eInviteType);
        log.E("邀请  userId:  " + numID + "    result：  " + GsonUtil.gsonString(result));
        // Unlike the other actions, this goes to PostmanSendUtil, along with the invited id and
        // the invite type.
        PostmanSendUtil.inviteUser(numID,eInviteType, result);
        return (result != null && result.isbSuccess());
    }

    @Override
    public boolean changeMaster(int termId) {
        // Delegates to the manager's chairTransfter method, and the result also goes to
        // WebSocketUtil.
        RResult result = RRtcVideoEngine.getInstance().getRoomControlMgr().chairTransfter(termId);
        log.E("切换主持人 termID: " + termId + "result：  " + GsonUtil.gsonString(result));
        WebSocketUtil.chairTransfter(result);
        return (result != null && result.isbSuccess());
    }

    @Override
    public boolean setCoHost(int eOpType,ArrayList<Integer> dstTermIDs){
        // eOpType is passed through unchanged. The same dstTermIDs list also goes to WebSocketUtil
        // with the result.
        RResult result=RRtcVideoEngine.getInstance().getRoomControlMgr().setCoHost(eOpType,dstTermIDs);
        log.E("setCoHost(): optType: "+eOpType+",result:  "+GsonUtil.gsonString(result));
        WebSocketUtil.setCoHost(result,dstTermIDs);
        return (result != null && result.isbSuccess());
    }
    @Override
    public boolean changeTermFocus(int termId, boolean isTalk, int eTermTypeList) {
        RResult result = null;
        // true calls lockFocusVideo and false calls unlockFocusVideo, both with the same termId
        // and eTermTypeList.
        if (isTalk) {
            result = RRtcVideoEngine.getInstance().getRoomControlMgr().lockFocusVideo(termId, eTermTypeList);
        } else {
            result = RRtcVideoEngine.getInstance().getRoomControlMgr().unlockFocusVideo(termId, eTermTypeList);
        }
        log.E("设置焦点视频： isFocus:   " + isTalk + "  result：  " + GsonUtil.gsonString(result));
        // isTalk tells WebSocketUtil whether this was a lock or an unlock.
        WebSocketUtil.lockFocusVideo(result, isTalk);
        return (result != null && result.isbSuccess());
    }

    @Override
    public void onAudientUpdate(boolean isJoin, RAudientInfo audientInfo) {
        // This and the callbacks below forward to the view on the calling thread, and do nothing
        // when no view is attached.
        if (getView() != null) {
            getView().onAudientUpdate(isJoin, audientInfo);
        }
    }

    @Override
    public void onErrorDisplay(int codeCode, String msg) {
        if (getView() != null) {
            getView().onErrorDisplay(codeCode, msg);
        }
    }

    @Override
    public void onMsgDisplay(String msg) {
        if (getView() != null) {
            getView().onMsgDisplay(msg);
        }
    }

    /**
     * Has no body, so loading state is ignored here.
     */
    @Override
    public void onLoadingDisplay(boolean isShow) {
    }

    @Override
    public void onRoomStatusUpdate(SRRoomStatus roomStatus) {
        if (getView() != null) {
            getView().onRoomStatusUpdate(roomStatus);
        }
    }

    @Override
    public void onUserChangeNameConfirm(int userId, String name) {
        if (getView() != null) {
            getView().onUserChangeNameConfirm(userId, name);
        }
    }

    @Override
    public void onLiveOrEndMeet(String operation) {
        if (getView() != null) {
            getView().onLiveOrEndMeet(operation);
        }
    }

    @Override
    public void OnIndSetCoHosts(boolean isSuccess, int p_Type, ArrayList<Integer> terminalIDList, String supporID, boolean isAgree) {
        if (getView() != null) {
            // Forwards the extra supporID and isAgree values that the statistics presenter's
            // version of this callback does not take.
            getView().OnIndSetCoHosts(isSuccess, p_Type, terminalIDList, supporID, isAgree);
        }
    }

    @Override
    public void onMicSwitch(boolean isMute, int termId, boolean isInvite) {
        if (getView() != null) {
            getView().onMicSwitch(isMute, termId, isInvite);
        }
    }

    @Override
    public void onUserSpeakConfirm(int termId) {
        if (getView() != null) {
            getView().onUserSpeakConfirm(termId);
        }
    }

    @Override
    public void onLockFocusVideoConfirm(RUserVideoInfo focusVideoInfo, boolean isLockFocus) {
        if (getView() != null) {
            getView().onLockFocusVideoConfirm(focusVideoInfo, isLockFocus);
        }
    }

    @Override
    public void onVideoUpdate(boolean isJoinOrLive, int videoId, List<Integer> termIdsList, boolean isTwinkle, boolean isShow) {
        if (getView() != null) {
            getView().onVideoUpdate(isJoinOrLive, videoId, termIdsList, isTwinkle, isShow);
        }
    }

    @Override
    public void onRollCallUpdate(RRollCallInfo rRollCallInfo, String messgae) {
        if (getView() != null) {
            getView().onRollCallUpdate(rRollCallInfo, messgae);
        }
    }

    @Override
    public void onRoomStateConfirm(RConstants.eRChannelState channelState) {
        if (getView() != null) {
            getView().onRoomStateConfirm(channelState);
        }
    }

    @Override
    public void onUserJoinOrLive(boolean isJoinOrLive, RUserInfo rUserInfo) {
        if (getView() != null) {
            getView().onUserJoinOrLive(isJoinOrLive, rUserInfo);
        }
    }

    @Override
    public void onOfflineUserJoinOrLive(boolean isJoinOrLive, int userId) {
        if (getView() != null) {
            // The view method called here is onOfflineJoinOrLive, a different name from this
            // callback.
            getView().onOfflineJoinOrLive(isJoinOrLive, userId);
        }
    }

    @Override
    public void onMasterUpdate(int mastertId) {
        if (getView() != null) {
            getView().onMasterUpdate(mastertId);
        }
    }

    /**
     * Has no body, so playout changes are ignored here.
     */
    @Override
    public void onSpeakerSwitch(RConstants.eRPlayoutType type, boolean isMute) {
    }

    @Override
    public void onUserReplyHandUpConfirm(boolean isAgree) {
        if (getView() != null) {
            getView().onUserReplyHandUpConfirm(isAgree);
        }
    }

    /**
     * Only clears the static reference. The next getInstance builds a new presenter whose lists
     * start as null, while lists handed out earlier still point to the old instance's objects.
     */
    public void onDestroy() {
        if (mInstance != null) {
            mInstance = null;
        }
    }

    @Override
    public void onUserUpdateDeviceCallback(int termId) {
        // Forwarded to the view when one is attached.
        if (getView() != null) {
            getView().onUserUpdateDeviceCallback(termId);
        }
    }
}
