/*
 * Declares screen and dual-video sharing. It covers requesting, answering or stopping a share,
 * starting desktop capture from an Activity, and tracking who is sharing and how the shared
 * picture is sized and oriented. Engine events, such as a share opening or its properties
 * changing, are fed in through the On-prefixed methods, and results go out through the callback
 * set with setCallback.
 */
package com.sr.galmevel.rtcvideo.business;

import android.app.Activity;

import com.sr.hj.rtc.api.model.room.SRConfigureDualVideo;
import com.sr.hj.rtc.api.model.room.SRScreenLableAttr;
import com.sr.galmevel.rtcvideo.impl.callback.RtcShareEngineServiceCallback;

import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;

public interface IMeetShareBusiness {

    void destroy();

    void setCallback(RtcShareEngineServiceCallback callback);

    //发送辅流的宽和高
    void sendScreenBitmapWH(int width, int height);

    /**
     * Starting and stopping a share are separate requests; resposeSendDualVideoProxy answers an
     * incoming request with agree or refuse.
     */
    int requestStartSendDualVideo();

    int requestStopSendDualVideo();

    int resposeSendDualVideoProxy(boolean isAgree);

    int SRRTCShareDesktopEnd();

    void OnRecvDualVideoOpen(int owid, SRConfigureDualVideo conf);

    void OnRecvConfSharePropertiesChange(SRConfigureDualVideo conf, boolean bError);

    int onCmdStopSendShareDualVideo();

    void onUserScreenStop(long userId);

    int sendWatchScreenLabel(SRScreenLableAttr attr);

    boolean isOtherSendShare();

    boolean isOwnSendShare();
    boolean isBeingShare();

    /**
     * The caller supplies the hosting Activity, the starting width, and flags for hiding the
     * status bar and for landscape phone layout.
     */
    boolean SRRTCShareDesktopRequest(Activity activity, int initWidth, boolean autoHideStatBar, boolean isPhoneLand);

    MemberInfo getSpecialTypeMemberInfo();

    void setShareVideoWH(int selfPubWidth, int selfPubHeight);

    SRConfigureDualVideo getCurShareState();

    SRConfigureDualVideo getCASCurShareState();

    void onConfigurationChanged();

    int onChangeConfShareProperties(int userId, SRConfigureDualVideo dualVideo);

    MemberInfo getRequestShareMemberInfo();

    boolean getScreenLand();

    void setScreenLand(boolean screenLand);

    boolean isScreenShare();

    boolean isDesktopCamera();

    void clearShareData();

    int getDuoUserId();

    void onRspSendDualVideoCallBack();
}
