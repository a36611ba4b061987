/*
 * A Handler that passes each message to a Handler.Callback it holds only weakly, so the handler
 * does not keep the callback reachable. Once the callback is collected, messages are dropped.
 */
package org.fenratia.huijian.hd.basemodule.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakRefHandler extends Handler {
    private WeakReference<Handler.Callback> mWeakReference;

    /**
     * Without a Looper argument, the handler binds to the calling thread's Looper.
     */
    public WeakRefHandler(Handler.Callback callback) {
        this.mWeakReference = new WeakReference<>(callback);
    }

    public WeakRefHandler(Handler.Callback callback, Looper looper) {
        super(looper);
        this.mWeakReference = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message message) {
        if (this.mWeakReference != null && this.mWeakReference.get() != null) {
            // The callback's boolean result is ignored.
            this.mWeakReference.get().handleMessage(message);
        }

    }
}
