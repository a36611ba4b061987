package org.fenratia.huijian.hd.basemodule.modules.rtcvideo.callback;

import com.sr.hj.rtc.api.model.room.SRLayoutInfo;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAudientInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RNetWorkQuality;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.contant.SREnum;

/**
 * Engine-level meeting events, registered through IRtcMeetEngineService.setCallBack.
 * RMeetControlCallback declares onUserListCallback(RResult) with the same signature, so a class
 * implementing both interfaces has a single method answering both. onUserMuteAudioCallback takes
 * different parameters there (a MicEnum first), so in such a class the two become overloads and
 * each must be implemented.
 */
public interface RMeetEngineCallback {

    /**
     * 网络质量回调
     *
     * @param quality
     */
    void onNetWorkStateCallback(RNetWorkQuality quality);

    /**
     * 重连人数回调接口
     *
     * @param result
     */
    void onReconnectUserListCallback(RResult result);

    /**
     * 修改本端布局会自动修改本端必要的动作接口
     *
     * @param infos
     */
    void onRoomChangeLayoutCallback(List<SRLayoutInfo> infos);

    /**
     * 更新人数回调接口
     *
     * @param isJinRu
     * @param userInfo
     */
    void onAudientJoinOrLeaveConfirm(boolean isJinRu, RAudientInfo userInfo);

    /**
     * 申请成为主席，是否接受回调接口
     *
     * @param isAccept
     */
    void onAcceptOrRefuseToPresidium(boolean isAccept);

    /**
     * 是否申请主席回调接口
     *
     * @param isApply
     */
    void onAskForPresidiumStatus(boolean isApply);

    /**
     * 进入会议回调接口
     * @param result
     */
    void joinMeetingStatus(boolean result);

    /**
     * 关闭所有会议相关回调接口
     */
    void closeAllScene();

    /**
     * 信令服务关闭通知回调接口
     *
     * @param errorType
     */
    void onRoomConfServerKill(int errorType);

    /**
     * 进入会议还是离开会议回调接口
     *
     * @param changeEnum
     * @param result
     * @param roomInfo
     */
    void onRoomJoinOrLeaveCallback(SREnum.MeetEnum changeEnum, RResult result, RRoomInfo roomInfo);

    /**
     * 用户进入或退出房间接口
     *
     * @param memberInfo
     * @param userInfo
     * @param isJinRu
     */
    void onUserJoinOrLeaveCallback(MemberInfo memberInfo, RUserInfo userInfo, boolean isJinRu);

    /**
     * 同一个用户状态变化回调接口
     *
     * @param memberInfo
     */
    void onSameUserChangeInfoCallback(MemberInfo memberInfo);

    /**
     * 与会人变更音视频设备回调接口
     *
     * @param memberInfo
     */
    void onSameUserChangeDeviceInfoCallback(MemberInfo memberInfo);

    /**
     * 用户变更音视频设备回调接口
     *
     * @param memberInfo
     */
    void onUserUpdateDeviceCallback(MemberInfo memberInfo);

    /**
     * 用户列表回调接口，重连后获取最新的数据
     *
     * @param result
     */
    void onUserListCallback(RResult result);

    /**
     * 用户是否开启视频或锁定视频回调接口
     *
     * @param termId
     * @param type
     * @param isOpenVideo
     * @param isLockVideo
     */
    void onUserVideoChangeCallback(int termId, List<Integer> type, boolean isOpenVideo, boolean isLockVideo);

    /**
     * 是否禁音回调接口
     *
     * @param termId
     * @param type
     */
    void onUserMuteAudioCallback(int termId, boolean type);

    /**
     * 切换相机或者相机权限回调接口
     *
     * @param cmdType
     * @param memberInfo
     */
    void onUserChangeCameraCallback(SREnum.CameraSource cmdType, MemberInfo memberInfo);

    /**
     * 锁定视频回调接口
     * @param termId
     * @param type
     */
    void onUserChangeLockVideoCallback(int termId, int type);
}
