/*
 * Module service whose authenticate method reports through a RouterCallBack; resetAuthenticate and
 * onDestroy take no arguments and return nothing.
 */
package org.fenratia.huijian.hd.basemodule.modules.srbiometrics.service;

import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.modules.base.BaseProviderService;

public interface IBiometricsService extends BaseProviderService {
    void authenticate(RouterCallBack callBack);

    void resetAuthenticate();

    void onDestroy();

}
