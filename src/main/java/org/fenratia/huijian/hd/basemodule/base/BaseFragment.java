/*
 * Connects a fragment to NetStateReceiver's network notices for as long as it lives. onCreate
 * registers an observer whose callbacks run the base observer methods and then the hooks
 * onNetworkConnected and onNetworkDisConnected, and onDestroy unregisters it.
 */
package org.fenratia.huijian.hd.basemodule.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.fenratia.galmevel.base.NetBean;
import com.fenratia.galmevel.base.util.receiver.NetChangeObserver;
import com.fenratia.galmevel.base.util.receiver.NetStateReceiver;

/**
 * A fragment told when the network comes and goes while it exists.
 */
public class BaseFragment extends Fragment {
    /**
     * Set in onCreate and cleared in onDestroy after removal, so this instance is removed only
     * once.
     */
    private NetChangeObserver mNetChangeObserver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNetChangeObserver = new NetChangeObserver() {
            @Override
            public void onNetConnected(NetBean type) {
                super.onNetConnected(type);
                onNetworkConnected(type);
            }

            @Override
            public void onNetDisConnect() {
                super.onNetDisConnect();
                onNetworkDisConnected();
            }
        };
        NetStateReceiver.registerObserver(mNetChangeObserver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mNetChangeObserver != null) {
            NetStateReceiver.removeRegisterObserver(mNetChangeObserver);
            mNetChangeObserver = null;
        }
    }

    /**
     * Empty by default; subclasses override these hooks, and onNetworkConnected receives the
     * NetBean the observer got.
     */
    protected void onNetworkConnected(NetBean netBean) {
    }

    protected void onNetworkDisConnected() {
    }
}
