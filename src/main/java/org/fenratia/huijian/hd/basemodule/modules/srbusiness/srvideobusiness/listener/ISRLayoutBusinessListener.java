package org.fenratia.huijian.hd.basemodule.modules.srbusiness.srvideobusiness.listener;

public interface ISRLayoutBusinessListener {
}
