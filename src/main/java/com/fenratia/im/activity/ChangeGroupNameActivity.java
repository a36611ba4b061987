/*
 * Lets the user rename a group chat by hosting ChangeGroupNameFragment in the
 * activity_chat_setting layout. start carries the ChannelEntry in the intent. initView sizes the
 * status bar spacer, then reuses the fragment already in the container if there is one and
 * otherwise creates one. Only a fragment not yet added receives the ChannelEntry as arguments and
 * is added, so a restored fragment keeps the arguments it was saved with.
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
import com.fenratia.im.fragment.ChangeGroupNameFragment;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.base.SRBaseActivity;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.im.IMAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srim.channel.ChannelEntry;
import org.fenratia.huijian.hd.basemodule.util.ScreenUtils;

/**
 * 修改群聊名称
 */
public class ChangeGroupNameActivity extends SRBaseActivity {
    SRLog log = new SRLog(ChangeGroupNameActivity.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * 启动该activity
     */
    public static void start(Context context, ChannelEntry channelEntry) {
        Intent intent = new Intent();
        intent.putExtra(IMAppConfigure.Param.im_channelEntry, channelEntry);
        intent.setClass(context, ChangeGroupNameActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_setting);
        initView();
    }

    private ChangeGroupNameFragment changeGroupNameFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * Stays null unless initView adds a new fragment; after a restore it is never read from the
     * intent.
     */
    private ChannelEntry channelEntry = null;

    private void initView() {
        View status_height = findViewById(R.id.status_height);
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) status_height.getLayoutParams();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = statusBarHeight;
        status_height.setLayoutParams(params);

        fragmentManager = getSupportFragmentManager();
        // The cast assumes the container only ever holds a ChangeGroupNameFragment; the lookup
        // yields null when the container is empty.
        changeGroupNameFragment = (ChangeGroupNameFragment) fragmentManager.findFragmentById(R.id.activity_container);
        if (changeGroupNameFragment == null) {
            changeGroupNameFragment = new ChangeGroupNameFragment();
        }
        fragmentTransaction = fragmentManager.beginTransaction();
        // A fresh instance is not added yet, while one found in the container already is, so this
        // check tells first launch from restore.
        if (!changeGroupNameFragment.isAdded()) {
            channelEntry = (ChannelEntry) getIntent().getSerializableExtra(IMAppConfigure.Param.im_channelEntry);
            Bundle bundle = new Bundle();
            bundle.putSerializable(IMAppConfigure.Param.im_channelEntry, channelEntry);
            changeGroupNameFragment.setArguments(bundle);
            fragmentTransaction.add(R.id.activity_container, changeGroupNameFragment);
        }
        // The commit runs asynchronously, and it is an empty transaction when nothing was added.
        fragmentTransaction.commit();
    }

}
