/*
 * Declares the layout operations the presentation layer can request: binding and switching video
 * layouts, roll-call and conference modes, screen sharing, CAS views, member camera, mute and name
 * updates, and orientation changes. LayoutSubPresenter implements it by handing each call to the
 * video engine's layout manager.
 */
package org.sr.present.business.layout;

import android.content.Context;

import com.sr.hj.rtc.api.model.room.SRLayoutInfo;
import com.sr.hj.rtc.api.model.room.TermInfo;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.callback.OnLayoutCallBack;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.CasMemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectOptionsExtender;

public interface ILayoutSubPresenter {

    /**
     * contentid is a String here and in changeLayout, but an int in getRLayout and
     * updateShareVideoScene, so callers convert between the two forms.
     */
    void bindAndUpdateRLayout(String contentid, RLayouts rLayouts, Object layoutobject);

    void changeLayout(String contentid, int action, int mLayoutMode);

    void updateMemberVideoScene(boolean isOnline, RUserInfo userInfo);

    void switchScreenOrientation(RLayouts rLayouts);

    /**
     * In LayoutSubPresenter this returns null when the engine has no layout manager, so callers
     * must handle null.
     */
    RLayouts getCurrentLayout();

    RLayout getRLayout(int contentid);

    void updateMobileRollCallMode(int mLayoutMode);

    void updateConfMode(boolean isSpeakerSpeak);

    void updateRollCallMode();

    void bindRollCallRLayout(int rollCallId, RLayouts rLayouts);

    void startOrStopOwnShareVideoSence(int oprateType, boolean isStart);

    void startOrStopOwnShare(boolean isOwnShare);

    void updateShareVideoScene(int contentid, boolean isOwnPub);

    void updateCASLayout(String sceneName, RLayouts rLayouts);

    void updateCASLayout(boolean isLookCas, List<CasMemberInfo> casMemberInfos, RLayouts rLayouts);

    void bindExchange();

    void updateFocusVideoSence(RUserVideoInfo userVideoInfo, boolean isOnConfLive);

    void isRollCallMode(boolean isRollCall);

    void setChairmanVideoSence(List<SRLayoutInfo> srLayoutInfoList);

    void extendSendSelectToSdk(List<RSelectOptionsExtender> selectOptionExtenders);

    List<TermInfo> getCacheSelectMeetInfos();

    /**
     * In LayoutSubPresenter both CAS member getters fill and return the same reused list. This one
     * may add the shared-content terminal and the selected stream, while getCasMember adds only
     * the selected stream.
     */
    List<CasMemberInfo> getCasMembers();

    List<CasMemberInfo> getCasMember();

    /**
     * In LayoutSubPresenter this is true only when the current CAS content has a terminal id above
     * zero.
     */
    boolean audienceHasShare();

    void updateAllTermMute(boolean isAllMute, int masterId, List<Integer> memUids);

    void updateTermName(int memId);

    void updateCasAudienceTermName(int memId, String change_name);

    void openOrCloseCamera(int masterId, List<Integer> memberIds, boolean isClose);

    void openOrCloseCameraFromVerticalSlid(String term_Uid, int memId, int memSrcid,
                                           List<Integer> memIds, RLayouts rLayouts);

    void activeChangeVideoSence(Context context, String contentId, int imgw, int imgh, OnLayoutCallBack layoutCallBack);

    void updateMaster(int masterId);

   void updateDisplayCount(int num);
}
