/*
 * Plain holder for a USB device's name and URI strings, both initially null.
 */
package com.milalio.ai.middleware.manager;

public class UsbDevice {
    public String usbname = null;
    public String usburi = null;
}
