/*
 * Renders a channel's member grid in a RecyclerView, capped at 24 cells, where each cell shows a
 * display name plus a one-character avatar. Two kinds of entry are treated as action tiles rather
 * than people: an entry whose nickname equals the sr_im_invite string and whose id is blank, and
 * the same for sr_im_delete. Tapping the invite tile opens ContactsActivity with every entry of
 * allMemberList pre-checked, so setAllMemberList must be called before that tile can be used. The
 * delete tile and ordinary member cells post an EventBusHander event when CommonUtils.isPad() is
 * true, and otherwise start DeleteMembersActivity or PersonalDetailActivity.
 */
package com.fenratia.im.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.im.R;
import com.fenratia.im.activity.ContactsActivity;
import com.fenratia.im.activity.DeleteMembersActivity;
import com.fenratia.im.activity.PersonalDetailActivity;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.im.IMAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srim.channel.ChannelMemberEntry;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.ParticipantBean;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class ChannelMemberAdapter extends RecyclerView.Adapter<ChannelMemberAdapter.ViewHolder> {

    private static final String TAG = "com.fenratia.im.adapter.ChannelMemberAdapter";
    SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    /**
     * Entries shown in the grid, action tiles included; adapter positions index straight into this
     * list, held by reference.
     */
    private List<ChannelMemberEntry> member_list;
    private Activity activity;
    /**
     * Channel id handed to the delete flow, either as the event payload on tablets or to
     * DeleteMembersActivity on phones.
     */
    private String channel_id;
    /**
     * Used only by the invite tile's click handler, which iterates it, so it must be set through
     * setAllMemberList before that tile is tapped.
     */
    private List<ChannelMemberEntry> allMemberList;

    public ChannelMemberAdapter(List<ChannelMemberEntry> member_list, Activity activity, String channel_id) {
        this.member_list = member_list;
        this.activity = activity;
        this.channel_id = channel_id;
    }

    public void setAllMemberList(List<ChannelMemberEntry> allMemberList) {
        this.allMemberList = allMemberList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attach set to false, so RecyclerView adds the view
        // itself while the item's layout params still apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel_member, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ChannelMemberEntry channelMemberEntry = member_list.get(position);

        // The label uses the nickname and falls back to the username when StringUtil.isEmptyOrNull
        // holds for the nickname.
        if (!StringUtil.isEmptyOrNull(channelMemberEntry.getNickname())) {
            holder.name.setText(channelMemberEntry.getNickname());
        } else {
            holder.name.setText(channelMemberEntry.getUsername());
        }

        // A cell is an action tile only if its nickname matches the localized label and its id is
        // blank, so a real member whose nickname equals that label still renders as a person. The
        // click listener repeats the same two tests, so both places must change together.
        if (activity.getResources().getString(R.string.sr_im_invite).equals(channelMemberEntry.getNickname()) && StringUtil.isEmptyOrNull(channelMemberEntry.getId())) {
            holder.tvNameBg.setBackground(activity.getResources().getDrawable(R.drawable.im_add_highlighted_icon));
            holder.tvNameBg.setText("");
        } else if (activity.getResources().getString(R.string.sr_im_delete).equals(channelMemberEntry.getNickname()) && StringUtil.isEmptyOrNull(channelMemberEntry.getId())) {
            holder.tvNameBg.setBackground(activity.getResources().getDrawable(R.drawable.im_del_highlighted_icon));
            holder.tvNameBg.setText("");
        } else {
            if (!StringUtil.isEmptyOrNull(channelMemberEntry.getNickname())) {
                String nickname = channelMemberEntry.getNickname();
                // The avatar shows the first character of the chosen name: nickname "Alice" gives
                // "A".
                if (nickname.length() >= 1) {
                    holder.tvNameBg.setText(nickname.substring(0, 1));
                }
            } else {
                String username = channelMemberEntry.getUsername();
                if (username.length() >= 1) {
                    holder.tvNameBg.setText(username.substring(0, 1));
                } else {
                    holder.tvNameBg.setText("");
                }
            }
            // Every branch sets both the text and the background, because a recycled holder may
            // still carry an action tile's icon or another member's initial.
            holder.tvNameBg.setBackground(activity.getResources().getDrawable(R.drawable.im_sr_im_head_bg));
        }
        // A new listener is attached on each bind and captures this position's entry, so a
        // recycled holder acts on the member it currently shows.
        holder.tvNameBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity.getResources().getString(R.string.sr_im_invite).equals(channelMemberEntry.getNickname()) && StringUtil.isEmptyOrNull(channelMemberEntry.getId())) {
                    // Each member of allMemberList is passed as a ParticipantBean (id as suid,
                    // username as nickname), checked, so the contact picker keeps the current
                    // members chosen and hands them back with the new ones.
                    List<ParticipantBean> list = new ArrayList<>();
                    for (int i = 0; i < allMemberList.size(); i++) {
                        ParticipantBean participantBean = new ParticipantBean();
                        participantBean.setSuid(allMemberList.get(i).getId());
                        participantBean.setNickname(allMemberList.get(i).getUsername());
                        participantBean.setCheck(true);
                        list.add(participantBean);
                    }
                    // Starts the picker in the IM_ADD_MEMBERS_GROUP mode with the pre-checked list
                    // built above.
                    ContactsActivity.start(activity, IMAppConfigure.Param.IM_ADD_MEMBERS_GROUP, list);
                } else if (activity.getResources().getString(R.string.sr_im_delete).equals(channelMemberEntry.getNickname()) && StringUtil.isEmptyOrNull(channelMemberEntry.getId())) {
                    // On tablets the delete action is posted through EventBusHander under a string
                    // key instead of starting an activity. Handlers of that key depend on the
                    // exact spelling.
                    if (CommonUtils.isPad()) {
                        EventBusHander.getInstance().handMessageEvent("pad_im_delete_member_click", channel_id);
                    } else {
                        DeleteMembersActivity.start(activity, channel_id);
                    }
                } else {
                    // Same tablet-or-phone split for member details: the whole entry is sent as
                    // the event payload or passed to PersonalDetailActivity.
                    if (CommonUtils.isPad()) {
                        EventBusHander.getInstance().handMessageEvent("pad_im_personal_detail_click", channelMemberEntry);
                    } else {
                        PersonalDetailActivity.start(activity, channelMemberEntry);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // With 30 entries only positions 0 to 23 are ever bound, so any entry past index 23 is
        // never shown, action tiles included.
        return Math.min(member_list.size(), 24); //显示多少个成员
    }

    /**
     * Holds the avatar and name views, looked up once per inflated item.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvNameBg;
        TextView name;

        public ViewHolder(View view) {
            super(view);
            tvNameBg = view.findViewById(R.id.tv_name_bg);
            name = view.findViewById(R.id.tv_member_name);
        }
    }
}
