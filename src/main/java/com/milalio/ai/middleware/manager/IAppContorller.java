/*
 * Defines a Binder IPC interface with five calls, each taking one package-name string, together
 * with both ends of its wire protocol. Stub is the service side: subclasses implement the five
 * methods, and onTransact unmarshals each request by transaction code, calls the method and writes
 * the reply. Proxy is the client side: each method writes the interface token and the argument,
 * sends a blocking transaction and reads the result back. asInterface picks between them, so a
 * caller in the service's own process gets the Stub object directly instead of a Proxy.
 */
package com.milalio.ai.middleware.manager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAppContorller extends IInterface {

    abstract class Stub extends Binder implements IAppContorller {
        /**
         * Every Proxy call writes this as its token, and every Stub case checks it with
         * enforceInterface, so both ends must hold the same string or every call is rejected.
         */
        private static final String DESCRIPTOR = "com.milalio.ai.middleware.manager.IAppContorller";

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION (value 1), so getAppInstallLimitStatus
         * travels as 1 + 4 = 5; client and service must agree on each offset, and renumbering one
         * breaks peers built with the old table.
         */
        static final int TRANSACTION_getAppLimitStatus = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_getSpeechStatus = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_startActivity = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_updateHistoryList = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_getAppInstallLimitStatus = (IBinder.FIRST_CALL_TRANSACTION + 4);

        public Stub() {
            // Registering this object under DESCRIPTOR is what lets queryLocalInterface find it
            // when asInterface is given this binder in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IAppContorller asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }

            // queryLocalInterface returns the registered object only for a binder that lives in
            // this process; for a remote binder it yields null, and a Proxy is built instead.
            IInterface iIf = obj.queryLocalInterface(DESCRIPTOR);
            if (iIf != null && (iIf instanceof IAppContorller)) {
                return (IAppContorller) iIf;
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
                // INTERFACE_TRANSACTION asks for the descriptor and carries no interface token, so
                // it is answered without an enforceInterface check.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    result = true;
                    break;
                case TRANSACTION_getAppLimitStatus:
                    // enforceInterface throws SecurityException when the token the caller wrote
                    // first does not match, and this happens before the argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    int limitStatus = getAppLimitStatus(data.readString());
                    // The reply begins with the no-exception marker that the Proxy's readException
                    // consumes, followed by the result; this order must mirror what the Proxy
                    // reads.
                    reply.writeNoException();
                    reply.writeInt(limitStatus);
                    result = true;
                    break;
                case TRANSACTION_getSpeechStatus:
                    data.enforceInterface(DESCRIPTOR);
                    boolean speechStatus = getSpeechStatus(data.readString());
                    reply.writeNoException();
                    // Booleans cross as int 1 or 0, and the Proxy maps any nonzero int to true.
                    reply.writeInt(speechStatus ? 1 : 0);
                    result = true;
                    break;
                case TRANSACTION_startActivity:
                    data.enforceInterface(DESCRIPTOR);
                    boolean started = startActivity(data.readString());
                    reply.writeNoException();
                    reply.writeInt(started ? 1 : 0);
                    result = true;
                    break;
                case TRANSACTION_updateHistoryList:
                    data.enforceInterface(DESCRIPTOR);
                    updateHistoryList(data.readString());
                    // Even with no return value the reply carries the exception marker, because
                    // the Proxy still calls readException.
                    reply.writeNoException();
                    result = true;
                    break;
                case TRANSACTION_getAppInstallLimitStatus:
                    data.enforceInterface(DESCRIPTOR);
                    boolean installLimitStatus = getAppInstallLimitStatus(data.readString());
                    reply.writeNoException();
                    reply.writeInt(installLimitStatus ? 1 : 0);
                    result = true;
                    break;
                default:
                    // Codes not in this table go to Binder.onTransact, which handles framework
                    // codes and returns false for unknown ones.
                    result = super.onTransact(code, data, reply, flags);
                    break;
            }

            return result;
        }

        private static class Proxy implements IAppContorller {
            private IBinder mRemote;

            Proxy(IBinder binder) {
                mRemote = binder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public int getAppLimitStatus (String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result = 0;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    // Flags 0 make the call synchronous, so this thread blocks until the service
                    // has filled reply; readException then rethrows any exception the service
                    // recorded in place of the no-exception marker.
                    mRemote.transact(Stub.TRANSACTION_getAppLimitStatus, data, reply, 0);
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    // Both pooled parcels are recycled in finally, so they are still released when
                    // transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean getSpeechStatus (String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result = false;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    mRemote.transact(Stub.TRANSACTION_getSpeechStatus, data, reply, 0);
                    reply.readException();
                    if(reply.readInt() !=0)
                        _result = true;
                    else
                        _result = false;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public boolean startActivity (String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result = false;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    mRemote.transact(Stub.TRANSACTION_startActivity, data, reply, 0);
                    reply.readException();

                    if(reply.readInt() !=0)
                        _result = true;
                    else
                        _result = false;

                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            @Override
            public void updateHistoryList (String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    // This is still a two-way call: waiting for the reply lets readException
                    // surface a failure on the service side.
                    mRemote.transact(Stub.TRANSACTION_updateHistoryList, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean getAppInstallLimitStatus(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result = false;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(packageName);
                    mRemote.transact(Stub.TRANSACTION_getAppInstallLimitStatus, data, reply, 0);
                    reply.readException();

                    if(reply.readInt() !=0)
                        _result = true;
                    else
                        _result = false;

                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }
    }

    /**
     * The service implements these; calls that arrive through Stub.onTransact from another process
     * run on one of that process's binder threads.
     */
    int getAppLimitStatus(String packageName) throws RemoteException;
    boolean getSpeechStatus(String packageName) throws RemoteException;
    boolean startActivity(String packageName) throws RemoteException;
    void updateHistoryList(String packageName) throws RemoteException;
    boolean getAppInstallLimitStatus(String packageName) throws RemoteException;
}
