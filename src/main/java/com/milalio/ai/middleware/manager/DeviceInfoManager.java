/*
 * Acts as a synchronized singleton facade that passes device-information queries to
 * DeviceInfoManagerService. These cover MAC addresses, serial number, model, ROM and Android
 * versions, screen, hardware, strategy status, key-value Hv records, DNS lookup and wallpapers.
 * The public string constants are strategy names that callers can pass to getStrategyStatus. Every
 * method first checks that the service reference is non-null and logs an error when it is not. It
 * then returns a fixed default: an empty string for text, false for flags, -1 for numbers, null
 * for lists and objects, or for the callback methods it returns without calling back.
 */
package com.milalio.ai.middleware.manager;

import android.content.Context;
import android.util.Log;

import com.milalio.ai.middleware.manager.service.DeviceInfoManagerService;

import java.util.List;

public class DeviceInfoManager {
    private static final String TAG = "DeviceInfoManager";
    /*
     * update this version code if updated device info manager
     * */
    public static final int VersionCode = 1;

    public static final String VersionName = "V1.0.0";


    //产品定义的策略

    public static final String STRATEGY_IGNORE_APP_ICON_DISPLAY = "IGNORE_APP_ICON_DISPLAY";

    public static final String STRATEGY_OPEN_SERVICE_NX_LEASE = "OPEN_SERVICE_NX_LEASE";

    public static final String STRATEGY_IGNORE_SERVICE_VOICE_LAUNCHER = "IGNORE_SERVICE_VOICE_LAUNCHER";

    public static final String STRATEGY_IGNORE_FUN_APP_INSTALL = "IGNORE_FUNC_APP_INSTALL";

    public static final String STRATEGY_IGNORE_FUNC_WALLPAPER_DISPLAY = "IGNORE_FUNC_WALLPAPER_DISPLAY";

    public static final String STRATEGY_IGNORE_SERVICE_APP_CONTROL = "IGNORE_SERVICE_APP_CONTROL";

    public static final String STRATEGY_IGNORE_SERVICE_APP_REQUEST = "IGNORE_SERVICE_APP_REQUEST";

    public static final String STRATEGY_IGNORE_SERVICE_APP_STATISTICS = "IGNORE_SERVICE_APP_STATISTICS";

    public static final String STRATEGY_IGNORE_SERVICE_SPEECH_VOICE = "IGNORE_SERVICE_SPEECH_VOICE";

    public static final String STRATEGY_PULLUP_APP_PACKAGE_NAME = "PULLUP_APP_PACKAGE_NAME";

    public static final String STRATEGY_IGNORE_SERVICE_MINIPROGRAM_QRCODE = "IGNORE_SERVICE_MINIPROGRAM_QRCODE";

    public static final String STRATEGY_PULLUP_APP_SERVICE_NAME = "PULLUP_APP_SERVICE_NAME";

    public static final String STRATEGY_SETTING_LAUNCHER_BACKGROUND_IMAGE = "SETTING_LAUNCHER_BACKGROUND_IMAGE";

    public static final String STRATEGY_STARTUP_LAUNCHER_OPEN_APPLICATION = "STARTUP_LAUNCHER_OPEN_APPLICATION";

    public static final String STRATEGY_SETTING_DOCKER_DISPLAY_APPICON = "SETTING_DOCKER_DISPLAY_APPICON";

    public static final String SETTING_APP_RTM_APPID = "SETTING_APP_RTM_APPID";

    /**
     * Volatile so the double-checked locking below never publishes a partly constructed instance.
     */
    private static volatile DeviceInfoManager mDeviceInfoManager = null;
    private IDeviceInfoService mSysService;
    public static DeviceInfoManager getDeviceInfoManager() {
        if (mDeviceInfoManager == null)
        {
            synchronized (DeviceInfoManager.class)
            {
                if(mDeviceInfoManager == null)
                {
                    mDeviceInfoManager = new DeviceInfoManager();
                }
            }
        }
        return mDeviceInfoManager;
    }

