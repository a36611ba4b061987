package org.sr.galmevel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;

import com.sr.hj.rtc.sdk.RtcStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.sr.galmevel.activity.GalmeVelVideoActivity;
import org.sr.galmevel.util.InMeetingUtil;
import org.sr.galmevel.util.PaasVideoUtil;
import org.sr.present.business.SRVideoPresenter;

/**
 * A guest asks to speak: the chair, at another terminal, forces the meeting's mute; the guest's
 * mic button then raises its hand, and the chair's yes opens the guest's microphone.
 */
@RunWith(RobolectricTestRunner.class)
public class AskToSpeakTest extends MeetingCase {
    private static final int CHAIR = 100001;

    @Test
    public void guestAsksTheChairToSpeak() throws Exception {
        Application app = (Application) context;
        // Grants every permission the manifest requests, so the screen does not stop at permission
        // prompts.
        shadowOf(app).grantPermissions(context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        String host = backend.api.addUser("host", "pw-h", "Host");
        backend.api.addUser("guest", "pw-g", "Guest");
        login("guest", "pw-g");
        confId = backend.api.createMeeting(host, "Weekly", null);
        RtcStandIn.join(confId, CHAIR, "Host");
        PaasVideoUtil.getInstance().joinMeet(confId, "", "Guest", false, true, false);
        // joinMeet starts the meeting activity, and the recorded intent builds the screen, so the
        // screen gets the extras the join put in.
        screen = Robolectric.buildActivity(GalmeVelVideoActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        // The chair, joined first, is master, so its forced mute and answer below apply to the
        // guest.
        await(() -> InMeetingUtil.isInMeeting() && SRVideoPresenter.getInstance().getMasterId() == CHAIR);

        RtcStandIn.forceMute(confId, true);
        await(() -> SRVideoPresenter.getInstance().isForceMute() && SRVideoPresenter.getInstance().getMicState());
        click(R.id.btnMute);
        await(() -> SRVideoPresenter.getInstance().getHandsUpStatus());
        // the mic stays closed until the chair answers
        assertTrue(SRVideoPresenter.getInstance().getMicState());

        // The chair says yes to the guest's own user id, which opens the mic and clears the raised
        // hand.
        RtcStandIn.answerHandUp(confId, SRVideoPresenter.getInstance().getCurrentUserId(), true);
        await(() -> !SRVideoPresenter.getInstance().getMicState() && !SRVideoPresenter.getInstance().getHandsUpStatus());

        // the guest leaves; the chair's meeting goes on
        click(R.id.btnHeadEnd);
        // Confirms leaving in the dialog the end button opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnLMeet).performClick();
        await(() -> screen.get().isFinishing() && !InMeetingUtil.isInMeeting());
        screen.pause().stop().destroy();
        screen = null;
        RtcStandIn.leave(confId, CHAIR);
    }
}
