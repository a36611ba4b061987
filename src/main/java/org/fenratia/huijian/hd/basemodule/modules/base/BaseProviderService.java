package org.fenratia.huijian.hd.basemodule.modules.base;

import android.content.Context;

/**
 * A module service that ZRouter hands out: ModuleUtil calls init after each lookup, and the
 * websocket push hands each message on through handerMessage.
 */
public interface BaseProviderService {
    void init(Context context);

    void handerMessage(String endpoint, String message);
}
