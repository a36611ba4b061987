package org.fenratia.gbz;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.im.activity.ChatRoomActivity;
import com.google.gson.JsonObject;

import org.fenratia.huijian.mobile.activity.MainActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.sr.galmevel.activity.GalmeVelVideoActivity;

/**
 * The IM part as the program joins it: from the main screen's chat tab, with its unread badge,
 * into a chat room and on to the channel's meeting.
 */
@RunWith(RobolectricTestRunner.class)
public class ImTabTest extends AppRun {

    @Before
    public void addBob() throws Exception {
        // The system creates the services the app binds, as a device does.
        System.setProperty("robolectric.bindRealServices", "true");
        backend.api.addUser("bob@acme.test", "Hj123456", "Bob");
    }

    @Test
    public void theChatTabOpensBobsChatAndStartsItsMeeting() throws Exception {
        MainActivity main = AppRun.login(backend);
        AppRun.click(main, R.id.main_tab_chat);
        bobSays("hi tester");
        RecyclerView chats = main.findViewById(R.id.recycler_chat_list);
        AppRun.waitFor(() -> {
            chats.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            chats.layout(0, 0, 1080, 1920);
            return chats.getChildCount() == 1
                    && "1".contentEquals(((TextView) chats.getChildAt(0).findViewById(R.id.tv_no_read_count)).getText());
        }, 10000);
        chats.getChildAt(0).findViewById(R.id.im_chat_item_layout).performClick();

        ChatRoomActivity room = AppRun.openNext(main, ChatRoomActivity.class, 5000);
        RecyclerView messages = room.findViewById(R.id.im_msg_list);
        AppRun.waitFor(() -> messages.getAdapter().getItemCount() == 1, 10000);
        AppRun.click(room, R.id.tv_take_video);
        AppRun.waitFor(() -> AppRun.appStarted(GalmeVelVideoActivity.class), 10000);
    }

    /** Bob's client logs in at the IM server, opens a direct chat with the tester and says text. */
    private void bobSays(String text) throws Exception {
        String token = AppRun.imLogin(backend, "bob@acme.test", "Hj123456");
        JsonObject direct = new JsonObject();
        direct.addProperty("token", token);
        direct.addProperty("username", AppRun.ACCOUNT);
        JsonObject post = new JsonObject();
        post.addProperty("token", token);
        post.addProperty("channel_id", AppRun.im(backend, "channel/direct", direct).get("id").getAsString());
        post.addProperty("message", text);
        AppRun.im(backend, "post", post);
    }
}
