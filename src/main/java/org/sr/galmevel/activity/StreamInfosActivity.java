/*
 * Shows live call statistics (sent and received video, audio and screen share, plus bandwidth) in
 * a scrolling StreamInfoView, under one of two title bars chosen by screen orientation. The shared
 * SRVideoPresenter starts stats collection in initData and stops it in onDestroy; meanwhile the
 * IStatisticPage callbacks forward each stats object to the StreamInfoView. The view is created in
 * initView, and every forward is null-guarded. The video and sound tabs exist in both the portrait
 * and the landscape bar, and every click updates all four so both bars agree. The page closes on
 * an error, on meeting end, on any room state other than reconnection, or on an EventBus "finish"
 * message.
 */
package org.sr.galmevel.activity;

import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.sr.present.business.SRVideoPresenter;
import org.sr.present.business.statistic.StatisticPresenter;
import org.sr.present.view.BaseMvpActivity;
import org.sr.present.view.statistic.IStatisticPage;
import org.sr.galmevel.R;
import org.sr.galmevel.view.stream.StreamInfoView;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RAudioRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RAudioSendStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RQosKbpsStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenSendStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoSendStats;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.pub.PubLogUtil;

public class StreamInfosActivity extends BaseMvpActivity<StatisticPresenter> implements IStatisticPage,
        View.OnClickListener {

    private LinearLayout port_layout;
    private RelativeLayout land_layout;
    private TextView btnLandVideo;
    private TextView btnLandSound;
    private TextView btnPortVideo;
    private TextView btnPortSound;
    private ScrollView stream_scroll;
    private StreamInfoView streamInfoView;
    private int screenWidth;
    private int screenHeight;

    /**
     * Logger tagged with this class name, at the app-wide level from BaseAppConfigure.LOG_LEVE;
     * the stats callbacks below log through it.
     */
    SRLog log = new SRLog(StreamInfosActivity.class.getName(), BaseAppConfigure.LOG_LEVE);


    @Override
    protected StatisticPresenter createPresenter() {
        // The presenter comes from the shared SRVideoPresenter singleton, so this page is attached
        // to the same StatisticPresenter that the singleton feeds.
        return SRVideoPresenter.getInstance().getStatisticPresenter();
    }


    @Override
    public int getLayoutId() {
        return R.layout.galmevel_stream_title_layout;
    }


    @Override
    public void initView() {
        findTitleview();
        // findview runs before streamInfoView exists, so its initial highlighting only styles the
        // buttons; the null guards in the highlight helpers skip the layout switch at that point.
        findview();
        stream_scroll = (ScrollView) findViewById(R.id.stream_scroll);
        streamInfoView = new StreamInfoView();
        // StreamInfoView builds its own content, which becomes the ScrollView's child; onDestroy
        // and finish remove it again.
        stream_scroll.addView(streamInfoView.onCreateView(this));

    }


    @Override
    public void initData() {
        // Stats keep flowing into the callbacks until onDestroy calls stopMediaStats.
        SRVideoPresenter.getInstance().startMediaStats();

    }

    @Override
    public void initListener() {
        btnPortVideo.setOnClickListener(this);
        btnPortSound.setOnClickListener(this);
        btnLandVideo.setOnClickListener(this);
        btnLandSound.setOnClickListener(this);
    }

    @Override
    public boolean isRegisterEventBus() {
        // Returning true registers this page on the EventBus, which is what lets Event receive the
        // "finish" message.
        return true;
    }

    @Override
    public void onLoadingDisplay(boolean show) {

    }

    @Override
    public void onMsgDisplay(String msg) {

    }

    @Override
    public void onErrorDisplay(int code, String msg) {
        // Any error reported by the presenter closes the page.
        finish();
    }

    @Override
    public void OnIndSetCoHosts(boolean cohost, int source, ArrayList<Integer> dest, String count, boolean intelSendAllDatas) {

    }

    @Override
    public void onUserChangeNameConfirm(int userID, String name) {

    }

    @Override
    public void onUserReplyHandUpConfirm(boolean failed) {

    }

    @Override
    public void onUserJoinOrLive(boolean join, RUserInfo rUserInfo) {

    }


    @Override
    public void onLiveOrEndMeet(String msg) {
        // Leaving or ending the meeting closes the statistics page as well.
        finish();
    }

    @Override
    public void onMasterUpdate(int master) {

    }

    @Override
    public void onOfflineJoinOrLive(boolean join, int userID) {

    }

    @Override
    public void onSensorEventChange(boolean status) {

    }


    @Override
    public void onRoomStateConfirm(RConstants.eRChannelState channelState) {
        // Both reconnection states keep the page open through a dropped connection; every other
        // channel state closes it.
        if (channelState == RConstants.eRChannelState.RoomState_ToReconnection || channelState ==
                RConstants.eRChannelState.RoomState_ToReconnection_Join) {
            //断线不关闭界面
            PubLogUtil.writeToFile("", "StreamInfosActivity.........onRoomStateConfirm....断线重连不关闭界面....");
        } else {
            finish();
        }
    }


    private void findTitleview() {
        land_layout = (RelativeLayout) findViewById(R.id.land_layout);
        port_layout = (LinearLayout) findViewById(R.id.port_layout);
        screenWidth = DisplayUtil.getScreenWidthPixels(this);
        screenHeight = DisplayUtil.getScreenHeightPixels(this);
        // Orientation is inferred by comparing pixel sizes; a square screen (width equal to
        // height) counts as portrait.
        if (screenWidth > screenHeight) {
            port_layout.setVisibility(View.GONE);
            land_layout.setVisibility(View.VISIBLE);
        } else {
            port_layout.setVisibility(View.VISIBLE);
            land_layout.setVisibility(View.GONE);
        }
        // Both title bars reuse the same child ids, so each lookup is scoped to its container to
        // pick the right bar's view.
        LinearLayout port_back = (LinearLayout) findViewById(R.id.port_layout).findViewById(R.id.backLayout);
        ImageView port_img_back = (ImageView) findViewById(R.id.port_layout).findViewById(R.id.btnBack);
        TextView port_txt = (TextView) findViewById(R.id.port_layout).findViewById(R.id.tvTxt);
        TextView port_text = (TextView) findViewById(R.id.port_layout).findViewById(R.id.tvContent);
        TextView port_right_txt = (TextView) findViewById(R.id.port_layout).findViewById(R.id.tvBtn);
        port_right_txt.setVisibility(View.GONE);
        port_img_back.setVisibility(View.VISIBLE);
        port_text.setVisibility(View.INVISIBLE);
        port_txt.setVisibility(View.VISIBLE);
        port_txt.setText(getResources().getString(R.string.galmevel_streamInfos));
        // The back layout's click goes to onClick, where the shared id backLayout calls finish.
        port_back.setOnClickListener(this);

        LinearLayout land_back = (LinearLayout) findViewById(R.id.land_layout).findViewById(R.id.backLayout);
        ImageView land_btnBack = (ImageView) findViewById(R.id.land_layout).findViewById(R.id.btnBack);

        TextView land_txt = (TextView) findViewById(R.id.land_layout).findViewById(R.id.tvTxt);
        land_btnBack.setVisibility(View.VISIBLE);
        land_txt.setVisibility(View.VISIBLE);
        land_txt.setText(getResources().getString(R.string.galmevel_streamInfos));
        land_back.setOnClickListener(this);
    }

    private void findview() {
        btnLandVideo = (TextView) findViewById(R.id.land_layout).findViewById(R.id.btnVideo);
        btnLandSound = (TextView) findViewById(R.id.land_layout).findViewById(R.id.btnSound);
        btnPortVideo = (TextView) findViewById(R.id.port_layout).findViewById(R.id.btnVideo);
        btnPortSound = (TextView) findViewById(R.id.port_layout).findViewById(R.id.btnSound);

        // Video starts selected in both bars: the left button is highlighted and the right one is
        // not.
        isHighlightedLeftBtn(btnLandVideo, true);
        isHighlightedRightBtn(btnLandSound, false);

        isHighlightedLeftBtn(btnPortVideo, true);
        isHighlightedRightBtn(btnPortSound, false);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Because both bars share ids, one branch handles the matching button from either bar.
        if (id == R.id.backLayout) {
            finish();
        } else if (id == R.id.btnVideo) {
            // All four buttons are restyled so that the tab shown stays the same after an
            // orientation change swaps the visible bar.
            isHighlightedLeftBtn(btnPortVideo, true);
            isHighlightedRightBtn(btnPortSound, false);
            isHighlightedLeftBtn(btnLandVideo, true);
            isHighlightedRightBtn(btnLandSound, false);
        } else if (id == R.id.btnSound) {
            isHighlightedLeftBtn(btnPortVideo, false);
            isHighlightedRightBtn(btnPortSound, true);
            isHighlightedLeftBtn(btnLandVideo, false);
            isHighlightedRightBtn(btnLandSound, true);
        }

    }

    /**
     * Styles the left (video) tab. When streamInfoView exists, it also switches the content:
     * highlighted shows the video layout, unhighlighted shows the sound layout. Used together with
     * isHighlightedRightBtn, the two calls always request the same layout, e.g. Left(true) and
     * Right(false) both ask for video.
     */
    private void isHighlightedLeftBtn(TextView btn, boolean highlighted) {
        // Any exception from the resource or view calls is printed and swallowed, so a styling
        // failure does not stop the click handling.
        try {
            if (highlighted) {
                btn.setBackgroundResource(R.drawable.galmevel_stream_left_press_selector);
                btn.setTextColor(getResources().getColor(R.color.galmevel_white));
                if (streamInfoView != null) {
                    streamInfoView.onShowVideoLayout();
                }
            } else {
                btn.setBackgroundResource(R.drawable.galmevel_stream_left_normal_selector);
                btn.setTextColor(getResources().getColor(R.color.srpaas_video_color_3d3d3d));
                if (streamInfoView != null) {
                    streamInfoView.onShowSoundLayout();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirror of isHighlightedLeftBtn for the right (sound) tab: highlighted shows the sound
     * layout, unhighlighted shows the video layout.
     */
    private void isHighlightedRightBtn(TextView btn, boolean highlighted) {
        try {
            if (highlighted) {
                btn.setBackgroundResource(R.drawable.galmevel_stream_right_press_selector);
                btn.setTextColor(getResources().getColor(R.color.galmevel_white));
                if (streamInfoView != null) {
                    streamInfoView.onShowSoundLayout();
                }
            } else {
                btn.setBackgroundResource(R.drawable.galmevel_stream_right_normal_selector);
                btn.setTextColor(getResources().getColor(R.color.galmevel_video_color_333333));
                if (streamInfoView != null) {
                    streamInfoView.onShowVideoLayout();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientations other than landscape and portrait leave the visible bar unchanged; each
        // layout is null-checked before use.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (port_layout != null) {
                port_layout.setVisibility(View.GONE);
            }
            if (land_layout != null) {
                land_layout.setVisibility(View.VISIBLE);
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (port_layout != null) {
                port_layout.setVisibility(View.VISIBLE);
            }
            if (land_layout != null) {
                land_layout.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public boolean isStatusDark() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // finish may already have emptied and nulled the scroll view, hence the null check.
        if (stream_scroll != null) {
            stream_scroll.removeAllViews();
            stream_scroll = null;
        }

        // Collection is stopped first, and then the presenter is told that the statistics page is
        // gone.
        SRVideoPresenter.getInstance().stopMediaStats();
        SRVideoPresenter.getInstance().onDestroyStatisticPage();
    }

    @Override
    public void finish() {
        // The scroll view is cleared as soon as the page finishes, but streamInfoView is kept, so
        // stats arriving before onDestroy still update it while it is not shown.
        super.finish();
        if (stream_scroll != null) {
            stream_scroll.removeAllViews();
            stream_scroll = null;
        }
    }

    @Override
    public void onVideoSendStats(RVideoSendStats rVideoSendStats) {
        // Each stats callback logs its payload as JSON at error level and then forwards it
        // unchanged to the view.
        log.E("统计信息....已发送视频的统计信息onVideoSendStats..." + GsonUtil.gsonString(rVideoSendStats));
        if (streamInfoView != null) {
            streamInfoView.setSendVideoData(rVideoSendStats);
        }
    }

    @Override
    public void onAudioSendStats(RAudioSendStats rAudioSendStats) {
        log.E("统计信息....已发送音频的统计信息onAudioSendStats..." + GsonUtil.gsonString(rAudioSendStats));
        if (streamInfoView != null) {
            streamInfoView.setSendAudioData(rAudioSendStats);
        }
    }

    @Override
    public void onScreenSendStats(RScreenSendStats rScreenSendStats) {
        log.E("统计信息....已发送屏幕共享的统计信息onScreenSendStats..." + GsonUtil.gsonString(rScreenSendStats));
        if (streamInfoView != null) {
            streamInfoView.setSendShareData(rScreenSendStats);
        }
    }

    @Override
    public void onVideoRecvStats(List<RVideoRecvStats> list) {
        log.E("统计信息....已接收视频的统计信息onVideoRecvStats..." + GsonUtil.gsonString(list));
        if (streamInfoView != null) {
            // The list is passed through as received, with no filtering or copying here.
            streamInfoView.setReceiveVideoData(list);
        }
    }

    @Override
    public void onAudioRecvStats(List<RAudioRecvStats> list) {
        log.E("统计信息....已接收音频的统计信息onAudioRecvStats..." + GsonUtil.gsonString(list));
        if (streamInfoView != null) {
            streamInfoView.setReceiveAudioData(list);
        }
    }

    @Override
    public void onScreenRecvStats(RScreenRecvStats rScreenRecvStats) {
        log.E("统计信息....已接收屏幕共享的统计信息onScreenRecvStats..." + GsonUtil.gsonString(rScreenRecvStats));
        if (streamInfoView != null) {
            streamInfoView.setReceiveShareData(rScreenRecvStats);
        }
    }

    @Override
    public void onBandWidthRecvStats(RQosKbpsStats rQosKbpsStats) {
        // Upstream and downstream bandwidth figures go to the view's network section.
        log.E("统计信息....上下行带宽..." + GsonUtil.gsonString(rQosKbpsStats));
        if (streamInfoView != null) {
            streamInfoView.setNetBandWidth(rQosKbpsStats);
        }
    }

    @Override
    public void onStopSendShareDualVideoConfirm() {
        log.E("收到主持人停止共享的通知22......");
        if (streamInfoView != null) {
            // Passing null clears the sent screen-share statistics once the host stops sharing.
            streamInfoView.setSendShareData(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent msg) {
        // A null event is ignored.
        if (msg == null)
            return;
        try {
            String handle = msg.getHandle();
            String bodyStr = msg.getEndpoint();
            // Switching on a null handle or endpoint throws a NullPointerException, which the
            // catch below absorbs.
            switch (handle) {
                case "sr:huijian:event:message":
                    switch (bodyStr) {
                        case "finish"://finish通知
                            log.E("StreamInfosActivity.......finish_view....isFinishing=" + isFinishing());
                            // The isFinishing check keeps finish from running a second time if the
                            // page is already closing.
                            if (!isFinishing())
                                finish();
                            break;
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
