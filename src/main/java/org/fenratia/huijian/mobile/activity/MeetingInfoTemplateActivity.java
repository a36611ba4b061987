/*
 * Opens the invitation template of one meeting on a phone. The conference id given to start() is
 * stored as "thirdConfId" and handed to FragmentFactory as the page's text argument.
 */
package org.fenratia.huijian.mobile.activity;

import android.app.Activity;
import android.content.Intent;

import org.fenratia.gbz.R;
import org.fenratia.huijian.common.fragment.FragmentFactory;

/**
 * Phone host of the meeting invitation template page.
 */
public class MeetingInfoTemplateActivity extends FragmentHostActivity {

    public static void start(Activity activity, String thirdConfId) {
        Intent intent = new Intent(activity, MeetingInfoTemplateActivity.class);
        intent.putExtra("thirdConfId", thirdConfId);
        activity.startActivity(intent);
    }

    @Override
    protected void addPage() {
        // If the intent lacks the extra, the page gets null as its id.
        FragmentFactory.mCreateFragment(this, null, R.id.hj_fragment_container, FragmentFactory.TAB_MEETINFO_TEMPLATE,
                getIntent().getStringExtra("thirdConfId"));
    }
}
