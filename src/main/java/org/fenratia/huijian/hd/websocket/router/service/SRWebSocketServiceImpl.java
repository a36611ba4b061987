/*
 * Routes WebSocket commands and events for the app. handerMessage takes the connect, reconnect and
 * disconnect endpoints and drives one static WebSocketServiceConnectManager. As that manager's
 * IWebSocketPage listener, the class turns connection events and incoming messages into JSON
 * messages sent through EventBusHander. A "wsconnect" command must come first to create the
 * manager; until then most methods do nothing or return defaults. The connect URL is built by
 * RequestHelper into WebSocketSetting, and the success callback and getWsInfo read it back from
 * there.
 */
package org.fenratia.huijian.hd.websocket.router.service;

import android.content.Context;

import com.sr.hj.rtc.api.contant.SREnginePlatFormType;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.Header;
import org.fenratia.huijian.hd.basemodule.entry.NetEntry;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.modules.srwebsocket.entry.RequestWebsocketEntry;
import org.fenratia.huijian.hd.basemodule.modules.srwebsocket.entry.ResponseWebSocketEntry;
import org.fenratia.huijian.hd.basemodule.modules.srwebsocket.service.ISRWebSocketService;
import org.fenratia.huijian.hd.basemodule.util.EndPointUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.JsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.ToolsUtil;
import org.fenratia.huijian.hd.basemodule.util.notifi.NotificationBean;
import org.fenratia.huijian.hd.websocket.javawebsocket.ErrorResponse;
import org.fenratia.huijian.hd.websocket.javawebsocket.IWebSocketPage;
import org.fenratia.huijian.hd.websocket.javawebsocket.Response;
import org.fenratia.huijian.hd.websocket.javawebsocket.WebSocketServiceConnectManager;
import org.fenratia.huijian.hd.websocket.javawebsocket.WebSocketSetting;
import org.fenratia.huijian.hd.websocket.javawebsocket.request.RequestHelper;
import org.fenratia.pub.PubLogUtil;

public class SRWebSocketServiceImpl implements ISRWebSocketService,IWebSocketPage {

