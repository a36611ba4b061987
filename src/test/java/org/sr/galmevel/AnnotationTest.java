package org.sr.galmevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerImpl;

import com.sr.hj.rtc.api.model.room.SRScreenLableAttr;
import com.sr.hj.rtc.sdk.RtcStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;
import org.sr.galmevel.screencap.LabelFloatView;
import org.sr.galmevel.screencap.ShareMenuFloatView;
import org.sr.huijian.video.srlayout.view.floatview.FloatingView;
import org.sr.huijian.video.srlayout.view.sharelabel.LabelView;
import org.sr.present.business.SRVideoPresenter;
import org.sr.present.util.ShareUtils;

/**
 * Annotation on a share: the host draws over its shared screen with the floating menu's pen, and
 * what the room's members draw on it reaches the host's overlay through the engine.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnnotationTest extends MeetingCase {
    private static final int GUEST = 100002;

    @Test
    public void hostDrawsOnTheSharedScreen() throws Exception {
        openMeeting(false);
        guestsJoin(GUEST);
        shareScreen();
        ShareMenuFloatView menu = overlay(ShareMenuFloatView.class);
        LabelView board = find(overlay(LabelFloatView.class), LabelView.class);
        // the host opens the tools and takes the pen; the board over the screen takes touches
        menu.findViewById(R.id.share_menu_label).performClick();
        menu.findViewById(R.id.share_menu_pen).performClick();
        assertEquals(View.VISIBLE, board.getVisibility());
        assertEquals(0, drawn(board).getPixel(120, 120));
        stroke(board, 40, 40, 200, 200);
        // the stroke shows on the overlay the screen capture sends
        assertNotEquals(0, drawn(board).getPixel(120, 120));

        // a guest draws a line on the shared screen: it reaches the host, whose tools open again
        menu.findViewById(R.id.share_menu_label).performClick();
        assertEquals(View.GONE, menu.findViewById(R.id.share_menu_label_layout).getVisibility());
        RtcStandIn.label(confId, guestLine(board.getWidth(), board.getHeight(), 0, 0, board.getWidth(), board.getHeight()));
        await(() -> menu.findViewById(R.id.share_menu_label_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, board.getVisibility());
    }

    @Test
    public void hostsUndoKeepsItsEarlierStrokeThatAGuestLineCrossedMidway() throws Exception {
        openMeeting(false);
        guestsJoin(GUEST);
        share(R.id.share_whiteboard_layout);
        // the whiteboard is shared, with its size, and has the annotation tools and a board over it
        shown(() -> ShareUtils.isOwnShare() && SRVideoPresenter.getInstance().getShareSendBitmapW() > 0
                && FloatingView.get().getView() != null && board() != null);
        LabelView board = board();
        FloatingView.get().getView().findViewById(R.id.float_label_btn).performClick();
        settle();
        // the host's finger is still down on its first stroke when a guest's line comes in
        long down = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 40, 100, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, 120, 100, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, 200, 100, 0));
        RtcStandIn.label(confId, guestLine(SRVideoPresenter.getInstance().getShareSendBitmapW(),
                SRVideoPresenter.getInstance().getShareSendBitmapH(), 40, 400, 200, 400));
        await(() -> drawn(board).getPixel(120, 400) != 0);
        board.dispatchTouchEvent(MotionEvent.obtain(down, down + 30, MotionEvent.ACTION_UP, 200, 100, 0));
        // a second stroke in green, then the host undoes it: the first stroke, in its own colour, and the guest's line stay
        int first = drawn(board).getPixel(120, 100);
        FloatingView.get().getView().findViewById(R.id.float_color_green).performClick();
        stroke(board, 40, 250, 200, 250);
        FloatingView.get().getView().findViewById(R.id.float_undo).performClick();
        assertEquals(0, drawn(board).getPixel(120, 250));
        assertEquals(first, drawn(board).getPixel(120, 100));
        assertNotEquals(0, drawn(board).getPixel(120, 400));
    }

    /** A red line the guest draws from (x0, y0) to (x1, y1) on a share of width by height. */
    private static SRScreenLableAttr guestLine(int width, int height, double x0, double y0, double x1, double y1) {
        SRScreenLableAttr line = new SRScreenLableAttr();
        line.setLabelterid(GUEST);
        line.setOperatetype(1);
        line.setLabletype(2);
        line.setLinetype(1);
        line.setLablecolor(0xff0000);
        line.setLablesize(4);
        line.setResolution_x(width);
        line.setResolution_y(height);
        line.setLeftuppoints_x(x0);
        line.setLeftuppoints_y(y0);
        line.setRightdownpoints_x(x1);
        line.setRightdownpoints_y(y1);
        return line;
    }

    private LabelView board() {
        return find(screen.get().findViewById(R.id.sr_layout_share_view), LabelView.class);
    }

    /** The view of type over the meeting screen, as the window manager holds it. */
    private <T extends View> T overlay(Class<T> type) {
        WindowManagerImpl windows = (WindowManagerImpl) screen.get().getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windows)).getViews()) {
            if (type.isInstance(view)) {
                return type.cast(view);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " over the screen");
    }
}
