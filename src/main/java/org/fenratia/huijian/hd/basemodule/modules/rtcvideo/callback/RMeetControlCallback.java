package org.fenratia.huijian.hd.basemodule.modules.rtcvideo.callback;

import java.util.ArrayList;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRollCallInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomDetailInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RTerSubtitleBean;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.contant.SREnum;

/**
 * 会议中Control回调接口
 *
 */
public interface RMeetControlCallback {


    /**
     * 房间模式回调接口
     *
     * @param eChannelMode
     */
    void onRoomModeCallback(RConstants.eChannelMode eChannelMode);

    /**
     * 麦克风静音回调接口
     *
     * @param contant
     * @param termId
     * @param isMute
     */
    void onUserMuteAudioCallback(SREnum.MicEnum contant, int termId, boolean isMute);

    /**
     * 举手回调接口
     * @param contant
     * @param termId
     * @param isHandUp
     */
    void onUserHandUpCallback(SREnum.MicEnum contant,int termId , boolean isHandUp);

    /**
     * 答复举手回调接口
     *
     * @param isReply
     */
    void onUserReplyHandUpCallback(boolean isReply);

    /**
     * 正在讲话接口
     *
     * @param termId
     */
    void onUserSpeakCallback(int termId);

    /**
     * 修改主持人回调接口
     *
     * @param termId
     */
    void onChairTransferCallback(int termId);

    /**
     * 修改名字回调接口
     *
     * @param termId
     * @param name
     */
    void onUserChangeNameCallback(int termId, String name);

    /**
     * 修改CAS名字回调接口
     *
     * @param termId
     * @param name
     */
    void onUserCASChangeNameCallback(int termId, String name);

    /**
     * 麦克风音量回调接口
     *
     * @param vol
     */
    void OnTestAudioResult(int vol);

    /**
     * 打开关闭相机回调接口
     * @param isOpen
     */
    void openOrCloseCamera(boolean isOpen);

    /**
     * 添加或者删除离线与会人回调接口
     * @param termId
     * @param isAdd
     */
    void updateAddOrDelOfflineTermCallback(int termId,boolean isAdd);

    /**
     * 会议锁定回调接口
     *
     * @param isLock
     */
    void onRoomLockCallback(boolean isLock);

    /**
     * 视频会议指定锁定锁定视频回调接口
     *
     * @param userVideoInfo
     * @param isLock
     */
    void onRoomLockVideoCallback(RUserVideoInfo userVideoInfo, boolean isLock);

    /**
     * 同意或者拒绝设置联席主持人回调接口
     *
     * @param isExclusive
     * @param termId
     * @param coHostIds
     * @param result
     * @param isCoHost
     */
    void OnIndSetCoHostsCallback(boolean isExclusive, int termId, ArrayList<Integer> coHostIds, RResult result, boolean isCoHost);

    /**
     * 进入会议状态回调接口
     *
     * @param result
     * @param eRChannelState
     */
    void onRoomStateCallback(RResult result, RConstants.eRChannelState eRChannelState);

    /**
     * 会议室信息回调接口
     *
     * @param result
     * @param roomDetailInfo
     */
    void onRoomInfoCallback(RResult result, RRoomDetailInfo roomDetailInfo);

    /**
     * 会议信息回调接口
     *
     * @param channelId
     * @param message
     */
    void onRoomMessageIndication(int channelId, String message);

    /**
     * 用户异常回调接口
     *
     * @param result
     */
    void onRoomErrorCallback(RResult result);

    /**
     * 用户列表回调接口
     *
     * @param result
     */
    void onUserListCallback(RResult result);

    /**
     * 邀请用户回调接口
     *
     * @param result
     */
    void onRoomInviteCallback(RResult result);

    /**
     * 是否录屏回调接口
     *
     * @param result
     * @param isRecord
     */
    void onRoomRecordCallback(RResult result, boolean isRecord);

    /**
     * 是否在直播回调接口
     *
     * @param result
     * @param isLiving
     */
    void onRoomLiveCallback(RResult result, boolean isLiving);

    /**
     * 用户进入点名状态回调接口
     *
     * @param userInfo
     */
    void onUserRollCallCallback(RUserInfo userInfo);

    /**
     * 会议点名状态回调接口
     *
     * @param result
     * @param rollCallInfo
     */
    void onRoomRollCallStateCallback(RResult result, RRollCallInfo rollCallInfo);

    /**
     * 字幕回调接口
     *
     * @param rTerSubtitleBean
     * @param isShow
     */
    void onRoomSubtitlesIndication(RTerSubtitleBean rTerSubtitleBean, boolean isShow);

    /**
     * 收到聊天信息回调接口
     *
     * @param fromUserId
     * @param message
     */
    void onRoomChatMessageCallback(int fromUserId,String message);
}
