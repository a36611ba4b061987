/*
 * Observer for media statistics. Five callbacks are abstract and must be implemented: audio and
 * screen send stats, video receive and send bandwidth estimates, and system stats. The rest have
 * empty default bodies, so implementers override only those they need. Video send stats and audio
 * and video receive stats come as overload pairs, one taking a single stats object and the other a
 * stream type or a list.
 */
package com.sr.hj.rtc.api;

import com.sr.hj.rtc.api.contant.SRStreamType;
import com.sr.hj.rtc.api.model.SRAudioRecvStats;
import com.sr.hj.rtc.api.model.SRAudioSendStats;
import com.sr.hj.rtc.api.model.SRScreenRecvStats;
import com.sr.hj.rtc.api.model.SRScreenSendStats;
import com.sr.hj.rtc.api.model.SRSystemStats;
import com.sr.hj.rtc.api.model.SRVideoRecvBweStats;
import com.sr.hj.rtc.api.model.SRVideoRecvStats;
import com.sr.hj.rtc.api.model.SRVideoSendBweStats;
import com.sr.hj.rtc.api.model.SRVideoSendStats;

import java.util.ArrayList;

public interface SRMediaStatsObserver {


    /**
     * 本地视频流的统计信息回调
     *
     * @param stats 本地视频流发送统计信息
     */
   default void onVideoSendStats(SRVideoSendStats stats){};

    /**
     * 本地视频流的统计信息回调
     *
     * @param streamType  视频流类型
     * @param stats 本地视频流发送统计信息
     */
   default  void onVideoSendStats(SRStreamType streamType,SRVideoSendStats stats){};


    /**
     * 本地音频流的统计信息回调
     *
     * @param stats 本地音频流发送统计信息
     */
   void onAudioSendStats(SRAudioSendStats stats);

    /**
     * 屏幕共享流发送统计
     *
     * @param stats 共享屏幕流发送统计信息
     */
   void onScreenSendStats(SRScreenSendStats stats);

    /**
     * 音频流的统计信息回调
     *
     * @param stats 远端音频流统计信息
     */
   default void onAudioRecvStats(SRAudioRecvStats stats){};

   /**
    * Batch form of onAudioRecvStats; overriding only the single-stats overload leaves this one an
    * empty no-op.
    */
   default void onAudioRecvStats(ArrayList<SRAudioRecvStats> stats){};

    /**
     * 视频流的统计信息回调
     *
     * @param stats 远端视频流统计信息
     */
   default void onVideoRecvStats(SRVideoRecvStats stats){};

   /**
    * Batch form of onVideoRecvStats; like its audio counterpart, it does nothing unless
    * overridden.
    */
   default void onVideoRecvStats(ArrayList<SRVideoRecvStats> stats){};


    void onVideoRecvBweStats(SRVideoRecvBweStats stats);

    default void onScreenRecvStats(SRScreenRecvStats stats){};
    /**
     * 系统运行状态统计信息
     *
     * @param stats 系统运行状态统计信息
     */
   void onSystemStats(SRSystemStats stats);

  void onVideoSendBweStats(SRVideoSendBweStats stats);


}
