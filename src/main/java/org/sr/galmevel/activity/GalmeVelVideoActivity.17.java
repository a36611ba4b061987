package org.sr.galmevel.activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.sr.hj.rtc.sdk.RTCRoomControlNative;
import com.sr.galmevel.rtcvideo.util.layout.phone.HandlerMsg;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.lang.ref.WeakReference;
import java.security.SecureRandom;
import java.util.List;
import java.util.Observer;

import org.sr.huijian.video.srlayout.business.SRLayoutManager;
import org.sr.huijian.video.srlayout.util.SPUtil;
import org.sr.huijian.video.srlayout.util.SRWatermarkUtil;
import org.sr.huijian.video.srlayout.view.PageControlView;
import org.sr.present.business.SRVideoPresenter;
import org.sr.present.business.main.MainPresenter;
import org.sr.present.util.ShareUtils;
import org.sr.present.view.BaseMvpActivity;
import org.sr.present.view.main.IMainPage;
import org.sr.galmevel.R;
import org.sr.galmevel.orientation.OrientationDetector;
import org.sr.galmevel.util.FileWriteUtil;
import org.sr.galmevel.util.ViewUtils;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RNetWorkQuality;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RChannelConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.RenderEntry;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.WaterMarkEntry;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayoutScreenData;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.SRBindLayoutSelect;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionVideo;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.listener.onHdmiScreenListener;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srlayout.view.ScrollLayout;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PubLogUtil;

/**
 * In-meeting video screen. Layout, watermark, network and room-start work is driven by messages to
 * MeetHandler and WorkHandler.
 */
