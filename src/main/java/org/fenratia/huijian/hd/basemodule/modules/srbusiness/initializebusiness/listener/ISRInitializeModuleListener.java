package org.fenratia.huijian.hd.basemodule.modules.srbusiness.initializebusiness.listener;

public interface ISRInitializeModuleListener {
}
