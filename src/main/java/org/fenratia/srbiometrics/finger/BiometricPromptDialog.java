/*
 * Shows the fingerprint prompt as a dialog that back presses and outside touches cannot cancel,
 * with one status line that callers update through setState as authentication reports help codes.
 * onAttach keeps the context, onCreateView fetches the vibrator and inflates the layout, and
 * onViewCreated binds the text view and cancel button, so setState can only change the text after
 * that. Each start resizes and dims the window. Every dismissal, from the cancel button or
 * otherwise, stops the text animation and tells the registered callback.
 */
package org.fenratia.srbiometrics.finger;

import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.srbiometrics.R;

public class BiometricPromptDialog extends DialogFragment implements View.OnClickListener {
    SRLog log = new SRLog(BiometricPromptDialog.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * Set in onAttach and used for resources, the shake animation and the vibrator service, so it
     * is null before the fragment is attached.
     */
    private Context mContext;
    private TextView onTxtFinger;
    private Vibrator vibrator;

    public static BiometricPromptDialog newInstance() {
        return new BiometricPromptDialog();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setState uses this for its retry vibration, so the vibration is only available after the
        // view is created.
        vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        return inflater.inflate(R.layout.biometrics_finger_dialog, container, false);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onTxtFinger = (TextView) view.findViewById(R.id.onTxtFinger);
        view.findViewById(R.id.onBtnCancel).setOnClickListener(this);
    }

    /**
     * Picks the status text from a help code: 16318470 shows the retry string with a shake and a
     * vibration, 5 shows the touch prompt, and any other code shows helpString as given. Any
     * exception, such as a call before onTxtFinger is bound, is caught and printed, and the text
     * stays as it was.
     */
    public void setState(int helpMsgId, CharSequence helpString){
        try {
            if (helpMsgId == 16318470) {
                onTxtFinger.setText(mContext.getResources().getString(R.string.biometrics_trying_again));
                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.biometrics_shake);
                onTxtFinger.startAnimation(animation);
                //设置震动样式、震动次数，为-1不重复，为0一直震动
                long[] pattern = {0, 100, 0, 100, 0, 100};
                vibrator.vibrate(pattern, -1);
            } else if(helpMsgId == 5) {
                onTxtFinger.setText(mContext.getResources().getString(R.string.biometrics_touch_finger_verify));
                onTxtFinger.clearAnimation();
            }else {
                // A null helpString throws here, and the catch below swallows it.
                onTxtFinger.setText(helpString.toString());
                onTxtFinger.clearAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onStart() {
        super.onStart();
        // Applied on every start, so the window size follows the current screen width.
        onConfigurationChanged();
    }

    public void onStop() {
        super.onStop();
    }

    /**
     * Width is a share of the screen width, e.g. a 1080 px phone gets (int)(1080 / 1.35) = 800 px
     * and a 2560 px tablet gets (int)(2560 / 3.2) = 800 px. Both branches center the window, wrap
     * its height and dim what lies behind it by half.
     */
    public void onConfigurationChanged() {
        // Color 0 makes the window background fully transparent.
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
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The view may never have been created, so the text view is checked before its animation
        // is cleared.
        if (onTxtFinger != null) {
            onTxtFinger.clearAnimation();
        }
        // Runs on every dismissal path, including the cancel button in onClick.
        if(callback != null) {
            callback.onDialogDismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.onBtnCancel){
            dismiss();
        }
    }

    public interface OnFingerprintDialogCallback {
        void onDialogDismiss();
    }

    private OnFingerprintDialogCallback callback;
    /**
     * Optional; with no callback set, dismissal only closes the dialog.
     */
    public void setOnFingerprintDialogCallback(OnFingerprintDialogCallback callback) {
        this.callback = callback;
    }
}
