package org.sr.galmevel;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.sr.hj.rtc.sdk.RtcStandIn;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.sr.galmevel.activity.ParticipantListViewActivity;
import org.sr.present.business.SRVideoPresenter;

/**
 * Host controls from the participant list: the host taps a guest and mutes the guest's microphone.
 */
@RunWith(RobolectricTestRunner.class)
public class HostControlTest extends MeetingCase {

    @Test
    public void hostMutesAGuestFromTheList() throws Exception {
        openMeeting(false);
        Application app = (Application) context;
        RtcStandIn.join(confId, 100002, "Guest");
        await(() -> guest() != null);
        click(R.id.btnParticipant);
        Intent open = shadowOf(app).getNextStartedActivity();
        ActivityController<ParticipantListViewActivity> page =
                Robolectric.buildActivity(ParticipantListViewActivity.class, open).setup();
        ListView list = page.get().findViewById(R.id.participant_list);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(list).populateItems();
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof RUserInfo && ((RUserInfo) item).getUserId() == 100002) {
                row = list.getChildAt(i).findViewById(R.id.participant_item);
            }
        }
        assertNotNull(row);
        settle();
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the host's choices for the guest; the host picks the sound control
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView controls = dialog.findViewById(R.id.partivipant_control_list);
        shadowOf(controls).populateItems();
        ListAdapter adapter = controls.getAdapter();
        View mute = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            if ("mute_control".equals(adapter.getItem(i))) {
                mute = controls.getChildAt(i).findViewById(R.id.control_item_layout);
            }
        }
        assertNotNull(mute);
        mute.performClick();
        await(() -> guest().getAudioState() == RConstants.eRDevSate.Dev_Close);
        page.pause().stop().destroy();
    }

    private static RUserInfo guest() {
        for (RUserInfo u : SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All)) {
            if (u.getUserId() == 100002) {
                return u;
            }
        }
        return null;
    }
}
