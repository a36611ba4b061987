/*
 * Receives events from the websocket link: parsed push and common responses, raw push messages and
 * transport buffers keyed by command type, and connection-state changes with a code. For meeting
 * notifications it also supplies a NotificationBean on request.
 */
package com.sr.galmevel.rrtcvideo.callback;

import org.fenratia.huijian.hd.basemodule.entry.srwebsocket.CommonResponse;
import org.fenratia.huijian.hd.basemodule.entry.srwebsocket.PushResponse;
import org.fenratia.huijian.hd.basemodule.util.notifi.NotificationBean;

/**
 * ws通信回调
 */

public interface WsCallBack {

    void onReceiveWsPushCommonResponse(String type, CommonResponse commonResponse);

    void onReceiveWsPushResponse(String cmdType, PushResponse pushResponse);

    void onReceiveWsPushMessage(String cmdType, String response);

    void onSRRtcConnectWs(boolean connect, int code, String dest);

    void onReceiveWsPush(final String cmdtype,final String push);

    void onSRChatTransBuffer(final String transData);

    //会议通知相关
    NotificationBean getNotificationBean();
}
