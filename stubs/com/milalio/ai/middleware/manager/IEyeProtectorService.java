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
public interface IEyeProtectorService extends IInterface {
    int getEyeState() throws RemoteException;

    int setEyeState(int state) throws RemoteException;

    int getCurrentEyeValue() throws RemoteException;

    int setEyeValue(int value) throws RemoteException;

    int ResetEyeValue() throws RemoteException;

    int getMinEyeValue() throws RemoteException;

    int getMaxEyeValue() throws RemoteException;

    void setBlackWhiteState(boolean state) throws RemoteException;

    boolean getBlackWhiteState() throws RemoteException;

    abstract class Stub extends Binder implements IEyeProtectorService {
        private static final String DESCRIPTOR = "com.milalio.ai.middleware.manager.IEyeProtectorService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IEyeProtectorService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IEyeProtectorService ? (IEyeProtectorService) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
