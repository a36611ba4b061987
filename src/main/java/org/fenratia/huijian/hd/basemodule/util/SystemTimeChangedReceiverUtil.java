/*
 * A BroadcastReceiver that, once registered, posts a system_time_changed MessageEvent on the
 * default EventBus whenever the clock or time zone is set.
 */
package org.fenratia.huijian.hd.basemodule.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import org.fenratia.huijian.hd.basemodule.configure.SRHuiJianEventMessage;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.greenrobot.eventbus.EventBus;

/**
 * Listens for the system clock and time zone being changed and tells the app through EventBus.
 */
public class SystemTimeChangedReceiverUtil extends BroadcastReceiver {

    public void registerUpdateTimeReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        // This instance is the receiver, so unregisterCurrentReceiver must be called on the same
        // object, with the context that registered it.
        context.registerReceiver(this, filter);
    }

    public void unregisterCurrentReceiver(Context context) {
        context.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both actions post the same event; the intent is not inspected.
        EventBus.getDefault().post(new MessageEvent(SRHuiJianEventMessage.share.system_time_changed));
    }
}
