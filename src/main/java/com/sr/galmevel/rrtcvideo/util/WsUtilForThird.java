/*
 * Holds the WebSocket listener list and the answer-mode flags that WsUtil inherits. Listeners are
 * added and removed by identity; they receive connect and login results through OnConnectWS and
 * ordinary frames through OnReceiveWSMessage, in registration order. Both flags are static, so
 * every instance shares them, and each setter also writes the stored answer_type preference.
 */
package com.sr.galmevel.rrtcvideo.util;

import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.Iterator;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.modules.srwebsocket.listener.WsListener;
import org.fenratia.pub.PreferenceUtil;
import org.fenratia.pub.PubLogUtil;

/**
 * corresponding function name: WebSocket
 **/

public class WsUtilForThird{
    private static final String TAG = WsUtilForThird.class.getName() ;
    private static final SRLog log = new SRLog(WsUtilForThird.class.getName(),
            BaseAppConfigure.LOG_LEVE);
    /**
     * 是否为免打扰...true ：免打扰   false:不是
     * **/
    private static boolean isNotDisturb = false;
    /**
     * 是否自动应答.... false:不用自动应答   true：自动应答
     * */
    private static boolean isAutoAnswer = false;
    /****
     * 注册成功后,连接WS后的回调
     */
    private ArrayList<WsListener> listenerList = null;

    private void printLog(String content) {
        log.E(":: " + content);
    }

    /**
     * Null is rejected with a file log. The list is created on the first add and accepts
     * duplicates, so a listener added twice is notified twice.
     */
    public void addWsListener(WsListener listener) {
        if (listener == null) {
            PubLogUtil.writeToFile(TAG,"addWsListener():listener is null,so return.");
            return;
        }
        if (listenerList == null) {
            listenerList = new ArrayList<WsListener>();
        }
        listenerList.add(listener);
    }

    /**
     * Removes only the first entry identical (==) to the argument, so one copy of a listener added
     * twice remains.
     */
    public void removeWsListener(WsListener listener) {
        if (listener == null) {
            PubLogUtil.writeToFile(TAG,"removeWsListener():listener is null,so return.");
            return;
        }
        if (listenerList != null && listenerList.size() > 0) {
            Iterator<WsListener> it = listenerList.iterator();
            while (it.hasNext()) {
                WsListener l = it.next();
                if (l == listener) {
                    it.remove();
                    break;
                }
            }
        }
    }

    /***
     * WS 消息响应
     *
     * @param wsviewJson
     */
    public void OnReceiveWSMessage(String wsviewJson) {
        // Before any add the list is null, and the message is only logged; an emptied list simply
        // notifies nobody.
        if (listenerList != null) {
            for (WsListener listener : listenerList) {
                listener.OnReceiveWSMessage(wsviewJson);
            }
        } else {
            PubLogUtil.writeToFile(TAG,"OnReceiveWSMessage():listenerList is null,so can't send receiveWSMessage notify！！！");
        }
    }

    /***
     * WS 登录登出响应
     *
     * @param success
     * @param reaction
     * @param errorMsg
     */
    public void OnConnectWS(boolean success, int reaction, String errorMsg) {
        // reaction carries the result code from WsUtil: 200 on login success, 1004 on connect or
        // login failure, and 1005 on logout.
        if (listenerList != null) {
            for (WsListener listener : listenerList) {
                listener.OnConnectWS(success,reaction, errorMsg);
            }
        } else {
            PubLogUtil.writeToFile(TAG,"OnConnectWS():WsListener is null,so can't send notify ！！！");
        }
    }
    public boolean isNotDisturb() {
        return isNotDisturb;
    }
    /**
     * answer_type stores 2 for do-not-disturb and 1 otherwise. setIsAutoAnswer writes the same
     * key, so the later call decides the stored value: setIsNotDisturb(true) followed by
     * setIsAutoAnswer(false) leaves 1.
     */
    public void setIsNotDisturb(boolean isNotDisturb) {
        log.E("setIsNotDisturb():"+isNotDisturb);
        WsUtilForThird.isNotDisturb = isNotDisturb;
        PreferenceUtil.saveIntValue(EnContext.get(), "answer_type", isNotDisturb ? 2 : 1);
    }

    public boolean isAutoAnswer() {
        return isAutoAnswer;
    }
    /**
     * Writes answer_type as 0 for auto-answer or 1 otherwise, replacing any value the
     * do-not-disturb setter stored.
     */
    public void setIsAutoAnswer(boolean isAutoAnswer) {
        log.E("setIsAutoAnswer():"+isAutoAnswer);
        WsUtilForThird.isAutoAnswer = isAutoAnswer;
        PreferenceUtil.saveIntValue(EnContext.get(), "answer_type", isAutoAnswer ? 0 : 1);
    }
}
