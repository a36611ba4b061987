package com.fenratia.im.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.im.ImCase;
import com.fenratia.im.R;
import com.fenratia.im.activity.ChannelListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The chat list with its unread badges, in the phone's chat list screen. */
@RunWith(RobolectricTestRunner.class)
public class ChatListFragmentTest extends ImCase {

    @Test
    public void bobsMessagesShowWithTheirUnreadCount() throws Exception {
        // The chat list is open when bob writes, so it hears the unread counts that come with his post.
        ChannelListActivity activity = Robolectric.buildActivity(ChannelListActivity.class).setup().get();
        bobSays("hi alice");
        RecyclerView list = activity.findViewById(R.id.recycler_chat_list);
        TextView total = activity.findViewById(R.id.tv_all_un_read_num);
        idleUntil(() -> list.getAdapter().getItemCount() == 1 && "1".contentEquals(total.getText()));

        bobSays("are you there?");
        idleUntil(() -> "2".contentEquals(total.getText()));
        layOut(list, 1920);
        View row = list.getChildAt(0);
        assertEquals("Bob", ((TextView) row.findViewById(R.id.tv_chat_name)).getText().toString());
        assertEquals("are you there?", ((TextView) row.findViewById(R.id.tv_chat_msg)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.tv_no_read_count)).getText().toString());
        // the fourth tab, which goes back to the main screen's Mine tab, reads as that tab does
        TextView mine = activity.getLayoutInflater().inflate(R.layout.hj_activity_main, null).findViewById(R.id.main_tab_mine);
        assertEquals(mine.getText(), ((TextView) ((ViewGroup) activity.findViewById(R.id.lin_4)).getChildAt(0)).getText());
    }
}
