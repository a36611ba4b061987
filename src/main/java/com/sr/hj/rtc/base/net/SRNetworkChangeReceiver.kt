/*
 * Listens for connectivity broadcasts and acts only when the classified network type differs from
 * the last one seen. The constructor registers the receiver and records the starting type, so
 * unregisterReceiver must be called later to release that registration. When the new type is WIFI
 * or MOBILE and a channel is marked joined, it sends fresh user network parameters to the native
 * layer and may also send a change notice. After that, on every type change, any observer that was
 * set receives the new type.
 */
package com.sr.hj.rtc.base.net

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.SystemClock

import com.sr.hj.rtc.base.net.SRNetworkUtils.SRNetworkType
import com.sr.hj.rtc.sdk.RTCNetworkNative
import com.sr.hj.rtc.util.LoggerUtil
import com.sr.hj.rtc.util.SRRtcUtil
import com.fenratia.galmevel.base.util.receiver.NetUtils

import com.google.gson.Gson

/**
 * desc   :  网络的变化监听
 */
class SRNetworkChangeReceiver(context: Context) : BroadcastReceiver() {
    var tag = "NetworkChangeReceiver"
    private var mChannelJoined: Boolean = false
    private var mObserver: SRNetworkChangeObserver? = null
    private val mContext: Context
    private var mNetworkType: SRNetworkType
    /**
     * Elapsed-realtime milliseconds of the last native update; because it starts at zero, the
     * first qualifying change passes the 100 ms gap check.
     */
    private var duringTime: Long = 0
    private var isNetConnect: Boolean = false
    private val networkUtils: SRNetworkUtils

    init {
        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        filter.priority = 100
        networkUtils = SRNetworkUtils()
        this.mContext = context
        context.registerReceiver(this, filter)
        mNetworkType = networkUtils.getConnectivityStatus(context)
        LoggerUtil.printLog(tag, "NNNNN....Network init  mNetworkType==> " + mNetworkType)
    }

    public fun setNetworkChangeObserver(observer: SRNetworkChangeObserver) {
        this.mObserver = observer
    }

    fun setChannelJoinState(channelJoined: Boolean) {
        this.mChannelJoined = channelJoined
    }

    override fun onReceive(context: Context, intent: Intent) {
        val status = networkUtils.getConnectivityStatus(context)
        val type = networkUtils.getConnectivityStatusString(status)
        LoggerUtil.printLog(tag, "NNNNN....Network onReceive changed status==> " + type + "  mNetworkType==>" + mNetworkType)
        // Repeated broadcasts for the same type stop here; e.g. WIFI then WIFI does nothing, while
        // WIFI then MOBILE continues.
        if (status != mNetworkType) {
            mNetworkType = status
            // ETHERNET, VPN and BLUETOOTH count as not connected, so they skip the native updates,
            // though the observer below still receives them.
            if(mNetworkType==SRNetworkType.WIFI
                    || mNetworkType==SRNetworkType.MOBILE){
                isNetConnect = true
                LoggerUtil.printLog(tag, "NNNNN....Network onReceive 网络连接成功......" +
                        "mChannelJoined=" + mChannelJoined)
            }else{
                isNetConnect = false
            }
            if (isNetConnect && mChannelJoined) {
                //切换网络就得重新设置用户的网络状态参数
                var srUserSetParam = SRRtcUtil.getSRUserSetParam(NetUtils.getNetType(context))
                LoggerUtil.printLog(tag, "NNNNN....Network onReceive 网络连接成功......" +
                        "has_network_param=" + srUserSetParam.has_network_param +
                        "  network_param:" + Gson().toJson(srUserSetParam.network_param))
                RTCNetworkNative.SetUsrNotify(srUserSetParam)
                LoggerUtil.printLog(tag, "NNNNN....Network onReceive changed 切换网络...........")
                // The change notice needs more than 100 ms since the previous update; e.g. changes
                // at 5000 and 5050 ms send one notice, while SetUsrNotify runs for both.
                if (SystemClock.elapsedRealtime() - duringTime > 100 && mChannelJoined) {
                    LoggerUtil.printLog(tag, "NNNNN....Network onReceive changed 切换网络.通知SDK..........")
                    RTCNetworkNative.NotifyNetworkChanged()
                }
                // Refreshed even when the notice was skipped, so changes arriving under 100 ms
                // apart keep suppressing it.
                duringTime = SystemClock.elapsedRealtime()
            }
            if (mObserver != null) {
                mObserver!!.onNetworkChanged(status)
            }
        }
    }

    fun unregisterReceiver() {
        if (mContext != null) {
            mContext!!.unregisterReceiver(this)
            LoggerUtil.printLog(tag, "NNNNN....Network  unregisterReceiver"  )
        }
    }
}
