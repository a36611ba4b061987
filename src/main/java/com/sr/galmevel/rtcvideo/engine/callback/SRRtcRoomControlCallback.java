/*
 * Relays the SRCallBack events this class implements to a list of registered SRCallBack listeners,
 * so that several parts of the program can observe one callback source. addListener and
 * removeListener share a copy-on-write list with every dispatch method. Each event method checks
 * that the list is non-empty, walks it in registration order and calls the same method on each
 * listener with the same arguments. The arguments are not changed and the calls run on the thread
 * that raised the event. No method here keeps event state, converts an argument or returns a
 * value, so all reaction to an event happens in the listeners.
 */
package com.sr.galmevel.rtcvideo.engine.callback;

import com.sr.hj.rtc.api.callback.SRCallBack;
import com.sr.hj.rtc.api.contant.SRConfigureDualVideoChangeFlags;
import com.sr.hj.rtc.api.contant.SRResult;
import com.sr.hj.rtc.api.contant.SR_ERROR_CODE_TYPE;
import com.sr.hj.rtc.api.contant.SR_OK_CODE_TYPE;
import com.sr.hj.rtc.api.model.room.AudioFrame;
import com.sr.hj.rtc.api.model.room.AudioQualityObserver;
import com.sr.hj.rtc.api.model.room.ConfStatus;
import com.sr.hj.rtc.api.model.room.GroupMeetingRoomInfo;
import com.sr.hj.rtc.api.model.room.LiveInfo;
import com.sr.hj.rtc.api.model.room.LiveSetting;
import com.sr.hj.rtc.api.model.room.OnceGroupTermsInfo;
import com.sr.hj.rtc.api.model.room.RspJoinCasContent;
import com.sr.hj.rtc.api.model.room.SRAutoPollInfoTable;
import com.sr.hj.rtc.api.model.room.SRConfRollCallStatus;
import com.sr.hj.rtc.api.model.room.SRConferenceAbnormal;
import com.sr.hj.rtc.api.model.room.SRConfigureDualVideo;
import com.sr.hj.rtc.api.model.room.SRLayoutInfo;
import com.sr.hj.rtc.api.model.room.SRMediaPInfo;
import com.sr.hj.rtc.api.model.room.SRPresetInfo;
import com.sr.hj.rtc.api.model.room.SRReConnectRoomInfo;
import com.sr.hj.rtc.api.model.room.SRRollCallInfo;
import com.sr.hj.rtc.api.model.room.SRRollCallTerInfo;
import com.sr.hj.rtc.api.model.room.SRScreenLableAttr;
import com.sr.hj.rtc.api.model.room.SRSourceInfo;
import com.sr.hj.rtc.api.model.room.SRTemplateLayout;
import com.sr.hj.rtc.api.model.room.SameTermChangeInfo;
import com.sr.hj.rtc.api.model.room.SameTermChangeVideoDeviceInfo;
import com.sr.hj.rtc.api.model.room.SubtitleInfo;
import com.sr.hj.rtc.api.model.room.TermGroupInfo;
import com.sr.hj.rtc.api.model.room.TermInfo;
import com.sr.hj.rtc.api.model.room.WhiteListInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 回调控制层，将回调分发给所有监听者
 */
public class SRRtcRoomControlCallback implements SRCallBack {

    /**
     * Copy-on-write list: each add or remove copies the backing array, and each for-each loop
     * below iterates a snapshot taken when the loop starts. A listener may add or remove
     * listeners, itself included, while an event is being dispatched without causing a
     * ConcurrentModificationException. Such a change takes effect from the next event. The field
     * is assigned only here, so it is non-null in all shown code.
     */
    private List<SRCallBack> mListeners = new CopyOnWriteArrayList<>();

    /**
     * Appends without a duplicate check, so a listener added twice is stored twice and receives
     * every event twice. The listener must be non-null, because dispatch calls a method on each
     * element directly.
     */
    public void addListener(SRCallBack listener) {
        mListeners.add(listener);
    }

