/*
 * Drives RRtcVideoEngineImpl under Robolectric, with each room callback recorded as a string in
 * events. setUp builds an RConfiguration whose room listener is a dynamic proxy, clears any engine
 * left by the application or an earlier test, refreshes RtcEngine and initializes a fresh engine.
 * Each test starts room 880011 as user 1001, then acts either on the engine's managers or through
 * RtcStandIn, which makes other members join, ask to share or be roll-called. It then idles the
 * main looper so posted callbacks run before the assertions. Layout tests also register on
 * EventBus and poll busMessages for the binding that the layout manager sends. tearDown restores
 * the static flags the tests change, makes guest 2002 leave, and leaves and destroys the engine.
 */
package com.sr.galmevel.rrtcvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.hardware.Camera;
import android.os.Looper;

import com.fenratia.drouter.core.ZRouter;
import com.sr.galmevel.rrtcvideo.callback.WsCallBack;
import com.sr.galmevel.rrtcvideo.impl.RRtcVideoEngineImpl;
import com.sr.galmevel.rtcvideo.engine.api.RtcEngine;
import com.sr.hj.rtc.api.contant.SREnginePlatFormType;
import com.sr.hj.rtc.api.contant.SR_CAMERA_PTZ_CTRL_TYPE;
import com.sr.hj.rtc.api.model.room.SRCameraDevice;
import com.sr.hj.rtc.api.model.room.SRCameraPtz;
import com.sr.hj.rtc.sdk.RtcStandIn;
import com.sr.hj.rtc.sdk.ShadowRTCVideoDeviceNative;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.galmevel.MeetingInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RChannelConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RLiveInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayoutRect;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RPointF;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RSizeF;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RectF;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.screen.RRect;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RLayoutCallBack;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RRoomCallBack;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RScreenShareCallBack;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RWebSocketCallBack;
import org.fenratia.huijian.hd.basemodule.util.Utils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The meeting jobs through RRtcVideoEngine, as the in-meeting screens drive it, answered by the
 * native-engine stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RRtcVideoEngineTest {
    /**
     * Room number used by every test and by tearDown, so the guest that tearDown removes is always
     * in the same room.
     */
    private static final String ROOM = "880011";
    /**
     * Filled by the room-callback proxy: a bare method name, or "name:success" when the first
     * argument is an RResult, plus ":flag" when the second is a Boolean.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Filled by onBusMessage only while this instance is registered on EventBus, which bind does;
     * rebind clears it before each new layout.
     */
    private final List<String> busMessages = new ArrayList<>();
    private RRtcVideoEngineImpl engine;
    /**
     * The RLayouts from the layout manager's first request in bind, kept so rebind can send the
     * same object again with new windows.
     */
    private RLayouts layouts;
    /**
     * BaseConfiguration.platformType is static and the layout tests overwrite it, so its value at
     * setUp is kept here for tearDown to put back.
     */
    private int platformType;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        platformType = BaseConfiguration.platformType;
        ZRouter.init(app);
        Utils.init(app);
        RConfiguration conf = new RConfiguration();
        conf.context = app;
        conf.domains = "127.0.0.1";
        conf.appId = "app";
        // Calls to Object's own methods (equals, hashCode, toString) go to the test instance, so
        // the proxy behaves normally if it is compared or printed. Every other callback is
        // appended to events and answered with null, which suits the void callbacks. For example,
        // onRoomLiveConfirm(successful result, true) becomes "onRoomLiveConfirm:true:true", and
        // onUserJoinConfirm, whose first argument is not an RResult, becomes just
        // "onUserJoinConfirm".
        conf.callback = (RRoomCallBack) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{RRoomCallBack.class}, (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    events.add(method.getName() + (args != null && args.length > 0 && args[0] instanceof RResult
                            ? ":" + ((RResult) args[0]).isbSuccess() + (args.length > 1 && args[1] instanceof Boolean
                            ? ":" + args[1] : "") : ""));
                    return null;
                });
        // The application may have set the engine up with its own listener already.
        RRtcVideoEngine.destroy();
        // Another test of this process may have destroyed the media engine the application made.
        RtcEngine.getIns().refresh();
        // Must come after destroy and refresh, so the engine is built on the refreshed RtcEngine
        // rather than on one left by an earlier test.
        engine = RRtcVideoEngine.initialize(conf);
        // The room's events go to the same listener, as the app's presenter sets it.
        engine.getRoomControlMgr().setCallback(conf.callback);
    }

    @After
    public void tearDown() {
        // Undoes the registration made by bind, so a later test's bus messages are not added to
        // this instance's list.
        EventBus.getDefault().unregister(this);
        // These configuration fields are static and survive between tests in the same process, so
        // each one a test may change is reset here.
        BaseConfiguration.isManyLayout = false;
        BaseAppConfigure.cameraCaptureSdk = false;
        BaseConfiguration.platformType = platformType;
        // The guest leaves too, so the next test's room starts empty with the local terminal as chair.
        RtcStandIn.leave(ROOM, 2002);
        // Leaving first and idling lets the leave callbacks run before destroy drops the engine.
        engine.leaveRoom();
        idle();
        RRtcVideoEngine.destroy();
    }

    private void idle() {
        // Runs every task queued on the main looper; the engine delivers its callbacks there, so
        // assertions made without idling would miss them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fails with the engine's error code and reason if startRoom is refused, then idles so the
     * join confirmation reaches events.
     */
    private void start(int userId) {
        RResult result = engine.startRoom("token", ROOM, channel(userId));
        assertTrue(result.getiErrorCode() + " " + result.getStrErrorReason(), result.isbSuccess());
        idle();
    }

    /**
     * Builds the channel settings for one user; the name is derived from the id, so 1001 joins as
     * "user1001".
     */
    private RChannelConfiguration channel(int userId) {
        RChannelConfiguration config = new RChannelConfiguration();
        config.setUserName("user" + userId);
        config.setUserId(userId);
        config.setCompanyid("c1");
        return config;
    }

    @Test
    public void startAndLeaveRoom() {
        start(1001);
        // A successful join is recorded as "onRoomJoinConfirm:true" because its first argument is
        // a successful RResult.
        assertTrue(events.toString(), events.contains("onRoomJoinConfirm:true"));
        engine.leaveRoom();
        idle();
        assertTrue(events.toString(), events.contains("onRoomLeaveConfirm:true"));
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
        // Member 2002 named "guest" joins through RtcStandIn; after idling, the engine reports it
        // and lists it in its roster under that name.
        RtcStandIn.join(ROOM, 2002, "guest");
        idle();
        assertTrue(events.toString(), events.contains("onUserJoinConfirm"));
        assertEquals("guest", engine.getRoomControlMgr().getMemberInfoBySuid(2002).getUserName());
        RtcStandIn.leave(ROOM, 2002);
        idle();
        assertTrue(events.toString(), events.contains("onUserLeaveConfirm"));
    }

    @Test
    public void liveAndRecordGoOnAndOff() {
        start(1001);
        RRoomControlMgr room = engine.getRoomControlMgr();
        // Both calls are only requests; the confirmations come after idling, with the Boolean
        // second argument true for started and false after the stop calls.
        assertTrue(room.startRoomLive(new RLiveInfo()).isbSuccess());
        assertTrue(room.startRoomRecord().isbSuccess());
        idle();
        assertTrue(events.toString(), events.contains("onRoomLiveConfirm:true:true"));
        assertTrue(events.toString(), events.contains("onRoomRecordConfirm:true:true"));
        assertTrue(room.stopRoomLive().isbSuccess());
        assertTrue(room.stopRoomRecord().isbSuccess());
        idle();
        assertTrue(events.toString(), events.contains("onRoomLiveConfirm:true:false"));
        assertTrue(events.toString(), events.contains("onRoomRecordConfirm:true:false"));
    }

    @Test
    public void chairRefusesThenApprovesAShareRequest() {
        start(1001);
        RtcStandIn.join(ROOM, 2002, "guest");
        idle();
        List<String> share = new ArrayList<>();
        RScreenShareMgr shareMgr = engine.getScreenShareMgr();
        // Records only callbacks whose first argument is an Integer, as "name:userId", so each
        // share request or start by member 2002 appears as for example
        // "onUserScreenShareApplyConfirm:2002".
        shareMgr.setCallback((RScreenShareCallBack) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{RScreenShareCallBack.class}, (proxy, method, args) -> {
                    if (args != null && args[0] instanceof Integer) {
                        share.add(method.getName() + ":" + args[0]);
                    }
                    return null;
                }));
        RtcStandIn.askShare(ROOM, 2002);
        idle();
        // Exactly one apply confirmation, and no start, after the first request.
        assertEquals("[onUserScreenShareApplyConfirm:2002]", share.toString());
        // Refusing the request must not lead to a start confirmation for 2002; the second request,
        // approved, must lead to one.
        assertTrue(shareMgr.rspUserScreenApply(2002, false).isbSuccess());
        idle();
        assertFalse(share.toString(), share.contains("onUserScreenShareStartConfirm:2002"));
        RtcStandIn.askShare(ROOM, 2002);
        idle();
        assertTrue(shareMgr.rspUserScreenApply(2002, true).isbSuccess());
        idle();
        assertTrue(share.toString(), share.contains("onUserScreenShareStartConfirm:2002"));
    }

    @Test
    public void rollCallStartsCallsAMemberAndEnds() {
        start(1001);
        RtcStandIn.join(ROOM, 2002, "guest");
        idle();
        // Starting a roll call on member 2002 gives both a roll-call state confirmation and a
        // per-user confirmation, and the room manager then keeps 2002 as the called terminal.
        RtcStandIn.rollCall(ROOM, 2002, true);
        idle();
        assertTrue(events.toString(), events.contains("onRoomRollCallStateConfirm:true"));
        assertTrue(events.toString(), events.contains("onUserRollCallConfirm"));
        assertEquals(2002, engine.getRoomControlMgr().getSrRollCallTerInfo().getTerm().getSuid());
        assertTrue(engine.getRoomControlMgr().getRollCallInfo().isRollCall());
        // Ending the roll call clears the roll-call flag kept by the room manager.
        RtcStandIn.rollCall(ROOM, 0, false);
        idle();
        assertFalse(engine.getRoomControlMgr().getRollCallInfo().isRollCall());
    }

    @Test
    public void handUp() {
        start(1001);
        // The hand-up request is checked on the local member's own roster entry after the
        // callbacks run.
        assertTrue(engine.getRoomControlMgr().handUp().isbSuccess());
        idle();
        assertTrue(engine.getRoomControlMgr().getMemberInfoBySuid(1001).isHandup());
    }

    @Test
    public void micAndLoudspeaker() {
        start(1001);
        // Muting the local user's audio is seen as Dev_Close on its roster entry.
        assertTrue(engine.getRoomControlMgr().muteAudio(1001).isbSuccess());
        idle();
        assertEquals(RConstants.eRDevSate.Dev_Close, engine.getRoomControlMgr().getMemberInfoBySuid(1001).getAudioState());
        RAudioDeviceMgr audio = engine.getAudioDeviceMgr();
        assertTrue(audio.setLoudspeakerStatus(true).isbSuccess());
        idle();
        assertTrue(audio.isLoudspeakerOn());
        // The return of the second call is not checked; only the loudspeaker state after idling
        // is.
        audio.setLoudspeakerStatus(false);
        idle();
        assertFalse(audio.isLoudspeakerOn());
    }

    @Test
    public void deniedCameraPermissionClosesTheLocalCamera() {
        // Registers a single front camera at id 0 and grants the camera permission, so startVideo
        // can open it and the local video state becomes Dev_Open.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        start(1001);
        assertTrue(engine.getRoomControlMgr().startVideo(false, RConstants.eRVideoProfileType.values()[0]).isbSuccess());
        idle();
        assertEquals(RConstants.eRDevSate.Dev_Open, engine.getRoomControlMgr().getMemberInfoBySuid(1001).getVideoState());
        // A denied camera permission reported to the engine must close the local video again.
        engine.onPermissionDenied(Manifest.permission.CAMERA);
        idle();
        assertEquals(RConstants.eRDevSate.Dev_Close, engine.getRoomControlMgr().getMemberInfoBySuid(1001).getVideoState());
    }

    @Test
    public void websocketInviteReachesTheListener() {
        List<String> invites = new ArrayList<>();
        RWebSocketMgr ws = engine.getWebSocketMgr();
        // Records each invitation as "content|confId" from the push's content and the MeetingInfo
        // built from its data.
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

    /**
     * EventBus subscriber, active only while bind has registered this instance; each message is
     * kept as its String.valueOf form.
     */
    @Subscribe
    public void onBusMessage(MessageEvent event) {
        busMessages.add(String.valueOf(event.getMessage()));
    }

    /**
     * Joins with a guest, answers the layout manager's request for the window layout with the
     * given windows, as the layout screen does (pageMode and style are the phone's kind of layout),
     * and waits for the binding of termId that it sends out on the bus.
     */
    private String bind(String pageMode, int style, int windows, int termId) {
        // Registered before the room starts so no binding message sent during the join is lost.
        EventBus.getDefault().register(this);
        start(1001);
        List<RLayouts> asked = new ArrayList<>();
        // Keeps the RLayouts of any layout callback that has four arguments, the fourth being an
        // array whose first element is an RLayouts.
        engine.getLayoutMgr().setCallback((RLayoutCallBack) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{RLayoutCallBack.class}, (proxy, method, args) -> {
                    if (args != null && args.length == 4 && ((Object[]) args[3])[0] instanceof RLayouts) {
                        asked.add((RLayouts) ((Object[]) args[3])[0]);
                    }
                    return null;
                }));
        // The guest joining is what makes the layout manager ask for the window layout.
        RtcStandIn.join(ROOM, 2002, "guest");
        idle();
        // Only the first request is kept; if none came, get(0) throws and the test fails here.
        layouts = asked.get(0);
        return rebind(pageMode, style, windows, termId);
    }

    /**
     * Sends the layouts that bind got again with the given windows, as a change of layout on the
     * layout screen does, and waits for the new binding of termId.
     */
    private String rebind(String pageMode, int style, int windows, int termId) {
        // Cleared so a binding left from the previous layout cannot satisfy the search below.
        busMessages.clear();
        RLayout layout = layouts.getLayouts().get(0);
        List<RLayoutRect> rects = new ArrayList<>();
        // One rectangle per window, each half as wide as the screen and full height, with id and
        // index i; for two windows they start at x 0 and 0.5.
        for (int i = 0; i < windows; i++) {
            rects.add(new RLayoutRect(i, new RectF(new RPointF(i * 0.5f, 0), new RSizeF(0.5f, 1)), new RRect(), i));
        }
        // One row of as many columns as windows.
        layout.setCount(windows);
        layout.setRow(1);
        layout.setCol(windows);
        layout.setRects(rects);
        layout.setPageMode(pageMode);
        layout.setLayoutstyle(style);
        engine.getLayoutMgr().bindAndUpdateRLayout("SRVideoActivity:termList()", layouts, null);
        // Polls up to 50 rounds: each checks the messages, advances the clock by 200 ms, runs due
        // main-looper tasks and sleeps 50 ms of real time, so timed work gets up to 10 s of clock
        // time and other threads about 2.5 s of real time. A match must name
        // rSelectStreamOptionVideos and the terminal, written with an escaped quote as
        // termid\":1001 because the JSON arrives nested in a string.
        for (int i = 0; i < 50; i++) {
            for (String message : busMessages) {
                if (message.contains("rSelectStreamOptionVideos") && message.contains("termid\\\":" + termId)) {
                    return message;
                }
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(200));
            idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupted wait fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no binding sent: " + busMessages);
    }

    @Test
    public void padLayoutBindsTheLocalTerminal() {
        // With many layouts on and no platform type set, binding 1001 in a two-window layout with
        // no page mode must put the local terminal in window 0.
        BaseConfiguration.isManyLayout = true;
        BaseConfiguration.platformType = SREnginePlatFormType.SR_PLATFORM_TYPE_NONE.getValue();
        assertTrue(bind(null, 1, 2, 1001).contains("local_rectids\\\":[0]"));
    }

    @Test
    public void phoneLectureLayoutBindsBothMembers() {
        BaseConfiguration.isManyLayout = true;
        BaseConfiguration.platformType = SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID.getValue();
        // The phone's big-and-small layout must bind the guest 2002 as well, in the same message
        // that binds 1001.
        assertTrue(bind("Mode_Big_Small", 1, 2, 1001).contains("termid\\\":2002"));
    }

    @Test
    public void phoneGalleryBindsFewerMembersThanWindows() {
        BaseConfiguration.isManyLayout = true;
        BaseConfiguration.platformType = SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID.getValue();
        bind("Mode_Big_Small", 1, 2, 1001);
        // the two members move to a grid of four: the two windows left over stay empty
        assertTrue(rebind("Mode_Horizontal", 4, 4, 1001).contains("termid\\\":2002"));
    }

    @Test
    public void ptzMovesTheUsbCamera() {
        // Camera capture goes through the SDK here, and the only device plugged in is a USB camera
        // with a unique id.
        BaseAppConfigure.cameraCaptureSdk = true;
        SRCameraDevice usb = new SRCameraDevice();
        usb.setSrcid(1);
        usb.setName("USB PTZ Camera");
        usb.setUniqueId("usb-1");
        ShadowRTCVideoDeviceNative.plug(usb);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        start(1001);
        // With no built-in camera, the camera starts on the USB one.
        assertTrue(engine.getRoomControlMgr().startVideo(false, RConstants.eRVideoProfileType.values()[0]).isbSuccess());
        idle();
        SRCameraPtz left = new SRCameraPtz();
        left.setType(SR_CAMERA_PTZ_CTRL_TYPE.SR_CAMERA_PTZ_CTRL_TYPE_PAN_LEFT);
        left.setValue(5);
        // The pan-left command of value 5 must return 0 once video has started on the USB camera.
        assertEquals(0, engine.getVideoDeviceMgr().ctrlUsbCameraPTZ(left));
    }

    @Test
    public void usbCameraWithoutUniqueIdStaysClosed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        BaseAppConfigure.cameraCaptureSdk = true;
        // the only camera is a USB one that has no id to open it by
        ShadowRTCVideoDeviceNative.unplugAll();
        SRCameraDevice usb = new SRCameraDevice();
        usb.setSrcid(1);
        usb.setName("USB Camera");
        // An empty unique id leaves the engine nothing to open the camera by.
        usb.setUniqueId("");
        ShadowRTCVideoDeviceNative.plug(usb);
        start(1001);
        try {
            engine.getRoomControlMgr().startVideo(false, RConstants.eRVideoProfileType.values()[0]);
            idle();
            assertEquals(RConstants.eRDevSate.Dev_Close, engine.getRoomControlMgr().getMemberInfoBySuid(1001).getVideoState());
        } finally {
            // Unplugged even when an assertion fails, so later tests do not see this device.
            ShadowRTCVideoDeviceNative.unplugAll();
        }
    }

    @Test
    public void cameraStartsOnTheFrontCameraAndSwitchesToTheBack() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Back camera at id 0 and front at id 1: startVideo must pick the front camera (id 1), and
        // switchVideo must open id 0.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
        start(1001);
        RRoomControlMgr room = engine.getRoomControlMgr();
        assertTrue(room.startVideo(false, RConstants.eRVideoProfileType.values()[0]).isbSuccess());
        idle();
        // Both registered cameras are listed by the video device manager.
        assertEquals(2, engine.getVideoDeviceMgr().getDevList().size());
        assertEquals(1, engine.getVideoDeviceMgr().getCurrentDevice().getVideoId());
        assertTrue(room.switchVideo().isbSuccess());
        idle();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertEquals(0, engine.getVideoDeviceMgr().getCurrentDevice().getVideoId());
    }
}
