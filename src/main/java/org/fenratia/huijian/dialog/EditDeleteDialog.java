/*
 * Shows a bottom sheet offering edit, delete and cancel for a meeting. init, run from onCreate,
 * binds the three buttons to one inner dispatcher that switches on view id and forwards to
 * ClickListenerInterface. Edit and delete fire their own callback followed by onCancel, and any
 * dismissal of the dialog also reports onCancel. onConfigurationChanged sets the window size and
 * dim only when PlatFormTypeUtil.isBox() is false, choosing the width by tablet versus phone and,
 * on phones, by orientation.
 */
package org.fenratia.huijian.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenratia.im.util.ToolsVideoUtil;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.sr.galmevel.view.dialog.EndMeetingDialog;
import org.fenratia.gbz.R;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

public class EditDeleteDialog extends Dialog {

    private ClickListenerInterface clickListener;
    private Context mContext;
    private TextView btnEdit,btnDelete,btnCancel;
    /**
     * The logger is tagged with EndMeetingDialog's class name, so its output appears under that
     * tag rather than this class's.
     */
    SRLog log=new SRLog(EndMeetingDialog.class.getName(), BaseAppConfigure.LOG_LEVE);

    public EditDeleteDialog( Context context, int themeId) {
        super(context, themeId);
        // Keeps the context exactly as passed; it is used for inflation and for screen
        // measurements.
        mContext=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.app_edit_delete_layout, null);
        this.setContentView(contentView);
        btnEdit=(TextView) contentView.findViewById(R.id.btnEdit);
        btnDelete=(TextView) contentView.findViewById(R.id.btnDelete);
        btnCancel=(TextView) contentView.findViewById(R.id.btnCancel);
        // Each button gets its own dispatcher instance; the dispatcher holds no state and decides
        // only by the clicked view's id.
        btnEdit.setOnClickListener(new clickListener());
        btnDelete.setOnClickListener(new clickListener());
        btnCancel.setOnClickListener(new clickListener());
        onConfigurationChanged();

        // Any dismissal reports onCancel. After edit or delete the listener already got onCancel
        // from the button, and gets it again here if it then dismisses the dialog.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                if (clickListener != null) {
                    clickListener.onCancel();
                }
            }
        });
    }

    /**
     * When isBox() is true the window keeps the theme's default size and gravity. Otherwise the
     * sheet is bottom-aligned with wrapped height, and back key and outside taps cancel it.
     */
    public void onConfigurationChanged() {
        if (!PlatFormTypeUtil.isBox()) {
            if (CommonUtils.isPad()) {
                Window dialogWindow = this.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                // The tablet width comes from ToolsVideoUtil, with a stronger dim of 0.6.
                lp.width = ToolsVideoUtil.getPadSecondDialogWidth(mContext);
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.BOTTOM;
                lp.dimAmount = 0.6f;//背景透明度
                dialogWindow.setAttributes(lp);
                dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                setCancelable(true);
                setCanceledOnTouchOutside(true);
            } else {//手机
                Window dialogWindow = this.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                int width = DisplayUtil.getScreenWidthPixels(mContext);
                int height = DisplayUtil.getScreenHeightPixels(mContext);
                // Width less than height means portrait, where the sheet spans the screen. In
                // landscape it takes half, for example 2340 px wide gives 1170 px.
                if(width<height) {
                    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                }else{
                    lp.width = width/2;
                }
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.BOTTOM;
                lp.dimAmount = 0.3f;//背景透明度
                dialogWindow.setAttributes(lp);
                dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                setCancelable(true);
                setCanceledOnTouchOutside(true);
            }
        }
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
     * onCancel doubles as the closing notice for every path, including after onEditMeeting and
     * onDeleteMeeting.
     */
    public interface ClickListenerInterface {
        void onCancel();
        void onEditMeeting();
        void onDeleteMeeting();
    }
    /**
     * Inside onClick, the simple name clickListener resolves to the outer field, not to this
     * class, because Java treats a name in an expression as a variable first.
     */
    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(final View v) {
            // Ids other than the three buttons fall through and do nothing.
            int id = v.getId();
            if (id == R.id.btnEdit) {
                if (clickListener != null) {
                    // The action callback comes first so the listener handles the choice before it
                    // learns the sheet is closing.
                    clickListener.onEditMeeting();
                    clickListener.onCancel();
                }
            } else if (id == R.id.btnDelete) {
                if (clickListener != null) {
                    clickListener.onDeleteMeeting();
                    clickListener.onCancel();
                }
            } else if (id == R.id.btnCancel) {
                if (clickListener != null) {
                    clickListener.onCancel();
                }
            }
        }
    }
}
