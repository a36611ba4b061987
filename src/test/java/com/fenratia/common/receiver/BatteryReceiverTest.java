/*
 * Checks that BatteryReceiver passes a battery-changed broadcast on to its listener. The receiver
 * is registered on the application context, a broadcast carrying level 42 and status 2 is sent,
 * and once the main looper has run, the listener must have seen both values in that order.
 */
package com.fenratia.common.receiver;

import static org.junit.Assert.assertArrayEquals;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BatteryReceiverTest {

    @Test
    public void batteryBroadcastReachesTheListener() {
        Context context = RuntimeEnvironment.getApplication();
        // seen[0] takes the quantity and seen[1] the status; an array is used so the lambda can
        // write to it.
        int[] seen = new int[2];
        BatteryReceiver receiver = new BatteryReceiver();
        receiver.setQuantityListener((quantity, status) -> {
            seen[0] = quantity;
            seen[1] = status;
        });
        context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        context.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 42).putExtra("status", 2));
        ShadowLooper.idleMainLooper();

        assertArrayEquals(new int[]{42, 2}, seen);
    }
}
