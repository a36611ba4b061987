/*
 * Fills the rows of a participant list from a list of user records. Each row shows an online state
 * by terminal type, microphone and camera icons, a lock marker, a role tag, and the name with the
 * search text highlighted. The constructor or updateRUserInfoList sets the list, a clone of the
 * local user, the locked video, the roll-call flags and the search text, and every getView reads
 * them. getView passes one record to setViewData, which uses updateMuteStatus for audio and
 * setcurrentRUserInfoCameraOn for video. Row clicks go to the given listener with the record and
 * whether it has several cameras.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.sr.present.business.SRVideoPresenter;
import org.sr.galmevel.R;
import org.sr.galmevel.listener.NoDoubleClickListener;
import org.sr.galmevel.listener.OnClickParCallBackListener;
import org.sr.galmevel.util.RUserInfoUtil;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RDeviceInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.util.InputLengthFilterUtil;
import org.fenratia.huijian.hd.basemodule.util.SRBusinessUtils;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PubLogUtil;

public class ParicipantListAdapter extends BaseAdapter {
	private final String TAG = ParicipantListAdapter.class.getName();
	SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
	private LayoutInflater inflater;
	private Context mContext;
	private List<RUserInfo> mRUserInfos;
	/**
	 * firstRUserInfo stays null until getView draws position 0, and it then holds whatever record
	 * that row last showed.
	 */
	private RUserInfo currentRUserInfo,firstRUserInfo;
	/**
	 * Only the row whose user id equals this record's user id shows the lock icon, and only while
	 * that user is online.
	 */
	private RUserVideoInfo lockId;
	private boolean isRollCall = false;
	/**
	 * This value works with isRollCall: a raised hand stays hidden only when both mark the user as
	 * the roll-called one.
	 */
	private int mainRollUserId = 0;
	private String searchTxt;
	private OnClickParCallBackListener clickListener;
	private String path = "";

	public ParicipantListAdapter(Context context, List<RUserInfo> list,
			RUserInfo userInfo, RUserVideoInfo currentLockId,
			boolean isrollCall, int mainRollUserId, String searchTxt,
			OnClickParCallBackListener clickListener) {
		// Keeping the application context means the adapter holds no reference to the caller's
		// context; the inflater is built from the same context.
		this.mContext = context.getApplicationContext();
		this.mRUserInfos = list;
		this.inflater = LayoutInflater.from(mContext);
		// A null here, from a null input or a failed clone, means no row gets the local-user tag.
		this.currentRUserInfo = copyRUserInfo(userInfo);
		this.lockId = currentLockId;
		this.isRollCall = isrollCall;
		this.mainRollUserId = mainRollUserId;
		this.searchTxt = searchTxt;
		this.clickListener = clickListener;
	}

	/**
	 * Returns a clone, or null on null input or on CloneNotSupportedException, whose trace is
	 * printed.
	 */
	private RUserInfo copyRUserInfo(RUserInfo userInfo){
		if(userInfo == null){
			return null;
		}
		try {
			return (RUserInfo) userInfo.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public int getCount() {
		return mRUserInfos == null ? 0 : mRUserInfos.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike getCount, there is no null or range check, so callers must pass a position below
		// getCount.
		return this.mRUserInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is only the position, so ids do not follow a record when the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View conView, ViewGroup parent) {
		ViewHolder mHolder = null;
		// Views and the holder are looked up only for a newly inflated row; a recycled row reuses
		// the holder stored in its tag.
		if (conView == null) {
			conView = inflater.inflate(R.layout.galmevel_participant_list_item,
					null);
			mHolder = new ViewHolder();
			mHolder.item = (RelativeLayout) conView
					.findViewById(R.id.participant_item);
			mHolder.img = (Button) conView
					.findViewById(R.id.participant_item_img);
			mHolder.video = (ImageView) conView
					.findViewById(R.id.participant_item_video);
			mHolder.name = (TextView) conView
					.findViewById(R.id.participant_item__name);
			mHolder.isMaster = (TextView) conView
					.findViewById(R.id.participant_item_master);
			mHolder.mic = (ImageView) conView
					.findViewById(R.id.participant_item_mic);
			mHolder.special = (ImageView) conView
					.findViewById(R.id.participant_item_special);

			mHolder.device_sign = (ImageView) conView
					.findViewById(R.id.device_sign);

			mHolder.lock = (ImageView) conView
					.findViewById(R.id.participant_item_lock);

			mHolder.state = (TextView) conView
					.findViewById(R.id.participant_item_state);

			InputFilter[] eng_part_ft = new InputFilter[1];
			eng_part_ft[0] = new InputLengthFilterUtil(20, true);// 限制输入的长度：
			mHolder.name.setFilters(eng_part_ft);

			conView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) conView.getTag();
		}
		// Any exception while binding is logged and swallowed, so the row keeps what the recycled
		// view last showed.
		try {
			RUserInfo entry = mRUserInfos.get(position);
			// Position 0 is recorded only when that row is drawn, so after a list update the value
			// stays stale until row 0 is redrawn.
			if (position == 0){
				setFirstRUserInfo(entry);
			}
			setViewData(entry, currentRUserInfo, mHolder.item, mHolder.img,
					mHolder.video, mHolder.name, mHolder.isMaster, mHolder.mic,
					mHolder.special, mHolder.device_sign, mHolder.lock,
					mHolder.state);
		} catch (Exception e) {
			log.E("参会人列表数据异常了getMessage:  " + e.getMessage());
			e.printStackTrace();
		}
		if(conView == null){
			PubLogUtil.writeToFile(TAG,"ParicipantListAdapter...getView......convertView is null!!!");
		}

		return conView;
	}

	public RUserInfo getFirstRUserInfo() {
		return firstRUserInfo;
	}

	private void setFirstRUserInfo(RUserInfo firstRUserInfo) {
		this.firstRUserInfo = firstRUserInfo;
	}

	/**
	 * Binds one record: online or offline state first, then the role tag, the name and avatar
	 * letter, and finally the click handler. A null record leaves the row untouched.
	 */
	public void setViewData(final RUserInfo userInfo,
			RUserInfo currentRUserInfo, RelativeLayout item, Button imgBtn,
			ImageView videoIcon, TextView nameTv, TextView isMasterTv,
			ImageView micIcon, ImageView speciaIcon, ImageView isMoreCamera,
			ImageView isLockIcon, TextView state) {
		if (userInfo == null) {
			return;
		}
		// Becomes true only for an online user whose video state is not Dev_No and who has more
		// than one video device.
		boolean isMoreVideo = false;
        boolean isOnMember = userInfo.isOnLine();
		if (isOnMember) {
			if (item != null) {
				item.setAlpha(1.0f);
			}
			// Term_Unknown and any unmatched terminal type both show the generic online text.
			if (userInfo.getTermType() == RConstants.eRTermType.Term_Unknown) {
				state.setText(mContext.getResources().getString(
						R.string.galmevel_online));
			} else if (userInfo.getTermType() == RConstants.eRTermType.Term_Monitor) {
				state.setText(mContext.getResources().getString(
						R.string.galmevel_monitor_record_online));
			}else if (userInfo.getTermType() == RConstants.eRTermType.Term_Standard) {
				state.setText(mContext.getResources().getString(
						R.string.galmevel_standard_terminal_online));
			}else if (userInfo.getTermType() == RConstants.eRTermType.Term_3288) {
				// The Term_3288 string is a format, and it is filled with an empty argument.
				state.setText(String.format(mContext.getResources().getString(
						R.string.galmevel_ruishi_terminal_online),""));
			} else if (userInfo.getTermType() == RConstants.eRTermType.Term_PC) {
				state.setText(mContext.getResources().getString(
						R.string.galmevel_pc_online));
			} else if (userInfo.getTermType() == RConstants.eRTermType.Term_Mobile) {
				state.setText(mContext.getResources().getString(
						R.string.galmevel_mobile_online));
			} else if (userInfo.getTermType() == RConstants.eRTermType.Term_Mac) {
				state.setText(mContext.getResources().getString(
						R.string.galmevel_mac_online));
			} else if (userInfo.getTermType() == RConstants.eRTermType.Term_Webrtc) {
				state.setText(mContext.getResources().getString(
						R.string.galmevel_web_terminal_online));
			} else {
				state.setText(mContext.getResources().getString(
						R.string.galmevel_online));
			}
			//显示演示
			if(!userInfo.isProScreen()) {
				micIcon.setVisibility(View.VISIBLE);
				videoIcon.setVisibility(View.VISIBLE);
				isMoreCamera.setVisibility(View.GONE);
			}else {
				micIcon.setVisibility(View.GONE);
				videoIcon.setVisibility(View.GONE);
				isMoreCamera.setVisibility(View.VISIBLE);
			}
			// With no audio device the unfind icon shows, except a raised hand shows the hand icon
			// unless the user is the roll-called one during roll call.
			if (userInfo.getAudioState() == RConstants.eRDevSate.Dev_No) {
				if (!userInfo.isHandup()) {
					micIcon.setBackgroundResource(R.drawable.galmevel_people_mike_unfind_icon);
				} else {
					if (RUserInfoUtil.isRollCall(userInfo.getUserId(),
							mainRollUserId) && isRollCall) {
						micIcon.setBackgroundResource(R.drawable.galmevel_people_mike_unfind_icon);
					} else {
						micIcon.setBackgroundResource(R.drawable.galmevel_people_hand_icon);
					}
				}
			} else {
				// Every other audio state goes to updateMuteStatus, which splits open from not
				// open itself.
				if (userInfo.getAudioState() == RConstants.eRDevSate.Dev_Open) {
					updateMuteStatus(userInfo, micIcon);
				} else {
					updateMuteStatus(userInfo, micIcon);
				}
			}
			if (userInfo.getVideoState() == RConstants.eRDevSate.Dev_No) {
				videoIcon.setImageResource(R.drawable.galmevel_people_video_unfind_icon);
			} else {
				//摄像头设备开启
				isMoreVideo = setcurrentRUserInfoCameraOn(userInfo, videoIcon);
			}
			if (lockId != null && userInfo.getUserId() == lockId.getUserid()) {
				isLockIcon.setVisibility(View.VISIBLE);
			} else {
				isLockIcon.setVisibility(View.GONE);
			}

		} else {
			// Offline rows are dimmed to 0.3 alpha and all status icons are hidden; speciaIcon is
			// only ever hidden by this method.
			if (item != null) {
				item.setAlpha((float) 0.3);
			}
			state.setText(mContext.getResources().getString(
					R.string.galmevel_not_online));
			
			micIcon.setVisibility(View.GONE);
			videoIcon.setVisibility(View.GONE);
			isMoreCamera.setVisibility(View.GONE);
			speciaIcon.setVisibility(View.GONE);
			isLockIcon.setVisibility(View.GONE);
		}
		
		// Builds the bracketed role tag. For example, the local user who is host gets
		// "[<self_me>,<presidenter>]", and another user with no role gets an empty tag, which
		// hides the view.
		String des = "";
		int userId = userInfo.getUserId();

		boolean isCoHost = SRVideoPresenter.getInstance().isCoHostBySuid(userId);
		if (currentRUserInfo != null && userId == currentRUserInfo.getUserId()) {
			// Host is checked first, so a host who is also a co-host shows only the host text.
			if (RUserInfoUtil.isPreside(userId)) {// 主持人
				des = des
						+ mContext.getResources().getString(
								R.string.galmevel_presidenter);
			} else {
				des = des
						+ (isCoHost ? mContext.getResources().getString(R.string.galmevel_cohost) : "");
			}
			if (!des.equals("")) {
				des = mContext.getResources().getString(R.string.galmevel_self_me)
						+ "," + des;
			} else {
				des = mContext.getResources().getString(R.string.galmevel_self_me);
			}
		} else {
			if (RUserInfoUtil.isPreside(userId)) {// 组织者
				des = des
						+ mContext.getResources().getString(
								R.string.galmevel_presidenter);
			} else {
				des = des
						+ (isCoHost ? mContext.getResources().getString(R.string.galmevel_cohost) : "");
			}
		}
		log.E("SetCoHost()::"+userInfo.getUserName().trim()+" isCoHost:"+isCoHost+"  ["+des+"]");
		// The department is added after a dash, so name " A " and dept "B" give "A-B". A null or
		// empty dept adds nothing.
		String dept = userInfo.getDeptName();
		if(!TextUtils.isEmpty(dept)){
			dept="-"+dept;
		}
		// A null user name throws on trim, which is caught in getView.
		String userName = userInfo.getUserName().trim()+dept;
		// The id is used only when both name and dept are empty; an empty name with dept "B" gives
		// "-B", and the avatar shows "-".
		if (TextUtils.isEmpty(userName)) {
			userName = String.valueOf(userInfo.getUserId());
		}
		if (!TextUtils.isEmpty(userName)) {
			nameTv.setText(SRBusinessUtils.highlight(userName, searchTxt,
					R.color.galmevel_video_color_5989FF, 0, 0));
			if (!TextUtils.isEmpty(userName) && userName.length() > 0) {
					// The avatar button shows the first character of the combined name.
					String firstTxt = userName.substring(0, 1);
					imgBtn.setText(firstTxt);
					imgBtn.setBackgroundResource(R.drawable.galmevel_head_head_bg);
			}
		}
		if (!StringUtil.isEmptyOrNull(des)) {
			isMasterTv.setVisibility(View.VISIBLE);
			isMasterTv.setText("[" + des + "]");
		} else {
			isMasterTv.setVisibility(View.GONE);
		}
		if (item != null) {
			// The click result is copied to a final local so that the anonymous listener can
			// capture it.
			final boolean finalIsMoreVideo = isMoreVideo;
			// The listener is set again on every bind, so a recycled row reports its current
			// record.
			item.setOnClickListener(new NoDoubleClickListener() {
				@Override
				protected void onNoDoubleClick(View v) {
					if (clickListener != null) {
						clickListener.onClickItem(userInfo, finalIsMoreVideo);
					}
				}
			});
		}

	}

	/**
	 * With audio not open, it shows the muted icon, or the hand icon under the same roll-call rule
	 * as setViewData. With audio open, it shows the talking animation for the current speaker and
	 * the plain mike icon for everyone else.
	 */
	private void updateMuteStatus(RUserInfo UserInfo, ImageView micIconId) {
		if(UserInfo == null || micIconId == null){
			return;
		}
		if (UserInfo.getAudioState() != RConstants.eRDevSate.Dev_Open) {
			if (!UserInfo.isHandup()) {
				micIconId.setBackgroundResource(R.drawable.galmevel_people_mike1_icon);
			} else {
				if (RUserInfoUtil.isRollCall(UserInfo.getUserId(),
						mainRollUserId) && isRollCall) {
					micIconId
							.setBackgroundResource(R.drawable.galmevel_people_mike1_icon);
				} else {
					micIconId
							.setBackgroundResource(R.drawable.galmevel_people_hand_icon);
				}
			}
		} else {
			// 当前发言人,列表开启闪烁动画
			int currentSRtcId = SRVideoPresenter.getInstance().getSpeakingId();
			// A speaking id of 0 matches no one, so the animation never starts for a user whose id
			// is 0.
			if (currentSRtcId != 0 && (currentSRtcId == UserInfo.getUserId())) {
				micIconId
						.setBackgroundResource(R.drawable.galmevel_anim_talking);
				CommonUtils.startLoadImage(micIconId);
			} else {
				micIconId
						.setBackgroundResource(R.drawable.galmevel_people_mike_icon);
			}
		}
	}

	/**
	 * Sets the video icon from the device list and returns true only for more than one device. A
	 * single device shows its camera on/off state, and an empty or null list shows it off.
	 */
	private boolean setcurrentRUserInfoCameraOn(RUserInfo mRUserInfo,
			ImageView videoIcon) {
		boolean isMoreVideo = false;
		if(mRUserInfo == null || videoIcon == null){
			return isMoreVideo;
		}
		List<RDeviceInfo> values = mRUserInfo.getListVideoInfo();
		if (values != null && values.size() > 0) {
			if (values.size() > 1) {
				videoIcon
						.setImageResource(R.drawable.galmevel_people_more_video_icon);
				isMoreVideo = true;
			} else {
				RDeviceInfo dInfo = values.get(0);
				// A null single device leaves the icon as the recycled row had it.
				if(dInfo != null){
					if (dInfo.isCameraOn()) {
						videoIcon
								.setImageResource(R.drawable.galmevel_people_video_icon);
					} else {
						videoIcon
								.setImageResource(R.drawable.galmevel_people_video1_icon);
					}
				}
			}
		} else {
			videoIcon.setImageResource(R.drawable.galmevel_people_video1_icon);
		}
		return isMoreVideo;
	}

	/**
	 * Holds a row's subviews so that findViewById runs once per inflated row.
	 */
	static class ViewHolder {
		private RelativeLayout item;
		private Button img;
		private ImageView video;
		private TextView state;
		private TextView name;
		private TextView isMaster;
		private ImageView mic;
		private ImageView special;
		private ImageView device_sign;
		private ImageView lock;
	}

	/**
	 * Replaces all binding state at once but does not redraw; rows change only when the list next
	 * calls getView, such as after notifyDataSetChanged.
	 */
	public void updateRUserInfoList(List<RUserInfo> list, RUserInfo userInfo,
			RUserVideoInfo currentLockId, boolean isrollCall, int mainRollUserId,
			String serachTxt) {
		this.mRUserInfos = list;
		this.currentRUserInfo = copyRUserInfo(userInfo);
		this.lockId = currentLockId;
		this.isRollCall = isrollCall;
		this.mainRollUserId = mainRollUserId;
		this.searchTxt = serachTxt;

	}
}
