/*
 * Builds and runs a participant panel for guests: it inflates a layout, fills a ListView through a
 * ParicipantListAdapter, and adds a search bar with a filter dialog and a pinned copy of the
 * current user's row. All participant data is read from the SRVideoPresenter singleton.
 * updateParticipantList stores a fresh user list, updateCurrentTerm refreshes the current user's
 * role, and updateFiltrateList picks the source list by selectState (all, online or hand raised),
 * narrows it by the search text and hands it to the adapter. onCreateView must run first, because
 * it assigns the views and the footView and tabView collaborators that every other method uses;
 * clearData resets the filter and releases the lists and adapter.
 */
package org.sr.galmevel.term.cas;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.sr.present.business.SRVideoPresenter;
import org.sr.galmevel.R;
import org.sr.galmevel.adapter.ParicipantListAdapter;
import org.sr.galmevel.config.PaasUiConfigure;
import org.sr.galmevel.listener.NoDoubleClickListener;
import org.sr.galmevel.listener.OnClickParCallBackListener;
import org.sr.galmevel.term.ParticipantControlDialogUtil;
import org.sr.galmevel.term.ParticipantFiltrateDialogUtil;
import org.sr.galmevel.util.RUserInfoUtil;
import org.sr.galmevel.view.SearchLeftView;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RDeviceInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.pub.PubLogUtil;

/**
 * Acts as its own OnClickParCallBackListener: it passes itself to the adapter, opens the control
 * dialog for clicked rows, and forwards keyboard requests to footView.
 */
public class CASGuestView implements OnClickParCallBackListener {

	SRLog log = new SRLog(CASGuestView.class.getName(), BaseAppConfigure.LOG_LEVE);
	/**
	 * Starts from RUserInfoUtil.isPreside in initData and is later replaced by isMasterOrCoHost in
	 * updateCurrentTerm; it is passed to every footView call that shows or hides the footer.
	 */
	private boolean isPrestener;
	private RUserInfo currentRuserInfo;
	private int mainRollTermId;
	private boolean isRollCall;
	private int applyCount;
	private RUserVideoInfo lockId = null;
	/**
	 * The full participant list. It is replaced with a new synchronized copy from the presenter
	 * rather than edited in place.
	 */
	private List<RUserInfo> rUserInfoList;
	private ParicipantListAdapter paricipantListAdapter;
	private boolean forceMute;

	private int selectState = 0;//0：全部，1：在线， 2：举手
	/**
	 * Derived lists for the online and hand-raised filters and the current search result; each is
	 * null when the presenter's list was empty at the last rebuild.
	 */
	private List<RUserInfo> onlineRUserInfoList = null;
	private List<RUserInfo> handupRUserInfoList = null;
	private List<RUserInfo> searchRUserInfoList = null;
	private Activity activity;
	private int padWidth = 0;
	private int padHeight = 0;
	/**
	 * Set to this in onCreateView and nulled by clearData, so the search view's keyboard callbacks
	 * stop reaching footView after a clear.
	 */
	private OnClickParCallBackListener callBackListener;
	private TextView tvBtn;
	private LinearLayout pull_down_layout;
	private SearchLeftView searchView;
	private ListView participant_list;
	private TextView searchResults;
	private RelativeLayout stickView;
	private Button img;
	private ImageView video;
	private TextView nikeName;
	private TextView isMaster;
	private ImageView mic;
	private ImageView special;
	private ImageView device_sign;
	private ImageView lock;
	private TextView state;
	/**
	 * Both collaborators may be null; every use is guarded.
	 */
	private IFootView footView;
	private ICASTabView tabView;

	/**
	 * initView and findStickView must run before initData, because initData uses participant_list,
	 * searchView and the pinned-row views they assign.
	 */
	public View onCreateView(Activity activity, IFootView footView, ICASTabView tabView){
		this.activity = activity;
		this.footView = footView;
		this.tabView = tabView;
		callBackListener = this;
		// Inflated with no parent, so the root's layout params apply only once the caller attaches
		// the returned view.
		View view = LayoutInflater.from(activity).inflate(R.layout.galmevel_left_participant_layout, null);
		initView(view);
		findStickView(view);
		initData();
		return view;
	}

