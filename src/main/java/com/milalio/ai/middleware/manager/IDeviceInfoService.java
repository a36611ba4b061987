/*
 * Defines a Binder interface for querying and changing device information across processes, with a
 * Stub class for the service side and a Proxy class for the caller side. A caller gets an instance
 * through Stub.asInterface, which hands back the object itself when it lives in the same process
 * and otherwise wraps the binder in a Proxy. Each Proxy method writes the interface token and its
 * arguments into a Parcel, sends it with a fixed transaction code and reads back the status and
 * result. Stub.onTransact reads the same values in the same order, calls the abstract method and
 * writes the reply. The Proxy's literal codes must stay in step with the Stub's switch cases and
 * with the Parcel layout of every argument and result.
 */
package com.milalio.ai.middleware.manager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.milalio.ai.middleware.clientpool.aidl.IDeviceInfoServerObserver;

import java.util.List;

/**
 * Every method may throw RemoteException, because a Proxy call can fail in the binder transport
 * itself, for example when the remote process has died.
 */
public interface IDeviceInfoService extends IInterface {
    /**
     * The observer is sent as a strong binder, so the service side gets a live reference it can
     * call back on. The int result is passed through unchanged, so its meaning is set by the
     * implementing class.
     */
    int registerDeviceInfoServerCallback(IDeviceInfoServerObserver iDeviceInfoServerObserver) throws RemoteException;

    /**
     * Takes an int and not the observer object, so the caller has to hold on to whatever int value
     * identifies its registration.
     */
    int unregisterDeviceInfoServerCallback(int cid) throws RemoteException;

    String getDeviceModel() throws RemoteException;

    String getEthMacInfo() throws RemoteException;

    String getDeviceSnInfo() throws RemoteException;

    String getRomSoftVersion() throws RemoteException;

    String getRomBuildDate() throws RemoteException;

    String getAndroidVersion() throws RemoteException;

    String getScreenSize() throws RemoteException;

    String getHardwareVersion() throws RemoteException;

    String getWifiMacInfo() throws RemoteException;

    /**
     * Booleans travel as an int, 1 for true and 0 for false, and the Proxy reads any nonzero value
     * as true.
     */
    boolean getAssistantStatus() throws RemoteException;

    /**
     * May return null; the reply carries a presence flag before the object so that null can be
     * told apart from an empty StrategyInfo.
     */
    StrategyInfo getStrategyStatus(String packageName) throws RemoteException;

    int getDevCurUserId() throws RemoteException;

    /**
     * The three Hv methods all send a String and an int or a String alone and get back an int
     * whose meaning is left to the implementation.
     */
    int updateHvInfo(String key, int value) throws RemoteException;

    int deleteHvInfo(String key) throws RemoteException;

    int insertHvInfo(String key, int value) throws RemoteException;

    List<String> getStragyAppList() throws RemoteException;

    boolean getDeviceThirdStatus() throws RemoteException;

    /**
     * Returns nothing in the reply, so any answer for the host has to reach the caller through the
     * IDnsInfoCallback it passes.
     */
    void getRemoteIp(String host, IDnsInfoCallback iDnsInfoCallback) throws RemoteException;

    /**
     * The list is written as a typed list, so each element must be a DeviceWallpaperInfo that its
     * CREATOR can rebuild.
     */
    List<DeviceWallpaperInfo> getDeviceWallpaperInfo() throws RemoteException;

    /**
     * A null argument is allowed and reaches the service side as null.
     */
    void setDefaultWallpaper(DeviceWallpaperInfo deviceWallpaperInfo) throws RemoteException;

    /**
     * Service-side base class: a subclass supplies the interface methods, and this class turns
     * incoming transactions into calls on them.
     */
    public static abstract class Stub extends Binder implements IDeviceInfoService {

