/*
 * Lets the user pick members of one channel and remove them from it. onCreateView reads the
 * channel id from the arguments, binds the list view to an adapter and requests the member list on
 * IMSingleThreadExecutor; the request callbacks post their outcome to mHandler, which refills
 * channelMemberList, drops the current user and refreshes the adapter. The search box switches the
 * adapter between the full list and a filtered list, while row taps and the select-all box set
 * each entry's selection flag. Confirming in SecondSureDialog sends one removal request per
 * selected id, and only when all of them succeed does it broadcast an event and close the screen.
 * EventBus messages about added or removed users trigger a reload of the member list.
 */
package com.fenratia.im.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenratia.im.R;
import com.fenratia.im.activity.ChannelListActivity;
import com.fenratia.im.adapter.DeleteMemberListAdapter;
import com.fenratia.im.thread.IMSingleThreadExecutor;
import com.fenratia.im.util.IMToolsUtil;
import com.fenratia.im.util.ToastCommom;
import com.fenratia.im.widget.dialog.SecondSureDialog;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import com.google.gson.Gson;
import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.im.IMAppConfigure;
import org.fenratia.huijian.hd.basemodule.dialog.MyLoadingDialog;
import org.fenratia.huijian.hd.basemodule.entry.srim.channel.AllChannelMemberEntry;
import org.fenratia.huijian.hd.basemodule.entry.srim.channel.ChannelMemberEntry;
import org.fenratia.huijian.hd.basemodule.entry.srim.message.WsUserUpdateEntry;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srimbusiness.service.ISRIMBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srimbusiness.util.IMLoginSpUtil;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class DeleteMemberFragment extends Fragment implements View.OnClickListener {
    /**
     * Logger tagged with this class name; every diagnostic below goes through it at the configured
     * level.
     */
    SRLog log = new SRLog(DeleteMemberFragment.class.getName(), BaseAppConfigure.LOG_LEVE);
    private ListView listView;
    private LinearLayout backLayout;
    private TextView tvDelete;
    private TextView tvTxt;
    private EditText edtSearch;
    private TextView tvSearchEmpty;
    private CheckBox checkBoxAll;

    /**
     * Member list owned by this fragment. The adapter is built on this same instance, so refills
     * clear and re-add in place rather than replacing it. Deletion and select-all read only this
     * list.
     */
    private List<ChannelMemberEntry> channelMemberList = new ArrayList<>();
    private List<ChannelMemberEntry> searchList = new ArrayList<>();//搜索后的联系人信息
    /**
     * Reused buffer of user ids to remove. It is created on first confirmation and cleared before
     * each new one.
     */
    private List<String> deleteList;
    private ISRIMBusinessService isrimBusinessService;
    private MyLoadingDialog myLoadingDialog;
    private DeleteMemberListAdapter deleteMemberListAdapter;
    private String channel_id;
    private SecondSureDialog secondSureDialog;
    /**
     * Activity captured in onCreateView and used for resources, dialogs, toasts and finishing
     * afterwards.
     */
    private Activity activity;

    /**
     * Message codes handled by mHandler: 1 refills the list, 2 finishes after a complete deletion,
     * 3 shows an error toast, 4 reloads from the server.
     */
    private static final int UPDATE_CHANNEL_MEMBER = 1;
    private static final int DELETE_MEMBERS_SUCCESS = 2;
    private static final int SHOW_TOAST_MSG = 3;
    private static final int REFRESH_CHANNEL_MEMBER = 4;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Captured before findView, because findView already reads resources through this field.
        activity = getActivity();
        View view = inflater.inflate(R.layout.im_delete_members_view, container, false);
        if (getActivity() != null) {
            //设置背景为空，防止背景加深
            getActivity().getWindow().setBackgroundDrawable(null);
        }

        findView(view);

        isrimBusinessService = ModuleUtil.getInstance().getSrIMBusinessService(activity);

        // EventBus throws if the same subscriber registers twice, so the check keeps a recreated
        // view from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle data = getArguments();//从activity传过来的Bundle
        if(data!=null){
            // Logs the channelEntry argument, but only the channel id string is read from the
            // bundle.
            log.E("............bundle....:"+data.get(IMAppConfigure.Param.im_channelEntry));
            setChannelEntry(data.getString(IMAppConfigure.Param.im_channel_id));
        }
        return view;
    }

    /**
     * Stores the channel id that later removal requests and event filtering compare against. It
     * then attaches the adapter to the still-empty channelMemberList and starts the first load.
     * Called only when arguments exist, so without them the list stays unbound and channel_id
     * stays null.
     */
    private void setChannelEntry(String channelID) {
        channel_id = channelID;//获取群组ID

        deleteMemberListAdapter = new DeleteMemberListAdapter(activity, channelMemberList);
        listView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        //去掉listview的横线
        listView.setDivider(null);
        listView.setAdapter(deleteMemberListAdapter);
        getChannelMembers(channelID);//获取群成员列表
    }

    /**
     * Looks up the views, wires the click handlers and sets the title. It also installs the
     * search, row-tap and select-all listeners, which all share channelMemberList, searchList and
     * the adapter.
     */
    private void findView(View view) {
        listView = view.findViewById(R.id.delete_listview);

        backLayout = view.findViewById(R.id.backLayout);
        tvDelete = view.findViewById(R.id.tv_delete);
        checkBoxAll = view.findViewById(R.id.cb_member_all);
        edtSearch = view.findViewById(R.id.edt_search);

        tvTxt = view.findViewById(R.id.tvTxt);
        tvSearchEmpty = view.findViewById(R.id.tv_search_empty);

        backLayout.setOnClickListener(this);
        tvDelete.setOnClickListener(this);

        tvTxt.setText(activity.getResources().getString(R.string.sr_im_delete_member));

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Runs on every edit. Non-empty text rebuilds searchList from a search over
            // channelMemberList, and a null result hides the list and shows the empty notice
            // instead. Empty text restores the full list: typing "an" shows only matches, and
            // deleting both characters swaps channelMemberList back into the adapter.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                log.E("addTextChangedListener......" + s.toString());
                if (s.toString().length() > 0) {
                    // searchList is never set to null in the shown code, so this only guards
                    // against a null field.
                    if (searchList == null) {
                        searchList = new ArrayList<>();
                    }
                    searchList.clear();
                    // The search runs twice, once to test for null and once to fill the list. Only
                    // the second result is shown.
                    if (IMToolsUtil.searchMemberList(channelMemberList, s.toString()) == null) {
                        log.E("............暂无搜索记录");
                        listView.setVisibility(View.GONE);
                        tvSearchEmpty.setVisibility(View.VISIBLE);
                    } else {
                        listView.setVisibility(View.VISIBLE);
                        tvSearchEmpty.setVisibility(View.GONE);

                        searchList.addAll(IMToolsUtil.searchMemberList(channelMemberList, s.toString()));
                        deleteMemberListAdapter.setDataList(searchList);
                    }
                } else {
                    listView.setVisibility(View.VISIBLE);
                    tvSearchEmpty.setVisibility(View.GONE);

                    deleteMemberListAdapter.setDataList(channelMemberList);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //点击
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                log.E("...setOnItemClickListener...");
                // The adapter shows searchList while the search box has text, so the tapped
                // position must index that same list. Indexing channelMemberList during a search
                // would toggle the wrong member.
                List<ChannelMemberEntry> shownList = edtSearch.getText().length() > 0 ? searchList : channelMemberList;
                ChannelMemberEntry member = shownList.get(position);
                // The selection lives on the entry itself, which is what onSure later reads to
                // build the deletion list.
                if (member.getIsSelect()) {
                    log.E("...取消选中..." + member.getUsername());
                    member.setSelect(false);
                } else {
                    log.E("...选中了..." + member.getUsername());
                    member.setSelect(true);
                }
                deleteMemberListAdapter.notifyDataSetChanged();
            }
        });

        //全选是否监听
        checkBoxAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Sets every entry of the full list to the box's new state, whether or not a search is
            // active, then redraws.
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    log.E("..checkBoxAll.....全选");
                    for (int i = 0; i < channelMemberList.size(); i++) {
                        channelMemberList.get(i).setSelect(true);
                    }
                } else {
                    log.E("..checkBoxAll.....全不选");
                    for (int i = 0; i < channelMemberList.size(); i++) {
                        channelMemberList.get(i).setSelect(false);
                    }
                }
                deleteMemberListAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 获取群组成员列表
     *
     * @param channelId
     */
    private void getChannelMembers(String channelId) {
        // Re-fetches the service if it was null when first requested, because the request below
        // depends on it.
        if (isrimBusinessService == null) {
            isrimBusinessService = ModuleUtil.getInstance().getSrIMBusinessService(activity);
        }

        String msg = activity.getResources().getString(R.string.sr_im_loading_channel_list);
        // Shows the loading dialog before the background request. Either the result callback or
        // the toast message path closes it.
        viewMyLoadingDialog(msg);

        IMSingleThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Requests the channel's members with the fixed arguments 0 and 200. The callbacks
                // may arrive on another thread, so data reaches the UI only through mHandler
                // messages.
                isrimBusinessService.RMM_GetUsersInChannel(channelId, 0, 200, new RouterCallBack() {
                    @Override
                    public void onRouterCallBackResult(Context context, int resultCode, Object... results) {
                        closeMyLoadingDialog();
                        // Assumes the first result is an AllChannelMemberEntry. A null item list
                        // only logs, so the screen keeps its previous members.
                        AllChannelMemberEntry allChannelMemberEntry = (AllChannelMemberEntry) results[0];
                        if (allChannelMemberEntry.getItems() != null) {
                            // The list is updated on mHandler's thread, where the adapter reads it.
                            mHandler.sendMessage(mHandler.obtainMessage(UPDATE_CHANNEL_MEMBER, allChannelMemberEntry));
                        } else {
                            log.E("IM..获取channel list ..is null!!!");
                        }
                    }

                    @Override
                    public void onRouterCallBackError(RouterError errorEntry) {
                        // Routes the error text through mHandler, where SHOW_TOAST_MSG also closes
                        // the loading dialog.
                        mHandler.sendMessage(mHandler.obtainMessage(SHOW_TOAST_MSG, errorEntry.getErrorMsg()));
                    }
                });
            }
        });
    }

    /**
     * 删除群组成员
     */
    private void deleteMembersForChannel(List<String> userID) {
        if (isrimBusinessService == null) {
            isrimBusinessService = ModuleUtil.getInstance().getSrIMBusinessService(activity);
        }
        log.E("...........deleteMembersForChannel");

        if (userID.isEmpty()) {
            return;
        }
        String msg = activity.getResources().getString(R.string.sr_im_delete_ing);
        viewMyLoadingDialog(msg);

        IMSingleThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Counters shared by all callbacks of this batch. remaining starts at the number
                // of ids and each answer lowers it by one; failed is set by any error.
                final AtomicInteger remaining = new AtomicInteger(userID.size());
                final AtomicBoolean failed = new AtomicBoolean(false);
                for (int i = 0; i < userID.size(); i++) {
                    int finalI = i;
                    isrimBusinessService.RMM_RemoveUserFromChannel(channel_id, userID.get(i), new RouterCallBack() {
                        @Override
                        public void onRouterCallBackResult(Context context, int resultCode, Object... results) {
                            log.E(".............删除成员完毕：" + finalI);
                            // DELETE_MEMBERS_SUCCESS is sent only once every request has
                            // answered and none of them failed.
                            if (remaining.decrementAndGet() == 0 && !failed.get()) {
                                // Example with three ids: two successes and one error set failed.
                                // Whichever answer brings remaining to zero, failed is true, so
                                // the success message is never sent and the user sees only the
                                // error toast.
                                mHandler.sendEmptyMessage(DELETE_MEMBERS_SUCCESS);
                            }
                        }

                        @Override
                        public void onRouterCallBackError(RouterError errorEntry) {
                            failed.set(true);
                            // The decrement keeps the count exact even on failure. The failed flag
                            // already blocks the success message.
                            remaining.decrementAndGet();
                            mHandler.sendMessage(mHandler.obtainMessage(SHOW_TOAST_MSG, errorEntry.getErrorMsg()));
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The back row pops this fragment on tablets, where it sits in a back stack, and finishes
        // the hosting activity on phones.
        if (view.getId() == R.id.backLayout) {
            if (CommonUtils.isPad()) {
                getFragmentManager().popBackStack();
            } else {
                activity.finish();
            }

        } else if (view.getId() == R.id.tv_delete) {
            // The dialog is built lazily. closeDialog nulls it, so each later tap builds a fresh
            // one.
            if (secondSureDialog == null) {
                secondSureDialog = new SecondSureDialog(activity, R.style.im_custom_dialog,
                        activity.getResources().getString(R.string.sr_im_delete_member_sure),
                        activity.getResources().getString(R.string.sr_im_sure));
            }
            secondSureDialog.show();
            // The listener is attached after show(), but it exists before the user can press a
            // button.
            secondSureDialog.setClicklistener(new SecondSureDialog.ClickListenerInterface() {
                @Override
                public void onSure() {
                    closeDialog();

                    // Collects ids of every selected entry in the full list, including selected
                    // members hidden by the current search. No selection gives an empty list,
                    // which deleteMembersForChannel ignores.
                    if (deleteList == null) {
                        deleteList = new ArrayList<>();
                    }
                    deleteList.clear();
                    for (int i = 0; i < channelMemberList.size(); i++) {
                        log.E(".....删除的成员..+" + channelMemberList.get(i).getUsername() + ".......是否被选中:" + channelMemberList.get(i).getIsSelect());
                        if (channelMemberList.get(i).getIsSelect()) {
                            deleteList.add(channelMemberList.get(i).getId());
                        }
                    }
                    log.E("........删除的成员：" + deleteList.size());
                    deleteMembersForChannel(deleteList);//删除选中的成员
                }

                @Override
                public void onCancel() {
                    closeDialog();
                }

                @Override
                public void onDismiss() {
                    closeDialog();
                }
            });
        }
    }

    /**
     * A Handler built without a Looper binds to the thread that constructs the fragment. All list,
     * adapter, dialog and toast updates from background callbacks are funneled here.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_CHANNEL_MEMBER:
                    AllChannelMemberEntry memberEntry = (AllChannelMemberEntry) msg.obj;
                    // Clears and refills the adapter's own list instance, so notifyDataSetChanged
                    // is enough to redraw.
                    if (channelMemberList == null) {
                        channelMemberList = new ArrayList<>();
                    }

                    channelMemberList.clear();
                    channelMemberList.addAll(memberEntry.getItems());

                    //删除自己
                    for (int i = 0; i < channelMemberList.size(); i++) {
                        if (channelMemberList.get(i).getId().equals(IMLoginSpUtil.getInstance().getIMUserId())) {
                            channelMemberList.remove(i);
                            break;
                        }
                    }
                    log.E("...........UPDATE_CHANNEL_MEMBER....." + channelMemberList.size());
                    deleteMemberListAdapter.notifyDataSetChanged();
                    break;
                case DELETE_MEMBERS_SUCCESS:
                    closeMyLoadingDialog();
                    ToastCommom.getInstance().showCenterText(activity, activity.getResources().getString(R.string.sr_im_delete_success));
                    // Tells other screens that members were deleted before this one closes.
                    EventBusHander.getInstance().handMessageEvent("im_delete_members_event", "");

                    if (CommonUtils.isPad()) {
                        // The isAdded check keeps the pop from running when the fragment is no
                        // longer attached to a manager.
                        if (isAdded()) {
                            getFragmentManager().popBackStack();
                        }
                    } else {
                        activity.finish();
                    }
                    break;
                case SHOW_TOAST_MSG:
                    String errorText = (String) msg.obj;
                    closeMyLoadingDialog();
                    ToastCommom.getInstance().showCenterText(activity, errorText);
                    break;
                case REFRESH_CHANNEL_MEMBER:
                    // Reloads the whole member list, which shows the loading dialog again.
                    getChannelMembers(channel_id);
                    break;
            }
        }
    };

    /**
     * Delivered on the main thread. It reacts only to events whose handle is the message handle
     * shown below, and dispatches on their endpoint.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event == null) {
            return;
        }

        try {
            String handle = event.getHandle();
            if ("sr:huijian:event:message".equals(handle)) {
                String msgCode = event.getEndpoint();
                String msg = event.getMessage();
                log.E("ChannelSettingView........Event......handle:" + handle + "  endpoint:" + msgCode + " message:" + msg);

                // A null endpoint makes this switch throw, and the catch below absorbs it, as it
                // does any parse failure.
                switch (msgCode) {
                    case "user_removed":
                        //有人被删除,刷新群组成员

                        WsUserUpdateEntry entry1 = new Gson().fromJson(msg, WsUserUpdateEntry.class);
                        log.E(".............用户被删除：" + entry1.getData().getUser_id());
                        // A non-empty broadcast user id marks the event as aimed at one user. If
                        // that user is the current one and the data's channel is this channel, the
                        // user is told and sent to the channel list. An empty broadcast user id
                        // means a general removal, which reloads the list when the broadcast
                        // channel matches.
                        if (!StringUtil.isEmptyOrNull(entry1.getBroadcast().getUser_id())) {
                            if (channel_id.equals(entry1.getData().getChannel_id()) && IMLoginSpUtil.getInstance().getIMUserId().equals(entry1.getBroadcast().getUser_id())) {
                                //自己被踢了
                                log.E(".............我自己被删除：");
                                ToastCommom.getInstance().showCenterText(activity, activity.getResources().getString(R.string.sr_im_channel_delete_yourself));
                                //跳转到群组列表
                                Intent intent = new Intent(activity, ChannelListActivity.class);
                                activity.startActivity(intent);
                            }
                        } else {
                            //如果是本群组，就刷新群组列表
                            if (channel_id.equals(entry1.getBroadcast().getChannel_id())) {
                                mHandler.sendEmptyMessage(REFRESH_CHANNEL_MEMBER);
                                log.E(".............用户被删除：USER_REMOVED");
                            }
                        }
                        break;
                    case "user_added":
                        //有成员增加,刷新群组成员
                        WsUserUpdateEntry entry2 = new Gson().fromJson(msg, WsUserUpdateEntry.class);
                        log.E(".............用户增加：" + entry2.getData().getUser_id());

                        //如果是本群组，就刷新群组列表
                        if (channel_id.equals(entry2.getBroadcast().getChannel_id())) {
                            log.E(".............用户增加：USER_ADDED");
                            mHandler.sendEmptyMessage(REFRESH_CHANNEL_MEMBER);
                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView, so no events reach this fragment after
        // destruction.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Dismisses the confirmation dialog and drops it, so the next delete tap creates a new one.
     * Repeated calls do nothing once the field is null.
     */
    private void closeDialog() {
        try {
            if (secondSureDialog == null) {
                return;
            }
            secondSureDialog.dismiss();
            secondSureDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows one loading dialog at a time by closing any previous one first. It does nothing while
     * the activity is finishing, and any error from showing is printed and swallowed.
     */
    private void viewMyLoadingDialog(String msg) {
        try {
            if (activity.isFinishing()) {
                //如果界面已被销毁,直接返回
                return;
            }
            closeMyLoadingDialog();//先取消之前的对话框

            int loading_id = R.drawable.im_sr_im_loading_anim;
            myLoadingDialog = new MyLoadingDialog(activity, R.style.sr_im_progress_dialog,
                    R.layout.im_loading_layout, msg, "hj_btn_loading", "hj_btn_load_img",
                    true, loading_id);
            myLoadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismisses and forgets the loading dialog. The null check makes repeat calls from several
     * callbacks harmless.
     */
    private void closeMyLoadingDialog() {
        try {
            if (myLoadingDialog == null) {
                return;
            }
            myLoadingDialog.dismiss();
            myLoadingDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
