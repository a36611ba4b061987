/*
 * Shows a dialog at the bottom of the screen with copy-address, stop and cancel actions, and
 * forwards each click to a ClickListenerInterface set through setClicklistener. onCreate inflates
 * the layout, connects all three buttons to one inner click handler and sizes the window through
 * onConfigurationChanged. The copy and stop actions are each followed by onCancel, so the listener
 * gets a cancel after either action; no click reaches anything until a listener is set.
 */
package org.sr.galmevel.view.live;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenratia.im.util.ToolsVideoUtil;
import com.fenratia.galmevel.base.util.CommonUtils;

import org.sr.galmevel.R;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.rom.RomUtils;

public class OnliveChangeDialog extends Dialog {
    private Context mContext;
    /**
     * Set through setClicklistener; while it is null, button clicks do nothing.
     */
    private ClickListenerInterface clickListener;

    public OnliveChangeDialog(Context context, int theme) {
        super(context, theme);
        // The application context is used only to inflate the layout and to get the dialog width.
        mContext = context.getApplicationContext();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.galmevel_onlive_change_layout, null);
        // This is a layout enclosing all of the content of the dialog
        setContentView(view);

        TextView btnCopyAddr = (TextView) view.findViewById(R.id.btnCopyAddr);
        TextView btnStop = (TextView) view.findViewById(R.id.btnStop);
        TextView btnCancel = (TextView) view.findViewById(R.id.btnCancel);
        btnCopyAddr.setOnClickListener(new clickListener());
        btnStop.setOnClickListener(new clickListener());
        btnCancel.setOnClickListener(new clickListener());
        onConfigurationChanged();
    }

    public void setWindowType() {
        // Only when the ROM check passes and the API level is KITKAT or lower is the window type
        // changed to TYPE_SYSTEM_ERROR, a system window type; on later levels the window keeps its
        // default type.
        if(RomUtils.checkIsHuaweiRom()) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {

            } else {
                getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR);
            }
        }
    }

    public void setClicklistener(ClickListenerInterface clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * On box platforms the window keeps the theme's settings. Pads and phones both place the
     * dialog at the bottom with content height and let it be cancelled by back or by an outside
     * touch; they differ in where the width comes from and in the dim amount, 0.6 on a pad and 0.3
     * on a phone.
     */
    public void onConfigurationChanged() {
        if(PlatFormTypeUtil.isBox()){
        } else {
        int deviceWidth = 0;
        float dimAmount = 0.6f;

        if (CommonUtils.isPad()) {
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            deviceWidth = ToolsVideoUtil.getPadSecondDialogWidth(mContext);
            dimAmount = 0.6f;
            lp.width = deviceWidth;
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;

            lp.dimAmount = dimAmount;
            dialogWindow.setAttributes(lp);
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); // 背景是灰色背景
            setCancelable(true);
            setCanceledOnTouchOutside(true);
        } else {
            Window dialogWindow = getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            deviceWidth = ToolsVideoUtil.getMobileDialogWidth(mContext);
            dimAmount = 0.3f;
            lp.width = deviceWidth;
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            lp.dimAmount = dimAmount;
            dialogWindow.setAttributes(lp);
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); // 背景是灰色背景
            setCancelable(true);// 按 Back 可取消
            setCanceledOnTouchOutside(true);// 点击灰色背景区域可取消
        }
        }
    }

    private class clickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Copy and stop run their action and then onCancel, so the listener can close the
            // dialog; the cancel button calls only onCancel.
            int id = view.getId();
            if (id == R.id.btnCopyAddr) {
                if (clickListener != null) {
                    clickListener.onCopyAddr();
                    clickListener.onCancel();
                }
            } else if (id == R.id.btnStop) {
                if (clickListener != null) {
                    clickListener.onStop();
                    clickListener.onCancel();
                }
            } else if (id == R.id.btnCancel) {
                if (clickListener != null) {
                    clickListener.onCancel();
                }
            }
        }
    }

    /**
     * Implemented by the caller; onCancel is the one callback that every button reaches.
     */
    public interface ClickListenerInterface {
        void onCopyAddr();

        void onStop();

        void onCancel();
    }
}
