package com.milalio.ai.middleware.device;

import android.os.IBinder;
import android.os.ServiceManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowServiceManager;

/**
 * Where ServiceManager.getService looks under Robolectric (listed in robolectric.properties): the
 * stand-in device's services first, then Robolectric's own system services.
 */
@Implements(value = ServiceManager.class, isInAndroidSdk = false)
public class ShadowDeviceServiceManager extends ShadowServiceManager {

    @Implementation
    protected static IBinder getService(String name) {
        IBinder binder = StandInDevice.get().getService(name);
        return binder != null ? binder : ShadowServiceManager.getService(name);
    }
}
