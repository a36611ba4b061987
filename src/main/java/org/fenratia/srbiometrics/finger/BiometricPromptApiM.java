/*
 * Runs fingerprint authentication through FingerprintManager and uses its own
 * BiometricPromptDialog as the on-screen prompt. authenticate stores the caller's RouterCallBack,
 * shows the dialog and starts a scan whose results arrive in the inner
 * FingerprintManageCallbackImpl; each outcome is forwarded to that RouterCallBack, and outcomes
 * that don't end the scan update the dialog state. The dialog and the CancellationSignal are tied
 * both ways: dismissing the dialog cancels the signal, and cancelling the signal dismisses the
 * dialog. authenticate has to run before any scan result arrives, because the inner callback uses
 * mManagerIdentifyCallback without a null check.
 */
package org.fenratia.srbiometrics.finger;

import android.app.Activity;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.srbiometrics.config.BiometricsConfigure;

public class BiometricPromptApiM implements IBiometricPromptImpl {
    private Activity mActivity;
    private CancellationSignal mCancellationSignal;
    private FingerprintManager mFingerprintManager;
    private BiometricPromptDialog mDialog;
    private RouterCallBack mManagerIdentifyCallback;
    private FingerprintManager.AuthenticationCallback mFmAuthCallback ;
    SRLog log = new SRLog(BiometricPromptApiM.class.getName(), BaseAppConfigure.LOG_LEVE);
    private  BiometricPromptErrorDialog errDialog;
    private int fingerType = 0;

    public BiometricPromptApiM(Activity activity, boolean isFingerprintEnable, int currentFingerType) {
        log.E("BiometricPromptApiM.........init........");
        // Created once and reused by authenticate and resetAuthenticate, so both scans report into
        // the same handler.
        mFmAuthCallback = new FingerprintManageCallbackImpl();
        mActivity = activity;
        fingerType = currentFingerType;
        // When fingerprint is disabled the manager isn't fetched here, but getFingerprintManager
        // still fetches and caches it on first use in authenticate.
        if (!isFingerprintEnable) {
            return;
        }
        mFingerprintManager = getFingerprintManager(activity);
    }

    @Override
    public void authenticate(CancellationSignal cancellationSignal, final RouterCallBack managerIdentifyCallback) {
        mManagerIdentifyCallback = managerIdentifyCallback;
        mDialog = BiometricPromptDialog.newInstance();
        mDialog.setOnFingerprintDialogCallback(new BiometricPromptDialog.OnFingerprintDialogCallback() {
            @Override
            public void onDialogDismiss() {
                // The isCanceled check avoids a second cancel when the dismissal was itself caused
                // by the signal's cancel listener.
                if (mCancellationSignal != null && !mCancellationSignal.isCanceled()) {
                    mCancellationSignal.cancel();
                }
            }
        });
        mDialog.show(mActivity.getFragmentManager(), "BiometricPromptApiM");
        // A signal supplied by the caller is adopted; a null one is replaced by a fresh signal so
        // the dialog link below has something to act on.
        mCancellationSignal = cancellationSignal;
        if (mCancellationSignal == null) {
            mCancellationSignal = new CancellationSignal();
        }
        // This replaces any listener the caller set on its own signal. If the signal was already
        // cancelled, the listener runs at once and the dialog that was just shown is dismissed.
        mCancellationSignal.setOnCancelListener(new CancellationSignal.OnCancelListener() {
            @Override
            public void onCancel() {
                log.E("BiometricPromptApiM.....onCancel....");
                if (mDialog != null) {
                    mDialog.dismiss();
                }
            }
        });
        try {
            CryptoObjectHelper cryptoObjectHelper = new CryptoObjectHelper();
            FingerprintManager fingerprint = getFingerprintManager(mActivity);
            // Flags 0 and a null handler deliver callbacks on the main looper. If starting the
            // scan throws, the caller is told and the dialog is closed.
            fingerprint.authenticate(cryptoObjectHelper.buildCryptoObject(), mCancellationSignal, 0, mFmAuthCallback, null);
        } catch (Exception e) {
            e.printStackTrace();
            // Whatever the exception, the code reported is FINGERPRINT_ERROR_HW_UNAVAILABLE with
            // an empty message.
            if (mManagerIdentifyCallback != null) {
                mManagerIdentifyCallback.onRouterCallBackError(new RouterError(107, FingerprintManager.FINGERPRINT_ERROR_HW_UNAVAILABLE, ""));
            }
            mDialog.dismiss();
        }
    }

