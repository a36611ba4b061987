/*
 * Shows the share-settings screen as a centered, non-cancelable dialog sized for pads, hosting the
 * view built by ShareSetView inside a title-bar layout. onCreate inflates the layout, applies
 * window flags, sets the content, sizes the window, restyles the title bar and then adds the
 * ShareSetView content. The title's text item is the dialog's only built-in way to close, and
 * dismiss tears down the ShareSetView.
 */
package org.sr.galmevel.view.share;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenratia.im.util.ToolsVideoUtil;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.sr.galmevel.R;
import org.sr.galmevel.view.BaseDialog;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

public class PadShareSetDialog extends BaseDialog {
	/**
	 * Created on the first onCreate and released through onDestroy in dismiss.
	 */
	private ShareSetView mShareSetView;
	private Context mContext;
	SRLog log = new SRLog(PadShareSetDialog.class.getName(), BaseAppConfigure.LOG_LEVE);
	private boolean isOtherShare = false;

	public PadShareSetDialog(Context context, int theme, boolean isOtherShare) {
		super(context, theme);
		this.mContext = context;
		this.isOtherShare = isOtherShare;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = LayoutInflater.from(mContext).inflate(R.layout.galmevel_share_set_layout, null);
		// The fullscreen flag is requested before setContentView. On box platforms and on phones,
		// applyCompat leaves the window unchanged.
		applyCompat();
		setContentView(view);
		onConfigurationChanged();
		findTitleView();
		// Replaces the layout's own backgrounds: the whole panel gets the server background, and
		// the title bar is made transparent so the panel shows through it.
		this.findViewById(R.id.share_set_view).setBackgroundResource(R.drawable.galmevel_server_bg);
		this.findViewById(R.id.title).setBackgroundColor(mContext.getResources().getColor(R.color.galmevel_transparents));

		LinearLayout llshare_set_layout = (LinearLayout) this.findViewById(R.id.share_set_layout);
		if (mShareSetView == null) {
			mShareSetView = new ShareSetView();
		}
		llshare_set_layout.addView(mShareSetView.onCreateView(mContext));
	}

	private void findTitleView() {
		// Each lookup is scoped to the title view, so these ids resolve inside the title bar
		// rather than anywhere else in the dialog.
		LinearLayout backLayout = (LinearLayout) this.findViewById(R.id.title).findViewById(R.id.backLayout);
		ImageView btnBack = (ImageView) this.findViewById(R.id.title).findViewById(R.id.btnBack);
		TextView tvTxt = (TextView) this.findViewById(R.id.title).findViewById(R.id.tvTxt);
		TextView tvContent = (TextView) this.findViewById(R.id.title).findViewById(R.id.tvContent);
		LinearLayout rightLayout = (LinearLayout) this.findViewById(R.id.title).findViewById(R.id.rightLayout);
		// The back arrow and right-side area are hidden. The left text reads as a close label, and
		// its enclosing backLayout receives the tap.
		btnBack.setVisibility(View.GONE);
		tvTxt.setText(mContext.getResources().getString(R.string.galmevel_close));
		tvTxt.setTextColor(mContext.getResources().getColor(R.color.galmevel_video_color_90939B));
		tvContent.setText(mContext.getResources().getString(R.string.galmevel_share_set));
		tvContent.setTextColor(mContext.getResources().getColor(R.color.galmevel_video_color_000000));
		rightLayout.setVisibility(View.GONE);

		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * Uses the pad dimensions on every platform. Because the dialog is non-cancelable, the back
	 * key and outside taps leave it open.
	 */
	private void onConfigurationChanged() {
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams tempp = dialogWindow.getAttributes();
		tempp.width = ToolsVideoUtil.getPadDialogWidth(mContext);
		tempp.height = ToolsVideoUtil.getPadDialogHeight(mContext);
		tempp.gravity = Gravity.CENTER;
		tempp.dimAmount = 0.6f;
		dialogWindow.setAttributes(tempp);
		dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}

	private void applyCompat() {
		if (PlatFormTypeUtil.isBox()) {
			return;
		}
		if (CommonUtils.isPad()) {
			// Fullscreen is only requested on pads running KitKat (API 19) or later.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				return;
			}
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	@Override
	public void dismiss() {
		// super.dismiss runs first, so the window is already closing when ShareSetView releases
		// its resources.
		super.dismiss();
		if (mShareSetView != null) {
			mShareSetView.onDestroy();
		}
	}

}