    private Context mContext;
    /**
     * Static, so all instances share it. It is created only by the "wsconnect" command when null,
     * and cleared by onWebSocketDestory.
     */
    private static WebSocketServiceConnectManager mConnectManager; //WebSocket管理者
    private SRLog log = new SRLog(SRWebSocketServiceImpl.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * The endpoint from the last handerMessage call, after the namespace prefix has been stripped.
     */
    private String noNameSpaceEndPoint = "";
    private String TAG = SRWebSocketServiceImpl.class.getSimpleName();
    /**
     * Data part of the last endpoint-tagged message that was forwarded; onMessageResponse compares
     * against it to drop repeats.
     */
    String messageJson = "";
    /**
     * Last wrapped message built for an incoming message that has no endpoint.
     */
    String wsDefaultMessageEndpoint = "";
    public SRWebSocketServiceImpl() {
    }

    /**
     * 初始化操作
     */
    @Override
    public void init(Context context) {
        this.mContext = context;
    }


    /**
     * 判断WS连接状态
     * return 连接状态，0 未连接，2 已连接
     */
    @Override
    public int getWsConnectStatus() {
        // With no manager yet this reports 0, which the "wsconnect" command reads as not connected
        // and so creates a manager.
        if (mConnectManager != null) {
            return mConnectManager.getConnectState();
        }
        return 0;
    }


    /**
     * 判断 WebSocket 是否连接
     */
    @Override
    public boolean getConnstaus() {
        if (mConnectManager != null) {
            return mConnectManager.isWsConnect();
        }
        return false;
    }

    /**
     * socket 发送Text文本方法
     */
    @Override
    public void sendWsText(String json) {
        if (mConnectManager != null) {

            // Null or empty text is not sent, and with no manager the text is dropped.
            if (!StringUtil.isEmptyOrNull(json)) {
                mConnectManager.sendText(json);
            }

        }
    }

    /**
     * socket 心跳
     */
    @Override
    public void startWsHeart(String heartEndpoint, int delayMillis) {
        if (mConnectManager != null) {
            // Without a manager no heartbeat starts.
            mConnectManager.startHeartBeat(heartEndpoint, delayMillis);
        }
    }

    /**
     * 获取连接的url和连接状态
     */
    @Override
    public ResponseWebSocketEntry getWsInfo() {
        ResponseWebSocketEntry entry = new ResponseWebSocketEntry();
        // Without a manager the entry is returned with its defaults: the code, the connect flag
        // and the URL are left unset.
        if (mConnectManager != null) {
            entry.setWsConnect(mConnectManager.isWsConnect());
            entry.setWsUrl(RequestHelper.getInstance().getWsUrl());
            entry.setCode(200);
        }
        return entry;
    }


    /**
     * 释放WebSocket
     */
    @Override
    public void onWebSocketDestory() {

        if (mConnectManager != null) {
            // The reference is nulled after onDestroy, so later calls become no-ops and the next
            // "wsconnect" builds a new manager instead of reconnecting this one.
            mConnectManager.onDestroy();
            mConnectManager = null;
        }

    }


    @Override
    public void onConnectSucceed() {
        log.E("TVApplication"+"...SRVideoBusinessServiceImpl.连接成功回调..onConnectSucceed...isWsConnect:"+
                (mConnectManager != null?""+mConnectManager.isWsConnect():"mConnectManager为空了")+"");
        // Turns auto-connect back on, since the "disconnect" command switches it off.
        if(mConnectManager != null){
            mConnectManager.setIsAutoConnect(true);
        }

        // Success is reported on the same "wsconnect" module endpoint as failures, so listeners
        // tell them apart by the connect flag and code.
        ResponseWebSocketEntry entry = new ResponseWebSocketEntry();
        entry.setWsConnect(true);
        entry.setCode(200);
        entry.setWsUrl(WebSocketSetting.getConnectUrl());
        String end = EndPointUtil.getSRWebSocketModuleEndpoint("wsconnect");
        String json = GsonUtil.gsonString(entry);
        String url_json_message = EndPointUtil.getResponseData(end, json, EndPointUtil.getResultEntry());
        EventBusHander.getInstance().handJsonMessage(url_json_message);
    }

    @Override
    public void onConnectError(Throwable exception) {
        log.E("SRVideoBusinessServiceImpl"+"...onConnectError:");
        try {
            // A failure is reported with the fixed code 16093222, a false connect flag and the
            // exception message.
            ResponseWebSocketEntry entry = new ResponseWebSocketEntry(16093222, false, exception.getMessage());
            String end = EndPointUtil.getSRWebSocketModuleEndpoint("wsconnect");
            String json = GsonUtil.gsonString(entry);
            String url_json_message = EndPointUtil.getResponseData(end, json, EndPointUtil.getResultEntry());
            EventBusHander.getInstance().handJsonMessage(url_json_message);
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    @Override
    public void onDisconnected(int code, String reason, boolean remote) {
        // This code only adds a log line; the notification below is sent for every code.
        if(code == 900001){
            log.E("心跳断开");

        }

        try {
            PlatFormTypeUtil.isMobile(SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID.getValue());

            // The close reason becomes the message, with the same code and endpoint as
            // onConnectError, so listeners treat both events alike.
            ResponseWebSocketEntry entry = new ResponseWebSocketEntry(16093222, false, reason);
            String end = EndPointUtil.getSRWebSocketModuleEndpoint("wsconnect");
            String json = GsonUtil.gsonString(entry);
            String url_json_message = EndPointUtil.getResponseData(end, json, EndPointUtil.getResultEntry());
            EventBusHander.getInstance().handJsonMessage(url_json_message);
        }catch (Exception e){
            e.printStackTrace();
        }

        PlatFormTypeUtil.isMobile(SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID.getValue());
    }


    /**
     * 采用Messages回调数据
     *
     * @param response
     */
    @Override
    public void onMessageResponse(Response response) {
        if (response != null) {
            String responseText = "";
            try {
                responseText = response.getResponseText();
                // A message without an endpoint goes down a separate path from endpoint-tagged
                // messages.
                String endPoint_json = JsonUtil.getEndPoint(responseText);
                if (StringUtil.isEmptyOrNull(endPoint_json)) {
                    String type = JsonUtil.getJsonValue(responseText, "type");
                    PubLogUtil.writeToFile(TAG, "type: "+type);
                    // Messages of type "terstate" are only logged and never dispatched.
                    if (!StringUtil.isEmptyOrNull(type) && type.equals("terstate")) {
                        log.E("发送分发...收到pushServer心跳");
                    } else {
                        // Any other message without an endpoint is wrapped under the
                        // "wsdefaultpoint" module endpoint so that subscribers still receive it.
                        wsDefaultMessageEndpoint = EndPointUtil.getResponseData(EndPointUtil.getSRWebSocketModuleEndpoint(
                                "wsdefaultpoint"), responseText, EndPointUtil.getResultEntry());
                        EventBusHander.getInstance().handJsonMessage(wsDefaultMessageEndpoint);
                    }
                } else {
                     /*  判断收到的消息 与之前消息格式中的 data 是一样的 如果相同则丢弃
                        不做分发处理（心跳除外）
                        */
                    if (StringUtil.isEmptyOrNull(messageJson) || !EndPointUtil.getData(responseText).equals(messageJson) || messageJson.contains("request:heartbeat")) {
                        // Stored before dispatch, so the next message is compared against this
                        // one.
                        messageJson = EndPointUtil.getData(responseText);
                        EventBusHander.getInstance().handJsonMessage(responseText);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSendMessageError(ErrorResponse errorResponse) {

        if (errorResponse != null) {
            log.E("SRVideoBusinessServiceImpl"+"...onSendMessageError:"+errorResponse.getRequestText());

        }
        // The response text is forwarded to the event bus unchanged.
        if(errorResponse != null){
            EventBusHander.getInstance().handJsonMessage(errorResponse.getResponseText());
        }

    }

    @Override
    public void handerMessage(String endPoint, String json) {
        // The switch below compares the result against short names such as "wsconnect",
        // "reconnect" and "disconnect"; other names do nothing.
        noNameSpaceEndPoint = ToolsUtil.getNoNameSpaceEndPoint("sr:rmessage:endpoint:srwebsocket:", endPoint);

        log.E("WebSocketServer" + "发送消息：" + noNameSpaceEndPoint + "       json: " + json);
        switch (noNameSpaceEndPoint) {
            case "wsconnect": //连接WS端点
                Header header = EndPointUtil.getHeader(json);
                if (header != null) {
                    // Only action 0 is handled; any other action is ignored.
                    if (header.getAction() == 0) {
                        String connectUrl = "";
                        String companyId = "";
                        int wsStatus = getWsConnectStatus();

                        log.E("WebSocket" + "...wsConnect_endpoint。。" +
                                "EndPointUtil.getData(json): " + EndPointUtil.getData(json) + "   wsStatus: " + wsStatus);

                        // Status 0 sets the URL and connects, status 2 replies "already
                        // connected", and any other status value does nothing.
                        if (wsStatus == 0) {
                            // A null entry leaves the URL and company empty, so setWSUrl stores ""
                            // as the connect URL.
                            RequestWebsocketEntry entry = GsonUtil.gsonToBean(EndPointUtil.getData(json), RequestWebsocketEntry.class);
                            if(entry != null){
                                connectUrl = entry.getWsUrl();
                                companyId = entry.getCompanyId();
                            }
                            // Set before the manager is created or reconnected, so the 15000 ms
                            // timeout applies to this attempt.
                            WebSocketSetting.setConnectTimeout(15 * 1000);
                            // The port is always passed empty here, so the URL carries a port only
                            // if wsUrl already has one.
                            RequestHelper.getInstance().setWSUrl(connectUrl,"",companyId);
                            if (mConnectManager == null) {
                                PubLogUtil.writeToFile(TAG, "WebSocket...mConnectManager 开始连接.....");
                                WebSocketSetting.setReconnectWithNetworkChanged(true); //设置网络变化时是否重连
                                // Gets the application context from EnContext, not the context
                                // given to init, and passes this as listener so that the manager's
                                // callbacks come back here.
                                mConnectManager = new WebSocketServiceConnectManager(EnContext.get(), this);
                                RequestHelper.getInstance().setWsManager(mConnectManager);
                                log.E("wwww"+"...startWebSocket() 启动WebSocket...." +
                                        "isWsConnect:" + mConnectManager.isWsConnect());
                            }else{
                                PubLogUtil.writeToFile(TAG, "WebSocket...ws开始重连");
                                // The existing manager, kept after a "disconnect", is told to
                                // reconnect after the URL has been replaced above.
                                mConnectManager.reconnect();
                            }

                        } else if (wsStatus == 2) {
                            PubLogUtil.writeToFile(TAG, "WebSocket...ws...已经连接成功的");
                            // Replies on the "wsConnect_Status_success" endpoint with null data.
                            String url_json_message = EndPointUtil.getResponseData(EndPointUtil.getSRWebSocketModuleEndpoint("wsConnect_Status_success"), null, EndPointUtil.getResultEntry());
                            EventBusHander.getInstance().handJsonMessage(url_json_message);
                        }
                    }
                }
                break;
            case "reconnect": //WS重连端点
                PubLogUtil.writeToFile("", "wsReConnect_endpoint.....重连!!!....");
                // The URL is rebuilt only when both gateway and port are present; otherwise the
                // earlier URL is kept and a reconnect is still tried.
                NetEntry entry2 = GsonUtil.gsonToBean(EndPointUtil.getData(json), NetEntry.class);
                if (entry2 != null) {
                    String gateWay = entry2.getGateWay();
                    String wsPort = entry2.getWsPort();
                    if (!StringUtil.isEmptyOrNull(gateWay) && !StringUtil.isEmptyOrNull(wsPort)) {
                        RequestHelper.getInstance().setWSUrl(gateWay, wsPort,"");
                    }
                    if (mConnectManager != null){
                        mConnectManager.reconnect();
                    }
                }
                break;
            case "disconnect": //断开WS端点
                if (mConnectManager != null) {
                    // Reconnect is paused and auto-connect turned off before webWsDestory. The
                    // manager object is kept, so a later "wsconnect" with status 0 calls reconnect
                    // on it, and onConnectSucceed turns auto-connect back on.
                    mConnectManager.pauseReconnect();
                    mConnectManager.setIsAutoConnect(false);
                    mConnectManager.webWsDestory();
                }
                break;
        }

    }


    /**
     * 前后台 app
     * @param info
     * @param isAppFront true 前台 false 后台
     */
    @Override
    public void onAppFrontOrBack(NotificationBean info, boolean isAppFront) {
        // The app's foreground or background change is passed on only when a manager exists.
        if (mConnectManager != null) {
            mConnectManager.onAppFrontOrBack(info , isAppFront);
        }
    }


}
