/*
 * Shows the "more" search page for one category, meetings or live streams, and filters that
 * category's list as the user types. Arguments carry a SearchEntry with the starting text, the
 * category label, an optional preloaded list and a highlight position. When no list is passed, the
 * data is loaded from SRToolsUtil. objectList, objectListBackup and searchObjectList hold the full
 * list, a copy used to restore it, and the current matches, and the adapter shows whichever list
 * refreshUI receives last. Back, cancel and delete taps are reported through the
 * OnFragmentCallBack or the activity result, and EventBus deletion messages edit objectList while
 * the view exists.
 */
package org.fenratia.huijian.common.fragment;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import org.fenratia.huijian.common.widget.search.SRSearchView;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.SearchEntry;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.ScheduleBean;
import org.fenratia.huijian.hd.basemodule.entry.galmevel.MeetingInfo;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.listener.OnFragmentCallBack;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.SystemUtils;

public class MainSearchMoreFragment extends Fragment implements View.OnClickListener {

    /**
     * Logs at the level set in BaseAppConfigure.
     */
    SRLog log = new SRLog(MainSearchMoreFragment.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Set through addOnFragmentCallBack; while it is null, pad back and cancel taps report nothing
     * to the host.
     */
    private OnFragmentCallBack callBack;

    private LinearLayout meet_layout;
    private SRSearchView searchView;
    private RecyclerView meet_recyclerView;
    private TextView tv_label;


    /**
     * Created on the first non-empty refreshUI and reused afterwards; set back to null in
     * onDestroyView so a recreated view gets a new adapter.
     */
    private MainSearchAdapter mSearchAdapter = null;// 更多搜索适配器
    /**
     * Reused for every search result, cleared at the start of each search; set to null in
     * onDestroyView and recreated by searchMoreRecordList.
     */
    private List<ScheduleBean> searchObjectList = new ArrayList<>();
    private String searchTxt = "";
    /**
     * Ordinal of SRConfigure.searchLabel, defaulting to MEET; it picks the data source, the pad
     * highlight setter and the header text.
     */
    private int label = SRConfigure.searchLabel.MEET.ordinal();
    /**
     * Full list being searched: either the one passed in the arguments or the one filled in
     * initView; cleared on pad back and cancel.
     */
    private List<ScheduleBean> objectList = null;
    /**
     * Copy of the last non-empty objectList, used to refill objectList after it has been emptied.
     */
    private List<ScheduleBean> objectListBackup = new ArrayList<>();
    /**
     * Taken from "frag_type_value", default 0; only the value 1 makes setArguments push new text
     * into an existing search box.
     */
    private int typeValue = 0;
    /**
     * Item to highlight on pads; -1 unless the SearchEntry supplies one.
     */
    private int position = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read before inflating, because initView uses searchTxt, label and
        // objectList.
        getIntentData();
        // The check avoids registering twice when the view is recreated; the matching unregister
        // is in onDestroyView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        View view = inflater.inflate(R.layout.m_main_search_more_view, container, false);
        if (getActivity() != null) {
            getActivity().getWindow().setBackgroundDrawable(null);
        }
        initView(view);
        return view;
    }

