/*
 * Wraps a UsbDeviceManagerService built for each instance from the given Context, passing
 * device-pool queries and listener registration through to it.
 */
package com.milalio.ai.middleware.manager;

import android.content.Context;
import android.util.Log;

import com.milalio.ai.middleware.manager.service.UsbDeviceManagerService;

import java.util.List;

public class UsbDeviceManager {
    private static final String TAG = "UsbDeviceManager";

    public static final int CMD_USB_DISK_MOUNTED = 0x0000f101;
    public static final int CMD_USB_DISK_UNMOUNTED = 0x0000f102;

    private UsbDeviceManagerService usbManagerService;

    public UsbDeviceManager(Context context) {
        usbManagerService = new UsbDeviceManagerService(context);
    }

    /**
     * Returns the service's device list, or null if the service field is null.
     */
    public List<UsbDevice>  getUsbDevicePool() {
        if (usbManagerService != null) {
            return usbManagerService.getUsbDevicePool();
        } else {
            Log.e(TAG, "error, mUsbService get fail!");
        }
        return null;
    }

    /**
     * Returns the service's int result unchanged; registration and unregistration are synchronized
     * on this manager instance.
     */
    public synchronized int regCallBackListener(UsbDeviceListener listener) {
        return usbManagerService.regCallBackListener(listener);
    }

    public synchronized  int unregCallBackListener(UsbDeviceListener listener) {
        return usbManagerService.unregCallBackListener(listener);
    }
}
