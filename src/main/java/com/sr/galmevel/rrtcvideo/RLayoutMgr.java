/*
 * Declares how member video is arranged in the meeting layout. A RLayoutCallBack is registered
 * through setCallback. Scenes are addressed by a sceneType string together with an rLayoutType and
 * an offset, and members are identified by integer suid values in most methods. Callers hand in an
 * RLayouts model to bind, to switch screen orientation, to apply roll-call layouts or to update
 * CAS layouts, and getAllRLayouts and getRLayout read the current layout back. Several updates
 * come as overloads, taking either a MemberInfo or an RUserInfo, or either a scene type or an
 * explicit CasMemberInfo list.
 */
package com.sr.galmevel.rrtcvideo;

import android.content.Context;

import com.sr.hj.rtc.api.model.room.RspJoinCasContent;
import com.sr.hj.rtc.api.model.room.SRLayoutInfo;
import com.sr.hj.rtc.api.model.room.TermInfo;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.callback.OnLayoutCallBack;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.CasMemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.SrcidMemeber;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectOptionsExtender;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RLayoutCallBack;

public interface RLayoutMgr {
    void setCallback(RLayoutCallBack callback);

    /**
     * Takes the same scene parameters as changeVideoScene plus the affected suid list and the
     * layouts model, so the camera change and the scene change are requested in one call.
     */
    void openOrCloseCameraFromVerticalSlid(String sceneType, int rLayoutType, int offset, List<Integer> suidList, RLayouts rLayouts);

    void changeVideoScene(String sceneType, int rLayoutType, int offset);

    void updateMaster(int suid);

    void bindAndUpdateRLayout(String sceneType, RLayouts rLayouts, Object model);

    void initVideoScene(String sceneType);

    boolean isAudience();

    /**
     * oldClose is an int flag rather than a boolean, and suids lists every member whose camera is
     * affected.
     */
    void openOrCloseCamera(int oldClose, List<Integer> suids, boolean isCloseExpect);

    /**
     * Targets a single source by srcId rather than a member by suid.
     */
    void openOrCloseMute(int srcId, boolean isCLoseExpect);

    void clearBindLayout(boolean isMaster);

    /**
     * The haveCamera flag is passed separately from the member object; the overload below takes
     * the member as an RUserInfo instead of a MemberInfo.
     */
    void updateMemberVideoScene(boolean haveCamera, MemberInfo memberInfo);

    void updateMemberVideoScene(boolean haveCamera, RUserInfo userInfo);

    void updateShareVideoScene(int currentChairman, boolean isShare);

    void setChairmanVideoSence(List<SRLayoutInfo> srLayoutInfoList);

    void sameTermUpdate(MemberInfo smallRlayoutModel, boolean isAdd);

    void extendSendSelectToSdk(List<RSelectOptionsExtender> sendList);

    void isRollCallMode(boolean isRollCall);

    void switchScreenOrientation(RLayouts rLayouts);

    void updateTermAudioDevicesStatus(MemberInfo model);

    void updateTermVideoSourcePriority(MemberInfo model);

    //    进行点名后更新面板显示
    void updateRollCallMode();

    //更新进入点名时的模式
    void updateMobileRollCallMode(int masterSuid);

    void joinMeetingStatus(boolean mIsJoin);

    void addOrRemoveCameraDevices(boolean isAdd, MemberInfo memberInfo);

    void updateTermName(int suid);

    void updateDisplayCount(int displayCount);

    /**
     * Unlike changeVideoScene, this variant needs a Context and reports back through an
     * OnLayoutCallBack supplied with each call.
     */
    void activeChangeVideoSence(Context context, String sceneType, int rLayoutType, int offset, OnLayoutCallBack onChangeScreenClick);

    void startOrStopOwnShareVideoSence(int seq, boolean isStart);

    RspJoinCasContent getCurrentCASContent();

    void updateFocusVideoSence(RUserVideoInfo info, boolean isLock);

    void bindExchange();

    void bindRollCallRLayout(int operatorType, RLayouts allRLayoutModels);

    void updateConfMode(boolean isNormal);

    void startOrStopOwnShare(boolean isStart);

    void updateCASLayout(String sceneType, RLayouts allRLayoutModels);

    /**
     * This overload takes a run flag and an explicit CasMemberInfo list in place of a scene type.
     */
    void updateCASLayout(boolean isRunCAS, List<CasMemberInfo> casMemberList, RLayouts allRLayoutModels);

    SrcidMemeber getSelectCASStreamInfo();

    void updateCasAudienceTermName(int selectSuid, String meetingAudienceNickName);

    /**
     * Carries one global mute flag together with a single audio suid and a list of audio source
     * ids.
     */
    void updateAllTermMute(boolean isMuted, int audioSuid, List<Integer> audioSrcidList);

    void setActiveVoice(int suid);

    /**
     * 获取所有布局
     *
     * @return
     */
    public RLayouts getAllRLayouts();

    /**
     * 得到布局模型
     *
     * @param memberId 成员ID
     * @return 成员的布局模型
     */
    public RLayout getRLayout(int memberId);

    List<TermInfo> getCacheSelectMeetInfos();
}
