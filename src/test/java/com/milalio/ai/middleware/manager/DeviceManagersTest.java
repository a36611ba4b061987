/*
 * Checks that the middleware manager singletons pass their calls through to the device layer.
 * After each call the test reads the device object from StandInDevice.get() or the manager's own
 * getter and compares the values. The tests cover device info, ethernet, microphone, sound and eye
 * settings, power and the proximity sensor, silent install and uninstall, and a perspective
 * transform on a bitmap. The install test takes its APK path from a properties file on the test
 * classpath.
 */
package com.milalio.ai.middleware.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.milalio.ai.middleware.device.SpecialFunService;
import com.milalio.ai.middleware.device.StandInDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.Properties;

/**
 * The application context and the device instance are fields that the tests share, with no
 * per-test setup.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceManagersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final StandInDevice device = StandInDevice.get();

    @Test
    public void deviceInfoComesFromTheDevice() {
        assertEquals(device.deviceInfo.getDeviceSnInfo(), DeviceInfoManager.getDeviceInfoManager().getDeviceSnInfo());
    }

    @Test
    public void ethernetConfigurationGoesToTheDevice() {
        NcEthernetManager manager = NcEthernetManager.getHvEthernetManager();
        // The call must report true, and the new address must then read back both from the device
        // and through the manager.
        assertTrue(manager.getDhcpNetwork().setEthernetIpConfiguration(false, "127.0.0.20", "255.0.0.0", "127.0.0.1", ""));
        assertEquals("127.0.0.20", device.ethernet.getEthernetIpAddress());
        assertEquals("127.0.0.20", manager.getEthernetIpAddress());
    }

    @Test
    public void micSoundAndEyeSettingsGoToTheDevice() {
        // The setters return 0 on success; the gain of 7 must then read back from the device.
        assertEquals(0, MicAdjustManager.getMicAdjustManager().setMicGainMode(7));
        assertEquals(7, device.micAdjust.getGain());
        SoundEffectManager sound = SoundEffectManager.getSoundEffectManager();
        assertEquals(0, sound.setSoundMode(SoundEffectManager.SOUND_EFFECT_MODE_MOVIE));
        assertEquals(SoundEffectManager.SOUND_EFFECT_MODE_MOVIE, sound.getCurrentSoundMode());
        EyeProtectorManager eye = EyeProtectorManager.getEyeProtectorManager();
        assertEquals(0, eye.setEyeValue(80));
        assertEquals(80, eye.getCurrentEyeValue());
    }

    @Test
    public void specialFunctionsGoToTheDevice() {
        SpecialFunManager manager = SpecialFunManager.getSpecialFunManager();
        // After reboot the device must report POWER_REBOOTING.
        manager.reboot(context);
        assertEquals(SpecialFunService.POWER_REBOOTING, device.specialFun.getPowerState());
        // The second number, 9, must read back as the sensor's high threshold.
        manager.setProximitySensor(context, 3, 9);
        assertEquals(9, manager.getProximitySensor().getThresholdHigh());
    }

    @Test
    public void silentInstallAndUninstallAsTheVersionModuleCallsThem() throws Exception {
        Properties config = new Properties();
        // The APK path is read from com/android/tools/test_config.properties on the test
        // classpath, under the key android_resource_apk.
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("com/android/tools/test_config.properties")) {
            config.load(in);
        }
        String apk = config.getProperty("android_resource_apk");
        // A one-element array lets the anonymous observer store the return code. The assert after
        // pmInstall relies on the observer having run before pmInstall returned.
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
        // pmUninstall takes the package name, which is read from the archive itself.
        String pkg = context.getPackageManager().getPackageArchiveInfo(apk, 0).packageName;
        assertEquals(PmInstallManager.PM_DELETE_SUCCEEDED, manager.pmUninstall(pkg, null, 0));
        // A path that does not exist must make pmInstall return -1, here without an observer.
        assertEquals(-1, manager.pmInstall(apk + ".missing", null, 1, 0));
    }

    @Test
    public void perspectiveCalibrationStraightensTheImage() {
        Bitmap source = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // The 40 by 40 source is blue in columns 0 to 19 and red in columns 20 to 39.
        for (int y = 0; y < 40; y++) {
            for (int x = 0; x < 40; x++) {
                source.setPixel(x, y, x < 20 ? Color.BLUE : Color.RED);
            }
        }
        TransformationManager manager = TransformationManager.getTransformationManager(context);
        // The transform must report itself loaded before Transformation is called.
        assertTrue(manager.isLoaded());

        Bitmap result = manager.Transformation(source);

        // The output is 33 wide and still 40 tall. Pixels near the bottom at x = 1 and x = 31 keep
        // blue and red, so the halves stay on their own sides.
        assertEquals(33, result.getWidth());
        assertEquals(40, result.getHeight());
        assertEquals(Color.BLUE, result.getPixel(1, 38));
        assertEquals(Color.RED, result.getPixel(31, 38));
    }
}
