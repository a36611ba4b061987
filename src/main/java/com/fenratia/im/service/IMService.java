/*
 * Android Service that relays callbacks from the native IM SDK onto the app's event bus. Binding
 * is what wires it up: onBind asks the native side to enable callbacks and registers a listener on
 * the IMSdkCallBack singleton, which renames the SDK's callback types to event names and posts
 * them through EventBusHander. onDestroy swaps in a no-op listener so that later callbacks are
 * dropped instead of reaching this service's listener.
 */
package com.fenratia.im.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;

import rmmservice.IMCallBackListen;
import rmmservice.IMSdkCallBack;
import rmmservice.IMServiceNative;

public class IMService extends Service {
    private static final String TAG = IMService.class.getName();

    private SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);

    private Context mContext = null;

    /**
     * Shared listener that ignores every callback. It is installed on destroy in place of the live
     * listener.
     */
    private static final IMCallBackListen IDLE_LISTENER = new IMCallBackListen() {
        @Override
        public void onRMMCallback(String type, String message) {
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
       log.E("IMService...............oncreate");
        mContext=this;

    }

    @Override
    public IBinder onBind(Intent intent) {
        log.E("IMService...............onBind");
        // Native callbacks are enabled before the Java listener is set. Each bind replaces the
        // previously registered listener.
        IMServiceNative.RMM_setCallback();
        IMSdkCallBack.getInstance().setIMCallBackListener(new IMCallBackListen() {
            @Override
            public void onRMMCallback(String type, String message) {
                log.E(".IMService...收到消息...type:"+type);
                log.E(".IMService...收到消息...message:"+message);
                // 将原生回调类型转发为对应的事件
                switch (type){
                    // Three types are renamed ("posted" becomes "im_message", "channel_updated"
                    // becomes "im_channel_update", "rmm_sr_channel_created" becomes
                    // "channel_created"). The other listed types keep their names, and unlisted
                    // types are ignored.
                    case "rmm_channels_unread":
                        EventBusHander.getInstance().handMessageEvent("rmm_channels_unread",message);
                        break;
                    case "posted":
                        EventBusHander.getInstance().handMessageEvent("im_message",message);
                        break;
                    case "channel_updated":
                        EventBusHander.getInstance().handMessageEvent("im_channel_update",message);
                        break;
                    case "rmm_sr_channel_created":
                        EventBusHander.getInstance().handMessageEvent("channel_created",message);
                        break;
                    case "group_added":
                        EventBusHander.getInstance().handMessageEvent("group_added",message);
                        break;
                    case "channel_deleted":
                        EventBusHander.getInstance().handMessageEvent("channel_deleted",message);
                        break;
                    case "user_added":
                        EventBusHander.getInstance().handMessageEvent("user_added",message);
                        break;
                    case "user_removed":
                        EventBusHander.getInstance().handMessageEvent("user_removed",message);
                        break;
                    default:
                        break;
                }

            }
        });
        // Returning null gives binding clients no IBinder to call into.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        log.E("IMService...............onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // The listener is replaced before super.onDestroy, so callbacks arriving during teardown
        // no longer post events.
        IMSdkCallBack.getInstance().setIMCallBackListener(IDLE_LISTENER);
        super.onDestroy();
        log.E("IMService...............onDestroy");
    }
}
