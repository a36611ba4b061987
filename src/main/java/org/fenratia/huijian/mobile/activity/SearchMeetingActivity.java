/*
 * Opens the meeting and live-stream search page on a phone. start() sends no extras, and addPage()
 * asks FragmentFactory for the page with an empty text argument.
 */
package org.fenratia.huijian.mobile.activity;

import android.app.Activity;
import android.content.Intent;

import org.fenratia.gbz.R;
import org.fenratia.huijian.common.fragment.FragmentFactory;

/**
 * Phone host of the meeting and live-stream search page.
 */
public class SearchMeetingActivity extends FragmentHostActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SearchMeetingActivity.class));
    }

    @Override
    protected void addPage() {
        FragmentFactory.mCreateFragment(this, null, R.id.hj_fragment_container, FragmentFactory.TAB_MAIN_SEARCH, "");
    }
}
