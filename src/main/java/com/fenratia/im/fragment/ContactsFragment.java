/*
 * Shows the address book as a folder tree for browsing contacts, for picking people to start a
 * chat or group, and for picking contacts or meeting-room terminals to invite to a meeting;
 * mFromType, read from the arguments, picks the mode and shapes titles, visibility, preselection
 * and what the confirm button does. Server requests run on IMSingleThreadExecutor through
 * ISRIMBusinessService, and their callbacks post codes to mHandler so that all view updates happen
 * in handleMessage. The current folder's rows live in viewList, search hits in searchViewList and
 * the breadcrumb path in mDataTitles, while selections are shared through the SingleSelectManager
 * and SelectAllManager singletons. getIntentData must run before findView, and IM_CONTACTS loads
 * in onStart or setUserVisibleHint while every other mode loads at the end of findView.
 */
package com.fenratia.im.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.im.R;
import com.fenratia.im.activity.ChatRoomActivity;
import com.fenratia.im.activity.InviteMethodActivity;
import com.fenratia.im.adapter.contacts.AddressRecvAdapter;
import com.fenratia.im.adapter.contacts.AddressTitleAdapter;
import com.fenratia.im.adapter.contacts.BaseRecvTreeAdapter;
import com.fenratia.im.contant.IMConfigure;
import com.fenratia.im.thread.IMSingleThreadExecutor;
import com.fenratia.im.util.IMSearchUtil;
import com.fenratia.im.util.ToastCommom;
import com.fenratia.im.util.ViewShowCountUtils;
import com.fenratia.im.util.select.SelectAllManager;
import com.fenratia.im.util.select.SingleSelectManager;
import com.fenratia.im.widget.search.IMSearchView;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;
import com.fenratia.galmevel.base.util.receiver.NetStateReceiver;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.configure.im.IMAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.sraddress.ContactsBean;
import org.fenratia.huijian.hd.basemodule.entry.sraddress.GroupBean;
import org.fenratia.huijian.hd.basemodule.entry.sraddress.MemberBean;
import org.fenratia.huijian.hd.basemodule.entry.sraddress.Node;
import org.fenratia.huijian.hd.basemodule.entry.sraddress.SAllGroup;
import org.fenratia.huijian.hd.basemodule.entry.sraddress.SearchContactsBean;
import org.fenratia.huijian.hd.basemodule.entry.srim.RequestForInviteBean;
import org.fenratia.huijian.hd.basemodule.entry.srim.RequestMemberState;
import org.fenratia.huijian.hd.basemodule.entry.srim.channel.ChannelEntry;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.ParticipantBean;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.listener.OnFragmentCallBack;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srimbusiness.service.ISRIMBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srerrorcode.service.ISRErrorCodeService;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.EndPointUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.NetUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.SystemUtils;
import org.fenratia.huijian.hd.basemodule.util.ToolsUtil;
import org.fenratia.pub.PubLogUtil;

import skin.support.content.res.SkinCompatResources;

/**
 * 通讯录
 */
