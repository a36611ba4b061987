/*
 * Backs a ListView of channel members on a delete screen, where each row shows a checkbox, the
 * first character of the member's name on a button, and the display name. Each checkbox is set
 * from the entry's getIsSelect() on every bind, so selection lives in the ChannelMemberEntry
 * objects and not in the views. The owner swaps in a new list with setDataList, which also
 * redraws. A null list is accepted and counts as zero rows.
 */
package com.fenratia.im.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenratia.im.R;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srim.channel.ChannelMemberEntry;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class DeleteMemberListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Activity mContext;
    /**
     * May be null; getCount treats null as empty, while getItem and getView index the list
     * directly.
     */
    private List<ChannelMemberEntry> dataList;
    SRLog log;


    /**
     * Logs the list size at creation, or a notice when the list is null. The inflater is taken
     * once from the given activity and reused for every row.
     */
    public DeleteMemberListAdapter(Activity context, List<ChannelMemberEntry> mdataList) {
        log = new SRLog(DeleteMemberListAdapter.class.getName(), BaseAppConfigure.LOG_LEVE);
        if (mdataList == null) {
            log.E("............DeleteMemberListAdapter......+dataList...is...null!!!");
        } else {
            log.E("............DeleteMemberListAdapter......." + mdataList.size());
        }
        this.mContext = context;
        this.dataList = mdataList;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Replaces the list reference without copying it and triggers a redraw. Later edits made to
     * the same list appear only after the adapter is notified again.
     */
    public void setDataList(List<ChannelMemberEntry> mdataList) {
        this.dataList = mdataList;
        this.notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        log.E("............DeleteMemberListAdapter......." + "getCount:" + (dataList == null ? 0 : dataList.size()));
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so they change whenever rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any exception while binding is caught, and the incoming convertView is returned as it
        // was, which is null when no recycled row was offered.
        try {
            final ChannelMemberEntry mCollectionMessage = dataList.get(position);
            log.E("......删除成员界面：" + mCollectionMessage.getUsername());
            // A null entry leaves the row unbound and returns whatever view was passed in.
            if (mCollectionMessage == null) {
                if (convertView == null)
                    Log.e("delete_member", "getView..00..convertView is null!!!");
                return convertView;
            }
            ViewHolder viewHolder;
            if (convertView == null) {
                // Inflated with a null parent, so the root layout params from the item layout are
                // not applied for the ListView.
                convertView = inflater.inflate(
                        R.layout.im_delete_member_list_item, null);
                viewHolder = new ViewHolder();
                viewHolder.llMemberItem = (LinearLayout) convertView
                        .findViewById(R.id.ll_member_item);
                viewHolder.cbMemberDelete = (CheckBox) convertView
                        .findViewById(R.id.cb_member_delete);
                viewHolder.btnMemberHead = (Button) convertView.findViewById(R.id.btn_member_header);
                viewHolder.tvMemberName = (TextView) convertView.findViewById(R.id.tv_member_name);


                // Stores the holder as the view's tag so recycled rows skip the findViewById
                // lookups.
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // The checkbox is set explicitly on each bind; otherwise a recycled row would keep the
            // previous member's checked state.
            if (mCollectionMessage.getIsSelect()) {
                viewHolder.cbMemberDelete.setChecked(true);
            } else {
                viewHolder.cbMemberDelete.setChecked(false);
            }
            if (!StringUtil.isEmptyOrNull(mCollectionMessage.getNickname())) {
                viewHolder.tvMemberName.setText(mCollectionMessage.getNickname());
            } else {
                viewHolder.tvMemberName.setText(mCollectionMessage.getUsername());
            }
            // Uses the same nickname-then-username choice as the label, cut to its first character
            // for the avatar button. An empty name clears the text, so a recycled row does not
            // show an old initial.
            String name = "";
            if (!StringUtil.isEmptyOrNull(mCollectionMessage.getNickname())) {
                name = mCollectionMessage.getNickname();
            } else {
                name = mCollectionMessage.getUsername();
            }
            if (name.length() >= 1) {
                viewHolder.btnMemberHead.setText(name.substring(0, 1));
            } else {
                viewHolder.btnMemberHead.setText("");
            }

            if (convertView == null)
                Log.e("delete_member", "getView..22..convertView is null!!!");
            return convertView;
        } catch (Exception e) {
            e.printStackTrace();
            if (convertView == null)
                Log.e("delete_member", "getView..33..convertView is null!!!");
            return convertView;
        }
    }

    static class ViewHolder {
        LinearLayout llMemberItem;
        CheckBox cbMemberDelete;
        Button btnMemberHead;
        TextView tvMemberName;
    }
}
