package org.sr.galmevel;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;
import java.time.Duration;

import com.sr.galmevel.rtcvideo.server.RtcConfServer;

import org.fenratia.huijian.business.BackendCase;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.sr.galmevel.activity.GalmeVelVideoActivity;
import org.sr.galmevel.util.InMeetingUtil;
import org.sr.galmevel.util.PaasVideoUtil;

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
        Application app = (Application) context;
        // the user allows what the app asks for
        shadowOf(app).grantPermissions(context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        String suid = backend.api.addUser("host", "pw-h", "Host");
        login("host", "pw-h");
        confId = backend.api.createMeeting(suid, "Weekly", null);
        PaasVideoUtil.getInstance().joinMeet(confId, "", "Host", camera, true, false);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        screen = Robolectric.buildActivity(GalmeVelVideoActivity.class, started).create();
        confServerUp();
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
}
