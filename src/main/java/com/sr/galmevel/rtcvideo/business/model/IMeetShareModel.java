/*
 * Declares screen-share state: the current and CAS dual-video configurations, several boolean
 * share flags, a share type, a share video size and a reconnect user id, with destroy and
 * clearModelData for teardown.
 */
package com.sr.galmevel.rtcvideo.business.model;

import com.sr.hj.rtc.api.model.room.SRConfigureDualVideo;

public interface IMeetShareModel {

    public void setCurShareState(SRConfigureDualVideo curDualVideo);

    public SRConfigureDualVideo getCurShareState();

    public void setScreenShare(boolean isScreenShare);

    public boolean isScreenShare();

    public void setOwnSendShare(boolean isOwnSendShare);

    public boolean isOwnSendShare();

    public void setOtherSendShare(boolean isOtherSendShare);

    public boolean isOtherSendShare();

    public void setBeingShared(boolean isBeingShared);

    public boolean isBeingShared();

    public void destroy();

    public void setSharePerParam(String sharePerParam);

    public String getSharePerParam();

    public void setShotScreen(int isShotScreen);

    public int getShotScreen();

    public void setReconnectDuoUserId(int reconnectDuoUserId);

    public int getReconnectDuoUserId();

    /**
     * The CAS configuration has its own setter and getter, apart from the one set through
     * setCurShareState.
     */
    public void setCurCASShareState(SRConfigureDualVideo curCASDualVideo);

    public  SRConfigureDualVideo getCASCurShareState();

    public void clearModelData();

    public void setShareType(int shareType);

    public int getShareType();

    public int getShareVideoWidth();

    public int getShareVideoHeight();

    /**
     * Width and height are set together in one call but read back through two getters.
     */
    public void setShareVideoWH(int width,int height);
}
