/*
 * Runs the app shell under a large landscape pad configuration, where the same login used on
 * phones lands on PadMainActivity. Each test seeds the shared backend first where it needs users,
 * meetings or address-book groups, then logs in through AppRun and drives the screen with its
 * click, row and waitFor helpers. A test passes when the awaited view, text, fragment or dialog
 * appears within its timeout.
 */
package org.fenratia.gbz;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.fenratia.huijian.common.fragment.MainSearchFragment;
import org.fenratia.huijian.pad.activity.PadMainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.sr.galmevel.activity.GalmeVelVideoActivity;
import org.sr.galmevel.term.ParticipantListView;

/**
 * The app shell on a pad: the same login leads to the pad main screen, meetings on the left and
 * the meeting list beside them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land")
public class PadShellTest extends AppRun {
    @Test
    public void joinFromTheMeetingDetail() throws Exception {
        AppRun.joinFromDetail(backend, PadMainActivity.class);
    }

    @Test
    public void theLoginScreenShowsTheFormAlone() throws Exception {
        AppRun.assertLoginPanel(AppRun.welcomeToLogin(backend), R.id.hj_btn_login);
    }

    @Test
    public void theMineTabOpensAbout() throws Exception {
        PadMainActivity main = AppRun.login(AppRun.welcomeToLogin(backend), AppRun.ACCOUNT, AppRun.PASSWORD,
                PadMainActivity.class);
        AppRun.click(main, R.id.pad_tab_mine);
        AppRun.click(main, R.id.btn_enter_about);
        AppRun.waitFor(() -> main.findViewById(R.id.onBtnUpdate) != null, 5000);
    }

    @Test
    public void aSecondMeetingDetailReplacesTheFirst() throws Exception {
        // The joiner account creates both meetings and is the one that logs in, so its schedule
        // list holds both titles.
        String joiner = backend.api.addUser("13800000002", AppRun.PASSWORD, "Joiner");
        backend.api.createMeeting(joiner, "Standup", new JsonObject());
        backend.api.createMeeting(joiner, "Review", new JsonObject());
        PadMainActivity main = AppRun.login(AppRun.welcomeToLogin(backend), "13800000002", AppRun.PASSWORD,
                PadMainActivity.class);
        // After each detail click the theme must read that meeting's title, so the second pass
        // only succeeds if the Review detail took the place of the Standup one shown before.
        for (String meeting : new String[]{"Standup", "Review"}) {
            AppRun.row(main.findViewById(R.id.meeting_schedule_recyclerview), R.id.meeting_schedule_title, meeting)
                    .findViewById(R.id.meeting_schedule_details).performClick();
            // The null check comes first because the detail view may not be inflated yet when the
            // wait starts polling.
            AppRun.waitFor(() -> main.findViewById(R.id.tv_meeting_theme) != null
                    && meeting.equals(AppRun.text(main, R.id.tv_meeting_theme)), 5000);
        }
    }

    @Test
    public void aRecreatedMainScreenShowsItsPageOnce() throws Exception {
        backend.api.createMeeting(backend.api.addUser("13800000002", AppRun.PASSWORD, "Joiner"), "Standup", new JsonObject());
        PadMainActivity main = AppRun.login(AppRun.welcomeToLogin(backend), "13800000002", AppRun.PASSWORD,
                PadMainActivity.class);
        // Finding the Standup row proves the first build finished loading the schedule before its
        // state is saved.
        AppRun.row(main.findViewById(R.id.meeting_schedule_recyclerview), R.id.meeting_schedule_title, "Standup");
        // the system takes the screen down with its state, as on a rotation, and builds it again
        android.os.Bundle state = new android.os.Bundle();
        // Saving through the instrumentation fills the bundle the way the system does before it
        // destroys an activity, including the fragment manager's state.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(main, state);
        AppRun.close(main);
        // setup(state) passes the saved bundle through creation and restore, so any fragments
        // restored from it meet whatever the activity adds on its own.
        PadMainActivity again = org.robolectric.Robolectric.buildActivity(PadMainActivity.class, main.getIntent())
                .setup(state).get();
        // Exactly one child means the restored page and a freshly added one did not end up stacked
        // in the container.
        assertEquals(1, ((android.view.ViewGroup) again.findViewById(R.id.pad_main_container)).getChildCount());
        AppRun.row(again.findViewById(R.id.meeting_schedule_recyclerview), R.id.meeting_schedule_title, "Standup");
    }

    @Test
    public void theContactsTabOpensAPerson() throws Exception {
        String bob = backend.api.addUser("bob@acme.test", AppRun.PASSWORD, "Bob");
        // Bob is placed under a group named Dev in the company's address book, so the contacts tab
        // shows Dev as a tree node with Bob inside it.
        backend.im.setCompany("ACME");
        backend.im.addGroup(2, 1, "Dev", false);
        backend.im.addMember(bob, 2);
        PadMainActivity main = AppRun.login(AppRun.welcomeToLogin(backend), AppRun.ACCOUNT, AppRun.PASSWORD,
                PadMainActivity.class);
        AppRun.click(main, R.id.pad_tab_contact);
        RecyclerView book = main.findViewById(com.fenratia.im.R.id.recv_content);
        // Dev is expanded first; only then does Bob's leaf exist as a row in the tree list.
        AppRun.row(book, com.fenratia.im.R.id.id_treenode_label, "Dev").performClick();
        AppRun.row(book, com.fenratia.im.R.id.id_treenode_label, "Bob")
                .findViewById(com.fenratia.im.R.id.layout_address_leaf).performClick();
        AppRun.waitFor(() -> main.findViewById(com.fenratia.im.R.id.tv_contact_name) != null
                && "Bob".equals(AppRun.text(main, com.fenratia.im.R.id.tv_contact_name)), 5000);
    }

    @Test
    public void theSearchOpens() throws Exception {
        PadMainActivity main = AppRun.login(AppRun.welcomeToLogin(backend), AppRun.ACCOUNT, AppRun.PASSWORD,
                PadMainActivity.class);
        AppRun.click(main, R.id.right_button);
        // The search fragment must be attached and must also have created its view, not merely be
        // registered.
        AppRun.waitFor(() -> find(main, MainSearchFragment.class) != null
                && find(main, MainSearchFragment.class).getView() != null, 5000);
    }

    @Test
    public void theMeetingShowsItsParticipants() throws Exception {
        AppRun.click(AppRun.login(AppRun.welcomeToLogin(backend), AppRun.ACCOUNT, AppRun.PASSWORD,
                PadMainActivity.class), R.id.m_start_meeting_btn);
        GalmeVelVideoActivity meeting = AppRun.enterMeeting("Tester");
        AppRun.click(meeting, org.sr.galmevel.R.id.btnParticipant);
        // The participant list counts only if it is the newest dialog and is showing; leaving
        // afterwards closes the meeting for the other tests.
        AppRun.waitFor(() -> AppRun.latestDialog() instanceof ParticipantListView && AppRun.latestDialog().isShowing(), 5000);
        AppRun.leaveMeeting(meeting);
    }

    /**
     * Returns the first top-level fragment of the activity's support manager that is an instance
     * of type, or null when none is; nested child fragments are not searched.
     */
    private static androidx.fragment.app.Fragment find(PadMainActivity main, Class<?> type) {
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        return null;
    }
}
