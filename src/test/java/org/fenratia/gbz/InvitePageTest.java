package org.fenratia.gbz;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.im.activity.AllMembersActivity;
import com.fenratia.im.activity.ChannelSettingActivity;
import com.fenratia.im.activity.ChatRoomActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hjhrq1991.library.BridgeWebView;

import org.fenratia.html.invite.InviteActivity;
import org.fenratia.huijian.mobile.activity.MainActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The invite web page (HuiJianHtml) as the app opens it: from a chat group's list of all members,
 * where someone who did not create the group adds people.
 */
@RunWith(RobolectricTestRunner.class)
public class InvitePageTest extends AppRun {
    private String carol;
    private String bobToken;
    private String groupId;

    @Before
    public void addUsers() throws Exception {
        // The system creates the services the app binds, as a device does.
        System.setProperty("robolectric.bindRealServices", "true");
        backend.api.addUser("bob@acme.test", "Hj123456", "Bob");
        carol = backend.api.addUser("carol@acme.test", "Hj123456", "Carol");
        // Carol is in the company's address book
        backend.im.addGroup(2, 1, "Dev", false);
        backend.im.addMember(carol, 2);
    }

    @Test
    public void allMembersOfAGroupOpenTheInvitePage() throws Exception {
        MainActivity main = AppRun.login(backend);
        AppRun.click(main, R.id.main_tab_chat);
        bobMakesAGroupWithTheTester();
        RecyclerView chats = main.findViewById(R.id.recycler_chat_list);
        AppRun.waitFor(() -> {
            chats.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            chats.layout(0, 0, 1080, 1920);
            return chats.getChildCount() == 1;
        }, 10000);
        chats.getChildAt(0).findViewById(R.id.im_chat_item_layout).performClick();
        ChatRoomActivity room = AppRun.openNext(main, ChatRoomActivity.class, 5000);
        AppRun.click(room, com.fenratia.im.R.id.iv_title_right);
        ChannelSettingActivity settings = AppRun.openNext(room, ChannelSettingActivity.class, 5000);
        AppRun.click(settings, com.fenratia.im.R.id.rl_see_all_members);
        AllMembersActivity members = AppRun.openNext(settings, AllMembersActivity.class, 5000);
        AppRun.click(members, com.fenratia.im.R.id.iv_title_right);

        InviteActivity invite = AppRun.openNext(members, InviteActivity.class, 5000);
        BridgeWebView page = invite.findViewById(R.id.webview);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith("file:///android_asset/HuiJianHtml/html/HuiJianMobile/contactsInvite1.html?"));
        assertTrue(url, url.contains("&imIsAddUser=true&"));
        invite.getAssets().open("HuiJianHtml/html/HuiJianMobile/contactsInvite1.html").close();
        // the page's invite button hands the chosen people to the app, which closes the page and
        // adds them to the group from its settings
        page.dispatch("callNativeHanler", "{\"op\":\"m_imchat\",\"isIMChat\":1,\"IMSelectUsers\":[{\"id\":\""
                + carol + "\",\"imuserid\":\"" + carol + "\"}]}", "cb_0");
        assertTrue(invite.isFinishing());
        JsonObject seenByBob = new JsonObject();
        seenByBob.addProperty("token", bobToken);
        seenByBob.addProperty("channel_id", groupId);
        seenByBob.addProperty("page", 0);
        seenByBob.addProperty("per_page", 200);
        AppRun.waitFor(() -> backend.im.handle("channel/members", seenByBob.toString()).contains(carol), 10000);
    }

    /** Bob's client logs in at the IM server, makes a group with the tester and says hello in it. */
    private void bobMakesAGroupWithTheTester() throws Exception {
        String token = bobToken = AppRun.imLogin(backend, "bob@acme.test", "Hj123456");
        JsonObject group = new JsonObject();
        group.addProperty("token", token);
        JsonArray users = new JsonArray();
        users.add(AppRun.ACCOUNT);
        group.add("users", users);
        JsonObject post = new JsonObject();
        post.addProperty("token", token);
        groupId = AppRun.im(backend, "channel/group", group).get("id").getAsString();
        post.addProperty("channel_id", groupId);
        post.addProperty("message", "hello");
        AppRun.im(backend, "post", post);
    }
}
