package org.fenratia.gbz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.contant.ServerBusinessConfigure.Load;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * Drives the app as a user does, under Robolectric: starts the screens the app opens, waits for
 * the backend stand-in's answers and saves what a screen shows as a PNG. A test class that extends
 * it has a fresh backend stand-in for each test.
 */
abstract class AppRun {
    static final String ACCOUNT = "13800000001";
    static final String PASSWORD = "Hj123456";
    static Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = backend();
    }

    @After
    public void stopBackend() throws Exception {
        backend.stop();
        // the next test is a new app process with a bus of its own: this one's main-thread poster
        // may still count on a message the looper reset drops
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // nor does it count on this one's loads whose answers the looper reset dropped
        Load.isLoadingCompanyConfig = Load.isLoadingDictionaryParam = false;
        Load.isLoadingWartermarkConfig = Load.isLoadingGetVersionConfig = false;
    }

    /** Another user's IM client logs in at the backend's IM server; answers its token. */
    static String imLogin(Backend backend, String account, String password) throws Exception {
        JsonObject login = new JsonObject();
        login.addProperty("appId", backend.api.appId);
        login.addProperty("secretKey", backend.api.secretKey);
        login.addProperty("type", "1");
        login.addProperty("account", account);
        login.addProperty("password", org.fenratia.huijian.hd.basemodule.util.MD5.getMD5Str(password));
        return im(backend, "login", login).get("token").getAsString();
    }

    /** One call of that client; answers the message it gets back. */
    static JsonObject im(Backend backend, String op, JsonObject args) {
        JsonObject answer = JsonParser.parseString(backend.im.handle(op, args.toString())).getAsJsonObject();
        return JsonParser.parseString(answer.get("msg").getAsString()).getAsJsonObject();
    }

    /** The backend stand-in with one user, at a free port. */
    static Backend backend() throws Exception {
        return backend(0);
    }

    /** The backend stand-in with one user, at the address the app starts with (BuildConfig). */
    static Backend backendAtAppAddress() throws Exception {
        return backend(java.net.URI.create(BuildConfig.default_server_addrs).getPort());
    }

    private static Backend backend(int port) throws Exception {
        if (System.getProperty("appLog") != null) {
            org.robolectric.shadows.ShadowLog.stream = System.out;
        }
        Backend backend = Backend.start(port);
        backend.api.addUser(ACCOUNT, PASSWORD, "Tester");
        return backend;
    }

    /**
     * From the first start to the login screen: the agreement accepted, permissions granted, and
     * the server address set to the backend on the server settings screen.
     */
    static org.fenratia.login.LoginNewActivity welcomeToLogin(Backend backend) throws Exception {
        org.fenratia.login.LoginNewActivity login = welcomeToLogin();
        setServer(login, backend);
        return login;
    }

    /** On the server settings screen opened from the login screen: http and the backend's address. */
    static void setServer(org.fenratia.login.LoginNewActivity login, Backend backend) throws Exception {
        click(login, R.id.hj_btn_setup);
        if (com.fenratia.galmevel.base.util.CommonUtils.isPad(login)) {
            // a pad sets the server in a dialog over the login screen
            Dialog dialog = latestDialog();
            dialog.findViewById(R.id.select_addr_type).performClick();
            pickWheel(login, "http");
            ((TextView) dialog.findViewById(R.id.local_server_addr)).setText(backend.baseUrl().replace("http://", ""));
            dialog.findViewById(R.id.onBtnSave).performClick();
            waitFor(() -> !dialog.isShowing(), 20000);
            return;
        }
        org.fenratia.gbz.address.SettingServerActivity server = openNext(login,
                org.fenratia.gbz.address.SettingServerActivity.class, 5000);
        click(server, R.id.select_addr_type);
        pickWheel(server, "http");
        type(server, R.id.local_server_addr, backend.baseUrl().replace("http://", ""));
        click(server, R.id.onBtnSave);
        waitFor(server::isFinishing, 20000);
        // the login screen comes back to the front, as it does when the settings screen closes
        android.app.Instrumentation system = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        system.callActivityOnPause(login);
        system.callActivityOnResume(login);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Of the login screen's loading text, Refresh and login button, only the given one shows. */
    static void assertLoginPanel(org.fenratia.login.LoginNewActivity login, int shown) {
        for (int id : new int[]{R.id.try_refresh_txt, R.id.btn_refresh, R.id.hj_btn_login}) {
            org.junit.Assert.assertEquals(id == shown, login.findViewById(id).isShown());
        }
    }

    /** From the first start to the login screen: the agreement accepted, permissions granted. */
    static org.fenratia.login.LoginNewActivity welcomeToLogin() throws Exception {
        grantPermissions();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        latestDialog().findViewById(R.id.btn_sure).performClick();
        return openNext(welcome, org.fenratia.login.LoginNewActivity.class, 10000);
    }

    /** From the first start the tester logs in at the backend; the main screen. */
    static org.fenratia.huijian.mobile.activity.MainActivity login(Backend backend) throws Exception {
        return login(welcomeToLogin(backend), ACCOUNT, PASSWORD);
    }

    /** Logs in on the login screen with the account and password and returns the main screen. */
    static org.fenratia.huijian.mobile.activity.MainActivity login(org.fenratia.login.LoginNewActivity login,
                                                                    String account, String password) throws Exception {
        return login(login, account, password, org.fenratia.huijian.mobile.activity.MainActivity.class);
    }

    /** Logs in and returns the main screen of the given kind (phone or pad). */
    static <T extends Activity> T login(org.fenratia.login.LoginNewActivity login, String account, String password,
                                        Class<T> mainScreen) throws Exception {
        type(login, R.id.hj_btn_account, account);
        type(login, R.id.hj_btn_pwd, password);
        if (!org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil.getInstance().getCheckState()) {
            click(login, R.id.check_protocol);
        }
        // the login button takes one tap a second: a user's taps are never closer
        Thread.sleep(1000);
        click(login, R.id.hj_btn_login);
        return openNext(login, mainScreen, 20000);
    }

    /** The user allows every permission the app asks for. */
    static void grantPermissions() throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        android.content.pm.PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
    }

    /** Runs the main looper until the condition holds, letting background answers arrive. */
    static void waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }

    /** Opens the screen the activity started last, as the system would. */
    static <T extends Activity> T openNext(Activity from, Class<T> expected, long timeoutMs) throws Exception {
        return openNext(shadowOf(from)::getNextStartedActivity, expected, timeoutMs);
    }

    /** Opens the screen the app started last from its application context. */
    static <T extends Activity> T openNextFromApp(Class<T> expected, long timeoutMs) throws Exception {
        return openNext(shadowOf(org.robolectric.RuntimeEnvironment.getApplication())::getNextStartedActivity,
                expected, timeoutMs);
    }

    private static <T extends Activity> T openNext(java.util.function.Supplier<Intent> started, Class<T> expected,
                                                   long timeoutMs) throws Exception {
        final Intent[] next = new Intent[1];
        waitFor(() -> {
            Intent i = started.get();
            while (i != null && !expected.getName().equals(i.getComponent().getClassName())) {
                i = started.get();
            }
            next[0] = i;
            return i != null;
        }, timeoutMs);
        ActivityController<T> controller = Robolectric.buildActivity(expected, next[0]).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /**
     * On the wheel screen the activity opened for a result, taps the row with the title and
     * confirms; the result goes back to the activity as the system would hand it.
     */
    static void pickWheel(Activity from, String title) throws Exception {
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        org.fenratia.huijian.common.activity.WheelBottomActivity wheel = Robolectric.buildActivity(
                org.fenratia.huijian.common.activity.WheelBottomActivity.class, started.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        android.view.ViewGroup rows = (android.view.ViewGroup) ((android.view.ViewGroup) wheel.findViewById(R.id.wheel)).getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (title.contentEquals(((TextView) rows.getChildAt(i)).getText())) {
                rows.getChildAt(i).performClick();
            }
        }
        click(wheel, R.id.tv_ok);
        shadowOf(from).receiveResult(started.intent, shadowOf(wheel).getResultCode(), shadowOf(wheel).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A screen that finished goes away, as the system takes a finished activity down. */
    static void close(Activity activity) {
        android.app.Instrumentation system = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        system.callActivityOnPause(activity);
        system.callActivityOnStop(activity);
        system.callActivityOnDestroy(activity);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The meeting screen the app started opens and the user enters the meeting: the engine
     * stand-in's room holds the logged-in user under the name, and the screen stays open.
     */
    static org.sr.galmevel.activity.GalmeVelVideoActivity enterMeeting(String name) throws Exception {
        org.sr.galmevel.activity.GalmeVelVideoActivity meeting = openNextFromApp(
                org.sr.galmevel.activity.GalmeVelVideoActivity.class, 10000);
        waitFor(() -> meeting.isFinishing() || org.sr.galmevel.util.InMeetingUtil.isInMeeting(), 15000);
        org.junit.Assert.assertFalse("the meeting screen closed", meeting.isFinishing());
        org.junit.Assert.assertEquals(name, com.sr.hj.rtc.sdk.RtcStandIn.memberName(Integer.parseInt(
                org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil.getInstance().getLoginSuid())));
        return meeting;
    }

    /**
     * A user with a meeting in their list logs in on the main screen of the kind (phone or pad),
     * where the details button of the meeting's row opens its details; there the user taps "join",
     * enters the meeting under their name and leaves it.
     */
    static void joinFromDetail(Backend backend, Class<? extends Activity> mainScreen) throws Exception {
        backend.api.createMeeting(backend.api.addUser("13800000002", PASSWORD, "Joiner"), "Standup", new JsonObject());
        Activity main = login(welcomeToLogin(backend), "13800000002", PASSWORD, mainScreen);
        row(main.findViewById(R.id.meeting_schedule_recyclerview), R.id.meeting_schedule_title, "Standup")
                .findViewById(R.id.meeting_schedule_details).performClick();
        Activity detail = com.fenratia.galmevel.base.util.CommonUtils.isPad(main) ? main
                : openNextFromApp(org.fenratia.huijian.mobile.activity.MeetingDetailActivity.class, 5000);
        waitFor(() -> detail.findViewById(org.sr.galmevel.R.id.btn_ok) != null, 5000);
        click(detail, org.sr.galmevel.R.id.btn_ok);
        leaveMeeting(enterMeeting("Joiner"));
    }

    /** The user leaves the meeting from its bar, which takes no tap in its first 500 ms. */
    static void leaveMeeting(org.sr.galmevel.activity.GalmeVelVideoActivity meeting) throws Exception {
        Thread.sleep(600);
        click(meeting, org.sr.galmevel.R.id.btnHeadEnd);
        latestDialog().findViewById(org.sr.galmevel.R.id.btnLMeet).performClick();
        waitFor(() -> !org.sr.galmevel.util.InMeetingUtil.isInMeeting(), 10000);
        close(meeting);
    }

    /** The row of the list whose text view labelId shows label, once the list has it. */
    static View row(androidx.recyclerview.widget.RecyclerView list, int labelId, String label) {
        View[] found = new View[1];
        waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            for (int i = 0; i < list.getChildCount() && found[0] == null; i++) {
                TextView name = list.getChildAt(i).findViewById(labelId);
                if (name != null && label.contentEquals(name.getText())) {
                    found[0] = list.getChildAt(i);
                }
            }
            return found[0] != null;
        }, 10000);
        return found[0];
    }

    static void click(Activity activity, int id) {
        View v = activity.findViewById(id);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into a plain edit text or one of the app's input rows. */
    static void type(Activity activity, int id, String text) {
        View v = activity.findViewById(id);
        if (v instanceof org.fenratia.huijian.common.widget.text.MyClearEditText) {
            ((org.fenratia.huijian.common.widget.text.MyClearEditText) v).setText(text);
        } else {
            ((TextView) v).setText(text);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        CharSequence t = ((TextView) activity.findViewById(id)).getText();
        return t == null ? "" : t.toString();
    }

    /** The activity the app started last from anywhere is of this class. */
    static boolean appStarted(Class<?> activity) {
        Intent i = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return i != null && i.getComponent().getClassName().equals(activity.getName());
    }

    /** The dialog shown since the last call, or null. */
    static Dialog latestDialogIfNew() {
        Dialog d = ShadowDialog.getLatestDialog();
        ShadowDialog.reset();
        return d;
    }

    /** A loading dialog of the app is showing. */
    static boolean isLoading() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof org.fenratia.huijian.hd.basemodule.dialog.MyLoadingDialog && d.isShowing();
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Saves what the view shows under target/screens/NAME.png. */
    static File screenshot(View root, String name) throws Exception {
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return save(bitmap, name);
    }

    /** Saves the picture as target/screens/NAME.png. */
    static File save(Bitmap bitmap, String name) throws Exception {
        File dir = new File(System.getProperty("buildDir", "target"), "screens");
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static File screenshot(Activity activity, String name) throws Exception {
        return screenshot(activity.getWindow().getDecorView(), name);
    }

    static File screenshot(Dialog dialog, String name) throws Exception {
        return screenshot(dialog.getWindow().getDecorView(), name);
    }
}
