/*
 * Shows one page of a string array of control keys as list rows, turning each key into a label,
 * icon, text colour and accessibility description. getCount, getItem, getItemId and getView all
 * offset the row position by curIndex * pageSize, so the adapter only exposes the slice for the
 * current page. Flags set through updateAdapter, setMessageIcon and setAudioConnectState decide
 * which text or icon variant getView picks. None of these setters notifies the adapter, so bound
 * rows keep their old look until the owner refreshes the list. Row taps are passed on by key to
 * the registered onControlListener.
 */
package org.sr.galmevel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenratia.galmevel.base.util.log.SRLog;

import org.sr.galmevel.R;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;

public class MoreSetListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context mContext;
    SRLog log = new SRLog(MoreSetListAdapter.class.getName(), BaseAppConfigure.LOG_LEVE);
    private onControlListener listener;
    /**
     * Control keys for every page; getView matches each against fixed strings, so the entries must
     * use exactly those spellings.
     */
    private String[] controlList;
    /**
     * Zero-based page shown by this adapter; it is set only in the constructor and is not changed
     * by updateAdapter.
     */
    private int curIndex;
    /**
     * Most rows on one page; it is also the step between the first keys of neighbouring pages.
     */
    private int pageSize;
    private boolean isLock = false;
    private boolean isRecord = false;
    private boolean isOnlive = false;
    /**
     * Whether the chat row shows its badge image; set only through setMessageIcon.
     */
    private boolean isChatIcon = false;
    private boolean isAllowLabel = false;
    /**
     * Chooses between the connect and disconnect texts for the disconnect_audio row.
     */
    private boolean isAudioState = false;//音频状态

    /**
     * The array is kept by reference, so later writes to it by the caller show up on the next
     * bind.
     */
    public MoreSetListAdapter(Context context, String[] list, int btnCurIndex, int btnPageSize) {
        this.mContext = context;
        this.controlList = list;
        inflater = LayoutInflater.from(context);
        this.curIndex = btnCurIndex;
        this.pageSize = btnPageSize;
    }

    @Override
    public int getCount() {
        // Rows on this page are the full pageSize, or whatever is left on the last page. With 10
        // keys and pageSize 8: page 0 has 10 <= 8 false, so 8 rows; page 1 has 10 <= 16 true, so
        // 10 - 8 = 2 rows. With exactly 16 keys, page 1 gets 16 - 8 = 8.
        return (controlList.length <= (curIndex + 1) * pageSize) ? (controlList.length - curIndex * pageSize) : pageSize;
    }

    @Override
    public Object getItem(int position) {
        // Maps a row on the page to its slot in the full array, for example row 1 on page 1 with
        // pageSize 8 is index 9.
        return controlList[position + curIndex * pageSize];
    }

    @Override
    public long getItemId(int position) {
        // The id is the absolute array index, so rows on different pages never share an id.
        return position + curIndex * pageSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MoreSetListAdapter.ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.galmevel_setup_item, null);
            holder = new MoreSetListAdapter.ViewHolder();
            holder.setup_txt = (TextView) convertView.findViewById(R.id.setup_txt);
            holder.setup_item_layout = (LinearLayout) convertView.findViewById(R.id.setup_item_layout);
            holder.message_img = (ImageView) convertView.findViewById(R.id.message_img);
            holder.setup_img = (ImageView) convertView.findViewById(R.id.setup_img);
            // The holder rides on the view's tag so that recycled rows skip the findViewById
            // lookups.
            convertView.setTag(holder);

        } else {
            holder = (MoreSetListAdapter.ViewHolder) convertView.getTag();
        }

        // Uses the same page offset as getItem; the key is final because the click listener below
        // captures it.
        final String controlName = controlList[position + curIndex * pageSize];

        // The badge is hidden before the switch because a recycled view may still show it from an
        // earlier chat row; only the chat case can turn it back on.
        holder.message_img.setVisibility(View.INVISIBLE);
        // Keys are matched exactly and case-sensitively; a key with no case here gets no label,
        // colour or icon from this method.
        switch (controlName) {
            case "invite":
                holder.setup_item_layout.setContentDescription(mContext.getResources().getString(R.string.galmevel_desc_more_invite));
                holder.setup_txt.setText(mContext.getString(R.string.galmevel_invite));
                holder.setup_txt.setTextColor(mContext.getResources().getColor(R.color.srpaas_video_color_3d3d3d));
                holder.setup_img.setImageResource(R.drawable.galmevel_invite_selector);
                break;
            // 录制会议
            case "record":
                holder.setup_item_layout.setContentDescription(mContext.getResources().getString(R.string.galmevel_desc_more_record_meeting));
                // The record flag only swaps the icon; the label is the same string in both
                // branches.
                if (isRecord) {
                    holder.setup_txt.setText(mContext.getString(R.string.galmevel_record_meeting));
                    holder.setup_img.setImageResource(R.drawable.galmevel_record_meet_selector);
                } else {
                    holder.setup_txt.setText(mContext.getString(R.string.galmevel_record_meeting));
                    holder.setup_img.setImageResource(R.drawable.galmevel_unrecord_meet_selector);
                }
                holder.setup_txt.setTextColor(mContext.getResources().getColor(R.color.srpaas_video_color_3d3d3d));
                break;
            // 锁会
            case "lockmeet":
                holder.setup_item_layout.setContentDescription(mContext.getResources().getString(R.string.galmevel_desc_more_lock_meeting));
                // As with recording, the lock flag changes only the icon, not the text.
                if (isLock) {
                    holder.setup_txt.setText(mContext.getResources().getString(R.string.galmevel_lock_meeting));
                    holder.setup_img.setImageResource(R.drawable.galmevel_lock_meet_selector);
                } else {
                    holder.setup_txt.setText(mContext.getResources().getString(R.string.galmevel_lock_meeting));
                    holder.setup_img.setImageResource(R.drawable.galmevel_unlock_meet_selector);
                }
                holder.setup_txt.setTextColor(mContext.getResources().getColor(R.color.srpaas_video_color_3d3d3d));
                break;
            //直播
            case "live":
                holder.setup_item_layout.setContentDescription(mContext.getResources().getString(R.string.galmevel_desc_more_live_meeting));
                // The live flag picks the icon alone; both branches use the same label.
                if (isOnlive) {
                    holder.setup_txt.setText(mContext.getResources().getString(R.string.galmevel_onlive_meeting));
                    holder.setup_img.setImageResource(R.drawable.galmevel_onlive_meet_selector);
                } else {
                    holder.setup_txt.setText(mContext.getResources().getString(R.string.galmevel_onlive_meeting));
                    holder.setup_img.setImageResource(R.drawable.galmevel_unonlive_meet_selector);
                }
                holder.setup_txt.setTextColor(mContext.getResources().getColor(R.color.srpaas_video_color_3d3d3d));
                break;
            // 聊天
            case "chat":
                holder.setup_item_layout.setContentDescription(mContext.getResources().getString(R.string.galmevel_desc_more_chat_meeting));
                holder.setup_txt.setText(mContext.getString(R.string.galmevel_chat_meeting));
                holder.setup_txt.setTextColor(mContext.getResources().getColor(R.color.srpaas_video_color_3d3d3d));
                holder.setup_img.setImageResource(R.drawable.galmevel_chat_selector);

                // This is the only case that can show message_img. INVISIBLE keeps the space the
                // badge takes, so the row layout does not shift.
                if (isChatIcon) {
                    log.E("MoreSetListAdapter......显示小红点");
                    holder.message_img.setVisibility(View.VISIBLE);
                } else {
                    log.E("MoreSetListAdapter......隐藏小红点");
                    holder.message_img.setVisibility(View.INVISIBLE);
                }
                break;

            // 拷贝直播地址
            case "copy_live_address":
                holder.setup_item_layout.setContentDescription(mContext.getResources().getString(R.string.galmevel_desc_more_live_copy_address));
                holder.setup_txt.setText(mContext.getResources().getString(R.string.galmevel_onlive_copy_address));
                holder.setup_txt.setTextColor(mContext.getResources().getColor(R.color.srpaas_video_color_3d3d3d));
                break;
            // 音频设置
            case "audio_set":
                holder.setup_item_layout.setContentDescription(mContext.getResources().getString(R.string.galmevel_desc_more_set));
                holder.setup_txt.setText(mContext.getString(R.string.galmevel_more_set));
                holder.setup_txt.setTextColor(mContext.getResources().getColor(R.color.srpaas_video_color_3d3d3d));
                holder.setup_img.setImageResource(R.drawable.galmevel_base_set_selector);
                break;
            // 断开/连接音频
            case "disconnect_audio":
                holder.setup_item_layout.setContentDescription(mContext.getResources().getString(R.string.galmevel_desc_more_disconnect_audio));
                // True shows the connect-audio label with the disconnect icon; false shows the
                // disconnect-audio label with the connect icon.
                if (isAudioState) {
                    holder.setup_txt.setText(mContext.getString(R.string.galmevel_connect_audio_btn));
                    holder.setup_txt.setTextColor(mContext.getResources().getColor(R.color.srpaas_video_color_3d3d3d));
                    holder.setup_img.setImageResource(R.drawable.galmevel_disconnect_audio_selector);
                } else {
                    holder.setup_txt.setText(mContext.getString(R.string.galmevel_disconnect_audio_btn));
                    holder.setup_txt.setTextColor(mContext.getResources().getColor(R.color.srpaas_video_color_3d3d3d));
                    holder.setup_img.setImageResource(R.drawable.galmevel_connect_audio_selector);
                }
                break;
            // 允许加标签
            case "allowlabel":
                holder.setup_item_layout.setContentDescription(mContext.getResources().getString(R.string.galmevel_desc_more_allow_label));
                // The flag selects the selected or unselected label icon; the text and colour do
                // not change.
                if (isAllowLabel) {
                    holder.setup_txt.setText(mContext.getString(R.string.galmevel_allow_label));
                    holder.setup_txt.setTextColor(mContext.getResources().getColor(R.color.srpaas_video_color_3d3d3d));
                    holder.setup_img.setImageResource(R.drawable.srpass_share_label_selector);
                } else {
                    holder.setup_txt.setText(mContext.getString(R.string.galmevel_allow_label));
                    holder.setup_txt.setTextColor(mContext.getResources().getColor(R.color.srpaas_video_color_3d3d3d));
                    holder.setup_img.setImageResource(R.drawable.srpass_share_label_unselector);
                }
                break;
            //统计信息
            case "statistics":
                // The streamInfos resources give this row its description, label and icon.
                holder.setup_item_layout.setContentDescription(mContext.getResources().getString(R.string.galmevel_desc_more_streamInfos));
                holder.setup_txt.setText(mContext.getString(R.string.galmevel_streamInfos));
                holder.setup_txt.setTextColor(mContext.getResources().getColor(R.color.srpaas_video_color_3d3d3d));
                holder.setup_img.setImageResource(R.drawable.galmevel_tongji_selector);
                break;
        }
        // The listener is replaced on every bind so that a recycled view reports the key it now
        // holds, not the one it was first made for.
        holder.setup_item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                log.E("MoreSetListAdapter..onClickItem....controlName:" + controlName);
                // The field is read when the tap happens, so a listener set after the rows were
                // bound still receives clicks; with none set, the tap is only logged.
                if (listener != null) {
                    listener.onClickItem(controlName);
                }
            }
        });
        return convertView;
    }

    /**
     * Receives the raw control key of the tapped row, the same string found in the control array.
     */
    public interface onControlListener {
        void onClickItem(String control);
    }

    /**
     * Replaces any earlier listener; passing null makes row taps do nothing beyond logging.
     */
    public void setItemListener(onControlListener listener) {
        this.listener = listener;
    }

    /**
     * Caches the four child views of one row layout; getView fills every field before storing it
     * as the view's tag.
     */
    static class ViewHolder {
        private TextView setup_txt;
        private LinearLayout setup_item_layout;
        private ImageView message_img;
        private ImageView setup_img;
    }

    /**
     * Only the chat row reads this flag, and it does so on its next bind.
     */
    public void setMessageIcon(boolean isShow) {
        this.isChatIcon = isShow;
        log.E("MoreSetListAdapter...更新小红点的状态...isChatIcon:" + isChatIcon);
    }

    /**
     * Takes effect for the disconnect_audio row the next time it is bound.
     */
    public void setAudioConnectState(boolean isState){
        this.isAudioState = isState;
    }

    /**
     * Swaps the key array and the lock, record, live and label flags together. The chat badge and
     * audio state stay as they were, and the current page stays the same, so a shorter array can
     * leave fewer rows on that page.
     */
    public void updateAdapter(String[] list, boolean lock, boolean Record, boolean onLive, boolean allow) {
        this.controlList = list;
        this.isLock = lock;
        this.isRecord = Record;
        this.isOnlive = onLive;
        this.isAllowLabel = allow;
    }
}
