/*
 * Forwards battery-change broadcasts to a registered BatteryListener as charge level and status.
 * Any exception during handling is caught and printed.
 */
package com.fenratia.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class BatteryReceiver extends BroadcastReceiver {
    public BatteryListener mListener;

    @Override
    public void onReceive(Context mContext, Intent intent) {
        try {
            String action = intent.getAction();
            Log.e("", "onListener...QUANAITY onReceive: "+action );
            if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                // Defaults apply when extras are absent: level 0 and status 1.
                int quantity = intent.getIntExtra("level", 0);
                int intExtra = intent.getIntExtra("plugged", 0);
                int status = intent.getIntExtra("status", 1);
                // The listener comes from setQuantityListener, and this call runs inside the try,
                // so anything it throws is printed rather than propagated.
                mListener.onBatteryListener(quantity,status);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setQuantityListener(BatteryListener listener){
        mListener=listener;
    }

    public interface BatteryListener{
        public void onBatteryListener(int quantity,int status);
    }
}
