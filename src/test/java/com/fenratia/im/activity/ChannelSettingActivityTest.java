package com.fenratia.im.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenratia.im.ImCase;
import com.fenratia.im.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.fenratia.huijian.hd.basemodule.configure.im.IMAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.sraddress.MemberBean;
import org.fenratia.huijian.hd.basemodule.entry.srim.channel.AllChannelListEntry;
import org.fenratia.huijian.hd.basemodule.entry.srim.channel.ChannelEntry;
import org.fenratia.huijian.hd.basemodule.entry.srim.channel.ChannelMemberEntry;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/** Group settings: members, rename, add and remove members, quit or delete the group. */
@RunWith(RobolectricTestRunner.class)
public class ChannelSettingActivityTest extends ImCase {

    private ChannelEntry group;

    private ChannelEntry aliceMakesGroup() {
        Answer made = new Answer() { };
        im.RMM_SR_CreateChannelForDefaultTeam("[\"" + bob + "\"]", made);
        ChannelEntry entry = made.value();
        return channel(entry.getId());
    }

    private String membersSeenByBob(String channelId) throws Exception {
        JsonObject a = new JsonObject();
        a.addProperty("channel_id", channelId);
        a.addProperty("page", 0);
        a.addProperty("per_page", 200);
        return call("channel/members", a, session("bob@acme.test", "pw-b"));
    }

    private ChannelSettingActivity settings() {
        Intent intent = new Intent(context, ChannelSettingActivity.class).putExtra(IMAppConfigure.Param.im_channelEntry, group);
        return Robolectric.buildActivity(ChannelSettingActivity.class, intent).setup().get();
    }

    private static void confirm() {
        Dialog sure = ShadowDialog.getLatestDialog();
        sure.findViewById(R.id.btn_sure).performClick();
    }

    @Test
    public void renameReachesTheServerAndTheSettings() throws Exception {
        group = aliceMakesGroup();
        ChannelSettingActivity screen = settings();
        TextView title = screen.findViewById(R.id.tvTxt);
        idleUntil(() -> title.getText().toString().endsWith("(2)"));

        Intent rename = new Intent(context, ChangeGroupNameActivity.class).putExtra(IMAppConfigure.Param.im_channelEntry, group);
        ChangeGroupNameActivity renaming = Robolectric.buildActivity(ChangeGroupNameActivity.class, rename).setup().get();
        ((EditText) renaming.findViewById(R.id.edt_name)).setText("Team");
        renaming.findViewById(R.id.tv_submit).performClick();
        assertTrue(renaming.isFinishing());
        assertEquals("Team", channel(group.getId()).getDisplay_name());
        TextView name = screen.findViewById(R.id.tv_group_name);
        idleUntil(() -> "Team".contentEquals(name.getText()));
    }

    @Test
    public void membersAreAddedAndRemoved() throws Exception {
        group = aliceMakesGroup();
        ChannelSettingActivity screen = settings();
        idleUntil(() -> ((TextView) screen.findViewById(R.id.tvTxt)).getText().toString().endsWith("(2)"));
        MemberBean carolInBook = new Gson().fromJson("{\"id\":\"" + carol + "\",\"name\":\"Carol\",\"account\":\"carol\"}", MemberBean.class);
        EventBusHander.getInstance().handMessageEvent("im_group_add_users", Collections.singletonList(carolInBook));
        idleUntil(() -> {
            try {
                return membersSeenByBob(group.getId()).contains("\"username\":\"" + carol + "\"");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });

        Intent intent = new Intent(context, DeleteMembersActivity.class).putExtra(IMAppConfigure.Param.im_channel_id, group.getId());
        DeleteMembersActivity removing = Robolectric.buildActivity(DeleteMembersActivity.class, intent).setup().get();
        ListView list = removing.findViewById(R.id.delete_listview);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        for (int i = 0; i < 2; i++) {
            if (((ChannelMemberEntry) list.getAdapter().getItem(i)).getUsername().equals(carol)) {
                list.performItemClick(null, i, i);
            }
        }
        removing.findViewById(R.id.tv_delete).performClick();
        confirm();
        idleUntil(() -> {
            try {
                return !membersSeenByBob(group.getId()).contains("\"username\":\"" + carol + "\"");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    public void aliceQuitsTheGroup() throws Exception {
        group = aliceMakesGroup();
        ChannelSettingActivity screen = settings();
        screen.findViewById(R.id.btn_quit_channel).performClick();
        confirm();
        idleUntil(screen::isFinishing);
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
            return ((AllChannelListEntry) list.value()).getItems().isEmpty();
        });
    }
}
