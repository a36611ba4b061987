/*
 * Receives media statistics by kind. Send stats arrive as one object each for video, audio and
 * screen. Receive stats arrive as lists for video and audio but as a single object for screen.
 * Bandwidth is reported in its own RQosKbpsStats.
 */
package org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RAudioRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RAudioSendStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RQosKbpsStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenSendStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoSendStats;

public interface RMediaStatsObserver {
    void onVideoSendStats(RVideoSendStats stats);

    void onAudioSendStats(RAudioSendStats stats);

    void onScreenSendStats(RScreenSendStats stats);

    void onVideoRecvStats(List<RVideoRecvStats> stats);

    void onAudioRecvStats(List<RAudioRecvStats> stats);

    void onScreenRecvStats(RScreenRecvStats stats);

    void onBandWidthRecvStats(RQosKbpsStats stats);
}
