/*
 * Carries a single int from a caller to a callback object over Binder, within one process or
 * across processes. Callers go through asInterface: when the binder lives in this process the Stub
 * subclass itself is returned and called directly. Otherwise a Proxy packs the interface token and
 * the int into a Parcel, and transact delivers it to Stub.onTransact in the owning process, which
 * unpacks it and calls callback. What Proxy writes and what Stub reads must stay in the same
 * order.
 */
package com.milalio.ai.middleware.manager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback notified with an integer value on a swipe key event.
 * <p>
 * This interface is based on {@link android.os.Binder}, which means it's an
 * interface used to communicate with other processes (eg. different applications)
 *<p>
 * The thread which calls the callback is a thread inside the binder thread pool
 */
public interface ISwipeKeyCallback extends IInterface
{
    public void callback(int num) throws RemoteException;

    abstract class Stub extends Binder implements ISwipeKeyCallback
    {
        private static final String DESCRIPTOR = "com.milalio.ai.middleware.manager.ISwipeKeyCallback";
        /**
         * Proxy.callback and onTransact must agree on this code, or calls fall through to the
         * default Binder handling.
         */
        static final int TRANSACTION_callback = (IBinder.FIRST_CALL_TRANSACTION + 0);

        public Stub()
        {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ISwipeKeyCallback asInterface(IBinder obj)
        {
            if (obj == null)
            {
                return null;
            }
            // A non-null local interface means the Stub is in this process, so calls skip
            // parceling entirely.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if ((iin != null) && (iin instanceof ISwipeKeyCallback))
            {
                return (ISwipeKeyCallback) iin;
            }
            return new ISwipeKeyCallback.Stub.Proxy(obj);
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
                    // Throws if the parcel's token is not DESCRIPTOR, so a parcel written for
                    // another interface is not read as this one.
                    data.enforceInterface(DESCRIPTOR);
                    final int val = data.readInt();
                    this.callback(val);
                    // Lets the Proxy side's readException return normally.
                    reply.writeNoException();
                    return true;
            }
            // Any other code goes to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder()
        {
            return this;
        }

        private static class Proxy implements ISwipeKeyCallback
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

            public void callback(int num) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(num);
                    // Flags 0 makes the call synchronous, so it blocks until the remote callback
                    // has returned.
                    mRemote.transact(TRANSACTION_callback, data, reply, 0);
                    // Rethrows here any exception that the remote side wrote into the reply.
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
