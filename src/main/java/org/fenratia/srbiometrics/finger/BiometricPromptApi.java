/*
 * Handles only the error-dialog part of the biometric interface and never starts a scan.
 * onSupportError shows a BiometricPromptErrorDialog for a code unless the stored one is already
 * showing. The dialog's dismiss callback and onDestroy both go through closeErrDialog, which
 * clears the single errDialog reference so the next error builds a fresh dialog.
 */
package org.fenratia.srbiometrics.finger;

import android.app.Activity;
import android.os.CancellationSignal;

import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;

public class BiometricPromptApi implements IBiometricPromptImpl {

    private Activity mActivity;


    SRLog log = new SRLog(BiometricPromptApi.class.getName(), BaseAppConfigure.LOG_LEVE);
    private  BiometricPromptErrorDialog errDialog;
    /**
     * Passed unchanged to every error dialog this object creates.
     */
    private int fingerType = 0;

    public BiometricPromptApi(Activity activity, boolean isFingerprintEnable, int currentFingerType) {
        log.E("BiometricPromptApi.........init........");
        mActivity = activity;
        this.fingerType = currentFingerType;
    }

    @Override
    public void authenticate(CancellationSignal cancellationSignal, final RouterCallBack managerIdentifyCallback) {

    }

    @Override
    public void onSupportError(int code) {
        try {
            // While the stored dialog is on screen, a new code is only logged and no second dialog
            // is shown.
            if(errDialog !=null && errDialog.getDialog().isShowing()){
                log.E("BiometricPromptApi.....errDialog已经存在了....");
            }else {
                log.E("BiometricPromptApi.....重新创建errDialog....");
                errDialog = BiometricPromptErrorDialog.newInstance(code,fingerType);
                errDialog.setOnFingerErrDialogCallback(new BiometricPromptErrorDialog.OnFingerErrDialogCallback() {
                    @Override
                    public void onDialogDismiss() {
                        log.E("BiometricPromptApi.....onDialogDismiss.........22....");
                        closeErrDialog();
                    }
                });
                errDialog.show(mActivity.getFragmentManager(), "BiometricPromptErrorDialog");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        closeErrDialog();
    }

    private void closeErrDialog() {
        try {
            if(errDialog == null){
                return;
            }
            log.E("BiometricPromptApi.........isAdded:"+errDialog.isAdded()+"  isResumed:"+errDialog.isResumed());
            // The dialog is dismissed only while the fragment is attached and resumed; in any
            // other state the reference is still cleared, so a later onSupportError creates a new
            // dialog.
            if(errDialog !=null && errDialog.isAdded() && errDialog.isResumed()){
                errDialog.dismiss();
            }
            errDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void resetAuthenticate() {

    }
}
