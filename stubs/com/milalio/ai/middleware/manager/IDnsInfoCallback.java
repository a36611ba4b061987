package com.milalio.ai.middleware.manager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the terminal ROM's name-lookup callback of this name, which can't be had: only the calls
 * the project makes. Both ends run in this process (the stand-in device in
 * com.milalio.ai.middleware.device plays the ROM), so asInterface hands back the local object; a
 * binder from another process is not served.
 */
public interface IDnsInfoCallback extends IInterface {
    void onDnsInfo(String host, String ip) throws RemoteException;

    abstract class Stub extends Binder implements IDnsInfoCallback {
        private static final String DESCRIPTOR = "com.milalio.ai.middleware.manager.IDnsInfoCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDnsInfoCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IDnsInfoCallback ? (IDnsInfoCallback) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
