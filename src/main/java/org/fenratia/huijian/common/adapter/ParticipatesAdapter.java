/*
 * Binds a list of ParticipantBean rows to item_terminal views in a RecyclerView. A row whose
 * nickname equals the localized "edit" or "add" string is drawn as an action tile, and any other
 * row is drawn as a person with an initial-letter avatar. Tapping an action tile that has an empty
 * suid opens a contacts picker. On a pad this goes through the fragment callback with code 32; on
 * other devices it starts ContactsActivity directly. The picker receives getSelectList's result,
 * and roomsOrParticipate decides whether it invites terminals or contacts.
 */
package org.fenratia.huijian.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.im.activity.ContactsActivity;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.gbz.R;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.im.IMAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.ParticipantBean;
import org.fenratia.huijian.hd.basemodule.listener.OnFragmentCallBack;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

/**
 * 创建会议的参会人
 */
public class ParticipatesAdapter extends RecyclerView.Adapter<ParticipatesAdapter.ViewHolder> {

    private static final String TAG = ParticipatesAdapter.class.getName();
    /**
     * Used only to trace avatar taps.
     */
    SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    private OnFragmentCallBack callBack;
    private String confId = "";
    private boolean roomsOrParticipate;
    /**
     * Set only through setAllParticipates. When it is non-empty, it is handed to the picker as-is,
     * in place of the filtered display list.
     */
    private List<ParticipantBean> realList;
    /**
     * A reused buffer for getSelectList. It is cleared and refilled on every call, so earlier
     * results handed out share the same object.
     */
    private List<ParticipantBean> pList;
    /**
     * The rows actually displayed. getItemCount reads its size with no null check, so it must be
     * non-null.
     */
    private List<ParticipantBean> list;

    public ParticipatesAdapter(List<ParticipantBean> list, boolean roomsOrParticipate, String confId, OnFragmentCallBack callBack) {
        this.list = list;
        this.roomsOrParticipate = roomsOrParticipate;
        this.confId = confId;
        this.callBack = callBack;
    }

    @Override
    public ParticipatesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_terminal, parent, false);
        return new ParticipatesAdapter.ViewHolder(inflate);
    }

    /**
     * Only changes what the picker will receive and which invite mode it uses; the displayed list
     * is untouched. No notify call is needed, because startToContactsActivity reads these fields
     * at tap time.
     */
    public void setAllParticipates(List<ParticipantBean> realList, boolean roomsOrParticipate, String confId) {
        this.realList = realList;
        this.roomsOrParticipate = roomsOrParticipate;
        this.confId = confId;
    }

    @Override
    public void onBindViewHolder(ParticipatesAdapter.ViewHolder holder, final int position) {
        // A null entry returns early, so the recycled holder keeps whatever it showed for its
        // previous row.
        final ParticipantBean participantes = list.get(position);
        if (participantes == null) {
            return;
        }
        // Tiles are recognized by nickname text alone, not by type. getNickname must therefore be
        // non-null on every bound bean.
        if (participantes.getNickname().equals(EnContext.get().getResources().getString(R.string.m_edit))) {
            holder.name.setText(EnContext.get().getResources().getString(R.string.m_edit));
            //设置头像源
            holder.tvNameBg.setText("");
            holder.tvNameBg.setBackgroundResource(R.drawable.app_drawable_rooms_edit_click);
        } else if (participantes.getNickname().equals(EnContext.get().getResources().getString(R.string.m_add))) {
            holder.name.setText(EnContext.get().getResources().getString(R.string.m_add));
            //设置头像源
            holder.tvNameBg.setText("");
            // An "add" tile with type -2 gets the edit drawable. Types -1 and -2 are also the ones
            // getSelectList drops, so both mark placeholder rows.
            if (participantes.getType() == -2) {
                holder.tvNameBg.setBackgroundResource(R.drawable.app_drawable_rooms_edit_click);
            } else {
                holder.tvNameBg.setBackgroundResource(R.drawable.app_drawable_rooms_add_click);
            }
        } else {
            holder.name.setText(participantes.getNickname());
            // The guard keeps substring from throwing on an empty nickname. For example, "Lin"
            // shows "L".
            if (participantes.getNickname().length() >= 1) {
                holder.tvNameBg.setText(participantes.getNickname().substring(0, 1));
            }
            holder.tvNameBg.setBackgroundResource(R.drawable.cont_head_icon);
        }
        // A fresh listener is attached on every bind and captures this row's bean and position.
        // Only the avatar view reacts to taps.
        holder.tvNameBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                log.E("测试时间：participate...." + participantes.getNickname() + ".....position:" + position);
                if (participantes.getNickname().equals(EnContext.get().getResources().getString(R.string.m_edit)) || participantes.getNickname().equals(EnContext.get().getResources().getString(R.string.m_add))) {
                    // A tile that already carries a suid does nothing when tapped.
                    if (StringUtil.isEmptyOrNull(participantes.getSuid())) {
                        startToContactsActivity();
                    }
                }
            }
        });
    }

    private void startToContactsActivity() {
        // Defaults to a contacts invite. roomsOrParticipate true switches the picker to terminals.
        int inviteType = IMAppConfigure.Param.IM_INVITE_CONTACTS;
        if (roomsOrParticipate) {//true为终端
            inviteType = IMAppConfigure.Param.IM_INVITE_TERMINAL;
        }
        if (CommonUtils.isPad()) {
            if (callBack != null) {
                // Code 32 tells the host to open the picker itself. With no callback registered, a
                // pad tap does nothing.
                callBack.onCallBack(32, confId, getSelectList(), inviteType);
            }

        } else {
            ContactsActivity.start(EnContext.get(), inviteType, getSelectList());
        }

    }

    /**
     * Returns realList when it has items. Otherwise it copies non-null display rows whose type is
     * neither -1 nor -2. For example, [A(type 0), add tile(-1), edit tile(-2)] yields [A].
     */
    private List<ParticipantBean> getSelectList() {
        if (realList != null && realList.size() > 0) {
            return realList;
        }
        if (null == pList) {
            pList = new ArrayList<>();
        } else {
            pList.clear();
        }
        int size = 0;
        if (list == null) {
            size = 0;
        } else {
            size = list.size();
        }
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                ParticipantBean participantBean = list.get(i);
                if (participantBean != null) {
                    if (participantBean.getType() != -1 && participantBean.getType() != -2) {
                        pList.add(participantBean);
                    }
                }
            }
        }
        return pList;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvNameBg;
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            // The avatar id comes from a different R class than the name id.
            tvNameBg = (TextView) itemView.findViewById(org.sr.galmevel.R.id.tv_name_bg);
            name = (TextView) itemView.findViewById(R.id.terminal_name);
        }
    }
}