	private void initView(View view){
		searchResults = (TextView) view.findViewById(R.id.searchTxt);
		searchView = (SearchLeftView) view.findViewById(R.id.searchView);
		participant_list = (ListView) view.findViewById(R.id.participant_list);
		// The left view anchors the filter dialog; the filter view shows the current filter's
		// label.
		pull_down_layout = searchView.getLeftView();
		tvBtn = searchView.getFilterView();
	}

	private void findStickView(View view){
		stickView = (RelativeLayout) view.findViewById(R.id.stickView);
		// Each child is looked up under the stickView container rather than the root, so only the
		// pinned row's children are matched.
		img = (Button) view.findViewById(R.id.stickView).findViewById(R.id.participant_item_img);
		video = (ImageView) view.findViewById(R.id.stickView).findViewById(R.id.participant_item_video);
		nikeName = (TextView) view.findViewById(R.id.stickView).findViewById(R.id.participant_item__name);
		isMaster = (TextView) view.findViewById(R.id.stickView).findViewById(R.id.participant_item_master);
		mic = (ImageView) view.findViewById(R.id.stickView).findViewById(R.id.participant_item_mic);
		special = (ImageView) view.findViewById(R.id.stickView).findViewById(R.id.participant_item_special);
		device_sign = (ImageView) view.findViewById(R.id.stickView).findViewById(R.id.device_sign);
		lock = (ImageView) view.findViewById(R.id.stickView).findViewById(R.id.participant_item_lock);
		state = (TextView) view.findViewById(R.id.stickView).findViewById(R.id.participant_item_state);

		// A click opens the control dialog for the current user; hasMore is true only when that
		// user has more than one video device.
		stickView.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View view) {
				boolean cameraOn = setRUserInfoCameraOn(currentRuserInfo);
				onClickItem(currentRuserInfo, cameraOn);
			}
		});
	}

	/**
	 * These sizes are only passed to the filter dialog; they stay 0 until set, so set them before
	 * a filter click.
	 */
	public void setPadSize(int padWidth, int padHeight) {
		this.padWidth = padWidth;
		this.padHeight = padHeight;
	}

	/**
	 * Takes a snapshot of presenter state that later update calls refresh piece by piece.
	 */
	private void initData() {
		forceMute = SRVideoPresenter.getInstance().isForceMute();
		applyCount = RUserInfoUtil.applyConut();
		rUserInfoList = getAllRUserInfoList();
		currentRuserInfo = SRVideoPresenter.getInstance().getCurrentRUserInfo();
		lockId = SRVideoPresenter.getInstance().getLockId();
		isRollCall = SRVideoPresenter.getInstance().isRollCall();
		mainRollTermId = SRVideoPresenter.getInstance().getRollCallMainUserId();
		// With no current user, the user is treated as not presiding.
		isPrestener = currentRuserInfo == null ? false : RUserInfoUtil
				.isPreside(currentRuserInfo.getUserId());

		// The header is added before setAdapter, the order older ListView versions require. It
		// sits at list position 0, which the pinned-row scroll logic relies on.
		View headView = View.inflate(EnContext.get(), R.layout.galmevel_list_header, null);
		participant_list.addHeaderView(headView);
		participant_list.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// Starts with an empty search string, so the adapter shows the unfiltered list.
		paricipantListAdapter = new ParicipantListAdapter(EnContext.get(),
				rUserInfoList, currentRuserInfo, lockId, isRollCall,
				mainRollTermId, "", callBackListener);
		participant_list.setAdapter(paricipantListAdapter);

		// With selectState still 0, this sets the tab label to the total count.
		setParticipantNum();
		searchView();
		refreshListTopView();
		if(footView != null){
			footView.getInviteBtnState(isPrestener, applyCount);
		}
	}

	private void searchView() {
		searchView.setOnTextChangeListener(new SearchLeftView.OnTextChangeListener() {
			@Override
			public void onTextChange(Editable s) {
				// Non-empty text shows the list and hides the footer (8 is View.GONE).
				if(!TextUtils.isEmpty(s)) {
					participant_list.setVisibility(View.VISIBLE);
					if(footView != null){
						footView.isShowFootLayout(8, isPrestener);
					}
				}else{
					searchResults.setVisibility(View.GONE);
					// Empty text while the close control is visible means search mode is open with
					// no query, so the list is hidden rather than shown unfiltered.
					if (searchView.getTvClose().getVisibility() == View.VISIBLE) {
						participant_list.setVisibility(View.INVISIBLE);
						if(footView != null){
							footView.isShowFootLayout(8, isPrestener);
						}
					}else{
						participant_list.setVisibility(View.VISIBLE);
						if(footView != null){
							footView.isShowFootLayout(View.VISIBLE, isPrestener);
						}
					}
				}
				// Runs after every text change, so the adapter always matches the current text.
				updateFiltrateList();
			}

			@Override
			public void onSearch(boolean show) {
				// Entering search mode hides the list and drops the count from the tab label;
				// leaving it only restores the footer.
				if(show){
					participant_list.setVisibility(View.INVISIBLE);
					if(tabView != null){
						tabView.setLeftTabTxt(EnContext.get().getResources().getString(R.string.galmevel_cas_guest));
					}
					if(footView != null){
						footView.isShowFootLayout(8, isPrestener);
					}
				}else{
					if(footView != null){
						footView.isShowFootLayout(View.VISIBLE, isPrestener);
					}
				}
			}

			@Override
			public void hideKeyboard() {
				if (callBackListener != null) {
					callBackListener.hideKeyboard();
				}
			}

			@Override
			public void showKeyboard() {
				if (callBackListener != null) {
					callBackListener.showKeyboard();
				}
			}

			@Override
			public void onFilter() {
				// Opens the filter dialog at the filter button with the current selectState. The
				// chosen state is stored and applied at once, so the button label and list update
				// together.
				ParticipantFiltrateDialogUtil.getInstance().showParticipantFiltrateDialog(
						activity, padWidth, padHeight, pull_down_layout, selectState,
						PaasUiConfigure.filter.guest.ordinal(), new ParticipantFiltrateDialogUtil.onFiltrateClickListener() {
							@Override
							public void onFiltrate(int state) {
								selectState = state;
								updateFiltrateList();
							}
						});
			}
		});
	}

	/**
	 * Keeps a pinned copy of the current user's row visible once the real row scrolls under the
	 * top edge.
	 */
	private void refreshListTopView() {
		//实现吸顶效果
		participant_list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int i) {
			}

			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
				//滑动的时候实时更新View的状态
				try {
					// While a query is typed the pinned row is hidden, since the result list need
					// not begin with the current user.
					if(searchView != null && searchView.getEtSearch() != null &&
							!TextUtils.isEmpty(searchView.getEtSearch().getText().toString())){
						ParticipantUtils.getInstance().updateStickView(stickView, View.GONE);
					}else{
						RUserInfo rUserInfo = paricipantListAdapter.getFirstRUserInfo();
						// The row is pinned only when the adapter's first row is the current user;
						// if either is missing or the ids differ, it stays hidden.
						if(rUserInfo == null || currentRuserInfo == null){
							ParticipantUtils.getInstance().updateStickView(stickView, View.GONE);
							return;
						}
						if(rUserInfo.getUserId() != currentRuserInfo.getUserId()){
							ParticipantUtils.getInstance().updateStickView(stickView, View.GONE);
							return;
						}
						// firstVisibleItem counts the header at position 0, so 0 means the header
						// is still on screen. At 1 or more the header has scrolled off, and the
						// pinned copy is filled from currentRuserInfo through the adapter's own
						// setViewData.
						if(firstVisibleItem <= 0){
							ParticipantUtils.getInstance().updateStickView(stickView, View.GONE);
						}else{
							ParticipantUtils.getInstance().updateStickView(stickView, View.VISIBLE);
							paricipantListAdapter.setViewData(currentRuserInfo,currentRuserInfo,
									null,img,video,nikeName,isMaster,mic,special,
									device_sign,lock,state);
						}
					}
				} catch (Exception e) {
					// Errors while scrolling are printed and dropped so the scroll callback never
					// throws.
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Reached from adapter rows and from the pinned row; dialog failures are written to the log
	 * file instead of propagating.
	 */
	@Override
	public void onClickItem(RUserInfo rUserInfo, boolean hasMore) {
		try {
			ParticipantControlDialogUtil.getInstance().showParticipantControlDialog(activity, rUserInfo, hasMore);
		} catch (Exception e) {
			PubLogUtil.writeToFile("" , "CASParticipantListViewActivity...onClickItem..." + e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	public void hideKeyboard() {
		if (footView != null) footView.hideKeyboard();
	}

	@Override
	public void showKeyboard() {
		if (footView != null) footView.showKeyboard();
	}

	/**
	 * Public refresh entry. It re-reads the lock id, apply count and user list from the presenter
	 * into a new synchronized list.
	 */
	public void updateParticipantList(Object data){
		try {
			log.E("...........更新参会人界面...........");
			int applyCount = RUserInfoUtil.applyConut();
			RUserVideoInfo lockId = SRVideoPresenter.getInstance().getLockId();
			List<RUserInfo> list = Collections.synchronizedList(new ArrayList<RUserInfo>());
			list.addAll(SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All));
			updateParticipantList(list, lockId,  SRVideoPresenter.getInstance().getCurrentRUserInfo(), applyCount);
			// instanceof also rejects null. Only an Integer, taken as a user id, refreshes that
			// user's open control dialog; other payloads just refresh the list.
			if(data != null && data instanceof Integer){
				int userId = (int) data;
				updateParControlDialog(userId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * An empty or null list returns early and leaves the previous list, counts and lock in place,
	 * so an empty presenter list never blanks the panel.
	 */
	private void updateParticipantList(List<RUserInfo> list, RUserVideoInfo lockId,
                                          RUserInfo currentRuserInfo, int applyCount){
		try {
			if(list == null || list.size() <= 0){
				PubLogUtil.writeToFile("" , "BaseParticipantViewImpl .更新参会人列表,参会人列表为空，return。");
				return;
			}
			log.E("BaseParticipantViewImpl..........更新参会人列表数据..list:"
					+ list.size() + "    applyCount:" + applyCount);
			rUserInfoList = list;
			this.applyCount = applyCount;
			this.lockId = lockId;
			// The current user is updated before filtering so the adapter gets the new role.
			// updateCurrentTerm may call updateFiltrateList itself, in which case the list is
			// filtered twice.
			this.updateCurrentTerm(currentRuserInfo);
			updateFiltrateList();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void updateParControlDialog(int userId){
		try {
			ParticipantControlDialogUtil.getInstance().updateParControlDialog(userId);
		} catch (Exception e) {
			PubLogUtil.writeToFile(""
					, "CASParticipantListViewActivity...Exception...." + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * isPrestener is recomputed only for a non-null user; with null it keeps its last value, and
	 * the footer buttons are still refreshed from it.
	 */
	public void updateCurrentTerm(RUserInfo ruserinfo) {
		log.E("BaseParticipantViewImpl..updateCurrentTerm...更新本人的状态");
		try {
			currentRuserInfo = ruserinfo;
			if (currentRuserInfo != null) {
				isPrestener = SRVideoPresenter.getInstance().isMasterOrCoHost();
			}
			if(footView != null){
				footView.updateCurrentFootBtn(isPrestener);
			}
			if(footView != null){
				footView.getInviteBtnState(isPrestener, applyCount);
			}
			// The search-state handling below runs only when not on a box platform and when the
			// search field is focusable; otherwise only the footer buttons change.
			if(!PlatFormTypeUtil.isBox()){
				if(searchView !=null && searchView.getEtSearch() != null && searchView.getEtSearch().isFocusable()){
					if(tabView != null){
						tabView.setLeftTabTxt(EnContext.get().getResources().getString(R.string.galmevel_cas_guest));
					}
					// Same visibility rules as the text-change listener: a query shows the list,
					// and an open search with no query hides it.
					if(!TextUtils.isEmpty(searchView.getEtSearch().getText().toString())){
						log.E("BaseParticipantViewImpl.....更新参会人.....有搜索...");
						participant_list.setVisibility(View.VISIBLE);
						if(footView != null){
							footView.isShowFootLayout(8, isPrestener);
						}
					}else{
						if (searchView.getTvClose().getVisibility() == View.VISIBLE) {
							log.E("BaseParticipantViewImpl.....更新参会人.....没有搜索..INVISIBLE.");
							participant_list.setVisibility(View.INVISIBLE);
							if(footView != null){
								footView.isShowFootLayout(8, isPrestener);
							}
						}else{
							log.E("BaseParticipantViewImpl.....更新参会人.....没有搜索..VISIBLE.");
							participant_list.setVisibility(View.VISIBLE);
							if(footView != null){
								footView.isShowFootLayout(View.VISIBLE, isPrestener);
							}
						}
					}
					updateFiltrateList();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each branch sets the filter button label, clears the old search result, picks its source
	 * list and, when text is typed, narrows it by name. It then shows the list or the no-result
	 * message and hands the list to the adapter; notifyDataSetChanged runs last for every state.
	 */
	public void updateFiltrateList() {
		try {
			log.E("BaseParticipantViewImpl......updateFiltrateList.........selectState:" + selectState);
			switch (selectState) {
				//全部
				case 0:
					tvBtn.setText(EnContext.get().getResources().getString(R.string.galmevel_all_participant));
					if(searchRUserInfoList != null){
						// Old results are cleared before the field is replaced by the new search
						// list.
						searchRUserInfoList.clear();
					}
					String content = searchView.getEtSearch().getText().toString();
					if(!TextUtils.isEmpty(content)){
						// With a query, the full list is read fresh from the presenter rather than
						// reused from the field.
						rUserInfoList = getAllRUserInfoList();
						searchRUserInfoList = getsearchRUserInfoList(rUserInfoList, content);
						// A non-empty result passes GONE, meaning hide the message and show the
						// list; an empty or null result shows the no-result message.
						if(searchRUserInfoList != null && searchRUserInfoList.size() > 0) {
							log.E("BaseParticipantViewImpl..全部...GONE........");
							updateParticipantSize(View.GONE);
						} else {
							log.E("BaseParticipantViewImpl...全部..VISIBLE........");
							updateParticipantSize(View.VISIBLE);
						}
						paricipantListAdapter.updateRUserInfoList(searchRUserInfoList, currentRuserInfo
								, lockId, isRollCall, mainRollTermId, content);
					} else {
						// setParticipantNum must run first here: it reloads rUserInfoList in state
						// 0, and the online and hand-raised lists in the other states, which the
						// adapter then receives.
						setParticipantNum();
						paricipantListAdapter.updateRUserInfoList(rUserInfoList, currentRuserInfo
								, lockId, isRollCall, mainRollTermId, content);
					}
					break;
				//在线
				case 1:
					tvBtn.setText(EnContext.get().getResources().getString(R.string.galmevel_online_participant));
					if(searchRUserInfoList != null){
						searchRUserInfoList.clear();
					}
			         String content1 = searchView.getEtSearch().getText().toString();
			        if(!TextUtils.isEmpty(content1)){
			        	// The online list is rebuilt from the presenter before matching. For
			        	// example, 10 users with 4 online and the query matching 1 of them gives a
			        	// one-row list.
			        	onlineRUserInfoList = getonlineRUserInfoList();
			        	 searchRUserInfoList = getsearchRUserInfoList(onlineRUserInfoList, content1);
			 			if(searchRUserInfoList != null && searchRUserInfoList.size() > 0)
			 				updateParticipantSize(View.GONE);
			 			else
			 				updateParticipantSize(View.VISIBLE);
			        	
			        	paricipantListAdapter.updateRUserInfoList(searchRUserInfoList, currentRuserInfo
								, lockId, isRollCall, mainRollTermId, content1);
			        } else {
			        	 setParticipantNum();
			        	paricipantListAdapter.updateRUserInfoList(onlineRUserInfoList, currentRuserInfo
								,lockId, isRollCall, mainRollTermId, content1);
			        }
			         
					break;
				//举手     	
				case 2:
					tvBtn.setText(EnContext.get().getResources().getString(R.string.galmevel_hand_up));
					if(searchRUserInfoList != null){
						searchRUserInfoList.clear();
					}
				      String content2 = searchView.getEtSearch().getText().toString();
				        if(!TextUtils.isEmpty(content2)){
				        	// Like the online branch, but the source is the users whose isHandup
				        	// is true.
				        	handupRUserInfoList = gethandupRUserInfoList();
				        	searchRUserInfoList = getsearchRUserInfoList(handupRUserInfoList, content2);
				        	if(searchRUserInfoList != null && searchRUserInfoList.size() > 0)
				 				updateParticipantSize(View.GONE);
				 			else
				 				updateParticipantSize(View.VISIBLE);
				        	paricipantListAdapter.updateRUserInfoList(searchRUserInfoList, currentRuserInfo
									, lockId, isRollCall, mainRollTermId, content2);
				        } else {
				        	setParticipantNum();
				        	paricipantListAdapter.updateRUserInfoList(handupRUserInfoList, currentRuserInfo
									, lockId, isRollCall, mainRollTermId, content2);
						}
					break;

				default:
					break;
			}
			// Reached after all three states and the default, so the adapter redraws even if the
			// state is unknown.
			paricipantListAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when the presenter list is empty, otherwise a new list (possibly empty) of the
	 * non-null users that are online.
	 */
	private List<RUserInfo> getonlineRUserInfoList(){
		 List<RUserInfo> list = getAllRUserInfoList();
		if(list != null && list.size() > 0){
			List<RUserInfo> infos = new ArrayList<RUserInfo>();
			for (int i = 0, len = list.size(); i < len; i++) {
				RUserInfo ruserinfo = list.get(i);
				if(ruserinfo != null){
					if(ruserinfo.isOnLine()){
						infos.add(ruserinfo);
					}
				}
			}
			return infos;
		}
		return null;
	}

	/**
	 * Same shape as getonlineRUserInfoList, keeping users with a raised hand.
	 */
	private List<RUserInfo> gethandupRUserInfoList(){
		List<RUserInfo> list = getAllRUserInfoList();
		if(list != null && list.size() > 0){
			List<RUserInfo> infos = new ArrayList<RUserInfo>();
			for (int i = 0, len = list.size(); i < len; i++) {
				RUserInfo ruserinfo = list.get(i);
				if(ruserinfo != null){
					if(ruserinfo.isHandup()){
						infos.add(ruserinfo);
					}
				}
			}
			return infos;
		}
		return null;
	}

	/**
	 * Case-sensitive substring match on the user name through String.contains; null users and
	 * users with empty names never match. For example, the query "ab" matches "xaby" but not
	 * "ABc". A null or empty input list gives null, not an empty list.
	 */
	private List<RUserInfo> getsearchRUserInfoList(List<RUserInfo> list, String content){
		if(list != null && list.size() > 0){
        	List<RUserInfo> infos = new ArrayList<RUserInfo>();
        	for (int i = 0, len = list.size(); i < len; i++) {
        		RUserInfo ruserinfo = list.get(i);
        		if(ruserinfo != null){
        			if(!TextUtils.isEmpty(ruserinfo.getUserName())){
    					if(ruserinfo.getUserName().contains(content)){
    						infos.add(ruserinfo);
    					}
    				}
        		}
			}
        	return infos;
		}
		return null;
	}

	/**
	 * A new list each call, so clearing it (as clearList does) does not empty the presenter's
	 * list; the RUserInfo elements themselves are shared.
	 */
	private List<RUserInfo> getAllRUserInfoList(){
		List<RUserInfo> list = Collections.synchronizedList(new ArrayList<RUserInfo>() );
		list.addAll(SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All) );
		return list;
	}

	/**
	 * Writes the tab label as "(count/total)" and reloads the derived list for the current state.
	 * For example, 10 users and 4 online in state 1 gives "(4/10)".
	 */
	private void setParticipantNum() {
		log.E(selectState + "     参会人");
		 // The total is taken before state 0 reloads rUserInfoList, so it reflects the list as it
		 // was on entry.
		 int allnum = rUserInfoList.size();
		switch (selectState) {
		//全部
		case 0:
			onlineRUserInfoList = getonlineRUserInfoList();
			int onlinenum = onlineRUserInfoList == null ? 0 : onlineRUserInfoList.size();
			rUserInfoList = getAllRUserInfoList();
			// The count is shown only when search mode is off; during a search the label is the
			// plain title.
			if (searchView != null && !searchView.isSearching()) {
				if(tabView != null){
					tabView.setLeftTabTxt(EnContext.get().getResources().getString(R.string.galmevel_cas_guest) + "\t(" + allnum + "/" + allnum + ")");
				}
			}else{
				if(tabView != null){
					tabView.setLeftTabTxt(EnContext.get().getResources().getString(R.string.galmevel_cas_guest));
				}
			}
			break;
		//在线
		case 1:
			onlineRUserInfoList = getonlineRUserInfoList();
			onlinenum = onlineRUserInfoList == null ? 0 : onlineRUserInfoList.size();
			if (searchView != null && !searchView.isSearching()) {
				if(tabView != null){
					tabView.setLeftTabTxt(EnContext.get().getResources().getString(R.string.galmevel_cas_guest) + "\t(" + onlinenum + "/" + allnum + ")");
				}
			}else{
				if(tabView != null){
					tabView.setLeftTabTxt(EnContext.get().getResources().getString(R.string.galmevel_cas_guest));
				}
			}
			break;
			//举手
		case 2:
			handupRUserInfoList = gethandupRUserInfoList();
			int handupnum = handupRUserInfoList == null ? 0 : handupRUserInfoList.size();
			if (searchView != null && !searchView.isSearching()) {
				if(tabView != null){
					tabView.setLeftTabTxt(EnContext.get().getResources().getString(R.string.galmevel_cas_guest) + "\t(" + handupnum + "/" + allnum + ")");
				}
			}else{
				if(tabView != null){
					tabView.setLeftTabTxt(EnContext.get().getResources().getString(R.string.galmevel_cas_guest));
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * The argument is the visibility of the no-result message, in inverted form: GONE hides the
	 * message and shows the list and footer, VISIBLE shows the message and hides the list and
	 * footer. Any other value changes nothing.
	 */
	private void updateParticipantSize(int type){
		try {
			if(type == View.GONE){
				searchResults.setVisibility(View.GONE);
				participant_list.setVisibility(View.VISIBLE);
				if(footView != null){
					footView.isShowFootLayout(View.VISIBLE, isPrestener);
				}
			}else if(type == View.VISIBLE){
				searchResults.setVisibility(View.VISIBLE);
				searchResults.setText(EnContext.get().getResources().getString(R.string.galmevel_search_par_is_null));
				participant_list.setVisibility(View.GONE);
				if(footView != null){
					footView.isShowFootLayout(8, isPrestener);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns true only when the user has more than one video device. It is also false before
	 * findStickView has set video, or for a null user.
	 */
	private boolean setRUserInfoCameraOn(RUserInfo ruserinfo) {
		//是否有多个视频设备
		if (ruserinfo != null && video != null) {
			List<RDeviceInfo> rDeviceInfos = ruserinfo.getListVideoInfo();
			if (rDeviceInfos != null && rDeviceInfos.size() > 0) {
				int size = rDeviceInfos.size();
				if (size > 1) {
					return true;
				}
			}
			return false;
		}
		return false;
	}

	/**
	 * The footer is shown only while the search text is empty. This reads the text field directly,
	 * so searchView must already exist.
	 */
	public void updateFootLayout() {
		String searchStr = searchView == null? "" : searchView.getEtSearch().getText().toString();
		if (TextUtils.isEmpty(searchStr)) {
			if(footView != null){
				footView.setFootVisible(View.VISIBLE);
			}
		} else {
			if(footView != null){
				footView.setFootVisible(8);
			}
		}
	}
	
	/**
	 * Resets the filter to all, drops every list, stops keyboard forwarding and detaches the
	 * adapter; onCreateView must run again to rebuild the panel.
	 */
	public void clearData() {
		if(searchView != null){
			searchView.clearFocus();
		}
		selectState = 0;
		clearList();
		callBackListener = null;
		if(participant_list != null){
			participant_list.setAdapter(null);
		}
	}
	
	/**
	 * Each list is cleared before its field is nulled, so any other holder of the same list object
	 * also sees it empty.
	 */
	private void clearList() {
		if(rUserInfoList != null){
			rUserInfoList.clear();
			rUserInfoList = null;
		}
		if(onlineRUserInfoList != null){
			onlineRUserInfoList.clear();
			onlineRUserInfoList = null;
		}
		if(handupRUserInfoList != null){
			handupRUserInfoList.clear();
			handupRUserInfoList = null;
		}
		if(searchRUserInfoList != null){
			searchRUserInfoList.clear();
			searchRUserInfoList = null;
		}
	}
}
