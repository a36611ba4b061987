/*
 * Turns conference callbacks, and the outcomes of a few locally started operations, into JSON
 * messages sent over a websocket, but only while TestConfigure.USER_POSTMAN_TEST is true. Most
 * methods pass a room constant from RRtcVideoV2.RRooms and a first key-value pair to
 * CallbackWebSocketUtil.onCallBackMessage to get a JsonBean. That first pair is usually an
 * "action" code from one of the RRtcVideoV2 action enums. They then add further named fields with
 * addParam, serialize the bean with GsonUtil.gsonString, and give the string with the same room
 * constant to the RtcWsUtil singleton. Methods before the webSocket divider take a BasePresenter
 * and return early when it is null; those after it take none. The room join, leave and end
 * callbacks also write the shared static flag TestConfigure.isJoinMeet, and the join callback
 * reads the static RRtcVideoV2.isStart.
 */
package org.sr.present.postman;

import android.content.Context;

import com.sr.hj.rtc.api.model.room.SRLayoutInfo;
import com.sr.galmevel.rrtcvideo.RRtcVideoEngine;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.nio.ByteBuffer;
import java.util.List;

import org.sr.present.business.BasePresenter;
import org.sr.present.postman.wb.CallbackWebSocketUtil;
import org.sr.present.postman.wb.JsonBean;
import org.sr.present.postman.wb.RRtcVideoV2;
import org.sr.present.postman.wb.RtcWsUtil;
import org.sr.present.postman.wb.TestConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAnnotationInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAudientInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RLiveInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RNetWorkQuality;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRollCallInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomDetailInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RScreenConfig;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RAudioRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RAudioSendStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RQosKbpsStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenSendStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenShotStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoSendStats;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionVideo;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;

/**
 * Everything here is static, so the class keeps no per-call state of its own. The state it reads
 * or writes lives in static fields of TestConfigure and RRtcVideoV2 and in the RtcWsUtil and
 * RRtcVideoEngine singletons.
 */
