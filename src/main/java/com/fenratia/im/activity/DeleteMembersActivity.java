/*
 * Shows the member-removal screen. It hosts a DeleteMemberFragment below a status-bar spacer and
 * passes it the channel id from the launch intent. Callers go through start, and initView runs on
 * every onCreate.
 */
package com.fenratia.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenratia.im.R;
import com.fenratia.im.fragment.DeleteMemberFragment;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.base.SRBaseActivity;
import org.fenratia.huijian.hd.basemodule.configure.im.IMAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.ScreenUtils;

public class DeleteMembersActivity extends SRBaseActivity {

	SRLog log = new SRLog(ChannelSettingActivity.class.getName(), 0);
	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;
	private DeleteMemberFragment deleteMemberFragment;
	private String channel_id;

	public DeleteMembersActivity() {
	}

	/**
	 * No NEW_TASK flag is set, so the Context passed in should be an activity. CLEAR_TOP with
	 * SINGLE_TOP reuses an instance already on top instead of creating a new one.
	 */
	public static void start(Context activity,String channel_id) {
		Intent intent = new Intent();
		intent.putExtra(IMAppConfigure.Param.im_channel_id, channel_id);
		intent.setClass(activity, DeleteMembersActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_setting);
		initView();
	}

	private void initView() {
		// Sets the spacer view's height to the status bar height so that content starts below the
		// status bar. The layout must give this view RelativeLayout parameters, or the cast fails.
		View statusView = findViewById(R.id.status_height);
		int statusHeight = ScreenUtils.getStatusBarHeight(DeleteMembersActivity.this);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) statusView.getLayoutParams();
		params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
		params.height = statusHeight;
		statusView.setLayoutParams(params);
		// A new fragment is built on every call but is added only when the container is empty.
		deleteMemberFragment = new DeleteMemberFragment();
		fragmentManager = getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		// False after a recreation, which has restored the fragment already.
		if (fragmentManager.findFragmentById(R.id.activity_container) == null) {
			// channel_id is read only on a fresh start. After a recreation it stays null in this
			// activity, while the restored fragment keeps its own arguments.
			channel_id = getIntent().getStringExtra(IMAppConfigure.Param.im_channel_id);
			Bundle bundle = new Bundle();
			bundle.putString(IMAppConfigure.Param.im_channel_id,channel_id) ;
			deleteMemberFragment.setArguments(bundle);
			fragmentTransaction.add(R.id.activity_container, deleteMemberFragment);
		}
		fragmentTransaction.commit();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
