/*
 * Converts screen-sharing settings, annotation marks and stop-share commands between the RTC
 * engine's SR types and the app's R types, in both directions, and decides whether desktop sharing
 * may start. Most converters fill one cached static instance per type and return it, so each call
 * overwrites the object returned by the previous call of the same method. destroy() drops these
 * caches, and the next call builds a fresh object. Integer and enum mappings fall back to a fixed
 * default when no value matches.
 */
package com.sr.galmevel.rtcvideo.business.model.util;

import android.app.Activity;
import android.os.Build;

import com.sr.hj.rtc.api.contant.SRConfigureDualVideoChangeFlags;
import com.sr.hj.rtc.api.contant.SREngineShareActorType;
import com.sr.hj.rtc.api.model.room.SRConferenceCmdStopShareDualVideo;
import com.sr.hj.rtc.api.model.room.SRConfigureDualVideo;
import com.sr.hj.rtc.api.model.room.SRScreenLableAttr;
import com.sr.galmevel.rtcvideo.business.contant.Configure;
import com.sr.galmevel.rtcvideo.business.util.rom.FloatWindowManager;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAnnotationInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RScreenConfig;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.util.MarkSwitchUtil;
import org.fenratia.huijian.hd.basemodule.util.rom.MiuiUtils;
import org.fenratia.huijian.hd.basemodule.util.rom.RomUtils;

public class ShareBusinessUtil {

    static SRLog log = new SRLog(ShareBusinessUtil.class.getName(), BaseAppConfigure.LOG_LEVE);


    /**
     * Cached result of getRAnnotationInfo, refilled on every call and cleared by destroy().
     */
    private static RAnnotationInfo annotationInfo;

    /**
     * Cached result of getRScreenConfig; it stays null until a non-null config is converted, and
     * again after destroy().
     */
    private static RScreenConfig screenConfig;


    /**
     * On a MIUI ROM the background-start permission decides the result: without it,
     * FloatWindowManager is asked to request or show it and false is returned. In that case the
     * SDK level is never checked, so callers must try again once the user grants the permission.
     * On other ROMs only requestRecordDesktop() decides, and the MIUI check result is ignored.
     */
    public static boolean requestShareDesktopPerim(Activity activity) {
        log.E("requestShareDesktopPerim()...桌面共享，权限请求");
        boolean permission;
        boolean flag = MiuiUtils.hasBackgroundStartPermissionInMIUI(activity);
        if (RomUtils.checkIsMiuiRom()) {
            if (flag) {
                return requestRecordDesktop();
            } else {
                FloatWindowManager.getInstance().applyOrShowBackgroundStartPermission(activity);
                permission = false;
            }
        } else {
            permission = requestRecordDesktop();
        }
        return permission;
    }

    /**
     * True on Android 5.0 (API 21) and later. No runtime permission is requested here.
     */
    public static boolean requestRecordDesktop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Matches the int against each flag's getValue(). A value that matches no flag also yields
     * PAUSE_SEND_DUALVIDEO_STATUS_CHANGE, so an unknown flag looks the same as a pause change.
     */
    public static SRConfigureDualVideoChangeFlags getSRConfigureDualVideoChangeFlag(int flag) {
        SRConfigureDualVideoChangeFlags flags = SRConfigureDualVideoChangeFlags.PAUSE_SEND_DUALVIDEO_STATUS_CHANGE;
        if (flag == SRConfigureDualVideoChangeFlags.PAUSE_SEND_DUALVIDEO_STATUS_CHANGE.getValue()) {
            flags = SRConfigureDualVideoChangeFlags.PAUSE_SEND_DUALVIDEO_STATUS_CHANGE;
        } else if (flag == SRConfigureDualVideoChangeFlags.ALLOW_MARK_STATUS_CHANGE.getValue()) {
            flags = SRConfigureDualVideoChangeFlags.ALLOW_MARK_STATUS_CHANGE;
        } else if (flag == SRConfigureDualVideoChangeFlags.ALLOW_SHARE_ACTOR_STATUS_CHANGE.getValue()) {
            flags = SRConfigureDualVideoChangeFlags.ALLOW_SHARE_ACTOR_STATUS_CHANGE;
        } else if (flag == SRConfigureDualVideoChangeFlags.SHARE_LIMITTIMES_STATUS_CHANGE.getValue()) {
            flags = SRConfigureDualVideoChangeFlags.SHARE_LIMITTIMES_STATUS_CHANGE;
        } else if (flag == SRConfigureDualVideoChangeFlags.SHARE_WATERMARK_STATUS_CHANGE.getValue()) {
            flags = SRConfigureDualVideoChangeFlags.SHARE_WATERMARK_STATUS_CHANGE;
        }
        return flags;
    }