    @Override
    public void resetAuthenticate() {
        try {
            // The scan is restarted with the same signal and callback only while the prompt dialog
            // is visible, so a reset after the dialog has closed does nothing.
            if(mDialog != null && mDialog.isVisible()) {
                CryptoObjectHelper cryptoObjectHelper = new CryptoObjectHelper();
                FingerprintManager fingerprint = getFingerprintManager(mActivity);
                fingerprint.authenticate(cryptoObjectHelper.buildCryptoObject(), mCancellationSignal, 0, mFmAuthCallback, null);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onSupportError(int code) {
        try {
            // The caller hears of the code before any dialog logic runs, so it is notified even
            // when a duplicate dialog is suppressed or showing one throws.
            if (mManagerIdentifyCallback != null) {
                mManagerIdentifyCallback.onRouterCallBackError(new RouterError(107, code,""));
            }
            if(errDialog !=null && errDialog.getDialog().isShowing()){
                log.E("BiometricPromptApiM.....errDialog已经存在了....");
            }else {
                log.E("BiometricPromptApiM.....重新创建errDialog....");
                errDialog = BiometricPromptErrorDialog.newInstance(code,fingerType);
                errDialog.setOnFingerErrDialogCallback(new BiometricPromptErrorDialog.OnFingerErrDialogCallback() {
                    @Override
                    public void onDialogDismiss() {
                        log.E("BiometricPromptApiM.....onDialogDismiss.........22....");
                        closeErrDialog();
                    }
                });
                errDialog.show(mActivity.getFragmentManager(), "BiometricPromptErrorDialog");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing dialog is ignored, for example after closeDialog has cleared it on success or
     * lockout.
     */
    private void setBiometricPromptDialogState(int state, CharSequence errString) {
        try {
            if (null == mDialog) {
                return;
            }
            mDialog.setState(state, errString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // closeDialog runs before the signal is cancelled, so the cancel listener then finds
        // mDialog null and doesn't dismiss a second time.
        closeErrDialog();
        closeDialog();
        if (mCancellationSignal != null) {
            mCancellationSignal.cancel();
            mCancellationSignal = null;
        }
    }

    /**
     * Fetches the FingerprintManager lazily and caches it, so the Context is used only on the
     * first call.
     */
    private FingerprintManager getFingerprintManager(Context context) {
        if (mFingerprintManager == null) {
            mFingerprintManager = context.getSystemService(FingerprintManager.class);
        }
        return mFingerprintManager;
    }

    private void closeErrDialog() {
        try {
            if(errDialog == null){
                return;
            }
            log.E("BiometricPromptApiM.........isAdded:"+errDialog.isAdded()+"  isResumed:"+errDialog.isResumed());
            // The dialog is dismissed only while attached and resumed; the field is cleared
            // whenever nothing throws, so the next error builds a new dialog.
            if(errDialog !=null && errDialog.isAdded() && errDialog.isResumed()){
                errDialog.dismiss();
            }
            errDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void closeDialog() {
        try {
            if(mDialog == null){
                return;
            }
            log.E("BiometricPromptApiM.........isAdded:"+mDialog.isAdded()+"  isResumed:"+mDialog.isResumed());
            // This uses the same guard as closeErrDialog; clearing mDialog also turns
            // setBiometricPromptDialogState and the cancel listener into no-ops.
            if(mDialog !=null && mDialog.isAdded() && mDialog.isResumed()){
                mDialog.dismiss();
            }
            mDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private class FingerprintManageCallbackImpl extends FingerprintManager.AuthenticationCallback {

        @Override
        public void onAuthenticationError(int errorCode, CharSequence errString) {
            super.onAuthenticationError(errorCode, errString);
            mManagerIdentifyCallback.onRouterCallBackError(new RouterError(107,errorCode,errString.toString()));
            log.E("BiometricPromptApiM....onAuthenticationError() called with: errorCode = [" + errorCode + "], errString = [" + errString + "]");
            // Lockout closes the prompt, and onSupportError then shows the error dialog, which
            // also reports the code to the caller a second time, with an empty message. Any other
            // error only updates the prompt's state.
            if (errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {
                closeDialog();
                onSupportError(errorCode);
            } else {
                setBiometricPromptDialogState(errorCode, errString);
            }
        }

        @Override
        public void onAuthenticationFailed() {
            super.onAuthenticationFailed();
            // A finger that doesn't match is reported as BiometricsConfigure.Error.Failed (1000);
            // the scan keeps running and the prompt is given a fixed state value.
            mManagerIdentifyCallback.onRouterCallBackError(new RouterError(107, BiometricsConfigure.Error.Failed,""));
            log.E("BiometricPromptApiM....onAuthenticationFailed() called");
            setBiometricPromptDialogState(16318470, "");
        }

        @Override
        public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
            super.onAuthenticationHelp(helpCode, helpString);
            // Help codes are reported through the error path as well; the prompt shows the help
            // text and stays open.
            mManagerIdentifyCallback.onRouterCallBackError(new RouterError(107,helpCode,helpString.toString()));
            log.E("BiometricPromptApiM....onAuthenticationHelp() called with: helpCode = [" + helpCode + "], helpString = [" + helpString + "]");
            setBiometricPromptDialogState(helpCode, helpString);
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
            super.onAuthenticationSucceeded(result);
            // Success reports 200 with the activity, then closes both the prompt and any error
            // dialog.
            mManagerIdentifyCallback.onRouterCallBackResult(mActivity, 200,"");
            log.E("BiometricPromptApiM....onAuthenticationSucceeded: ");
            closeDialog();
            closeErrDialog();
        }
    }



}
