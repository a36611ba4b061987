/*
 * Lists the members passed in the arguments so the user can review and change which of them are
 * selected, with a search box that narrows the list by name. termList is the shared source: the
 * adapter contents, the search matches in searchViewList and the selected-count title all come
 * from it, and refreshUI is the one place that recounts and rebinds the adapter. Item clicks write
 * the new selection back into termList by id. On back, the selected members become ParticipantBean
 * objects, returned through the OnFragmentCallBack on a pad or as the activity result on a phone.
 * setArguments can push new data in later and refreshes at once when valueType is 1.
 */
package com.fenratia.im.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.im.R;
import com.fenratia.im.adapter.SelectMemberListAdapter;
import com.fenratia.im.contant.IMConfigure;
import com.fenratia.im.widget.search.IMSearchView;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.im.IMAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.sraddress.MemberBean;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.ParticipantBean;
import org.fenratia.huijian.hd.basemodule.listener.OnFragmentCallBack;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.SystemUtils;

/**
 * 已选成员列表view
 */
public class SelectMemberFragment extends Fragment implements View.OnClickListener {
    SRLog log = new SRLog(AllMemberFragment.class.getName(), BaseAppConfigure.LOG_LEVE);

    private OnFragmentCallBack callBack;
    private RecyclerView imSelectRecyclerView;
    private LinearLayout backLayout;
    private TextView tv_center_title, im_search_empty;
    private ImageView btnBack;
    private IMSearchView imSearchView;
    private List<MemberBean> searchViewList;
    private SelectMemberListAdapter memberListAdapter;
    private List<MemberBean> termList;
    private int mFromType = 0;
    /**
     * Reused output of getSelectMember; it is cleared and refilled on every call, so each returned
     * list is this same instance.
     */
    List<ParticipantBean> strSelectMemberList;

    public SelectMemberFragment() {
        // Starts empty and only ever holds references to entries of termList.
        searchViewList = new ArrayList<>();
    }

    /**
     * Set from the arguments; a value of 1 makes setArguments refresh the shown list straight
     * away.
     */
    private int valueType = 0;
    private String confId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getIntentData();
        View rootView = inflater.inflate(R.layout.im_select_member_view, container, false);
        findView(rootView);
        // Sets the title count after findView, since tv_center_title is only assigned there.
        setSelectNum();

