/*
 * Maps the device's active network to a small enum of transport types and turns that enum into a
 * readable log label. getConnectivityStatus reads network capabilities on API 23 and later, and
 * the older NetworkInfo type below that. It falls back to NOT_CONNECTED when nothing is active or
 * the transport is unrecognized.
 */
package com.sr.hj.rtc.base.net

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

class SRNetworkUtils {

    /**
     * Each constant carries a numeric code in value; the methods in this class compare constants
     * and never read these codes.
     */
    enum class SRNetworkType(val value: Int) {
        NOT_CONNECTED(0),
        WIFI(1),
        MOBILE(2),
        ETHERNET(3),
        VPN(4),
        BLUETOOTH(5)
    }


    fun getConnectivityStatus(context: Context): SRNetworkType {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val actNw = cm.getNetworkCapabilities(cm.activeNetwork)
            if(actNw !=null){
                // Checks run in order, so a network reporting several transports gets the first
                // match; e.g. one with both WIFI and VPN transports yields WIFI.
                return when {
                    actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> SRNetworkType.WIFI
                    actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> SRNetworkType.MOBILE
                    actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> SRNetworkType.ETHERNET
                    actNw.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> SRNetworkType.VPN
                    actNw.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> SRNetworkType.BLUETOOTH
                    else -> SRNetworkType.NOT_CONNECTED
                }
            }

        } else {
            val nwInfo = cm.activeNetworkInfo
            if(nwInfo !=null){
                return when {
                    nwInfo.type == ConnectivityManager.TYPE_WIFI -> SRNetworkType.WIFI
                    nwInfo.type == ConnectivityManager.TYPE_MOBILE -> SRNetworkType.MOBILE
                    nwInfo.type == ConnectivityManager.TYPE_ETHERNET -> SRNetworkType.ETHERNET
                    nwInfo.type == ConnectivityManager.TYPE_VPN -> SRNetworkType.VPN
                    nwInfo.type == ConnectivityManager.TYPE_BLUETOOTH -> SRNetworkType.BLUETOOTH
                    else -> SRNetworkType.NOT_CONNECTED
                }
            }

        }
        // Reached when there is no active network, or no capabilities for it, on either API
        // branch.
        return SRNetworkType.NOT_CONNECTED
    }

    /**
     * Returns null only for a type with no branch; every current enum constant has one.
     */
    fun getConnectivityStatusString(conn: SRNetworkType): String? {
        var status: String? = null
        if (conn == SRNetworkType.WIFI) {
            status = "Wifi enabled"
        } else if (conn == SRNetworkType.MOBILE) {
            status = "Mobile data enabled"
        } else if (conn == SRNetworkType.NOT_CONNECTED) {
            status = "Not connected to Internet"
        } else if (conn == SRNetworkType.VPN) {
            status = "VPN enabled"
        } else if (conn == SRNetworkType.BLUETOOTH) {
            status = "bluetooth enabled"
        } else if (conn == SRNetworkType.ETHERNET) {
            status = "ethernet enabled"
        }
        return status
    }



}
