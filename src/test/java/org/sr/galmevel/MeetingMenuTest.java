/*
 * Each test opens a meeting and picks an item from the meeting menu. Recording goes through a
 * confirmation dialog before the presenter's record status is awaited. Statistics starts
 * StreamInfosActivity, whose uplink field is read only after the main looper has run five seconds
 * of queued work.
 */
package org.sr.galmevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.sr.galmevel.activity.StreamInfosActivity;
import org.sr.present.business.SRVideoPresenter;

/**
 * The meeting menu of the bar: the host records the meeting; the media statistics page shows what
 * the engine measures.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingMenuTest extends MeetingCase {

    @Test
    public void hostRecordsTheMeetingFromTheMenu() throws Exception {
        openMeeting(false);
        menuItem("record").performClick();
        Dialog sure = ShadowDialog.getLatestDialog();
        sure.findViewById(R.id.btn_sure).performClick();
        // The test ends only once getRecordStatus turns true after the confirm click.
        await(() -> SRVideoPresenter.getInstance().getRecordStatus());
    }

    @Test
    public void statisticsShowTheBandwidth() throws Exception {
        openMeeting(false);
        menuItem("statistics").performClick();
        Intent open = shadowOf((Application) context).getNextStartedActivity();
        assertNotNull(open);
        ActivityController<StreamInfosActivity> page = Robolectric.buildActivity(StreamInfosActivity.class, open).setup();
        TextView uplink = page.get().findViewById(R.id.uplink_bandwidth);
        // the engine reports every two seconds
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // idleFor above moves the paused main looper's clock on by five seconds and runs what fell
        // due, which at one report every two seconds covers at least two reports.
        assertTrue(uplink.getText().length() > 0);
        // the row says what the number is
        TextView label = (TextView) ((ViewGroup) uplink.getParent()).getChildAt(0);
        // The label is taken as the row's first child, so this also pins the label's place before
        // the value.
        assertEquals(context.getString(R.string.layout_stream_uplink), label.getText().toString());
        page.pause().stop().destroy();
    }
}
