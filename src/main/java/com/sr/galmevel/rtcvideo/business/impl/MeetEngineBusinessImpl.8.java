package com.sr.galmevel.rtcvideo.business.impl;

import com.sr.hj.rtc.api.SRAudioDeviceMgr;
import com.sr.hj.rtc.api.SRRtcEngine;
import com.sr.hj.rtc.api.SRVideoStreamMgr;
import com.sr.hj.rtc.api.callback.SRCallBack;
import com.sr.hj.rtc.api.callback.SREngineCallback;
import com.sr.hj.rtc.api.callback.SRRtcCallback;
import com.sr.hj.rtc.api.contant.SRQualityRating;
import com.sr.hj.rtc.api.contant.SRVideoProfileType;
import com.sr.hj.rtc.api.model.room.RspJoinCasContent;
import com.sr.hj.rtc.api.model.room.SRSourceInfo;
import com.sr.hj.rtc.api.model.room.SameTermChangeInfo;
import com.sr.hj.rtc.api.model.room.SameTermChangeVideoDeviceInfo;
import com.sr.hj.rtc.api.model.room.TermInfo;
import com.sr.galmevel.rtcvideo.business.IMeetEngineBusiness;
import com.sr.galmevel.rtcvideo.business.impl.callback.onMemberCallback;
import com.sr.galmevel.rtcvideo.business.model.IMeetControlModel;
import com.sr.galmevel.rtcvideo.business.model.IMeetVideoModel;
import com.sr.galmevel.rtcvideo.business.model.impl.MeetVideoModelImpl;
import com.sr.galmevel.rtcvideo.business.model.util.MeetModelUtil;
import com.sr.galmevel.rtcvideo.impl.callback.RtcMeetEngineServiceCallback;
import com.sr.galmevel.rtcvideo.util.EngineUtil;
import com.fenratia.galmevel.base.util.log.SRLog;
import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.contant.SREnum;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.pub.PubLogUtil;

/**
 * This class takes engine indications, updates the shared meet video model and then forwards the
 * result to the service callback. Every forward is skipped while no callback is set.
 */
