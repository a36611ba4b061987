/*
 * Shows a channel's member list by hosting AllMemberFragment inside the activity_chat_setting
 * layout. start puts the ChannelEntry into the launch intent. onCreate inflates the layout, and
 * initView sizes the status bar spacer and then hands the same ChannelEntry to the fragment
 * through its arguments. The fragment is added only when the container is empty, so a fragment the
 * FragmentManager has restored is kept rather than doubled.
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
import com.fenratia.im.fragment.AllMemberFragment;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.base.SRBaseActivity;
import org.fenratia.huijian.hd.basemodule.configure.im.IMAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srim.channel.ChannelEntry;
import org.fenratia.huijian.hd.basemodule.util.ScreenUtils;

/**
 * 群成员列表界面
 */
public class AllMembersActivity extends SRBaseActivity {
    SRLog log = new SRLog(AllMembersActivity.class.getName(), 0);

    /**
     * 启动该activity
     */
    public static void start(Context context, ChannelEntry channelEntry) {
        Intent intent = new Intent();
        intent.putExtra(IMAppConfigure.Param.im_channelEntry, channelEntry);
        intent.setClass(context, AllMembersActivity.class);
        // With both flags, if an instance already exists in the task, the activities above it are
        // cleared and that instance gets the intent through onNewIntent instead of being
        // recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_setting);
        initView();
    }

    private void initView() {
        View status_height = findViewById(R.id.status_height);
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        // The cast requires status_height to sit directly in a RelativeLayout; any other parent
        // would throw ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) status_height.getLayoutParams();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The spacer takes exactly the status bar's height, whatever the device reports.
        params.height = statusBarHeight;
        status_height.setLayoutParams(params);
        AllMemberFragment allMemberFragment = new AllMemberFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // After recreation the FragmentManager has already put the old fragment back, so adding
        // again would stack a second one in the same container.
        if (fragmentManager.findFragmentById(R.id.activity_container) == null) {
            // If the intent carries no entry this is null, and the null is passed on to the
            // fragment unchanged.
            ChannelEntry channelEntry = (ChannelEntry) getIntent().getSerializableExtra(IMAppConfigure.Param.im_channelEntry);
            Bundle bundle = new Bundle();
            bundle.putSerializable(IMAppConfigure.Param.im_channelEntry, channelEntry);
            allMemberFragment.setArguments(bundle);
            fragmentTransaction.add(R.id.activity_container, allMemberFragment);
        }
        fragmentTransaction.commit();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
