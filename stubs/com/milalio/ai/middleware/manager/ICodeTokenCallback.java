package com.milalio.ai.middleware.manager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the terminal ROM's device-code and token callback of this name, which can't be had: only the calls
 * the project makes. Both ends run in this process (the stand-in device in
 * com.milalio.ai.middleware.device plays the ROM), so asInterface hands back the local object; a
 * binder from another process is not served.
 */
public interface ICodeTokenCallback extends IInterface {
    void onCodeToken(String deviceCode, String accessToken) throws RemoteException;

    abstract class Stub extends Binder implements ICodeTokenCallback {
        private static final String DESCRIPTOR = "com.milalio.ai.middleware.manager.ICodeTokenCallback";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ICodeTokenCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof ICodeTokenCallback ? (ICodeTokenCallback) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
