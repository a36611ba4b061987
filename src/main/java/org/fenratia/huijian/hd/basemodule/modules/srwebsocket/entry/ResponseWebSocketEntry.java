package org.fenratia.huijian.hd.basemodule.modules.srwebsocket.entry;

public class ResponseWebSocketEntry {
}
