/*
 * Installs APK files through hidden package-manager APIs reached by reflection, or through a
 * PackageInstaller session. installPackage is the IInstaller entry point on the single shared
 * instance. It picks the installPackageAsUser call above SDK 19 and the older installPackage call
 * otherwise. Both calls act on the "package" service binder, and the outcome reaches the caller
 * through an observer that forwards its return code to IInstallerCallback. installAPK and
 * installAPKForSession are static alternatives that report only whether the request was issued.
 */
package org.fenratia.huijian.version.util.install3c;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.IPackageInstallObserver;
import android.content.pm.IPackageInstallObserver2;
import android.content.pm.IPackageManager;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import org.fenratia.pub.PubLogUtil;

public class PM implements IInstaller {
	public static String TAG = "PM";

	/**
	 * The instance is created eagerly when the class loads; the private constructor leaves
	 * getInstance as the only way to reach it.
	 */
	private static PM instance = new PM();

	private PM() {
	}

	public static PM getInstance() {
		return instance;
	}

	private SRLog log = new SRLog(TAG);

	/**
	 * Any exception from either path, including a missing hidden method, is reported as
	 * finishInstall(-1); otherwise the result arrives later, through the observer.
	 */
	@Override
	public void installPackage(String fullpathApk, IInstallerCallback cb) {

		try {
			log.E("installPackage: " + Build.VERSION.SDK_INT);
			// SDK levels 20 and above take the high-API path.
			if (Build.VERSION.SDK_INT > 19) {
				log.E("installPackage: " + "installPackageHighApi");
				installPackageHighApi(fullpathApk, cb);
				return;
			}

			installPackageLowApi(fullpathApk, cb);
		} catch (Exception e) {
			cb.finishInstall(-1);
			PubLogUtil.writeToFile("installPackage", "安装失败  -1");
			Log.d(TAG, "install error = " + e.getStackTrace());
			Log.d(TAG, "install error = " + e.getMessage());
		}
	}

	private void installPackageHighApi(String fullpathApk, IInstallerCallback cb) throws Exception {
		log.E("installPackage: " + "installPackageHighApi.....");
		PackageInstallObserver2 ob = new PackageInstallObserver2(cb);
		IPackageManager pm = getIPackageManager();
		// The arguments must match the order and types in the Class array exactly, or the
		// reflective lookup fails and the exception reaches installPackage's catch.
		RefInvoke.invokeMethodWithException(pm.getClass(), "installPackageAsUser", pm, new Class[] { String.class, IPackageInstallObserver2.class, int.class, String.class, int.class },
				new Object[] { fullpathApk, ob, 2, null, 0 });
	}

