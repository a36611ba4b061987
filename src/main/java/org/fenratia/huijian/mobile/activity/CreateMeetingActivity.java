package org.fenratia.huijian.mobile.activity;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import org.fenratia.gbz.R;
import org.fenratia.huijian.common.fragment.FragmentFactory;

/**
 * Phone host of the schedule-a-meeting page; with a conference id it edits that meeting.
 */
public class CreateMeetingActivity extends FragmentHostActivity {

    /** The request code is the mode, SRConfigure.CREATE_MEET or EDIT_MEET, and so is the result code on success. */
    public static void startForResult(Fragment fragment, String thirdConfId, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), CreateMeetingActivity.class);
        intent.putExtra("thirdConfId", thirdConfId);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void addPage() {
        FragmentFactory.mCreateFragment(this, null, R.id.hj_fragment_container, FragmentFactory.TAB_CREATE_MEETING,
                getIntent().getStringExtra("thirdConfId"));
    }
}
