/*
 * Opens a meeting, clicks the meeting menu's invite item and checks the intent that gets started:
 * it must name InviteMeetingActivity and carry confId as extra_meeting_id. The invite page is then
 * built from that same intent and must not be finishing after setup.
 */
package org.sr.galmevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.fenratia.gbz.InviteMeetingActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Invite from the meeting menu: the app's invite page opens for this meeting.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingInviteTest extends MeetingCase {

    @Test
    public void inviteOpensTheInvitePageOfTheMeeting() throws Exception {
        openMeeting(false);
        menuItem("invite").performClick();
        // getNextStartedActivity takes the intent off the application's queue of started
        // activities, so it is read once here and reused below.
        Intent open = shadowOf((Application) context).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(InviteMeetingActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(confId, open.getStringExtra("extra_meeting_id"));

        // setup drives the page through create, start and resume with the menu's intent; the
        // pause, stop and destroy at the end tear it down inside the test.
        ActivityController<InviteMeetingActivity> page = Robolectric.buildActivity(InviteMeetingActivity.class, open).setup();
        assertFalse(page.get().isFinishing());
        page.pause().stop().destroy();
    }
}
