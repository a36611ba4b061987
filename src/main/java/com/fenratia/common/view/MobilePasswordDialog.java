/*
 * Shows a password entry dialog that strips spaces as they are typed and passes the entered
 * password to a ClickListenerInterface. The confirm button and the clear icon are active only
 * while the field holds text. onCreate sets up the layout, listeners and window size, and show
 * opens the soft keyboard after a short delay. One constructor stores a LivingInfo; the other
 * stores a flag that switches the title and confirm label to the meeting-password texts. onCancel
 * is called by the cancel button and also on each dismissal.
 */
package com.fenratia.common.view;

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

import com.fenratia.common.R;
import com.fenratia.galmevel.base.util.CommonUtils;

import org.fenratia.huijian.hd.basemodule.entry.galmevel.LivingInfo;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.SystemUtils;

import skin.support.content.res.SkinCompatResources;

public class MobilePasswordDialog extends Dialog {
    private Context mContext;
    private EditText pwd_edit;
    private ImageView iv_clear;
    private Button complete;
    private Button cancel;
    private LivingInfo member;
    private ClickListenerInterface clickListener;
    /**
     * Stays false unless the boolean constructor sets it. When true, init uses the
     * meeting-password title and the join label.
     */
    private boolean isMeetingPwd = false;
    private TextView tvTitle;

    public MobilePasswordDialog(Context context, int theme, LivingInfo meetingInfo) {
        super(context, theme);
        // The layout inflater and all resources come from the application context, not from the
        // context the caller passed in.
        this.mContext = context.getApplicationContext();
        this.member = meetingInfo;
    }

    public MobilePasswordDialog(Context context, int theme, boolean isMeetingPwd) {
        super(context, theme);
        this.mContext = context.getApplicationContext();
        this.isMeetingPwd = isMeetingPwd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.m_live_pwd_layout, null);
        setContentView(view);

