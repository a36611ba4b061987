/*
 * Declares the device service. It sets and removes one ISRDeviceBusinessListener, reads and writes
 * the camera mirror flag, and offers a call that clears device data.
 */
package org.fenratia.huijian.hd.basemodule.modules.srbusiness.srvideobusiness.service;

import org.fenratia.huijian.hd.basemodule.modules.base.BaseProviderService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srvideobusiness.listener.ISRDeviceBusinessListener;

public interface ISRDeviceBinessService extends BaseProviderService {
    void setIsrDeviceBusinessListener(ISRDeviceBusinessListener isrDeviceBusinessListener);

    void removeIsrDeviceBusinessListener();

    boolean getCameraMirror();

    void setCameraMirror(boolean mirror);

    void clearDeviceData();

}
