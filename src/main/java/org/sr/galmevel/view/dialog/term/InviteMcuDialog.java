/*
 * Shows a dialog with an identifier field and a password field, and joins them into one string for
 * the caller when the sure button is pressed. Views are built in onCreate. On box platforms the
 * buttons are made focusable and the window covers a third of the screen in each direction;
 * elsewhere onConfigurationChanged sets the size. One inner listener sends both buttons, by view
 * id, to the ClickListenerInterface the caller sets.
 */
package org.sr.galmevel.view.dialog.term;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.fenratia.im.util.ToolsVideoUtil;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.sr.galmevel.R;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.rom.RomUtils;

/**
 * Desc 邀请外部设备
 */
public class InviteMcuDialog  extends Dialog {
    private Context mContext;
    private View view;
    private EditText confId_tv;
    private EditText confPwd_tv;

    SRLog log = new SRLog(InviteMcuDialog.class.getName(), BaseAppConfigure.LOG_LEVE);

    private ClickListenerInterface clickListener;

    /**
     * InviteMcu receives the combined "id#password@" string built in the click handler.
     */
    public interface ClickListenerInterface {
         void onCancel();
         void InviteMcu(String baseField);
    }

    public InviteMcuDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
                view = LayoutInflater.from(mContext).inflate(R.layout.galmevel_mcu_invite_layout, null);
                setContentView(view);
                confId_tv = (EditText) view.findViewById(R.id.confId_tv);
                confPwd_tv = (EditText) view.findViewById(R.id.confPwd_tv);
                Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
                Button btn_sure = (Button) view.findViewById(R.id.btn_sure);
                // Box platforms get focusable buttons so that a non-touch input can move between
                // them.
                if (PlatFormTypeUtil.isBox()) {
                    btn_sure.setFocusable(true);
                    btn_cancel.setFocusable(true);
                }
                btn_cancel.setOnClickListener(new clickListener());
                btn_sure.setOnClickListener(new clickListener());
                if (PlatFormTypeUtil.isBox()) {
                    // On box platforms the window is a third of the screen each way, e.g.
                    // 1920x1080 gives 640x360, with a background drawable of color 0.
                    int screenWidth = DisplayUtil.getScreenWidthPixels(mContext);
                    int screenHeight = DisplayUtil.getScreenHeightPixels(mContext);
                    Window dialogWindow = getWindow();
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    lp.width = screenWidth / 3;
                    lp.height = screenHeight / 3;
                    lp.gravity = Gravity.CENTER;
                    dialogWindow.setAttributes(lp);
                    dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
                } else {
                    // Non-box sizing uses the same routine as rotation handling.
                    onConfigurationChanged();
                }
    }

    /**
     * 设置 dialog是否盖在虚拟键盘上层
     */
    public void setWindowType() {
        // Changes the window type only when the ROM check passes and the SDK level is KitKat or
        // lower; otherwise it does nothing. The util calls it before show().
        if (RomUtils.checkIsHuaweiRom() && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {

            getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR);
            log.E("SecondSureDialog..........TYPE_SYSTEM_ERROR");
        }
    }

    /**
     * 横竖屏切换重置dialog
     */
    public void onConfigurationChanged() {
            // Box platforms are skipped. A pad gets dim 0.6 and can be cancelled by back but not
            // by an outside touch. A phone gets dim 0.3 and its cancel settings are left
            // unchanged. Both use the width from ToolsVideoUtil, wrap-content height and
            // centering.
            if (!PlatFormTypeUtil.isBox()) {
                // 判断是平板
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
                    setCanceledOnTouchOutside(false);
                } else {
                    Window dialogWindow = getWindow();
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    lp.width = ToolsVideoUtil.getMobileChangeNameW(mContext);
                    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    lp.gravity = Gravity.CENTER;
                    lp.dimAmount = 0.3f;
                    dialogWindow.setAttributes(lp);
                    dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                }
            }
        }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListener = clickListenerInterface;
    }

    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_sure) {
                // With no listener set, the sure button does nothing.
                if (clickListener != null) {
                    // The result is the id, then "#" and the password if one was typed, then
                    // always "@". For example id "123" with password "abc" gives "123#abc@", no
                    // password gives "123@", and both empty gives "@"; the callback runs even
                    // then.
                    String confId = confId_tv.getText().toString();
                    String confPwd = confPwd_tv.getText().toString();
                    if (StringUtil.isEmptyOrNull(confId)){
                        confId = "";
                    }
                    String baseField = confId;
                    if (!StringUtil.isEmptyOrNull(confPwd)){
                        baseField +="#"+confPwd;
                    }
                    baseField +="@";
                    clickListener.InviteMcu(baseField);
                }
            } else if (id == R.id.btn_cancel) {
                if (clickListener != null) {
                    clickListener.onCancel();
                }
            }
        }

    }


}
