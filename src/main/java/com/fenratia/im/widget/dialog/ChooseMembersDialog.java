/*
 * Sets up a centered member-selection dialog from a layout that holds a RecyclerView and a confirm
 * button, and sizes its window for pad or phone. The constructor stores the member list. onCreate
 * inflates the layout, looks up the list and OK views, then applies the window sizing through
 * onConfigurationChanged.
 */
package com.fenratia.im.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.im.R;
import com.fenratia.im.util.ToolsVideoUtil;
import com.fenratia.galmevel.base.util.CommonUtils;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srim.channel.ChannelMemberEntry;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

public class ChooseMembersDialog extends Dialog {

	private Context mContext;
	private RecyclerView recyclerView;
	private List<ChannelMemberEntry> list;
	private TextView tvOk;

	public ChooseMembersDialog(Context context, int themeResId, List<ChannelMemberEntry> list) {
		super(context, themeResId);
		mContext = context;
		this.list = list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	private void init() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.choose_members_dialog, null);
		setContentView(view);
		tvOk = (TextView) view.findViewById(R.id.tv_btn_ok);
		recyclerView = (RecyclerView) view.findViewById(R.id.member_selected);
		onConfigurationChanged();
	}

	/**
	 * Public so it can be applied again after a configuration change, and skipped entirely on box
	 * platforms. The width comes from a ToolsVideoUtil helper chosen by device type, and the
	 * height wraps the content. Pads dim the background to 0.6 and phones to 0.3. On both, a back
	 * press or an outside tap cancels the dialog.
	 */
	public void onConfigurationChanged() {
		if (!PlatFormTypeUtil.isBox()) {
			if (CommonUtils.isPad()) {
				Window window = getWindow();
				WindowManager.LayoutParams lp = window.getAttributes();
				lp.width = ToolsVideoUtil.getPadChangeNameW(mContext);
				lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				lp.gravity = Gravity.CENTER;
				lp.dimAmount = 0.6f;
				window.setAttributes(lp);
				window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				setCancelable(true);
				setCanceledOnTouchOutside(true);
			} else {
				Window window = getWindow();
				WindowManager.LayoutParams lp = window.getAttributes();
				lp.width = ToolsVideoUtil.getMobileChangeNameW(mContext);
				lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				lp.gravity = Gravity.CENTER;
				lp.dimAmount = 0.3f;
				window.setAttributes(lp);
				window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				setCancelable(true);
				setCanceledOnTouchOutside(true);
			}
		}
	}
}
