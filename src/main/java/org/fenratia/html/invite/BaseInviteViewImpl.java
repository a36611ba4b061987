/*
 * Configures a BridgeWebView for one of the invite pages and loads it from the app's assets,
 * building the query from values stored earlier by init. One instance is shared through
 * getInstance, so init must run before setWebView, and a later init replaces the values for every
 * caller. setWebView removes three named script interfaces, enables JavaScript, cancels loads on
 * SSL errors and picks the page by inviteType. It then installs a bridge handler that closes the
 * host on m_onBack and forwards other ops to JSCallbackNativeHandler. clear detaches and destroys
 * the view when the host is done.
 */
package org.fenratia.html.invite;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.hjhrq1991.library.BridgeHandler;
import com.hjhrq1991.library.BridgeWebView;
import com.hjhrq1991.library.CallBackFunction;
import com.hjhrq1991.library.SimpleBridgeWebViewClientListener;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.html.callback.JSCallbackNativeHandler;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.JsonUtil;

public class BaseInviteViewImpl implements IBaseInviteView {

    SRLog log = new SRLog(BaseInviteViewImpl.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * Created lazily under the class lock by getInstance and never reset, so field values persist
     * from one screen to the next until the next init.
     */
    private static BaseInviteViewImpl instance;
    /**
     * These are the defaults if setWebView runs before any init; inviteType 0 matches no case, so
     * no page is loaded.
     */
    private int inviteType = 0;
    private String confid = "";
    private String conPwd = "";
    private int termid = 0;
    private String termName = "";

    private boolean imIsAddUser = false;
    private String imSelectedUsers = "";

    private BaseInviteViewImpl() {
    }

    public static synchronized BaseInviteViewImpl getInstance() {
        if (instance == null) {
            instance = new BaseInviteViewImpl();
        }
        return instance;
    }

    /**
     * Only stores the values; nothing is loaded until setWebView builds the query from them.
     */
    @Override
    public void init(int inviteType, String confid, String conPwd, int termid, String termName, boolean imIsAddUser, String imSelectedUsers) {
        this.inviteType = inviteType;
        this.confid = confid;
        this.conPwd = conPwd;
        this.termid = termid;
        this.termName = termName;
        this.imIsAddUser = imIsAddUser;
        this.imSelectedUsers = imSelectedUsers;
    }


    public void setWebView(final Dialog dialog, final Context mContext, BridgeWebView mWebView) {
        // A null context or view returns before any setup, leaving the view untouched.
        if (mContext == null || mWebView == null){
            return;
        }
        WebSettings webSettings =  mWebView.getSettings();
        // Runs before any page is loaded, so the page never sees these interfaces.
        removeJavascriptInterfaces11(mWebView);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccess(false);
        // Page scripts can reach only the annotated toString of this object, which returns the
        // name it is registered under.
        mWebView.addJavascriptInterface(new JSInterface(), "jsInterface");

        mWebView.setBridgeWebViewClientListener(new SimpleBridgeWebViewClientListener() {

            @Override
            public boolean onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                log.E("BridgeWebView onReceivedSslError: ");
                // Any certificate error cancels the load rather than proceeding.
                handler.cancel();
                return false;
            }

        });
        // Types 2 and 5 load the same contacts page and differ only in the inviteType query value.
        // Type 3, 0 or any other value loads nothing, but the bridge handler below is still
        // registered.
        switch (inviteType) {
            case 1:
                //拨号
                mWebView.loadUrl("file:///android_asset/HuiJianHtml/html/HuiJianMobile/dailInvite.html" + setInviteParams());
                break;
            case 2:
                //通讯录
                mWebView.loadUrl("file:///android_asset/HuiJianHtml/html/HuiJianMobile/contactsInvite1.html"+ setInviteParams());
                break;
            case 4:
                //位置列表
                mWebView.loadUrl("file:///android_asset/HuiJianHtml/html/HuiJianMobile/locationInvite.html"+ setInviteParams());
                break;
            case 5:
                //群组所有成员
                mWebView.loadUrl("file:///android_asset/HuiJianHtml/html/HuiJianMobile/contactsInvite1.html"+ setInviteParams());
                break;
            default:
                break;
        }

        // InviteActivity registers a handler under this same name on the same view right after
        // this call.
        mWebView.registerHandler("callNativeHanler", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                String op = JsonUtil.getJsonValue(data, "op");
                log.E("handler = data:= " + data + " op:" + op);

                // Messages without an op are dropped, and no callback is sent to the page.
                if (op == null) {
                    return;
                }

                switch (op) {
                    case "m_onBack"://返回
                        try {
                            // If isBack is true the host stays open. If false, the dialog is
                            // dismissed when one was passed; otherwise mContext is finished, so it
                            // must then be an Activity. Exceptions from the flag lookup or the
                            // cast are printed and ignored.
                            boolean isBack = JsonUtil.getJsonBooleanValue(data, "isBack");
                            if (!isBack) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                } else {
                                    ((Activity) mContext).finish();
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        break;
                    default:
                        // Other ops go to JSCallbackNativeHandler together with the page callback,
                        // so any reply to the page comes from there.
                        JSCallbackNativeHandler.registerHandler(mContext, op, data, function);
                        break;
                }

            }
        });
    }

    /**
     * Null views are ignored. The view is removed from its parent before stopLoading and destroy,
     * and it must not be used after this call.
     */
    @Override
    public void clear(BridgeWebView mWebView) {
        if (mWebView != null) {
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.stopLoading();
            mWebView.getSettings().setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.removeAllViews();
            mWebView.destroy();
        }
    }

    /**
     * Page scripts can call only methods marked with JavascriptInterface, and here that is only
     * toString.
     */
    private static class JSInterface {
        public JSInterface() {
        }

        @JavascriptInterface
        public String toString() {
            return "jsInterface";
        }
    }

    /**
     * Builds the query appended to the asset URL. Values are appended as given, except conPwd and
     * termName, which are percent-encoded, and a null string
     * appears as "null". Example: confid "12", conPwd "", type 2, termid 7, termName "A", false,
     * "" gives
     * ?confid=12&conPwd=&inviteType=2&termId=7&termName=A&imIsAddUser=false&imSelectedIds=
     */
    private String setInviteParams() {
        StringBuffer params = new StringBuffer();
        params.append("?confid=");
        params.append(confid);

        params.append("&conPwd=");
        params.append(Uri.encode(conPwd));

        params.append("&inviteType=");
        params.append(inviteType);

        params.append("&termId=");
        params.append(termid);

        params.append("&termName=");
        params.append(Uri.encode(termName));

        params.append("&imIsAddUser=");
        params.append(imIsAddUser);

        params.append("&imSelectedIds=");
        params.append(imSelectedUsers);

        return params.toString();
    }


    private void removeJavascriptInterfaces11(BridgeWebView mWebView) {
        try {
            // Removal is gated by API level: 11 for the two accessibility names and 17 for the
            // search box name. Any Throwable is printed so that WebView setup continues.
            if (Build.VERSION.SDK_INT >= 11) {
                mWebView.removeJavascriptInterface("accessibility");
                mWebView.removeJavascriptInterface("accessibilityTraversal");
            }

            if (Build.VERSION.SDK_INT >= 17) {
                mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

}
