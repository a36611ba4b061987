package org.sr.present.callback;

/**
 * Hands one result of type T back to the caller.
 */
public interface CallBack<T> {
    void getResult(T t);
}
