/*
 * Gives Java callers device identity, build and display facts, strategy and hv records, DNS
 * lookups and wallpaper settings served by the binder service "NextDeviceInfoService". The
 * constructor resolves that service into a static proxy shared by all instances, and each
 * synchronized method makes one remote call through it. Failures never reach the caller as
 * exceptions: a missing service or any exception yields a fallback fixed by return type, namely ""
 * for strings, false for booleans, -1 for ints and null for objects and lists, and the void
 * methods simply return.
 */
package com.milalio.ai.middleware.manager.service;

import android.os.ServiceManager;
import android.util.Log;

import com.milalio.ai.middleware.manager.DeviceWallpaperInfo;
import com.milalio.ai.middleware.manager.IDeviceInfoService;
import com.milalio.ai.middleware.manager.IDnsInfoCallback;
import com.milalio.ai.middleware.manager.StrategyInfo;

import java.util.List;

/**
 * 终端信息统计代理类，提供java层终端信息统计相关接口
 */
public class DeviceInfoManagerService {
    private final String TAG = "DeviceInfoManagerService";
    /**
     * Static, so the latest constructed instance decides which proxy all instances use; null means
     * the lookup found nothing.
     */
    private static IDeviceInfoService mDeviceInfoService = null;

    public DeviceInfoManagerService() {
        Log.i(TAG, "Start new DeviceInfoManagerService .....");
        // The lookup runs only here; the methods check for null on each call but never retry, so a
        // service registered later is reached only through a new instance.
        mDeviceInfoService = IDeviceInfoService.Stub.asInterface(ServiceManager.getService("NextDeviceInfoService"));
        if (mDeviceInfoService == null) {
            Log.e(TAG, "error , mDeviceInfoService = " + mDeviceInfoService);
        }
    }

    /**
     * synchronized locks this instance, so calls made through the same instance, including slow
     * remote ones, run one at a time; separate instances share the proxy but not the lock.
     */
    public synchronized String getEthMacInfo() {
        if (mDeviceInfoService == null) return "";
        try {
            return mDeviceInfoService.getEthMacInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public synchronized String getDeviceSnInfo() {
        if (mDeviceInfoService == null) return "";
        try {
            return mDeviceInfoService.getDeviceSnInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public synchronized String getDeviceModel() {
        if (mDeviceInfoService == null) return "";
        try {
            return mDeviceInfoService.getDeviceModel();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public synchronized String getRomSoftVersion() {
        if (mDeviceInfoService == null) return "";
        try {
            return mDeviceInfoService.getRomSoftVersion();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public synchronized String getRomBuildDate() {
        if (mDeviceInfoService == null) return "";
        try {
            return mDeviceInfoService.getRomBuildDate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public synchronized String getAndroidVersion() {
        if (mDeviceInfoService == null) return "";
        try {
            return mDeviceInfoService.getAndroidVersion();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public synchronized String getScreenSize() {
        if (mDeviceInfoService == null) return "";
        try {
            return mDeviceInfoService.getScreenSize();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public synchronized String getHardwareVersion() {
        if (mDeviceInfoService == null) return "";
        try {
            return mDeviceInfoService.getHardwareVersion();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public synchronized String getWifiMacInfo() {
        if (mDeviceInfoService == null) return "";
        try {
            return mDeviceInfoService.getWifiMacInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * false is also the failure value, so a disabled assistant and an unreachable service look the
     * same to the caller.
     */
    public synchronized boolean getAssistantStatus() {
        if (mDeviceInfoService == null) return false;
        try {
            return mDeviceInfoService.getAssistantStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public synchronized StrategyInfo getStrategyStatus(String imei) {
        // imei is passed unchanged; callers must check for null, which covers both a missing
        // service and a thrown call.
        if (mDeviceInfoService == null) return null;
        try {
            return mDeviceInfoService.getStrategyStatus(imei);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * -1 is the failure value for this and the hv methods below.
     */
    public synchronized int getDevCurUserId() {
        if(mDeviceInfoService == null) return -1;
        try {
            return mDeviceInfoService.getDevCurUserId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * volume and systemAppSwitch are forwarded as given; the int result comes from the remote, or
     * -1 if the service is missing or the call throws.
     */
    public synchronized int updateHvInfo(String volume, int systemAppSwitch) {
        if(mDeviceInfoService == null) return -1;
        try {
            return mDeviceInfoService.updateHvInfo(volume, systemAppSwitch);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public synchronized int deleteHvInfo(String volume) {
        if(mDeviceInfoService == null) return -1;
        try {
            return mDeviceInfoService.deleteHvInfo(volume);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public synchronized int insertHvInfo(String volume, int systemAppSwitch) {
        if(mDeviceInfoService == null) return -1;
        try {
            return mDeviceInfoService.insertHvInfo(volume, systemAppSwitch);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public synchronized List<String> getStragyAppList() {
        // On failure this returns null rather than an empty list, so callers must null-check
        // before iterating.
        if(mDeviceInfoService == null) return null;
        try {
            return mDeviceInfoService.getStragyAppList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public synchronized boolean getDeviceThirdStatus() {
        if(mDeviceInfoService == null) return false;
        try {
            return mDeviceInfoService.getDeviceThirdStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The lookup result arrives through the callback; if this call throws, the error is only
     * printed and this wrapper never invokes the callback.
     */
    public synchronized void getRemoteIp(String url, IDnsInfoCallback callback) {
        if(mDeviceInfoService == null) return ;
        try {
            mDeviceInfoService.getRemoteIp(url, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized List<DeviceWallpaperInfo> getDeviceWallpaperInfo() {
        // null here, as in getStragyAppList, stands for both an unavailable service and a failed
        // call.
        if(mDeviceInfoService == null) return null;
        try {
            return mDeviceInfoService.getDeviceWallpaperInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Nothing is returned, so a failed update is visible only in the printed stack trace.
     */
    public synchronized void setDefaultWallpaper(DeviceWallpaperInfo deviceWallpaperInfo) {
        if(mDeviceInfoService == null) return ;
        try {
            mDeviceInfoService.setDefaultWallpaper(deviceWallpaperInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
