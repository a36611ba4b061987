/*
 * Searches scheduled meetings, live broadcasts and meeting history for the text typed into a
 * search view, and shows the matches in two lists. On every text change it reloads the schedule
 * from ScheduleUtil and splits it into live and meeting entries. It then refills the two result
 * lists and rebuilds or reuses each list's adapter. A "more" button hands a SearchEntry of one
 * result list to the host on a pad, or to SearchMoreMeetingActivity on a phone. EventBus messages,
 * activity results and visibility changes re-run or reset the search, and onDestroyView drops the
 * lists and adapters that onCreateView's path rebuilds.
 */
package org.fenratia.huijian.common.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.galmevel.base.NetBean;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenratia.gbz.R;
import org.fenratia.huijian.common.adapter.MainSearchAdapter;
import org.fenratia.huijian.common.contant.SRConfigure;
import org.fenratia.huijian.common.utils.SRToolsUtil;
import org.fenratia.huijian.common.utils.ScheduleUtil;
import org.fenratia.huijian.common.widget.search.SRSearchView;
import org.fenratia.huijian.hd.basemodule.base.BaseFragment;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.SearchEntry;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.ScheduleBean;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomInfo;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.listener.OnFragmentCallBack;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srmeethistorybusiness.service.ISRMeetHistoryBusinessService;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.SystemUtils;
import org.fenratia.huijian.mobile.activity.SearchMoreMeetingActivity;

public class MainSearchFragment extends BaseFragment implements View.OnClickListener, OnFragmentCallBack {
    /**
     * Logger for this fragment; all diagnostic output here goes through log.E regardless of
     * severity.
     */
    SRLog log = new SRLog(MainSearchFragment.class.getName(), BaseAppConfigure.LOG_LEVE);
    private RecyclerView meet_recyclerView;
    private RecyclerView live_recyclerView;
    private SRSearchView searchView;
    private LinearLayout meet_layout;
    private LinearLayout live_layout;
    private TextView meet_more;
    private TextView live_more;
    /**
     * Host callback set through addOnFragmentCallBack; it receives the pad-mode codes and is
     * passed to each adapter when it is constructed.
     */
    private OnFragmentCallBack callBack;
    /**
     * Always this fragment once onCreateView runs; handed to the adapters so their events come
     * back through onCallBack.
     */
    private OnFragmentCallBack listener;
    private ISRMeetHistoryBusinessService isrMeetHistoryBusinessService = null;
    /**
     * Schedule entries with a stream address, rebuilt by setScheduleRecordList on each keystroke.
     */
    private List<ScheduleBean> livingBeanList = null;
    /**
     * Schedule entries without a stream address, the meeting half of the same split.
     */
    private List<ScheduleBean> meetDetailList = null;
    private MainSearchAdapter meetSearchAdapter = null;
    private MainSearchAdapter liveSearchAdapter = null;
    /**
     * Meeting results for the current text: schedule matches first, then history matches appended
     * after them.
     */
    List<ScheduleBean> objectMeetList = new ArrayList<>();
    /**
     * Live results for the current text; cleared before each search because the search methods
     * only append.
     */
    List<ScheduleBean> objectLiveList = new ArrayList<>();
    /**
     * Reused across "more" clicks and overwritten field by field; clearSearchData sets it back to
     * null.
     */
    private SearchEntry searchEntry = null;

    /**
     * Static, so the value is shared by every instance; cancel sets it true and onHiddenChanged
     * reads it to decide whether to refocus the edit text.
     */
    public static boolean isShowKeyboard = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before initView so the adapters built in the text listener receive this fragment,
        // not null.
        listener = this;
        View view = inflater.inflate(R.layout.m_main_search_view, container, false);
        if (getActivity() != null) {

            getActivity().getWindow().setBackgroundDrawable(null);
        }

