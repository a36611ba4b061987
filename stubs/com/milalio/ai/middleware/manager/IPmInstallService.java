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
public interface IPmInstallService extends IInterface {
    int ClearInternalFlash(IStateObserver observer) throws RemoteException;

    int pmInstall(String archiveFilePath, IPmInstallObserver observer, String packageName, int installFlags, int manageFlags) throws RemoteException;

    int pmUninstall(String packageName, IPmDeleteObserver observer, int flags) throws RemoteException;

    abstract class Stub extends Binder implements IPmInstallService {
        private static final String DESCRIPTOR = "com.milalio.ai.middleware.manager.IPmInstallService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPmInstallService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof IPmInstallService ? (IPmInstallService) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
