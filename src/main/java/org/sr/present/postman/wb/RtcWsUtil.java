/*
 * Runs a WebSocket link to a test server, only while TestConfigure.USER_POSTMAN_TEST is on.
 * Incoming text is posted to a Handler, parsed with GJsonParserUtil and passed to
 * ReceiveWebSocketUtil together with the stored activity. Outgoing calls are wrapped in an
 * envelope that names the client and the function. A shared StringBuilder records opens, closes,
 * errors, receives and sends. onCreateWebSocket has to run first, because sendMessageToServer
 * sends nothing until onOpen has set isConnected.
 */
package org.sr.present.postman.wb;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.net.URI;

import org.sr.present.callback.CallBack;
import org.sr.present.postman.ReceiveWebSocketUtil;
import org.sr.present.postman.wb.json.CommonParserBean;
import com.google.gson.JsonObject;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.java_websocket.enums.ReadyState;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

/**
 * 类描述：模拟服务器，用于测试接收数据
 */
public class RtcWsUtil {
    private static volatile RtcWsUtil instance;
    private SRLog log = new SRLog(RtcWsUtil.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * The socket callbacks run on the Java-WebSocket thread and the handler runs on a looper
     * thread, so every write locks sb. Nothing trims it, so it grows for as long as the object
     * lives.
     */
    private StringBuilder sb = new StringBuilder();
    /**
     * It is written on the socket thread and read on the caller's thread, which is why it is
     * volatile.
     */
    private volatile boolean isConnected = false;
    private WebSocketClient webSocketClient;

    /**
     * A Handler built without a Looper binds to the looper of the thread that creates this object
     * in getInstance; if that thread has no looper, the constructor throws.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (TestConfigure.USER_POSTMAN_TEST) {
                CommonParserBean commonParserBean;
                // The parsed bean is null for empty or malformed text, and it is passed on
                // unchanged.
                commonParserBean = GJsonParserUtil.getInstance().getAllJsonParserData(msg.obj.toString());
                ReceiveWebSocketUtil.receiveMsg(activity, commonParserBean);
                synchronized (sb) {
                    sb.append("收到服务器数据：");
                    sb.append(msg.obj.toString());
                    sb.append("\n");
                }
                // After each message the client's state is checked; an open socket is left alone.
                reconnectWebSocket();
            }
            return true;
        }
    });

    /**
     * This returns the live builder, not a copy, so a reader should lock on it the same way the
     * writers here do.
     */
    public StringBuilder getSb() {
        return sb;
    }

    private RtcWsUtil() {
    }

    public static RtcWsUtil getInstance() {
        if (instance == null) {
            synchronized (RtcWsUtil.class) {
                if (instance == null) {
                    instance = new RtcWsUtil();
                }
            }
        }
        return instance;
    }

    public void release() {
        // Clearing the singleton first means the next getInstance builds a new object, while this
        // one keeps its handler and activity.
        instance = null;
        if (webSocketClient != null) {
            webSocketClient.close();
        }
        // With the field cleared, the guard in the old client's onClose and onError no longer
        // matches, so those callbacks report nothing.
        webSocketClient = null;
    }

    private Activity activity;

    public RtcWsUtil setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public void onCreateWebSocket(final Activity activity, final CallBack<String> callBack) {
        if (TestConfigure.USER_POSTMAN_TEST) {
            this.activity = activity;
            String wsUri = TestConfigure.getWsUri();
            log.E("onCreateWebSocket............wsUri：" + wsUri);
            URI uri = URI.create(wsUri);
            // The old client is closed before it is replaced; once the field points to the new
            // client, the old one's late callbacks fail the guard.
            if (webSocketClient != null) {
                webSocketClient.close();
            }
            webSocketClient = new WebSocketClient(uri) {
                @Override
                public void onOpen(ServerHandshake serverHandshake) {

                    synchronized (sb) {
                        sb.append("onOpen已连接");
                        sb.append("服务器状态：");
                        sb.append(serverHandshake.getHttpStatusMessage());//服务器状态信息
                        sb.append("\n");
                        log.E("onCreateWebSocket............onOpen：" + sb.toString());
                    }
                    isConnected = true;
                    // The callback runs on the socket thread, so an implementation that touches
                    // views has to post to the UI thread itself.
                    callBack.getResult("已连接 服务器状态：" + "StatusMessage:" + serverHandshake.getHttpStatusMessage() + "\n " +
                            "HttpStatus" + serverHandshake.getHttpStatus());

                }

                @Override
                public void onMessage(String s) {
                    //这个是数据接收-------------------------------------------------------------------------------------------
                    log.E("onCreateWebSocket............onMessage：" + s);
                    //不能这里处理，否则界面会导致误操作
                    Message msg = Message.obtain();
                    msg.obj = s;
                    // The handler moves the work off the socket thread onto its looper thread;
                    // Message.obtain reuses a pooled message.
                    handler.sendMessage(msg);
                }

                @Override
                public void onClose(int i, String s, boolean b) {
                    // A client that was replaced or released is closed on purpose and reports nothing.
                    if (webSocketClient != this)
                        return;
                    synchronized (sb) {
                        sb.append("onClose已关闭");
                        sb.append("onClose info:");
                        sb.append(i);
                        sb.append(s);
                        sb.append(b);
                        sb.append("\n");
                        log.E("onCreateWebSocket............onClose：" + sb.toString());
                    }
                    isConnected = false;
                    callBack.getResult("已关闭 code: " + i + "\n" +
                            "reason: " + s + "\n" +
                            "remote: " + b);

                }

                @Override
                public void onError(Exception e) {
                    if (webSocketClient != this)
                        return;
                    synchronized (sb) {
                        sb.append("onError发生错误");
                        sb.append(e);
                        sb.append("\n");
                        log.E("onCreateWebSocket............onError：" + sb.toString());
                    }
                    isConnected = false;
                    callBack.getResult("发生错误 : " + e.getMessage());
                }
            };
            // connect() returns right away and opens the link on its own thread. A client can be
            // connected only once, which is why reconnectWebSocket uses reconnect() on closed
            // clients.
            webSocketClient.connect();
        } else {
            release();
        }
    }

    private void reconnectWebSocket() {
        if (null == webSocketClient)
            return;
        // Three cases: a client never connected gets connect(), a client closing or closed gets
        // reconnect(), and a client still connecting is left alone.
        if (!webSocketClient.isOpen()) {
            if (webSocketClient.getReadyState()
                    .equals(ReadyState.NOT_YET_CONNECTED)) {
                try {
                    webSocketClient.connect();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            } else if (webSocketClient.getReadyState().equals(ReadyState.CLOSING) ||
                    webSocketClient.getReadyState().equals(ReadyState.CLOSED)) {
                webSocketClient.reconnect();
            }
        }
    }

    public void sendMessageToServer(String funName, String json) {
        // When not connected, the call returns without sending and without recording anything.
        if (isConnected) {
            try {
                JsonObject obj = new JsonObject();
                obj.addProperty("clientName", TestConfigure.getClientName());
                obj.addProperty("messageName", funName);//funName是函数名 如 ：alterLocalName
                obj.addProperty("messageDes", "消息描述");
                // The payload is set as a string property, so it is escaped inside the envelope:
                // {"a":1} becomes "messageContent":"{\"a\":1}".
                obj.addProperty("messageContent", json);

                json = GsonUtil.gsonString(obj);

                // This reads the clientName field, which the getClientName call above has already
                // replaced with the stored name if one is set.
                log.E("RtcWsUtil.....【发送】..............clientName:" + TestConfigure.clientName + "   json:" + json);
                if (webSocketClient != null) {
                    // If the socket closed after isConnected was last set, send throws; the catch
                    // below absorbs that, and the label at the next step is then not written.
                    webSocketClient.send(json); //发送数据
                }
                // Only a label and a newline are recorded, not the message itself.
                synchronized (sb) {
                    sb.append("客户端发送消息：");
                    sb.append("");
                    sb.append("\n");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
