package org.sr.galmevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.fenratia.galmevel.base.util.EnContext;

import java.lang.reflect.Field;

import org.fenratia.huijian.business.BackendCase;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.sr.galmevel.activity.GalmeVelVideoActivity;
import org.sr.galmevel.util.InMeetingUtil;
import org.sr.galmevel.util.PaasVideoUtil;
import org.sr.present.business.SRVideoPresenter;

/**
 * The in-meeting screen as PaasVideoUtil opens it, joined through the meeting engine and the RTC
 * and backend stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingScreenTest extends BackendCase {
    private ActivityController<GalmeVelVideoActivity> screen;

    @After
    public void closeScreen() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    /** Logs in as the host, makes a meeting and opens it the way the app does. */
    private String openMeeting(boolean camera, boolean mic) throws Exception {
        // each test is a new app process: the process-wide context is this test's application
        Field appContext = EnContext.class.getDeclaredField("sContext");
        appContext.setAccessible(true);
        appContext.set(null, context);
        // the user allows what the app asks for
        shadowOf((Application) context).grantPermissions(context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        PaasVideoUtil.getInstance().initialize((Application) context);
        String suid = backend.api.addUser("host", "pw-h", "Host");
        login("host", "pw-h");
        String confId = backend.api.createMeeting(suid, "Weekly", null);
        PaasVideoUtil.getInstance().joinMeet(confId, "", "Host", camera, mic, false);
        Intent started = shadowOf((Application) context).getNextStartedActivity();
        assertNotNull(started);
        screen = Robolectric.buildActivity(GalmeVelVideoActivity.class, started).setup();
        await(InMeetingUtil::isInMeeting);
        return confId;
    }

    @Test
    public void joinsTheMeetingItWasOpenedFor() throws Exception {
        String confId = openMeeting(true, true);
        assertEquals(confId, SRVideoPresenter.getInstance().getRoomInfo().getRoomId());
    }

    @Test
    public void micButtonTurnsTheMicOffAndOn() throws Exception {
        openMeeting(true, true);
        boolean micOn = SRVideoPresenter.getInstance().getMicState();
        click(R.id.btnMute);
        await(() -> SRVideoPresenter.getInstance().getMicState() != micOn);
    }

    @Test
    public void cameraButtonTurnsTheCameraOff() throws Exception {
        openMeeting(true, true);
        click(R.id.btnVideo);
        await(() -> !SRVideoPresenter.getInstance().getVideoState().isCameraOn());
    }

    @Test
    public void hostEndsTheMeeting() throws Exception {
        openMeeting(true, true);
        click(R.id.btnEnd);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.tv_end_meeting_txt).performClick();
        await(() -> screen.get().isFinishing());
        assertFalse(InMeetingUtil.isInMeeting());
    }

    private void click(int id) {
        View view = screen.get().findViewById(id);
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
