/*
 * Reads the current Wi-Fi connection from the system WifiManager and prints its SSID, signal
 * level, link speed and speed units to standard output. getWifiLevel also returns the signal level
 * on a three-step scale. getInstance keeps the instance built from the first Context it receives,
 * and later contexts are ignored.
 */
package com.fenratia.common.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class WifiUtil {
    private static WifiUtil instance;
    private Context mContext;

    /**
     * The constructor is public, so callers can also build instances apart from the one
     * getInstance shares.
     */
    public WifiUtil(Context context) {
        this.mContext = context;
    }

    public static synchronized WifiUtil getInstance(Context context) {
        if (instance == null) {
            instance = new WifiUtil(context);
        }
        return instance;
    }


    public void getWifiInfo() {
        //获取wifi服务
        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // A null BSSID means no access point is associated, so nothing is printed.
        if (wifiInfo.getBSSID() != null) {
            //获取当前wifi名称
            String wifiSSId = wifiInfo.getSSID();

            //链接信号强度
            int signalLevel = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 5);

            //链接速度
            int wifiSpeed = wifiInfo.getLinkSpeed();
            //获取单位
            String wifiUnits = WifiInfo.LINK_SPEED_UNITS;


            System.out.println("ssid=" + wifiSSId + ",signalLevel=" + signalLevel + ",speed=" + wifiSpeed + ",units=" + wifiUnits);

        }
    }

    public int getWifiLevel() {
        //获取wifi服务
        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo.getBSSID() != null) {
            //获取当前wifi名称
            String wifiSSId = wifiInfo.getSSID();

            //链接信号强度
            int signalLevel = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 3);

            //链接速度
            int wifiSpeed = wifiInfo.getLinkSpeed();
            //获取单位
            String wifiUnits = WifiInfo.LINK_SPEED_UNITS;

            System.out.println("ssid=" + wifiSSId + ",signalLevel=" + signalLevel + ",speed=" + wifiSpeed + ",units=" + wifiUnits);
            return signalLevel;

        }

        // When there is no connection this returns 0, the same value as the weakest connected
        // level, so callers can't tell the two apart.
        return 0;
    }




}
