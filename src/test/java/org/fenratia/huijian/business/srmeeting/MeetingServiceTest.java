/*
 * Runs the meeting service against meetings the test creates on the backend. It covers the user's
 * meeting list, a meeting's details, whether a meeting has a password, a rename through the login
 * service's updateConference, and the error after deletion. A meeting owned by another user is
 * also created, so the list must show only the caller's two. A second case sends a token the
 * backend never issued to the list call.
 */
package org.fenratia.huijian.business.srmeeting;

import static org.junit.Assert.assertEquals;

import backend.Api;

import com.google.gson.JsonObject;

import java.util.List;

import org.fenratia.huijian.business.BackendCase;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.galmevel.MeetingInfo;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.UrlConfInfo;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeetingbusiness.service.ISRMeetingBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.PassSdkUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeetingServiceTest extends BackendCase {

    @Test
    public void listDetailPasswordAndUpdate() {
        String token = loginAs("13800000020", "pass123");
        String suid = LoginSpUtil.getInstance().getLoginSuid();
        // Setting confPwd to "1234" makes "Weekly" the password-protected meeting; "Daily" is
        // created without options.
        JsonObject withPwd = new JsonObject();
        withPwd.addProperty("confPwd", "1234");
        String locked = backend.api.createMeeting(suid, "Weekly", withPwd);
        String open = backend.api.createMeeting(suid, "Daily", null);
        // The third meeting belongs to a separately added user, so it must not appear in this
        // user's list.
        backend.api.createMeeting(backend.api.addUser("13800000021", "x", "Other"), "Not mine", null);
        ISRMeetingBusinessService service = ModuleUtil.getInstance().getSrMeetingBusinessService(context);
        String passUrl = PassSdkUtil.getInstance().initPassUrl();

        Answer list = new Answer();
        // The strings "1" and "10" are passed unchanged. Both of this user's meetings are expected
        // back, with Weekly first.
        service.getMeetingList(passUrl, BaseConfiguration.appId, BaseConfiguration.secretKey, token, "1", "10", list);
        List<MeetingInfo> meetings = list.value();
        assertEquals(2, meetings.size());
        assertEquals("Weekly", meetings.get(0).getConfName());

        Answer detail = new Answer();
        service.getMeetDetailInfo(passUrl, BaseConfiguration.appId, BaseConfiguration.secretKey, token, open, "", detail);
        assertEquals("Daily", ((MeetingInfo) detail.value()).getConfName());

        Answer lockedPwd = new Answer();
        // getMeetingHasPwd must answer true for the meeting created with confPwd and false for the
        // one without.
        service.getMeetingHasPwd(passUrl, BaseConfiguration.appId, BaseConfiguration.secretKey, token, locked, "", "", lockedPwd);
        assertEquals(true, lockedPwd.value());
        Answer openPwd = new Answer();
        service.getMeetingHasPwd(passUrl, BaseConfiguration.appId, BaseConfiguration.secretKey, token, open, "", "", openPwd);
        assertEquals(false, openPwd.value());

        // The rename goes through the login service, not the meeting service. thirdConfId names
        // the meeting, and the detail call afterwards must show the new name.
        UrlConfInfo change = new UrlConfInfo();
        change.setAppId(BaseConfiguration.appId);
        change.setToken(token);
        change.setThirdConfId(open);
        change.setConfCategory("1");
        change.setConfName("Daily stand-up");
        Answer updated = new Answer();
        ModuleUtil.getInstance().getSrLoginBusinessService(context).updateConference(passUrl, change, updated);
        updated.value();
        Answer again = new Answer();
        service.getMeetDetailInfo(passUrl, BaseConfiguration.appId, BaseConfiguration.secretKey, token, open, "", again);
        assertEquals("Daily stand-up", ((MeetingInfo) again.value()).getConfName());

        // Deleting the meeting directly on the backend means the next detail call must fail with
        // the no-meeting error.
        backend.api.deleteMeeting(open);
        Answer gone = new Answer();
        service.getMeetDetailInfo(passUrl, BaseConfiguration.appId, BaseConfiguration.secretKey, token, open, "", gone);
        assertEquals(Api.ERR_NO_MEETING, gone.errorCode());
    }

    @Test
    public void expiredTokenIsRefused() {
        ISRMeetingBusinessService service = ModuleUtil.getInstance().getSrMeetingBusinessService(context);
        Answer list = new Answer();
        // "stale" was never issued as a token, so the list must fail with the token error.
        service.getMeetingList(PassSdkUtil.getInstance().initPassUrl(), BaseConfiguration.appId, BaseConfiguration.secretKey, "stale", "1", "10", list);
        assertEquals(Api.ERR_TOKEN, list.errorCode());
    }
}
