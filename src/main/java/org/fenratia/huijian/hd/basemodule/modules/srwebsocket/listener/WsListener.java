package org.fenratia.huijian.hd.basemodule.modules.srwebsocket.listener;

public interface WsListener {
}
