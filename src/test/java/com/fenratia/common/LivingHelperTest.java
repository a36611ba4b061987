/*
 * Robolectric tests of the live list, the password checks and the stream player, run against the
 * backend that ImCase sets up. liveList creates two lives, one public and one with a password,
 * runs an opener on a bare Activity, and builds the LivingListActivity from the intent that opener
 * started. The tests cover search on the native list, the web-opened grid with its password
 * dialog, the extras handed to SRVideoActivity, the end-of-live broadcast reaching the caller's
 * callback, and the empty text shown when the list request fails.
 */
package com.fenratia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.common.activity.LivingListActivity;
import com.fenratia.common.activity.LivingPwdActivity;
import com.fenratia.im.ImCase;
import com.fenratia.videoplayer.R;
import com.fenratia.videoplayer.media.widget.PlayerView;
import com.fenratia.videoplayer.ui.activity.SRVideoActivity;
import com.google.gson.JsonObject;

import org.fenratia.html.callback.JSCallbackNativeHandler;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.galmevel.LivingInfo;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.util.MD5;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The live list with search and password, and playing a live stream. */
@RunWith(RobolectricTestRunner.class)
public class LivingHelperTest extends ImCase {

    /**
     * The meeting ids of the two lives, set by liveList; tests match them against the end of each
     * videoPath extra.
     */
    private String weekly, town;

