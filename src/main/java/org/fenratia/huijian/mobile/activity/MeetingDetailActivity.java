package org.fenratia.huijian.mobile.activity;

import android.content.Context;
import android.content.Intent;

import org.fenratia.huijian.common.contant.SRConfigure;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;

import org.fenratia.gbz.R;
import org.fenratia.huijian.common.fragment.FragmentFactory;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.ScheduleBean;

/**
 * Phone host of the meeting detail page, of a scheduled meeting (by conference id) or a past one.
 */
public class MeetingDetailActivity extends FragmentHostActivity {

    public static void start(Context context, String thirdConfId, SRConfigure.MeetType meetType) {
        Intent intent = new Intent(context, MeetingDetailActivity.class);
        intent.putExtra("meet_content", thirdConfId);
        intent.putExtra("meet_type", meetType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** A past meeting is handed over whole, as JSON. */
    public static void start(Context context, ScheduleBean meetingInfo, SRConfigure.MeetType meetType) {
        start(context, GsonUtil.gsonString(meetingInfo), meetType);
    }

    @Override
    protected void addPage() {
        FragmentFactory.mCreateFragment(this, null, R.id.hj_fragment_container, FragmentFactory.TAB_MEETING_DETAIL,
                getIntent().getStringExtra("meet_content"), getIntent().getSerializableExtra("meet_type"));
    }
}
