/*
 * Callback with one method, OnBackFront, that takes no arguments and returns nothing.
 */
package org.sr.galmevel.listener;

public interface OnBackFrontListener {

    void OnBackFront();

}
