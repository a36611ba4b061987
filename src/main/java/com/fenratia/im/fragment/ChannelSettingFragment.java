/*
 * Shows the settings screen of one IM channel: its name, a grid of member avatars with invite and
 * delete tiles, and buttons to delete the channel or leave it. The channel arrives as a
 * ChannelEntry in the fragment arguments, and setChannelEntry fills the views, builds the grid
 * adapter and starts the first member fetch. Each network request runs off the main thread through
 * the business service. Its callbacks post numbered messages to mHandler, which redraws the grid,
 * shows error toasts and leaves the screen on success. EventBus events, handled on the main
 * thread, bring picker results and server broadcasts that rename the channel, add or remove
 * members, or turn a direct chat into a new group. On a pad the screen pops the fragment back
 * stack or posts an event; otherwise it starts or finishes activities.
 */
package com.fenratia.im.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.im.R;
import com.fenratia.im.activity.AllMembersActivity;
import com.fenratia.im.activity.ChangeGroupNameActivity;
import com.fenratia.im.activity.ChannelListActivity;
import com.fenratia.im.activity.ChatRoomActivity;
import com.fenratia.im.adapter.ChannelMemberAdapter;
import com.fenratia.im.thread.IMSingleThreadExecutor;
import com.fenratia.im.util.ToastCommom;
import com.fenratia.im.widget.dialog.SecondSureDialog;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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
import org.fenratia.huijian.hd.basemodule.entry.srim.channel.ChannelEntry;
import org.fenratia.huijian.hd.basemodule.entry.srim.channel.ChannelMemberEntry;
import org.fenratia.huijian.hd.basemodule.entry.srim.message.WsMessageEntry;
import org.fenratia.huijian.hd.basemodule.entry.srim.message.WsUserUpdateEntry;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srimbusiness.service.ISRIMBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srimbusiness.util.IMLoginSpUtil;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class ChannelSettingFragment extends Fragment implements View.OnClickListener {

    SRLog log = new SRLog(ChannelSettingFragment.class.getName(), BaseAppConfigure.LOG_LEVE);
    private Activity activity;
    /**
     * Message codes for mHandler. Background callbacks send one of these instead of touching views
     * themselves, so each view change happens in handleMessage.
     */
    private static final int UPDATE_CHANNEL_MEMBER_ADAPTER = 1;
    private static final int UPDATE_CHANNEL_MEMBER = 2;
    private static final int SHOW_TOAST_MSG = 3;
    private static final int DELETE_CHANNEL_SUCCESS = 4;
    private static final int QUIT_GROUP_SUCCESS = 5;
    private static final int CREATE_CHANNEL_SUCCESS = 6;

    private RecyclerView recycleview;
    private ChannelMemberAdapter adapter;
    /**
     * Full member list from the last successful fetch. It is cleared and refilled in place, and
     * handleMessage, the invite filter and the adapter all read it.
     */
    private List<ChannelMemberEntry> membersList = new ArrayList<>();
    private RelativeLayout rlGroupName;
    private MyLoadingDialog myLoadingDialog;
    private TextView tvGroupName;
    private Button btnDeleteChannel,btnQuitChannel;
    private RelativeLayout rlSeAllMembers;
    private ISRIMBusinessService isrimBusinessService;
    /**
     * The avatars actually shown in the grid: at most 22 or 23 members, plus an invite tile and,
     * for the owner, a delete tile. The adapter is built with this same list, and the handler
     * refills it in place instead of replacing it.
     */
    private List<ChannelMemberEntry> limitMemList = new ArrayList<>();
    /**
     * True only for a "P" channel whose creator id equals the logged-in IM user id. It decides
     * whether a delete tile is added and how many member avatars fit.
     */
    private boolean isCanDelete;
    private SecondSureDialog secondSureDialog;
    private ChannelEntry channelEntry;
    private String channel_id;
    private String channel_name;
    private String channel_type;
    private LinearLayout backLayout;
    private TextView tvTxt;
    /**
     * Grid column count. LINE_NUM*4 (24) is the tile count at which the "see all members" row is
     * shown.
     */
    private int LINE_NUM = 6;//一行显示头像个数
    /**
     * Scratch lists reused across picker events: the selected ids, the usernames already in the
     * channel, and the ids joined for a new group.
     */
    private List<String> chooseList;
    private List<String> oldList;
    private List<String> imUsersIdList;
    /**
     * Marks a quit request of our own that is still running, so the user_removed broadcast for
     * ourselves does not show the "you were removed" toast.
     */
    private boolean isSelfQuitG;
    /**
     * This handler has no Looper argument, so it binds to the looper of the thread that builds the
     * fragment. Callbacks from worker threads reach the views only through the messages it
     * receives.
     */
    Handler mHandler = new Handler(){

        // Runs each UI step that follows a background result. The ADAPTER case redraws the grid,
        // MEMBER refetches, TOAST shows an error, and the DELETE, QUIT and CREATE cases leave or
        // redirect the screen.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_CHANNEL_MEMBER_ADAPTER:

                    // A direct ("D") chat shows a plain settings title. A group shows its title
                    // with the member count, for example "(7)" for seven members.
                    if (channel_type.equals("D")) {
                        tvTxt.setText(activity.getResources().getString(R.string.sr_im_channel_set));
                    }else {
                        tvTxt.setText(activity.getResources().getString(R.string.sr_im_group_message)+" ("+membersList.size()+")");

                    }
                    log.E("总成员个数：" + membersList.size());
                    // Builds the visible tiles. The owner keeps 22 members so that 22 plus invite
                    // plus delete fill 24 tiles; others keep 23 plus invite. For example, an owner
                    // with 30 members gets 22 avatars and 2 tiles, which makes 24.
                    if (limitMemList == null) {
                        limitMemList = new ArrayList<>();
                    }
                    limitMemList.clear();
                    if (isCanDelete && membersList.size() >22) {//群主,去掉显示两个按钮的位置，只能显示22个头像
                        limitMemList.addAll(membersList.subList(0, 22));
                    }else if (!isCanDelete && membersList.size() >23) {//非群主,去掉显示一个按钮的位置，只能显示23个头像
                        limitMemList.addAll(membersList.subList(0, 23));
                    }else {
                        limitMemList.addAll(membersList);
                    }
                    log.E("........界面显示的成员个数：" + limitMemList.size());
                    //添加头像
                    ChannelMemberEntry addChannelMemberEntry = new ChannelMemberEntry();
                    // The invite tile is a ChannelMemberEntry with only a nickname set, appended
                    // after the members, so it is always the last tile or the one before the
                    // delete tile.
                    addChannelMemberEntry.setNickname(activity.getResources().getString(R.string.sr_im_invite));
                    limitMemList.add(addChannelMemberEntry);
                    //删除头像：群主有删除权限
                    if (isCanDelete) {
                        // The delete tile comes last and only for the owner, matching the one slot
                        // the 22-member cut leaves free.
                        ChannelMemberEntry deleteChannelMemberEntry = new ChannelMemberEntry();
                        deleteChannelMemberEntry.setNickname(activity.getResources().getString(R.string.sr_im_delete));
                        limitMemList.add(deleteChannelMemberEntry);
                    }

                    // The row shows only when the grid is exactly full. An owner with 22 members
                    // (22+2) or a non-owner with 23 (23+1) also reach 24 and see it, while 21
                    // members for an owner give 23 tiles and hide it.
                    if (limitMemList.size() == LINE_NUM*4) {
                        rlSeAllMembers.setVisibility(View.VISIBLE);
                    }else {
                        rlSeAllMembers.setVisibility(View.GONE);
                    }
                    // The adapter gets the full list as well as the truncated one it was built
                    // with.
                    adapter.setAllMemberList(membersList);
                    adapter.notifyDataSetChanged();
                    break;
                case UPDATE_CHANNEL_MEMBER:
                    // A refresh request reloads members from the server rather than patching
                    // membersList locally. getChannelMembers shows its own loading dialog again.
                    closeMyLoadingDialog();
                    getChannelMembers(channel_id);
                    break;
                case SHOW_TOAST_MSG:
                    // Any request's error callback sends its error text here. The loading dialog
                    // is closed first so the toast is not hidden behind it.
                    String errMsg = (String) msg.obj;
                    closeMyLoadingDialog();
                    ToastCommom.getInstance().showCenterText(activity, errMsg);
                    break;
                case DELETE_CHANNEL_SUCCESS:
                    closeMyLoadingDialog();
                    ToastCommom.getInstance().showCenterText(activity, activity.getResources().getString(R.string.sr_im_delete_success));
                    // On a pad the settings sit on the fragment back stack, and popping is skipped
                    // when the fragment is no longer added, so a late message does not touch a
                    // detached manager. A phone instead returns RESULT_OK to its caller and
                    // finishes.
                    if (CommonUtils.isPad()) {
                        if (isAdded()) {
                            getFragmentManager().popBackStack();
                        }
                    }else {
                        Intent intent = new Intent();
                        activity.setResult(Activity.RESULT_OK,intent);
                        activity.finish();
                    }
                    break;
                // Same exit as a delete, but without closing the loading dialog here; the quit
                // success callback has already done that.
                case QUIT_GROUP_SUCCESS:
                    ToastCommom.getInstance().showCenterText(activity, activity.getResources().getString(R.string.sr_im_quit_group_success));
                    if (CommonUtils.isPad()) {
                        if (isAdded()) {
                            getFragmentManager().popBackStack();
                        }
                    }else {
                        Intent intent = new Intent();
                        activity.setResult(Activity.RESULT_OK,intent);
                        activity.finish();
                    }
                    break;
                case CREATE_CHANNEL_SUCCESS:
                    closeMyLoadingDialog();
                    // The new group built from a direct chat: a pad posts it for the host to open,
                    // and a phone opens the chat room and closes this activity.
                    ChannelEntry channelEntry = (ChannelEntry) msg.obj;
                    if (CommonUtils.isPad()) {
                        EventBusHander.getInstance().handMessageEvent("pad_im_channel_click", channelEntry);
                    }else {
                        //进入聊天室
                        ChatRoomActivity.start(activity,channelEntry,false);
                        activity.finish();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Inflates the layout, looks up the views, obtains the business service and reads the channel.
     * Views must be found before setChannelEntry, because it writes to them at once.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();

        View viewMain = inflater.inflate(R.layout.im_seeting_view, container, false);
        findView(viewMain);
        isrimBusinessService = ModuleUtil.getInstance().getSrIMBusinessService(activity);
        // onCreateView can run again on the same instance, for example after a back-stack return.
        // EventBus throws if an object registers twice, so registration is checked first.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        // Without arguments no channel is set, so no member fetch starts and the channel fields
        // stay null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            log.E("............bundle....:"+bundle.get(IMAppConfigure.Param.im_channelEntry));
            ChannelEntry channelEntry = (ChannelEntry) bundle.get(IMAppConfigure.Param.im_channelEntry);
            setChannelEntry(channelEntry);
        }
        return viewMain;
    }

    /**
     * Copies the entry into the id, name and type fields, which every later request and event
     * check compares against. It then sets which rows are visible, works out delete rights,
     * installs the grid adapter and loads the members.
     */
    private void setChannelEntry(ChannelEntry channelEntry) {
        channel_id = channelEntry.getId();
        channel_name = channelEntry.getDisplay_name();
        channel_type = channelEntry.getType();
        this.channelEntry = channelEntry;
        log.E("......setChannelMsg....channel_id："+channel_id+"......channel_name:"+channel_name);
        tvGroupName.setText(channel_name);
        // A direct chat hides leave, see-all and rename, since it has no group membership to
        // manage.
        if (channel_type.equals("D")) {//单聊
            btnQuitChannel.setVisibility(View.GONE);
            rlSeAllMembers.setVisibility(View.GONE);
            rlGroupName.setVisibility(View.GONE);
        }else {//群聊
            btnQuitChannel.setVisibility(View.VISIBLE);
            rlSeAllMembers.setVisibility(View.VISIBLE);
            rlGroupName.setVisibility(View.VISIBLE);
        }

        log.E(".............群主的ID："+(channelEntry.getCreator_id() == null ? "群主ID为空....":channelEntry.getCreator_id()));
        // Only the creator of a private group may delete members. An empty creator id gives false,
        // for example, so nobody gets the delete tile.
        if (channel_type.equals("P")) {//私有群聊：群主可删除
            isCanDelete = !(StringUtil.isEmptyOrNull(channelEntry.getCreator_id())) && channelEntry.getCreator_id().equals(IMLoginSpUtil.getInstance().getIMUserId());
        }else {
            isCanDelete = false;
        }
        // The adapter is created once here with limitMemList. Later refreshes change that list's
        // contents and call notifyDataSetChanged instead of creating a new adapter.
        GridLayoutManager manager = new GridLayoutManager(activity, LINE_NUM);
        adapter = new ChannelMemberAdapter(limitMemList,activity, channel_id);

        recycleview.setLayoutManager(manager);
        recycleview.setAdapter(adapter);
        getChannelMembers(channel_id);
    }

    /**
     * Looks up each view and sends its clicks to onClick. The group-name label is made clickable,
     * and onClick opens renaming from it.
     */
    private void findView(View view) {
        backLayout = view.findViewById(R.id.backLayout);
        tvTxt = view.findViewById(R.id.tvTxt);
        recycleview = view.findViewById(R.id.list_contacts);
        tvGroupName = view.findViewById(R.id.tv_group_name);
        btnDeleteChannel = view.findViewById(R.id.btn_delete_channel);
        btnQuitChannel = view.findViewById(R.id.btn_quit_channel);
        rlSeAllMembers = view.findViewById(R.id.rl_see_all_members);
        rlGroupName = view.findViewById(R.id.rl_group_name);
        tvGroupName.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        btnDeleteChannel.setOnClickListener(this);
        btnQuitChannel.setOnClickListener(this);
        tvGroupName.setOnClickListener(this);
        rlSeAllMembers.setOnClickListener(this);

    }

    /**
     * Loads the channel's members on the single IM executor. On success it replaces membersList
     * and asks the handler to redraw; on error it asks for a toast. A null item list is only
     * logged, so the grid keeps its old contents.
     */
    private void getChannelMembers(String channel_id) {
        if (isrimBusinessService == null) {
            isrimBusinessService = ModuleUtil.getInstance().getSrIMBusinessService(activity);
        }
        // The dialog goes up on the calling thread before the task is queued. The success callback
        // closes it, and the error path closes it through the toast message.
        viewMyLoadingDialog(activity.getResources().getString(R.string.sr_im_loading_channel_list));
        IMSingleThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                isrimBusinessService.RMM_GetUsersInChannel(channel_id, 0, 200, new RouterCallBack() {
                    @Override
                    public void onRouterCallBackResult(Context context, int code, Object... result) {
                        closeMyLoadingDialog();
                        // The first result is cast to AllChannelMemberEntry without a check; a
                        // result of another type throws inside the callback.
                        AllChannelMemberEntry allChannelMemberEntry = (AllChannelMemberEntry) result[0];
                        if (allChannelMemberEntry.getItems() != null) {
                            if (membersList == null) {
                                membersList = new ArrayList<>();
                            }
                            // membersList is refilled on the callback thread and is read later by
                            // the handler on the main thread.
                            membersList.clear();
                            membersList.addAll(allChannelMemberEntry.getItems());
                            log.E("....获取到的成员个数："+membersList.size());
                            //更新界面
                            mHandler.sendEmptyMessage(UPDATE_CHANNEL_MEMBER_ADAPTER);
                        }else {
                            log.E("IM..获取channel list ..is null!!!");
                        }
                    }

                    @Override
                    public void onRouterCallBackError(RouterError routerError) {
                        // getErrorMsg text goes to the handler as msg.obj, which SHOW_TOAST_MSG
                        // casts back to String.
                        mHandler.sendMessage(mHandler.obtainMessage(SHOW_TOAST_MSG, routerError.getErrorMsg()));
                    }
                });
            }
        });
    }

    /**
     * Sends each tap to its action. Back pops the stack on a pad and finishes the activity on a
     * phone, and the rename and see-all rows likewise post an EventBus event on a pad or start an
     * activity on a phone.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backLayout) {
            if (CommonUtils.isPad()) {
                getFragmentManager().popBackStack();
            } else {
                activity.finish();
            }
        }else if (v.getId() == R.id.tv_group_name ) {
            if (CommonUtils.isPad()) {
                EventBusHander.getInstance().handMessageEvent("pad_im_change_group_name", channelEntry);
            } else {
                ChangeGroupNameActivity.start(activity,channelEntry);
            }
        }else if (v.getId() == R.id.btn_delete_channel) {//删除频道
            deleteChannelOrQuitGroupDialog(true);
        }else if (v.getId() == R.id.btn_quit_channel) {//退出群聊
            deleteChannelOrQuitGroupDialog(false);
        }else if (v.getId() == R.id.rl_see_all_members) {//查看全体成员
            if (CommonUtils.isPad()) {
                EventBusHander.getInstance().handMessageEvent("pad_im_all_members_click", channelEntry);
            }else {
                AllMembersActivity.start(activity,channelEntry);
            }
        }
    }

    //删除频道或退出群聊的确认对话框
    private void deleteChannelOrQuitGroupDialog(final boolean b) {
        // Any dialog still open is closed first, so at most one confirmation is held in
        // secondSureDialog.
        closeDialog();
        // b picks the wording: true asks to delete the channel, false asks to leave the group. The
        // same flag chooses the action in onSure.
        if(b){
            secondSureDialog = new SecondSureDialog(activity,R.style.im_custom_dialog,activity.getResources().getString(R.string.sr_im_delete_channel_no_delete_posts),activity.getResources().getString(R.string.sr_im_sure) );
        }else {
            secondSureDialog = new SecondSureDialog(activity,R.style.im_custom_dialog,activity.getResources().getString(R.string.sr_im_quit_group_sure),activity.getResources().getString(R.string.sr_im_sure) );
        }
        // The listener is set after show(). It works because the user can only tap after this
        // method returns.
        secondSureDialog.show();
        secondSureDialog.setClicklistener(new SecondSureDialog.ClickListenerInterface() {
            @Override
            public void onSure() {
                // The request starts before the dialog closes. Each request shows its own loading
                // dialog, which is a separate field from secondSureDialog.
                if (b) {
                    deleteChannel();
                }else {
                    quitGroup();
                }
                closeDialog();
            }

            // Cancel and dismiss both just close the dialog, so a dismissed dialog starts nothing.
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

    private void quitGroup() {
        // Set before the request so the user_removed broadcast from our own quit, arriving on the
        // main thread, is recognised. Cleared when the request succeeds or fails.
        isSelfQuitG = true;
        // Removes the current user from this channel on the IM executor. Success closes the
        // loading dialog, tells other screens through "quit_channel" and asks the handler to
        // leave. Failure shows the error toast.
        if (isrimBusinessService == null) {
            isrimBusinessService = ModuleUtil.getInstance().getSrIMBusinessService(activity);
        }
        viewMyLoadingDialog(activity.getResources().getString(R.string.sr_im_quit_ing));
        IMSingleThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                isrimBusinessService.RMM_RemoveUserFromChannel(channel_id, IMLoginSpUtil.getInstance().getIMUserId(), new RouterCallBack() {
                    @Override
                    public void onRouterCallBackResult(Context context, int code, Object... result) {
                        // The flag is cleared here on the callback thread, while the Event handler
                        // reads it on the main thread.
                        isSelfQuitG = false;
                        closeMyLoadingDialog();
                        log.E(".........退出群聊成功");
                        // The "quit_channel" notice carries channel_id, so a listener can drop
                        // this channel.
                        EventBusHander.getInstance().handMessageEvent("quit_channel",channel_id);
                        mHandler.sendEmptyMessage(QUIT_GROUP_SUCCESS);
                    }

                    @Override
                    public void onRouterCallBackError(RouterError routerError) {
                        isSelfQuitG = false;
                        mHandler.sendMessage(mHandler.obtainMessage(SHOW_TOAST_MSG, routerError.getErrorMsg()));
                    }
                });
            }
        });
    }

    private void deleteChannel() {
        // Deletes the whole channel. Its success path matches a quit, but the
        // DELETE_CHANNEL_SUCCESS case closes the loading dialog on the main thread.
        if (isrimBusinessService == null) {
            isrimBusinessService = ModuleUtil.getInstance().getSrIMBusinessService(activity);
        }
        viewMyLoadingDialog(activity.getResources().getString(R.string.sr_im_delete_ing));
        // The success message and the quit_channel notice are sent from the success callback of
        // RMM_DeleteChannel.
        // This runs on a new thread, not on IMSingleThreadExecutor, so it is not queued behind
        // other IM tasks.
        new Thread(new Runnable() {
            @Override
            public void run() {
                isrimBusinessService.RMM_DeleteChannel(channel_id, new RouterCallBack() {
                    @Override
                    public void onRouterCallBackResult(Context context, int code, Object... result) {
                        log.E("......deleteChannel...success..");
                        EventBusHander.getInstance().handMessageEvent("quit_channel",channel_id);//发送退出群聊的通知
                        mHandler.sendEmptyMessage(DELETE_CHANNEL_SUCCESS);
                    }

                    @Override
                    public void onRouterCallBackError(RouterError routerError) {
                        log.E("......deleteChannel...error..");
                        mHandler.sendMessage(mHandler.obtainMessage(SHOW_TOAST_MSG, routerError.getErrorMsg()));
                    }
                });
            }
        }).start();
    }

    /**
     * Receives app-wide events on the main thread. Only events whose handle is
     * "sr:huijian:event:message" are read, and the endpoint picks the case. Any exception, such as
     * bad JSON, a wrong cast or a null endpoint, is caught and printed, so one broken event is
     * dropped and the screen stays.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if(event == null)
            return;
        try {
            String handle = event.getHandle();
            // Events with any other handle are ignored without logging.
            if ("sr:huijian:event:message".equals(handle)) {
                String endPoint = event.getEndpoint();
                String message = event.getMessage();
                log.E("ChannelSettingView........Event......handle:"+handle+"  endpoint:"+endPoint+" message:"+message);
                switch (endPoint) {
                    case "im_group_add_users"://点击完成，添加成员
                        // The contact picker hands the selection as a map of id to name.
                        Map<String, String> memberBeans = (Map<String, String>) event.getObject();
                        log.E("ChannelSettingView........选中的参会人:"+memberBeans.size());
                        // A direct chat cannot take more members, so choosing contacts creates a
                        // new group from the selected ids.
                        if (channel_type.equals("D")) {//单聊，需要建立新的群聊
                            if (imUsersIdList == null) {
                                imUsersIdList = new ArrayList<>();
                            }
                            imUsersIdList.clear();
                            imUsersIdList.addAll(memberBeans.keySet());
                            // The selected ids are joined with commas and no trailing separator,
                            // e.g. 12 and 34 become "12,34".
                            StringBuilder builder =new StringBuilder();
                            for(String str:imUsersIdList){
                                if(builder.length()>0){
                                    builder.append(",");
                                }
                                builder.append(str);
                            }
                            String imSelectorMembers =builder.toString();
                            log.E("......添加成员完毕.....去创建群聊："+imSelectorMembers);
                            CreateGroupByMembersName(imSelectorMembers);
                        }else {//群聊，邀请群聊成员
                            if (chooseList == null) {
                                chooseList = new ArrayList<>();
                            }
                            chooseList.clear();
                            // The filter below compares the selected ids to usernames by
                            // string equality.
                            chooseList.addAll(memberBeans.keySet());
                            // Collects the current usernames so that people already in the channel
                            // can be removed from the selection.
                            if (oldList == null) {
                                oldList = new ArrayList<>();
                            }
                            oldList.clear();
                            for (ChannelMemberEntry channelMemberEntry : membersList) {
                                oldList.add(channelMemberEntry.getUsername());
                            }
                            log.E("......添加成员选择完毕.....chooseList："+chooseList.size());
                            // removeAll drops every selected id equal to a current username. For
                            // example, choosing a and b while a is a member leaves only b to
                            // invite.
                            chooseList.removeAll(oldList);
                            log.E("......添加成员选择完毕.....去添加成员："+ chooseList.toString());
                            // When everyone chosen is already a member, no request is made and no
                            // loading dialog appears.
                            if (!chooseList.isEmpty()) {
                                addMembersByUserName(chooseList);
                            }
                        }
                        break;
                    case "im_channel_update"://修改群名称
                        log.E("修改昵称...:"+message);
                        // The message is JSON in two layers: the outer event, and a channel field
                        // that is itself JSON text and is parsed a second time.
                        WsMessageEntry wsMessageEntry = new Gson().fromJson(message, WsMessageEntry.class);
                        if (wsMessageEntry.getEvent().equals("channel_updated")) {
                            ChannelEntry channelEntry = new Gson().fromJson(wsMessageEntry.getData().getChannel(), ChannelEntry.class);
                            log.E(".....修改昵称..channelEntry："+channelEntry.toString());
                            // A rename broadcast for another channel leaves this screen unchanged.
                            if (!channel_id.equals(channelEntry.getId())) {
                                break;
                            }
                            // Only the name field and its label change; the channelEntry field
                            // keeps its earlier contents.
                            channel_name = channelEntry.getDisplay_name();//更新Fragment页面
                            tvGroupName.setText(channel_name);
                        }
                        break;
                    // A member-list change reported through the group path triggers a full refetch
                    // through the handler.
                    case "im_delete_members_event"://通过群组刷新界面
                        mHandler.sendEmptyMessage(UPDATE_CHANNEL_MEMBER);
                        break;
                    case "user_added"://添加成员：个人刷新界面
                        // Another user joined somewhere. This screen refetches only when the
                        // broadcast's channel id is this channel.
                        WsUserUpdateEntry wsUserUpdateEntryAdd = new Gson().fromJson(message, WsUserUpdateEntry.class);
                            log.E(".............用户增加："+wsUserUpdateEntryAdd.getData().getUser_id());
                            String channelIdAdd = wsUserUpdateEntryAdd.getBroadcast().getChannel_id();
                            if (channel_id.equals(channelIdAdd)) {
                                log.E(".............用户增加：USER_ADDED");
                                mHandler.sendEmptyMessage(UPDATE_CHANNEL_MEMBER);
                            }
                        break;
                    case "user_removed"://删除成员：个人刷新界面
                        // Two kinds of removal arrive here. A broadcast with a user id names one
                        // user and carries the channel in data. Otherwise the channel is in the
                        // broadcast and everyone in it refreshes.
                        WsUserUpdateEntry wsUserUpdateEntryDelete = new Gson().fromJson(message, WsUserUpdateEntry.class);
                        if (!(StringUtil.isEmptyOrNull(wsUserUpdateEntryDelete.getBroadcast().getUser_id()))) {//广播的用户ID不为空：自己被删除，或者退出群聊
                            // return instead of break is the same here, since nothing follows the
                            // switch.
                            String channelId = wsUserUpdateEntryDelete.getData().getChannel_id();
                            if (!(channel_id.equals(channelId))) {
                                return;
                            }
                            // While our own quit is running, the broadcast of our removal is
                            // expected, and QUIT_GROUP_SUCCESS handles the exit.
                            if (!isSelfQuitG) {

                                // Removed by someone else: after a toast, the user is sent to the
                                // channel list. Nothing here finishes the current activity.
                                if (IMLoginSpUtil.getInstance().getIMUserId().equals(wsUserUpdateEntryDelete.getBroadcast().getUser_id())) {//删除的是自己
                                    log.E(".............我自己被删除：");
                                    ToastCommom.getInstance().showCenterText(activity, activity.getResources().getString(R.string.sr_im_channel_delete_yourself));
                                    Intent intent = new Intent(activity, ChannelListActivity.class);
                                    activity.startActivity(intent);
                                }
                            }else {
                                log.E(".............此时自己正在退出群聊，不做踢出自己的操作：");
                            }
                        }else {
                            log.E(".............用户被删除："+wsUserUpdateEntryDelete.getData().getUser_id());
                            // In this branch the channel id comes from the broadcast part, not
                            // from data as in the branch above.
                            String channelId = wsUserUpdateEntryDelete.getBroadcast().getChannel_id();
                            if (channel_id.equals(channelId)) {
                                mHandler.sendEmptyMessage(UPDATE_CHANNEL_MEMBER);
                                log.E(".............用户被删除：USER_REMOVED");
                            }
                        }
                        break;
                    default:
                }
            }
        } catch (Exception e) {
            // The exception is only printed, and the event is otherwise ignored.
            e.printStackTrace();
        }
    }

    /**
     * Adds the given usernames one request at a time on the IM executor. The parameter hides the
     * membersList field, so here it is the list passed in, which is the chooseList field that the
     * next picker event clears and refills.
     */
    private void addMembersByUserName(List<String> membersList) {
        if (isrimBusinessService == null) {
            isrimBusinessService = ModuleUtil.getInstance().getSrIMBusinessService(activity);
        }
        viewMyLoadingDialog(activity.getResources().getString(R.string.sr_im_add_ing));
        IMSingleThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                for(int i=0; i<membersList.size(); i++) {
                    final int finalI = i;
                    // Each name gets its own request and callback. finalI records the index so
                    // that a callback can tell whether it is for the last name.
                    isrimBusinessService.RMM_SR_AddChannelMemberByUserName(channel_id, membersList.get(i), new RouterCallBack() {
                        @Override
                        public void onRouterCallBackResult(Context context, int code, Object... result) {
                            // result[0] is cast to boolean, and the value is read but not used for
                            // any decision.
                            boolean isSuccess = (boolean) result[0];//添加成员成功的标识
                            log.E("........成员添加成功.....："+finalI);
                            // The refresh is sent only when the last name's request succeeds. For
                            // names a, b and c that is index 2; if only c fails, the toast shows
                            // and no refetch happens.
                            if (finalI == membersList.size()-1) {
                                mHandler.sendEmptyMessage(UPDATE_CHANNEL_MEMBER);
                            }
                        }

                        @Override
                        public void onRouterCallBackError(RouterError routerError) {
                            // Each failed name sends its own toast, so several failures show
                            // several toasts in a row.
                            mHandler.sendMessage(mHandler.obtainMessage(SHOW_TOAST_MSG, routerError.getErrorMsg()));
                            log.E("........成员添加失败.....："+finalI);
                        }
                    });
                }
            }
        });
    }

    //建立新的群聊
    private void CreateGroupByMembersName(final String imSelectorMembers) {
        // Creates a group from the comma-joined ids on the IM executor. The new channel comes back
        // as result[0] and is forwarded to CREATE_CHANNEL_SUCCESS.
        viewMyLoadingDialog(activity.getResources().getString(R.string.sr_im_create_channels));
        if (isrimBusinessService == null) {
            isrimBusinessService = ModuleUtil.getInstance().getSrIMBusinessService(activity);
        }
        IMSingleThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                isrimBusinessService.RMM_SR_CreateChannelForDefaultTeamByUsersId(imSelectorMembers, new RouterCallBack() {
                    @Override
                    public void onRouterCallBackResult(Context context, int code, Object... result) {
                        ChannelEntry channelEntry = (ChannelEntry) result[0];
                        // The ChannelEntry rides in msg.obj, and the handler casts it back.
                        mHandler.sendMessage(mHandler.obtainMessage(CREATE_CHANNEL_SUCCESS,channelEntry));
                    }

                    @Override
                    public void onRouterCallBackError(RouterError routerError) {
                        mHandler.sendMessage(mHandler.obtainMessage(SHOW_TOAST_MSG, routerError.getErrorMsg()));
                    }
                });
            }
        });
    }

    /**
     * Unregisters from EventBus and clears members in onDestroy, not in onDestroyView, so the
     * subscription lasts as long as the fragment instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        if (membersList != null) {
            membersList.clear();
        }
    }

    /**
     * 启动加载Dialog
     */
    private void viewMyLoadingDialog(String msg) {
        // Does nothing once the activity is finishing, because showing a dialog in a closing
        // window can throw. Any other failure is caught and printed.
        try {
            if (activity.isFinishing()) {
                return;
            }
            // The previous dialog is closed first so that myLoadingDialog always refers to the one
            // on screen.
            closeMyLoadingDialog();
            int loadingValue = R.drawable.im_sr_im_loading_anim;
            myLoadingDialog = new MyLoadingDialog(activity,
                    R.style.sr_im_progress_dialog, R.layout.im_loading_layout, msg, "hj_btn_loading", "hj_btn_load_img", true,loadingValue);
            myLoadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 关闭加载Dialog
     */

    private void closeMyLoadingDialog() {
        // Nulling the field after dismissing makes extra calls do nothing. Several paths close the
        // dialog twice, for example the member fetch error, which reaches it through the toast
        // message.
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

    /**
     * Dismisses the confirmation dialog and clears its field. onSure, onCancel and onDismiss may
     * each call this, and the null check keeps the extra calls harmless.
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
}
