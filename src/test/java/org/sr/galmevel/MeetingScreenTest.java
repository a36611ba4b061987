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

import java.time.Duration;

import org.fenratia.huijian.business.BackendCase;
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
 * The in-meeting screen as PaasVideoUtil opens it, run through the meeting engine and the RTC and
 * backend stand-ins. The engine and presenters live as long as the process, so the meeting is one
 * journey: join, the mic and camera switches, and the host ending it.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingScreenTest extends BackendCase {
    private ActivityController<GalmeVelVideoActivity> screen;

    @Test
    public void hostJoinsSwitchesMicAndCameraAndEndsTheMeeting() throws Exception {
        // the user allows what the app asks for
        shadowOf((Application) context).grantPermissions(context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        PaasVideoUtil.getInstance().initialize((Application) context);
        String suid = backend.api.addUser("host", "pw-h", "Host");
        login("host", "pw-h");
        String confId = backend.api.createMeeting(suid, "Weekly", null);

        PaasVideoUtil.getInstance().joinMeet(confId, "", "Host", true, true, false);
        Intent started = shadowOf((Application) context).getNextStartedActivity();
        assertNotNull(started);
        screen = Robolectric.buildActivity(GalmeVelVideoActivity.class, started).setup();
        // joined: the meeting's control bars are up
        await(() -> InMeetingUtil.isInMeeting() && screen.get().findViewById(R.id.btnHeadEnd) != null);
        assertEquals(confId, SRVideoPresenter.getInstance().getRoomInfo().getRoomId());

        settle();
        boolean micOn = SRVideoPresenter.getInstance().getMicState();
        click(R.id.btnMute);
        await(() -> SRVideoPresenter.getInstance().getMicState() != micOn);

        click(R.id.btnVideo);
        await(() -> !SRVideoPresenter.getInstance().getVideoState().isCameraOn());

        click(R.id.btnHeadEnd);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.btnEMeet).performClick();
        await(() -> screen.get().isFinishing());
        assertFalse(InMeetingUtil.isInMeeting());
    }

    /** A moment passes, as between a user's taps (the bar ignores taps within 500 ms). */
    private static void settle() throws InterruptedException {
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void click(int id) throws InterruptedException {
        settle();
        View view = screen.get().findViewById(id);
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
