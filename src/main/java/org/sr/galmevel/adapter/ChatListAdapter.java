package org.sr.galmevel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.sr.present.business.chat.entry.RChatUserInfo;
import org.sr.galmevel.R;
import org.sr.galmevel.view.RedNotificationButton;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.util.DateUtil;
import org.fenratia.pub.PubLogUtil;

/**
 * Rows for the chat partner list. A user id of 0 marks the group entry that addresses everyone,
 * and it is drawn differently from a single person.
 */
public class ChatListAdapter extends BaseAdapter {
	SRLog log = new SRLog(ChatListAdapter.class.getName(), BaseAppConfigure.LOG_LEVE);
	private Context mContext;
	private LayoutInflater inflater;
	private List<RChatUserInfo> mRUserInfos;
	private onChatParticipantListener mListener;

	public ChatListAdapter(Context context, List<RChatUserInfo> mRUserInfos) {
		// Uses the application context so the adapter does not hold on to an Activity. All strings
		// and drawables are read through this context.
		this.mContext = context.getApplicationContext();
		this.mRUserInfos = mRUserInfos;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mRUserInfos == null ? 0 : mRUserInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return mRUserInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		String tempName = "";
		// Rows are recycled, so each visible field must be set again on every bind. Otherwise a
		// reused row keeps the previous user's icon, state or alpha.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.galmevel_chat_list_item, null);
			holder = new ViewHolder();
			holder.item = (RelativeLayout) convertView.findViewById(R.id.participant_item);
			holder.img = (RedNotificationButton) convertView.findViewById(R.id.participant_item_img);
			holder.name = (TextView) convertView.findViewById(R.id.participant_item__name);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.participant_state = (TextView) convertView.findViewById(R.id.participant_state);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		try {
			final RChatUserInfo rUserInfo = mRUserInfos.get(position);
			if (null != rUserInfo) {
				String userName = rUserInfo.getUserName();
				if (TextUtils.isEmpty(userName)) {
					userName = String.valueOf(rUserInfo.getUserId());
				}
				// After the fallback to the id the name is never empty, so this branch always runs
				// for a non-null entry.
				if (!TextUtils.isEmpty(userName) && userName.length() > 0) {
					// Group row: it shows the group icon with no letter and hides the online
					// state.
					if (rUserInfo.getUserId() == 0) {
						holder.img.setText("");
						holder.img.setBackgroundResource(R.drawable.galmevel_people_group_icon);
						holder.participant_state.setVisibility(View.GONE);
					} else {
						holder.img.setText(userName.substring(0, 1));
						holder.img.setBackgroundResource(R.drawable.galmevel_head_head_bg);
						holder.participant_state.setVisibility(View.VISIBLE);
					}
				}
				String deptName = rUserInfo.getDeptName();
				if (!TextUtils.isEmpty(deptName)) {
					// The department is added after a dash, e.g. "Li" and "Sales" give "Li-Sales".
					deptName = "-" + deptName ;
				}
				if (rUserInfo.getUserId() == 0) {
					holder.name.setText(mContext.getResources().getString(R.string.galmevel_all_chat_people));
				} else {
					holder.name.setText(userName + deptName);
				}
				String time = rUserInfo.getChatTime();
				if (DateUtil.isToday(time)) {
					// For today's messages only characters 11 to 15 are shown. With "yyyy-MM-dd
					// HH:mm:ss" that is "HH:mm". A shorter string throws, the catch below takes
					// it, and the row stays part-bound.
					holder.time.setText(time.substring(11, 16));
				} else {
					holder.time.setText(time);
				}

				if(rUserInfo.isRead()){
					holder.img.setNotificationRedIcon(View.INVISIBLE);
				}else {
					holder.img.setNotificationRedIcon(View.VISIBLE);
				}
				// Offline rows are dimmed to 0.3. The else branch resets alpha to 1 because a
				// recycled row may have been dimmed.
				if (!rUserInfo.isOnLine()) {
					holder.participant_state.setText(mContext.getResources().getString(R.string.galmevel_not_online));
					holder.item.setAlpha(0.3f);
				} else {
					if (rUserInfo.getTermType() == RConstants.eRTermType.Term_Unknown) {
						holder.participant_state.setText(mContext.getResources().getString(R.string.galmevel_online));
					} else if (rUserInfo.getTermType() == RConstants.eRTermType.Term_Monitor) {
						holder.participant_state.setText(mContext.getResources().getString(R.string.galmevel_monitor_record_online));
					} else if (rUserInfo.getTermType() == RConstants.eRTermType.Term_Standard) {
						holder.participant_state.setText(mContext.getResources().getString(R.string.galmevel_standard_terminal_online));
					} else if (rUserInfo.getTermType() == RConstants.eRTermType.Term_3288) {
						String states = mContext.getResources().getString(R.string.galmevel_ruishi_terminal_online);
						// The string has a format slot. Passing "" leaves it empty.
						tempName = String.format(states, "");
						holder.participant_state.setText(tempName);
					} else if (rUserInfo.getTermType() == RConstants.eRTermType.Term_PC) {
						holder.participant_state.setText(mContext.getResources().getString(R.string.galmevel_pc_online));
					} else if (rUserInfo.getTermType() == RConstants.eRTermType.Term_Mobile) {
						holder.participant_state.setText(mContext.getResources().getString(R.string.galmevel_mobile_online));
					} else if (rUserInfo.getTermType() == RConstants.eRTermType.Term_Mac) {
						holder.participant_state.setText(mContext.getResources().getString(R.string.galmevel_mac_online));
					} else if (rUserInfo.getTermType() == RConstants.eRTermType.Term_Webrtc) {
						holder.participant_state.setText(mContext.getResources().getString(R.string.galmevel_web_terminal_online));
					} else {
						holder.participant_state.setText(mContext.getResources().getString(R.string.galmevel_online));
					}
					holder.item.setAlpha(1f);
				}
				// mListener is read when the click happens, so a listener set later still applies
				// to rows already bound.
				holder.item.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (mListener != null) {
							mListener.onClickItem(rUserInfo);
						}
					}
				});
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		if (convertView == null) {
			PubLogUtil.writeToFile("", "ChatListAdapter...getView...convertView is null!!!");
		}
		return convertView;
	}

	public void setItemListener(onChatParticipantListener listener) {
		this.mListener = listener;
	}

	/**
	 * Only swaps the list reference. The caller must call notifyDataSetChanged for the list to
	 * redraw.
	 */
	public void setCurrentParticipantList(List<RChatUserInfo> rUserInfos) {
		this.mRUserInfos = rUserInfos;
	}

	static class ViewHolder {
		private RedNotificationButton img;
		private TextView name;
		private TextView time;
		private RelativeLayout item;
		private TextView participant_state;
	}

	public interface onChatParticipantListener {
		void onClickItem(RChatUserInfo rUserInfo);
	}
}
