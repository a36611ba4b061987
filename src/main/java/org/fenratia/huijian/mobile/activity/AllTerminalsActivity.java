/*
 * start packs the member type and a copy of the participant list into the intent. addPage reads
 * both back and has FragmentFactory put the all-terminals page into the container.
 */
package org.fenratia.huijian.mobile.activity;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.common.contant.SRConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.ParticipantBean;

import org.fenratia.gbz.R;
import org.fenratia.huijian.common.fragment.FragmentFactory;

/**
 * Phone host of the list of all participants or terminals of a meeting.
 */
public class AllTerminalsActivity extends FragmentHostActivity {

    public static void start(Activity activity, List<ParticipantBean> terminals, SRConfigure.Member memberType) {
        Intent intent = new Intent(activity, AllTerminalsActivity.class);
        // Passed as the enum's name, so the receiving side gets a string, not the enum.
        intent.putExtra("member_type", memberType.name());
        // Copied into an ArrayList, a Serializable list type, whatever List implementation the
        // caller passed.
        intent.putExtra("all_terminals", new ArrayList<>(terminals));
        activity.startActivity(intent);
    }

    @Override
    protected void addPage() {
        FragmentFactory.mCreateFragment(this, null, R.id.hj_fragment_container, FragmentFactory.TAB_ALL_TERMINALS,
                getIntent().getStringExtra("member_type"), getIntent().getSerializableExtra("all_terminals"));
    }
}