	/**
	 * Looks up installPackage(Uri, PackageInstallObserver, int, String) declared on the concrete
	 * PackageManager class. true means only that the invoke did not throw; the observer is built
	 * without a callback, so the install result is not seen.
	 */
	public static boolean installAPK(Context context,String filePath){
		try {
			PackageManager pm = context
					.getPackageManager();
			Class<?> pmClazz = pm.getClass();
			Class<?> PackageInstallerObserverClazz = Class
					.forName("android.app.PackageInstallObserver");
			Constructor<?> constructor = PackageInstallerObserverClazz
					.getDeclaredConstructor();
			constructor.setAccessible(true);

			Object observer = constructor.newInstance();

			Method installPacket = pmClazz.getDeclaredMethod(
					"installPackage",
					new Class[] { Uri.class,
							PackageInstallerObserverClazz, int.class,
							String.class });

			installPacket.setAccessible(true);

			installPacket.invoke(pm, Uri.fromFile(new File(filePath)),
					observer, 2, null);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 通过 PackageInstaller 会话安装本地 apk
	 *
	 * @param context
	 * @param apkFilePath
	 * @return
	 */
	public static boolean installAPKForSession(Context context, String apkFilePath) {
		File apkFile = new File(apkFilePath);
		// The session entry name is the file name without its extension, e.g. "/sdcard/app.apk"
		// gives "app"; the path must contain ".apk" after its last separator, because this
		// substring runs before the try.
		String splitApkFilePath = apkFilePath.substring(apkFilePath.lastIndexOf(File.separator) + 1, apkFilePath.lastIndexOf(".apk"));
		PackageInstaller packageInstaller = context.getPackageManager().getPackageInstaller();
		PackageInstaller.SessionParams params = new  PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
		int sessionId = -1;
		PackageInstaller.Session session = null;
		OutputStream out = null;
		FileInputStream in = null;
		try {
			sessionId = packageInstaller.createSession(params);

			session = packageInstaller.openSession(sessionId);

			// An offset of 0 and a length of -1 write the APK from its start without declaring its
			// size in advance.
			out = session.openWrite(splitApkFilePath, 0, -1);

			in = new FileInputStream(apkFile);

			int c;

			byte[] buffer = new byte[4096];

			// The whole file must be written and the stream closed before commit, since the
			// session installs what has been written to it.
			while ((c = in.read(buffer)) > 0) {
				out.write(buffer, 0, c);
			}

			in.close();

			out.flush();

			out.close();

			Intent intent = new Intent();

			PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, 0);

			// The commit result goes to an empty broadcast intent, so true means the session was
			// committed, not that the install succeeded.
			session.commit(pendingIntent.getIntentSender());

			session.close();

			return true;
		} catch (Exception e) {
			e.printStackTrace();

			// On failure an open session is abandoned, so its partial data is not left behind.
			if (session != null) {
				session.abandon();
			}
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return false;
	}

	private void installPackageLowApi(String fullpathApk, IInstallerCallback cb) throws Exception {
		Uri uri = Uri.fromFile(new File(fullpathApk));
		PackageInstallObserver ob = new PackageInstallObserver(cb);
		IPackageManager pm = getIPackageManager();

		RefInvoke.invokeMethodWithException(pm.getClass(), "installPackage", pm, new Class[] { Uri.class, IPackageInstallObserver.class, int.class, String.class },
				new Object[] { uri, ob, 2, null });
	}

	private IPackageManager getIPackageManager() {
		// Gets the "package" system service binder reflectively, and Stub.asInterface wraps it as
		// an IPackageManager.
		Object iBinder = RefInvoke.invokeStaticMethod("android.os.ServiceManager", "getService", new Class[] { String.class }, new Object[] { "package" });

		return IPackageManager.Stub.asInterface((IBinder) iBinder);
	}

	/**
	 * Binder observer for the older install call; it passes the system's returnCode straight to
	 * the callback.
	 */
	static class PackageInstallObserver extends IPackageInstallObserver.Stub {

		IInstallerCallback callback;

		public PackageInstallObserver(IInstallerCallback cb) {
			callback = cb;
		}

		public void packageInstalled(String packageName, int returnCode) throws RemoteException {
			Log.d(TAG, "packageInstalled " + packageName + " " + returnCode);
			if (callback != null) {
				callback.finishInstall(returnCode);
			}

		}

	}

	/**
	 * Binder observer for installPackageAsUser; only onPackageInstalled reaches the callback, and
	 * it also writes the code to the log file.
	 */
	static class PackageInstallObserver2 extends IPackageInstallObserver2.Stub {

		IInstallerCallback callback;

		public PackageInstallObserver2(IInstallerCallback cb) {
			callback = cb;
		}

		@Override
		public void onUserActionRequired(Intent intent) throws RemoteException {
			Log.d("onUserActionRequired", "onPackageInstalled  " + intent.getAction());
		}

		@Override
		public void onPackageInstalled(String packageName, int returnCode, String msg, Bundle extras) throws RemoteException {
			Log.d(TAG, "onPackageInstalled " + packageName + " " + returnCode);
			PubLogUtil.writeToFile("installPackage", "onPackageInstalled " + packageName + " " + returnCode);
			if (callback != null) {
				callback.finishInstall(returnCode);
			}
		}

	}

}
