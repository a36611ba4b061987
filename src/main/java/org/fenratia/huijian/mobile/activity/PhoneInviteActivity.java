/*
 * Opens the dial-out invite page on a phone. start() puts the conference id, password, terminal id
 * and user name into four extras, and addPage() passes the whole extras bundle to FragmentFactory.
 */
package org.fenratia.huijian.mobile.activity;

import android.app.Activity;
import android.content.Intent;

import org.fenratia.gbz.R;
import org.fenratia.huijian.common.fragment.FragmentFactory;

/**
 * Phone host of the dial-out invite page.
 */
public class PhoneInviteActivity extends FragmentHostActivity {

    public static void start(Activity activity, String confId, String confPwd, int termId, String userName) {
        Intent intent = new Intent(activity, PhoneInviteActivity.class);
        intent.putExtra("invite_confid", confId);
        intent.putExtra("invite_conpwd", confPwd);
        intent.putExtra("invite_termid", termId);
        intent.putExtra("invite_termname", userName);
        activity.startActivity(intent);
    }

    @Override
    protected void addPage() {
        // The page receives the bundle itself, so it must read the four values under the same keys
        // that start() wrote.
        FragmentFactory.mCreateFragment(this, null, R.id.hj_fragment_container, FragmentFactory.TAB_PHONE_INVITE,
                "", getIntent().getExtras());
    }
}
