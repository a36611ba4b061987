/*
 * Builds and fills the statistics panel shown inside the stream-info popup: onCreateView inflates
 * the layout and binds every TextView, after which the set* methods write bandwidth, local video,
 * share and audio figures and received stream data into them. Received video goes through a list
 * adapter, and received share stats reuse the single-stream video fields. The two receive setters
 * keep their last inputs so each can decide whether the shared receive section may be hidden.
 * onShowVideoLayout and onShowSoundLayout switch between the mutually exclusive video and sound
 * sections.
 */
package org.sr.galmevel.view.stream;

import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmevel.capture.render.CameraInterface;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.sr.present.business.SRVideoPresenter;
import org.sr.present.util.ShareUtils;
import org.sr.galmevel.R;
import org.sr.galmevel.adapter.RecvVideoStreamInfoAdapter;
import org.sr.galmevel.view.NoScrollListView;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RAudioRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RAudioSendStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RQosKbpsStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenSendStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoSendStats;
import org.fenratia.huijian.hd.basemodule.util.InputLengthFilterUtil;
import org.fenratia.pub.PubLogUtil;

/**
 * A plain helper object, not an Android View; onCreateView must run before any setter, since the
 * setters write to the bound TextViews without null checks.
 */
public class StreamInfoView {
    SRLog log = new SRLog(StreamInfoView.class.getName(), BaseAppConfigure.LOG_LEVE);
    private TextView uplink_bandwidth; //上行带宽
    private TextView downlink_bandwidth; //下行带宽
    private TextView resolution_info; //分辨率
    private TextView preview_frame_rate; //帧率
    private TextView bit_rate_h264; //码率
    private TextView clarity_h264; //清晰度
    private TextView frame_rate; //本地视频流帧率
    private TextView middle_bit_rate_h264; //码率
    private TextView middle_clarity_h264; //清晰度
    private TextView middle_frame_rate; //本地视频流帧率
    private TextView big_bit_rate_h264; //码率
    private TextView big_clarity_h264; //清晰度
    private TextView big_frame_rate; //本地视频流帧率
    private TextView share_bit_rate_h264; //本地共享流码率
    private TextView share_clarity_h264; //本地共享流清晰度
    private TextView share_frame_rate; //本地共享流帧率
    private TextView sampling_rate; //采样率
    private TextView bit_rate_opus; //码率
    private TextView packet_loss_rate; //丢包率

    private TextView receive_sampling_rate; //接收采样率
    private TextView receive_bit_rate_h264; //接收码率
    private TextView receive_packet_loss_rate; //接收丢包
    private TextView receive_stream_id;

    /**
     * Kept from onCreateView for building the adapter and reading string resources later.
     */
    private Context mContext;
    private LinearLayout video_layout;
    private LinearLayout share_video_layout;
    private LinearLayout sound_layout;
    private LinearLayout receive_video_layout;

    private TextView video_frame_rate; //接收流帧率
    private TextView video_bit_rate_h264; //接收码率
    private TextView video_clarity_h264; //接收清晰度
    private TextView video_termname; //接收流名字
    private TextView video_terminal_id;
    private TextView share_termname; //共享流名字

    /**
     * A single adapter is created on the first non-empty list and reused afterwards.
     */
    private NoScrollListView receive_video_list;
    private RecvVideoStreamInfoAdapter mAdapter;
    /**
     * Last received video list and share stats; each receive setter checks the other one before
     * hiding receive_video_layout, which holds both.
     */
    private List<RVideoRecvStats> mRVideoRecvStats;
    private RScreenRecvStats mRScreenRecvStats;

    /**
     * Inflated without a parent so the caller can attach the returned view wherever it needs it.
     */
    public View onCreateView(Context context) {
        this.mContext = context;
        View mRootView = LayoutInflater
                .from(context).inflate(
                        R.layout.galmevel_video_info_layout, null);
        initView(mRootView);
        return mRootView;
    }

