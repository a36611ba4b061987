/*
 * Both tests open a meeting, clear the queue of started activities, press the live menu item and
 * drive the settings page it starts until getLiveStatus turns true. While the live runs, a second
 * press of the same item shows a dialog instead of the settings page. The first test stops the
 * live in that dialog; the second copies the live address there and checks the toasts and the
 * meeting screen.
 */
package org.sr.galmevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.sr.galmevel.activity.OnliveMeetSetActivity;
import org.sr.present.business.SRVideoPresenter;

/**
 * The host broadcasts the meeting live from the bar's menu, its settings named after the meeting,
 * and stops it there.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingLiveTest extends MeetingCase {

    @Test
    public void hostStartsAndStopsTheLive() throws Exception {
        openMeeting(false);
        // the meeting has no live yet, which is no error
        assertFalse(toastWords().contains("live error"));
        Application app = (Application) context;
        // Clears activities started earlier so that the next one taken is the live settings page
        // the menu item starts.
        shadowOf(app).clearNextStartedActivities();
        menuItem("live").performClick();
        // the live settings come filled in with the meeting's subject and host
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals("Weekly", open.getExtras().getString("subject"));
        ActivityController<OnliveMeetSetActivity> settings = Robolectric.buildActivity(OnliveMeetSetActivity.class, open).setup();
        settings.get().findViewById(R.id.onBtnLive).performClick();
        // The settings page is torn down only after the presenter reports the live as started.
        await(() -> SRVideoPresenter.getInstance().getLiveStatus());
        settings.pause().stop().destroy();
        // With the live running, the same menu item brings up a dialog, which getLatestDialog then
        // picks up.
        menuItem("live").performClick();
        Dialog live = ShadowDialog.getLatestDialog();
        live.findViewById(R.id.btnStop).performClick();
        await(() -> !SRVideoPresenter.getInstance().getLiveStatus());
    }

    @Test
    public void theCopiedLiveAddressIsToldInAToastOfItsOwn() throws Exception {
        openMeeting(false);
        Application app = (Application) context;
        shadowOf(app).clearNextStartedActivities();
        menuItem("live").performClick();
        ActivityController<OnliveMeetSetActivity> settings = Robolectric.buildActivity(OnliveMeetSetActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        settings.get().findViewById(R.id.onBtnLive).performClick();
        await(() -> SRVideoPresenter.getInstance().getLiveStatus());
        settings.pause().stop().destroy();
        menuItem("live").performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCopyAddr).performClick();
        // The toast text is matched against the copy string resource, so the check follows that
        // resource's wording.
        assertTrue(toastWords().contains(context.getString(R.string.galmevel_copy_livepaly_address)));
        // the meeting screen under the toast stays as it was
        assertEquals(0, ((ViewGroup) screen.get().findViewById(R.id.success_tips_layout)).getChildCount());
    }
}
