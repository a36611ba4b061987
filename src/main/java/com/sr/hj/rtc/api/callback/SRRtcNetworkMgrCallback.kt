/*
 * Reports a finished network test's quality, transmit and receive loss, and rtt.
 */
package com.sr.hj.rtc.api.callback

interface SRRtcNetworkMgrCallback {
    fun onNetworkTestComplete(quality : Int, txLoss: Float, rxLoss: Float, rtt: Int)
}
