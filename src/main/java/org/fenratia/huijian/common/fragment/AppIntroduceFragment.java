/*
 * Shows one of four agreement or policy web pages inside a bridge web view, chosen by the
 * "versionType" argument. Arguments are read into fields when the view is created and again
 * whenever setArguments is called. loadData then sets the title and builds the page URL from the
 * stored server domain, or a build-time default, plus a language-adjusted path. The back button
 * either finishes the host activity or, on a pad before login, blanks the page and reports code 21
 * to the registered callback. onDestroyView tears the web view down and nulls it, so a later
 * setArguments cannot reload into it.
 */
package org.fenratia.huijian.common.fragment;

import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hjhrq1991.library.BridgeWebView;
import com.hjhrq1991.library.SimpleBridgeWebViewClientListener;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.gbz.BuildConfig;
import org.fenratia.gbz.R;
import org.fenratia.huijian.common.contant.SRConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.listener.OnFragmentCallBack;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.language.MultiLanguageUtil;

public class AppIntroduceFragment extends Fragment {
    SRLog log = new SRLog(AppIntroduceFragment.class.getName(), BaseAppConfigure.LOG_LEVE);
    private TextView tvTxt;
    private BridgeWebView mWebView;
    private OnFragmentCallBack callBack;
    /**
     * Compared against the enum ordinals in loadData; a value that matches none of the four leaves
     * the title unchanged and the URL empty.
     */
    private int versionType = SRConfigure.eVersionValueType.eVersionValueType_user_agreement.ordinal();//版本类型
    private String user_agreement_url = "/register/notice.html";// 用户协议路径
    private String privacy_policy_url = "/register/privacyPolivy.html";//隐私政策路径
    private String user_agreement_guide_url = "/register/SoftwareLicenseandServiceAgreement.html";//用户使用协议路径
    private String privacy_policy_guide_url = "/register/PrivacyProtectionGuidelines.html";//隐私政策路径
    private boolean isLogin = false;//是否登录
    /**
     * Only the value 1 makes setArguments reload the page immediately.
     */
    private int valueType = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments must be read before loadData, which picks both the title and the page from
        // versionType.
        getIntentData();
        View view = inflater.inflate(R.layout.m_app_introduce_view, container, false);
        if (getActivity() != null) {
            getActivity().getWindow().setBackgroundDrawable(null);
        }
        initView(view);
        initWebView(view);
        loadData();
        return view;
    }

    private void getIntentData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getInt returns 0 when the key is absent, so a bundle without "versionType"
            // resets the field to 0 rather than keeping its initial value.
            versionType = bundle.getInt("versionType");
            isLogin = bundle.getBoolean("islogin");
            valueType = bundle.getInt("frag_type_value", 0);
            log.E("AppIntroduceFragment...getIntentData........versionType:" + versionType + "  isLogin:" + isLogin + "  valueType:" + valueType);
        }
    }

    private void initView(View view) {
        LinearLayout backLayout = (LinearLayout) view.findViewById(R.id.backLayout);
        tvTxt = (TextView) view.findViewById(org.sr.galmevel.R.id.tv_center_title);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On a pad the fragment may be embedded without owning the screen, so before login
                // it hands control back through the callback instead of closing the activity.
                if (CommonUtils.isPad()) {
                    if (isLogin) {
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    } else {
                        // Blanks the page first so the old document is not visible if the fragment
                        // is shown again.
                        clear();
                        if (callBack != null) {
                            callBack.onCallBack(21, "");
                        }
                    }
                } else {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            }
        });
    }

    private void initWebView(View view) {
        mWebView = (BridgeWebView) view.findViewById(R.id.inWebview);
        WebSettings settings = mWebView.getSettings();
        // Runs before JavaScript is enabled, so page scripts never see these interfaces. A failure
        // is logged and the remaining setup continues.
        removeJavascriptInterfaces11(mWebView);
        settings.setJavaScriptEnabled(true);
        settings.setSavePassword(false);
        settings.setAllowFileAccess(false);
        // Every load fetches the page from the network, so server-side text changes appear without
        // clearing a cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        settings.setJavaScriptEnabled(true);
        // Remote inspection of page content is turned on only in debug builds running API 19 or
        // higher.
        if (BuildConfig.DEBUG && Build.VERSION.SDK_INT >= 19) {
            mWebView.setWebContentsDebuggingEnabled(true);
        }
        mWebView.setBridgeWebViewClientListener(new SimpleBridgeWebViewClientListener() {
            @Override
            public boolean onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Returning after cancel() means a page with a certificate error shows nothing;
                // only this log line records it.
                log.E("BridgeWebView onReceivedSslError: ");
                sslErrorHandler.cancel();// 证书错误时不加载
                return false;
            }
        });
    }

    private void loadData() {
        if (versionType == SRConfigure.eVersionValueType.eVersionValueType_user_agreement.ordinal()) {
            tvTxt.setText(getResources().getString(R.string.app_user_agreement));
        } else if (versionType == SRConfigure.eVersionValueType.eVersionValueType_privacy_policy.ordinal()) {
            tvTxt.setText(getResources().getString(R.string.app_privacy_policy));
        } else if (versionType == SRConfigure.eVersionValueType.eVersionValueType_user_agreement_guide.ordinal()) {
            tvTxt.setText(getResources().getString(R.string.app_server_agreement));
        } else if (versionType == SRConfigure.eVersionValueType.eVersionValueType_privacy_policy_guide.ordinal()) {
            tvTxt.setText(getResources().getString(R.string.app_server_policy));
        }
        // The domain saved in shared preferences wins. An empty or null value falls back to
        // BuildConfig.default_server_addrs, so with no saved domain the user agreement loads from
        // that default followed by the language form of "/register/notice.html".
        String server_domain = ServerSpUtil.getInstance().getSharePreferDoMain();
        if (StringUtil.isEmptyOrNull(server_domain)) {
            server_domain = BuildConfig.default_server_addrs;
        }
        String url = "";
        if (versionType == SRConfigure.eVersionValueType.eVersionValueType_user_agreement.ordinal()) {
            url = server_domain + MultiLanguageUtil.getInstance().getLanguageUrl(getActivity(), user_agreement_url);//用户协议
        } else if (versionType == SRConfigure.eVersionValueType.eVersionValueType_privacy_policy.ordinal()) {
            url = server_domain + MultiLanguageUtil.getInstance().getLanguageUrl(getActivity(), privacy_policy_url);//隐私政策
        } else if (versionType == SRConfigure.eVersionValueType.eVersionValueType_user_agreement_guide.ordinal()) {
            url = server_domain + MultiLanguageUtil.getInstance().getLanguageUrl(getActivity(), user_agreement_guide_url);//用户使用协议
        } else if (versionType == SRConfigure.eVersionValueType.eVersionValueType_privacy_policy_guide.ordinal()) {
            url = server_domain + MultiLanguageUtil.getInstance().getLanguageUrl(getActivity(), privacy_policy_guide_url);//隐私政策
        }
        log.E("AppIntroduceView.......加载web网页...url:" + url);
        mWebView.loadUrl(url);
    }

    // 移除系统注入的JS接口
    private void removeJavascriptInterfaces11(BridgeWebView bridgeWebView) {
        // Each removal is attempted in turn; a throw skips any that remain.
        try {
            bridgeWebView.removeJavascriptInterface("accessibility");
            bridgeWebView.removeJavascriptInterface("accessibilityTraversal");
            if (Build.VERSION.SDK_INT >= 17) {
                bridgeWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }


    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        getIntentData();
        // With frag_type_value 1 the page reloads as soon as new arguments arrive, provided the
        // view exists; otherwise onCreateView loads it when the view is created.
        if (valueType == 1 && mWebView != null) {
            loadData();
        }
    }

    private void clear() {
        if (mWebView != null) {
            // A null base URL with an empty body replaces the current document with a blank page
            // without destroying the view.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (mWebView != null) {
            // The page is blanked and the view detached from its parent before destroy(), so no
            // further drawing or loading runs against a destroyed WebView.
            clear();
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.stopLoading();
            WebSettings settings = mWebView.getSettings();
            settings.setJavaScriptEnabled(false);
            mWebView.clearHistory();
            mWebView.removeAllViews();
            mWebView.destroy();
            // Nulling the field keeps setArguments and clear from touching the destroyed view
            // after this point.
            mWebView = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        log.E("AppIntroduceFragment.........onDetach.......");
    }

    /**
     * Holds a single listener; a later call replaces the earlier one. It is invoked only from the
     * pad, not-logged-in back path, with code 21 and an empty string.
     */
    public void addOnFragmentCallBack(OnFragmentCallBack callBack) {
        this.callBack = callBack;
    }
}
