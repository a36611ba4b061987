package org.sr.galmevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.fenratia.huijian.business.BackendCase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.sr.galmevel.activity.GalmeVelVideoActivity;
import org.sr.galmevel.activity.MainActivityDemo;
import org.sr.present.postman.wb.TestConfigure;

/**
 * The demo home: a meeting link it is opened with starts the meeting screen for that meeting.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoHomeTest extends BackendCase {

    @Test
    public void meetingLinkOpensTheMeetingScreen() {
        Application app = (Application) context;
        // the demo's test-platform socket goes to this machine
        TestConfigure.setTestConfigureDomain("127.0.0.1:" + backend.port());
        String host = backend.api.addUser("host", "pw-h", "Host");
        String token = login("host", "pw-h").getToken();
        String confId = backend.api.createMeeting(host, "Weekly", null);

        Intent link = new Intent(app, MainActivityDemo.class)
                .setData(Uri.parse(domain + "/join?meetingnumber=" + confId + "&token=" + token + "&nickname=Host"));
        Robolectric.buildActivity(MainActivityDemo.class, link).setup();

        Intent meeting = shadowOf(app).getNextStartedActivity();
        assertNotNull(meeting);
        assertEquals(GalmeVelVideoActivity.class.getName(), meeting.getComponent().getClassName());
        assertEquals(confId, meeting.getStringExtra("confid"));
    }
}