public class GalmeVelVideoActivity extends BaseMvpActivity<MainPresenter> implements IMainPage, View.OnClickListener,
        OrientationDetector.onOrientationChanged, Observer, onHdmiScreenListener {
    public static final String TAG = "GalmeVelVideoActivity" + "_多布局_会中";
    private static SRLog log;
    private static MeetHandler mHandler;
    private RLayout mainLayout = null;
    private RLayout auxiliaryLayout = null;
    private ImageButton mBtnMeetNetwork;
    private ScrollLayout mScrollLayout;
    private PageControlView mPageControl;
    private LinearLayout casMeetTipLayout;
    private TextView casMeetTipTv;
    private boolean isAudience;
    private SRBindLayoutSelect mSRBindLayoutSelect;
    private int mTag;
    private String customWaterMark;//共享水印
    private FrameLayout fl_watermark_layout;

    /**
     * Handles UI messages by id. It reaches the activity through a weak reference, but some cases
     * also use outer-class fields directly.
     */
    private class MeetHandler extends Handler {
        private WeakReference<GalmeVelVideoActivity> mGalmeVelVideoActivity;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 22032915:
                    mGalmeVelVideoActivity.get().showOrHideMenu(true);
                    break;
                case 22032916:
                    mGalmeVelVideoActivity.get().showOrHideMenu(false);
                    break;
                case 22032917:
                    mGalmeVelVideoActivity.get().isVisibleLeftLayout(false);
                    break;
                case 22032918:
                    mGalmeVelVideoActivity.get().isVisibleLeftLayout(true);
                    break;
                case 22032919:
                    mGalmeVelVideoActivity.get().showEndDialog(false);
                    break;
                case 221116: {
                    String tip = mGalmeVelVideoActivity.get().getResources().
                            getString(R.string.galmevel_using_mobile);
                    mGalmeVelVideoActivity.get().addTipList(tip);
                }
                break;
                case 220817:
                    mGalmeVelVideoActivity.get().showCommonToast(mGalmeVelVideoActivity.get().getResources().
                            getString(R.string.galmevel_meeting_busy_please_try_later));
                    mGalmeVelVideoActivity.get().cancelReconnect();
                    break;
                case 20230207:
                    mGalmeVelVideoActivity.get().clearBindLayoutByHandler(msg.arg1 == 1);
                    break;
                case 221101:
                    Boolean isLoading = (Boolean) msg.obj;
                    mGalmeVelVideoActivity.get().isShowLoading(isLoading);
                    break;
                case 221102:
                    // obj must be a non-null Boolean; unboxing a null throws NullPointerException.
                    boolean isNeedShare = (boolean) msg.obj;
                    SRVideoPresenter mSVideoPresenter = SRVideoPresenter.getInstance();
                    mGalmeVelVideoActivity.get().updateCasLayout(false, isNeedShare,
                            isNeedShare ? mSVideoPresenter.getShareCasMembers() : mSVideoPresenter.getCasMembers());
                    break;
                case 221103: {
                    SRBindLayoutSelect bindLayoutSelects = null;
                    if (msg.obj != null) {
                        bindLayoutSelects = (SRBindLayoutSelect) msg.obj;
                    }
                    // A null obj ends the message with no layout change.
                    if (bindLayoutSelects == null) {
                        return;
                    }
                    // Audience members get empty watermark, name and account strings. Only guests
                    // need the current RUserInfo.
                    if (SRVideoPresenter.getInstance().isAudience()) {
                        log.E("selectByScreenStreamList....观众选流：  ");
                        SRLayoutManager.getInstance().updateBindSelectLayouts(GalmeVelVideoActivity.this, "", "", "",
                                bindLayoutSelects, mScrollLayout,
                                ShareUtils.shareConfigSwitch(), SRVideoPresenter.getInstance().getCurrentUserId());
                        return;
                    }
                    RUserInfo userInfo = SRVideoPresenter.getInstance().getCurrentRUserInfo();
                    // Without the user info, the guest selection is dropped and the layout is left
                    // as it was.
                    if (userInfo == null) {
                        log.E("selectByScreenStreamList......RUserInfo  is null!!!");
                        return;
                    }
                    log.E("selectByScreenStreamList....嘉宾选流：  " + GsonUtil.gsonString(userInfo));
                    String showName = userInfo.getUserName();
                    String account = LoginSpUtil.getInstance().getAccount();
                    log.E("selectByScreenStreamList....共享水印...customWaterMark：  " + customWaterMark);
                    // A null or empty customWaterMark is passed as "", so null never reaches
                    // updateBindSelectLayouts.
                    SRLayoutManager.getInstance().updateBindSelectLayouts(GalmeVelVideoActivity.this, StringUtil.isEmptyOrNull(customWaterMark) ? "" : customWaterMark, showName, account,
                            bindLayoutSelects, mScrollLayout, ShareUtils.shareConfigSwitch(), SRVideoPresenter.getInstance().getCurrentUserId());
                }
                break;
                case 221104: {
                    RLayoutScreenData mRLayoutScreenData = null;
                    if (msg.obj != null) {
                        mRLayoutScreenData = (RLayoutScreenData) msg.obj;
                    }
                    // mainLayout and auxiliaryLayout are replaced only when screen data arrives; a
                    // null obj keeps the previous layouts.
                    if (mRLayoutScreenData != null) {
                        PubLogUtil.writeToFile(TAG, "UIHandler_UPDATE_LAYOUT");
                        mainLayout = mRLayoutScreenData.getMainLayout();
                        auxiliaryLayout = mRLayoutScreenData.getAuxiliaryLayout();
                        SRLayoutManager.getInstance().updateScreenLayout(GalmeVelVideoActivity.this, mScrollLayout, mPageControl, 10001, mRLayoutScreenData);
                    } else {
                        PubLogUtil.writeToFile(TAG, "UIHandler_UPDATE_LAYOUT...RLayoutScreenData is null,not updateScreenLayout !!!");
                    }
                }
                break;
                case 221105: {
                    // arg1 is used directly as a background resource id.
                    mBtnMeetNetwork.setBackgroundResource(msg.arg1);
                }
                break;
                case 221106: {
                    // arg1 is passed on as a View visibility value; a null obj shows an empty tip.
                    int visibility = msg.arg1;
                    String tip = "";
                    if (msg.obj != null) {
                        tip = (String) msg.obj;
                    }
                    log.E("updateCasView： " + "   " + visibility + "   tips： " + tip);
                    ViewUtils.setVisibility(casMeetTipLayout, visibility);

                    // Text is set only when it differs, so repeated identical tips do not reset
                    // the TextView.
                    if (casMeetTipTv != null && !casMeetTipTv.getText().toString().equals(tip)) {
                        casMeetTipTv.setText(tip);
                    }
                }
                break;
                case 2020011: {
                    // test mode: switch to a random layout periodically
                    int r = new SecureRandom().nextInt(10);
                    int count = 1;
                    String mode;
                    // nextInt never returns a negative value, so only r == 0 reaches autoMode,
                    // with count 1.
                    if (r <= 0) {
                        mode = "autoMode";
                    } else if (r > BaseAppConfigure.LayoutMode.MaxLayout) {
                        mode = "lectureMode";
                        count = 0;
                    } else {
                        count = r;
                        mode = "fixedScreen";
                    }
                    SRVideoPresenter.getInstance().changeLayout(mode, count, 0);
                    // Reschedules itself, so layout switching repeats every changeLayoutTime.
                    mHandler.sendEmptyMessageDelayed(2020011, BaseAppConfigure.TestData.changeLayoutTime);
                }
                break;
                case 221107:
                    // Re-posts itself every 60 seconds before any check runs, so the loop keeps
                    // going even when the early return below is taken.
                    mHandler.sendEmptyMessageDelayed(221107, 60 * 1000);
                    if (SRWatermarkUtil.getInstance().getVideoWaterMarkIsEnable() && !SRWatermarkUtil.getInstance().isSameDay()) {
                        log.E("UIHandler_UPDATE_WATER_MARE..共享水印..当前是视频水印..当前时间不一致");
                        SRWatermarkUtil.getInstance().updateDateTime();
                        // The date is updated before the redraw is queued, so later ticks on the
                        // same day do not redraw the video watermark again.
                        mHandler.sendEmptyMessage(221108);
                    }
                    if (!SPUtil.getInstance(mContext).isSameDay()) {
                        log.E("UIHandler_UPDATE_WATER_MARE..共享水印..当前时间不一致");
                        // The time is stored before the rebuild, so only the first tick after the
                        // day changes rebuilds the bind layout.
                        SPUtil.getInstance(mContext).putWaterMarkTime();
                        List<RLayoutOptions> rLayoutOptionsList = mSRBindLayoutSelect == null ? null : mSRBindLayoutSelect.getrLayoutOptions();
                        List<RSelectStreamOptionVideo> rSelectStreamOptionVideoList = mSRBindLayoutSelect == null ? null : mSRBindLayoutSelect.getRSelectStreamOptionVideoList();
                        // This return leaves handleMessage; the next 60-second tick is already
                        // queued above.
                        if (rLayoutOptionsList == null || rSelectStreamOptionVideoList == null) return;
                        mTag = mSRBindLayoutSelect == null ? 0 : mSRBindLayoutSelect.getTag();
                        // These three tags are reset to 0, so the rebuilt selection goes out with
                        // tag 0; all other tags are kept.
                        if (mTag == 22103 || mTag == 22109 || mTag == 22110) {//混以前的布局
                            mTag = 0;
                        }
                        Message msg1 = Message.obtain();
                        msg1.what = 221103;
                        // Goes back through 221103 so the watermark text, user name and account
                        // are applied again by the same path as a normal selection.
                        msg1.obj = new SRBindLayoutSelect(mTag, rLayoutOptionsList, rSelectStreamOptionVideoList, true);
                        mHandler.sendMessage(msg1);
                    }
                    break;
                case 221108:
                    log.E("UIHandler_SHOW_VIDEO_WATER_MARK..显示视频水印..fl_watermark_layout  " + (fl_watermark_layout.getVisibility() == View.VISIBLE));
                    WaterMarkEntry mWaterMarkEntry = SRWatermarkUtil.getInstance().getVideoWaterMarkEntry("");
                    // Text size is 18 on tablets and 16 otherwise.
                    SRWatermarkUtil.getInstance().showVideoWaterMark(mGalmeVelVideoActivity.get(), fl_watermark_layout, mWaterMarkEntry, CommonUtils.isPad(mGalmeVelVideoActivity.get()) ? 18f : 16f, false);
                    break;
                case 20230204://WebSocket状态，判断当前是否连接websocket成功
                    // Each 20230204 schedules one runnable, which fires the ws_status event after
                    // 5 seconds and sends 20230204 again. Once started, this repeats about every 5
                    // seconds with no stop condition here.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBusHander.getInstance().handMessageEvent("ws_status", "");
                            mHandler.sendEmptyMessage(20230204);
                        }
                    }, 5 * 1000);
                    break;
                case 20230205: {
                    RenderEntry mRenderEntry = (RenderEntry) msg.obj;
                    // obj must be a RenderEntry; its term id, y and length are passed to
                    // writeFile.
                    FileWriteUtil.getInstance().writeFile(mRenderEntry, mRenderEntry.getTermId(), mRenderEntry.getY(), mRenderEntry.getLength());
                }
                break;
            }
        }
    }

    private class WorkHandler extends Handler {
        private WeakReference<GalmeVelVideoActivity> mGalmeVelVideoActivity;

        /**
         * Messages run on the given looper, not the main thread. The activity is held only through
         * a weak reference.
         */
        public WorkHandler(Looper looper, GalmeVelVideoActivity mTheVc) {
            super(looper);
            mGalmeVelVideoActivity = new WeakReference<GalmeVelVideoActivity>(mTheVc);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 20230203://获取是否流量确认结果
                    onNetworkStatusConfirm1((RNetWorkQuality) msg.obj);
                    break;
                case 20230202:
                    // Native callbacks are turned off before the room is started or joined, and
                    // stay off even if obj is null and the method returns.
                    RTCRoomControlNative.INSTANCE.setNativeCallbackEnable(false);
                    HandlerMsg handlerMsg = (HandlerMsg) msg.obj;
                    if (handlerMsg == null) return;
                    String companyID = (String) handlerMsg.getObject1();
                    RChannelConfiguration configuration = (RChannelConfiguration) handlerMsg.getObject2();
                    //房主
                    if (StringUtil.isEmptyOrNull(companyID)) {
                        SRVideoPresenter.getInstance().startRoom(companyID, configuration);
                        writeToFile("开始会议===> configuration(companyID): " + GsonUtil.gsonString(configuration) + "   ");
                    } else {
                        SRVideoPresenter.getInstance().joinRoom(companyID, configuration);
                        writeToFile("加入会议===> configuration(companyID): " + GsonUtil.gsonString(configuration) + "  confId: " + companyID);
                    }
                    break;

            }
        }
    }

}
