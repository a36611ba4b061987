/*
 * Four callbacks with no return value; only sendUboxGetInfo and versionUpdateCallBack carry
 * arguments.
 */
package org.fenratia.huijian.hd.basemodule.modules.srbusiness.initializebusiness.listener;

public interface ISRInitializeModuleListener {
    void sendWsHeartBeat();

    void changeNetScreen();

    void sendUboxGetInfo(boolean isFirst);

    void versionUpdateCallBack(String version);
}