    private void initView(View mRootView) {
        video_layout = (LinearLayout) mRootView.findViewById(R.id.video_layout);
        sound_layout = (LinearLayout) mRootView.findViewById(R.id.sound_layout);

        uplink_bandwidth = (TextView) mRootView.findViewById(R.id.uplink_bandwidth);  //上行
        downlink_bandwidth = (TextView) mRootView.findViewById(R.id.downlink_bandwidth);  //下行
        resolution_info = (TextView) mRootView.findViewById(R.id.resolution_info);
        preview_frame_rate = (TextView) mRootView.findViewById(R.id.preview_frame_rate);
        bit_rate_h264 = (TextView) mRootView.findViewById(R.id.bit_rate_h264);
        clarity_h264 = (TextView) mRootView.findViewById(R.id.clarity_h264);
        frame_rate = (TextView) mRootView.findViewById(R.id.frame_rate);
        middle_bit_rate_h264 = (TextView) mRootView.findViewById(R.id.middle_bit_rate_h264);
        middle_clarity_h264 = (TextView) mRootView.findViewById(R.id.middle_clarity_h264);
        middle_frame_rate = (TextView) mRootView.findViewById(R.id.middle_frame_rate);
        big_bit_rate_h264 = (TextView) mRootView.findViewById(R.id.big_bit_rate_h264);
        big_clarity_h264 = (TextView) mRootView.findViewById(R.id.big_clarity_h264);
        big_frame_rate = (TextView) mRootView.findViewById(R.id.big_frame_rate);
        share_bit_rate_h264 = (TextView) mRootView.findViewById(R.id.share_bit_rate_h264);
        share_clarity_h264 = (TextView) mRootView.findViewById(R.id.share_clarity_h264);
        share_frame_rate = (TextView) mRootView.findViewById(R.id.share_frame_rate);

        //接收
        receive_video_layout = (LinearLayout) mRootView.findViewById(R.id.receive_video_layout);
        receive_video_list = (NoScrollListView) mRootView.findViewById(R.id.receive_video_list);
        // Turns off the overscroll glow at the list edges.
        receive_video_list.setOverScrollMode(View.OVER_SCROLL_NEVER);//滑动到头不显示阴影

        // Resolution and preview frame rate are read once, at creation, from the current video
        // state and are not refreshed by the setters.
        RVideoInfo rVideoInfo = SRVideoPresenter.getInstance().getVideoState();
        if (rVideoInfo != null) {
            resolution_info.setText(rVideoInfo.getWidth() + "*"
                    + rVideoInfo.getHeight());
        }
        // A missing video state counts as camera off.
        boolean cameraOn = false;
        if (rVideoInfo != null) {
            cameraOn = rVideoInfo.isCameraOn();
        }
        // Shows "0" when the camera is off; otherwise it shows the camera's reported preview frame
        // rate.
        preview_frame_rate.setText(!cameraOn ? "0" : ""
                + CameraInterface.getInstance().getPreviewFrameRate());

        share_video_layout = (LinearLayout) mRootView.findViewById(R.id.share_video_layout);
        video_termname = (TextView) mRootView.findViewById(R.id.video_termname); //接收流名字
        // The name field gets an InputLengthFilterUtil with limit 40; TextView applies its filters
        // to text passed to setText as well.
        InputFilter[] filters = {new InputLengthFilterUtil(40, true)};
        video_termname.setFilters(filters);
        video_bit_rate_h264 = (TextView) mRootView.findViewById(R.id.video_bit_rate_h264); //接收码率
        video_clarity_h264 = (TextView) mRootView.findViewById(R.id.video_clarity_h264); //接收清晰度
        video_frame_rate = (TextView) mRootView.findViewById(R.id.video_frame_rate); //接收流帧率
        video_terminal_id = (TextView) mRootView.findViewById(R.id.video_terminal_id);
        share_termname = (TextView) mRootView.findViewById(R.id.share_termname); //共享流名字
        sampling_rate = (TextView) mRootView.findViewById(R.id.sampling_rate);
        bit_rate_opus = (TextView) mRootView.findViewById(R.id.bit_rate_opus);
        packet_loss_rate = (TextView) mRootView.findViewById(R.id.packet_loss_rate);
        receive_sampling_rate = (TextView) mRootView.findViewById(R.id.receive_sampling_rate);
        receive_bit_rate_h264 = (TextView) mRootView.findViewById(R.id.receive_bit_rate_h264);
        receive_packet_loss_rate = (TextView) mRootView.findViewById(R.id.receive_packet_loss_rate);
        receive_stream_id = (TextView) mRootView.findViewById(R.id.receive_stream_id);
    }

    //上行，下行带宽
    public void setNetBandWidth(RQosKbpsStats rQosKbpsStats) {
        // A null argument leaves the previous bandwidth values on screen.
        if (rQosKbpsStats != null) {
            uplink_bandwidth.setText("" + rQosKbpsStats.getUpQosKbps());
            downlink_bandwidth.setText("" + rQosKbpsStats.getDownQosKbps());
        }
    }