    /**
     * Removes only the first entry equal to the listener by equals, so a listener added twice
     * stays registered once after one call. Removing a listener that is not registered does
     * nothing. A dispatch already in progress still reaches the removed listener, because it
     * iterates the older snapshot.
     */
    public void removeListener(SRCallBack listener) {
        mListeners.remove(listener);
    }


    /**
     * Forwards the join result with all four arguments in their original order. The abnormal-info
     * and room-info arguments are object references, so every listener receives the same
     * instances.
     */
    @Override
    public void OnRspJoinConf(boolean bFlag, SRConferenceAbnormal srConferenceAbnormal, int nConftype, GroupMeetingRoomInfo groupMeetingRoomInfo) {
        // Pattern shared by every method below: when no listener is registered, the event is
        // dropped, not queued, so a listener added later never sees it.
        if (mListeners != null && !mListeners.isEmpty()) {
            // Listeners run one after another on the caller's thread. If one throws, the exception
            // leaves this method and the listeners after it miss this event. A slow listener also
            // delays every later listener and the caller.
            for (SRCallBack listener : mListeners) {
                listener.OnRspJoinConf(bFlag, srConferenceAbnormal, nConftype, groupMeetingRoomInfo);
            }
        }
    }

    /**
     * The status response is passed through as received. Nothing here checks confStatus against
     * bFlag or filters null arguments, so listeners must handle whatever combination arrives.
     */
    @Override
    public void OnRspConfStatus(boolean bFlag, ConfStatus confStatus, SRConferenceAbnormal srConferenceAbnormal) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnRspConfStatus(bFlag, confStatus, srConferenceAbnormal);
            }
        }
    }

    /**
     * One ArrayList instance is handed to every listener, so changes one listener makes to it are
     * seen by the listeners after it in the order. nOptType and nIndex are forwarded without range
     * checks.
     */
    @Override
    public void OnRspConfTermList(boolean bFlag, SRConferenceAbnormal srConferenceAbnormal, int nOptType, int nIndex, ArrayList<TermInfo> pPaticipantList) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnRspConfTermList(bFlag, srConferenceAbnormal, nOptType, nIndex, pPaticipantList);
            }
        }
    }

    @Override
    public void OnNewTermJoinConf(TermInfo termInfo) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnNewTermJoinConf(termInfo);
            }
        }
    }

    /**
     * nTerId goes on as a raw int and is not looked up anywhere, because this class stores no
     * participants.
     */
    @Override
    public void OnTermLeave(int nTerId, SRConferenceAbnormal srConferenceAbnormal) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnTermLeave(nTerId, srConferenceAbnormal);
            }
        }
    }

    @Override
    public void OnMasterTransfer(int nTerID) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnMasterTransfer(nTerID);
            }
        }
    }

    /**
     * A false bHand is dispatched exactly like true, so any branching on its value belongs to the
     * listeners.
     */
    @Override
    public void OnTermHandUp(int nTerID, boolean bHand) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnTermHandUp(nTerID, bHand);
            }
        }
    }

    @Override
    public void OnIndPermissionHandUp(boolean bHand) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnIndPermissionHandUp(bHand);
            }
        }
    }

    /**
     * An event with no arguments is still delivered only when at least one listener is registered.
     */
    @Override
    public void OnIndTerPutAllHandDown() {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnIndTerPutAllHandDown();
            }
        }
    }

    @Override
    public void OnConfForceMute(boolean bFlag) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnConfForceMute(bFlag);
            }
        }
    }

    @Override
    public void OnMuteAudioAllTermNotify(boolean bIsMute) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnMuteAudioAllTermNotify(bIsMute);
            }
        }
    }

    /**
     * nState is relayed as a plain int and is not mapped to any constant here.
     */
    @Override
    public void OnIndTerCRSRecState(int nState, SRConferenceAbnormal srConferenceAbnormal) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnIndTerCRSRecState(nState, srConferenceAbnormal);
            }
        }
    }

    @Override
    public void OnIndTerCRSLiveState(LiveInfo liveState, SRConferenceAbnormal srConferenceAbnormal) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnIndTerCRSLiveState(liveState, srConferenceAbnormal);
            }
        }
    }

    @Override
    public void OnIndLiveSettingChanged(LiveSetting liveSetting) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnIndLiveSettingChanged(liveSetting);
            }
        }
    }

    @Override
    public void OnChangeConfMode(int nMode) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnChangeConfMode(nMode);
            }
        }
    }

    /**
     * The full list here and the single index/ID pair in OnMPInfo travel separately and are never
     * merged in this class. A listener that tracks both must reconcile them itself.
     */
    @Override
    public void OnAllMPInfo(ArrayList<SRMediaPInfo> srMediaPInfoList) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnAllMPInfo(srMediaPInfoList);
            }
        }
    }

    @Override
    public void OnMPInfo(int nIndex, int nID) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnMPInfo(nIndex, nID);
            }
        }
    }

    /**
     * Four int arguments are forwarded by position. Swapping two of them in this call would still
     * compile, because they share a type, and each listener would then receive the wrong values.
     */
    @Override
    public void OnMPScreenInfo(int nOptType, int nMPIndex, int nScreenIndex, int nMPClientID) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnMPScreenInfo(nOptType, nMPIndex, nScreenIndex, nMPClientID);
            }
        }
    }

    @Override
    public void OnScreenSRLayoutInfo(ArrayList<SRLayoutInfo> pCommonSRLayoutInfo) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnScreenSRLayoutInfo(pCommonSRLayoutInfo);
            }
        }
    }

    @Override
    public void OnLockConf(boolean bFlag) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnLockConf(bFlag);
            }
        }
    }

    /**
     * Message text is passed on unchanged, with no trimming, decoding or null check.
     */
    @Override
    public void OnRecvConfMessage(int nTerID, String pstrMessage) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnRecvConfMessage(nTerID, pstrMessage);
            }
        }
    }

    /**
     * Independent of OnRecvConfMessage: the same listener receives the two kinds of text through
     * separate calls, and nothing here orders one against the other.
     */
    @Override
    public void OnRecvIMMessage(int nTerID, String pstrMessage) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnRecvIMMessage(nTerID, pstrMessage);
            }
        }
    }

    /**
     * The enum code is relayed as it is, and this layer takes no action on any error value.
     * Stopping or retrying after an error is up to a listener.
     */
    @Override
    public void onServerError(SR_ERROR_CODE_TYPE pErrorCode) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.onServerError(pErrorCode);
            }
        }
    }

    /**
     * Like onServerError, every OK code reaches every listener, with no filtering by value.
     */
    @Override
    public void onServerOk(SR_OK_CODE_TYPE pOKType) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.onServerOk(pOKType);
            }
        }
    }

    @Override
    public void OnReqAssistVideoProxy(int nTerID) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnReqAssistVideoProxy(nTerID);
            }
        }
    }

    /**
     * nTerID and the dual-video configuration go to each listener in one call, so each listener
     * sees them as a pair.
     */
    @Override
    public void OnRecvDualVideoOpen(int nTerID, SRConfigureDualVideo confDualInfo) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnRecvDualVideoOpen(nTerID, confDualInfo);
            }
        }

    }

    @Override
    public void OnRecvDualVideoStatusChange(SRConfigureDualVideo confDualInfo) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnRecvDualVideoStatusChange(confDualInfo);
            }
        }

    }

    /**
     * enFlag is forwarded beside the configuration and is not used to filter, so every listener
     * receives every flag value.
     */
    @Override
    public void OnRecvConfSharePropertiesChange(SRConfigureDualVideoChangeFlags enFlag, SRConfigureDualVideo confDualInfo) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnRecvConfSharePropertiesChange(enFlag, confDualInfo);
            }
        }

    }

    @Override
    public void OnScreenDrawLabel(SRScreenLableAttr screenLable) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnScreenDrawLabel(screenLable);
            }
        }

    }

    /**
     * Draw and clear are separate events, and this class does not pair them or track drawn labels.
     * A listener that registered after a draw still receives the matching clear.
     */
    @Override
    public void OnScreenClearLabel(int nScreenIndex) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnScreenClearLabel(nScreenIndex);
            }
        }

    }

    @Override
    public void OnIndTerConfCallWaitingState(boolean bHand) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnIndTerConfCallWaitingState(bHand);
            }
        }
    }

    @Override
    public void OnRspConfGroupMeetingRoomTerLists(boolean bFlag, SRConferenceAbnormal srConferenceAbnormal, ArrayList<OnceGroupTermsInfo> pGroupTermsInfoList) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnRspConfGroupMeetingRoomTerLists(bFlag, srConferenceAbnormal, pGroupTermsInfoList);
            }
        }
    }

    /**
     * Enter and leave notices carry the same TermGroupInfo type. No membership is tracked here, so
     * listeners see them in exactly the order the caller raises them.
     */
    @Override
    public void OnIndTerEnterGroupMeetingRoom(TermGroupInfo pGroupRoomTerInfo) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnIndTerEnterGroupMeetingRoom(pGroupRoomTerInfo);
            }
        }
    }

    @Override
    public void OnIndTerLeaveGroupMeetingRoom(TermGroupInfo pGroupRoomTerInfo) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnIndTerLeaveGroupMeetingRoom(pGroupRoomTerInfo);
            }
        }
    }

    /**
     * nRoomId and the room info are forwarded together, and the room object is shared by all
     * listeners.
     */
    @Override
    public void OndIndTerJoinedGroupMeetingRoom(int nRoomId, GroupMeetingRoomInfo pGroupMeetingRoomInfo) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OndIndTerJoinedGroupMeetingRoom(nRoomId, pGroupMeetingRoomInfo);
            }
        }
    }

    /**
     * The CAS join response has the same shape as the other response methods: a flag, abnormal
     * info and content, all passed through without inspection.
     */
    @Override
    public void OnRspTerJoinCAS(boolean bFlag, SRConferenceAbnormal srConferenceAbnormal, RspJoinCasContent rspJoinCasContent) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnRspTerJoinCAS(bFlag, srConferenceAbnormal, rspJoinCasContent);
            }
        }
    }

    /**
     * The reason string is handed on as given.
     */
    @Override
    public void OnExitCAS(String reason) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnExitCAS(reason);
            }
        }
    }

    @Override
    public void OnGuestToAudientConfirm() {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnGuestToAudientConfirm();
            }
        }
    }

    @Override
    public void OnTermLeaveCAS(int nTerId, SRConferenceAbnormal srConferenceAbnormal) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnTermLeaveCAS(nTerId, srConferenceAbnormal);
            }
        }
    }

    /**
     * The argument named pstrConfToken is an SRConfigureDualVideo, not a string, and is forwarded
     * as that object next to the term ID and name.
     */
    @Override
    public void OnCasRecvDualVideoOpen(int nTerID, String pstrTermName, SRConfigureDualVideo pstrConfToken) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnCasRecvDualVideoOpen(nTerID, pstrTermName, pstrConfToken);
            }
        }
    }

    @Override
    public void OnCasRecvDualVideoClose(int nScreenIndex) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnCasRecvDualVideoClose(nScreenIndex);
            }
        }
    }

    @Override
    public void OnCasMPInfo(int nTerID, int nMPIndex) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnCasMPInfo(nTerID, nMPIndex);
            }
        }
    }

    /**
     * Has the same four-int signature as OnMPScreenInfo but is a separate event. Listeners can
     * tell the two apart only by which method is called, because no argument marks the difference.
     */
    @Override
    public void OnCasMPScreenInfo(int nOptType, int nMPIndex, int nScreenIndex, int nMPClientID) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnCasMPScreenInfo(nOptType, nMPIndex, nScreenIndex, nMPClientID);
            }
        }
    }

    @Override
    public void OnCasAllMPInfo(ArrayList<SRMediaPInfo> srMediaPInfoList) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnCasAllMPInfo(srMediaPInfoList);
            }
        }
    }

    /**
     * This rename event is distinct from OnTermChangeName. A listener gets only the one the caller
     * raises, not both.
     */
    @Override
    public void OnCasTermChangeName(int nTerId, String strTerName) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnCasTermChangeName(nTerId, strTerName);
            }
        }
    }

    @Override
    public void OnCasRecvConfSharePropertiesChange(SRConfigureDualVideoChangeFlags enFlag, SRConfigureDualVideo confDualInfo) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnCasRecvConfSharePropertiesChange(enFlag, confDualInfo);
            }
        }
    }

    @Override
    public void OnTermChangeName(int nTerId, String strTerName) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnTermChangeName(nTerId, strTerName);
            }
        }
    }

    /**
     * eCnt and pstruIndList are forwarded as given, and nothing checks that eCnt matches the list
     * size.
     */
    @Override
    public void OnLockVideo(int eCnt, ArrayList<Integer> pstruIndList) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnLockVideo(eCnt, pstruIndList);
            }
        }
    }

    /**
     * Mirrors OnLockVideo with the same arguments. This class keeps no lock set, so an unlock for
     * an index that was never locked is still dispatched.
     */
    @Override
    public void OnUnLockVideo(int eCnt, ArrayList<Integer> pstruIndList) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnUnLockVideo(eCnt, pstruIndList);
            }
        }
    }

    /**
     * The word and the subtitle info go out together in one call per listener.
     */
    @Override
    public void OnIndTerAddSubtitle(String oneWord, SubtitleInfo subtitleInfo) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnIndTerAddSubtitle(oneWord, subtitleInfo);
            }
        }
    }

    @Override
    public void OnIndTerStopSubtitle() {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnIndTerStopSubtitle();
            }
        }
    }

    @Override
    public void OnIndTerDisplayOtherTername(SubtitleInfo subtitleInfo) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnIndTerDisplayOtherTername(subtitleInfo);
            }
        }
    }

    @Override
    public void OnIndTerHideOtherTername() {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnIndTerHideOtherTername();
            }
        }
    }

    @Override
    public void OnRspConfRollCallInfoStatus(SRConfRollCallStatus rollCallStatus) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnRspConfRollCallInfoStatus(rollCallStatus);
            }
        }
    }

    /**
     * nTimeOut is passed as an int with no unit conversion, and the two booleans keep their order.
     */
    @Override
    public void OnIndTerConfRollCallState(boolean bRollCall, boolean bAllCall, int nTimeOut, SRConferenceAbnormal srConferenceAbnormal) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnIndTerConfRollCallState(bRollCall, bAllCall, nTimeOut, srConferenceAbnormal);
            }
        }
    }

    @Override
    public void OnIndRollCallTer(SRRollCallTerInfo rollCallTerInfo) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnIndRollCallTer(rollCallTerInfo);
            }
        }
    }

    /**
     * bSucc travels beside the terminal info, so a failed result reaches listeners through this
     * same method.
     */
    @Override
    public void OnIndRollCallTerResult(SRRollCallTerInfo rollCallTerResultInfo, boolean bSucc) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnIndRollCallTerResult(rollCallTerResultInfo, bSucc);
            }
        }
    }

    @Override
    public void OnIndTerRollCallBroadcast(boolean bRollCall) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnIndTerRollCallBroadcast(bRollCall);
            }
        }
    }

    /**
     * nRTT and nMOS are forwarded as raw ints. Any scaling or threshold check is left to
     * listeners.
     */
    @Override
    public void OnOtherTermRunningStatus(int eCnt, int nRTT, int nMOS, String pstrTermName) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnOtherTermRunningStatus(eCnt, nRTT, nMOS, pstrTermName);
            }
        }
    }

    @Override
    public void OnIndFilterNoVideo(int nTerID) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnIndFilterNoVideo(nTerID);
            }
        }

    }

    /**
     * Both lists share one type, so swapping addRemovesrcList and srcList in this call would still
     * compile while giving listeners the wrong lists. flushType is forwarded untouched.
     */
    @Override
    public void OnVideoSourceAdd(int flushType, ArrayList<SRSourceInfo> addRemovesrcList, ArrayList<SRSourceInfo> srcList) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnVideoSourceAdd(flushType, addRemovesrcList, srcList);
            }
        }
    }

    /**
     * Has the same argument layout as OnVideoSourceAdd, so the same caution about argument order
     * applies.
     */
    @Override
    public void OnVideoSourceRemove(int flushType, ArrayList<SRSourceInfo> addRemovesrcList, ArrayList<SRSourceInfo> srcList) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnVideoSourceRemove(flushType, addRemovesrcList, srcList);
            }
        }
    }

    @Override
    public void OnVideoSourceNameChange(int flushType, ArrayList<SRSourceInfo> srcList) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnVideoSourceNameChange(flushType, srcList);
            }
        }
    }

    @Override
    public void OnVideoSourcePriorityChange(int flushType, ArrayList<SRSourceInfo> srcList) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnVideoSourcePriorityChange(flushType, srcList);
            }
        }
    }

    /**
     * Nothing here clears the listener list on exit. Listeners stay registered for later events
     * until removeListener is called.
     */
    @Override
    public void OnExitConf(String reason) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnExitConf(reason);
            }

        }
    }

    @Override
    public void OnMainRoomToWaitArea() {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnMainRoomToWaitArea();
            }

        }
    }

    @Override
    public void OnRspSendDualVideo(boolean bFlag, SRConferenceAbnormal abnormal) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnRspSendDualVideo(bFlag, abnormal);
            }

        }
    }

    /**
     * The SRResult object goes on unchanged, and this layer does not read it.
     */
    @Override
    public void onChannelEndIndication(SRResult rs) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.onChannelEndIndication(rs);
            }

        }
    }

    /**
     * Participants to add arrive as one shared ArrayList, and OnUpdateDelPaticipants carries
     * removals through a separate call.
     */
    @Override
    public void OnUpdateAddPaticipants(ArrayList<TermInfo> pPaticipantList) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnUpdateAddPaticipants(pPaticipantList);
            }

        }
    }

    @Override
    public void OnUpdateDelPaticipants(ArrayList<TermInfo> pPaticipantList) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnUpdateDelPaticipants(pPaticipantList);
            }

        }
    }

    @Override
    public void OnIndTerAutoPollInfoTable(ArrayList<SRAutoPollInfoTable> autoPollInfoTable) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnIndTerAutoPollInfoTable(autoPollInfoTable);
            }
        }
    }

    /**
     * Every listener receives the same AudioFrame instance. If listeners write into it, each later
     * listener sees the earlier writes, and the caller sees the final state once the loop returns.
     */
    @Override
    public void OnNeedAudioData(AudioFrame rs) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnNeedAudioData(rs);
            }
        }
    }

    /**
     * Quality stats are forwarded one object per event, with no averaging or buffering.
     */
    @Override
    public void onLocalAudioQualityStats(AudioQualityObserver rs) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.onLocalAudioQualityStats(rs);
            }
        }
    }

    @Override
    public void OnGetApmAgain(int code) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnGetApmAgain(code);
            }
        }
    }

    /**
     * The int code is forwarded as is, and this layer does not retry or answer the request.
     */
    @Override
    public void OnGetMoreAudioFrameData(int code) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnGetMoreAudioFrameData(code);
            }
        }
    }

    /**
     * nErrCode comes before the change info and is passed without any check of its value.
     */
    @Override
    public void OnIndSameAccountIntoMeetingChangeInfo(int nErrCode, SameTermChangeInfo sameTermChangeInfo) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnIndSameAccountIntoMeetingChangeInfo(nErrCode, sameTermChangeInfo);
            }
        }
    }

    @Override
    public void OnIndSameAccountIntoMeetingDevicesChangeInfo(int nErrCode, SameTermChangeVideoDeviceInfo sameTermChangeVideoDeviceInfo) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnIndSameAccountIntoMeetingDevicesChangeInfo(nErrCode, sameTermChangeVideoDeviceInfo);
            }
        }
    }

    /**
     * The result int and the preset list are forwarded together, and the list instance is shared
     * across listeners.
     */
    @Override
    public void OnIndChangePreset(int result, ArrayList<SRPresetInfo> screenPresetInfoList) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnIndChangePreset(result, screenPresetInfoList);
            }
        }
    }

    /**
     * nTemplateID stays a long all the way through and is not narrowed to an int.
     */
    @Override
    public void OnIndTemplateInfo(ArrayList<SRTemplateLayout> srTemplateLayoutList, long nTemplateID) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnIndTemplateInfo(srTemplateLayoutList, nTemplateID);
            }
        }
    }

    @Override
    public void OnIndWhitelistInfo(WhiteListInfo whiteListInfo) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnIndWhitelistInfo(whiteListInfo);
            }
        }
    }

    /**
     * nRoomIndex and bExist reach listeners exactly as received.
     */
    @Override
    public void OnIndTerInWhitelistState(int nRoomIndex, boolean bExist) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnIndTerInWhitelistState(nRoomIndex, bExist);
            }
        }
    }

    @Override
    public void OnIndTerSpecialtypeTransfer(int nIndex, int nSpecialType) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnIndTerSpecialtypeTransfer(nIndex, nSpecialType);
            }
        }
    }

    /**
     * nOptType is forwarded unchecked beside the roll-call info.
     */
    @Override
    public void OnIndTerModifyConfRollCallList(int nOptType, SRRollCallInfo rollCallInfo) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnIndTerModifyConfRollCallList(nOptType, rollCallInfo);
            }
        }
    }

    @Override
    public void OnIndSetCoHosts(int nUserId, int nVideoActive, ArrayList<Integer> dstCoHostsNums) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnIndSetCoHosts(nUserId, nVideoActive, dstCoHostsNums);
            }
        }
    }

    @Override
    public void OnIndSetCoHostsFaild(int nUserId, ArrayList<Integer> dstCoHostsNums, SRConferenceAbnormal srConferenceAbnormal) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnIndSetCoHostsFaild(nUserId, dstCoHostsNums, srConferenceAbnormal);
            }
        }
    }

    /**
     * nLevel is relayed as a raw int.
     */
    @Override
    public void OnTestAudioResult(int nLevel) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnTestAudioResult(nLevel);
            }
        }
    }

    /**
     * The participant list here is shared the same way as in OnRspConfTermList: one ArrayList
     * instance for all listeners, together with the reconnect info and flag.
     */
    @Override
    public void OnIndReConnectRoomInfo(boolean bFlag, SRConferenceAbnormal srConferenceAbnormal, SRReConnectRoomInfo reConnectRoomInfo, ArrayList<TermInfo> pPaticipantList) {
        if (mListeners != null && !mListeners.isEmpty()) {
            for (SRCallBack listener : mListeners) {
                listener.OnIndReConnectRoomInfo(bFlag, srConferenceAbnormal, reConnectRoomInfo, pPaticipantList);
            }
        }
    }
}
