/*
 * Callback with one no-argument method, onShareRequest, that returns nothing.
 */
package org.sr.galmevel.listener;

public interface OnClickShareApplyListener {

    public void onShareRequest();

}
