/*
 * Exercises SRRtcEngine directly under a plain Application, built the way RtcEngine.initEngine
 * builds it. setUp grants camera and microphone permissions and registers a back camera at id 0
 * and a front camera at id 1. createEngine sets the static engine config and engine callback
 * before SRRtcEngine.create, then attaches callbacks that turn channel, room, stream and
 * audio-device events into strings in events, terms and remoteFrames. Each test joins channel
 * 880011 as user 1001, drives audio, camera, rendering or screen share, idles the main looper, and
 * checks events and the Android shadows. tearDown destroys any engine a test created.
 */
package com.sr.hj.rtc.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Looper;



import com.galmevel.capture.render.CameraInterface;
import com.sr.hj.rtc.api.callback.SRCallBack;
import com.sr.hj.rtc.api.callback.SREngineCallback;
import com.sr.hj.rtc.api.callback.SRRtcCallback;
import com.sr.hj.rtc.api.contant.AudioDevice;
import com.sr.hj.rtc.api.contant.SRAudioAecType;
import com.sr.hj.rtc.api.contant.SREngineCreateType;
import com.sr.hj.rtc.api.contant.SREnginePlatFormType;
import com.sr.hj.rtc.api.contant.SRMediaSubscribeResult;
import com.sr.hj.rtc.api.contant.SRResult;
import com.sr.hj.rtc.api.contant.SRVideoHwAccelerationType;
import com.sr.hj.rtc.api.contant.SRVideoProfileType;
import com.sr.hj.rtc.api.impl.SRRtcEngineConfigImpl;
import com.sr.hj.rtc.api.impl.SRRtcEngineImpl;
import com.sr.hj.rtc.api.impl.screen.SRRtcScreenCaptureAssistantActivity;
import com.sr.hj.rtc.api.impl.video.SRRtcRenderView;
import com.sr.hj.rtc.api.model.SRAudioSendStats;
import com.sr.hj.rtc.api.model.SRChannelConfiguration;
import com.sr.hj.rtc.api.model.SRChannelExtendInfo;
import com.sr.hj.rtc.api.model.SRConfiguration;
import com.sr.hj.rtc.api.model.SRExtendConfig;
import com.sr.hj.rtc.api.model.SRScreenSendStats;
import com.sr.hj.rtc.api.model.SRSystemStats;
import com.sr.hj.rtc.api.model.SRVideoRecvBweStats;
import com.sr.hj.rtc.api.model.SRVideoSendBweStats;
import com.sr.hj.rtc.api.model.SRVideoSendStats;
import com.sr.hj.rtc.api.model.room.GroupMeetingRoomInfo;
import com.sr.hj.rtc.api.model.room.SRConferenceAbnormal;
import com.sr.hj.rtc.api.model.room.TermInfo;
import com.sr.hj.rtc.sdk.RtcStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

import java.util.ArrayList;
import java.util.List;

