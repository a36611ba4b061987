/*
 * Controls the wired network through the binder service registered as "NextEthService": it reports
 * availability and on/off state, reads the active address, netmask, gateway and DNS, and applies
 * DHCP or static settings. The constructor stores the looked-up proxy in a static field shared by
 * all instances, and each synchronized method forwards one call to it. A missing service or any
 * exception yields false, -1 or an empty string according to the return type, so failures surface
 * only as these fallback values and a printed stack trace.
 */
package com.milalio.ai.middleware.manager.service;

import android.os.ServiceManager;
import android.util.Log;

import com.milalio.ai.middleware.manager.INcEthernetService;

/**
 * 有线网管理代理类，提供java层有线网管理相关接口
 */
public class NcEthernetManagerService {
    private final String TAG = "NcEthernetManagerService";
    /**
     * Static and overwritten by every new instance; null means the service was not found when the
     * latest instance was constructed.
     */
    private static INcEthernetService mNcEthernetService = null;

    public NcEthernetManagerService() {
        Log.i(TAG, "Start new NcEthernetManagerService .....");
        mNcEthernetService = INcEthernetService.Stub.asInterface(ServiceManager.getService("NextEthService"));
        // Only logged here; the methods check for null on every call but never retry the lookup.
        if (mNcEthernetService == null) {
            Log.e(TAG, "error, mNcEthernetService = " + mNcEthernetService);
        }
    }

    /**
     * 判断有线网卡是否可用
     * @return 是否可用
     */
    public synchronized  boolean isEthernetAvailable() {
        if (mNcEthernetService == null) return false;
        try {
            return mNcEthernetService.isEthernetAvailable();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 有线网络开关
     * @param enable 是否开启
     */
    public synchronized  boolean setEthernetSwitch(boolean enable) {
        // false means either the remote refused the switch or the call never reached it.
        if (mNcEthernetService == null) return false;
        try {
            return mNcEthernetService.setEthernetSwitch(enable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取有线网络开关状态
     * @return 是否开启
     */
    public synchronized  boolean getEthernetStatus() {
        if (mNcEthernetService == null) return false;
        try {
            return mNcEthernetService.getEthernetStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 有线配置类型
     * @return 有线配置类型
     */
    public synchronized  int getEthernetType() {
        // -1 is the failure value, so it must be kept apart from any type codes the remote
        // returns.
        if (mNcEthernetService == null) return -1;
        try {
            return mNcEthernetService.getEthernetType();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 有线ip地址
     * @return ip地址
     */
    public synchronized  String getEthernetIpAddress() {
        // An empty string is returned both when the service is unavailable and when the remote
        // itself has no address; the netmask, gateway and DNS getters behave the same way.
        if (mNcEthernetService == null) return "";
        try {
            return mNcEthernetService.getEthernetIpAddress();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 有线子网掩码
     * @return 子网掩码
     */
    public synchronized  String getEthernetNetmask() {
        if (mNcEthernetService == null) return "";
        try {
            return mNcEthernetService.getEthernetNetmask();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 有线网关
     * @return 网关
     */
    public synchronized  String getEthernetGateway() {
        if (mNcEthernetService == null) return "";
        try {
            return mNcEthernetService.getEthernetGateway();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 有线dns
     * @return dns
     */
    public synchronized  String getEthernetDns() {
        if (mNcEthernetService == null) return "";
        try {
            return mNcEthernetService.getEthernetDns();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 有线是否是dhcp
     * @return 是否是dhcp
     */
    public synchronized  boolean isEthernetDhcp() {
        // false here can also mean the service is unreachable, so it does not by itself show a
        // static configuration.
        if (mNcEthernetService == null) return false;
        try {
            return mNcEthernetService.isEthernetDhcp();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 设置有线ip配置
     * @param isDhcp 是否dhcp
     * @param ipAddress ip地址
     * @param netMask 子网掩码
     * @param gateway 网关
     * @param dns dns
     * @return 是否成功
     */
    public synchronized boolean setEthernetIpConfiguration(boolean isDhcp, String ipAddress, String netMask, String gateway, String dns) {
        // All five arguments are forwarded unchanged with no local format checks; whether the
        // address fields are used when isDhcp is true is decided by the remote service.
        if (mNcEthernetService == null) return false;
        try {
            return mNcEthernetService.setEthernetIpConfiguration(isDhcp, ipAddress, netMask, gateway, dns);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
