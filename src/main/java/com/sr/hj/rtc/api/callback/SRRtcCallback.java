/*
 * Declares the listener for RTC channel events: channel join, leave, countdown, failover and
 * reconnect counts, plus per-user audio, video and screen start, stop, mute, unmute, first-data,
 * first-frame and subscribe results. It also covers whiteboard, device-start results, snapshots,
 * network quality and active speakers. Users are identified by long values, where SRCallBack uses
 * int terminal IDs. The interface holds no state and itself fixes no call order.
 */
package com.sr.hj.rtc.api.callback;

import com.sr.hj.rtc.api.contant.SRAudioCallType;
import com.sr.hj.rtc.api.contant.SRAudioMixingState;
import com.sr.hj.rtc.api.contant.SRFailoverState;
import com.sr.hj.rtc.api.contant.SRMediaSubscribeResult;
import com.sr.hj.rtc.api.contant.SRQualityRating;
import com.sr.hj.rtc.api.contant.SRResult;
import com.sr.hj.rtc.api.contant.SRUserLeaveReason;
import com.sr.hj.rtc.api.contant.SRVideoProfileType;
import com.sr.hj.rtc.api.model.RCustomData;

/**
 * RTC回调接口
 * 定义了RTC 相关事件的回调函数，所有回调函数均有默认空实现。
 */
public interface SRRtcCallback {
    /**
     * 加入频道的回调
     */
    default void onChannelJoinConfirm(SRResult result) {
    }

    /**
     * 主动离开频道的回调
     */
    default void onChannelLeaveIndication(SRResult result) {
    }

    /**
     * 频道倒计时的回调
     */
    default void onChannelCountDown(long remainingTimeInSec) {
    }

    /**
     * 用户加入频道的回调
     */
    default void onUserJoinIndication(long userID, String userExtra) {
    }

    /**
     * 用户开启音频数据的回调
     */

    default void onUserAudioStart(long userId) {
    }

    /**
     * 用户关闭音频数据的回调
     */
    default void onUserAudioStop(long userId) {
    }

    /**
     * Separate from onUserAudioStop above, so an implementation that keeps a per-user audio flag
     * should tell stopped apart from muted. Each arrives through its own method, and neither
     * default updates anything.
     */
    default void onUserAudioMute(long userId) {
    }

    /**
     * Only this override sees the unmute, so a muted flag set in onUserAudioMute stays set unless
     * this method is overridden too.
     */
    default void onUserAudioUnmute(long userId) {
    }

    /**
     * This is the only user-start callback here that carries an SRVideoProfileType. Audio and
     * screen starts pass just the user ID, so a choice that depends on the profile can only be
     * made in this override.
     */
    default void onUserVideoStart(long userId, SRVideoProfileType profileType) {
    }

    /**
     * 用户关闭视频数据的回调
     */
    default void onUserVideoStop(long userId) {
    }

    /**
     * 用户暂停视频数据的回调
     */
    default void onUserVideoMute(long userId) {
    }


    /**
     * 用户恢复视频数据的回调
     */
    default void onUserVideoUnmute(long userId) {
    }


    /**
     * Audio, video and screen first-data callbacks each take only a user ID. The parameter is
     * spelled userID here and userId elsewhere; only the name differs, which has no effect on
     * overriding.
     */
    default void onFirstAudioDataReceived(long userID) {
    }

    /**
     * Video has two first-event callbacks, this one for data received and the next for a frame
     * rendered. They are separate methods, and overriding one does not cover the other.
     */
    default void onFirstVideoDataReceived(long userID) {
    }

    default void onFirstVideoFrameRendered(long userID) {
    }

    /**
     * 用户屏幕（可能是白板）开始的回调
     */

    default void onWhiteboardStart() {
    }

    /**
     * Overloads the no-argument onWhiteboardStart above. Java dispatches to whichever overload the
     * caller invokes, and overriding one leaves the other's empty default in place, so an
     * implementation unsure which is called overrides both.
     */
    default void onWhiteboardStart(String whiteboardId) {
    }

    /**
     * This is the screen counterpart of onFirstVideoFrameRendered, and it sits between the
     * whiteboard overloads but is unrelated to them by signature.
     */
    default void onFirstScreenFrameRendered(long userID) {
    }

