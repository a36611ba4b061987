package org.sr.galmevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.sr.galmevel.util.InMeetingUtil;
import org.sr.present.business.SRVideoPresenter;

/**
 * Joining, the mic and camera switches, and the host ending the meeting.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingScreenTest extends MeetingCase {

    @Test
    public void hostJoinsSwitchesMicAndCameraAndEndsTheMeeting() throws Exception {
        openMeeting(true);
        assertEquals(confId, SRVideoPresenter.getInstance().getRoomInfo().getRoomId());

        settle();
        boolean micOn = SRVideoPresenter.getInstance().getMicState();
        click(R.id.btnMute);
        await(() -> SRVideoPresenter.getInstance().getMicState() != micOn);

        click(R.id.btnVideo);
        await(() -> !SRVideoPresenter.getInstance().getVideoState().isCameraOn());

        endMeeting();
        assertFalse(InMeetingUtil.isInMeeting());
    }
}
