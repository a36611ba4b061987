package com.milalio.ai.middleware.manager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the terminal ROM's middleware service of this name, which can't be had: only the calls
 * the project makes. Both ends run in this process (the stand-in device in
 * com.milalio.ai.middleware.device plays the ROM), so asInterface hands back the local object; a
 * binder from another process is not served.
 */
public interface IMicAdjustService extends IInterface {
    int setMicAdjustMode(int audioDeviceType) throws RemoteException;

    int setMicGainMode(int value) throws RemoteException;

    int setMicAecMode(int enable) throws RemoteException;

    int setMicAgcMode(int value) throws RemoteException;

    int setMicAnsMode(int value) throws RemoteException;

    boolean getEffectTypeAvailable(int effectType) throws RemoteException;

    abstract class Stub extends Binder implements IMicAdjustService {
        private static final String DESCRIPTOR = "com.milalio.ai.middleware.manager.IMicAdjustService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IMicAdjustService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IMicAdjustService ? (IMicAdjustService) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
