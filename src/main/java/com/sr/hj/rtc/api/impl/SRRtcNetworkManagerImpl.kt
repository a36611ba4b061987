/*
 * Runs a network quality test through RTCNetworkNative and turns its completion into an
 * SRNetworkQuality for the caller. startNetworkTest stores the caller's callback and registers
 * this object with the native test. When the native layer calls onNetworkTestComplete, the integer
 * quality is mapped to an SRQualityRating and the result is forwarded. stopNetworkTest clears the
 * stored callback after stopping the native test.
 */
package com.sr.hj.rtc.api.impl

import android.text.TextUtils
import com.sr.hj.rtc.api.SRNetworkManager
import com.sr.hj.rtc.api.callback.SRRtcNetworkMgrCallback
import com.sr.hj.rtc.api.contant.SRQualityRating
import com.sr.hj.rtc.api.contant.SRResult
import com.sr.hj.rtc.api.model.SRNetworkQuality
import com.sr.hj.rtc.sdk.RTCNetworkNative

//网络管理相关
class SRRtcNetworkManagerImpl : SRNetworkManager, SRRtcNetworkMgrCallback {
    var mCallback: SRNetworkManager.Callback? = null;
    override fun startNetworkTest(token: String, callback: SRNetworkManager.Callback): SRResult {
        mCallback = callback
        // With an empty token the callback is still stored, but no native test starts and OK is
        // returned.
        if (!TextUtils.isEmpty(token))
            return RTCNetworkNative.startNetworkTest(token, this)

        return SRResult.OK
    }

    override fun stopNetworkTest(): SRResult {
        val result: SRResult = RTCNetworkNative.stopNetworkTest()
        // Cleared only after the native stop, whose result is returned.
        mCallback = null
        return result
    }

    override fun onNetworkTestComplete(quality: Int, txLoss: Float, rxLoss: Float, rtt: Int) {
        val qua = SRNetworkQuality()
        qua.rating = ToQualityRating(quality)
        qua.txLoss = txLoss
        qua.rxLoss = rxLoss
        qua.rtt = rtt
        mCallback!!.onNetworkTestComplete(qua)
    }

    /**
     * A linear search over the enum for a matching value. The first match wins, and a value no
     * constant carries yields Unavailable.
     */
    fun ToQualityRating(quality: Int): SRQualityRating {
        var result: SRQualityRating = SRQualityRating.Unavailable
        val arry = SRQualityRating.values()
        val arryLen = arry.size
        // Keeps the do-while from reading arry[0] when the enum is empty.
        if (arryLen > 0) {
            var i = 0
            do {
                val item = arry[i]
                if (item.value == quality) {
                    result = item
                    break
                }
                ++i
            } while (i < arryLen)
        }
        return result
    }



}