    //本地视频流信息
    public void setSendVideoData(RVideoSendStats rVideoSendStats) {
        // Each getCodecName call in this class discards its result and has no effect on the
        // display.
        rVideoSendStats.getCodecName();
        // Getters prefixed l fill the plain fields, m the middle_ fields and h the big_ fields;
        // for example getlWidth 320 and getlHeight 180 show "320*180". rVideoSendStats must be
        // non-null.
        frame_rate.setText("" + rVideoSendStats.getlFps());
        bit_rate_h264.setText("" + rVideoSendStats.getlBitrate());
        clarity_h264.setText(rVideoSendStats.getlWidth() + "*"
                + rVideoSendStats.getlHeight());
        middle_frame_rate.setText("" + rVideoSendStats.getmFps());
        middle_bit_rate_h264.setText("" + rVideoSendStats.getmBitrate());
        middle_clarity_h264.setText(rVideoSendStats.getmWidth() + "*"
                + rVideoSendStats.getmHeight());
        big_frame_rate.setText("" + rVideoSendStats.gethFps());
        big_bit_rate_h264.setText("" + rVideoSendStats.gethBitrate());
        big_clarity_h264.setText(rVideoSendStats.gethWidth() + "*"
                + rVideoSendStats.gethHeight());
    }

    //本地共享的流信息
    public void setSendShareData(RScreenSendStats rScreenSendStats) {
        if (rScreenSendStats != null) {
            rScreenSendStats.getCodecName();
        }
        // A null argument shows "0" for frame rate and bit rate and "0*0" for resolution, instead
        // of keeping old values.
        share_frame_rate.setText(""
                + (rScreenSendStats == null ? "0" : ""
                + rScreenSendStats
                .getFps()));
        share_bit_rate_h264
                .setText(""
                        + (rScreenSendStats == null ? "0" : ""
                        + rScreenSendStats.getBitrate()));
        share_clarity_h264
                .setText(""
                        + (rScreenSendStats == null ? "0*0" : rScreenSendStats
                        .getWidth()
                        + "*"
                        + rScreenSendStats.getHeight()));
    }

    //本地声音流信息
    public void setSendAudioData(RAudioSendStats rAudioSendStats) {
        // rAudioSendStats must be non-null; it is dereferenced without a check.
        rAudioSendStats.getCodecName();
        int sampleRate = rAudioSendStats.getSampleRate();
        sampling_rate.setText("" + sampleRate);
        long bitrate = rAudioSendStats.getBitrate();
        bit_rate_opus.setText("" + bitrate);
    }

