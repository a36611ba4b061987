package com.milalio.ai.middleware.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;

import com.milalio.ai.middleware.device.DeviceInfoService;
import com.milalio.ai.middleware.device.EyeProtectorService;
import com.milalio.ai.middleware.device.SpecialFunService;
import com.milalio.ai.middleware.device.StandInDevice;
import com.milalio.ai.middleware.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class DeviceManagersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final StandInDevice device = StandInDevice.get();

    @Test
    public void deviceInfoComesFromTheDevice() {
        DeviceInfoManager manager = DeviceInfoManager.getDeviceInfoManager();
        assertEquals(DeviceInfoService.SERIAL, manager.getDeviceSnInfo());
        assertEquals(DeviceInfoService.ETH_MAC, manager.getEthMacInfo());
        assertEquals(DeviceInfoService.WIFI_MAC, manager.getWifiMacInfo());
        assertEquals(Build.MODEL, manager.getDeviceModel());
        assertEquals(Build.DISPLAY, manager.getRomSoftVersion());
    }

    @Test
    public void ethernetKeepsAStaticConfigurationAndRefusesABadOne() {
        NcEthernetManager manager = NcEthernetManager.getHvEthernetManager();
        NcEthernetManager.DhcpNetwork network = manager.getDhcpNetwork();
        assertTrue(network.setEthernetIpConfiguration(false, "127.0.0.20", "255.0.0.0", "127.0.0.1", "127.0.0.53"));
        assertFalse(network.setEthernetIpConfiguration(false, "127.0.0.300", "255.0.0.0", "127.0.0.1", ""));
        assertFalse(network.isEthernetDhcp());
        assertEquals("127.0.0.20", manager.getEthernetIpAddress());
        assertEquals("127.0.0.53", manager.getEthernetDns());

        assertTrue(manager.setEthernetSwitch(false));
        assertEquals("", manager.getEthernetIpAddress());
        manager.setEthernetSwitch(true);
        assertTrue(network.setEthernetIpConfiguration(true, null, null, null, null));
        assertEquals("127.0.0.1", manager.getEthernetIpAddress());
    }

    @Test
    public void micSoundAndEyeSettingsReachTheDevice() {
        MicAdjustManager mic = MicAdjustManager.getMicAdjustManager();
        assertEquals(0, mic.setMicGainMode(7));
        assertEquals(0, mic.setMicAecMode(1));
        assertEquals(7, device.micAdjust.getGain());
        assertEquals(1, device.micAdjust.getAec());
        assertTrue(mic.getEffectTypeAvailable(Constants.EFFECT_TYPE_NS));
        assertFalse(mic.getEffectTypeAvailable(3));

        SoundEffectManager sound = SoundEffectManager.getSoundEffectManager();
        assertEquals(0, sound.setSoundMode(SoundEffectManager.SOUND_EFFECT_MODE_MOVIE));
        assertEquals(-1, sound.setSoundMode(9));
        assertEquals(SoundEffectManager.SOUND_EFFECT_MODE_MOVIE, sound.getCurrentSoundMode());

        EyeProtectorManager eye = EyeProtectorManager.getEyeProtectorManager();
        assertEquals(0, eye.setEyeState(1));
        assertEquals(0, eye.setEyeValue(80));
        assertEquals(-1, eye.setEyeValue(eye.getMaxEyeValue() + 1));
        assertEquals(80, eye.getCurrentEyeValue());
        eye.ResetEyeValue();
        assertEquals(EyeProtectorService.DEFAULT, eye.getCurrentEyeValue());
    }

    @Test
    public void rebootShutdownNtpAndSpecialFunctionsReachTheDevice() {
        SpecialFunManager manager = SpecialFunManager.getSpecialFunManager();
        manager.reboot(context);
        assertEquals(SpecialFunService.POWER_REBOOTING, device.specialFun.getPowerState());
        manager.shutdown(context);
        assertEquals(SpecialFunService.POWER_OFF, device.specialFun.getPowerState());

        manager.setNtpServer(context, "127.0.0.1");
        assertEquals("127.0.0.1", Settings.Global.getString(context.getContentResolver(), SpecialFunService.NTP_SERVER));
        assertEquals(0, manager.deviceProvisioned(context, 1));
        assertEquals(1, Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVICE_PROVISIONED, 0));

        manager.setProximitySensor(context, 3, 9);
        assertEquals(9, manager.getProximitySensor().getThresholdHigh());
        manager.setThirdAppInstall(context, 1);
        assertTrue(DeviceInfoManager.getDeviceInfoManager().getDeviceThirdStatus());
    }

    @Test
    public void silentInstallAndUninstallAsTheVersionModuleCallsThem() throws Exception {
        Properties config = new Properties();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("com/android/tools/test_config.properties")) {
            config.load(in);
        }
        String apk = config.getProperty("android_resource_apk");
        final int[] installed = new int[1];
        PmInstallManager manager = PmInstallManager.getPmInstallManager(context);

        int result = manager.pmInstall(apk, new IPmInstallObserver.Stub() {
            @Override
            public void packageInstalled(String packageName, int returnCode) {
                installed[0] = returnCode;
            }
        }, 1, 0);

        assertEquals(PmInstallManager.PM_INSTALL_SUCCEEDED, result);
        assertEquals(PmInstallManager.PM_INSTALL_SUCCEEDED, installed[0]);
        String pkg = context.getPackageManager().getPackageArchiveInfo(apk, 0).packageName;
        assertEquals(PmInstallManager.PM_DELETE_SUCCEEDED, manager.pmUninstall(pkg, null, 0));
        assertEquals(PmInstallManager.PM_DELETE_FAILD, manager.pmUninstall(pkg, null, 0));
        assertEquals(-1, manager.pmInstall(apk + ".missing", null, 1, 0));
    }

    @Test
    public void perspectiveCalibrationStraightensTheImage() {
        Bitmap source = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 40; y++) {
            for (int x = 0; x < 40; x++) {
                source.setPixel(x, y, x < 20 ? Color.BLUE : Color.RED);
            }
        }
        TransformationManager manager = TransformationManager.getTransformationManager(context);
        assertTrue(manager.isLoaded());

        Bitmap result = manager.Transformation(source);

        assertEquals(33, result.getWidth());
        assertEquals(40, result.getHeight());
        assertEquals(Color.BLUE, result.getPixel(1, 38));
        assertEquals(Color.RED, result.getPixel(31, 38));
    }
}
