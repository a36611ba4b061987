/*
 * Converts statistics reported by the RTC engine's SR* model objects into the application's R*
 * statistics objects. Each on... method copies selected fields from one engine report into a
 * cached R* object and returns that same object. Repeated calls therefore update and return one
 * shared instance per kind of statistic instead of new objects. Send, receive and screen caches
 * are static, while the bandwidth and system caches belong to the singleton from getInstance. The
 * two getCodecName overloads turn codec enums into lower-case names. destroy drops the static
 * caches and the singleton, so the next getInstance starts empty.
 */
package com.sr.galmevel.rtcvideo.business.impl.util;

import com.sr.hj.rtc.api.contant.SRAudioCodecType;
import com.sr.hj.rtc.api.contant.SRMediaType;
import com.sr.hj.rtc.api.contant.SRStreamType;
import com.sr.hj.rtc.api.contant.SRVideoCodecType;
import com.sr.hj.rtc.api.model.SRAudioRecvStats;
import com.sr.hj.rtc.api.model.SRAudioSendStats;
import com.sr.hj.rtc.api.model.SRScreenSendStats;
import com.sr.hj.rtc.api.model.SRSystemStats;
import com.sr.hj.rtc.api.model.SRVideoRecvBweStats;
import com.sr.hj.rtc.api.model.SRVideoRecvStats;
import com.sr.hj.rtc.api.model.SRVideoSendBweStats;
import com.sr.hj.rtc.api.model.SRVideoSendStats;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RAudioRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RAudioSendStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RScreenSendStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RSystemStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoRecvBweStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoRecvStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoSendBweStats;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RVideoSendStats;

public class RtcMediaStatsUtil {
    static SRLog log = new SRLog(RtcMediaStatsUtil.class.getName(),
            BaseAppConfigure.LOG_LEVE);
    /**
     * Volatile so that the double-checked creation in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile RtcMediaStatsUtil instance;

    /**
     * Static caches reused across calls: each holds the latest values written by its on... method
     * and is reset to null only by destroy.
     */
    private static RVideoSendStats videoSendStats = null;
    private static RAudioSendStats audioSendStats;
    private static RScreenSendStats screenSendStats;
    private static RVideoRecvStats videoRecvStats = null;
    private static RAudioRecvStats audioRecvStats;
    private static RScreenRecvStats screenRecvStats;
    /**
     * Filled by the list form of onVideoRecvStats; the same list object is cleared and refilled on
     * each call that has input.
     */
    private static List<RVideoRecvStats> videoRecvStatsList = null;

    /**
     * Per-instance caches, unlike the static ones above. destroy does not null them but discards
     * the instance, so a later getInstance creates an object whose caches start null.
     */
    private RVideoSendBweStats videoSendBweStats;
    private RVideoRecvBweStats videoRecvBweStats;
    private RSystemStats rSystemStats;

    private RtcMediaStatsUtil() {

    }