    /**
     * 白板可用的回调
     */
    default void onWhiteboardAvailable() {
    }

    /**
     * 用户屏幕（可能是白板）结束的回调
     */
    default void onWhiteboardStop() {
    }

    /**
     * Overloads onWhiteboardStop() in the same way that onWhiteboardStart(String) overloads its
     * no-argument form, so the same rule of overriding both holds.
     */
    default void onWhiteboardStop(String whiteboardId) {
    }

    /**
     * 用户屏幕（可能是白板）不可用的回调
     */
    default void onWhiteboardUnavailable() {
    }


    /**
     * 用户离开频道的回调
     */
    default void onUserLeaveIndication(long userID, SRUserLeaveReason reason) {
    }

    /**
     * 用户开启屏幕数据的回调
     */
    default void onUserScreenStart(long userId) {
    }

    /**
     * Screen mute and unmute mirror the audio and video pairs. A screen-state flag set in this
     * override stays set unless onUserScreenUnmute is overridden too.
     */
    default void onUserScreenMute(long userId) {
    }

    default void onUserScreenUnmute(long userId) {
    }

    /**
     * isCurrentUser and userId arrive together, so an override can tell whose snapshot completed.
     * The result is a path string rather than image data, so the override reads the file itself.
     */
    default void onVideoSnapshotCompleted(boolean isCurrentUser, long userId,
                                          String snapshotSavePath) {
    }

    /**
     * 用户关闭屏幕数据的回调
     */
    default void onUserScreenStop(long userId) {
    }

    /**
     * 用户屏幕数据到来的回调
     */
    default void onFirstScreenDataReceived(long userId) {
    }

    /**
     * 邀请对方加入频道的回调
     */
    default void onCalloutResult(String phoneNumber, SRResult result) {
    }

    /**
     * 频道故障切换的回调
     */
    default void onChannelFailover(SRFailoverState state) {
    }

    ///////////////////////////////////////////////////////////////////////
    //                               音频设备
    ///////////////////////////////////////////////////////////////////////

    /**
     * 打开麦克风的回调
     */
    default void onAudioStartResult(SRResult result) {
    }


    /**
     * 打开摄像头的回调
     */
    default void onVideoStartResult(SRResult result) {
    }

    /**
     * 开启屏幕共享的回调
     */
    default void onScreenStartResult(SRResult result) {
    }

    /**
     * soundCardMonitor播放回调
     */
    default void onSoundCardMonitorStartResult(SRResult result) {

    }


    ///////////////////////////////////////////////////////////////////////
    //                               音频数据
    ///////////////////////////////////////////////////////////////////////

    /**
     * 音频数据回调中的互动信令回调
     */
    default void onUserAudioControlMessageReceived(long userId, RCustomData control) {
    }


    /**
     * 对端用户告知本地用户语音通话加入状态回调
     */
    default void onUserAudioCallTypeChanged(long userId, SRAudioCallType audioCallType) {
    }

    /**
     * 用户音频订阅的结果
     */
    default void onUserAudioSubscribe(long userId, SRMediaSubscribeResult result) {
    }

    /**
     * Returns the same SRMediaSubscribeResult type as onUserAudioSubscribe. Audio, video and
     * screen each have their own subscribe method, so handling every result means overriding all
     * of them.
     */
    default void onUserVideoSubscribe(long userId, SRMediaSubscribeResult result) {
    }

    default void onUserScreenSubscribe(long userId, SRMediaSubscribeResult result) {
    }


    /**
     * 音乐文件播放状态改变回调
     */
    default void onAudioMixingStateChanged(long userId, SRAudioMixingState state) {
    }

    ///////////////////////////////////////////////////////////////////////
    //                               网络状态
    ///////////////////////////////////////////////////////////////////////

    /**
     * 网络状态更新的回调
     */
    default void onNetworkQuality(long userID, SRQualityRating txQuality, SRQualityRating rxQuality) {
    }

    /**
     * 当前说话人变化的回调
     */
    default void onActiveSpeakerListUpdated(long[] userIDList) {
    }

    ///////////////////////////////////////////////////////////////////////
    //                               Channel failover
    ///////////////////////////////////////////////////////////////////////

    /**
     * RTC重连回调
     */
    default void onChannelReConnectNum(int currentNum, int maxNum) {
    }

}
