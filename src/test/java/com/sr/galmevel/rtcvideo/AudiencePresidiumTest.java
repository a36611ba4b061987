/*
 * Checks asking for and withdrawing from the presidium, and the meeting setting that allows
 * asking, against the backend set up by BackendCase, whose backend, context, domain, login, await
 * and Answer this class uses. askAndWithdraw creates and logs in a user, initializes a fresh
 * RRtcVideoEngine, joins room 880022 and registers the user as an audience member through the
 * backend. It then asks and withdraws through the room control manager, waiting each time for
 * MeetSpUtil's presidium flag, and reads the hand-up value back from the audience list.
 * askingFollowsTheMeetingsSetting reads the meeting's setting before and after the backend changes
 * it. After each test the engine leaves its room, the main looper is idled and the engine is
 * destroyed.
 */
package com.sr.galmevel.rtcvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.sr.galmevel.rrtcvideo.RRtcVideoEngine;
import com.sr.galmevel.rrtcvideo.RRoomControlMgr;
import com.sr.galmevel.rtcvideo.business.http.impl.RtcHttpServiceImpl;
import com.sr.galmevel.rtcvideo.engine.api.RtcEngine;

import java.util.List;

import org.fenratia.huijian.business.BackendCase;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.AudienceBean;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RChannelConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConfiguration;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeetingbusiness.util.MeetSpUtil;
import org.fenratia.huijian.hd.basemodule.util.Utils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An audience member in a meeting asks to join the presidium and withdraws, through the room
 * control of RRtcVideoEngine, answered by the backend stand-in's /audient paths.
 */
@RunWith(RobolectricTestRunner.class)
public class AudiencePresidiumTest extends BackendCase {
    /**
     * Room joined by askAndWithdraw and queried by handUpOf.
     */
    private static final String ROOM = "880022";

    @After
    public void leave() {
        RRtcVideoEngine.getInstance().leaveRoom();
        shadowOf(Looper.getMainLooper()).idle();
        RRtcVideoEngine.destroy();
    }

    /**
     * Requests the room's audience list through RtcHttpServiceImpl with an Answer as callback,
     * then returns the hand-up value of the entry whose user id equals suid, or null when the user
     * is not listed.
     */
    private String handUpOf(String suid) {
        Answer answer = new Answer();
        RtcHttpServiceImpl.getInstance().requestAudienceList(ROOM, 0, answer);
        List<AudienceBean> list = answer.value();
        for (AudienceBean bean : list) {
            if (suid.equals(bean.getUserId())) {
                return bean.getIsHandup();
            }
        }
        return null;
    }

    @Test
    public void askAndWithdraw() {
        // addUser returns the new user's id as a string, later parsed to the int the channel
        // needs.
        String suid = backend.api.addUser("13800000001", "pwd", "viewer");
        login("13800000001", "pwd");
        Utils.init((Application) context);
        RConfiguration conf = new RConfiguration();
        conf.context = context;
        conf.domains = domain;
        conf.appId = "app";
        // As in the engine tests: any engine the application made is destroyed and RtcEngine
        // refreshed before a new one is initialized.
        RRtcVideoEngine.destroy();
        // Another test of this process may have destroyed the media engine the application made.
        RtcEngine.getIns().refresh();
        RRtcVideoEngine engine = RRtcVideoEngine.initialize(conf);
        RChannelConfiguration channel = new RChannelConfiguration();
        channel.setUserName("viewer");
        channel.setUserId(Integer.parseInt(suid));
        channel.setCompanyid("c1");
        assertTrue(engine.joinRoom("token", ROOM, channel).isbSuccess());
        shadowOf(Looper.getMainLooper()).idle();
        // The audience entry is added only after the room is joined, so the later list lookups
        // find this user.
        backend.api.audienceJoin(ROOM, suid, "viewer", "device-1");

        RRoomControlMgr room = engine.getRoomControlMgr();
        assertTrue(room.askForPresidium().isbSuccess());
        // The backend is queried only once the local presidium flag is set, so the list then shows
        // the user's hand up as "1".
        await(() -> MeetSpUtil.getInstance().getForPresidiumState());
        assertEquals("1", handUpOf(suid));

        assertTrue(room.cancelForPresidium().isbSuccess());
        // Withdrawing waits for the flag to clear; the list must then show "0".
        await(() -> !MeetSpUtil.getInstance().getForPresidiumState());
        assertEquals("0", handUpOf(suid));
    }

    @Test
    public void askingFollowsTheMeetingsSetting() {
        String host = backend.api.addUser("13800000002", "pwd", "host");
        // A meeting created without settings must allow asking, read back as "1".
        String confId = backend.api.createMeeting(host, "weekly", null);
        backend.api.addUser("13800000001", "pwd", "viewer");
        login("13800000001", "pwd");
        Answer answer = new Answer();
        RtcHttpServiceImpl.getInstance().getAskForPresidiumStatus(confId, answer);
        assertEquals("1", answer.value());
        // Only the askForPresidiumStatus field is sent, set to "0", after which the same query
        // must return "0".
        JsonObject forbid = new JsonObject();
        forbid.addProperty("askForPresidiumStatus", "0");
        backend.api.updateMeeting(confId, forbid);
        answer = new Answer();
        RtcHttpServiceImpl.getInstance().getAskForPresidiumStatus(confId, answer);
        assertEquals("0", answer.value());
    }
}
