package org.sr.galmevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.sr.galmevel.util.InMeetingUtil;
import org.sr.present.business.SRVideoPresenter;

/**
 * Joining, the mic and camera switches of the bar, and the host ending the meeting.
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
    public void micButtonSwitchesTheMic() throws Exception {
        openMeeting(true);
        settle();
        boolean micOn = SRVideoPresenter.getInstance().getMicState();
        click(R.id.btnMute);
        await(() -> SRVideoPresenter.getInstance().getMicState() != micOn);
    }

    @Test
    public void cameraButtonTurnsTheCameraOff() throws Exception {
        openMeeting(true);
        click(R.id.btnVideo);
        await(() -> !SRVideoPresenter.getInstance().getVideoState().isCameraOn());
    }
}
