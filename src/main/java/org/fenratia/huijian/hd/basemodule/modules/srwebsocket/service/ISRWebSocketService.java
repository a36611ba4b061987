/*
 * Declares websocket provider calls for sending text, reading connection state, heartbeat,
 * foreground changes and teardown; init and handerMessage come from BaseProviderService.
 */
package org.fenratia.huijian.hd.basemodule.modules.srwebsocket.service;

import org.fenratia.huijian.hd.basemodule.modules.base.BaseProviderService;
import org.fenratia.huijian.hd.basemodule.util.notifi.NotificationBean;

public interface ISRWebSocketService extends BaseProviderService {
    public void sendWsText(String text);
    public boolean getConnstaus();
    public int getWsConnectStatus();
    public void onAppFrontOrBack(NotificationBean notificationBean, boolean isFront);
    public void startWsHeart(String url,int time);
    public void onWebSocketDestory();
    public Object getWsInfo();
}
