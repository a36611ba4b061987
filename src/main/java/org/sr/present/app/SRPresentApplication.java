package org.sr.present.app;

import android.app.Application;

import com.fenratia.galmevel.base.NetBean;
import com.fenratia.galmevel.base.util.receiver.NetChangeObserver;
import com.fenratia.galmevel.base.util.receiver.NetStateReceiver;

import org.sr.present.rtc.SRRtcEngine;

/**
 * Application base of the meeting screens: it hands network changes to onNetworkConnected and
 * onNetworkDisConnected, and refresh() rebuilds the RTC engine after the server domain changed.
 */
public class SRPresentApplication extends Application {

    private NetChangeObserver mNetChangeObserver;

    @Override
    public void onCreate() {
        super.onCreate();
        mNetChangeObserver = new NetChangeObserver() {
            @Override
            public void onNetConnected(NetBean type) {
                super.onNetConnected(type);
                SRPresentApplication.this.onNetworkConnected(type);
            }

            @Override
            public void onNetDisConnect() {
                super.onNetDisConnect();
                SRPresentApplication.this.onNetworkDisConnected();
            }
        };
        NetStateReceiver.registerObserver(mNetChangeObserver);
    }

    /**
     * Rebuilds the RTC engine with the domain stored now.
     */
    public void refresh() {
        SRRtcEngine.getIns().refresh();
    }

    protected void onNetworkConnected(NetBean netBean) {
    }

    protected void onNetworkDisConnected() {
    }

    @Override
    public void onTerminate() {
        if (mNetChangeObserver != null) {
            NetStateReceiver.removeRegisterObserver(mNetChangeObserver);
            mNetChangeObserver = null;
        }
        super.onTerminate();
    }
}