    /** Two lives, Weekly (public) and Town hall (password "secret"), and the list that open starts from a screen. */
    private LivingListActivity liveList(java.util.function.Consumer<Activity> open) {
        weekly = backend.api.createMeeting(alice, "Weekly", new JsonObject());
        town = backend.api.createMeeting(alice, "Town hall", new JsonObject());
        // The third argument is the live password: empty for Weekly and "secret" for Town hall, so
        // only Town hall should ask for one.
        backend.api.startLive(weekly, "", "");
        backend.api.startLive(town, "", "secret");
        Activity home = Robolectric.setupActivity(Activity.class);
        open.accept(home);
        // open has to start an activity from home; the intent it started is taken with
        // getNextStartedActivity and built into the list screen through a full setup.
        return Robolectric.buildActivity(LivingListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    @Test
    public void theLiveListSearchesAndAsksForThePassword() {
        LivingListActivity list = liveList(home -> LivingHelper.getInstance().enterLivingListActivity(home,
                BaseConfiguration.appId, LoginSpUtil.getInstance().getLoginToken(), 2, "HuiJian"));
        RecyclerView lives = list.findViewById(com.fenratia.common.R.id.livingRecyclerView);
        // Waits until the adapter exists and holds both lives before any search text is typed.
        idleUntil(() -> lives.getAdapter() != null && lives.getAdapter().getItemCount() == 2);

        ((EditText) list.findViewById(com.fenratia.common.R.id.search)).setText("Town");
        // Typing "Town" filters the list down to the one matching live.
        idleUntil(() -> lives.getAdapter().getItemCount() == 1);
        // The RecyclerView is measured and laid out here, so that getChildAt(0) on the next line
        // has a row to find.
        lives.measure(0, 0);
        lives.layout(0, 0, 1920, 1080);
        lives.getChildAt(0).findViewById(com.fenratia.common.R.id.item).performClick();
        Intent ask = shadowOf(list).getNextStartedActivity();
        // Tapping a live with a password opens LivingPwdActivity rather than the player.
        assertEquals(LivingPwdActivity.class.getName(), ask.getComponent().getClassName());

        LivingPwdActivity pwd = Robolectric.buildActivity(LivingPwdActivity.class, ask).setup().get();
        ((EditText) pwd.findViewById(com.fenratia.common.R.id.et_living_pwd)).setText("wrong");
        pwd.findViewById(com.fenratia.common.R.id.next).performClick();
        // A wrong password leaves the password page open.
        assertTrue(!pwd.isFinishing());
        ((EditText) pwd.findViewById(com.fenratia.common.R.id.et_living_pwd)).setText("secret");
        pwd.findViewById(com.fenratia.common.R.id.next).performClick();
        // The right password starts the player, and its videoPath ends with the Town hall id.
        assertTrue(shadowOf(pwd).getNextStartedActivity().getStringExtra("videoPath").endsWith("/live/" + town));

        ((EditText) list.findViewById(com.fenratia.common.R.id.search)).setText("Weekly");
        idleUntil(() -> lives.getAdapter().getItemCount() == 1);
        lives.measure(0, 0);
        lives.layout(0, 0, 1920, 1080);
        lives.getChildAt(0).findViewById(com.fenratia.common.R.id.item).performClick();
        // The public live skips the password page and starts the player straight from the list.
        assertTrue(shadowOf(list).getNextStartedActivity().getStringExtra("videoPath").endsWith("/live/" + weekly));
    }

    @Test
    public void theWebPagesLiveListPlaysOnThePhone() {
        // Opening through the web bridge's "enter_living_list" handler shows a GridView with id
        // android.R.id.list instead of the RecyclerView.
        LivingListActivity list = liveList(home -> JSCallbackNativeHandler.registerHandler(home, "enter_living_list", "", null));
        GridView lives = list.findViewById(android.R.id.list);
        idleUntil(() -> lives.getAdapter() != null && lives.getAdapter().getCount() == 2);
        lives.measure(0, 0);
        lives.layout(0, 0, 720, 1280);
        lives.getChildAt(0).findViewById(com.fenratia.common.R.id.item).performClick();
        // The first cell is Weekly, so this check depends on the order in which the lives are
        // listed.
        assertTrue(shadowOf(list).getNextStartedActivity().getStringExtra("videoPath").endsWith("/live/" + weekly));

        lives.getChildAt(1).findViewById(com.fenratia.common.R.id.item).performClick();
        // On this screen the Town hall cell asks for the password in a dialog, not on a separate
        // page.
        Dialog pwd = ShadowDialog.getLatestDialog();
        ((EditText) pwd.findViewById(com.fenratia.common.R.id.change_name_edit)).setText("secret");
        pwd.findViewById(com.fenratia.common.R.id.complete_change_name_btn).performClick();
        assertTrue(shadowOf(list).getNextStartedActivity().getStringExtra("videoPath").endsWith("/live/" + town));
    }

    @Test
    public void aLiveStreamPlays() {
        LivingInfo live = new LivingInfo();
        live.setConfId(80000001);
        live.setStreamAddr(domain + "/live/80000001.flv");
        live.setSubject("Weekly");
        // The live is marked public, so enterLivingPlayActivity starts the player directly with no
        // password dialog.
        live.setIsPublic(1);
        Activity home = Robolectric.setupActivity(Activity.class);
        LivingHelper.getInstance().enterLivingPlayActivity(home, live, "HuiJian", 0, null);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(live.getStreamAddr(), started.getStringExtra("videoPath"));
        // confId 80000001 comes back as the long extra currentConfid; the default of 0 would show
        // that the extra was missing.
        assertEquals(80000001L, started.getLongExtra("currentConfid", 0));
        assertEquals("Weekly", started.getStringExtra("videoTitle"));
        ActivityController<SRVideoActivity> player = Robolectric.buildActivity(SRVideoActivity.class, started).setup();
        PlayerView view = player.get().findViewById(R.id.video_view);
        idleUntil(view::isPlaying);
        // the viewer presses Home and comes back to the stream
        player.pause().stop().restart().start().resume();
        // After the pause, stop, restart, start and resume sequence, the view has to reach the
        // playing state again.
        idleUntil(view::isPlaying);
    }

    @Test
    public void thePhoneCallerHearsTheEndOfALiveWithAPassword() {
        LivingInfo live = new LivingInfo();
        live.setConfId(80000002);
        live.setStreamAddr(domain + "/live/80000002.flv");
        // The stored password is the MD5 hash of "secret", while the viewer types the plain word
        // into the dialog.
        live.setLivePwd(MD5.getMD5Str("secret"));
        Activity home = Robolectric.setupActivity(Activity.class);
        // A one-element array, so that the callback lambda can record that it ran.
        boolean[] told = {false};
        LivingHelper.getInstance().enterLivingPlayActivity(home, live, "HuiJian", 0, () -> told[0] = true);
        Dialog pwd = ShadowDialog.getLatestDialog();
        ((EditText) pwd.findViewById(com.fenratia.common.R.id.change_name_edit)).setText("secret");
        pwd.findViewById(com.fenratia.common.R.id.complete_change_name_btn).performClick();
        ActivityController<SRVideoActivity> player = Robolectric.buildActivity(SRVideoActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        // the viewer turns the phone, then the live ends and the viewer confirms
        player.recreate();
        // stopConfid is sent as the String "80000002", which matches this live's confId; the idle
        // call below delivers the broadcast.
        player.get().sendBroadcast(new Intent("LiveStatusChangeStop").putExtra("stopConfid", "80000002"));
        shadowOf(Looper.getMainLooper()).idle();
        // The end-of-live dialog's single button is the confirmation that is expected to reach the
        // caller's callback.
        ShadowDialog.getLatestDialog().findViewById(R.id.oneBtn).performClick();
        assertTrue(told[0]);
    }

    @Test
    public void aLiveListThatFailsSaysThereIsNoLive() {
        Activity home = Robolectric.setupActivity(Activity.class);
        // The token "expired" makes the list request fail.
        LivingHelper.getInstance().enterLivingListActivity(home, BaseConfiguration.appId, "expired", 0, "HuiJian");
        LivingListActivity list = Robolectric.buildActivity(LivingListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        GridView lives = list.findViewById(android.R.id.list);
        // Waits until the grid has an empty view, then checks that it shows the no-live text.
        idleUntil(() -> lives.getEmptyView() != null);
        assertEquals(list.getString(com.fenratia.common.R.string.m_huijian_live_list_empty),
                ((TextView) lives.getEmptyView()).getText().toString());
    }
}
