/*
 * Integer error codes passed to WsListener.onWsConnectFail.
 */
package org.fenratia.huijian.hd.websocket.ui.util;

/**
 * Description:错误码
 */
public interface WsCode {
    //握手失败
    int CONNECT_ERROR = 10000;

    /**
     * Code for a failed login, one above CONNECT_ERROR.
     */
    int LOGIN_ERROR = 10001;
}
