package org.fenratia.huijian.mobile.activity;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import org.fenratia.gbz.R;
import org.fenratia.huijian.common.fragment.FragmentFactory;

/**
 * Phone host of the page that edits one field of the user or the personal room.
 */
public class MineChangeUserActivity extends FragmentHostActivity {

    /** The request code is the change type, and so is the result code. */
    public static void startForResult(Fragment fragment, String changeMsg, int changeType) {
        Intent intent = new Intent(fragment.getActivity(), MineChangeUserActivity.class);
        intent.putExtra("changeMsg", changeMsg);
        intent.putExtra("changeType", changeType);
        fragment.startActivityForResult(intent, changeType);
    }

    @Override
    protected void addPage() {
        FragmentFactory.mCreateFragment(this, null, R.id.hj_fragment_container, FragmentFactory.TAB_MINE_CHANGE_USER,
                getIntent().getStringExtra("changeMsg"), getIntent().getIntExtra("changeType", 0));
    }
}
