/*
 * Callback receiving an int code and the affected UsbDevice when something changes.
 */
package com.milalio.ai.middleware.manager;

public interface UsbDeviceListener {
    void onUsbDeviceChanged(int code, UsbDevice usbDevice);
}
