package org.sr.galmevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.sr.hj.rtc.sdk.RtcStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.sr.galmevel.activity.CASParticipantListViewActivity;
import org.sr.galmevel.activity.ParticipantListViewActivity;

/**
 * The participant list opened from the meeting's bar shows who is in the meeting; a seminar's host
 * gets the seminar's list.
 */
@RunWith(RobolectricTestRunner.class)
public class ParticipantListTest extends MeetingCase {

    @Test
    public void listShowsTheGuestWhoJoined() throws Exception {
        openMeeting(false);
        Application app = (Application) context;

        guestsJoin(100002);
        click(R.id.btnParticipant);

        Intent open = shadowOf(app).getNextStartedActivity();
        assertNotNull(open);
        ActivityController<ParticipantListViewActivity> page =
                Robolectric.buildActivity(ParticipantListViewActivity.class, open).setup();
        ListView list = page.get().findViewById(R.id.participant_list);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // the title row: Back, the count and its filter side by side; each member one row
        // (the name beside the avatar)
        beside(page.get().findViewById(R.id.backLayout), page.get().findViewById(R.id.tvTxt));
        beside(page.get().findViewById(R.id.tvTxt), page.get().findViewById(R.id.imgBtn));
        beside(list.findViewById(R.id.participant_item_img), list.findViewById(R.id.participant_item__name));

        // back to the meeting
        page.get().onBackPressed();
        page.pause().stop().destroy();
        RtcStandIn.leave(confId, 100002);
    }

    /** In a seminar meeting (the meeting type 5) the host's list is the seminar's. */
    @Test
    public void aSeminarOpensTheSeminarsList() throws Exception {
        JsonObject seminar = new JsonObject();
        seminar.addProperty("confType", "5");
        openMeeting(false, seminar);
        click(R.id.btnParticipant);
        Intent open = shadowOf((Application) context).getNextStartedActivity();
        assertEquals(CASParticipantListViewActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<CASParticipantListViewActivity> page =
                Robolectric.buildActivity(CASParticipantListViewActivity.class, open).setup();
        assertFalse(page.get().isFinishing());
        page.pause().stop().destroy();
    }
}
