/*
 * Most tests open a meeting as host and drive one share path through the bar's share entry. They
 * check the presenter's share config, the ShareUtils flags, the started and stopped services and
 * the toasts. Remote actions, such as a guest asking to share or the chair stopping a share, come
 * from RtcStandIn calls keyed by confId. The remaining tests build their pieces directly:
 * SelectPhotoAdapter grids laid out by layOut and read back by mark, and a ZoomImageView fed touch
 * events made by fingers. boardPicture and photo supply the picture file and the ImageItems these
 * tests use.
 */
package org.sr.galmevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.sr.hj.rtc.api.impl.screen.ScreenCaptureService;
import com.sr.hj.rtc.sdk.RtcStandIn;

import org.fenratia.huijian.hd.basemodule.entry.sralbum.ImageItem;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants.eRScreenSharePower;
import org.fenratia.huijian.business.MediaStoreStandIn;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.sr.galmevel.activity.AlbumPhotoListActivity;
import org.sr.galmevel.activity.ResponseShareDialog;
import org.sr.galmevel.activity.ShareSetActivity;
import org.sr.galmevel.adapter.SelectPhotoAdapter;
import org.sr.galmevel.view.dialog.loop.LoopView;
import org.sr.huijian.video.srlayout.view.floatview.FloatingView;
import org.sr.huijian.video.srlayout.view.zoom.ZoomImageView;
import org.sr.present.business.SRVideoPresenter;
import org.sr.present.configure.ShareConfigure;
import org.sr.present.util.ShareUtils;

