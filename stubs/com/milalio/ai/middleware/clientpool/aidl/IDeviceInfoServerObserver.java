package com.milalio.ai.middleware.clientpool.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the terminal ROM's device-info observer of this name, which can't be had: only the calls
 * the project makes. Both ends run in this process (the stand-in device in
 * com.milalio.ai.middleware.device plays the ROM), so asInterface hands back the local object; a
 * binder from another process is not served.
 */
public interface IDeviceInfoServerObserver extends IInterface {
    abstract class Stub extends Binder implements IDeviceInfoServerObserver {
        private static final String DESCRIPTOR = "com.milalio.ai.middleware.clientpool.aidl.IDeviceInfoServerObserver";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDeviceInfoServerObserver asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IDeviceInfoServerObserver ? (IDeviceInfoServerObserver) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
