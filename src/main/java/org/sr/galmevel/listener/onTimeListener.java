package org.sr.galmevel.listener;

public interface onTimeListener {
    /**
     * time is the remaining time as HH:mm:ss; open is false once the countdown has run out.
     */
    void onTick(String time, boolean open);
}
