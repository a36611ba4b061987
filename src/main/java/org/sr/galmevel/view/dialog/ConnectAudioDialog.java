/*
 * Asks the user to confirm connecting audio, with a tappable option that toggles a microphone
 * choice, plus cancel and confirm buttons. onCreate inflates the layout, wires all three views to
 * the dialog's own onClick and sizes the window for pad or phone, leaving box platforms unchanged.
 * The toggle state lives only in isSelectMic and is handed to the listener on confirm. Neither
 * button dismisses the dialog itself; closing is left to the listener's onCancel.
 */
package org.sr.galmevel.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.sr.galmevel.R;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

public class ConnectAudioDialog extends Dialog implements
        View.OnClickListener {
    SRLog log = new SRLog(ConnectAudioDialog.class.getName(), BaseAppConfigure.LOG_LEVE);
    private TextView tvSelectMic;
    private Button btnCancel, btnSure;
    private ClickListenerInterface clickListener;
    private Context mContext;
    /**
     * Starts unchecked for each new instance. Nothing resets it on dismiss, so showing the same
     * instance again keeps the last choice.
     */
    private boolean isSelectMic = false;

    public ConnectAudioDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.galmevel_audio_connect_layout, null);
        setContentView(contentView);
        tvSelectMic = (TextView) contentView.findViewById(R.id.tv_select_mic);
        btnCancel = (Button) contentView.findViewById(R.id.btn_cancel);
        btnSure = (Button) contentView.findViewById(R.id.btn_sure);

        tvSelectMic.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnSure.setOnClickListener(this);

        // Runs after setContentView, so the sizing applies to the window that already holds the
        // content.
        onConfigurationChanged();
    }

    public void onConfigurationChanged() {
        if (!PlatFormTypeUtil.isBox()) {
            if (CommonUtils.isPad()) {
                Window dialogWindow = getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
                // One third of the screen width plus 100 pixels; for example, 1800 gives 700.
                int width = DisplayUtil.getScreenWidthPixels(EnContext.get()) / 3 + 100;
                lp.width = width; // 宽度
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
                lp.gravity = Gravity.CENTER;
                lp.dimAmount = 0.5f;
                dialogWindow.setAttributes(lp);
                dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                setCancelable(true);
                setCanceledOnTouchOutside(true);
            } else {
                Window dialogWindow = getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
                int width = 0;
                // Wider-than-tall screens divide the width by 2.5, others by 1.3, then add 10
                // pixels. Example: a 720-wide portrait screen gives 563 after 553.8 is truncated
                // to 553.
                if (DisplayUtil.getScreenWidthPixels(EnContext.get()) > DisplayUtil.getScreenHeightPixels(EnContext.get())) {
                    width = (int) (DisplayUtil.getScreenWidthPixels(EnContext.get()) / 2.5) + 10;
                } else {
                    width = (int) (DisplayUtil.getScreenWidthPixels(EnContext.get()) / 1.3) + 10;
                }
                lp.width = width; // 宽度
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
                lp.gravity = Gravity.CENTER;
                lp.dimAmount = 0.5f;
                dialogWindow.setAttributes(lp);
                dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                setCancelable(true);
                setCanceledOnTouchOutside(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_select_mic) {
            // Flips the flag and swaps the left drawable so the icon always matches the state sent
            // on confirm.
            if (!isSelectMic) {
                isSelectMic = true;
                tvSelectMic.setCompoundDrawablesWithIntrinsicBounds(R.drawable.galmevel_selcect_icon, 0, 0, 0);
            } else {
                isSelectMic = false;
                tvSelectMic.setCompoundDrawablesWithIntrinsicBounds(R.drawable.galmevel_unselect_icon, 0, 0, 0);
            }
        } else if (v.getId() == R.id.btn_cancel) {
            // Cancel only notifies the listener; with no listener set, the tap has no effect.
            if (clickListener != null) {
                clickListener.onCancel();
            }
        } else if (v.getId() == R.id.btn_sure) {
            if (clickListener != null) {
                // The toggle value is delivered first, then onCancel, so the listener's cancel
                // handling also runs after a confirm.
                clickListener.onSure(isSelectMic);
                clickListener.onCancel();
            }
        }
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListener = clickListenerInterface;
    }

    /**
     * The listener receives the microphone choice on confirm and uses onCancel for both buttons.
     */
    public interface ClickListenerInterface {
        void onSure(boolean isSelect);

        void onCancel();
    }
}
