package org.sr.huijian.video.srlayout.view.floatview;

/**
 * Told when the floating annotation tools are gone.
 */
public interface FloatingViewCallBack {
    void onComplete();
}