        /**
         * Both sides send and check this exact string as the interface token, so it must be
         * identical in the caller's and the service's builds.
         */
        private static final String DESCRIPTOR = "com.milalio.ai.middleware.manager.IDeviceInfoService";
        /**
         * Transaction codes run from 1 to 22, each used once. The Proxy passes the same numbers as
         * literals, so changing a code means changing the Proxy call and the matching switch case
         * together.
         */
        static final int TRANSACTION_deleteHvInfo = 16;
        static final int TRANSACTION_getAndroidVersion = 8;
        static final int TRANSACTION_getAssistantStatus = 12;
        static final int TRANSACTION_getDevCurUserId = 14;
        static final int TRANSACTION_getDeviceModel = 3;
        static final int TRANSACTION_getDeviceSnInfo = 5;
        static final int TRANSACTION_getDeviceThirdStatus = 19;
        static final int TRANSACTION_getDeviceWallpaperInfo = 21;
        static final int TRANSACTION_getEthMacInfo = 4;
        static final int TRANSACTION_getHardwareVersion = 10;
        static final int TRANSACTION_getRemoteIp = 20;
        static final int TRANSACTION_getRomBuildDate = 7;
        static final int TRANSACTION_getRomSoftVersion = 6;
        static final int TRANSACTION_getScreenSize = 9;
        static final int TRANSACTION_getStragyAppList = 18;
        static final int TRANSACTION_getStrategyStatus = 13;
        static final int TRANSACTION_getWifiMacInfo = 11;
        static final int TRANSACTION_insertHvInfo = 17;
        static final int TRANSACTION_registerDeviceInfoServerCallback = 1;
        static final int TRANSACTION_setDefaultWallpaper = 22;
        static final int TRANSACTION_unregisterDeviceInfoServerCallback = 2;
        static final int TRANSACTION_updateHvInfo = 15;

