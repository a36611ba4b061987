package org.sr.galmevel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.sr.hj.rtc.sdk.RtcStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.sr.galmevel.util.InMeetingUtil;
import org.sr.galmevel.view.dialog.ReconnectRoomDialog;

/**
 * The meeting's connection drops: the screen shows that it reconnects, and the meeting goes on
 * once the engine is back in the room.
 */
@RunWith(RobolectricTestRunner.class)
public class ReconnectTest extends MeetingCase {

    @Test
    public void screenReconnectsAfterTheConnectionDrops() throws Exception {
        openMeeting(false);
        Application app = (Application) context;
        shadowOf(app).clearNextStartedActivities();
        RtcStandIn.drop(confId);
        await(InMeetingUtil::isInReconnect);
        // the app is in front: the reconnecting prompt comes up over the meeting
        Intent prompt = shadowOf(app).getNextStartedActivity();
        assertEquals(ReconnectRoomDialog.class.getName(), prompt.getComponent().getClassName());
        ActivityController<ReconnectRoomDialog> reconnecting = Robolectric.buildActivity(ReconnectRoomDialog.class, prompt).setup();
        RtcStandIn.reconnect(confId);
        // back in the room, the prompt goes away
        await(() -> InMeetingUtil.isInMeeting() && reconnecting.get().isFinishing());
        reconnecting.pause().stop().destroy();
    }
}
