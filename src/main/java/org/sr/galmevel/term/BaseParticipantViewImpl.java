/*
 * Builds and refreshes a meeting's participant list screen in two forms: on a box platform a
 * four-column RecyclerView grid, otherwise a ListView with a search box, filter modes, a pinned
 * row for the current user and a footer of host controls. One shared instance comes from
 * getInstance. init has to run before the find methods, because they read the context, listener
 * and state that init copies from SRVideoPresenter. After that, updateParticipantList re-reads
 * users from the presenter and pushes them to the active adapter. selectState together with the
 * search text decides which list updateFiltrateList hands to the adapter and which count the title
 * shows. clearData closes dialogs, drops lists, the handler and the callback, and nulls the
 * singleton so the next getInstance builds a fresh object.
 */
package org.sr.galmevel.term;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.sr.present.business.SRVideoPresenter;
import org.sr.present.configure.SRPresenterConfigure;
import org.sr.galmevel.R;
import org.sr.galmevel.adapter.ParicipantListAdapter;
import org.sr.galmevel.adapter.TvParicipantListAdapter;
import org.sr.galmevel.config.PaasUiConfigure;
import org.sr.galmevel.listener.NoDoubleClickListener;
import org.sr.galmevel.listener.OnClickParCallBackListener;
import org.sr.galmevel.util.RUserInfoUtil;
import org.sr.galmevel.view.SearchLeftView;
import org.sr.galmevel.view.dialog.term.ChangeNameDialogUtil;
import org.sr.galmevel.view.dialog.term.InviteMcuDialogUtil;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RDeviceInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserVideoInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.util.MeetingSpUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.pub.PubLogUtil;

import skin.support.content.res.SkinCompatResources;

/**
 * 参会人数列表实现类
 *
 * */
public class BaseParticipantViewImpl implements IBaseParticipantView {

