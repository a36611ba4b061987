package com.fenratia.im.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenratia.im.R;
import com.fenratia.im.activity.ChatRoomActivity;
import com.fenratia.im.widget.recycleview.adapter.ListBaseAdapter;
import com.fenratia.im.widget.recycleview.adapter.SuperViewHolder;
import com.fenratia.im.widget.recycleview.view.SwipeMenuView;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srim.channel.ChannelEntry;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srimbusiness.service.ISRIMBusinessService;
import org.fenratia.huijian.hd.basemodule.util.DateUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

/**
 * Conversation list rows with avatar, name, last message, time and unread badge, plus a swipe menu
 * with delete.
 */
public class ChannelListAdapter2 extends ListBaseAdapter<ChannelEntry> {

    /**
     * TAG is a static field, so it is already set when this instance field runs, even though it is
     * declared below.
     */
    SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);

    private Activity mContext;
    private static final String TAG = ChannelListAdapter2.class.getName();
    private ISRIMBusinessService isrimBusinessService;

    public ChannelListAdapter2(Activity context) {
        super(context);
        mContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.im_chat_list_item;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position, List<Object> payloads) {
        // Empty payloads mean a full rebind. Otherwise only the payloads listed below are handled,
        // and "content" also does a full rebind.
        if (payloads.isEmpty()) {
            //如果没有传递payloads则刷新整个item
            log.E("  onBindItemHolder（payloads）payloads is null:");
            onBindItemHolder(holder, position);
        } else {
            //payloads原理和列表payloads局部刷新一样请移步notifyItemChanged(int,Object)
            for (Object payload : payloads) {
                log.E("  onBindItemHolder（payloads）position:" + position + ", payload:" + payload);
                // Payloads are compared by their string form; any value not listed does nothing.
                switch (String.valueOf(payload)) {
                    case "content":
                        onBindItemHolder(holder, position);
                        break;
                }
            }
        }
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        TextView iconTv = (TextView) holder.getView(R.id.iv_chat_header);
        TextView nameTv = (TextView) holder.getView(R.id.tv_chat_name);
        TextView contentTv = (TextView) holder.getView(R.id.tv_chat_msg);
        TextView timeTv = (TextView) holder.getView(R.id.tv_chat_time);
        RelativeLayout rlIMMsgItem = (RelativeLayout) holder.getView(R.id.im_chat_item_layout);
        SwipeMenuView item = (SwipeMenuView) holder.getView(R.id.swipeMenuView);
        LinearLayout editLayout = (LinearLayout) holder.getView(R.id.ll_edit_channel);
        Button delete = (Button) holder.getView(R.id.btn_delete);
        Button setTofLayout = (Button) holder.getView(R.id.btn_set_top);

        ImageView ivGroupTag = (ImageView) holder.getView(R.id.iv_group_tag);
        TextView tvNoRead = (TextView) holder.getView(R.id.tv_no_read_count);

        //显示头像
        String showname = "";
        // The display name is preferred, and the channel name is the fallback when it is empty.
        if (!StringUtil.isEmptyOrNull(getDataList().get(position).getDisplay_name())) {
            showname = getDataList().get(position).getDisplay_name();
        } else {
            showname = getDataList().get(position).getName();
        }
        nameTv.setText(showname);
        // Type "D" uses the name's first character as the avatar and hides the group tag; any
        // other type shows the group icon. This branch needs a non-null type and a non-empty name.
        if (getDataList().get(position).getType().equals("D")) {
            iconTv.setText(showname.substring(0, 1));
            iconTv.setBackgroundResource(R.drawable.im_sr_im_head_bg);
            ivGroupTag.setVisibility(View.GONE);
        } else {
            iconTv.setText("");
            iconTv.setBackgroundResource(R.drawable.im_contact_group1_icon);
            ivGroupTag.setVisibility(View.VISIBLE);
        }
        // When there is no last post, the message text is left as it was.
        if (!StringUtil.isEmptyOrNull(getDataList().get(position).getLast_post())) {
            contentTv.setText(getDataList().get(position).getLast_post());
        }

        //添加未读消息
        if (getDataList().get(position).getNoReadNum() > 0
                && getDataList().get(position).getNoReadNum() < 10) {//1-9
            // Counts 1–9 use the small badge. The next branches use a wider badge for 10–99 and
            // the max-count string above 99. Zero or less hides the badge.
            tvNoRead.setVisibility(View.VISIBLE);
            tvNoRead.setText(String.valueOf(getDataList().get(position).getNoReadNum()));
            tvNoRead.setBackgroundResource(R.drawable.im_0_icon);
        } else if (getDataList().get(position).getNoReadNum() >= 10 &&
                getDataList().get(position).getNoReadNum() <= 99) {//10-99
            tvNoRead.setVisibility(View.VISIBLE);
            tvNoRead.setText(String.valueOf(getDataList().get(position).getNoReadNum()));
            tvNoRead.setBackgroundResource(R.drawable.im_00_icon);
        } else if (getDataList().get(position).getNoReadNum() > 99) {
            tvNoRead.setVisibility(View.VISIBLE);
            tvNoRead.setText(mContext.getResources().getString(R.string.sr_im_max_msg_num));
            tvNoRead.setBackgroundResource(R.drawable.im_99_icon);
        } else {
            tvNoRead.setVisibility(View.GONE);
        }

        // Only pads highlight the channel currently open; phones keep the layout's background.
        if (CommonUtils.isPad()) {
            if (getDataList().get(position).isChatting()) {
                rlIMMsgItem.setBackgroundColor(mContext.getResources().getColor(R.color.im_color_f6f6f6));
            } else {
                rlIMMsgItem.setBackgroundColor(mContext.getResources().getColor(R.color.im_white));
            }
        }
        timeTv.setText(DateUtil.getTimeShowString(getDataList().get(position).getLast_post_at(), true));
        // Both listeners capture the bound position. If the list changes before the next rebind,
        // they act on whatever item now sits at that index.
        rlIMMsgItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking clears the unread count locally and redraws the list before opening the
                // chat.
                getDataList().get(position).setNoReadNum(0);
                notifyDataSetChanged();
                if (CommonUtils.isPad()) {
                    EventBusHander.getInstance().handMessageEvent("pad_im_channel_click",
                            getDataList().get(position));
                } else {
                    ChatRoomActivity.start(mContext, getDataList().get(position), false);
                }
            }
        });

        //删除会话
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is removed from the list only; the swipe menu is closed and the list
                // redrawn.
                getDataList().remove(position);
                item.moveToSmoothClose(300);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * 显示最后一条消息
     *
     * @param messageContent
     * @param entry
     */
    private void viewTheLastPost(TextView messageContent, ChannelEntry entry) {
            if (!StringUtil.isEmptyOrNull(entry.getLast_post())) {
                messageContent.setText(entry.getLast_post());
            }
    }

}
