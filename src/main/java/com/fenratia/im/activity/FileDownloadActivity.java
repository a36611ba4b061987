/*
 * Hosts a FileDownloadFragment for one message attachment below a status-bar spacer. start puts
 * the FilesBean into the intent, onCreate reads it back, and initView hands it to the fragment as
 * an argument. The fragment gets the attachment only through that Bundle.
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
import com.fenratia.im.fragment.FileDownloadFragment;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.base.SRBaseActivity;
import org.fenratia.huijian.hd.basemodule.configure.im.IMAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srim.message.PostsBean;
import org.fenratia.huijian.hd.basemodule.util.ScreenUtils;

public class FileDownloadActivity extends SRBaseActivity {
     SRLog log = new SRLog(FileDownloadActivity.class.getName(), 0) ;

	private FragmentManager fragmentManager;
	private FragmentTransaction fragmentTransaction;
	private FileDownloadFragment fileDownloadFragment;
	private PostsBean.MetadataBean.FilesBean filesBean;

	public FileDownloadActivity() {
	}

	/**
	 * onCreate reads filesBean back with getSerializableExtra, so it must be Serializable.
	 * CLEAR_TOP with SINGLE_TOP reuses an instance that is already on top.
	 */
	public static void start(Context activity, PostsBean.MetadataBean.FilesBean filesBean) {
		Intent intent = new Intent();
		intent.putExtra(IMAppConfigure.Param.im_channel_file, filesBean);
		intent.setClass(activity, FileDownloadActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_container);
		// Read on every creation, including a recreation, but passed on only when the container
		// has no fragment; a missing extra yields null.
		filesBean = (PostsBean.MetadataBean.FilesBean) getIntent().getSerializableExtra(IMAppConfigure.Param.im_channel_file);
		log.E("............文件下载activity.....filesBean："+filesBean);
		initView();
	}

	private void initView() {
		// The spacer's height becomes the status bar height. Its layout params must be
		// RelativeLayout ones, or the cast fails.
		View statusView = findViewById(R.id.status_height);
		int statusHeight = ScreenUtils.getStatusBarHeight(FileDownloadActivity.this);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) statusView.getLayoutParams();
		params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
		params.height = statusHeight;
		statusView.setLayoutParams(params);
		fileDownloadFragment = new FileDownloadFragment();
		fragmentManager = getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		// False after a recreation, which has restored the fragment already.
		if (fragmentManager.findFragmentById(R.id.activity_container) == null) {
			Bundle bundle = new Bundle();
			bundle.putSerializable(IMAppConfigure.Param.im_channel_file,filesBean) ;
			fileDownloadFragment.setArguments(bundle);
			fragmentTransaction.add(R.id.activity_container, fileDownloadFragment);
		}
		fragmentTransaction.commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
