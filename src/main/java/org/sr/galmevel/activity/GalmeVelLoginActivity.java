/*
 * Takes a server address, account and password, then logs in through the login business service
 * from ModuleUtil. initView builds the title bar, whose right button exits the whole app, and
 * finds the form fields. initListener attaches the login handler, which fills an AuthInfo, appends
 * the API path to the address and calls reqLogin. The result callback stores the address as the
 * server domain, shows a toast and closes the screen. The error callback prints the error in the
 * log text view and leaves the form open.
 */
package org.sr.galmevel.activity;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.sr.present.util.AppManager;
import org.sr.present.view.BaseActivity;
import org.sr.galmevel.R;
import org.sr.galmevel.util.ToastCommom;
import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.AuthInfo;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.service.ISRLoginBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;

public class GalmeVelLoginActivity extends BaseActivity {

    public static final String TAG = GalmeVelLoginActivity.class.getSimpleName();
    SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    private ImageView btnBack;
    private TextView tvTxt;
    private TextView tvContent;
    private TextView tvBtn;

    private EditText mPServerAddressEdit;
    private EditText mPUserNameEdit;
    private EditText mPUserPasswordEdit;
    private Button mPBtnLogin;
    private TextView mPLogTv;

    @Override
    public int getLayoutId() {
        return R.layout.galmevel_login_activity;
    }


    @Override
    public void initView() {

        initTitle();

        mPServerAddressEdit = (EditText) findViewById(R.id.p_server_address_edit);
        mPUserNameEdit = (EditText) findViewById(R.id.p_user_name_edit);
        mPUserPasswordEdit = (EditText) findViewById(R.id.p_user_password_edit);
        mPBtnLogin = (Button) findViewById(R.id.p_btn_login);
        mPLogTv = (TextView) findViewById(R.id.p_log_tv);
    }

    private void initTitle() {
        btnBack = (ImageView) findViewById(R.id.title).findViewById(R.id.btnBack);
        tvTxt = (TextView) findViewById(R.id.title).findViewById(R.id.tvTxt);
        tvContent = (TextView) findViewById(R.id.title).findViewById(R.id.tvContent);
        tvBtn = (TextView) findViewById(R.id.title).findViewById(R.id.tvBtn);

        // Only the left text label and the right exit button stay visible: the back arrow is
        // removed, and the center text is hidden but still takes its space.
        btnBack.setVisibility(View.GONE);
        tvTxt.setVisibility(View.VISIBLE);
        tvContent.setVisibility(View.INVISIBLE);
        tvTxt.setText("登录");
        tvTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.galmevel_sp_21));
        tvBtn.setText("退出应用");
        tvBtn.setTextColor(getResources().getColor(R.color.galmevel_white));
        tvBtn.setBackgroundResource(R.drawable.galmevel_head_cancel_selector);
        // Padding is converted from dp, 14 horizontally and 5 vertically, so the exit button keeps
        // the same physical size on any screen density.
        int btnVer = DisplayUtil.dip2px(5);
        int btnHor = DisplayUtil.dip2px(14);
        tvBtn.setPadding(btnHor, btnVer, btnHor, btnVer);
        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This exits the application through AppManager rather than just finishing this
                // screen.
                AppManager.getInstance().exitApp();
            }
        });

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        mPBtnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                log.E("p_btn_login....onClick");
                // The service is resolved on each click. If it is null, the click does nothing
                // beyond the log lines.
                ISRLoginBusinessService isrLoginBusinessService = ModuleUtil.getInstance().getSrLoginBusinessService(GalmeVelLoginActivity.this);
                // The address is used exactly as typed, with "/api/v3" appended: "X" becomes
                // "X/api/v3", "X/" becomes "X//api/v3", and an empty field gives "/api/v3". The
                // company ID is sent empty and the type is fixed to "1".
                AuthInfo authInfo = new AuthInfo();

//登录地址
                String serverAddress = mPServerAddressEdit.getText().toString() + "/api/v3";
//账号
                authInfo.setAccount(mPUserNameEdit.getText().toString());
//密码
                authInfo.setPwd(mPUserPasswordEdit.getText().toString());
//APP的ID
                authInfo.setAppid(BaseConfiguration.appId);
//登录时的ID
                authInfo.setCompanyID("");
//登录类型
                authInfo.setType("1");

                // The log line covers the address, account and auth fields but not the password.
                log.E("SRLoginBusinessServiceImpl地址：  " + serverAddress + "   user:   " + authInfo.getAccount() + "    " +
                        authInfo.getAppid() + "    " +
                        authInfo.getCompanyID() + "     " + authInfo.getType() + " isrLoginBusinessService: " + isrLoginBusinessService);

                if (isrLoginBusinessService != null) {
                    isrLoginBusinessService.reqLogin(serverAddress, authInfo, new RouterCallBack() {
                        @Override
                        public void onRouterCallBackResult(Context context, int status, Object... o) {
                            // Status and payload are only logged, so any call to this method is
                            // handled as a login. The company ID is read only for the log line.
                            String companyId = LoginSpUtil.getInstance().getLoginCompanyID();
                            log.E("登录成功....开始会议..." + GsonUtil.gsonString(o) + "   companyID：" + companyId + "  serverAddress:" + serverAddress);


                            // The full address, including the /api/v3 suffix, is saved as the
                            // domain in ServerSpUtil.
                            ServerSpUtil.getInstance().setSharePreferDoMain(serverAddress);
                            ToastCommom.getInstance().showCenterText(EnContext.get(),"登录成功");
                            // Finishing returns to whichever screen started this one; no new
                            // screen is launched here.
                            finish();
                        }

                        @Override
                        public void onRouterCallBackError(RouterError routerError) {
                            // On failure the screen stays open and the log view shows the
                            // serialized RouterError, so the user can edit the fields and retry.
                            mPLogTv.setText("登录失败...." + GsonUtil.gsonString(routerError));
                            log.E("登录失败...." + GsonUtil.gsonString(routerError));

                        }
                    });
                }
            }
        });
    }

    @Override
    public void onSensorEventChange(boolean isLandscape) {

    }

    @Override
    public boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never just pops this screen; it exits the app like the
        // title button.
        AppManager.getInstance().exitApp();
    }
}
