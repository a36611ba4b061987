/*
 * Callback contract through which a main meeting page receives room events: share start and stop,
 * share requests and responses, layout and screen-layout updates, join results, roll call,
 * annotations, network quality, media statistics, subtitles, chat and room messages, and camera
 * changes. It extends IBaseView, so implementers also carry the base view contract. Every method
 * returns void, so data flows one way, from the caller into the view.
 */
package org.sr.present.view.main;

import com.sr.hj.rtc.api.model.room.SRCameraDevice;
import com.sr.hj.rtc.api.model.room.SRLayoutInfo;

import java.util.List;

import org.sr.present.configure.ShareConfigChange;
import org.sr.present.view.IBaseView;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAnnotationInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAudientInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RNetWorkQuality;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomDetailInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RTerSubtitleBean;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RAudioRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RAudioSendStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RQosKbpsStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenSendStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenShotStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoSendStats;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayoutScreenData;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.SRBindLayoutSelect;

public interface IMainPage extends IBaseView {
    void onStartShare(boolean isStart);//开始或停止共享

    void onRequestShare(int requestUserId);//请求共享

    void onScreenShareResponseShare();//响应共享请求

    /**
     * Varargs, so one call can ask for several permissions at once.
     */
    void checkPermission(String... permissions);

    /**
     * data is typed as Object, so its runtime type is left to the caller for each action.
     */
    void onLayoutCallBack(String action, RLayouts layouts, Object data);

    void onUserListConfirm(boolean isSuccess);

    void onUserStartVideoFailedConfirm();

    /**
     * The ordinary and CAS share callbacks are separate; each one gets the actor id and whether
     * that share started or stopped.
     */
    void onOtherShare(int actorId, boolean isStart);

    void onOtherCASShare(int actorId, boolean isStart);

    void createOrUpdateScreenLayoutCallBack(RLayoutScreenData data);

    void onJoinRoomFail(int errorCode, String errorDesc);

    /**
     * Delivers one frame for peerId as three separate plane arrays y, u and v, each with its own
     * stride (yS, uS, vS), along with the format code and frame size.
     */
    void onRenderCallBack(int peerId, int nFormat, int nWidth, int nHight,
                          byte[] y, byte[] u, byte[] v, int yS, int uS, int vS);

    void selectByScreenStreamList(SRBindLayoutSelect layoutSelect);

    void clearBindLayout(final boolean isOnlyPresenter);

    void updateConfMode(boolean isGallery);

    void onUserRollCallConfirm(RUserInfo userInfo);

    void onRoomJoinConfirm(RRoomInfo roomInfo);

    void onAnnotationConfirm(RAnnotationInfo annotationInfo);

    void onNetworkStatusConfirm(RNetWorkQuality networkQuality);

    void onScreenShotConfirm(RScreenShotStats screenShotStats);

    void onRoomInfoConfirm(RRoomDetailInfo roomDetailInfo);

    /**
     * The ordinary and CAS share configuration changes arrive through separate callbacks with the
     * same ShareConfigChange payload.
     */
    void onShareConfigChange(ShareConfigChange shareConfigChange);

    void onCASShareConfigChange(ShareConfigChange shareConfigChange);

    void onAudientUpdate(boolean canStartSpeak, RAudientInfo audientInfo);

    /**
     * Receive statistics for audio and video arrive as lists, while send statistics arrive as a
     * single object.
     */
    void onAudioRecvStats(List<RAudioRecvStats> recvStats);

    void onAudioSendStats(RAudioSendStats recvStats);

    void onVideoRecvStats(List<RVideoRecvStats> recvStats);

    void onVideoSendStats(RVideoSendStats recvStats);

    /**
     * Screen and bandwidth statistics come as single objects in both directions.
     */
    void onScreenRecvStats(RScreenRecvStats recvStats);

    void onScreenSendStats(RScreenSendStats recvStats);

    void onBandWidthRecvStats(RQosKbpsStats recvStats);

    void onRoomStatusUpdateFail(String errCode);

    void onRoomSubtitles(boolean type, RTerSubtitleBean subtitle, boolean isChange);

    void onAcceptToPresidiumConfirm(boolean enable);

    void OnTestAudioResult(int audioLevel);

    void onRoomMessage(int type, String msg);

    void onRoomChatMessage(int userId, String msg);

    /**
     * Passes the full list of screen layouts in one call rather than one entry at a time.
     */
    void onRoomScreenLayoutChangeConfirm(List<SRLayoutInfo> layouts);

    void onCameraChange(boolean enable, final SRCameraDevice srCameraDevice);
}
