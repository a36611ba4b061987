/*
 * Single-method listener told whether the picture should be mirrored.
 */
package org.fenratia.huijian.hd.basemodule.modules.srbusiness.srvideobusiness.listener;

public interface ISRDeviceBusinessListener {
    void setMirror(boolean isMirror);
}
