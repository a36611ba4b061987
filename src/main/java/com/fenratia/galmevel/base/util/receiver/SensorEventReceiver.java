/*
 * A static registry of proximity-sensor observers held in a list guarded by its own lock.
 * Registering ignores null and duplicates, judged by equals, and removing an observer that is not
 * in the list does nothing.
 */
package com.fenratia.galmevel.base.util.receiver;

import java.util.ArrayList;
import java.util.List;

/**
 * The observers of the proximity sensor's near/far events.
 */
public class SensorEventReceiver {
    private static final List<SensorEventObserver> sObservers = new ArrayList<>();

    public static void registerObserver(SensorEventObserver observer) {
        synchronized (sObservers) {
            if (observer != null && !sObservers.contains(observer)) {
                sObservers.add(observer);
            }
        }
    }

    public static void removeRegisterObserver(SensorEventObserver observer) {
        synchronized (sObservers) {
            sObservers.remove(observer);
        }
    }
}
