/*
 * Runs the live-broadcast service against meetings the test starts on the backend. It covers
 * listing lives, fetching a stream address with and without the right password, and recording a
 * watch until the live stops. One live is started with no password and one with "9999", so the
 * same calls can reach both outcomes. Two Gson round trips beside the service calls check how
 * reply data is parsed.
 */
package org.fenratia.huijian.business.srliving;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import backend.Api;

import java.util.List;

import org.fenratia.huijian.business.BackendCase;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.galmevel.LivingAddress;
import org.fenratia.huijian.hd.basemodule.entry.galmevel.LivingInfo;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srlivingbusiness.service.ISRLivingBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.PassSdkUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LivingServiceTest extends BackendCase {

    @Test
    public void liveListStreamAddressAndWatchRecord() {
        String token = loginAs("13800000040", "pass123");
        String suid = LoginSpUtil.getInstance().getLoginSuid();
        String confId = backend.api.createMeeting(suid, "Town hall", null);
        String locked = backend.api.createMeeting(suid, "Board", null);
        backend.api.startLive(confId, "all hands", "");
        // The board live is started with "9999", so the request below that sends "1111" must fail.
        backend.api.startLive(locked, "", "9999");
        ISRLivingBusinessService service = ModuleUtil.getInstance().getSrLivingBusinessService(context);
        String passUrl = PassSdkUtil.getInstance().initPassUrl();

        Answer list = new Answer();
        service.getLivingList(passUrl, BaseConfiguration.appId, token, "0", list);
        List<LivingInfo> lives = list.value();
        // Both lives are listed, with the town hall first.
        assertEquals(2, lives.size());
        assertEquals("Town hall", lives.get(0).getSubject());
        // the encrypted list request reads its reply's list the same way
        assertEquals("Town hall", GsonUtil.gsonToList(GsonUtil.gsonString(lives), LivingInfo.class).get(0).getSubject());

        Answer addr = new Answer();
        service.getSingleLivingAddress(passUrl, BaseConfiguration.appId, token, confId, "0", "0", "", addr);
        assertEquals("rtmp://" + domain.substring(7) + "/live/" + confId, ((LivingAddress) addr.value()).getStreamAddr());
        // a reply whose data is empty text reads as no address
        assertNull(GsonUtil.gsonToBean(GsonUtil.gsonString(""), LivingAddress.class));
        Answer wrongPwd = new Answer();
        service.getSingleLivingAddress(passUrl, BaseConfiguration.appId, token, locked, "0", "0", "1111", wrongPwd);
        assertEquals(Api.ERR_LIVE_PASSWORD, wrongPwd.errorCode());

        Answer watched = new Answer();
        service.getLivingRecord(passUrl, BaseConfiguration.appId, token, confId, "0", "android", watched);
        // A recorded watch answers true and puts this user first among the meeting's watchers.
        assertEquals(true, watched.value());
        assertEquals(suid, backend.api.watchers(confId).get(0));

        // Once the live is stopped, the same watch-record request must fail with the no-live
        // error.
        backend.api.stopLive(confId);
        Answer ended = new Answer();
        service.getLivingRecord(passUrl, BaseConfiguration.appId, token, confId, "0", "android", ended);
        assertEquals(Api.ERR_NO_LIVE, ended.errorCode());
    }
}
