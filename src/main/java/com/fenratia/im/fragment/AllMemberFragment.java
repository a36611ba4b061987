/*
 * Shows the members of one channel in a list with live text filtering, and opens one of two invite
 * screens. onCreateView wires the views, registers with EventBus and passes the ChannelEntry
 * argument to setInitData, which builds the adapter, picks the title-right mode from the channel's
 * type and creator, then loads members. getChannelMembers runs the service request on a
 * single-thread executor and hands results and errors to mHandler, which refills channelMemberList
 * and notifies the adapter. EventBus messages about users added to or removed from this channel
 * trigger a reload through mHandler, and the subscription is dropped in onDestroy.
 */
package com.fenratia.im.fragment;

import android.content.ComponentName;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenratia.im.R;
import com.fenratia.im.activity.ChannelListActivity;
import com.fenratia.im.activity.InviteMemberDialog;
import com.fenratia.im.adapter.AllMemberListAdapter;
import com.fenratia.im.thread.IMSingleThreadExecutor;
import com.fenratia.im.util.IMToolsUtil;
import com.fenratia.im.util.ToastCommom;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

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
import org.fenratia.huijian.hd.basemodule.entry.srim.message.WsUserUpdateEntry;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srimbusiness.service.ISRIMBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srimbusiness.util.IMLoginSpUtil;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class AllMemberFragment extends Fragment implements View.OnClickListener {

    SRLog log = new SRLog(AllMemberFragment.class.getName(), BaseAppConfigure.LOG_LEVE);
    private ListView listView;
    private LinearLayout backLayout;
    private TextView tvTxt;
    private ISRIMBusinessService isrimBusinessService;
    /**
     * Full member list; it is refilled in place with clear and addAll, so the instance given to
     * the adapter in setInitData keeps its identity across reloads.
     */
    private List<ChannelMemberEntry> channelMemberList = new ArrayList<>();
    private AllMemberListAdapter allMemberListAdapter;
    private EditText edtSearch;
    /**
     * Holds the current filter results and is reused on every keystroke.
     */
    private List<ChannelMemberEntry> searchList = new ArrayList<>();
    private String channel_id;
    private ImageView ivTitileRight;
    private ChannelEntry channelEntry;
    /**
     * True only for a "P" channel whose creator is the logged-in IM user; it decides which invite
     * flow the title-right icon opens.
     */
    private boolean isCanDelete;
    private MyLoadingDialog myLoadingDialog;
    private TextView tvSearchEmpty;
    /**
     * What codes for mHandler: 1 refills the list, 2 reloads from the service, 3 closes the
     * loading dialog and shows a toast.
     */
    private static final int SHOW_TOAST_MSG = 3;
    private static final int UPDATE_CHANNEL_MEMBER = 1;
    private static final int REFRESH_CHANNEL_MEMBER = 2;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.im_all_members_view, container, false);
        findView(view);
        isrimBusinessService = ModuleUtil.getInstance().getSrIMBusinessService(getActivity());
        // EventBus rejects registering the same subscriber twice, and onCreateView can run again
        // for the same fragment instance when its view is recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Without arguments setInitData never runs, so no adapter is created and no members are
        // loaded.
        Bundle bundle = getArguments();
        if (bundle != null) {
            log.E("............bundle....:" + bundle.get(IMAppConfigure.Param.im_channelEntry));
            setInitData((ChannelEntry) bundle.get(IMAppConfigure.Param.im_channelEntry));
        }
        return view;
    }

    private void findView(View view) {
        listView = (ListView) view.findViewById(R.id.all_listview);
        backLayout = (LinearLayout) view.findViewById(R.id.backLayout);
        tvTxt = (TextView) view.findViewById(R.id.tvTxt);
        edtSearch = (EditText) view.findViewById(R.id.edt_search);
        tvSearchEmpty = (TextView) view.findViewById(R.id.tv_search_empty);
        ivTitileRight = (ImageView) view.findViewById(R.id.iv_title_right);
        ivTitileRight.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        ivTitileRight.setVisibility(View.VISIBLE);

        tvTxt.setText(getResources().getString(R.string.sr_im_all_members));
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                log.E("addTextChangedListener......" + s.toString());
                // A non-empty query filters channelMemberList; clearing the text, for example
                // typing "a" and then deleting it, shows the full list again.
                if (s.toString().length() > 0) {
                    if (searchList == null) {
                        searchList = new ArrayList<>();
                    }
                    // Cleared before refilling so results from the previous query do not pile up.
                    searchList.clear();
                    List<ChannelMemberEntry> list = IMToolsUtil.searchMemberList(channelMemberList, s.toString());
                    // Only a null result counts as no match: the list is hidden and the
                    // empty-search text is shown instead.
                    if (list == null) {
                        log.E("............暂无搜索记录");
                        listView.setVisibility(View.GONE);
                        tvSearchEmpty.setVisibility(View.VISIBLE);
                    } else {
                        listView.setVisibility(View.VISIBLE);
                        tvSearchEmpty.setVisibility(View.GONE);
                        searchList.addAll(IMToolsUtil.searchMemberList(channelMemberList, s.toString()));
                        // The adapter now shows searchList; channelMemberList itself is left
                        // untouched by filtering.
                        allMemberListAdapter.setDataList(searchList);
                    }

                } else {
                    listView.setVisibility(View.VISIBLE);
                    tvSearchEmpty.setVisibility(View.GONE);
                    allMemberListAdapter.setDataList(channelMemberList);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Item clicks are registered but do nothing.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

    }

    /**
     * Must run after findView, because it uses listView and ivTitileRight, and it starts the first
     * member load.
     */
    private void setInitData(ChannelEntry entry) {
        channel_id = entry.getId();
        channelEntry = entry;
        allMemberListAdapter = new AllMemberListAdapter(getActivity(), channelMemberList);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setDivider(null);
        listView.setAdapter(allMemberListAdapter);
        log.E(".............群主的ID：" + (entry.getCreator_id() == null ? "群主ID为空...." : entry.getCreator_id()));
        // Example: type "P" with a creator id equal to the logged-in user id gives the more icon
        // and isCanDelete true; any other type, or an empty or different creator id, gives the add
        // icon.
        if (entry.getType().equals("P") && !StringUtil.isEmptyOrNull(entry.getCreator_id()) && entry.getCreator_id().equals(IMLoginSpUtil.getInstance().getIMUserId())) {
            isCanDelete = true;
            ivTitileRight.setImageResource(R.drawable.im_more_icon);
        } else {
            isCanDelete = false;
            ivTitileRight.setImageResource(R.drawable.im_add1_icon);
        }
        log.E("...群是否自己可以删人." + isCanDelete);
        getChannelMembers(channel_id);
    }

    /**
     * Shows the loading dialog on the calling thread, then queues the request with 0 and 200 on
     * the shared single-thread executor; results never touch the views directly but go through
     * mHandler.
     */
    private void getChannelMembers(final String channelId) {
        // The service is looked up again if it was not available when the view was created.
        if (isrimBusinessService == null) {
            isrimBusinessService = ModuleUtil.getInstance().getSrIMBusinessService(getActivity());
        }
        viewMyLoadingDialog(getResources().getString(R.string.sr_im_loading_channel_list));
        IMSingleThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                isrimBusinessService.RMM_GetUsersInChannel(channelId, 0, 200, new RouterCallBack() {
                    @Override
                    public void onRouterCallBackResult(Context context, int i, Object... objects) {
                        // On success the dialog is closed here; on error it is closed by the
                        // SHOW_TOAST_MSG case instead.
                        closeMyLoadingDialog();
                        // The first callback argument is expected to be an AllChannelMemberEntry.
                        AllChannelMemberEntry allChannelMemberEntry = (AllChannelMemberEntry) objects[0];
                        if (allChannelMemberEntry.getItems() != null) {
                            // The list is updated and the adapter notified through mHandler, bound
                            // to the looper of the thread that constructed the fragment, rather
                            // than from this callback.
                            mHandler.sendMessage(mHandler.obtainMessage(UPDATE_CHANNEL_MEMBER, allChannelMemberEntry));
                        } else {
                            // A result with no items leaves the current list and adapter
                            // unchanged.
                            log.E("IM..获取channel list ..is null!!!");
                        }
                    }

                    @Override
                    public void onRouterCallBackError(RouterError routerError) {
                        // The error text travels to mHandler, which closes the dialog and shows it
                        // as a toast.
                        mHandler.sendMessage(mHandler.obtainMessage(SHOW_TOAST_MSG, routerError.getErrorMsg()));
                    }
                });
            }
        });
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backLayout) {
            if (getActivity() != null) {
                getActivity().finish();

            }
        } else if (v.getId() == R.id.iv_title_right) {
            // Owner path: opens InviteMemberDialog with the channel id and a string built from the
            // current members' user names.
            if (isCanDelete) {
                log.E(".............点击了全部成员界面的邀请按钮");
                Intent intent = new Intent(getActivity(), InviteMemberDialog.class);
                intent.putExtra(IMAppConfigure.Param.im_channel_id, channel_id);
                intent.putExtra(IMAppConfigure.Param.im_selected_members, IMToolsUtil.membersListToUserName(channelMemberList));
                if (getActivity() != null) {
                    getActivity().startActivity(intent);
                }
            } else {
                try {
                    // Non-owner path: the action name from resources is used both as the intent
                    // action and as the class name inside this app's package; an empty value skips
                    // the launch, and any exception, such as no matching activity, is printed
                    // instead of thrown.
                    String action = getResources().getString(R.string.com_fenratia_huijian_invitnt);
                    if (!StringUtil.isEmptyOrNull(action)) {
                        ComponentName componentName = null;
                        if (getActivity() != null) {
                            // With no activity the component stays null, and setComponent(null)
                            // leaves the intent to be resolved by its action alone.
                            componentName = new ComponentName(getActivity().getPackageName(), action);
                        }
                        Intent intent1 = new Intent(action);
                        intent1.setComponent(componentName);
                        Bundle bundle = new Bundle();
                        // Extras passed to the invite screen: type 5, an add-user flag and the
                        // current members' user names.
                        bundle.putInt("invite_type", 5);
                        bundle.putBoolean("imIsAddUser", true);
                        bundle.putString("imSelectedIds", IMToolsUtil.membersListToUserName(channelMemberList));
                        intent1.putExtras(bundle);
                        getActivity().startActivity(intent1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs the list updates, reloads and toasts that the service callbacks and EventBus events
     * hand over, keeping those view updates on the handler's thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_CHANNEL_MEMBER:
                    // Replaces the list contents with the latest items; notifyDataSetChanged alone
                    // refreshes the adapter because the list object itself stays the same.
                    AllChannelMemberEntry memberEntry = (AllChannelMemberEntry) msg.obj;
                    if (channelMemberList == null) {
                        channelMemberList = new ArrayList<>();
                    }
                    channelMemberList.clear();
                    channelMemberList.addAll(memberEntry.getItems());
                    log.E("...........UPDATE_CHANNEL_MEMBER....." + channelMemberList.size());
                    allMemberListAdapter.notifyDataSetChanged();
                    break;
                case REFRESH_CHANNEL_MEMBER:
                    // Reload reuses getChannelMembers, so the loading dialog appears again for
                    // every add or remove event on this channel.
                    getChannelMembers(channel_id);
                    break;
                case SHOW_TOAST_MSG:
                    String txt = (String) msg.obj;
                    closeMyLoadingDialog();
                    ToastCommom.getInstance().showCenterText(EnContext.get(), txt);
                    break;
            }
        }
    };

    /**
     * Delivered on the main thread; a null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event == null) {
            return;
        }
        try {
            String handle = event.getHandle();
            // Only this handle is processed, and within it only the two endpoints below;
            // everything else falls through with no effect.
            if ("sr:huijian:event:message".equals(handle)) {
                // 收到的的消息
                String endpoint = event.getEndpoint();
                String message = event.getMessage();
                log.E("ChannelSettingView........Event......handle:" + handle + "  endpoint:" + endpoint + " message:" + message);

                switch (endpoint) {
                    case "user_added":
                        // 用户新增
                        WsUserUpdateEntry wsEntry = new Gson().fromJson(message, WsUserUpdateEntry.class);
                        log.E(".............用户增加：" + wsEntry.getData().getUser_id());
                        // The added user's channel comes from the broadcast part; a match reloads
                        // the whole list rather than inserting one row.
                        if (channel_id.equals(wsEntry.getBroadcast().getChannel_id())) {
                            log.E(".............用户增加：USER_ADDED");
                            mHandler.sendEmptyMessage(REFRESH_CHANNEL_MEMBER);
                        }
                        break;
                    case "user_removed":
                        // 用户删除
                        wsEntry = new Gson().fromJson(message, WsUserUpdateEntry.class);
                        log.E(".............用户被删除：" + wsEntry.getData().getUser_id());
                        // A broadcast carrying a user id is checked only for the logged-in user
                        // being removed from this channel, using the channel id from the data
                        // part; that case shows a toast and opens ChannelListActivity without
                        // reloading. A broadcast with no user id reloads when its channel id
                        // matches.
                        if (!StringUtil.isEmptyOrNull(wsEntry.getBroadcast().getUser_id())) {
                            // 判断是不是自己被删除
                            if (channel_id.equals(wsEntry.getData().getChannel_id()) && IMLoginSpUtil.getInstance().getIMUserId().equals(wsEntry.getBroadcast().getUser_id())) {
                                log.E(".............我自己被删除：");
                                ToastCommom.getInstance().showCenterText(EnContext.get(), getResources().getString(R.string.sr_im_channel_delete_yourself));
                                Intent intent = new Intent(getActivity(),ChannelListActivity.class);
                                if(getActivity() != null) {
                                    getActivity().startActivity(intent);
                                }
                            }
                        } else if (channel_id.equals(wsEntry.getBroadcast().getChannel_id())) {
                            mHandler.sendEmptyMessage(REFRESH_CHANNEL_MEMBER);
                            log.E(".............用户被删除：USER_REMOVED");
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
        // Pairs with the registration in onCreateView, so no events reach the fragment after it is
        // destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Skipped while the activity is finishing; any previous dialog is closed first so that only
     * one dialog is referenced at a time.
     */
    private void viewMyLoadingDialog(String txt) {
        try {
            if (getActivity().isFinishing()) {
                return;
            }
            closeMyLoadingDialog();
            int loading_anim = R.drawable.im_sr_im_loading_anim;
            myLoadingDialog = new MyLoadingDialog(getActivity(), R.style.sr_im_progress_dialog, R.layout.im_loading_layout, txt,
                    "hj_btn_loading", "hj_btn_load_img", true, loading_anim);
            myLoadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the reference after dismissing, so repeated calls from both the success and error
     * paths do nothing.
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
