/*
 * Opens the change-password page on a phone. start() stores a message and a change type, and
 * addPage() passes both unchanged to FragmentFactory.
 */
package org.fenratia.huijian.mobile.activity;

import android.app.Activity;
import android.content.Intent;

import org.fenratia.gbz.R;
import org.fenratia.huijian.common.fragment.FragmentFactory;

/**
 * Phone host of the change-password page.
 */
public class MineChangePwdActivity extends FragmentHostActivity {

    public static void start(Activity activity, String changeMsg, int changeType) {
        Intent intent = new Intent(activity, MineChangePwdActivity.class);
        intent.putExtra("changeMsg", changeMsg);
        intent.putExtra("changeType", changeType);
        activity.startActivity(intent);
    }

    @Override
    protected void addPage() {
        // changeType falls back to 0 when the intent does not carry it.
        FragmentFactory.mCreateFragment(this, null, R.id.hj_fragment_container, FragmentFactory.TAB_MINE_CHANGE_PWD,
                getIntent().getStringExtra("changeMsg"), getIntent().getIntExtra("changeType", 0));
    }
}
