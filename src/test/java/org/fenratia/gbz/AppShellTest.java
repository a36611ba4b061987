/*
 * Each JUnit test here, under Robolectric, takes the app from its first start through one job, the
 * way a user would, and checks the outcome on screen, in stored preferences or in the backend's
 * records. A test first seeds the static backend it inherits through its api and im handles:
 * users, meetings, live streams, address-book groups and server flags. It then walks the screens
 * with AppRun's helpers. openNext builds the activity whose intent was started last, waitFor idles
 * the main looper until a condition holds, and pickWheel answers a wheel screen that was opened
 * for a result. The private helpers bundle paths that several tests share, such as opening a
 * meeting's detail or invite page, picking from the address book, opening profile or settings
 * pages, and leaving a screen before its answer comes. Seeding usually comes before login, because
 * lists and settings load as the user logs in. Settings written straight into the app come after
 * login, so the app's own load cannot overwrite them.
 */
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
import org.fenratia.huijian.mobile.activity.AppIntroduceActivity;
import org.fenratia.huijian.mobile.activity.MineVersionActivity;
import org.fenratia.huijian.mobile.activity.MineExclusiveActivity;
import org.fenratia.huijian.mobile.activity.MeetingDetailActivity;
import org.fenratia.huijian.mobile.activity.MineChangePwdActivity;
import org.fenratia.huijian.mobile.activity.MineChangeUserActivity;
import org.fenratia.huijian.mobile.activity.MineHJSetActivity;
import org.fenratia.huijian.mobile.activity.MineIntroduceActivity;
import org.fenratia.huijian.mobile.activity.SearchMeetingActivity;
import org.fenratia.login.LoginNewActivity;
import org.sr.galmevel.activity.GalmeVelVideoActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/**
 * The app shell's jobs, each from the first start as a user goes, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AppShellTest extends AppRun {
    /**
     * The first start accepts the agreement, which getIsAgreement records as 1, and then logs in.
     * A second WelcomeActivity is then built in the same process. It must show no dialog and must
     * start MainActivity on its own, so both the agreement and the login outlive the screen that
     * made them.
     */
    @Test
    public void firstStartAsksAgreementThenLogsInAndLaterStartsSignedIn() throws Exception {
        LoginNewActivity login = AppRun.welcomeToLogin(backend);
        assertEquals(1, LoginSpUtil.getInstance().getIsAgreement());
        AppRun.login(login, AppRun.ACCOUNT, AppRun.PASSWORD);
        // the next start skips the agreement and the login
        AppRun.latestDialogIfNew();
        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertNull(AppRun.latestDialogIfNew());
        // No assertion is needed here: openNext throws "timed out waiting" if MainActivity is not
        // started within 10 s.
        AppRun.openNext(again, MainActivity.class, 10000);
    }

    @Test
    public void declinedAgreementTwiceClosesTheApp() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // latestDialog is read again after the first cancel, so the second tap lands on whichever
        // dialog is latest once the first one has been handled.
        AppRun.latestDialog().findViewById(R.id.btn_cancel).performClick();
        AppRun.latestDialog().findViewById(R.id.btn_cancel).performClick();
        // After two cancels the welcome screen is finishing and the agreement flag is still 0, so
        // declining never stores an acceptance.
        assertTrue(welcome.isFinishing());
        assertEquals(0, LoginSpUtil.getInstance().getIsAgreement());
    }

    /**
     * A package with the old app's name is installed in the shadow package manager before the
     * first start. Once the welcome screen is torn down, the app offers to uninstall it, and
     * confirming starts ACTION_DELETE with a package: URI for that name.
     */
    @Test
    public void theOldAppIsOfferedForUninstall() throws Exception {
        android.content.pm.PackageInfo old = new android.content.pm.PackageInfo();
        old.packageName = "org.fenratia.huijian5";
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()).installPackage(old);
        AppRun.grantPermissions();
        // The controller is kept, not just its activity, so the test can drive the welcome
        // screen's pause, stop and destroy itself below.
        org.robolectric.android.controller.ActivityController<WelcomeActivity> welcome =
                Robolectric.buildActivity(WelcomeActivity.class).setup();
        AppRun.latestDialog().findViewById(R.id.btn_sure).performClick();
        LoginNewActivity login = AppRun.openNext(welcome.get(), LoginNewActivity.class, 10000);
        org.robolectric.shadows.ShadowProcess.setPid(4242);
        // The uninstall dialog is waited for only after this teardown, and with up to 5 s of
        // looper time.
        welcome.pause().stop().destroy();
        AppRun.waitFor(() -> AppRun.latestDialog() instanceof org.fenratia.uninstall.dialog.UnInstallApkDialog, 5000);
        AppRun.latestDialog().findViewById(R.id.btn_sure).performClick();
        // The delete intent is read from the login screen's shadow, so it must be started from the
        // login screen and not from the application context.
        Intent delete = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:org.fenratia.huijian5", delete.getDataString());
    }

    /**
     * No backend address is set first. The test tries an address where nothing listens and expects
     * the screen to stay open once loading ends. It then saves the backend's real address and
     * expects the screen to close and that address to be stored.
     */
    @Test
    public void serverSettingsSaveTheAddressThatAnswers() throws Exception {
        LoginNewActivity login = AppRun.welcomeToLogin();
        AppRun.click(login, R.id.hj_btn_setup);
        SettingServerActivity server = AppRun.openNext(login, SettingServerActivity.class, 5000);
        AppRun.click(server, R.id.select_addr_type);
        AppRun.pickWheel(server, "http");
        AppRun.type(server, R.id.local_server_addr, "127.0.0.1:1");
        AppRun.click(server, R.id.onBtnSave);
        // isLoading is true only while the latest dialog is the app's loading dialog and is
        // showing, so this waits until the check of the dead address has ended.
        AppRun.waitFor(() -> !AppRun.isLoading(), 10000);
        assertFalse("a server that does not answer keeps the screen open", server.isFinishing());

        AppRun.type(server, R.id.local_server_addr, backend.baseUrl().replace("http://", ""));
        AppRun.click(server, R.id.onBtnSave);
        AppRun.waitFor(server::isFinishing, 10000);
        assertEquals(backend.baseUrl(), ServerSpUtil.getInstance().getLocalDomain());
    }

    /**
     * assertLoginPanel requires that exactly one of loading text, Refresh and the login button is
     * shown. The test moves from the login button to Refresh alone and back.
     */
    @Test
    public void theLoginScreenShowsTheRetryPanelAloneUntilTheServerAnswersAgain() throws Exception {
        LoginNewActivity login = AppRun.welcomeToLogin(backend);
        AppRun.assertLoginPanel(login, R.id.hj_btn_login);
        // the server stops answering while the user saves its address again
        backend.stop();
        AppRun.click(login, R.id.hj_btn_setup);
        SettingServerActivity server = AppRun.openNext(login, SettingServerActivity.class, 5000);
        AppRun.type(server, R.id.local_server_addr, backend.baseUrl().replace("http://", ""));
        AppRun.click(server, R.id.onBtnSave);
        AppRun.waitFor(() -> login.findViewById(R.id.btn_refresh).isShown(), 10000);
        AppRun.assertLoginPanel(login, R.id.btn_refresh);
        // The settings screen is finished by the test before the backend comes back, so it plays
        // no further part.
        server.finish();
        // The new backend replaces the static field, so @After stops this one. Reusing the old
        // port keeps the address the app saved pointing at it.
        backend = Backend.start(backend.port());
        // Only the Refresh tap makes the login screen ask the server again. The wait below then
        // needs the restarted backend to answer.
        AppRun.click(login, R.id.btn_refresh);
        AppRun.waitFor(() -> login.findViewById(R.id.hj_btn_login).isShown(), 10000);
        AppRun.assertLoginPanel(login, R.id.hj_btn_login);
    }

    /**
     * A wrong password must leave the user on the login screen, and the right one must then log in
     * on that same screen.
     */
    @Test
    public void loginByPasswordOpensTheMainScreenAndAWrongOneDoesNot() throws Exception {
        LoginNewActivity login = AppRun.welcomeToLogin(backend);
        try {
            // AppRun.login waits 20 s for MainActivity. With a wrong password that wait runs out
            // and throws the AssertionError the catch expects.
            AppRun.login(login, AppRun.ACCOUNT, "wrong-password");
            throw new AssertionError("logged in with a wrong password");
        } catch (AssertionError expected) {
            // The AssertionError thrown in the try is caught here too. Its message differs from
            // the timeout's, so this assertEquals fails the test if the wrong password logged in.
            assertEquals("timed out waiting", expected.getMessage());
        }
        // The second login types account and password again over the old text, and again waits out
        // AppRun.login's one-second pause before the login tap.
        MainActivity main = AppRun.login(login, AppRun.ACCOUNT, AppRun.PASSWORD);
        assertFalse(LoginSpUtil.getInstance().getLoginToken().isEmpty());
        AppRun.click(main, R.id.main_tab_mine);
        // mine_name shows the nickname "Tester" that the backend was given for this account, so
        // the Mine tab reads the profile from the server.
        assertEquals("Tester", AppRun.text(main, R.id.mine_name));
    }

    /**
     * A forced version must survive both the cancel and the confirm taps. An optional version
     * published after it must close on cancel. Each check uses a fresh start.
     */
    @Test
    public void aForcedUpdateStaysUntilTheAppIsUpdatedAndANormalOneCloses() throws Exception {
        AppRun.welcomeToLogin(backend);
        // The version is published after the first start has already reached the login screen.
        // Only the restart in updateDialogAtStart is expected to find it.
        backend.api.publishVersion("9.0.0", "required fixes", true, new byte[1024]);
        android.app.Dialog forced = updateDialogAtStart();
        forced.findViewById(R.id.sr_btn_cancel_layout).performClick();
        forced.findViewById(R.id.sr_btn_sure).performClick();
        // Both buttons have been tapped and the forced dialog still shows, so neither dismisses a
        // forced update.
        assertTrue("the user got past a forced update", forced.isShowing());
        // The optional version has a higher number than the forced one, so the next start offers
        // it instead.
        backend.api.publishVersion("9.0.1", "optional fixes", false, new byte[1024]);
        android.app.Dialog normal = updateDialogAtStart();
        normal.findViewById(R.id.sr_btn_cancel_layout).performClick();
        assertFalse(normal.isShowing());
    }

    /** The app starts again to the login screen, which offers the server's new version. */
    private static android.app.Dialog updateDialogAtStart() throws Exception {
        // Clears the dialog record so the wait below cannot match the version dialog from an
        // earlier start.
        org.robolectric.shadows.ShadowDialog.reset();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        AppRun.openNext(welcome, LoginNewActivity.class, 10000);
        // Both conditions are checked, because the latest dialog may be some other dialog, or a
        // version dialog that has already closed.
        AppRun.waitFor(() -> AppRun.latestDialog() instanceof org.fenratia.huijian.version.view.VersionUpdateDialog
                && AppRun.latestDialog().isShowing(), 10000);
        return AppRun.latestDialog();
    }

    /**
     * The backend's loginType is set before the first start, so the login screen sees it when it
     * first reads the server. The test then expects a code field, a code sent to the account, and
     * that code used up by the login.
     */
    @Test
    public void loginWithAnSmsCodeWhenTheServerAsksForIt() throws Exception {
        backend.api.loginType = 4;
        LoginNewActivity login = AppRun.welcomeToLogin(backend);
        // The code field starts hidden. It shows only once the login screen has the server's
        // answer, so typing waits for it.
        AppRun.waitFor(() -> login.findViewById(R.id.hj_btn_code).getVisibility() == android.view.View.VISIBLE, 10000);
        AppRun.type(login, R.id.hj_btn_account, AppRun.ACCOUNT);
        ((org.fenratia.huijian.common.widget.text.MyClearEditText) login.findViewById(R.id.hj_btn_code))
                .getVerifyCodeTextView().performClick();
        AppRun.waitFor(() -> backend.api.sentCode(AppRun.ACCOUNT) != null, 10000);
        // sentCode returns the code the backend issued for the account, so the test types what an
        // SMS would have carried.
        AppRun.type(login, R.id.hj_btn_code, backend.api.sentCode(AppRun.ACCOUNT));
        // AppRun.login types account and password again. The code typed above stays in its own
        // field.
        AppRun.login(login, AppRun.ACCOUNT, AppRun.PASSWORD);
        // After a successful login sentCode is null, so the backend holds no code for the account
        // once the code has been used.
        assertNull(backend.api.sentCode(AppRun.ACCOUNT));
    }

    /**
     * With adDomainEnable set, the login screen shows the domain button, which opens a separate
     * screen. A wrong password there must show the server's message once, with no later toast. The
     * right password must then log in and store the domain.
     */
    @Test
    public void loginByDomainAccountTellsAWrongPassword() throws Exception {
        backend.api.adDomainEnable = 1;
        LoginNewActivity login = AppRun.welcomeToLogin(backend);
        AppRun.waitFor(() -> login.findViewById(R.id.btnAD).isShown(), 10000);
        AppRun.click(login, R.id.btnAD);
        org.fenratia.login.ADLoginActivity ad = AppRun.openNext(login, org.fenratia.login.ADLoginActivity.class, 5000);
        AppRun.type(ad, R.id.domain_tv, "corp");
        AppRun.type(ad, R.id.account_tv, AppRun.ACCOUNT);
        AppRun.type(ad, R.id.pwd_tv, "wrong-password");
        // check_protocol toggles, so it is tapped only when the stored state is off. Tapping an
        // already-checked box would uncheck it.
        if (!LoginSpUtil.getInstance().getCheckState()) {
            AppRun.click(ad, R.id.check_protocol);
        }
        // The toast count before the tap lets the wait below spot the first new toast, whatever
        // toasts came earlier.
        int toasts = ShadowToast.shownToastCount();
        AppRun.click(ad, R.id.btn_ad_login);
        // the server's answer shows at once, and no time-out follows it
        AppRun.waitFor(() -> ShadowToast.shownToastCount() > toasts, 5000);
        assertEquals("Wrong password", ((android.widget.TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.tv)).getText().toString());
        // This advances the main looper's clock by 12 s without real waiting, so any delayed
        // message posted with the request runs now. The count check after it must still find
        // exactly one new toast.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(12));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        AppRun.type(ad, R.id.pwd_tv, AppRun.PASSWORD);
        AppRun.click(ad, R.id.btn_ad_login);
        // The domain screen itself starts MainActivity, so openNext reads from its shadow and not
        // from the login screen's.
        AppRun.openNext(ad, MainActivity.class, 20000);
        assertEquals("corp", LoginSpUtil.getInstance().getLoginADDomain());
    }

    /**
     * Registration runs on two screens: a phone number with a code, then nickname and password.
     * Both screens finish, and the new account logs in on the login screen that is still open
     * underneath.
     */
    @Test
    public void registerByPhoneAndLogInWithTheNewAccount() throws Exception {
        LoginNewActivity login = AppRun.welcomeToLogin(backend);
        AppRun.click(login, R.id.tv_immediately_registered);
        org.fenratia.login.RegisterPwdBackActivity register = AppRun.openNext(login,
                org.fenratia.login.RegisterPwdBackActivity.class, 5000);
        AppRun.type(register, R.id.clearEditText2, "13800000009");
        ((org.fenratia.huijian.common.widget.text.MyClearEditText) register.findViewById(R.id.clearEditText3))
                .getVerifyCodeTextView().performClick();
        AppRun.waitFor(() -> backend.api.sentCode("13800000009") != null, 10000);
        // The code the backend sent to the new number is typed back, as it would be read from an
        // SMS.
        AppRun.type(register, R.id.clearEditText3, backend.api.sentCode("13800000009"));
        AppRun.click(register, R.id.onButton);
        org.fenratia.login.ResetPasswordActivity setPwd = AppRun.openNext(register,
                org.fenratia.login.ResetPasswordActivity.class, 10000);
        AppRun.type(setPwd, R.id.clearEditText1, "Newcomer");
        AppRun.type(setPwd, R.id.clearEditText2, "Hj246810");
        AppRun.type(setPwd, R.id.clearEditText3, "Hj246810");
        AppRun.click(setPwd, R.id.onButton);
        // Both the password screen and the register screen below it must finish, which returns the
        // user to the first login screen.
        AppRun.waitFor(() -> setPwd.isFinishing() && register.isFinishing(), 10000);
        AppRun.login(login, "13800000009", "Hj246810");
    }

    /**
     * On the password field the verify-code view acts as a forgot-password link. Tapping it starts
     * an ACTION_VIEW intent for a page on the configured server, so the page follows the address
     * set on the server settings screen.
     */
    @Test
    public void forgotPasswordOpensTheServersResetPage() throws Exception {
        LoginNewActivity login = AppRun.welcomeToLogin(backend);
        ((org.fenratia.huijian.common.widget.text.MyClearEditText) login.findViewById(R.id.hj_btn_pwd))
                .getVerifyCodeTextView().performClick();
        Intent page = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // Only the start of the URL is checked, up to the lang parameter, so this test does not
        // depend on the app's language.
        assertTrue(page.getDataString().startsWith(backend.baseUrl() + "/portal/static/pages/resetPwd.html?lang="));
    }

    /**
     * An address-book group marked as rooms is filled with five terminals. Five rooms are picked
     * for a new meeting, all five must be listed on the terminals page, and the saved meeting must
     * carry five rooms.
     */
    @Test
    public void scheduleAMeetingWithRoomsPickedFromTheAddressBook() throws Exception {
        backend.im.setCompany("ACME");
        backend.im.addGroup(9, 1, "Rooms", true);
        String[] names = {"Room 1", "Room 2", "Room 3", "Room 4", "Room 5"};
        for (String name : names) {
            // The terminal number is "800" plus the character at index 5 of the name: "Room
            // 3".charAt(5) is '3', giving "8003".
            backend.im.addTerminal(name, "800" + name.charAt(5), 9);
        }
        MainActivity main = AppRun.login(backend);
        AppRun.click(main, R.id.m_order_meeting_btn);
        CreateMeetingActivity create = AppRun.openNext(main, CreateMeetingActivity.class, 5000);
        AppRun.type(create, R.id.edt_meeting_theme, "With rooms");
        androidx.recyclerview.widget.RecyclerView rooms = create.findViewById(R.id.list_rooms);
        // The add tile is found through its label, the app's m_add string, and the tap goes to its
        // tv_name_bg child.
        AppRun.row(rooms, R.id.terminal_name, create.getString(R.string.m_add)).findViewById(R.id.tv_name_bg).performClick();
        // The address book is started from the application context, so it is read from the
        // application's shadow rather than from the create screen's.
        com.fenratia.im.activity.ContactsActivity pick = AppRun.openNextFromApp(com.fenratia.im.activity.ContactsActivity.class, 5000);
        androidx.recyclerview.widget.RecyclerView book = pick.findViewById(com.fenratia.im.R.id.recv_content);
        // Tapping the group's label expands it, and only then do its terminals appear as rows for
        // the loop below.
        AppRun.row(book, com.fenratia.im.R.id.id_treenode_label, "Rooms").performClick();
        for (String name : names) {
            AppRun.row(book, com.fenratia.im.R.id.id_treenode_label, name).findViewById(com.fenratia.im.R.id.layout_address_leaf).performClick();
        }
        AppRun.click(pick, com.fenratia.im.R.id.tv_address_confirm);
        AppRun.waitFor(pick::isFinishing, 5000);
        // five rooms fill the row: all of them are on the terminals page
        AppRun.click(create, R.id.tv_rooms_more);
        org.fenratia.huijian.mobile.activity.AllTerminalsActivity all = AppRun.openNext(create,
                org.fenratia.huijian.mobile.activity.AllTerminalsActivity.class, 5000);
        android.widget.ListView list = all.findViewById(org.sr.galmevel.R.id.all_listview);
        // Without a measure and layout the ListView has no child views. A tall fixed size lets it
        // create a row for every terminal at once.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        // TreeSets on both sides make the comparison ignore order and duplicates.
        java.util.Set<String> shown = new java.util.TreeSet<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.add(((android.widget.TextView) list.getChildAt(i).findViewById(org.sr.galmevel.R.id.tv_member_name)).getText().toString());
        }
        assertEquals(new java.util.TreeSet<>(java.util.Arrays.asList(names)), shown);
        AppRun.click(all, R.id.backLayout);
        // backLayout only finishes the page. close then runs pause, stop and destroy, as the
        // system would for a finished activity.
        AppRun.close(all);
        AppRun.click(create, R.id.btn_submit);
        String suid = LoginSpUtil.getInstance().getLoginSuid();
        // The test waits on the backend's record of the user's meetings. get(0) is the only one,
        // created by this submit.
        AppRun.waitFor(() -> !backend.api.meetingsOf(suid).isEmpty(), 10000);
        assertEquals("With rooms", backend.api.meetingsOf(suid).get(0).get("subject").getAsString());
        // The rooms field is a comma-separated list, so splitting it must give five entries.
        assertEquals(names.length, backend.api.meetingsOf(suid).get(0).get("rooms").getAsString().split(",").length);
    }

    /**
     * A scheduled meeting with a guest and a room is edited in several ways: subject, the mute
     * option, type and duration. The test then checks the server's record, the kept guest and
     * room, and the detail page's update from the push.
     */
    @Test
    public void editAScheduledMeetingWithItsOptionsAndPickers() throws Exception {
        MainActivity main = AppRun.login(backend);
        // a meeting with a guest and a room
        String guest = backend.api.addUser("13800000002", "Hj123456", "Guest");
        backend.im.addTerminal("Room A", "8001", 9);
        com.google.gson.JsonObject draft = new com.google.gson.JsonObject();
        draft.addProperty("participants", guest);
        draft.addProperty("rooms", "900001");
        String confId = backend.api.createMeeting(LoginSpUtil.getInstance().getLoginSuid(), "Draft", draft);
        // openDetail returns once the page shows the subject "Draft", so the checks below run on
        // loaded data.
        MeetingDetailActivity detail = openDetail(main, confId, "Draft");
        // a one-time meeting shows no repeat and no end date
        assertFalse(detail.findViewById(R.id.tv_meeting_repeat).isShown());
        assertFalse(detail.findViewById(R.id.tv_meeting_end_time).isShown());
        AppRun.click(detail, org.sr.galmevel.R.id.iv_title_right);
        AppRun.latestDialog().findViewById(R.id.btnEdit).performClick();
        CreateMeetingActivity edit = AppRun.openNext(detail, CreateMeetingActivity.class, 5000);
        // The edit form fills its fields from the meeting after it opens, so the new subject is
        // typed only once the old one has appeared.
        AppRun.waitFor(() -> "Draft".equals(AppRun.text(edit, R.id.edt_meeting_theme)), 10000);
        AppRun.type(edit, R.id.edt_meeting_theme, "Final");
        AppRun.click(edit, R.id.rl_high_option);
        org.fenratia.huijian.mobile.activity.HighOptionActivity options = AppRun.openNext(edit,
                org.fenratia.huijian.mobile.activity.HighOptionActivity.class, 5000);
        AppRun.click(options, R.id.sw_meeting_mute);
        AppRun.click(options, R.id.backLayout);
        // The options page is taken down after its back tap, so the edit form is the screen in
        // front again.
        AppRun.close(options);
        AppRun.click(edit, R.id.meet_type_layout);
        AppRun.pickWheel(edit, "Permanent meeting");
        AppRun.click(edit, R.id.tv_meeting_longs);
        // The duration dialog's wheels sit in a container tagged "wheels". Child 0 is the first
        // wheel, and item 2 is chosen on it.
        android.view.ViewGroup wheels = AppRun.latestDialog().getWindow().getDecorView().findViewWithTag("wheels");
        ((com.contrarywind.view.WheelView) wheels.getChildAt(0)).setCurrentItem(2);
        String done = edit.getString(R.string.app_complete_txt);
        java.util.ArrayList<android.view.View> submit = new java.util.ArrayList<>();
        // The confirm button is found by its text, the app's app_complete_txt string. The first
        // view showing that text gets the tap.
        AppRun.latestDialog().getWindow().getDecorView().findViewsWithText(submit, done, android.view.View.FIND_VIEWS_WITH_TEXT);
        submit.get(0).performClick();
        // With item 2 chosen on the first wheel, the shown duration starts with 2.
        assertTrue(AppRun.text(edit, R.id.tv_meeting_longs).startsWith("2"));
        AppRun.click(edit, org.sr.galmevel.R.id.tv_submit);
        // The wait reads the backend's stored confName, so the asserts below run on what the
        // server saved.
        AppRun.waitFor(() -> "Final".equals(backend.api.meeting(confId).get("confName").getAsString()), 10000);
        com.google.gson.JsonObject saved = backend.api.meeting(confId);
        // The mute switch and the Permanent meeting pick come back from the server as
        // micAutoEnable "1" and permanentEnable "1".
        assertEquals("1", saved.get("micAutoEnable").getAsString());
        assertEquals("1", saved.get("permanentEnable").getAsString());
        // the meeting keeps its guest and room
        assertEquals(guest, saved.get("participants").getAsString());
        assertEquals("900001", saved.get("rooms").getAsString());
        // the open detail takes the change from the server's push, its room included
        AppRun.waitFor(() -> "Final".equals(AppRun.text(detail, R.id.tv_meeting_theme)), 10000);
        assertTrue(detail.findViewById(R.id.tv_rooms).isShown());
        // In the stored times, characters 11 to 13 are the hour. With the two-hour duration picked
        // above, a start at 09 expects an end at 11, and a start at 22 expects 00.
        assertEquals(saved.get("startTime").getAsString().substring(11, 13).equals("22") ? "00"
                : String.format("%02d", Integer.parseInt(saved.get("startTime").getAsString().substring(11, 13)) + 2),
                saved.get("endTime").getAsString().substring(11, 13));
    }

    /**
     * A meeting whose serverExtendJson asks for English must show English on the edit form, even
     * though the company default is Chinese, and an edit must store that JSON unchanged.
     */
    @Test
    public void editingAMeetingKeepsItsSpeechRecognitionLanguage() throws Exception {
        MainActivity main = AppRun.login(backend);
        // Waiting for the app's own load of the server settings means the settings saved below are
        // written after that load, not before it.
        AppRun.waitFor(() -> org.fenratia.pub.PubShareUtil.getConfAsr() != null, 10000);
        // the company shows speech recognition, Chinese by default; the meeting has English
        org.fenratia.huijian.hd.basemodule.entry.srlogin.BeforeMeetingSetting.CreateMeeting settings =
                new org.fenratia.huijian.hd.basemodule.entry.srlogin.BeforeMeetingSetting.CreateMeeting();
        settings.setConfAsr(new org.fenratia.huijian.hd.basemodule.entry.srlogin.SettingBean());
        settings.getConfAsr().setDisplay(1);
        settings.getConfAsr().setDefaultsStr("zh");
        org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ConfigFromServerUtil
                .saveCreateMeetingSetting(settings);
        // This is the meeting's extended JSON, with an audioToText language of en. It is compared
        // whole after the edit.
        String english = "{\"audioToText\":{\"lang\":\"en\"}}";
        com.google.gson.JsonObject draft = new com.google.gson.JsonObject();
        draft.addProperty("serverExtendJson", english);
        String confId = backend.api.createMeeting(LoginSpUtil.getInstance().getLoginSuid(), "Talk", draft);
        MeetingDetailActivity detail = openDetail(main, confId, "Talk");
        AppRun.click(detail, org.sr.galmevel.R.id.iv_title_right);
        AppRun.latestDialog().findViewById(R.id.btnEdit).performClick();
        CreateMeetingActivity edit = AppRun.openNext(detail, CreateMeetingActivity.class, 5000);
        AppRun.waitFor(() -> "Talk".equals(AppRun.text(edit, R.id.edt_meeting_theme)), 10000);
        // The form shows English here, not the company default set above.
        assertEquals("English", AppRun.text(edit, R.id.tv_speech_recognition));
        AppRun.type(edit, R.id.edt_meeting_theme, "Talks");
        AppRun.click(edit, org.sr.galmevel.R.id.tv_submit);
        AppRun.waitFor(() -> "Talks".equals(backend.api.meeting(confId).get("confName").getAsString()), 10000);
        // The whole string must match, so the edit sends back the meeting's extended JSON exactly
        // as stored.
        assertEquals(english, backend.api.meeting(confId).get("serverExtendJson").getAsString());
    }

    /**
     * The qualifiers run this test in Simplified Chinese. The Chinese wheel labels pick a periodic
     * weekly meeting with a chosen end date, and that date must show on the detail page and
     * survive an edit.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "zh-rCN")
    public void scheduleAWeeklyMeetingInChinese() throws Exception {
        MainActivity main = AppRun.login(backend);
        // the server's option lists have come in the app's language
        AppRun.waitFor(() -> org.fenratia.pub.PubShareUtil.getConfType() != null, 10000);
        AppRun.click(main, R.id.m_order_meeting_btn);
        CreateMeetingActivity create = AppRun.openNext(main, CreateMeetingActivity.class, 5000);
        AppRun.type(create, R.id.edt_meeting_theme, "周会");
        AppRun.click(create, R.id.meet_type_layout);
        AppRun.pickWheel(create, "周期性会议");
        // The start time text begins yyyy-MM-dd. Its first ten characters parse with Date.valueOf,
        // and pattern E gives the short weekday in the test's locale, so the label is 每周 with that
        // weekday in full-width brackets.
        String weekly = "每周（" + new java.text.SimpleDateFormat("E").format(java.sql.Date.valueOf(
                AppRun.text(create, R.id.tv_meeting_start_time).substring(0, 10))) + "）";
        AppRun.click(create, R.id.meet_repeat_layout);
        AppRun.pickWheel(create, weekly);
        // the end date picked on its wheels: the first day of the proposed end's month
        String end = AppRun.text(create, R.id.tv_meeting_end_time).substring(0, 8) + "01";
        AppRun.click(create, R.id.tv_meeting_end_time);
        ((com.contrarywind.view.WheelView) AppRun.latestDialog().findViewById(R.id.day)).setCurrentItem(0);
        AppRun.latestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals(end, AppRun.text(create, R.id.tv_meeting_end_time));
        AppRun.click(create, R.id.btn_submit);
        // the schedule list shows the new meeting unpulled, on the server's push
        AppRun.row(main.findViewById(R.id.meeting_schedule_recyclerview), R.id.meeting_schedule_title, "周会");
        com.google.gson.JsonObject saved = backend.api.meetingsOf(LoginSpUtil.getInstance().getLoginSuid()).get(0);
        // The periodic type and the weekly repeat are stored as permanentEnable "2" and confRate
        // "3".
        assertEquals("2", saved.get("permanentEnable").getAsString());
        assertEquals("3", saved.get("confRate").getAsString());
        MeetingDetailActivity detail = openDetail(main, saved.get("confId").getAsString(), "周会");
        assertEquals("周期性会议", AppRun.text(detail, R.id.tv_meeting_type));
        assertEquals(weekly, AppRun.text(detail, R.id.tv_meeting_repeat));
        assertTrue(detail.findViewById(R.id.tv_meeting_repeat).isShown());
        assertTrue(detail.findViewById(R.id.tv_meeting_end_time).isShown());
        // and no rooms row for a meeting without rooms
        assertFalse(detail.findViewById(R.id.tv_rooms).isShown());
        assertEquals(end, AppRun.text(detail, R.id.tv_meeting_end_time));
        // the edit form shows the end date and an edit keeps it
        AppRun.click(detail, org.sr.galmevel.R.id.iv_title_right);
        AppRun.latestDialog().findViewById(R.id.btnEdit).performClick();
        CreateMeetingActivity edit = AppRun.openNext(detail, CreateMeetingActivity.class, 5000);
        // The edit form must show the same end date the detail page shows before the subject
        // changes.
        AppRun.waitFor(() -> end.equals(AppRun.text(edit, R.id.tv_meeting_end_time)), 10000);
        AppRun.type(edit, R.id.edt_meeting_theme, "周例会");
        AppRun.click(edit, org.sr.galmevel.R.id.tv_submit);
        // The detail page under the edit form picks up the new subject without being reopened.
        AppRun.waitFor(() -> "周例会".equals(AppRun.text(detail, R.id.tv_meeting_theme)), 10000);
        assertEquals(end, AppRun.text(detail, R.id.tv_meeting_end_time));
    }

    /**
     * After login a company setting makes permanentEnable default to 2, and a new meeting form
     * must preselect the periodic type.
     */
    @Test
    public void aNewMeetingTakesTheServersDefaultMeetingType() throws Exception {
        MainActivity main = AppRun.login(backend);
        // the company's create-meeting settings make periodic meetings the default
        org.fenratia.huijian.hd.basemodule.entry.srlogin.BeforeMeetingSetting.CreateMeeting settings =
                new org.fenratia.huijian.hd.basemodule.entry.srlogin.BeforeMeetingSetting.CreateMeeting();
        settings.setPermanentEnable(new org.fenratia.huijian.hd.basemodule.entry.srlogin.SettingBean());
        settings.getPermanentEnable().setDefaults(2);
        org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ConfigFromServerUtil
                .saveCreateMeetingSetting(settings);
        AppRun.click(main, R.id.m_order_meeting_btn);
        CreateMeetingActivity create = AppRun.openNext(main, CreateMeetingActivity.class, 5000);
        // The label is compared with the app's own string, so this holds in any language.
        assertEquals(create.getString(R.string.m_meeting_periodicity), AppRun.text(create, R.id.tv_meeting_type));
    }

    /**
     * A meeting with a password is joined by number. A wrong password brings up the meeting
     * screen, which shows an error toast and finishes. The right password enters the room under
     * the user's name.
     */
    @Test
    public void joinAMeetingWithItsPassword() throws Exception {
        String host = backend.api.addUser("13800000002", "Hj123456", "Host");
        com.google.gson.JsonObject locked = new com.google.gson.JsonObject();
        locked.addProperty("confPwd", "2468");
        String confId = backend.api.createMeeting(host, "Locked meeting", locked);
        MainActivity main = AppRun.login(backend);
        AppRun.click(main, R.id.m_join_meeting_btn);
        JoinMeetingActivity join = AppRun.openNext(main, JoinMeetingActivity.class, 5000);
        AppRun.type(join, R.id.e_confid, confId);
        // a wrong password: the meeting refuses it, and the meeting screen says so and closes
        joinWithPassword(join, "1357");
        // The meeting screen is started from the application context, so it is read from there.
        GalmeVelVideoActivity refused = AppRun.openNextFromApp(GalmeVelVideoActivity.class, 10000);
        AppRun.waitFor(refused::isFinishing, 15000);
        assertEquals("Wrong meeting password", ((android.widget.TextView) org.robolectric.shadows.ShadowToast
                .getLatestToast().getView().findViewById(org.sr.galmevel.R.id.tv)).getText().toString());
        // The finished meeting screen is taken down before the second try, as the system would.
        AppRun.close(refused);
        // the right one enters the room
        joinWithPassword(join, "2468");
        // enterMeeting checks that the room holds the logged-in user as "Tester". leaveMeeting
        // then leaves and closes the screen.
        AppRun.leaveMeeting(AppRun.enterMeeting("Tester"));
    }

    /** Joins the meeting with the number typed in, with the password the dialog asks for. */
    private static void joinWithPassword(JoinMeetingActivity join, String password) {
        // Clearing the dialog record keeps the wait below from matching the password dialog of the
        // previous try.
        org.robolectric.shadows.ShadowDialog.reset();
        AppRun.click(join, R.id.join_meeting_btn);
        // The password dialog appears only after the join tap has been handled, so the looper is
        // idled until it is the latest dialog.
        AppRun.waitFor(() -> AppRun.latestDialog() instanceof org.fenratia.huijian.dialog.InputPasswordDialog, 10000);
        android.app.Dialog pwd = AppRun.latestDialog();
        ((android.widget.EditText) pwd.findViewById(R.id.change_name_edit)).setText(password);
        pwd.findViewById(R.id.complete_change_name_btn).performClick();
    }

    /**
     * After one join by number, a reopened join screen starts with that number. Its history wheel
     * offers the same number again.
     */
    @Test
    public void aJoinedMeetingIsOfferedFromTheJoinHistory() throws Exception {
        String host = backend.api.addUser("13800000002", "Hj123456", "Host");
        String confId = backend.api.createMeeting(host, "Daily", new com.google.gson.JsonObject());
        MainActivity main = AppRun.login(backend);
        AppRun.click(main, R.id.m_join_meeting_btn);
        JoinMeetingActivity join = AppRun.openNext(main, JoinMeetingActivity.class, 5000);
        AppRun.type(join, R.id.e_confid, confId);
        AppRun.click(join, R.id.join_meeting_btn);
        AppRun.leaveMeeting(AppRun.enterMeeting("Tester"));
        // the join screen starts with the last number and lists it in its history
        AppRun.close(join);
        AppRun.click(main, R.id.m_join_meeting_btn);
        JoinMeetingActivity again = AppRun.openNext(main, JoinMeetingActivity.class, 5000);
        org.fenratia.huijian.common.widget.text.MyClearEditText number = again.findViewById(R.id.e_confid);
        assertEquals(confId, number.getText().toString());
        number.setText("");
        // The pull arrow sits inside the number field, so it is found through that view.
        number.findViewById(R.id.pullImg).performClick();
        // The join screen opens the history wheel for a result, so pickWheel hands the picked
        // number back to it.
        AppRun.pickWheel(again, confId);
        assertEquals(confId, number.getText().toString());
    }

    /**
     * The start-now button starts the meeting screen from the application context, and
     * enterMeeting finds it there.
     */
    @Test
    public void startAMeetingNow() throws Exception {
        MainActivity main = AppRun.login(backend);
        AppRun.click(main, R.id.m_start_meeting_btn);
        AppRun.leaveMeeting(AppRun.enterMeeting("Tester"));
    }

    /**
     * This is the phone layout's path: the details button opens a separate detail screen before
     * the join.
     */
    @Test
    public void joinFromTheMeetingDetail() throws Exception {
        AppRun.joinFromDetail(backend, MainActivity.class);
    }

    /** The scheduled meeting's detail page, opened from the main screen, once it shows the subject. */
    private static MeetingDetailActivity openDetail(MainActivity main, String confId, String subject) throws Exception {
        // The detail page is started from the main screen as a scheduled meeting, so openNext
        // finds its intent on the main screen's shadow.
        MeetingDetailActivity.start(main, confId, org.fenratia.huijian.common.contant.SRConfigure.MeetType.SCHEDULE_MEET);
        MeetingDetailActivity detail = AppRun.openNext(main, MeetingDetailActivity.class, 5000);
        // The subject appears only once the page has the meeting from the server, so callers get a
        // loaded page.
        AppRun.waitFor(() -> AppRun.text(detail, R.id.tv_meeting_theme).equals(subject), 10000);
        return detail;
    }

    /**
     * The detail menu deletes the meeting after a confirm dialog, and the test waits until the
     * backend no longer has it.
     */
    @Test
    public void meetingDetailDeletesTheScheduledMeeting() throws Exception {
        MainActivity main = AppRun.login(backend);
        String confId = backend.api.createMeeting(LoginSpUtil.getInstance().getLoginSuid(), "To delete",
                new com.google.gson.JsonObject());
        MeetingDetailActivity detail = openDetail(main, confId, "To delete");
        AppRun.click(detail, org.sr.galmevel.R.id.iv_title_right);
        AppRun.latestDialog().findViewById(R.id.btnDelete).performClick();
        // This latestDialog is the confirm dialog raised by the delete tap, not the menu dialog
        // tapped before it.
        AppRun.latestDialog().findViewById(R.id.btn_sure).performClick();
        AppRun.waitFor(() -> backend.api.meeting(confId) == null, 10000);
    }

    /**
     * The copy button may not be shown when the subject first appears, so the test waits for it
     * before tapping.
     */
    @Test
    public void meetingDetailCopiesTheInvitation() throws Exception {
        MainActivity main = AppRun.login(backend);
        String confId = backend.api.createMeeting(LoginSpUtil.getInstance().getLoginSuid(), "Planning",
                new com.google.gson.JsonObject());
        MeetingDetailActivity detail = openDetail(main, confId, "Planning");
        AppRun.waitFor(() -> detail.findViewById(com.fenratia.im.R.id.iv_title_right2).isShown(), 10000);
        AppRun.click(detail, com.fenratia.im.R.id.iv_title_right2);
        CharSequence copied = ((android.content.ClipboardManager) detail.getSystemService(android.content.Context.CLIPBOARD_SERVICE)).getText();
        // The clipboard text joins the user's nickname, the subject and the number.
        assertEquals("Tester invites you to the meeting Planning, number " + confId, copied.toString());
    }

    /**
     * Two of the three meetings contain "Budget", and one of those two is live. Searching "Budget"
     * must put one item in the meetings list and one in the live list.
     */
    @Test
    public void searchFindsMeetingsAndLiveStreams() throws Exception {
        String suid = backend.api.addUser("13800000002", "Hj123456", "Host");
        backend.api.createMeeting(suid, "Budget review", new com.google.gson.JsonObject());
        String live = backend.api.createMeeting(suid, "Budget live", new com.google.gson.JsonObject());
        backend.api.createMeeting(suid, "Other topic", new com.google.gson.JsonObject());
        backend.api.startLive(live, "", "");
        MainActivity main = AppRun.login(AppRun.welcomeToLogin(backend), "13800000002", "Hj123456");
        // The search works on the schedule list the app has already loaded, so the test waits
        // until all three meetings are there.
        AppRun.waitFor(() -> org.fenratia.huijian.common.utils.ScheduleUtil.getInstance().getScheduleList() != null
                && org.fenratia.huijian.common.utils.ScheduleUtil.getInstance().getScheduleList().size() >= 3, 10000);
        AppRun.click(main, R.id.right_button);
        SearchMeetingActivity search = AppRun.openNext(main, SearchMeetingActivity.class, 5000);
        ((org.fenratia.huijian.common.widget.search.SRSearchView) search.findViewById(R.id.meet_search))
                .getSearchEditText().setText("Budget");
        // With a condition that is always true, waitFor idles the main looper once and returns.
        // The 200 ms is never used.
        AppRun.waitFor(() -> true, 200);
        // Two meetings match "Budget", yet each list holds exactly one item.
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) search.findViewById(R.id.meet_recyclerView)).getAdapter().getItemCount());
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) search.findViewById(R.id.live_recyclerView)).getAdapter().getItemCount());
    }

    /**
     * The schedule tab is checked on a future meeting, a current meeting and a live stream with a
     * password. Today comes before tomorrow, the current meeting has a badge, the live row has no
     * delete button, and the stream plays only after the right password.
     */
    @Test
    public void theScheduleListShowsMeetingsAndPlaysALiveStreamAfterItsPassword() throws Exception {
        String suid = backend.api.addUser("13800000002", "Hj123456", "Host");
        com.google.gson.JsonObject tomorrow = new com.google.gson.JsonObject();
        tomorrow.addProperty("startTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new java.util.Date(System.currentTimeMillis() + 24 * 3600 * 1000L)));
        backend.api.createMeeting(suid, "Planning", tomorrow);
        backend.api.createMeeting(suid, "Budget review", new com.google.gson.JsonObject());
        backend.api.startLive(backend.api.createMeeting(suid, "Town hall", new com.google.gson.JsonObject()), "", "2468");
        MainActivity main = AppRun.login(AppRun.welcomeToLogin(backend), "13800000002", "Hj123456");
        ((android.view.ViewGroup) main.findViewById(R.id.tabLayout)).getChildAt(1).performClick();
        androidx.recyclerview.widget.RecyclerView list = main.findViewById(R.id.meeting_schedule_recyclerview);
        // today's day comes first and its meeting that has not started carries the badge
        android.view.View budget = AppRun.row(list, R.id.meeting_schedule_title, "Budget review");
        assertTrue(list.getChildAdapterPosition(budget) < list.getChildAdapterPosition(AppRun.row(list, R.id.meeting_schedule_title, "Planning")));
        // Index 2 of getCompoundDrawables is the drawable after the text, which is where the badge
        // is expected.
        assertTrue(((android.widget.TextView) budget.findViewById(R.id.meeting_schedule_title)).getCompoundDrawables()[2] != null);
        android.view.View live = AppRun.row(list, R.id.meeting_schedule_title, "Town hall");
        assertFalse(live.findViewById(R.id.meeting_schedule_delete).isShown());
        live.findViewById(R.id.schedule_item).performClick();
        org.fenratia.huijian.mobile.activity.LivingDetailActivity detail = AppRun.openNextFromApp(
                org.fenratia.huijian.mobile.activity.LivingDetailActivity.class, 5000);
        AppRun.click(detail, R.id.livingPlayBtn);
        // the phone asks the stream's password in a dialog over the detail page
        android.app.Dialog pwd = AppRun.latestDialog();
        ((android.widget.EditText) pwd.findViewById(com.fenratia.common.R.id.change_name_edit)).setText("1357");
        pwd.findViewById(com.fenratia.common.R.id.complete_change_name_btn).performClick();
        // The wrong password leaves the dialog open. The right one, typed into the same dialog,
        // starts the player.
        assertTrue(pwd.isShowing());
        ((android.widget.EditText) pwd.findViewById(com.fenratia.common.R.id.change_name_edit)).setText("2468");
        pwd.findViewById(com.fenratia.common.R.id.complete_change_name_btn).performClick();
        com.fenratia.videoplayer.ui.activity.SRVideoActivity player = AppRun.openNext(detail,
                com.fenratia.videoplayer.ui.activity.SRVideoActivity.class, 5000);
        // The player screen must reach a playing state within 10 s of looper time.
        AppRun.waitFor(((com.fenratia.videoplayer.media.widget.PlayerView) player.findViewById(
                com.fenratia.videoplayer.R.id.video_view))::isPlaying, 10000);
    }

    /**
     * The invite page's button opens a dial screen, and calling an address there finishes that
     * screen.
     */
    @Test
    public void inviteFromTheMeetingDialsOutToADevice() throws Exception {
        MainActivity main = AppRun.login(backend);
        String confId = backend.api.createMeeting(LoginSpUtil.getInstance().getLoginSuid(), "Dial out",
                new com.google.gson.JsonObject());
        InviteMeetingActivity invite = invitePage(main, confId, "Dial out");
        AppRun.click(invite, R.id.btnSMSInvite);
        org.fenratia.huijian.mobile.activity.PhoneInviteActivity dial = AppRun.openNext(invite,
                org.fenratia.huijian.mobile.activity.PhoneInviteActivity.class, 5000);
        AppRun.type(dial, R.id.edt_call_address, "127.0.0.1");
        AppRun.click(dial, R.id.btn_call);
        AppRun.waitFor(dial::isFinishing, 10000);
    }

    /** The invite page as the meeting screen opens it (InviteUtil). */
    private static InviteMeetingActivity invitePage(MainActivity main, String confId, String subject) {
        // The intent carries the extras the invite page reads: subject, number, an empty password,
        // conference id, terminal id 1 and the user's name.
        Intent open = new Intent(main, InviteMeetingActivity.class);
        open.putExtra("extra_subject", subject);
        open.putExtra("extra_meeting_id", confId);
        open.putExtra("extra_meeting_psw", "");
        open.putExtra("extra_confid", confId);
        open.putExtra("extra_termid", 1);
        open.putExtra("extra_username", "Tester");
        // the meeting's members online, none but the user
        org.fenratia.huijian.hd.basemodule.util.DataHolder.getInstance().setData("extra_member",
                new java.util.ArrayList<org.fenratia.huijian.hd.basemodule.entry.srmeeting.ParticipantBean>());
        // setup runs create, start and resume, so the page is ready to tap at once.
        return Robolectric.buildActivity(InviteMeetingActivity.class, open).setup().get();
    }

    /** In the address book the page opened, the member of the group is picked and confirmed. */
    private static com.fenratia.im.activity.ContactsActivity pick(InviteMeetingActivity invite, String group,
                                                                  String member) throws Exception {
        // The address book is started from the invite page, so it is read from that page's shadow.
        com.fenratia.im.activity.ContactsActivity book = AppRun.openNext(invite,
                com.fenratia.im.activity.ContactsActivity.class, 5000);
        androidx.recyclerview.widget.RecyclerView list = book.findViewById(com.fenratia.im.R.id.recv_content);
        // The group's label is tapped first to expand it. The member's leaf layout is then tapped
        // to select it.
        AppRun.row(list, com.fenratia.im.R.id.id_treenode_label, group).performClick();
        AppRun.row(list, com.fenratia.im.R.id.id_treenode_label, member)
                .findViewById(com.fenratia.im.R.id.layout_address_leaf).performClick();
        AppRun.click(book, com.fenratia.im.R.id.tv_address_confirm);
        return book;
    }

    /**
     * One invite page invites a person by e-mail and then a meeting room. Each way must reach the
     * backend, which then lists the meeting under the invitee.
     */
    @Test
    public void inviteFromTheMeetingByEmailAndToARoom() throws Exception {
        String bob = backend.api.addUser("bob@acme.test", "Hj123456", "Bob");
        backend.im.setCompany("ACME");
        backend.im.addGroup(2, 1, "Dev", false);
        backend.im.addMember(bob, 2);
        backend.im.addGroup(9, 1, "Rooms", true);
        backend.im.addTerminal("Room A", "8001", 9);
        MainActivity main = AppRun.login(backend);
        String confId = backend.api.createMeeting(LoginSpUtil.getInstance().getLoginSuid(), "Invites",
                new com.google.gson.JsonObject());
        // by e-mail: a person of the address book
        InviteMeetingActivity invite = invitePage(main, confId, "Invites");
        AppRun.click(invite, R.id.btnEmailInvite);
        com.fenratia.im.activity.ContactsActivity people = pick(invite, "Dev", "Bob");
        // The address book opens the invite-method page for a result. The test builds that page
        // from the intent and feeds its result back, as the system would.
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(people).getNextStartedActivityForResult();
        com.fenratia.im.activity.InviteMethodActivity method = Robolectric.buildActivity(
                com.fenratia.im.activity.InviteMethodActivity.class, asked.intent).setup().get();
        AppRun.click(method, com.fenratia.im.R.id.ll_email);
        AppRun.click(method, com.fenratia.im.R.id.onBtnInvite);
        shadowOf(people).receiveResult(asked.intent, shadowOf(method).getResultCode(), shadowOf(method).getResultIntent());
        // The e-mail invite counts as done once the backend lists the meeting under Bob's id.
        AppRun.waitFor(() -> !backend.api.meetingsOf(bob).isEmpty(), 10000);
        // a meeting room: a terminal of the address book
        invite = invitePage(main, confId, "Invites");
        AppRun.click(invite, R.id.btnMeetSys);
        com.fenratia.im.activity.ContactsActivity rooms = pick(invite, "Rooms", "Room A");
        AppRun.waitFor(rooms::isFinishing, 10000);
        // The success toast is compared with the address book's own im_invite_success string.
        assertEquals(rooms.getString(com.fenratia.im.R.string.im_invite_success), ((android.widget.TextView) ShadowToast
                .getLatestToast().getView().findViewById(R.id.tv)).getText().toString());
        assertFalse(backend.api.meetingsOf("900001").isEmpty());
    }

    /** Logged in, Mine, the profile page. */
    private static MineIntroduceActivity openProfile(String account, String password) throws Exception {
        // Logs in with the given account, so tests can open the profile of a user they added
        // themselves.
        MainActivity main = AppRun.login(AppRun.welcomeToLogin(backend), account, password);
        AppRun.click(main, R.id.main_tab_mine);
        AppRun.click(main, R.id.btn_mime_introduce);
        return AppRun.openNext(main, MineIntroduceActivity.class, 5000);
    }

    /** The name change, Renamed typed in and not yet saved. */
    private static MineChangeUserActivity fillNameChange() throws Exception {
        MineIntroduceActivity profile = openProfile(AppRun.ACCOUNT, AppRun.PASSWORD);
        AppRun.click(profile, R.id.btn_change_name);
        MineChangeUserActivity change = AppRun.openNext(profile, MineChangeUserActivity.class, 5000);
        // Returns before saving. The caller decides whether to save and wait, or to save and leave
        // at once.
        AppRun.type(change, R.id.e_change, "Renamed");
        return change;
    }

    @Test
    public void profileChangesTheNickname() throws Exception {
        AppRun.click(fillNameChange(), R.id.onBtnSave);
        String suid = LoginSpUtil.getInstance().getLoginSuid();
        // The nickname is read from the backend's user record, so the save must reach the server.
        AppRun.waitFor(() -> "Renamed".equals(backend.api.user(suid).nickname), 10000);
    }

    @Test
    public void leavingTheNameChangeBeforeTheServerAnswersKeepsTheAppUp() throws Exception {
        leaveBeforeTheAnswer(fillNameChange(), R.id.onBtnSave, R.string.m_change_success);
    }

    /** A new user's password change, Hj123456 to Hj654321, filled in and not yet saved. */
    private static MineChangePwdActivity fillPasswordChange(String account, String name) throws Exception {
        // The user is added with the password that is typed as the old one below.
        backend.api.addUser(account, "Hj123456", name);
        MineIntroduceActivity profile = openProfile(account, "Hj123456");
        AppRun.click(profile, R.id.btn_change_pwd);
        MineChangePwdActivity change = AppRun.openNext(profile, MineChangePwdActivity.class, 10000);
        AppRun.type(change, R.id.e_change_old, "Hj123456");
        AppRun.type(change, R.id.e_change_new, "Hj654321");
        AppRun.type(change, R.id.e_change_sure, "Hj654321");
        return change;
    }

    @Test
    public void changePasswordOnTheServer() throws Exception {
        MineChangePwdActivity change = fillPasswordChange("13800000003", "Changer");
        AppRun.click(change, R.id.onBtnSave);
        String suid = LoginSpUtil.getInstance().getLoginSuid();
        // The backend stores a hex MD5, which is compared without regard to case against the app's
        // MD5 of the new password.
        AppRun.waitFor(() -> backend.api.user(suid).pwd.equalsIgnoreCase(
                org.fenratia.huijian.hd.basemodule.util.MD5.getMD5Str("Hj654321")), 10000);
    }

    @Test
    public void leavingThePasswordChangeBeforeTheServerAnswersKeepsTheAppUp() throws Exception {
        leaveBeforeTheAnswer(fillPasswordChange("13800000005", "Leaver"), R.id.onBtnSave, R.string.m_change_success);
    }

    /** The user taps the button and goes back before the answer comes; the answer still shows its text. */
    private static void leaveBeforeTheAnswer(android.app.Activity screen, int button, int answer) {
        // The toast count before the tap lets the wait spot the answer's toast, whatever toasts
        // came earlier.
        int toasts = ShadowToast.shownToastCount();
        // performClick is used instead of AppRun.click, so the looper does not run before the
        // screen is closed. The answer can only arrive after destroy.
        screen.findViewById(button).performClick();
        AppRun.close(screen);
        // The answer arrives on a destroyed screen. Any exception thrown in a main looper task
        // during this wait fails the test, and the toast must still carry the success text.
        AppRun.waitFor(() -> ShadowToast.shownToastCount() > toasts, 20000);
        assertEquals(screen.getString(answer), ((android.widget.TextView) ShadowToast.getLatestToast()
                .getView().findViewById(R.id.tv)).getText().toString());
    }

    /** Logged in, Mine, the settings page. */
    private static MineHJSetActivity openSettings() throws Exception {
        MainActivity main = AppRun.login(backend);
        AppRun.click(main, R.id.main_tab_mine);
        AppRun.click(main, R.id.btn_enter_setup);
        return AppRun.openNext(main, MineHJSetActivity.class, 5000);
    }

    /**
     * Choosing a language in settings restarts the main screen in that language. The test goes
     * from English to Chinese and back, checking the meetings tab label each time.
     */
    @Test
    public void settingsSwitchTheLanguageAndReopenTheMainScreen() throws Exception {
        MineHJSetActivity settings = openSettings();
        AppRun.click(settings, R.id.language_layout);
        AppRun.pickWheel(settings, "简体中文");
        // The new main screen is started from the settings page, so openNext reads the settings
        // page's shadow.
        MainActivity chinese = AppRun.openNext(settings, MainActivity.class, 5000);
        assertEquals("会议", AppRun.text(chinese, R.id.main_tab_meet));
        // and back to English
        AppRun.click(chinese, R.id.main_tab_mine);
        AppRun.click(chinese, R.id.btn_enter_setup);
        settings = AppRun.openNext(chinese, MineHJSetActivity.class, 5000);
        AppRun.click(settings, R.id.language_layout);
        AppRun.pickWheel(settings, "English");
        assertEquals("Meetings", AppRun.text(AppRun.openNext(settings, MainActivity.class, 5000), R.id.main_tab_meet));
    }

    @Test
    public void leavingTheSettingsWhileTheLanguageSwitchesKeepsTheAppUp() throws Exception {
        MineHJSetActivity settings = openSettings();
        AppRun.click(settings, R.id.language_layout);
        AppRun.pickWheel(settings, "简体中文");
        // the user goes back within the switch's two seconds
        AppRun.close(settings);
        // Three seconds of looper time run whatever the switch posted, now against a destroyed
        // screen. A throw there fails the test.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
    }

    @Test
    public void minePersonalRoomShowsTheUsersRoom() throws Exception {
        // The personal room number is set directly on the backend's user record before that user
        // logs in.
        backend.api.user(backend.api.addUser("13800000004", "Hj123456", "Roomer")).exclusiveConf = "66600001";
        MainActivity main = AppRun.login(AppRun.welcomeToLogin(backend), "13800000004", "Hj123456");
        AppRun.click(main, R.id.main_tab_mine);
        AppRun.click(main, R.id.btn_enter_exclusive);
        MineExclusiveActivity room = AppRun.openNext(main, MineExclusiveActivity.class, 5000);
        assertEquals("66600001", AppRun.text(room, R.id.t_change_confid));
    }

    @Test
    public void mineVersionPageOpensTheServersUserAgreement() throws Exception {
        MainActivity main = AppRun.login(backend);
        AppRun.click(main, R.id.main_tab_mine);
        AppRun.click(main, R.id.btn_enter_about);
        MineVersionActivity version = AppRun.openNext(main, MineVersionActivity.class, 5000);
        AppRun.click(version, R.id.user_agreement_layout);
        AppIntroduceActivity agreement = AppRun.openNext(version, AppIntroduceActivity.class, 5000);
        String url = shadowOf((android.webkit.WebView) agreement.findViewById(R.id.inWebview)).getLastLoadedUrl();
        // The URL is passed as the assertion message, so a failure shows what the WebView loaded.
        assertTrue(url, url.startsWith(backend.baseUrl() + "/"));
    }

    @Test
    public void settingsSetAutoAnswerAndDenoise() throws Exception {
        // audioModel is set before login so the settings page can show the audio row checked
        // below.
        backend.api.audioModel = true;
        MineHJSetActivity settings = openSettings();
        AppRun.click(settings, R.id.answer_layout);
        AppRun.pickWheel(settings, settings.getString(R.string.sr_automatic_reply));
        // The read falls back to 1 when the key is missing, so reading 0 proves the
        // automatic-answer pick was written.
        assertEquals(0, org.fenratia.pub.PreferenceUtil.readIntValue(settings, "answer_type", 1).intValue());
        assertTrue(settings.findViewById(R.id.audio_layout).isShown());
        AppRun.click(settings, R.id.audio_layout);
        AppRun.pickWheel(settings, settings.getString(R.string.app_intelligence_model));
        // This read also falls back to 1, so reading 2 proves the intelligence-model pick was
        // stored under audio_type.
        assertEquals(2, (int) (Integer) org.fenratia.pub.SharedPreferencesUtil.getParam(settings, "sharedPreferences", "audio_type", 1));
    }

    /** Logged in, the settings' developer options. */
    private static org.fenratia.huijian.mobile.activity.MineDeveloperActivity openDeveloperOptions() throws Exception {
        MineHJSetActivity settings = openSettings();
        AppRun.click(settings, R.id.developer_option_layout);
        return AppRun.openNext(settings, org.fenratia.huijian.mobile.activity.MineDeveloperActivity.class, 5000);
    }

    @Test
    public void developerOptionsUploadTheLogs() throws Exception {
        AppRun.click(openDeveloperOptions(), R.id.onBtnUp);
        // The upload counts as done once the backend has recorded at least one log.
        AppRun.waitFor(() -> !backend.api.uploadedLogs.isEmpty(), 20000);
    }

    @Test
    public void leavingTheDeveloperOptionsWhileTheLogsGoUpKeepsTheAppUp() throws Exception {
        leaveBeforeTheAnswer(openDeveloperOptions(), R.id.onBtnUp, R.string.sr_logs_upload_success);
    }

    /**
     * The language screen is built directly after login. Tapping English finishes it, restarts the
     * main screen and stores en_US.
     */
    @Test
    public void theLanguageScreenSwitchesTheLanguageAndReopensTheMainScreen() throws Exception {
        AppRun.login(backend);
        org.fenratia.test.TestMultiLanguageActivity languages =
                Robolectric.buildActivity(org.fenratia.test.TestMultiLanguageActivity.class).setup().get();
        androidx.recyclerview.widget.RecyclerView list = languages.findViewById(R.id.setLanguageRecyclerView);
        // The RecyclerView creates no item views until it is measured and laid out, so it is given
        // a fixed 720 by 1280 size first.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1280, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        for (int i = 0; i < list.getChildCount(); i++) {
            if ("English".contentEquals(((android.widget.TextView) list.getChildAt(i).findViewById(R.id.languageItemName)).getText())) {
                list.getChildAt(i).findViewById(R.id.languageItem).performClick();
            }
        }
        // The English tap finishes the screen right away, without the looper running.
        assertTrue(languages.isFinishing());
        AppRun.openNext(languages, MainActivity.class, 5000);
        assertEquals("en_US", org.fenratia.huijian.hd.basemodule.util.language.MultiLanguageUtil.getInstance()
                .getLanguageString(languages));
    }

    /**
     * A channel value in the application's meta-data must make the skin manager load theme1.skin
     * at startup.
     */
    @Test
    public void theChangchengChannelLoadsItsSkinAtStart() throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        android.content.pm.ApplicationInfo info = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        // A new Bundle replaces any meta-data, leaving only CHANNEL. It is set before the welcome
        // screen is built so startup reads it.
        info.metaData = new android.os.Bundle();
        info.metaData.putString("CHANNEL", "changchenghj");
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        assertEquals("theme1.skin", skin.support.SkinCompatManager.getInstance().getCurSkinName());
    }

    /** A phone with a fingerprint sensor, a finger enrolled and a screen lock. */
    private static void enrolledFinger() throws Exception {
        TestKeyStore.install();
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowFingerprintManager sensor = org.robolectric.shadow.api.Shadow.extract(
                app.getSystemService(android.hardware.fingerprint.FingerprintManager.class));
        // The sensor reports hardware and one enrolled fingerprint, and the keyguard reports a
        // secure lock, so the app treats fingerprint login as available.
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        shadowOf(app.getSystemService(android.app.KeyguardManager.class)).setIsKeyguardSecure(true);
    }

    /**
     * Turning on fingerprint login in settings needs one passed prompt. After logout the login
     * screen raises a prompt of its own, and passing it logs in without typing.
     */
    @Test
    public void fingerprintTurnedOnInSettingsLogsInAfterLogout() throws Exception {
        enrolledFinger();
        MineHJSetActivity settings = openSettings();
        android.widget.Switch finger = settings.findViewById(R.id.onBtnFinger);
        // The switch gets a raw ACTION_DOWN with zero times, coordinates and meta state, rather
        // than performClick. The prompt it raises is passed on the next line.
        finger.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        // The switch shows as checked only after the prompt has passed.
        AppRun.waitFor(finger::isChecked, 5000);
        // after logout the login screen asks for the finger and logs in with the saved password
        AppRun.click(settings, R.id.onBtnExit);
        LoginNewActivity login = AppRun.openNext(settings, LoginNewActivity.class, 5000);
        AppRun.waitFor(() -> ShadowBiometricPrompt.getCurrentPrompt() != null, 10000);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        // Passing the login screen's prompt must reach MainActivity with no account or password
        // typed on that screen.
        AppRun.openNext(login, MainActivity.class, 20000);
    }

    /**
     * Fingerprint login is stored as on before the first start, so the login screen raises the
     * prompt by itself. The screen is then taken down while the prompt is open, and any exception
     * on the main looper fails the test.
     */
    @Test
    public void leavingTheLoginScreenWhileItAsksForTheFingerKeepsTheAppUp() throws Exception {
        enrolledFinger();
        LoginSpUtil.getInstance().setOpenFingerLoginState(true);
        LoginNewActivity login = AppRun.welcomeToLogin(backend);
        AppRun.waitFor(() -> ShadowBiometricPrompt.getCurrentPrompt() != null, 10000);
        AppRun.close(login);
    }

    /**
     * Logout starts the login screen from settings and stores login state 0.
     */
    @Test
    public void logoutReturnsToTheLoginScreen() throws Exception {
        MineHJSetActivity settings = openSettings();
        AppRun.click(settings, R.id.onBtnExit);
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, LoginSpUtil.getInstance().getLoginState());
    }
}
