/*
 * Builds the audience tab of the participant panel and keeps it in step with the audience data
 * from SRVideoPresenter. onCreateView must run first, because it stores the activity, foot view
 * and tab view and finds every view that the other methods use. selectState picks the source list:
 * 2 uses the hand-up list and any other value uses the full audience list. The text in the search
 * box narrows that source to a shared match list, which is shown in a ListView through
 * AudienceListAdapter. The right tab title shows the size of the source list, but only when no
 * search is running.
 */
package org.sr.galmevel.term.cas;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.sr.present.business.SRVideoPresenter;
import org.sr.galmevel.R;
import org.sr.galmevel.adapter.AudienceListAdapter;
import org.sr.galmevel.config.PaasUiConfigure;
import org.sr.galmevel.listener.OnClickParCallBackListener;
import org.sr.galmevel.term.ParticipantFiltrateDialogUtil;
import org.sr.galmevel.view.SearchLeftView;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAudientInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;

public class CASAudienceView implements OnClickParCallBackListener {
    private RelativeLayout stickView;
    private Button img;
    private ImageView mic, lock, special, device_sign;
    private ImageView video;
    private TextView nikeName;
    private TextView isMaster;
    private TextView state;
    private AudienceListAdapter audienceAdapter;
    private List<RAudientInfo> audienceList;// 所有观众数据
    /**
     * Created on first use by getSearchAudienceList and then cleared and refilled in place;
     * clearList sets it back to null.
     */
    private List<RAudientInfo> searchAudienceList;// 搜索到的观众数据
    private SearchLeftView searchView;
    private ListView participant_list;
    private TextView searchResults;
    private Activity activity;
    private LinearLayout pull_down_layout;
    private TextView tvBtn;
    /**
     * Passed to the filter dialog as the pad size; both stay 0 until setPadSize is called.
     */
    private int padWidth = 0;
    private int padHeight = 0;
    /**
     * Set only by the filter dialog callback and reset to 0 by clearData, so it decides which list
     * every refresh reads.
     */
    private int selectState = 0;// 筛选状态，2为举手申请
    private List<RAudientInfo> handupAudienceList = null;
    SRLog log = new SRLog(CASAudienceView.class.getName(), BaseAppConfigure.LOG_LEVE);
    private ICASTabView tabView;
    private IFootView footView;

    /**
     * initView and findStickView must run before initData, because initData reads participant_list
     * and searchView.
     */
    public View onCreateView(final Activity activity, IFootView footView, ICASTabView tabView) {
        this.activity = activity;
        this.footView = footView;
        this.tabView = tabView;
        View mVideoView = LayoutInflater.from(activity).inflate(R.layout.galmevel_right_participant_layout, null);
        initView(mVideoView);
        findStickView(mVideoView);
        initData();
        return mVideoView;
    }

    private void initView(View mVideoView) {
        searchResults = mVideoView.findViewById(R.id.searchTxt);
        searchView = mVideoView.findViewById(R.id.searchView);
        participant_list = mVideoView.findViewById(R.id.participant_list);
        searchView.getLeftView().setVisibility(View.VISIBLE);
        pull_down_layout = searchView.getLeftView();// 筛选button
        tvBtn = searchView.getFilterView();
    }

    /**
     * Every field below is looked up inside the stick view container, which is hidden when the
     * view is created.
     */
    private void findStickView(View mVideoView) {
        stickView = mVideoView.findViewById(R.id.stickView);
        this.img = mVideoView.findViewById(R.id.stickView).findViewById(R.id.participant_item_img);
        this.video = mVideoView.findViewById(R.id.stickView).findViewById(R.id.participant_item_video);
        this.nikeName = mVideoView.findViewById(R.id.stickView).findViewById(R.id.participant_item__name);
        this.isMaster = mVideoView.findViewById(R.id.stickView).findViewById(R.id.participant_item_master);
        this.mic = mVideoView.findViewById(R.id.stickView).findViewById(R.id.participant_item_mic);
        this.special = mVideoView.findViewById(R.id.stickView).findViewById(R.id.participant_item_special);
        this.device_sign = mVideoView.findViewById(R.id.stickView).findViewById(R.id.device_sign);
        this.lock = mVideoView.findViewById(R.id.stickView).findViewById(R.id.participant_item_lock);
        this.state = mVideoView.findViewById(R.id.stickView).findViewById(R.id.participant_item_state);
        stickView.setVisibility(View.GONE);
    }

