/*
 * Exercises the address book screen in the three entry modes that the im_contacts_from_type extra
 * selects, and the personal detail screen it leads to. Each ContactsActivity is opened through
 * open, which keeps its controller so that the @After method can take it down. A test reads its
 * results either as intents started by the screens, through Robolectric's activity shadows, or as
 * the member map that the Selected subscriber catches from the EventBus. Navigation taps group
 * rows and members through the ImCase row and tapMember helpers.
 */
package com.fenratia.im.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.im.ImCase;
import com.fenratia.im.R;

import org.fenratia.huijian.hd.basemodule.configure.im.IMAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srim.channel.ChannelMemberEntry;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The address book in its modes and the personal detail. */
@RunWith(RobolectricTestRunner.class)
public class ContactsActivityTest extends ImCase {

    /**
     * Every mode starts with an empty im_selected_members list, so nothing is preselected.
     */
    private ContactsActivity open(int mode) {
        Intent intent = new Intent(context, ContactsActivity.class)
                .putExtra(IMAppConfigure.Param.im_contacts_from_type, mode)
                .putExtra(IMAppConfigure.Param.im_selected_members, new ArrayList<>());
        ActivityController<ContactsActivity> screen = Robolectric.buildActivity(ContactsActivity.class, intent).setup();
        // The controller is recorded so that closeScreens can finish this screen after the test.
        screens.add(screen);
        return screen.get();
    }

    private final List<ActivityController<ContactsActivity>> screens = new ArrayList<>();

    /** The test's screens go away as the system takes them down, and their selection with them. */
    @After
    public void closeScreens() {
        for (ActivityController<ContactsActivity> screen : screens) {
            // Each recorded screen goes through pause, stop and destroy in lifecycle order.
            // Screens built outside open are not in the list and are left alone.
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void theAddressBookOpensAPersonAndChatsWithThem() throws Exception {
        ContactsActivity book = open(IMAppConfigure.Param.IM_CONTACTS);
        // The main screen's contacts tab shows the book when the tab becomes visible.
        book.getSupportFragmentManager().getFragments().get(0).setUserVisibleHint(true);
        RecyclerView list = book.findViewById(R.id.recv_content);
        // Opens the Dev group and taps Bob. In this mode the tap must start the personal detail
        // screen.
        row(list, "Dev").performClick();
        tapMember(list, "Bob");
        // getNextStartedActivity removes the intent from the shadow's queue, so each later check
        // sees only the intents started after it.
        Intent detail = shadowOf(book).getNextStartedActivity();
        assertEquals(PersonalDetailActivity.class.getName(), detail.getComponent().getClassName());

        PersonalDetailActivity person = Robolectric.buildActivity(PersonalDetailActivity.class, detail).setup().get();
        assertEquals("Bob", ((TextView) person.findViewById(R.id.tv_contact_name)).getText().toString());
        person.findViewById(R.id.img_contact_email).performClick();
        // The email icon must start an intent whose data is a mailto URI for Bob's address.
        assertEquals("mailto:bob@acme.test", shadowOf(person).getNextStartedActivity().getDataString());
        person.findViewById(R.id.rl_send_message).performClick();
        // The chat is not started within the click, so the test polls with peek, which leaves the
        // intent queued, and then takes it.
        idleUntil(() -> shadowOf(person).peekNextStartedActivity() != null);
        Intent chat = shadowOf(person).getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), chat.getComponent().getClassName());
    }

    @Test
    public void aPersonIsTextedAndCalled() {
        // Both permissions are granted up front so that any permission check in the detail screen
        // passes for the SMS and call actions.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS, Manifest.permission.CALL_PHONE);
        // Carol's entry is built by hand, with the same number as account and phone, and passed
        // straight to the detail screen without going through the book.
        ChannelMemberEntry carolInBook = new ChannelMemberEntry();
        carolInBook.setId(carol);
        carolInBook.setUsername(carol);
        carolInBook.setNickname("Carol");
        carolInBook.setAccount("13800000003");
        carolInBook.setPhone("13800000003");
        Intent intent = new Intent(context, PersonalDetailActivity.class).putExtra(IMAppConfigure.Param.im_channelMemberEntry, carolInBook);
        PersonalDetailActivity person = Robolectric.buildActivity(PersonalDetailActivity.class, intent).setup().get();
        person.findViewById(R.id.img_contact_message).performClick();
        idleUntil(() -> shadowOf(person).peekNextStartedActivity() != null);
        assertEquals("smsto:13800000003", shadowOf(person).getNextStartedActivity().getDataString());
        person.findViewById(R.id.img_contact_phone).performClick();
        idleUntil(() -> shadowOf(person).peekNextStartedActivity() != null);
        Intent call = shadowOf(person).getNextStartedActivity();
        // ACTION_CALL dials directly, which is why CALL_PHONE was granted above.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000003", call.getDataString());
    }

    @Test
    public void selectedContactsGoBackToTheMeetingForm() throws Exception {
        Selected selected = new Selected();
        // Registered before the screen opens, so the map posted on confirm is heard.
        EventBus.getDefault().register(selected);
        ContactsActivity select = open(IMAppConfigure.Param.IM_INVITE_CONTACTS);
        RecyclerView list = select.findViewById(R.id.recv_content);
        row(list, "Dev").performClick();
        tapMember(list, "Bob");
        tapMember(list, "Carol");
        select.findViewById(R.id.tv_address_confirm).performClick();
        idleUntil(() -> selected.members != null);
        EventBus.getDefault().unregister(selected);
        // The map must hold exactly two entries, keyed by bob's and carol's ids.
        assertEquals(2, selected.members.size());
        assertTrue(selected.members.containsKey(bob) && selected.members.containsKey(carol));
    }

    @Test
    public void aRoomPickedBeforeItsWholeGroupCountsOnce() throws Exception {
        // Two more rooms with the numbers 8002 and 8003 are added to the Rooms group, which then
        // counts three rooms, as the comment below says.
        backend.im.addTerminal("Room B", "8002", 9);
        backend.im.addTerminal("Room C", "8003", 9);
        ContactsActivity select = open(IMAppConfigure.Param.IM_INVITE_TERMINAL);
        RecyclerView list = select.findViewById(R.id.recv_content);
        row(list, "Rooms").performClick();
        tapMember(list, "Room B");
        // back to the book's root, where the whole group is picked, then Room C is dropped again
        RecyclerView path = select.findViewById(R.id.recv_title);
        // The breadcrumb path is laid out first so that its first child, the book's root, exists
        // to be clicked.
        layOut(path, 200);
        path.getChildAt(0).findViewById(R.id.id_treenode_label).performClick();
        // Ticking the group's directory box picks the whole group, including Room B, which was
        // already picked.
        row(list, "Rooms").findViewById(R.id.cb_multi_dir).performClick();
        row(list, "Rooms").performClick();
        // Reopening the group and tapping Room C drops it, so two of the three rooms remain picked
        // and select-all must stay unchecked.
        tapMember(list, "Room C");
        // two of the three rooms are picked
        assertFalse(((CheckBox) select.findViewById(R.id.cb_multi_select_all)).isChecked());
    }

    /**
     * Keeps the member map from the address_selected_participant_list event; the field is volatile
     * because idleUntil polls it. The unchecked cast assumes the event object is a map of strings.
     */
    public static class Selected {
        volatile Map<String, String> members;

        @Subscribe
        public void on(MessageEvent event) {
            if ("address_selected_participant_list".equals(event.getEndpoint())) {
                members = (Map<String, String>) event.getObject();
            }
        }
    }
}
