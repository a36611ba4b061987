/*
 * Implements ISRDeviceDao as one lazily created instance for the process, holding the camera
 * mirror flag in a field that is false until set and false again after clearDeviceData.
 */
package org.fenratia.huijian.business.srvideo.device.dao.impl;

import org.fenratia.huijian.business.srvideo.device.dao.ISRDeviceDao;

/**
 * Holds the device settings of the process (camera mirror). One shared instance.
 */
public class SRDeviceDaoImpl implements ISRDeviceDao {

    private boolean cameraMirror = false;

    private static volatile SRDeviceDaoImpl instance = null;

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check inside the lock stops two threads from each creating one.
     */
    public static SRDeviceDaoImpl getInstance() {
        if (instance == null) {
            synchronized (SRDeviceDaoImpl.class) {
                if (instance == null) {
                    instance = new SRDeviceDaoImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean getCameraMirror() {
        return cameraMirror;
    }

    @Override
    public void setCameraMirror(boolean mirror) {
        this.cameraMirror = mirror;
    }

    @Override
    public void clearDeviceData() {
        cameraMirror = false;
    }
}