    public void setPadSize(int padWidth, int padHeight) {
        this.padWidth = padWidth;
        this.padHeight = padHeight;
    }

    /**
     * The header is added before setAdapter, which ListView needs on older platform versions. The
     * full list is fetched before the adapter is built, so the adapter starts with current data,
     * and refreshAudienceList then applies any text already in the search box.
     */
    private void initData() {
        View mHeaderView = View.inflate(EnContext.get(), R.layout.galmevel_list_header, null);
        participant_list.addHeaderView(mHeaderView);
        participant_list.setOverScrollMode(View.OVER_SCROLL_NEVER); // 去除滑动到顶部或底部时的水波纹效果
        getAllAudientList();
        setParticipantNum();
        audienceAdapter = new AudienceListAdapter(EnContext.get(), audienceList, "");
        participant_list.setAdapter(audienceAdapter);
        searchView();// 搜索结果监听
        refreshAudienceList();
    }

    private void searchView() {
        searchView.setOnTextChangeListener(new SearchLeftView.OnTextChangeListener() {
            @Override
            public void onTextChange(Editable et) {
                if (!TextUtils.isEmpty(et)) {
                    participant_list.setVisibility(View.VISIBLE);
                } else {
                    searchResults.setVisibility(View.GONE);
                    if (searchView.getTvClose().getVisibility() == View.VISIBLE) {
                        participant_list.setVisibility(View.INVISIBLE);
                    } else {
                        participant_list.setVisibility(View.VISIBLE);
                    }
                }
                refreshAudienceList();
            }

            @Override
            public void onSearch(boolean isSearch) {
                if (isSearch) {
                    participant_list.setVisibility(View.INVISIBLE);
                }
                setParticipantNum();
            }

            @Override
            public void hideKeyboard() {
                if (footView != null) {
                    footView.hideKeyboard();
                }
            }

            @Override
            public void showKeyboard() {
                if (footView != null) {
                    footView.showKeyboard();
                }
            }

            @Override
            public void onFilter() {
                // The current selectState is handed to the dialog, and the chosen value is stored
                // before the list is rebuilt.
                ParticipantFiltrateDialogUtil.getInstance().showParticipantFiltrateDialog(activity, padWidth, padHeight, pull_down_layout, selectState,
                        PaasUiConfigure.filter.audience.ordinal(), new ParticipantFiltrateDialogUtil.onFiltrateClickListener() {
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
     * Sets the filter button label and, for state 2, fetches the hand-up list again. If there is
     * search text, it filters the chosen source and shows the empty-result message when nothing
     * matches; otherwise it shows the whole source. Any exception is only printed, so the list may
     * be left partly updated.
     */
    public void updateFiltrateList() {
        try {
            log.E("BaseParticipantViewImpl......updateFiltrateList.........selectState:" + selectState);
            if (selectState != 2) {
                tvBtn.setText(EnContext.get().getResources().getString(R.string.galmevel_all_participant));

                if (searchAudienceList != null) {
                    searchAudienceList.clear();
                }
                String filter = searchView.getEtSearch().getText().toString();
                if (!TextUtils.isEmpty(filter)) {
                    getSearchAudienceList(audienceList, filter);
                    // The argument is read the other way round by updateAudienceSize: GONE means
                    // matches exist, so the message is hidden and the list shown.
                    updateAudienceSize(searchAudienceList != null && searchAudienceList.size() > 0 ? View.GONE : View.VISIBLE);
                    audienceAdapter.updateRUserInfoList(searchAudienceList, filter);
                } else {
                    setParticipantNum();
                    audienceAdapter.updateRUserInfoList(audienceList, filter);
                }
            } else {
                tvBtn.setText(EnContext.get().getResources().getString(R.string.galmevel_cas_apply));
                getHandupAudientList();
                if (searchAudienceList != null) {
                    searchAudienceList.clear();
                }
                String filter = searchView.getEtSearch().getText().toString();
                if (!TextUtils.isEmpty(filter)) {
                    getSearchAudienceList(handupAudienceList, filter);
                    updateAudienceSize(searchAudienceList != null && searchAudienceList.size() > 0 ? View.GONE : View.VISIBLE);
                    audienceAdapter.updateRUserInfoList(searchAudienceList, filter);
                } else {
                    setParticipantNum();
                    audienceAdapter.updateRUserInfoList(handupAudienceList, filter);
                }
            }
            audienceAdapter.notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fetches the selected source list again as a side effect, then writes the label with the
     * count, e.g. 5 audience members give the label followed by "(5)". When searchView is null or
     * a search is running, only the label is written.
     */
    private void setParticipantNum() {
        if (selectState != 2) {
            getAllAudientList();
            int num = 0;
            if (audienceList != null) {
                num = audienceList.size();
            }
            if (searchView != null && !searchView.isSearching()) {// 非搜索状态，正常显示总数
                if (tabView != null)
                    tabView.setRightTabTxt(EnContext.get().getResources().getString(R.string.galmevel_cas_audience) + "(" + num + ")");
            } else {// 搜索状态,结果总数不显示
                if (tabView != null)
                    tabView.setRightTabTxt(EnContext.get().getResources().getString(R.string.galmevel_cas_audience));
            }
        } else {
            getHandupAudientList();// 获取举手申请的观众列表
            // The hand-up list is sized here without a null check, while the full list above falls
            // back to 0.
            int num = handupAudienceList.size();
            if (searchView != null && !searchView.isSearching()) {
                if (tabView != null)
                    tabView.setRightTabTxt(EnContext.get().getResources().getString(R.string.galmevel_cas_audience) + "(" + num + ")");
            } else {// 搜索状态结果总数不显示
                if (tabView != null)
                    tabView.setRightTabTxt(EnContext.get().getResources().getString(R.string.galmevel_cas_audience));
            }
        }
    }

    /**
     * The field is replaced by the list the presenter returns, so the list cleared or created just
     * before is not the one kept.
     */
    private List<RAudientInfo> getHandupAudientList() {
        if (handupAudienceList == null) {
            handupAudienceList = new ArrayList<>();
        } else {
            handupAudienceList.clear();
        }
        handupAudienceList = SRVideoPresenter.getInstance().getAudientList(RConstants.eRUserListType.UserList_HandUp);
        return handupAudienceList;
    }

    /**
     * On an exception the message is logged and the field keeps its earlier value, which may be
     * the list cleared just above.
     */
    private List<RAudientInfo> getAllAudientList() {
        try {
            if (audienceList == null) {
                audienceList = new ArrayList<>();
            } else {
                audienceList.clear();
            }
            audienceList = SRVideoPresenter.getInstance().getAudientList(RConstants.eRUserListType.UserList_All);
        } catch (Exception e) {
            log.E(e.getMessage() + "  获取观众列表   ");
        }
        return audienceList;
    }

    /**
     * With search text, this filters the cached source list without fetching it again. Without
     * text, it fetches through setParticipantNum and shows the whole source. Either way the
     * adapter is updated and notified.
     */
    private void refreshAudienceList() {
        String filter = searchView == null ? "" : searchView.getEtSearch().getText().toString();// 没有搜索的时候传空字符串
        if (!TextUtils.isEmpty(filter)) {
            // getSearchAudienceList returns early without touching the match list when the source
            // is empty, so clearing here stops old matches from being shown.
            if (searchAudienceList != null) {
                searchAudienceList.clear();
            }
            if (selectState != 2) {
                getSearchAudienceList(audienceList, filter);// 搜索符合条件的
            } else {
                getSearchAudienceList(handupAudienceList, filter);// 搜索符合条件的
            }
            if (searchAudienceList != null && searchAudienceList.size() > 0) {
                log.E("refreshAudienceList..全部...GONE........");
                updateAudienceSize(View.GONE);
            } else {
                log.E("refreshAudienceList...全部..VISIBLE........");
                updateAudienceSize(View.VISIBLE);
            }
            // searchAudienceList can still be null here if no search has ever filled it, and it is
            // passed to the adapter as it is.
            audienceAdapter.updateRUserInfoList(searchAudienceList, filter);
        } else {
            log.E("AudientStateChangeCASConf...refreshAudienceList...没有搜索........");
            setParticipantNum();
            if (searchAudienceList != null) {
                searchAudienceList.clear();
            }
            if (selectState != 2) {
                audienceAdapter.updateRUserInfoList(audienceList, filter);
            } else {
                log.E("AudientStateChangeCASConf...refreshAudienceList...举手........" + GsonUtil.gsonString(handupAudienceList));
                audienceAdapter.updateRUserInfoList(handupAudienceList, filter);
            }
        }
        audienceAdapter.notifyDataSetChanged();
    }

    /**
     * GONE hides the no-result message and shows the list; VISIBLE shows the message and hides the
     * list; other values change nothing.
     */
    private void updateAudienceSize(int visibility) {
        try {
            if (visibility == View.GONE) {
                searchResults.setVisibility(View.GONE);
                participant_list.setVisibility(View.VISIBLE);
            } else if (visibility == View.VISIBLE) {
                searchResults.setVisibility(View.VISIBLE);
                searchResults.setText(EnContext.get().getResources().getString(R.string.galmevel_search_par_is_null));
                participant_list.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Case-sensitive substring match on the user name, e.g. filter "an" matches "Zhang" but not
     * "ZHANG". Entries that are null or have an empty name are skipped. The result is stored in
     * searchAudienceList, which is what callers read; the return value is ignored.
     */
    private List<RAudientInfo> getSearchAudienceList(List<RAudientInfo> list, String filter) {
        if (list == null || list.size() <= 0 || TextUtils.isEmpty(filter)) {
            return null;
        }
        if (searchAudienceList == null) {
            searchAudienceList = new ArrayList<>();
        } else {
            searchAudienceList.clear();
        }
        int size = list.size();
        for (int i = 0; i < size; i++) {
            RAudientInfo rCuserInfo = list.get(i);
            if (rCuserInfo != null && !TextUtils.isEmpty(rCuserInfo.getUserName())) {
                if (rCuserInfo.getUserName().contains(filter)) {
                    searchAudienceList.add(rCuserInfo);
                }
            }
        }
        return searchAudienceList;
    }

    /**
     * Hides the foot view when one was supplied.
     */
    public void updateFootLayout() {
        if (footView != null) {
            footView.setFootVisible(View.GONE);
        }
    }

    /**
     * Fetches the list for the current filter again and then redraws it with the current search
     * text.
     */
    public void audienceStateChangeCASConf() {// 需要刷新筛选的列表
        if (selectState != 2) {
            getAllAudientList();
        } else {
            getHandupAudientList();// 获取举手申请的观众列表
        }
        refreshAudienceList();
    }

    /**
     * Resets the filter to the full list and drops the search and hand-up lists; audienceList is
     * kept.
     */
    public void clearData() {
        if (searchView != null) {
            searchView.clearFocus();
        }
        selectState = 0;
        clearList();// 清空列表数据
    }

    private void clearList() {
        if (searchAudienceList != null) {
            searchAudienceList.clear();
        }
        searchAudienceList = null;
        if (handupAudienceList != null) {
            handupAudienceList.clear();
        }
        handupAudienceList = null;
    }

    @Override
    public void onClickItem(RUserInfo userInfo, boolean isBatch) {

    }

    /**
     * Keyboard requests are passed on to the foot view, if one was given in onCreateView.
     */
    @Override
    public void hideKeyboard() {
        if (footView != null) {
            footView.hideKeyboard();
        }
    }

    @Override
    public void showKeyboard() {
        if (footView != null) {
            footView.showKeyboard();
        }
    }
}
