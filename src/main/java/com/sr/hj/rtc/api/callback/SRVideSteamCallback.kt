/*
 * Per-stream video callback in which each event names a streamId as well as the user ID. It covers
 * local start results and stream errors; remote start, stop, mute and subscribe events; first-data
 * and render markers; and snapshot completion with its file name.
 */
package com.sr.hj.rtc.api.callback

import com.sr.hj.rtc.api.contant.SRMediaSubscribeResult
import com.sr.hj.rtc.api.contant.SRResult
import com.sr.hj.rtc.api.contant.SRVideoError
import com.sr.hj.rtc.api.contant.SRVideoProfileType

interface SRVideSteamCallback {
    fun onVideoStartResult(streamId: Int, result: SRResult)
    fun onVideoStreamErrorConfirm(streamId: Int, result: SRVideoError)
    fun onUserVideoStart(userId: Long,  streamId: Int, maxProfile: SRVideoProfileType)
    fun onUserVideoStop(userId: Long,  streamId: Int)
    fun onUserVideoSubscribe(userId: Long, streamId: Int, result: SRMediaSubscribeResult)
    fun onUserVideoMute(userId: Long,  streamId: Int)
    fun onUserVideoUnmute(userId: Long, streamId: Int)
    fun onFirstVideoDataReceived(userId: Long, streamId: Int)
    fun onFirstVideoFrameRendered(userId: Long, streamId: Int)
    fun onVideoSnapshotCompleted(userId: Long, streamId: Int, succeed: Boolean, filename: String)
    /**
     * The plane arrays are nullable here, so implementations must check y, u and v before reading
     * them.
     */
    fun onUserVideoStream(userId: Long, streamId:Int, flag: Int, format: Int, y: ByteArray?, u: ByteArray?,
                          v: ByteArray?, width: Int, height: Int, lenght: Int)

}
