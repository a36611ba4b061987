package com.fenratia.common.bean;

/**
 * A pushed change of a live stream's state: the meeting it belongs to and its state (0 ended).
 */
public class LivingStatus {
    private long confId;
    private int state;

    public long getConfId() {
        return confId;
    }

    public int getState() {
        return state;
    }
}
