/*
 * Shows a one-button message dialog and forwards the button tap to a listener. The layout and
 * sizing depend on the platform. Box platforms use a TV layout at one third of the screen width,
 * while other devices go through onConfigurationChanged, which anchors the window at the bottom
 * unless the type is CYCLE. A tap calls doSubmit then doCancel; the dialog does not dismiss
 * itself.
 */
package org.sr.galmevel.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenratia.im.util.ToolsVideoUtil;
import com.fenratia.galmevel.base.util.CommonUtils;

import org.sr.galmevel.R;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.rom.RomUtils;

public class ConfirmDialog extends Dialog{
	private String contentMsg, buttonMsg;
	private Type type;
	private Context mContext;
	private ClickListenerInterface clickListener;
	
	public ConfirmDialog(Context context, int themeResId, String contentMsg, String buttonMsg, Type type) {
		super(context, themeResId);
		this.mContext = context;
		this.contentMsg = contentMsg;
		this.buttonMsg = buttonMsg;
		this.type = type;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		View contentView = null;
		// Box platforms get their own layout; the two layouts must both contain mContent and
		// btnSubmit, since initLayout looks them up by id.
		if(PlatFormTypeUtil.isBox()) {
			contentView = LayoutInflater.from(mContext).inflate(
					R.layout.galmevel_tv_simple_single_dialog, null);
		}else {
			contentView = LayoutInflater.from(mContext).inflate(
					R.layout.galmevel_simple_single_dialog, null);
		}
		setContentView(contentView);
		initLayout(contentView);
		if(PlatFormTypeUtil.isBox()) {
			int screenWidthPixels = DisplayUtil.getScreenWidthPixels(mContext);
			Window dialogWindow = getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
			// Example: a 1920-pixel-wide screen gives a 640-pixel dialog. Box platforms skip the
			// dim and cancel settings applied elsewhere.
			lp.width = screenWidthPixels / 3; // 宽度
			lp.gravity = Gravity.CENTER;
			dialogWindow.setAttributes(lp);
		}else {
			onConfigurationChanged();
		}
	}
	
	private void initLayout(View contentView) {
        TextView mTxtContent = (TextView) contentView.findViewById(R.id.mContent);
        // Only box platforms hide an empty or null message. Other platforms pass it to setText as
        // is.
        if(PlatFormTypeUtil.isBox() && StringUtil.isEmptyOrNull(contentMsg)){
            mTxtContent.setVisibility(View.GONE);
        }else {
            mTxtContent.setText(contentMsg);
        }
		TextView mtv_submit = (TextView) contentView.findViewById(R.id.btnSubmit);
		mtv_submit.setOnClickListener(new clickListener());
		mtv_submit.setText(buttonMsg);
	}
	
	public void setClicklistener(ClickListenerInterface clickListener) {
		this.clickListener = clickListener;
	}
	
	public interface ClickListenerInterface {
		public void doSubmit();
		public void doCancel();
	}
	
	private class clickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Without a listener the button does nothing, not even close the dialog.
			if (v.getId() == R.id.btnSubmit && clickListener != null) {
				clickListener.doSubmit();
				// doCancel always follows doSubmit, so the listener's cancel path doubles as the
				// close step after a submit.
				clickListener.doCancel();
			}
		}
	}
	
	/**
	 * Changes the window type only when RomUtils.checkIsHuaweiRom() is true and the API level is
	 * KitKat or lower. Elsewhere it leaves the window as it is. The host must call it itself.
	 */
	public void setWindowType() {
	    if (RomUtils.checkIsHuaweiRom() && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
	        getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR);
		}
	}
	
	public void onConfigurationChanged() {
		if(!PlatFormTypeUtil.isBox()) {
			if (CommonUtils.isPad()) {
				Window dialogWindow = getWindow();
				WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
				int width = ToolsVideoUtil.getPadSecondDialogWidth(mContext);
				lp.width = width; // 宽度
				lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
					// Bottom is the default gravity; only CYCLE moves the window to the center.
					lp.gravity = Gravity.BOTTOM;  // 底部
		            if (type == Type.CYCLE) {
		                lp.gravity = Gravity.CENTER;
		            }
				lp.dimAmount = 0.6f;
				dialogWindow.setAttributes(lp);
				dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				setCancelable(true);
				setCanceledOnTouchOutside(true);
			}else {
				Window dialogWindow = getWindow();
				WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
				// Unlike the pad branch, the width is left at the theme's value here.
				lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
					lp.gravity = Gravity.BOTTOM;  // 底部
		            if (type == Type.CYCLE) {
		                lp.gravity = Gravity.CENTER;
		            }
				lp.dimAmount = 0.3f;
				dialogWindow.setAttributes(lp);
				dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				setCancelable(true);
				setCanceledOnTouchOutside(true);
			}
		}
    }

    /**
     * Only CYCLE changes behaviour, by centering the window; CAMERA keeps the bottom gravity.
     */
    public enum Type {
        CAMERA,
        CYCLE
    }
}
