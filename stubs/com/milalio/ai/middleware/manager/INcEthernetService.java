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
public interface INcEthernetService extends IInterface {
    boolean isEthernetAvailable() throws RemoteException;

    boolean setEthernetSwitch(boolean enable) throws RemoteException;

    boolean getEthernetStatus() throws RemoteException;

    int getEthernetType() throws RemoteException;

    String getEthernetIpAddress() throws RemoteException;

    String getEthernetNetmask() throws RemoteException;

    String getEthernetGateway() throws RemoteException;

    String getEthernetDns() throws RemoteException;

    boolean isEthernetDhcp() throws RemoteException;

    boolean setEthernetIpConfiguration(boolean isDhcp, String ipAddress, String netMask, String gateway, String dns) throws RemoteException;

    abstract class Stub extends Binder implements INcEthernetService {
        private static final String DESCRIPTOR = "com.milalio.ai.middleware.manager.INcEthernetService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static INcEthernetService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof INcEthernetService ? (INcEthernetService) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
