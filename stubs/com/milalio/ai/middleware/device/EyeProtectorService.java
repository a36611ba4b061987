package com.milalio.ai.middleware.device;

import com.milalio.ai.middleware.manager.IEyeProtectorService;

/**
 * The stand-in device's eye protection: off (0) or on (1), a strength from MIN to MAX that a
 * reset puts back to DEFAULT, and a black-and-white switch. A setter answers 0, or -1 for a value
 * outside its range.
 */
public class EyeProtectorService extends IEyeProtectorService.Stub {
    public static final int MIN = 0;
    public static final int MAX = 100;
    public static final int DEFAULT = 50;

    private int state;
    private int value = DEFAULT;
    private boolean blackWhite;

    @Override
    public synchronized int getEyeState() {
        return state;
    }

    @Override
    public synchronized int setEyeState(int state) {
        if (state != 0 && state != 1) {
            return -1;
        }
        this.state = state;
        return 0;
    }

    @Override
    public synchronized int getCurrentEyeValue() {
        return value;
    }

    @Override
    public synchronized int setEyeValue(int value) {
        if (value < MIN || value > MAX) {
            return -1;
        }
        this.value = value;
        return 0;
    }

    @Override
    public synchronized int ResetEyeValue() {
        value = DEFAULT;
        return 0;
    }

    @Override
    public int getMinEyeValue() {
        return MIN;
    }

    @Override
    public int getMaxEyeValue() {
        return MAX;
    }

    @Override
    public synchronized void setBlackWhiteState(boolean state) {
        blackWhite = state;
    }

    @Override
    public synchronized boolean getBlackWhiteState() {
        return blackWhite;
    }
}
