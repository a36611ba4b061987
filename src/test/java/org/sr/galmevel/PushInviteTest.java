/*
 * Sets up two users on the backend, logs in as the guest, connects the websocket and waits until
 * the backend sees the guest online; only then does the host create a meeting and invite the
 * guest. The started activity must be PushInviteDialogActivity. Built from that intent, its
 * subject shows the meeting name in curly quotes, and accepting enters the meeting whose room id
 * equals confId.
 */
package org.sr.galmevel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.sr.galmevel.activity.PushInviteDialogActivity;
import org.sr.galmevel.util.WsConnect;
import org.sr.present.business.SRVideoPresenter;

/**
 * A meeting invite pushed over the websocket opens the invite prompt, which names the meeting;
 * accepting it enters that meeting.
 */
@RunWith(RobolectricTestRunner.class)
public class PushInviteTest extends MeetingCase {

    @Test
    public void anAcceptedInviteEntersTheMeeting() throws Exception {
        Application app = (Application) context;
        allowPermissions();
        String host = backend.api.addUser("host", "pw-h", "Host");
        String guest = backend.api.addUser("guest", "pw-g", "Guest");
        login("guest", "pw-g");
        WsConnect.getInstance().connectWs();
        // The invite is sent only after the backend lists the guest as online, so the push has a
        // connection to arrive on.
        await(() -> backend.isOnline(guest));
        confId = backend.api.createMeeting(host, "Weekly", null);

        backend.api.invite(confId, host, Collections.singletonList(guest));
        // A one-element array lets the waiting lambda keep the intent it takes, since
        // getNextStartedActivity removes that intent from the queue.
        Intent[] prompt = new Intent[1];
        await(() -> (prompt[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(PushInviteDialogActivity.class.getName(), prompt[0].getComponent().getClassName());
        // the device plays the prompt's ring
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // The media info provider above is set before setup builds the prompt, so every source
        // gets an empty MediaInfo, which the shadow media player needs in order to prepare the
        // ring.
        PushInviteDialogActivity invite = Robolectric.buildActivity(PushInviteDialogActivity.class, prompt[0]).setup().get();
        assertEquals("“Weekly”", ((TextView) invite.findViewById(R.id.invite_subject)).getText().toString());

        invite.findViewById(R.id.invite_accept_txt).performClick();
        enterMeeting();
        assertEquals(confId, SRVideoPresenter.getInstance().getRoomInfo().getRoomId());
    }
}