public class MeetEngineBusinessImpl implements IMeetEngineBusiness, SRCallBack, SRVideoStreamMgr.Callback,
        SRRtcCallback, SREngineCallback {
    private RtcMeetEngineServiceCallback callback;
    private final String TAG = "MeetEngineBusinessImpl" + "_rtc_多布局_:";
    private SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    /**
     * The model is the shared singleton fetched once at construction. The null checks below still
     * guard each use.
     */
    private IMeetVideoModel meetVideoModel = MeetVideoModelImpl.getInstance();
    private IMeetControlModel meetControlModel;
    private SRRtcEngine mRtcEngine;

    @Override
    public void OnTermHandUp(int user_id, boolean is_hand_up) {
        log.E("OnTermHandUp::终端举手/放下..isHandUp:" + is_hand_up + "  userId:" + user_id);
        MemberInfo memberInfo = meetVideoModel.updateHandUp(is_hand_up, user_id);
        // Only a member that the model found and updated is forwarded. Unknown ids produce no
        // indication.
        if (callback != null && memberInfo != null) {
            // isMaster is read at each event rather than cached, so a role change is reflected in
            // the next indication.
            boolean isMaster = meetVideoModel == null ? false : meetVideoModel.isMaster();
            callback.onRoomUpdateTermIndication(SREnum.ChangeEnum.Hand, memberInfo, isMaster);
        }
    }

    @Override
    public void OnIndTerPutAllHandDown() {
        // A missing model is mapped to a FAILED result, so the success branch is skipped and
        // listeners are not told.
        RResult result = meetVideoModel == null ? RResult.error(RConstants.eRErrorType.FAILED.getValue(), "") :
                meetVideoModel.OnIndTerPutAllHandDownSuccess();
        if (result != null && result.isbSuccess()) {
            PubLogUtil.writeToFile(TAG, "OnIndTerPutAllHandDown::放下所有手....");
            if (callback != null) {
                callback.onTermPutAllHandDown();
            }
        }
    }

    @Override
    public void OnCasTermChangeName(int userId, String membername) {
        RspJoinCasContent casContent = meetVideoModel == null ? null : meetVideoModel.getCurrentCASContent();
        log.E("OnCasTermChangeName::修改名称...userId:" + userId + "  term_name:" + membername + "   " + GsonUtil.gsonString(casContent));
        if (casContent != null) {
            casContent.setDuovideoname(membername);
        }
        // This is a fresh MemberInfo carrying only the id and the new name, not an entry from the
        // term list. Listeners get no other fields. It is forwarded even when there is no CAS
        // content to rename.
        MemberInfo memberInfo = new MemberInfo();
        memberInfo.setUserId(userId);
        memberInfo.setUserName(membername);
        if (callback != null) {
            boolean isMaster = meetVideoModel == null ? false : meetVideoModel.isMaster();
            callback.onRoomUpdateTermIndication(SREnum.ChangeEnum.CASChangeName, memberInfo, isMaster);
        }
    }

    @Override
    public void OnTermChangeName(final int userId, final String termName) {
        log.E("OnTermChangeName::修改名称...userId:" + userId + "  term_name:" + termName);
        MemberInfo memberInfo = meetVideoModel == null ? null : meetVideoModel.updateTermListChangeName(userId, termName);
        if (memberInfo != null) {
            if (callback != null) {
                boolean isMaster = meetVideoModel == null ? false : meetVideoModel.isMaster();
                callback.onRoomUpdateTermIndication(SREnum.ChangeEnum.ChangeName, memberInfo, isMaster);
            }
        }
    }

    @Override
    public void OnOtherTermRunningStatus(int userId, int type, int running_status, String data) {
        if (meetVideoModel != null) {
            // The member arrives through the model's callback. isMaster and the term-list state
            // are read at that moment, not when this method was entered.
            meetVideoModel.OnOtherTermRunningStatusSuccess(userId, type, running_status, data, new onMemberCallback() {
                @Override
                public void onMember(final MemberInfo autoTerm) {
                    if (callback != null && autoTerm != null) {
                        boolean isMaster = meetVideoModel == null ? false : meetVideoModel.isMaster();
                        boolean isTermList = meetVideoModel == null ? false : meetVideoModel.isTermListSuccess();
                        PubLogUtil.writeToFile(TAG, "OnOtherTermRunningStatusSuccess...autoTerm=" + GsonUtil.gsonString(autoTerm) +
                                "     isTermListSuccess:" + isTermList);
                        callback.onRoomUpdateTermIndication(SREnum.ChangeEnum.Device, autoTerm, isMaster);
                    }
                }
            });
        }
    }

    @Override
    public void OnUpdateDelPaticipants(ArrayList<TermInfo> list) {
        // The model returns the ids it actually removed, and each one is reported separately. A
        // null or empty result sends nothing. The false flag selects removal.
        List<Integer> termIds = meetVideoModel == null ? null : meetVideoModel.updateAddOrDelTermInfoList(list, false);
        if (termIds != null && termIds.size() > 0) {
            for (Integer delUserId : termIds) {
                if (this.callback != null) {
                    this.callback.updateAddOrDelOfflineTerm(delUserId, false);
                }
            }
        }
    }

    @Override
    public void OnUpdateAddPaticipants(ArrayList<TermInfo> list) {
        // This is the same as the delete path, with true selecting addition and each added id
        // reported once.
        List<Integer> termIds = meetVideoModel == null ? null : meetVideoModel.updateAddOrDelTermInfoList(list, true);
        if (termIds != null && termIds.size() > 0) {
            for (Integer addUserId : termIds) {
                if (this.callback != null) {
                    this.callback.updateAddOrDelOfflineTerm(addUserId, true);
                }
            }
        }
    }


    @Override
    public void OnVideoSourcePriorityChange(int id, ArrayList<SRSourceInfo> srcList) {
        // Both priority and name changes are reported as CameraSrcid. Listeners cannot tell the
        // two apart by the change type.
        MemberInfo termInfo = meetVideoModel == null ? null : meetVideoModel.changeMemberListToChangeSource(id, srcList);
        if (termInfo != null) {
            if (callback != null) {
                boolean isMaster = meetVideoModel == null ? false : meetVideoModel.isMaster();
                callback.onRoomUpdateTermIndication(SREnum.ChangeEnum.CameraSrcid, termInfo, isMaster);
            }
        }
    }

    @Override
    public void OnVideoSourceNameChange(int id, ArrayList<SRSourceInfo> srcList) {
        // This uses the same model update and change type as OnVideoSourcePriorityChange.
        MemberInfo termInfo = meetVideoModel == null ? null : meetVideoModel.changeMemberListToChangeSource(id, srcList);
        if (termInfo != null) {
            if (callback != null) {
                boolean isMaster = meetVideoModel == null ? false : meetVideoModel.isMaster();
                callback.onRoomUpdateTermIndication(SREnum.ChangeEnum.CameraSrcid, termInfo, isMaster);
            }
        }
    }

    @Override
    public void OnVideoSourceAdd(int id, ArrayList<SRSourceInfo> srcList, ArrayList<SRSourceInfo> oldSrcList) {
        // The model may report a lock-video change through this inner callback as well as
        // returning a member. If it calls back during the call, updateLockVideo reaches the
        // listener before addCamera. Both, one or neither may be sent.
        MemberInfo termInfo = meetVideoModel == null ? null : meetVideoModel.updateMemberListToChangeSource(id, srcList, oldSrcList, true, new onMemberCallback() {
            @Override
            public void onMember(MemberInfo memberInfo) {
                if (callback != null && memberInfo != null) {
                    boolean isMaster = meetVideoModel == null ? false : meetVideoModel.isMaster();
                    callback.onRoomUpdateTermIndication(SREnum.ChangeEnum.updateLockVideo, memberInfo, isMaster);
                }
            }
        });
        if (termInfo != null) {
            if (callback != null) {
                boolean isMaster = meetVideoModel == null ? false : meetVideoModel.isMaster();
                callback.onRoomUpdateTermIndication(SREnum.ChangeEnum.addCamera, termInfo, isMaster);
            }
        }
    }

    @Override
    public void OnVideoSourceRemove(int id, ArrayList<SRSourceInfo> srcList, ArrayList<SRSourceInfo> oldSrcList) {
        // This mirrors OnVideoSourceAdd with the flag set to false, so a removal can produce
        // updateLockVideo followed by removeCamera.
        MemberInfo termInfo = meetVideoModel == null ? null : meetVideoModel.updateMemberListToChangeSource(id, srcList, oldSrcList, false, new onMemberCallback
                () {
            @Override
            public void onMember(MemberInfo memberInfo) {
                if (callback != null && memberInfo != null) {
                    boolean isMaster = meetVideoModel == null ? false : meetVideoModel.isMaster();
                    callback.onRoomUpdateTermIndication(SREnum.ChangeEnum.updateLockVideo, memberInfo, isMaster);
                }
            }
        });
        if (termInfo != null) {
            if (callback != null) {
                boolean isMaster = meetVideoModel == null ? false : meetVideoModel.isMaster();
                callback.onRoomUpdateTermIndication(SREnum.ChangeEnum.removeCamera, termInfo, isMaster);
            }
        }
    }

    @Override
    public void OnIndTerSpecialtypeTransfer(int userId, int specialtype) {
        if (meetVideoModel != null) {
            meetVideoModel.updateTermInfoSpecialtypeTransfer(userId, specialtype, new onMemberCallback() {
                @Override
                public void onMember(MemberInfo memberInfo) {
                    // An online member is reported as JOIN and an offline one as LEAVE. A null
                    // member produces no notification.
                    if (memberInfo != null && memberInfo.isOnLine()) {
                        PubLogUtil.writeToFile(TAG, "OnIndTerSpecialtypeTransfer::投屏终端入会...getUserName:" + memberInfo.getUserName() + "    " +
                                "getUserId:" + memberInfo.getUserId());
                        if (callback != null) {
                            callback.onTermJoinOrLeaveIndication(SREnum.MeetEnum.JOIN, memberInfo);
                        }
                    } else if (memberInfo != null && !memberInfo.isOnLine()) {
                        PubLogUtil.writeToFile(TAG, "OnIndTerSpecialtypeTransfer::投屏终端离会...getUserName:" + memberInfo.getUserName() + "    " +
                                "getUserId:" + memberInfo.getUserId());
                        if (callback != null) {
                            callback.onTermJoinOrLeaveIndication(SREnum.MeetEnum.LEAVE, memberInfo);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void OnIndSameAccountIntoMeetingDevicesChangeInfo(int userid, SameTermChangeVideoDeviceInfo
            sameTermInfos) {
        if (meetVideoModel != null) {
            meetVideoModel.updateMemberListDeviceInfo(userid, sameTermInfos, new onMemberCallback() {
                @Override
                public void onMember(MemberInfo memberInfo) {
                    PubLogUtil.writeToFile(TAG, "retengine==" + "OnIndSameAccountIntoMeetingDevicesChangeInfo::同名终端入会时更新设备信息...memberInfo:"
                            + GsonUtil.gsonString(memberInfo));
                    if (callback != null) {
                        boolean isMaster = meetVideoModel == null ? false : meetVideoModel.isMaster();
                        callback.onRoomUpdateTermIndication(SREnum.ChangeEnum.sameTermDevice, memberInfo, isMaster);
                    }
                }
            });
        }
    }

    @Override
    public void OnIndSameAccountIntoMeetingChangeInfo(int userid, SameTermChangeInfo sameTermInfo) {
        if (meetVideoModel != null) {
            meetVideoModel.updateMemberList(userid, sameTermInfo, new onMemberCallback() {
                @Override
                public void onMember(final MemberInfo memberInfo) {
                    PubLogUtil.writeToFile(TAG, "OnIndSameAccountIntoMeetingChangeInfo::更新同名終端信息...getUserName:" + memberInfo.getUserName() +
                            "    getUserId:" + memberInfo.getUserId());
                    if (callback != null) {
                        boolean isMaster = meetVideoModel == null ? false : meetVideoModel.isMaster();
                        callback.onRoomUpdateTermIndication(SREnum.ChangeEnum.sameTerm, memberInfo, isMaster);
                    }
                }
            });
        }
    }

    @Override
    public void OnGuestToAudientConfirm() {
        log.E("OnGuestToAudientConfirm::嘉宾到观众的通知,嘉宾退出，观众入会.....");
        if (meetVideoModel != null) {
            // The state is written before the listener is told, so the indication handlers read
            // the new state. The value is passed through unchanged.
            meetVideoModel.setMeetingState(11);
        }
        if (callback != null) {
            // The loading-mode indication goes out before onJoinMeeting, so the audience join
            // arrives after the room switch.
            callback.onRoomLoadingModeIndication(RConstants.eRChannelState.RoomState_ToAudience);
            callback.onJoinMeeting(SREnum.MeetEnum.JOIN_CONF_ACAS);
        }
    }

    @Override
    public void OnMainRoomToWaitArea() {
        log.E("OnMainRoomToWaitArea::加入等候区.....");
        if (meetVideoModel != null) {
            // The state is set first, then the wait-area loading mode is signalled. No join
            // callback follows here.
            meetVideoModel.setMeetingState(7);
        }
        if (callback != null) {
            callback.onRoomLoadingModeIndication(RConstants.eRChannelState.RoomState_ToWait);
        }
    }

    @Override
    public void onNetworkQuality(long user_id, SRQualityRating tx_quality, SRQualityRating rx_quality) {
        int userId = meetVideoModel == null ? 0 : meetVideoModel.getCurrentUserId();
        // A user_id of 0 always reports. Otherwise only the current user's quality is forwarded.
        // With no model the current id is taken as 0, so only events for user 0 get through. The
        // int id is widened to long for the comparison.
        if (user_id == 0 || userId == user_id) {
            if (callback != null) {
                callback.onNetWorkStateCallback(EngineUtil.getNetWorkQuality(tx_quality, rx_quality));
            }
        }
    }

    @Override
    public void OnTestAudioResult(int item) {
        if (callback != null) {
            callback.OnTestAudioResult(item);
        }
    }

    /**
     * The playout device is set only after a reconnection join. A normal join keeps what was
     * configured when joining.
     */
    private void updateSpeakerDevice() {
        boolean isReconnect = meetVideoModel == null ? false : meetVideoModel.isReconnectionJoinConfState();
        // 取播放设备队列的第一个，队列为空时默认外放
        List<RConstants.eRPlayoutType> speaks = meetControlModel == null ? null : meetControlModel
                .getSpeakerQueueList();
        RConstants.eRPlayoutType firstAudioDevice = RConstants.eRPlayoutType
                .Speakerphone;
        if (speaks != null && speaks.size() > 0) {
            firstAudioDevice = speaks.get(0);
        }
        if (isReconnect) {
            PubLogUtil.writeToFile(TAG, "FFFFFF::updateSpeakerDevice...断线重连入会成功，设置外放的模式......firstAudioDevice:" + firstAudioDevice);
            // The reconnect flag is cleared in both branches, so only the first join after a
            // reconnect re-applies the playout device.
            meetVideoModel.setReconnectionJoinConfState(false);
            SRAudioDeviceMgr srAudioDeviceMgr = mRtcEngine == null ? null : mRtcEngine.getAudioDevMgr();
            if (srAudioDeviceMgr != null) {
                // The device is chosen by the enum's ordinal, so reordering the constants of
                // eRPlayoutType changes which playout device gets selected.
                srAudioDeviceMgr.setPlayoutDevice(MeetModelUtil.getAudioDevice(firstAudioDevice.ordinal()));
            }
        } else {
            meetVideoModel.setReconnectionJoinConfState(false);
            PubLogUtil.writeToFile(TAG, "FFFFFF::updateSpeakerDevice...正常入会成功，加入会议时已经设置过了，无需重复设置....");
        }
    }

    @Override
    public void onChannelReConnectNum(int countNum, int currentNum) {
        PubLogUtil.writeToFile(TAG, "onChannelReConnectNum...断线重连的次数....countNum=" + countNum + "   currentNum:" + currentNum);
        // countNum is stored as reconnectNum and currentNum as reconnectTime. Only countNum is
        // passed on to the model.
        BaseConfiguration.reconnectNum = countNum;
        BaseConfiguration.reconnectTime = currentNum;
        if (meetVideoModel != null) {
            meetVideoModel.setReconnectionNum(countNum);
        }
    }

    @Override
    public void onUserVideoStart(long user_id, SRVideoProfileType codec_type) {
    }

    @Override
    public void onUserVideoStop(long user_id) {
    }

}