/**
 * Sharing from the bar's share entry: share requests (a guest asks, the host agrees), the host's
 * whiteboard with annotation, the screen, pictures from the album; the host's share settings.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest extends MeetingCase {

    @Test
    public void hostLetsAGuestShare() throws Exception {
        openMeeting(false);
        Application app = (Application) context;
        guestsJoin(100002);
        // Cleared so the next started activity is the one the guest's share request causes.
        shadowOf(app).clearNextStartedActivities();

        RtcStandIn.askShare(confId, 100002);
        // peek leaves the intent in the queue, so getNextStartedActivity on the next line can
        // still take it.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(ResponseShareDialog.class.getName(), ask.getComponent().getClassName());
        ActivityController<ResponseShareDialog> dialog = Robolectric.buildActivity(ResponseShareDialog.class, ask).setup();
        assertNotNull(dialog.get().findViewById(R.id.btn_sure));
        dialog.get().findViewById(R.id.btn_sure).performClick();
        // Agreeing should make the guest's share the current one, which ShareUtils.isOtherShare
        // reports.
        await(ShareUtils::isOtherShare);
        dialog.pause().stop().destroy();
    }

    @Test
    public void hostSharesAWhiteboardAndAllowsAnnotation() throws Exception {
        openMeeting(false);
        share(R.id.share_whiteboard_layout);
        await(ShareUtils::isOwnShare);
        // the sharing host lets the room annotate the whiteboard
        menuItem("allowlabel").performClick();
        // isAllowMark is awaited rather than read right after the allowlabel click.
        await(() -> SRVideoPresenter.getInstance().getShareConfig().isAllowMark());
        // Pressing the share button again while sharing is what ends the host's own share.
        click(R.id.btnShare);
        await(() -> !ShareUtils.isOwnShare());
    }

    @Test
    public void hostSharesTheScreen() throws Exception {
        openMeeting(false);
        shareScreen();
        Application app = (Application) context;
        // Screen capture starts ScreenCaptureService; getNextStartedService takes it off the queue
        // of started services.
        assertEquals(ScreenCaptureService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        click(R.id.btnShare);
        await(() -> !ShareUtils.isOwnShare());
        // getNextStoppedService likewise takes from the stopped queue, so the check at the end
        // sees only the stop that the chair causes.
        assertEquals(ScreenCaptureService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // the host stopped the share itself: no word of the host stopping it
        assertFalse(toastWords().contains(context.getString(R.string.galmevel_master_stop_share)));
        // shared again, the chair stops it: the capture stops here too
        shareScreen();
        // The chair's stop names the current user's own id as the one whose share ends.
        RtcStandIn.stopShare(confId, SRVideoPresenter.getInstance().getCurrentUserId());
        await(() -> !ShareUtils.isOwnShare());
        assertEquals(ScreenCaptureService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // Exactly one such toast: the earlier self-stop added none, and the chair's stop adds it
        // once.
        assertEquals(1, Collections.frequency(toastWords(), context.getString(R.string.galmevel_master_stop_share)));
    }

    @Test
    public void theChairStopsTheHostsWhiteboard() throws Exception {
        openMeeting(false);
        share(R.id.share_whiteboard_layout);
        // The share flag and the floating tool view must both be present before the chair stops
        // the share.
        shown(() -> ShareUtils.isOwnShare() && FloatingView.get().getView() != null);
        RtcStandIn.stopShare(confId, SRVideoPresenter.getInstance().getCurrentUserId());
        // the share ends here too, its scene and floating tools with it, and the host can share again
        shown(() -> !ShareUtils.isOwnShare() && FloatingView.get().getView() == null
                && !screen.get().findViewById(R.id.sr_layout_share_view).isShown());
        assertEquals(1, Collections.frequency(toastWords(), context.getString(R.string.galmevel_master_stop_share)));
        // Sharing the whiteboard again checks that the chair's stop left nothing that blocks a new
        // share.
        share(R.id.share_whiteboard_layout);
        await(ShareUtils::isOwnShare);
    }

    @Test
    public void hostSharesAPictureFromTheAlbum() throws Exception {
        openMeeting(false);
        Application app = (Application) context;
        File picture = boardPicture();
        // Registers a MediaStore provider built from the picture's path, so the album's media
        // queries go to it.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaStoreStandIn(picture.getPath()));
        shadowOf(app).clearNextStartedActivities();
        share(R.id.share_pic_layout);
        // the album opens on the device's pictures
        await(() -> shadowOf(screen.get()).peekNextStartedActivityForResult() != null);
        // The album is started for a result from the meeting screen, so its intent sits on the
        // screen activity's shadow, not the application's.
        ShadowActivity.IntentForResult pick = shadowOf(screen.get()).getNextStartedActivityForResult();
        ActivityController<AlbumPhotoListActivity> album = Robolectric.buildActivity(AlbumPhotoListActivity.class, pick.intent).setup();
        ListView folders = album.get().findViewById(R.id.list);
        // populateItems makes the ListView create its rows, which getChildAt(0) needs.
        shadowOf(folders).populateItems();
        folders.getChildAt(0).findViewById(R.id.item).performClick();
        // Tapping a folder opens a popup window that holds the photo grid; the test waits until
        // that grid exists.
        await(() -> shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.gridView) != null);
        View photos = shadowOf(app).getLatestPopupWindow().getContentView();
        RecyclerView grid = photos.findViewById(R.id.gridView);
        // A RecyclerView creates no cells until it is measured and laid out, so the grid is laid
        // out before its first cell is tapped.
        layOut(grid);
        grid.getChildAt(0).findViewById(R.id.item_select).performClick();
        settle();
        photos.findViewById(R.id.btnShare).performClick();
        // Pressing share stores the chosen photo in the presenter; its path must equal the file
        // written by boardPicture.
        assertEquals(picture.getPath(), SRVideoPresenter.getInstance().getSelectPhotos().get(0).imagePath);
        // the album's first answer reaches the meeting: the system drops a second finish's result
        shadowOf(screen.get()).receiveResult(pick.intent, 100, new Intent().putExtra(ShareConfigure.RESULT_ALBUM, "START_SHARE"));
        // A picture share counts as the host's own share, but not as a screen share.
        await(() -> ShareUtils.isOwnShare() && !SRVideoPresenter.getInstance().isScreenShare());
        album.destroy();
    }

    /** While the album's grid scrolls, a cell taken for another picture no longer shows its old one. */
    @Test
    public void aCellReusedWhileTheGridScrollsDropsItsOldPicture() throws Exception {
        // The cell is first bound to a real PNG, so it holds a decoded picture before it is
        // reused.
        File board = boardPicture();
        SelectPhotoAdapter photos = new SelectPhotoAdapter(context, Arrays.asList(photo(board.getPath()), photo("/sdcard/DCIM/desk.png")),
                new ArrayList<>(), true, true, null);
        RecyclerView.ViewHolder cell = photos.createViewHolder(new FrameLayout(context), 0);
        // createViewHolder and bindViewHolder are called by hand, so one holder serves both
        // positions, the way a scrolling grid reuses a cell.
        photos.bindViewHolder(cell, 0);
        ImageView image = cell.itemView.findViewById(R.id.item_image);
        shown(() -> image.getDrawable() != null);
        // The adapter is given the scroll state false before the cell is bound to the second
        // photo.
        photos.onScrollStateChanged(false);
        photos.bindViewHolder(cell, 1);
        // The rebound image still holds a BitmapDrawable, but that drawable must carry no bitmap,
        // so the board picture no longer shows.
        assertNull(((BitmapDrawable) image.getDrawable()).getBitmap());
    }

    /** In a grid that takes one photo, a second tap moves the mark: the first photo shows none. */
    @Test
    public void aOneChoiceGridMarksOnlyTheLastTappedPhoto() {
        // A new, empty chosen list means no photo is marked before the taps.
        RecyclerView grid = oneChoiceGrid(new ArrayList<>(), photo("/sdcard/DCIM/board.png"), photo("/sdcard/DCIM/desk.png"));
        grid.getChildAt(0).findViewById(R.id.item_select).performClick();
        grid.getChildAt(1).findViewById(R.id.item_select).performClick();
        // mark lays the grid out again first, so the icons reflect the rebinding after the second
        // tap.
        assertEquals(R.drawable.galmevel_alert_unselect_icon, mark(grid, 0));
        assertEquals(R.drawable.galmevel_alert_select_icon, mark(grid, 1));
    }

    /** In a grid that takes one photo, tapping another moves the mark off the photo chosen before. */
    @Test
    public void aOneChoiceGridUnmarksThePhotoChosenBefore() {
        ImageItem board = photo("/sdcard/DCIM/board.png");
        // The same board item is passed both as chosen and as the first photo, so the grid starts
        // with that photo marked.
        RecyclerView grid = oneChoiceGrid(new ArrayList<>(Collections.singletonList(board)), board, photo("/sdcard/DCIM/desk.png"));
        assertEquals(R.drawable.galmevel_alert_select_icon, mark(grid, 0));
        grid.getChildAt(1).findViewById(R.id.item_select).performClick();
        assertEquals(R.drawable.galmevel_alert_unselect_icon, mark(grid, 0));
    }

    /** A small PNG picture in the app's files. */
    private File boardPicture() throws IOException {
        File picture = new File(context.getExternalFilesDir(null), "board.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // Any PNG works here: a 64 by 48 ARGB bitmap, with the quality of 100 having no effect
            // on lossless PNG output.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return picture;
    }

    /** Lays the grid out on a 1080 by 1920 screen. */
    private static void layOut(RecyclerView grid) {
        // EXACTLY specs force the 1080 by 1920 size whatever the grid asks for, so the cells get
        // real bounds.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
    }

    private static ImageItem photo(String path) {
        ImageItem photo = new ImageItem();
        photo.imagePath = path;
        return photo;
    }

    /** A laid-out grid of photos that takes one of them; chosen holds the one chosen before. */
    private RecyclerView oneChoiceGrid(List<ImageItem> chosen, ImageItem... photos) {
        RecyclerView grid = new RecyclerView(context);
        // Four columns on a 1080-wide grid, so both photos sit in the first row and both get
        // cells.
        grid.setLayoutManager(new GridLayoutManager(context, 4));
        grid.setAdapter(new SelectPhotoAdapter(context, Arrays.asList(photos), chosen, false, false, null));
        layOut(grid);
        return grid;
    }

    /** The picture the select mark of the cell at position shows, once the grid is laid out again. */
    private static int mark(RecyclerView grid, int position) {
        layOut(grid);
        // findViewHolderForAdapterPosition returns null for a position with no laid-out cell, so
        // mark works only for cells on screen.
        ImageView select = grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_select);
        // getCreatedFromResId gives the drawable resource the icon was loaded from, which the
        // tests compare with the select and unselect icons.
        return shadowOf(select.getDrawable()).getCreatedFromResId();
    }

    /** A shared picture pinched larger, one finger lifted: the other drags it from where it is. */
    @Test
    public void aPinchedPictureFollowsTheFingerLeftOnIt() {
        FrameLayout page = new FrameLayout(context);
        ZoomImageView picture = new ZoomImageView(context);
        page.addView(picture);
        picture.setImageDrawable(new BitmapDrawable(context.getResources(), Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)));
        // The page is laid out at 640 by 480 so the picture has bounds to scale within.
        page.measure(View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 640, 480);
        long down = SystemClock.uptimeMillis();
        picture.onTouchEvent(fingers(down, MotionEvent.ACTION_DOWN, 220));
        // The pointer index shifted into the action marks the second finger, index 1, going down
        // at x 420 while the first stays at 220.
        picture.onTouchEvent(fingers(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 220, 420));
        // Each step moves each finger 10 px outward, so after ten steps they sit at 120 and 520:
        // 400 px apart instead of 200, a pinch that doubles the span.
        for (int step = 1; step <= 10; step++) {
            picture.onTouchEvent(fingers(down, MotionEvent.ACTION_MOVE, 220 - step * 10, 420 + step * 10));
        }
        assertTrue(picture.isZoomed());
        // the first finger lifts; the second moves 10 px left
        picture.onTouchEvent(fingers(down, MotionEvent.ACTION_POINTER_UP, 120, 520));
        float[] before = new float[9];
        picture.getImageMatrix().getValues(before);
        // A single-pointer move to x 510, 10 px left of 520, where the remaining finger ended.
        picture.onTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_MOVE, 510, 240, 0));
        float[] after = new float[9];
        picture.getImageMatrix().getValues(after);
        // The matrix's x translation must change by that same -10, within half a pixel.
        assertEquals(-10, after[Matrix.MTRANS_X] - before[Matrix.MTRANS_X], 0.5);
    }

    /** One or two fingers on a line across y 240, at xs. */
    private static MotionEvent fingers(long down, int action, float... xs) {
        // Pointer ids follow array order, 0 and then 1, and every finger lies on y 240.
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            at[i] = new MotionEvent.PointerCoords();
            at[i].x = xs[i];
            at[i].y = 240;
        }
        // The event carries xs.length pointers with a precision of 1 and zero for meta state,
        // buttons, device, edge flags, source and flags.
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, xs.length, ids, at, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void hostLetsOnlyHostsShareInTheSettings() throws Exception {
        ActivityController<ShareSetActivity> settings = hostOpensTheShareSettings();
        // share_per_layout opens the dialog that chooses who may share.
        settings.get().findViewById(R.id.share_per_layout).performClick();
        Dialog who = ShadowDialog.getLatestDialog();
        // everyone may share at first; the host picks "Host only", the second choice
        ((LoopView) who.findViewById(R.id.loopView)).setCurrentItem(1);
        who.findViewById(R.id.btnComplete).performClick();
        // Choice 1 on the wheel is expected to end up as Share_ChairAllow in the presenter's share
        // config.
        await(() -> SRVideoPresenter.getInstance().getShareConfig().getSharePower() == eRScreenSharePower.Share_ChairAllow);
        settings.pause().stop().destroy();
    }

    /** The host sets a share time of its own, an hour and a minute; the settings show that time. */
    @Test
    public void hostSetsAShareTimeOfAnHourAndAMinute() throws Exception {
        ActivityController<ShareSetActivity> settings = hostOpensTheShareSettings();
        settings.get().findViewById(R.id.share_time_layout).performClick();
        Dialog time = ShadowDialog.getLatestDialog();
        // "Custom", the last choice
        ((LoopView) time.findViewById(R.id.loopView)).setCurrentItem(4);
        // Run between turning the wheel and pressing Complete, as it is again before the custom
        // dialog's Complete.
        settle();
        time.findViewById(R.id.btnComplete).performClick();
        // Completing with Custom opens a second dialog with hour and minute wheels.
        Dialog custom = ShadowDialog.getLatestDialog();
        ((LoopView) custom.findViewById(R.id.hour_loopView)).setCurrentItem(1);
        ((LoopView) custom.findViewById(R.id.minute_loopView)).setCurrentItem(1);
        settle();
        custom.findViewById(R.id.btnComplete).performClick();
        // Index 1 on each wheel gives 1 hour and 1 minute: 3600 + 60 = 3660 seconds stored as the
        // share limit.
        await(() -> SRVideoPresenter.getInstance().getShareConfig().getShareLimitTimes() == 3660);
        TextView shown = settings.get().findViewById(R.id.m_share_time);
        // The page text is checked apart from the config, so the stored limit and what the page
        // shows must both match.
        shown(() -> "1 hour 1 min".equals(shown.getText().toString()));
        settings.pause().stop().destroy();
    }

    /** The host in a meeting opens the share settings from the bar's share entry. */
    private ActivityController<ShareSetActivity> hostOpensTheShareSettings() throws Exception {
        openMeeting(false);
        Application app = (Application) context;
        // Cleared so the next started activity is the settings page that the share_set entry
        // opens.
        shadowOf(app).clearNextStartedActivities();
        share(R.id.share_set_layout);
        // The controller is returned after setup; each caller tears it down with pause, stop and
        // destroy.
        return Robolectric.buildActivity(ShareSetActivity.class, shadowOf(app).getNextStartedActivity()).setup();
    }
}
