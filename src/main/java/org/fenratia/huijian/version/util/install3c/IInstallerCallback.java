/*
 * Receives the result code of an installation attempt.
 */
package org.fenratia.huijian.version.util.install3c;

public interface IInstallerCallback {
	public void finishInstall(int code);
}