    /**
     * attr must not be null, since every field is read from it. Operation, line and label types
     * are translated through MarkSwitchUtil, and each corner point is built from its x/y pair. The
     * share resolution becomes the share width and height.
     */
    public static RAnnotationInfo getRAnnotationInfo(int userId, SRScreenLableAttr attr) {
        if (annotationInfo == null) {
            annotationInfo = new RAnnotationInfo();
        }

        annotationInfo.setUserId(userId);
        annotationInfo.setActionType(MarkSwitchUtil.getAnnoActionType(attr.getOperatetype()));
        annotationInfo.setLeftPoint(MarkSwitchUtil.getPoint(attr.getLeftuppoints_x(), attr.getLeftuppoints_y()));
        annotationInfo.setRightPoint(MarkSwitchUtil.getPoint(attr.getRightdownpoints_x(), attr.getRightdownpoints_y()));

        annotationInfo.setShareWidth(attr.getResolution_x());
        annotationInfo.setShareHeight(attr.getResolution_y());
        annotationInfo.setLineColor(attr.getLablecolor());

        annotationInfo.setLineStyle(MarkSwitchUtil.getToolStyle(attr.getLinetype()));
        annotationInfo.setToolType(MarkSwitchUtil.getToolType(attr.getLabletype()));

        annotationInfo.setLineWidth(attr.getLablesize());

        return annotationInfo;
    }

    public static RScreenConfig getRScreenConfig(SRConfigureDualVideo configureDualVideo) {
        if (configureDualVideo == null) {
            // With null input the last converted config is returned unchanged, which may still be
            // null.
            return screenConfig;
        }
        if (screenConfig == null) {
            screenConfig = new RScreenConfig();
        }
        screenConfig.setWaterMark(configureDualVideo.isWaterMark());
        screenConfig.setPause(configureDualVideo.isPauseSendDualVideo());
        screenConfig.setAllowMark(configureDualVideo.isAllowMark());
        screenConfig.setShareLimitTimes(configureDualVideo.getShareLimitTimes());
        // getAllow_share_actor() must be non-null here. Only ALLOW_MASTER becomes
        // Share_ChairAllow. Every other value, ALLOW_NONE included, becomes Share_AllinAllow.
        if (configureDualVideo.getAllow_share_actor().getValue() == SREngineShareActorType.SR_SHARE_ACTOR_TYPE_ALLOW_MASTER.getValue()) { //仅主席共享
            screenConfig.setSharePower(RConstants.eRScreenSharePower.Share_ChairAllow);
        } else {
            screenConfig.setSharePower(RConstants.eRScreenSharePower.Share_AllinAllow);
        }

        return screenConfig;
    }

    /**
     * Only 1 means chair-only sharing; 0, 2 or any other number gives Share_AllinAllow.
     */
    public static RConstants.eRScreenSharePower getScreenSharePower(int sharePower) {
        RConstants.eRScreenSharePower power = RConstants.eRScreenSharePower.Share_AllinAllow;
        if (sharePower == 1) {
            power = RConstants.eRScreenSharePower.Share_ChairAllow;
        }
        return power;
    }


    /**
     * Null or any unmatched power gives ALLOW_NONE. Example: a config holding ALLOW_NONE, read
     * through getRScreenConfig and written back through getScreenConfig, comes out as ALLOW_ALLIN.
     */
    public static SREngineShareActorType getSREngineShareActorType(RConstants.eRScreenSharePower sharePower) {
        SREngineShareActorType actorType = SREngineShareActorType.SR_SHARE_ACTOR_TYPE_ALLOW_NONE;
        if (sharePower == RConstants.eRScreenSharePower.Share_AllinAllow) {
            actorType = SREngineShareActorType.SR_SHARE_ACTOR_TYPE_ALLOW_ALLIN;
        } else if (sharePower == RConstants.eRScreenSharePower.Share_ChairAllow) {
            actorType = SREngineShareActorType.SR_SHARE_ACTOR_TYPE_ALLOW_MASTER;
        }
        return actorType;
    }

    /**
     * Matches the int against each actor type's getValue(); an unmatched number gives ALLOW_NONE.
     */
    public static SREngineShareActorType getSREngineShareActorType(int sharePower) {
        SREngineShareActorType actorType = SREngineShareActorType.SR_SHARE_ACTOR_TYPE_ALLOW_NONE;

        if (sharePower == SREngineShareActorType.SR_SHARE_ACTOR_TYPE_ALLOW_NONE.getValue()) {
            actorType = SREngineShareActorType.SR_SHARE_ACTOR_TYPE_ALLOW_NONE;
        } else if (sharePower == SREngineShareActorType.SR_SHARE_ACTOR_TYPE_ALLOW_MASTER.getValue()) {
            actorType = SREngineShareActorType.SR_SHARE_ACTOR_TYPE_ALLOW_MASTER;
        } else if (sharePower == SREngineShareActorType.SR_SHARE_ACTOR_TYPE_ALLOW_ALLIN.getValue()) {
            actorType = SREngineShareActorType.SR_SHARE_ACTOR_TYPE_ALLOW_ALLIN;
        }
        return actorType;
    }


