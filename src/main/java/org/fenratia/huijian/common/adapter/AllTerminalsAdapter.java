/*
 * Shows conference participants as list rows with a name, an initial on a head button, an account
 * line and a check box. Row views are reused through a ViewHolder kept in each view's tag. The
 * list and member type come in through the constructor or setDataList, and setDataList also
 * refreshes the list. searchMsg is set separately and reaches the name and account text on the
 * next bind. Tapping a row's check box writes the new state into its ParticipantBean and hands
 * that bean to the listener registered with setCheckTerminalListener.
 */
package org.fenratia.huijian.common.adapter;

import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.fenratia.gbz.R;
import org.fenratia.huijian.common.contant.SRConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.ParticipantBean;
import org.fenratia.huijian.hd.basemodule.util.SRBusinessUtils;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class AllTerminalsAdapter extends BaseAdapter {
    SRLog log = new SRLog(AllTerminalsAdapter.class.getName(), BaseAppConfigure.LOG_LEVE);
    private LayoutInflater inflater;
    private List<ParticipantBean> dataList;
    private onCheckTerminalListener listener;
    private SRConfigure.Member memberType;
    /**
     * Query passed to the highlighter for every row; setSearchMsg does not notify, so a new query
     * shows only once rows are rebound.
     */
    private String searchMsg;

    public AllTerminalsAdapter(List<ParticipantBean> dataList, SRConfigure.Member memberType) {
        this.dataList = dataList;
        // Built once from EnContext.get() rather than from the parent's context, so the
        // constructor needs no Context argument.
        inflater = LayoutInflater.from(EnContext.get());
        this.memberType = memberType;
    }

    public String getSearchMsg() {
        return searchMsg;
    }

    public void setSearchMsg(String searchMsg) {
        this.searchMsg = searchMsg;
    }

    /**
     * Replaces the list and member type together and notifies, so every visible row is rebound
     * with both.
     */
    public void setDataList(List<ParticipantBean> dataList, SRConfigure.Member memberType) {
        this.dataList = dataList;
        this.memberType = memberType;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, which also means getItem is never asked for a row of a null
        // list.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int i) {
        return dataList.get(i);
    }

    @Override
    public long getItemId(int positon) {
        return positon;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        try {
            ViewHolder holder;
            // A null convertView means a new row: inflate it, look up its child views once and
            // keep them in the tag; a reused row takes its holder back from the tag.
            if (convertView == null) {
                // Inflated with a null root, so layout params on the item layout's root element
                // are not applied.
                convertView = inflater.inflate(R.layout.sr_all_member_list_item, null);
                holder = new ViewHolder();
                holder.cb_member = (CheckBox) convertView.findViewById(com.fenratia.im.R.id.cb_member);
                holder.llMemberItem = (LinearLayout) convertView
                        .findViewById(org.sr.galmevel.R.id.ll_member_item);
                holder.btnMemberHead = (Button) convertView.findViewById(org.sr.galmevel.R.id.btn_member_header);
                holder.tvMemberName = (TextView) convertView.findViewById(org.sr.galmevel.R.id.tv_member_name);
                holder.tvMemberAccount = (TextView) convertView
                        .findViewById(R.id.tv_member_account);
                holder.line = convertView.findViewById(R.id.line);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final ParticipantBean terminal = (ParticipantBean) getItem(position);
            // A null entry returns the view without binding anything on it.
            if (terminal == null) {
                return convertView;
            }
            // For every member type the check box and account line are hidden; the check state is
            // still copied so a reused row reflects this participant.
            if (memberType == SRConfigure.Member.ROOMS_EDIT || memberType == SRConfigure.Member.Pars_EDIT) {
                holder.cb_member.setVisibility(View.GONE);
                holder.tvMemberAccount.setVisibility(View.GONE);
                holder.cb_member.setChecked(terminal.isCheck());
            } else {
                holder.cb_member.setVisibility(View.GONE);
                holder.tvMemberAccount.setVisibility(View.GONE);
                holder.cb_member.setChecked(terminal.isCheck());
            }

            // Only the last row hides its divider, e.g. with 5 rows position 4 gives 5 == 4 + 1
            // and the line is GONE.
            if (getCount() == position + 1) {
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }

            holder.tvMemberName.setText(terminal.getNickname());
            holder.tvMemberAccount.setText(EnContext.get().getResources().getString(R.string.m_mine_account) + terminal.getSuid());
            // An empty nickname leaves the head button's text as it was.
            if (terminal.getNickname().length() >= 1) {
                holder.btnMemberHead.setText(terminal.getNickname().substring(0, 1));
            }
            SpannableString ss = SRBusinessUtils.highlight(terminal.getNickname(),
                    searchMsg, R.color.app_color_3872FE, 0, 0);
            holder.tvMemberName.setText(ss);
            String thirdId = terminal.getThirdUid();
            // The account line shows the third-party id when it is set, otherwise the numeric
            // suid, e.g. an empty thirdUid with suid 1024 highlights "1024".
            SpannableString ss1 = SRBusinessUtils.highlight(StringUtil.isEmptyOrNull(thirdId)?String.valueOf(terminal.getSuid()):thirdId,
                    searchMsg, R.color.app_color_3872FE, 0, 0);
            holder.tvMemberAccount.setText(ss1);

            holder.llMemberItem.setOnClickListener(new View.OnClickListener() {
                //主页面item 的监听事件
                @Override
                public void onClick(View v) {
                }
            });
            // By the time onClick runs the CheckBox has already toggled itself, so isChecked() is
            // the new state; it is written into the bean and the listener gets the bean in both
            // cases.
            holder.cb_member.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!holder.cb_member.isChecked()) {
                        holder.cb_member.setChecked(false);
                        terminal.setCheck(false);
                        if (listener != null) {
                            listener.onCheck(terminal);
                        }
                    } else {
                        holder.cb_member.setChecked(true);
                        terminal.setCheck(true);
                        if (listener != null) {
                            listener.onCheck(terminal);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Errors while binding are only printed; the row view is still returned below so the
            // list gets a view for this position.
            e.printStackTrace();
        }

        return convertView;
    }

    public void setCheckTerminalListener(onCheckTerminalListener listener) {
        this.listener = listener;
    }

    /**
     * Called with the participant whose check state has just been changed on the bean.
     */
    public interface onCheckTerminalListener {
        void onCheck(ParticipantBean ter);
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    static class ViewHolder {
        LinearLayout llMemberItem;
        CheckBox cb_member;
        TextView tvMemberName;
        TextView tvMemberAccount;
        Button btnMemberHead;
        View line;

    }
}
