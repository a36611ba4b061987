package org.sr.galmevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import java.util.Collections;

import org.fenratia.huijian.business.BackendCase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.sr.galmevel.activity.PushInviteDialogActivity;
import org.sr.galmevel.util.WsConnect;

/**
 * A meeting invite pushed over the websocket opens the invite prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class PushInviteTest extends BackendCase {

    @Test
    public void invitePushOpensThePrompt() {
        Application app = (Application) context;
        String host = backend.api.addUser("host", "pw-h", "Host");
        String guest = backend.api.addUser("guest", "pw-g", "Guest");
        login("guest", "pw-g");
        WsConnect.getInstance().connectWs();
        await(() -> backend.isOnline(guest));
        String confId = backend.api.createMeeting(host, "Weekly", null);

        backend.api.invite(confId, host, Collections.singletonList(guest));
        Intent[] prompt = new Intent[1];
        await(() -> (prompt[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(PushInviteDialogActivity.class.getName(), prompt[0].getComponent().getClassName());
        assertNotNull(prompt[0].getExtras());
    }
}
