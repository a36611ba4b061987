/*
 * Loads the engine's native libraries and exposes the JNI calls that drive a real-time call. These
 * cover engine setup, joining and leaving a channel, reconnection, audio and video control, screen
 * sharing, outbound calls and stats observers. loadNativeLibrary must succeed before any external
 * method is used, and Constant.serviceVersion decides which library list it loads.
 */
package com.sr.hj.rtc.sdk

import com.sr.hj.rtc.api.SRMediaStatsObserver
import com.sr.hj.rtc.api.callback.SRAudioIndication
import com.sr.hj.rtc.api.callback.SREngineCallback
import com.sr.hj.rtc.api.callback.SRRtcCallbackImpl
import com.sr.hj.rtc.api.contant.Constant
import com.sr.hj.rtc.api.contant.SRDeviceRating
import com.sr.hj.rtc.api.contant.SRResult
import com.sr.hj.rtc.api.model.SRChannelConfiguration
import com.sr.hj.rtc.api.model.SRChannelExtendInfo
import com.sr.hj.rtc.api.model.SRConfiguration
import com.sr.hj.rtc.api.model.SRExtendConfig
import com.sr.hj.rtc.api.model.SRMediaFormat
import com.sr.hj.rtc.api.model.SRScreenConfig
import com.sr.hj.rtc.api.model.room.SRReConnectInfo
import com.sr.hj.rtc.util.LoggerUtil

/**
 * SRRtc Engine 类
 */
object RTCEngineNative {
    /**
     * Libraries load in array order; the v6 list differs only by adding CryptoWrapper right after
     * apm.
     */
    private val MobileLIBSV5 = arrayOf("apm", "callserver", "hwcodec_ndk", "mediacore",  "curl", "SRRtcEngine", "srrtc")
    private val MobileLIBSV6 = arrayOf("apm", "CryptoWrapper", "callserver", "hwcodec_ndk", "mediacore",  "curl", "SRRtcEngine", "srrtc")
    /**
     * The fully qualified class name, used as the log tag.
     */
    private val Tag = RTCEngineNative::class.java.name

    fun getTag(): String {
        return Tag
    }

    /**
     * Returns the backing array itself, so a caller that modifies it changes what
     * loadNativeLibrary loads.
     */
    fun getMobileLIBSV5(): Array<String> {
        return MobileLIBSV5
    }

    fun getMobileLIBSV6(): Array<String> {
        return MobileLIBSV6
    }
    /**
     * Behaves exactly like loadNativeLibrary, as does loadNativeLibrarySoft. Repeating the call
     * after a success is harmless, since System.loadLibrary ignores a library already loaded by
     * the same class loader.
     */
    fun loadNativeLibraryBox(): Boolean {
        return loadNativeLibrary()
    }

    fun loadNativeLibrary(): Boolean {
        var result = false
        try {
            // Only the exact string v6 selects the v6 list; any other value, including null, falls
            // back to v5.
            if (Constant.serviceVersion == "v6") {
                for (i in MobileLIBSV6.indices) {
                    LoggerUtil.printLog(Tag, "加载库v6...硬编..." + MobileLIBSV6.get(i) + "...start")
                    System.loadLibrary(MobileLIBSV6[i])
                    LoggerUtil.printLog(Tag, "加载库v6...硬编..." + MobileLIBSV6.get(i) + "...end")
                }
            } else {
                for (i in MobileLIBSV5.indices) {
                    LoggerUtil.printLog(Tag, "加载库v5...硬编..." + MobileLIBSV5.get(i) + "...start")
                    System.loadLibrary(MobileLIBSV5[i])
                    LoggerUtil.printLog(Tag, "加载库v5...硬编..." + MobileLIBSV5.get(i) + "...end")
                }
            }
            // Set only after every library has loaded; a failure partway leaves the earlier
            // libraries loaded in the process and returns false.
            result = true
        } catch (e: UnsatisfiedLinkError) {
            LoggerUtil.printLog(Tag, "Failed to load native library: srrtc, e=" + e.message)
            e.printStackTrace()
        }
        return result
    }
    fun loadNativeLibrarySoft(): Boolean {
        return loadNativeLibrary()
    }

    external fun initSRRtcEngine(config: SRConfiguration, extendConfig: SRExtendConfig, engineCallback: SRRtcCallbackImpl, srEngineCallback: SREngineCallback): SRResult

    external fun setParameters(extendInfo: String): SRResult

    external fun joinChannel(token: String?, channelId: String?, userId: Long, channelConfig: SRChannelConfiguration?, channelExtendInfo: SRChannelExtendInfo?): SRResult

    external fun setReConnectInfo(info: SRReConnectInfo?): SRResult

    external fun setProbeInfo(probeIp: String?, certifyId: String?, enableChainCheck: Boolean, userId: Long): SRResult

    external fun GotoReConnect(): SRResult

    external fun getCurrentConnectNum(): Int

    external fun getReConnectCountNum(): Int

    external fun getIsReConnect(): Boolean

    external fun startAudio(): SRResult

    external fun stopAudio(): SRResult

    external fun leaveChannel(): SRResult

    external fun destroy()

    external fun muteAudio(): SRResult

    external fun unmuteAudio(): SRResult
    external fun mutePlayOut(): SRResult

    external fun unmutePlayOut(): SRResult

    external fun subscribeAudio(subUserId: Long): SRResult

    external fun unsubscribeAudio(subUserId: Long): SRResult

    external fun setAudioIndication(callback: SRAudioIndication, mode: Int): SRResult

    external fun sendAudioControlMessage(bridMsg: ByteArray): SRResult

    external fun queryDeviceRating(): SRDeviceRating

    external fun setMediaProcessor(audioObserver: Int, videoObserver: Any?, pVoid: Any?): SRResult

    external fun setMediaStatsObserver(callback: SRMediaStatsObserver): SRResult

    //源数据获取Frame数据接口
    external fun putMediaData(frame: IntArray?, width: Int, formats: SRMediaFormat?): Int

    /**
     * The parameter is written in backticks because object is a Kotlin keyword.
     */
    external fun startScreen(`object`: SRScreenConfig?): SRResult

    external fun stopScreen(): SRResult

    external fun updateScreenConfig(config: SRScreenConfig?): SRResult

    external fun startVideo(): SRResult

    external fun stopVideo(): SRResult

    external fun subscribeScreen(userId: Long, size: Int): SRResult

    external fun unsubscribeScreen(userId: Long): SRResult

    external fun callout(tonumber: String?, hasvideo: Boolean): SRResult

    external fun dropCall(ssid: String?): SRResult

    external fun getShareIng(): Boolean

    external fun endChannel(): SRResult

}
