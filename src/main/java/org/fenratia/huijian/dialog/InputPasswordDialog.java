/*
 * Collects a password, either for a member given as LivingInfo or, when isMeetingPwd is set, for
 * joining a meeting, which swaps the title and confirm-button text. init attaches a TextWatcher
 * that strips spaces and, through setChangeBtnBg and isEnable, shows the clear icon and enables
 * confirm only while the field is non-empty. The three buttons share one id-based dispatcher, and
 * dismissal reports onCancel. show() is overridden to focus the field and request the soft
 * keyboard 100 ms later. The password reaches the caller only through onComplete, and only when it
 * is non-empty.
 */
package org.fenratia.huijian.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.gbz.R;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.galmevel.LivingInfo;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.SystemUtils;

import skin.support.content.res.SkinCompatResources;

public class InputPasswordDialog extends Dialog {

    private Button cancel;
    private ClickListenerInterface clickListener;
    private Button complete;
    private EditText pwd_edit;
    private ImageView iv_clear;
    private Context mContext;
    SRLog log=new SRLog(InputPasswordDialog.class.getName(), BaseAppConfigure.LOG_LEVE);
    private TextView tvTitle;
    private LivingInfo member;
    /**
     * Defaults to false, so the LivingInfo constructor keeps the title and button text from the
     * layout.
     */
    private boolean isMeetingPwd=false;
    private Handler mHandler=new Handler();

    public InputPasswordDialog(Context context, int themeId, LivingInfo member) {
        super(context, themeId);
        // Both constructors keep the application context, which is used for inflation, string
        // lookup and hiding the keyboard.
        this.mContext = context.getApplicationContext();
        this.member = member;
    }

    public InputPasswordDialog(Context context, int themeId, boolean isMeetingPwd) {
        super(context, themeId);
        this.mContext = context.getApplicationContext();
        this.isMeetingPwd = isMeetingPwd;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.m_app_pwd_layout, null);
        this.setContentView(contentView);

