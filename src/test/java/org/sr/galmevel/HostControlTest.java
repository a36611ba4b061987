package org.sr.galmevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sr.hj.rtc.api.model.room.SRConfigureDualVideo;
import com.sr.hj.rtc.sdk.RtcStandIn;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.sr.galmevel.activity.ParticipantListViewActivity;
import org.sr.galmevel.util.InMeetingUtil;
import org.sr.present.business.SRVideoPresenter;
import org.sr.present.util.ShareUtils;

/**
 * Host controls from the participant list and the meeting menu: the host mutes a guest or
 * everyone, forces the mute and answers raised hands, locks the meeting, locks a guest's video,
 * stops a guest's share, makes a guest co-host and host, removes a guest, and names change in the
 * list.
 */
@RunWith(RobolectricTestRunner.class)
public class HostControlTest extends MeetingCase {
    private static final int GUEST = 100002;
    private static final int GUEST2 = 100003;

    /**
     * Set by meetingWith and closed after each test; it stays null when a test never opens the
     * list, and a test that closes it early sets it back to null.
     */
    private ActivityController<ParticipantListViewActivity> page;

    @After
    public void closeList() {
        // Tests that never open the list, or close it early, leave page null, so there is nothing
        // to tear down.
        if (page != null) {
            page.pause().stop().destroy();
        }
    }

    @Test
    public void hostMutesAGuestFromTheList() throws Exception {
        meetingWith(GUEST);
        control(GUEST, "mute_control");
        await(() -> guest(GUEST).getAudioState() == RConstants.eRDevSate.Dev_Close);
    }

    @Test
    public void hostMutesAndUnmutesEveryone() throws Exception {
        meetingWith(GUEST, GUEST2);
        // The host's own entry in the member list, looked up by the current user id, so its mic
        // state can be compared once everyone is muted.
        RUserInfo host = guest(SRVideoPresenter.getInstance().getCurrentUserId());
        RConstants.eRDevSate hostMic = host.getAudioState();
        tap(R.id.all_mute);
        await(() -> guest(GUEST).getAudioState() == RConstants.eRDevSate.Dev_Close
                && guest(GUEST2).getAudioState() == RConstants.eRDevSate.Dev_Close);
        // the host keeps the floor
        assertEquals(hostMic, guest(host.getUserId()).getAudioState());
        tap(R.id.un_all_mute);
        await(() -> guest(GUEST).getAudioState() == RConstants.eRDevSate.Dev_Open
                && guest(GUEST2).getAudioState() == RConstants.eRDevSate.Dev_Open);
        // Beyond the mute buttons, the more button must show whole, with a size, and lie below the
        // member list rather than behind it.
        onScreen(page.get().findViewById(R.id.more_btn));
    }

    /** Hands up under forced mute: each guest asks to speak; the host lets one speak and refuses the other. */
    @Test
    public void hostAnswersRaisedHands() throws Exception {
        meetingWith(GUEST, GUEST2);
        tap(R.id.btn_force_id);
        // Forcing the mute asks for confirmation in a dialog; the test confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        await(() -> SRVideoPresenter.getInstance().isForceMute()
                && guest(GUEST).getAudioState() == RConstants.eRDevSate.Dev_Close);

        RtcStandIn.handUp(confId, GUEST, true);
        RtcStandIn.handUp(confId, GUEST2, true);
        // The presenter counts both raised hands before the rows are checked.
        await(() -> SRVideoPresenter.getInstance().handUpCount() == 2);
        // the list shows the raised hand in place of the guest's microphone
        assertEquals(R.drawable.galmevel_people_hand_icon,
                shadowOf(rowOf(GUEST).findViewById(R.id.participant_item_mic).getBackground()).getCreatedFromResId());

