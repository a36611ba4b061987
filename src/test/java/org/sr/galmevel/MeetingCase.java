package org.sr.galmevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import com.google.gson.JsonObject;
import com.sr.galmevel.rtcvideo.server.RtcConfServer;
import com.sr.hj.rtc.api.impl.screen.SRRtcScreenCaptureAssistantActivity;
import com.sr.hj.rtc.sdk.RtcStandIn;

import org.fenratia.huijian.business.BackendCase;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.sr.galmevel.activity.GalmeVelVideoActivity;
import org.sr.galmevel.util.InMeetingUtil;
import org.sr.galmevel.util.PaasVideoUtil;
import org.sr.present.business.SRVideoPresenter;
import org.sr.present.util.ShareUtils;

/**
 * A host in a meeting on the in-meeting screen that PaasVideoUtil opens, run through the meeting
 * engine and the RTC and backend stand-ins; the host ends the meeting when the test is over.
 */
public abstract class MeetingCase extends BackendCase {
    protected ActivityController<GalmeVelVideoActivity> screen;
    protected String confId;
    private ServiceController<RtcConfServer> confServer;

    /** Logs in as the host, makes a meeting and joins it the way the app does. */
    protected void openMeeting(boolean camera) throws Exception {
        openMeeting(camera, null);
    }

    /** The same with a meeting of the given settings. */
    protected void openMeeting(boolean camera, JsonObject settings) throws Exception {
        allowPermissions();
        String suid = backend.api.addUser("host", "pw-h", "Host");
        login("host", "pw-h");
        confId = backend.api.createMeeting(suid, "Weekly", settings);
        PaasVideoUtil.getInstance().joinMeet(confId, "", "Host", camera, true, false);
        enterMeeting();
    }

