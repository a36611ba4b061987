/*
 * Posts each network change as a Message whose obj is the NetWorkInfo, so it is handled on the
 * Handler's thread; a null Handler drops it.
 */
package com.milalio.ai.middleware.manager;

import android.os.Handler;
import android.os.Message;

public class NetWorkTListener{
    private final Handler mh;
    public NetWorkTListener(Handler mh) {
        this.mh = mh;
    }

    public void onNetWorkChanged(NetWorkInfo info) {
        if(mh != null) {
            Message m = Message.obtain();
            m.obj = info;
            mh.sendMessage(m);
        }
    }
}
