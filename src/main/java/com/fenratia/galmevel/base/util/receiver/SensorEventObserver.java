package com.fenratia.galmevel.base.util.receiver;

/**
 * Told by SensorEventReceiver when the proximity sensor reads near or far.
 */
public class SensorEventObserver {

    public void onSensorEvent(boolean mIsNear) {
    }
}
