package org.sr.present.callback;

/**
 * Tells the caller that a piece of work is done.
 */
public interface CommonCallBack {
    void getResult();
}
