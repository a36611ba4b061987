/*
 * Feeds a list view with chat messages, using a right-side row layout for messages the local user
 * sent and a left-side one for received messages. getItemViewType and getViewTypeCount report two
 * row kinds, so the list hands back recycled rows of the matching kind. getView inflates a row or
 * reuses one, caching its three child views in a ViewHolder stored as the row's tag. The message
 * list is kept by reference, and setChatMessageList swaps it without notifying the list itself.
 */
package org.sr.galmevel.adapter;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.sr.present.business.chat.entry.ChatMessage;
import org.sr.galmevel.R;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.InputLengthFilterUtil;
import org.fenratia.pub.PubLogUtil;

public class ChatMessageAdapter extends BaseAdapter {
    SRLog log = new SRLog(ChatMessageAdapter.class.getName(), BaseAppConfigure.LOG_LEVE);
    private static final int ITEMCOUNT = 2;// 消息类型的总数
    private List<ChatMessage> dataList;// 消息对象数组
    private Context mContext;
    private LayoutInflater inflater;

    public ChatMessageAdapter(Context context, List<ChatMessage> dataList) {
        // Keeps the application context rather than the one passed in, so neither the adapter nor
        // its inflater holds the caller's Context.
        this.mContext = context.getApplicationContext();
        this.dataList = dataList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getItem, getItemViewType and getView are not reached
        // with it.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Sent messages map to type 1 and received ones to type 0, which stay inside the
        // 0..ITEMCOUNT-1 range the list view expects.
        ChatMessage entity = dataList.get(position);
        if (entity.isSend()) {
            return IMsgViewType.IMVT_TO_MSG;
        } else {
            return IMsgViewType.IMVT_COM_MSG;
        }
    }

    /**
     * Item类型
     */
    public interface IMsgViewType {
        int IMVT_COM_MSG = 0;// 收到对方的消息
        int IMVT_TO_MSG = 1;// 自己发送出去的消息
    }

    @Override
    public int getViewTypeCount() {
        return ITEMCOUNT;
    }

    static class ViewHolder {
        TextView tv_content;
        Button iv_avatar;
        TextView tv_name;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        try {
            final ChatMessage entity = dataList.get(position);
            if (null != entity) {
                if (convertView == null) {
                    // The layout is picked only when a new row is inflated; a reused row was
                    // already built for this view type.
                    if (entity.isSend()) {
                        convertView = inflater.inflate(R.layout.galmevel_chat_right_item, null);
                    } else {
                        convertView = inflater.inflate(R.layout.galmevel_chat_left_item, null);
                    }
                    viewHolder = new ViewHolder();
                    viewHolder.iv_avatar = (Button) convertView.findViewById(R.id.iv_avatar);
                    viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                    viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                    // The name label gets a length filter built with 20 and true once per inflated
                    // row, since filters stay on the view when it is reused.
                    InputFilter[] filters = {new InputLengthFilterUtil(20, true)};
                    viewHolder.tv_name.setFilters(filters);
                    convertView.setTag(viewHolder);

                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                // A non-empty department name is appended after a dash, so user "Ann" in
                // department "Sales" gives "Ann-Sales".
                String deptName = entity.getDeptName();
                if (!TextUtils.isEmpty(deptName)) {
                    deptName = "-" + deptName ;
                }
                final String useName = entity.getUserName() + deptName;
                // The name label is shown only for messages of type 1; otherwise it is hidden and
                // cleared so a recycled row does not keep an earlier name.
                if (entity.getType() == 1) {
                    viewHolder.tv_name.setVisibility(View.VISIBLE);
                    viewHolder.tv_name.setText(useName);
                } else {
                    viewHolder.tv_name.setVisibility(View.GONE);
                    viewHolder.tv_name.setText("");
                }

                // The avatar button shows the first character of the combined name, "A" for
                // "Ann-Sales"; with an empty name it keeps the text the row already had.
                if (!TextUtils.isEmpty(useName) && useName.length() > 0) {
                    viewHolder.iv_avatar.setText(useName.substring(0, 1));
                }
                viewHolder.tv_content.setText(entity.getMessage());
            } else {
                // A null entry returns the incoming row unbound.
                if (convertView == null) {
                    PubLogUtil.writeToFile("", "getView..00..convertView is null!!!");
                }
                return convertView;
            }
        } catch (Exception e) {
            // Any exception while binding is printed and the row is returned in whatever state it
            // reached.
            e.printStackTrace();
            if (convertView == null) {
                PubLogUtil.writeToFile("", "getView..22..convertView is null!!!");
            }
            return convertView;
        }
        if (convertView == null) {
            PubLogUtil.writeToFile("", "getView..11..convertView is null!!!");
        }
        return convertView;
    }

    public void setChatMessageList(List<ChatMessage> dataList) {
        this.dataList = dataList;
    }

}
