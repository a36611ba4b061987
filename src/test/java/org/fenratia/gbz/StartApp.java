/*
 * Takes the app from its start to the screens near the main screen on a 360 by 640 dp phone,
 * saving a picture of each through AppRun.screenshot. After the agreement dialog it opens the
 * server settings from the login screen, points the app at the class's backend with the http
 * scheme, logs in, and opens each tab and button of the main screen in turn. Each step waits for
 * the screen the step before opened, so the calls must keep this order. StartDemo extends this
 * class and reuses its backend.
 */
package org.fenratia.gbz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import org.fenratia.gbz.address.SettingServerActivity;
import org.fenratia.huijian.mobile.activity.CreateMeetingActivity;
import org.fenratia.huijian.mobile.activity.JoinMeetingActivity;
import org.fenratia.huijian.mobile.activity.MainActivity;
import org.fenratia.huijian.mobile.activity.MineExclusiveActivity;
import org.fenratia.huijian.mobile.activity.MineHJSetActivity;
import org.fenratia.huijian.mobile.activity.MineIntroduceActivity;
import org.fenratia.huijian.mobile.activity.MineVersionActivity;
import org.fenratia.huijian.mobile.activity.SearchMeetingActivity;
import org.fenratia.login.LoginNewActivity;

import backend.Backend;

/**
 * The app's start (README "Start"): the backend stand-in runs on 127.0.0.1, the app starts from
 * its manifest and AppApplication, opens WelcomeActivity, and every screen it shows on the way is
 * saved under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /**
     * Static so the static setup and teardown methods can reach it; StartDemo inherits it as well.
     */
    static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppRun.backendAtAppAddress();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        // Every permission the manifest requests, as read with GET_PERMISSIONS, is granted before
        // the first screen starts.
        shadowOf(app).grantPermissions(info.requestedPermissions);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        AppRun.screenshot(welcome, "01_welcome");
        AppRun.screenshot(AppRun.latestDialog(), "02_agreement");
        // Confirming the agreement lets the welcome screen move on to login, which openNext waits
        // up to 10000 ms for.
        AppRun.latestDialog().findViewById(R.id.btn_sure).performClick();
        LoginNewActivity login = AppRun.openNext(welcome, LoginNewActivity.class, 10000);
        AppRun.screenshot(login, "03_login");

        AppRun.click(login, R.id.hj_btn_setup);
        SettingServerActivity server = AppRun.openNext(login, SettingServerActivity.class, 5000);
        AppRun.click(server, R.id.select_addr_type);
        // The address type is picked on a wheel, so the scheme is set there and not typed into the
        // address field.
        AppRun.pickWheel(server, "http");
        AppRun.type(server, R.id.local_server_addr, backend.baseUrl().replace("http://", ""));
        AppRun.screenshot(server, "04_server_settings");
        AppRun.click(server, R.id.onBtnSave);
        // Saving first closes the settings screen, then the login screen asks the new server for
        // its version; both waits end before the login screenshot.
        AppRun.waitFor(server::isFinishing, 20000);
        AppRun.waitFor(() -> !AppRun.text(login, R.id.server_version).isEmpty(), 20000);
        AppRun.screenshot(login, "05_login_server_set");

        AppRun.type(login, R.id.hj_btn_account, AppRun.ACCOUNT);
        AppRun.type(login, R.id.hj_btn_pwd, AppRun.PASSWORD);
        AppRun.click(login, R.id.check_protocol);
        AppRun.click(login, R.id.hj_btn_login);
        MainActivity main = AppRun.openNext(login, MainActivity.class, 20000);
        AppRun.screenshot(main, "06_main_meetings");

        AppRun.click(main, R.id.m_order_meeting_btn);
        AppRun.screenshot(AppRun.openNext(main, CreateMeetingActivity.class, 5000), "07_schedule_meeting");
        AppRun.click(main, R.id.m_join_meeting_btn);
        AppRun.screenshot(AppRun.openNext(main, JoinMeetingActivity.class, 5000), "08_join_meeting");
        AppRun.click(main, R.id.right_button);
        AppRun.screenshot(AppRun.openNext(main, SearchMeetingActivity.class, 5000), "09_search");

        // The tabs are saved right after the tap, without waiting for their content to load.
        AppRun.click(main, R.id.main_tab_chat);
        AppRun.screenshot(main, "10_main_chats");
        AppRun.click(main, R.id.main_tab_contact);
        AppRun.screenshot(main, "11_main_contacts");
        AppRun.click(main, R.id.main_tab_mine);
        AppRun.screenshot(main, "12_main_mine");
        AppRun.click(main, R.id.btn_mime_introduce);
        AppRun.screenshot(AppRun.openNext(main, MineIntroduceActivity.class, 5000), "13_mine_profile");
        AppRun.click(main, R.id.btn_enter_exclusive);
        AppRun.screenshot(AppRun.openNext(main, MineExclusiveActivity.class, 5000), "14_mine_personal_room");
        AppRun.click(main, R.id.btn_enter_setup);
        AppRun.screenshot(AppRun.openNext(main, MineHJSetActivity.class, 5000), "15_mine_settings");
        AppRun.click(main, R.id.btn_enter_about);
        AppRun.screenshot(AppRun.openNext(main, MineVersionActivity.class, 5000), "16_mine_version");
    }
}
