/*
 * Contract for installing an APK at a full file path, with the outcome delivered through a
 * callback.
 */
package org.fenratia.huijian.version.util.install3c;

public interface IInstaller {
	public void installPackage(String fullpathApk, IInstallerCallback cb);
}
