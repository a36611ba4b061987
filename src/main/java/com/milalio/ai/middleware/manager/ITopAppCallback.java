package com.milalio.ai.middleware.manager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Interface used to notify that the top app has been changed, executing the registered callback
 *
 * <p>
 * This interface is based on {@link android.os.Binder}, which means it's an
 * interface used to communicate with other processes (eg. different applications)
 *<p>
 * The thread which calls the callback is a thread inside the binder thread pool
 */
public interface ITopAppCallback extends IInterface
{
    /**
     * Callback invoked if the top app is changed
     * @param topPkgName    package name of the new top app
     */
    public void callback(String topPkgName) throws RemoteException;

    abstract class Stub extends Binder implements ITopAppCallback
    {
        /**
         * Must match on both sides. The proxy writes it as the interface token and
         * enforceInterface checks it, so renaming it on one side breaks every call.
         */
        private static final String DESCRIPTOR = "com.milalio.ai.middleware.manager.ITopAppCallback";
        static final int TRANSACTION_callback = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub()
        {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ITopAppCallback asInterface(IBinder obj)
        {
            if (obj == null)
            {
                return null;
            }
            // In the same process this returns the local Stub, so the callback runs directly
            // without parceling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if ((iin != null) && (iin instanceof ITopAppCallback))
            {
                return (ITopAppCallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
        {
            switch (code)
            {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_callback:
                    // Throws SecurityException when the token does not match DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    // Parcel strings may be null, so callback can receive a null package name if
                    // the sender passed one.
                    final String val = data.readString();
                    this.callback(val);
                    // The proxy calls readException before anything else, so this header is
                    // required.
                    reply.writeNoException();
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder()
        {
            return this;
        }

        private static class Proxy implements ITopAppCallback
        {
            private IBinder mRemote;

            Proxy(IBinder remote)
            {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder()
            {
                return mRemote;
            }

            public String getInterfaceDescriptor()
            {
                return DESCRIPTOR;
            }

            public void callback(String topPkgName) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(topPkgName);
                    // Flags 0 make this a two-way call that blocks until the remote callback
                    // returns.
                    mRemote.transact(TRANSACTION_callback, data, reply, 0);
                    reply.readException();
                }
                finally
                {
                    // These run in finally so both parcels are recycled even when transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