/**
 * The engine jobs, driven through SRRtcEngine as com.sr.galmevel.rtcvideo.engine.api.RtcEngine
 * builds and wires it, answered by the native-engine stand-in. A plain Application hosts the
 * SDK, which needs nothing of the app's own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SRRtcEngineTest {
    /**
     * Channel joined by every test and used by RtcStandIn to place the remote member 2002.
     */
    private static final String CHANNEL = "880011";
    /**
     * Local user id; joins are confirmed as "engine join OK 1001" and "room join true 1001".
     */
    private static final long UID = 1001;

    /**
     * Readable records such as "join OK", "subscribe 2002 Success" or "audio devices [..]",
     * written by the callbacks in this class.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Every terminal reported by OnRspConfTermList, local one included.
     */
    private final ArrayList<TermInfo> terms = new ArrayList<>();
    /**
     * Only the Y plane of each remote frame received.
     */
    private final List<byte[]> remoteFrames = new ArrayList<>();
    private Application app;
    private SRRtcEngine engine;

    /**
     * Channel listener passed in SRConfiguration; each event becomes a word plus its result or
     * user id, so a successful join is "join OK".
     */
    private final SRRtcCallback channelCallback = new SRRtcCallback() {
        @Override
        public void onChannelJoinConfirm(SRResult result) {
            events.add("join " + result);
        }

        @Override
        public void onChannelLeaveIndication(SRResult result) {
            events.add("leave " + result);
        }

        @Override
        public void onUserAudioMute(long userId) {
            events.add("mute " + userId);
        }

        @Override
        public void onUserAudioUnmute(long userId) {
            events.add("unmute " + userId);
        }

        @Override
        public void onScreenStartResult(SRResult result) {
            events.add("screen " + result);
        }

        @Override
        public void onUserScreenStart(long userId) {
            events.add("share " + userId);
        }

        @Override
        public void onUserScreenStop(long userId) {
            events.add("unshare " + userId);
        }
    };

    /**
     * Camera ids matter to the camera tests: the front camera, id 1, is opened first and switching
     * opens id 0.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
    }

    @After
    public void tearDown() {
        // engine is assigned only by createEngine, so a test that never called it leaves nothing
        // to destroy.
        if (engine != null) {
            engine.destroy();
        }
    }

    /**
     * What RtcEngine.initEngine does: static settings, create, then the managers' callbacks.
     */
    private SRRtcEngine createEngine(String rtcServer) throws Exception {
        SRConfiguration config = new SRConfiguration();
        config.setAppId("app-1");
        config.setCallback(channelCallback);
        config.setRtcServer(rtcServer);
        config.setAudioAecType(SRAudioAecType.BuiltIn);
        config.setVideoHwAcceleration(SRVideoHwAccelerationType.EncodeOnly);
        config.setAudioScenario(100);
        config.setContext(app);
        SRRtcEngineConfigImpl engineConfig = new SRRtcEngineConfigImpl();
        engineConfig.setPlatformType(SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID.getValue());
        engineConfig.setUseHardEncode(true);
        engineConfig.setSrengineType(SREngineCreateType.SR_CREATE_TYPE_DEFAULT.getValue());
        engineConfig.setVersionName("5.3.3");
        // Both settings are static on SRRtcEngineImpl and are set before create, in the order
        // initEngine uses; each test overwrites them.
        SRRtcEngineImpl.setRtcEngineConfigImpl(engineConfig);
        SRRtcEngineImpl.setRtcEngineCallback(new SREngineCallback() {
            @Override
            public void onChannelJoinConfirm(SRResult result, int userId) {
                events.add("engine join " + result + " " + userId);
            }

            @Override
            public void onChannelLeaveIndication(String reason, int errorCode) {
                events.add("engine leave " + reason);
            }
        });
        SRExtendConfig extendConfig = new SRExtendConfig();
        extendConfig.setBUseInsideCaputer(false);
        extendConfig.setBUseInsideCreateSrcid(true);
        extendConfig.setPlatformType(SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID);
        // Kept in the field so tearDown can destroy it even when a later step or assertion fails.
        engine = SRRtcEngine.create(config, extendConfig);
        // Remote video arrives here: subscription results go to events and the Y plane of each
        // frame to remoteFrames.
        engine.getVideoStreamManager().setCallback(new SRVideoStreamMgr.Callback() {
            @Override
            public void onUserVideoSubscribe(long userId, int streamId, SRMediaSubscribeResult result) {
                events.add("subscribe " + userId + " " + result);
            }

            @Override
            public void onUserVideoStream(long userId, int streamId, int flag, int format, byte[] y, byte[] u,
                                          byte[] v, int width, int height, int length) {
                remoteFrames.add(y);
            }
        });
        engine.setMediaStatsObserver(new StatsObserver());
        engine.getRoomControlMgr().setCallBack(new SRCallBack() {
            @Override
            public void OnRspJoinConf(boolean isSuccess, SRConferenceAbnormal abnormal, int termId, GroupMeetingRoomInfo info) {
                events.add("room join " + isSuccess + " " + termId);
            }

            @Override
            public void OnRspConfTermList(boolean isSuccess, SRConferenceAbnormal abnormal, int chairId, int shareId,
                                          ArrayList<TermInfo> termInfoList) {
                // Collects the term list sent with the room join, so a channel with one remote
                // member already in it gives two entries.
                terms.addAll(termInfoList);
            }
        });
        engine.getAudioDevMgr().setCallback(new SRAudioDeviceMgr.Callback() {
            @Override
            public void onAudioDeviceChanged(int deviceType, List<Integer> deviceList) {
                events.add("audio devices " + deviceList);
            }
        });
        // Starts the network test with an empty address and a listener that ignores the quality.
        engine.getNetworkManager().startNetworkTest("", quality -> { });
        return engine;
    }

    /**
     * Accepts every statistics report and ignores it; it is there so the engine has a stats
     * observer, as initEngine gives it.
     */
    private class StatsObserver implements SRMediaStatsObserver {
        @Override
        public void onVideoSendStats(SRVideoSendStats stats) {
        }

        @Override
        public void onAudioSendStats(SRAudioSendStats stats) {
        }

        @Override
        public void onScreenSendStats(SRScreenSendStats stats) {
        }

        @Override
        public void onVideoRecvBweStats(SRVideoRecvBweStats stats) {
        }

        @Override
        public void onSystemStats(SRSystemStats stats) {
        }

        @Override
        public void onVideoSendBweStats(SRVideoSendBweStats stats) {
        }
    }

    /**
     * Joins the fixed channel as UID with the given name and idles so the join callbacks are in
     * events before the result is returned.
     */
    private SRResult join(String userName) {
        SRChannelConfiguration config = new SRChannelConfiguration();
        config.setUserName(userName);
        SRResult result = engine.joinChannel("token-1", CHANNEL, UID, config, new SRChannelExtendInfo());
        idle();
        return result;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void createEngine() throws Exception {
        assertNotNull(createEngine("127.0.0.1:9"));
        // Creating the engine stores the RTC server address in the "srrtc-settings" preferences
        // under rtcServer.
        assertEquals("127.0.0.1:9", app.getSharedPreferences("srrtc-settings", Context.MODE_PRIVATE).getString("rtcServer", null));
        assertNotNull(engine.getRoomControlMgr());
    }
    @Test
    public void joinIsConfirmedWithTheRoomsMembersAndLeaveIsIndicated() throws Exception {
        createEngine("127.0.0.1:9");
        // The remote member joins first, so the local join must report two terms: the remote one
        // and the local one.
        RtcStandIn.join(CHANNEL, 2002, "remote");

        assertEquals(SRResult.OK, join("local"));
        assertTrue(events.contains("engine join OK 1001"));
        assertTrue(events.contains("join OK"));
        assertTrue(events.contains("room join true 1001"));
        assertEquals(2, terms.size());
        // mChannelJoined is a static flag: true while joined, false again after leaveChannel.
        assertTrue(SRRtcEngineImpl.mChannelJoined);

        assertEquals(SRResult.OK, engine.leaveChannel());
        idle();
        assertTrue(events.contains("leave OK"));
        assertFalse(SRRtcEngineImpl.mChannelJoined);
        // The remote member leaves so later tests start with an empty channel.
        RtcStandIn.leave(CHANNEL, 2002);
    }

    @Test
    public void joinRejectsSlashInNameAndASecondJoin() throws Exception {
        createEngine("127.0.0.1:9");
        // A slash in the user name is refused with INVALID_ARGS before any join takes place; a
        // second join while joined is refused with INVALID_STATE.
        assertEquals(SRResult.INVALID_ARGS, join("a/b"));
        assertFalse(events.contains("join OK"));
        assertEquals(SRResult.OK, join("local"));
        assertEquals(SRResult.INVALID_STATE, join("local"));
        engine.leaveChannel();
        idle();
    }

    @Test
    public void audioDevicesAreListedAndSpeakerAndMicSwitch() throws Exception {
        createEngine("127.0.0.1:9");
        join("local");
        List<Integer> devices = new ArrayList<>();
        // Two playout devices are declared, then a wired headset is plugged in through
        // AudioManager and the plug broadcast; after idling, the device list reported must be
        // exactly [1, 3, 2], in that order.
        devices.add(AudioDevice.Speakerphone.getValue());
        devices.add(AudioDevice.Earpiece.getValue());
        engine.getAudioDevMgr().setAvailablePlayoutDevices(devices);
        AudioManager audioManager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setWiredHeadsetOn(true);
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        idle();
        assertTrue(events.toString(), events.contains("audio devices [1, 3, 2]"));

        // Choosing the speakerphone must turn it on both in the engine and in AudioManager;
        // choosing the wired headset must turn it off in both.
        assertEquals(SRResult.OK, engine.getAudioDevMgr().setPlayoutDevice(AudioDevice.Speakerphone));
        idle();
        assertTrue(engine.isLoudspeakerOn());
        assertTrue(audioManager.isSpeakerphoneOn());
        engine.getAudioDevMgr().setPlayoutDevice(AudioDevice.WiredHeadset);
        idle();
        assertFalse(engine.isLoudspeakerOn());
        assertFalse(audioManager.isSpeakerphoneOn());

        // Muting changes AudioManager's microphone mute, but no mute indication for the local user
        // reaches the channel listener.
        assertEquals(SRResult.OK, engine.muteAudio());
        assertEquals(SRResult.OK, engine.getAudioDevMgr().setMicrophoneMuteStatus(true));
        idle();
        // The engine tells the room of its own mute; this terminal gets no indication of it.
        assertFalse(events.contains("mute 1001"));
        assertTrue(audioManager.isMicrophoneMute());
        engine.unmuteAudio();
        idle();
        assertFalse(events.contains("unmute 1001"));
        engine.leaveChannel();
        idle();
    }

    @Test
    public void loudspeakerIsSwitchedOnThroughTheEngine() throws Exception {
        createEngine("127.0.0.1:9");
        join("local");
        // The same loudspeaker state is reached through the engine's own setter, without the audio
        // device manager.
        assertEquals(SRResult.OK, engine.setLoudspeakerStatus(true));
        idle();
        assertTrue(engine.isLoudspeakerOn());
        engine.leaveChannel();
        idle();
    }

    @Test
    public void cameraStartsSwitchesStopsAndLocalAndRemoteVideoRender() throws Exception {
        createEngine("127.0.0.1:9");
        join("local");
        // Setting the local render registers the view in CameraInterface's list of GL surfaces,
        // and stopVideo must take it out again.
        SRRtcRenderView local = new SRRtcRenderView(app);
        assertEquals(SRResult.OK, engine.setLocalVideoRender(local));
        assertTrue(CameraInterface.getInstance().getCreateGLSurfaceView().contains(local));

        // Starting HD720P video opens camera id 1, the front one, and starts its preview;
        // switchCamera then opens id 0.
        assertEquals(SRResult.OK, engine.startVideo(SRVideoProfileType.HD720P, true));
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(CameraInterface.getInstance().isPreviewing());

        assertEquals(SRResult.OK, engine.switchCamera());
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());

        RtcStandIn.join(CHANNEL, 2002, "remote");
        SRRtcRenderView remote = new SRRtcRenderView(app);
        // The render view is set and the subscription made before any frame is sent, so the
        // subscription result and the frame both reach the stream callback.
        engine.setRemoteVideoRender(2002, remote);
        engine.subscribeVideo(2002, SRVideoProfileType.HD720P);
        idle();
        assertTrue(events.contains("subscribe 2002 Success"));
        // One 4x4 frame: the Y plane has 4 × 4 = 16 bytes and each chroma plane 2 × 2 = 4 bytes,
        // and exactly one frame must be delivered.
        RtcStandIn.sendVideo(CHANNEL, 2002, new byte[16], new byte[4], new byte[4], 4, 4);
        idle();
        assertEquals(1, remoteFrames.size());

        // Stopping video closes the camera and unregisters the local view.
        assertEquals(SRResult.OK, engine.stopVideo());
        assertFalse(CameraInterface.getInstance().isOpenCamera());
        assertFalse(CameraInterface.getInstance().getCreateGLSurfaceView().contains(local));
        engine.leaveChannel();
        idle();
        RtcStandIn.leave(CHANNEL, 2002);
    }

    @Test
    public void screenShareStartsAfterPermissionAndStops() throws Exception {
        createEngine("127.0.0.1:9");
        join("local");
        // startScreen only launches SRRtcScreenCaptureAssistantActivity; that activity asks for
        // capture permission through a started-for-result intent, and sending RESULT_OK back
        // starts sharing, reported as "screen OK" and "share 1001".
        assertEquals(SRResult.OK, engine.startScreen());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SRRtcScreenCaptureAssistantActivity.class.getName(), started.getComponent().getClassName());
        SRRtcScreenCaptureAssistantActivity activity = Robolectric.buildActivity(SRRtcScreenCaptureAssistantActivity.class, started).create().get();
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, new Intent());
        idle();
        assertTrue(events.contains("screen OK"));
        assertTrue(events.contains("share 1001"));

        assertEquals(SRResult.OK, engine.stopScreen());
        idle();
        // The engine tells the room of its own stop; this terminal gets no indication of it.
        assertFalse(events.contains("unshare 1001"));
        engine.leaveChannel();
        idle();
    }

    @Test
    public void refusedScreenPermissionReportsAuthFailed() throws Exception {
        createEngine("127.0.0.1:9");
        join("local");
        engine.startScreen();
        Intent started = shadowOf(app).getNextStartedActivity();
        SRRtcScreenCaptureAssistantActivity activity = Robolectric.buildActivity(SRRtcScreenCaptureAssistantActivity.class, started).create().get();
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A cancelled capture request with no data must report AUTH_FAILED and no share by the
        // local user.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_CANCELED, null);
        idle();
        assertTrue(events.contains("screen AUTH_FAILED"));
        assertFalse(events.contains("share 1001"));
        engine.leaveChannel();
        idle();
    }
}
