/*
 * Forwards layout requests from the presentation layer to the layout manager held by the
 * RRtcVideoEngine singleton. Each method first looks the manager up through getLayoutManager. When
 * the engine or its manager is absent, it returns early, or returns null or false, so calls made
 * before the engine starts or after it is gone do nothing. updateConfMode also requires the
 * isNewLayout flag, and bindExchange also requires a mobile platform. The CAS member getters build
 * their answer in a list field that they share.
 */
package org.sr.present.business.layout;

import android.content.Context;

import com.sr.hj.rtc.api.model.room.RspJoinCasContent;
import com.sr.hj.rtc.api.model.room.SRLayoutInfo;
import com.sr.hj.rtc.api.model.room.TermInfo;
import com.sr.galmevel.rrtcvideo.RLayoutMgr;
import com.sr.galmevel.rrtcvideo.RRtcVideoEngine;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.callback.OnLayoutCallBack;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.CasMemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.SrcidMemeber;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectOptionsExtender;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.pub.PubLogUtil;

public class LayoutSubPresenter implements ILayoutSubPresenter {
    /**
     * The full class name is the tag both for SRLog and for the file log written in
     * bindAndUpdateRLayout.
     */
    String TAG = LayoutSubPresenter.class.getName();
    SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    /**
     * Lazily created by getInstance and never cleared in this class.
     */
    private static LayoutSubPresenter mInstance = null;
    /**
     * Shared result list for getCasMembers and getCasMember. Each call clears and refills it, so a
     * list returned earlier changes on the next call to either method; copy it to keep a snapshot.
     */
    private List<CasMemberInfo> casMemberInfos;

    private LayoutSubPresenter() {
    }

