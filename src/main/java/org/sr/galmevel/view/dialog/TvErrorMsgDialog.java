/*
 * Full-screen dialog that shows one error message in a TextView. The text comes from the
 * constructor, and showErrorMsg can replace it later while the dialog is visible.
 */
package org.sr.galmevel.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenratia.galmevel.base.util.log.SRLog;

import org.sr.galmevel.R;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class TvErrorMsgDialog extends Dialog {

	private static final SRLog log = new SRLog(TvErrorMsgDialog.class.getName(), BaseAppConfigure.LOG_LEVE);

	private TextView tv_meaasge;
	private Context mContext;
	private String message = "";

	public TvErrorMsgDialog(Context context,String message) {
		super(context, R.style.galmevel_tv_NewDialog);
		mContext = context;
		// Stored before init runs, because init reads this field to fill the text view.
		this.message = message;
		init(mContext);
	}

	private void init(Context context) {
		mContext = context;
		setContentView(R.layout.galmevel_tv_error_msg_dialog);
		Window win = this.getWindow();
		WindowManager.LayoutParams lp = win.getAttributes();

		// Both sizes are MATCH_PARENT, so the dialog window covers the whole screen.
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT; // 设置为全屏
		lp.gravity = Gravity.CENTER;
		win.setAttributes(lp);
		tv_meaasge = (TextView) findViewById(R.id.loading_message);
		// A null or empty message leaves the text the layout already defines.
		if(!StringUtil.isEmptyOrNull(message))
		{
		   tv_meaasge.setText(message);
		}
	}

	@Override
	public void show() {
		super.show();
		log.E("TvErrorMsgDialog.....show");
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	/**
	 * Does nothing unless the dialog is showing and the new text is non-empty, so a call before
	 * show or with an empty string keeps the current message.
	 */
	public void showErrorMsg(String message){
		if(tv_meaasge!=null&&!TextUtils.isEmpty(message)&&isShowing()) {
			tv_meaasge.setText(message);
		}
    }

}