    /**
     * Created by the field initializer as part of the singleton's construction, before any method
     * can use it.
     */
    private DeviceInfoManagerService mDeviceinfoManagerService = new DeviceInfoManagerService();

    private DeviceInfoManager() {

    }

    /*
     * @return ETH设备的mac地址信息
     * */
    public synchronized String getEthMacInfo() {
        // An empty string is the fallback, so an unavailable service cannot be told apart from an
        // empty reply by the value alone.
        if(mDeviceinfoManagerService == null) {

            Log.e(TAG, "error, mDeviceinfoManagerService[getEthMacInfo] is null");

            return "";
        }
        return mDeviceinfoManagerService.getEthMacInfo();

    }

    /*
     * @return SN设备的SN号码信息
     * */
    public synchronized String getDeviceSnInfo() {
        if (mDeviceinfoManagerService == null) {
            Log.e(TAG, "error, mDeviceinfoManagerService[getDeviceSnInfo] is null");

            return "";
        }

        return mDeviceinfoManagerService.getDeviceSnInfo();

    }

    /*
     * @return 设备的产品型号信息
     * */
    public synchronized String getDeviceModel() {
        if (mDeviceinfoManagerService == null) {
            Log.e(TAG, "error, mDeviceinfoManagerService[getDeviceModel] is null");

            return "";
        }

        return mDeviceinfoManagerService.getDeviceModel();

    }

    /*
     * @return 设备的Rom软件的版本信息
     * */
    public synchronized String getRomSoftVersion() {
        if (mDeviceinfoManagerService == null) {
            Log.e(TAG, "error, mDeviceinfoManagerService[getRomSoftVersion] is null");

            return "";
        }

        return mDeviceinfoManagerService.getRomSoftVersion();

    }

    /*
     * @return 设备的Rom软件的Build日期
     * */
    public synchronized String getRomBuildDate() {
        if (mDeviceinfoManagerService == null) {
            Log.e(TAG, "error, mDeviceinfoManagerService[getRomBuildDate] is null");

            return "";
        }

        return mDeviceinfoManagerService.getRomBuildDate();

    }

    /*
     * @return 设备的Android软件的版本信息
     * */
    public synchronized String getAndroidVersion() {
        if (mDeviceinfoManagerService == null) {
            Log.e(TAG, "error, mDeviceinfoManagerService[getAndroidVersion] is null");

            return "";
        }

        return mDeviceinfoManagerService.getAndroidVersion();

    }

    /*
     * @return 设备的屏幕大小信息
     * */
    public synchronized String getScreenSize() {
        if (mDeviceinfoManagerService == null) {
            Log.e(TAG, "error, mDeviceinfoManagerService[getScreenSize] is null");

            return "";
        }
        return mDeviceinfoManagerService.getScreenSize();

    }

    /*
     * @return 设备的硬件版本信息
     * */
    public synchronized String getHardwareVersion() {
        if (mDeviceinfoManagerService == null) {
            Log.e(TAG, "error, mDeviceinfoManagerService[getHardwareVersion] is null");

            return "";
        }
        return mDeviceinfoManagerService.getHardwareVersion();

    }

    /*
     * @return WIFI设备的mac地址信息
     * */
    public synchronized String getWifiMacInfo() {
        if (mDeviceinfoManagerService == null) {
            Log.e(TAG, "error, mDeviceinfoManagerService[getWifiMacInfo] is null");

            return "";
        }
        return mDeviceinfoManagerService.getWifiMacInfo();

    }

    /*
     * @return 获取语音助手状态
     * */
    public synchronized boolean getAssistantStatus() {
        // false here is indistinguishable from a genuine disabled status reported by the service.
        if (mDeviceinfoManagerService == null) {
            Log.e(TAG, "error, mDeviceinfoManagerService[getAssistantStatus] is null");

            return false;
        }
        return mDeviceinfoManagerService.getAssistantStatus();

    }

    /*
     * @return 获取策略的状态
     * */
    public synchronized StrategyInfo getStrategyStatus(String strategyName) {
        // Returns null when the service is unavailable, so callers must null-check before reading
        // the StrategyInfo.
        if (mDeviceinfoManagerService == null) {
            Log.e(TAG, "error, mDeviceinfoManagerService[getStrategyStatus] is null");

            return null;
        }
        return mDeviceinfoManagerService.getStrategyStatus(strategyName);

    }