    /** The user allows what the app asks for. */
    protected void allowPermissions() throws Exception {
        shadowOf((Application) context).grantPermissions(context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    /** The meeting screen the app started opens, as the system does, and the meeting is joined. */
    protected void enterMeeting() throws InterruptedException {
        Intent started = shadowOf((Application) context).getNextStartedActivity();
        assertNotNull(started);
        screen = Robolectric.buildActivity(GalmeVelVideoActivity.class, started).create();
        // the engine starts the meeting's service from a thread of its own as the screen is created;
        // the service that hands the meeting's layout on to the screen is up before the screen goes on
        for (long end = System.currentTimeMillis() + 15000; !confServerUp() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        screen.start().postCreate(null).resume().visible().topActivityResumed(true);
        // joined: the meeting's control bars are up
        await(() -> confServerUp() && InMeetingUtil.isInMeeting() && screen.get().findViewById(R.id.btnHeadEnd) != null);
    }

    /** The system creates the meeting's service once the engine has started it. */
    private boolean confServerUp() {
        Application app = (Application) context;
        while (confServer == null && shadowOf(app).peekNextStartedService() != null) {
            Intent started = shadowOf(app).getNextStartedService();
            if (RtcConfServer.class.getName().equals(started.getComponent().getClassName())) {
                confServer = Robolectric.buildService(RtcConfServer.class, started).create().startCommand(0, 1);
            }
        }
        return confServer != null;
    }

    /** The host ends the meeting from the bar; the screen closes. */
    @After
    public void endMeeting() throws Exception {
        if (screen == null || !InMeetingUtil.isInMeeting()) {
            return;
        }
        click(R.id.btnHeadEnd);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.btnEMeet).performClick();
        await(() -> screen.get().isFinishing() && !InMeetingUtil.isInMeeting());
        // the finished screen goes away, as the system destroys it
        screen.pause().stop().destroy();
        // the next test is a new app process with a bus of its own: this one's main-thread poster
        // may still count on a message the looper reset drops
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** A moment passes, as between a user's taps (the bar ignores taps within 500 ms). */
    protected static void settle() throws InterruptedException {
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    protected void click(int id) throws InterruptedException {
        settle();
        View view = screen.get().findViewById(id);
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Guests join the meeting at other terminals; the screen's member list holds them. */
    protected void guestsJoin(int... guests) {
        for (int suid : guests) {
            RtcStandIn.join(confId, suid, "Guest " + suid);
        }
        await(() -> SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All).size()
                == guests.length + 1);
    }

    /** Opens the bar's share entry and taps the choice id in it. */
    protected void share(int id) throws InterruptedException {
        click(R.id.btnShare);
        shadowOf((Application) context).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    /**
     * The host shares the screen from the bar: the device has the system's capture prompt and lets
     * the app draw over others; the engine has the user asked for leave to capture, and the user agrees.
     */
    protected void shareScreen() throws Exception {
        Application app = (Application) context;
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.android.systemui",
                "com.android.systemui.media.MediaProjectionPermissionActivity"));
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).clearNextStartedActivities();
        shadowOf(app).clearStartedServices();
        share(R.id.share_screen_layout);
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent assistant = shadowOf(app).getNextStartedActivity();
        assertEquals(SRRtcScreenCaptureAssistantActivity.class.getName(), assistant.getComponent().getClassName());
        ActivityController<SRRtcScreenCaptureAssistantActivity> ask =
                Robolectric.buildActivity(SRRtcScreenCaptureAssistantActivity.class, assistant).setup();
        ShadowActivity.IntentForResult prompt = shadowOf(ask.get()).getNextStartedActivityForResult();
        shadowOf(ask.get()).receiveResult(prompt.intent, Activity.RESULT_OK, new Intent());
        await(() -> ShareUtils.isOwnShare() && SRVideoPresenter.getInstance().isScreenShare());
        ask.destroy();
        settle();
    }

    /** Opens the bar's meeting menu and finds the entry named name on its pages. */
    protected View menuItem(String name) throws Exception {
        click(R.id.btnMore);
        PopupWindow menu = shadowOf((Application) context).getLatestPopupWindow();
        assertNotNull(menu);
        ViewPager pages = menu.getContentView().findViewById(R.id.partivipant_control_list);
        for (int p = 0; p < pages.getChildCount(); p++) {
            GridView grid = (GridView) pages.getChildAt(p);
            shadowOf(grid).populateItems();
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                if (name.equals(grid.getAdapter().getItem(i))) {
                    return grid.getChildAt(i).findViewById(R.id.setup_item_layout);
                }
            }
        }
        throw new AssertionError("no " + name + " in the menu");
    }

    /** Waits until done holds, the main looper running on between checks as the screen updates. */
    protected static void shown(BooleanSupplier done) {
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return done.getAsBoolean();
        });
    }

    /** The words of the app's own toasts shown so far, once those on their way are up. */
    protected List<String> toastWords() throws InterruptedException {
        settle();
        List<String> words = new ArrayList<>();
        for (Toast toast : shadowOf((Application) context).getShownToasts()) {
            if (toast.getView() != null) {
                words.add(((TextView) toast.getView().findViewById(R.id.tv)).getText().toString());
            }
        }
        return words;
    }

    /** The first view of the type in the tree under view, or null. */
    protected static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger goes down at (x0, y0), moves in steps to (x1, y1) and lifts. */
    protected static void stroke(View view, float x0, float y0, float x1, float y1) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int step = 1; step <= 8; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * step / 8, y0 + (y1 - y0) * step / 8, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, x1, y1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The right view lies to the right of the left one, not below it. */
    protected static void beside(View left, View right) {
        Rect l = new Rect(), r = new Rect();
        left.getGlobalVisibleRect(l);
        right.getGlobalVisibleRect(r);
        assertTrue(l + " " + r, r.left >= l.right && r.top < l.bottom);
    }

    /** The view shows whole, with a size; where it lies on the screen. */
    protected static Rect shownWhole(View view) {
        Rect shown = new Rect();
        boolean visible = view.getGlobalVisibleRect(shown);
        assertTrue(shown + " of " + view.getHeight(), view.isShown() && visible && view.getHeight() > 0
                && shown.height() == view.getHeight());
        return shown;
    }

    /** What the view draws, as a bitmap. */
    protected static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
