/*
 * Shows a two-button confirmation dialog whose message text and submit label are passed to the
 * constructor. It forwards submit, cancel and dismiss to one optional ClickListenerInterface.
 * onCreate inflates the layout, fills in the texts, wires both buttons to one shared click handler
 * that branches on view id, and then sizes the window. The callback can be set before or after the
 * dialog is shown, because each event checks it for null at the moment it fires. On box platforms
 * the window keeps the size that the theme gives it.
 */
package org.sr.galmevel.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.sr.galmevel.R;
import org.sr.galmevel.util.DialogUtil;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

public class JoinUrlConfirmDialog extends Dialog {
	private ClickListenerInterface clickListener;
	private Context mContext;
	private String contentMsg;
	private String buttonMsg;
	
	SRLog log = new SRLog(JoinUrlConfirmDialog.class.getName(), BaseAppConfigure.LOG_LEVE);
	
	public JoinUrlConfirmDialog(Context context, int theme,String contentMsg,String buttonMsg) {
		super(context, theme);
		this.mContext = context;
		this.contentMsg=contentMsg;
		this.buttonMsg=buttonMsg;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		 // init must run after super.onCreate so that setContentView and getWindow act on a fully
		 // created dialog.
		 init();
	}
	
	 private void init() {
	        // 获取Dialog布局
	        View view = LayoutInflater.from(mContext).inflate( R.layout.galmevel_double_dialog, null);
	        setContentView(view);
	        
	        TextView mContent=(TextView)view.findViewById(R.id.mContent);
	        TextView mSubmit =(TextView)view.findViewById(R.id.btnSubmit);
	        TextView mCancel =(TextView)view.findViewById(R.id.btnCancel);
	        mContent.setText(contentMsg);
	        mSubmit.setText(buttonMsg);
	        // Each button gets its own handler instance. The handler reads the clicked view's id
	        // to decide which callback to call.
	        mSubmit.setOnClickListener( new clickListener());
	        mCancel.setOnClickListener( new clickListener());
	        
	        // This no-argument method is not a framework callback, so the window is sized only
	        // here unless a caller invokes it again.
	        onConfigurationChanged();
	        // Dismiss is reported for every way the dialog closes, including the back key and, on
	        // phones, a touch outside. This is separate from doSubmit and doCancel. Neither button
	        // dismisses the dialog itself, so the listener decides when to close it.
	        setOnDismissListener(new OnDismissListener() {
	            public void onDismiss(DialogInterface dialog) {

	            	if (null != clickListener) {
	                   clickListener.onDismiss();
	                }
	            }
	        });
	 }

	public void setClicklistener(ClickListenerInterface clickListener) {
		this.clickListener = clickListener;
	}
	
	/**
	 * 处理屏幕变化。
	 */
	public void onConfigurationChanged( ) {
		// Tablets get the pad width and a darker 0.6 dim, and ignore touches outside the dialog.
		// Phones get the mobile width and a lighter 0.3 dim, and close on an outside touch. Both
		// anchor the window to the bottom, wrap its height, and stay cancelable with the back key.
		if (!PlatFormTypeUtil.isBox()) {
			if (CommonUtils.isPad()) {
				Window dialogWindow = this.getWindow();
				WindowManager.LayoutParams lp = dialogWindow.getAttributes();

				lp.width = DialogUtil.getPadSecondDialogWidth();// 宽度
				lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				lp.gravity = Gravity.BOTTOM;
				lp.dimAmount = 0.6f;
				dialogWindow.setAttributes(lp);
				dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				setCancelable(true);
				setCanceledOnTouchOutside(false);
			} else {
				Window dialogWindow = this.getWindow();
				WindowManager.LayoutParams lp = dialogWindow.getAttributes();
				lp.width = DialogUtil.getMobileDialogWidth();// 宽度
				lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				lp.gravity = Gravity.BOTTOM;
				lp.dimAmount = 0.3f;
				dialogWindow.setAttributes(lp);
				dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				setCancelable(true);
				setCanceledOnTouchOutside(true);
			}
		}

	}

	 public interface ClickListenerInterface {
	        public void doSubmit();
	        public void doCancel();
	        public void onDismiss();
	 }
	
	/**
	 * Ids other than btnSubmit and btnCancel are ignored, and a missing listener turns each click
	 * into a no-op.
	 */
	private class clickListener implements View.OnClickListener {
			
		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.btnSubmit){
				if (null != clickListener) {
		    		clickListener.doSubmit();
		    	}
			}else if (id == R.id.btnCancel) {
				if (null != clickListener) {
					 clickListener.doCancel(); 
				}
			}
		}

	}
	 
}
