/*
 * A popup window that shows a call's stream statistics under four tabs: terminal details, video,
 * audio and shared data. A click, a focus change or a key event on one of the four tab layouts
 * switches the tab. Each switch records the tab in currentPage, moves the underline marker and
 * shows either the terminal panel or the statistics panel. The public statistics setters all write
 * into one set of up (send) and down (receive) text views, and each setter draws only while
 * currentPage matches its own tab. The dismiss listener and the key handler share the
 * cancelReported flag so that one closing reports onCancel to the listener only once.
 */
package org.sr.galmevel.view.stream;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TableRow;
import android.widget.TextView;

import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;
import com.fenratia.galmevel.common.http.okhttp.utils.NetworkUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.sr.galmevel.R;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RAudioRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RAudioSendStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenSendStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoSendStats;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.SRBusinessUtils;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.SharedPreferencesUtil;

/**
 * 码流信息
 */
public class TVStreamInfosPopupWindow extends PopupWindow implements View.OnClickListener, View.OnKeyListener {
    /**
     * Logger used by onKey for every key event and by the receive setters when they get no usable
     * data.
     */
    SRLog log = new SRLog(TVStreamInfosPopupWindow.class.getName(),
            BaseAppConfigure.LOG_LEVE);
    private Context mContext;
    private LinearLayout terminal_info_layout;
    private LinearLayout video_info_layout;
    private LinearLayout audio_info_layout;
    private LinearLayout data_info_layout;
    private View terminal_info_line;
    private View video_info_line;
    private View audio_info_line;
    private View data_info_line;
    private TextView terminal_info_txt;
    private TextView video_info_txt;
    private TextView audio_info_txt;
    private TextView data_info_txt;
    private LinearLayout terminal_information_layout;
    private LinearLayout statistics_information_layout;
    private TableRow resolution_message_layout;

    /**
     * Each statistic has an up (send) view and a down (receive) view. The video, audio and data
     * tabs all reuse these same eight views, so whichever setter last ran for the current tab owns
     * their text.
     */
    private TextView coded_message_up;//编码
    private TextView coded_message_down;
    private TextView resolution_message_up;//分辨率
    private TextView resolution_message_down;
    private TextView video_rate_up;//视频码率
    private TextView video_rate_down;
    private TextView packet_dropout_up;//丢包率
    private TextView packet_dropout_down;
    private TextView tv_terminal_mac_one;
    private TextView tv_terminal_account;
    private TextView tv_terminal_nickname;
    private TextView tv_terminal_ip;
    private TextView tv_terminal_addr;
    /**
     * Selected tab: 0 is terminal, 1 is video, 2 is audio and 3 is shared data. Only getTermInfo,
     * getVideoInfo, getAudioInfo and getDataInfo change it, and every statistics setter checks it
     * before writing.
     */
    private int currentPage = 0;
    /**
     * Receives onCancel on dismissal, or on key 136 on Am10. It may be null, in which case those
     * events report nothing.
     */
    private ClickListenerInterface clickListener;
    /**
     * Set by onKey after it reports onCancel itself. The dismiss listener clears it, so it
     * suppresses exactly one dismiss-time report.
     */
    private boolean cancelReported = false;
    //代理地址、企业id
    LinearLayout proxy_address_layout;
    LinearLayout proxy_comapany_id_layout;
    // 代理地址、企业id 的值
    TextView tv_proxy_addr;
    TextView tv_company_id;

    private final String fps = "fps";
    private final String kbps = "kbps";
    /**
     * Placeholder shown in place of any value that is zero, empty or missing.
     */
    private final String emStr = "-";

