/* Stand-in for JsBridge (not served): a native handler that a page calls by name. */
package com.hjhrq1991.library;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
