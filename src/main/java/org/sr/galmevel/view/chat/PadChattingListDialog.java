/*
 * Shows the meeting chat list in a centered, pad-sized dialog with a dimmed background and a title
 * bar whose close text dismisses it. onCreate inflates the layout and makes the window fullscreen
 * on pads, then sets the content and fills the title bar. It embeds a ChattingListView, passing
 * itself as the keyboard callback, and then sizes the window. The public update methods forward to
 * that embedded view. dismiss also hides the keyboard and clears the view's data.
 */
package org.sr.galmevel.view.chat;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenratia.im.util.ToolsVideoUtil;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.sr.galmevel.R;
import org.sr.galmevel.listener.OnClickChatCallBackListener;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.SystemUtils;

/**
 * Implements OnClickChatCallBackListener so the embedded ChattingListView can ask it to show or
 * hide the soft keyboard.
 */
public class PadChattingListDialog extends Dialog implements OnClickChatCallBackListener {
	SRLog log = new SRLog(PadChattingListDialog.class.getName(), BaseAppConfigure.LOG_LEVE);
	private Activity mContext;
	private ChattingListView mChattingListView;

	public PadChattingListDialog(Activity context, int theme) {
		super(context, theme);
		this.mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.galmevel_chat_list_title_layout, null);
		// Window flags are set before setContentView, and findview runs after it, because findview
		// looks up the content container through the dialog's own findViewById.
		applyCompat();
		setContentView(view);
		findview(view);
		onConfigurationChanged();
	}

	private void findview(View view) {
		LinearLayout chatLayout = (LinearLayout) view.findViewById(R.id.chat_view_layout);
		chatLayout.setBackgroundResource(R.drawable.galmevel_server_bg);
		RelativeLayout msgTitle = (RelativeLayout) view.findViewById(R.id.title_layout);
		msgTitle.setBackgroundColor(mContext.getResources().getColor(R.color.galmevel_transparents));
		LinearLayout backLayout = (LinearLayout) view.findViewById(R.id.title_layout).findViewById(R.id.backLayout);
		ImageView btnBack = (ImageView) view.findViewById(R.id.title_layout).findViewById(R.id.btnBack);
		TextView tvContent = (TextView) view.findViewById(R.id.title_layout).findViewById(R.id.tvContent);
		TextView tvBtn = (TextView) view.findViewById(R.id.title_layout).findViewById(R.id.tvBtn);
		TextView tvTxt = (TextView) view.findViewById(R.id.title_layout).findViewById(R.id.tvTxt);
		// The title bar is shared with other screens: here the back arrow and action button are
		// hidden, and the plain text becomes a "close" label.
		btnBack.setVisibility(View.GONE);
		tvTxt.setVisibility(View.VISIBLE);
		tvTxt.setText(mContext.getResources().getString(R.string.galmevel_close));
		tvTxt.setTextColor(mContext.getResources().getColor(R.color.galmevel_video_color_929292));
		tvContent.setVisibility(View.VISIBLE);
		tvContent.setText(mContext.getResources().getString(R.string.galmevel_meeting_chat));
		tvBtn.setVisibility(View.GONE);
		// This lookup goes through the dialog rather than the inflated view, so it only works once
		// setContentView has run.
		LinearLayout content = ((LinearLayout) PadChattingListDialog.this.findViewById(R.id.content));
		mChattingListView = new ChattingListView();
		// The list view builds its own view hierarchy, which is appended into the content
		// container.
		content.addView(mChattingListView.onCreateView(mContext, this));
		// The whole back area is the click target, not only the text, and tapping it runs the
		// overridden dismiss.
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	private void onConfigurationChanged() {
		Window win = getWindow();

		WindowManager.LayoutParams params = win.getAttributes();

		// Width and height come from the shared pad-dialog sizing, so this dialog matches the size
		// of the message dialog.
		params.width = ToolsVideoUtil.getPadDialogWidth(mContext);
		params.height = ToolsVideoUtil.getPadDialogHeight(mContext);
		params.gravity = Gravity.CENTER;
		params.dimAmount = 0.6f;
		win.setAttributes(params);
		win.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		// With both disabled, the back key and outside taps do nothing, and the close tap or an
		// external dismiss is the only way out.
		setCancelable(false);
		this.setCanceledOnTouchOutside(false);
	}


	private void applyCompat() {
		// Box platforms are left unchanged, and so are non-pad devices. On a pad running API 19
		// (KitKat) or later the window goes fullscreen; below that it returns unchanged.
		if (PlatFormTypeUtil.isBox()) {
		} else {
			if (CommonUtils.isPad()) {
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
					return;
				}
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
		}
	}

	/**
	 * Each update method checks for null because the list view only exists after onCreate; calls
	 * made before then are ignored.
	 */
	public void updateChatMessage(int from_suid) {
		if (mChattingListView != null) {
			mChattingListView.updateChatMessage(from_suid);
		}
	}

	public void updateChatUserListByJoinOrLeave() {
		if (mChattingListView != null) {
			mChattingListView.updateChatUserListByJoinOrLeave();
		}
	}

	public void updateOfflineChatUserListByJoinOrLeave(boolean isJoin, int suid) {
		if (mChattingListView != null) {
			mChattingListView.updateOfflineChatUserListByJoinOrLeave(isJoin, suid);
		}
	}

	public void updateChatUserListByChangeName() {
		if (mChattingListView != null) {
			mChattingListView.updateChatUserListByChangeName();
		}
	}

	@Override
	public void hideKeyboard() {
		SystemUtils.hideKeyboard(mContext, this);
	}

	@Override
	public void showKeyboard() {
		SystemUtils.showKeyboard(mContext);
	}
	/**
	 * After the window closes, the keyboard is hidden and the list view's data is cleared.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		hideKeyboard();
		if (mChattingListView != null) {
			mChattingListView.clearData();
		}
	}

}
