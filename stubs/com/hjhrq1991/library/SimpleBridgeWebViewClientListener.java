/* Stand-in for JsBridge (not served): page-load events a caller may take; by default none is handled. */
package com.hjhrq1991.library;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

public class SimpleBridgeWebViewClientListener {
    public void onPageStarted(WebView view, String url) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    /** Returns true when the caller handled the error. */
    public boolean onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        return false;
    }
}