    /**
     * Used as the SRLog tag and as the tag that setLeftTxt passes to PubLogUtil.writeToFile.
     */
    private String TAG = BaseParticipantViewImpl.class.getName();
    private SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);

    /**
     * Holds the application context taken in init rather than the context passed in, so the
     * long-lived singleton keeps no reference to the caller's Activity.
     */
    private Context mActivity;
    /**
     * Host or co-host flag captured once in init; it is passed to the TV adapter and to
     * updateCurrentFootBtn from findView. Later refreshes ask the presenter again instead of
     * reading this field.
     */
    private boolean isPrestener = false;
    /**
     * Mirrors the force-mute state; setCheckForce writes it, the FORCE_TXT handler reads it to
     * choose the button label, and isForceMute returns it.
     */
    private boolean isForceMute = false;
    /**
     * Count from RUserInfoUtil.applyConut, refreshed in init and updateParticipantList; when above
     * zero, getInviteBtnState offers the MORE_MEETCONTROL options.
     */
    private int applyCount = 0;
    /**
     * Filter mode: 1 shows online users (the starting mode), 2 shows users with a raised hand, and
     * any other value shows everyone; the filter dialog writes it and clearData sets it to 0.
     */
    private int selectState = 1;
    /**
     * Cached filter results, rebuilt from a fresh presenter copy on each refresh;
     * getOnline/getHandup/getSearch return null rather than an empty list when their source is
     * empty.
     */
    private List<RUserInfo> onlineRUserInfoList = null;
    private List<RUserInfo> handupRUserInfoList = null;
    private List<RUserInfo> searchRUserInfoList = null;
    /**
     * Only stored by setPadSize and passed through to the filter dialog.
     */
    private int padWidth = 0;
    private int padHeight = 0;
    /**
     * Copy of every user from the presenter, replaced on each refresh; its size is the second
     * number in the title count.
     */
    private List<RUserInfo> mRUserInfos;
    private OnClickParCallBackListener callBackListener;
    private View.OnClickListener listener;

    /**
     * Nulled by clearData, so getInstance builds a new object with default field values after a
     * teardown.
     */
    private static BaseParticipantViewImpl instance;

    private BaseParticipantViewImpl() {
    }

    /**
     * Lazily creates the single instance; synchronized so concurrent first calls get the same
     * object.
     */
    public static synchronized BaseParticipantViewImpl getInstance() {
        if (instance == null) {
            instance = new BaseParticipantViewImpl();
        }
        return instance;
    }

    /**
     * 参会人数列表
     * */
    private ParicipantListAdapter paricipantListAdapter;
    /**
     * Only one adapter is created per screen: this TV adapter on a box platform,
     * paricipantListAdapter otherwise.
     */
    private TvParicipantListAdapter tvParicipantListAdapter;
    private SearchLeftView searchView;

    private TextView isMaster;
    private Button more_btn;
    private Button invite_btn;
    private Button all_mute;
    private Button un_all_mute;
    private Button btn_force_id;
    private ListView list;
    private TextView searchResults;
    /**
     * Lock state from the presenter, refreshed in updateParticipantList and passed to the adapter
     * on every list update.
     */
    private RUserVideoInfo lockId;

    private LinearLayout mute_all_layout;
    private LinearLayout participant_foot_layout;
    private LinearLayout rightLayout;
    private Button tv_back_btn;
    private Button cancelApply_btn;


    /**
     * 贴边的View
     * */
    private RelativeLayout stickView;

    private TextView tvTxt;//左标题
    private ImageView imgBtn;//筛选
    private TextView tvContent;
    private TextView tvBtn; // 筛选类型

    /**
     * 参会者item
     * **/
    private Button img;
    /**
     * Child views of the pinned row, looked up by findStickView and filled through the adapter's
     * setViewData in onScroll.
     */
    private ImageView lock;
    private TextView nikeName;
    private ImageView mic;
    private ImageView video;
    private ImageView special;
    private TextView state;
    private ImageView device_sign;
    /**
     * updateStickView shows the pinned row only while this is true; otherwise it forces the row to
     * GONE whatever visibility is asked for.
     */
    private boolean isStick = false;
    /**
     * Roll-call state and its main user id, copied in init and passed unchanged to both adapters.
     */
    private boolean isRollCall = false;
    private int mainRollUserId = 0;

    private static final int FORCE_TXT = 100;

    /**
     * The label is picked from isForceMute when the message is handled, not when it is sent, so
     * several quick calls to setCheckForce end showing the latest state.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FORCE_TXT: {
                    if (isForceMute) {
                        // btn_force_id is null until findView runs, so a message handled before
                        // the views exist changes nothing.
                        if (btn_force_id != null) {
                            btn_force_id.setText(EnContext.get().getResources().getString(R.string.galmevel_cancel_force_txt));
                        }
                    } else {
                        if (btn_force_id != null) {
                            btn_force_id.setText(EnContext.get().getResources().getString(R.string.galmevel_set_force_txt));
                        }
                    }
                }
                break;
            }
        }
    };
    /**
     * Current user for the pinned row and the adapters; updateCurrentTerm replaces it on each
     * refresh.
     */
    private RUserInfo currentRUserInfo;

    @Override
    public void init(Context context, View.OnClickListener listener) {
        // Snapshots presenter state here; these fields are only refreshed later by
        // updateParticipantList and updateCurrentTerm.
        applyCount = RUserInfoUtil.applyConut();
        currentRUserInfo = SRVideoPresenter.getInstance().getCurrentRUserInfo();
        isForceMute = SRVideoPresenter.getInstance().isForceMute();
        lockId = SRVideoPresenter.getInstance().getLockId();
        isRollCall = SRVideoPresenter.getInstance().isRollCall();
        mainRollUserId = SRVideoPresenter.getInstance().getRollCallMainUserId();
        this.mActivity = context.getApplicationContext();
        // Fills mRUserInfos before findviewList, whose adapters and setParticipantNum read it.
        mRUserInfos = getAllRUserInfoList();
        isPrestener = SRVideoPresenter.getInstance().isMasterOrCoHost();
        this.listener = listener;
    }

    @Override
    public void addClickParCallBackListener(OnClickParCallBackListener callBack) {
        this.callBackListener = callBack;
    }

    @Override
    public void initBackground(View rootView) {

        RelativeLayout tv_rl_bg = rootView.findViewById(R.id.tv_rl_bg);
        if (PlatFormTypeUtil.isBox()){
            if (tv_rl_bg != null && tv_rl_bg != null) {
                int id = MeetingSpUtil.getInstance().getMeetingBackGround(mActivity);
                switch (id){
                    case 0://原本的颜色
                        tv_rl_bg.setBackground(mActivity.getResources().getDrawable(R.drawable.galmevel_tv_theme_bg_default));
                        break;
                    case 1:
                        tv_rl_bg.setBackground(mActivity.getResources().getDrawable(R.drawable.sr_srlayout_tv_theme_bg_one));
                        break;
                    case 2:
                        tv_rl_bg.setBackground(mActivity.getResources().getDrawable(R.drawable.sr_srlayout__tv_theme_bg_two));
                        break;
                    case 3://深蓝色
                        tv_rl_bg.setBackgroundColor(mActivity.getResources().getColor(R.color.galmevel_video_color_08193C));
                        break;
                }
            }
        }
    }

    @Override
    public void findTitleview(View rootView) {
        RelativeLayout titleview = (RelativeLayout) rootView.findViewById(R.id.participant_list_title);
        LinearLayout backLayout = (LinearLayout) (titleview.findViewById(R.id.backLayout));
        ImageView backImg = (ImageView) (titleview.findViewById(R.id.btnBack));
        rightLayout = (LinearLayout) (titleview.findViewById(R.id.rightLayout));
        tvTxt = (TextView) (titleview.findViewById(R.id.tvTxt));
        tvContent = (TextView) (titleview.findViewById(R.id.tvContent));
        tvBtn = (TextView) (titleview.findViewById(R.id.tvBtn));
        imgBtn = (ImageView) (titleview.findViewById(R.id.imgBtn));
        tvBtn.setVisibility(View.VISIBLE);
        backImg.setVisibility(View.VISIBLE);
        tvTxt.setVisibility(View.VISIBLE);
        imgBtn.setVisibility(View.VISIBLE);
        // Kept invisible at first; setLeftTxt makes it visible on a pad, where it carries the
        // count text.
        tvContent.setVisibility(View.INVISIBLE);
        tvBtn.setText(mActivity.getResources().getString(R.string.galmevel_online_participant));
        tvBtn.setBackgroundResource(0);
        tvBtn.setPadding(0, 0, 0, 0);
        rightLayout.setOnClickListener(listener);
        backLayout.setOnClickListener(listener);
        // On a box platform the whole title bar is hidden, so setLeftTxt also skips these views
        // there.
        if (PlatFormTypeUtil.isBox()) {
            titleview.setVisibility(View.GONE);
        } else {
            titleview.setVisibility(View.VISIBLE);
            // On a pad tvTxt becomes a "close" label with no back arrow, and the participant count
            // moves to tvContent.
            if (CommonUtils.isPad()) {
                RelativeLayout sr_participant_layout = rootView.findViewById(R.id.sr_participant_layout);
                sr_participant_layout.setBackgroundResource(R.drawable.galmevel_server_bg);
                RelativeLayout participant_list_title =  rootView.findViewById(R.id.participant_list_title);
                participant_list_title.setBackgroundColor(mActivity.getResources().getColor(R.color.galmevel_transparents));
                tvTxt.setVisibility(View.VISIBLE);
                tvTxt.setText(mActivity.getResources().getString(R.string.galmevel_close));
                tvTxt.setTextColor(SkinCompatResources.getColor(tvTxt.getContext(), R.color.galmevel_video_color_929292));
                backImg.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void findviewList(View rootView) {
        if (PlatFormTypeUtil.isBox()) {
            RecyclerView rv = (RecyclerView) rootView.findViewById(R.id.participant_list);
            tvParicipantListAdapter = new TvParicipantListAdapter(mActivity, mRUserInfos, isPrestener, currentRUserInfo, isRollCall, mainRollUserId, callBackListener);
            // Four participant cells per row on the box grid.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 4);
            rv.setLayoutManager(gridLayoutManager);
            rv.setAdapter(tvParicipantListAdapter);

        } else {
            searchResults = (TextView) rootView.findViewById(R.id.searchTxt);
            participant_foot_layout = (LinearLayout) rootView.findViewById(R.id.participant_foot_layout);
            if (CommonUtils.isPad()) {
                participant_foot_layout.setBackgroundResource(R.drawable.galmevel_meet_alert_bottom_bg);
            } else {
                participant_foot_layout.setBackgroundColor(mActivity.getResources().getColor(R.color.galmevel_video_color_F3F5FA));
            }

            searchView = (SearchLeftView) rootView.findViewById(R.id.searchView);
            list = (ListView) rootView.findViewById(R.id.participant_list);
            stickView = (RelativeLayout) rootView.findViewById(R.id.stickView);
            // Must follow the stickView lookup above, because findStickView sets its click
            // listener on stickView.
            findStickView(rootView);
            //在ListView上添加头部   注意：addHeaderView()必须写在setAdapter前面，否则无效
            View headerView = View.inflate(mActivity.getApplicationContext(), R.layout.galmevel_list_header, null);
            // With the header in place, ListView position 0 is the header, so firstVisibleItem in
            // onScroll counts it.
            list.addHeaderView(headerView);
            list.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // Fills the online list and the title count before the adapter is created.
            setParticipantNum();
            // The first adapter contents are the online users, matching the starting selectState
            // of 1.
            paricipantListAdapter = new ParicipantListAdapter(mActivity, getOnlineRUserInfoList(), currentRUserInfo, lockId, isRollCall, mainRollUserId, "", callBackListener);
            list.setAdapter(paricipantListAdapter);

            searchView.setOnTextChangeListener(new SearchLeftView.OnTextChangeListener() {
                @Override
                public void onTextChange(Editable s) {
                    // Any typed text shows the list and hides the footer so results use the whole
                    // area.
                    if (!TextUtils.isEmpty(s)) {
                        list.setVisibility(View.VISIBLE);
                        isShowFootLayout(View.GONE);
                    } else {
                        searchResults.setVisibility(View.GONE);
                        // Empty text while the close control is visible means search mode is still
                        // open: the list stays INVISIBLE and the footer hidden until something is
                        // typed.
                        if (searchView.getTvClose().getVisibility() == View.VISIBLE) {
                            list.setVisibility(View.INVISIBLE);
                            isShowFootLayout(View.GONE);
                        } else {
                            list.setVisibility(View.VISIBLE);
                            isShowFootLayout(View.VISIBLE);
                        }
                    }
                    // Refilters on every keystroke, including after the text is cleared.
                    updateFiltrateList();
                }

                @Override
                public void onFilter() {
                }

                @Override
                public void onSearch(boolean isSearching) {
                    // Entering search hides the list and footer and drops the count from the
                    // title; leaving search brings the footer back, which isShowFootLayout still
                    // limits to hosts.
                    if (isSearching) {
                        list.setVisibility(View.INVISIBLE);
                        setLeftTxt(mActivity.getResources().getString(R.string.galmevel_participant));
                        isShowFootLayout(View.GONE);
                    } else {
                        isShowFootLayout(View.VISIBLE);
                    }
                }

                @Override
                public void hideKeyboard() {
                    // Keyboard requests go through the callback, which may be null after
                    // clearData.
                    if (callBackListener != null){
                        callBackListener.hideKeyboard();
                    }
                }

                @Override
                public void showKeyboard() {
                    if (callBackListener != null){
                        callBackListener.showKeyboard();
                    }
                }
            });
            list.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    try {
                        // Any search text hides the pinned row, since the current user's row is
                        // not kept at the top of filtered results.
                        if (searchView != null && searchView.getEtSearch() != null && !TextUtils.isEmpty(searchView.getEtSearch().getText().toString())) {
                            updateStickView(View.GONE);
                            return;
                        }
                        // The pinned row is only used when the adapter's first user is the current
                        // user. Example: header at position 0 and the current user at 1; once
                        // firstVisibleItem is 1 the header has scrolled away and the pinned copy
                        // appears.
                        RUserInfo rUserInfo = paricipantListAdapter.getFirstRUserInfo();
                        if (rUserInfo == null || currentRUserInfo == null) {
                            updateStickView(View.GONE);
                            return;
                        }
                        if (rUserInfo.getUserId() != currentRUserInfo.getUserId()) {
                            updateStickView(View.GONE);
                            return;
                        }

                        if (firstVisibleItem > 0) {
                            updateStickView(View.VISIBLE);
                            // Binds the current user into the pinned row's own child views through
                            // the adapter's setViewData.
                            paricipantListAdapter.setViewData(currentRUserInfo, currentRUserInfo, null, img, video, nikeName, isMaster, mic, special, device_sign, lock, state);
                        } else {
                            updateStickView(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        // Runs on both platforms; the force-mute label is then set from the state captured in
        // init.
        findView(rootView);
        updateParticipantListView(isForceMute);
    }

    /**
     * Looks up the pinned row's children inside stickView so they do not resolve to views in the
     * list rows.
     */
    private void findStickView(View rootView) {
        img = rootView.findViewById(R.id.stickView).findViewById(R.id.participant_item_img);
        video = rootView.findViewById(R.id.stickView).findViewById(R.id.participant_item_video);
        nikeName = rootView.findViewById(R.id.stickView).findViewById(R.id.participant_item__name);
        isMaster = rootView.findViewById(R.id.stickView).findViewById(R.id.participant_item_master);
        mic = rootView.findViewById(R.id.stickView).findViewById(R.id.participant_item_mic);
        special = rootView.findViewById(R.id.stickView).findViewById(R.id.participant_item_special);
        device_sign = rootView.findViewById(R.id.stickView).findViewById(R.id.device_sign);
        lock = rootView.findViewById(R.id.stickView).findViewById(R.id.participant_item_lock);
        state = rootView.findViewById(R.id.stickView).findViewById(R.id.participant_item_state);

        // A tap on the pinned row reports the current user and a camera flag to the callback, the
        // same pair a list item click would carry.
        stickView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                if (callBackListener != null) {
                    boolean camera = setRUserInfoCameraOn(currentRUserInfo);
                    callBackListener.onClickItem(currentRUserInfo, camera);
                }
            }
        });
    }

    /**
     * 设置参会人数
     */
    private void setParticipantNum() {
        // allCount is read before the switch, so in the default branch it is the size of the list
        // that is replaced two lines later.
        int allCount = mRUserInfos.size();

        /**1：在线参会人    2：举手参会人    其他：全部参会人   **/
        int memberCount = 0;
        // Example for case 1: 8 users with 5 online gives "(5/8)"; for case 2 with 2 raised hands
        // it gives "(2/8)".
        switch (selectState) {
            default:
                onlineRUserInfoList = getOnlineRUserInfoList();
                mRUserInfos = getAllRUserInfoList();
                log.E("参会人数：  " + allCount + "    " + allCount);

                // Before searchView exists, or while searching, the title carries no count.
                if (searchView == null || searchView.isSearching()) {
                    setLeftTxt(mActivity.getResources().getString(R.string.galmevel_participant));
                } else {
                    setLeftTxt(mActivity.getResources().getString(R.string.galmevel_participant) + "\t(" + allCount + "/" + allCount + ")");
                }
                break;
            case 1:
                List<RUserInfo> list = getOnlineRUserInfoList();
                onlineRUserInfoList = list;
                // getOnlineRUserInfoList returns null when the presenter has no users, leaving
                // memberCount at 0.
                if (onlineRUserInfoList != null) {
                    memberCount = onlineRUserInfoList.size();
                }
                if (searchView == null || searchView.isSearching()) {
                    setLeftTxt(mActivity.getResources().getString(R.string.galmevel_participant));
                } else {
                    setLeftTxt(mActivity.getResources().getString(R.string.galmevel_participant) + "\t(" + memberCount + "/" + allCount + ")");
                }
                break;
            case 2:
                handupRUserInfoList = getHandupRUserInfoList();
                if (handupRUserInfoList != null) {
                    memberCount = handupRUserInfoList.size();
                }

                if (searchView == null || searchView.isSearching()) {
                    setLeftTxt(mActivity.getResources().getString(R.string.galmevel_participant));
                } else {
                    setLeftTxt(mActivity.getResources().getString(R.string.galmevel_participant) + "\t(" + memberCount + "/" + allCount + ")");
                }
                break;
        }
    }

    /**
     * 更新参会人
     */
    public void updateFiltrateList() {
        try {
            log.E("BaseParticipantViewImpl......updateFiltrateList.........selectState:" + selectState);
            switch (selectState) {
                default:
                    tvBtn.setText(mActivity.getResources().getString(R.string.galmevel_all_participant));
                    // Old search results are cleared before the new search list is built.
                    if (searchRUserInfoList != null) {
                        searchRUserInfoList.clear();
                    }
                    // Relies on searchView, which only the non-box branch of findviewList sets;
                    // any exception here ends in the catch below.
                    String searchTxt = searchView.getEtSearch().getText().toString();
                    if (!TextUtils.isEmpty(searchTxt)) {
                        mRUserInfos = getAllRUserInfoList();
                        searchRUserInfoList = getSearchRUserInfoList(mRUserInfos, searchTxt);
                        // A non-empty result hides the no-results message and shows the list; an
                        // empty or null result does the opposite.
                        if (searchRUserInfoList != null && searchRUserInfoList.size() > 0) {
                            log.E("BaseParticipantViewImpl..全部...GONE........");
                            updateParticipantSize(View.GONE);
                        } else {
                            log.E("BaseParticipantViewImpl...全部..VISIBLE........");
                            updateParticipantSize(View.VISIBLE);
                        }
                        // May hand the adapter null when the source list itself was empty.
                        paricipantListAdapter.updateRUserInfoList(searchRUserInfoList, currentRUserInfo, lockId, isRollCall, mainRollUserId, "");
                    } else {
                        // Without search text, setParticipantNum refreshes mRUserInfos, and the
                        // title count, before the full list is given to the adapter.
                        setParticipantNum();
                        paricipantListAdapter.updateRUserInfoList(mRUserInfos, currentRUserInfo, lockId,isRollCall, mainRollUserId,"");
                    }
                    break;
                case 1:
                    tvBtn.setText(mActivity.getResources().getString(R.string.galmevel_online_participant));
                    if (searchRUserInfoList != null) {
                        searchRUserInfoList.clear();
                    }
                    searchTxt = searchView.getEtSearch().getText().toString();
                    if (!TextUtils.isEmpty(searchTxt)) {
                        onlineRUserInfoList = getOnlineRUserInfoList();
                        searchRUserInfoList = getSearchRUserInfoList(onlineRUserInfoList, searchTxt);
                        if (searchRUserInfoList != null && searchRUserInfoList.size() > 0) {
                            updateParticipantSize(View.GONE);
                        } else {
                            updateParticipantSize(View.VISIBLE);
                        }
                        paricipantListAdapter.updateRUserInfoList(searchRUserInfoList, currentRUserInfo, lockId, isRollCall, mainRollUserId, "");
                    } else {
                        setParticipantNum();
                        // onlineRUserInfoList was just rebuilt by setParticipantNum's case 1.
                        paricipantListAdapter.updateRUserInfoList(onlineRUserInfoList, currentRUserInfo, lockId, isRollCall, mainRollUserId, "");
                    }

                    break;
                case 2:
                    tvBtn.setText(mActivity.getResources().getString(R.string.galmevel_hand_up));
                    if (searchRUserInfoList != null) {
                        searchRUserInfoList.clear();
                    }
                    searchTxt = searchView.getEtSearch().getText().toString();
                    if (!TextUtils.isEmpty(searchTxt)) {
                        handupRUserInfoList = getHandupRUserInfoList();
                        searchRUserInfoList = getSearchRUserInfoList(handupRUserInfoList, searchTxt);
                        if (searchRUserInfoList != null && searchRUserInfoList.size() > 0) {
                            updateParticipantSize(View.GONE);
                        } else {
                            updateParticipantSize(View.VISIBLE);
                        }
                        paricipantListAdapter.updateRUserInfoList(searchRUserInfoList, currentRUserInfo, lockId, isRollCall, mainRollUserId, "");
                    } else {
                        setParticipantNum();
                        // handupRUserInfoList was just rebuilt by setParticipantNum's case 2.
                        paricipantListAdapter.updateRUserInfoList(handupRUserInfoList, currentRUserInfo, lockId, isRollCall, mainRollUserId, "");
                    }
                    break;
            }
            // Runs after whichever branch updated the adapter's data.
            paricipantListAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 贴边布局
     */
    public void updateStickView(int visibility) {
        if (stickView != null) {
            if (isStick) {
                if (stickView.getVisibility() != visibility) {
                    stickView.setVisibility(visibility);
                }
            } else {
                if (stickView.getVisibility() != View.GONE) {
                    stickView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Finds the footer buttons, which all report to the init listener. A box platform adds back
     * and cancel-apply buttons; other platforms add more_btn, with split left/right backgrounds on
     * a pad. Ends by applying host rights from init.
     */
    private void findView(View rootView) {
        mute_all_layout = (LinearLayout) rootView.findViewById(R.id.mute_all_layout);
        all_mute = (Button) rootView.findViewById(R.id.all_mute);
        un_all_mute = (Button) rootView.findViewById(R.id.un_all_mute);
        btn_force_id = (Button) rootView.findViewById(R.id.btn_force_id);
        all_mute.setOnClickListener(listener);
        un_all_mute.setOnClickListener(listener);
        btn_force_id.setOnClickListener(listener);
        if (PlatFormTypeUtil.isBox()) {
            tv_back_btn = (Button) rootView.findViewById(R.id.tv_back_btn);
            cancelApply_btn = (Button) rootView.findViewById(R.id.cancelApply_btn);
            cancelApply_btn.setOnClickListener(listener);
            tv_back_btn.setOnClickListener(listener);
        } else {
            more_btn = (Button) rootView.findViewById(R.id.more_btn);
            more_btn.setOnClickListener(listener);
            if (CommonUtils.isPad()) {
                more_btn.setBackgroundResource(R.drawable.galmevel_participant_btn_left_selector);
                btn_force_id.setBackgroundResource(R.drawable.galmevel_participant_btn_right_selector);
            } else {
                more_btn.setBackgroundResource(R.drawable.galmevel_participant_btn_selector);
                btn_force_id.setBackgroundResource(R.drawable.galmevel_participant_btn_selector);
            }
        }
        updateCurrentFootBtn(isPrestener);
    }

    /**
     * 全体静音,解锁全体静音按钮的状态
     *
     * @param status ：true        true可状态控件   false不可状态控件
     */
    private void setVisibleMuteAll(boolean status) {
        if (status) {
            if (PlatFormTypeUtil.isBox()) {
                setEnable(all_mute, true);
                setEnable(un_all_mute, true);
                setEnable(btn_force_id, true);

            }
            // isShowFootLayout still hides the footer for anyone the presenter does not report as
            // host or co-host.
            isShowFootLayout(View.VISIBLE);
        } else {
            if (PlatFormTypeUtil.isBox()) {
                setEnable(all_mute, false);
                setEnable(un_all_mute, false);
                setEnable(btn_force_id, false);
            } else {
                isShowFootLayout(View.GONE);
                ForceMuteDialogUtil.getInstance().closeForceDialog();
            }
        }

        if (PlatFormTypeUtil.isHikangProject()) {
            log.E("setVisibleMuteAll....定制项目需求,屏蔽强制静音");
            if (btn_force_id != null) {
                btn_force_id.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Null-safe. Focus and enabled state move together so a disabled button is also skipped by
     * focus navigation on a box. Padding is set after setBackground because a new background
     * drawable can change the view's padding.
     */
    private void setEnable(Button btn, boolean isEnable) {
        if (btn == null) {
            return;
        }
        if (isEnable) {
            btn.setFocusable(true);
            btn.setEnabled(true);
            btn.setBackground(mActivity.getResources().getDrawable(R.drawable.galmevel_tv_btn1_selector));
            btn.setPadding(30, 0, 30, 0);
            btn.setTextColor(mActivity.getResources().getColor(R.color.galmevel_white));
        } else {
            btn.setFocusable(false);
            btn.setEnabled(false);
            btn.setBackground(mActivity.getResources().getDrawable(R.drawable.galmevel_tv_btn2_selector));
            btn.setPadding(30, 0, 30, 0);
            btn.setTextColor(mActivity.getResources().getColor(R.color.galmevel_video_color_bfb4b4));
        }

    }

    /**
     * 更新参会人底部Layout
     **/
    private void isShowFootLayout(int visibility) {
        try {
            if (SRVideoPresenter.getInstance().isMasterOrCoHost()) {
                if (participant_foot_layout != null && participant_foot_layout.getVisibility() != visibility) {
                    participant_foot_layout.setVisibility(visibility);
                }
                if (mute_all_layout != null && mute_all_layout.getVisibility() != visibility) {
                    mute_all_layout.setVisibility(visibility);
                }
            } else {
                if (participant_foot_layout != null && participant_foot_layout.getVisibility() != View.GONE) {
                    participant_foot_layout.setVisibility(View.GONE);
                }
                if (mute_all_layout != null && mute_all_layout.getVisibility() != View.GONE) {
                    mute_all_layout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新强制静音状态
     */
    @Override
    public void updateParticipantListView(boolean isShow) {
        if (isShow) {
            setCheckForce(true);
        } else {
            setCheckForce(false);
        }
    }

    @Override
    public void setPadSize(int padWidth, int padHeight) {
        this.padWidth = padWidth;
        this.padHeight = padHeight;
    }

    private void setCheckForce(boolean isFocus) {
        // After clearData the handler is null, so only the field changes and no label update is
        // queued.
        this.isForceMute = isFocus;
        if (handler != null) {
            handler.sendEmptyMessage(FORCE_TXT);
        }
    }

    /**
     * Returns true only when the pinned row's video view was found and the user has more than one
     * entry in getListVideoInfo. Example: one entry gives false, two give true.
     */
    private boolean setRUserInfoCameraOn(RUserInfo rUserInfo) {
        boolean isCamera = false;
        if (rUserInfo != null) {
            if (video != null) {
                List<RDeviceInfo> videoInfoList = rUserInfo.getListVideoInfo();
                if (videoInfoList != null && videoInfoList.size() > 0) {
                    if (videoInfoList.size() > 1) {
                        isCamera = true;//打开了
                    }
                }
            }
        }
        return isCamera;
    }

    /**
     * On a non-box pad the text goes to tvContent, on a phone to tvTxt, and a box updates no view.
     * The logged text is always tvTxt's, which on a pad is the close label.
     */
    private void setLeftTxt(String txtMsg) {
        if (!PlatFormTypeUtil.isBox()) {
            if (CommonUtils.isPad()) {
                if(tvContent.getVisibility() != View.VISIBLE){
                    tvContent.setVisibility(View.VISIBLE);
                }
                tvContent.setText(txtMsg);
            } else {
                if(tvTxt.getVisibility() != View.VISIBLE){
                    tvTxt.setVisibility(View.VISIBLE);
                }
                tvTxt.setText(txtMsg);
            }
        }
        if (tvTxt != null) {
            PubLogUtil.writeToFile(TAG,"BaseParticipantViewImpl...参会人列表.........txtMsg:"+tvTxt.getText().toString());
        }
    }

    /**
     * Builds a new list of users whose isOnLine is true. Returns null when the presenter has no
     * users at all, and an empty list when users exist but none is online.
     */
    private List<RUserInfo> getOnlineRUserInfoList() {
        List<RUserInfo> listOnlineRUserInfo = new ArrayList<>();
        List<RUserInfo> mRUserInfos = getAllRUserInfoList();
        if (mRUserInfos != null && mRUserInfos.size() > 0) {
            int size = mRUserInfos.size();
            for (int i = 0; i < size; i++) {
                RUserInfo rUserInfo = mRUserInfos.get(i);
                if (rUserInfo != null) {
                    if (rUserInfo.isOnLine()) {
                        listOnlineRUserInfo.add(rUserInfo);
                    }
                }
            }
            return listOnlineRUserInfo;
        }
        return null;
    }

    /**
     * Each call copies the presenter's list into a new synchronized list, so clearing or replacing
     * this copy leaves the presenter's own list unchanged.
     */
    private List<RUserInfo> getAllRUserInfoList() {
        //对象加同步属性
        List<RUserInfo> mRUserInfos = Collections.synchronizedList(new ArrayList<RUserInfo>());
        mRUserInfos.addAll(SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All));
        return mRUserInfos;
    }

    /**
     * Same shape as getOnlineRUserInfoList but keeps users whose isHandup is true.
     */
    private List<RUserInfo> getHandupRUserInfoList() {
        List<RUserInfo> listHandupRUserInfo = new ArrayList<>();
        List<RUserInfo> mRUserInfos = getAllRUserInfoList();
        if (mRUserInfos != null && mRUserInfos.size() > 0) {
            int size = mRUserInfos.size();
            for (int i = 0; i < size; i++) {
                RUserInfo rUserInfo = mRUserInfos.get(i);
                if (rUserInfo != null) {
                    if (rUserInfo.isHandup()) {
                        listHandupRUserInfo.add(rUserInfo);
                    }
                }
            }
            return listHandupRUserInfo;
        }
        return null;
    }

    /**
     * Case-sensitive substring match on the user name via String.contains; users with an empty
     * name never match, and a null or empty source list gives null.
     */
    private List<RUserInfo> getSearchRUserInfoList(List<RUserInfo> listAllRUserInfo, String searchTxt) {
        List<RUserInfo> listSearchRUserInfo = new ArrayList<>();
        if (listAllRUserInfo != null && listAllRUserInfo.size() > 0) {
            int size = listAllRUserInfo.size();
            for (int i = 0; i < size; i++) {
                RUserInfo rUserInfo = listAllRUserInfo.get(i);
                if (rUserInfo != null) {
                    if (!TextUtils.isEmpty(rUserInfo.getUserName())) {
                        if (rUserInfo.getUserName().contains(searchTxt)) {
                            listSearchRUserInfo.add(rUserInfo);
                        }
                    }
                }
            }
            return listSearchRUserInfo;
        }
        return null;
    }

    /**
     * The argument is the visibility wanted for the no-results message: GONE shows the list and
     * footer, VISIBLE hides both; any other value changes nothing.
     */
    private void updateParticipantSize(int size) {
        try {
            if (size == View.GONE) {
                searchResults.setVisibility(View.GONE);
                list.setVisibility(View.VISIBLE);
                isShowFootLayout(View.VISIBLE);
            } else if (size == View.VISIBLE) {
                searchResults.setVisibility(View.VISIBLE);
                list.setVisibility(View.GONE);
                isShowFootLayout(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateParticipantList() {
        try {
            applyCount = RUserInfoUtil.applyConut();
            lockId = SRVideoPresenter.getInstance().getLockId();
            mRUserInfos = getAllRUserInfoList();
            RUserInfo rUserInfo = SRVideoPresenter.getInstance().getCurrentRUserInfo();
            log.E("BaseParticipantViewImpl  updateParticipantList" + (list == null) + "    " + (mRUserInfos == null ? "为空了" : (mRUserInfos.size())));
            if (!PlatFormTypeUtil.isBox()) {
                if (list == null || mRUserInfos.size() <= 0) {
                    PubLogUtil.writeToFile("", "BaseParticipantViewImpl .更新参会人列表,参会人列表为空，return。");
                    return;
                }
                // updateCurrentTerm may refilter as well, so this path can run updateFiltrateList
                // twice.
                updateCurrentTerm(rUserInfo);
                updateFiltrateList();
            }else{
                updateCurrentTerm(rUserInfo);
                tvParicipantListAdapter.updateData(mRUserInfos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the new current user and re-applies footer rights. On non-box, only while the search
     * field is focusable, it redoes the search-mode visibility and refilters.
     */
    public void updateCurrentTerm(RUserInfo rUserInfo){
        log.E("BaseParticipantViewImpl..updateCurrentTerm...更新本人的状态");
        try {
            currentRUserInfo = rUserInfo;
            updateCurrentFootBtn(SRVideoPresenter.getInstance().isMasterOrCoHost());
            if (!PlatFormTypeUtil.isBox()) {
                if (searchView != null && searchView.getEtSearch() != null) {
                    if (searchView.getEtSearch().isFocusable()) {
                        setLeftTxt(mActivity.getResources().getString(R.string.galmevel_participant));
                        // Same visibility rules as onTextChange, reapplied because a refresh can
                        // arrive while search mode is open.
                        if (!TextUtils.isEmpty(searchView.getEtSearch().getText().toString())) {
                            log.E("BaseParticipantViewImpl.....更新参会人.....有搜索...");
                            list.setVisibility(View.VISIBLE);
                            isShowFootLayout(View.GONE);

                        } else {
                            if (searchView.getTvClose().getVisibility() == View.VISIBLE) {
                                log.E("BaseParticipantViewImpl.....更新参会人.....没有搜索..INVISIBLE.");
                                list.setVisibility(View.INVISIBLE);
                                isShowFootLayout(View.GONE);
                            } else {
                                log.E("BaseParticipantViewImpl.....更新参会人.....没有搜索..VISIBLE.");
                                list.setVisibility(View.VISIBLE);
                                isShowFootLayout(View.VISIBLE);
                            }
                        }
                        updateFiltrateList();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isForceMute() {
        return isForceMute;
    }

    @Override
    public void showParticipantFiltrateDialog(Activity activity) {
        ParticipantFiltrateDialogUtil.getInstance().
                showParticipantFiltrateDialog(activity,
                        padWidth,
                        padHeight,
                        rightLayout,
                        selectState,
                        PaasUiConfigure.filter.normal.ordinal(),
                        new ParticipantFiltrateDialogUtil.onFiltrateClickListener() {
                            @Override
                            public void onFiltrate(int filtrate) {
                                selectState = filtrate;
                                updateFiltrateList();
                            }
                        });
    }

    @Override
    public void clearSearchFocus() {
        if (searchView != null) {
            searchView.clearFocus();
        }
    }

    @Override
    public String[] getInviteBtnState() {
        more_btn.setVisibility(View.VISIBLE);
        String[] options = null;
        if (applyCount > 0) {
            options = SRPresenterConfigure.MeetControl.MORE_MEETCONTROL;
        }
        MasterMoreControlDialogUtil.getInstance().isShowDialog(options);
        return options;
    }

    @Override
    public void clearData() {
        if (searchView != null) {
            searchView.focusable(false);
        }
        selectState = 0;
        MasterMoreControlDialogUtil.getInstance().closeMasterMoreControlDialog();
        ForceMuteDialogUtil.getInstance().closeForceDialog();
        ParticipantFiltrateDialogUtil.getInstance().closeFiltrateDialog();
        ParticipantControlDialogUtil.getInstance().closeParticipantControlDialog();
        MoreCameraSelectDialogUtil.getInstance().closeMoreCameraSelectDialog();
        ControlSecondSureDialogUtil.getInstance().sureCloseDialog();
        ChangeNameDialogUtil.getInstance().closeChangeNameDialog();
        InviteMcuDialogUtil.getInstance().closeInviteMcuDialog();
        clearList();
        if(handler !=null){
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
        callBackListener = null;
        if(list != null){
            list.setAdapter(null);
        }
        instance = null;
        PubLogUtil.writeToFile("","BaseParticipantViewImpl.....clearData....");
    }

    /**
     * Clearing mRUserInfos only empties this class's own copy from getAllRUserInfoList, not the
     * presenter's list.
     */
    private void clearList() {
        if (mRUserInfos != null) {
            mRUserInfos.clear();
            mRUserInfos = null;
        }
        if (onlineRUserInfoList != null) {
            onlineRUserInfoList = null;
            onlineRUserInfoList = null;
        }
        if (handupRUserInfoList != null) {
            handupRUserInfoList = null;
            handupRUserInfoList = null;
        }
        if (searchRUserInfoList != null) {
            searchRUserInfoList = null;
            searchRUserInfoList = null;
        }
    }

    /**
     * 更新用户控制栏
     */
    private void updateCurrentFootBtn(boolean isMaster) {
        if (isMaster) {
            setVisibleMuteAll(true);
            if (!PlatFormTypeUtil.isBox()) {
                getInviteBtnState();
            }
        } else {
            setVisibleMuteAll(false);
            if (!PlatFormTypeUtil.isBox()) {
                more_btn.setVisibility(View.GONE);
                MasterMoreControlDialogUtil.getInstance().closeMasterMoreControlDialog();
            }
        }
    }
}
