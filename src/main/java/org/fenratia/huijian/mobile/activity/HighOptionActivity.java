/*
 * Shows a scheduled meeting's advanced options on a phone. start() stores the options bean in the
 * intent as a Serializable extra, and addPage() reads it back and passes it to FragmentFactory
 * after an empty text argument.
 */
package org.fenratia.huijian.mobile.activity;

import android.app.Activity;
import android.content.Intent;

import org.fenratia.gbz.R;
import org.fenratia.huijian.common.fragment.FragmentFactory;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.BaseHighOptionBean;

/**
 * Phone host of the advanced options of a meeting being scheduled.
 */
public class HighOptionActivity extends FragmentHostActivity {

    public static void start(Activity activity, BaseHighOptionBean baseHighOptionBean) {
        Intent intent = new Intent(activity, HighOptionActivity.class);
        // The page receives an object rebuilt from the intent extras, not the caller's own
        // instance.
        intent.putExtra("baseHighOptionBean", baseHighOptionBean);
        activity.startActivity(intent);
    }

    @Override
    protected void addPage() {
        FragmentFactory.mCreateFragment(this, null, R.id.hj_fragment_container, FragmentFactory.TAB_MEETING_HIGH_OPTION,
                "", getIntent().getSerializableExtra("baseHighOptionBean"));
    }
}
