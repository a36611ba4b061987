/*
 * Callback interface that receives the new network type after a detected change.
 */
package com.sr.hj.rtc.base.net

interface SRNetworkChangeObserver {

    fun onNetworkChanged(type: SRNetworkUtils.SRNetworkType)
}
