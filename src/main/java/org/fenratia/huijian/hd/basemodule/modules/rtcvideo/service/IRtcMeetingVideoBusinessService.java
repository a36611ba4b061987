/*
 * Declares the layout-building side of a video meeting: operations that rebuild or adjust RLayouts
 * for paging, focus, chair, share, roll call, CAS, mute, camera and reconnect cases. Most of them
 * take the caller's Context, the current MemberInfo list and an OnLayoutCallBack, so the result
 * goes to the callback instead of being returned, and the member list is supplied on each call.
 * Some state sits behind the interface: the current page, the stored layouts reached through
 * getAllRLayouts and getRLayout, the own-share flag and the duo term id, and clearLayoutUIData
 * empties the layout UI data.
 */
package org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service;

import android.content.Context;

import com.sr.hj.rtc.api.model.room.SRLayoutInfo;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.callback.OnLayoutCallBack;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.CasMemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.SrcidMemeber;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.modules.base.BaseProviderService;

public interface IRtcMeetingVideoBusinessService extends BaseProviderService {

    void bindRollCallRLayout(MemberInfo memberInfo, RLayouts layouts);

    void joinMeetingStatus(boolean isJoin);

    void testBindLayout(int type);

    void onScreenRotation(RLayouts layouts);

    /**
     * 更新布局UI
     *
     * @param layouts
     */
    void bindAndUpdateRLayout(String roomId, RLayouts layouts);


    /**
     * Overload of the two-argument form that also passes an overNum count along with the same
     * roomId and layouts.
     */
    void bindAndUpdateRLayout(String roomId, int overNum, RLayouts layouts);

    /**
     * 更新会议模式布局
     *
     * @param context
     * @param isConf
     * @param layoutCall
     */
    void updateConfMode(Context context, boolean isConf, OnLayoutCallBack layoutCall);

    /**
     * 多画面主动切换的时候
     * context  page count
     */
    void changeVideoSence(Context context, String channelid, int page, int count, OnLayoutCallBack layoutCall);

    /**
     * Takes the same page number and display count as changeVideoSence, and like it reports
     * through layoutCall rather than through a return value.
     */
    void activeChangeVideoSence(Context context, String channelId, int curPageNum, int displayCount, OnLayoutCallBack layoutCall);

    /**
     * 聚焦画面
     *
     * @param info
     */
    void updateFocusVideoSence(Context context, SrcidMemeber info, OnLayoutCallBack layoutCall);

    /**
     * 主席画面
     *
     * @param infos
     */
    void setChairmanVideoSence(Context context, List<SRLayoutInfo> infos, OnLayoutCallBack layoutCall);

    /**
     * 模式切换影响
     *
     * @param context
     * @param displayCount
     */
    void updateDisplayCount(Context context, int displayCount, OnLayoutCallBack layoutCall);

    /**
     * Takes no OnLayoutCallBack, unlike updateRollCallMode and updateMobileRollCallMode, so a
     * caller gets no layout result from this method.
     */
    void isRollCallMode(Context context, boolean isStartOrEndRoll);


    void updateRollCallMode(Context context, OnLayoutCallBack layoutCall);

    void updateMobileRollCallMode(Context context, int showNum, OnLayoutCallBack layoutCall);

    void startOrStopOwnShareVideoSence(Context context, int curTerm, List<MemberInfo> memberInfos, boolean isSharing,
                                       OnLayoutCallBack layoutCall);

    void updateShareVideoSence(Context context, int suid, List<MemberInfo> memberInfos, OnLayoutCallBack layoutCall);

    //显示正方形视频
    void updateMemberVideoSence(Context context, boolean isAdd, MemberInfo info, List<MemberInfo> memberInfos, OnLayoutCallBack layoutCall);

    /**
     * Works on a caller-supplied RLayouts instead of on a context and callback; isJoin tells a
     * join from a leave for info.
     */
    void termJoinOrLeave(RLayouts layouts, boolean isJoin, MemberInfo info);

    /**
     * holdsIds is an Integer id list of the same form that SRRTCSetCoHost takes, and myTerm is the
     * local term id, as in openOrCloseMute.
     */
    void updateAllTermMute(Context context, boolean isRequestMute, int myTerm, List<MemberInfo> memberInfos, List<Integer> holdsIds);

    void updateReconnectVideoSence(String roomId, Context context, List<MemberInfo> memberInfos, OnLayoutCallBack layoutCall);

    /**
     * @param roomId
     * @param context
     * @param memberInfos
     * @param layoutCall
     */
    void initVideoSence(String roomId, Context context, List<MemberInfo> memberInfos, OnLayoutCallBack layoutCall);

    /**
     * 清空布局UI数据
     */
    void clearLayoutUIData();

    /**
     * 打开或关闭静音
     *
     * @param context
     * @param myTerm
     * @param userSuid
     * @param memberInfos
     */
    void openOrCloseMute(Context context, int myTerm, int userSuid, List<MemberInfo> memberInfos);

    void openOrCloseCamera(Context context, int mytTerm, int userSuid, List<Integer> localSuids, List<MemberInfo> memberInfos);

    /**
     * Unlike openOrCloseCamera, this method also takes the RLayouts to act on and a layoutCall for
     * the result. The parameter is spelled myTerm here, while openOrCloseCamera spells it mytTerm.
     */
    void openOrCloseCameraFromVerticalSlid(Context context, int myTerm, int userSuid, List<Integer> localSuids, List<MemberInfo> memberInfos, RLayouts layouts, OnLayoutCallBack layoutCall);

    void updateTermVideoSourcePriority(MemberInfo memberInfo, List<MemberInfo> memberInfos);

    void updateTermAudioDevicesStatus(MemberInfo memberInfo, List<MemberInfo> memberInfos);

    void updateCasShareTermName(int userId, String userName);

    void bindExchange();

    void updateTermName(Context context, MemberInfo memberInfo, List<MemberInfo> memberInfos);

    void updateMaster(MemberInfo memberInfo, List<MemberInfo> memberInfos);

    void updateSpeakingDelay();

    /**
     * Paired with getCurPage as the only page accessors declared here, whereas the paging methods
     * take their own page argument.
     */
    void setCurPage(int curPage);

    int getCurPage();

    RLayout getRLayout(int index);

    void initDelayMessage();

    RLayouts getAllRLayouts();

    void updateCASLayout(SrcidMemeber srcidMemebers, String roomId, RLayouts layouts);

    /**
     * Overload that applies a whole CasMemberInfo list with an isIn flag to a given RLayouts,
     * while the other form takes one SrcidMemeber and a roomId.
     */
    void updateCASLayout(boolean isIn, List<CasMemberInfo> memberInfos, RLayouts layouts);

    void setLayoutDuoTermId(int duoTermId, MemberInfo memberInfo);

    void addOrRemoveCameraDevices(boolean isAddOrRemove, MemberInfo memberInfo, List<MemberInfo> memberInfos);

    void setActiveVoice(Context context, MemberInfo info, List<MemberInfo> memberInfos);

    void setOwnShare(boolean isShare);

    void reConnectMeeting(Context context);


}
