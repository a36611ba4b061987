package org.sr.galmevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.PopupWindow;

import com.sr.hj.rtc.sdk.RtcStandIn;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.sr.galmevel.activity.ResponseShareDialog;
import org.sr.present.business.SRVideoPresenter;
import org.sr.present.util.ShareUtils;

/**
 * Share requests: a guest asks to share, the host is asked and agrees, and the guest shares.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest extends MeetingCase {

    @Test
    public void hostLetsAGuestShare() throws Exception {
        openMeeting(false);
        Application app = (Application) context;
        RtcStandIn.join(confId, 100002, "Guest");
        await(() -> SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All).size() == 2);
        shadowOf(app).clearNextStartedActivities();

        RtcStandIn.askShare(confId, 100002);
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(ResponseShareDialog.class.getName(), ask.getComponent().getClassName());
        ActivityController<ResponseShareDialog> dialog = Robolectric.buildActivity(ResponseShareDialog.class, ask).setup();
        assertNotNull(dialog.get().findViewById(R.id.btn_sure));
        dialog.get().findViewById(R.id.btn_sure).performClick();
        await(ShareUtils::isOtherShare);
        dialog.pause().stop().destroy();
    }

    @Test
    public void hostSharesAWhiteboardAndAllowsAnnotation() throws Exception {
        openMeeting(false);
        click(R.id.btnShare);
        PopupWindow pick = shadowOf((Application) context).getLatestPopupWindow();
        pick.getContentView().findViewById(R.id.share_whiteboard_layout).performClick();
        await(ShareUtils::isOwnShare);
        // the sharing host lets the room annotate the whiteboard
        menuItem("allowlabel").performClick();
        await(() -> SRVideoPresenter.getInstance().getShareConfig().isAllowMark());
        click(R.id.btnShare);
        await(() -> !ShareUtils.isOwnShare());
    }
}
