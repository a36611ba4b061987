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

/**
 * In-meeting chat: from the meeting screen to the chat list and a message to everyone, which the
 * guest gets; the guest's answer to the host comes back to the host's chat.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingChatTest extends MeetingCase {
    private static final int GUEST = 100002;

    @Test
    public void aMessageReachesTheGuestAndTheAnswerComesBack() throws Exception {
        openMeeting(false);
        Application app = (Application) context;
        guestsJoin(GUEST);

        ChatSetUtil.getInstance().mobileOpenChat(screen.get());
        Intent listIntent = shadowOf(app).getNextStartedActivity();
        assertNotNull(listIntent);
        ChattingListActivity list = Robolectric.buildActivity(ChattingListActivity.class, listIntent).setup().get();
        ListView partners = list.findViewById(R.id.chat_list_view);
        shadowOf(partners).populateItems();
        // the first partner is everyone
        partners.getChildAt(0).findViewById(R.id.participant_item).performClick();
        Intent messageIntent = shadowOf(app).getNextStartedActivity();
        assertNotNull(messageIntent);
        ChattingMessageActivity chat = Robolectric.buildActivity(ChattingMessageActivity.class, messageIntent).setup().get();

        ((EditText) chat.findViewById(R.id.chat_message_edit)).setText("hello all");
        chat.findViewById(R.id.chat_message_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ChatMessage last = lastMessage();
        assertEquals("hello all", last.getMessage());
        assertEquals(1, last.getType());
        assertEquals(1, RtcStandIn.messages(confId, GUEST).size());
        assertTrue(RtcStandIn.messages(confId, GUEST).get(0).contains("hello all"));

        // the guest answers the host alone while the host looks at the conversation
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(context, ChattingMessageActivity.class);
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        int host = SRVideoPresenter.getInstance().getCurrentUserId();
        RtcStandIn.sendMessage(confId, GUEST, Collections.singletonList(host),
                GsonUtil.gsonString(new SendChatMessage("hello host", 0, host, GUEST)));
        await(() -> "hello host".equals(lastMessage().getMessage()));
        assertEquals(GUEST, lastMessage().getFrom_suid());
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
