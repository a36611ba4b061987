/*
 * Holds one process-wide WsManager websocket connection and forwards start, stop and send calls to
 * it. getInstance builds it on the first call with an OkHttp client that pings every 15 seconds
 * and retries failed connections, with reconnecting enabled. Later calls return the same object
 * and ignore their context.
 */
package com.fenratia.im.util;

import android.content.Context;

import com.fenratia.im.ws.WsManager;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class WsMnangerUtil {
    private Context mContext = null;
    public static WsMnangerUtil instance;
    private WsManager wsManager  = null;
    public WsMnangerUtil(Context context){
            wsManager = new WsManager.Builder(context)
                    .client(
                            new OkHttpClient().newBuilder()
                                    .pingInterval(15, TimeUnit.SECONDS)
                                    .retryOnConnectionFailure(true)
                                    .build())
                    .needReconnect(true)
                    .wsUrl("http://10.10.8.56:8084/api/v4/websocket")
                    .build();
    }
    /**
     * synchronized so two threads calling at once cannot each build a manager; the Context of the
     * first call is the one used.
     */
    public synchronized static WsMnangerUtil getInstance(Context context){
        if (null == instance){
            instance = new WsMnangerUtil(context);
        }
        return instance;
    }

    public void startConnect(){
        if (null != wsManager){
            wsManager.startConnect();
        }
    }

    public void stopConnect(){
        if (null != wsManager){
            wsManager.stopConnect();
        }
    }

    public void sendMessage(String msg){
        if (null != wsManager){
            wsManager.sendMessage(msg);
        }
    }

}
