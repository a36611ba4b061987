package com.fenratia.galmevel.base.util.receiver;

import com.fenratia.galmevel.base.NetBean;

/**
 * Told by NetStateReceiver when the network comes or goes.
 */
public class NetChangeObserver {

    public void onNetConnected(NetBean type) {
    }

    public void onNetDisConnect() {
    }
}
