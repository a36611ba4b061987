/*
 * Builds and runs a server settings screen where the user enters the scheme and address of the
 * backend server and, optionally, a proxy scheme, proxy address and company id. onCreateView
 * inflates the layout, binds the widgets, fills them from the stored server configuration, and
 * then sets whether the save button is enabled. After that, text watchers and the proxy switch
 * keep the button state current. Tapping save checks the inputs, joins each scheme and host into a
 * domain, and asks the configuration service for the server version. If that succeeds, it loads
 * the remote properties and then tells the listener to finish. Throughout, the listener receives
 * requests to show or hide a loading dialog, show a toast, or close the screen.
 */
package org.fenratia.gbz.address;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.sr.present.rtc.PresentRtcConfig;
import org.fenratia.gbz.AppApplication;
import org.fenratia.gbz.AppConfigure;
import org.fenratia.gbz.R;
import org.fenratia.gbz.util.AppUtil;
import org.fenratia.gbz.util.BaseToolUtil;
import org.fenratia.huijian.common.activity.WheelBottomActivity;
import org.fenratia.huijian.common.contant.SRConfigure;
import org.fenratia.huijian.common.widget.text.FixedCursorEditText;
import org.fenratia.huijian.common.widget.text.MyClearEditText;
import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.serverconfigure.RestfulVersioSuccess;
import org.fenratia.huijian.hd.basemodule.entry.serverconfigure.ServerConfigureEntry;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.ISRServerConfigureBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srerrorcode.service.ISRErrorCodeService;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.SRBusinessUtils;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PubLogUtil;

/**
 * One instance is the click listener for its own title bar, scheme labels and save button, and its
 * fields hold the widgets of the view it inflated. So each instance should serve a single
 * onCreateView call.
 */
public class SetServerAddrView implements View.OnClickListener, MyClearEditText.OnEditTextClickListener {
    SRLog log = new SRLog(SetServerAddrView.class.getName(), BaseAppConfigure.LOG_LEVE);

   private Activity activity;

   private OnClickServerCallBackListener serverbackListener;
    private FixedCursorEditText local_server_addr;
    private TextView select_addr_type;
    private Button onBtnSave;
    private Switch btnProxy;
    private LinearLayout proxy_layout;
    private TextView select_proxy_addr;//代理服务器地址协议选择
    private FixedCursorEditText proxy_server_addr, company_server_id;//代理服务器地址输入框

    /**
     * Mirrors the proxy switch and decides whether the proxy fields are validated in isEable and
     * doSetting. It is set by onCheckedChanged and by setProxyDomain.
     */
    private boolean isProxy = false;

    private ISRErrorCodeService isrErrorCodeService;
    private ISRServerConfigureBusinessService isrServerConfigureBusinessService;
    /**
     * Overwritten by both setCurrnetDomain and setProxyDomain with the result of the same
     * getLocalServerDoMain call. It is read only inside those methods.
     */
    private ServerConfigureEntry serverConfigureEntry;


    private RelativeLayout rl_im_addr, rl_im_termName;
    private FixedCursorEditText im_server_addr, im_termName;

    /**
     * The services must be fetched before findview and the domain setters run, because
     * setCurrnetDomain and setProxyDomain return early when the configuration service is null. In
     * that case the form stays empty with the proxy switch off.
     */
    public View onCreateView(final Activity activity, OnClickServerCallBackListener serverbackListener) {
        log.E("onCreateView():");
        this.activity = activity;
        this.serverbackListener = serverbackListener;
        isrErrorCodeService = ModuleUtil.getInstance().getISRErrorCodeService(activity);
        isrServerConfigureBusinessService = ModuleUtil.getInstance().getSRServerConfigureBusinessService(activity);
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View view = layoutInflater.inflate(R.layout.hj_setting_server_layout, null);
        // The widgets must be bound first, because every step after this one reads or writes them,
        // and the save button must exist before updateBtnSaveState is called.
        findview(view);

        // The server fields are filled before the proxy fields. The save state is computed last,
        // after both have put their stored text in place.
        setCurrnetDomain();
        setProxyDomain();
        updateBtnSaveState();
        return view;
    }

