/*
 * Opens a live stream's detail page on a phone. start() stores the schedule bean under
 * "liveScheduleBeanDao", and addPage() reads it back under the same key for FragmentFactory.
 */
package org.fenratia.huijian.mobile.activity;

import android.content.Context;
import android.content.Intent;

import org.fenratia.gbz.R;
import org.fenratia.huijian.common.fragment.FragmentFactory;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.ScheduleBean;

/**
 * Phone host of the live-stream detail page.
 */
public class LivingDetailActivity extends FragmentHostActivity {

    public static void start(Context context, ScheduleBean liveBean) {
        Intent intent = new Intent(context, LivingDetailActivity.class);
        intent.putExtra("liveScheduleBeanDao", liveBean);
        // Added for every kind of context, so start() also works from a service or the application
        // context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void addPage() {
        FragmentFactory.mCreateFragment(this, null, R.id.hj_fragment_container, FragmentFactory.TAB_LIVE_DETAIL,
                "", getIntent().getSerializableExtra("liveScheduleBeanDao"));
    }
}
