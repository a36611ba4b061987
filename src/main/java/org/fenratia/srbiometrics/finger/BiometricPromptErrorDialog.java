/*
 * Shows one error message for a fingerprint failure code in a dialog that back presses and outside
 * touches cannot cancel. newInstance stores the code and a finger type in static fields, and
 * onViewCreated passes them to setState, so the values from the latest newInstance call are the
 * ones shown. Codes 16318464 to 16318469 match the ones BiometricPromptManager passes to
 * onSupportError, and 7 is handled as well. The confirm button posts a false finger_login_state
 * event before dismissing, and every dismissal notifies the optional callback.
 */
package org.fenratia.srbiometrics.finger;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.srbiometrics.R;

public class BiometricPromptErrorDialog extends DialogFragment implements View.OnClickListener {
    SRLog log = new SRLog(BiometricPromptErrorDialog.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Static, so every instance shares it; newInstance writes it and onViewCreated reads it.
     */
    private static int currentErrCode;
    /**
     * 0 selects the strings whose ids end in _login in setState; any other value selects the
     * strings without that suffix.
     */
    private static int currentFingerType;
    private TextView onTxtErr;

    /**
     * The constructor alone leaves both static values as the previous newInstance call set them,
     * or 0 before any call, so this is where they get set.
     */
    public static BiometricPromptErrorDialog newInstance(int errCode, int fingerType) {
        currentErrCode = errCode;
        currentFingerType = fingerType;
        return new BiometricPromptErrorDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.biometrics_finger_err_dialog, container, false);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onTxtErr = (TextView) view.findViewById(R.id.onTxtErr);
        view.findViewById(R.id.mBtnSure).setOnClickListener(this);
        // Runs after onTxtErr is bound, because setState writes the message into it.
        setState(currentErrCode, currentFingerType);
    }

    /**
     * The parameter hides the static field of the same name, so any code can be passed. For
     * example, code 16318468 with fingerType 0 shows biometrics_set_lock_screen_login, and with
     * fingerType 1 it shows biometrics_set_lock_screen. 16318464 and 16318467 show the same
     * not-supported text. A code that is not listed leaves the text as the layout set it.
     */
    public void setState(int currentErrCode, int fingerType){
        try {
            if (fingerType == 0) {
                switch (currentErrCode) {
                    case 16318464:
                        onTxtErr.setText(getResources().getString(R.string.biometrics_not_support_finger_login));
                        break;
                    case 16318465:
                        onTxtErr.setText(getResources().getString(R.string.biometrics_not_permission_finger_login));
                        break;
                    case 16318466:
                        onTxtErr.setText(getResources().getString(R.string.biometrics_version_to_low_login));
                        break;
                    case 16318467:
                        onTxtErr.setText(getResources().getString(R.string.biometrics_not_support_finger_login));
                        break;
                    case 16318468:
                        onTxtErr.setText(getResources().getString(R.string.biometrics_set_lock_screen_login));
                        break;
                    case 16318469:
                        onTxtErr.setText(getResources().getString(R.string.biometrics_set_finger_login));
                        break;
                    // 7 lies outside the 16318464 to 16318469 range used by BiometricPromptManager
                    // and maps to the retry text.
                    case 7:
                        onTxtErr.setText(getResources().getString(R.string.biometrics_finger_retry_login));
                        break;
                    default:
                        break;
                }
            } else  {
                // Same codes as the branch above, mapped to the ids without the _login suffix.
                switch (currentErrCode) {
                    case 16318464:
                        onTxtErr.setText(getResources().getString(R.string.biometrics_not_support_finger));
                        break;
                    case 16318465:
                        onTxtErr.setText(getResources().getString(R.string.biometrics_not_permission_finger));
                        break;
                    case 16318466:
                        onTxtErr.setText(getResources().getString(R.string.biometrics_version_to_low));
                        break;
                    case 16318467:
                        onTxtErr.setText(getResources().getString(R.string.biometrics_not_support_finger));
                        break;
                    case 16318468:
                        onTxtErr.setText(getResources().getString(R.string.biometrics_set_lock_screen));
                        break;
                    case 16318469:
                        onTxtErr.setText(getResources().getString(R.string.biometrics_set_finger));
                        break;
                    case 7:
                        onTxtErr.setText(getResources().getString(R.string.biometrics_finger_retry));
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sizes the window as BiometricPromptDialog does: the screen width divided by 3.2 on tablets
     * or by 1.35 otherwise, e.g. 1440 px gives (int)(1440 / 1.35) = 1066 px. The height wraps the
     * content, the backdrop is dimmed by half, and neither a back press nor an outside touch
     * cancels the dialog.
     */
    public void onConfigurationChanged() {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        int mWindowWidth = DisplayUtil.getScreenWidthPixels(EnContext.get());
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        if (CommonUtils.isPad()) {
            if (dialogWindow != null) {
                lp.width = (int) (mWindowWidth / 3.2);
                lp.gravity = Gravity.CENTER;// 设定窗口位置居中
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.dimAmount = 0.5f;
                dialogWindow.setAttributes(lp);
                dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getDialog().setCancelable(false);
                getDialog().setCanceledOnTouchOutside(false);
            }
        } else {
            if (dialogWindow != null) {
                lp.width = (int) (mWindowWidth / 1.35);
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.CENTER;
                lp.dimAmount = 0.5f;
                dialogWindow.setAttributes(lp);
                dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getDialog().setCancelable(false);
                getDialog().setCanceledOnTouchOutside(false);
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // Reapplied on every start, so the width tracks the current screen width.
        onConfigurationChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mBtnSure) {
            // Only this path posts finger_login_state as false; dismissing by any other means
            // skips the event.
            EventBusHander.getInstance().handMessageEvent("finger_login_state",false);
            dismiss();
        }
    }

    /**
     * Only onDismiss calls this, so it fires for the confirm button and for any other dismissal.
     */
    public interface OnFingerErrDialogCallback {
        void onDialogDismiss();
    }

    private OnFingerErrDialogCallback callback;
    public void setOnFingerErrDialogCallback(OnFingerErrDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if(callback != null) {
            callback.onDialogDismiss();
        }
    }
}
