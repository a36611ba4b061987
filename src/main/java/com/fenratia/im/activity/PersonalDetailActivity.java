/*
 * Screen that shows one channel member's details. start puts the member entry in the intent, and
 * initView sizes a status-bar spacer, then passes that same entry into a PersonalDetailFragment
 * placed in the activity's container.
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
import com.fenratia.im.fragment.PersonalDetailFragment;

import org.fenratia.huijian.hd.basemodule.base.SRBaseActivity;
import org.fenratia.huijian.hd.basemodule.configure.im.IMAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srim.channel.ChannelMemberEntry;
import org.fenratia.huijian.hd.basemodule.util.ScreenUtils;

/**
 * 个人详情界面
 */
public class PersonalDetailActivity extends SRBaseActivity {

    /**
     * 启动该activity
     */
    public static void start(Context context, ChannelMemberEntry memberEntry) {
        // The member entry travels as a Serializable extra, and initView reads it back under the
        // same key.
        Intent intent = new Intent();
        intent.putExtra(IMAppConfigure.Param.im_channelMemberEntry, memberEntry);
        intent.setClass(context, PersonalDetailActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance of this screen in the task and
        // removes the activities above it, instead of stacking a second copy.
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
        // The cast requires the spacer's parent in the layout to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) status_height.getLayoutParams();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The spacer's height is set to the status bar's height so that the content starts below
        // the bar.
        params.height = ScreenUtils.getStatusBarHeight(this);
        status_height.setLayoutParams(params);
        PersonalDetailFragment personalDetailFragment = new PersonalDetailFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        // The extra is copied as it is, so a missing extra gives the fragment a null entry.
        bundle.putSerializable(IMAppConfigure.Param.im_channelMemberEntry,
                getIntent().getSerializableExtra(IMAppConfigure.Param.im_channelMemberEntry));
        personalDetailFragment.setArguments(bundle);
        // After recreation, for example on rotation, the fragment manager already holds the
        // restored fragment, so adding again would stack a duplicate. Committing an empty
        // transaction in that case does nothing.
        if (fragmentManager.findFragmentById(R.id.activity_container) == null) {
            fragmentTransaction.add(R.id.activity_container, personalDetailFragment);
        }
        fragmentTransaction.commit();
    }
}
