/* Stand-in for JsBridge (not served): the answer to the page's call. */
package com.hjhrq1991.library;

public interface CallBackFunction {
    void onCallBack(String data);
}
