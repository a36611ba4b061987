/*
 * Shows a two-button confirmation dialog whose message text is supplied at construction. Confirm
 * and cancel taps go to a ClickListenerInterface registered through setClicklistener. onCreate
 * inflates the layout, fills in the message, then sizes and dims the window for the device type.
 * The buttons do not dismiss the dialog; closing it is left to the listener. On phones and pads
 * the dialog is made non-cancelable, so the back key and outside taps do not close it there.
 */
package org.sr.galmevel.view.share;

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

import com.fenratia.im.util.ToolsVideoUtil;
import com.fenratia.galmevel.base.util.CommonUtils;

import org.sr.galmevel.R;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

public class OtherSharingDialog extends Dialog {
	private Context mContext;
	private ClickListenerInterface clickListener;
	private String msg;

	public OtherSharingDialog(Context context, int theme, String msg) {
		super(context, theme);
		this.mContext = context;
		this.msg = msg;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.galmevel_simple_double_dialog, null);
		setContentView(view);
		TextView txtTips = (TextView) view.findViewById(R.id.show_txt);
		Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
		Button btnSure = (Button) view.findViewById(R.id.btn_sure);
		btnCancel.setOnClickListener(new clickListener());
		btnSure.setOnClickListener(new clickListener());
		txtTips.setText(msg);
		// Sizing runs after setContentView, so the layout and message are in place before the
		// window attributes are changed.
		onConfigurationChanged();
	}

	public void onConfigurationChanged() {
		// Box platforms keep the theme's window settings. Pads get a darker dim (0.6) than phones
		// (0.3), and each takes its size from the matching ToolsVideoUtil helper.
		if (!PlatFormTypeUtil.isBox()) {
			if (CommonUtils.isPad()) {
				Window dialogWindow = this.getWindow();
				WindowManager.LayoutParams tempp = dialogWindow.getAttributes();
				WindowManager.LayoutParams p = ToolsVideoUtil.getPadAlertDialogWH(mContext, tempp);
				p.gravity = Gravity.CENTER;
				p.dimAmount = 0.6f;
				dialogWindow.setAttributes(p);
				dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				// 设置窗口以外的屏幕均不可操作
				setCancelable(false);
				setCanceledOnTouchOutside(false);
			} else {
				Window dialogWindow = this.getWindow();
				WindowManager.LayoutParams tempp = dialogWindow.getAttributes();
				WindowManager.LayoutParams p = ToolsVideoUtil.getMobileAlertDialogWH(mContext, tempp);
				p.gravity = Gravity.CENTER;
				p.dimAmount = 0.3f;
				dialogWindow.setAttributes(p);
				dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				setCancelable(false);
				setCanceledOnTouchOutside(false);
			}
		}

	}

	public void setClicklistener(ClickListenerInterface clickListenerInterface) {
		this.clickListener = clickListenerInterface;
	}

	public interface ClickListenerInterface {
		public void onSure();

		public void onCancel();
	}

	/**
	 * One class serves both buttons and tells them apart by view id. A tap is ignored while no
	 * listener is registered.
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
}