        iv_clear = (ImageView) contentView.findViewById(R.id.iv_clear);
        cancel= (Button) contentView.findViewById(R.id.cancel_change_name_btn);
        complete= (Button) contentView.findViewById(R.id.complete_change_name_btn);
        pwd_edit= (EditText) contentView.findViewById(R.id.change_name_edit);
        tvTitle= (TextView) contentView.findViewById(R.id.tv_title);
        // Meeting mode replaces the layout's default title and confirm text with the
        // meeting-password strings.
        if(isMeetingPwd){
            tvTitle.setText(mContext.getResources().getString(R.string.hj_meeting_pwd));
            complete.setText(mContext.getResources().getString(R.string.hj_join_meeting));
        }
        // Sets the starting state before any typing: an empty field leaves confirm disabled and
        // the clear icon hidden.
        setChangeBtnBg();
        pwd_edit.setHighlightColor(SkinCompatResources.getColor(EnContext.get(), R.color.app_color_3872FE));
        pwd_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setChangeBtnBg();
                // The cursor position is taken before the text is replaced, so it can be restored
                // after the spaces are removed.
                int index = pwd_edit.getSelectionStart();
                // 去掉输入中的空格
                String text1 = s.toString().replace(" ", "");
                // Returning when nothing was stripped is what stops recursion. setText below
                // re-enters this watcher, and the second pass finds no spaces and exits here.
                if (text1.equals(s.toString())) {
                    return;
                }
                pwd_edit.setText(text1);
                // Moves the cursor back one place and clamps it to 0..length. For "ab" plus a
                // typed space, index 3 becomes min(2, 2) = 2. For "a b c" pasted into an empty
                // field, index 5 becomes min(4, 3) = 3.
                pwd_edit.setSelection(Math.max(0, Math.min(index - 1, text1.length())));
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Refreshing after the edit as well keeps the button state in step with the final
                // text, including after the stripping setText.
                setChangeBtnBg();
            }
        });
        // Tapping the field requests focus and then asks for the keyboard 100 ms later, the same
        // sequence as showKeyBoard, so the keyboard can be reopened after it was hidden.
        pwd_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pwd_edit != null) {
                    pwd_edit.setFocusable(true);
                    pwd_edit.setFocusableInTouchMode(true);
                    pwd_edit.requestFocus();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                InputMethodManager inputManager = (InputMethodManager) pwd_edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                inputManager.showSoftInput(pwd_edit, 0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 100);

                }
            }
        });
        cancel.setOnClickListener(new clickListener());
        complete.setOnClickListener(new clickListener());
        iv_clear.setOnClickListener(new clickListener());
        // Dismissal by any route, including back key or an outside tap, reports onCancel.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                if (clickListener != null) {
                    clickListener.onCancel();
                }
            }
        });

        // Sizing runs after the content view is set, so it applies to the built dialog.
        onConfigurationChanged();
    }
    /**
     * 设置按钮的监听
     *
     * @param clickListener
     */
    public void setClicklistener(ClickListenerInterface clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * onComplete receives the text with spaces already removed by the watcher.
     */
    public interface ClickListenerInterface {
        void onCancel();
        void onComplete(String password);
    }

    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(final View v) {
            int id = v.getId();
            // Cancel only notifies the listener; it does not dismiss the dialog itself.
            if (id == R.id.cancel_change_name_btn) {
                if (clickListener != null) {
                    clickListener.onCancel();
                }
            } else if (id == R.id.complete_change_name_btn) {
                // The keyboard is hidden before the text is read. The dialog is not dismissed
                // here, so closing after onComplete is up to the listener.
                SystemUtils.hideKeyboard(mContext, InputPasswordDialog.this);
                final String password = pwd_edit.getText().toString();
                if (clickListener != null) {
                   // An empty password sends no callback. This repeats isEnable's check, because
                   // the button is already disabled while the field is empty.
                   if(!StringUtil.isEmptyOrNull(password)) {
                       clickListener.onComplete(password);
                   }
                }
            } else if (id == R.id.iv_clear) {
                if (pwd_edit != null) {
                    // Clearing goes through the TextWatcher, which hides the clear icon and
                    // disables confirm again.
                    pwd_edit.setText("");
                }
            }
        }
    }

    /**
     * Called from the watcher on every change. Exceptions are printed so a failure here cannot
     * break text entry.
     */
    private void setChangeBtnBg(){
        try {
            if (isEnable()) {
                iv_clear.setVisibility(View.VISIBLE);
                complete.setClickable(true);
                complete.setFocusable(true);
                complete.setEnabled(true);
            } else {
                iv_clear.setVisibility(View.GONE);
                complete.setClickable(false);
                complete.setFocusable(false);
                complete.setEnabled(false);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Returns false for a missing Editable or for text that StringUtil.isEmptyOrNull rejects.
     * Input made only of spaces is already empty by then, because the watcher strips it.
     */
    private boolean isEnable(){
        Editable editable = pwd_edit.getText();
        if(editable==null){
            return false;
        }
        String pwd = pwd_edit.getText().toString();
        if(StringUtil.isEmptyOrNull(pwd_edit.getText().toString())||StringUtil.isEmptyOrNull(pwd) ){
            return false;
        }
        return true;
    }
    /**
     * The width is read before the isBox() check; when isBox() is true the window keeps its theme
     * defaults.
     */
    public void onConfigurationChanged() {
        int width = DisplayUtil.getScreenWidthPixels(mContext);
        if(!PlatFormTypeUtil.isBox()) {
            if (CommonUtils.isPad()) {
                Window dialogWindow = this.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                // Tablet width is a fraction of the screen, for example (int)(1920 / 3.6) = 533
                // px, with a 0.6 dim.
                lp.width = (int) (width / 3.6);
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.CENTER;
                lp.dimAmount = 0.6f;//背景透明度
                dialogWindow.setAttributes(lp);
                dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                setCancelable(true);
                setCanceledOnTouchOutside(true);
            } else {//手机
                Window dialogWindow = this.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                // Phone width uses integer math, for example 1080 * 2 / 3 + 100 = 720 + 100 = 820
                // px, with a lighter 0.3 dim.
                lp.width = (width * 2 / 3 )+100;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.CENTER;
                lp.dimAmount = 0.3f;//背景透明度
                dialogWindow.setAttributes(lp);
                dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                setCancelable(true);
                setCanceledOnTouchOutside(true);

            }
        }
    }

    @Override
    public void show() {
        // super.show() runs onCreate on first use, so pwd_edit exists by the time showKeyBoard is
        // called.
        super.show();
        showKeyBoard();
    }
    /**
     * Does nothing if the views are not built yet. new Handler() binds to the calling thread's
     * Looper, so this must be called on a thread that has one, such as the main thread.
     */
    public void showKeyBoard() {
        if (pwd_edit != null) {
            pwd_edit.setFocusable(true);
            pwd_edit.setFocusableInTouchMode(true);
            pwd_edit.requestFocus();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        InputMethodManager inputManager = (InputMethodManager) pwd_edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(pwd_edit, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 100);
        }
    }
}
