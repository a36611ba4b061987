package org.sr.galmevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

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
 * In-meeting chat: from the meeting screen to the chat list and a message to everyone.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingChatTest extends MeetingCase {

    @Test
    public void sendsAMessageToEveryone() throws Exception {
        openMeeting(false);
        Application app = (Application) context;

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
        ChatMessage last = null;
        for (ChatMessage m : SRVideoPresenter.getInstance().getAllChatMessageList()) {
            last = m;
        }
        assertNotNull(last);
        assertEquals("hello all", last.getMessage());
        assertEquals(1, last.getType());
    }
}
