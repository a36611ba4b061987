/*
 * Opens the join-by-number page on a phone. start() sends no extras, and addPage() asks
 * FragmentFactory for that page with only an empty text argument.
 */
package org.fenratia.huijian.mobile.activity;

import android.app.Activity;
import android.content.Intent;

import org.fenratia.gbz.R;
import org.fenratia.huijian.common.fragment.FragmentFactory;

/**
 * Phone host of the join-by-number page.
 */
public class JoinMeetingActivity extends FragmentHostActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, JoinMeetingActivity.class));
    }

    @Override
    protected void addPage() {
        FragmentFactory.mCreateFragment(this, null, R.id.hj_fragment_container, FragmentFactory.TAB_JOIN_MEETING, "");
    }
}