public class PostmanSendUtil {
    /**
     * Shared logger built from the class name and the app-wide level in BaseAppConfigure. Only
     * onRoomJoinConfirm, inviteUser and askOrCancelApplyToGuest write to it, all at E level.
     */
    private static SRLog log = new SRLog(PostmanSendUtil.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * 本地各数据量回调
     */
    public static void onVideoSendStats(BasePresenter presenter, RVideoSendStats stats) {
        // The test switch is checked before the presenter, so when postman testing is off nothing
        // runs at all, not even the null check. Every presenter-taking method below repeats this
        // same two-guard prologue.
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        // All media statistics go to ROOM_ID_MEDIA under the same "stats" key. The
        // RMediaStatsAction value is therefore the only field that tells video, audio, screen and
        // bandwidth stats apart on that channel.
        int action = RRtcVideoV2.RMediaStatsAction.Media_VideoSendStats.getValue();
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.ROOM_ID_MEDIA, "action", action);
        CallbackWebSocketUtil.addParam(bean, "stats", stats);
        // The room constant given to sendMessageToServer must match the one used to build the
        // bean. Every send in this class passes the same constant in both places, and a change to
        // one should be mirrored in the other.
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.ROOM_ID_MEDIA, GsonUtil.gsonString(bean));
    }

    /**
     * Same flow as onVideoSendStats with the Media_AudioSendStats action. The stats object goes to
     * addParam unchecked, so a null value is not filtered here.
     */
    public static void onAudioSendStats(BasePresenter presenter, RAudioSendStats stats) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        int action = RRtcVideoV2.RMediaStatsAction.Media_AudioSendStats.getValue();
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.ROOM_ID_MEDIA, "action", action);
        CallbackWebSocketUtil.addParam(bean, "stats", stats);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.ROOM_ID_MEDIA, GsonUtil.gsonString(bean));
    }

    /**
     * Same flow as onVideoSendStats with the Media_ScreenSendStats action on the media channel.
     */
    public static void onScreenSendStats(BasePresenter presenter, RScreenSendStats stats) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        int action = RRtcVideoV2.RMediaStatsAction.Media_ScreenSendStats.getValue();
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.ROOM_ID_MEDIA, "action", action);
        CallbackWebSocketUtil.addParam(bean, "stats", stats);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.ROOM_ID_MEDIA, GsonUtil.gsonString(bean));
    }

    /**
     * The whole list goes under "stats" in a single message, so one call sends exactly one message
     * whatever the list size, empty or null lists included.
     */
    public static void onVideoRecvStats(BasePresenter presenter, List<RVideoRecvStats> stats) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        int action = RRtcVideoV2.RMediaStatsAction.Media_VideoRecvStats.getValue();
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.ROOM_ID_MEDIA, "action", action);
        CallbackWebSocketUtil.addParam(bean, "stats", stats);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.ROOM_ID_MEDIA, GsonUtil.gsonString(bean));
    }

    /**
     * Mirrors onVideoRecvStats for audio. The list is attached as one field, not split into one
     * message per stream.
     */
    public static void onAudioRecvStats(BasePresenter presenter, List<RAudioRecvStats> stats) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        int action = RRtcVideoV2.RMediaStatsAction.Media_AudioRecvStats.getValue();
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.ROOM_ID_MEDIA, "action", action);
        CallbackWebSocketUtil.addParam(bean, "stats", stats);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.ROOM_ID_MEDIA, GsonUtil.gsonString(bean));
    }

    /**
     * Screen receive stats arrive as a single object rather than a list, unlike the video and
     * audio receive stats. They still share the "stats" key and the media channel.
     */
    public static void onScreenRecvStats(BasePresenter presenter, RScreenRecvStats stats) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        int action = RRtcVideoV2.RMediaStatsAction.Media_ScreenRecvStats.getValue();
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.ROOM_ID_MEDIA, "action", action);
        CallbackWebSocketUtil.addParam(bean, "stats", stats);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.ROOM_ID_MEDIA, GsonUtil.gsonString(bean));
    }

    /**
     * 带宽回调
     */
    public static void onBandWidthRecvStats(BasePresenter presenter, RQosKbpsStats stats) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        // Bandwidth stats share the media channel and the "stats" key with the per-stream stats.
        // Only Media_BandWidthRecvStats separates them.
        int action = RRtcVideoV2.RMediaStatsAction.Media_BandWidthRecvStats.getValue();
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.ROOM_ID_MEDIA, "action", action);
        CallbackWebSocketUtil.addParam(bean, "stats", stats);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.ROOM_ID_MEDIA, GsonUtil.gsonString(bean));
    }

    /**
     * 网络状态确认
     */
    public static void onNetworkStatusConfirm(BasePresenter presenter, RNetWorkQuality qualityInfo) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        // Network quality uses the generic Action.on code on its own ROOM_ID_NETWORK channel
        // instead of a dedicated action enum. The payload key is netWorkQuality, spelled as shown.
        int action = RRtcVideoV2.Action.on.getValue();
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.ROOM_ID_NETWORK, "action", action);
        CallbackWebSocketUtil.addParam(bean, "netWorkQuality", qualityInfo);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.ROOM_ID_NETWORK, GsonUtil.gsonString(bean));
    }

    /**
     * Reports leaving the room on the ROOM channel with the Room_Leave action and the result
     * attached.
     */
    public static void onRoomLeaveConfirm(BasePresenter presenter, RResult result) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        // The joined flag is cleared before sending and whatever the result says, so a leave ends
        // the joined state even when result reports failure.
        TestConfigure.isJoinMeet = false;
        int action = RRtcVideoV2.RRoomAction.Room_Leave.getValue();
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.ROOM, "action", action);
        CallbackWebSocketUtil.addParam(bean, "rResult", result);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.ROOM, GsonUtil.gsonString(bean));
    }

    /**
     * Reports the outcome of starting or joining a room on the ROOM channel. It also records
     * whether the join succeeded in the shared joined flag.
     */
    public static void onRoomJoinConfirm(BasePresenter presenter, RResult result, RRoomInfo roomInfo) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        // Logs the serialized result before the flag is updated, so the logged value is the one
        // that decides isJoinMeet.
        log.E("onRoomJoinConfirm.....RtcWsUtil......" + GsonUtil.gsonString(result));
        // A null result counts as failure. The flag becomes true only for a non-null result whose
        // isbSuccess() is true, and it is set back to false in every other case, so a failed
        // attempt after an earlier success does not leave it true.
        if (result != null && result.isbSuccess()) {
            TestConfigure.isJoinMeet = true;
        } else {
            TestConfigure.isJoinMeet = false;
        }
        // The static RRtcVideoV2.isStart is only read here, at send time, and picks Room_Start
        // over Room_Join. It must already hold the right value when this callback runs; for
        // example, with isStart true a successful join is still reported as Room_Start.
        int action = RRtcVideoV2.isStart ? RRtcVideoV2.RRoomAction.Room_Start.getValue() : RRtcVideoV2.RRoomAction.Room_Join.getValue();
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.ROOM, "action", action);
        CallbackWebSocketUtil.addParam(bean, "rResult", result);
        CallbackWebSocketUtil.addParam(bean, "roomInfo", roomInfo);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.ROOM, GsonUtil.gsonString(bean));
    }

    /**
     * Detail info goes to ROOMS rather than ROOM, where join, leave and end go. Both the result
     * and the detail object are attached, under the same "roomInfo" key that onRoomJoinConfirm
     * uses for a different type.
     */
    public static void onRoomInfoConfirm(BasePresenter presenter, RResult result, RRoomDetailInfo roomInfo) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        int action = RRtcVideoV2.RRoomAction.Room_DetailInfo.getValue();
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.ROOMS, "action", action);
        CallbackWebSocketUtil.addParam(bean, "rResult", result);
        CallbackWebSocketUtil.addParam(bean, "roomInfo", roomInfo);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.ROOMS, GsonUtil.gsonString(bean));
    }

    /**
     * Reports the end of the room on the ROOM channel with Room_End.
     */
    public static void onRoomEndConfirm(BasePresenter presenter, RResult result) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        // As in onRoomLeaveConfirm, the joined flag is cleared unconditionally before the message
        // is built.
        TestConfigure.isJoinMeet = false;
        int action = RRtcVideoV2.RRoomAction.Room_End.getValue();
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.ROOM, "action", action);
        CallbackWebSocketUtil.addParam(bean, "rResult", result);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.ROOM, GsonUtil.gsonString(bean));
    }

    /**
     * Translates a channel-state enum into a room action code and sends both on the ROOMS channel.
     */
    public static void onRoomStateConfirm(BasePresenter presenter, RResult result, RConstants.eRChannelState roomState) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        // The action starts at -1 and only the five listed states replace it. For example,
        // RoomState_ToReconnection maps to Room_AutoConnect, while a null roomState or any other
        // value leaves -1, and the message is still sent with action -1.
        int action = -1;
        if (roomState == RConstants.eRChannelState.RoomState_ToGuest) {
            action = RRtcVideoV2.RRoomAction.Room_ToGuest.getValue();
        } else if (roomState == RConstants.eRChannelState.RoomState_ToAudience) {
            action = RRtcVideoV2.RRoomAction.Room_ToAudience.getValue();
        } else if (roomState == RConstants.eRChannelState.RoomState_ToWait) {
            action = RRtcVideoV2.RRoomAction.Room_ToWait.getValue();
        } else if (roomState == RConstants.eRChannelState.RoomState_ToParticipants) {
            action = RRtcVideoV2.RRoomAction.Room_ToParticipants.getValue();
        } else if (roomState == RConstants.eRChannelState.RoomState_ToReconnection) {
            action = RRtcVideoV2.RRoomAction.Room_AutoConnect.getValue();
        }
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.ROOMS, "action", action);
        CallbackWebSocketUtil.addParam(bean, "rResult", result);
        // The raw enum is attached next to the derived action, so the receiver gets the state even
        // when the action stayed at -1.
        CallbackWebSocketUtil.addParam(bean, "roomState", roomState);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.ROOMS, GsonUtil.gsonString(bean));
    }

    /**
     * Lock state goes to ROOM_ID_LOCK. The on/off action mirrors isLock, and isLock is also added
     * as its own field, so the same flag appears twice in the payload.
     */
    public static void onRoomLockConfirm(BasePresenter presenter, boolean isLock) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        int action = isLock ? RRtcVideoV2.Action.on.getValue() : RRtcVideoV2.Action.off.getValue();
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.ROOM_ID_LOCK, "action", action);
        CallbackWebSocketUtil.addParam(bean, "isLock", isLock);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.ROOM_ID_LOCK, GsonUtil.gsonString(bean));
    }

    /**
     * Sends Action.on to the TERMS channel with only the result attached.
     */
    public static void onUserListConfirm(BasePresenter presenter, RResult result) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        int action = RRtcVideoV2.Action.on.getValue();
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.TERMS, "action", action);
        CallbackWebSocketUtil.addParam(bean, "rResult", result);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.TERMS, GsonUtil.gsonString(bean));
    }

    /**
     * TERMS is shared by user list, user join/leave and audience join/leave messages. The
     * RTermAction value, here Term_Join, is what separates them.
     */
    public static void onUserJoinConfirm(BasePresenter presenter, RUserInfo userInfo) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        int action = RRtcVideoV2.RTermAction.Term_Join.getValue();
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.TERMS, "action", action);
        CallbackWebSocketUtil.addParam(bean, "userInfo", userInfo);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.TERMS, GsonUtil.gsonString(bean));
    }

    /**
     * Same as onUserJoinConfirm but with Term_Leave; the user info is attached under the same
     * "userInfo" key.
     */
    public static void onUserLeaveConfirm(BasePresenter presenter, RUserInfo userInfo) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        int action = RRtcVideoV2.RTermAction.Term_Leave.getValue();
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.TERMS, "action", action);
        CallbackWebSocketUtil.addParam(bean, "userInfo", userInfo);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.TERMS, GsonUtil.gsonString(bean));
    }

    /**
     * No action key here: userId is the first pair given to onCallBackMessage. The dedicated
     * TERMS_ID_TRANSFER channel alone identifies the event.
     */
    public static void onChairTransferConfirm(BasePresenter presenter, int userId) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.TERMS_ID_TRANSFER, "userId", userId);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.TERMS_ID_TRANSFER, GsonUtil.gsonString(bean));
    }

    /**
     * Room mode changes share the ROOMS channel with detail, state and error messages,
     * distinguished by Room_Mode. The enum is attached under "roomMode".
     */
    public static void onRoomModeConfirm(BasePresenter presenter, RConstants.eChannelMode channelMode) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        int action = RRtcVideoV2.RRoomAction.Room_Mode.getValue();
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.ROOMS, "action", action);
        CallbackWebSocketUtil.addParam(bean, "roomMode", channelMode);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.ROOMS, GsonUtil.gsonString(bean));
    }

    /**
     * Like the chair transfer, this starts the bean with userId instead of an action and adds the
     * new name. changeUserName uses the same TERMS_ID_NAME channel but begins with rResult.
     */
    public static void onUserChangeNameConfirm(BasePresenter presenter, int userId, String userName) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.TERMS_ID_NAME, "userId", userId);
        CallbackWebSocketUtil.addParam(bean, "userName", userName);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.TERMS_ID_NAME, GsonUtil.gsonString(bean));
    }

    /**
     * Hand up and down map to Hand_Up and Hand_Down on TERMS_ID_HAND. The userId and the raw
     * boolean are added as separate fields.
     */
    public static void onUserHandUpConfirm(BasePresenter presenter, int userId, boolean handUp) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        int action = handUp ? RRtcVideoV2.RHandAction.Hand_Up.getValue() : RRtcVideoV2.RHandAction.Hand_Down.getValue();
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.TERMS_ID_HAND, "action", action);
        CallbackWebSocketUtil.addParam(bean, "userId", userId);
        CallbackWebSocketUtil.addParam(bean, "handUp", handUp);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.TERMS_ID_HAND, GsonUtil.gsonString(bean));
    }

    /**
     * Uses the same hand channel as onUserHandUpConfirm with Hand_PutAllHandDown and no further
     * fields.
     */
    public static void onAllUserHandDownConfirm(BasePresenter presenter) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        int action = RRtcVideoV2.RHandAction.Hand_PutAllHandDown.getValue();
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.TERMS_ID_HAND, "action", action);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.TERMS_ID_HAND, GsonUtil.gsonString(bean));

    }


    /**
     * ROOM_ID_MUTE is shared by three mute callbacks with six action codes: per-user
     * (TermMute/TermUnMute), whole room (AllMute/AllUnMute) and forced (ForceMute/ForceUnMute).
     * This per-user variant is the only one that adds userId.
     */
    public static void onUserMuteAudioConfirm(BasePresenter presenter, int userId, boolean isMute) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        int action = isMute ? RRtcVideoV2.RAudioAction.Audio_TermMute.getValue() : RRtcVideoV2.RAudioAction.Audio_TermUnMute.getValue();
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.ROOM_ID_MUTE, "action", action);
        CallbackWebSocketUtil.addParam(bean, "userId", userId);
        CallbackWebSocketUtil.addParam(bean, "isMute", isMute);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.ROOM_ID_MUTE, GsonUtil.gsonString(bean));
    }

    /**
     * Whole-room mute. It carries isMute but no user id, and its action is Audio_AllMute or
     * Audio_AllUnMute.
     */
    public static void onAllUserMuteAudioConfirm(BasePresenter presenter, boolean isMute) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        int action = isMute ? RRtcVideoV2.RAudioAction.Audio_AllMute.getValue() : RRtcVideoV2.RAudioAction.Audio_AllUnMute.getValue();
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.ROOM_ID_MUTE, "action", action);
        CallbackWebSocketUtil.addParam(bean, "isMute", isMute);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.ROOM_ID_MUTE, GsonUtil.gsonString(bean));
    }

    /**
     * Forced mute. Like the whole-room variant it carries isMute without a user id; only the
     * ForceMute/ForceUnMute action code separates them.
     */
    public static void onUserForceMuteAudioConfirm(BasePresenter presenter, boolean isMute) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        int action = isMute ? RRtcVideoV2.RAudioAction.Audio_ForceMute.getValue() : RRtcVideoV2.RAudioAction.Audio_ForceUnMute.getValue();
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.ROOM_ID_MUTE, "action", action);
        CallbackWebSocketUtil.addParam(bean, "isMute", isMute);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.ROOM_ID_MUTE, GsonUtil.gsonString(bean));

    }

    /**
     * The speaker event carries just userId as its first pair on TERMS_ID_SPEAKER, with no action
     * code.
     */
    public static void onUserSpeakConfirm(BasePresenter presenter, int userId) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.TERMS_ID_SPEAKER, "userId", userId);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.TERMS_ID_SPEAKER, GsonUtil.gsonString(bean));
    }


    /**
     * The boolean type selects the on/off action and is also sent under "type" next to the video
     * info. TERMS_ID_LOCK is also used by lockFocus, which attaches a result instead.
     */
    public static void onLockFocusVideoConfirm(BasePresenter presenter, RUserVideoInfo videoInfo, boolean type) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        int action = type ? RRtcVideoV2.Action.on.getValue() : RRtcVideoV2.Action.off.getValue();
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.TERMS_ID_LOCK, "action", action);
        CallbackWebSocketUtil.addParam(bean, "videoInfo", videoInfo);
        CallbackWebSocketUtil.addParam(bean, "type", type);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.TERMS_ID_LOCK, GsonUtil.gsonString(bean));
    }

    /**
     * The fields are keyed differently from the parameters. videoId goes out as "deviceId" and
     * isPublish as "isOpen", so a receiver must read those keys.
     */
    public static void onUserVideoChangeConfirm(BasePresenter presenter, int userId, List<Integer> videoId, boolean isPublish) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        int action = isPublish ? RRtcVideoV2.Action.on.getValue() : RRtcVideoV2.Action.off.getValue();
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.TERMS_ID_CAMERA, "action", action);
        CallbackWebSocketUtil.addParam(bean, "userId", userId);
        CallbackWebSocketUtil.addParam(bean, "deviceId", videoId);
        CallbackWebSocketUtil.addParam(bean, "isOpen", isPublish);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.TERMS_ID_CAMERA, GsonUtil.gsonString(bean));

    }

    /**
     * The playout device enum itself is the first pair, under "audioType", and no action is sent
     * on TERMS_ID_LOUD.
     */
    public static void onAudioPlayOutDevChangeConfirm(BasePresenter presenter, RConstants.eRPlayoutType audioDev) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.TERMS_ID_LOUD, "audioType", audioDev);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.TERMS_ID_LOUD, GsonUtil.gsonString(bean));

    }

    public static void onExternalAudioDevRemoveConfirm(BasePresenter presenter, RConstants.eRPlayoutType audioDev) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }

    }

    /**
     * isRecord picks the on/off action and is repeated under "recordType" alongside the result.
     */
    public static void onRoomRecordConfirm(BasePresenter presenter, RResult result, boolean isRecord) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        int action = isRecord ? RRtcVideoV2.Action.on.getValue() : RRtcVideoV2.Action.off.getValue();
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.ROOM_ID_RECORD, "action", action);
        CallbackWebSocketUtil.addParam(bean, "rResult", result);
        CallbackWebSocketUtil.addParam(bean, "recordType", isRecord);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.ROOM_ID_RECORD, GsonUtil.gsonString(bean));
    }

    /**
     * Roll-call user events use RollCall_User on ROOM_ID_ROLLCALL. onRoomRollCallStateConfirm uses
     * the same channel with RollCall_Status.
     */
    public static void onUserRollCallConfirm(BasePresenter presenter, RUserInfo userinfo) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        int action = RRtcVideoV2.RRollCallAction.RollCall_User.getValue();
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.ROOM_ID_ROLLCALL, "action", action);
        CallbackWebSocketUtil.addParam(bean, "userInfo", userinfo);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.ROOM_ID_ROLLCALL, GsonUtil.gsonString(bean));
    }

    /**
     * isLive picks the on/off action and is repeated under "liveType". ROOM_ID_LIVE is shared with
     * onRoomLiveInfoConfirm, whose messages have no action key and start with "liveInfo".
     */
    public static void onRoomLiveConfirm(BasePresenter presenter, RResult result, boolean isLive) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        int action = isLive ? RRtcVideoV2.Action.on.getValue() : RRtcVideoV2.Action.off.getValue();
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.ROOM_ID_LIVE, "action", action);
        CallbackWebSocketUtil.addParam(bean, "rResult", result);
        CallbackWebSocketUtil.addParam(bean, "liveType", isLive);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.ROOM_ID_LIVE, GsonUtil.gsonString(bean));
    }

    public static void onUserStartVideoFailedConfirm(BasePresenter presenter) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
    }

    public static void onRoomScreenLayoutChangeConfirm(BasePresenter presenter, List<SRLayoutInfo> screenLayout) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
    }

    /**
     * Unlike onRoomLiveConfirm, this sends the live info object as the first pair without an
     * action code.
     */
    public static void onRoomLiveInfoConfirm(BasePresenter presenter, RLiveInfo liveInfo) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.ROOM_ID_LIVE, "liveInfo", liveInfo);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.ROOM_ID_LIVE, GsonUtil.gsonString(bean));
    }

    public static void onUserJoinOfflineConfirm(BasePresenter presenter, int userId) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
    }

    public static void onUserLeaveOfflineConfirm(BasePresenter presenter, int userId) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
    }

    /**
     * Errors go to the ROOMS channel with the Room_Error action and the result attached.
     */
    public static void onRoomErrorConfirm(BasePresenter presenter, RResult result) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        int action = RRtcVideoV2.RRoomAction.Room_Error.getValue();
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.ROOMS, "action", action);
        CallbackWebSocketUtil.addParam(bean, "rResult", result);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.ROOMS, GsonUtil.gsonString(bean));
    }

    /**
     * Sends Action.on with the result on ROOM_ID_INVITE. inviteUser also sends on this channel but
     * starts its bean with "addr" and has no action.
     */
    public static void onRoomInviteConfirm(BasePresenter presenter, RResult result) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        int action = RRtcVideoV2.Action.on.getValue();
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.ROOM_ID_INVITE, "action", action);
        CallbackWebSocketUtil.addParam(bean, "rResult", result);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.ROOM_ID_INVITE, GsonUtil.gsonString(bean));
    }

    /**
     * Chat messages go to CHAT_ID_TERM with Action.on plus the sender id and text. sendChat also
     * uses this channel but attaches a result instead.
     */
    public static void onRoomChatMessageConfirm(BasePresenter presenter, int userId, String message) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        int action = RRtcVideoV2.Action.on.getValue();
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.CHAT_ID_TERM, "action", action);
        CallbackWebSocketUtil.addParam(bean, "userId", userId);
        CallbackWebSocketUtil.addParam(bean, "message", message);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.CHAT_ID_TERM, GsonUtil.gsonString(bean));
    }

    /**
     * Audience join uses Term_JoinAudient on the TERMS channel, keyed "audientInfo" rather than
     * "userInfo".
     */
    public static void onAudientJoinConfirm(BasePresenter presenter, RAudientInfo audientInfo) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        int action = RRtcVideoV2.RTermAction.Term_JoinAudient.getValue();
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.TERMS, "action", action);
        CallbackWebSocketUtil.addParam(bean, "audientInfo", audientInfo);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.TERMS, GsonUtil.gsonString(bean));
    }

    /**
     * Audience leave mirrors onAudientJoinConfirm with Term_LeaveAudient.
     */
    public static void onAudientLeaveConfirm(BasePresenter presenter, RAudientInfo audientInfo) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        int action = RRtcVideoV2.RTermAction.Term_LeaveAudient.getValue();
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.TERMS, "action", action);
        CallbackWebSocketUtil.addParam(bean, "audientInfo", audientInfo);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.TERMS, GsonUtil.gsonString(bean));
    }

    /**
     * Presidium accept carries only the Pesidium_AcceptToPresidium action on TERMS_ID_PRESIDIUM.
     */
    public static void onAcceptToPresidiumConfirm(BasePresenter presenter) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        int action = RRtcVideoV2.RPesidiumAction.Pesidium_AcceptToPresidium.getValue();
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.TERMS_ID_PRESIDIUM, "action", action);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.TERMS_ID_PRESIDIUM, GsonUtil.gsonString(bean));
    }

    /**
     * Presidium refuse carries only the Pesidium_RefuseToPresidium action on the same channel.
     */
    public static void onRefuseToPresidiumConfirm(BasePresenter presenter) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        int action = RRtcVideoV2.RPesidiumAction.Pesidium_RefuseToPresidium.getValue();
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.TERMS_ID_PRESIDIUM, "action", action);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.TERMS_ID_PRESIDIUM, GsonUtil.gsonString(bean));
    }

    /**
     * isApply chooses between Pesidium_ApplyState and Pesidium_ProhibitState and is repeated under
     * "apply".
     */
    public static void onApplyForPresidiumStatusChangeConfirm(BasePresenter presenter, boolean isApply) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        int action = isApply ? RRtcVideoV2.RPesidiumAction.Pesidium_ApplyState.getValue() : RRtcVideoV2.RPesidiumAction.Pesidium_ProhibitState.getValue();
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.TERMS_ID_PRESIDIUM, "action", action);
        CallbackWebSocketUtil.addParam(bean, "apply", isApply);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.TERMS_ID_PRESIDIUM, GsonUtil.gsonString(bean));
    }

    /**
     * isReply chooses Hand_ReplyHandUp or Hand_RefuseHandUp on the hand channel, and the boolean
     * is sent as "agree".
     */
    public static void onUserReplyHandUpConfirm(BasePresenter presenter, boolean isReply) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        int action = isReply ? RRtcVideoV2.RHandAction.Hand_ReplyHandUp.getValue() : RRtcVideoV2.RHandAction.Hand_RefuseHandUp.getValue();
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.TERMS_ID_HAND, "action", action);
        CallbackWebSocketUtil.addParam(bean, "agree", isReply);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.TERMS_ID_HAND, GsonUtil.gsonString(bean));
    }

    /**
     * Share_Start on the SHARE channel with the result attached. startOrStopShare sends the same
     * action code with isStart true, so both produce the same action value.
     */
    public static void onScreenShareStartConfirm(BasePresenter presenter, RResult result) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        int action = RRtcVideoV2.RShareAction.Share_Start.getValue();
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.SHARE, "action", action);
        CallbackWebSocketUtil.addParam(bean, "rResult", result);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.SHARE, GsonUtil.gsonString(bean));
    }

    /**
     * SHARE carries many share events. Here Share_UserStart plus the sharing user's id.
     */
    public static void onUserScreenShareStartConfirm(BasePresenter presenter, int userId) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        int action = RRtcVideoV2.RShareAction.Share_UserStart.getValue();
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.SHARE, "action", action);
        CallbackWebSocketUtil.addParam(bean, "userId", userId);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.SHARE, GsonUtil.gsonString(bean));
    }

    /**
     * Share_UserStop plus userId on SHARE.
     */
    public static void onUserScreenShareCloseConfirm(BasePresenter presenter, int userId) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        int action = RRtcVideoV2.RShareAction.Share_UserStop.getValue();
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.SHARE, "action", action);
        CallbackWebSocketUtil.addParam(bean, "userId", userId);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.SHARE, GsonUtil.gsonString(bean));
    }

    /**
     * Share_Pause plus userId on SHARE.
     */
    public static void onUserScreenSharePauseConfirm(BasePresenter presenter, int userId) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        int action = RRtcVideoV2.RShareAction.Share_Pause.getValue();
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.SHARE, "action", action);
        CallbackWebSocketUtil.addParam(bean, "userId", userId);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.SHARE, GsonUtil.gsonString(bean));
    }

    /**
     * Share_Resume plus userId on SHARE.
     */
    public static void onUserScreenShareResumeConfirm(BasePresenter presenter, int userId) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        int action = RRtcVideoV2.RShareAction.Share_Resume.getValue();
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.SHARE, "action", action);
        CallbackWebSocketUtil.addParam(bean, "userId", userId);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.SHARE, GsonUtil.gsonString(bean));
    }

    /**
     * Share_UserApply plus userId on SHARE. rspUserShareApply later sends the agree or refuse
     * action for such a request.
     */
    public static void onUserScreenShareApplyConfirm(BasePresenter presenter, int userId) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        int action = RRtcVideoV2.RShareAction.Share_UserApply.getValue();
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.SHARE, "action", action);
        CallbackWebSocketUtil.addParam(bean, "userId", userId);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.SHARE, GsonUtil.gsonString(bean));
    }

    /**
     * Sends the screen share configuration on SHARE_ID_OPTION as five separate fields rather than
     * as one object.
     */
    public static void onScreenShareConfigConfirm(BasePresenter presenter, RScreenConfig screenConfig) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        // Unlike the other callbacks, this one also returns on a null config, because the getters
        // below dereference it.
        if (screenConfig == null) {
            return;
        }
        int action = RRtcVideoV2.Action.on.getValue();
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.SHARE_ID_OPTION, "action", action);
        CallbackWebSocketUtil.addParam(bean, "isPause", screenConfig.isPause());
        CallbackWebSocketUtil.addParam(bean, "isAllowMark", screenConfig.isAllowMark());
        CallbackWebSocketUtil.addParam(bean, "sharePower", screenConfig.getSharePower());
        CallbackWebSocketUtil.addParam(bean, "shareLimitTimes", screenConfig.getShareLimitTimes());
        CallbackWebSocketUtil.addParam(bean, "isWaterMark", screenConfig.isWaterMark());
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.SHARE_ID_OPTION, GsonUtil.gsonString(bean));
    }

    /**
     * Annotation info is attached whole under "annoInfo" with Action.on on SHARE_ID_MARK.
     */
    public static void onAnnotationConfirm(BasePresenter presenter, RAnnotationInfo annoInfo) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        int action = RRtcVideoV2.Action.on.getValue();
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.SHARE_ID_MARK, "action", action);
        CallbackWebSocketUtil.addParam(bean, "annoInfo", annoInfo);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.SHARE_ID_MARK, GsonUtil.gsonString(bean));
    }

    /**
     * Allow-mark and forbid-mark share SHARE_ID_POWER and differ only in Action.on versus
     * Action.off; both carry userId.
     */
    public static void onUserScreenShareAllowMarkConfirm(BasePresenter presenter, int userId) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        int action = RRtcVideoV2.Action.on.getValue();
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.SHARE_ID_POWER, "action", action);
        CallbackWebSocketUtil.addParam(bean, "userId", userId);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.SHARE_ID_POWER, GsonUtil.gsonString(bean));
    }

    /**
     * The forbid counterpart of onUserScreenShareAllowMarkConfirm, sending Action.off.
     */
    public static void onUserScreenShareForbidMarkConfirm(BasePresenter presenter, int userId) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        int action = RRtcVideoV2.Action.off.getValue();
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.SHARE_ID_POWER, "action", action);
        CallbackWebSocketUtil.addParam(bean, "userId", userId);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.SHARE_ID_POWER, GsonUtil.gsonString(bean));
    }

    /**
     * The limit value is the first pair, "shareLimitTimes", with no action code. It uses the same
     * key that onScreenShareConfigConfirm uses for its limit field.
     */
    public static void onScreenShareLimitTimeConfirm(BasePresenter presenter, int limitTime) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.SHARE_ID_TIME, "shareLimitTimes", limitTime);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.SHARE_ID_TIME, GsonUtil.gsonString(bean));
    }

    /**
     * The watermark state is encoded only in the on/off action; the boolean is not added as a
     * separate field.
     */
    public static void onScreenShareWaterMarkConfirm(BasePresenter presenter, boolean isWaterMark) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        int action = isWaterMark ? RRtcVideoV2.Action.on.getValue() : RRtcVideoV2.Action.off.getValue();
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.SHARE_ID_WATER, "action", action);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.SHARE_ID_WATER, GsonUtil.gsonString(bean));
    }

    public static void onRoomSubtitlesIndication(BasePresenter presenter) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
    }


    /**
     * Share_ChairStopScreen with no extra fields on SHARE.
     */
    public static void onStopSendShareDualVideoConfirm(BasePresenter presenter) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        int action = RRtcVideoV2.RShareAction.Share_ChairStopScreen.getValue();
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.SHARE, "action", action);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.SHARE, GsonUtil.gsonString(bean));
    }

    /**
     * RollCall_Status on ROOM_ID_ROLLCALL with both the result and the roll-call info attached.
     */
    public static void onRoomRollCallStateConfirm(BasePresenter presenter, RResult result, RRollCallInfo rollCallInfo) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
        int action = RRtcVideoV2.RRollCallAction.RollCall_Status.getValue();
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.ROOM_ID_ROLLCALL, "action", action);
        CallbackWebSocketUtil.addParam(bean, "rResult", result);
        CallbackWebSocketUtil.addParam(bean, "rollCallInfo", rollCallInfo);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.ROOM_ID_ROLLCALL, GsonUtil.gsonString(bean));
    }

    public static void onScreenShotConfirm(BasePresenter presenter, RScreenShotStats stats) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
    }

    public static void onLocalVideoRenderCallback(BasePresenter presenter, ByteBuffer yPlane, ByteBuffer uPlane, ByteBuffer vPlane, int format, int size) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
    }

    public static void onRemoteVideoRenderCallback(BasePresenter presenter, int userId, int size, int format, int userDevId, byte[] bufY, byte[] bufU, byte[] bufV, int w, int h, int iStride) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
    }

    public static void createOrUpdateScreenLayoutListener(BasePresenter presenter, RLayout layout1, RLayout layout3) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
    }

    public static void selectByScreenStreamList(BasePresenter presenter, int size, List<RLayoutOptions> layoutOptions, List<RSelectStreamOptionVideo> streams) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
    }

    public static void onLayoutCallBackResult(BasePresenter presenter, Context context, String jsonstr, Object o, Object... objects) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
    }

    public static void clearBindLayout(BasePresenter presenter, boolean clear) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
    }

    public static void onCheckPermission(BasePresenter presenter, String... permissions) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        if (presenter == null) {
            return;
        }
    }


    //============================================================================================webSocket主动调用

    public static void changeUserName(String userName, RResult result) {
        // From here the methods have no presenter parameter, so the test switch is their only
        // guard. Each attaches an RResult describing the outcome of the operation.
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        // The bean starts with the result rather than an action, then the name. It goes to
        // TERMS_ID_NAME, the same channel as onUserChangeNameConfirm, but without a userId.
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.TERMS_ID_NAME, "rResult", result);
        CallbackWebSocketUtil.addParam(bean, "userName", userName);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.TERMS_ID_NAME, GsonUtil.gsonString(bean));
    }

    public static void sendChat(List<Integer> userIds, RResult result) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        // The action depends only on whether userIds is null: null gives Action.off, while any
        // list, even an empty one, gives Action.on. The ids are not added to the payload.
        int action = userIds == null ? RRtcVideoV2.Action.off.getValue() : RRtcVideoV2.Action.on.getValue();
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.CHAT_ID_TERM, "action", action);
        CallbackWebSocketUtil.addParam(bean, "rResult", result);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.CHAT_ID_TERM, GsonUtil.gsonString(bean));
    }

    public static void rspUserShareApply(int userId, boolean isAgree, RResult result) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        // isAgree selects Share_AgreeUserScreen or Share_RefuseUserScreen; only that action and
        // the result go into the message.
        int action = isAgree ? RRtcVideoV2.RShareAction.Share_AgreeUserScreen.getValue() : RRtcVideoV2.RShareAction.Share_RefuseUserScreen.getValue();
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.SHARE, "action", action);
        CallbackWebSocketUtil.addParam(bean, "rResult", result);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.SHARE, GsonUtil.gsonString(bean));
    }

    public static void startOrStopShare(boolean isStart, RResult result) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        // isStart selects Share_Start or Share_Stop on SHARE with the result attached.
        int action = isStart ? RRtcVideoV2.RShareAction.Share_Start.getValue() : RRtcVideoV2.RShareAction.Share_Stop.getValue();
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.SHARE, "action", action);
        CallbackWebSocketUtil.addParam(bean, "rResult", result);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.SHARE, GsonUtil.gsonString(bean));
    }

    public static void lockFocus(RResult result, boolean b) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        // The boolean b picks the on/off action on TERMS_ID_LOCK, the channel
        // onLockFocusVideoConfirm also uses.
        int action = b ? RRtcVideoV2.Action.on.getValue() : RRtcVideoV2.Action.off.getValue();
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.TERMS_ID_LOCK, "action", action);
        CallbackWebSocketUtil.addParam(bean, "rResult", result);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.TERMS_ID_LOCK, GsonUtil.gsonString(bean));
    }

    public static void inviteUser(int inviteType, RConstants.eRInviteType type, RResult result) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        // The numeric type is computed before branching so it can be logged for every invite type,
        // not just the one that sends.
        int srInviteType = getSRInviteType(type);
        log.E("RtcWsUtil...邀请连接测试...inviteUser。。。。。.." + srInviteType);
        // Only the address invite produces a message; every other type falls to the else branch
        // and only logs.
        if (type == RConstants.eRInviteType.InviteType_Addr) {
            // The address list comes from the room control manager of the RRtcVideoEngine
            // singleton, as a raw List, and is logged in serialized form before sending.
            List meetAddrList = RRtcVideoEngine.getInstance().getRoomControlMgr().getMeetingUrlAndCopyPasteBoard();
            log.E("RtcWsUtil...邀请地址....." + GsonUtil.gsonString(meetAddrList));
            JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.ROOM_ID_INVITE, "addr", meetAddrList);
            // Inside this branch type is always InviteType_Addr, so the "type" field sent here is
            // always 4.
            CallbackWebSocketUtil.addParam(bean, "type", srInviteType);
            RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.ROOM_ID_INVITE, GsonUtil.gsonString(bean));
        } else {
            // For non-address invites the result is only logged and nothing reaches the websocket.
            log.E("RtcWsUtil...邀请....." + GsonUtil.gsonString(result));
        }
    }

    public static void askOrCancelApplyToGuest(boolean boo, RResult result) {
        if (!TestConfigure.USER_POSTMAN_TEST) {
            return;
        }
        // boo true maps to Room_ApplyToGuest and false to Room_CancelApplyToGuest, both on the
        // ROOM channel shared with join, leave and end.
        int action = boo ? RRtcVideoV2.RRoomAction.Room_ApplyToGuest.getValue() : RRtcVideoV2.RRoomAction.Room_CancelApplyToGuest.getValue();
        log.E("RtcWsUtil...取消申请升为嘉宾..." + GsonUtil.gsonString(result));
        JsonBean bean = CallbackWebSocketUtil.onCallBackMessage(RRtcVideoV2.RRooms.ROOM, "action", action);
        CallbackWebSocketUtil.addParam(bean, "rResult", result);
        RtcWsUtil.getInstance().sendMessageToServer(RRtcVideoV2.RRooms.ROOM, GsonUtil.gsonString(bean));
    }

    /**
     * Maps invite enum values to the numbers sent in the "type" field: default 0, Email 1, SMS 2,
     * OA 3, Addr 4.
     */
    private static int getSRInviteType(RConstants.eRInviteType type) {
        // Starts at 0, so a null type or any value not listed returns 0, the same number as
        // InviteType_default.
        int inviteType = 0;
        if (type == RConstants.eRInviteType.InviteType_default) {
            inviteType = 0;
        } else if (type == RConstants.eRInviteType.InviteType_Email) {
            inviteType = 1;
        } else if (type == RConstants.eRInviteType.InviteType_SMS) {
            inviteType = 2;
        } else if (type == RConstants.eRInviteType.InviteType_OA) {
            inviteType = 3;
        } else if (type == RConstants.eRInviteType.InviteType_Addr) {
            inviteType = 4;
        }
        return inviteType;
    }
}