        return rootView;
    }


    private void findView(View rootView) {
        RelativeLayout titleLayout = (RelativeLayout) rootView.findViewById(R.id.title_layout);
        if (CommonUtils.isPad()) {
            titleLayout.setBackgroundColor(getResources().getColor(R.color.im_white));
        } else {
            titleLayout.setBackgroundColor(getResources().getColor(R.color.im_color_F9FBFD));
        }
        backLayout = (LinearLayout) rootView.findViewById(R.id.backLayout);
        btnBack = (ImageView) rootView.findViewById(R.id.btnBack);
        tv_center_title = (TextView) rootView.findViewById(R.id.tv_center_title);
        btnBack.setImageResource(R.drawable.im_close_icon);
        backLayout.setOnClickListener(this);
        im_search_empty = (TextView) rootView.findViewById(R.id.im_search_empty);
        imSearchView = (IMSearchView) rootView.findViewById(R.id.im_searchview);
        imSelectRecyclerView = (RecyclerView) rootView.findViewById(R.id.member_recycler);

        imSearchView.setSearchDelListener(this);
        imSearchView.setSearchCancelListener(this);

        initSearchData();
        initSelectRecyclerViewData();
    }

    private void getIntentData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Unchecked cast: the list must have been stored as a Serializable list of MemberBean.
            // A missing key leaves termList null, which the counting, search and selection code
            // each check for.
            termList = (List<MemberBean>) bundle.getSerializable(IMAppConfigure.Param.im_selected_members);
            mFromType = bundle.getInt(IMAppConfigure.Param.im_contacts_from_type);
            valueType = bundle.getInt(IMAppConfigure.Param.im_channelTypeValue);
            confId = bundle.getString(IMAppConfigure.Param.im_confId);
        }

        log.E("SelectMemberFragment....getIntentData.......mFromType:" + mFromType + "  valueType:" + valueType + "  confId:" + confId + "   termList:" + GsonUtil.gsonString(termList));
    }

    /**
     * 设置已选成员数量
     */
    private void setSelectNum() {
        // Counts selected non-null entries; for example, three members with two selected give the
        // title text followed by " (2)".
        int num = 0;
        if (termList != null) {
            for (MemberBean bean : termList) {
                if (bean != null) {
                    boolean selected = bean.isSelected();
                    if (selected) {
                        num++;
                    }
                }
            }
        }
        // Null until findView has run, for instance when setArguments triggers a refresh before
        // the view exists.
        if (tv_center_title != null) {
            tv_center_title.setText(this.getResources().getString(R.string.im_selected_member) + " (" + num + ")");
        }
    }

    private void initSearchData() {
        if (imSearchView == null) {
            return;
        }
        imSearchView.setTextChangedListener(new IMSearchView.onTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                int npest = s.toString().length();
                // Non-empty text filters the list; empty text restores the full termList.
                if (npest > 0) {
                    log.E("rosterSearchTextChangedMember...onTextChanged...搜索....searchMsg=" + s.toString());
                    // This refills searchViewList first, so the emptiness check below sees the
                    // fresh matches.
                    rosterSearchTextChangedMember(s.toString());
                    // 显示匹配结果是否为空
                    int size = searchViewList == null ? 0 : searchViewList.size();
                    boolean isEmpty = size == 0;
                    if (im_search_empty != null) {
                        im_search_empty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
                    }
                } else {

                    if (im_search_empty != null) {
                        im_search_empty.setVisibility(View.GONE);
                    }
                    if (searchViewList != null) {
                        searchViewList.clear();
                    }
                    log.E("rosterSearchTextChangedMember...onTextChanged...未搜索...");
                    // refreshUI also recounts the title from termList.
                    refreshUI(termList);
                }
            }

            @Override
            public void onFocusChange(boolean hasFocus) {
                // Losing focus hides the soft keyboard.
                if (!hasFocus) {
                    SystemUtils.hideKeyboard(getActivity());
                }
            }
        });
    }

    /**
     * 初始化已选成员列表数据
     */
    private void initSelectRecyclerViewData() {
        String searchKey = imSearchView == null ? "" : imSearchView.getSearchTxT();
        // The adapter is given termList itself, so it starts with every member rather than a
        // filtered list.
        memberListAdapter = new SelectMemberListAdapter(getActivity(), searchKey, termList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        imSelectRecyclerView.setLayoutManager(layoutManager);
        imSelectRecyclerView.setAdapter(memberListAdapter);
        memberListAdapter.setRecyclerItemClickListener(new SelectMemberListAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(int position, MemberBean data) {
                if (data == null) {
                    return;
                }
                // Matching is by id because the clicked item may come from the filtered list; the
                // first match takes the clicked item's selection state and the loop stops.
                if (termList != null && termList.size() > 0) {
                    for (MemberBean bean : termList) {
                        if (bean != null) {
                            if (bean.getId().equals(data.getId())) {
                                log.E("SelectMemberFragment.....setRecyclerItemClickListener.....isSelected:" + data.isSelected());
                                bean.setSelected(data.isSelected());
                                break;
                            }
                        }
                    }
                }
                log.E("SelectMemberFragment.....setRecyclerItemClickListener.....termList:" + GsonUtil.gsonString(termList));

                String currentKey = imSearchView == null ? "" : imSearchView.getSearchTxT();
                // Redraws whichever list is on screen: the full list when the search box is empty,
                // otherwise the current matches.
                refreshUI(TextUtils.isEmpty(currentKey) ? termList : searchViewList);
            }
        });
    }
    /**
     * 搜索匹配所有成员
     */
    private void rosterSearchTextChangedMember(String searchMsg) {
        if (TextUtils.isEmpty(searchMsg)) {
            return;
        }
        if (searchViewList == null) {
            searchViewList = new ArrayList<>();
        } else {
            searchViewList.clear();
        }
        // Matching is a case-sensitive substring test on the name, so "An" finds "Anna" but not
        // "anna"; names rejected by StringUtil.isEmptyOrNull never match.
        if(termList != null && termList.size() > 0){
            for (MemberBean data : termList) {
                if (data != null) {
                    if(!StringUtil.isEmptyOrNull(data.getName())) {
                        if (data.getName().contains(searchMsg)) {
                            searchViewList.add(data);
                        }
                    }
                }
            }
            // Only refreshes when termList has entries; with an empty or null termList the match
            // list is cleared but the adapter keeps its old contents.
            refreshUI(searchViewList);
        }
    }

    /**
     * 刷新数据
     */
    private void refreshUI(List<MemberBean> list) {
        // Every refresh recounts selections from termList, not from the list passed in, so the
        // title reflects the full selection even while filtered.
        setSelectNum();
        String searchKey = imSearchView == null ? "" : imSearchView.getSearchTxT();
        // The adapter is null until initSelectRecyclerViewData runs, in which case only the count
        // is updated.
        if (memberListAdapter != null) {
            memberListAdapter.setMemberList(list, searchKey);
            memberListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.backLayout) {
            if (CommonUtils.isPad()) {
                int pageType = mFromType;
                // Invite page types are mapped to their matching select types before being handed
                // back; any other type passes through unchanged.
                if (mFromType == IMAppConfigure.Param.IM_INVITE_CONTACTS) {
                    pageType = IMAppConfigure.Param.IM_SELECT_CONTACTS;
                } else if (mFromType == IMAppConfigure.Param.IM_INVITE_TERMINAL) {
                    pageType = IMAppConfigure.Param.IM_SELECT_TERMINAL;
                }
                if (callBack != null) {
                    callBack.onCallBack(32, confId, getSelectMember(), pageType);
                }
            } else {
                if (getActivity() != null) {
                    Intent intent = new Intent();
                    // The cast is needed because putExtra takes a Serializable; the value is null
                    // when termList was empty.
                    intent.putExtra(IMAppConfigure.Param.im_result, (Serializable) getSelectMember());
                    getActivity().setResult(IMConfigure.requestCode, intent);
                    getActivity().finish();
                }
            }
        } else if (view.getId() == R.id.del) {
            // del and tv_cancel are views inside IMSearchView, delivered here through
            // setSearchDelListener and setSearchCancelListener.
            imSearchView.clearSearchEditText();
        } else if (view.getId() == R.id.tv_cancel) {
            imSearchView.clearSearchEditText();
            imSearchView.getSearchEditText().clearFocus();
            imSearchView.setCancelBtnState(View.GONE);
            // 隐藏键盘
            SystemUtils.hideKeyboard(getActivity());
        }
    }

    /**
     * 获取已选成员
     */
    private List<ParticipantBean> getSelectMember() {
        // Returns null, not an empty list, when termList is null or empty; when members exist but
        // none is selected, the result is an empty list.
        if (termList != null && termList.size() > 0) {
            if (strSelectMemberList == null) {
                strSelectMemberList = new ArrayList<>();
            } else {
                strSelectMemberList.clear();
            }
            for (MemberBean bean : termList) {
                if (bean != null) {
                    if (bean.isSelected()) {
                        ParticipantBean data = new ParticipantBean();
                        // Only id and name are carried over, with the member id becoming the
                        // participant's suid.
                        data.setSuid(bean.getId());
                        data.setNickname(bean.getName());
                        strSelectMemberList.add(data);
                    }
                }
            }
            return strSelectMemberList;
        }
        return null;
    }

    public void addOnFragmentCallBack(OnFragmentCallBack cb) {
        this.callBack = cb;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Re-reads the bundle immediately so the fields change even for a fragment already on
        // screen; onCreateView reads it again when the view is built.
        getIntentData();
        if(valueType == 1){
            log.E("SelectMemberFragment......setArguments........显示,刷新数据.....");
            // refreshUI checks for a missing adapter and title, so before the view exists this
            // call updates nothing on screen.
            refreshUI(termList);
        }
    }
}
