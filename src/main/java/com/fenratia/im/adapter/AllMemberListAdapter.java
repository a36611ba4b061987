/*
 * Backs a list of channel members, each row showing a display name and a one-character avatar
 * taken from that name. The display name is the nickname when it is non-empty, and the username
 * otherwise. setDataList swaps in a whole new list and triggers a redraw. A row tap opens the
 * member's detail. On tablets it posts the entry under "pad_im_personal_detail_click" through the
 * event bus. On phones it starts PersonalDetailActivity with the stored Activity. getView catches
 * any exception and returns the convertView it received.
 */
package com.fenratia.im.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenratia.im.R;
import com.fenratia.im.activity.PersonalDetailActivity;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srim.channel.ChannelMemberEntry;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class AllMemberListAdapter extends BaseAdapter {

    SRLog log = new SRLog(AllMemberListAdapter.class.getName(), BaseAppConfigure.LOG_LEVE);

    private List<ChannelMemberEntry> dataList;
    private LayoutInflater inflater;
    private Activity mContext;

    public AllMemberListAdapter(Activity activity, List<ChannelMemberEntry> dataList) {
        if (dataList == null) {
            log.E("............DeleteMemberListAdapter......+dataList...is...null!!!");
        } else {
            log.E("............DeleteMemberListAdapter......." + dataList.size());
        }
        // The stored Activity is what row taps pass to PersonalDetailActivity.start on phones.
        this.mContext = activity;
        this.dataList = dataList;
        inflater = LayoutInflater.from(activity);
    }

    /**
     * The caller's list is kept by reference, not copied, so later changes to it appear only after
     * another notifyDataSetChanged.
     */
    public void setDataList(List<ChannelMemberEntry> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        log.E("............DeleteMemberListAdapter.......getCount:" + (dataList == null ? 0 : dataList.size()));
        // A null list counts as zero rows.
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this has no null or range check; when called from getView, any such
        // exception lands in getView's catch block.
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            final ChannelMemberEntry channelMemberEntry = (ChannelMemberEntry) getItem(position);
            // A null entry skips all binding and returns convertView exactly as received, and logs
            // when that is null.
            if (channelMemberEntry == null) {
                if (convertView == null)
                    Log.e("all_member", "getView..00..convertView is null!!!");
                return convertView;
            }

            ViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.im_all_member_list_item, null);
                holder = new ViewHolder();
                holder.llMemberItem = (LinearLayout) convertView.findViewById(R.id.ll_member_item);
                holder.btnMemberHead = (Button) convertView.findViewById(R.id.btn_member_header);
                holder.tvMemberName = (TextView) convertView.findViewById(R.id.tv_member_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            //处理数据
            String showname = "";
            // Example: an empty nickname with username "user01" gives showname "user01".
            if (!StringUtil.isEmptyOrNull(channelMemberEntry.getNickname())) {
                showname = channelMemberEntry.getNickname();
            } else {
                showname = channelMemberEntry.getUsername();
            }
            holder.tvMemberName.setText(showname);
            // The avatar shows the first character; an empty name clears the avatar text.
            if (showname.length() >= 1) {
                // For "user01" the avatar shows "u".
                holder.btnMemberHead.setText(showname.substring(0, 1));
            } else {
                holder.btnMemberHead.setText("");
            }
            // The listener is recreated on each bind and captures the final entry, so a recycled
            // row opens the member it currently shows.
            holder.llMemberItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonUtils.isPad()) {
                        EventBusHander.getInstance()
                                .handMessageEvent("pad_im_personal_detail_click", channelMemberEntry);
                    } else {
                        PersonalDetailActivity.start(mContext, channelMemberEntry);
                    }
                }
            });
            return convertView;
        } catch (Exception e) {
            // Any failure in binding is printed, including a null showname reaching length(). The
            // row is then returned as received, possibly partly bound.
            e.printStackTrace();
            if (convertView == null)
                Log.e("all_member", "getView..33..convertView is null!!!");
            return convertView;
        }
    }

    static class ViewHolder {
        LinearLayout llMemberItem;
        Button btnMemberHead;
        TextView tvMemberName;
    }
}