public class ContactsFragment extends Fragment implements View.OnClickListener {
    /**
     * Logger tagged with this class's name; every trace line in the class goes through it at the
     * BaseAppConfigure.LOG_LEVE level.
     */
    SRLog log = new SRLog(ContactsFragment.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * Business service behind every roster, search, invite, status and channel request; it is
     * fetched in onCreateView, and setArguments and the two channel-creation methods fetch it
     * again if it is still null.
     */
    private ISRIMBusinessService isrimBusinessService;
    /**
     * Fetched on first use by getErrorMsg, only when a RouterError actually needs turning into a
     * readable message.
     */
    private ISRErrorCodeService isrErrorCodeService;

    private LinearLayout backLayout;
    private TextView tvTxt;
    private TextView tvTitle;
    private RelativeLayout titleLayout;
    private TextView tvNoMembers;
    private RecyclerView mRecvContent;
    private RecyclerView mRecvTitle;
    private View line;
    private LinearLayout loadingLayout;
    private ImageView mImgLoading;
    private TextView mTvLoading;

    /**
     * Message codes for mHandler. Background callbacks post these instead of touching views. The
     * payload in msg.obj is a ChannelEntry for 1, a String for 2 and 3, a ContactsBean for 4 and
     * 9, a SearchContactsBean for 6 and a Map for 8; 5 and 7 carry none.
     */
    private static final int CREATE_CHANNEL_SUCCESS = 1;
    private static final int GET_DATA_FAIL = 2;
    private static final int CREATE_DIRECT_CHANNEL_SUCCESS = 3;
    private static final int REFRESH_CONTACTS = 4;
    private static final int REFRESH_CONTACTS_SHOW_EMPTY_VIEW = 5;//显示空布局
    private static final int REFRESH_SEARCH_SUCCESS = 6;
    private static final int REFRESH_INVITE_SUCCESS = 7;
    private static final int REFRESH_USERSTATE_SUCCESS = 8;
    private static final int REFRESH_CONTACTS_GROUP = 9;

    /**
     * Main-thread side of every request in this class; the no-argument Handler constructor binds
     * it to the looper of the thread that constructs the fragment, and each case below turns one
     * posted result into view changes.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only the empty-view case fills this; it stays empty when the fragment is no longer
            // attached to an activity.
            String emptyTxt = "";
            switch (msg.what) {
                // A chat channel was created: on a tablet the entry goes out as the
                // pad_im_channel_click event, otherwise ChatRoomActivity opens it directly; either
                // way the host activity is then finished.
                case CREATE_CHANNEL_SUCCESS://通讯录创建成功
                    closeMyLoadingDialog();
                    ChannelEntry channelEntry = (ChannelEntry) msg.obj;
                    if (CommonUtils.isPad()) {
                        EventBusHander.getInstance().handMessageEvent("pad_im_channel_click", channelEntry);
                    } else {
                        ChatRoomActivity.start(ContactsFragment.this.getActivity(), channelEntry, false);
                    }

                    // Finishing after the start call leaves the chat screen in place of the
                    // picker; the null check covers a fragment that was detached while the request
                    // ran.
                    if (ContactsFragment.this.getActivity() != null) {
                        ContactsFragment.this.getActivity().finish();
                    }
                    break;
                // Failures and the invite-success notice share this path: msg.obj is the text to
                // toast, and the loading view is closed first so the list and search box come
                // back.
                case GET_DATA_FAIL://获取部门成员失败
                case CREATE_DIRECT_CHANNEL_SUCCESS://
                    String errorMsg = (String) msg.obj;
                    closeMyLoadingDialog();
                    ToastCommom.getInstance().showCenterText(ContactsFragment.this.getActivity(), errorMsg);
                    break;
                // Top-level roster or terminal list has arrived; the instanceof test also drops a
                // null payload, in which case only the loading view is closed.
                case REFRESH_CONTACTS:
                    closeMyLoadingDialog();
                    if (msg.obj != null && msg.obj instanceof ContactsBean) {
                        ContactsBean addressBookBean = (ContactsBean) msg.obj;
                        refreshMembersUI(addressBookBean);
                    }
                    break;
                // Contents of a single opened folder; unlike the case above this does not close
                // the loading view, because selectGroupContact never opens one.
                case REFRESH_CONTACTS_GROUP://获得点击的组下所有成员---------刷新数据
                    if (msg.obj != null && msg.obj instanceof ContactsBean) {
                        ContactsBean contactsBean = (ContactsBean) msg.obj;
                        refreshGroupMembersUI(contactsBean);
                    }
                    break;
                // Used both for a failed load and for a book with no entries: the loading layout
                // is reused as the empty view, with the contact image and a text that depends on
                // whether terminals or contacts were asked for.
                case REFRESH_CONTACTS_SHOW_EMPTY_VIEW:
                    if (loadingLayout != null) {
                        loadingLayout.setVisibility(View.VISIBLE);
                    }
                    if (mImgLoading != null)
                        mImgLoading.setImageResource(R.drawable.img_contact);
                    if (getActivity() != null) {
                        if (mFromType == IMAppConfigure.Param.IM_MEETING_INVITE_TER || mFromType == IMAppConfigure.Param.IM_INVITE_TERMINAL) {
                            emptyTxt = getActivity().getResources().getString(R.string.im_no_meet_devices);
                        } else {
                            emptyTxt = getActivity().getResources().getString(R.string.im_no_contacts);
                        }
                    }
                    if (mTvLoading != null)
                        mTvLoading.setText(emptyTxt);
                    // Applies the loading layout's visibility rules and hides the search box; on a
                    // tablet in IM_CONTACTS mode those rules set the loading layout to GONE again.
                    viewMyLoadingDialog(false);
                    //请求成功但没有数据
                    EventBusHander.getInstance().handMessageEvent("get_contacts_state_empty", true);
                    break;
                // A search result with a member list is first marked against the shared selection,
                // which refills searchViewList, and then shown; a result without a list clears
                // searchViewList and shows the search-empty text. The adapter gets the current
                // search text in both cases.
                case REFRESH_SEARCH_SUCCESS:
                    if (msg.obj != null && msg.obj instanceof SearchContactsBean) {
                        SearchContactsBean searchContactsBean = (SearchContactsBean) msg.obj;
                        // 搜索返回的数据
                        if (searchContactsBean != null && searchContactsBean.getSubmembers() != null) {
                            setEmptyTxt(View.GONE, "");
                            screenTheSelectedMembers(searchContactsBean.getSubmembers());
                            if (mAdapter != null) {
                                mAdapter.resetNode(searchViewList);
                                mAdapter.setDataList(searchViewList, searchView.getSearchTxT());
                                mAdapter.notifyDataSetChanged();
                            }

                        } else {
                            setEmptyTxt(View.VISIBLE, ContactsFragment.this.getResources().getString(R.string.sr_im_search_empty));
                            if (searchViewList != null) {
                                searchViewList.clear();
                            }
                            if (mAdapter != null) {
                                mAdapter.resetNode(searchViewList);
                                mAdapter.setDataList(searchViewList, searchView.getSearchTxT());
                                mAdapter.notifyDataSetChanged();
                            }

                        }
                    }

                    break;
                // Invitation accepted by the server; onBack closes the picker in the way that
                // suits the device and mode.
                case REFRESH_INVITE_SUCCESS://添加与会人员、邀请终端，成功
                    onBack();
                    break;
                // Presence results keyed by member id; the instanceof test guards the unchecked
                // cast below.
                case REFRESH_USERSTATE_SUCCESS://刷新成员状态UI
                    if (msg.obj != null && msg.obj instanceof Map) {
                        Map memberStateMap = (Map<String, Object>) msg.obj;
                        refreshMemberStatusUI(memberStateMap);
                    }
                    break;
            }
        }
    };

    /**
     * Adapter for the horizontal breadcrumb strip, fed from mDataTitles.
     */
    private AddressTitleAdapter mAdapterTitle;
    /**
     * Adapter for the main list; built in findView over viewList, and pointed at searchViewList or
     * viewList again through resetNode and setDataList when the search text changes.
     */
    private AddressRecvAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private TextView mTvSelected;
    private IMSearchView searchView;
    /**
     * Last top-level result from getContacts; the breadcrumb root click reads the company name
     * from its first address book.
     */
    private ContactsBean addressBookBean;
    private PadInviteMethodFragment padInviteMethodFragment;

    /**
     * Breadcrumb path shown in mRecvTitle: item 0 is the root, and each folder opened from the
     * list is appended with a level equal to the path length at the time it was added.
     */
    private List<Node<GroupBean, MemberBean>> mDataTitles = new ArrayList<>();
    /**
     * Rows of the current folder; code refills this list in place with clear and add and then
     * calls notifyDataSetChanged on mAdapter.
     */
    private List<Node<GroupBean, MemberBean>> viewList = new ArrayList<>();
    /**
     * Rows of the current search result, rebuilt by screenTheSelectedMembers from each search
     * reply.
     */
    private List<Node<GroupBean, MemberBean>> searchViewList = new ArrayList<>();

    /**
     * Meeting id read from the arguments in all four invite modes and sent with each invitation.
     */
    private String confId;
    /**
     * Read only in the two in-meeting modes; otherwise it stays 0 and is still sent as the
     * terminal id.
     */
    private int termId;
    /**
     * Participants passed in as already chosen or already in the meeting, matched by suid;
     * depending on mode they are preselected, hidden, or removed from the set to invite.
     */
    List<ParticipantBean> stringMembers;
    /**
     * Invite method chosen on the invite-method screen or tablet dialog, sent as the request's
     * msgType; it stays empty until a choice comes back.
     */
    private String msgType = "";

    private boolean isSelectAll = false;

    //全选
    private CheckBox mCbSelectAll;
    private RelativeLayout mLayoutChooseAll;
    private View mViewBottomLine;
    //全选-结束

    private static final int MEMBERS_MUST_SELECT = 0;
    /**
     * Actions for arrayListMemberBean when a member id matches: 0 locks the member as selected, 1
     * hides and deselects it, 2 selects it and 3 deselects it; 1, 2 and 3 also pass the member to
     * SingleSelectManager.setSelectMemberList.
     */
    private static final int MEMBERS_SELECT = 2;
    private static final int MEMBERS_DELETE = 1;
    private static final int MEMBERS_UNSELECT = 3;

    private boolean isCreateGroup = false;
    /**
     * Top-level groups of the loaded book: in terminal modes the book's direct subgroups,
     * otherwise the subgroups one level deeper. refreshMembersUI rebuilds it, the root breadcrumb
     * rebuilds rows from it, and arrayListGroup walks it to reach a member anywhere in the tree.
     */
    private List<GroupBean> groupBeanList = new ArrayList<>();
    /**
     * Created only when isSupportMemberState is true, so every use checks for null; it reports
     * which members are on screen once scrolling stops.
     */
    private ViewShowCountUtils utils;
    /**
     * Replaced by each presence reply; the handler gets a copy of it, not the field itself.
     */
    private Map<String, Object> memberStatusMap = new HashMap<>();
    /**
     * Gates member presence: while false, findView builds no ViewShowCountUtils and onResume
     * returns at once.
     */
    private boolean isSupportMemberState = false;
    /**
     * Folder the select-all checkbox acts on; set whenever setDataContentAndTitle opens a folder
     * and still null before the first one is opened.
     */
    private Node<GroupBean, MemberBean> selectAllGroupNode;


    //主进程传递过来的值
    private int mFromType;
    private static String NODE_STR = "node";
    /**
     * Host callback set through addOnFragmentCallBack; on tablets onBack reports through it
     * instead of finishing the activity.
     */
    private OnFragmentCallBack callBack;
    private int valueType = 0;
    /**
     * Root view from onCreateView; setArguments uses null here to tell a first creation from a
     * fragment whose view already exists and has to reload.
     */
    private View contactsView = null;

    /**
     * How a folder was opened, passed to setDataContentAndTitle: TYPE_TITLE comes from a
     * breadcrumb tap and trims the path, TYPE_CONTENT comes from a list tap and extends it.
     */
    private static int TYPE_TITLE = 0;
    private static int TYPE_CONTENT = 1;
    private static int TYPE_BACK = 2;


    /**
     * Because setArguments is overridden, attaching the bundle here already runs getIntentData, so
     * mFromType is set before onCreateView.
     */
    public static ContactsFragment newInstance(int fromType) {
        ContactsFragment fragment = new ContactsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(IMAppConfigure.Param.im_contacts_from_type, fromType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The list is cast to Serializable before it is stored, so the caller's list type must be
     * serializable; getIntentData later reads it back into stringMembers.
     */
    public static ContactsFragment newInstance(int fromType, List<ParticipantBean> selectedMembers) {
        ContactsFragment fragment = new ContactsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(IMAppConfigure.Param.im_contacts_from_type, fromType);
        bundle.putSerializable(IMAppConfigure.Param.im_selected_members, (Serializable) selectedMembers);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Passes a caller-built bundle through unchanged, for keys such as the meeting ids that the
     * other factories do not set.
     */
    public static ContactsFragment newInstance(Bundle bundle) {
        ContactsFragment fragment = new ContactsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * getIntentData must run before findView, because findView picks titles, visibility and
     * whether to load from mFromType; the window background drawable is cleared first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        log.E("ContactsFragment.....onCreateView..........");
        contactsView = inflater.inflate(R.layout.contacts_fragment, container, false);
        if (getActivity() != null) {
            getActivity().getWindow().setBackgroundDrawable(null);
        }
        isrimBusinessService = ModuleUtil.getInstance().getSrIMBusinessService(getActivity());

        getIntentData();
        findView(contactsView);
        return contactsView;
    }


    /**
     * 获取从哪个模块传递过来的类别
     * 区分是会议模块的通讯录选择与会人，创建群聊，还是主页的通讯录界面
     */
    private void getIntentData() {

        Bundle bundle = this.getArguments();
        // Without arguments nothing is read, and mFromType keeps its earlier value, which is 0 on
        // a new instance.
        if (bundle == null) {
            return;
        }

        valueType = bundle.getInt(IMAppConfigure.Param.frag_type_value, 0);

        // Null when the bundle holds no member list; the code that reads stringMembers mostly
        // checks for this.
        stringMembers = (List<ParticipantBean>) bundle.getSerializable(IMAppConfigure.Param.im_selected_members);
        mFromType = bundle.getInt(IMAppConfigure.Param.im_contacts_from_type);

        log.E("ContactsFragment...getIntentData...传递过来的人：" + GsonUtil.gsonString(stringMembers) + "  valueType:" + valueType + "   mFromType:" + mFromType);

        // In-meeting modes need both the meeting and terminal ids for the invite request; the
        // pre-meeting invite modes carry only the meeting id.
        if (mFromType == IMAppConfigure.Param.IM_MEETING_INVITE_TER || mFromType == IMAppConfigure.Param.IM_MEETING_INVITE_CONTACTS) {
            termId = bundle.getInt(IMAppConfigure.Param.im_termId);
            confId = bundle.getString(IMAppConfigure.Param.im_confId);

            log.E("ContactsFragment...getIntentData...会中邀请.........." + "从哪儿个页面过来的：" + mFromType + "....termId:" + termId + "....confId:" + confId + "  valueType:" + valueType);
        } else if (mFromType == IMAppConfigure.Param.IM_INVITE_CONTACTS || mFromType == IMAppConfigure.Param.IM_INVITE_TERMINAL) {
            confId = bundle.getString(IMAppConfigure.Param.im_confId);

            log.E("ContactsFragment...getIntentData...从哪儿个页面过来的：" + mFromType + "....confId:" + confId + "  valueType:" + valueType);

            // On the first call, made from setArguments before any view exists, tvTitle is null
            // and this is skipped; findView sets the same titles once the view is built.
            if (CommonUtils.isPad()) {
                if (mFromType == IMAppConfigure.Param.IM_INVITE_CONTACTS) {
                    if (tvTitle != null) {
                        tvTitle.setText(getString(R.string.im_sr_contact_participant));
                    }
                } else if (mFromType == IMAppConfigure.Param.IM_INVITE_TERMINAL) {
                    if (tvTitle != null) {
                        tvTitle.setText(getString(R.string.im_contact_participant_terminal));
                    }
                }
            }

        } else {
            log.E("ContactsFragment...getIntentData...从哪儿个页面过来的：" + mFromType + "  valueType:" + valueType);
        }
    }

    /**
     * Only IM_CONTACTS loads here, and only while the fragment is marked visible and
     * ToolsUtil.whetherGetData() allows; clearing the rows and path first keeps fresh data from
     * being added after stale rows.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (getUserVisibleHint() && ToolsUtil.whetherGetData() && mFromType == IMAppConfigure.Param.IM_CONTACTS) {
            log.E("ContactsFragment.....onStart().....0000000000000000");
            resetContacts();
            getContacts();
        }
    }

    /**
     * Fetches presence for the members already on screen without waiting for a scroll; terminal
     * modes and builds without member status skip this.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isSupportMemberState || mFromType == IMAppConfigure.Param.IM_INVITE_TERMINAL || mFromType == IMAppConfigure.Param.IM_MEETING_INVITE_TER) {
            return;
        }

        // findFirstVisibleItemPosition gives -1 when no row is shown, which skips the request; a
        // missing layout manager counts as position 0.
        int mIndex = mLayoutManager == null ? 0 : mLayoutManager.findFirstVisibleItemPosition();
        if (mRecvContent != null && mIndex >= 0) {
            String members = (utils == null ? "" : utils.getCurrentScreenMember());
            log.E("ContactsFragment::onResume...不用滚动，直接更新...members:" + members);
            if (!StringUtil.isEmptyOrNull(members)) {
                getContactsUserState(members);
            }
        } else {
            log.E("ContactsFragment::onResume...不用更新...");
        }

    }

    /**
     * Each visibility change clears the search text and path, and in IM_CONTACTS mode becoming
     * visible reloads the book; if onStart also loads, the in-progress check in getContacts drops
     * the second call.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isFragmentVisible = isVisibleToUser;
        //清空数据
        resetContacts();
        if (isFragmentVisible && mFromType == IMAppConfigure.Param.IM_CONTACTS) {
            log.E("ContactsFragment...getContacts()......通讯录fragment是否可见isVisibleToUser:" + isVisibleToUser + "  mFromType:" + mFromType);
            getContacts();
        } else {
            log.E("ContactsFragment...通讯录不可见.........." + "mFromType:" + mFromType);
        }
    }

    /**
     * Returns to root scope: clears the search text, sets selectGroupId to -1 so a search covers
     * the whole book, and empties the rows and breadcrumb; the adapters are not notified here, the
     * next load does that.
     */
    private void resetContacts() {
        if (searchView != null)
            searchView.clearSearchEditText();
        selectGroupId = -1;
        if (viewList != null && viewList.size() > 0) {
            viewList.clear();
        }
        if (mDataTitles != null && mDataTitles.size() > 0) {
            mDataTitles.clear();
        }

    }


    /**
     * 不调用super，不保存状态
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Last value passed to setUserVisibleHint.
     */
    private boolean isFragmentVisible;//是否可见

    /**
     * Binds views, wires listeners and builds both adapters, then starts the load for every mode
     * except IM_CONTACTS; isSupportMemberState is read here, so changing it later does not add
     * scroll tracking.
     */
    private void findView(View v) {

        log.E(".....通讯录在这里开始加载..." + "mFromType:" + mFromType);

        final String tvNameVal = "";

        line = v.findViewById(R.id.line1);

        //全选添加
        mCbSelectAll = v.findViewById(R.id.cb_multi_select_all);
        mLayoutChooseAll = v.findViewById(R.id.layout_choose_all);
        mViewBottomLine = v.findViewById(R.id.view_bottom_line);
        RelativeLayout layout_address_hierarchy = v.findViewById(R.id.layout_address_hierarchy);
        //全选结束

        mTvAddressConfirmSelected = v.findViewById(R.id.tv_address_confirm);
        tvTitle = v.findViewById(R.id.tv_center_title);
        mTvSelected = v.findViewById(R.id.tv_submit);
        ImageView iv_title_right = (ImageView) v.findViewById(R.id.iv_title_right);
        initSelectedBtn(iv_title_right);

        mRecvTitle = v.findViewById(R.id.recv_title);
        titleLayout = v.findViewById(R.id.title_layout);

        // An empty name only sets the breadcrumb strip's visibility and returns, which matters
        // because mAdapterTitle is not created until further down.
        setCurrentCompanyName(tvNameVal);

        // Pre-meeting invite modes always show the title bar; other modes show it on phones, and
        // on tablets only in the in-meeting modes. The submit text and right arrow are hidden in
        // every mode.
        if (mFromType == IMAppConfigure.Param.IM_INVITE_TERMINAL || mFromType == IMAppConfigure.Param.IM_INVITE_CONTACTS) {//邀请参会人员，邀请终端
            titleLayout.setVisibility(View.VISIBLE);
            mTvSelected.setVisibility(View.GONE);
            iv_title_right.setVisibility(View.GONE);
        } else {
            mTvSelected.setVisibility(View.GONE);
            iv_title_right.setVisibility(View.GONE);
            if (CommonUtils.isPad()) {
                if (mFromType == IMAppConfigure.Param.IM_MEETING_INVITE_CONTACTS || mFromType == IMAppConfigure.Param.IM_MEETING_INVITE_TER) {
                    titleLayout.setVisibility(View.VISIBLE);
                } else {
                    titleLayout.setVisibility(View.GONE);
                }
            } else {
                titleLayout.setVisibility(View.VISIBLE);
            }
        }


        if (CommonUtils.isPad()) {//平板单独设置背景色
            titleLayout.setBackgroundColor(SkinCompatResources.getColor(EnContext.get(), R.color.im_white));
            layout_address_hierarchy.setBackgroundColor(SkinCompatResources.getColor(EnContext.get(), R.color.im_white));
        } else {
            titleLayout.setBackgroundColor(SkinCompatResources.getColor(EnContext.get(), R.color.im_color_F9FBFD));
            mLayoutChooseAll.setBackgroundColor(SkinCompatResources.getColor(EnContext.get(), R.color.im_white));

            // Divides the pixel size of im_dimen_44 by the screen density, giving its dp value,
            // and uses that as a pixel margin; on a density-3 screen 132 px becomes a 44 px top
            // margin.
            if (mFromType == IMAppConfigure.Param.IM_CONTACTS) {
                float density = DisplayUtil.getdensity(EnContext.get());
                int marginTopPx = (int) (EnContext.get().getResources().getDimensionPixelSize(R.dimen.im_dimen_44) / density);//44
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleLayout.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.topMargin = marginTopPx;
                    titleLayout.setLayoutParams(layoutParams);
                }
            }


        }


        backLayout = v.findViewById(R.id.backLayout);
        tvTxt = v.findViewById(R.id.tvTxt);
        tvNoMembers = v.findViewById(R.id.tv_no_members);
        searchView = v.findViewById(R.id.im_search);
        loadingLayout = v.findViewById(R.id.tv_loading);
        mImgLoading = v.findViewById(R.id.img_loading);
        mTvLoading = v.findViewById(R.id.tv_loading_text);
        // The search view's clear and cancel buttons report to this fragment's onClick, which
        // tells them apart by the ids del and tv_cancel.
        mTvAddressConfirmSelected.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        searchView.setSearchDelListener(this);
        searchView.setSearchCancelListener(this);

        mTvSelected.setOnClickListener(this);
        // Stays disabled until refreshMembersUI has finished a load, whether or not it found
        // entries.
        mTvSelected.setEnabled(false);
        //设置标题等
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.sr_im_address);

        // Contacts mode uses the large bold tvTxt heading with no back button; every other mode
        // uses setTitleStyle, and some also hide the select-all checkbox until a folder is opened.
        if (mFromType == IMAppConfigure.Param.IM_CONTACTS) {//所有地址

            tvTitle.setText("");
            tvTxt.setText(CommonUtils.isPad() ? "" : getString(R.string.sr_im_address));
            tvTxt.setTextSize(CommonUtils.isPad() ? 18 : 20);
            v.findViewById(R.id.btnBack).setVisibility(View.GONE);
            tvTxt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else if (mFromType == IMAppConfigure.Param.IM_CREATE_GROUP) {//创建群聊
            setTitleStyle(getString(R.string.sr_im_create_group));
        } else if (mFromType == IMAppConfigure.Param.IM_ADD_MEMBERS_GROUP) {//添加成员
            setTitleStyle(getString(R.string.sr_im_add_members));
        } else if (mFromType == IMAppConfigure.Param.IM_INVITE_CONTACTS) {//选择参会联系人
            setTitleStyle(getString(R.string.im_sr_contact_participant));
            isVisibleSelectAll(View.GONE);
        } else if (mFromType == IMAppConfigure.Param.IM_INVITE_TERMINAL) {//选择参会终端
            setTitleStyle(getString(R.string.im_contact_participant_terminal));
            isVisibleTermSelectAll(View.GONE);
        } else if (mFromType == IMAppConfigure.Param.IM_MEETING_INVITE_CONTACTS) {//会中邀请联系人
            setTitleStyle(getString(R.string.im_contact_invite));
            isVisibleTermSelectAll(View.GONE);
        } else if (mFromType == IMAppConfigure.Param.IM_MEETING_INVITE_TER) {//选择会议终端
            setTitleStyle(getString(R.string.im_meet_devices_invite));
            isVisibleTermSelectAll(View.GONE);
        }
        //单独处理
        updateConfirmSelected();
        //设置选择数量
        setSelectedNum();

        // Passes the checkbox's new state and the current folder to SelectAllManager; in
        // IM_INVITE_TERMINAL before any folder is opened there is no node, so nothing is changed,
        // and the adapter redraws either way.
        mCbSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox checkBox = (CheckBox) v;
                boolean isChecked = checkBox.isChecked();
                log.E("ContactsFragment..........点击全选了..isChecked=" + isChecked + "  mFromType:" + mFromType);

                if (mFromType == IMAppConfigure.Param.IM_INVITE_TERMINAL && selectAllGroupNode == null) {//邀请终端
                    log.E("ContactsFragment..........点击全选了....邀请终端根目录下........");
                } else {
                    SelectAllManager.getInstance().resetSelectAllGroupList(mFromType, selectAllGroupNode, isChecked);
                }


                if (mAdapter != null)
                    mAdapter.notifyDataSetChanged();
            }
        });

        // A non-empty query first shows an empty list and then starts a server search whose reply
        // arrives as REFRESH_SEARCH_SUCCESS; an empty query points the adapter back at viewList.
        // utils is cleared both ways, because its record of visible members belongs to the list
        // being replaced.
        searchView.setTextChangedListener(new IMSearchView.onTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence sequence) {
                //搜索成员
                String msg = sequence.toString();
                if (msg.length() > 0) {

                    if (searchViewList != null) {
                        searchViewList.clear();
                    }
                    if (utils != null) {
                        utils.clear();
                    }

                    mAdapter.resetNode(searchViewList);
                    mAdapter.setDataList(searchViewList, sequence.toString());
                    mAdapter.notifyDataSetChanged();

                    log.E("rosterSearchTextChangedMember...onTextChanged...搜索....size:" + searchViewList.size());
                    rosterSearchTextChangedMember();
                } else {
                    if (searchViewList != null) {
                        searchViewList.clear();
                    }
                    if (utils != null) {
                        utils.clear();
                    }
                    log.E("rosterSearchTextChangedMember...onTextChanged...未搜索....size:" + searchViewList.size());
                    setEmptyTxt(View.GONE, "");
                    mAdapter.resetNode(viewList);
                    mAdapter.setDataList(viewList, sequence.toString());
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFocusChange(boolean hasFocus) {

                // Losing focus hides the soft keyboard; gaining focus leaves it to the system.
                if (hasFocus == false) {
                    SystemUtils.hideKeyboard(getActivity());
                }
            }
        });
        // The select-all row appears in every picking mode; plain browsing hides it and its bottom
        // line.
        if (mFromType == IMAppConfigure.Param.IM_ADD_MEMBERS_GROUP || mFromType == IMAppConfigure.Param.IM_CREATE_GROUP
                || mFromType == IMAppConfigure.Param.IM_INVITE_CONTACTS
                || mFromType == IMAppConfigure.Param.IM_MEETING_INVITE_CONTACTS
                || mFromType == IMAppConfigure.Param.IM_MEETING_INVITE_TER
                || mFromType == IMAppConfigure.Param.IM_INVITE_TERMINAL) {
            mLayoutChooseAll.setVisibility(View.VISIBLE);
        } else if (mFromType == IMAppConfigure.Param.IM_CONTACTS) {
            mLayoutChooseAll.setVisibility(View.GONE);
            mViewBottomLine.setVisibility(View.GONE);
        }

        if (mDataTitles == null) {
            mDataTitles = new ArrayList<>();
        }

        // Root breadcrumb entry with id -1 and the address-book label; setCurrentCompanyName later
        // replaces it with the company entry.
        mDataTitles.add(new Node<GroupBean, MemberBean>(new GroupBean(-1, getResources().getString(R.string.sr_im_address))));

        mAdapterTitle = new AddressTitleAdapter(getActivity(), R.layout.address_tree_list_item_title, mDataTitles);
        mRecvTitle.setAdapter(mAdapterTitle);
        mRecvTitle.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));

        // A tap on any entry after the first opens that folder again and trims the path after it;
        // a tap on the first entry returns to the root without a new request.
        mAdapterTitle.setTitleClick(new AddressTitleAdapter.TitleItemClickListener() {
            @Override
            public void onTitleClick(int position, Node<GroupBean, MemberBean> node) {
                if (position != 0) {

                    setDataContentAndTitle(TYPE_TITLE, position, node);

                } else {//点击通讯录
                    log.E("ContactsFragment......点击了通讯录....." + "getSearchTxT:" + searchView.getSearchTxT());
                    if (utils != null) {
                        utils.clear();
                    }
                    selectGroupId = -1;
                    mDataTitles.clear();
                    mAdapterTitle.notifyDataSetChanged();
                    setEmptyTxt(View.GONE, "");
                    isVisibleSelectAll(View.GONE);
                    // Shows the company name again from the last top-level result;
                    // setCurrentCompanyName refills the path that was just cleared.
                    if (addressBookBean != null && addressBookBean.getData() != null
                            && addressBookBean.getData().getAddrbooks() != null
                            && addressBookBean.getData().getAddrbooks().size() > 0) {
                        String companyName = addressBookBean.getData().getAddrbooks().get(0).getName();
                        setCurrentCompanyName(companyName);
                    }


                    // Root rows come from groupBeanList, which refreshMembersUI kept; preselection
                    // is not applied again on this path.
                    if (groupBeanList != null) {
                        viewList.clear();
                        for (int i = 0; i < groupBeanList.size(); i++) {
                            Node<GroupBean, MemberBean> node1 = new Node<GroupBean, MemberBean>(groupBeanList.get(i));
                            viewList.add(node1);
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    //刷新搜索框
                    if (searchView.getSearchTxT().length() > 0) {
                        rosterSearchTextChangedMember();
                    }
                }


            }
        });

        mRecvContent = v.findViewById(R.id.recv_content);

        // Presence is fetched for the members left on screen each time scrolling stops.
        if (isSupportMemberState) {//成员状态支持
            utils = new ViewShowCountUtils();
            utils.recordViewShowCount(mRecvContent, mFromType, new ViewShowCountUtils.OnScrollListener() {
                @Override
                public void onEndScrolled(String members) {
                    log.E("ContactsFragment::onEndScrolled....members=" + members);
                    if (!StringUtil.isEmptyOrNull(members)) {
                        getContactsUserState(members);
                    }
                }
            });
        }

        String searchTxT = searchView.getSearchTxT();
        // Built over viewList and the current search text, so the list shows the root rows as soon
        // as they are filled.
        mAdapter = new AddressRecvAdapter(getActivity(), viewList, 2, mFromType, searchTxT);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecvContent.setLayoutManager(mLayoutManager);
        mRecvContent.setAdapter(mAdapter);


        mAdapter.registListener(new BaseRecvTreeAdapter.ItemClickListener<GroupBean, MemberBean>() {
            @Override
            public void onDirChoose(int position, final Node<GroupBean, MemberBean> node) {
                log.E("ContactsFragment......onDirChoose....." + " position:" + position + "    node ;" + GsonUtil.gsonString(node));

                //当邀请终端时，所有目录可选
                if (mFromType == IMAppConfigure.Param.IM_INVITE_TERMINAL) {
                    SingleSelectManager.getInstance().onUpdateSelectGroupTermList(node);
                }

            }

            @Override
            public void onDirClick(int position, final Node<GroupBean, MemberBean> node) {
                log.E("ContactsFragment......onDirClick....." + " position:" + position + "    node ;" + GsonUtil.gsonString(node));
                setDataContentAndTitle(TYPE_CONTENT, position, node);
            }

            @Override
            public void onLeafClick(int position, final Node<GroupBean, MemberBean> node) {
                String searchTxT = searchView == null ? "" : searchView.getSearchTxT();
                log.E("ContactsFragment........onLeafClick........点击了通讯录某人..." + "position:" + position + "    mFromType:" + mFromType + "    isSelectAll:" + isSelectAll + "    node:" + GsonUtil.gsonString(node));

                //当邀请终端时，成员可选
                if (mFromType == IMAppConfigure.Param.IM_INVITE_TERMINAL) {
                    // The manager's boolean result sets the select-all checkbox for terminal
                    // invites.
                    if (SingleSelectManager.getInstance().onUpdateSelectTermList(node)) {
                        mCbSelectAll.setChecked(true);
                    } else {
                        mCbSelectAll.setChecked(false);
                    }
                }

                if (mFromType == IMAppConfigure.Param.IM_INVITE_TERMINAL || mFromType == IMAppConfigure.Param.IM_INVITE_CONTACTS
                        || mFromType == IMAppConfigure.Param.IM_MEETING_INVITE_CONTACTS || mFromType == IMAppConfigure.Param.IM_MEETING_INVITE_TER) {//邀请参会人员，邀请终端

                    SingleSelectManager.getInstance().setSelectMemberList(node);
                }
                // While a search is showing, the tapped row comes from searchViewList, so its
                // state is copied by member id into the loaded group tree.
                if (!TextUtils.isEmpty(searchTxT) && null != node && node.getLeaf() != null) {
                    log.E("ContactsFragment........onLeafClick........当前搜索选中了通讯录某人...");
                    if (node.getLeaf().isSelected()) {
                        arrayListGroup(groupBeanList, node.getLeaf().getId(), MEMBERS_SELECT);
                    } else {
                        arrayListGroup(groupBeanList, node.getLeaf().getId(), MEMBERS_UNSELECT);
                    }
                }

                //同步搜索列表选中成员//会中邀请（选择人或者选择会议室终端）
                if (mFromType == IMAppConfigure.Param.IM_MEETING_INVITE_TER || mFromType == IMAppConfigure.Param.IM_INVITE_TERMINAL) {
                    if (null != node && node.getLeaf() != null) {
                        log.E("ContactsFragment::arrayListMember...同步搜素点击的人/会议室终端...");
                        if (node.getLeaf().isSelected()) {
                            arrayListGroup(groupBeanList, node.getLeaf().getId(), MEMBERS_SELECT);
                        } else {
                            arrayListGroup(groupBeanList, node.getLeaf().getId(), MEMBERS_UNSELECT);
                        }
                    }

                } else {//同步搜索选中的人（选择人）
                    if (null != node && node.getLeaf() != null) {
                        log.E("ContactsFragment::arrayListMember...同步搜素点击的人/通讯录...");
                        if (node.getLeaf().isSelected()) {
                            arrayListMemberSelect(viewList, node.getLeaf().getId(), MEMBERS_SELECT);
                        } else {
                            arrayListMemberSelect(viewList, node.getLeaf().getId(), MEMBERS_UNSELECT);
                        }
                    }

                }

                //更新确定按钮
                updateConfirmSelected();
                setSelectedNum();
            }

            @Override
            public void onLeafLongClick(int position, Node<GroupBean, MemberBean> node) {
                log.E("ContactsFragment......onLeafLongClick....." + "position:" + position + "    node ;" + GsonUtil.gsonString(node));

            }
        });

        // IM_CONTACTS loads from onStart and setUserVisibleHint, so only the other modes start
        // their load here.
        if (mFromType != IMAppConfigure.Param.IM_CONTACTS) {//通讯录在onStart和setUserVisibleHint中获取数据
            PubLogUtil.writeToFile("", "ContactsFragment........getContacts()...通讯录是否mFromType：" + mFromType + "   getVisibility:" + searchView.getVisibility());
            getContacts();
        } else {
            PubLogUtil.writeToFile("", "ContactsFragment...........通讯录是否mFromType：" + mFromType + "   getVisibility:" + searchView.getVisibility());
        }
    }


    /**
     * 初始化标题栏按钮样式
     */
    private void initSelectedBtn(ImageView iv_title_right) {
        if (mTvSelected == null) {
            return;
        }

        mTvSelected.setBackgroundResource(0);
        mTvSelected.setTextColor(getResources().getColor(R.color.im_color_191B3B));

        ViewGroup.LayoutParams ld = mTvSelected.getLayoutParams();
        if (ld != null) {
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the button sizes to its text.
            ld.width = -2;
            mTvSelected.setLayoutParams(ld);
        }

        RelativeLayout.LayoutParams buttonNeedParams = (RelativeLayout.LayoutParams) mTvSelected.getLayoutParams();
        if (buttonNeedParams != null) {

            buttonNeedParams.rightMargin = DisplayUtil.dip2px(25);// dp->px
            mTvSelected.setLayoutParams(buttonNeedParams);
        }


        if (iv_title_right == null) {
            return;
        }
        iv_title_right.setImageDrawable(getResources().getDrawable(R.drawable.im_nav_arrow_icon));

        RelativeLayout.LayoutParams buttonNeedParams1 = (RelativeLayout.LayoutParams) iv_title_right.getLayoutParams();
        if (buttonNeedParams1 != null) {
            // Removing the vertical-centre rule lets the 9 dp top margin place the arrow.
            buttonNeedParams1.addRule(RelativeLayout.CENTER_VERTICAL, 0);
            buttonNeedParams1.topMargin = DisplayUtil.dip2px(9);
            iv_title_right.setLayoutParams(buttonNeedParams1);
        }
    }

    /**
     * Shows the back button and the centred title and clears the large heading used only by
     * IM_CONTACTS.
     */
    private void setTitleStyle(String title) {
        backLayout.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
        tvTxt.setText("");
    }

    /**
     * 获取通讯录
     */
    private void getContacts() {
        // With no network the fail toast and empty view are posted at once and no request is made.
        if (!(NetStateReceiver.isNetworkAvailable() || NetUtil.isConnectNet(EnContext.get()))) {
            PubLogUtil.writeToFile("", "getContacts........当前正在获取通讯录,网络已断开.....");
            mHandler.sendMessage(mHandler.obtainMessage(GET_DATA_FAIL, getErrorMsg(null, getResources().getString(R.string.im_get_error))));
            mHandler.sendEmptyMessage(REFRESH_CONTACTS_SHOW_EMPTY_VIEW);
            return;
        }


        log.E("ContactsFragment.....getContacts().....0000000000000000...." + "searchView:" + (searchView == null ? "null" : searchView.getVisibility()));
        // The hidden search box plus the loading text mark a load already in progress, so a second
        // call returns; retryContactsAfterLogin clears the text to get past this check.
        if (searchView != null && searchView.getVisibility() == View.GONE) {//加载中搜索框隐藏
            String loadText = mTvLoading == null ? "" : mTvLoading.getText().toString();
            if (!StringUtil.isEmptyOrNull(loadText) && loadText.equals(getResources().getString(R.string.im_list_footer_loading))) {
                PubLogUtil.writeToFile("", "ContactsFragment...getContacts........当前正在获取通讯录，不要重复获取.....");
                return;
            }
        }

        PubLogUtil.writeToFile("", "ContactsFragment...getContacts........当前正在获取通讯录.....");
        if (mTvLoading != null) {
            mTvLoading.setText(getResources().getString(R.string.im_list_footer_loading));
        }
        // Shows the loading state, which hides the search box and so arms the check above.
        viewMyLoadingDialog(false);

        IMSingleThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                if (mFromType == IMAppConfigure.Param.IM_MEETING_INVITE_TER || mFromType == IMAppConfigure.Param.IM_INVITE_TERMINAL) {//会议室终端
                    isrimBusinessService.RosterGetAddrTerminalList(new RouterCallBack() {
                        @Override
                        public void onRouterCallBackResult(Context context, int status, Object... objects) {
                            PubLogUtil.writeToFile("", "...........获取终端成功。。。。。。。。。。");

                            // The first callback argument is cast to ContactsBean and also kept in
                            // addressBookBean so the breadcrumb root can read the company name
                            // later.
                            addressBookBean = (ContactsBean) objects[0];
                            mHandler.sendMessage(mHandler.obtainMessage(REFRESH_CONTACTS, addressBookBean));
                        }

                        @Override
                        public void onRouterCallBackError(RouterError routerError) {
                            PubLogUtil.writeToFile("", "...........获取终端失败。。。。。。。。。。");
                            // Error code 900000 with the message "login error" logs in again with
                            // the stored domain and retries; a failed login, or any other error,
                            // shows the fail toast and then the empty view.
                            if (routerError != null && routerError.getErrorCode() == 900000 && routerError.getErrorMsg().equals("login error")) {
                                //自动登录后重新获取
                                if (isrimBusinessService != null) {
                                    String doMain = ServerSpUtil.getInstance().getSharePreferDoMain();
                                    isrimBusinessService.autoLoginV3(doMain, new RouterCallBack() {
                                        @Override
                                        public void onRouterCallBackResult(Context context, int status, Object... objects) {
                                            PubLogUtil.writeToFile("", "ContactsFragment....getContacts()333.......登录成功后重新获取通讯录......");
                                            retryContactsAfterLogin();
                                        }

                                        @Override
                                        public void onRouterCallBackError(RouterError routerError) {
                                            PubLogUtil.writeToFile("", "ContactsFragment...........登录失败routerError:" + GsonUtil.gsonString(routerError));

                                            mHandler.sendMessage(mHandler.obtainMessage(GET_DATA_FAIL, getErrorMsg(routerError, getResources().getString(R.string.im_get_error))));
                                            mHandler.sendEmptyMessage(REFRESH_CONTACTS_SHOW_EMPTY_VIEW);
                                        }
                                    });
                                }

                            } else {
                                mHandler.sendMessage(mHandler.obtainMessage(GET_DATA_FAIL, getErrorMsg(routerError, getResources().getString(R.string.im_get_error))));
                                mHandler.sendEmptyMessage(REFRESH_CONTACTS_SHOW_EMPTY_VIEW);
                            }


                        }
                    });
                } else {
                    // Top-level request with book and group id both 0, unlike selectGroupContact,
                    // which passes IMConfigure.bookId and selectGroupId.
                    isrimBusinessService.RosterGetGroupMemberAndSubgroup(0, 0, new RouterCallBack() {
                        @Override
                        public void onRouterCallBackResult(Context context, int status, Object... objects) {
                            addressBookBean = (ContactsBean) objects[0];
                            PubLogUtil.writeToFile("", "...........获取通讯录成功。。。。11。。。。。。");
                            mHandler.sendMessage(mHandler.obtainMessage(REFRESH_CONTACTS, addressBookBean));
                        }

                        @Override
                        public void onRouterCallBackError(RouterError routerError) {

                            PubLogUtil.writeToFile("", "ContactsFragment...........获取通讯录失败。。。。。。。。。。routerError:" + GsonUtil.gsonString(routerError));

                            if (routerError != null && routerError.getErrorCode() == 900000 && routerError.getErrorMsg().equals("login error")) {
                                //自动登录后重新获取
                                if (isrimBusinessService != null) {
                                    String doMain = ServerSpUtil.getInstance().getSharePreferDoMain();
                                    isrimBusinessService.autoLoginV3(doMain, new RouterCallBack() {
                                        @Override
                                        public void onRouterCallBackResult(Context context, int status, Object... objects) {
                                            PubLogUtil.writeToFile("", "ContactsFragment....getContacts()333.......登录成功后重新获取通讯录......");
                                            retryContactsAfterLogin();
                                        }

                                        @Override
                                        public void onRouterCallBackError(RouterError routerError) {
                                            PubLogUtil.writeToFile("", "ContactsFragment...........登录失败routerError:" + GsonUtil.gsonString(routerError));

                                            mHandler.sendMessage(mHandler.obtainMessage(GET_DATA_FAIL, getErrorMsg(routerError, getResources().getString(R.string.im_get_error))));
                                            mHandler.sendEmptyMessage(REFRESH_CONTACTS_SHOW_EMPTY_VIEW);
                                        }
                                    });
                                }

                            } else {
                                mHandler.sendMessage(mHandler.obtainMessage(GET_DATA_FAIL, getErrorMsg(routerError, getResources().getString(R.string.im_get_error))));
                                mHandler.sendEmptyMessage(REFRESH_CONTACTS_SHOW_EMPTY_VIEW);
                            }
                        }
                    });
                }

            }
        });

    }


    /**
     * Posted to the main thread because it touches views; clearing the loading text lets
     * getContacts pass its in-progress check and load again.
     */
    private void retryContactsAfterLogin() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mTvLoading != null) {
                    mTvLoading.setText("");
                }
                getContacts();
            }
        });
    }

    /**
     * Turns the top-level reply into root rows: stores the book id, shows the company name,
     * rebuilds groupBeanList and viewList, then applies the preselection rule for the mode and
     * enables the submit button.
     */
    private void refreshMembersUI(ContactsBean addressBookBean) {
        PubLogUtil.writeToFile("", "ContactsFragment::refreshMembersUI.....刷新数据...");
        // A book with no address books shows the empty view and still enables the submit button.
        if (addressBookBean.getData().getAddrbooks() == null || addressBookBean.getData().getAddrbooks().size() == 0) {
            mTvSelected.setEnabled(true);
            mHandler.sendEmptyMessage(REFRESH_CONTACTS_SHOW_EMPTY_VIEW);
            return;
        }

        if (null != addressBookBean
                && null != addressBookBean.getData()
                && null != addressBookBean.getData().getAddrbooks()) {


            if (addressBookBean.getData().getAddrbooks().get(0) != null) {
                String companyName = addressBookBean.getData().getAddrbooks().get(0).getName();
                // Kept in a static field so later folder requests in selectGroupContact can name
                // this book.
                IMConfigure.bookId = addressBookBean.getData().getAddrbooks().get(0).getId();
                PubLogUtil.writeToFile("", "ContactsFragment::refreshMembersUI.....刷新数据.......companyName:" + companyName + "  bookId:" + IMConfigure.bookId);
                setCurrentCompanyName(companyName);

                groupBeanList.clear();

                // Terminal modes list the book's direct subgroups; contact modes skip one level,
                // so a book holding one company with departments A and B shows A and B at the
                // root.
                if (mFromType == IMAppConfigure.Param.IM_MEETING_INVITE_TER || mFromType == IMAppConfigure.Param.IM_INVITE_TERMINAL) {//会议群组终端
                    if (addressBookBean.getData().getAddrbooks().get(0).getSubGroup() != null) {
                        groupBeanList.addAll(addressBookBean.getData().getAddrbooks().get(0).getSubGroup());
                    }
                } else {//会议选择联系人
                    //取子组
                    if (addressBookBean.getData().getAddrbooks().get(0).getSubGroup() != null) {
                        int size = addressBookBean.getData().getAddrbooks().get(0).getSubGroup().size();

                        for (int i = 0; i < size; i++) {
                            GroupBean groupBean = addressBookBean.getData().getAddrbooks().get(0).getSubGroup().get(i);
                            if (groupBean != null && groupBean.getSubGroup() != null) {
                                groupBeanList.addAll(groupBean.getSubGroup());
                            }

                        }
                    }
                }

                if (viewList == null) {
                    viewList = new ArrayList<>();
                } else {
                    viewList.clear();
                }

                for (int i = 0; i < groupBeanList.size(); i++) {
                    Node<GroupBean, MemberBean> node = new Node<GroupBean, MemberBean>(groupBeanList.get(i));
                    viewList.add(node);
                }

                // Preselection: in-meeting terminal invites hide terminals already in the meeting,
                // pre-meeting terminal invites tick the passed ones, and contact modes hand the
                // passed participants to SingleSelectManager.
                if (mFromType == IMAppConfigure.Param.IM_MEETING_INVITE_TER) {
                    selectedTheHaveTermMembers(MEMBERS_DELETE);

                } else if (mFromType == IMAppConfigure.Param.IM_INVITE_TERMINAL) {
                    selectedTheHaveTermMembers(MEMBERS_SELECT);
                } else if (mFromType == IMAppConfigure.Param.IM_ADD_MEMBERS_GROUP || mFromType == IMAppConfigure.Param.IM_CREATE_GROUP
                        || mFromType == IMAppConfigure.Param.IM_MEETING_INVITE_CONTACTS || mFromType == IMAppConfigure.Param.IM_INVITE_CONTACTS) {//群添加联系人，会议邀请
                    SingleSelectManager.getInstance().setSelectMemberList(stringMembers);
                }

                mAdapter.notifyDataSetChanged();

                mTvSelected.setEnabled(true);
            }
        }


    }

    /**
     * Flattens one folder reply into viewList: for each subgroup of the book's first entry, its
     * own subgroups come first and then its members, each member marked by the rule for the mode.
     */
    private void refreshGroupMembersUI(ContactsBean contactsBean) {
        if (contactsBean == null || contactsBean.getData() == null || contactsBean.getData().getAddrbooks() == null) {
            return;
        }

        if (contactsBean != null && contactsBean.getData() != null
                && contactsBean.getData().getAddrbooks() != null && contactsBean.getData().getAddrbooks().get(0) != null
                && contactsBean.getData().getAddrbooks().get(0).getSubGroup() != null) {
            if (viewList == null) {
                viewList = new ArrayList<>();
            } else {
                viewList.clear();
            }
            boolean flag = false;
            List<GroupBean> subGroup = contactsBean.getData().getAddrbooks().get(0).getSubGroup();
            for (int i = 0; i < subGroup.size(); i++) {

                List<GroupBean> subGroup1 = subGroup.get(i).getSubGroup();
                if (subGroup1 != null) {
                    for (int j = 0; j < subGroup1.size(); j++) {
                        Node<GroupBean, MemberBean> node1 = new Node<GroupBean, MemberBean>(subGroup1.get(j));
                        viewList.add(node1);
                    }
                    // flag turns true for any non-null list, even an empty one, so a reply with
                    // empty lists shows no rows and no empty text.
                    flag = true;
                }

                List<MemberBean> submembers = subGroup.get(i).getSubmembers();
                if (submembers != null) {
                    for (int j = 0; j < submembers.size(); j++) {
                        Node<GroupBean, MemberBean> node1 = new Node<GroupBean, MemberBean>(submembers.get(j));
                        // Pre-meeting contact invites tick already chosen members, group modes
                        // lock them as selected, and in-meeting invites hide those already chosen.
                        if (mFromType == IMAppConfigure.Param.IM_INVITE_CONTACTS) {
                            selectedTheHaveMembers(node1, MEMBERS_SELECT);
                        } else if (mFromType == IMAppConfigure.Param.IM_ADD_MEMBERS_GROUP || mFromType == IMAppConfigure.Param.IM_CREATE_GROUP) {//群添加联系人
                            selectedTheHaveMembers(node1, MEMBERS_MUST_SELECT);
                        } else if (mFromType == IMAppConfigure.Param.IM_MEETING_INVITE_CONTACTS) {
                            selectedTheHaveMembers(node1, MEMBERS_DELETE);
                        }
                        viewList.add(node1);
                    }
                    flag = true;
                }

            }
            if (flag) {
                setEmptyTxt(View.GONE, "");
            } else {
                setEmptyTxt(View.VISIBLE, getResources().getString(R.string.im_department_no_members));
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    //selectAllPosition：0是通讯录根目录，selectAllType:0是标头（公司名称），1是内容
    private void setDataContentAndTitle(int selectAllType, int selectAllPosition, Node<GroupBean, MemberBean> selectAllGroupNode) {
        if (selectAllGroupNode == null) {
            log.E("setDataContentAndTitle..........node == null.....注意啦！！！！");
            return;
        }

        if (mFromType == IMAppConfigure.Param.IM_MEETING_INVITE_TER || mFromType == IMAppConfigure.Param.IM_INVITE_TERMINAL) {//终端
            if (utils != null) {
                utils.clear();
            }
            log.E("setDataContentAndTitle::会议室终端......" + "position:" + selectAllPosition + "  node:" + selectAllGroupNode.getDir().getName() + "  node.getDir().getId:" + selectAllGroupNode.getDir().getId() + "   mFromType:" + mFromType + "   type:" + selectAllType + "   getSearchTxT:" + searchView.getSearchTxT() + "    getName:" + Thread.currentThread().getName());
            selectGroupId = selectAllGroupNode.getDir().getId();
            this.selectAllGroupNode = selectAllGroupNode;
            this.selectAllType = selectAllType;
            this.selectAllPosition = selectAllPosition;

            isVisibleSelectAll(View.GONE);
            //重置全选按钮状态
            resetSelectAllBtnState(selectAllGroupNode);

            selectGroupTermContact(selectAllType, selectAllGroupNode);
        } else {
            if (!isRestfulCallback) {//会议联系人，邀请参会人，创建群组，添加成员
                if (utils != null) {
                    utils.clear();
                }

                log.E("setDataContentAndTitle::通讯录......" + "position:" + selectAllPosition + "  node:" + selectAllGroupNode.getDir().getName() + "  node.getDir().getId:" + selectAllGroupNode.getDir().getId() + "   mFromType:" + mFromType + "   type:" + selectAllType + "   getSearchTxT:" + searchView.getSearchTxT() + "    getName:" + Thread.currentThread().getName());
                selectGroupId = selectAllGroupNode.getDir().getId();
                this.selectAllGroupNode = selectAllGroupNode;
                this.selectAllType = selectAllType;
                this.selectAllPosition = selectAllPosition;

                isVisibleSelectAll(View.GONE);
                //重置全选按钮状态
                resetSelectAllBtnState(selectAllGroupNode);

                selectGroupContact(selectAllType, selectAllGroupNode);
            } else {
                log.E("setDataContentAndTitle::通讯录..........已经在请求中!!!");
            }

        }
        //去刷新一次
        if (searchView.getSearchTxT().length() > 0) {
            rosterSearchTextChangedMember();
        }
    }


    /**
     * Builds rows from the folder node's own subgroups then members, each linked to the node as
     * parent, and then updates the path; a folder with neither list shows the no-members text.
     */
    private void selectGroupTermContact(int type, Node<GroupBean, MemberBean> node) {
        if (viewList == null) {
            viewList = new LinkedList<>();
        }
        viewList.clear();

        if (node.getDir() != null) {
            if (node.getDir().getSubGroup() != null || node.getDir().getSubmembers() != null) {
                setEmptyTxt(View.GONE, "");
                List<GroupBean> subGroup = node.getDir().getSubGroup();
                if (subGroup != null && subGroup.size() > 0) {
                    for (int i = 0; i < subGroup.size(); i++) {
                        Node<GroupBean, MemberBean> nodeTem = new Node<GroupBean, MemberBean>(subGroup.get(i), node);
                        viewList.add(nodeTem);
                    }
                }

                List<MemberBean> submembers = node.getDir().getSubmembers();
                if (submembers != null && submembers.size() > 0) {
                    for (int i = 0; i < submembers.size(); i++) {
                        Node<GroupBean, MemberBean> nodeTem = new Node<GroupBean, MemberBean>(submembers.get(i), node);
                        viewList.add(nodeTem);
                    }
                }
            } else {
                setEmptyTxt(View.VISIBLE, getResources().getString(R.string.im_department_no_members));
            }
        }

        mAdapter.notifyDataSetChanged();

        updateSelectGroupName(type, node);
    }

    /**
     * Fetches the folder's contents on the executor; isRestfulCallback is set before the request
     * and cleared in both callbacks, so further folder taps are refused until the reply arrives.
     */
    private void selectGroupContact(int type, Node<GroupBean, MemberBean> node) {
        IMSingleThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (isrimBusinessService == null || isRestfulCallback) {
                    log.E("setDataContentAndTitle....分组......isRestfulCallback:" + isRestfulCallback + "  isrimBusinessService:" + isrimBusinessService);
                    return;
                }


                isRestfulCallback = true;
                isrimBusinessService.RosterGetGroupMemberAndSubgroup(IMConfigure.bookId, selectGroupId, new RouterCallBack() {

                    @Override
                    public void onRouterCallBackResult(Context context, int status, Object... objects) {
                        // The rows are rebuilt by REFRESH_CONTACTS_GROUP and the path is updated
                        // on the UI thread; on error only the path is updated and the previous
                        // rows remain.
                        isRestfulCallback = false;

                        mHandler.sendMessage(mHandler.obtainMessage(REFRESH_CONTACTS_GROUP, objects[0]));
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    updateSelectGroupName(type, node);
                                }
                            });
                        }
                    }

                    @Override
                    public void onRouterCallBackError(RouterError routerError) {
                        isRestfulCallback = false;

                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    updateSelectGroupName(type, node);
                                }
                            });
                        }

                    }
                });
            }
        });
    }

    /**
     * Keeps entry 0 as the root with id -1 and the address-book label, replacing the company
     * entry. A list tap appends the node unless the same object is already there, giving it level
     * = path length; a title tap removes every entry with a higher level.
     */
    private void updateSelectGroupName(int type, Node<GroupBean, MemberBean> node) {
        if (mDataTitles == null) {
            mDataTitles = new ArrayList<>();
        }
        if (mDataTitles.size() == 0) {
            mDataTitles.add(new Node<GroupBean, MemberBean>(new GroupBean(-1, getResources().getString(R.string.sr_im_address))));

        } else {
            Node<GroupBean, MemberBean> groupBeanMemberBeanNode = mDataTitles.get(0);
            if (groupBeanMemberBeanNode != null && groupBeanMemberBeanNode.getDir() != null) {
                GroupBean dir = groupBeanMemberBeanNode.getDir();
                dir.setId(-1);
                dir.setName(getResources().getString(R.string.sr_im_address));
            }
        }
        if (type == TYPE_CONTENT) {

            boolean isAdd = true;
            for (Node<GroupBean, MemberBean> tem : mDataTitles) {
                if (tem != null && tem == node) {
                    isAdd = false;
                    break;
                }
            }
            if (isAdd) {
                // For a path of root and department, opening a team gives it level 2; tapping the
                // department title later, level 1, removes the team.
                node.setLevel(mDataTitles.size());
                mDataTitles.add(node);
            }
        } else {//点击标头，标头后面的删除
            int level = node.getLevel();
            mDataTitles.removeIf(new Predicate<Node<GroupBean, MemberBean>>() {
                @Override
                public boolean test(Node<GroupBean, MemberBean> treeNode) {
                    return treeNode.getLevel() > level;
                }
            });
        }
        mAdapterTitle.setData(mDataTitles);
        // Scrolls to the newest entry, and a path of one entry gets the area background.
        mRecvTitle.scrollToPosition(mAdapterTitle.getItemCount() - 1);
        //只显示一个通讯录时设置背景色为区域色
        mRecvTitle.setBackgroundColor(SkinCompatResources.getColor(EnContext.get(), mDataTitles != null && mDataTitles.size() == 1 ? R.color.im_color_F9FBFD : R.color.im_white));
    }

    /**
     * Rebuilds searchViewList from the search hits, ticking each hit whose id is a selected key;
     * the parameter is the hit list and hides the field of the same name. Hits are only ever set
     * selected here, never cleared.
     */
    private void screenTheSelectedMembers(List<MemberBean> groupBeanList) {
        if (searchViewList == null) {
            searchViewList = new ArrayList<>();
        } else {
            searchViewList.clear();
        }

        Map<String, String> selectMembers = SingleSelectManager.getInstance().getSelectMemberList();
        for (int j = 0; j < groupBeanList.size(); j++) {
            if (null != selectMembers && groupBeanList.get(j) != null) {
                for (String memberId : selectMembers.keySet()) {
                    if (groupBeanList.get(j).getId().equals(memberId)) {
                        groupBeanList.get(j).setSelected(true);
                    }
                }
            }

            Node<GroupBean, MemberBean> node1 = new Node<GroupBean, MemberBean>(groupBeanList.get(j));
            if (searchViewList != null) {
                searchViewList.add(node1);
            }
        }
    }

    /**
     * 创建群聊，添加成员，会中邀请，默认选中，不可操作
     */
    private void selectedTheHaveMembers(Node node, int type) {
        // An empty selection marks nothing; a null node gives a null member, which
        // arrayListMemberBean ignores.
        Map<String, String> selectMembers = SingleSelectManager.getInstance().getSelectMemberList();
        if (selectMembers != null && selectMembers.size() > 0) {
            MemberBean memberBean = node == null ? null : (MemberBean) node.getLeaf();
            for (String memberId : selectMembers.keySet()) {
                arrayListMemberBean(memberBean, memberId, type);
            }

        }
    }


    /**
     * 会议室终端，默认选中，重置为已选状态
     */
    private void selectedTheHaveTermMembers(int type) {
        // Applies the action to each passed terminal wherever its suid appears in the loaded group
        // tree.
        if (stringMembers != null && stringMembers.size() > 0) {
            for (int i = 0; i < stringMembers.size(); i++) {
                ParticipantBean participantBean = stringMembers.get(i);
                if (participantBean != null) {
                    arrayListGroup(groupBeanList, participantBean.getSuid(), type);
                }
            }
            // Apart from the hide action, the list is cleared once applied, since the selection
            // now lives in SingleSelectManager; for in-meeting terminals it is kept because
            // onClick uses it to drop terminals already present.
            if (type != MEMBERS_DELETE) {
                if (stringMembers != null) {
                    stringMembers.clear();
                }
            }
        }
    }

    //搜索列表选中成员
    private void arrayListMemberSelect(List<Node<GroupBean, MemberBean>> viewList, String memberId, int type) {

        // Only leaf rows are compared; folder rows have no member to match.
        if (viewList != null && viewList.size() > 0) {
            for (int j = viewList.size() - 1; j >= 0; j--) {
                Node<GroupBean, MemberBean> node = viewList.get(j);
                if (null != node && node.getLeaf() != null) {
                    arrayListMemberBean(node.getLeaf(), memberId, type);
                }
            }

        }

    }


    //对比相同用户，刷选列表选中状态，给用户设置状态值
    private void arrayListMemberBean(MemberBean memberBean, String memberId, int type) {
        if (null != memberBean) {
            if (memberBean.getId().equals(memberId)) {
                if (type == MEMBERS_MUST_SELECT) {
                    log.E("ContactsFragment::arrayListMemberBean....有相等的，强制选中...." + memberId);
                    memberBean.setMustSelected(true);
                } else if (type == MEMBERS_DELETE) {
                    log.E("ContactsFragment::arrayListMemberBean....有相等的，删除...." + memberId);
                    memberBean.setInvisible(View.GONE);
                    memberBean.setSelected(false);
                    SingleSelectManager.getInstance().setSelectMemberList(memberBean);
                } else if (type == MEMBERS_SELECT) {
                    log.E("ContactsFragment::arrayListMemberBean....有相等的，选中...." + memberId);
                    memberBean.setSelected(true);
                    SingleSelectManager.getInstance().setSelectMemberList(memberBean);
                } else if (type == MEMBERS_UNSELECT) {
                    log.E("ContactsFragment::arrayListMemberBean....有相等的，取消选中...." + memberId);
                    memberBean.setSelected(false);
                    SingleSelectManager.getInstance().setSelectMemberList(memberBean);
                }
            }
        }
    }

    /**
     * 递归修改某个成员的选中状态
     */
    private void arrayListGroup(List<GroupBean> groupBeanList, String memberId, int type) {
        if (groupBeanList != null && groupBeanList.size() > 0) {
            for (int i = 0; i < groupBeanList.size(); i++) {
                GroupBean groupBean = groupBeanList.get(i);

                List<MemberBean> submembers = groupBean.getSubmembers();
                if (submembers != null && submembers.size() > 0) {
                    for (int j = 0; j < submembers.size(); j++) {
                        arrayListMemberBean(submembers.get(j), memberId, type);
                    }
                }


                if (groupBeanList.get(i).getSubGroup() != null && groupBeanList.get(i).getSubGroup().size() > 0) {
                    arrayListGroup(groupBeanList.get(i).getSubGroup(), memberId, type);
                }
            }

        }
    }

    /**
     * Handles the search clear and cancel buttons, the confirm button for each picking mode, and
     * the back button.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.del) {//清空
            searchView.clearSearchEditText();
        } else if (v.getId() == R.id.tv_cancel) {//取消

            searchView.clearSearchEditText();
            searchView.getSearchEditText().clearFocus();
            searchView.setCancelBtnState(View.GONE);
            SystemUtils.hideKeyboard(getActivity());
        } else if (v.getId() == R.id.tv_address_confirm) {//确定

            log.E("ContactsFragment......确定.....CreateFragment...." + "mFromType:" + mFromType);
            // Terminal picks go out as the address_selected_terminal_list event with the live
            // selection map, then the picker closes.
            if (mFromType == IMAppConfigure.Param.IM_INVITE_TERMINAL) {//邀请终端
                Map<String, String> termList = SingleSelectManager.getInstance().getSelectMemberList();
                log.E("ContactsFragment......确定..0000...CreateFragment....termList:" + termList.size());

                EventBusHander.getInstance().handMessageEvent("address_selected_terminal_list", termList);
                onBack();//返回选择界面
            } else {

                Map<String, String> selectMembers = SingleSelectManager.getInstance().getSelectMemberList();
                // Copies taken at confirm time. The pad dialog callback later invites
                // selectMembers2, so later changes to the shared selection don't reach it. The
                // phone path re-reads the live selection in onActivityResult and filters it again.
                Map<String, String> selectMembers3 = new HashMap<>();
                Map<String, String> selectMembers2 = new HashMap<>();

                selectMembers3.putAll(selectMembers);
                selectMembers2.putAll(selectMembers);

                log.E("ContactsFragment......确定..1111...CreateFragment...." + "selectMembers:" + selectMembers.size() + "  mFromType:" + mFromType);

                // Pre-meeting contact picks go out unfiltered as an event, then the picker closes.
                if (mFromType == IMAppConfigure.Param.IM_INVITE_CONTACTS) {//邀请参会人员
                    EventBusHander.getInstance().handMessageEvent("address_selected_participant_list", selectMembers);
                    onBack();//返回选择界面
                } else if (mFromType == IMAppConfigure.Param.IM_CREATE_GROUP) {

                    // Exactly one pick opens a direct chat; anything else joins the keys with
                    // commas, so picks u1 and u2 give "u1,u2", and an empty selection passes an
                    // empty string.
                    if (selectMembers != null && selectMembers.size() == 1) {
                        Iterator iterator = selectMembers.keySet().iterator();
                        while (iterator.hasNext()) {
                            log.E("........通讯录去创建单聊..............");
                            createDirectChannelByUserName((String) iterator.next());//用户名创建单聊
                        }
                    } else {
                        StringBuilder name = new StringBuilder();
                        if (selectMembers != null) {
                            Iterator iterator = selectMembers.keySet().iterator();
                            while (iterator.hasNext()) {
                                if (name.length() > 0) {
                                    name.append(",");
                                }
                                name.append((String) iterator.next());
                            }
                        }

                        String membersName = name.toString();
                        log.E("........通讯录去创建群聊..............:" + membersName);
                        createGroupByMembersName(membersName);
                    }

                } else if (mFromType == IMAppConfigure.Param.IM_ADD_MEMBERS_GROUP) {//添加群成员
                    if (selectMembers != null) {
                        log.E("\u7fa4\u7ec4\u6dfb\u52a0\u7528\u6237\u6210\u5458isAddUser.....:" + selectMembers.size());
                    }
                    EventBusHander.getInstance().handMessageEvent("im_group_add_users", selectMembers);
                    onBack();

                } else if (mFromType == IMAppConfigure.Param.IM_MEETING_INVITE_CONTACTS) {//邀请参会人员
                    // Members already in the meeting are removed from the copy: picks a and b with
                    // b already present leave only a to invite.
                    if (selectMembers == null || selectMembers.size() == 0) {
                        ToastCommom.getInstance().showCenterText(EnContext.get(), getString(R.string.im_select_member_tip));
                        return;
                    }
                    if (stringMembers != null) {//删除已选存在的与会人员

                        for (int i = 0; i < stringMembers.size(); i++) {//传入的
                            log.E("ContactsFragment......确定......:" + stringMembers.get(i).getSuid());
                            Iterator iterator = selectMembers2.keySet().iterator();
                            while (iterator.hasNext()) {//选中的
                                log.E("ContactsFragment......确定.");
                                if (stringMembers.get(i).getSuid().equals(iterator.next())) {
                                    iterator.remove();
                                }
                            }
                        }
                        selectMembers3.clear();

                    }

                    if (selectMembers2.size() == 0) {
                        log.E("ContactsFragment......确定..请选择用户:");
                        ToastCommom.getInstance().showCenterText(EnContext.get(), getString(R.string.im_select_member_tip));
                        return;
                    }

                    log.E("onCallBack....邀请确定...msgType:" + msgType + "  selectMembers:" + GsonUtil.gsonString(selectMembers2));

                    // Tablets choose the invite method in a dialog whose callback invites the
                    // copy; phones open InviteMethodActivity and invite from onActivityResult.
                    if (CommonUtils.isPad()) {
                        closePadInviteDialog();//关闭弹窗
                        padInviteMethodFragment = new PadInviteMethodFragment();
                        padInviteMethodFragment.setData(mFromType, new OnFragmentCallBack() {
                            @Override
                            public void onCallBack(int type, Object... objects) {
                                if (objects != null && objects.length > 0 && objects[0] instanceof String) {
                                    msgType = (String) objects[0];
                                    log.E("onCallBack....邀请确定...msgType:" + msgType + "  selectMembers:" + GsonUtil.gsonString(selectMembers2));
                                    inviteParticipantsOrTerminal(selectMembers2);
                                }

                                // Type 0 from the dialog also closes it.
                                if (type == 0) {
                                    closePadInviteDialog();//关闭弹窗
                                }

                            }
                        });
                        padInviteMethodFragment.show(getActivity().getSupportFragmentManager(), "PadInviteMethodFragment");
                    } else {
                        InviteMethodActivity.startForResult(this, mFromType);
                    }


                } else if (mFromType == IMAppConfigure.Param.IM_MEETING_INVITE_TER) {//邀请终端

                    // Same filtering against the terminals already in the meeting, but invited at
                    // once with the current msgType and no method step.
                    if (selectMembers == null || selectMembers.size() == 0) {
                        ToastCommom.getInstance().showCenterText(EnContext.get(), getString(R.string.im_select_member_tip));
                        return;
                    }

                    for (int i = 0; i < stringMembers.size(); i++) {
                        Iterator iterator = selectMembers2.keySet().iterator();
                        while (iterator.hasNext()) {
                            if (stringMembers.get(i).getSuid().equals(iterator.next())) {
                                iterator.remove();
                            }
                        }
                    }
                    selectMembers3.clear();

                    if (selectMembers2.size() == 0) {
                        log.E("ContactsFragment......确定..请选择用户:");
                        ToastCommom.getInstance().showCenterText(EnContext.get(), getString(R.string.im_select_member_tip));
                        return;
                    }

                    inviteParticipantsOrTerminal(selectMembers2);
                }


            }


        } else if (v.getId() == R.id.backLayout) {
            //通讯录不可以返回
            if (mFromType != IMAppConfigure.Param.IM_CONTACTS) {
                // Plain browsing has no screen to return to, so back does nothing there.
                onBack();
            }
        }
    }

    /**
     * 邀请参会人，邀请终端
     *
     * @param selectMembers2
     */
    private void inviteParticipantsOrTerminal(Map<String, String> selectMembers2) {

        String suid = LoginSpUtil.getInstance().getLoginSuid();

        StringBuilder stringBuilder = new StringBuilder();
        if (selectMembers2 != null) {
            Iterator iterator = selectMembers2.keySet().iterator();
            while (iterator.hasNext()) {
                String next = (String) iterator.next();
                if (next.equals(suid)) {
                    continue;
                }
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(",");
                }
                stringBuilder.append(next);
            }
        }

        String uidGroups = stringBuilder.toString();
        RequestForInviteBean info = new RequestForInviteBean();
        info.setAppId(BaseConfiguration.appId);
        info.setSecretKey(BaseConfiguration.secretKey);
        info.setToken(LoginSpUtil.getInstance().getLoginToken());
        info.setConfId(confId);
        info.setTerId(String.valueOf(termId));
        if (mFromType == IMAppConfigure.Param.IM_MEETING_INVITE_CONTACTS) {
            info.setParticipants(uidGroups);
        } else {
            info.setRooms(uidGroups);
        }
        info.setSendMsg("1");
        info.setMsgType(msgType);
        info.setCompanyID(LoginSpUtil.getInstance().getLoginCompanyID());

        log.E("ContactsFragment::邀请参会人的endPoint:" + EndPointUtil.getRequestData("sr:rmessage:endpoint:rmm:conference:terminal:invite", info, 0));
        IMSingleThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                isrimBusinessService.HJHanderMessage(EndPointUtil.getRequestData("sr:rmessage:endpoint:rmm:conference:terminal:invite", info, 0), new RouterCallBack() {
                    @Override
                    public void onRouterCallBackResult(Context context, int status, Object... objects) {

                        // In-meeting modes toast the success text through the shared toast case
                        // before REFRESH_INVITE_SUCCESS closes the picker.
                        if (mFromType == IMAppConfigure.Param.IM_MEETING_INVITE_TER || mFromType == IMAppConfigure.Param.IM_MEETING_INVITE_CONTACTS) {
                            mHandler.sendMessage(mHandler.obtainMessage(CREATE_DIRECT_CHANNEL_SUCCESS, getResources().getString(R.string.im_invite_success)));
                        }
                        mHandler.sendEmptyMessage(REFRESH_INVITE_SUCCESS);
                    }

                    @Override
                    public void onRouterCallBackError(RouterError routerError) {
                        PubLogUtil.writeToFile("", "邀请参会人失败...routerError:" + GsonUtil.gsonString(routerError));
                        // Failures toast the readable error or the invite-fail text; the picker
                        // stays open for another try.
                        mHandler.sendMessage(mHandler.obtainMessage(GET_DATA_FAIL, getErrorMsg(routerError, getResources().getString(R.string.im_invite_fail))));

                    }
                });
            }
        });


    }

    /**
     * Creates a group channel from comma-joined member ids; success opens the chat through
     * CREATE_CHANNEL_SUCCESS, failure toasts the server message.
     */
    private void createGroupByMembersName(String membersName) {
        viewMyLoadingDialog(true);
        if (isrimBusinessService == null) {
            isrimBusinessService = ModuleUtil.getInstance().getSrIMBusinessService(getActivity());
        }

        IMSingleThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                isrimBusinessService.RMM_SR_CreateChannelForDefaultTeamByUsersId(membersName, new RouterCallBack() {
                    @Override
                    public void onRouterCallBackResult(Context context, int status, Object... objects) {

                        ChannelEntry channelEntry = (ChannelEntry) objects[0];
                        mHandler.sendMessage(mHandler.obtainMessage(CREATE_CHANNEL_SUCCESS, channelEntry));

                    }

                    @Override
                    public void onRouterCallBackError(RouterError routerError) {

                        mHandler.sendMessage(mHandler.obtainMessage(GET_DATA_FAIL, routerError.getErrorMsg()));
                    }
                });
            }
        });

    }

    /**
     * Creates a one-to-one channel with the single picked member; results go through the same
     * handler cases as group creation.
     */
    private void createDirectChannelByUserName(String userName) {
        viewMyLoadingDialog(true);
        if (isrimBusinessService == null) {
            isrimBusinessService = ModuleUtil.getInstance().getSrIMBusinessService(getActivity());
        }

        IMSingleThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                isrimBusinessService.RMM_SR_CreateDirectChannelByUserNameForMe(userName, new RouterCallBack() {
                    @Override
                    public void onRouterCallBackResult(Context context, int status, Object... objects) {
                        log.E("IM......创建单聊成功....：");

                        ChannelEntry channelEntry = (ChannelEntry) objects[0];
                        mHandler.sendMessage(mHandler.obtainMessage(CREATE_CHANNEL_SUCCESS, channelEntry));

                    }

                    @Override
                    public void onRouterCallBackError(RouterError routerError) {
                        log.E("IM......创建单聊失败....：" + routerError.getErrorMsg());
                        mHandler.sendMessage(mHandler.obtainMessage(GET_DATA_FAIL, routerError.getErrorMsg()));

                    }
                });
            }
        });


    }


    /**
     * Enters the loading state: phones show the loading layout and hide the list, tablets show it
     * except in IM_CONTACTS and send get_contacts_state true. Picking modes hide the select-all
     * row, and hiding the search box marks a load in progress for getContacts.
     */
    private void viewMyLoadingDialog(boolean isCreating) {
        if (CommonUtils.isPad()) {
            //PC平板进来后，加载转圈，不隐藏搜索框、选择框
            if (mFromType == IMAppConfigure.Param.IM_CONTACTS) {
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.GONE);
                }
            } else {
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.VISIBLE);
                }
            }
            //开始获取数据
            EventBusHander.getInstance().handMessageEvent("get_contacts_state", true);
        } else {
            if (loadingLayout != null) {
                loadingLayout.setVisibility(View.VISIBLE);
            }
            if (mRecvContent != null) {
                mRecvContent.setVisibility(View.GONE);
            }

        }
        if (mFromType != IMAppConfigure.Param.IM_CONTACTS) {
            if (mLayoutChooseAll != null)
                mLayoutChooseAll.setVisibility(View.GONE);
            if (mViewBottomLine != null)
                mViewBottomLine.setVisibility(View.GONE);
        }
        if (searchView != null)
            searchView.setVisibility(View.GONE);//隐藏搜索框，查找的是通讯录
    }

    /**
     * Leaves the loading state, undoing each change above; tablets send get_contacts_state false.
     */
    private void closeMyLoadingDialog() {
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
        if (mRecvContent != null) {
            mRecvContent.setVisibility(View.VISIBLE);
        }
        if (mFromType != IMAppConfigure.Param.IM_CONTACTS) {
            if (mLayoutChooseAll != null)
                mLayoutChooseAll.setVisibility(View.VISIBLE);
            if (mViewBottomLine != null)
                mViewBottomLine.setVisibility(View.VISIBLE);
        }
        if (searchView != null)
            searchView.setVisibility(View.VISIBLE);
        if (CommonUtils.isPad()) {
            //获取数据结束
            EventBusHander.getInstance().handMessageEvent("get_contacts_state", false);
        }
    }

    /**
     * Only the contact invite modes let this toggle the select-all checkbox.
     */
    private void isVisibleSelectAll(int visible) {
        if (mFromType == IMAppConfigure.Param.IM_INVITE_CONTACTS || mFromType == IMAppConfigure.Param.IM_MEETING_INVITE_CONTACTS) {
            if (mCbSelectAll != null) {
                mCbSelectAll.setVisibility(visible);
            }
        }
    }

    /**
     * Terminal invite modes and in-meeting contact invites let this toggle the select-all
     * checkbox.
     */
    private void isVisibleTermSelectAll(int visible) {
        if (mFromType == IMAppConfigure.Param.IM_MEETING_INVITE_TER || mFromType == IMAppConfigure.Param.IM_INVITE_TERMINAL || mFromType == IMAppConfigure.Param.IM_MEETING_INVITE_CONTACTS) {
            if (mCbSelectAll != null) {
                mCbSelectAll.setVisibility(visible);
            }
        }
    }

    /**
     * Ticks the checkbox when the mode's stored folder list has an entry with the same id, parent
     * group id and parent id as the folder. Each non-match unticks it until a match ticks it and
     * stops the loop, so the result is whether any entry matched; other modes, or an empty list,
     * leave it unticked.
     */
    private void resetSelectAllBtnState(Node<GroupBean, MemberBean> node) {
        if (node == null) {
            return;
        }
        List<SAllGroup> list = null;

        if (mFromType == IMAppConfigure.Param.IM_INVITE_CONTACTS || mFromType == IMAppConfigure.Param.IM_MEETING_INVITE_CONTACTS) {
            list = SelectAllManager.getInstance().getSelectGroupList();
        } else if (mFromType == IMAppConfigure.Param.IM_INVITE_TERMINAL) {
            list = SelectAllManager.getInstance().getSelectTermList();
        }

        if (list != null && list.size() > 0) {
            int id = node == null ? 0 : node.getDir().getId();
            int parentGroupId = node == null ? 0 : node.getDir().getParentGroupId();
            int parentId = node == null ? 0 : node.getDir().getParentId();

            int count = list.size();

            for (int i = 0; i < count; i++) {

                SAllGroup sAllGroup = list.get(i);
                if (sAllGroup != null && sAllGroup.getId() == id && sAllGroup.getParentGroupId() == parentGroupId && sAllGroup.getParentId() == parentId) {
                    if (mCbSelectAll != null) {
                        mCbSelectAll.setChecked(true);
                    }
                    log.E("ContactsFragment.....当前目录下选中全选了..." + "id:" + id + "   parentGroupId:" + parentGroupId + "   parentId:" + parentId);
                    break;
                } else {
                    if (mCbSelectAll != null) {
                        mCbSelectAll.setChecked(false);
                    }
                    log.E("ContactsFragment.....当前目录下选中没有全选..." + "id:" + id + "   parentGroupId:" + parentGroupId + "   parentId:" + parentId);
                }
            }


        } else {
            if (mCbSelectAll != null) {
                mCbSelectAll.setChecked(false);
            }
        }
    }

    /**
     * Shows or hides the message above the list, such as the empty-folder or empty-search text.
     */
    private void setEmptyTxt(int visible, String txt) {
        if (tvNoMembers != null) {
            tvNoMembers.setVisibility(visible);
            tvNoMembers.setText(txt);
            tvNoMembers.setTextColor(EnContext.get().getResources().getColor(R.color.im_color_7C85A0));
        }
    }

    /**
     * Shows the strip only if BaseConfiguration.isShowContactsRootAddr is set and the name is not
     * empty; a non-empty name then replaces the whole path with one entry with id -2, which needs
     * mAdapterTitle to exist already.
     */
    private void setCurrentCompanyName(String companyName) {
        if (!BaseConfiguration.isShowContactsRootAddr) {
            if (mRecvTitle != null) {
                mRecvTitle.setVisibility(View.GONE);
            }
        } else {
            if (mRecvTitle != null) {
                mRecvTitle.setVisibility(!TextUtils.isEmpty(companyName) ? View.VISIBLE : View.GONE);
            }
        }
        if (TextUtils.isEmpty(companyName)) {
            return;
        }

        if (mDataTitles == null) {
            mDataTitles = new ArrayList<>();
        } else {
            mDataTitles.clear();
        }
        mDataTitles.add(new Node<GroupBean, MemberBean>(new GroupBean(-2, companyName == null ? "" : companyName)));
        mAdapterTitle.setData(mDataTitles);

        //只显示一个通讯录时设置背景色为区域色
        mRecvTitle.setBackgroundColor(SkinCompatResources.getColor(EnContext.get(), mDataTitles != null && mDataTitles.size() == 1 ? R.color.im_color_F9FBFD : R.color.im_white));
    }


    /**
     * Searches within selectGroupId, -1 meaning the whole book, using the text in the search box
     * when the task runs; the reply goes to REFRESH_SEARCH_SUCCESS and failures toast the
     * search-fail text.
     */
    private void rosterSearchTextChangedMember() {
        IMSingleThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                IMSearchUtil.getInstance().rosterSearchTextChangedMember(mFromType, selectGroupId, searchView.getSearchTxT(), isrimBusinessService, new RouterCallBack() {
                    @Override
                    public void onRouterCallBackResult(Context context, int status, Object... objects) {
                        SearchContactsBean searchContactsBean = (SearchContactsBean) objects[0];
                        mHandler.sendMessage(mHandler.obtainMessage(REFRESH_SEARCH_SUCCESS, searchContactsBean));
                    }

                    @Override
                    public void onRouterCallBackError(RouterError routerError) {

                        mHandler.sendMessage(mHandler.obtainMessage(GET_DATA_FAIL, getErrorMsg(routerError, getResources().getString(R.string.im_search_fail))));
                    }
                });
            }
        });

    }

    /**
     * Tablets report back to the host through callBack, with type 0 for in-meeting modes and type
     * 5 with the meeting id otherwise; phones finish the activity and, for in-meeting contact
     * invites, first send invite_method_finish.
     */
    private void onBack() {
        if (CommonUtils.isPad()) {
            if (mFromType == IMAppConfigure.Param.IM_MEETING_INVITE_TER || mFromType == IMAppConfigure.Param.IM_MEETING_INVITE_CONTACTS) {
                if (callBack != null)
                    callBack.onCallBack(0, "");
            } else {
                if (callBack != null)
                    callBack.onCallBack(5, confId, false);
            }
        } else {
            if (getActivity() != null) {
                if (mFromType == IMAppConfigure.Param.IM_MEETING_INVITE_CONTACTS) {
                    log.E("Invite....会中通讯录邀请.......关闭邀请选择界面.....");
                    EventBusHander.getInstance().handMessageEvent("invite_method_finish", "");
                }
                getActivity().finish();
            }
        }
    }

    /**
     * Re-reads the arguments each time they are set. Browsing and in-meeting modes only parse
     * them; IM_SELECT_CONTACTS and IM_SELECT_TERMINAL mean a return from the selected list, so the
     * mode goes back to the matching invite mode and the view is refreshed without a reload. Other
     * modes reload only if the view already exists.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        getIntentData();
        if (mFromType == IMAppConfigure.Param.IM_CONTACTS //通讯录
                || mFromType == IMAppConfigure.Param.IM_MEETING_INVITE_CONTACTS || mFromType == IMAppConfigure.Param.IM_MEETING_INVITE_TER//会中邀请
        ) {
            return;
        }
        if (mFromType == IMAppConfigure.Param.IM_SELECT_CONTACTS || mFromType == IMAppConfigure.Param.IM_SELECT_TERMINAL) {
            //来自已选界面返回
            log.E("ContactsFragment........setArguments().....从已选界面返回的，不需要重新加载数据，直接刷新数据即可.....");
            if (mFromType == IMAppConfigure.Param.IM_SELECT_CONTACTS) {//邀请参会人员
                mFromType = IMAppConfigure.Param.IM_INVITE_CONTACTS;
            } else if (mFromType == IMAppConfigure.Param.IM_SELECT_TERMINAL) {//邀请终端
                mFromType = IMAppConfigure.Param.IM_INVITE_TERMINAL;
                // Terminals passed back are ticked again in the loaded tree before the count is
                // updated.
                selectedTheHaveTermMembers(MEMBERS_SELECT);
            }
            //设置选择数量
            setSelectedNum();

            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }

        } else {
            if (contactsView != null) {
                log.E("ContactsFragment........setArguments().....隐藏后显示,需要重新加载通讯录.....mFromType：" + mFromType);
                if (isrimBusinessService == null) {
                    isrimBusinessService = ModuleUtil.getInstance().getSrIMBusinessService(getActivity());
                }

                // A reused view starts over: root scope, no shared selection, and a fresh load.
                resetContacts();
                SingleSelectManager.getInstance().clearSelectMemberList();
                if (mFromType == IMAppConfigure.Param.IM_INVITE_CONTACTS || mFromType == IMAppConfigure.Param.IM_INVITE_TERMINAL) {
                    setSelectedNum();
                }

                getContacts();
            } else {
                log.E("ContactsFragment........setArguments().....初次创建.....mFromType：" + mFromType);
            }
        }

    }

    /**
     * -1 means the root, so searches cover the whole book; otherwise it is the id of the folder
     * opened last.
     */
    private int selectGroupId = -1;
    private int selectAllPosition = 0;
    private int selectAllType = 0;
    /**
     * Set on the executor thread and read on the main thread to refuse a second folder request
     * while one is in flight.
     */
    private boolean isRestfulCallback = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data == null) {
            return;
        }
        // Result from the invite-method screen: im_result carries the method string, and the
        // current selection, less those already in the meeting, is invited at once.
        if (requestCode == IMAppConfigure.Param.IM_MEETING_INVITE_CONTACTS && resultCode == IMAppConfigure.Param.IM_MEETING_INVITE_CONTACTS) {
            msgType = data.getStringExtra(IMAppConfigure.Param.im_result);
            // Copying keeps the removals below out of SingleSelectManager's map.
            Map<String, String> selectMembers = new HashMap<>(SingleSelectManager.getInstance().getSelectMemberList());
            if (stringMembers != null) {
                for (ParticipantBean participantBean : stringMembers) {
                    selectMembers.remove(participantBean.getSuid());
                }
            }
            log.E("onActivityResult....邀请确定...requestCode:" + requestCode + "  resultCode:" + resultCode + "  msgType:" + msgType);
            //邀请与会人员下一步，选择邀请方式，确定
            inviteParticipantsOrTerminal(selectMembers);

        } else if (requestCode == IMConfigure.requestCode && resultCode == IMConfigure.requestCode) {//通讯录已选返回的，需要对已选人员重新赋值
            // The selected-list screen returns the participants still chosen, which replace
            // stringMembers before the count is shown again.
            stringMembers = (List<ParticipantBean>) data.getSerializableExtra(IMAppConfigure.Param.im_result);
            log.E("通讯录已选...onActivityResult....requestCode:" + requestCode + "  resultCode:" + resultCode + "  stringMembers:" + GsonUtil.gsonString(stringMembers));

            //设置选择数量
            setSelectedNum();

            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Only the in-meeting modes restyle the confirm button from the current selection.
     */
    private void updateConfirmSelected() {
        if (mFromType == IMAppConfigure.Param.IM_MEETING_INVITE_CONTACTS || mFromType == IMAppConfigure.Param.IM_MEETING_INVITE_TER) {
            Map<String, String> selectMembers = SingleSelectManager.getInstance().getSelectMemberList();
            if (null != selectMembers && selectMembers.size() > 0) {
                updateConfirmSelectedBtn(true);
            } else {
                updateConfirmSelectedBtn(false);
            }
        }
    }

    private TextView mTvAddressConfirmSelected;

    /**
     * Both branches enable the button and use the same padding, larger on tablets; only a
     * non-empty selection adds the blue background.
     */
    private void updateConfirmSelectedBtn(boolean isSelected) {
        if (mTvAddressConfirmSelected == null) {
            return;
        }

        if (isSelected) {
            mTvAddressConfirmSelected.setBackgroundResource(R.drawable.im_btn_blue_selector);
            mTvAddressConfirmSelected.setEnabled(true);

            if (CommonUtils.isPad()) {
                mTvAddressConfirmSelected.setPadding(DisplayUtil.dp(24), DisplayUtil.dp(9), DisplayUtil.dp(24), DisplayUtil.dp(9));
            } else {
                mTvAddressConfirmSelected.setPadding(DisplayUtil.dp(18), DisplayUtil.dp(6), DisplayUtil.dp(18), DisplayUtil.dp(6));
            }
        } else {

            mTvAddressConfirmSelected.setEnabled(true);

            if (CommonUtils.isPad()) {
                mTvAddressConfirmSelected.setPadding(DisplayUtil.dp(24), DisplayUtil.dp(9), DisplayUtil.dp(24), DisplayUtil.dp(9));
            } else {
                mTvAddressConfirmSelected.setPadding(DisplayUtil.dp(18), DisplayUtil.dp(6), DisplayUtil.dp(18), DisplayUtil.dp(6));
            }
        }
    }


    /**
     * Returns defMsg when there is no error object or the error-code service has no text for the
     * code; otherwise returns the service's message.
     */
    private String getErrorMsg(RouterError routerError, String defMsg) {
        if (routerError == null) {
            return defMsg;
        }

        if (isrErrorCodeService == null) {
            isrErrorCodeService = ModuleUtil.getInstance().getISRErrorCodeService(getActivity());
        }
        String errorMsg = isrErrorCodeService.getErrorCodeMsg(EnContext.get(), true, routerError.getErrorCode(), 100);
        return !StringUtil.isEmptyOrNull(errorMsg) ? errorMsg : defMsg;
    }

    /**
     * Dismisses the tablet invite dialog if one is open and forgets it; exceptions from dismiss
     * are printed and ignored.
     */
    private void closePadInviteDialog() {

        try {
            if (padInviteMethodFragment == null) {
                return;
            }
            if (padInviteMethodFragment != null) {
                padInviteMethodFragment.dismiss();
            }
            padInviteMethodFragment = null;
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Only the pre-meeting invite modes show a count, using the selection size, or the passed-in
     * list size when nothing is selected; three passed members and no selection show "(3)".
     */
    private void setSelectedNum() {

        if (mFromType == IMAppConfigure.Param.IM_INVITE_CONTACTS || mFromType == IMAppConfigure.Param.IM_INVITE_TERMINAL) {
            Map<String, String> selectMembers = SingleSelectManager.getInstance().getSelectMemberList();
            int num = 0;
            if (null != selectMembers && selectMembers.size() > 0) {
                num = selectMembers == null ? 0 : selectMembers.size();
            } else {
                num = stringMembers == null ? 0 : stringMembers.size();
            }

            mTvSelected.setText(getResources().getString(R.string.im_selected_member) + "(" + num + ")");
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        log.E("ContactsFragment.....onDestroyView()......mPadCreateFragmentRight....");
        // The selection singleton is cleared with the view, so picks do not carry over into the
        // next picker.
        SingleSelectManager.getInstance().clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        log.E("ContactsFragment.....onDestroy()......mPadCreateFragmentRight....");
        // Later calls rebuild the path list when they find it null.
        if (mDataTitles != null) {
            mDataTitles.clear();
        }
        mDataTitles = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        log.E("ContactsFragment.....onDetach()......mPadCreateFragmentRight....");
    }

    /**
     * Set by the host before use; without it, onBack on a tablet does nothing.
     */
    public void addOnFragmentCallBack(OnFragmentCallBack callBack) {
        this.callBack = callBack;
    }


    /**
     * Requests presence for a string of member ids; the reply is parsed into memberStatusMap and a
     * copy is posted as REFRESH_USERSTATE_SUCCESS, while errors are only logged.
     */
    private void getContactsUserState(String members) {

        RequestMemberState info = new RequestMemberState();
        info.setAppId(BaseConfiguration.appId);
        info.setSecretKey(BaseConfiguration.secretKey);
        info.setToken(LoginSpUtil.getInstance().getLoginToken());
        info.setUserIds(members);

        IMSingleThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (isrimBusinessService != null) {
                    isrimBusinessService.HJHanderMessage(EndPointUtil.getRequestData("sr:rmessage:endpoint:rmm:conference:user:getStatus", info, 0), new RouterCallBack() {
                        @Override
                        public void onRouterCallBackResult(Context context, int status, Object... objects) {
                            if (objects != null && objects.length > 0) {
                                if (memberStatusMap != null) {
                                    memberStatusMap.clear();
                                }
                                memberStatusMap = GsonUtil.gsonToMaps(objects[0].toString());
                                log.E("ContactsFragment::getContactsUserState::onRouterCallBackResult.....memberStatusList：" + GsonUtil.gsonString(memberStatusMap));
                                // The copy leaves the handler's map unaffected when the next reply
                                // replaces the field.
                                mHandler.sendMessage(mHandler.obtainMessage(REFRESH_USERSTATE_SUCCESS, new HashMap<String, Object>(memberStatusMap)));
                            }

                        }

                        @Override
                        public void onRouterCallBackError(RouterError routerError) {
                            log.E("ContactsFragment::getContactsUserState::onRouterCallBackError....." + GsonUtil.gsonString(routerError));
                        }
                    });
                }
            }
        });


    }


    /**
     * Applies presence to the search rows while a query is shown, otherwise to the folder rows.
     * Each value is cast to double and rounded, so 1.0 becomes status 1.
     */
    private void refreshMemberStatusUI(Map<String, Object> map) {
        if (map != null && map.size() > 0) {
            if (searchView.getSearchTxT().length() > 0) {
                for (String key : map.keySet()) {
                    double v = (double) map.get(key);
                    long round = Math.round(v);
                    int status = (int) round;
                    arrayListMemberStatus(searchViewList, key, status);
                }

                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            } else {
                for (String key : map.keySet()) {
                    double v = (double) map.get(key);
                    long round = Math.round(v);
                    int status = (int) round;
                    arrayListMemberStatus(viewList, key, status);
                }

                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }

        }
    }

    /**
     * Sets the status on the first leaf row whose id matches and stops; rows without a match keep
     * their previous status.
     */
    private void arrayListMemberStatus(List<Node<GroupBean, MemberBean>> dataList, String memberId, int status) {
        if (dataList != null && dataList.size() > 0) {

            for (Node<GroupBean, MemberBean> treeNode : dataList) {
                if (treeNode != null) {
                    MemberBean leaf = treeNode.getLeaf();
                    if (leaf != null) {
                        if (leaf.getId().equals(memberId)) {
                            leaf.setmStatus(status);
                            return;
                        }
                    }
                }
            }

        }
    }

}
