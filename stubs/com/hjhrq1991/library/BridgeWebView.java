/* Stand-in for JsBridge (not served): a WebView whose page can call native handlers by
 * name: the page calls window.WebViewJavascriptBridge.callHandler(name, data, callback); the handler's
 * answer comes back to the callback. */
package com.hjhrq1991.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Only calls from the page to native handlers are served; the library's BridgeWebView also has
 * callHandler and send for calling into the page, which this stub does not have.
 */
public class BridgeWebView extends WebView {
    private static final String BRIDGE_JS = "if(!window.WebViewJavascriptBridge){var cbs={},n=0;"
            + "window.WebViewJavascriptBridge={callHandler:function(name,data,cb){var id='cb_'+(n++);"
            + "if(cb){cbs[id]=cb;}hjBridge.send(name,typeof data==='string'?data:JSON.stringify(data),id);},"
            + "_reply:function(id,data){var cb=cbs[id];delete cbs[id];if(cb){cb(data);}}};"
            + "document.dispatchEvent(new Event('WebViewJavascriptBridgeReady'));}";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SimpleBridgeWebViewClientListener clientListener = new SimpleBridgeWebViewClientListener();

    public BridgeWebView(Context context) {
        this(context, null);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void send(String name, String data, String callbackId) {
                mainHandler.post(() -> dispatch(name, data, callbackId));
            }
        }, "hjBridge");
        super.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                clientListener.onPageStarted(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                view.evaluateJavascript(BRIDGE_JS, null);
                clientListener.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (!clientListener.onReceivedSslError(view, handler, error)) {
                    super.onReceivedSslError(view, handler, error);
                }
            }
        });
    }

    public void setBridgeWebViewClientListener(SimpleBridgeWebViewClientListener listener) {
        clientListener = listener == null ? new SimpleBridgeWebViewClientListener() : listener;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    /** Runs the handler registered under the name; its answer goes back to the page's callback. */
    public void dispatch(String name, String data, String callbackId) {
        BridgeHandler handler = handlers.get(name);
        if (handler == null) {
            return;
        }
        handler.handler(data, answer -> evaluateJavascript("WebViewJavascriptBridge._reply("
                + JSONObject.quote(callbackId) + "," + JSONObject.quote(answer == null ? "" : answer) + ")", null));
    }
}
