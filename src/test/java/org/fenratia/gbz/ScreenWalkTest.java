/*
 * Walks the app as a user on a 360 by 740 dp phone: it adds an account and a meeting to the
 * backend, starts WelcomeActivity, accepts the agreement dialog, logs in, then visits the
 * meetings, chats, contacts and mine tabs and each screen their buttons open. At every stop look
 * hands a root view to ScreenCheck.faults and adds what it returns, tagged with the screen's name,
 * to faults. Nothing fails on the way; one assertion at the end reports the faults of every screen
 * together.
 */
package org.fenratia.gbz;

import static org.fenratia.gbz.AppRun.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import org.fenratia.huijian.mobile.activity.CreateMeetingActivity;
import org.fenratia.huijian.mobile.activity.JoinMeetingActivity;
import org.fenratia.huijian.mobile.activity.MainActivity;
import org.fenratia.huijian.mobile.activity.MeetingDetailActivity;
import org.fenratia.huijian.mobile.activity.MineExclusiveActivity;
import org.fenratia.huijian.mobile.activity.MineHJSetActivity;
import org.fenratia.huijian.mobile.activity.MineIntroduceActivity;
import org.fenratia.huijian.mobile.activity.MineVersionActivity;
import org.fenratia.huijian.mobile.activity.SearchMeetingActivity;
import org.fenratia.login.LoginNewActivity;

import java.util.ArrayList;
import java.util.List;

/** A user on a phone of 360 by 740 dp goes by touch from the first screen into the screens near it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class ScreenWalkTest {
    /**
     * Static because the class-level setup and teardown methods, which JUnit requires to be
     * static, set and stop it, so one backend serves all tests of the class.
     */
    static backend.Backend backend;

    @org.junit.BeforeClass
    public static void startBackend() throws Exception {
        backend = AppRun.backendAtAppAddress();
    }

    @org.junit.AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /**
     * JUnit makes a new instance for each test method, so the list starts empty in each test.
     */
    final List<String> faults = new ArrayList<>();

    /** The user looks at the screen: every control on it shows whole and takes a tap. */
    void look(View root, String name) throws Exception {
        // Each fault gets the screen's name in front, so a line such as "04_meetings: ..." in the
        // final message shows where it was found.
        for (String f : ScreenCheck.faults(root, "walk_" + name)) {
            faults.add(name + ": " + f);
        }
    }

    void look(Activity a, String name) throws Exception {
        // The decor view is the window's root, so the whole window is checked and not only the
        // content layout.
        look(a.getWindow().getDecorView(), name);
    }

    static void tap(Activity a, int id) {
        ScreenCheck.tap(a.findViewById(id));
    }

    /** The user taps the button of the main screen and looks at the screen it opens. */
    void open(MainActivity main, int button, Class<? extends Activity> screen, String name) throws Exception {
        // The button is looked up in main, and openNext waits up to 5000 ms for the named screen
        // to open from it.
        tap(main, button);
        look(openNext(main, screen, 5000), name);
    }

    @Test
    public void eachScreenNearTheStartShowsItsControlsWholeAndTakesTaps() throws Exception {
        // The meeting is made with the string addUser returns, before the app starts, so the
        // meetings list has a row to open later.
        String walker = backend.api.addUser("13800000003", PASSWORD, "Walker");
        backend.api.createMeeting(walker, "Standup", new com.google.gson.JsonObject());
        grantPermissions();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        look(welcome, "01_welcome");
        // A dialog has its own window, so it is checked through its own decor view; the activity's
        // decor view would not contain it.
        look(latestDialog().getWindow().getDecorView(), "02_agreement");
        ScreenCheck.tap(latestDialog().findViewById(R.id.btn_sure));
        LoginNewActivity login = openNext(welcome, LoginNewActivity.class, 10000);
        // Waits up to 20000 ms until the login screen shows a server version, so it is looked at
        // once that is filled in.
        waitFor(() -> !text(login, R.id.server_version).isEmpty(), 20000);
        look(login, "03_login");
        type(login, R.id.hj_btn_account, "13800000003");
        type(login, R.id.hj_btn_pwd, PASSWORD);
        tap(login, R.id.check_protocol);
        tap(login, R.id.hj_btn_login);
        MainActivity main = openNext(login, MainActivity.class, 20000);
        ScreenCheck.tap(((android.view.ViewGroup) main.findViewById(R.id.tabLayout)).getChildAt(1));
        androidx.recyclerview.widget.RecyclerView meetings = main.findViewById(R.id.meeting_schedule_recyclerview);
        // The row tapped below is child 1, so the wait needs more than one child.
        waitFor(() -> meetings.getChildCount() > 1, 10000);
        look(main, "04_meetings");
        ScreenCheck.tap(meetings.getChildAt(1).findViewById(R.id.meeting_schedule_details));
        look(openNextFromApp(MeetingDetailActivity.class, 5000), "05_meeting_detail");
        open(main, R.id.m_order_meeting_btn, CreateMeetingActivity.class, "06_schedule");
        open(main, R.id.m_join_meeting_btn, JoinMeetingActivity.class, "07_join");
        open(main, R.id.right_button, SearchMeetingActivity.class, "08_search");
        tap(main, R.id.main_tab_chat);
        waitFor(() -> main.findViewById(R.id.tv_chat_list_empty).isShown(), 10000);
        look(main, "09_chats");
        tap(main, R.id.main_tab_contact);
        String loading = main.getString(R.string.im_list_footer_loading);
        // The contacts screen is looked at only once the loading label no longer reads the loading
        // text.
        waitFor(() -> !loading.contentEquals(((android.widget.TextView) main.findViewById(R.id.tv_loading_text)).getText()), 10000);
        look(main, "10_contacts");
        tap(main, R.id.main_tab_mine);
        look(main, "11_mine");
        open(main, R.id.btn_mime_introduce, MineIntroduceActivity.class, "12_profile");
        open(main, R.id.btn_enter_exclusive, MineExclusiveActivity.class, "13_room");
        open(main, R.id.btn_enter_setup, MineHJSetActivity.class, "14_settings");
        open(main, R.id.btn_enter_about, MineVersionActivity.class, "15_version");
        // An empty list joins to "", so the test passes only with no faults, and a failure lists
        // all of them, one per line.
        assertEquals("", String.join("\n", faults));
    }
}
