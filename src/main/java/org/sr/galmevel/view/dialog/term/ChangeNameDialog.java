/*
 * Shows a dialog where the user edits a display name. The field is pre-filled from the given
 * RUserInfo, with the cursor at the end. Views are built in onCreate, so they exist only after
 * show() has run. Every text change uses one enabled check to recolor the complete button and show
 * or hide the clear icon. One shared click listener forwards cancel, and a trimmed non-empty name,
 * to the ClickListenerInterface the caller sets. onConfigurationChanged picks the window size, dim
 * and cancel behaviour per device type; init calls it once, and callers may call it again after
 * rotation.
 */
package org.sr.galmevel.view.dialog.term;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.fenratia.im.util.ToolsVideoUtil;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.sr.galmevel.R;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

import skin.support.content.res.SkinCompatResources;

/**
 * Desc 修改名称dialog
 */
public class ChangeNameDialog extends Dialog {
    private Context mContext;
    /**
     * Caller's callback; while it is null, cancel and complete clicks do nothing.
     */
    private ClickListenerInterface clickListener;
    private ImageView iv_clear;
    private Button cancel;
    private Button complete;
    private EditText change_name_edit;
    /**
     * User whose current name pre-fills the field; null leaves the field empty.
     */
    private RUserInfo mRUserInfo;

    private SRLog log = new SRLog("ChangeNameDialog", BaseAppConfigure.LOG_LEVE);

    /**
     * onCancel is sent for the cancel button; onComplete only receives a trimmed name that is not
     * empty.
     */
    public interface ClickListenerInterface {

        void onCancel();

        void onComplete(String name);

    }

    /**
     * Only stores the arguments; no view exists until onCreate runs.
     */
    public ChangeNameDialog(Context context, int themeResId, RUserInfo rRUserInfo) {
        super(context, themeResId);
        this.mContext = context;
        this.mRUserInfo = rRUserInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // Inflated without a parent, so the dialog window supplies the layout params once
        // setContentView attaches it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.galmevel_change_name_layout, null);
        setContentView(view);
        iv_clear = (ImageView) view.findViewById(R.id.iv_clear);
        cancel = (Button) view.findViewById(R.id.cancel_change_name_btn);
        complete = (Button) view.findViewById(R.id.complete_change_name_btn);
        change_name_edit = (EditText) view.findViewById(R.id.change_name_edit);
        if (mRUserInfo != null) {
            change_name_edit.setText(mRUserInfo.getUserName());
            // Puts the caret after the last character, e.g. a five-letter name gives selection
            // index 5.
            change_name_edit.setSelection(change_name_edit.getText().length());
        }
        // Sets the initial button color and clear icon state here, because the text watcher is
        // attached only below and the setText above did not reach it.
        setChangeBtnBg();
        change_name_edit.setHighlightColor(mContext.getResources().getColor(R.color.galmevel_video_color_28b4d7)); //设置选中的字符颜色
        // Both onTextChanged and afterTextChanged call setChangeBtnBg; the result is the same, so
        // the second call only repeats the work.
        change_name_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setChangeBtnBg();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            // 监听改变后
            @Override
            public void afterTextChanged(Editable s) {
                setChangeBtnBg();
            }
        });
        // Tapping the field makes it focusable and focused, then waits 100 ms before asking the
        // input method to show the keyboard; any exception there is printed and ignored.
        change_name_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (change_name_edit != null) {
                    change_name_edit.setFocusable(true); //必需（标识EditText可获得焦点）
                    change_name_edit.setFocusableInTouchMode(true);//必需（标识EditText在触屏模式下可获得焦点）
                    change_name_edit.requestFocus(); //强制请求焦点,并获取焦点
                    new Handler().postDelayed(new Runnable() { //延时100毫秒，弹出输入法
                        @Override
                        public void run() {
                            try {
                                InputMethodManager inputManager = (InputMethodManager) change_name_edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                inputManager.showSoftInput(change_name_edit, 0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 100);
                }
            }
        });
        // Each button gets its own listener instance, but every instance dispatches by view id, so
        // which instance is used does not matter.
        cancel.setOnClickListener(new clickListener());
        complete.setOnClickListener(new clickListener());
        iv_clear.setOnClickListener(new clickListener());
        // Applies the window sizing now; getWindow is usable here because onCreate is running.
        onConfigurationChanged();
    }


    /**
     * Can be set after show(); clicks read this field at click time, so the latest listener wins.
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListener = clickListenerInterface;
    }

    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.cancel_change_name_btn) {
                if (clickListener != null) {
                    clickListener.onCancel();
                }
            } else if (id == R.id.complete_change_name_btn) {
                // The name is trimmed; if nothing is left, e.g. "   " becomes "", the click is
                // ignored and the dialog stays open.
                String name = change_name_edit.getText().toString().trim();
                if (clickListener != null && !TextUtils.isEmpty(name)) {
                    clickListener.onComplete(name);
                }
            } else if (id == R.id.iv_clear) {
                if (change_name_edit != null) {
                    // Clearing the field fires the text watcher, which switches the complete
                    // button to its other color and hides this icon.
                    change_name_edit.setText("");
                }
            }
        }

    }

    /**
     * Resolves colors through the skin library, so the active skin can change them: one color with
     * the clear icon visible when text is usable, the other color with the icon gone otherwise.
     * Errors are printed and swallowed.
     */
    private void setChangeBtnBg() {
        try {
            if (isEable()) {
                complete.setTextColor(SkinCompatResources.getColor(mContext, R.color.galmevel_video_color_6090FF));
                iv_clear.setVisibility(View.VISIBLE);
            } else {
                complete.setTextColor(SkinCompatResources.getColor(mContext, R.color.galmevel_video_color_BCD0FF));
                iv_clear.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when the field holds text that is not entirely spaces, as StringUtil.isAllSpace
     * decides.
     */
    private boolean isEable() {
        if (change_name_edit != null && change_name_edit.getText() != null && !TextUtils.isEmpty(change_name_edit.getText().toString())
                && !StringUtil.isAllSpace(change_name_edit.getText().toString())) {
            return true;
        }
        return false;
    }


    /**
     * This is called by this class and its callers, not by the framework. On box platforms the
     * window is left as it is. On a pad the dim is 0.6 and on a phone it is 0.3; both use the
     * width from ToolsVideoUtil, wrap-content height and centering, and both allow cancel by back
     * press or by a touch outside.
     */
    public void onConfigurationChanged() {
        // 判断是否是box
        if (!PlatFormTypeUtil.isBox()) {
            // 判断是平板还是手机
            if (CommonUtils.isPad()) {
                Window dialogWindow = getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = ToolsVideoUtil.getPadChangeNameW(mContext);
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.CENTER;
                lp.dimAmount = 0.6f;
                dialogWindow.setAttributes(lp);
                dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                setCancelable(true);
                setCanceledOnTouchOutside(true);
            } else {
                Window dialogWindow = getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width = ToolsVideoUtil.getMobileChangeNameW(mContext);
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.CENTER;
                lp.dimAmount = 0.3f;
                dialogWindow.setAttributes(lp);
                dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                setCancelable(true);
                setCanceledOnTouchOutside(true);
            }
        }

    }
}
