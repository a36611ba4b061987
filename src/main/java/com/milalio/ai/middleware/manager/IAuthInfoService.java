/*
 * Defines a Binder IPC interface for getting a device code and an access token and for handing
 * callback objects to the service, together with its Stub (service side) and Proxy (client side).
 * Each Proxy method writes the interface token and then any argument, sends a blocking
 * transaction, and reads back an int, a string or nothing. Stub.onTransact reads the same fields
 * in the same order, calls the matching abstract method and writes the result. Callbacks travel as
 * binders: the Proxy sends the callback's binder, and the Stub wraps what it receives with that
 * callback type's own asInterface, so the service can call the object the client passed.
 */
package com.milalio.ai.middleware.manager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.milalio.ai.middleware.clientpool.aidl.IAuthInfoServerObserver;

public interface IAuthInfoService extends IInterface {

    abstract class Stub extends Binder implements IAuthInfoService {
        private static final String DESCRIPTOR = "com.milalio.ai.middleware.manager.IAuthInfoService";

        /**
         * There are seven codes, at offsets 0 to 6 from FIRST_CALL_TRANSACTION (value 1), so
         * getCodeTokenCallback is sent as 7; both ends must share this table exactly.
         */
        static final int TRANSACTION_registerAuthInfoServerCallback = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_unregisterAuthInfoServerCallback = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getDeviceCode = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_getAccessToken = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_getDeviceCodeSync = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_getAccessTokenSync = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_getCodeTokenCallback = (IBinder.FIRST_CALL_TRANSACTION + 6);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local Stub itself when the binder was created in
         * this process, and a new Proxy otherwise.
         */
        public static IAuthInfoService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }

            IInterface iIf = obj.queryLocalInterface(DESCRIPTOR);
            if (iIf != null && (iIf instanceof IAuthInfoService)) {
                return (IAuthInfoService) iIf;
            }

            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean result = false;

            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    result = true;
                    break;
                case TRANSACTION_registerAuthInfoServerCallback:
                    data.enforceInterface(DESCRIPTOR);
                    // readStrongBinder yields the binder the client wrote, or null if the Proxy
                    // was given a null callback.
                    IBinder nbcb = data.readStrongBinder();
                    IAuthInfoServerObserver cb = IAuthInfoServerObserver.Stub.asInterface(nbcb);
                    // The int the implementation returns goes back to the caller unchanged;
                    // unregistering later takes an int, not the callback object.
                    int regret = registerAuthInfoServerCallback(cb);
                    reply.writeNoException();
                    reply.writeInt(regret);