    //设置接收的视频流信息
    public void setReceiveVideoData(List<RVideoRecvStats> mRVideoRecvStatsList) {
        // Stored before any check so setReceiveShareData sees the latest list, including null or
        // empty.
        mRVideoRecvStats = mRVideoRecvStatsList;
        if (mRVideoRecvStats != null && mRVideoRecvStats.size() > 0) {
            if (receive_video_layout.getVisibility() != View.VISIBLE) {
                receive_video_layout.setVisibility(View.VISIBLE);
            }

            // On later calls the existing adapter is refilled and redrawn instead of being
            // replaced.
            if (mAdapter == null) {
                mAdapter = new RecvVideoStreamInfoAdapter(mContext, mRVideoRecvStats);
                receive_video_list.setAdapter(mAdapter);
            } else {
                mAdapter.updateRecvVideoStreamInfo(mRVideoRecvStats);
                mAdapter.notifyDataSetChanged();
            }
        } else {
            PubLogUtil.writeToFile("StreamInfosPopupWindow", "StreamInfosPopupWindow...没有接收的视频流...注意了...");
            // The receive section stays visible while a share stream with a non-zero id is still
            // being received, since it shows that stream too.
            if (mRScreenRecvStats == null || mRScreenRecvStats.getId() == 0) {
                if (receive_video_layout.getVisibility() != View.GONE) {
                    receive_video_layout.setVisibility(View.GONE);
                }
            }
            // Clearing the adapter empties the list even when the section stays visible for a
            // share stream.
            if (mAdapter != null) {
                mAdapter.updateRecvVideoStreamInfo(null);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    //接收的共享流信息
    public void setReceiveShareData(RScreenRecvStats rScreenRecvStats) {
        // When ShareUtils reports no one else is sharing, incoming stats are treated as absent, so
        // stale share data is hidden.
        if (!ShareUtils.isOtherShare()) {//没有人共享
            rScreenRecvStats = null;
        }
        mRScreenRecvStats = rScreenRecvStats;
        // An id of 0 is treated the same as no share stream.
        if (mRScreenRecvStats != null && mRScreenRecvStats.getId() != 0) {
            if (receive_video_layout.getVisibility() != View.VISIBLE) {
                receive_video_layout.setVisibility(View.VISIBLE);
            }
            if (share_video_layout.getVisibility() != View.VISIBLE) {
                share_video_layout.setVisibility(View.VISIBLE);
            }
            if (video_termname != null) {
                video_termname.setVisibility(View.VISIBLE);
                // The single-stream name field is labelled with the share string; the fields below
                // then carry the share stream's figures.
                video_termname.setText(mContext.getResources().getString(R.string.galmevel_share));
            }
            // The member name is looked up by the share stream id; if no member matches,
            // share_termname keeps its previous text.
            MemberInfo memberInfo = SRVideoPresenter.getInstance().getMemberInfoBySuid(mRScreenRecvStats.getId());
            if (memberInfo != null) {
                share_termname.setText(memberInfo.getUserName());
            }
            video_terminal_id.setText("" + mRScreenRecvStats.getId());
            mRScreenRecvStats.getCodecName();
            video_frame_rate.setText("" + mRScreenRecvStats.getFps());
            video_bit_rate_h264.setText(""
                    + mRScreenRecvStats.getBitRate());
            //共享流的丢包率不在显示界面上
            mRScreenRecvStats.getLoseRate();
            video_clarity_h264
                    .setText(mRScreenRecvStats.getWidth() + "*"
                            + mRScreenRecvStats.getHeight());
        } else {
            // No active share: hide the share section.
            log.E("StreamInfosPopupWindow...关闭共享流....");
            if (share_video_layout.getVisibility() != View.GONE) {
                share_video_layout.setVisibility(View.GONE);
            }
            //都没有接收的流，就隐藏掉接收的界面
            if (mRVideoRecvStats == null || mRVideoRecvStats.size() == 0) {
                if (receive_video_layout.getVisibility() != View.GONE) {
                    receive_video_layout.setVisibility(View.GONE);
                }
            }
        }
    }

    //接收的声音流信息
    public void setReceiveAudioData(List<RAudioRecvStats> mRAudioRecvStatsList) {
        // A null or empty list returns early and leaves the previous receive audio values on
        // screen.
        if (mRAudioRecvStatsList == null || mRAudioRecvStatsList.size() <= 0) {
            return;
        }
        int length = mRAudioRecvStatsList.size();
        // Every non-null entry writes the same TextViews, so the last non-null entry is what
        // remains shown; with ids 5, 7 and 9 the display ends on 9.
        for (int i = 0; i < length; i++) {
            RAudioRecvStats audioRecvStats = mRAudioRecvStatsList.get(i);
            if (audioRecvStats != null) {
                receive_stream_id.setText(""
                        + audioRecvStats.getId());
                audioRecvStats.getCodecName();
                receive_sampling_rate
                        .setText(""
                                + audioRecvStats.getSampleRate());
                receive_bit_rate_h264.setText(""
                        + audioRecvStats.getBitRate());
                audioRecvStats.getRecCodecChs();
                // The int cast drops any fractional part of the loss rate, so 2.7 would show as 2.
                receive_packet_loss_rate.setText("" + (int) audioRecvStats.getLoseRate());
            }
        }
    }

    /**
     * Shows the video section and hides the sound section; the visibility checks skip redundant
     * updates.
     */
    public void onShowVideoLayout() {
        if (video_layout.getVisibility() != View.VISIBLE) {
            video_layout.setVisibility(View.VISIBLE);
        }
        if (sound_layout.getVisibility() != View.GONE) {
            sound_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Reverse of onShowVideoLayout, so exactly one of the two sections is visible after either
     * call.
     */
    public void onShowSoundLayout() {
        if (video_layout.getVisibility() != View.GONE) {
            video_layout.setVisibility(View.GONE);
        }
        if (sound_layout.getVisibility() != View.VISIBLE) {
            sound_layout.setVisibility(View.VISIBLE);
        }
    }
}