    /*
     * @return 获取设备的用户id
     * */
    public synchronized int getDevCurUserId() {
        // -1 marks the unavailable-service case in the user id and in all three Hv methods below.
        if (mDeviceinfoManagerService == null) {
            Log.e(TAG, "error, mDeviceinfoManagerService[getDevCurUserId] is null");

            return -1;
        }
        return mDeviceinfoManagerService.getDevCurUserId();

    }

    /*
     * @return 更新设备的Hv信息
     * */
    public synchronized int updateHvInfo(String key, int value) {
        if (mDeviceinfoManagerService == null) {
            Log.e(TAG, "error, mDeviceinfoManagerService[updateHvInfo] is null");

            return -1;
        }
        return mDeviceinfoManagerService.updateHvInfo( key,  value);

    }

    /*
     * @return 删除设备的Hv信息
     * */
    public synchronized int deleteHvInfo(String key) {
        // Deletion is by key alone, matching the key used in insertHvInfo and updateHvInfo.
        if (mDeviceinfoManagerService == null) {
            Log.e(TAG, "error, mDeviceinfoManagerService[deleteHvInfo] is null");

            return -1;
        }
        return mDeviceinfoManagerService.deleteHvInfo(key);

    }

    /*
     * @return 插入设备的Hv信息
     * */
    public synchronized int insertHvInfo(String key, int value) {
        if (mDeviceinfoManagerService == null) {
            Log.e(TAG, "error, mDeviceinfoManagerService[insertHvInfo] is null");

            return -1;
        }
        return mDeviceinfoManagerService.insertHvInfo(key, value);

    }

    /*
    * @return 获取策略应用的列表
    * */
    public synchronized List<String> getStragyAppList() {
        // null rather than an empty list on the fallback path, so iterating the result without a
        // check fails.
        if (mDeviceinfoManagerService == null) {
            Log.e(TAG, "error, mDeviceinfoManagerService[getStragyAppList] is null");

            return null;
        }
        return mDeviceinfoManagerService.getStragyAppList();

    }

    /*
    * @return 获取设备的第三方状态
    * */
    public synchronized boolean getDeviceThirdStatus() {
        if (mDeviceinfoManagerService == null) {
            Log.e(TAG, "error, mDeviceinfoManagerService[getDeviceThirdStatus] is null");

            return false;
        }
        return mDeviceinfoManagerService.getDeviceThirdStatus();

    }

    /*
    * 获取域名对应的远程IP，结果通过回调返回
    * */
    public  synchronized void getRemoteIp(Context context, String domain, final IDnsInfoCallback callback) {
        if (mDeviceinfoManagerService == null) {
            Log.e(TAG, "error, mDeviceinfoManagerService[getRemoteIp] is null");

            // Returning here means the callback is never called, so callers waiting on it need
            // their own timeout.
            return;
        }
        mDeviceinfoManagerService.getRemoteIp(domain, callback);
    }

    /*
    * @return 获取壁纸列表信息
    * */
    public synchronized List<DeviceWallpaperInfo> getDeviceWallpaperInfo() {
        // Same null fallback as getStragyAppList.
        if (mDeviceinfoManagerService == null) {
            Log.e(TAG, "error, mDeviceinfoManagerService[getDeviceWallpaperInfo] is null");

            return null;
        }
        return mDeviceinfoManagerService.getDeviceWallpaperInfo();
    }

    /*
    * 设置默认壁纸
    * */
    public synchronized void setDefaultWallpaper(DeviceWallpaperInfo wallpaperInfo) {
        if (mDeviceinfoManagerService == null) {
            Log.e(TAG, "error, mDeviceinfoManagerService[setDefaultWallpaper] is null");

            return ;
        }
        // The object is handed to the service as given; the service decides how the isDefault
        // flags are applied.
        mDeviceinfoManagerService.setDefaultWallpaper(wallpaperInfo);
    }
}
