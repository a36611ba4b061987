package org.sr.galmevel.activity;

import android.graphics.Color;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import com.sr.hj.rtc.api.model.room.SRCameraDevice;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;
import java.util.List;
import java.util.Observer;
import org.sr.present.business.SRVideoPresenter;
import org.sr.present.business.main.MainPresenter;
import org.sr.present.configure.ChatConfigure;
import org.sr.present.util.PageModeUtil;
import org.sr.present.util.ShareUtils;
import org.sr.present.view.BaseMvpActivity;
import org.sr.present.view.main.IMainPage;
import org.sr.galmevel.R;
import org.sr.galmevel.entry.CameraControlEntry;
import org.sr.galmevel.orientation.OrientationDetector;
import org.sr.galmevel.util.ChatSetUtil;
import org.sr.galmevel.util.DialogUtil;
import org.sr.galmevel.util.InMeetingUtil;
import org.sr.galmevel.util.MeetAgainEnterSp;
import org.sr.galmevel.util.RemoteCameraControlUtil;
import org.sr.galmevel.util.SRCommonUtil;
import org.sr.galmevel.util.ViewUtils;
import org.sr.galmevel.view.FootFrameLayout;
import org.sr.galmevel.view.HeadFrameLayout;
import org.sr.galmevel.view.ScrollTextView;
import org.sr.galmevel.view.VideoControlScene;
import org.sr.galmevel.view.dialog.CameraPopupWindowUtil;
import org.sr.galmevel.view.popwindow.MoreSetupPopupWindow;
import org.sr.galmevel.view.stream.PadStreamInfosPopupWindow;
import org.sr.galmevel.view.stream.TVStreamInfosPopupWindow;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.rtcvideo.SendChatMessage;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RNetWorkQuality;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomDetailInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RTerSubtitleBean;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RAudioRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RAudioSendStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RQosKbpsStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenSendStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoSendStats;
import org.fenratia.huijian.hd.basemodule.listener.onHdmiScreenListener;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

/**
 * Meeting screen. It turns room callbacks (network quality, stream statistics, chat, subtitles,
 * camera hot-plug) into changes to the head and foot status icons, the stream-info popups and the
 * scrolling subtitle. Box builds draw these through mControlVideoScene and other builds through
 * the individual ImageButtons.
 */
