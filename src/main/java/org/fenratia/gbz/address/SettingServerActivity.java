/*
 * Hosts the server address settings screen. The view is built by SetServerAddrView, which gets
 * this activity as its callback and calls back to show or hide a connecting dialog, show a toast,
 * or close the screen. Picks made in other screens come back through onActivityResult as a
 * SpinnerEntry and are pushed into the view as local or proxy addresses. The only dialog state is
 * loadingDialog, which is replaced on each show and cleared on close and on destroy.
 */
package org.fenratia.gbz.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.gbz.R;
import org.fenratia.gbz.util.AppUtil;
import org.fenratia.huijian.common.contant.SRConfigure;
import org.fenratia.huijian.hd.basemodule.base.SRBaseActivity;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.dialog.MyLoadingDialog;
import org.fenratia.huijian.hd.basemodule.entry.SpinnerEntry;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;

/**
 * 设置服务器相关信息
 */
public class SettingServerActivity extends SRBaseActivity implements OnClickServerCallBackListener {
    /**
     * Created in onCreate. Results from picker screens are written into it, so it is null only
     * before onCreate runs.
     */
    private SetServerAddrView addrView;
    SRLog log = new SRLog(SettingServerActivity.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Null whenever no connecting dialog is showing, because closeLoadingDialog resets it after
     * dismissing.
     */
    private MyLoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addrView = new SetServerAddrView();
        // Passing this as the second argument routes the view's dialog, toast and finish requests
        // back to the overrides below.
        View view = addrView.onCreateView(this, this);
        setContentView(view);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any dialog still open so it does not outlive the activity's window.
        this.LoadmediumDialog(false);
    }

    @Override
    public void LoadmediumDialog(boolean value) {
        try {
            if (!value) {
                closeLoadingDialog();
            } else {
                // Closes any dialog already showing first, so a second true call replaces it
                // instead of leaving an unreferenced one on screen.
                closeLoadingDialog();
                String msgLoadingRes = getResources().getString(R.string.sr_connecting);
                loadingDialog = new MyLoadingDialog(this, R.style.sr_login_custom_dialog,
                        R.layout.sr_hj_loading_layout, msgLoadingRes, "hj_btn_loading",
                        "hj_btn_load_img", true, R.drawable.sr_login_loading_anim);
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void closeLoadingDialog() {
        try {
            if (loadingDialog == null) {
                return;
            }
            loadingDialog.dismiss();
            loadingDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 关闭窗口
     */
    @Override
    public void onFinish() {
        SettingServerActivity.this.finish();
    }

    @Override
    public void onToast(final String toast) {
        // Posted to the UI thread so the callback may arrive from any thread while the toast is
        // still built on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppUtil.makeToast(SettingServerActivity.this, toast);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // Read before the codes are checked and may be null, which both branches below guard
        // against.
        SpinnerEntry result = (SpinnerEntry) data.getSerializableExtra("result");
        log.E("SettingServerActivity.....onActivityResult......requestCode:" + requestCode +
                "    resultCode:" + resultCode + "   result:" + GsonUtil.gsonString(result));
        // The request code and the result code must both equal the same wheel entry's ordinal. Any
        // other pair, such as a cancelled pick, leaves the view unchanged.
        if (requestCode == SRConfigure.wheel.BOTTOM_LOCAL_ADDRS.ordinal()
                && resultCode == SRConfigure.wheel.BOTTOM_LOCAL_ADDRS.ordinal()) {
            if (addrView != null && result != null) {
                addrView.setLocalAddrs(result.getTitle());
            }
        } else if (requestCode == SRConfigure.wheel.BOTTOM_PROXY_ADDRS.ordinal()
                && resultCode == SRConfigure.wheel.BOTTOM_PROXY_ADDRS.ordinal()) {
            if (addrView != null && result != null) {
                addrView.setProxyAddrs(result.getTitle());
            }
        }
    }
}
