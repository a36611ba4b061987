/*
 * Shows the chat settings for one channel by hosting ChannelSettingFragment in the
 * activity_chat_setting layout. start packs the ChannelEntry into the intent. initView sizes the
 * status bar spacer and adds a fragment carrying the entry in its arguments only when the
 * container is empty. When an existing instance is relaunched, onNewIntent swaps in the new
 * intent, drops the current fragment and reruns initView, so the screen switches to the newly
 * passed channel.
 */
package com.fenratia.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenratia.im.R;
import com.fenratia.im.fragment.ChannelSettingFragment;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.base.SRBaseActivity;
import org.fenratia.huijian.hd.basemodule.configure.im.IMAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srim.channel.ChannelEntry;
import org.fenratia.huijian.hd.basemodule.util.ScreenUtils;

/**
 * 聊天设置界面
 */
public class ChannelSettingActivity extends SRBaseActivity {
    SRLog log = new SRLog(ChannelSettingActivity.class.getName(), 0);

    /**
     * 启动该activity
     */
    public static void start(Context context, ChannelEntry channelEntry) {
        Intent intent = new Intent();
        intent.putExtra(IMAppConfigure.Param.im_channelEntry, channelEntry);
        intent.setClass(context, ChannelSettingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_setting);
        initView();
    }

    private ChannelSettingFragment channelSettingFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * Set from the intent only when initView adds a fragment; otherwise it keeps its previous
     * value.
     */
    private ChannelEntry channelEntry = null;

    private void initView() {
        View status_height = findViewById(R.id.status_height);
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        // As in the other screens, the cast needs status_height to have a RelativeLayout parent.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) status_height.getLayoutParams();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = statusBarHeight;
        status_height.setLayoutParams(params);

        channelSettingFragment = new ChannelSettingFragment();
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // An empty container means either the first launch or that onNewIntent has just removed
        // the old fragment; a restored fragment is left in place.
        if (fragmentManager.findFragmentById(R.id.activity_container) == null) {
            channelEntry = (ChannelEntry) getIntent().getSerializableExtra(IMAppConfigure.Param.im_channelEntry);
            Bundle bundle = new Bundle();
            bundle.putSerializable(IMAppConfigure.Param.im_channelEntry, channelEntry);
            channelSettingFragment.setArguments(bundle);
            fragmentTransaction.add(R.id.activity_container, channelSettingFragment);
        }
        fragmentTransaction.commit();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The old channel's fragment goes, so initView adds one for the channel of this intent.
        setIntent(intent);
        // commitNow removes the fragment before initView runs, so its findFragmentById sees an
        // empty container; a plain asynchronous commit would still find the old fragment and skip
        // the add.
        fragmentManager.beginTransaction().remove(fragmentManager.findFragmentById(R.id.activity_container)).commitNow();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
