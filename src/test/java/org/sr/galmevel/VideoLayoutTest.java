package org.sr.galmevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.sr.hj.rtc.api.contant.SREnginePlatFormType;

import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.modules.srlayout.view.ScrollLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.sr.huijian.video.srlayout.SRLayoutBindChildView;
import org.sr.huijian.video.srlayout.entry.SRLayoutOptionEntry;
import org.sr.huijian.video.srlayout.util.SRVideoToolUtil;
import org.sr.huijian.video.srlayout.view.DriveModelSence;
import org.sr.huijian.video.srlayout.view.SRLayoutBindView;
import org.sr.huijian.video.srlayout.view.ShareOwnVideoScene;
import org.sr.huijian.video.srlayout.view.floatview.FloatingView;
import org.sr.huijian.video.srlayout.view.sharelabel.LabelView;
import org.sr.present.business.SRVideoPresenter;
import org.sr.present.util.PageModeUtil;
import org.sr.present.util.ShareUtils;

/**
 * The phone's video area in a meeting: the members' videos on the speaker page, the drive page a
 * swipe reaches, and the host's own share with its annotation board.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoLayoutTest extends MeetingCase {
    private static final int GUEST = 100002;

    @Test
    public void theSpeakerPageShowsBothMembers() throws Exception {
        openMeeting(true);
        guestsJoin(GUEST);
        // the big window and the small one each show a member
        shown(() -> boundTerms().size() == 2);
        assertEquals(new HashSet<>(Arrays.asList(SRVideoPresenter.getInstance().getCurrentUserId(), GUEST)), boundTerms());
    }

    @Test
    public void hostDrawsOnItsWhiteboard() throws Exception {
        openMeeting(false);
        share(R.id.share_whiteboard_layout);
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

    @Test
    public void aSwipeReachesTheDrivePage() throws Exception {
        openMeeting(true);
        // the meeting's first layout adds the area's pages after the join: the swipe needs them laid out
        shown(() -> videoArea().getChildCount() > 1 && !videoArea().isLayoutRequested());
        settle();
        // the finger moves right over the speaker page: the page before it is the drive page
        stroke(videoArea(), 100, 600, 650, 610);
        shown(() -> PageModeUtil.isDriverMode() && drive() != null && drive().getVisibility() == View.VISIBLE);
        // its controls switch the speaker and the microphone and ask to leave
        RConstants.eRPlayoutType speaker = SRVideoPresenter.getInstance().getSpeakerStatus();
        drive().findViewById(R.id.audio_btn_speak).performClick();
        shown(() -> SRVideoPresenter.getInstance().getSpeakerStatus() != speaker);
        boolean muted = SRVideoPresenter.getInstance().getMicState();
        drive().findViewById(R.id.mic_btn_speaking).performClick();
        shown(() -> SRVideoPresenter.getInstance().getMicState() != muted);
        drive().findViewById(R.id.audio_btn_end).performClick();
        shown(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnEMeet) != null);
    }

    @Test
    public void aBoxWindowShowsAMembersDecodedVideo() {
        int platform = BaseConfiguration.platformType;
        BaseConfiguration.platformType = SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID_BOX.getValue();
        try {
            // a box draws a member's decoded video in the window through a renderer of its own
            SRLayoutBindChildView window = new SRLayoutBindChildView(context);
            window.setTermVideoRectId(GUEST, 1, 1, 1, 0, new ArrayList<>());
            assertTrue(window.addVideoLayout(context));
            assertNotNull(window.getSrLayoutItemViewEntry().getGlDecodeDataFrameRender());
        } finally {
            BaseConfiguration.platformType = platform;
        }
    }

    private DriveModelSence drive() {
        return SRVideoToolUtil.getInstance().getDriverView(videoArea(), 0);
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
}