    /**
     * Checks instance once without the lock for the common case and again inside it, so two
     * threads that both pass the first check create only one object.
     */
    public static RtcMediaStatsUtil getInstance() {
        if (instance == null) {
            synchronized (RtcMediaStatsUtil.class) {
                if (instance == null) {
                    instance = new RtcMediaStatsUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Merges one encoded stream into the shared send stats, with the stream type choosing the low
     * (l), mid (m) or high (h) group of width, height, bitrate and fps. For example, a call for
     * Low at 320x180 followed by one for High at 1280x720 leaves both groups set in the same
     * returned object, while the codec name reflects only the latest call. Unlike the other
     * methods, srVideoSendStats is read without a null check.
     */
    public RVideoSendStats onVideoSendStats(SRStreamType streamType, SRVideoSendStats srVideoSendStats) {
        if (videoSendStats == null) {
            videoSendStats = new RVideoSendStats();
        }
        // 1.获取编码类型
        videoSendStats.setCodecName(getCodecName(srVideoSendStats.getCodecType()));
        // Stream types are compared by numeric value; a type other than Low, Mid or High updates
        // only the codec name.
        if (streamType.getValue() == SRStreamType.StreamType_Low.getValue()) {
            videoSendStats.setlWidth(srVideoSendStats.getWidth());
            videoSendStats.setlHeight(srVideoSendStats.getHeight());
            videoSendStats.setlBitrate(srVideoSendStats.getSendBitrate());
            videoSendStats.setlFps(srVideoSendStats.getFramerate());
        } else if (streamType.getValue() == SRStreamType.StreamType_Mid.getValue()) {
            videoSendStats.setmWidth(srVideoSendStats.getWidth());
            videoSendStats.setmHeight(srVideoSendStats.getHeight());
            videoSendStats.setmBitrate(srVideoSendStats.getSendBitrate());
            videoSendStats.setmFps(srVideoSendStats.getFramerate());
        } else if (streamType.getValue() == SRStreamType.StreamType_High.getValue()) {
            videoSendStats.sethWidth(srVideoSendStats.getWidth());
            videoSendStats.sethHeight(srVideoSendStats.getHeight());
            videoSendStats.sethBitrate(srVideoSendStats.getSendBitrate());
            videoSendStats.sethFps(srVideoSendStats.getFramerate());
        }
        return videoSendStats;
    }

    /**
     * Maps a video codec to its name by comparing enum values; any codec other than H264 and AV1X
     * yields "unknown".
     */
    private String getCodecName(SRVideoCodecType srVideoCodecType) {
        String codecName = "unknown";
        if (SRVideoCodecType.UNKNOWN.getValue() == srVideoCodecType.getValue()) {
            codecName = "unknown";
        } else if (SRVideoCodecType.H264.getValue() == srVideoCodecType.getValue()) {
            codecName = "h264";
        } else if (SRVideoCodecType.AV1X.getValue() == srVideoCodecType.getValue()) {
            codecName = "av1x";
        }
        return codecName;
    }

    /**
     * Audio counterpart of the video mapping: G711, G722, ILBC, ISAC and OPUS get lower-case
     * names, and anything else gets "unknown".
     */
    private String getCodecName(SRAudioCodecType srAudioCodecType) {
        String codecName = "unknown";
        if (SRAudioCodecType.UNKNOWN.getValue() == srAudioCodecType.getValue()) {
            codecName = "unknown";
        } else if (SRAudioCodecType.G711.getValue() == srAudioCodecType.getValue()) {
            codecName = "g711";
        } else if (SRAudioCodecType.G722.getValue() == srAudioCodecType.getValue()) {
            codecName = "g722";
        } else if (SRAudioCodecType.ILBC.getValue() == srAudioCodecType.getValue()) {
            codecName = "ilbc";
        } else if (SRAudioCodecType.ISAC.getValue() == srAudioCodecType.getValue()) {
            codecName = "isac";
        } else if (SRAudioCodecType.OPUS.getValue() == srAudioCodecType.getValue()) {
            codecName = "opus";
        }
        return codecName;
    }

    /**
     * Copies codec, send bitrate and sample rate into the shared audio send object. With null
     * input nothing changes, and the method returns the previous object, or null before the first
     * non-null report.
     */
    public RAudioSendStats onAudioSendStats(SRAudioSendStats srAudioSendStats) {
        if (srAudioSendStats != null) {
            if (audioSendStats == null) {
                audioSendStats = new RAudioSendStats();
            }
            // 1.获取编码类型
            audioSendStats.setCodecName(getCodecName(srAudioSendStats.getCodecType()));
            // 2.发送码率
            audioSendStats.setBitrate(srAudioSendStats.getSendBitrate());
            // 3.采样率
            audioSendStats.setSampleRate(srAudioSendStats.getSampleRate());
        }
        return audioSendStats;

    }

    /**
     * Same pattern for the screen-share send stream, adding fps and frame size; null input returns
     * the previous cached object unchanged.
     */
    public RScreenSendStats onScreenSendStats(SRScreenSendStats srScreenSendStats) {
        if (srScreenSendStats != null) {
            if (screenSendStats == null) {
                screenSendStats = new RScreenSendStats();
            }
            // 1.获取编码类型
            screenSendStats.setCodecName(getCodecName(srScreenSendStats.getCodecType()));
            // 2.发送码率
            screenSendStats.setBitrate(srScreenSendStats.getSendBitrate());
            // 3.帧率
            screenSendStats.setFps(srScreenSendStats.getFramerate());
            // 4.高
            screenSendStats.setHeight(srScreenSendStats.getHeight());
            // 5.宽
            screenSendStats.setWidth(srScreenSendStats.getWidth());
        }
        return screenSendStats;
    }

    /**
     * Single-report form that overwrites the one shared receive object, so reports from different
     * remote users replace each other and only the last one is kept.
     */
    public RVideoRecvStats onVideoRecvStats(SRVideoRecvStats srVideoRecvStats) {
        if (srVideoRecvStats != null) {
            if (videoRecvStats == null) {
                videoRecvStats = new RVideoRecvStats();
            }
            // 1.id
            videoRecvStats.setId((int) srVideoRecvStats.getUserId());
            // 2.编码类型
            videoRecvStats.setCodecName(getCodecName(srVideoRecvStats.getCodecType()));
            // 3.帧率
            videoRecvStats.setFps(srVideoRecvStats.getFramerate());
            // 4.视频码率
            videoRecvStats.setBitRate(srVideoRecvStats.getRecvBitrate());
            // 5.视频流丢包率
            videoRecvStats.setLoseRate(srVideoRecvStats.getLossRatio());
            // 6.宽
            videoRecvStats.setWidth(srVideoRecvStats.getWidth());
            // 7.高
            videoRecvStats.setHeight(srVideoRecvStats.getHeight());
        }

        return videoRecvStats;
    }

    /**
     * List form: builds a fresh RVideoRecvStats for each non-null entry whose media type is Video,
     * skips Share and other types, and collects the results in the shared list. Example: entries
     * [Video user 3, Share user 5, null, Video user 8] give a list of two objects, for users 3 and
     * 8. A non-empty input with no Video entries returns an empty list.
     */
    public List<RVideoRecvStats> onVideoRecvStats(ArrayList<SRVideoRecvStats> srVideoRecvStatsList) {
        // Null or empty input returns null and leaves the list from the previous call untouched.
        if (srVideoRecvStatsList != null && srVideoRecvStatsList.size() > 0) {
            if (videoRecvStatsList == null) {
                videoRecvStatsList = new ArrayList<>();
            } else {
                // Clearing reuses the list object, so a list returned by an earlier call is
                // emptied and refilled here as well.
                videoRecvStatsList.clear();
            }
            for (SRVideoRecvStats srVideoRecvStats : srVideoRecvStatsList) {
                if (srVideoRecvStats != null) {
                    if (srVideoRecvStats.getMediaType().getValue() == SRMediaType.Video.getValue()) {
                        // This local variable shadows the static single-report cache, so the list
                        // form never touches that field.
                        RVideoRecvStats videoRecvStats = new RVideoRecvStats();
                        // 1.id
                        videoRecvStats.setId((int) srVideoRecvStats.getUserId());
                        // 2.编码类型
                        videoRecvStats.setCodecName(getCodecName(srVideoRecvStats.getCodecType()));
                        // 3.帧率
                        videoRecvStats.setFps(srVideoRecvStats.getFramerate());
                        // 4.视频码率
                        videoRecvStats.setBitRate(srVideoRecvStats.getRecvBitrate());
                        // 5.视频流丢包率
                        videoRecvStats.setLoseRate(srVideoRecvStats.getLossRatio());
                        // 6.宽
                        videoRecvStats.setWidth(srVideoRecvStats.getWidth());
                        // 7.高
                        videoRecvStats.setHeight(srVideoRecvStats.getHeight());
                        videoRecvStatsList.add(videoRecvStats);
                    }
                }
            }

            return videoRecvStatsList;
        }
        return null;
    }

    /**
     * Returns the first non-null entry whose media type is Share, copied into the shared screen
     * receive object, and ignores any later Share entries. Example: [Video user 2, Share user 7,
     * Share user 9] returns stats for user 7. Returns null when the list is null or empty or has
     * no Share entry, even if the cached object was filled earlier.
     */
    public RScreenRecvStats onScreenRecvStats(ArrayList<SRVideoRecvStats> srScreenRecvStatsList) {
        RScreenRecvStats currentScreenRecvStats = null;
        if (srScreenRecvStatsList != null && srScreenRecvStatsList.size() > 0) {
            for (SRVideoRecvStats srScreenRecvStats : srScreenRecvStatsList) {
                if (srScreenRecvStats != null) {
                    if (srScreenRecvStats.getMediaType().getValue() == SRMediaType.Share.getValue()) {
                        if (screenRecvStats == null) {
                            screenRecvStats = new RScreenRecvStats();
                        }
                        // 1.获取编码类型
                        screenRecvStats.setCodecName(getCodecName(srScreenRecvStats.getCodecType()));
                        // 2.接收码率
                        screenRecvStats.setBitRate(srScreenRecvStats.getRecvBitrate());
                        // 3.帧率
                        screenRecvStats.setFps(srScreenRecvStats.getFramerate());
                        // 4.高
                        screenRecvStats.setHeight(srScreenRecvStats.getHeight());
                        // 5.用户id
                        screenRecvStats.setId((int) srScreenRecvStats.getUserId());
                        // 6.丢包率
                        screenRecvStats.setLoseRate(srScreenRecvStats.getLossRatio());
                        // 7.宽
                        screenRecvStats.setWidth(srScreenRecvStats.getWidth());
                        currentScreenRecvStats = screenRecvStats;
                        break;
                    }
                }
            }
            return currentScreenRecvStats;
        }
        return currentScreenRecvStats;
    }

    /**
     * Fills the shared audio receive object from one report, overwriting values from any earlier
     * remote user. The codec channel count is always set to 0 rather than read from the report.
     * Null input returns the previous object.
     */
    public RAudioRecvStats onAudioRecvStats(SRAudioRecvStats srAudioRecvStats) {
        if (srAudioRecvStats != null) {
            if (audioRecvStats == null) {
                audioRecvStats = new RAudioRecvStats();
            }
            // 1.获取编码类型
            audioRecvStats.setCodecName(getCodecName(srAudioRecvStats.getCodecType()));
            // 2.接收码率
            audioRecvStats.setBitRate(srAudioRecvStats.getRecvBitrate());
            // 3.用户id
            audioRecvStats.setId((int) srAudioRecvStats.getUserId());
            // 4.丢包率
            audioRecvStats.setLoseRate(srAudioRecvStats.getLossRatio());
            // 5.采样率
            audioRecvStats.setSampleRate(srAudioRecvStats.getSampleRate());
            // 6.编码通道数
            audioRecvStats.setRecCodecChs(0);
        }
        return audioRecvStats;
    }

    /**
     * Copies the bandwidth and the encode, transmit and retransmit bitrates into the instance's
     * send bandwidth cache; null input returns the cache unchanged.
     */
    public RVideoSendBweStats onVideoSendBweStats(SRVideoSendBweStats srVideoSendBweStats) {
        if (srVideoSendBweStats != null) {
            if (videoSendBweStats == null) {
                videoSendBweStats = new RVideoSendBweStats();
            }
            videoSendBweStats.setBandwidth(srVideoSendBweStats.getBandwidth());
            videoSendBweStats.setEncodeBitrate(srVideoSendBweStats.getEncodeBitrate());
            videoSendBweStats.setTransmitBitrate(srVideoSendBweStats.getTransmitBitrate());
            videoSendBweStats.setRetransmitBitrate(srVideoSendBweStats.getRetransmitBitrate());

        }
        return videoSendBweStats;
    }

    /**
     * Receive-side counterpart that holds only bandwidth and user id, passing the id through
     * without the int cast used by the other receive methods.
     */
    public RVideoRecvBweStats onVideoRecvBweStats(SRVideoRecvBweStats srVideoRecvBweStats) {
        if (srVideoRecvBweStats != null) {
            if (videoRecvBweStats == null) {
                videoRecvBweStats = new RVideoRecvBweStats();
            }
            videoRecvBweStats.setBandwidth(srVideoRecvBweStats.getBandwidth());
            videoRecvBweStats.setUserId(srVideoRecvBweStats.getUserId());
        }
        return videoRecvBweStats;
    }

    /**
     * Copies memory usage, total CPU usage, working-set size and total physical memory into the
     * instance's system cache; null input returns the cache unchanged.
     */
    public RSystemStats onSystemStats(SRSystemStats srSystemStats) {
        if (srSystemStats != null) {
            if (rSystemStats == null) {
                rSystemStats = new RSystemStats();
            }
            rSystemStats.setMemoryUsage(srSystemStats.getMemoryUsage());
            rSystemStats.setTotalCpuUsage(srSystemStats.getTotalCpuUsage());
            rSystemStats.setWorkingSetSize(srSystemStats.getWorkingSetSize());
            rSystemStats.setTotalPhysMemory(srSystemStats.getTotalPhysMemory());
        }
        return rSystemStats;
    }

    /**
     * Static reset of all static caches and the singleton. A caller that kept a returned object
     * still holds it with its last values, because only the references here are cleared.
     */
    public static void destroy() {
        // Clearing before dropping the reference empties the list for any caller still holding it
        // from onVideoRecvStats.
        if (videoRecvStatsList != null) {
            videoRecvStatsList.clear();
        }
        videoRecvStatsList = null;
        videoSendStats = null;
        audioSendStats = null;
        screenSendStats = null;
        screenRecvStats = null;
        videoRecvStats = null;
        audioRecvStats = null;
        // Dropping the singleton also discards its bandwidth and system caches, because the next
        // getInstance builds a new object.
        instance = null;
    }
}
