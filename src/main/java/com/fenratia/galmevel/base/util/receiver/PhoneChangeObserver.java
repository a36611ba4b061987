package com.fenratia.galmevel.base.util.receiver;

/**
 * Told the call state by PhoneStateReceiver: 0 idle, 1 ringing, 2 off-hook.
 */
public class PhoneChangeObserver {

    public void onPhoneChangeStatus(int status) {
    }
}
