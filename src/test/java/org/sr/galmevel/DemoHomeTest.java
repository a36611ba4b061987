package org.sr.galmevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.sr.hj.rtc.sdk.RtcStandIn;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import org.fenratia.huijian.hd.basemodule.plug.VideoPlugManage;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.sr.galmevel.activity.MainActivityDemo;
import org.sr.present.postman.wb.RRtcVideoV2;
import org.sr.present.postman.wb.TestConfigure;

/**
 * The demo home: it logs in on its login panel and starts a meeting, joins one by its number or
 * from a meeting link it is opened with; each time the user enters the meeting under their name
 * and id.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoHomeTest extends MeetingCase {
    private String suid;
    /**
     * Set only by tests that turn the test platform on; otherwise it stays null and
     * stopTestPlatform skips it.
     */
    private TestPlatform platform;

    @Before
    public void addUser() {
        // the demo's test-platform socket goes to this machine
        TestConfigure.setTestConfigureDomain("127.0.0.1:" + backend.port());
        suid = backend.api.addUser("host", "pw-h", "Host");
    }

    @After
    public void stopTestPlatform() throws Exception {
        if (platform != null) {
            platform.stop();
        }
    }

    /** Logged in, the user turns the demo's test platform on; it takes the socket the demo opens. */
    private MainActivityDemo testPlatformOn() throws Exception {
        platform = new TestPlatform();
        // The constructor returns only after the server started, so getPort gives the port the
        // system chose.
        TestConfigure.setTestConfigureDomain("127.0.0.1:" + platform.getPort());
        login("host", "pw-h");
        MainActivityDemo demo = Robolectric.buildActivity(MainActivityDemo.class).setup().get();
        ((CompoundButton) demo.findViewById(R.id.galmevel_switch_test)).setChecked(true);
        // Exactly one open socket means the demo connected once after the switch was turned on.
        await(() -> platform.open() == 1);
        return demo;
    }

    /** The meeting screen opens, the engine stand-in's room holds the user; the screen stays open. */
    private void entered() throws Exception {
        allowPermissions();
        enterMeeting();
        assertFalse(screen.get().isFinishing());
        assertEquals("Host", RtcStandIn.memberName(Integer.parseInt(suid)));
    }

    @Test
    public void logsInOnItsPanelAndStartsAMeeting() throws Exception {
        MainActivityDemo demo = Robolectric.buildActivity(MainActivityDemo.class).setup().get();
        ((TextView) demo.findViewById(R.id.p_server_address_edit)).setText(domain);
        ((TextView) demo.findViewById(R.id.p_user_name_edit)).setText("host");
        TextView password = demo.findViewById(R.id.p_user_password_edit);
        password.setText("pw-h");
        // The message shows only when the field is not masked by a password transformation.
        assertTrue("the password shows", password.getTransformationMethod() instanceof PasswordTransformationMethod);
        demo.findViewById(R.id.p_btn_login).performClick();
        // The meeting panel turns visible once the login has succeeded.
        await(() -> demo.findViewById(R.id.galmevel_meet_ll).getVisibility() == View.VISIBLE);
        demo.findViewById(R.id.p_btn_start_meet).performClick();
        entered();
    }

    @Test
    public void savingTheTestPlatformConnectsToIt() throws Exception {
        MainActivityDemo demo = Robolectric.buildActivity(MainActivityDemo.class).setup().get();
        ((CompoundButton) demo.findViewById(R.id.galmevel_switch_test)).setChecked(true);
        ((TextView) demo.findViewById(R.id.p_postman_addr)).setText("127.0.0.1:" + backend.port());
        View client = demo.findViewById(R.id.galmevel_test_client_edt);
        ((TextView) client).setText("tester");
        ViewGroup form = (ViewGroup) client.getParent();
        // The save button is reached as the view right after the client-name field in the same
        // parent, not by its id.
        form.getChildAt(form.indexOfChild(client) + 1).performClick();
        TextView log = demo.findViewById(R.id.p_log_tv);
        // Waits until the log view shows the connected text.
        await(() -> log.getText().toString().contains("已连接"));
        assertEquals("tester", TestConfigure.getClientName());
    }

    @Test
    public void joinsAMeetingByItsNumber() throws Exception {
        login("host", "pw-h");
        String confId = backend.api.createMeeting(suid, "Weekly", null);
        MainActivityDemo demo = Robolectric.buildActivity(MainActivityDemo.class).setup().get();
        ((TextView) demo.findViewById(R.id.p_user_conf_num_edit)).setText(confId);
        demo.findViewById(R.id.p_btn_join_meet).performClick();
        entered();
    }

    @Test
    public void theFeaturesTurnedOffStayOffForTheMeeting() throws Exception {
        login("host", "pw-h");
        MainActivityDemo demo = Robolectric.buildActivity(MainActivityDemo.class).setup().get();
        ((CompoundButton) demo.findViewById(R.id.galmevel_switch_offline_invite)).setChecked(false);
        ((CompoundButton) demo.findViewById(R.id.galmevel_switch_more_chat)).setChecked(false);
        demo.findViewById(R.id.p_btn_start_meet).performClick();
        // Read right after the click: the plug manager holds the switches as the meeting was
        // started with them.
        assertFalse(VideoPlugManage.getManager().isParticipantsInvite);
        assertFalse(VideoPlugManage.getManager().isChat);
    }

    @Test
    public void aMeetingLinkJoinsTheMeeting() throws Exception {
        String token = login("host", "pw-h").getToken();
        String confId = backend.api.createMeeting(suid, "Weekly", null);
        // The link carries the meeting number, token, nickname and uid as query parameters on the
        // backend domain's join path.
        Intent link = new Intent((Application) context, MainActivityDemo.class)
                .setData(Uri.parse(domain + "/join?meetingnumber=" + confId + "&token=" + token
                        + "&nickname=Host&uid=" + suid));
        Robolectric.buildActivity(MainActivityDemo.class, link).setup();
        entered();
        // The number from the link reaches the meeting screen as its "confid" extra.
        assertEquals(confId, screen.get().getIntent().getStringExtra("confid"));
    }

    @Test
    public void theMeetingReachesTheTestPlatformOnOneSocketUnderTheDefaultName() throws Exception {
        // a new app process, where no client name was ever saved
        TestConfigure.clientName = "android";
        MainActivityDemo demo = testPlatformOn();
        demo.findViewById(R.id.p_btn_start_meet).performClick();
        entered();
        // Waits until the meeting's first message has arrived while only one socket is open.
        await(() -> !platform.heard.isEmpty() && platform.open() == 1);
        // The first message is parsed as JSON to read the name the demo sent.
        String name = JsonParser.parseString(platform.heard.get(0)).getAsJsonObject().get("clientName").getAsString();
        assertEquals("android", name);
    }

    @Test
    public void theTestPlatformAsksForStatisticsAfterTheMeetingEndedAndIsAnswered() throws Exception {
        MainActivityDemo demo = testPlatformOn();
        demo.findViewById(R.id.p_btn_start_meet).performClick();
        entered();
        endMeeting();
        // the meeting's screen opened a socket of its own
        await(() -> platform.sockets.size() == 2);
        // Clears the messages heard so far, so only a reply to the command below can match.
        platform.heard.clear();
        // command() writes on the newest socket, here the one the meeting screen opened.
        platform.command(RRtcVideoV2.RRooms.ROOM_ID_MEDIA, RRtcVideoV2.Action.on.getValue());
        await(() -> platform.heard.stream().anyMatch(m -> m.contains(RRtcVideoV2.RRooms.ROOM_ID_MEDIA)));
    }

    @Test
    public void theTestPlatformDroppingTheSocketAfterACommandGetsANewOne() throws Exception {
        testPlatformOn();
        platform.command(RRtcVideoV2.RRooms.ROOM_ID_MEDIA, RRtcVideoV2.Action.off.getValue());
        // The server closes the demo's first socket right after sending it a command.
        platform.sockets.get(0).close();
        // the demo handles the command once its socket is closed
        while (platform.sockets.get(0).isOpen()) {
            Thread.sleep(10);
        }
        // A second socket in the list with one open means the demo reconnected.
        await(() -> platform.sockets.size() == 2 && platform.open() == 1);
    }

    /** The test platform: a websocket server on this machine; keeps the sockets opened to it and what they send. */
    private static class TestPlatform extends WebSocketServer {
        /**
         * Sockets are added in the order they open and never removed, so index 0 is the first and
         * closed ones stay; open() counts the live ones.
         */
        final List<WebSocket> sockets = new CopyOnWriteArrayList<>();
        final List<String> heard = new CopyOnWriteArrayList<>();
        /**
         * Released in onStart; the constructor waits on it so the port is bound before anyone
         * reads it.
         */
        private final CountDownLatch started = new CountDownLatch(1);

        TestPlatform() throws InterruptedException {
            // Port 0 lets the system pick a free port on the loopback address.
            super(new InetSocketAddress("127.0.0.1", 0));
            start();
            started.await();
        }

        long open() {
            return sockets.stream().filter(WebSocket::isOpen).count();
        }

        /** Sends a command on the newest socket, as the platform writes one. */
        void command(String endpoint, int action) {
            // Builds the message with a header addressed from rtcvideo to paasui under the given
            // endpoint, and the action number in its data.
            sockets.get(sockets.size() - 1).send("{\"header\":{\"id\":1,\"endpoint\":\"" + endpoint
                    + "\",\"action\":0,\"from\":\"rtcvideo\",\"schema\":1,\"sign\":\"rtcvideo\",\"to\":\"paasui\",\"traces\":\"\"},"
                    + "\"data\":{\"action\":" + action + "}}");
        }

        @Override
        public void onStart() {
            started.countDown();
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            sockets.add(conn);
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            heard.add(message);
        }

        /**
         * Closes and errors are ignored; a closed socket stays in the list and only stops counting
         * in open().
         */
        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
        }
    }
}
