package org.fenratia.gbz;

import static org.junit.Assert.assertNotNull;

import org.fenratia.huijian.common.fragment.MeetingListFragment;
import org.fenratia.huijian.pad.activity.PadMainActivity;
import org.fenratia.huijian.pad.fragment.PadMainLeftTagFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The app shell on a pad: the same login leads to the pad main screen, meetings on the left and
 * the meeting list beside them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land")
public class PadShellTest extends AppRun {
    @Test
    public void loginOpensThePadMainScreen() throws Exception {
        PadMainActivity main = AppRun.login(AppRun.welcomeToLogin(backend), AppRun.ACCOUNT, AppRun.PASSWORD,
                PadMainActivity.class);
        AppRun.waitFor(() -> find(main, PadMainLeftTagFragment.class) != null
                && find(main, MeetingListFragment.class) != null, 5000);
        assertNotNull(main.findViewById(R.id.m_meeting_list_btn));
    }

    @Test
    public void startAMeetingNow() throws Exception {
        PadMainActivity main = AppRun.login(AppRun.welcomeToLogin(backend), AppRun.ACCOUNT, AppRun.PASSWORD,
                PadMainActivity.class);
        AppRun.click(main, R.id.m_start_meeting_btn);
        AppRun.leaveMeeting(AppRun.enterMeeting("Tester"));
    }

    @Test
    public void joinFromTheMeetingDetail() throws Exception {
        AppRun.joinFromDetail(backend, PadMainActivity.class);
    }

    private static androidx.fragment.app.Fragment find(PadMainActivity main, Class<?> type) {
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        return null;
    }
}
