/*
 * Declares every room event a video-room listener must handle, and extends RPermission so the same
 * implementer also gets permission callbacks. Outcome callbacks pair an RResult with their data,
 * such as join, room info, state, live, record and roll-call. Other callbacks report user, chair,
 * audio-device and layout changes with plain ids, flags or entry objects.
 */
package org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback;

import com.sr.hj.rtc.api.model.room.SRLayoutInfo;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAudientInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RLiveInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRollCallInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomDetailInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RTerSubtitleBean;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;

public interface RRoomCallBack extends RPermission {

    void onRoomJoinConfirm(RResult result, RRoomInfo roomInfo);

    void onRoomInfoConfirm(RResult result, RRoomDetailInfo roomInfo);

    void onRoomLiveInfoConfirm(RLiveInfo liveInfo);

    void onRoomEndConfirm(RResult result);

    void onRoomStateConfirm(RResult result, RConstants.eRChannelState state);

    void onRoomModeConfirm(RConstants.eChannelMode mode);

    void onRoomErrorConfirm(RResult result);

    void onRoomLockConfirm(boolean isLock);

    /**
     * This method and onRoomMessageIndication have the same signature of a user id and a text, so
     * an implementer must rely on which method was called to tell chat from other messages.
     */
    void onRoomChatMessageConfirm(int userId, String message);

    void onRoomMessageIndication(int userId, String message);

    void onRoomScreenLayoutChangeConfirm(List<SRLayoutInfo> layout);

    /**
     * Offline join and leave pass only an int user id, whereas onUserJoinConfirm and
     * onUserLeaveConfirm below pass a full RUserInfo.
     */
    void onUserJoinOfflineConfirm(int userId);

    void onUserLeaveOfflineConfirm(int userId);

    void onUserJoinConfirm(RUserInfo userInfo);

    void onUserLeaveConfirm(RUserInfo userInfo);

    void onUserRollCallConfirm(RUserInfo userInfo);

    void onRoomLeaveConfirm(RResult result);

    void onUserListConfirm(RResult result);

    void onRoomInviteConfirm(RResult result);

    void onUserChangeNameConfirm(int confUserID, String name);

    /**
     * Shares its signature with onUserChangeNameConfirm above; both give the conference user id
     * and the new name.
     */
    void onUserCASChangeNameConfirm(int confUserID, String name);

    void onChairTransferConfirm(int confUserID);

    void onUserHandUpConfirm(int confUserID, boolean isHandUp);

    void onAllUserHandDownConfirm();

    void onUserReplyHandUpConfirm(boolean isSpeak);

    void onUserSpeakConfirm(int confUserID);

    void onUserForceMuteAudioConfirm(boolean isForceMute);

    void onUserMuteAudioConfirm(int confUserID, boolean isMute);

    void onAllUserMuteAudioConfirm(boolean isMute);

    void onApplyForPresidiumStatusChangeConfirm(boolean isChecked);

    void onUserStartVideoFailedConfirm();

    void onRefuseToPresidiumConfirm();

    void onAcceptToPresidiumConfirm();

    /**
     * Besides the changed user's id, this passes the list of local user ids and two flags, one for
     * assist stream and one for screen mode.
     */
    void onUserVideoChangeConfirm(int confUserID, List<Integer> localUserIds , boolean isAssistStream, boolean isScreenMode);

    void onUserUpdateDeviceCallback(int devType);

    void onLockFocusVideoConfirm(RUserVideoInfo videoInfo, boolean isLock);

    void onExternalAudioDevRemoveConfirm(RConstants.eRPlayoutType playType);

    void onAudioPlayOutDevChangeConfirm(RConstants.eRPlayoutType playType);

    /**
     * Starts with a capital O, as OnIndSetCoHosts does, so implementers must match that spelling
     * exactly.
     */
    void OnTestAudioResult(int result);

    /**
     * The co-host list is typed ArrayList, not List, so an implementation must declare ArrayList
     * to override this method.
     */
    void OnIndSetCoHosts(boolean indFlag, int indUid, ArrayList<Integer> coUsrList
            , RResult result, boolean bMainUsr);

    void onRoomLiveConfirm(RResult result, boolean isAudioMixMode);

    void onRoomRollCallStateConfirm(RResult result, RRollCallInfo rollCallInfo);

    void onRoomRecordConfirm(RResult result, boolean isRecording);

    void onAudientJoinConfirm(RAudientInfo audientInfo);

    void onAudientLeaveConfirm(RAudientInfo audientInfo);

    void onRoomSubtitlesIndication(RTerSubtitleBean subtitleBean, boolean isOriginal);

    /**
     * Takes a raw int result rather than an RResult, unlike the other outcome callbacks.
     */
    void setState(int result);

    void onBlueToothConnectStatus(RConstants.eRBluetoothState state);

}
