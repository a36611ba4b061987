package com.sr.galmevel.rrtcvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Activity;
import com.sr.galmevel.rrtcvideo.callback.WsCallBack;
import java.time.Duration;
import org.fenratia.huijian.hd.basemodule.entry.galmevel.MeetingInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RMediaStatsObserver;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RWebSocketCallBack;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSystemClock;
import android.os.Looper;

import com.fenratia.drouter.core.ZRouter;
import com.sr.galmevel.rrtcvideo.impl.RRtcVideoEngineImpl;
import com.sr.hj.rtc.sdk.RtcStandIn;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RChannelConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RRoomCallBack;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The meeting jobs through RRtcVideoEngine, as the in-meeting screens drive it, answered by the
 * native-engine stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RRtcVideoEngineTest {
    private static final String ROOM = "880011";
    private final List<String> events = new ArrayList<>();
    private RRtcVideoEngineImpl engine;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ZRouter.init(app);
        RConfiguration conf = new RConfiguration();
        conf.context = app;
        conf.domains = "127.0.0.1";
        conf.appId = "app";
        conf.callback = (RRoomCallBack) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{RRoomCallBack.class}, (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    events.add(method.getName() + (args != null && args.length > 0 && args[0] instanceof RResult
                            ? ":" + ((RResult) args[0]).isbSuccess() : ""));
                    return null;
                });
        engine = RRtcVideoEngine.initialize(conf);
    }

    @After
    public void tearDown() {
        engine.leaveRoom();
        idle();
        RRtcVideoEngine.destroy();
    }

    private RChannelConfiguration channel(int userId) {
        RChannelConfiguration config = new RChannelConfiguration();
        config.setUserName("user" + userId);
        config.setUserId(userId);
        config.setCompanyid("c1");
        return config;
    }

    @Test
    public void startAndLeaveRoom() {
        RResult result = engine.startRoom("token", ROOM, channel(1001));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(String.valueOf(result.getStrErrorReason()), result.isbSuccess());
        assertTrue(events.toString(), events.contains("onRoomJoinConfirm:true"));

        engine.leaveRoom();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.toString(), events.contains("onRoomLeaveConfirm:true"));
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void start(int userId) {
        RResult result = engine.startRoom("token", ROOM, channel(userId));
        assertTrue(result.getiErrorCode() + " " + result.getStrErrorReason(), result.isbSuccess());
        idle();
    }

    @Test
    public void endRoom() {
        start(1001);
        assertTrue(engine.endRoom().isbSuccess());
        idle();
        assertTrue(events.toString(), events.contains("onRoomEndConfirm:true"));
    }

    @Test
    public void rosterFollowsMembersJoiningAndLeaving() {
        start(1001);
        RtcStandIn.join(ROOM, 2002, "guest");
        idle();
        assertTrue(events.toString(), events.contains("onUserJoinConfirm"));
        assertEquals("guest", engine.getRoomControlMgr().getMemberInfoBySuid(2002).getUserName());
        RtcStandIn.leave(ROOM, 2002);
        idle();
        assertTrue(events.toString(), events.contains("onUserLeaveConfirm"));
    }

    @Test
    public void chairMutesAMemberAndLocksTheRoom() {
        start(1001);
        RtcStandIn.join(ROOM, 2002, "guest");
        idle();
        RRoomControlMgr room = engine.getRoomControlMgr();
        assertTrue(room.muteAudio(2002).isbSuccess());
        idle();
        assertTrue(events.toString(), events.contains("onUserMuteAudioConfirm"));
        assertTrue(room.lockRoom().isbSuccess());
        assertTrue(room.changeUserName("renamed").isbSuccess());
        assertTrue(room.dropUser(2002).isbSuccess());
        assertTrue(room.startRoomRecord().isbSuccess());
    }

    @Test
    public void handUp() {
        start(1001);
        assertTrue(engine.getRoomControlMgr().handUp().isbSuccess());
        idle();
        assertTrue(engine.getRoomControlMgr().getMemberInfoBySuid(1001).isHandup());
    }

    @Test
    public void loudspeaker() {
        start(1001);
        RAudioDeviceMgr audio = engine.getAudioDeviceMgr();
        assertTrue(audio.setLoudspeakerStatus(true).isbSuccess());
        idle();
        assertTrue(audio.isLoudspeakerOn());
        audio.setLoudspeakerStatus(false);
        idle();
        assertFalse(audio.isLoudspeakerOn());
    }

    @Test
    public void mediaStatsReachTheObserver() {
        start(1001);
        List<String> stats = new ArrayList<>();
        RMediaStatsObserver observer = (RMediaStatsObserver) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{RMediaStatsObserver.class}, (proxy, method, args) -> {
                    stats.add(method.getName());
                    return null;
                });
        assertTrue(engine.getRoomControlMgr().setMediaStatsObserver(observer).isbSuccess());
        assertTrue(engine.getRoomControlMgr().startMediaStats().isbSuccess());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        idle();
        assertTrue(stats.toString(), stats.contains("onAudioSendStats"));
    }

    @Test
    public void whiteboardShareStartsAndStops() {
        start(1001);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RScreenShareMgr share = engine.getScreenShareMgr();
        assertTrue(share.startScreen(activity, RConstants.eRScreenType.Share_Whiteboard).isbSuccess());
        idle();
        assertTrue(share.stopScreen().isbSuccess());
    }

    @Test
    public void websocketInviteReachesTheListener() {
        List<String> invites = new ArrayList<>();
        RWebSocketMgr ws = engine.getWebSocketMgr();
        ws.setCallback((RWebSocketCallBack) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{RWebSocketCallBack.class}, (proxy, method, args) -> {
                    if ("onInviteToMeeting".equals(method.getName())) {
                        invites.add(args[0] + "|" + ((MeetingInfo) args[1]).getConfId());
                    }
                    return null;
                }));
        ((WsCallBack) ws).onReceiveWsPush("InviteToMeeting", "{\"type\":\"InviteToMeeting\",\"code\":200,"
                + "\"content\":\"host invites you\",\"data\":\"{\\\"confId\\\":\\\"880011\\\",\\\"subject\\\":\\\"weekly\\\"}\"}");
        assertEquals("[host invites you|880011]", invites.toString());
    }

    @Test
    public void explore() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration.isManyLayout = true;
        List<String> layout = new ArrayList<>();
        List<Object[]> asks = new ArrayList<>();
        engine.getLayoutMgr().setCallback((org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RLayoutCallBack) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RLayoutCallBack.class}, (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) return "cb";
                    layout.add(method.getName() + (args == null || args.length < 2 ? "" : String.valueOf(args[1])));
                    if (args != null && args.length == 4) asks.add(args);
                    return null;
                }));
        start(1001);
        RtcStandIn.join(ROOM, 2002, "guest");
        idle();
        org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts ls = (org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts) ((Object[]) asks.get(1)[3])[0];
        org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout l = ls.getLayouts().get(0);
        List<org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayoutRect> rects = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            rects.add(new org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayoutRect(i,
                new org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RectF(new org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RPointF(i * 0.5f, 0), new org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RSizeF(0.5f, 1)),
                new org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.screen.RRect(), i));
        }
        l.setCount(2); l.setRow(1); l.setCol(2); l.setRects(rects);
        engine.getLayoutMgr().bindAndUpdateRLayout("SRVideoActivity:termList()", ls, null);
        for (int i = 0; i < 10; i++) { ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); idle(); try { Thread.sleep(300);} catch (Exception e) {} idle(); }
        System.out.println("LAYOUT " + layout);
        System.out.println("EVENTS " + events);
    }
}
