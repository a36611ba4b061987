/*
 * Keeps one app-wide registration of itself for connectivity broadcasts and caches the latest
 * network type and availability in static fields. registerNetworkStateReceiver registers only
 * once, on the application context, but refreshes the cache on every call. onReceive refreshes the
 * cache on each broadcast, then calls each observer's onNetConnected or onNetDisConnect depending
 * on availability. Observers are kept in a lock-guarded list with no duplicates.
 */
package com.fenratia.galmevel.base.util.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.fenratia.galmevel.base.NetBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches connectivity for the whole app and tells the registered observers.
 */
public class NetStateReceiver extends BroadcastReceiver {
    private static final List<NetChangeObserver> sObservers = new ArrayList<>();
    private static NetStateReceiver sReceiver;
    private static boolean sAvailable;
    private static NetBean sNetBean;

    @Override
    public void onReceive(Context context, Intent intent) {
        sNetBean = NetUtils.getNetType(context);
        sAvailable = NetUtils.isNetworkAvailable(context);
        List<NetChangeObserver> observers;
        synchronized (sObservers) {
            // The list is copied under the lock so observers can register or remove themselves
            // during the callbacks without a ConcurrentModificationException.
            observers = new ArrayList<>(sObservers);
        }
        for (NetChangeObserver observer : observers) {
            if (sAvailable) {
                observer.onNetConnected(sNetBean);
            } else {
                observer.onNetDisConnect();
            }
        }
    }

    public static void registerNetworkStateReceiver(Context context) {
        if (sReceiver == null) {
            sReceiver = new NetStateReceiver();
            context.getApplicationContext().registerReceiver(sReceiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        // The cache is read even when the receiver is already registered, so the static getters
        // are current before the first broadcast arrives.
        sNetBean = NetUtils.getNetType(context);
        sAvailable = NetUtils.isNetworkAvailable(context);
    }

    public static void unRegisterNetworkStateReceiver(Context context) {
        if (sReceiver != null) {
            context.getApplicationContext().unregisterReceiver(sReceiver);
            // Clearing the field lets a later register call create and register a new receiver.
            sReceiver = null;
        }
    }

    public static void registerObserver(NetChangeObserver observer) {
        synchronized (sObservers) {
            if (observer != null && !sObservers.contains(observer)) {
                sObservers.add(observer);
            }
        }
    }

    public static void removeRegisterObserver(NetChangeObserver observer) {
        synchronized (sObservers) {
            sObservers.remove(observer);
        }
    }

    public static boolean isNetworkAvailable() {
        return sAvailable;
    }

    /**
     * Before the first register call or broadcast this returns null, and isNetworkAvailable
     * returns false.
     */
    public static NetBean getNetType() {
        return sNetBean;
    }
}
