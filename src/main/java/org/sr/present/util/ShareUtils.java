/*
 * Answers sharing questions from the SRVideoPresenter singleton's live state: whether the local
 * user may start a share, who is sharing and whether a screen share is running. It also turns the
 * current share configuration into an SRConfigureDualVideo for the engine. Every method reads
 * presenter state afresh, so results can change between calls.
 */
package org.sr.present.util;

import com.sr.hj.rtc.api.model.room.SRConfigureDualVideo;
import com.sr.galmevel.rtcvideo.business.model.util.ShareBusinessUtil;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.sr.present.business.SRVideoPresenter;
import org.sr.present.configure.SRPresenterConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RScreenConfig;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

public class ShareUtils {

    private static SRLog log = new SRLog(ShareUtils.class.getSimpleName(),
            BaseAppConfigure.LOG_LEVE);

    /**
     * 是否允许共享
     * @return
     */
    public static boolean isAllowShare() {
        // Checks run in order and the first match wins. A box platform, then host or co-host, then
        // a missing share configuration all allow sharing before the share-power setting is
        // consulted.
        if (PlatFormTypeUtil.isBox()) {
            log.E("isAllowShare():isBox,return");
            return true;
        }

        if (SRVideoPresenter.getInstance().isMasterOrCoHost()) {
            log.E("isAllowShare():isMaster,return");
            return true;
        }

        RScreenConfig screenConfigNew = SRVideoPresenter.getInstance().getShareConfig();
        if (screenConfigNew == null) {
            log.E("isAllowShare():isSharing,return");
            return true;
        }
        log.E("isAllowShare():getAllow_share_actor:" + screenConfigNew.getSharePower());
        // Compared by getValue(), so only Share_AllinAllow lets an ordinary participant share; any
        // other power returns false.
        if (screenConfigNew.getSharePower().getValue() ==
                RConstants.eRScreenSharePower.Share_AllinAllow.getValue()) {
            log.E("isAllowShare():所有人可共享,return");
            return true;
        }
        return false;
    }

    /**
     * 是否有人开启共享
     * @return
     */
    public static boolean isOtherShare(){
        return SRVideoPresenter.getInstance().isBeingShared() &&
                SRVideoPresenter.getInstance().isOtherSendShare();
    }

    /**
     * 是否自己开启共享
     * @return
     */
    public static boolean isOwnShare(){
        return SRVideoPresenter.getInstance().isBeingShared() &&
                SRVideoPresenter.getInstance().isOwnSendShare();
    }

    /**
     * Audience members read the CAS audience configuration, everyone else the normal share
     * configuration. Without a configuration, a default-constructed SRConfigureDualVideo is
     * returned unchanged.
     */
    public static SRConfigureDualVideo shareConfigSwitch(){
         SRConfigureDualVideo iConfigureDualVideo = new SRConfigureDualVideo();
        RScreenConfig screenConfigNew;
        if(SRVideoPresenter.getInstance().isAudience()){
            screenConfigNew = SRVideoPresenter.getInstance().getCasAudienceShareConfig();
        }else{
            screenConfigNew = SRVideoPresenter.getInstance().getShareConfig();
        }
        if (screenConfigNew == null) {
            return iConfigureDualVideo;
        }
        // For the audience, marking and watermark are forced off and the share limit is set to 0;
        // only pause state and share power are copied. Other users copy all five values from the
        // configuration.
        if(SRVideoPresenter.getInstance().isAudience()){
            iConfigureDualVideo.setAllowMark(false);
            iConfigureDualVideo.setWaterMark(false);
            iConfigureDualVideo.setPauseSendDualVideo(screenConfigNew.isPause());
            iConfigureDualVideo.setAllow_share_actor(ShareBusinessUtil.getSREngineShareActorType(screenConfigNew.getSharePower().getValue()));
            iConfigureDualVideo.setShareLimitTimes(0);
        }else{
            iConfigureDualVideo.setAllowMark(screenConfigNew.isAllowMark());
            iConfigureDualVideo.setWaterMark(screenConfigNew.isWaterMark());
            iConfigureDualVideo.setPauseSendDualVideo(screenConfigNew.isPause());
            iConfigureDualVideo.setAllow_share_actor(ShareBusinessUtil.getSREngineShareActorType(screenConfigNew.getSharePower().getValue()));
            iConfigureDualVideo.setShareLimitTimes(screenConfigNew.getShareLimitTimes());
        }
        return iConfigureDualVideo;
    }

    /**
     * 配置屏幕共享
     * @return
     */
    public static boolean isScreenShare(){
        // Reads the static SHARE_TYPE setting rather than the session, unlike isShareScreen below,
        // which checks whether a screen share is running now.
        return SRPresenterConfigure.ShareType.SHARE_TYPE == 2;
    }

    /**
     * 是否共享屏幕
     * @return
     */
    public static boolean isShareScreen(){
        return SRVideoPresenter.getInstance().isBeingShared() && SRVideoPresenter.getInstance().isScreenShare();
    }

}
