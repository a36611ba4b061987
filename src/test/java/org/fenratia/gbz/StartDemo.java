package org.fenratia.gbz;

import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.sr.galmevel.activity.MainActivityDemo;
import org.sr.present.postman.wb.TestConfigure;

/**
 * The meeting SDK's demo home's start (README "Start"), run as the app's start is: the backend
 * stand-in runs on 127.0.0.1, MainActivityDemo opens with its login panel, the user logs in there
 * and starts a meeting; the login panel, the logged-in home and the meeting are saved under
 * target/screens.
 */
public class StartDemo extends StartApp {

    @Override
    @Test
    public void start() throws Exception {
        AppRun.grantPermissions();
        // the demo's test-platform socket goes to this machine
        TestConfigure.setTestConfigureDomain("127.0.0.1:" + backend.port());
        MainActivityDemo demo = Robolectric.buildActivity(MainActivityDemo.class).setup().get();
        AppRun.type(demo, org.sr.galmevel.R.id.p_server_address_edit, backend.baseUrl());
        AppRun.type(demo, org.sr.galmevel.R.id.p_user_name_edit, AppRun.ACCOUNT);
        AppRun.type(demo, org.sr.galmevel.R.id.p_user_password_edit, AppRun.PASSWORD);
        AppRun.screenshot(demo, "demo_01_login");
        AppRun.click(demo, org.sr.galmevel.R.id.p_btn_login);
        AppRun.waitFor(() -> demo.findViewById(org.sr.galmevel.R.id.galmevel_meet_ll).getVisibility() == View.VISIBLE,
                20000);
        AppRun.screenshot(demo, "demo_02_logged_in");
        AppRun.click(demo, org.sr.galmevel.R.id.p_btn_start_meet);
        AppRun.screenshot(AppRun.enterMeeting("Tester"), "demo_03_meeting");
    }
}
