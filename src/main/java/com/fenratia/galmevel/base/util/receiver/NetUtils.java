/*
 * Maps the active network reported by ConnectivityManager to a NetBean holding a kind and an
 * engine number. A missing service, no active network or a network that is not connected all give
 * NONE with 0. Wi-Fi, Ethernet and VPN get fixed numbers, and mobile networks are split by radio
 * subtype in mobileType.
 */
package com.fenratia.galmevel.base.util.receiver;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.fenratia.galmevel.base.NetBean;

/**
 * Reads the active network. The numbers are those of the engine's network types
 * (SREngineNetworkType): none 0, wire 1, VPN 2, ADSL 3, WiFi 4, 2G 5, 3G TD 6, 3G WCDMA 7,
 * 3G CDMA2000 8, 4G TDD 9, 4G FDD 10.
 */
public class NetUtils {

    public enum NetType {
        WIFI, ETHERNET, MOBILE, VPN, NONE
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static NetBean getNetType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return new NetBean(NetType.NONE, 0);
        }
        // Connection types not listed here, such as Bluetooth, fall to default and are reported as
        // NONE with 0 even while connected.
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return new NetBean(NetType.WIFI, 4);
            case ConnectivityManager.TYPE_ETHERNET:
                return new NetBean(NetType.ETHERNET, 1);
            case ConnectivityManager.TYPE_VPN:
                return new NetBean(NetType.VPN, 2);
            case ConnectivityManager.TYPE_MOBILE:
                return new NetBean(NetType.MOBILE, mobileType(info.getSubtype()));
            default:
                return new NetBean(NetType.NONE, 0);
        }
    }

    /**
     * Groups radio subtypes into engine numbers: GPRS, EDGE, CDMA, 1xRTT and iDEN give 5; TD-SCDMA
     * gives 6; UMTS and the HSPA family give 7; EVDO and eHRPD give 8; LTE gives 9. For example,
     * HSPAP maps to 7. Any subtype not listed returns 0, the same number as no network.
     */
    private static int mobileType(int subtype) {
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 5;
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return 6;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return 7;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return 8;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 9;
            default:
                return 0;
        }
    }

    /**
     * Returns null when there is no connectivity service or no active network, and callers treat
     * that null as no network.
     */
    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
