/*
 * Asks the user to pick invitation channels with two check boxes, mail and message, and passes
 * both checked states to a ClickListenerInterface when the sure button is tapped. onCreate
 * inflates the layout, wires the sure button and a dismiss listener, then sizes the window. Any
 * dismissal, whether by back press, outside tap or dismiss(), is reported through onDismiss. The
 * window sizing applies on every platform, with no box check.
 */
package com.fenratia.im.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;

import com.fenratia.im.R;
import com.fenratia.im.util.ToolsVideoUtil;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;

public class InviteTypeDialog extends Dialog {
	SRLog log = new SRLog(InviteTypeDialog.class.getName(), BaseAppConfigure.LOG_LEVE);
	private Context mContext;
	private View view;
	private CheckBox cb_mail;
	private CheckBox cb_msg;

	public InviteTypeDialog(Context context, int themeResId) {
		super(context, themeResId);
		// Keeps the application context, so inflation and the ToolsVideoUtil sizing use it rather
		// than the caller's context.
		this.mContext = context.getApplicationContext();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		view = LayoutInflater.from(mContext).inflate(R.layout.im_invite_type_dialog, null);
		setContentView(view);
		cb_mail = (CheckBox) view.findViewById(R.id.cb_mail);
		cb_msg = (CheckBox) view.findViewById(R.id.cb_msg);
		Button btn_sure = (Button) view.findViewById(R.id.btn_sure);
		btn_sure.setFocusable(true);
		btn_sure.setOnClickListener(new clickListener());
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface arg0) {
				closeDialog();
			}
		});
		onConfigurationChanged();
	}

	private void closeDialog() {
		if (null != clickListener)
			clickListener.onDismiss();
	}

	/**
	 * Inside this class, the simple name clickListener in an expression resolves to the outer
	 * field and not to this nested class, because Java prefers a variable over a type when both
	 * could fit.
	 */
	private class clickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.btn_sure) {
				if (clickListener != null) {
					// Reads the boxes at tap time, so both values can be false; onSure still fires
					// and the dialog stays open.
					clickListener.onSure(cb_mail.isChecked(), cb_msg.isChecked());
				}
			} else if (id == R.id.btn_cancel) {
				if (clickListener != null) {
					clickListener.onCancel();
				}
			}
		}
	}

	private ClickListenerInterface clickListener;

	public void setClicklistener(ClickListenerInterface clicklistener) {
		this.clickListener = clicklistener;
	}

	/**
	 * Pads take their size from getPadAlertDialogWH and dim to 0.6, while phones take it from
	 * getMobileAlertDialogWH and dim to 0.3; the returned params replace the window's own before
	 * they are set. Public so the owner can apply it again.
	 */
	public void onConfigurationChanged() {
		if (CommonUtils.isPad()) {
			Window window = getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			lp = ToolsVideoUtil.getPadAlertDialogWH(mContext, lp);
			lp.gravity = Gravity.CENTER;
			lp.dimAmount = 0.6f;
			window.setAttributes(lp);
			window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			setCancelable(true);
			setCanceledOnTouchOutside(true);
		} else {
			Window window = getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			lp = ToolsVideoUtil.getMobileAlertDialogWH(mContext, lp);
			lp.gravity = Gravity.CENTER;
			lp.dimAmount = 0.3f;
			window.setAttributes(lp);
			window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
			setCancelable(true);
			setCanceledOnTouchOutside(true);
		}
	}

	public interface ClickListenerInterface {
		void onSure(boolean mail, boolean msg);

		void onCancel();

		void onDismiss();
	}
}
