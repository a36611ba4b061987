package org.sr.galmevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import androidx.core.graphics.ColorUtils;

import java.time.Duration;

import com.google.gson.JsonObject;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.sr.galmevel.util.InMeetingUtil;
import org.sr.present.business.SRVideoPresenter;

/**
 * Joining, the mic (starting as the meeting sets it) and camera switches of the bar, the bars lying
 * apart, and the host ending the meeting.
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

    /** The top bar's speaker word reads on its button, the speaker on and off. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theSpeakerWordReadsOnItsButton() throws Exception {
        openMeeting(true);
        for (int tap = 0; tap < 2; tap++) {
            settle();
            Button speaker = screen.get().findViewById(R.id.btnHeadSpeaker);
            int button = drawn(speaker).getPixel(speaker.getWidth() / 6, speaker.getHeight() / 2);
            // the word's and the button's contrast ratio, as text needs it
            assertTrue(speaker.getText() + " on " + Integer.toHexString(button),
                    ColorUtils.calculateContrast(speaker.getCurrentTextColor(), button) >= 4.5);
            RConstants.eRPlayoutType before = SRVideoPresenter.getInstance().getSpeakerStatus();
            click(R.id.btnHeadSpeaker);
            shown(() -> SRVideoPresenter.getInstance().getSpeakerStatus() != before);
        }
    }

    /** The top bar and the bottom bar lie apart: a tap where Leave shows asks to leave. */
    @Test
    public void aTapOnLeaveAsksToLeave() throws Exception {
        openMeeting(true);
        tapWhereShown(R.id.btnHeadEnd);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btnEMeet));
    }

    /**
     * A tap on the video hides the bars, though the finger touches the top bar's title just after
     * the double tap's time and the system reuses each touch event once the screen has had it.
     */
    @Test
    public void aTapOnTheVideoHidesTheBars() throws Exception {
        openMeeting(true);
        settle();
        View decor = screen.get().getWindow().getDecorView();
        View head = screen.get().findViewById(R.id.headLayout);
        View title = screen.get().findViewById(R.id.tvLoading);
        int[] at = new int[2];
        title.getLocationInWindow(at);
        assertEquals(View.VISIBLE, head.getVisibility());
        tap(decor, decor.getWidth() / 2f, decor.getHeight() / 2f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(320));
        tap(decor, at[0] + title.getWidth() / 2f, at[1] + title.getHeight() / 2f);
        // the single tap is told 350 ms after it
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, head.getVisibility());
    }

    /** A finger taps at (x, y); the system takes each touch event back once it is dispatched. */
    private static void tap(View view, float x, float y) {
        long down = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** A finger taps the middle of the view where the screen shows it. */
    private void tapWhereShown(int id) throws InterruptedException {
        settle();
        View view = screen.get().findViewById(id);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        stroke(screen.get().getWindow().getDecorView(), x, y, x, y);
    }
}
