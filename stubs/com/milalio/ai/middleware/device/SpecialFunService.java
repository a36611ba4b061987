package com.milalio.ai.middleware.device;

import android.app.ActivityManager;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.milalio.ai.middleware.manager.ISpecialFunService;
import com.milalio.ai.middleware.manager.ProximityInfo;

/**
 * Stand-in for the terminal ROM's special-function service (NextSpecialFunService), which can't
 * be had: the stand-in device's special functions. Provisioning and the NTP server go to the
 * system settings, app kills to the activity manager and network removal to the wifi manager;
 * power, third-app install, voice assistant and proximity sensor the stand-in device keeps as its
 * own state. Camera rotation, clock and system keys change nothing on it.
 */
public class SpecialFunService extends ISpecialFunService.Stub {
    /**
     * Settings.Global.NTP_SERVER, which the SDK hides.
     */
    public static final String NTP_SERVER = "ntp_server";

    public static final int POWER_ON = 0;
    public static final int POWER_REBOOTING = 1;
    public static final int POWER_OFF = 2;

    private final StandInDevice device;
    private int powerState = POWER_ON;
    private int thirdAppInstall;
    private int aiSpeechStatus;
    private final ProximityInfo proximity = new ProximityInfo();

    SpecialFunService(StandInDevice device) {
        this.device = device;
    }

    @Override
    public int deviceProvisioned(int enable) {
        return Settings.Global.putInt(device.system().getContentResolver(), Settings.Global.DEVICE_PROVISIONED, enable) ? 0 : -1;
    }

    @Override
    public void killRunningApp(String packageName) {
        ((ActivityManager) device.system().getSystemService(Context.ACTIVITY_SERVICE)).killBackgroundProcesses(packageName);
    }

    @Override
    public synchronized void shutdown() {
        powerState = POWER_OFF;
    }

    @Override
    public synchronized void reboot() {
        powerState = POWER_REBOOTING;
    }

    @Override
    public boolean removeNetwork(int netId) {
        return ((WifiManager) device.system().getSystemService(Context.WIFI_SERVICE)).removeNetwork(netId);
    }

    @Override
    public synchronized void setThirdAppInstall(int enable) {
        thirdAppInstall = enable;
    }

    @Override
    public synchronized void setAiSpeechStatus(int status) {
        aiSpeechStatus = status;
    }

    @Override
    public synchronized int getAiSpeechStatus() {
        return aiSpeechStatus;
    }

    @Override
    public synchronized void setProximitySensor(int minValue, int maxValue) {
        proximity.setThresholdLow(minValue);
        proximity.setThresholdHigh(maxValue);
    }

    @Override
    public synchronized ProximityInfo getProximitySensor() {
        ProximityInfo info = new ProximityInfo();
        info.setThresholdLow(proximity.getThresholdLow());
        info.setThresholdHigh(proximity.getThresholdHigh());
        return info;
    }

    @Override
    public void setCameraRotation(int degree) {
    }

    @Override
    public void setCurRealTime(long timeStamp) {
    }

    @Override
    public void setNtpServer(String url) {
        Settings.Global.putString(device.system().getContentResolver(), NTP_SERVER, url);
    }

    @Override
    public void sendSystemKey(int keyCode) {
    }

    public synchronized int getPowerState() {
        return powerState;
    }

    public synchronized int getThirdAppInstall() {
        return thirdAppInstall;
    }
}
