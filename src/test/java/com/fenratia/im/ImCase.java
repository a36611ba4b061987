package com.fenratia.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.im.service.IMService;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.fenratia.huijian.business.BackendCase;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.configure.im.IMAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srim.channel.AllChannelListEntry;
import org.fenratia.huijian.hd.basemodule.entry.srim.channel.ChannelEntry;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.AuthInfo;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srimbusiness.service.ISRIMBusinessService;
import org.fenratia.huijian.hd.basemodule.util.MD5;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * IM tests: a company address book with alice (logged in through the app's IM service), bob and
 * carol, and a meeting-room terminal; the IM service is bound so pushed events reach EventBus.
 */
public abstract class ImCase extends BackendCase {
    protected ISRIMBusinessService im;
    protected String alice, bob, carol;

    @Before
    public void loginAlice() throws Exception {
        // A fresh default EventBus: screens of earlier tests are still subscribed to the old one.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        alice = backend.api.addUser("alice", "pw-a", "Alice");
        bob = backend.api.addUser("bob@acme.test", "pw-b", "Bob");
        carol = backend.api.addUser("13800000003", "pw-c", "Carol");
        backend.im.setCompany("ACME");
        backend.im.addGroup(2, 1, "Dev", false);
        backend.im.addGroup(9, 1, "Rooms", true);
        backend.im.addMember(alice, 2);
        backend.im.addMember(bob, 2);
        backend.im.addMember(carol, 2);
        backend.im.addTerminal("Room A", "8001", 9);
        IMAppConfigure.im_image_download_path = context.getFilesDir() + "/IMImage/";
        IMAppConfigure.im_file_download_path = context.getFilesDir() + "/IMFile/";
        im = ModuleUtil.getInstance().getSrIMBusinessService(context);
        AuthInfo auth = new AuthInfo();
        auth.setAccount("alice");
        auth.setPwd("pw-a");
        auth.setAppid(BaseConfiguration.appId);
        auth.setSecretKey(BaseConfiguration.secretKey);
        auth.setCompanyID(backend.api.companyId);
        auth.setType("1");
        Answer login = new Answer() { };
        im.RMM_LoginV3(domain, auth, login);
        login.value();
        Robolectric.buildService(IMService.class).create().get().onBind(null);
        EventBus.getDefault().register(this);
    }

    /** The channel as alice's channel list gives it. */
    protected ChannelEntry channel(String channelId) {
        Answer list = new Answer() { };
        im.RMM_SR_GetChannelsForMeForDefaultTeam("", list);
        for (ChannelEntry entry : ((AllChannelListEntry) list.value()).getItems()) {
            if (entry.getId().equals(channelId)) {
                return entry;
            }
        }
        throw new AssertionError("alice is not in channel " + channelId);
    }

    /** Another user's client: logs in at the IM server and answers its session token. */
    protected String session(String account, String pwd) {
        JsonObject a = new JsonObject();
        a.addProperty("appId", backend.api.appId);
        a.addProperty("secretKey", backend.api.secretKey);
        a.addProperty("type", "1");
        a.addProperty("account", account);
        a.addProperty("password", MD5.getMD5Str(pwd));
        return JsonParser.parseString(call("login", a, null)).getAsJsonObject().get("token").getAsString();
    }

    /** One IM call of another user's client; answers the body, failing unless it succeeded. */
    protected String call(String op, JsonObject args, String token) {
        if (token != null) {
            args.addProperty("token", token);
        }
        JsonObject o = JsonParser.parseString(backend.im.handle(op, args.toString())).getAsJsonObject();
        assertEquals(o.toString(), 2, o.get("status").getAsInt() / 100);
        return o.get("msg").getAsString();
    }

    /** Bob opens a direct chat with alice and says text; answers the channel id. */
    protected String bobSays(String text) throws Exception {
        String token = session("bob@acme.test", "pw-b");
        JsonObject d = new JsonObject();
        d.addProperty("username", alice);
        String channelId = JsonParser.parseString(call("channel/direct", d, token)).getAsJsonObject().get("id").getAsString();
        JsonObject p = new JsonObject();
        p.addProperty("channel_id", channelId);
        p.addProperty("message", text);
        call("post", p, token);
        // Alice's client has it once the IM service has passed the pushed post on.
        idleUntilPushed(text);
        return channelId;
    }

    private final StringBuffer pushed = new StringBuffer();

    @Subscribe
    public void onPushed(MessageEvent event) {
        pushed.append(event.getEndpoint()).append(event.getMessage());
    }

    /** Waits until the IM service has passed on a pushed event whose text holds text. */
    protected void idleUntilPushed(String text) {
        idleUntil(() -> pushed.toString().contains(text));
    }

    /**
     * Alice logs out, so no more events are fetched, and the events already on their way are
     * delivered: EventBus's main-thread queue must be empty when the test's looper goes away.
     */
    @After
    public void logoutAlice() throws Exception {
        EventBus.getDefault().unregister(this);
        im.RMM_Logout();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleUntil(BooleanSupplier done) {
        await(done);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Measures and lays view out 1080 pixels wide and height high, as a screen does. */
    protected static void layOut(View view, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, height);
    }

    /** The address-book row showing label, once the list has it. */
    protected static View row(RecyclerView list, String label) {
        return row(list, R.id.id_treenode_label, label);
    }

    /** The row whose text view labelId shows label, once the list has it. */
    protected static View row(RecyclerView list, int labelId, String label) {
        View[] found = new View[1];
        idleUntil(() -> {
            layOut(list, 4000);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(labelId);
                if (name != null && label.contentEquals(name.getText())) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    protected static void tapMember(RecyclerView list, String name) {
        row(list, name).findViewById(R.id.layout_address_leaf).performClick();
    }
}
