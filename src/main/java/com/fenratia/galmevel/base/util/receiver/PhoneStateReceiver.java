/*
 * Keeps one app-wide registration for phone-state broadcasts and converts the broadcast's
 * EXTRA_STATE text into TelephonyManager call-state numbers. Each recognized state goes to every
 * registered observer. An absent or unknown state is dropped without telling anyone. Observers are
 * kept in a lock-guarded list with no duplicates, and registering the receiver a second time does
 * nothing.
 */
package com.fenratia.galmevel.base.util.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the phone-state broadcast into call states (TelephonyManager's CALL_STATE_*) for the
 * registered observers.
 */
public class PhoneStateReceiver extends BroadcastReceiver {
    private static final List<PhoneChangeObserver> sObservers = new ArrayList<>();
    private static PhoneStateReceiver sReceiver;

    @Override
    public void onReceive(Context context, Intent intent) {
        // This is null when the extra is missing. The equals calls below are made on the
        // constants, so null matches none of them and ends at the return.
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        int status;
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            status = TelephonyManager.CALL_STATE_RINGING;
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            status = TelephonyManager.CALL_STATE_OFFHOOK;
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
            status = TelephonyManager.CALL_STATE_IDLE;
        } else {
            return;
        }
        List<PhoneChangeObserver> observers;
        synchronized (sObservers) {
            // A snapshot is taken under the lock, so the callbacks run without holding it and may
            // register or remove observers.
            observers = new ArrayList<>(sObservers);
        }
        for (PhoneChangeObserver observer : observers) {
            observer.onPhoneChangeStatus(status);
        }
    }

    public static void registerPhoneSetReceiver(Context context) {
        if (sReceiver == null) {
            // Registered on the application context, so the registration does not depend on the
            // calling component.
            sReceiver = new PhoneStateReceiver();
            context.getApplicationContext().registerReceiver(sReceiver,
                    new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        }
    }

    public static void unRegisterPhoneSetReceiver(Context context) {
        if (sReceiver != null) {
            context.getApplicationContext().unregisterReceiver(sReceiver);
            // Clearing the field lets a later register call create and register a new receiver.
            sReceiver = null;
        }
    }

    public static void registerObserver(PhoneChangeObserver observer) {
        synchronized (sObservers) {
            if (observer != null && !sObservers.contains(observer)) {
                sObservers.add(observer);
            }
        }
    }

    public static void removeRegisterObserver(PhoneChangeObserver observer) {
        synchronized (sObservers) {
            sObservers.remove(observer);
        }
    }
}
