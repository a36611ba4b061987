package org.fenratia.gbz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.fenratia.gbz.address.SettingServerActivity;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.mobile.activity.CreateMeetingActivity;
import org.fenratia.huijian.mobile.activity.JoinMeetingActivity;
import org.fenratia.huijian.mobile.activity.MainActivity;
import org.fenratia.huijian.mobile.activity.MeetingDetailActivity;
import org.fenratia.huijian.mobile.activity.MineChangePwdActivity;
import org.fenratia.huijian.mobile.activity.MineChangeUserActivity;
import org.fenratia.huijian.mobile.activity.MineHJSetActivity;
import org.fenratia.huijian.mobile.activity.MineIntroduceActivity;
import org.fenratia.login.LoginNewActivity;
import org.junit.After;
import org.sr.galmevel.activity.GalmeVelVideoActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/**
 * The app shell's jobs, each from the first start as a user goes, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AppShellTest {
    private static Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = AppRun.backend();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void firstStartAsksAgreementThenLogsInAndLaterStartsSignedIn() throws Exception {
        LoginNewActivity login = AppRun.welcomeToLogin(backend);
        assertEquals(1, LoginSpUtil.getInstance().getIsAgreement());
        AppRun.login(login, AppRun.ACCOUNT, AppRun.PASSWORD);
        // the next start skips the agreement and the login
        AppRun.latestDialogIfNew();
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertNull(AppRun.latestDialogIfNew());
        AppRun.openNext(again, MainActivity.class, 10000);
    }

    @Test
    public void declinedAgreementTwiceClosesTheApp() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        AppRun.latestDialog().findViewById(R.id.btn_cancel).performClick();
        AppRun.latestDialog().findViewById(R.id.btn_cancel).performClick();
        assertTrue(welcome.isFinishing());
        assertEquals(0, LoginSpUtil.getInstance().getIsAgreement());
    }

    @Test
    public void theOldAppIsOfferedForUninstall() throws Exception {
        android.content.pm.PackageInfo old = new android.content.pm.PackageInfo();
        old.packageName = "org.fenratia.huijian5";
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(old);
        AppRun.grantPermissions();
        org.robolectric.android.controller.ActivityController<WelcomeActivity> welcome =
                Robolectric.buildActivity(WelcomeActivity.class).setup();
        AppRun.latestDialog().findViewById(R.id.btn_sure).performClick();
        LoginNewActivity login = AppRun.openNext(welcome.get(), LoginNewActivity.class, 10000);
        org.robolectric.shadows.ShadowProcess.setPid(4242);
        welcome.pause().stop().destroy();
        AppRun.waitFor(() -> AppRun.latestDialog() instanceof org.fenratia.uninstall.dialog.UnInstallApkDialog, 5000);
        AppRun.latestDialog().findViewById(R.id.btn_sure).performClick();
        Intent delete = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:org.fenratia.huijian5", delete.getDataString());
    }

    @Test
    public void serverSettingsSaveTheAddressThatAnswers() throws Exception {
        LoginNewActivity login = AppRun.welcomeToLogin();
        AppRun.click(login, R.id.hj_btn_setup);
        SettingServerActivity server = AppRun.openNext(login, SettingServerActivity.class, 5000);
        AppRun.click(server, R.id.select_addr_type);
        AppRun.pickWheel(server, "http");
        AppRun.type(server, R.id.local_server_addr, "127.0.0.1:1");
        AppRun.click(server, R.id.onBtnSave);
        AppRun.waitFor(() -> !AppRun.isLoading(), 10000);
        assertFalse("a server that does not answer keeps the screen open", server.isFinishing());

        AppRun.type(server, R.id.local_server_addr, backend.baseUrl().replace("http://", ""));
        AppRun.click(server, R.id.onBtnSave);
        AppRun.waitFor(server::isFinishing, 10000);
        assertEquals(backend.baseUrl(), ServerSpUtil.getInstance().getLocalDomain());
    }

    @Test
    public void loginByPasswordOpensTheMainScreenAndAWrongOneDoesNot() throws Exception {
        LoginNewActivity login = AppRun.welcomeToLogin(backend);
        try {
            AppRun.login(login, AppRun.ACCOUNT, "wrong-password");
            throw new AssertionError("logged in with a wrong password");
        } catch (AssertionError expected) {
            assertEquals("timed out waiting", expected.getMessage());
        }
        MainActivity main = AppRun.login(login, AppRun.ACCOUNT, AppRun.PASSWORD);
        assertFalse(LoginSpUtil.getInstance().getLoginToken().isEmpty());
        AppRun.click(main, R.id.main_tab_mine);
        assertEquals("Tester", AppRun.text(main, R.id.mine_name));
    }

    @Test
    public void scheduleAMeeting() throws Exception {
        MainActivity main = AppRun.login(AppRun.welcomeToLogin(backend), AppRun.ACCOUNT, AppRun.PASSWORD);
        AppRun.click(main, R.id.m_order_meeting_btn);
        CreateMeetingActivity create = AppRun.openNext(main, CreateMeetingActivity.class, 5000);
        AppRun.type(create, R.id.edt_meeting_theme, "Weekly review");
        AppRun.click(create, R.id.btn_submit);
        String suid = LoginSpUtil.getInstance().getLoginSuid();
        AppRun.waitFor(() -> !backend.api.meetingsOf(suid).isEmpty(), 10000);
        assertEquals("Weekly review", backend.api.meetingsOf(suid).get(0).get("subject").getAsString());
    }

    @Test
    public void joinByNumberOpensTheMeeting() throws Exception {
        String host = backend.api.addUser("13800000002", "Hj123456", "Host");
        String confId = backend.api.createMeeting(host, "Open meeting", new com.google.gson.JsonObject());
        MainActivity main = AppRun.login(AppRun.welcomeToLogin(backend), AppRun.ACCOUNT, AppRun.PASSWORD);
        AppRun.click(main, R.id.m_join_meeting_btn);
        JoinMeetingActivity join = AppRun.openNext(main, JoinMeetingActivity.class, 5000);
        AppRun.type(join, R.id.e_confid, confId);
        AppRun.click(join, R.id.join_meeting_btn);
        AppRun.waitFor(() -> AppRun.appStarted(GalmeVelVideoActivity.class), 10000);
    }

    @Test
    public void startAMeetingNow() throws Exception {
        MainActivity main = AppRun.login(AppRun.welcomeToLogin(backend), AppRun.ACCOUNT, AppRun.PASSWORD);
        AppRun.click(main, R.id.m_start_meeting_btn);
        AppRun.waitFor(() -> AppRun.appStarted(GalmeVelVideoActivity.class), 10000);
    }

    @Test
    public void meetingDetailDeletesTheScheduledMeeting() throws Exception {
        MainActivity main = AppRun.login(AppRun.welcomeToLogin(backend), AppRun.ACCOUNT, AppRun.PASSWORD);
        String confId = backend.api.createMeeting(LoginSpUtil.getInstance().getLoginSuid(), "To delete",
                new com.google.gson.JsonObject());
        MeetingDetailActivity.start(main, confId, org.fenratia.huijian.common.contant.SRConfigure.MeetType.SCHEDULE_MEET);
        MeetingDetailActivity detail = AppRun.openNext(main, MeetingDetailActivity.class, 5000);
        AppRun.click(detail, org.sr.galmevel.R.id.iv_title_right);
        AppRun.latestDialog().findViewById(R.id.btnDelete).performClick();
        AppRun.latestDialog().findViewById(R.id.btn_sure).performClick();
        AppRun.waitFor(() -> backend.api.meeting(confId) == null, 10000);
    }

    /** Logged in, Mine, the profile page. */
    private static MineIntroduceActivity openProfile(String account, String password) throws Exception {
        MainActivity main = AppRun.login(AppRun.welcomeToLogin(backend), account, password);
        AppRun.click(main, R.id.main_tab_mine);
        AppRun.click(main, R.id.btn_mime_introduce);
        return AppRun.openNext(main, MineIntroduceActivity.class, 5000);
    }

    @Test
    public void profileChangesTheNickname() throws Exception {
        MineIntroduceActivity profile = openProfile(AppRun.ACCOUNT, AppRun.PASSWORD);
        AppRun.click(profile, R.id.btn_change_name);
        MineChangeUserActivity change = AppRun.openNext(profile, MineChangeUserActivity.class, 5000);
        AppRun.type(change, R.id.e_change, "Renamed");
        AppRun.click(change, R.id.onBtnSave);
        String suid = LoginSpUtil.getInstance().getLoginSuid();
        AppRun.waitFor(() -> "Renamed".equals(backend.api.user(suid).nickname), 10000);
    }

    @Test
    public void changePasswordOnTheServer() throws Exception {
        backend.api.addUser("13800000003", "Hj123456", "Changer");
        MineIntroduceActivity profile = openProfile("13800000003", "Hj123456");
        AppRun.click(profile, R.id.btn_change_pwd);
        MineChangePwdActivity change = AppRun.openNext(profile, MineChangePwdActivity.class, 10000);
        AppRun.type(change, R.id.e_change_old, "Hj123456");
        AppRun.type(change, R.id.e_change_new, "Hj654321");
        AppRun.type(change, R.id.e_change_sure, "Hj654321");
        AppRun.click(change, R.id.onBtnSave);
        String suid = LoginSpUtil.getInstance().getLoginSuid();
        AppRun.waitFor(() -> backend.api.user(suid).pwd.equalsIgnoreCase(
                org.fenratia.huijian.hd.basemodule.util.MD5.getMD5Str("Hj654321")), 10000);
    }

    @Test
    public void logoutReturnsToTheLoginScreen() throws Exception {
        MainActivity main = AppRun.login(AppRun.welcomeToLogin(backend), AppRun.ACCOUNT, AppRun.PASSWORD);
        AppRun.click(main, R.id.main_tab_mine);
        AppRun.click(main, R.id.btn_enter_setup);
        MineHJSetActivity settings = AppRun.openNext(main, MineHJSetActivity.class, 5000);
        AppRun.click(settings, R.id.onBtnExit);
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, LoginSpUtil.getInstance().getLoginState());
    }
}