        initView(view);
        // Runs after initView, so EventBus delivery can only start once every view field is
        // assigned.
        initService();
        return view;
    }

    private void initView(View view) {
        searchView = (SRSearchView) view.findViewById(R.id.meet_search);
        meet_layout = (LinearLayout) view.findViewById(R.id.meet_layout);
        live_layout = (LinearLayout) view.findViewById(R.id.live_layout);
        meet_more = (TextView) view.findViewById(R.id.meet_more);
        live_more = (TextView) view.findViewById(R.id.live_more);
        meet_recyclerView = (RecyclerView) view.findViewById(R.id.meet_recyclerView);
        live_recyclerView = (RecyclerView) view.findViewById(R.id.live_recyclerView);

        // Both result sections start hidden and only appear once a search finds something.
        meet_layout.setVisibility(View.GONE);
        live_layout.setVisibility(View.GONE);
        meet_more.setOnClickListener(this);
        live_more.setOnClickListener(this);

        // Cancel and delete presses in the search view arrive in onClick with the library's
        // tv_cancel and del ids.
        searchView.setSearchCancelListener(this);
        searchView.setSearchDelListener(this);

        RelativeLayout layout_search_view = (RelativeLayout) view.findViewById(R.id.layout_main_search_view);
        // On a pad the search area gets a white background.
        if (CommonUtils.isPad()) {
            layout_search_view.setBackgroundColor(EnContext.get().getResources().getColor(R.color.app_color_ffffff));
        }

        // Focus goes to the edit text before the keyboard is shown, so typed input lands in the
        // search field.
        searchView.getSearchEditText().requestFocus();
        if (getActivity() != null) {
            SystemUtils.showKeyboard(getActivity());
        }

        searchView.setTextChangedListener(new SRSearchView.onTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s) {

                // Reloads the schedule on every change, so meetings added or removed since the
                // last keystroke are searched too.
                setScheduleRecordList(ScheduleUtil.getInstance().getScheduleList());
                // The search methods append, so without this clear the results of earlier
                // keystrokes would pile up.
                if (objectMeetList != null) {
                    objectMeetList.clear();
                }
                if (objectLiveList != null) {
                    objectLiveList.clear();
                }

                if (s.toString().length() > 0) {

                    searchScheduleRecordList(s.toString());
                    searchHistoryRecordList(s.toString());

                    // Must run before the Type choice below, which reads the "more" buttons'
                    // visibility. For example, 5 meeting and 2 live results show meet_more only,
                    // giving meetType LIMIT and liveType NO_LIMIT. With 5 meetings and no live
                    // results both buttons stay GONE, so both types are NO_LIMIT.
                    isMoreLook();

                    MainSearchAdapter.Type meetType = meet_more.getVisibility() == View.GONE ? MainSearchAdapter.Type.NO_LIMIT : MainSearchAdapter.Type.LIMIT;

                    if (objectMeetList != null && objectMeetList.size() > 0) {
                        meet_layout.setVisibility(View.VISIBLE);

                        // The adapter and layout manager are built once per view; onDestroyView
                        // nulls the adapter so a recreated RecyclerView gets a fresh one here.
                        if (meetSearchAdapter == null) {
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(EnContext.get());
                            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            meet_recyclerView.setLayoutManager(linearLayoutManager);
                            meetSearchAdapter = new MainSearchAdapter(objectMeetList, s.toString(), meetType, callBack, listener);
                            meet_recyclerView.setAdapter(meetSearchAdapter);
                        } else {
                            meetSearchAdapter.setDataList(objectMeetList, s.toString(), meetType);
                        }
                        meetSearchAdapter.notifyDataSetChanged();
                    } else {
                        meet_layout.setVisibility(View.GONE);
                        if (meetSearchAdapter != null) {
                            // Even though the section is hidden, the adapter is emptied so stale
                            // rows are not shown when it reappears.
                            meetSearchAdapter.setDataList(null, s.toString(), meetType);
                            meetSearchAdapter.notifyDataSetChanged();
                        }
                    }

                    MainSearchAdapter.Type liveType = live_more.getVisibility() == View.GONE ? MainSearchAdapter.Type.NO_LIMIT : MainSearchAdapter.Type.LIMIT;

                    if (objectLiveList != null && objectLiveList.size() > 0) {
                        live_layout.setVisibility(View.VISIBLE);

                        if (liveSearchAdapter == null) {
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(EnContext.get());
                            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                            live_recyclerView.setLayoutManager(linearLayoutManager);
                            liveSearchAdapter = new MainSearchAdapter(objectLiveList, s.toString(), liveType, callBack, listener);
                            live_recyclerView.setAdapter(liveSearchAdapter);
                        } else {
                            liveSearchAdapter.setDataList(objectLiveList, s.toString(), liveType);
                        }
                        liveSearchAdapter.notifyDataSetChanged();
                    } else {
                        live_layout.setVisibility(View.GONE);
                        if (liveSearchAdapter != null) {
                            liveSearchAdapter.setDataList(null, s.toString(), liveType);
                            liveSearchAdapter.notifyDataSetChanged();
                        }
                    }

                    //为空时 类型布局隐藏 显示缺省图
                    searchView.setSearchEmpty(meet_layout.getVisibility() == View.VISIBLE || live_layout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);

                } else {
                    // Empty text hides both sections and the empty-state view, instead of showing
                    // "no results".
                    searchView.setSearchEmpty(View.GONE);
                    meet_layout.setVisibility(View.GONE);
                    live_layout.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFocusChange(boolean isFocusChange) {
                log.E("onFocusChange...........hasFocus:" + isFocusChange);

                // A false flag means focus was lost, so the keyboard is hidden; gaining focus
                // shows it again.
                if (!isFocusChange) {

                    SystemUtils.hideKeyboard(getActivity());
                } else {
                    SystemUtils.showKeyboard(getActivity());
                }
            }
        });

    }


    private void initService() {
        // Guarded because greenrobot EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // May return null; getMeetHistoryList tries the lookup again later.
        isrMeetHistoryBusinessService = ModuleUtil.getInstance().getSrMeetHistoryBusinessService(getActivity());
    }


    /**
     * Adds schedule matches for charText to both result lists and stores the same matches, or
     * null, in SRToolsUtil. For example, "ab" matching two meeting entries and no live entries
     * adds two meetings, stores them as the meet data and stores null as the live data.
     */
    private void searchScheduleRecordList(String charText) {

        // Empty text adds nothing and leaves the SRToolsUtil data as it was.
        if (TextUtils.isEmpty(charText)) {
            return;
        }

        // The lists are null after onDestroyView, so they are rebuilt here before appending.
        if (objectMeetList == null) {
            objectMeetList = new ArrayList<>();
        }
        List<ScheduleBean> scheduleMeetBeanList = searchMeetInfoList(meetDetailList, charText);
        if (scheduleMeetBeanList != null && scheduleMeetBeanList.size() > 0) {

            log.E("............有会议记录....size:" + scheduleMeetBeanList.size());
            SRToolsUtil.getInstance().setSearchMoreMeetData(scheduleMeetBeanList);
            objectMeetList.addAll(scheduleMeetBeanList);
        } else {
            log.E("............暂无会议搜索记录");
            SRToolsUtil.getInstance().setSearchMoreMeetData(null);
        }

        if (objectLiveList == null) {
            objectLiveList = new ArrayList<>();
        }
        List<ScheduleBean> scheduleLiveBeanList = searchLiveInfoList(livingBeanList, charText);
        if (scheduleLiveBeanList != null && scheduleLiveBeanList.size() > 0) {
            log.E("............有直播记录....size:" + scheduleLiveBeanList.size());

            SRToolsUtil.getInstance().setSearchMoreLiveData(scheduleLiveBeanList);
            objectLiveList.addAll(scheduleLiveBeanList);
        } else {
            log.E("............暂无直播搜索记录");
            SRToolsUtil.getInstance().setSearchMoreLiveData(null);
        }

    }

    /**
     * Appends history matches to objectMeetList after the schedule matches and stores them, or
     * null, in SRToolsUtil as history data.
     */
    private void searchHistoryRecordList(String charText) {

        if (TextUtils.isEmpty(charText)) {
            return;
        }

        if (objectMeetList == null) {
            objectMeetList = new ArrayList<>();
        }
        // A missing history service yields null, which searchHistoryInfoList treats as no matches.
        List<ScheduleBean> scheduleMeetBeanList = searchHistoryInfoList(getMeetHistoryList(), charText);
        if (scheduleMeetBeanList != null && scheduleMeetBeanList.size() > 0) {
            log.E("............有会议历史记录....size:" + scheduleMeetBeanList.size());

            SRToolsUtil.getInstance().setSearchMoreHistoryData(scheduleMeetBeanList);
            objectMeetList.addAll(scheduleMeetBeanList);
        } else {
            log.E("............暂无会议历史搜索记录");
            SRToolsUtil.getInstance().setSearchMoreHistoryData(null);
        }

    }

    /**
     * Looks up the history service lazily when the lookup in initService failed, and returns null
     * if it is still unavailable.
     */
    private List<RRoomInfo> getMeetHistoryList() {
        if (isrMeetHistoryBusinessService == null) {
            isrMeetHistoryBusinessService = ModuleUtil.getInstance().getSrMeetHistoryBusinessService(getActivity());
        }

        if (isrMeetHistoryBusinessService == null) {
            return null;
        }
        return isrMeetHistoryBusinessService.getMeetHistory();
    }

    /**
     * An entry with a non-empty stream address counts as live, and any other entry counts as a
     * meeting. A null input returns early, so the previous split is kept.
     */
    private void setScheduleRecordList(List<ScheduleBean> mList) {

        // Lists are cleared, not replaced, so they are reused from one keystroke to the next; null
        // entries are skipped.
        if (mList != null) {
            if (livingBeanList != null) {
                livingBeanList.clear();
            }

            if (meetDetailList != null) {
                meetDetailList.clear();
            }

            int size = mList.size();
            log.E("setScheduleRecordList....startstart.....size:" + mList.size());
            for (int i = 0; i < size; i++) {
                ScheduleBean mScheduleData = mList.get(i);
                if (mScheduleData != null) {
                    if (!StringUtil.isEmptyOrNull(mScheduleData.getStreamAddr())) {
                        if (livingBeanList == null) {
                            livingBeanList = new ArrayList<>();
                        }
                        livingBeanList.add(mScheduleData);
                    } else {
                        if (meetDetailList == null) {
                            meetDetailList = new ArrayList<>();
                        }
                        meetDetailList.add(mScheduleData);
                    }

                }
            }
        }
    }

    /**
     * Returns null, not an empty list, when nothing matches, which is why callers check both null
     * and size. Matching is case-sensitive substring search on the conference name or the
     * third-party id, and group entries are never returned.
     */
    private List<ScheduleBean> searchMeetInfoList(List<ScheduleBean> originalList, String searchTxt) {
        List<ScheduleBean> result = null;
        if (originalList != null && originalList.size() > 0) {
            for (ScheduleBean entity : originalList) {
                if (entity == null || entity.isGroup()) {
                    continue;
                }
                if (entity.getConfName().contains(searchTxt) || entity.getThirdConfId().contains(searchTxt)) {
                    if (result == null)
                        result = new ArrayList<>();

                    result.add(entity);
                }

            }
        }
        return result;
    }

    /**
     * Same contract as searchMeetInfoList, but it matches on subject or chairman.
     */
    private List<ScheduleBean> searchLiveInfoList(List<ScheduleBean> originalList, String searchTxt) {
        List<ScheduleBean> result = null;
        if (originalList != null && originalList.size() > 0) {
            for (ScheduleBean entity : originalList) {
                if (entity == null || entity.isGroup()) {
                    continue;
                }
                if (entity.getSubject().contains(searchTxt) || entity.getChairman().contains(searchTxt)) {
                    if (result == null)
                        result = new ArrayList<>();
                    result.add(entity);
                }

            }
        }
        return result;
    }

    /**
     * Matches a room by name or id, then converts each hit into a ScheduleBean through
     * ScheduleUtil so history rows share the meeting list and adapter.
     */
    private List<ScheduleBean> searchHistoryInfoList(List<RRoomInfo> originalList, String searchTxt) {
        List<ScheduleBean> result = null;
        if (originalList != null && originalList.size() > 0) {
            for (RRoomInfo rRoomInfo : originalList) {
                if (rRoomInfo == null) {
                    continue;
                }
                if (rRoomInfo.getRoomName().contains(searchTxt) || rRoomInfo.getRoomId().contains(searchTxt)) {
                    if (result == null)
                        result = new ArrayList<>();
                    result.add(ScheduleUtil.getInstance().getHistoryData(rRoomInfo));
                }

            }
        }
        return result;
    }

    /**
     * Shows the "more" entries only when both result lists have items and the respective list holds more than three.
     */
    private void isMoreLook() {

        // Three rows is the threshold; exactly 3 items leaves the button hidden.
        if(objectLiveList != null && objectLiveList.size() > 0 && objectMeetList != null && objectMeetList.size() > 0){
            live_more.setVisibility(objectLiveList.size() > 3 ? View.VISIBLE : View.GONE);
            meet_more.setVisibility(objectMeetList.size() > 3 ? View.VISIBLE : View.GONE);
        }else{
            live_more.setVisibility(View.GONE);
            meet_more.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        // Press on the search view's delete control, which only empties the text.
        switch (v.getId()) {
            case org.sr.galmevel.R.id.del:
                searchView.clearSearchEditText();
                break;
            case org.sr.galmevel.R.id.tv_cancel:
                // Cancel resets the static flag so the keyboard focus comes back the next time the
                // fragment is shown.
                isShowKeyboard = true;
                // A pad keeps this fragment and reports code 33 to the host, while a phone clears
                // the text and finishes the activity.
                if (CommonUtils.isPad()) {
                    clearSearchData();
                    if (callBack != null) {
                        callBack.onCallBack(33, "MainSearchFragment");
                    }
                    break;
                }

                searchView.clearSearchEditText();
                searchView.getSearchEditText().clearFocus();
                if (getActivity() != null) {
                    getActivity().finish();
                }

                break;

            // Only clickable while visible, which needs a non-empty meeting list, and the same
            // text change that made it visible also built meetSearchAdapter.
            case R.id.meet_more:
                String meetSearchTxt = searchView.getSearchTxT();
                if (searchEntry == null) {
                    // The label is the MEET ordinal, and the position is the adapter's current
                    // meeting selection.
                    searchEntry = new SearchEntry(objectMeetList, meetSearchTxt, SRConfigure.searchLabel.MEET.ordinal(), meetSearchAdapter.getMeetPosition());
                } else {
                    searchEntry.setObjectList(objectMeetList);
                    searchEntry.setSearchTxt(meetSearchTxt);
                    searchEntry.setLabel(SRConfigure.searchLabel.MEET.ordinal());
                    searchEntry.setPosition(meetSearchAdapter.getMeetPosition());

                }

                // A pad passes the entry to the host with code 27 instead of starting an activity.
                if (CommonUtils.isPad()) {

                    if (callBack != null) {
                        callBack.onCallBack(27, searchEntry);
                    }

                    break;
                }


                //更多跳转
                SearchMoreMeetingActivity.startForResult(MainSearchFragment.this, searchEntry);

                break;
            // Mirrors the meeting branch with the live list, the LIVE label and the adapter's live
            // selection.
            case R.id.live_more:
                String liveSearchTxt = searchView.getSearchTxT();
                if (searchEntry == null) {
                    searchEntry = new SearchEntry(objectLiveList, liveSearchTxt, SRConfigure.searchLabel.LIVE.ordinal(), liveSearchAdapter.getLivePosition());
                } else {
                    searchEntry.setObjectList(objectLiveList);
                    searchEntry.setSearchTxt(liveSearchTxt);
                    searchEntry.setLabel(SRConfigure.searchLabel.LIVE.ordinal());
                    searchEntry.setPosition(liveSearchAdapter.getLivePosition());

                }

                if (CommonUtils.isPad()) {

                    if (callBack != null) {
                        callBack.onCallBack(27, searchEntry);
                    }

                    break;
                }


                //更多跳转
                SearchMoreMeetingActivity.startForResult(MainSearchFragment.this, searchEntry);

                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        if (messageEvent == null) {
            return;
        }
        try {
            String handle = messageEvent.getHandle();
            switch (handle) {
                case "sr:huijian:event:message":
                    String endPoint = messageEvent.getEndpoint();
                    switch (endPoint) {
                        // Resets both the text and the saved entry, so a later onHiddenChanged has
                        // no text to restore.
                        case "pad_main_search_more_cancel":
                            if (searchView != null) {
                                searchView.clearSearchEditText();
                            }
                            clearSearchData();
                            break;
                        case "del_history_conf":
                        case "delete_schedule_conf":
                        case "RemovedInMeeting":
                        case "DeleteMeeting":
                            // re-run the search with the current text
                            String charText = searchView.getSearchTxT();
                            // Writing the same text back goes through the text listener;
                            // setSelection then puts the cursor at the end instead of the start.
                            searchView.getSearchEditText().setText(charText);
                            searchView.getSearchEditText().setSelection(searchView.getSearchEditText().length());
                            break;
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        log.E("MainSearchFragment...搜索..onActivityResult.....requestCode=" + requestCode + " resultCode :" + resultCode);
        // The activity finishes only when request and result codes both equal
        // MAIN_MORE_SEARCH_CANCEL_REQUESTCODE, and only on a phone.
        if (requestCode == SRConfigure.MAIN_MORE_SEARCH_CANCEL_REQUESTCODE && resultCode == SRConfigure.MAIN_MORE_SEARCH_CANCEL_REQUESTCODE) {
            if (!CommonUtils.isPad()) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        }
    }

    @Override
    protected void onNetworkConnected(NetBean netType) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    /**
     * Empties the entry's object list and drops the entry, so the next "more" click builds a new
     * SearchEntry.
     */
    private void clearSearchData() {
        if (searchEntry != null) {
            List<?> list = searchEntry.getObjectList();
            list.clear();
            searchEntry = null;
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        log.E("mPadCreateFragment....搜索...hidden:" + hidden);
        // Hiding clears the text and focus; showing again restores the text saved in searchEntry,
        // if there is one.
        if (hidden) {
            searchView.clearSearchEditText();
            searchView.getSearchEditText().clearFocus();

        } else {

            if (isShowKeyboard) {
                searchView.getSearchEditText().requestFocus();
            }

            if (searchEntry != null) {
                String searchTxt = searchEntry.getSearchTxt();
                log.E("mPadCreateFragment....搜索显示...searchTxt=" + searchTxt);
                if (!StringUtil.isEmptyOrNull(searchTxt)) {
                    // Setting the saved text makes the text listener search again, and the
                    // selection places the cursor after it.
                    searchView.getSearchEditText().setText(searchEntry.getSearchTxt());
                    searchView.getSearchEditText().setSelection(searchEntry.getSearchTxt().length());
                }
            } else {
                log.E("mPadCreateFragment....搜索显示..." + searchEntry);
            }

        }

    }

    /**
     * The callback reaches adapters only through their constructor, not setDataList, so an adapter
     * built before this call keeps the callback value it was given.
     */
    public void addOnFragmentCallBack(OnFragmentCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onCallBack(int type, Object... parameters) {
        // Codes 6 and 25 reset the live and meeting selections to -1 and redraw; any other code is
        // ignored.
        switch (type) {
            case 6:

                if (liveSearchAdapter != null) {
                    log.E("MainSearchFragment.....取消直播点击状态.......");
                    liveSearchAdapter.setLivePosition(-1);
                    liveSearchAdapter.notifyDataSetChanged();
                }
                break;

            case 25:
                if (meetSearchAdapter != null) {
                    log.E("MainSearchFragment.....取消会议点击状态.......");
                    meetSearchAdapter.setMeetPosition(-1);
                    meetSearchAdapter.notifyDataSetChanged();
                }

                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        log.E("MainSearchFragment.....onDestroyView.....");

        if (objectLiveList != null) {
            objectLiveList.clear();
        }
        // All lists and adapters are nulled; the search methods and the text listener recreate
        // them, because each checks for null.
        objectLiveList = null;
        if (objectMeetList != null) {
            objectMeetList.clear();
        }
        objectMeetList = null;

        if (livingBeanList != null) {
            livingBeanList.clear();
        }
        livingBeanList = null;
        if (meetDetailList != null) {
            meetDetailList.clear();
        }
        meetDetailList = null;
        // Without this, the RecyclerViews recreated by the next onCreateView would never get
        // setAdapter, because the text listener only calls it for a null adapter.
        meetSearchAdapter = null;
        liveSearchAdapter = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        log.E("MainSearchFragment......onDetach......");
    }
}
