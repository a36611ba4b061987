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
public interface ISpecialFunService extends IInterface {
    int deviceProvisioned(int enable) throws RemoteException;

    void killRunningApp(String packageName) throws RemoteException;

    void shutdown() throws RemoteException;

    void reboot() throws RemoteException;

    boolean removeNetwork(int netId) throws RemoteException;

    void setThirdAppInstall(int enable) throws RemoteException;

    void setAiSpeechStatus(int status) throws RemoteException;

    int getAiSpeechStatus() throws RemoteException;

    void setProximitySensor(int minValue, int maxValue) throws RemoteException;

    ProximityInfo getProximitySensor() throws RemoteException;

    void setCameraRotation(int degree) throws RemoteException;

    void setCurRealTime(long timeStamp) throws RemoteException;

    void setNtpServer(String url) throws RemoteException;

    void sendSystemKey(int keyCode) throws RemoteException;

    abstract class Stub extends Binder implements ISpecialFunService {
        private static final String DESCRIPTOR = "com.milalio.ai.middleware.manager.ISpecialFunService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISpecialFunService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof ISpecialFunService ? (ISpecialFunService) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
