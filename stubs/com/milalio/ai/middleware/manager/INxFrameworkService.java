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
public interface INxFrameworkService extends IInterface {
    void checkAndRunBgStrategy(NxAppInfo appInfo) throws RemoteException;

    void updateAppCallInfo(NxAppInfo appInfo) throws RemoteException;

    void swipeKeyCallback(int type) throws RemoteException;

    void setSwipeKeyListener(ISwipeKeyCallback callback) throws RemoteException;

    void updateTouchPos(int x, int y) throws RemoteException;

    void setTopAppListener(ITopAppCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements INxFrameworkService {
        private static final String DESCRIPTOR = "com.milalio.ai.middleware.manager.INxFrameworkService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static INxFrameworkService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof INxFrameworkService ? (INxFrameworkService) iin : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
