package com.fenratia.im.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.im.R;
import com.fenratia.im.adapter.ChannelListAdapter2;
import com.fenratia.im.thread.IMSingleThreadExecutor;
import com.fenratia.im.widget.recycleview.SRLinearLayoutManager;
import com.fenratia.galmevel.base.util.log.SRLog;
import com.google.gson.Gson;

import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srim.channel.AllChannelListEntry;
import org.fenratia.huijian.hd.basemodule.entry.srim.channel.ChannelEntry;
import org.fenratia.huijian.hd.basemodule.entry.srim.channel.ChannelsUnreadBean;
import org.fenratia.huijian.hd.basemodule.entry.srim.message.PostsBean;
import org.fenratia.huijian.hd.basemodule.entry.srim.message.WsMessageEntry;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srimbusiness.service.ISRIMBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srimbusiness.util.IMLoginSpUtil;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 聊天列表: the channels of the logged-in user, newest post first, each with its unread badge.
 * The list follows the IM events (new posts, unread counts, channels created, renamed, deleted
 * or left), and a host that implements {@link RefreshUnreadNum} is told the total unread count.
 */
public class ChatListFragment extends Fragment {

    SRLog log = new SRLog(ChatListFragment.class.getName(), BaseAppConfigure.LOG_LEVE);
    private static final int LOAD_CHANNEL_LIST = 1;

    private RecyclerView recyclerView;
    private TextView tvEmpty;
    private ChannelListAdapter2 adapter;
    private ISRIMBusinessService isrimBusinessService;
    private final List<ChannelEntry> channelList = new ArrayList<>();

    /**
     * Implemented by a host that shows the total unread count.
     */
    public interface RefreshUnreadNum {
        void setUnreadNum(int num);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.im_chat_list_view, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_chat_list);
        tvEmpty = (TextView) view.findViewById(R.id.tv_chat_list_empty);
        adapter = new ChannelListAdapter2(getActivity());
        recyclerView.setLayoutManager(new SRLinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        isrimBusinessService = ModuleUtil.getInstance().getSrIMBusinessService(getActivity());
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        getChannelList();
        return view;
    }

    private void getChannelList() {
        if (isrimBusinessService == null) {
            return;
        }
        IMSingleThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                isrimBusinessService.RMM_SR_GetChannelsForMeForDefaultTeam(IMLoginSpUtil.getInstance().getIMUserId(), new RouterCallBack() {
                    @Override
                    public void onRouterCallBackResult(Context context, int i, Object... objects) {
                        AllChannelListEntry entry = (AllChannelListEntry) objects[0];
                        mHandler.sendMessage(mHandler.obtainMessage(LOAD_CHANNEL_LIST, entry.getItems()));
                    }

                    @Override
                    public void onRouterCallBackError(RouterError routerError) {
                        log.E("IM..获取聊天列表失败:" + routerError.getErrorMsg());
                    }
                });
            }
        });
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LOAD_CHANNEL_LIST:
                    // Unread counts already shown are kept for the channels that stay; the next
                    // unread event brings the server's counts.
                    List<ChannelEntry> items = (List<ChannelEntry>) msg.obj;
                    List<ChannelEntry> loaded = new ArrayList<>();
                    if (items != null) {
                        for (ChannelEntry item : items) {
                            ChannelEntry old = findChannel(item.getId());
                            if (old != null) {
                                item.setNoReadNum(old.getNoReadNum());
                            }
                            loaded.add(item);
                        }
                    }
                    channelList.clear();
                    channelList.addAll(loaded);
                    refreshList();
                    break;
            }
        }
    };

    private void refreshList() {
        Collections.sort(channelList, new Comparator<ChannelEntry>() {
            @Override
            public int compare(ChannelEntry o1, ChannelEntry o2) {
                return Long.compare(Math.max(o2.getLast_post_at(), o2.getCreate_at()), Math.max(o1.getLast_post_at(), o1.getCreate_at()));
            }
        });
        adapter.setDataList(channelList);
        tvEmpty.setVisibility(channelList.isEmpty() ? View.VISIBLE : View.GONE);
        int total = 0;
        for (ChannelEntry entry : channelList) {
            total += Math.max(0, entry.getNoReadNum());
        }
        if (getActivity() instanceof RefreshUnreadNum) {
            ((RefreshUnreadNum) getActivity()).setUnreadNum(total);
        }
    }

    private ChannelEntry findChannel(String channelId) {
        for (ChannelEntry entry : channelList) {
            if (entry.getId().equals(channelId)) {
                return entry;
            }
        }
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event == null) {
            return;
        }
        try {
            String handle = event.getHandle();
            if ("sr:huijian:event:message".equals(handle)) {
                String endpoint = event.getEndpoint();
                String message = event.getMessage();
                log.E("ChatListFragment........Event......endpoint:" + endpoint + " message:" + message);
                switch (endpoint) {
                    case "rmm_channels_unread":
                        ChannelsUnreadBean unreadBean = new Gson().fromJson(message, ChannelsUnreadBean.class);
                        if (unreadBean.getItems() != null) {
                            for (ChannelsUnreadBean.UnreadBean unread : unreadBean.getItems()) {
                                ChannelEntry entry = findChannel(unread.getChannel_id());
                                if (entry != null && !entry.isChatting()) {
                                    // 0 first, since setNoReadNum(1) adds one instead of setting it.
                                    entry.setNoReadNum(0);
                                    entry.setNoReadNum(unread.getMsg_count());
                                }
                            }
                        }
                        refreshList();
                        break;
                    case "im_message":
                        WsMessageEntry wsMsgEntry = new Gson().fromJson(message, WsMessageEntry.class);
                        if ("posted".equals(wsMsgEntry.getEvent())) {
                            PostsBean postsBean = new Gson().fromJson(wsMsgEntry.getData().getPost(), PostsBean.class);
                            ChannelEntry entry = findChannel(postsBean.getChannel_id());
                            if (entry == null) {
                                getChannelList();
                            } else {
                                entry.setLast_post(postsBean.getMessage());
                                entry.setLast_post_at(postsBean.getCreate_at());
                                refreshList();
                            }
                        }
                        break;
                    case "channel_no_read_set_empty":
                        ChannelEntry read = findChannel(message);
                        if (read != null) {
                            read.setNoReadNum(0);
                            refreshList();
                        }
                        break;
                    case "pad_im_channel_click":
                        // The pad marks the channel whose chat is open.
                        ChannelEntry open = (ChannelEntry) event.getObject();
                        for (ChannelEntry entry : channelList) {
                            entry.setChatting(entry.getId().equals(open.getId()));
                        }
                        refreshList();
                        break;
                    case "quit_channel":
                        ChannelEntry left = findChannel(message);
                        if (left != null) {
                            channelList.remove(left);
                            refreshList();
                        }
                        break;
                    case "channel_created":
                    case "group_added":
                    case "channel_deleted":
                    case "im_channel_update":
                    case "user_removed":
                        getChannelList();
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
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
