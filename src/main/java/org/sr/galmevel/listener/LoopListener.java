package org.sr.galmevel.listener;

/**
 * Told which item a LoopView settled on.
 */
public interface LoopListener {
    void onItemSelect(int item);
}