                    result = true;
                    break;
                case TRANSACTION_unregisterAuthInfoServerCallback:
                    data.enforceInterface(DESCRIPTOR);
                    // Only an int crosses the wire here, and the Stub does nothing to match it to
                    // a registered observer; that is left to unregisterAuthInfoServerCallback.
                    int callbackid = data.readInt();
                    int ret0= unregisterAuthInfoServerCallback(callbackid);
                    reply.writeNoException();
                    reply.writeInt(ret0);
                    result = true;
                    break;
                case TRANSACTION_getDeviceCode:
                    data.enforceInterface(DESCRIPTOR);
                    String deviceCode= getDeviceCode();
                    reply.writeNoException();
                    // writeString accepts null, so an implementation that returns null reaches the
                    // Proxy as null.
                    reply.writeString(deviceCode);
                    result = true;
                    break;
                case TRANSACTION_getAccessToken:
                    data.enforceInterface(DESCRIPTOR);
                    // Any nonzero int becomes true; the Proxy only ever writes 1 or 0.
                    boolean refresh= data.readInt()==0?false:true;
                    String acctoken1= getAccessToken(refresh);
                    reply.writeNoException();
                    reply.writeString(acctoken1);
                    result = true;
                    break;
                case TRANSACTION_getDeviceCodeSync:
                    data.enforceInterface(DESCRIPTOR);
                    // This has the same wire format as getDeviceCode and only the transaction code
                    // differs, so any difference between the two lies in the implementation.
                    String devCode = getDeviceCodeSync();
                    reply.writeNoException();
                    reply.writeString(devCode);
                    result = true;
                    break;
                case TRANSACTION_getAccessTokenSync:
                    data.enforceInterface(DESCRIPTOR);
                     boolean refresh1= data.readInt()==0?false:true;
                    String acctoken2= getAccessTokenSync(refresh1);
                    reply.writeNoException();
                    reply.writeString(acctoken2);
                    result = true;
                    break;
                case TRANSACTION_getCodeTokenCallback:
                    data.enforceInterface(DESCRIPTOR);
                    // nbcb is the local declared in the register case: all cases share the switch
                    // block's scope, and it is reassigned here before use.
                    nbcb = data.readStrongBinder();
                    ICodeTokenCallback cbobj = ICodeTokenCallback.Stub.asInterface(nbcb);
                    // No result is written after the exception marker, so any code or token has to
                    // come back through the callback object.
                    getCodeTokenCallback(cbobj);
                    reply.writeNoException();
                    result = true;
                    break;
                default:
                    // Unlisted codes fall through to Binder.onTransact, which returns false for
                    // codes it does not know.
                    result = super.onTransact(code, data, reply, flags);
                    break;
            }

            return result;
        }

        private static class Proxy implements IAuthInfoService {
            private IBinder mRemote;

            Proxy(IBinder binder) {
                mRemote = binder;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public int registerAuthInfoServerCallback(IAuthInfoServerObserver cb) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result = 0;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is sent as a null binder instead of failing here, and the
                    // Stub then receives null.
                    data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_registerAuthInfoServerCallback, data, reply, 0);
                    // readException rethrows an exception recorded by the service before the int
                    // is read; otherwise the int is the implementation's return value.
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public int unregisterAuthInfoServerCallback(int callbackid) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result = 0;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(callbackid);
                    mRemote.transact(Stub.TRANSACTION_unregisterAuthInfoServerCallback, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public String getDeviceCode() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                // This stays null unless a reply string is read, and a null string written by the
                // service also arrives as null.
                String _result = null;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getDeviceCode, data, reply, 0);
                    reply.readException();
                    _result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public String getAccessToken(boolean refresh) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String _result = null;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The flag is encoded as 1 or 0 to match the Stub's readInt()==0 test.
                    data.writeInt(refresh ? 1 : 0);
                    mRemote.transact(Stub.TRANSACTION_getAccessToken, data, reply, 0);
                    reply.readException();
                    _result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public String getDeviceCodeSync() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String _result = null;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getDeviceCodeSync, data, reply, 0);
                    reply.readException();
                    _result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public String getAccessTokenSync(boolean refresh) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String _result = null;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(refresh ? 1:0 );
                    mRemote.transact(Stub.TRANSACTION_getAccessTokenSync, data, reply, 0);
                    reply.readException();
                    _result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public void getCodeTokenCallback(ICodeTokenCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // This blocks until the service has handled the callback, even though nothing
                    // is returned.
                    mRemote.transact(Stub.TRANSACTION_getCodeTokenCallback, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

        }
    }

    /**
     * The service implements these methods in Stub subclasses, and Proxy forwards them over the
     * binder.
     */
    int registerAuthInfoServerCallback(IAuthInfoServerObserver cb) throws RemoteException;
    int unregisterAuthInfoServerCallback(int callId) throws RemoteException;
    String getDeviceCode() throws RemoteException;
    String getAccessToken(boolean refresh) throws RemoteException;
    String getDeviceCodeSync() throws RemoteException;
    String getAccessTokenSync(boolean refresh) throws RemoteException;
    void getCodeTokenCallback(ICodeTokenCallback callback) throws RemoteException;
}
