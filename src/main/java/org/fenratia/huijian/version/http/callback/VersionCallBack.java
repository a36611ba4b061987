/*
 * Base callback with empty default methods for a version request, so a caller overrides only the
 * success or error forms it needs.
 */
package org.fenratia.huijian.version.http.callback;

import org.fenratia.huijian.hd.basemodule.entry.srversionUpdate.VersionInfo;

public abstract class VersionCallBack {
    public void onSuccess(VersionInfo response) {
    }

    public void onError(int errorCode, int type) {
    }

    public void onError(int errorCode, String msg, int type) {
    }

    public void onError(int code, int errorCode, int type) {
    }
}
