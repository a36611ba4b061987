/*
 * Declares a single no-argument callback, onKnow, for callers to implement.
 */
package com.fenratia.videoplayer.ui.listener;

public interface ICompleteListener {
    void onKnow();
}
