package org.fenratia.huijian.hd.basemodule.entry.srwebsocket;

public class LoginWsEntry {

}
