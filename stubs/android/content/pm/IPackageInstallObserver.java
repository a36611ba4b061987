package android.content.pm;

import android.os.Binder;
import android.os.IInterface;
import android.os.IBinder;
import android.os.RemoteException;

/**
 * Stand-in for the old framework callback of IPackageManager.installPackage (API 19 and lower),
 * which newer framework jars no longer carry: the observer interface and its binder Stub.
 */
public interface IPackageInstallObserver extends IInterface {

    void packageInstalled(String packageName, int returnCode) throws RemoteException;

    abstract class Stub extends Binder implements IPackageInstallObserver {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
