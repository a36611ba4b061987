package org.fenratia.huijian.hd.basemodule.callback;

import android.content.Context;

/**
 * The answer of a module service: a result code with its values, or an error.
 */
public interface RouterCallBack {
    void onRouterCallBackResult(Context context, int code, Object... objects);

    void onRouterCallBackError(RouterError routerError);
}
