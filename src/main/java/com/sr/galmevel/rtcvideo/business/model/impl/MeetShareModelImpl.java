/*
 * Holds screen-share state for a meeting in one shared instance: who is sending a share, whether a
 * share is in progress, screenshot and screen-share flags, share video size and type, entry
 * parameters, the current dual-video configuration for normal and CAS shares, and a user id kept
 * for reconnect. Callers set and read these through plain accessors. clearModelData resets the
 * three sending flags; destroy does the same, resets the screenshot value and drops the instance
 * so the next getInstance builds a new object.
 */
package com.sr.galmevel.rtcvideo.business.model.impl;

import com.sr.hj.rtc.api.model.room.SRConfigureDualVideo;
import com.sr.galmevel.rtcvideo.business.model.IMeetShareModel;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.pub.PubLogUtil;

/**
 * Shared Meeting Model Data
 */
public class MeetShareModelImpl implements IMeetShareModel {
    SRLog log = new SRLog(MeetShareModelImpl.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Created lazily by getInstance and cleared by destroy.
     */
    private static MeetShareModelImpl instance = null;

    private boolean isOtherSendShare;   // Whether another endpoint is sharing
    private boolean isOwnSendShare;     // Whether this endpoint sends a share
    private boolean isShare;            // Whether a share is in progress
    /**
     * An int despite the flag-like name; destroy sets it back to 0.
     */
    private int isShotScreen = 0;
    private boolean isScreenShare = false;
    private int mShareVideoW, mShareVideoH;
    private int mShareType = 0;
    /**
     * Share entry parameters
     */
    private String sharePerEntry = "";
    private SRConfigureDualVideo dualVideo = null;
    private SRConfigureDualVideo dualCASVideo = null;
    private int econnectDuoUserId = 0;// Viewed Double-Screen UserId

    private MeetShareModelImpl() {

    }

    /**
     * Creation happens under the class lock, so concurrent first calls share one object.
     */
    public static MeetShareModelImpl getInstance() {
        synchronized (MeetShareModelImpl.class) {
            if (instance == null) {
                synchronized (MeetShareModelImpl.class) {
                    if (instance == null) {
                        instance = new MeetShareModelImpl();
                    }
                }
            }
            return instance;
        }
    }

    @Override
    public boolean isOwnSendShare() {
        return isOwnSendShare;
    }

    @Override
    public void setOwnSendShare(boolean bOwnSend) {
        this.isOwnSendShare = bOwnSend;
    }

    @Override
    public boolean isOtherSendShare() {
        return isOtherSendShare;
    }

    @Override
    public void setOtherSendShare(boolean bOtherSend) {
        this.isOtherSendShare = bOtherSend;
    }

    @Override
    public void destroy() {
        // Fields other than the sending flags and the screenshot value, such as video size, share
        // type and the dual-video configurations, keep their values on this object; the next
        // getInstance creates a fresh one.
        clearModelData();
        instance = null;
        isShotScreen = 0;
        PubLogUtil.writeToFile("MeetShareModelImpl", "MeetShareModelImpl.......destroy.....");
    }

    @Override
    public void clearModelData() {
        isOwnSendShare = false;
        isOtherSendShare = false;
        isShare = false;
        log.E("MeetShareModelImpl........clearModelData共享数据....");
    }

    @Override
    public boolean isBeingShared() {
        return isShare;
    }

    @Override
    public void setBeingShared(boolean isShare) {
        this.isShare = isShare;
    }

    @Override
    public int getShotScreen() {
        return isShotScreen;
    }

    @Override
    public void setShotScreen(int shotscreen) {
        this.isShotScreen = shotscreen;
    }

    @Override
    public boolean isScreenShare() {
        return isScreenShare;
    }

    @Override
    public void setScreenShare(boolean screenShare) {
        this.isScreenShare = screenShare;
    }

    @Override
    public void setShareVideoWH(int w, int h) {
        mShareVideoW = w;
        mShareVideoH = h;
    }

    @Override
    public int getShareVideoWidth() {
        return mShareVideoW;
    }

    @Override
    public int getShareVideoHeight() {
        return mShareVideoH;
    }

    @Override
    public void setSharePerParam(String jsonEntity) {
        sharePerEntry = jsonEntity;
    }

    @Override
    public String getSharePerParam() {
        return sharePerEntry;
    }

    @Override
    public void setShareType(int type) {
        mShareType = type;
    }

    @Override
    public int getShareType() {
        return mShareType;
    }

    @Override
    public void setCurShareState(SRConfigureDualVideo configureDualVideo) {
        // A null argument never clears the stored configuration: it keeps the same object and only
        // turns off paused dual-video sending and marking on it, so getCurShareState keeps
        // returning it.
        if (configureDualVideo != null)
            dualVideo = configureDualVideo;
        else {
            if (dualVideo != null) {
                dualVideo.setPauseSendDualVideo(false);
                dualVideo.setAllowMark(false);
            }
        }
        log.E("MeetShareModelImpl......重置当前共享状态...dualVideo:" + GsonUtil.gsonString(dualVideo));
    }

    @Override
    public SRConfigureDualVideo getCurShareState() {
        return dualVideo;
    }

    @Override
    public void setCurCASShareState(SRConfigureDualVideo configureDualVideo) {
        // Unlike setCurShareState, this stores the argument as given, including null.
        dualCASVideo = configureDualVideo;
    }

    @Override
    public SRConfigureDualVideo getCASCurShareState() {
        return dualCASVideo;
    }

    @Override
    public void setReconnectDuoUserId(int defaultId) {
        econnectDuoUserId = defaultId;
    }

    @Override
    public int getReconnectDuoUserId() {
        return econnectDuoUserId;
    }

}