    /**
     * Writes the R config into the caller's venum in place and returns that same object. venum
     * must be non-null whenever the config is non-null. With a null config, venum is returned
     * untouched, even if it is null.
     */
    public static SRConfigureDualVideo getScreenConfig(RScreenConfig configureDualVideo, SRConfigureDualVideo venum) {
        if (configureDualVideo == null) {
            return venum;
        }
        venum.setAllowMark(configureDualVideo.isAllowMark());
        venum.setWaterMark(configureDualVideo.isWaterMark());
        venum.setPauseSendDualVideo(configureDualVideo.isPause());
        venum.setShareLimitTimes(configureDualVideo.getShareLimitTimes());
        venum.setAllow_share_actor(ShareBusinessUtil.getSREngineShareActorType(configureDualVideo.getSharePower()));
        return venum;
    }


    /**
     * Cached result of getScreenLableAttr, cleared by destroy().
     */
    private static SRScreenLableAttr srScreenLabel;

    /**
     * When annotationInfo is null, the previously filled label is returned unchanged, or null if
     * none has been filled since start or since destroy(). Both corner points must be non-null.
     */
    public static SRScreenLableAttr getScreenLableAttr(int selfUserId, RAnnotationInfo annotationInfo) {
        if (annotationInfo != null) {
            if (srScreenLabel == null) {
                srScreenLabel = new SRScreenLableAttr();
            }
            srScreenLabel.setLabelterid(selfUserId);
            srScreenLabel.setOperatetype(MarkSwitchUtil.getOperateType(annotationInfo.getActionType()));
            srScreenLabel.setLeftuppoints_x(annotationInfo.getLeftPoint().getPointX());
            srScreenLabel.setLeftuppoints_y(annotationInfo.getLeftPoint().getPointY());
            srScreenLabel.setRightdownpoints_x(annotationInfo.getRightPoint().getPointX());
            srScreenLabel.setRightdownpoints_y(annotationInfo.getRightPoint().getPointY());
            srScreenLabel.setResolution_x(annotationInfo.getShareWidth());
            srScreenLabel.setResolution_y(annotationInfo.getShareHeight());
            srScreenLabel.setLablecolor(annotationInfo.getLineColor());

            srScreenLabel.setLinetype(MarkSwitchUtil.getLineType(annotationInfo.getLineStyle()));
            srScreenLabel.setLabletype(MarkSwitchUtil.getLabelType(annotationInfo.getToolType()));
            srScreenLabel.setLablesize(annotationInfo.getLineWidth());
        }
        return srScreenLabel;
    }


    private static SRConferenceCmdStopShareDualVideo stopShareDualVideo;

    public static SRConferenceCmdStopShareDualVideo getSRConferenceCmdStopShareDualVideo(int selfUserId) {
        if (stopShareDualVideo == null) {
            stopShareDualVideo = new SRConferenceCmdStopShareDualVideo();
        }
        // Configure.sponsorType is read on every call, so a later change to it is picked up by the
        // next command.
        stopShareDualVideo.setSponsortype(Configure.sponsorType);
        stopShareDualVideo.setDuovideoterid(selfUserId);

        return stopShareDualVideo;
    }


    private static SRConfigureDualVideo dualVideo;

    /**
     * Each call resets only avtype, sharedaudio and the actor type. Any other field set on the
     * cached object by earlier callers keeps its value.
     */
    public static SRConfigureDualVideo getSRConfigureDualVideo() {
        if (dualVideo == null) {
            dualVideo = new SRConfigureDualVideo();
        }
        dualVideo.setAvtype(0);
        dualVideo.setSharedaudio(0);
        dualVideo.setAllow_share_actor(SREngineShareActorType.SR_SHARE_ACTOR_TYPE_ALLOW_ALLIN);
        return dualVideo;
    }

    /**
     * Re-resolves the actor type through its int value, so a value matching none of the three
     * types becomes ALLOW_NONE. The object is changed in place, and null passes straight through.
     */
    public static SRConfigureDualVideo getSRConfigureDualVideo(SRConfigureDualVideo configureDualVideo) {
        if (configureDualVideo != null) {
            configureDualVideo.setAllow_share_actor(getSREngineShareActorType(configureDualVideo.getAllow_share_actor().getValue()));
        }
        return configureDualVideo;
    }


    /**
     * Callers still holding objects returned earlier keep them; only later calls get new
     * instances.
     */
    public static void destroy() {
        annotationInfo = null;
        screenConfig = null;
        srScreenLabel = null;
        stopShareDualVideo = null;
        dualVideo = null;
    }

}
