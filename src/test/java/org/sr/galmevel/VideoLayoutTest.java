package org.sr.galmevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import com.sr.hj.rtc.sdk.RtcStandIn;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.modules.srlayout.view.ScrollLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.sr.huijian.video.srlayout.entry.SRLayoutOptionEntry;
import org.sr.huijian.video.srlayout.util.SRVideoToolUtil;
import org.sr.huijian.video.srlayout.view.SRLayoutBindView;
import org.sr.huijian.video.srlayout.view.ShareOwnVideoScene;
import org.sr.huijian.video.srlayout.view.floatview.FloatingView;
import org.sr.huijian.video.srlayout.view.sharelabel.LabelView;
import org.sr.present.business.SRVideoPresenter;
import org.sr.present.util.ShareUtils;

/**
 * The phone's video area in a meeting: the members' videos on the speaker page, and the host's own
 * share with its annotation board.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoLayoutTest extends MeetingCase {
    private static final int GUEST = 100002;

    @Test
    public void theSpeakerPageShowsBothMembers() throws Exception {
        openMeeting(true);
        RtcStandIn.join(confId, GUEST, "Guest");
        await(() -> SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All).size() == 2);
        // the big window and the small one each show a member
        shown(() -> boundTerms().size() == 2);
        assertEquals(new HashSet<>(Arrays.asList(SRVideoPresenter.getInstance().getCurrentUserId(), GUEST)), boundTerms());
    }

    @Test
    public void hostDrawsOnItsWhiteboard() throws Exception {
        openMeeting(false);
        click(R.id.btnShare);
        shadowOf((Application) context).getLatestPopupWindow().getContentView()
                .findViewById(R.id.share_whiteboard_layout).performClick();
        await(ShareUtils::isOwnShare);
        // the own-share scene covers the video area with the board over it
        shown(() -> ownShare() != null && ownShare().getVisibility() == View.VISIBLE
                && find(ownShare(), LabelView.class) != null && FloatingView.get().getView() != null);
        LabelView board = find(ownShare(), LabelView.class);
        // the host opens the tools: the board takes touches
        FloatingView.get().getView().findViewById(R.id.float_label_btn).performClick();
        settle();
        assertEquals(View.VISIBLE, board.getVisibility());
        assertEquals(0, drawn(board).getPixel(60, 60));
        stroke(board, 20, 20, 100, 100);
        assertNotEquals(0, drawn(board).getPixel(60, 60));
    }

    /** Waits while the screen's delayed work runs. */
    private static void shown(BooleanSupplier done) {
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return done.getAsBoolean();
        });
    }

    private ScrollLayout videoArea() {
        ScrollLayout area = screen.get().findViewById(R.id.galmevel_ui_scroll_layout);
        assertNotNull(area);
        return area;
    }

    private ShareOwnVideoScene ownShare() {
        return SRVideoToolUtil.getInstance().getOwnShareView(videoArea(), 0);
    }

    /** The members whose video the area's windows show. */
    private Set<Integer> boundTerms() {
        Set<Integer> terms = new HashSet<>();
        SRVideoToolUtil tool = SRVideoToolUtil.getInstance();
        for (SRLayoutBindView view : new SRLayoutBindView[]{tool.getSRLayoutBindView(videoArea(), 0),
                tool.getSRLayoutBindViewLectureSmall("test", videoArea(), 0)}) {
            List<SRLayoutOptionEntry> entries = view == null ? null : view.getSRLayoutOptionEntryList();
            for (int i = 0; entries != null && i < entries.size(); i++) {
                if (entries.get(i).getChildView() != null && entries.get(i).getChildView().getTermId() > 0) {
                    terms.add(entries.get(i).getChildView().getTermId());
                }
            }
        }
        return terms;
    }

    private static <T extends View> T find(View view, Class<T> type) {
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
    private static void stroke(View view, float x0, float y0, float x1, float y1) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int step = 1; step <= 8; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * step / 8, y0 + (y1 - y0) * step / 8, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, x1, y1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
