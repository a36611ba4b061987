/*
 * Receives the outcome of a version lookup so a waiting login proceeds or reports failure.
 */
package org.fenratia.login;

import org.fenratia.huijian.hd.basemodule.callback.RouterError;

public interface GetVersionCallBack {
    /**
     * 获取版本成功
     */
    void onGetVersion();
    /**
     * 获取版本失败
     */
    void onGetVersionError(RouterError routerError);
}
