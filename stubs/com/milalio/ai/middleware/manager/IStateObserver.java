package com.milalio.ai.middleware.manager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the terminal ROM's state callback of this name, which can't be had: only the calls
 * the project makes. Both ends run in this process (the stand-in device in
 * com.milalio.ai.middleware.device plays the ROM), so asInterface hands back the local object; a
 * binder from another process is not served.
 */
public interface IStateObserver extends IInterface {
    void onStateChanged(int state) throws RemoteException;

    abstract class Stub extends Binder implements IStateObserver {
        private static final String DESCRIPTOR = "com.milalio.ai.middleware.manager.IStateObserver";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IStateObserver asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IStateObserver ? (IStateObserver) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