        /**
         * attachInterface registers this object under DESCRIPTOR, which lets queryLocalInterface
         * in asInterface find it when caller and service share a process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder that resolves locally to an IDeviceInfoService is
         * returned as is, so calls skip parceling entirely. Any other binder gets a new Proxy.
         */
        public static IDeviceInfoService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof check covers a local object registered under the same descriptor but
            // of another type; it is then reached through a Proxy and not cast.
            if (iInterface == null || !(iInterface instanceof IDeviceInfoService)) {
                return new com.milalio.ai.middleware.manager.IDeviceInfoService.Stub.Proxy(obj);
            }
            return (com.milalio.ai.middleware.manager.IDeviceInfoService) iInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // This one reserved code is answered with the descriptor string alone, with no token
            // check and no call into the subclass.
            if (code != 1598968902) {
                switch (code) {
                    case 1:
                        // enforceInterface reads the token the Proxy wrote with
                        // writeInterfaceToken and rejects the call if it does not match
                        // DESCRIPTOR.
                        data.enforceInterface(DESCRIPTOR);
                        // If the Proxy sent a null binder, asInterface returns null and the
                        // subclass receives a null observer.
                        int registerDeviceInfoServerCallback = registerDeviceInfoServerCallback(com.milalio.ai.middleware.clientpool.aidl.IDeviceInfoServerObserver.Stub.asInterface(data.readStrongBinder()));
                        // The no-exception header has to come before the result, because the Proxy
                        // calls readException before it reads the value.
                        reply.writeNoException();
                        reply.writeInt(registerDeviceInfoServerCallback);
                        return true;
                    case 2:
                        data.enforceInterface(DESCRIPTOR);
                        int unregisterDeviceInfoServerCallback = unregisterDeviceInfoServerCallback(data.readInt());
                        reply.writeNoException();
                        reply.writeInt(unregisterDeviceInfoServerCallback);
                        return true;
                    case 3:
                        data.enforceInterface(DESCRIPTOR);
                        String deviceModel = getDeviceModel();
                        reply.writeNoException();
                        reply.writeString(deviceModel);
                        return true;
                    case 4:
                        data.enforceInterface(DESCRIPTOR);
                        String ethMacInfo = getEthMacInfo();
                        reply.writeNoException();
                        reply.writeString(ethMacInfo);
                        return true;
                    case 5:
                        data.enforceInterface(DESCRIPTOR);
                        String deviceSnInfo = getDeviceSnInfo();
                        reply.writeNoException();
                        reply.writeString(deviceSnInfo);
                        return true;
                    case 6:
                        data.enforceInterface(DESCRIPTOR);
                        String romSoftVersion = getRomSoftVersion();
                        reply.writeNoException();
                        reply.writeString(romSoftVersion);
                        return true;
                    case 7:
                        data.enforceInterface(DESCRIPTOR);
                        String romBuildDate = getRomBuildDate();
                        reply.writeNoException();
                        reply.writeString(romBuildDate);
                        return true;
                    case 8:
                        data.enforceInterface(DESCRIPTOR);
                        String androidVersion = getAndroidVersion();
                        reply.writeNoException();
                        reply.writeString(androidVersion);
                        return true;
                    case 9:
                        data.enforceInterface(DESCRIPTOR);
                        String screenSize = getScreenSize();
                        reply.writeNoException();
                        reply.writeString(screenSize);
                        return true;
                    case 10:
                        data.enforceInterface(DESCRIPTOR);
                        String hardwareVersion = getHardwareVersion();
                        reply.writeNoException();
                        reply.writeString(hardwareVersion);
                        return true;
                    case 11:
                        data.enforceInterface(DESCRIPTOR);
                        String wifiMacInfo = getWifiMacInfo();
                        reply.writeNoException();
                        reply.writeString(wifiMacInfo);
                        return true;
                    case 12:
                        data.enforceInterface(DESCRIPTOR);
                        boolean assistantStatus = getAssistantStatus();
                        reply.writeNoException();
                        // true becomes 1 and false becomes 0, matching the Proxy's nonzero test.
                        reply.writeInt(assistantStatus ? 1 : 0);
                        return true;
                    case 13:
                        data.enforceInterface(DESCRIPTOR);
                        StrategyInfo strategyStatus = getStrategyStatus(data.readString());
                        reply.writeNoException();
                        // A 1 flag followed by the object means present, and a lone 0 means null;
                        // the Proxy reads the flag first to decide whether to call
                        // StrategyInfo.CREATOR. The flag value 1 passed to writeToParcel marks the
                        // object as a return value under the Parcelable API.
                        if (strategyStatus != null) {
                            reply.writeInt(1);
                            strategyStatus.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case TRANSACTION_getDevCurUserId /*14*/:
                        data.enforceInterface(DESCRIPTOR);
                        int devCurUserId = getDevCurUserId();
                        reply.writeNoException();
                        reply.writeInt(devCurUserId);
                        return true;
                    case TRANSACTION_updateHvInfo /*15*/:
                        data.enforceInterface(DESCRIPTOR);
                        // Java evaluates arguments left to right, so the String is read before the
                        // int, which matches the Proxy writing the key first and then the value.
                        int updateHvInfo = updateHvInfo(data.readString(), data.readInt());
                        reply.writeNoException();
                        reply.writeInt(updateHvInfo);
                        return true;
                    case TRANSACTION_deleteHvInfo /*16*/:
                        data.enforceInterface(DESCRIPTOR);
                        // Only a String is read here; the Proxy for this code writes no int.
                        int deleteHvInfo = deleteHvInfo(data.readString());
                        reply.writeNoException();
                        reply.writeInt(deleteHvInfo);
                        return true;
                    case TRANSACTION_insertHvInfo /*17*/:
                        data.enforceInterface(DESCRIPTOR);
                        // Same String-then-int layout as the update case, under its own code.
                        int insertHvInfo = insertHvInfo(data.readString(), data.readInt());
                        reply.writeNoException();
                        reply.writeInt(insertHvInfo);
                        return true;
                    case TRANSACTION_getStragyAppList /*18*/:
                        data.enforceInterface(DESCRIPTOR);
                        List<String> stragyAppList = getStragyAppList();
                        reply.writeNoException();
                        // writeStringList encodes a null list so that the Proxy's
                        // createStringArrayList gets null back, and an empty list comes back
                        // empty.
                        reply.writeStringList(stragyAppList);
                        return true;
                    case TRANSACTION_getDeviceThirdStatus /*19*/:
                        data.enforceInterface(DESCRIPTOR);
                        boolean deviceThirdStatus = getDeviceThirdStatus();
                        reply.writeNoException();
                        reply.writeInt(deviceThirdStatus ? 1 : 0);
                        return true;
                    case TRANSACTION_getRemoteIp /*20*/:
                        data.enforceInterface(DESCRIPTOR);
                        // The method's own work is the only result; the reply holds just the
                        // no-exception header, and any answer goes out through the callback.
                        getRemoteIp(data.readString(), IDnsInfoCallback.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        return true;
                    case TRANSACTION_getDeviceWallpaperInfo /*21*/:
                        data.enforceInterface(DESCRIPTOR);
                        List<DeviceWallpaperInfo> deviceWallpaperInfo = getDeviceWallpaperInfo();
                        reply.writeNoException();
                        // writeTypedList writes a count and then each element through its own
                        // writeToParcel, which the Proxy reverses with createTypedArrayList.
                        reply.writeTypedList(deviceWallpaperInfo);
                        return true;
                    case 22:
                        data.enforceInterface(DESCRIPTOR);
                        // Reads the presence flag the Proxy wrote: 0 passes null, and any other
                        // value rebuilds the object from the rest of the parcel.
                        setDefaultWallpaper(data.readInt() != 0 ? DeviceWallpaperInfo.CREATOR.createFromParcel(data) : null);
                        reply.writeNoException();
                        return true;
                    default:
                        // Codes outside 1 to 22 go to Binder's own handling, which covers other
                        // built-in codes and otherwise returns false.
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                // The descriptor lets a caller ask which interface this binder implements before
                // sending any other transaction.
                reply.writeString(DESCRIPTOR);
                return true;
            }
        }

        /**
         * Caller-side implementation. Each method obtains a request and a reply Parcel, writes the
         * token and arguments, makes a blocking call through transact with flags 0, lets
         * readException rethrow any error the service reported, reads the result and recycles both
         * parcels in finally.
         */
        private static class Proxy implements IDeviceInfoService {
            /**
             * The remote binder every call goes through; asBinder returns it, so handing a Proxy
             * back to asInterface yields a new Proxy over the same binder.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Returns the same constant the Stub checks with enforceInterface, so the tokens
             * always match within one build.
             */
            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            @Override
            public int registerDeviceInfoServerCallback(IDeviceInfoServerObserver iDeviceInfoServerObserver) throws RemoteException {
                IBinder asBinder;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(getInterfaceDescriptor());
                    // A null observer is sent as a null binder, and the service side then receives
                    // null and not an exception.
                    if (iDeviceInfoServerObserver != null) {
                        asBinder = iDeviceInfoServerObserver.asBinder();
                    } else {
                        asBinder = null;
                    }
                    data.writeStrongBinder(asBinder);
                    // Flags 0 makes this a two-way call, so transact waits until the service has
                    // written the reply.
                    this.mRemote.transact(1, data, reply, 0);
                    // If the service side threw an exception that Parcel can carry, readException
                    // rethrows it here, before any result is read.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws; neither parcel may be touched after this.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int unregisterDeviceInfoServerCallback(int cid) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(getInterfaceDescriptor());
                    // The int is the only argument and is read back by the Stub with readInt.
                    data.writeInt(cid);
                    this.mRemote.transact(2, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getDeviceModel() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(getInterfaceDescriptor());
                    // Code 3 maps to the Stub case that calls getDeviceModel; the reply holds a
                    // header and then one String, which may be null.
                    this.mRemote.transact(3, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getEthMacInfo() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(getInterfaceDescriptor());
                    // Same String-returning pattern as the other getters, under code 4.
                    this.mRemote.transact(4, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getDeviceSnInfo() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(getInterfaceDescriptor());
                    // Code 5, read back as a single String.
                    this.mRemote.transact(5, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getRomSoftVersion() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(getInterfaceDescriptor());
                    this.mRemote.transact(6, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getRomBuildDate() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(getInterfaceDescriptor());
                    // Code 7; the value is passed on as the service wrote it and is not parsed
                    // here.
                    this.mRemote.transact(7, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getAndroidVersion() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(getInterfaceDescriptor());
                    this.mRemote.transact(8, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getScreenSize() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(getInterfaceDescriptor());
                    // Code 9; the screen size comes back as a String, with no conversion on this
                    // side.
                    this.mRemote.transact(9, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getHardwareVersion() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(getInterfaceDescriptor());
                    this.mRemote.transact(10, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getWifiMacInfo() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(getInterfaceDescriptor());
                    // Code 11, answered with one String like the other MAC and version getters.
                    this.mRemote.transact(11, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean getAssistantStatus() throws RemoteException {
                // Starts false so that a 0 in the reply leaves it false; only a nonzero int sets
                // it true.
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(getInterfaceDescriptor());
                    this.mRemote.transact(12, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public StrategyInfo getStrategyStatus(String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(getInterfaceDescriptor());
                    // The package name may be null; writeString encodes null, and the Stub's
                    // readString gives null back.
                    data.writeString(packageName);
                    this.mRemote.transact(13, data, reply, 0);
                    reply.readException();
                    // Reads the presence flag written by the Stub: 0 returns null, otherwise
                    // StrategyInfo.CREATOR rebuilds the object from the rest of the reply.
                    return reply.readInt() != 0 ? StrategyInfo.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getDevCurUserId() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(getInterfaceDescriptor());
                    this.mRemote.transact(14, data, reply, 0);
                    reply.readException();
                    // The user id is returned as the raw int the service wrote, with no range
                    // check.
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int updateHvInfo(String appName, int installTime) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(getInterfaceDescriptor());
                    // The String must be written before the int, because the Stub reads them in
                    // that order.
                    data.writeString(appName);
                    data.writeInt(installTime);
                    this.mRemote.transact(15, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int deleteHvInfo(String appName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(getInterfaceDescriptor());
                    // Only the String is sent for a delete, matching the Stub's single readString.
                    data.writeString(appName);
                    this.mRemote.transact(16, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int insertHvInfo(String name, int size) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(getInterfaceDescriptor());
                    // Same String-then-int order as the update call, under code 17.
                    data.writeString(name);
                    data.writeInt(size);
                    this.mRemote.transact(17, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<String> getStragyAppList() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(getInterfaceDescriptor());
                    this.mRemote.transact(18, data, reply, 0);
                    reply.readException();
                    // createStringArrayList builds a new list from the reply and returns null when
                    // the service sent a null list.
                    return reply.createStringArrayList();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean getDeviceThirdStatus() throws RemoteException {
                boolean result = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(getInterfaceDescriptor());
                    this.mRemote.transact(19, data, reply, 0);
                    reply.readException();
                    // Same 1/0 decoding as getAssistantStatus.
                    if (reply.readInt() != 0) {
                        result = true;
                    }
                    return result;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void getRemoteIp(String host, IDnsInfoCallback iDnsInfoCallback) throws RemoteException {
                IBinder asBinder;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(getInterfaceDescriptor());
                    data.writeString(host);
                    // A null callback is sent as a null binder. The call returns once the service
                    // method has returned, and any answer reaches the caller later through the
                    // callback's own binder.
                    if (iDnsInfoCallback != null) {
                        asBinder = iDnsInfoCallback.asBinder();
                    } else {
                        asBinder = null;
                    }
                    data.writeStrongBinder(asBinder);
                    this.mRemote.transact(20, data, reply, 0);
                    // The reply carries only the no-exception header, so nothing is read after
                    // readException.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public List<DeviceWallpaperInfo> getDeviceWallpaperInfo() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(getInterfaceDescriptor());
                    this.mRemote.transact(21, data, reply, 0);
                    reply.readException();
                    // createTypedArrayList uses DeviceWallpaperInfo.CREATOR to rebuild each
                    // element in order and returns null when the service sent a null list.
                    return reply.createTypedArrayList(DeviceWallpaperInfo.CREATOR);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setDefaultWallpaper(DeviceWallpaperInfo deviceWallpaperInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(getInterfaceDescriptor());
                    // Writes the same 1-or-0 presence flag the Stub reads before it calls CREATOR.
                    // Flag 0 is passed to writeToParcel because the object goes out as an argument
                    // and not as a return value.
                    if (deviceWallpaperInfo != null) {
                        data.writeInt(1);
                        deviceWallpaperInfo.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.mRemote.transact(22, data, reply, 0);
                    // No result is read; the call only reports whether the service threw.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