    public static LayoutSubPresenter getInstance() {
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner one stops two threads that both saw null from creating two presenters.
        if (mInstance == null) {
            synchronized (LayoutSubPresenter.class) {
                if (mInstance == null) {
                    mInstance = new LayoutSubPresenter();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void bindAndUpdateRLayout(String contentid, RLayouts rLayouts, Object layoutobject) {
        // Unlike the other methods, this one also records a missing manager in the file log before
        // returning.
        if (getLayoutManager() == null) {
            PubLogUtil.writeToFile(TAG, "bindAndUpdateRLayout():getLayoutManager() is null,so return,not ->bindAndUpdateRLayout()");
            return;
        }
        getLayoutManager().bindAndUpdateRLayout(contentid, rLayouts, layoutobject);
    }

    /**
     * Queries the engine on every call instead of caching, so the result follows engine startup
     * and teardown. It is null when either the engine singleton or its layout manager is null.
     * Callers invoke it twice, once to test and once to use.
     */
    private RLayoutMgr getLayoutManager() {
        if (RRtcVideoEngine.getInstance() != null &&
                RRtcVideoEngine.getInstance().getLayoutMgr() != null) {
            return RRtcVideoEngine.getInstance().getLayoutMgr();
        }
        return null;
    }

    @Override
    public void changeLayout(String contentid, int action, int mLayoutMode) {
        if (getLayoutManager() == null) {
            return;
        }
        // The manager's method for this is changeVideoScene; action and mode are passed through
        // unchanged.
        getLayoutManager().changeVideoScene(contentid, action, mLayoutMode);
    }

    @Override
    public void updateMemberVideoScene(boolean isOnline, RUserInfo userInfo) {
        if (getLayoutManager() == null) {
            return;
        }
        getLayoutManager().updateMemberVideoScene(isOnline, userInfo);
    }

    @Override
    public void switchScreenOrientation(RLayouts rLayouts) {
        if (getLayoutManager() == null) {
            return;
        }
        getLayoutManager().switchScreenOrientation(rLayouts);
    }

    @Override
    public RLayouts getCurrentLayout() {
        // Returns all layouts from the manager, or null when there is no manager.
        if (getLayoutManager() == null) {
            return null;
        }
        return getLayoutManager().getAllRLayouts();
    }

    @Override
    public RLayout getRLayout(int contentid) {
        if (getLayoutManager() == null) {
            return null;
        }
        return getLayoutManager().getRLayout(contentid);
    }

    @Override
    public void updateMobileRollCallMode(int mLayoutMode) {
        if (getLayoutManager() == null) {
            return;
        }
        getLayoutManager().updateMobileRollCallMode(mLayoutMode);
    }

    @Override
    public void updateConfMode(boolean isSpeakerSpeak) {
        // With isNewLayout off, the request is ignored even when a manager exists.
        if (BaseAppConfigure.isNewLayout) {
            if (getLayoutManager() == null) {
                return;
            }
            getLayoutManager().updateConfMode(isSpeakerSpeak);
        }
    }

    @Override
    public void updateRollCallMode() {
        if (getLayoutManager() == null) {
            return;
        }
        getLayoutManager().updateRollCallMode();
    }

    @Override
    public void bindRollCallRLayout(int rollCallId, RLayouts rLayouts) {
        if (getLayoutManager() == null) {
            return;
        }
        getLayoutManager().bindRollCallRLayout(rollCallId, rLayouts);
    }

    @Override
    public void startOrStopOwnShareVideoSence(int oprateType, boolean isStart) {
        if (getLayoutManager() == null) {
            return;
        }
        getLayoutManager().startOrStopOwnShareVideoSence(oprateType, isStart);
    }

    @Override
    public void startOrStopOwnShare(boolean isOwnShare) {
        if (getLayoutManager() == null) {
            return;
        }
        getLayoutManager().startOrStopOwnShare(isOwnShare);
    }

    @Override
    public void updateShareVideoScene(int contentid, boolean isOwnPub) {
        if (getLayoutManager() == null) {
            return;
        }
        getLayoutManager().updateShareVideoScene(contentid, isOwnPub);
    }

    @Override
    public void updateCASLayout(String sceneName, RLayouts rLayouts) {
        if (getLayoutManager() == null) {
            return;
        }
        getLayoutManager().updateCASLayout(sceneName, rLayouts);
    }

    @Override
    public void updateCASLayout(boolean isLookCas, List<CasMemberInfo> casMemberInfos,  RLayouts rLayouts) {
        if (getLayoutManager() == null) {
            return;
        }
        // The list passed here belongs to the caller and is separate from the casMemberInfos
        // field.
        getLayoutManager().updateCASLayout( isLookCas, casMemberInfos, rLayouts);
    }

    @Override
    public void bindExchange() {
        // Only mobile platforms bind the exchange; on other platforms this call does nothing.
        if (PlatFormTypeUtil.isMobile()) {
            if (getLayoutManager() == null) {
                return;
            }
            getLayoutManager().bindExchange();
        }
    }

    @Override
    public void updateFocusVideoSence(RUserVideoInfo userVideoInfo, boolean isOnConfLive) {
        if (getLayoutManager() == null) {
            return;
        }
        getLayoutManager().updateFocusVideoSence(userVideoInfo, isOnConfLive);
    }

    @Override
    public void isRollCallMode(boolean isRollCall) {
        if (getLayoutManager() == null) {
            return;
        }
        // This sets the roll-call mode on the manager rather than querying it, and it returns
        // nothing.
        getLayoutManager().isRollCallMode(isRollCall);
    }

    @Override
    public void setChairmanVideoSence(List<SRLayoutInfo> srLayoutInfoList) {
        if (getLayoutManager() == null) {
            return;
        }
        getLayoutManager().setChairmanVideoSence(srLayoutInfoList);
    }

    @Override
    public void extendSendSelectToSdk(List<RSelectOptionsExtender> selectOptionExtenders) {
        if (getLayoutManager() == null) {
            return;
        }
        getLayoutManager().extendSendSelectToSdk(selectOptionExtenders);
    }

    @Override
    public List<TermInfo> getCacheSelectMeetInfos() {
        if (getLayoutManager() == null) {
            // Returns null here, whereas the CAS member getters return an empty list when the
            // manager is missing.
            return null;
        }
       return getLayoutManager().getCacheSelectMeetInfos();
    }

    @Override
    public List<CasMemberInfo> getCasMembers() {
        // Reuses the shared list: it is created once, then emptied on each later call before
        // refilling.
        if (casMemberInfos == null) {
            casMemberInfos = new ArrayList<>();
        } else
            casMemberInfos.clear();
        // Without a manager, the caller gets the emptied list, never null.
        if (getLayoutManager() == null) {
            return casMemberInfos;
        }
        RspJoinCasContent rspJoinCasContent =  getLayoutManager().getCurrentCASContent();
        // The shared-content terminal is listed only when its id is above zero, built from that
        // id, the fixed value 31 and its name; an id of 0 adds nothing.
        if(rspJoinCasContent != null && rspJoinCasContent.getDuovideoterid() > 0)
            casMemberInfos.add(new CasMemberInfo(rspJoinCasContent.getDuovideoterid(), 31, rspJoinCasContent.getDuovideoname()));

        // The selected CAS stream follows with an empty name, so the result holds zero, one or two
        // entries; for example, when both are present it gives [content terminal, selected
        // stream].
        SrcidMemeber srcidMemeber = getLayoutManager().getSelectCASStreamInfo();
        if(srcidMemeber != null)
            casMemberInfos.add(new CasMemberInfo(srcidMemeber.getUserId(), srcidMemeber.getSrcid(), ""));
        // Both objects are logged as JSON through log.E on every call, including when they are
        // null.
        log.E("获取观众流：  " + GsonUtil.gsonString(rspJoinCasContent) + "   " + GsonUtil.gsonString(srcidMemeber));
        return casMemberInfos;
    }

    @Override
    public List<CasMemberInfo> getCasMember() {
        // Fills the same list as getCasMembers, so calling this overwrites a list that method
        // returned and leaves only the selected stream.
        if (casMemberInfos == null) {
            casMemberInfos = new ArrayList<>();
        } else
            casMemberInfos.clear();
        if (getLayoutManager() == null) {
            return casMemberInfos;
        }
        SrcidMemeber srcidMemeber = getLayoutManager().getSelectCASStreamInfo();
        if(srcidMemeber != null)
            casMemberInfos.add(new CasMemberInfo(srcidMemeber.getUserId(), srcidMemeber.getSrcid(), ""));
        log.E("获取观众流：  "  + GsonUtil.gsonString(srcidMemeber));
        return casMemberInfos;
    }

    @Override
    public boolean audienceHasShare() {
        if (getLayoutManager() == null) {
            return false;
        }
        RspJoinCasContent rspJoinCasContent =  getLayoutManager().getCurrentCASContent();
        // This is the same test getCasMembers uses to decide whether to list the shared-content
        // terminal.
        if ( rspJoinCasContent != null &&rspJoinCasContent.getDuovideoterid() > 0)
          return true;
        return false;
    }

    @Override
    public void updateAllTermMute(boolean isAllMute, int masterId, List<Integer> memUids) {
        if (getLayoutManager() == null) {
            return ;
        }
        getLayoutManager().updateAllTermMute(isAllMute, masterId, memUids);
    }

    @Override
    public void updateTermName(int memId) {
        if (getLayoutManager() == null) {
            return;
        }
        getLayoutManager().updateTermName(memId);
    }

    @Override
    public void updateCasAudienceTermName(int memId, String change_name) {
        if (getLayoutManager() == null) {
            return;
        }
        getLayoutManager().updateCasAudienceTermName(memId, change_name);
    }

    @Override
    public void openOrCloseCamera(int masterId, List<Integer> memberIds, boolean isClose) {
        if (getLayoutManager() == null) {
            return;
        }
        getLayoutManager().openOrCloseCamera(masterId, memberIds, isClose);
    }

    @Override
    public void openOrCloseCameraFromVerticalSlid(String term_Uid, int memId, int memSrcid, List<Integer> memIds, RLayouts rLayouts) {
        if (getLayoutManager() == null) {
            return;
        }
        getLayoutManager().openOrCloseCameraFromVerticalSlid(term_Uid, memId, memSrcid, memIds, rLayouts);
    }

    @Override
    public void activeChangeVideoSence(Context context,String contentId, int imgw, int imgh, OnLayoutCallBack layoutCallBack) {
        if (getLayoutManager() == null) {
            return;
        }
        getLayoutManager().activeChangeVideoSence(context, contentId, imgw, imgh, layoutCallBack);
    }

    @Override
    public void updateMaster(int masterId) {
        if (getLayoutManager() == null) {
            return;
        }
        getLayoutManager().updateMaster( masterId);
    }

    @Override
    public void updateDisplayCount(int num) {
        if (getLayoutManager() == null) {
            return;
        }
        getLayoutManager().updateDisplayCount(num);
    }

}
