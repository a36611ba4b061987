/*
 * Robolectric tests of the group settings screens against the backend that ImCase sets up, with
 * alice logged in. aliceMakesGroup creates a group of alice and bob and reads it back from alice's
 * channel list, and settings opens ChannelSettingActivity for the group field. membersSeenByBob
 * asks the server from bob's own session, so membership checks do not depend on alice's client.
 * The tests cover renaming, a start for another group arriving as a new intent, adding and
 * removing members (including removal after a search), adding to a direct chat, quitting and
 * deleting.
 */
package com.fenratia.im.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.im.ImCase;
import com.fenratia.im.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.fenratia.huijian.hd.basemodule.configure.im.IMAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srim.channel.AllChannelListEntry;
import org.fenratia.huijian.hd.basemodule.entry.srim.channel.ChannelEntry;
import org.fenratia.huijian.hd.basemodule.entry.srim.channel.ChannelMemberEntry;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Group settings: members, rename, add and remove members, quit or delete the group. */
@RunWith(RobolectricTestRunner.class)
public class ChannelSettingActivityTest extends ImCase {

    /**
     * The group the current test works on; settings() reads it, so it has to be set before
     * settings() is called.
     */
    private ChannelEntry group;

    private ChannelEntry aliceMakesGroup() {
        Answer made = new Answer() { };
        // The member list is a JSON array of usernames; alice is not in it and still belongs to
        // the group, which the title's "(2)" count later shows.
        im.RMM_SR_CreateChannelForDefaultTeam("[\"" + bob + "\"]", made);
        ChannelEntry entry = made.value();
        // Reads the new group back from alice's channel list, so that the entry has the fields as
        // that list gives them.
        return channel(entry.getId());
    }

    private String membersSeenByBob(String channelId) {
        JsonObject a = new JsonObject();
        a.addProperty("channel_id", channelId);
        a.addProperty("page", 0);
        a.addProperty("per_page", 200);
        // Logs bob in afresh, asks for page 0 with up to 200 members, and returns the raw JSON
        // body, which the tests search for "username":"<id>".
        return call("channel/members", a, session("bob@acme.test", "pw-b"));
    }

    private ChannelSettingActivity settings() {
        Intent intent = new Intent(context, ChannelSettingActivity.class).putExtra(IMAppConfigure.Param.im_channelEntry, group);
        return Robolectric.buildActivity(ChannelSettingActivity.class, intent).setup().get();
    }

    private static void confirm() {
        Dialog sure = ShadowDialog.getLatestDialog();
        // Presses the sure button of the latest dialog, so it must follow an action that opens a
        // confirmation dialog.
        sure.findViewById(R.id.btn_sure).performClick();
    }

