/*
 * Shows the meeting's terminals or participants, taken from fragment arguments, with a nickname
 * search box. The title shows either the total count (detail modes) or the checked count (edit
 * modes). Check toggles from AllTerminalsAdapter are copied by suid onto the matching bean in
 * whichever list is on screen. Search results hold the same bean objects as allTerminals, so a
 * check made while searching also shows in the full list. On leaving, edit modes publish the
 * checked beans as "update_check_pars" or "update_check_rooms". On a pad this happens from the
 * back button, which also calls back to the host; on a phone it happens from onDestroyView.
 */
package org.fenratia.huijian.common.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.gbz.R;
import org.fenratia.huijian.common.adapter.AllTerminalsAdapter;
import org.fenratia.huijian.common.contant.SRConfigure;
import org.fenratia.huijian.common.widget.search.SRSearchView;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.ParticipantBean;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.listener.OnFragmentCallBack;
import org.fenratia.huijian.hd.basemodule.util.SystemUtils;

//查看会议成员全部终端fragment
public class AllTerminalsFragment extends Fragment implements View.OnClickListener {
    /**
     * Used only for diagnostic logging of arguments, search misses, back presses and detach.
     */
    SRLog log = new SRLog(AllTerminalsFragment.class.getName(), BaseAppConfigure.LOG_LEVE);
    //存储全部的
    private List<ParticipantBean> allTerminals = new ArrayList<>();
    //存储搜索到的
    private List<ParticipantBean> searchList = new ArrayList<>();
    //存储选中终端的
    private List<ParticipantBean> selectTerminals = new ArrayList<>();
    private ListView listView;
    private SRSearchView searchView;
    private AllTerminalsAdapter adapter;
    private TextView tvTxt;
    private LinearLayout backLayout;
    private ImageView ivTitileRight, btnBack;
    //成员列表类型
    private SRConfigure.Member memberType;
    //会议id
    private String confId;
    //为1时在setArguments中刷新界面
    private int valueType = 0;
    /**
     * Set through addOnFragmentCallBack. It is used only by the pad back path, which skips the
     * call when it is null.
     */
    private OnFragmentCallBack callBack;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before findView, because updateCenterTitle there reads memberType and
        // allTerminals.
        getIntentData();
        View view = inflater.inflate(R.layout.m_look_more_members_view, container, false);
        if (getActivity() != null) {
            getActivity().getWindow().setBackgroundDrawable(null);
        }
        findView(view);
        setInitData();
        return view;
    }

    private void getIntentData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The bundle's list replaces the field's empty default, and the rows are edited in
            // place by check toggles.
            allTerminals = (List<ParticipantBean>) arguments.getSerializable("all_terminals");
            // "member_type" must name a Member constant. The empty default makes valueOf throw
            // IllegalArgumentException.
            this.memberType = Enum.valueOf(SRConfigure.Member.class, arguments.getString("member_type", ""));
            this.confId = arguments.getString("thirdConfId", "");
            valueType = arguments.getInt("frag_type_value", 0);
            log.E("............allTerminals....size:" + (null != allTerminals ? allTerminals.size() : 0) + "  memberType;" + memberType + "  confId:" + confId + "  valueType:" + valueType);
        }
    }

    private void findView(View view) {
        listView = (ListView) view.findViewById(org.sr.galmevel.R.id.all_listview);
        backLayout = (LinearLayout) view.findViewById(R.id.backLayout);
        tvTxt = (TextView) view.findViewById(org.sr.galmevel.R.id.tv_center_title);
        ivTitileRight = (ImageView) view.findViewById(org.sr.galmevel.R.id.iv_title_right);
        btnBack = (ImageView) view.findViewById(R.id.btnBack);
        searchView = (SRSearchView) view.findViewById(com.fenratia.im.R.id.rl_search);
        RelativeLayout tvTitle = (RelativeLayout) view.findViewById(R.id.tv_title);

        // Only phones get the light title background; pads keep the layout's own.
        if (!CommonUtils.isPad()) {
            tvTitle.setBackgroundColor(getResources().getColor(R.color.app_color_F4F6F9));
        }
        ivTitileRight.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        searchView.setSearchDelListener(this);
        searchView.setSearchCancelListener(this);
        ivTitileRight.setVisibility(View.VISIBLE);
        // Sets the title before the adapter exists. It depends only on memberType and the list.
        updateCenterTitle(allTerminals);
        searchView.setTextChangedListener(new SRSearchView.onTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                // A non-empty query filters the list; an empty one restores the full list.
                if (s.toString().length() > 0) {
                    if (null == searchList) {
                        searchList = new ArrayList<>();
                    } else {
                        searchList.clear();
                    }
                    // searchMemberList returns null, not an empty list, when nothing matches. That
                    // null is what switches to the empty-search view.
                    List<ParticipantBean> participantBeans = searchMemberList(allTerminals, s.toString());
                    if (participantBeans == null) {
                        log.E("............暂无搜索记录");
                        listView.setVisibility(View.GONE);
                        searchView.setSearchEmpty(View.VISIBLE);
                    } else {
                        listView.setVisibility(View.VISIBLE);
                        searchView.setSearchEmpty(View.GONE);
                        // Adds references, not copies, so beans in searchList and allTerminals are
                        // the same objects.
                        searchList.addAll(searchMemberList(allTerminals, s.toString()));
                        // The title is not recounted here. It changes only when a row is checked
                        // or the query is cleared.
                        adapter.setDataList(searchList, memberType);
                        adapter.setSearchMsg(s.toString());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // Clearing the query puts the full list back and recounts the title from
                    // allTerminals.
                    listView.setVisibility(View.VISIBLE);
                    searchView.setSearchEmpty(View.GONE);
                    adapter.setDataList(allTerminals, memberType);
                    adapter.setSearchMsg(s.toString());
                    adapter.notifyDataSetChanged();
                    updateCenterTitle(allTerminals);
                }
            }

            @Override
            public void onFocusChange(boolean hasFocus) {
                if (!hasFocus) {
                    // Hides the keyboard only when the search box loses focus.
                    SystemUtils.hideKeyboard(getActivity());
                }
            }
        });

    }

    /**
     * For example, ROOMS_DETAIL with 5 terminals gives "<terminal text> (5)", and ROOMS_EDIT with
     * 2 of 5 checked gives "(2)". A null memberType leaves the title unchanged.
     */
    private void updateCenterTitle(List<ParticipantBean> participantBeans) {
        if (memberType == SRConfigure.Member.ROOMS_DETAIL) {//居中的title为 "终端" 加上数量
            tvTxt.setText(getResources().getString(R.string.app_meeting_terminal)
                    + " (" + participantBeans.size() + ")");
        } else if (memberType == SRConfigure.Member.Pars_DETAIL) {//居中的title为 "参会人"  加上数量
            tvTxt.setText(getResources().getString(R.string.app_meeting_people)
                    + " (" + participantBeans.size() + ")");
        } else if (memberType == SRConfigure.Member.ROOMS_EDIT) {//居中的title为 "终端" 加上选中数量
            tvTxt.setText(getResources().getString(R.string.app_meeting_terminal)
                    + " (" + selectNum(participantBeans) + ")");
        } else if (memberType == SRConfigure.Member.Pars_EDIT) {//居中的title为 "参会人"  加上选中数量
            tvTxt.setText(getResources().getString(R.string.app_meeting_people)
                    + " (" + selectNum(participantBeans) + ")");
        }
    }

    /**
     * A null list, an empty list or null entries all contribute zero.
     */
    private int selectNum(List<ParticipantBean> participantBeans) {
        int count = 0;
        if (participantBeans != null && participantBeans.size() > 0) {
            for (ParticipantBean participantBean : participantBeans) {
                if (participantBean != null) {
                    if (participantBean.isCheck()) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    private void setInitData() {
        // Each call builds a new adapter over allTerminals and registers a new check listener.
        // This is how setArguments refreshes the list.
        adapter = new AllTerminalsAdapter(allTerminals, memberType);
        listView.setAdapter(adapter);
        adapter.setCheckTerminalListener(new AllTerminalsAdapter.onCheckTerminalListener() {
            @Override
            public void onCheck(ParticipantBean data) {
                // Whether the user is searching is decided by the search text alone. Searching
                // edits searchList; otherwise allTerminals is edited.
                if (!TextUtils.isEmpty(searchView.getSearchTxT())) {//在搜索界面
                    if (searchList != null && searchList.size() > 0) {
                        for (ParticipantBean participantBean : searchList) {
                            if (participantBean != null && data != null) {
                                // Matches on suid and stops at the first hit, so beans in the list
                                // need a non-null suid.
                                if (participantBean.getSuid().equals(data.getSuid())) {
                                    participantBean.setCheck(data.isCheck());
                                    break;
                                }
                            }
                        }
                    }
                    // While searching, the title counts only checked rows among the current
                    // results.
                    updateCenterTitle(searchList);
                } else {//在详情界面
                    if (allTerminals != null && allTerminals.size() > 0) {
                        for (ParticipantBean participantBean : allTerminals) {
                            if (participantBean != null && data != null) {
                                if (participantBean.getSuid().equals(data.getSuid())) {
                                    participantBean.setCheck(data.isCheck());
                                    break;
                                }
                            }
                        }
                    }
                    updateCenterTitle(allTerminals);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // On a pad, back tells the host which screen to return to and publishes edit selections;
        // on a phone it simply finishes the activity.
        if (id == R.id.backLayout) {
            if (CommonUtils.isPad()) {
                log.E("mPadCreateFragmentRight........查看终端返回....confId:" + confId + "  memberType:" + memberType);
                // Detail modes send code 6 with SCHEDULE_MEET; edit modes send code 5. Both pass
                // confId and false.
                if (memberType == SRConfigure.Member.ROOMS_DETAIL || memberType == SRConfigure.Member.Pars_DETAIL) {
                    if (callBack != null) {
                        callBack.onCallBack(6, SRConfigure.MeetType.SCHEDULE_MEET, confId, false);
                    }
                } else {
                    if (callBack != null) {
                        callBack.onCallBack(5, confId, false);
                    }
                }
                // Pads publish the selection here because onDestroyView skips pads.
                if (memberType == SRConfigure.Member.Pars_EDIT) {
                    EventBusHander.getInstance().handMessageEvent("update_check_pars", getCheckTerminalsList());
                } else if (memberType == SRConfigure.Member.ROOMS_EDIT) {
                    EventBusHander.getInstance().handMessageEvent("update_check_rooms", getCheckTerminalsList());
                }
            } else {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        } else if (id == org.sr.galmevel.R.id.del) {//清除搜索内容
            // The clear icon empties the query, which fires onTextChanged and restores the full
            // list.
            searchView.clearSearchEditText();
        } else if (id == org.sr.galmevel.R.id.tv_cancel) {
            // Cancel also empties the query and additionally hides the cancel button.
            searchView.clearSearchEditText();
            searchView.setCancelBtnState(View.GONE);
        }
    }

    /**
     * Returns null, not an empty list, when allTerminals is null or empty. Otherwise it refills
     * and returns the reused selectTerminals.
     */
    private List<ParticipantBean> getCheckTerminalsList() {
        if (allTerminals != null && allTerminals.size() > 0) {
            if (selectTerminals == null) {
                selectTerminals = new ArrayList<>();
            } else {
                selectTerminals.clear();
            }
            for (ParticipantBean participantBean : allTerminals) {
                if (participantBean != null) {
                    if (participantBean.isCheck()) {
                        selectTerminals.add(participantBean);
                    }
                }
            }
            return selectTerminals;
        } else {
            return null;
        }
    }

    @Override
    public void setArguments(Bundle args) {
        // Arguments are re-read on every call, overwriting allTerminals, memberType, confId and
        // valueType.
        super.setArguments(args);
        getIntentData();
        //更新界面
        if (valueType == 1) {
            // The refresh path touches tvTxt and listView, so frag_type_value 1 must only be sent
            // after onCreateView has created them.
            updateCenterTitle(allTerminals);
            setInitData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Phones publish the edit selection when the view is torn down; pads have already done so
        // on back.
        if (!CommonUtils.isPad()) {//pad在返回时已通知
            if (memberType == SRConfigure.Member.Pars_EDIT) {
                EventBusHander.getInstance().handMessageEvent("update_check_pars", getCheckTerminalsList());
            } else if (memberType == SRConfigure.Member.ROOMS_EDIT) {
                EventBusHander.getInstance().handMessageEvent("update_check_rooms", getCheckTerminalsList());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        log.E("AllTerminalsFragment.........onDetach.......");
    }

    /*
	 * 搜索群成员
	 */
    private List<ParticipantBean> searchMemberList(List<ParticipantBean> participantes, String msg) {
        List<ParticipantBean> list = null;
        if (participantes != null && msg != null) {
            for (ParticipantBean participante : participantes) {
                if (participante != null) {
                    if (participante.getNickname().contains(msg)) {//包含关键字
                        if (null == list) {
                            list = new ArrayList<>();
                        }
                        list.add(participante);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Registers the host callback used by the pad back path. It can be set at any time before back
     * is pressed.
     */
    public void addOnFragmentCallBack(OnFragmentCallBack callBack) {
        this.callBack = callBack;
    }
}
