/*
 * Shows a confirmation dialog with a message, a cancel button and a sure button. It reports taps
 * to a ClickListenerInterface as onSure or onCancel, and any dismissal as onDismiss. The titleMsg
 * argument is used differently by platform: on box it becomes the content heading, falling back to
 * a tips string, while elsewhere it replaces the sure button's label. On box the window takes a
 * third of the screen on each axis with a transparent background; elsewhere onConfigurationChanged
 * applies the pad or phone alert sizing. Neither button dismisses the dialog itself.
 */
package com.fenratia.im.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fenratia.im.R;
import com.fenratia.im.util.ToolsVideoUtil;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class SecondSureDialog extends Dialog {
	SRLog log = new SRLog(SecondSureDialog.class.getName(), BaseAppConfigure.LOG_LEVE);
	private Context mContext;
	private View view;
	private String msg;
	private String titleMsg;

	public SecondSureDialog(Context context, int themeResId, String msg, String titleMsg) {
		super(context, themeResId);
		this.mContext = context;
		this.msg = msg;
		this.titleMsg = titleMsg;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		view = LayoutInflater.from(mContext).inflate(R.layout.im_second_sure_dialog, null);
		setContentView(view);
		TextView showMsg = (TextView) view.findViewById(R.id.show_txt);
		Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
		Button btn_sure = (Button) view.findViewById(R.id.btn_sure);
		btn_sure.setFocusable(true);
		btn_cancel.setFocusable(true);
		btn_cancel.setOnClickListener(new clickListener());
		btn_sure.setOnClickListener(new clickListener());
		// Outside box, an empty or null titleMsg leaves the layout's own text on the sure button.
		if (!PlatFormTypeUtil.isBox() && !StringUtil.isEmptyOrNull(titleMsg)) {
			btn_sure.setText(titleMsg);
		}
		showMsg.setText(msg);
		if (PlatFormTypeUtil.isBox()) {
			TextView content = (TextView) view.findViewById(R.id.content);
			if (StringUtil.isEmptyOrNull(titleMsg)) {
                content.setText(mContext.getString(R.string.sr_im_tips));
            } else {
                content.setText(titleMsg);
            }
			// Box sizing is w/3 by h/3, centered. For a 1920 by 1080 screen that gives 640 by 360
			// pixels, and integer division drops any remainder. ColorDrawable(0) makes the window
			// background transparent, so only the layout draws.
			int w = DisplayUtil.getScreenWidthPixels(mContext);
			int h = DisplayUtil.getScreenHeightPixels(mContext);
			Window window = getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = w / 3;
			lp.height = h / 3;
			lp.gravity = Gravity.CENTER;
			window.setAttributes(lp);
			window.setBackgroundDrawable(new ColorDrawable(0));
		} else {
			onConfigurationChanged();
		}

		// Fires on every way the dialog closes, including a back press and an outside tap, and
		// forwards to onDismiss when a listener is set.
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface arg0) {
				closeDialog();
			}
		});
	}

	private void closeDialog() {
		if (null != clickListener){
			clickListener.onDismiss();
		}
	}

	/**
	 * Dispatches by view id because this one class serves both buttons; each button gets its own
	 * instance.
	 */
	private class clickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.btn_sure) {
				if (clickListener != null) {
					clickListener.onSure();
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
	 * init reaches this only off box. Because it has no box check, calling it from outside on box
	 * would replace the third-of-screen size with the alert sizing. Pads dim to 0.6 and phones to
	 * 0.3.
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
		void onSure();

		void onCancel();

		void onDismiss();
	}
}
