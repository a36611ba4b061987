/*
 * One test drops the room's connection and waits for the reconnect state. It builds the
 * reconnecting prompt from the intent that was started, restores the connection, and waits until
 * the meeting holds again and the prompt has finished. The other test registers a meeting listener
 * that records only onMeetingState categories. It hands the screen a to-rejoin room state and
 * expects exactly one category, MEETING_LINEUP_ING.
 */
package org.sr.galmevel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.sr.hj.rtc.api.model.room.TermInfo;
import com.sr.hj.rtc.sdk.RtcStandIn;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.sr.galmevel.paasEvent.HuiJianSDKEvent;
import org.sr.galmevel.paasEvent.MeetingListener;
import org.sr.galmevel.paasEvent.PaasSdkConfigure;
import org.sr.galmevel.util.InMeetingUtil;
import org.sr.galmevel.view.dialog.ReconnectRoomDialog;

/**
 * The meeting's connection drops: the screen shows that it reconnects, and the meeting goes on
 * once the engine is back in the room.
 */
@RunWith(RobolectricTestRunner.class)
public class ReconnectTest extends MeetingCase {

    @Test
    public void screenReconnectsAfterTheConnectionDrops() throws Exception {
        openMeeting(false);
        Application app = (Application) context;
        // Cleared first so the next started activity taken below is the one the drop causes.
        shadowOf(app).clearNextStartedActivities();
        RtcStandIn.drop(confId);
        await(InMeetingUtil::isInReconnect);
        // the app is in front: the reconnecting prompt comes up over the meeting
        Intent prompt = shadowOf(app).getNextStartedActivity();
        assertEquals(ReconnectRoomDialog.class.getName(), prompt.getComponent().getClassName());
        ActivityController<ReconnectRoomDialog> reconnecting = Robolectric.buildActivity(ReconnectRoomDialog.class, prompt).setup();
        RtcStandIn.reconnect(confId);
        // back in the room, the prompt goes away
        await(() -> InMeetingUtil.isInMeeting() && reconnecting.get().isFinishing());
        reconnecting.pause().stop().destroy();
    }

    @Test
    public void anEmbeddingAppHearsTheRejoinAsQueuedNotAsLeft() throws Exception {
        openMeeting(false);
        // The callback may add to this list from whatever thread delivers it; a copy-on-write list
        // lets the test read it without locking.
        List<Integer> states = new CopyOnWriteArrayList<>();
        HuiJianSDKEvent.getInstance().addMeetingListener(new MeetingListener() {
            @Override
            public void onUserJoinOrLeave(boolean isJoin, RUserInfo userInfo) {
            }

            @Override
            public void onMeetingState(String roomId, int category, String description) {
                // Only the category is kept; the room id and description are ignored by the
                // assertion.
                states.add(category);
            }

            @Override
            public void onNewTermJoinCallBack(String conferenceId, TermInfo termInfo) {
            }

            @Override
            public void onTermLeaveCallBack(String conferenceId, TermInfo termInfo) {
            }

            @Override
            public void onCameraRotation(int orientation, int cameraIndex) {
            }
        });
        // Inside try so that reMoveMeetingListener in finally runs whether or not the assertion
        // passes; onRoomStateConfirm is called on the screen directly, with no engine event behind
        // it.
        try {
            // the engine queues the terminal to join the room again
            screen.get().onRoomStateConfirm(RConstants.eRChannelState.RoomState_ToReJoin);
            // List.of with a single element means any extra category, a left state among them,
            // fails the test as well.
            assertEquals(List.of(PaasSdkConfigure.MEETING_LINEUP_ING), states);
        } finally {
            HuiJianSDKEvent.getInstance().reMoveMeetingListener();
        }
    }
}
