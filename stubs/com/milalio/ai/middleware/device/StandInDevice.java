package com.milalio.ai.middleware.device;

import android.app.ActivityThread;
import android.content.Context;
import android.os.IBinder;

import com.milalio.ai.middleware.util.Constants;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the meeting terminal's ROM middleware, which can't be had: one plain device whose
 * services answer the managers of com.milalio.ai.middleware.manager in this process. The managers
 * look the services up with ServiceManager.getService under the names in Constants; under
 * Robolectric ShadowDeviceServiceManager answers those names from here.
 */
public class StandInDevice {
    private static StandInDevice sDevice;

    public final BaseParameterService baseParameter = new BaseParameterService();
    public final SpecialFunService specialFun = new SpecialFunService(this);
    public final DeviceInfoService deviceInfo = new DeviceInfoService(this);
    public final AuthInfoService authInfo = new AuthInfoService(this);
    public final MicAdjustService micAdjust = new MicAdjustService();
    public final SoundEffectService soundEffect = new SoundEffectService();
    public final EyeProtectorService eyeProtector = new EyeProtectorService();
    public final PmInstallService pmInstall = new PmInstallService();
    public final EthernetService ethernet = new EthernetService();
    public final NxFrameworkService nxFramework = new NxFrameworkService();

    private final Map<String, IBinder> services = new HashMap<>();

    private StandInDevice() {
        services.put(Constants.BASE_PARAMETER_SERVICE, baseParameter);
        services.put(Constants.DEVICE_INFO_SERVICE, deviceInfo);
        services.put(Constants.SPECIAL_FUN_SERVICE, specialFun);
        services.put(Constants.MIC_ADJUST_SERVICE, micAdjust);
        services.put(Constants.SOUND_EFFECT_SERVICE, soundEffect);
        services.put(Constants.EYE_PROTECTOR_SERVICE, eyeProtector);
        services.put(Constants.PM_INSTALL_SERVICE, pmInstall);
        services.put(Constants.AUTH_INFO_SERVICE, authInfo);
        services.put(Constants.ETHERNET_SERVICE, ethernet);
        services.put(Constants.NX_FRAMEWORK_SERVICE, nxFramework);
    }

    public static synchronized StandInDevice get() {
        if (sDevice == null) {
            sDevice = new StandInDevice();
        }
        return sDevice;
    }

    /**
     * The service registered under name, or null when the device has none of that name.
     */
    public IBinder getService(String name) {
        return services.get(name);
    }

    /**
     * The system the device's services act on (settings, activity and wifi managers).
     */
    Context system() {
        return ActivityThread.currentApplication();
    }
}
