package com.milalio.ai.middleware.device;

import android.content.res.Resources;
import android.os.Build;
import android.os.UserHandle;
import android.util.DisplayMetrics;

import com.milalio.ai.middleware.clientpool.aidl.IDeviceInfoServerObserver;
import com.milalio.ai.middleware.manager.DeviceWallpaperInfo;
import com.milalio.ai.middleware.manager.IDeviceInfoService;
import com.milalio.ai.middleware.manager.IDnsInfoCallback;
import com.milalio.ai.middleware.manager.StrategyInfo;

import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the terminal ROM's device-info service (NextDeviceInfoService), which can't be
 * had: the stand-in device's identity and records. Serial number and MAC addresses are the
 * stand-in terminal's own factory data (locally administered MACs); model, versions, build date
 * and screen size come from the system it runs on. Writes answer 0, or -1 when the record is
 * missing (update, delete) or already there (insert).
 */
public class DeviceInfoService extends IDeviceInfoService.Stub {
    public static final String SERIAL = "SRT0A1000001";
    public static final String ETH_MAC = "02:53:52:00:00:01";
    public static final String WIFI_MAC = "02:53:52:00:00:02";

    private final StandInDevice device;
    private final Map<Integer, IDeviceInfoServerObserver> observers = new HashMap<>();
    private int nextObserverId = 1;
    private final Map<String, Integer> hvInfo = new HashMap<>();
    private final List<DeviceWallpaperInfo> wallpapers = new ArrayList<>();

    DeviceInfoService(StandInDevice device) {
        this.device = device;
    }

    @Override
    public synchronized int registerDeviceInfoServerCallback(IDeviceInfoServerObserver observer) {
        observers.put(nextObserverId, observer);
        return nextObserverId++;
    }

    @Override
    public synchronized int unregisterDeviceInfoServerCallback(int cid) {
        return observers.remove(cid) != null ? 0 : -1;
    }

    @Override
    public String getDeviceModel() {
        return Build.MODEL;
    }

    @Override
    public String getEthMacInfo() {
        return ETH_MAC;
    }

    @Override
    public String getDeviceSnInfo() {
        return SERIAL;
    }

    @Override
    public String getRomSoftVersion() {
        return Build.DISPLAY;
    }

    @Override
    public String getRomBuildDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(Build.TIME));
    }

    @Override
    public String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    @Override
    public String getScreenSize() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    @Override
    public String getHardwareVersion() {
        return Build.HARDWARE;
    }

    @Override
    public String getWifiMacInfo() {
        return WIFI_MAC;
    }

    @Override
    public boolean getAssistantStatus() {
        return device.specialFun.getAiSpeechStatus() == 1;
    }

    /**
     * The stand-in device is given no product strategies, so each one is reported disabled.
     */
    @Override
    public StrategyInfo getStrategyStatus(String name) {
        StrategyInfo info = new StrategyInfo();
        info.setName(name);
        return info;
    }

    @Override
    public int getDevCurUserId() {
        return UserHandle.myUserId();
    }

    @Override
    public synchronized int updateHvInfo(String key, int value) {
        if (!hvInfo.containsKey(key)) {
            return -1;
        }
        hvInfo.put(key, value);
        return 0;
    }

    @Override
    public synchronized int deleteHvInfo(String key) {
        return hvInfo.remove(key) != null ? 0 : -1;
    }

    @Override
    public synchronized int insertHvInfo(String key, int value) {
        if (hvInfo.containsKey(key)) {
            return -1;
        }
        hvInfo.put(key, value);
        return 0;
    }

    @Override
    public List<String> getStragyAppList() {
        return new ArrayList<>();
    }

    @Override
    public boolean getDeviceThirdStatus() {
        return device.specialFun.getThirdAppInstall() == 1;
    }

    /**
     * Looks the host up on a thread of its own and answers through the callback, with an empty
     * address when the lookup fails.
     */
    @Override
    public void getRemoteIp(final String host, final IDnsInfoCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String ip = "";
                try {
                    ip = InetAddress.getByName(host).getHostAddress();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    callback.onDnsInfo(host, ip);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, "StandInDns").start();
    }

    @Override
    public synchronized List<DeviceWallpaperInfo> getDeviceWallpaperInfo() {
        return new ArrayList<>(wallpapers);
    }

    /**
     * The given wallpaper becomes the only default one; one the device didn't have is added.
     */
    @Override
    public synchronized void setDefaultWallpaper(DeviceWallpaperInfo wallpaperInfo) {
        boolean found = false;
        for (DeviceWallpaperInfo info : wallpapers) {
            boolean same = info.getImgUrl() != null && info.getImgUrl().equals(wallpaperInfo.getImgUrl());
            info.setDefault(same);
            found |= same;
        }
        if (!found) {
            wallpaperInfo.setDefault(true);
            wallpapers.add(wallpaperInfo);
        }
    }
}