    /** On the settings' member grid alice taps the invite cell and picks Carol in the address book. */
    private void addCarol(ChannelSettingActivity screen) {
        RecyclerView grid = screen.findViewById(R.id.list_contacts);
        // The invite cell is found by its label text in the member grid, and the tap goes to its
        // tv_name_bg view.
        row(grid, R.id.tv_member_name, context.getString(R.string.sr_im_invite)).findViewById(R.id.tv_name_bg).performClick();
        ContactsActivity picker = Robolectric.buildActivity(ContactsActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        RecyclerView book = picker.findViewById(R.id.recv_content);
        // The Dev group is expanded first, so that Carol's row exists before tapMember looks for
        // it.
        row(book, "Dev").performClick();
        tapMember(book, "Carol");
        picker.findViewById(R.id.tv_address_confirm).performClick();
    }

    @Test
    public void renameReachesTheServerAndTheSettings() throws Exception {
        group = aliceMakesGroup();
        ChannelSettingActivity screen = settings();
        TextView title = screen.findViewById(R.id.tvTxt);
        // "(2)" is the member count for alice and bob, and it shows that the settings screen has
        // loaded the group.
        idleUntil(() -> title.getText().toString().endsWith("(2)"));

        Intent rename = new Intent(context, ChangeGroupNameActivity.class).putExtra(IMAppConfigure.Param.im_channelEntry, group);
        // The rename screen is opened directly with the same entry, not through the settings
        // screen.
        ChangeGroupNameActivity renaming = Robolectric.buildActivity(ChangeGroupNameActivity.class, rename).setup().get();
        ((EditText) renaming.findViewById(R.id.edt_name)).setText("Team");
        renaming.findViewById(R.id.tv_submit).performClick();
        assertTrue(renaming.isFinishing());
        // The new name is checked on the server through alice's channel list, and then on the
        // still-open settings screen.
        assertEquals("Team", channel(group.getId()).getDisplay_name());
        TextView name = screen.findViewById(R.id.tv_group_name);
        idleUntil(() -> "Team".contentEquals(name.getText()));
    }

    @Test
    public void settingsStartedForAnotherGroupShowThatGroup() throws Exception {
        group = aliceMakesGroup();
        Intent intent = new Intent(context, ChannelSettingActivity.class).putExtra(IMAppConfigure.Param.im_channelEntry, group);
        ActivityController<ChannelSettingActivity> screen = Robolectric.buildActivity(ChannelSettingActivity.class, intent).setup();
        idleUntil(() -> ((TextView) screen.get().findViewById(R.id.tvTxt)).getText().toString().endsWith("(2)"));

        Answer made = new Answer() { };
        // This second group has bob and carol, so together with alice its title should end in
        // "(3)".
        im.RMM_SR_CreateChannelForDefaultTeam("[\"" + bob + "\",\"" + carol + "\"]", made);
        ChannelSettingActivity.start(screen.get(), channel(((ChannelEntry) made.value()).getId()));
        // the screen is on top, so the start reaches it as a new intent
        screen.newIntent(shadowOf(screen.get()).getNextStartedActivity());
        idleUntil(() -> {
            TextView title = screen.get().findViewById(R.id.tvTxt);
            // title is checked for null before it is read.
            return title != null && title.getText().toString().endsWith("(3)");
        });
    }

    @Test
    public void membersAreAddedAndRemoved() throws Exception {
        group = aliceMakesGroup();
        ChannelSettingActivity screen = settings();
        addCarol(screen);
        // Waits until the pushed "user_added" event arrives, so the server already has Carol when
        // bob asks for the members.
        idleUntilPushed("user_added");
        assertTrue(membersSeenByBob(group.getId()).contains("\"username\":\"" + carol + "\""));

        RecyclerView grid = screen.findViewById(R.id.list_contacts);
        // The delete cell is found by its label, like the invite cell in addCarol.
        row(grid, R.id.tv_member_name, context.getString(R.string.sr_im_delete)).findViewById(R.id.tv_name_bg).performClick();
        DeleteMembersActivity removing = Robolectric.buildActivity(DeleteMembersActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        ListView list = removing.findViewById(R.id.delete_listview);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        for (int i = 0; i < 2; i++) {
            if (((ChannelMemberEntry) list.getAdapter().getItem(i)).getUsername().equals(carol)) {
                // Carol is found by username and clicked by position, because the order of the
                // rows is not fixed.
                list.performItemClick(null, i, i);
            }
        }
        removing.findViewById(R.id.tv_delete).performClick();
        confirm();
        // Polls the server until Carol is gone from the members bob sees.
        idleUntil(() -> !membersSeenByBob(group.getId()).contains("\"username\":\"" + carol + "\""));
    }

    @Test
    public void theMemberTappedInASearchIsTheOneRemoved() throws Exception {
        Answer made = new Answer() { };
        im.RMM_SR_CreateChannelForDefaultTeam("[\"" + bob + "\",\"" + carol + "\"]", made);
        String channelId = ((ChannelEntry) made.value()).getId();
        Intent intent = new Intent(context, DeleteMembersActivity.class).putExtra(IMAppConfigure.Param.im_channel_id, channelId);
        DeleteMembersActivity removing = Robolectric.buildActivity(DeleteMembersActivity.class, intent).setup().get();
        ListView list = removing.findViewById(R.id.delete_listview);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        ChannelMemberEntry first = (ChannelMemberEntry) list.getAdapter().getItem(0);
        // Both entries are recorded before the search, because the search changes which member
        // sits at each position.
        ChannelMemberEntry second = (ChannelMemberEntry) list.getAdapter().getItem(1);
        // Alice searches for the second member and taps the only row found.
        ((EditText) removing.findViewById(R.id.edt_search)).setText(second.getNickname());
        // After filtering, position 0 is the second member; the assertion below checks that this
        // member, not the unfiltered first row, is removed.
        list.performItemClick(null, 0, 0);
        removing.findViewById(R.id.tv_delete).performClick();
        confirm();
        idleUntil(removing::isFinishing);
        Answer left = new Answer() { };
        im.RMM_GetUsersInChannel(channelId, 0, 200, left);
        // The cast to Object makes Gson serialize the result so that usernames can be searched in
        // the JSON text.
        String members = new Gson().toJson((Object) left.value());
        assertTrue(members, members.contains("\"username\":\"" + first.getUsername() + "\"")
                && !members.contains("\"username\":\"" + second.getUsername() + "\""));
    }

    @Test
    public void addingToADirectChatMakesANewGroupWithThePartner() throws Exception {
        // The group field here is the direct chat that bob opened with alice.
        group = channel(bobSays("hi"));
        addCarol(settings());
        ChannelEntry[] made = new ChannelEntry[1];
        idleUntil(() -> {
            Answer list = new Answer() { };
            im.RMM_SR_GetChannelsForMeForDefaultTeam("", list);
            for (ChannelEntry entry : ((AllChannelListEntry) list.value()).getItems()) {
                if ("P".equals(entry.getType())) {
                    made[0] = entry;
                }
            }
            // Waits for a channel of type "P" in alice's list; if several are found, the last one
            // is kept.
            return made[0] != null;
        });
        String members = membersSeenByBob(made[0].getId());
        // The new group must hold both the chat partner bob and the added member carol.
        assertTrue(members, members.contains("\"username\":\"" + bob + "\"")
                && members.contains("\"username\":\"" + carol + "\""));
    }

    @Test
    public void aliceQuitsTheGroup() throws Exception {
        group = aliceMakesGroup();
        ChannelSettingActivity screen = settings();
        screen.findViewById(R.id.btn_quit_channel).performClick();
        confirm();
        idleUntil(screen::isFinishing);
        // After the confirmation, the server no longer lists alice among the group's members as
        // bob sees them.
        assertFalse(membersSeenByBob(group.getId()).contains("\"username\":\"" + alice + "\""));
    }

    @Test
    public void theCreatorDeletesTheGroup() throws Exception {
        group = aliceMakesGroup();
        ChannelSettingActivity screen = settings();
        screen.findViewById(R.id.btn_delete_channel).performClick();
        confirm();
        idleUntil(() -> {
            Answer list = new Answer() { };
            im.RMM_SR_GetChannelsForMeForDefaultTeam("", list);
            // An empty list means the group is gone, since in this test it is alice's only
            // channel.
            return ((AllChannelListEntry) list.value()).getItems().isEmpty();
        });
    }
}