    /**
     * Inflates with the caller's context but keeps only the application context. Network,
     * preference and display lookups therefore use a context that does not hold the caller alive.
     */
    public TVStreamInfosPopupWindow(Context context) {
        this.mContext = context.getApplicationContext();
        View view = LayoutInflater.from(context).inflate(R.layout.galmevel_tv_sr_stream_info_layout, null);
        findview(view);
        this.setContentView(view);
        CommonUtils.getDM(mContext);
        Point point = DisplayUtil.getScreenMetrics(mContext);
        int width = point.x;
        int height = point.y;
        //设置屏幕大小
        if (width < height) {
            this.setWidth(width - 80);
            this.setHeight(height / 3 + 100);

        } else {
            this.setWidth(width / 2);
            this.setHeight(height / 2 - 80);
        }
        // Focusable so the tab layouts can take focus and receive key events for onKey.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // Fully transparent background, set alongside outside-touch dismissal, so only the
        // inflated layout's own drawing is visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        // Any dismissal, whether by outside touch, toggle or back, reports onCancel while a
        // listener is set, unless key 136 has already reported it.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // onKey already reported this cancel, so the flag is cleared and nothing more is
                // done. The next dismissal will report normally again.
                if (cancelReported) {
                    cancelReported = false;
                    return;
                }
                if (clickListener != null) {
                    clickListener.onCancel();
                    return;
                }
            }
        });
    }

    /**
     * Must run before the constructor sets the content view. It wires click and key listeners on
     * the four tab layouts, looks up both panels and the resolution row, and then attaches the
     * focus listeners. That last step needs the tab text views, which are looked up earlier in
     * this method.
     */
    private void findview(View view) {
        terminal_info_layout = (LinearLayout) view.findViewById(R.id.terminal_info_layout);
        video_info_layout = (LinearLayout) view.findViewById(R.id.video_info_layout);
        audio_info_layout = (LinearLayout) view.findViewById(R.id.audio_info_layout);
        data_info_layout = (LinearLayout) view.findViewById(R.id.data_info_layout);
        terminal_info_line = view.findViewById(R.id.terminal_info_line);
        video_info_line = view.findViewById(R.id.video_info_line);
        audio_info_line = view.findViewById(R.id.audio_info_line);
        data_info_line = view.findViewById(R.id.data_info_line);
        terminal_info_txt = (TextView) view.findViewById(R.id.terminal_info_txt);
        video_info_txt = (TextView) view.findViewById(R.id.video_info_txt);
        audio_info_txt = (TextView) view.findViewById(R.id.audio_info_txt);
        data_info_txt = (TextView) view.findViewById(R.id.data_info_txt);

        terminal_info_layout.setOnClickListener(this);
        video_info_layout.setOnClickListener(this);
        audio_info_layout.setOnClickListener(this);
        data_info_layout.setOnClickListener(this);

        // The same handler serves all four layouts. onKey forwards most keys to onClick with the
        // view that received them, so a key press on a tab also selects that tab.
        terminal_info_layout.setOnKeyListener(this);
        video_info_layout.setOnKeyListener(this);
        audio_info_layout.setOnKeyListener(this);
        data_info_layout.setOnKeyListener(this);

        // Gives the terminal tab focus at construction, so keyboard or remote navigation starts
        // there.
        terminal_info_layout.requestFocus();

        terminal_information_layout = (LinearLayout) view.findViewById(R.id.terminal_information_layout);
        statistics_information_layout = (LinearLayout) view.findViewById(R.id.statistics_information_layout);
        resolution_message_layout = (TableRow) view.findViewById(R.id.resolution_message_layout);

        findviewTerminalInfoView(view);
        findviewDataInfoView(view);

        setOnFousChange();
    }


    private void findviewTerminalInfoView(View view) {
        tv_terminal_account = (TextView) view.findViewById(R.id.tv_terminal_account);
        tv_terminal_nickname = (TextView) view.findViewById(R.id.tv_terminal_nickname);
        tv_terminal_ip = (TextView) view.findViewById(R.id.tv_terminal_ip);
        tv_terminal_addr = (TextView) view.findViewById(R.id.tv_terminal_addr);
        tv_terminal_mac_one = (TextView) view.findViewById(R.id.tv_terminal_mac_one);

        //代理地址、企业id
        proxy_address_layout = (LinearLayout) view.findViewById(R.id.proxy_address_layout);
        proxy_comapany_id_layout = (LinearLayout) view.findViewById(R.id.proxy_comapany_id_layout);
        tv_proxy_addr = (TextView) view.findViewById(R.id.tv_proxy_addr);
        tv_company_id = (TextView) view.findViewById(R.id.tv_company_id);
    }

    private void findviewDataInfoView(View view) {
        //编码
        coded_message_up = (TextView) view.findViewById(R.id.coded_message_up);
        coded_message_down = (TextView) view.findViewById(R.id.coded_message_down);
        //分辨率
        resolution_message_up = (TextView) view.findViewById(R.id.resolution_message_up);
        resolution_message_down = (TextView) view.findViewById(R.id.resolution_message_down);
        //视频码率
        video_rate_up = (TextView) view.findViewById(R.id.video_rate_up);
        video_rate_down = (TextView) view.findViewById(R.id.video_rate_down);
        //          丢包率
        packet_dropout_up = (TextView) view.findViewById(R.id.packet_dropout_up);
        packet_dropout_down = (TextView) view.findViewById(R.id.packet_dropout_down);
    }


    /**
     * 视频上
     *
     * @param stats
     */
    public void setSendVideoInfo(RVideoSendStats stats) {
        // stats must be non-null, because its codec name is read before the page check whatever
        // tab is showing.
        String codecName = stats.getCodecName();
        // Updates only while the video tab is selected. On any other tab the call is ignored and
        // the shared views keep that tab's values.
        if (currentPage == 1) {
            if (coded_message_up != null)
                coded_message_up.setText(codecName);
            if (resolution_message_up != null)
                resolution_message_up.setText(getSendVideoResolution(stats));
            if (video_rate_up != null)
                video_rate_up.setText(getSendVideoRate(stats));
            if (packet_dropout_up != null)
                packet_dropout_up.setText(emStr);
        }
    }

    /**
     * 视频下
     *
     * @param infos
     */
    public void setRecVideoInfo(List<RVideoRecvStats> infos) {
        // Shows only one received video stream, the tallest one. The list may be null or empty,
        // which blanks the receive column with placeholders.
        if (currentPage == 1) {
            if (infos != null && infos.size() > 0) {
                //比较大小
                Collections.sort(infos, new Comparator<RVideoRecvStats>() {
                    @Override
                    public int compare(RVideoRecvStats lhs, RVideoRecvStats rhs) {
                        Integer height = lhs.getHeight();
                        //再用右边的对比
                        return Integer.valueOf(rhs.getHeight()).compareTo(height);
                    }
                });
                RVideoRecvStats info = infos.get(0);
                // A null first entry returns early, so the receive column keeps whatever text it
                // showed before.
                if (info == null)
                    return;
                if (coded_message_down != null) {
                    coded_message_down.setText(info.getCodecName());
                }
                if (resolution_message_down != null)
                    resolution_message_down.setText(getRecvVideoResolution(info));
                if (video_rate_down != null) {
                    // A bitrate of zero shows "-". Otherwise the value is suffixed with "kbps", so
                    // 850 gives "850kbps". The loss rate below follows the same pattern with a "%"
                    // suffix.
                    if (info.getBitRate() != 0)
                        video_rate_down.setText(info.getBitRate() + kbps);
                    else
                        video_rate_down.setText(emStr);
                }
                if (packet_dropout_down != null) {
                    if (info.getLoseRate() != 0)
                        packet_dropout_down.setText(info.getLoseRate() + "%");
                    else
                        packet_dropout_down.setText(emStr);
                }
            } else {
                // Also blanks the resolution cell, which the audio-side setNull does not touch.
                log.E("TVStreamInfosPopupWindow...下载.视频..is  null");
                if (coded_message_down != null) {
                    coded_message_down.setText(emStr);
                }
                if (resolution_message_down != null)
                    resolution_message_down.setText(emStr);
                if (video_rate_down != null) {
                    video_rate_down.setText(emStr);
                }
                if (packet_dropout_down != null) {
                    packet_dropout_down.setText(emStr);
                }
            }

        }
    }

    /**
     * 音频上
     *
     * @param stats
     */
    public void setSendAudioInfo(RAudioSendStats stats) {
        // Writes only on the audio tab. stats is read only inside the check, so a null stats fails
        // only while this tab is showing. The resolution row is hidden here, so codec, bitrate and
        // loss are the only fields written.
        if (currentPage == 2) {
            String codecName = stats.getCodecName();
            stats.getSampleRate();
            long recvKBitRate = stats.getBitrate();

            if (coded_message_up != null)
                coded_message_up.setText(codecName);
            if (video_rate_up != null) {
                if (recvKBitRate != 0)
                    video_rate_up.setText(recvKBitRate + kbps);
                else
                    video_rate_up.setText(emStr);
            }
            if (packet_dropout_up != null)
                packet_dropout_up.setText(emStr);//发送丢包一直是-
        }

    }

    /**
     * 音频下
     */
    public void setRecAudioInfo(List<RAudioRecvStats> infos) {
        if (currentPage == 2) {
            if (infos != null && infos.size() > 0) {
                infos.size();
                // Uses the first entry as given, with no sorting, unlike the video receive setter.
                RAudioRecvStats info = infos.get(0);
                // A null first entry, or a null or empty list, resets codec, bitrate and loss to
                // "-".
                if (info == null) {
                    setNull();
                    return;
                }
                if (coded_message_down != null)
                    coded_message_down.setText(info.getCodecName());
                if (video_rate_down != null) {
                    if (info.getBitRate() != 0)
                        video_rate_down.setText(info.getBitRate() + kbps);
                    else
                        video_rate_down.setText(emStr);
                }
                if (packet_dropout_down != null) {
                    if (info.getLoseRate() != 0)
                        packet_dropout_down.setText(info.getLoseRate() + "%");
                    else
                        packet_dropout_down.setText(emStr);
                }
            } else {
                setNull();
            }
        }
    }

    /**
     * Resets only the three receive cells the audio tab shows. The resolution cell is left alone
     * because getAudioInfo hides its row.
     */
    private void setNull() {
        log.E("TVStreamInfosPopupWindow...下载.视频..is  null");
        if (coded_message_down != null) {
            coded_message_down.setText(emStr);
        }
        if (video_rate_down != null) {
            video_rate_down.setText(emStr);
        }
        if (packet_dropout_down != null) {
            packet_dropout_down.setText(emStr);
        }
    }

    /**
     * Picks the first simulcast layer, high then middle then low, whose width and height are both
     * non-zero. The fps suffix is added only when that layer's fps is non-zero. Returns "" for
     * null stats and "-" when no layer qualifies.
     */
    private String getSendVideoResolution(RVideoSendStats stats) {
        if (stats == null)
            return "";
        String resolution = "";
        int lt_fps = stats.getlFps();
        int lt_width = stats.getlWidth();
        int lt_height = stats.getlHeight();
        int centre_fps = stats.getmFps();
        int centre_width = stats.getmWidth();
        int centre_height = stats.getmHeight();
        int high_fps = stats.gethFps();
        int high_width = stats.gethWidth();
        int high_height = stats.gethHeight();

        // Example: the high layer is 0x0 and the middle layer is 1280x720 at 30 fps. This gives
        // "1280x720@30fps". With an fps of 0 it would give "1280x720".
        if (high_width != 0 && high_height != 0) {
            if (high_fps != 0) {
                resolution = high_width + "x" + high_height + "@" + high_fps + fps;
            } else
                resolution = high_width + "x" + high_height;
        } else if (centre_width != 0 && centre_height != 0) {
            if (centre_fps != 0) {
                resolution = centre_width + "x" + centre_height + "@" + centre_fps + fps;
            } else
                resolution = centre_width + "x" + centre_height;
        } else if (lt_width != 0 && lt_height != 0) {
            if (lt_fps != 0) {
                resolution = lt_width + "x" + lt_height + "@" + lt_fps + fps;
            } else
                resolution = lt_width + "x" + lt_height;
        }
        // An empty result here means every layer had a zero dimension.
        if (StringUtil.isEmptyOrNull(resolution))
            return emStr;
        return resolution;
    }

    /**
     * Uses the same high, middle, low priority, taking the first non-zero bitrate. For high 0,
     * middle 1200 and low 300 this gives "1200kbps". Returns "-" when all three are zero and ""
     * for null stats.
     */
    private String getSendVideoRate(RVideoSendStats stats) {
        if (stats == null)
            return "";
        String kbps_str = "";
        long lt_kbps = stats.getlBitrate();
        long centre_kbps = stats.getmBitrate();
        long high_kbps = stats.gethBitrate();
        if (high_kbps != 0) {
            kbps_str = high_kbps + kbps;
        } else if (centre_kbps != 0) {
            kbps_str = centre_kbps + kbps;
        } else if (lt_kbps != 0) {
            kbps_str = lt_kbps + kbps;
        }
        if (StringUtil.isEmptyOrNull(kbps_str))
            return emStr;
        return kbps_str;
    }

    private String getRecvVideoResolution(RVideoRecvStats stats) {
        if (stats == null)
            return "";
        String resolution = "";
        int width = stats.getWidth();
        int height = stats.getHeight();
        int fps = stats.getFps();
        // Both dimensions must be non-zero or the result stays "". For example, 640x360 at 15 fps
        // gives "640x360@15fps".
        if (height != 0 && width != 0) {
            if (fps != 0) {
                resolution = width + "x" + height + "@" + fps + "fps";
            } else
                resolution = width + "x" + height;
        }
        return resolution;
    }


    /**
     * 共享分享上
     *
     * @param stats
     */
    public void setSendShareData(RScreenSendStats stats) {
        // Writes only on the data tab. stats must be non-null there, because its codec and bitrate
        // are read without a check.
        if (currentPage == 3) {
            String codecName = stats.getCodecName();
            stats.getFps();
            long bitrate = stats.getBitrate();

            if (coded_message_up != null)
                coded_message_up.setText(codecName);
            if (video_rate_up != null) {
                if (bitrate != 0)
                    video_rate_up.setText(bitrate + kbps);
                else
                    video_rate_up.setText(emStr);
            }
            if (packet_dropout_up != null)
                packet_dropout_up.setText(emStr);
        }
    }

    /**
     * 共享分享下
     */
    public void setRecShareData(RScreenRecvStats stats) {
        // Accepts null stats. Codec, bitrate and loss then default to null, 0 and 0, and all three
        // cells show "-".
        if (currentPage == 3) {
            String codecName = null;
            long recvKBitRate = 0;
            float recvLoseRate = 0;
            if (stats != null) {
                codecName = stats.getCodecName();
                recvKBitRate = stats.getBitRate();
                recvLoseRate = stats.getLoseRate();
            }
            if (coded_message_down != null)
                coded_message_down.setText(StringUtil.isEmptyOrNull(codecName) ? emStr : codecName);
            if (video_rate_down != null) {
                if (recvKBitRate != 0)
                    video_rate_down.setText(recvKBitRate + kbps);
                else
                    video_rate_down.setText(emStr);
            }
            if (packet_dropout_down != null) {
                // The loss rate is a float, so it prints with a decimal point. For example, 2.5
                // shows as "2.5%" and 3 shows as "3.0%".
                if (recvLoseRate != 0)
                    packet_dropout_down.setText(recvLoseRate + "%");
                else
                    packet_dropout_down.setText(emStr);
            }
        }
    }

    /**
     * Acts as a toggle: it shows the window centred over the parent's window, or dismisses it if
     * it is already showing. Dismissing through here runs the dismiss listener and so reports
     * onCancel.
     */
    public void showPopupWindow(View parent) {

        if (!this.isShowing()) {
            this.showAtLocation(parent, Gravity.CENTER, 0, 0);
        } else {
            this.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // Maps the clicked tab layout to its tab switch. Views with any other id are ignored,
        // which matters because onKey forwards arbitrary views here.
        if (view.getId() == R.id.terminal_info_layout) {
            getTermInfo();

        } else if (view.getId() == R.id.video_info_layout) {
            getVideoInfo();

        } else if (view.getId() == R.id.audio_info_layout) {
            getAudioInfo();

        } else if (view.getId() == R.id.data_info_layout) {
            getDataInfo();

        }
    }

    /**
     * These listeners sit on the tab text views, not the clickable layouts, so the tab switches
     * only if focus actually lands on a text view.
     */
    private void setOnFousChange() {
        terminal_info_txt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    getTermInfo();
                }
            }
        });
        audio_info_txt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    getAudioInfo();
                }
            }
        });
        video_info_txt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    getVideoInfo();
                }
            }
        });
        data_info_txt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    getDataInfo();
                }
            }
        });
    }

    /**
     * Shows the terminal panel and hides the whole statistics panel. Statistics setters ignore
     * their data until another tab is chosen.
     */
    private void getTermInfo() {
        setChangeImageView(terminal_info_txt, terminal_info_line, true);
        setChangeImageView(video_info_txt, video_info_line, false);
        setChangeImageView(audio_info_txt, audio_info_line, false);
        setChangeImageView(data_info_txt, data_info_line, false);
        terminal_information_layout.setVisibility(View.VISIBLE);
        statistics_information_layout.setVisibility(View.GONE);
        currentPage = 0;
    }

    private void getVideoInfo() {
        setChangeImageView(video_info_txt, video_info_line, true);
        setChangeImageView(terminal_info_txt, terminal_info_line, false);
        setChangeImageView(audio_info_txt, audio_info_line, false);
        setChangeImageView(data_info_txt, data_info_line, false);
        terminal_information_layout.setVisibility(View.GONE);
        statistics_information_layout.setVisibility(View.VISIBLE);
        // Only the video tab shows the resolution row. The audio and data tabs hide it, and no
        // setter for those tabs writes resolution.
        resolution_message_layout.setVisibility(View.VISIBLE);
        currentPage = 1;

    }

    private void getAudioInfo() {
        setChangeImageView(audio_info_txt, audio_info_line, true);
        setChangeImageView(video_info_txt, video_info_line, false);
        setChangeImageView(terminal_info_txt, terminal_info_line, false);
        setChangeImageView(data_info_txt, data_info_line, false);
        terminal_information_layout.setVisibility(View.GONE);
        statistics_information_layout.setVisibility(View.VISIBLE);
        resolution_message_layout.setVisibility(View.GONE);
        currentPage = 2;

    }

    private void getDataInfo() {
        setChangeImageView(data_info_txt, data_info_line, true);
        setChangeImageView(audio_info_txt, audio_info_line, false);
        setChangeImageView(video_info_txt, video_info_line, false);
        setChangeImageView(terminal_info_txt, terminal_info_line, false);
        terminal_information_layout.setVisibility(View.GONE);
        statistics_information_layout.setVisibility(View.VISIBLE);
        resolution_message_layout.setVisibility(View.GONE);
        currentPage = 3;

    }

    /**
     * Shows the underline view of the selected tab and makes the others INVISIBLE, so they keep
     * their space and the tab row does not shift. The change is skipped if either view is missing.
     */
    private void setChangeImageView(TextView txt, View view, boolean isSelected) {
        if (txt != null && view != null) {
            if (isSelected) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Pass null to stop onCancel reports.
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListener = clickListenerInterface;
    }

    /**
     * Callback for closing the popup. It can fire from the dismiss listener or from key 136 on
     * Am10, and cancelReported keeps it to one call per closing.
     */
    public interface ClickListenerInterface {
        public void onCancel();
    }

    /**
     * 终端信息id
     */
    public void setTerminalInfo(RUserInfo userInfo, String terminalId) {
        // Fills the terminal panel. A null userInfo leaves the panel unchanged, and terminalId is
        // not read. The try block stops at the first NullPointerException, so every field after
        // the failing step keeps its previous text.
        if (userInfo == null)
            return;
        try {
            if (tv_terminal_account != null)
                tv_terminal_account.setText(userInfo.getUserId() + "");

            if (tv_terminal_nickname != null)
                tv_terminal_nickname.setText(userInfo.getUserName());

            String ipAddress = NetworkUtil.getInstance(mContext).getIpAddress();
            // IP and MAC are written only when the lookup returns non-null. Otherwise the previous
            // text stays.
            if (tv_terminal_ip != null && ipAddress != null)
                tv_terminal_ip.setText(ipAddress);

            String macStr = null;
            // On TCL the MAC comes from the "macAddress" entry of the "share_preferences_data"
            // preferences, with "" as the default. Other platforms ask NetworkUtil.
            if (PlatFormTypeUtil.isTCL()) {
                macStr = (String) SharedPreferencesUtil.getParam(mContext, "share_preferences_data", "macAddress", "");
            } else {
                macStr = NetworkUtil.getInstance(mContext).getMac();
            }
            if (tv_terminal_mac_one != null && macStr != null)
                tv_terminal_mac_one.setText(macStr);
            // Shows the server taken from the local domain. If splitting that gives nothing, it
            // falls back to the split shared-preference domain, which may itself be empty.
            String ip_durl = ServerSpUtil.getInstance().getLocalDomain();
            String serIP = ServerSpUtil.getInstance().getSharePreferDoMain();
            String server = SRBusinessUtils.getSplitServer(ip_durl);
            if (!StringUtil.isEmptyOrNull(server)) {
                tv_terminal_addr.setText(server);
            } else {
                tv_terminal_addr.setText(SRBusinessUtils.getSplitServer(serIP));
            }
            // The proxy address and company id rows appear only when a proxy domain splits to a
            // non-empty server, and both rows are hidden otherwise.
            String proxyIP = ServerSpUtil.getInstance().getProxyDomain();
            proxyIP = SRBusinessUtils.getSplitServer(proxyIP);
            if (!StringUtil.isEmptyOrNull(proxyIP)) {
                proxy_address_layout.setVisibility(View.VISIBLE);
                proxy_comapany_id_layout.setVisibility(View.VISIBLE);
                tv_proxy_addr.setText(proxyIP);
                tv_company_id.setText(ServerSpUtil.getInstance().getProxyCompanyID());
            } else {
                proxy_address_layout.setVisibility(View.GONE);
                proxy_comapany_id_layout.setVisibility(View.GONE);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Logs every key event, both down and up, before handling it.
        log.E("onKey():::::ACTION:" + event.getAction() + "  code:" + keyCode);
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Key code 136 is consumed on ACTION_DOWN and never switches tabs. On Am10 it also
            // fires onCancel once, then marks it reported so the next onDismiss does not fire
            // onCancel a second time.
            if (keyCode == 136) {
                if (PlatFormTypeUtil.isAm10()) {
                    if (clickListener != null && !cancelReported) {
                        clickListener.onCancel();
                        cancelReported = true;
                    }
                }
                return true;
            }
        }
        // Every key except 136 runs onClick for the receiving view, on both key down and key up,
        // so the tab holding focus is selected again. Key 136 on key up falls through here and
        // does nothing.
        if (keyCode != 136) {
            onClick(v);
        }
        // Returning false leaves the event unconsumed, so default handling such as focus
        // navigation still runs after the tab switch.
        return false;
    }
}
