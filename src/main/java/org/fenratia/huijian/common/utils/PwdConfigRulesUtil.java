/*
 * Fetches the server's password rule configuration and presents it. onCheck requests the rules
 * through the register service and can cover the wait with a loading dialog; it hands the
 * resulting PwdCheckInfo to a callback. onShowRulesTxT and onShowRulesDialog turn that info into a
 * list of format entries through PwdCheckUtil, either to toggle a hint text or to show a rules
 * dialog. The singleton keeps one loading dialog and one rule dialog in fields. Each is closed
 * before a replacement is created and is nulled when dismissed.
 */
package org.fenratia.huijian.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.fenratia.gbz.R;
import org.fenratia.huijian.business.srRegister.util.PwdCheckUtil;
import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.dialog.MyLoadingDialog;
import org.fenratia.huijian.hd.basemodule.entry.srregister.FormatInfo;
import org.fenratia.huijian.hd.basemodule.entry.srregister.PwdCheckInfo;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srregisterbusiness.service.ISRRegisterBusinessService;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PassSdkUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.login.PwdCheckRuleDialog;

public class PwdConfigRulesUtil
{
    SRLog log = new SRLog("密码规则....PwdConfigRulesUtil..:" + PwdConfigRulesUtil.class.getName());
    /**
     * getInstance uses double-checked locking, which needs this field to be volatile so a
     * half-constructed instance is never published.
     */
    public static volatile PwdConfigRulesUtil instance = null;
    private MyLoadingDialog loadingDialog;

    public static PwdConfigRulesUtil getInstance()
    {
        if (instance == null)
        {
            synchronized (PwdConfigRulesUtil.class)
            {
                if (instance == null)
                {
                    instance = new PwdConfigRulesUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 获取系统密码规则配置
     *
     * @param activity
     * @param iSRRegisterBusinessService
     */
    public void onCheck(final Activity activity, ISRRegisterBusinessService iSRRegisterBusinessService, final String type, final boolean isLoading, final onPwdRuleCallBack callBack)
    {
        // Returns without calling callBack when the activity is missing or finishing, the service
        // is null, or no pass URL can be built. In those cases the caller gets no result at all.
        if (activity == null || activity.isFinishing() || iSRRegisterBusinessService == null)
        {
            return;
        }
        final String passUrl = PassSdkUtil.getInstance().initPassUrl();
        log.E("getLoginSystemConfig.....passUrl:" + passUrl);
        if(StringUtil.isEmptyOrNull(passUrl)){
            return;
        }
        // The loading dialog is shown before the request and closed in both the result callback
        // and the error callback.
        if(isLoading){
            LoadmediumDialog(activity, true, "", 0);
        }
        // appId and secretKey come from BaseConfiguration; type and passUrl are forwarded as
        // given.
        iSRRegisterBusinessService.getSystemConfigRules(passUrl, BaseConfiguration.appId, BaseConfiguration.secretKey,type, new RouterCallBack()
        {
            @Override
            public void onRouterCallBackResult(Context context, int resultCode, Object... result)
            {
                log.E("getLoginSystemConfig.......onRouterCallBackResult........:" + GsonUtil.gsonString(result));
                if(isLoading){
                    LoadmediumDialog(activity, false, "", 0);
                }
                // Only the first result element is used, and it is cast to PwdCheckInfo. An empty
                // result leaves callBack uncalled, while the error path reports null.
                if (result.length > 0) {
                    PwdCheckInfo info = (PwdCheckInfo) result[0];
                    if(callBack != null){
                        callBack.onResult(info);
                    }
                }
            }

            @Override
            public void onRouterCallBackError(RouterError routerError)
            {
                log.E("getLoginSystemConfig.......onRouterCallBackError.........routerError:" + GsonUtil.gsonString(routerError));
                if(isLoading){
                    LoadmediumDialog(activity, false, "", 0);
                }
                if(callBack != null){
                    callBack.onResult(null);
                }
            }
        });
    }

    /**
     * 显示密码规则
     * @param textView
     * @param info
     */
    public void onShowRulesTxT(TextView textView,PwdCheckInfo info){
        if (textView == null)
        {
            return;
        }
        // The hint is shown only when the check yields more than one entry. A list of one entry,
        // or null, makes it INVISIBLE, which keeps its layout space.
        List<FormatInfo> pwdResult = PwdCheckUtil.passwordCheck(info);
        log.E("onShowRulesTxT........pwdResult:" + GsonUtil.gsonString(pwdResult));
        if (pwdResult != null && pwdResult.size() > 1){
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.INVISIBLE);
        }
    }
    /**
     * Holds the rule dialog currently shown, or null.
     */
    private PwdCheckRuleDialog ruleDialog;
    public void onShowRulesDialog(Activity activity,PwdCheckInfo info){
        if (activity == null || activity.isFinishing())
        {
            return;
        }
        try
        {
            // closeRuleDialog nulls the field, so after a normal close the check below finds it
            // null and a new dialog is built from the current rules.
            closeRuleDialog();
            List<FormatInfo> pwdResult = PwdCheckUtil.passwordCheck(info);
            if (ruleDialog == null)
            {
                ruleDialog = new PwdCheckRuleDialog(activity,R.style.app_custom_dialog, pwdResult);
            }

            ruleDialog.show();
            // The listener is attached after show. Comparing the dismissed dialog with the field
            // stops a stale dialog's dismissal from closing a newer one, and the close nulls the
            // field for the next call.
            ruleDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
            {
                @Override
                public void onDismiss(DialogInterface dialog)
                {
                    if (dialog == ruleDialog)
                    {
                        closeRuleDialog();
                    }
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * load=true replaces any current loading dialog with a new one showing hit; load=false only
     * closes it. hit and type go straight to MyLoadingDialog, and errors are printed and
     * swallowed.
     */
    private void LoadmediumDialog(Activity activity, boolean load, String hit, final int type) {
        try {
            if (!load) {
                closeLoadingDialog();
            } else {
                closeLoadingDialog();
                loadingDialog = new MyLoadingDialog(activity, R.style.sr_login_custom_dialog,
                        R.layout.sr_hj_loading_layout, hit, "hj_btn_loading", "hj_btn_load_img", true,
                        type);
                loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null field makes this a no-op. The field is cleared only after dismiss returns, so a
     * dismiss that throws leaves it set.
     */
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
     * Public so callers can close the rule dialog on teardown. A null field returns at once, and
     * the field is nulled only after a successful dismiss.
     */
    public void closeRuleDialog()
    {
        try
        {
            if (ruleDialog == null)
            {
                return;
            }
            ruleDialog.dismiss();
            ruleDialog = null;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Receives the rule info, or null when the request failed.
     */
    public interface onPwdRuleCallBack{
        void onResult(PwdCheckInfo info);
    }


}
