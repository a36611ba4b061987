/*
 * No-argument callback, so a listener learns only that a change happened.
 */
package org.fenratia.huijian.hd.basemodule.listener;

public interface onHdmiScreenListener {
    void onHdmiScreenChange();
}
