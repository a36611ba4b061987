package org.sr.galmevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sr.hj.rtc.sdk.RtcStandIn;

import java.util.Collections;

import org.fenratia.huijian.hd.basemodule.entry.rtcvideo.SendChatMessage;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.sr.galmevel.activity.ChattingListActivity;
import org.sr.galmevel.activity.ChattingMessageActivity;
import org.sr.galmevel.util.ChatSetUtil;
import org.sr.present.business.SRVideoPresenter;
import org.sr.present.business.chat.entry.ChatMessage;
import org.sr.present.postman.ReceiveWebSocketUtil;
import org.sr.present.postman.wb.GJsonParserUtil;
import org.sr.present.postman.wb.RRtcVideoV2;

/**
 * In-meeting chat: from the meeting screen to the chat list and a message to everyone, which the
 * guest gets, then one to the guest alone; the guest's answer to the host shows in their
 * conversation.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingChatTest extends MeetingCase {
    private static final int GUEST = 100002;
    private static final int OTHER = 100003;

    @Test
    public void aMessageReachesTheGuestAndTheAnswerComesBack() throws Exception {
        openMeeting(false);
        guestsJoin(GUEST, OTHER);

        ChatSetUtil.getInstance().mobileOpenChat(screen.get());
        Intent listIntent = shadowOf((Application) context).getNextStartedActivity();
        assertNotNull(listIntent);
        ChattingListActivity list = Robolectric.buildActivity(ChattingListActivity.class, listIntent).setup().get();
        ListView partners = list.findViewById(R.id.chat_list_view);
        // the title on one row above the members, each member one row (the name beside the avatar)
        shadowOf(Looper.getMainLooper()).idle();
        beside(list.findViewById(R.id.backLayout), list.findViewById(R.id.tvTxt));
        assertTrue(list.findViewById(R.id.title_layout).getBottom() <= list.findViewById(R.id.content).getTop());
        beside(partners.findViewById(R.id.participant_item_img), partners.findViewById(R.id.participant_item__name));
        say(talkTo(partners, "Everyone"), "hello all");
        ChatMessage last = lastMessage();
        assertEquals("hello all", last.getMessage());
        assertEquals(1, last.getType());
        assertEquals(1, RtcStandIn.messages(confId, GUEST).size());
        assertTrue(RtcStandIn.messages(confId, GUEST).get(0).contains("hello all"));

        // the host writes to the guest alone: the other member doesn't get it
        ChattingMessageActivity chat = talkTo(partners, "Guest " + GUEST);
        // its title on one row (Back with its icon, the name beside it) above the messages
        shadowOf(Looper.getMainLooper()).idle();
        beside(chat.findViewById(R.id.backLayout), chat.findViewById(R.id.tvTxt));
        assertTrue(chat.findViewById(R.id.msg_title).getBottom() <= chat.findViewById(R.id.message_layout).getTop());
        say(chat, "hello guest");
        assertTrue(RtcStandIn.messages(confId, GUEST).get(1).contains("hello guest"));
        assertEquals(1, RtcStandIn.messages(confId, OTHER).size());

        // the guest answers the host alone while the host looks at their conversation
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(context, ChattingMessageActivity.class);
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        int host = SRVideoPresenter.getInstance().getCurrentUserId();
        RtcStandIn.sendMessage(confId, GUEST, Collections.singletonList(host),
                GsonUtil.gsonString(new SendChatMessage("hello host", 0, host, GUEST)));
        ListView conversation = chat.findViewById(R.id.chat_message_list);
        shown(() -> "hello host".equals(((ChatMessage) conversation.getAdapter()
                .getItem(conversation.getAdapter().getCount() - 1)).getMessage()));
        assertEquals(GUEST, lastMessage().getFrom_suid());

        // a long conversation keeps the text box and Send on the screen
        for (int i = 0; i < 20; i++) {
            say(chat, "line " + i);
        }
        shownWhole(chat.findViewById(R.id.chat_message_send));
    }

    @Test
    public void theTestPlatformsMessageToAGuestReachesThemThoughItsListHasAnEmptySlot() throws Exception {
        openMeeting(false);
        guestsJoin(GUEST, OTHER);
        // the test platform asks the app to send a chat message to the guest; its list of
        // members holds a null beside the guest's id
        String data = "{\"action\":0,\"userId\":[" + GUEST + ",null],\"message\":\"from the platform\"}";
        String text = "{\"header\":{\"id\":1,\"endpoint\":\"" + RRtcVideoV2.RRooms.CHAT_ID_TERM + "\",\"action\":0,"
                + "\"from\":\"server\",\"schema\":1,\"sign\":\"\",\"to\":\"android\",\"traces\":\"\"},"
                + "\"data\":" + data + "}";
        ReceiveWebSocketUtil.receiveMsg(screen.get(), GJsonParserUtil.getInstance().getAllJsonParserData(text));
        assertEquals(1, RtcStandIn.messages(confId, GUEST).size());
        assertTrue(RtcStandIn.messages(confId, GUEST).get(0).contains("from the platform"));
        assertEquals(0, RtcStandIn.messages(confId, OTHER).size());
    }

    /** Taps the member named in the chat list; the conversation the app opens. */
    private ChattingMessageActivity talkTo(ListView partners, String name) {
        shadowOf(partners).populateItems();
        for (int i = 0; i < partners.getChildCount(); i++) {
            if (name.contentEquals(((TextView) partners.getChildAt(i).findViewById(R.id.participant_item__name)).getText())) {
                partners.getChildAt(i).findViewById(R.id.participant_item).performClick();
                Intent messageIntent = shadowOf((Application) context).getNextStartedActivity();
                assertNotNull(messageIntent);
                return Robolectric.buildActivity(ChattingMessageActivity.class, messageIntent).setup().get();
            }
        }
        throw new AssertionError("no " + name + " in the chat list");
    }

    /** Types the text in the conversation and sends it. */
    private static void say(ChattingMessageActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.chat_message_edit)).setText(text);
        chat.findViewById(R.id.chat_message_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ChatMessage lastMessage() {
        ChatMessage last = null;
        for (ChatMessage m : SRVideoPresenter.getInstance().getAllChatMessageList()) {
            last = m;
        }
        assertNotNull(last);
        return last;
    }
}