        // For a guest with a raised hand, mute_control lets the guest speak: the guest's mic opens
        // and the hand goes down.
        control(GUEST, "mute_control");
        await(() -> guest(GUEST).getAudioState() == RConstants.eRDevSate.Dev_Open && !guest(GUEST).isHandup());
        // apply_speak on the second guest refuses the request: the hand goes down but the mic
        // stays closed, so no raised hands remain.
        control(GUEST2, "apply_speak");
        await(() -> !guest(GUEST2).isHandup());
        assertEquals(RConstants.eRDevSate.Dev_Close, guest(GUEST2).getAudioState());
        assertEquals(0, SRVideoPresenter.getInstance().handUpCount());
    }

    @Test
    public void hostLocksAndUnlocksTheMeeting() throws Exception {
        openMeeting(false);
        // The unlock indicator is looked up once; the wait then polls its visibility while the
        // menu entry toggles the lock.
        View locked = screen.get().findViewById(R.id.btnUnLockConf);
        menuItem("lockmeet").performClick();
        await(() -> SRVideoPresenter.getInstance().getLockStatus() && locked.getVisibility() == View.VISIBLE);
        menuItem("lockmeet").performClick();
        await(() -> !SRVideoPresenter.getInstance().getLockStatus() && locked.getVisibility() != View.VISIBLE);
    }

    @Test
    public void hostMakesAGuestCoHostThenHost() throws Exception {
        meetingWith(GUEST);
        control(GUEST, "set_cohost");
        // The list shows a member's role as its label in square brackets, for example "[" + label
        // + "]".
        String cohost = "[" + context.getString(R.string.galmevel_cohost) + "]";
        await(() -> cohost.equals(tagOf(GUEST)));
        assertTrue(SRVideoPresenter.getInstance().isCoHostBySuid(GUEST));

        control(GUEST, "set_prestener");
        // Making a guest host needs confirming in a dialog, unlike making one co-host.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        await(() -> SRVideoPresenter.getInstance().getMasterId() == GUEST);
        assertFalse(SRVideoPresenter.getInstance().isMaster());
        await(() -> ("[" + context.getString(R.string.galmevel_presidenter) + "]").equals(tagOf(GUEST)));
        // the host's buttons are the new host's now
        for (int id : new int[] {R.id.all_mute, R.id.un_all_mute, R.id.btn_force_id, R.id.more_btn, R.id.cancelApply_btn}) {
            assertFalse(page.get().findViewById(id).isShown());
        }

        // the meeting is the guest's now: the former host leaves it
        click(R.id.btnHeadEnd);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnLMeet).performClick();
        await(() -> screen.get().isFinishing() && !InMeetingUtil.isInMeeting());
        screen.pause().stop().destroy();
        // With screen null, the inherited teardown skips this screen, which is already destroyed
        // here.
        screen = null;
        RtcStandIn.leave(confId, GUEST);
    }

    /** The host locks a guest's video as the meeting's focus from the list, then unlocks it. */
    @Test
    public void hostLocksAGuestsVideo() throws Exception {
        meetingWith(GUEST);
        control(GUEST, "set_locak_video");
        // The same control toggles the lock; getLockId is checked for null before its user id is
        // read.
        await(() -> RtcStandIn.lockedVideo(confId) == GUEST && SRVideoPresenter.getInstance().getLockId() != null
                && SRVideoPresenter.getInstance().getLockId().getUserid() == GUEST);
        control(GUEST, "set_locak_video");
        await(() -> RtcStandIn.lockedVideo(confId) == 0 && SRVideoPresenter.getInstance().getLockId() == null);
    }

    /** A guest shares; the host stops the share from the bar's share entry. */
    @Test
    public void hostStopsAGuestsShare() throws Exception {
        meetingWith(GUEST);
        RtcStandIn.share(confId, GUEST, new SRConfigureDualVideo());
        await(ShareUtils::isOtherShare);
        // The list page is closed and cleared so the host can act from the meeting screen's bar,
        // and closeList then skips it.
        page.pause().stop().destroy();
        page = null;
        share(R.id.stop_share_layout);
        await(() -> !ShareUtils.isOtherShare());
    }

    @Test
    public void hostRemovesAGuest() throws Exception {
        meetingWith(GUEST, GUEST2);
        control(GUEST, "kick_out");
        // Removing a guest asks for confirmation first.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        await(() -> !guest(GUEST).isOnLine());
        // The removed guest's row is gone, while the other guest's row stays.
        assertNull(rowOf(GUEST));
        assertNotNull(rowOf(GUEST2));
    }

    /** The host renames itself from its own row; a guest's new name shows as well. */
    @Test
    public void namesChangeInTheList() throws Exception {
        meetingWith(GUEST);
        int self = SRVideoPresenter.getInstance().getCurrentUserId();
        // The host's own row offers update_name, which opens the rename dialog.
        control(self, "update_name");
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.change_name_edit)).setText("Chair Ann");
        rename.findViewById(R.id.complete_change_name_btn).performClick();
        await(() -> "Chair Ann".equals(nameOf(self)));

        RtcStandIn.rename(confId, GUEST, "Guest Bo");
        await(() -> "Guest Bo".equals(nameOf(GUEST)));
    }

    /** The host in a meeting the guests joined, with the participant list open. */
    private void meetingWith(int... guests) throws Exception {
        openMeeting(false);
        guestsJoin(guests);
        click(R.id.btnParticipant);
        // The participant button starts the list page; the test takes that intent and builds the
        // activity, as the system would.
        Intent open = shadowOf((Application) context).getNextStartedActivity();
        page = Robolectric.buildActivity(ParticipantListViewActivity.class, open).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(int id) throws Exception {
        // The pause lets the page settle, since the bar ignores taps that come too close together.
        settle();
        View button = page.get().findViewById(id);
        onScreen(button);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page shows the view whole, with a size, below the members. */
    private void onScreen(View view) {
        Rect members = new Rect();
        page.get().findViewById(R.id.participant_list).getGlobalVisibleRect(members);
        // The view must show whole and start at or below the bottom of the list's visible rect.
        assertTrue(shownWhole(view).top >= members.bottom);
    }

    /** The row the list shows for member suid, or null. */
    private View rowOf(int suid) {
        ListView list = page.get().findViewById(R.id.participant_list);
        // Pending updates run first, and the list then lays out its rows, so children exist for
        // the adapter's items.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(list).populateItems();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Child i is paired with item i; an item that is not an RUserInfo is skipped.
            Object item = list.getItemAtPosition(i);
            if (item instanceof RUserInfo && ((RUserInfo) item).getUserId() == suid) {
                return list.getChildAt(i);
            }
        }
        // A member with no row, such as a removed guest, gives null.
        return null;
    }

    private String nameOf(int suid) {
        return ((TextView) rowOf(suid).findViewById(R.id.participant_item__name)).getText().toString();
    }

    private String tagOf(int suid) {
        return ((TextView) rowOf(suid).findViewById(R.id.participant_item_master)).getText().toString();
    }

    /** The host taps member suid in the list and picks control among the choices for it. */
    private void control(int suid, String control) throws Exception {
        settle();
        // Tapping the row opens a dialog listing the controls this member allows.
        rowOf(suid).findViewById(R.id.participant_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView controls = ShadowDialog.getLatestDialog().findViewById(R.id.partivipant_control_list);
        shadowOf(controls).populateItems();
        ListAdapter adapter = controls.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The adapter's items are control keys such as "kick_out"; the matching row's layout
            // takes the click.
            if (control.equals(adapter.getItem(i))) {
                controls.getChildAt(i).findViewById(R.id.control_item_layout).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // The test fails here if the dialog does not offer the control for this member.
        throw new AssertionError("no " + control + " for " + suid);
    }

    private static RUserInfo guest(int suid) {
        // This searches every member, the host included; it returns null when the id is not in the
        // meeting.
        for (RUserInfo u : SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All)) {
            if (u.getUserId() == suid) {
                return u;
            }
        }
        return null;
    }
}
