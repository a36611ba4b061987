/*
 * Shows a pad-sized popup with a title bar, a video/sound tab pair and a scrollable StreamInfoView
 * that displays live send and receive statistics for media streams. The owner passes stats in
 * through the set* methods, which forward them to StreamInfoView once initContentView has created
 * it. Tapping a tab restyles both buttons and switches StreamInfoView between its video and sound
 * sections. The window subscribes to EventBus while its content exists, closes itself on a
 * "finish" message, and on every dismissal unregisters and then calls the optional
 * ClickListenerInterface.
 */
package org.sr.galmevel.view.stream;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenratia.im.util.ToolsVideoUtil;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.sr.galmevel.R;
import org.sr.galmevel.view.popwindow.BasePopupWindow;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RAudioRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RAudioSendStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RQosKbpsStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenSendStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoSendStats;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;

public class PadStreamInfosPopupWindow extends BasePopupWindow implements
        View.OnClickListener{

    SRLog log = new SRLog(PadStreamInfosPopupWindow.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Optional; when null, dismissal skips the callback.
     */
    private ClickListenerInterface clickListener;
    private LinearLayout port_layout;
    private RelativeLayout land_layout;
    private TextView btnPortVideo;  //视频
    private TextView btnPortSound; //声音
    /**
     * Created in initContentView; until then it is null and each stats setter drops its input.
     */
    private StreamInfoView streamInfoView;


    /**
     * Lets the owner react after the popup is dismissed, however the dismissal was triggered.
     */
    public interface ClickListenerInterface {

        public void onCancel();
    }


    public PadStreamInfosPopupWindow(Activity context) {
        super(context);
        // Neither focusable nor outside-touchable, so a touch outside does not close it; it closes
        // through backLayout, a second showPopupWindow call or the "finish" event.
        setFocusable(false);
        setOutsideTouchable(false);
        setAnimationStyle(R.style.galmevel_fadeAnimation);
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Unregistering before notifying the listener means no further EventBus messages
                // reach a closed window.
                deleteObserver();
                if (clickListener != null)
                    clickListener.onCancel();
            }
        });
    }


    @Override
    protected View initContentView() {
        // EventBus throws if the same subscriber registers twice, so the check keeps a second
        // inflation from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        View contentView = LayoutInflater.from(activity).inflate(R.layout.galmevel_stream_title_layout, null, false);
        ScrollView scrollView = (ScrollView)contentView.findViewById(R.id.stream_scroll);
        // Both finders run before streamInfoView exists, so on first inflation their highlight
        // calls only style the buttons and the starting video/sound section comes from the
        // inflated layout.
        findTitleview(contentView);
        findview(contentView);
        streamInfoView = new StreamInfoView();
        View layout = streamInfoView.onCreateView(activity);
        // The stats view is added inside the ScrollView so a long list of values can scroll within
        // the fixed popup height.
        scrollView.addView(layout);
        return contentView;
    }

    //本地视频流信息
    public void setSendVideoData(RVideoSendStats rVideoSendStats) {
        // Stats that arrive before initContentView are discarded, not queued; the same holds for
        // every setter below.
        if (streamInfoView != null)
            streamInfoView.setSendVideoData(rVideoSendStats);
    }

    //本地声音流信息
    public void setSendAudioData(RAudioSendStats rAudioSendStats) {
        if (streamInfoView != null)
            streamInfoView.setSendAudioData(rAudioSendStats);
    }

    //本地共享的流信息
    public void setSendShareData(RScreenSendStats rScreenSendStats) {
        if (streamInfoView != null)
            streamInfoView.setSendShareData(rScreenSendStats);
    }

    //设置接收的视频流信息
    public void setReceiveVideoData(List<RVideoRecvStats> mRVideoRecvStatsList) {
        // The list is handed over as is; StreamInfoView keeps the reference for its adapter.
        if (streamInfoView != null)
            streamInfoView.setReceiveVideoData(mRVideoRecvStatsList);
    }

    //接收的声音流信息
    public void setReceiveAudioData(List<RAudioRecvStats> mRAudioRecvStatsList) {
        if (streamInfoView != null)
            streamInfoView.setReceiveAudioData(mRAudioRecvStatsList);
    }

    //接收的共享流信息
    public void setReceiveShareData(RScreenRecvStats rScreenRecvStats) {
        if (streamInfoView != null)
            streamInfoView.setReceiveShareData(rScreenRecvStats);
    }

    //上行，下行带宽
    public void setNetBandWidth(RQosKbpsStats rQosKbpsStats) {
        if (streamInfoView != null)
            streamInfoView.setNetBandWidth(rQosKbpsStats);
    }

    @Override
    protected int initHeight() {
        // Stored in padHeight because showPopupWindow uses it to center the window vertically.
        padHeight = ToolsVideoUtil.getPadDialogHeight(activity);
        return padHeight;
    }

    @Override
    protected int initWidth() {
        return ToolsVideoUtil.getPadDialogWidth(activity);
    }

    /**
     * 功能：查找标题布局的控件
     */
    private void findTitleview(View contentView) {
        land_layout = (RelativeLayout) contentView
                .findViewById(R.id.land_layout);
        port_layout = (LinearLayout) contentView
                .findViewById(R.id.port_layout);
        // The portrait title bar is always used and the landscape one is hidden, whatever the
        // device orientation.
        port_layout.setVisibility(View.VISIBLE);
        land_layout.setVisibility(View.GONE);

        // Each lookup goes through port_layout so that ids repeated in land_layout resolve to the
        // portrait bar's views.
        LinearLayout backLayout = (LinearLayout) contentView
                .findViewById(R.id.port_layout)
                .findViewById(R.id.backLayout);
        ImageView btnBack = (ImageView) contentView.findViewById(R.id.port_layout)
                .findViewById(R.id.btnBack);
        TextView titleTv = (TextView) contentView.findViewById(R.id.port_layout)
                .findViewById(
                        R.id.tvTxt);
        TextView contentTv = (TextView) contentView.findViewById(R.id.port_layout)
                .findViewById(R.id.tvContent);
        TextView tvBtn = (TextView) contentView.findViewById(R.id.port_layout)
                .findViewById(
                        R.id.tvBtn);
        tvBtn.setVisibility(View.GONE);
        btnBack.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the content slot's space, so the title does not shift.
        contentTv.setVisibility(View.INVISIBLE);
        titleTv.setVisibility(View.VISIBLE);
        titleTv.setText(activity.getResources().getString(R.string.galmevel_streamInfos));
        // The back area's click is handled in onClick, which dismisses the popup.
        backLayout.setOnClickListener(this);
    }

    /**
     * 功能：查找布局的控件
     */
    private void findview(View contentView) {
        LinearLayout stream_layout = (LinearLayout) contentView.findViewById(R.id.stream_layout);
        stream_layout.setBackgroundResource(R.drawable.galmevel_server_bg);
        RelativeLayout stream_info_title = (RelativeLayout) contentView.findViewById(R.id.stream_info_title);
        stream_info_title.setBackgroundColor(activity.getResources().getColor(R.color.galmevel_transparents));
        btnPortVideo = (TextView) contentView.findViewById(R.id.port_layout).findViewById(
                R.id.btnVideo);
        btnPortSound = (TextView) contentView.findViewById(R.id.port_layout).findViewById(
                R.id.btnSound);
        btnPortVideo.setOnClickListener(this);
        btnPortSound.setOnClickListener(this);
        // Video is the initially selected tab.
        isHighlightedLeftBtn(btnPortVideo, true);
        isHighlightedRightBtn(btnPortSound, false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back dismisses, which also unregisters from EventBus and notifies the listener through
        // the dismiss listener.
        if (id == R.id.backLayout) {
            dismiss();
        } else if (id == R.id.btnVideo) {
            // Each pair of calls ends on the same section: left(true) and right(false) both show
            // video, while left(false) and right(true) both show sound.
            isHighlightedLeftBtn(btnPortVideo, true);
            isHighlightedRightBtn(btnPortSound, false);
        } else if (id == R.id.btnSound) {
            isHighlightedLeftBtn(btnPortVideo, false);
            isHighlightedRightBtn(btnPortSound, true);
        }
    }

    /**
     * Styles the left (video) button as selected or not and, when streamInfoView exists, shows
     * video for true or sound for false.
     */
    private void isHighlightedLeftBtn(TextView textView, boolean isLeft) {
        try {
            if (isLeft) {
                textView
                        .setBackgroundResource(R.drawable.galmevel_stream_left_press_selector);
                textView.setTextColor(activity.getResources().getColor(R.color.galmevel_white));
                if (streamInfoView != null)
                    streamInfoView.onShowVideoLayout();
            } else {
                textView
                        .setBackgroundResource(R.drawable.galmevel_stream_left_normal_selector);
                textView.setTextColor(activity.getResources().getColor(R.color.srpaas_video_color_3d3d3d));
                if (streamInfoView != null)
                    streamInfoView.onShowSoundLayout();
            }
        } catch (Exception e) {
            // Any exception is printed, and the remaining styling and section switch in this call
            // are skipped.
            e.printStackTrace();
        }
    }

    /**
     * Mirror of the left-button method: true selects sound, false falls back to video.
     */
    private void isHighlightedRightBtn(TextView textView, boolean isRight) {
        try {
            if (isRight) {
                textView
                        .setBackgroundResource(R.drawable.galmevel_stream_right_press_selector);
                textView.setTextColor(activity.getResources().getColor(R.color.galmevel_white));
                if (streamInfoView != null)
                    streamInfoView.onShowSoundLayout();
            } else {
                textView
                        .setBackgroundResource(R.drawable.galmevel_stream_right_normal_selector);
                textView.setTextColor(activity.getResources().getColor(R.color.galmevel_video_color_333333));
                if (streamInfoView != null)
                    streamInfoView.onShowVideoLayout();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showPopupWindow(View parent) {
        if (!isShowing()) {
            int gravity = Gravity.TOP;
            // With Gravity.TOP the y offset is the space above the popup; for example a 1600 px
            // screen and a padHeight of 1000 give (1600 - 1000) / 2 = 300, centering it.
            int padding = (DisplayUtil.getScreenHeightPixels(activity) - padHeight) / 2;
            showAtLocation(parent, gravity, 0, padding);
        } else {
            // Calling again while shown closes the popup, so this method acts as a toggle.
            dismiss();
        }
    }


    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        clickListener = clickListenerInterface;
    }

    /**
     * Delivered on the main thread, so dismiss can touch the views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event == null) return;
        // A null handle or endpoint makes the string switch throw a NullPointerException, which
        // the catch below absorbs.
        try {
            String event_type = event.getHandle();
            String endpointEnmu = event.getEndpoint();
            switch (event_type) {
                case "sr:huijian:event:message": {
                    switch (endpointEnmu) {
                        case "finish"://销毁提醒弹出框
                            // Only the "finish" endpoint of this handle is acted on; other
                            // endpoints and handles are ignored.
                            dismiss();
                            break;
                    }
                }
                break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void deleteObserver() {
        // Guarded so that dismissing twice does not try to unregister a subscriber that is no
        // longer registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
