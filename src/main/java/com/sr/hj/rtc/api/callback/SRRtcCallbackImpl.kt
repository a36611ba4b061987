/*
 * Callback contract for channel, local media and remote user events. Join and local start calls
 * report back through result methods. Per-user notices cover join, leave, media start, stop, mute
 * and subscribe outcomes. Further methods carry first-data and first-frame markers, active speaker
 * lists, network quality and raw video frames. Users are identified by a Long user ID throughout.
 */
package com.sr.hj.rtc.api.callback

import com.sr.hj.rtc.api.contant.SRFailoverState
import com.sr.hj.rtc.api.contant.SRMediaSubscribeResult
import com.sr.hj.rtc.api.contant.SRResult
import com.sr.hj.rtc.api.contant.SRUserLeaveReason
import com.sr.hj.rtc.api.contant.SRVideoProfileType

interface SRRtcCallbackImpl {
    fun onChannelJoinConfirm(result: SRResult)
    fun onVideoStartResult(result: SRResult)
    fun onScreenStartResult(result: SRResult)
    fun onAudioStartResult(result: SRResult)
    /**
     * Only onChannelFailover and onChannelReConnectNum have empty default bodies, so implementers
     * may skip them, while every other method must be overridden.
     */
    fun onChannelFailover(state: SRFailoverState) {}
    fun onChannelLeaveIndication(result: SRResult)
    fun onChannelCountDown(remain: Long)
    fun onChannelReConnectNum(countNum: Int, currentNum: Int) {}

    fun onUserJoinIndication(userId: Long, userName: String)
    fun onUserLeaveIndication(userId: Long, reason: SRUserLeaveReason)
    fun onUserVideoStart(userId: Long, maxProfile: SRVideoProfileType)
    fun onUserVideoStop(userId: Long)
    fun onUserScreenStart(userId: Long)
    fun onUserScreenStop(userId: Long)
    fun onUserAudioStart(userId: Long)
    fun onUserAudioStop(userId: Long)
    fun onUserVideoMute(userId: Long)
    fun onUserVideoUnmute(userId: Long)
    fun onUserAudioMute(userId: Long)
    fun onUserAudioUnmute(userId: Long)
    fun onUserScreenMute(userId: Long)
    fun onUserScreenUnmute(userId: Long)

    fun onUserVideoSubscribe(userId: Long, result: SRMediaSubscribeResult)
    fun onUserAudioSubscribe(userId: Long, result: SRMediaSubscribeResult)
    fun onUserScreenSubscribe(userId: Long, result: SRMediaSubscribeResult)

    fun onFirstAudioDataReceived(userId: Long)
    fun onFirstVideoDataReceived(userId: Long)
    fun onFirstScreenDataReceived(userId: Long)
    fun onFirstVideoFrameRendered(userId: Long)

    fun onActiveSpeakerListUpdated(userIds: LongArray)
    fun onNetworkQuality(userId: Long, uQuality: Int, dQuality: Int)
    /**
     * Frames arrive as separate y, u and v arrays declared non-null, unlike the nullable planes in
     * the per-stream video callback.
     */
    fun onUserVideoStream(userId: Long, streamId:Int, flag: Int, format: Int, y: ByteArray, u: ByteArray,
                          v: ByteArray, width: Int, height: Int, lenght: Int)
}
