/*
 * Callback that receives each Message ListenerDelegate handles on its worker thread.
 */
package com.milalio.ai.middleware.util;

import android.os.Message;

public interface DeHandlerListener {
    void deHandleMessage(Message message);
}
