/*
 * Tracks USB device listeners by giving each registered UsbDeviceListener its own
 * UsbDeviceDogServer, kept in a list. A separate UsbDeviceDogServer built in the constructor
 * answers device-pool queries. Registration rejects null listeners and listeners already present.
 * Unregistration releases the matching server and drops it from the list.
 */
package com.milalio.ai.middleware.manager.service;

import android.content.Context;
import android.util.Log;

import com.milalio.ai.middleware.manager.UsbDevice;
import com.milalio.ai.middleware.manager.UsbDeviceListener;
import com.milalio.ai.middleware.manager.dog.UsbDeviceDogServer;

import java.util.ArrayList;
import java.util.List;

public class UsbDeviceManagerService {
    private final String TAG = "UsbDeviceManagerService";
    private Context mContext;
    /**
     * Holds one UsbDeviceDogServer per registered listener; its public listener field is what
     * registration and removal compare against.
     */
    private ArrayList<UsbDeviceDogServer>sListeners = new ArrayList<UsbDeviceDogServer>();
    private UsbDeviceDogServer mUsbDeviceDog;

    public UsbDeviceManagerService(Context mContext) {
        Log.i(TAG, "Start new UsbDeviceManagerService .....");
        this.mContext = mContext;
        mUsbDeviceDog = new UsbDeviceDogServer(mContext);
    }

    /**
     * Returns 0 on success and -1 for null or for a listener already held by an entry; the match
     * is by reference.
     */
    public int regCallBackListener(UsbDeviceListener listener) {
        if (listener == null) {
            Log.e(TAG,"error, UsbDevice module register CallBack NetWorkListener fail!");
            return -1;
        }
        Log.e(TAG,"sListeners.isEmpty() = " + sListeners.isEmpty() +
               " , sListeners.size() = " + sListeners.size());
        for (int i=0; i<sListeners.size(); i++) {
            UsbDeviceListener tmp = sListeners.get(i).listener;
            if (tmp == listener) {
                Log.e(TAG,"error, this UsbDeviceListener is registered!");
                return -1;
            }    
        }

        // This local variable shadows the field, so the field's server, which getUsbDevicePool
        // uses, is left unchanged.
        UsbDeviceDogServer mUsbDeviceDog = new UsbDeviceDogServer(mContext, listener);
        sListeners.add(mUsbDeviceDog);
        return 0;
    }

    public int unregCallBackListener(UsbDeviceListener listener) {
        if (listener == null) {
            Log.e(TAG,"error, UsbDevice module unregister CallBack NetWorkListener fail!");
            return -1;
        }
        Log.e(TAG,"remove listener.size =" + sListeners.size());
        for (int i=0; i<sListeners.size(); i++) {
            UsbDeviceDogServer tmp = sListeners.get(i);
            if (tmp.listener == listener) {
                // The entry's server is released before it is removed from the list.
                tmp.ReleaseUsbDeviceDogServer();
                sListeners.remove(tmp);
                Log.e(TAG,"remove listener =" + listener);
            }    
        }
        // Returns 0 even when no entry matched.
        return 0;
    }

    /**
     * Answered by the server created in the constructor, independent of any registered listener.
     */
    public List<UsbDevice> getUsbDevicePool() {
        return mUsbDeviceDog.getUsbDevicePool();
    }
}