public class GalmeVelVideoActivity extends BaseMvpActivity<MainPresenter> implements IMainPage,
        View.OnClickListener, OrientationDetector.onOrientationChanged, Observer, onHdmiScreenListener {

    private static SRLog log;

    //activity通信hanlder
    private static MeetHandler mHandler;

    private ImageButton mBtnApplySpeak;
    private ImageButton mBtnMeetNetwork;
    private ImageButton mBtnMeetOnlive;
    private ImageButton mBtnMeetRecord;
    private ImageButton mBtnUnLockConf;
    private VideoControlScene mControlVideoScene;
    private HeadFrameLayout mHeadLayout;
    private FootFrameLayout mFootLayout;
    private ScrollTextView tvSubtitle;
    private RelativeLayout mRootViewGroup;

    private PadStreamInfosPopupWindow streamInfosPopupWindow;
    private MoreSetupPopupWindow moreSetupDialog;
    private TVStreamInfosPopupWindow tvStreamInfosPopupWindow;

    //用于保存当前会议控制界面字幕的位置
    private int msgPosition;
    /**
     * Hand-up count shown on the box control scene. Non-box builds ask the presenter for
     * handUpCount() each time instead.
     */
    private int handsCount;
    /**
     * Non-null only while the room subtitle is on. updateSubtitleLocation and
     * setVisibilitySubTitle use it to decide whether the subtitle may be shown.
     */
    private RTerSubtitleBean mRTerSubtitleBean;
    private boolean mSubtitleStart;

    /**
     * Refreshes the status icons on each network quality report. Nothing happens for a null report
     * or while the activity is in the background. Any exception is swallowed, so a failure partway
     * leaves the icons half updated.
     */
    private void onNetworkStatusConfirm1(RNetWorkQuality quality) {
        if (null == quality) {
            return;
        }
        try {
            if (!isForeground) {
                return;
            }
            if (InMeetingUtil.isInMeeting()) {
                // Seminar audience members see no status icons. The early return also skips the
                // left-layout update and the cache timestamp write at the end.
                if (SRVideoPresenter.getInstance().isSeminar() && SRVideoPresenter.getInstance().isAudience()) { //直播模式的听众
                    if (PlatFormTypeUtil.isBox()) {
                        mControlVideoScene.setSignGone();
                    } else {
                        ViewUtils.setVisibility(View.GONE, mBtnMeetNetwork, mBtnMeetOnlive,
                                mBtnMeetRecord, mBtnUnLockConf);
                    }
                    return;
                }
                //司机模式----都不显示
                if (PageModeUtil.isDriverMode()) {
                    if (PlatFormTypeUtil.isBox()) {
                        mControlVideoScene.setSignGone();
                    } else {
                        // Driver mode also hides the apply-speak button, which the audience branch
                        // above leaves alone.
                        ViewUtils.setVisibility(View.GONE, mBtnMeetNetwork, mBtnMeetOnlive,
                                mBtnMeetRecord, mBtnUnLockConf, mBtnApplySpeak);
                    }
                } else {
                    RRoomDetailInfo roomDetailInfo = SRVideoPresenter.getInstance().getRoomDetailInfo();
                    // With no room detail yet, live, record and lock all count as off, so their
                    // icons stay hidden.
                    boolean isLive = roomDetailInfo == null ? false : roomDetailInfo.isHaslive();
                    boolean isRecord = roomDetailInfo == null ? false : roomDetailInfo.isHasRecord();
                    boolean isLock = roomDetailInfo == null ? false : roomDetailInfo.isLock();
                    if (PlatFormTypeUtil.isBox()) {
                        mControlVideoScene.setVisableMeetNetwork(true);
                        mControlVideoScene.setVisableMeetOnlive(isLive);
                        mControlVideoScene.setVisableMeetRecord(isRecord);
                        mControlVideoScene.setVisableUnLockConf(isLock);
                        // The box reads the handsCount field here, while the pad branch below
                        // queries the presenter. The two can differ if handsCount is not kept in
                        // step.
                        mControlVideoScene.setVisableApplySpeak(handsCount > 0);
                    } else {
                        int handUpCount = SRVideoPresenter.getInstance().handUpCount();
                        ViewUtils.setVisibility(mBtnMeetNetwork, View.VISIBLE);
                        ViewUtils.setVisibility(mBtnUnLockConf, isLock ? View.VISIBLE : View.GONE);
                        ViewUtils.setVisibility(mBtnMeetOnlive, isLive ? View.VISIBLE : View.GONE);
                        ViewUtils.setVisibility(mBtnMeetRecord, isRecord ? View.VISIBLE : View.GONE);
                        ViewUtils.setVisibility(mBtnApplySpeak, handUpCount > 0 ? View.VISIBLE : View.GONE);
                    }
                }
                //pad
                if (!PlatFormTypeUtil.isBox() && quality != null) {
                    // The drawable is chosen from both the upload and the download status. It is
                    // only forwarded to the handler as message 221105 when isCheckBack is set.
                    int netWorkDrawableId = SRCommonUtil.getNetWorkDrawable(quality.getUpLoadStatus().getValue(),
                            quality.getDownLoadStatus().getValue());
                    if (BaseConfiguration.isCheckBack) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = 221105;
                        msg.arg1 = netWorkDrawableId;
                        mHandler.sendMessage(msg);
                    }
                }

                // The left layout is hidden only while someone is sharing and labeling is in
                // progress. An own screen share does not count as sharing here.
                if (((ShareUtils.isOwnShare() && !ShareUtils.isScreenShare())
                        || ShareUtils.isOtherShare())
                        && SRVideoPresenter.getInstance().isLabeling()) {
                    //正在共享  且正在与共享者在标注
                    isVisibleLeftLayout(false);
                } else {
                    isVisibleLeftLayout(true);
                }
            } else {
                // Outside a meeting only the network indicator is hidden. Live, record, lock and
                // hand-up icons keep whatever state they last had.
                if (PlatFormTypeUtil.isBox()) {
                    mControlVideoScene.setVisableMeetNetwork(false);
                } else {
                    ViewUtils.setVisibility(mBtnMeetNetwork, View.GONE);
                }
            }
            // Reached on every in-meeting and out-of-meeting pass except the audience early
            // return. It records when the last quality report was handled.
            MeetAgainEnterSp.getInstance(EnContext.get()).setCacheTimeStamp(System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 收集已经发送视频的统计信息
     */
    @Override
    public void onVideoSendStats(RVideoSendStats stats) {
        log.E("统计信息...."+ "已发送视频的统计信息onVideoSendStats..." + GsonUtil.gsonString(stats));
        // Each stats callback only forwards data to a popup that is currently showing. Stats
        // arriving while a popup is closed are logged and dropped.
        if(DialogUtil.popUpIsShow(streamInfosPopupWindow)){
            streamInfosPopupWindow.setSendVideoData(stats);
        }
        if(DialogUtil.popUpIsShow(tvStreamInfosPopupWindow)){
            tvStreamInfosPopupWindow.setSendVideoInfo(stats);
        }
    }

    /**
     * 收集已经发送音频的统计信息
     */
    @Override
    public void onAudioSendStats(RAudioSendStats stats) {
        log.E("统计信息...." + "已发送音频的统计信息onAudioSendStats..." + GsonUtil.gsonString(stats));
        if(DialogUtil.popUpIsShow(streamInfosPopupWindow)){
            streamInfosPopupWindow.setSendAudioData(stats);
        }
        if(DialogUtil.popUpIsShow(tvStreamInfosPopupWindow)){
            tvStreamInfosPopupWindow.setSendAudioInfo(stats);
        }
    }

    /**
     * 收集已经发送屏幕共享的统计信息
     */
    @Override
    public void onScreenSendStats(RScreenSendStats stats) {
        log.E("统计信息...."+ "已发送屏幕共享的统计信息onScreenSendStats..." + GsonUtil.gsonString(stats));
        if(DialogUtil.popUpIsShow(streamInfosPopupWindow)){
            streamInfosPopupWindow.setSendShareData(stats);
        }
        if(DialogUtil.popUpIsShow(tvStreamInfosPopupWindow)){
            tvStreamInfosPopupWindow.setSendShareData(stats);
        }
    }

    /**
     * 收集已经接收的视频的统计信息
     */
    @Override
    public void onVideoRecvStats(List<RVideoRecvStats> stats) {
        log.E("统计信息...."+"已接收视频的统计信息onVideoRecvStats..." + GsonUtil.gsonString(stats));
        if(DialogUtil.popUpIsShow(streamInfosPopupWindow)){
            streamInfosPopupWindow.setReceiveVideoData(stats);
        }
        if(DialogUtil.popUpIsShow(tvStreamInfosPopupWindow)){
            tvStreamInfosPopupWindow.setRecVideoInfo(stats);
        }
    }

    /**
     * 收集已接收音频的统计信息
     */
    @Override
    public void onAudioRecvStats(List<RAudioRecvStats> stats) {
        log.E("统计信息...." + "已接收音频的统计信息onAudioRecvStats..." + GsonUtil.gsonString(stats));
        if(DialogUtil.popUpIsShow(streamInfosPopupWindow)){
            streamInfosPopupWindow.setReceiveAudioData(stats);
        }
        if(DialogUtil.popUpIsShow(tvStreamInfosPopupWindow)){
            tvStreamInfosPopupWindow.setRecAudioInfo(stats);
        }
    }

    @Override
    public void onScreenRecvStats(RScreenRecvStats stats) {
        log.E("统计信息...." + "已接收屏幕共享的统计信息onScreenRecvStats..." + GsonUtil.gsonString(stats));
        if(DialogUtil.popUpIsShow(streamInfosPopupWindow)){
            streamInfosPopupWindow.setReceiveShareData(stats);
        }
        if(DialogUtil.popUpIsShow(tvStreamInfosPopupWindow)){
            tvStreamInfosPopupWindow.setRecShareData(stats);
        }
    }

    @Override
    public void onBandWidthRecvStats(RQosKbpsStats stats) {
        // Bandwidth goes only to the pad stream popup, because the TV popup has no bandwidth
        // setter in this path.
        log.E("统计信息...." +"带宽信息..." + GsonUtil.gsonString(stats));
        if(DialogUtil.popUpIsShow(streamInfosPopupWindow)){
            streamInfosPopupWindow.setNetBandWidth(stats);
        }
    }

    @Override
    public void onRoomMessage(int fromId, String message) {
        //接收到摄像头控制命令
        log.E("接收到新消息..."+"onRoomMessage..."+"userId:"+fromId+"..."+"message:"+message);
        // Room messages are treated as camera-control commands. Their JSON is passed straight to
        // the remote camera controller.
        CameraControlEntry cameraControlEntry = GsonUtil.gsonToBean(message, CameraControlEntry.class);
        RemoteCameraControlUtil.remoteCameraCrl(cameraControlEntry);
    }

    @Override
    public void onRoomChatMessage(int fromId, String message) {
        log.E("接收到新消息  "+fromId+"    "+message);
        // Red dots are set only when the chat page is not showing. If the more-setup popup is
        // open, its chat icon is updated; otherwise the more button gets the dot instead.
        if(!ChatSetUtil.getInstance().isShowChat(this)){
            SRVideoPresenter.getInstance().setChatRedIcon(true);
            if(DialogUtil.popUpIsShow(moreSetupDialog)){
                moreSetupDialog.updateChatIcon(true);
            }else{
                SRVideoPresenter.getInstance().setMoreRedIcon(true);
                if(mControlVideoScene != null){
                    mControlVideoScene.updateBtnMoreIcon(true);
                }
            }
        }
        SendChatMessage chatMessage = GsonUtil.gsonToBean(message, SendChatMessage.class);
        // Group messages refresh conversation 0. Private messages refresh the sender's
        // conversation, keyed by from_suid.
        if(chatMessage.getType() == ChatConfigure.Chat.GROUP.getType()){
            ChatSetUtil.getInstance().updateChatMessage(0);
        }else{
            ChatSetUtil.getInstance().updateChatMessage(chatMessage.getFrom_suid());
        }
    }

    @Override
    public void onRoomSubtitles(boolean isOpen, RTerSubtitleBean terSubtitleBean, boolean fromLocal) {
        log.E("字幕开启/关闭   isOpen: "+isOpen+"    terSubtitleBean: "+GsonUtil.gsonString(terSubtitleBean));
        this.mSubtitleStart = isOpen;
        // The open branch keeps the bean for later visibility and position updates. The close
        // branch clears it and resets the stored position to 0.
        if (isOpen){
            mRTerSubtitleBean = terSubtitleBean;
            startTerSubtitle(terSubtitleBean);
        }else {
            mRTerSubtitleBean = null;
            stopTerSubtitle(fromLocal);
            msgPosition = 0;
        }
    }

    @Override
    public void onCameraChange(boolean isAdd, SRCameraDevice camera) {
        //usb镜头热插拔
        log.E("usb镜头热插拔:  "+"isAdd:  "+isAdd+"    camera:  "+GsonUtil.gsonString(camera));
        // Handled 500 ms later on the handler. An open more-setup popup is reopened, the camera
        // picker is closed, and the captured camera is passed to the presenter.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(DialogUtil.popUpIsShow(moreSetupDialog)){
                    openMoreSetupDialog();
                }
                CameraPopupWindowUtil.getInstance().closeMoreCameraPopupWindow();
                SRVideoPresenter.getInstance().closeCurrentUsbCamera(camera);
            }
        }, 500);
    }

    public void startTerSubtitle(RTerSubtitleBean terSubtitleBean) {
        try {
            if (tvSubtitle == null) {
                return;
            }
            if (terSubtitleBean == null || terSubtitleBean.getSubtitleInfo() == null) {
                return;
            }
            // The subtitle is hidden while this client is sharing or in driver mode, but it is
            // still configured so it can be shown later.
            ViewUtils.setVisibility(tvSubtitle, (!ShareUtils.isOwnShare()&&!PageModeUtil.isDriverMode())? View.VISIBLE : View.GONE);
            if (tvSubtitle != null){
                tvSubtitle.setResetLocation(true);
            }
            // Stored in a field so updateSubtitleLocation can reapply the same position after the
            // head or foot bars change.
            msgPosition = terSubtitleBean.getSubtitleInfo().getMsgpos();
            //开启滚动公告，设置font 背景 颜色
            tvSubtitle.setConfigure(Color.parseColor(terSubtitleBean.getSubtitleInfo().getMsgcolor()),
                    Color.parseColor(terSubtitleBean.getSubtitleInfo().getMsgbgcolor()),
                    terSubtitleBean.getSubtitleInfo().getMsgfontsize(),
                    terSubtitleBean.getSubtitle());
            // Positioning runs 50 ms later. It reads the head and foot visibility and the root
            // height at that moment, not now.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //设置滚动公告的位置
                    tvSubtitle.setLocation(msgPosition, mHeadLayout.getVisibility(),
                            mFootLayout.getVisibility(), mRootViewGroup.getHeight());
                }
            },50);

            //设置滚动公告的滚动样式
            tvSubtitle.setMsgScroll(mRootViewGroup.getMeasuredWidth(),
                    terSubtitleBean.getSubtitleInfo().getEnablemsgroll());

            resetIconStatus("startTerSubtitle");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopTerSubtitle(boolean fromLocal) {
        if (tvSubtitle != null) {
            tvSubtitle.stopRoll();
            ViewUtils.setVisibility(tvSubtitle, View.GONE);
        }
        // The toast is shown only on non-box builds and only when the close was reported with
        // fromLocal.
        if (!PlatFormTypeUtil.isBox() && fromLocal){
            showCommonToast(getResources().getString(R.string.galmevel_master_close_subtitle));
        }
        resetIconStatus("stopTerSubtitle");
    }

    /**
     * Does nothing unless a subtitle is active. Non-box builds re-evaluate visibility and
     * reposition. Box builds only toggle visibility, hiding it for the audience.
     */
    private void updateSubtitleLocation(boolean toast){
        if (mRTerSubtitleBean != null){
            if (!PlatFormTypeUtil.isBox()){
                setVisibilitySubTitle();
                tvSubtitle.setLocation(msgPosition, mHeadLayout.getVisibility(),
                        mFootLayout.getVisibility(), mRootViewGroup.getHeight());
                resetIconStatus("updateSubtitleLocation");
            }else {
                if(SRVideoPresenter.getInstance().isAudience()){
                    //直播模式-听众需要关闭字幕
                    ViewUtils.setVisibility(tvSubtitle, View.GONE);
                    return;
                }
                if (mRTerSubtitleBean != null) {
                    ViewUtils.setVisibility(tvSubtitle, View.VISIBLE);
                }
            }
        }
    }

    /**
     * Only acts during a meeting. Outside one the subtitle keeps its current visibility.
     */
    private void setVisibilitySubTitle(){
        if (InMeetingUtil.isInMeeting()){
            if((ShareUtils.isOwnShare() || (PageModeUtil.isDriverMode())||SRVideoPresenter.getInstance().isAudience())){
                //共享时或司机模式或多流听众，关闭字幕
                ViewUtils.setVisibility(tvSubtitle, View.GONE);
            }else {
                if (mRTerSubtitleBean != null) {
                    ViewUtils.setVisibility(tvSubtitle, View.VISIBLE);
                } else {
                    ViewUtils.setVisibility(tvSubtitle, View.GONE);
                }
            }
        }
    }

    @Override
    public void checkPermission(String ...permissions){
        log.E("checkPermission...permissions:  "+GsonUtil.gsonString(permissions));
        SRVideoPresenter.getInstance().checkPermission(this, permissions);
    }

}