    /**
     * Fields change only when a SearchEntry is present, so values from an earlier call stay when
     * the bundle lacks one.
     */
    private void getIntentData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            SearchEntry object = (SearchEntry) arguments.getSerializable("main_search_more_node");
            typeValue = arguments.getInt("frag_type_value",0);
            if (object != null) {
                searchTxt = object.getSearchTxt();
                label = object.getLabel();
                objectList = object.getObjectList();
                position = object.getPosition();
            }
            log.E("mPadCreateFragment.....onCreateView..........searchTxt:" + searchTxt + "     label:" + label + "   objectList:" + GsonUtil.gsonString(objectList) + "  typeValue:" +
                    typeValue + "  position:" + position);
        }
    }

    private void initView(View view) {
        searchView = (SRSearchView) view.findViewById(R.id.meet_search);
        meet_layout = (LinearLayout) view.findViewById(R.id.meet_layout);
        tv_label = (TextView) view.findViewById(R.id.tv_label);
        meet_recyclerView = (RecyclerView) view.findViewById(R.id.meet_recyclerView);
        meet_layout.setVisibility(View.GONE);

        // The fragment handles the back, delete and cancel taps itself in onClick.
        searchView.setSearchBack(View.VISIBLE);
        searchView.setSearchDelListener(this);
        searchView.setSearchCancelListener(this);
        searchView.setSearchBackListener(this);
        searchView.getSearchEditText().setText(searchTxt);
        searchView.getSearchEditText().requestFocus();
        // TYPE_NULL keeps the soft keyboard from opening when the page first shows; the click
        // listener below switches to text input.
        searchView.getSearchEditText().setInputType(InputType.TYPE_NULL);

        searchView.getSearchEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Length is read before changing the input type so the cursor can be put at the
                // end, e.g. text "周会" gives selection 2.
                final int textLength = searchView.getSearchEditText().getText().length();
                log.E("textLength:" + textLength);
                searchView.getSearchEditText().requestFocus();
                searchView.getSearchEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                searchView.getSearchEditText().setCursorVisible(true);
                // 设置光标显示的位置
                searchView.getSearchEditText().setSelection(textLength);
                SystemUtils.showKeyboard(getActivity());
            }
        });


        searchView.setTextChangedListener(new SRSearchView.onTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                // Non-empty text filters the list. Empty text hides both the list and the
                // no-result view instead of showing everything again.
                if (s.toString().length() > 0) {
                    List<ScheduleBean> strings = searchMoreRecordList(s.toString());// 根据输入内容进行模糊匹配搜索记录
                    if (strings != null && strings.size() > 0) {
                        meet_layout.setVisibility(View.VISIBLE);
                        refreshUI(strings);
                    } else {
                        meet_layout.setVisibility(View.GONE);
                        // The adapter is emptied so stale matches are not shown if the layout
                        // becomes visible again.
                        if (mSearchAdapter != null) {
                            mSearchAdapter.setDataList(null, "", MainSearchAdapter.Type.NO_LIMIT);// 匹配无数据时
                        }
                    }

                    // The no-result view is the opposite of the list: it shows only when nothing
                    // matched.
                    searchView.setSearchEmpty(meet_layout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);// 匹配无数据显示
                } else {
                    searchView.setSearchEmpty(View.GONE);// 默认不显示
                    meet_layout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFocusChange(boolean hasFocus) {
                if (!hasFocus) {
                    SystemUtils.hideKeyboard(getActivity());// 收起软件盘
                }
            }
        });
        // 没有传入搜索数据时加载更多搜索数据
        if (objectList == null || objectList.size() <= 0) {
            // A passed-in empty list is cleared and reused; a null one is replaced with a new
            // list.
            if(objectList == null){
                objectList = new ArrayList<>();
            }else{
                objectList.clear();
            }
            // For meetings, the upcoming and ongoing meetings come first and the history meetings
            // are added after them. A label other than MEET or LIVE leaves the list empty, and
            // refreshUI then hides the layout.
            if (label == SRConfigure.searchLabel.MEET.ordinal()) {
                List<ScheduleBean> meetList = SRToolsUtil.getInstance().getSearchMoreMeetData();// 即将和正在进行中的会议(主界面展示的会议)
                if (meetList != null && meetList.size() > 0) {
                    objectList.addAll(meetList);
                }

                List<ScheduleBean> historyMeetList = SRToolsUtil.getInstance().getSearchMoreHistoryData();// 历史会议数据
                if (historyMeetList != null && historyMeetList.size() > 0) {
                    objectList.addAll(historyMeetList);
                }
            } else if (label == SRConfigure.searchLabel.LIVE.ordinal()) {
                List<ScheduleBean> liveList = SRToolsUtil.getInstance().getSearchMoreLiveData();// 直播列表
                if (liveList != null && liveList.size() > 0) {
                    objectList.addAll(liveList);
                }
            }
        }
        // Shows the full unfiltered list at first, even when searchTxt is not empty.
        refreshUI(objectList);
    }


    /**
     * Empty or null input hides the layout and leaves the adapter as it is. Otherwise the first
     * call builds the vertical layout manager and adapter, and later calls swap the data in the
     * existing adapter. The current search text is passed in each time along with the data.
     */
    private void refreshUI(List<ScheduleBean> objectList) {
        if (objectList != null && objectList.size() > 0) {
            meet_layout.setVisibility(View.VISIBLE);
            String searchMsg = searchView.getSearchTxT();
            if (mSearchAdapter == null) {
                log.E("mPadCreateFragment.........refreshUI......00000000000.....searchMsg:" + searchMsg);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(EnContext.get());
                mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);// 设置为垂直布局，这也是默认的
                meet_recyclerView.setLayoutManager(mLayoutManager);
                mSearchAdapter = new MainSearchAdapter(objectList, searchMsg, MainSearchAdapter.Type.NO_LIMIT, callBack, null);
                meet_recyclerView.setAdapter(mSearchAdapter);
                // On pads the highlighted row is set the same way on both the first-build and
                // reuse paths, choosing the live or meeting setter by label.
                if (CommonUtils.isPad()) {
                    if (label == SRConfigure.searchLabel.LIVE.ordinal()) {
                        mSearchAdapter.setLivePosition(position);
                    } else {
                        mSearchAdapter.setMeetPosition(position);
                    }
                }
            } else {
                log.E("mPadCreateFragment.........refreshUI......11111111111.....searchMsg:" + searchMsg);

                mSearchAdapter.setDataList(objectList, searchMsg, MainSearchAdapter.Type.NO_LIMIT);// 重新赋值
                if (CommonUtils.isPad()) {
                    if (label == SRConfigure.searchLabel.LIVE.ordinal()) {
                        mSearchAdapter.setLivePosition(position);
                    } else {
                        mSearchAdapter.setMeetPosition(position);
                    }
                }
                mSearchAdapter.notifyDataSetChanged();
            }
            log.E("mPadCreateFragment.....initView...label:" + label);
            // Any label other than MEET gets the live header text.
            tv_label.setText(label == SRConfigure.searchLabel.MEET.ordinal() ? getResources().getString(R.string.m_search_meeting) : getResources().getString(R.string.m_search_living));

        } else {
            meet_layout.setVisibility(View.GONE);
        }
    }


    /**
     * Returns the items whose fields contain s as a case-sensitive substring, or null when s is
     * empty or there is nothing to search. A non-empty objectList is first copied to
     * objectListBackup; an empty one is refilled from that copy. For example, after a pad back tap
     * clears objectList, the next search still runs over the earlier items.
     */
    private List<ScheduleBean> searchMoreRecordList(String s) {
        log.E("MainSearchMoreFragment....pad搜索更多界面...s:" + s + "...objectList:" + objectList + "...objectListBackup:" + objectListBackup);

        if (objectList != null && objectList.size() > 0) {
            objectListBackup.clear();
            objectListBackup.addAll(objectList);
        } else {// 列表为空时从备份中恢复全部数据
            objectList = new ArrayList<>();
            objectList.addAll(objectListBackup);
        }
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        if (objectList != null && objectList.size() > 0) {
            if (searchObjectList == null) {
                searchObjectList = new ArrayList<ScheduleBean>();
            } else {
                searchObjectList.clear();
            }
            // The fields compared depend on the item type. Items with a stream address are live
            // items, matched on subject or chairman. History meetings are matched on conference
            // name or subject, and other meetings on conference name or third-party conference id.
            // Null items are skipped.
            for (ScheduleBean info : objectList) {
                if (info != null) {
                    log.E("searchMoreRecordList...........bean=" + GsonUtil.gsonString(info));
                    if (!StringUtil.isEmptyOrNull(info.getStreamAddr())) {// 搜索的是直播数据
                        if (info.getSubject().contains(s) || info.getChairman().contains(s)) {
                            searchObjectList.add(info);
                        }
                    } else {
                        if (info.isHistory()) {
                            if (info.getConfName().contains(s) || info.getSubject().contains(s)) {
                                searchObjectList.add(info);
                            }
                        } else {
                            if (info.getConfName().contains(s) || info.getThirdConfId().contains(s)) {
                                searchObjectList.add(info);
                            }
                        }
                    }
                }
            }
            // The same list instance is returned on every search, so the adapter may receive one
            // object whose contents change with each call.
            return searchObjectList;
        } else {
            return null;
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case org.sr.galmevel.R.id.m_search_back:
                // Clearing isShowKeyboard here and setting it on cancel tells MainSearchFragment
                // whether to reopen the keyboard.
                MainSearchFragment.isShowKeyboard = false;
                SystemUtils.hideKeyboard(getActivity());
                // On pads the page stays inside its host: lists are emptied and code 26 is sent
                // through the callback. On phones the activity is closed with a back result code.
                if (CommonUtils.isPad()) {
                    log.E("MainSearchMoreFragment.........更多返回........");
                    if (objectList != null) {
                        objectList.clear();
                    }
                    if (searchObjectList != null) {
                        searchObjectList.clear();
                    }
                    if (callBack != null) {
                        callBack.onCallBack(26, "MainSearchMoreFragment");
                    }
                } else {
                    if (getActivity() != null) {
                        getActivity().setResult(SRConfigure.MAIN_MORE_SEARCH_BACK_REQUESTCODE);
                        getActivity().finish();
                    }
                }
                break;

            case org.sr.galmevel.R.id.tv_cancel:
                // On pads, cancel also posts "pad_main_search_more_cancel" and clears the box
                // before sending code 33. On phones it closes the activity with a cancel result
                // code.
                MainSearchFragment.isShowKeyboard = true;
                if (CommonUtils.isPad()) {
                    log.E("MainSearchMoreFragment.........取消返回到首页........");
                    EventBusHander.getInstance().handMessageEvent("pad_main_search_more_cancel", "");
                    if (searchView != null) {
                        searchView.clearSearchEditText();
                    }
                    if (objectList != null) {
                        objectList.clear();
                    }
                    if (searchObjectList != null) {
                        searchObjectList.clear();
                    }
                    if (callBack != null) {
                        callBack.onCallBack(33, "MainSearchMoreFragment");
                    }
                } else {
                    if (getActivity() != null) {
                        getActivity().setResult(SRConfigure.MAIN_MORE_SEARCH_CANCEL_REQUESTCODE);
                        getActivity().finish();
                    }
                }

                break;
            // Only empties the edit text; the lists are left as they are.
            case org.sr.galmevel.R.id.del:
                searchView.clearSearchEditText();
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        log.E("mPadCreateFragment....搜索更多...onDestroy...");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        log.E("mPadCreateFragment....搜索更多...onDestroyView...");
        // Unregistering here matches the registration in onCreateView, so events stop arriving
        // once the views are gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (searchObjectList != null) {
            searchObjectList.clear();
        }
        searchObjectList = null;
        // Dropping the adapter makes the next refreshUI build a new one bound to the new
        // RecyclerView.
        mSearchAdapter = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        log.E("MainSearchMoreFragment......onDetach......");
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        getIntentData();
        if(typeValue==1 && searchView != null){
            searchView.getSearchEditText().setText(searchTxt);
            searchView.getSearchEditText().setSelection(searchTxt.length());
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        log.E("mPadCreateFragment....搜索更多...hidden:" + hidden);
        // Hiding clears the text and focus so a shown-again page starts empty; showing again only
        // asks for focus.
        if (hidden) {
            searchView.clearSearchEditText();
            searchView.getSearchEditText().clearFocus();
            CommonUtils.isPad();
        } else {
            searchView.getSearchEditText().requestFocus();
        }
    }

    /**
     * Delivered on the main thread, so it may touch objectList and the views directly. Any
     * exception is caught and printed, including the one from a switch on a null handle.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent msgEvent) {
        if (msgEvent == null) {
            return;
        }
        try {
            String handle = msgEvent.getHandle();
            String message = msgEvent.getMessage();
            boolean isBoolean = msgEvent.isMessageBoolean();
            Object anyObject = msgEvent.getObject();
            log.E("搜索更多.... Endpoint.....messageBoolean: " + isBoolean + " message: " + message + "   object:" + GsonUtil.gsonString(anyObject));
            switch (handle) {
                case "sr:huijian:event:message": {
                    switch (msgEvent.getEndpoint()) {

                        case "del_history_conf":
                            if (!StringUtil.isEmptyOrNull(message) && objectList != null) {
                                // A history deletion passes true, so a matching entry is removed
                                // from the list.
                                updateSearchList(true, message);
                            }
                            break;
                        case "delete_schedule_conf":// 预约会议取消
                        case "DeleteMeeting":// 预约会议删除(取消)
                        case "RemovedInMeeting":// 邀请会议被删除(主持人删除维度)
                            // These endpoints pass false, which leaves the list as it is.
                            if (!StringUtil.isEmptyOrNull(message) && objectList != null) {// 目前暂不支持通知的方式删除内部与外部会议
                                updateSearchList(false, message);
                            }
                            break;

                    }
                }
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only when isDel is true is an entry removed, and only the first MeetingInfo whose subject
     * equals the given text. The loop breaks right after that removal, so the size read before the
     * loop is never used on the shorter list.
     */
    private void updateSearchList(boolean isDel, String subject) {
        if (objectList != null && objectList.size() > 0) {
            int size = objectList.size();
            for (int i = 0; i < size; i++) {
                Object object = objectList.get(i);
                if (object != null) {
                    if (isDel) {
                        if (object instanceof MeetingInfo) {
                            MeetingInfo info = (MeetingInfo) object;
                            if (info != null && info.getSubject().equals(subject)) {
                                objectList.remove(object);
                                break;
                            }
                        }
                    }
                }
            }
            // The current search text is written back into the edit field in both cases.
            String searchMsg = searchView.getSearchTxT();
            searchView.getSearchEditText().setText(searchMsg);
        }
    }


    /**
     * Must be called before the pad back or cancel taps can reach the host, and before the first
     * refreshUI, which hands the callback to the adapter.
     */
    public void addOnFragmentCallBack(OnFragmentCallBack callBack) {
        this.callBack = callBack;
    }
}