        iv_clear = (ImageView) view.findViewById(R.id.iv_clear);
        cancel = (Button) view.findViewById(R.id.cancel_change_name_btn);
        complete = (Button) view.findViewById(R.id.complete_change_name_btn);
        pwd_edit = (EditText) view.findViewById(R.id.change_name_edit);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        if (isMeetingPwd) {
            tvTitle.setText(mContext.getResources().getString(R.string.hj_meeting_pwd));
            complete.setText(mContext.getResources().getString(R.string.hj_join_meeting));
        }
        // Runs once before any typing, so the confirm button starts disabled while the field is
        // empty.
        setChangeBtnBg();
        pwd_edit.setHighlightColor(mContext.getResources().getColor(R.color.sr_blue_color));
        pwd_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setChangeBtnBg();
                //清除pwd_edit输入框内的空格
                int index = pwd_edit.getSelectionStart();
                String pwd = s.toString();
                String orPwd = pwd.replace(" ", "");
                // Returns when the text held no space. This also ends the nested onTextChanged
                // raised by the setText below, because the new text contains no spaces.
                if (orPwd.equals(s.toString())) {
                    return;
                }
                pwd_edit.setText(orPwd);
                pwd_edit.setSelection(Math.max(0, Math.min(index - 1, orPwd.length())));
            }

            @Override
            public void afterTextChanged(Editable s) {
                setChangeBtnBg();

            }
        });

        // Tapping the field makes it focusable and shows the keyboard 100 ms later, in the same
        // steps as showKeyBoard.
        pwd_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pwd_edit != null) {
                    pwd_edit.setFocusable(true);
                    pwd_edit.setFocusableInTouchMode(true);
                    pwd_edit.requestFocus();
                    new Handler().postDelayed(new Runnable() {

                        public void run() {
                            try {
                                InputMethodManager imm = (InputMethodManager) pwd_edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.showSoftInput(pwd_edit, 0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                    }, 100);
                }
            }
        });
        // A single listener class serves all three views and dispatches on the view id.
        cancel.setOnClickListener(new clickListener());
        complete.setOnClickListener(new clickListener());
        iv_clear.setOnClickListener(new clickListener());
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (clickListener != null) {
                    clickListener.onCancel();
                }
            }
        });
        // Sizes the window at creation. The method is public, so callers can run it again after a
        // configuration change.
        onConfigurationChanged();
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListener = clickListenerInterface;
    }

    private void setChangeBtnBg() {

        try {
            boolean b = isEable();
            // When enabled, the confirm text takes the highlight colour, the clear icon shows, and
            // confirm is clickable, focusable and enabled; the disabled branch reverses each of
            // these.
            if (b) {
                complete.setTextColor(SkinCompatResources.getColor(mContext, R.color.sr_search_cancel_txt_color));
                iv_clear.setVisibility(View.VISIBLE);
                complete.setClickable(true);
                complete.setFocusable(true);
                complete.setEnabled(true);
            } else {
                complete.setTextColor(SkinCompatResources.getColor(mContext, R.color.sr_btn_disable_color));
                iv_clear.setVisibility(View.GONE);
                complete.setClickable(false);
                complete.setFocusable(false);
                complete.setEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Returns true only when StringUtil.isEmptyOrNull reports the field's text as non-empty.
     */
    private boolean isEable() {
        if (pwd_edit.getText() == null || pwd_edit.getText() == null) {
            return false;
        }
        String pwd = pwd_edit.getText().toString();
        return !(StringUtil.isEmptyOrNull(pwd_edit.getText().toString()) || StringUtil.isEmptyOrNull(pwd));
    }

    public interface ClickListenerInterface {
        void onComplete(String pwd);

        void onCancel();
    }

    /**
     * Cancel calls onCancel without dismissing the dialog. Confirm hides the keyboard and passes a
     * non-empty password to onComplete. Clear empties the field, and the text watcher then
     * disables confirm again.
     */
    private class clickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.cancel_change_name_btn) {
                if (clickListener != null) {
                    clickListener.onCancel();
                }
            } else if (id == R.id.complete_change_name_btn) {
                SystemUtils.hideKeyboard(mContext, MobilePasswordDialog.this);
                String pwd = pwd_edit.getText().toString();
                // An empty password is dropped without a callback; confirm is disabled for an
                // empty field in any case.
                if (clickListener != null && !StringUtil.isEmptyOrNull(pwd)) {
                    clickListener.onComplete(pwd);
                }
            } else if (id == R.id.iv_clear) {
                if (pwd_edit != null) {
                    pwd_edit.setText("");
                }
            }
        }
    }

    /**
     * On box platforms the theme's window size is kept. On a pad the width is screenWidth / 3.6,
     * so 1920 px gives 533. Elsewhere the width is two thirds of the screen plus 100 px, so 1080
     * gives 820. Both cases centre the dialog, dim behind it (0.6 on a pad, 0.3 otherwise) and
     * allow cancelling by back press or an outside touch.
     */
    public void onConfigurationChanged() {
        int screenWidth = DisplayUtil.getScreenWidthPixels(mContext);
        if (!PlatFormTypeUtil.isBox()) {
            if (CommonUtils.isPad()) {
                Window mWindow = getWindow();
                WindowManager.LayoutParams params = mWindow.getAttributes();

                params.width = (int) (screenWidth / 3.6);// 控制dialog宽度
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;// 控制dialog高度
                params.gravity = Gravity.CENTER;
                params.dimAmount = 0.6f;// 设置背景黑暗度
                mWindow.setAttributes(params);
                mWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                setCancelable(true);
                setCanceledOnTouchOutside(true);
            } else {
                Window mWindow = getWindow();
                WindowManager.LayoutParams params = mWindow.getAttributes();

                params.width = screenWidth * 2 / 3 + 100;// 控制dialog宽度
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;// 控制dialog高度
                params.gravity = Gravity.CENTER;
                params.dimAmount = 0.3f;// 设置背景黑暗度
                mWindow.setAttributes(params);
                mWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                setCancelable(true);
                setCanceledOnTouchOutside(true);
            }
        }
    }

    @Override
    public void show() {
        // super.show creates the dialog on its first showing, so init has run and pwd_edit exists
        // before showKeyBoard.
        super.show();
        showKeyBoard();
    }

    public void showKeyBoard() {
        if (pwd_edit != null) {
            pwd_edit.setFocusable(true);
            pwd_edit.setFocusableInTouchMode(true);
            pwd_edit.requestFocus();
            // The keyboard request is posted 100 ms later on the current thread's looper, and any
            // exception from the input method lookup is only printed.
            new Handler().postDelayed(new Runnable() {

                public void run() {
                    try {
                        InputMethodManager imm = (InputMethodManager) pwd_edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(pwd_edit, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            }, 100);
        }
    }
}