    private void findview(View view) {
        RelativeLayout serverLayout = (RelativeLayout) view.findViewById(R.id.server_layout);
        ScrollView scrollview = (ScrollView) view.findViewById(R.id.hj_scrollview);
        scrollview.setOverScrollMode(View.OVER_SCROLL_NEVER);

        RelativeLayout title_layout = (RelativeLayout) view.findViewById(R.id.hj_title_layout);
        LinearLayout backLayout = (LinearLayout) view.findViewById(R.id.hj_title_layout).findViewById(R.id.backLayout);
        ImageView btnBack = (ImageView) view.findViewById(R.id.hj_title_layout).findViewById(R.id.btnBack);
        TextView tvTxt = (TextView) view.findViewById(R.id.hj_title_layout).findViewById(R.id.tvTxt);
        TextView tv_center_title = (TextView) view.findViewById(R.id.hj_title_layout).findViewById(R.id.tv_center_title);
        // On a pad the title bar shows a close text and a centred title with no back arrow. On a
        // phone the title text sits beside a visible back arrow. In both cases backLayout is the
        // click target that closes the screen.
        if (CommonUtils.isPad()) {
            serverLayout.setBackgroundResource(R.drawable.app_set_server_bg);
            title_layout.setBackgroundColor(EnContext.get().getResources().getColor(R.color.app_color_ffffff));
            tvTxt.setVisibility(View.VISIBLE);
            tvTxt.setText(EnContext.get().getResources().getString(R.string.app_close));
            tvTxt.setTextAppearance(view.getContext(), R.style.textColor_929292);
            btnBack.setVisibility(View.GONE);
            tv_center_title.setVisibility(View.VISIBLE);
            tv_center_title.setText(EnContext.get().getResources().getString(R.string.sr_server_set_vpn));
        } else {
            tvTxt.setText(EnContext.get().getResources().getString(R.string.sr_server_set_vpn));
            tvTxt.setTextAppearance(view.getContext(), R.style.textColor_000000);
            scrollview.setBackgroundResource(0);
            btnBack.setVisibility(View.VISIBLE);
            tv_center_title.setVisibility(View.INVISIBLE);
        }
        backLayout.setOnClickListener(this);

        select_addr_type = (TextView) view.findViewById(R.id.select_addr_type);
        local_server_addr = (FixedCursorEditText) view.findViewById(R.id.local_server_addr);
        // Moves the cursor to the end of any text already in the field, so typing appends rather
        // than inserts.
        if (local_server_addr.getText() != null) {
            local_server_addr.setSelection(local_server_addr.getText().length());
        }
        local_server_addr.addTextChangedListener(new MyEditTextWatcher());

        rl_im_addr = (RelativeLayout) view.findViewById(R.id.rl_im_addr);//IM地址
        im_server_addr = (FixedCursorEditText) view.findViewById(R.id.im_server_addr);
        Editable editable = im_server_addr.getText();
        if (editable != null) {
            im_server_addr.setSelection(editable.length());
        }
        im_server_addr.addTextChangedListener(new MyEditTextWatcher());

        rl_im_termName = (RelativeLayout) view.findViewById(R.id.rl_im_termName);
        im_termName = (FixedCursorEditText) view.findViewById(R.id.im_termName);
        Editable termName = im_termName.getText();
        if (termName != null) {
            im_termName.setSelection(termName.length());
        }
        im_termName.addTextChangedListener(new MyEditTextWatcher());

        // Stored IM values are loaded only when they are non-empty, so an unset value leaves the
        // layout's own text in place.
        if (!StringUtil.isEmptyOrNull(ServerSpUtil.getInstance().getIMDomain())) {
            im_server_addr.setText(ServerSpUtil.getInstance().getIMDomain());
        }
        if (!StringUtil.isEmptyOrNull(ServerSpUtil.getInstance().getIMTermId())) {
            im_termName.setText(ServerSpUtil.getInstance().getIMTermId());
        }

        // These rows are hidden, but doSetting still reads im_server_addr and im_termName and
        // passes their text to onComplete.
        rl_im_addr.setVisibility(View.GONE);
        rl_im_termName.setVisibility(View.GONE);

        btnProxy = (Switch) view.findViewById(R.id.btnProxy);
        proxy_layout = (LinearLayout) view.findViewById(R.id.proxy_layout);
        select_proxy_addr = (TextView) view.findViewById(R.id.select_proxy_addr);
        proxy_server_addr = (FixedCursorEditText) view.findViewById(R.id.proxy_server_addr);
        company_server_id = (FixedCursorEditText) view.findViewById(R.id.company_server_id);
        if (proxy_server_addr.getText() != null) {
            proxy_server_addr.setSelection(proxy_server_addr.getText().length());
        }
        if (company_server_id.getText() != null) {
            company_server_id.setSelection(company_server_id.getText().length());
        }
        proxy_server_addr.addTextChangedListener(new MyEditTextWatcher());
        company_server_id.addTextChangedListener(new MyEditTextWatcher());

        // Each toggle updates isProxy, shows or clears the proxy section, and recomputes whether
        // save is allowed. It then resets the empty proxy fields to the grey hint colour.
        btnProxy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                log.E("SetServerAddrView..............onCheckedChanged...isChecked:" + isChecked);
                btnProxy.setSelected(isChecked);
                isProxy = isChecked;
                doProxyLayout();
                updateBtnSaveState();
                // Passing true picks the grey hint. The colour only changes while the field is
                // empty.
                updateEditTextHintColor(proxy_server_addr, true);
                updateEditTextHintColor(company_server_id, true);
            }
        });
        onBtnSave = (Button) view.findViewById(R.id.onBtnSave);
        onBtnSave.setOnClickListener(this);
        select_proxy_addr.setOnClickListener(this);

        select_addr_type.setOnClickListener(this);

    }

    /**
     * Fills the server address and scheme label from the stored configuration. It returns with the
     * fields untouched if there is no service or no stored entry.
     */
    private void setCurrnetDomain() {
        if (isrServerConfigureBusinessService == null) {
            return;
        }
        serverConfigureEntry = isrServerConfigureBusinessService.getLocalServerDoMain();
        if (serverConfigureEntry == null) {
            return;
        }
        String serverAdderss = serverConfigureEntry.getServerAdderss();
        String requestHttp = serverConfigureEntry.getServerHttp();
        log.E("SetServerAddrView..setCurrnetDomain...serverName:"
                + serverAdderss + "   requestHttp：" + requestHttp);
        if (!TextUtils.isEmpty(serverAdderss)) {
            if (local_server_addr != null) {
                // The field receives what getSplitServer returns rather than the raw stored
                // address. On save, doSetting prefixes the field text with the scheme label and
                // "://".
                local_server_addr.setText(SRBusinessUtils.getSplitServer(serverAdderss));
            }
        }

        // Only an exact "http" shows "http"; any other non-empty value shows "https". An empty or
        // null scheme defaults to "http".
        if (!TextUtils.isEmpty(requestHttp)) {
            if (requestHttp.equals("http")) {
                select_addr_type.setText("http");
            } else {
                select_addr_type.setText("https");
            }
        } else {
            select_addr_type.setText("http");
        }

    }

    /**
     * Turns proxy mode on only when the stored proxy address, proxy scheme and company id are all
     * non-empty. If any one is missing, proxy mode is off.
     */
    private void setProxyDomain() {
        if (isrServerConfigureBusinessService == null) {
            return;
        }
        serverConfigureEntry = isrServerConfigureBusinessService.getLocalServerDoMain();
        if (serverConfigureEntry == null) {
            return;
        }
        String serverName = serverConfigureEntry.getProxyServerAdderss();
        String proxyRequestHttp = serverConfigureEntry.getProxyServerHttp();
        String companyId = serverConfigureEntry.getProxyCompanyId();
        log.E("SetServerAddrView...setProxyDomain...serverName:"
                + serverName + " proxyRequestHttp:" + proxyRequestHttp + " companyId:" + companyId);
        if (!TextUtils.isEmpty(serverName) && !TextUtils.isEmpty(proxyRequestHttp) &&
                !TextUtils.isEmpty(companyId)) {
            isProxy = true;
            // When this changes the switch from off to on, it fires onCheckedChanged, which sets
            // isProxy, shows proxy_layout and recomputes the save state. This happens before the
            // proxy fields are filled, so nothing is cleared.
            btnProxy.setChecked(true);
            if (!TextUtils.isEmpty(proxyRequestHttp)) {
                if (proxyRequestHttp.equals("http")) {
                    select_proxy_addr.setText("http");
                } else {
                    select_proxy_addr.setText("https");
                }
            } else {
                select_proxy_addr.setText("http");
            }
            if (!TextUtils.isEmpty(serverName)) {
                proxy_server_addr.setText(SRBusinessUtils.getSplitServer(serverName));
            }
            if (!TextUtils.isEmpty(companyId)) {
                company_server_id.setText(companyId);
            }
        } else {
            // If the switch is already off, setChecked(false) changes nothing and the listener
            // does not run. So doProxyLayout is not called here, and the proxy section keeps its
            // layout visibility.
            isProxy = false;
            btnProxy.setChecked(false);
        }

    }

    /**
     * Turning proxy mode off wipes the proxy address and company id and resets the proxy scheme to
     * "http". Switching back on therefore starts from empty fields, and the section is made
     * invisible but still takes up its space.
     */
    private void doProxyLayout() {
        if (!isProxy) {
            proxy_server_addr.setText("");
            company_server_id.setText("");
            select_proxy_addr.setText("http");
            proxy_layout.setVisibility(View.INVISIBLE);
            log.E("SetServerAddrView.....隐藏...");
        } else {
            proxy_layout.setVisibility(View.VISIBLE);
            log.E("SetServerAddrView.....显示...");
        }
    }

    /**
     * When isEmpty is false an empty field gets the red hint colour, and when it is true it gets
     * grey. A field that already holds text keeps its hint colour in both cases.
     */
    private void updateEditTextHintColor(EditText editText, boolean isEmpty) {
        if (editText == null) {
            return;
        }
        if (!isEmpty) {
            if (StringUtil.isEmptyOrNull(editText.getText().toString())) {
                editText.setHintTextColor(EnContext.get().getResources().getColor(R.color.app_color_D0111B));
            }

        } else {
            if (StringUtil.isEmptyOrNull(editText.getText().toString())) {
                editText.setHintTextColor(EnContext.get().getResources().getColor(R.color.app_color_929292));
            }
        }

    }

    @Override
    public void onResult(MyClearEditText.TYPE type) {

    }

    @Override
    public void onText(String text) {

    }


    private class MyEditTextWatcher implements FixedCursorEditText.onTextChangedListener {

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Every edit in any watched field re-runs the save rule in isEable, so the button
            // follows the current text.
            updateBtnSaveState();
        }

    }

    @Override
    public void onClick(View v) {
        // Each scheme label opens WheelBottomActivity with the current scheme, passing the ordinal
        // of its own wheel type. Since the two labels use different ordinals, the returned choice
        // can be routed to setLocalAddrs or setProxyAddrs.
        if (v.getId() == R.id.select_addr_type) {
            String addr = select_addr_type.getText().toString();
            WheelBottomActivity.startForResult(activity, addr, SRConfigure.wheel.BOTTOM_LOCAL_ADDRS.ordinal());
        } else if (v.getId() == R.id.select_proxy_addr) {
            String proxy = select_proxy_addr.getText().toString();
            WheelBottomActivity.startForResult(activity, proxy, SRConfigure.wheel.BOTTOM_PROXY_ADDRS.ordinal());
        } else if (v.getId() == R.id.onBtnSave) {
            doSetting();
        } else if (v.getId() == R.id.backLayout) {
            if (serverbackListener != null) {
                serverbackListener.onFinish();
            }
        }
    }


    /**
     * Writes a chosen scheme into the server scheme label, which doSetting later uses as the
     * scheme. The null check makes the call a no-op before onCreateView has bound the label.
     */
    public void setLocalAddrs(String word) {
        if (select_addr_type != null) {
            select_addr_type.setText(word);
        }
    }

    /**
     * Same as setLocalAddrs, but for the proxy scheme label read by doSetting when proxy mode is
     * on.
     */
    public void setProxyAddrs(String word) {
        if (select_proxy_addr != null) {
            select_proxy_addr.setText(word);
        }
    }

    private void updateBtnSaveState() {
        onBtnSave.setEnabled(isEable());
    }

    /**
     * Save is allowed only when the server address is non-empty. In proxy mode the proxy address
     * and company id must be non-empty too. The scheme labels and IM fields are not checked.
     */
    private boolean isEable() {
        if (local_server_addr == null || local_server_addr.getText() == null
                || StringUtil.isEmptyOrNull(local_server_addr.getText().toString())) {
            return false;
        }
        if (isProxy) {
            if (proxy_server_addr == null || proxy_server_addr.getText() == null
                    || StringUtil.isEmptyOrNull(proxy_server_addr.getText().toString())) {
                return false;
            }
            if (company_server_id == null || company_server_id.getText() == null
                    || StringUtil.isEmptyOrNull(company_server_id.getText().toString())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks again the same rules isEable enforces, plus a non-empty scheme, and reports the first
     * failure through AppUtil.onError before returning. Only when every check passes does it build
     * the domains and call onComplete.
     */
    private void doSetting() {
        String localaddrType = select_addr_type.getText().toString();
        if (TextUtils.isEmpty(localaddrType)) {
            //会联地址协议不能为空
            AppUtil.onError(EnContext.get(), 15794185, 107, isrErrorCodeService);
            return;
        }
        Editable editablelocalAddr = local_server_addr.getText();
        Editable editableimAddr = im_server_addr.getText();
        Editable editabletermNameAddr = im_termName.getText();
        // Empty strings are the defaults, so when proxy mode is off, proxyDomain and companyId
        // reach onComplete as "". That leads onComplete to clear the stored proxy settings.
        String localAddr = "", im_server_adress = "", termName = "";
        String proxyAddr = "", companyId = "";
        String proxyAddrType = "", proxyDomain = "";
        String doMain;
        if (editablelocalAddr != null) {
            localAddr = editablelocalAddr.toString();
        }
        if (editableimAddr != null) {
            im_server_adress = editableimAddr.toString();
        }
        if (editabletermNameAddr != null) {
            termName = editabletermNameAddr.toString();
        }
        if (TextUtils.isEmpty(localAddr)) {
            //        请输入会联后台服务器地址
            AppUtil.onError(EnContext.get(), 15794179, 107, isrErrorCodeService);
            return;
        }

        // The proxy checks run in order: scheme, then address, then company id. Only the first
        // missing value is reported.
        if (isProxy) {
            proxyAddrType = select_proxy_addr.getText().toString();
            if (TextUtils.isEmpty(proxyAddrType)) {//请选择代理服务器协议
                AppUtil.onError(EnContext.get(), 15794192, 107, isrErrorCodeService);
                return;
            }
            if (proxy_server_addr.getText() != null) {
                proxyAddr = proxy_server_addr.getText().toString();
            }
            if (TextUtils.isEmpty(proxyAddr)) {//请输入代理服务器地址
                AppUtil.onError(EnContext.get(), 15794181, 107, isrErrorCodeService);
                return;
            }
            if (company_server_id.getText() != null) {
                companyId = company_server_id.getText().toString();
            }
            if (TextUtils.isEmpty(companyId)) {//请输入代理企业id
                AppUtil.onError(EnContext.get(), 15794183, 107, isrErrorCodeService);
                return;
            }

            proxyDomain = proxyAddrType + "://" + proxyAddr;
        }
        doMain = localaddrType + "://" + localAddr;
        log.E("SetServerAddrView....doSetting()...localDomain:" + doMain
                + "   proxyDomain:" + proxyDomain + " companyId:" + companyId + "  im_server_adress:" + im_server_adress);
        // The company code is always passed as an empty string.
        onComplete("", doMain, proxyDomain, companyId, im_server_adress, termName);
    }

    /**
     *
     * @param companyCode  会联企业码
     * @param newDoMain  会联地址
     * @param newProxyDomain 代理地址
     * @param newCompanyID 代理企业id
     * @param im_server_adress IM服务器地址
     * @param termName 端id
     */
    private void onComplete(String companyCode, String newDoMain,
                            String newProxyDomain, String newCompanyID, String im_server_adress, String termName) {

        // These three stored values are read only for the log line below and do not affect the
        // request.
        String doMain = ServerSpUtil.getInstance().getLocalDomain();//获取保存的会联地址
        String proxyDomain = ServerSpUtil.getInstance().getProxyDomain();//保存的代理地址
        String companyId = ServerSpUtil.getInstance().getProxyCompanyID();//获取保存的代理企业号
        // The stored proxy settings are cleared only when both the new proxy domain and the
        // company id are empty, which is the case whenever proxy mode is off.
        if (StringUtil.isEmptyOrNull(newProxyDomain) && StringUtil.isEmptyOrNull(newCompanyID)) {
            //保存代理地址和代理企业号为空
            ServerSpUtil.getInstance().updateProDdomain("", "");
        }
        //设置登录企业码
        LoginSpUtil.getInstance().setLoginCompanyID("");
        log.E("SetServerAddrView...onComplete...doMain:" + doMain
                + "   newDoMain:" + newDoMain + "  newProxyDomain:" + newProxyDomain
                + "  proxyDomain:" + proxyDomain + "  newCompanyID:" + newCompanyID + "   companyId:"
                + companyId + "   companyCode:" + companyCode + "  getName:" + Thread.currentThread().getName());

        String queryUrl = "";
        // The version request goes to the domain that BaseToolUtil.getConnectDomain derives from
        // the new server and proxy domains. The company id and the fixed path "/api/version/get"
        // are passed alongside it.
        String connected_doMain = BaseToolUtil.getConnectDomain(newDoMain, newProxyDomain);
        if (serverbackListener != null) {
            // The loading dialog opened here is closed on every failure branch. On a successful
            // result it stays open until the getLoadProperties callback closes it.
            serverbackListener.LoadmediumDialog(true);
        }
        isrServerConfigureBusinessService.loadRestfulVersion(connected_doMain, BaseConfiguration.secretKey, queryUrl, newCompanyID, "/api/version/get", new RouterCallBack() {
            @Override
            public void onRouterCallBackResult(Context context, int errorCode, Object... object) {
                // Any result callback marks the server as reachable and posts the
                // "login_server_set" event before the payload is checked. The error callback posts
                // the same event with the flag set to true.
                AppConfigure.isServerDisEnable = false;
                EventBusHander.getInstance().handMessageEvent("login_server_set", "");
                // Only a non-null RestfulVersioSuccess in the first result slot continues to
                // loading the properties. An empty result or a null entry just closes the dialog.
                if (object.length > 0) {
                    RestfulVersioSuccess successfulv = (RestfulVersioSuccess) object[0];
                    if (successfulv != null) {
                        String doMain = successfulv.getDoMain();
                        if (!StringUtil.isEmptyOrNull(doMain)) {
                            log.E("SetServerAddrView..refresh...doMain:"
                                    + doMain + "   PresentRtcConfig.doMain:" + PresentRtcConfig.doMain);
                            AppApplication.getInstance().refresh();
                        }
                        log.E("SetServerAddrView::开始获取配置文件..............doMain："
                                + doMain + "  getName:" + Thread.currentThread().getName());
                        // Properties are loaded even when the returned domain is empty. The app is
                        // refreshed only when the domain is non-empty.
                        getLoadProperties(doMain);
                    } else {
                        if (serverbackListener != null) {
                            serverbackListener.LoadmediumDialog(false);
                        }
                    }

                } else {
                    if (serverbackListener != null) {
                        serverbackListener.LoadmediumDialog(false);
                    }
                }
            }

            @Override
            public void onRouterCallBackError(RouterError error) {
                log.E("SetServerAddrView..................服务器失败==" + GsonUtil.gsonString(error));
                AppConfigure.isServerDisEnable = true;
                EventBusHander.getInstance().handMessageEvent("login_server_set", "");
                if (serverbackListener != null) {
                    serverbackListener.LoadmediumDialog(false);
                }
                // When error is null, the error code and prefix stay 0 and are passed to the error
                // code service as they are.
                int errprPrefix = 0;
                int errCode = 0;
                String errorMassago = "";
                if (error != null) {
                    errCode = error.getErrorCode();
                }
                if (error != null) {
                    errprPrefix = error.getPrefix();
                }
                if (isrErrorCodeService != null) {
                    errorMassago = isrErrorCodeService.getErrorCodeMsg(EnContext.get(), true, errCode, errprPrefix);
                }

                // Falls back to the generic connection failure text when there is no error code
                // service or it returns no message.
                if (StringUtil.isEmptyOrNull(errorMassago)) {
                    errorMassago = EnContext.get().getResources().getString(R.string.sr_server_not_connect);//服务器连接失败，请重新配置服务器
                }
                if (serverbackListener != null) {
                    serverbackListener.onToast(errorMassago);
                }
            }
        });

    }

    /**
     * Loads the remote properties for the domain returned by the version call. On either outcome
     * it closes the loading dialog and records the result in AppConfigure.isConfigDisEnable.
     */
    private void getLoadProperties(String doMain) {
        log.E("拉取配置文件::getLoadProperties.......getName:" + Thread.currentThread().getName());
        AppApplication.getInstance().loadProperties(doMain, true, false, new RouterCallBack() {
            @Override
            public void onRouterCallBackResult(Context context, int errorCode, Object... object) {
                // Success is the only path that calls onFinish, so the settings screen closes only
                // after both the version request and the properties load have succeeded.
                AppConfigure.isConfigDisEnable = false;
                PubLogUtil.writeToFile("", "loadProperties：拉取所有的配置文件成功.....serverbackListener:" + String.valueOf(serverbackListener));
                if (serverbackListener != null) {
                    serverbackListener.LoadmediumDialog(false);
                    serverbackListener.onFinish();
                }

            }

            @Override
            public void onRouterCallBackError(RouterError error) {
                // On failure the screen stays open with a toast, so the user can change the
                // addresses and save again.
                AppConfigure.isConfigDisEnable = true;
                PubLogUtil.writeToFile("", "loadProperties：拉取所有的配置文件失败.....serverbackListener:" + String.valueOf(serverbackListener));
                if (serverbackListener != null) {
                    serverbackListener.LoadmediumDialog(false);
                    serverbackListener.onToast(EnContext.get().getResources().getString(R.string.app_profile_failed));//加载配置文件失败
                }

            }
        });
    }
}
