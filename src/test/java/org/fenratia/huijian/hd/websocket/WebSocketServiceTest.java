/*
 * Drives the websocket module against the backend that BackendCase runs on this machine. Each test
 * connects, logs in over the socket, and then waits for the server's pushes, which reach the test
 * as EventBus MessageEvents. Events collects those events, and push() finds the data of one push
 * by its type. The service is kept in a field so that closeChannel can destroy it even when a test
 * stops midway.
 */
package org.fenratia.huijian.hd.websocket;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.fenratia.huijian.business.BackendCase;
import org.fenratia.huijian.hd.basemodule.entry.galmevel.InviteInfo;
import org.fenratia.huijian.hd.basemodule.entry.srwebsocket.LoginWsEntry;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srwebsocket.service.ISRWebSocketService;
import org.fenratia.huijian.hd.basemodule.modules.srwebsocket.util.WsModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.EndPointUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.JsonUtil;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.PassSdkUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebSocketServiceTest extends BackendCase {

    /** The websocket module's events as the app's subscribers get them. */
    public static class Events {
        /**
         * A copy-on-write list, so the test can iterate it while the subscriber keeps adding to
         * it.
         */
        final List<MessageEvent> got = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(MessageEvent event) {
            // Only events with the websocket module's handle are kept; anything else on the bus is
            // dropped.
            if ("sr:rmessage:endpoint:srwebsocket:".equals(event.getHandle())) {
                got.add(event);
            }
        }

        /** The data of the first push of this type on the default endpoint, or null. */
        String push(String type) {
            for (MessageEvent e : got) {
                // Matches the default endpoint and the message's "type" field; the first match
                // wins, so a later push of the same type is never returned.
                if ("wsdefaultpoint".equals(e.getEndpoint()) && type.equals(JsonUtil.getJsonDataValue(e.getMessage(), "type"))) {
                    return JsonUtil.stringToJsonStr(EndPointUtil.getData(e.getMessage()));
                }
            }
            return null;
        }
    }

    private final Events events = new Events();
    private ISRWebSocketService service;

    @After
    public void closeChannel() {
        // Runs after every test; service is still null if the test stopped before getting it, or
        // after the test destroyed and cleared it itself.
        EventBus.getDefault().unregister(events);
        if (service != null) {
            service.onWebSocketDestory();
        }
    }

    @Test
    public void connectLoginHeartbeatAndPushes() {
        String token = loginAs("13800000060", "pass123");
        String suid = LoginSpUtil.getInstance().getLoginSuid();
        String other = backend.api.addUser("13800000061", "x", "Frank");
        String confId = backend.api.createMeeting(suid, "Review", null);
        EventBus.getDefault().register(events);
        service = ModuleUtil.getInstance().getSrWebSocketService(context);

        // Connects to the local backend's port; getConnstaus turns true once the channel is up,
        // and the connect status then reads 2.
        WsModuleUtil.connectWs(context, service, "ws://127.0.0.1", String.valueOf(backend.port()), "");
        await(() -> service.getConnstaus());
        assertEquals(2, service.getWsConnectStatus());

        // The login frame carries the token from the HTTP login; the backend answers code 200 here
        // and 401 for the "stale" token in the other test.
        service.sendWsText(GsonUtil.gsonString(new LoginWsEntry(suid, "", "login", "android", token)));
        await(() -> events.push("Login") != null);
        assertEquals("200", JsonUtil.getJsonValue(events.push("Login"), "code"));

        // A short interval of 100 keeps the test quick; the backend stores a terminal state for
        // the user once the heartbeat reaches it.
        service.startWsHeart("{\"op\":\"terstate\",\"userid\":\"" + suid + "\",\"clienttype\":\"android\"}", 100);
        await(() -> backend.api.terminalState(suid) != null);

        backend.api.meetingStarted(confId);
        await(() -> events.push("StartMeeting") != null);
        assertEquals(confId, JsonUtil.getJsonValue(events.push("StartMeeting"), "confid"));

        InviteInfo invite = new InviteInfo();
        invite.setConfId(confId);
        invite.setParticipants(suid + "," + other);
        Answer invited = new Answer();
        // The invite goes out over HTTP through the meeting business service for both users, and
        // its push then comes back over the socket.
        ModuleUtil.getInstance().getSrMeetingBusinessService(context).getMeetInvite(PassSdkUtil.getInstance().initPassUrl(),
                BaseConfiguration.appId, BaseConfiguration.secretKey, token, invite, invited);
        invited.value();
        await(() -> events.push("InviteToMeeting") != null);

        backend.api.meetingEnded(confId);
        await(() -> events.push("EndMeeting") != null);

        // Destroying the service drops the status to 0; the field is cleared so that closeChannel
        // does not destroy it a second time.
        service.onWebSocketDestory();
        assertEquals(0, service.getWsConnectStatus());
        service = null;
    }

    @Test
    public void loginWithWrongTokenIsRefused() {
        loginAs("13800000062", "pass123");
        String suid = LoginSpUtil.getInstance().getLoginSuid();
        EventBus.getDefault().register(events);
        service = ModuleUtil.getInstance().getSrWebSocketService(context);
        WsModuleUtil.connectWs(context, service, "ws://127.0.0.1", String.valueOf(backend.port()), "");
        await(() -> service.getConnstaus());
        service.sendWsText(GsonUtil.gsonString(new LoginWsEntry(suid, "", "login", "android", "stale")));
        await(() -> events.push("Login") != null);
        assertEquals("401", JsonUtil.getJsonValue(events.push("Login"), "code"));
    }
}
