package com.fenratia.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenratia.im.R;
import com.fenratia.im.fragment.ChatListFragment;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.base.SRBaseActivity;
import org.fenratia.huijian.hd.basemodule.configure.im.IMAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.ScreenUtils;

/**
 * 聊天列表页
 */
public class ChannelListActivity extends SRBaseActivity implements View.OnClickListener, ChatListFragment.RefreshUnreadNum {
    SRLog log = new SRLog(ChannelListActivity.class.getName(), 0);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_list);
        initView();
    }

    private TextView tvAllUnreadNum;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private Fragment mChatListFragment = null;
    private LinearLayout lin_1;
    private RelativeLayout lin_2;
    private LinearLayout lin_3;
    private LinearLayout lin_4;

    private void initView() {
        View status_height = findViewById(R.id.status_height);
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        // The cast depends on status_height having a RelativeLayout parent in
        // activity_channel_list.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) status_height.getLayoutParams();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = statusBarHeight;
        status_height.setLayoutParams(params);
        tvAllUnreadNum = (TextView) findViewById(R.id.tv_all_un_read_num);
        lin_1 = (LinearLayout) findViewById(R.id.lin_1);
        lin_2 = (RelativeLayout) findViewById(R.id.lin_2);
        lin_3 = (LinearLayout) findViewById(R.id.lin_3);
        lin_4 = (LinearLayout) findViewById(R.id.lin_4);
        lin_1.setOnClickListener(this);
        lin_2.setOnClickListener(this);
        lin_3.setOnClickListener(this);
        lin_4.setOnClickListener(this);
        mChatListFragment = new ChatListFragment();
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        if (fragmentManager.findFragmentById(R.id.activity_container) == null) {
            fragmentTransaction.add(R.id.activity_container, mChatListFragment);
        }
        fragmentTransaction.commit();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so the exit animation is suppressed. Both arguments being 0
        // means no animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here. RESULT_CANCELED is set before finish() so the caller sees a
        // cancel, and returning true skips the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            log.E("退出程序.......");
            Intent intent = new Intent();
            setResult(Activity.RESULT_CANCELED, intent);
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View v) {
        // lin_2 has a click listener but no branch, so tapping it leaves this screen open.
        if (v.getId() == R.id.lin_1) {
            // The tabs map to types 1, 2 and 3, which the caller reads from im_home_button_type.
            backToHomeActivity(1);
        } else if (v.getId() == R.id.lin_3) {
            backToHomeActivity(2);
        } else if (v.getId() == R.id.lin_4) {
            backToHomeActivity(3);
        }

    }

    /**
     * 返回到主界面
     */
    public void backToHomeActivity(int type) {
        Intent intent = new Intent();
        int unreadNum = 100;
        intent.putExtra(IMAppConfigure.HomeButtonType.im_home_button_type, type);
        intent.putExtra(IMAppConfigure.Param.im_unread_num, unreadNum);
        // RESULT_OK carries the button type and the unread value back to whichever activity
        // started this one for a result.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void setUnreadNum(int num) {
        // Zero or negative counts fall through to the else branch and hide the badge. For example,
        // 7 shows "7" on im_0_icon.
        if (num > 0 && num < 10) {
            tvAllUnreadNum.setVisibility(View.VISIBLE);
            tvAllUnreadNum.setText(String.valueOf(num));
            tvAllUnreadNum.setBackgroundResource(R.drawable.im_0_icon);
        } else if (num >= 10 && num <= 99) {
            tvAllUnreadNum.setVisibility(View.VISIBLE);
            tvAllUnreadNum.setText(String.valueOf(num));
            tvAllUnreadNum.setBackgroundResource(R.drawable.im_00_icon);
        } else if (num > 99) {
            tvAllUnreadNum.setVisibility(View.VISIBLE);
            tvAllUnreadNum.setText(getResources().getString(R.string.sr_im_max_msg_num));
            tvAllUnreadNum.setBackgroundResource(R.drawable.im_99_icon);
        } else {
            tvAllUnreadNum.setVisibility(View.GONE);
        }
    }
}
