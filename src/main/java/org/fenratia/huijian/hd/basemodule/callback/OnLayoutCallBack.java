/*
 * Callback carrying a context and any number of untyped result values.
 */
package org.fenratia.huijian.hd.basemodule.callback;

import android.content.Context;

public interface OnLayoutCallBack {
    void onLayoutCallBackResult(Context context, Object... objects);
}
