package org.sr.galmevel;

import static org.junit.Assert.assertEquals;

import android.view.View;

import java.util.List;

import com.sr.hj.rtc.api.model.room.SRConfigureDualVideo;
import com.sr.hj.rtc.api.model.room.SRScreenLableAttr;
import com.sr.hj.rtc.sdk.RtcStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.sr.huijian.video.srlayout.view.floatview.FloatingView;
import org.sr.huijian.video.srlayout.view.sharelabel.LabelView;
import org.sr.present.business.SRVideoPresenter;
import org.sr.present.util.ShareUtils;

/**
 * A member watching another's share annotates it: the sharer allows annotation, the host takes
 * the pen over the share it watches, and its stroke reaches the room through the engine.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchAnnotationTest extends MeetingCase {
    private static final int GUEST = 100002;

    @Test
    public void hostAnnotatesTheGuestsShare() throws Exception {
        openMeeting(false);
        guestsJoin(GUEST);
        // the guest shares and lets the room annotate
        SRConfigureDualVideo config = new SRConfigureDualVideo();
        config.setAllowMark(true);
        RtcStandIn.share(confId, GUEST, config);
        await(ShareUtils::isOtherShare);
        // its screen's frames arrive
        byte[] y = new byte[64 * 36];
        byte[] uv = new byte[32 * 18];
        shown(() -> {
            RtcStandIn.sendShare(confId, GUEST, y, uv, uv, 64, 36);
            return SRVideoPresenter.getInstance().getShareVideoWidth() == 64;
        });
        // the watched share gets the annotation tools and a board over it
        shown(() -> FloatingView.get().getView() != null && board() != null);
        LabelView board = board();
        FloatingView.get().getView().findViewById(R.id.float_label_btn).performClick();
        settle();
        assertEquals(View.VISIBLE, board.getVisibility());
        // a line across the middle of the shared picture
        int mid = board.getHeight() / 2;
        stroke(board, 20, mid - 20, board.getWidth() - 20, mid + 20);
        // the guest's share got the host's line
        await(() -> !RtcStandIn.labels(confId).isEmpty());
        List<SRScreenLableAttr> labels = RtcStandIn.labels(confId);
        assertEquals(1, labels.size());
        SRScreenLableAttr line = labels.get(0);
        assertEquals(SRVideoPresenter.getInstance().getCurrentUserId(), line.getLabelterid());
        // a drawn line (operation 1), in the shared picture's coordinates
        assertEquals(1, line.getOperatetype());
        assertEquals(20, line.getLeftuppoints_x(), 0.5);
        assertEquals(board.getWidth() - 20, line.getRightdownpoints_x(), 0.5);
        assertEquals(40, line.getRightdownpoints_y() - line.getLeftuppoints_y(), 0.5);
    }

    private LabelView board() {
        return find(screen.get().findViewById(R.id.galmevel_ui_scroll_layout), LabelView.class);
    }
}
