/*
 * Module service that holds one ISRInitializeModuleListener through a set and remove pair. It
 * exposes getters for a UUID string, a version string, the int returned by getModId and an
 * RExtenderInitInfo.
 */
package org.fenratia.huijian.hd.basemodule.modules.srbusiness.initializebusiness.service;

import org.fenratia.huijian.hd.basemodule.entry.initialize.response.RExtenderInitInfo;
import org.fenratia.huijian.hd.basemodule.modules.base.BaseProviderService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.initializebusiness.listener.ISRInitializeModuleListener;

public interface ISRInitializebusinessService extends BaseProviderService {

    void setISRInitializeModuleListener(ISRInitializeModuleListener listener);

    void removeISRInitializeModuleListener();

    String getUUID();

    String getVersionNum();

    int getModId();

    RExtenderInitInfo getInitInfo();
}
