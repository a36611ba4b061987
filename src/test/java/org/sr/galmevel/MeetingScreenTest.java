package org.sr.galmevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.sr.galmevel.util.InMeetingUtil;
import org.sr.present.business.SRVideoPresenter;

/**
 * Joining, the mic (starting as the meeting sets it) and camera switches of the bar, and the host
 * ending the meeting.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingScreenTest extends MeetingCase {

    @Test
    public void hostJoinsAndEndsTheMeeting() throws Exception {
        openMeeting(true);
        assertEquals(confId, SRVideoPresenter.getInstance().getRoomInfo().getRoomId());
        endMeeting();
        assertFalse(InMeetingUtil.isInMeeting());
    }

    @Test
    public void theMeetingMutesTheMicAndItsButtonOpensIt() throws Exception {
        JsonObject muted = new JsonObject();
        muted.addProperty("micAutoEnable", "1");
        openMeeting(true, muted);
        settle();
        // getMicState holds while the mic is muted
        assertTrue(SRVideoPresenter.getInstance().getMicState());
        click(R.id.btnMute);
        await(() -> !SRVideoPresenter.getInstance().getMicState());
    }

    @Test
    public void cameraButtonTurnsTheCameraOff() throws Exception {
        openMeeting(true);
        click(R.id.btnVideo);
        await(() -> !SRVideoPresenter.getInstance().getVideoState().isCameraOn());
    }
}
