package org.sr.galmevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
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
import org.sr.huijian.video.srlayout.view.sharelabel.LabelView;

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
        SRScreenLableAttr line = new SRScreenLableAttr();
        line.setLabelterid(GUEST);
        line.setOperatetype(1);
        line.setLabletype(2);
        line.setLinetype(1);
        line.setLablecolor(0xff0000);
        line.setLablesize(4);
        line.setResolution_x(board.getWidth());
        line.setResolution_y(board.getHeight());
        line.setRightdownpoints_x(board.getWidth());
        line.setRightdownpoints_y(board.getHeight());
        RtcStandIn.label(confId, line);
        await(() -> menu.findViewById(R.id.share_menu_label_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, board.getVisibility());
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
