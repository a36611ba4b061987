/*
 * Shows one IM channel as a scrollable message list with a text box, an attachment panel and
 * meeting buttons, driven by the channel entry passed in the fragment arguments. onCreateView
 * reads that entry and registers for EventBus, then findView wires the views and calls
 * setInitData, which starts the member fetch, the open-meeting check, the adapter setup and the
 * first page of posts. Network callbacks build lists and post message codes to mHandler, which
 * refreshes the adapter and the title. Outgoing text and files are first added to chatMsgList as
 * local entries with no id, then swapped for the server post that findPlaceholderIndex locates, or
 * marked failed. Incoming posts arrive through the Event subscriber, and older history is
 * prepended when the list is scrolled to the top.
 */
package com.fenratia.im.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.im.R;
import com.fenratia.im.activity.ChannelSettingActivity;
import com.fenratia.im.activity.FileBrowserActivity;
import com.fenratia.im.activity.IMPhotoListActivity;
import com.fenratia.im.activity.ImageTakeActivity;
import com.fenratia.im.adapter.IMChannelPostAdapter2;
import com.fenratia.im.thread.IMSingleThreadExecutor;
import com.fenratia.im.thread.IMTaskExecutor;
import com.fenratia.im.util.FileUtil;
import com.fenratia.im.util.IMToolsUtil;
import com.fenratia.im.util.SoftKeyBoardListener;
import com.fenratia.im.util.ToastCommom;
import com.fenratia.im.widget.dialog.SecondSureDialog;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.HashMap;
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
import org.fenratia.huijian.hd.basemodule.entry.srim.message.AllPostsBean;
import org.fenratia.huijian.hd.basemodule.entry.srim.message.PostsBean;
import org.fenratia.huijian.hd.basemodule.entry.srim.message.WsMessageEntry;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MeetInviteBean;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.requestentry.RequestMeetInviteInfo;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srimbusiness.service.ISRIMBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srimbusiness.util.IMLoginSpUtil;
import org.fenratia.huijian.hd.basemodule.util.EndPointUtil;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class ChatRoomFragment extends Fragment implements View.OnClickListener {

    /**
     * Host activity captured in onCreateView; it supplies the context for services, resources,
     * dialogs, the keyboard manager and child screens, so it must be set before findView runs.
     */
    private Activity activity;
    private ISRIMBusinessService isrimBusinessService;
    SRLog log = new SRLog(ChatRoomFragment.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * Message codes for mHandler: 1 closes the loading dialog and refreshes after a full load, 2
     * refreshes and scrolls to the last item, 3 closes the dialog and toasts the string in obj, 4
     * replaces the member list with the list in obj.
     */
    private static final int UPDATE_CHANNEL_MSG = 1;
    private static final int UPDATE_NOTIFY_ADAPTER = 2;
    private static final int UPDATE_CHANNEL_ERROR = 3;
    private static final int UPDATE_CHANNEL_MEMBER = 4;
    private LinearLayout actionsLayout, backLayout;//显示更多按钮布局
    private TextView buttonSendMessage, tvTxt,tvMeetInvite;
    private ImageView ivTitileRight, buttonMoreActions;//键盘上  加号按钮
    private TextView tvTakePicture, tvSelectPicture, tvTakeFile, tvTakeVideo;//图片，  文件
    private EditText editTextMsg;
    private RecyclerView messageListView;
    private IMChannelPostAdapter2 messageAdapter;
    private LinearLayout layoutBottom;
    /**
     * Messages in display order, oldest first; the adapter is constructed with this list in
     * setMsgData, and every later add, set or clear goes through this same object before a refresh
     * code is posted.
     */
    private List<PostsBean> chatMsgList = new ArrayList<>(); //聊天消息列表
    private List<ChannelMemberEntry> membersList = new ArrayList<>();
    /**
     * Post ids in the order the server returns them; getChatMsg walks them from the last index to
     * the first, and sendTextMsg inserts new ids at index 0, so the newest id sits at the front.
     */
    private List<String> orders = new ArrayList<>();
    /**
     * Server posts keyed by post id, filled from each page of posts and from successful text
     * sends.
     */
    private HashMap<String, PostsBean> postMap = new HashMap<>();
    private String channel_type;
    private String channel_id;
    private String channel_name;
    /**
     * Set by isHaveMeet only when the server reports an open meeting; the invite button passes
     * them to joinMeetInvite, and they stay null until then.
     */
    private String confId,confPwd;//是否有未归档的会议ID和密码。
    /**
     * Created in onCreateView and used for the member fetch and text sends; post loading, image
     * downloads and file sends go through IMSingleThreadExecutor instead.
     */
    private IMTaskExecutor executor;
    private MyLoadingDialog myLoadingDialog;
    private SecondSureDialog secondSureDialog;
    private SoftKeyBoardListener softKeyBoardListener;
    private TextWatcher textWatcher;
    private boolean isKeyboardShowed = true;
    /**
     * Channel from the fragment arguments; when no arguments are given it stays null, setInitData
     * skips the channel setup and channel_id stays null for every request.
     */
    private ChannelEntry channelEntry;



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Captured first because findView, called below, chains into setInitData and the fetches,
        // all of which use activity.
        activity = getActivity();
        View view = inflater.inflate(R.layout.im_chat_view_layout, container, false);

        isrimBusinessService = ModuleUtil.getInstance().getSrIMBusinessService(activity);
        // Must exist before findView, since setInitData calls getChannelMembers, which submits to
        // this executor.
        executor = new IMTaskExecutor("IM_USERNAME_TASK_EXECUTOR", new IMTaskExecutor.Config(1, 5, 10 * 1000, true));
        // The check keeps a second onCreateView on the same fragment instance from registering it
        // twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            log.E("............bundle....channelEntry:"+bundle.get(IMAppConfigure.Param.im_channelEntry));
            channelEntry = (ChannelEntry) bundle.get(IMAppConfigure.Param.im_channelEntry);
        }
        // Runs after the arguments are read because findView ends in setInitData, which reads
        // channelEntry.
        findView(view);
        return view;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void findView(View view) {
        backLayout = view.findViewById(R.id.backLayout);
        tvTxt = view.findViewById(R.id.tvTxt);
        ivTitileRight = view.findViewById(R.id.iv_title_right);
        messageListView = view.findViewById(R.id.im_msg_list);
        buttonSendMessage = view.findViewById(R.id.tv_send_msg);
        buttonMoreActions = view.findViewById(R.id.tv_more_action);
        tvTakePicture = view.findViewById(R.id.tv_take_picture);
        tvSelectPicture = view.findViewById(R.id.tv_select_picture);
        tvTakeFile = view.findViewById(R.id.tv_take_file);
        tvTakeVideo = view.findViewById(R.id.tv_take_video);
        editTextMsg = view.findViewById(R.id.edit_text_msg);
        actionsLayout = view.findViewById(R.id.actionsLayout);
        layoutBottom = view.findViewById(R.id.layout_bottom);
        tvMeetInvite = view.findViewById(R.id.tv_meet_invite);
        buttonSendMessage.setOnClickListener(this);
        buttonMoreActions.setOnClickListener(this);
        ivTitileRight.setOnClickListener(this);
        tvTakePicture.setOnClickListener(this);
        tvSelectPicture.setOnClickListener(this);
        tvTakeFile.setOnClickListener(this);
        tvTakeVideo.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        tvMeetInvite.setOnClickListener(this);
        // Disabling nested scrolling lets the list handle its own flings instead of passing them
        // to a scrolling parent.
        messageListView.setNestedScrollingEnabled(false);
        messageListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any drag or settle, not only the end of one, closes the attachment panel and the
                // keyboard so the list gets the full height.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    log.E("...........消息列表有滑动");
                    hideActionPanelLayout();
                    hideInputMethod();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically(1) is false once the last item is fully shown; this branch
                // only logs.
                if (!messageListView.canScrollVertically(1)) {
                    log.E("direction 1: false" + "消息滑动到底部了");
                }
                // canScrollVertically(-1) false means the top is reached; the size check (more
                // than 5 items) keeps a short first page from asking for history. The request
                // wants 15 posts older than the oldest item, chatMsgList index 0.
                if (!messageListView.canScrollVertically(-1) && chatMsgList != null && chatMsgList.size() > 5) {
                    log.E("direction-------------------------------------- -1: false" + "消息滑动到顶部了" + dy);
                    isrimBusinessService.RMMGetPostsBeforeByCount(channel_id, chatMsgList.get(0).getId(), 15, new RouterCallBack() {
                        @Override
                        public void onRouterCallBackResult(Context context, int i, Object... objects) {
                            AllPostsBean postsBean = (AllPostsBean) objects[0];
                            if (postsBean != null && postsBean.getOrder() != null) {
                                log.E("IM获取历史消息.....消息数:" + postsBean.getOrder().size());
                                // The older ids are appended to orders, which fits its
                                // newest-first layout, and their posts are merged into postMap.
                                orders.addAll(postsBean.getOrder());
                                postMap.putAll(postsBean.getPosts());
                                log.E(".....IM获取历史消息.....orders..." + orders.size());
                                List<PostsBean> postsBeans = new ArrayList<>();
                                int size = postsBean.getOrder().size();
                                // The page is reversed into oldest-first order to match the list;
                                // for an order of [c, b, a] the adapter receives [a, b, c] to
                                // place in front of the current items.
                                for (int k = size - 1; k >= 0; k--) {
                                    postsBeans.add(postsBean.getPosts().get(postsBean.getOrder().get(k)));
                                }
                                messageAdapter.addFrontData(postsBeans);
                            }
                        }

                        @Override
                        public void onRouterCallBackError(RouterError routerError) {

                        }
                    });
                }
            }
        });
        // Shown by default here; setInitData, which runs next, hides it again for a channel with
        // conftype 1, so this must come first.
        ivTitileRight.setVisibility(View.VISIBLE);
        ivTitileRight.setImageResource(R.drawable.im_more_icon);
        // setInitData needs the views found above; the text watcher, image file and keyboard
        // listener are set up only after loading has started.
        setInitData();
        initTextEdit();
        FileUtil.createImageFile();
        setSoftKeyBoardListener();
    }

    private void setInitData() {
        if (channelEntry != null) {
            log.E(".......聊天类："+channelEntry.toString());
            // channel_id is set before the fetches below because every request and
            // incoming-message filter reads it.
            channel_id = channelEntry.getId();
            // The display name wins when it is non-empty; otherwise the plain channel name is
            // shown as the title.
            if(!StringUtil.isEmptyOrNull(channelEntry.getDisplay_name())){
                channel_name = channelEntry.getDisplay_name();
            }else {
                channel_name = channelEntry.getName();
            }
            channel_type = channelEntry.getType();
            tvTxt.setText(channel_name);
            // On a tablet layout the channel id is announced over the app event bus under
            // pad_im_channel_bg_change.
            if(CommonUtils.isPad()){
                EventBusHander.getInstance().handMessageEvent("pad_im_channel_bg_change", channel_id);
            }
            // A conftype of 1 hides both the video-meeting button and the settings icon; any other
            // value shows them.
            if (channelEntry.getConftype() == 1) {
                tvTakeVideo.setVisibility(View.GONE);
                ivTitileRight.setVisibility(View.GONE);
            } else {
                tvTakeVideo.setVisibility(View.VISIBLE);
                ivTitileRight.setVisibility(View.VISIBLE);
            }
        }
        if (chatMsgList == null) {
            chatMsgList = new ArrayList<>();
        }
        // Both lists are emptied so a reload starts from nothing, even when the fields were
        // already filled.
        chatMsgList.clear();
        if (membersList == null) {
            membersList = new ArrayList<>();
        }
        membersList.clear();
        // Members and the open-meeting check are requested first; setMsgData then builds the
        // adapter before getChatMsg shows the loading dialog and starts loading posts, since the
        // handler codes those fetches post all use messageAdapter.
        getChannelMembers();
        isHaveMeet();
        setMsgData();
        getChatMsg();
    }


    private void setMsgData() {
        messageAdapter = new IMChannelPostAdapter2(activity, chatMsgList, channel_type);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        // Stacking from the end keeps a short list against the bottom, next to the input field,
        // instead of the top.
        linearLayoutManager.setStackFromEnd(true);
        messageListView.setLayoutManager(linearLayoutManager);
        messageListView.setAdapter(messageAdapter);
    }

    private void initTextEdit() {
        // Plain text that may wrap onto several lines.
        editTextMsg.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        editTextMsg.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the first touch point closes the attachment panel; returning false leaves
                // the touch to the EditText so it still takes focus and places the cursor.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    switchToTextLayout(true);
                }
                return false;
            }
        });

        editTextMsg.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The hint is cleared on any focus change, gained or lost, and the send and plus
                // buttons are re-evaluated.
                editTextMsg.setHint("");
                checkSendButtonEnable(editTextMsg);
            }
        });

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit re-evaluates the buttons; the cursor is then set back to the selection
                // end with this watcher detached for the duration of the call.
                checkSendButtonEnable(editTextMsg);
                int cursorLoc = editTextMsg.getSelectionEnd();
                editTextMsg.removeTextChangedListener(this);
                editTextMsg.setSelection(cursorLoc);
                editTextMsg.addTextChangedListener(this);
            }
        };
        editTextMsg.addTextChangedListener(textWatcher);
    }

    private void checkSendButtonEnable(EditText editText) {
        // The send button appears only when the text is non-empty after StringUtil.removeBlanks
        // and the field has focus; "hi" typed in an unfocused field still shows the plus button.
        if (!TextUtils.isEmpty(StringUtil.removeBlanks(editText.getText().toString())) && editText.hasFocus()) {
            buttonMoreActions.setVisibility(View.GONE);
            buttonSendMessage.setVisibility(View.VISIBLE);
        } else {
            buttonMoreActions.setVisibility(View.VISIBLE);
            buttonSendMessage.setVisibility(View.GONE);
        }
    }

    private void switchToTextLayout(boolean isEmpty) {
        log.E("点击edittext，切换键盘和更多布局");
        hideActionPanelLayout();
        editTextMsg.setVisibility(View.VISIBLE);
    }

    //隐藏发送图片和文件的布局
    private void hideActionPanelLayout() {
        log.E("隐藏更多布局");
        if (actionsLayout != null) {
            actionsLayout.setVisibility(View.GONE);
        }
    }

    private void hideInputMethod() {
        log.E("隐藏键盘布局");
        // Clearing focus below also fires the focus listener, which swaps the send button back to
        // the plus button.
        isKeyboardShowed = false;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editTextMsg.getWindowToken(), 0);
        editTextMsg.clearFocus();
    }

    private void showActionLayout() {
        log.E("显示更多布局");
        // The keyboard is closed before the panel opens so both are never shown together.
        hideInputMethod();
        actionsLayout.setVisibility(View.VISIBLE);
    }


    private void getChatMsg() {
        // The dialog opened here is closed by the UPDATE_CHANNEL_MSG or UPDATE_CHANNEL_ERROR
        // handling, or by the member fetch callback, whichever runs first.
        viewMyLoadingDialog(activity.getResources().getString(R.string.sr_im_loading_posts));
        if (isrimBusinessService == null) {
            isrimBusinessService = ModuleUtil.getInstance().getSrIMBusinessService(activity);
        }
        IMSingleThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Asks for the latest IMAppConfigure.CHAT_ROOM_MSG_COUNT posts of the channel.
                isrimBusinessService.RMMSRGetPostsForChannelByCount(channel_id, IMAppConfigure.CHAT_ROOM_MSG_COUNT, new RouterCallBack() {
                    @Override
                    public void onRouterCallBackResult(Context context, int i, Object... objects) {
                        AllPostsBean postsBean = (AllPostsBean) objects[0];
                        // Both the id order and the post map must be present; otherwise the
                        // no-messages toast is sent instead.
                        if (postsBean.getOrder() != null && postsBean.getPosts() != null) {
                            log.E("IM获取聊天消息成功.....消息数:" + postsBean.getOrder().size());
                            if (chatMsgList == null) {
                                chatMsgList = new ArrayList<>();
                            }
                            if (orders == null) {
                                orders = new ArrayList<>();
                            }
                            if (postMap == null) {
                                postMap = new HashMap<>();
                            }
                            // All three collections are cleared first, so this is a full reload
                            // that replaces any earlier content.
                            postMap.clear();
                            orders.clear();
                            chatMsgList.clear();
                            orders.addAll(postsBean.getOrder());
                            postMap.putAll(postsBean.getPosts());
                            int size = orders.size();
                            // Walks the ids from last to first to produce oldest-first display
                            // order; for an order of [p3, p2, p1] the list becomes [p1, p2, p3].
                            for (int k = size - 1; k >= 0; k--) {
                                chatMsgList.add(postMap.get(postsBean.getOrder().get(k)));
                            }
                            log.E(".........聊天order....:" + orders.toString());
                            // The list is handed to mHandler so the adapter refresh and dialog
                            // close happen through its message queue.
                            mHandler.sendMessage(mHandler.obtainMessage(UPDATE_CHANNEL_MSG, chatMsgList));
                        } else {
                            mHandler.sendMessage(mHandler.obtainMessage(UPDATE_CHANNEL_ERROR, activity.getResources().getString(R.string.sr_im_no_chat_msg)));
                        }
                    }

                    @Override
                    public void onRouterCallBackError(RouterError routerError) {
                        // Only errors that carry a message text reach the handler; an error
                        // without text posts nothing.
                        if (!StringUtil.isEmptyOrNull(routerError.getErrorMsg())) {
                            mHandler.sendMessage(mHandler.obtainMessage(UPDATE_CHANNEL_ERROR,routerError.getErrorMsg()));
                        }
                    }
                });
            }
        });
    }

    private void getChannelMembers() {
        if (isrimBusinessService == null) {
            isrimBusinessService = ModuleUtil.getInstance().getSrIMBusinessService(activity);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Requests the channel members with arguments 0 and 200.
                isrimBusinessService.RMM_GetUsersInChannel(channel_id, 0, 200, new RouterCallBack() {
                    @Override
                    public void onRouterCallBackResult(Context context, int i, Object... objects) {
                        // Closing the loading dialog here means a member reply that arrives first
                        // also dismisses the post-loading dialog.
                        closeMyLoadingDialog();
                        AllChannelMemberEntry allChannelMemberEntry = (AllChannelMemberEntry) objects[0];
                        if (allChannelMemberEntry.getItems() != null) {
                            log.E("....获取到的成员个数：" + allChannelMemberEntry.getItems().size());
                            // The member list is handed to mHandler, which copies it into
                            // membersList and updates the title count.
                            mHandler.sendMessage(mHandler.obtainMessage(UPDATE_CHANNEL_MEMBER, allChannelMemberEntry.getItems()));
                        } else {
                            log.E("IM..获取channel list ..is null!!!");
                        }
                    }

                    @Override
                    public void onRouterCallBackError(RouterError routerError) {

                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_send_msg) {
            // The text is trimmed and added to the list right away as a local placeholder.
            // sendTextMsg later replaces it with the server post.
            String sendMsg = editTextMsg.getText().toString().trim();
            // The entry is built without an id, which is what findPlaceholderIndex and the
            // send-failure loop use to tell it apart from server posts.
            PostsBean postsBean = new PostsBean();
            postsBean.setUser_id(IMLoginSpUtil.getInstance().getIMUserId());
            postsBean.setMessage(sendMsg);
            postsBean.setCustomType("Own_Text_Message");
            if (chatMsgList == null) {
                chatMsgList = new ArrayList<>();
            }
            chatMsgList.add(postsBean);
            log.E("适配器。刷新了。。发送消息。。。。。。。。。。。。");
            mHandler.sendMessage(mHandler.obtainMessage(UPDATE_NOTIFY_ADAPTER));
            // Only a non-empty text goes to the server; the field is then emptied, which re-runs
            // the text watcher and swaps the buttons back.
            if (!StringUtil.isEmptyOrNull(sendMsg)) {
                sendTextMsg(sendMsg);
                editTextMsg.setText("");
            }
        } else if (id == R.id.iv_title_right) {
            log.E("......去聊天设置....channel_id："+channel_id);
            if (CommonUtils.isPad()) {
                // On a tablet the settings screen is requested through the app event bus with the
                // whole channel entry; on a phone ChannelSettingActivity opens.
                EventBusHander.getInstance().handMessageEvent("pad_im_channel_setting_click", channelEntry);
            } else {
                Intent lgIntent = new Intent(activity, ChannelSettingActivity.class);
                lgIntent.putExtra(IMAppConfigure.Param.im_channelEntry, channelEntry);
                // Started from the host activity with request code 102, so the result goes to the
                // activity's onActivityResult, not this fragment's.
                activity.startActivityForResult(lgIntent, 102);
            }
        } else if (id == R.id.tv_more_action) {
            showActionLayout();
        } else if (id == R.id.tv_select_picture) {
            openImagesBucket();
        } else if (id == R.id.tv_take_file) {
            openFileBrowser();
        } else if (id == R.id.tv_take_picture) {
            Intent intent = new Intent(activity, ImageTakeActivity.class);
            // Also started from the host activity, with request code 1001.
            activity.startActivityForResult(intent, 1001);
        } else if (id == R.id.backLayout) {
            // Back closes the host activity only on a phone; on a tablet this click does nothing
            // here.
            if (!CommonUtils.isPad()) {
                activity.finish();
            }
        } else if (id == R.id.tv_take_video) {
            createChannelMeeting();
        } else if (id == R.id.tv_meet_invite) {
            // Uses the meeting id and password stored by isHaveMeet.
            joinMeetInvite(confId, confPwd);
        }
    }

    /**
     * 是否有未归档的会议
     */
    private void isHaveMeet(){
        // Asks the server whether this channel has an open meeting; the request is wrapped by
        // EndPointUtil.getRequestData with the is-meet endpoint key.
        RequestMeetInviteInfo requestMeetInviteInfo = new RequestMeetInviteInfo();
        requestMeetInviteInfo.setChannelid(channel_id);
        log.E( "..........是否存在未归档会议endPoint:"+EndPointUtil.getRequestData(
                "sr:rmessage:endpoint:rmm:meetchat:channel:is:meet", requestMeetInviteInfo, 0));
        isrimBusinessService.HJHanderMessage(EndPointUtil.getRequestData(
                "sr:rmessage:endpoint:rmm:meetchat:channel:is:meet", requestMeetInviteInfo, 0), new RouterCallBack() {
            @Override
            public void onRouterCallBackResult(Context context, int i, Object... objects) {
                // The reply is a JSON string parsed into MeetInviteBean; a true ismeet flag shows
                // the invite button and stores the meeting id and password, otherwise the button
                // is hidden.
                String isMeet = (String) objects[0];
                log.E( "................是否存在未归档会议："+isMeet);
                MeetInviteBean meetInviteBean = new Gson().fromJson(isMeet,MeetInviteBean.class);
                if(meetInviteBean.isIsmeet()){
                    tvMeetInvite.setVisibility(View.VISIBLE);
                    confId = meetInviteBean.getConfid();
                    confPwd = meetInviteBean.getConfpwd();
                }else {
                    tvMeetInvite.setVisibility(View.GONE);
                }
            }

            @Override
            public void onRouterCallBackError(RouterError routerError) {

            }
        });
    }

    /**
     * 发起会议室
     */
    private void createChannelMeeting() {
        // Starts a meeting for the channel, inviting everyone in membersList by IM user id and by
        // name, with an empty rooms value.
        RequestMeetInviteInfo requestMeetInviteInfo = new RequestMeetInviteInfo();
        requestMeetInviteInfo.setChannelid(channel_id);
        // membersList is filled only after UPDATE_CHANNEL_MEMBER has been handled, so before that
        // the invite carries no members.
        requestMeetInviteInfo.setIds(IMToolsUtil.membersListToIMUserId(membersList));
        requestMeetInviteInfo.setParticipants(IMToolsUtil.membersListToUserName(membersList));
        requestMeetInviteInfo.setRooms("");
        log.E("...........发起视频会议的endPoint:"+EndPointUtil.getRequestData(
                "sr:rmessage:endpoint:rmm:meetchat:meet:invite", requestMeetInviteInfo, 0));
        isrimBusinessService.HJHanderMessage(EndPointUtil.getRequestData(
                "sr:rmessage:endpoint:rmm:meetchat:meet:invite", requestMeetInviteInfo, 0), new RouterCallBack() {
            @Override
            public void onRouterCallBackResult(Context context, int i, Object... objects) {
                String meetInviteError = (String) objects[0];
                log.E( "................发起视频会议："+meetInviteError);
                // The reply is parsed as a MeetInviteBean and its meeting id and password are
                // joined at once.
                MeetInviteBean meetInviteBean = new Gson().fromJson(meetInviteError,MeetInviteBean.class);
                joinMeetInvite(meetInviteBean.getConfid(), meetInviteBean.getConfpwd());
            }

            @Override
            public void onRouterCallBackError(RouterError routerError) {

            }
        });
    }

    /**
     * 打开图像目录
     */
    public void openImagesBucket() {
        // Any exception while starting the photo list screen is printed and swallowed, so the
        // click simply has no effect.
        Intent openCameraIntent = null;
        try {
            openCameraIntent = new Intent(activity, IMPhotoListActivity.class);
            activity.startActivity(openCameraIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开文件浏览器
     */
    public void openFileBrowser() {
        // Any exception while starting the file browser is printed and swallowed.
        try {
            Intent openCameraIntent = new Intent(activity, FileBrowserActivity.class);
            activity.startActivity(openCameraIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Delivered on the main thread; only events whose handle is sr:huijian:event:message are
     * processed, and the endpoint picks the action.
     */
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
                log.E("ChattingRoomView........Event......handle:" + handle + "  endpoint:" + endpoint + " message:" + message);
                switch (endpoint) {
                    case "im_message"://聊天消息
                        log.E("ChattingRoomView........来消息了...:" + message);
                        WsMessageEntry wsMsgEntry = new Gson().fromJson(message, WsMessageEntry.class);
                        // Only posted events are handled; the post itself arrives as a JSON string
                        // inside the event data and is parsed a second time.
                        if (wsMsgEntry.getEvent().equals("posted")) {
                            PostsBean postsBean = new Gson().fromJson(wsMsgEntry.getData().getPost(), PostsBean.class);
                            log.E(".......发送来的频道id：" + postsBean.getChannel_id() + ".......本频道id：" + channel_id);
                            log.E(".......发送来的user_id：" + postsBean.getUser_id() + ".......本人user_id：" + IMLoginSpUtil.getInstance().getIMUserId());
                            // Only posts for this channel from other users are added; the user's
                            // own posts reach the list through the send callbacks instead.
                            if (postsBean.getChannel_id().equals(channel_id) && !postsBean.getUser_id().equals(IMLoginSpUtil.getInstance().getIMUserId())) {
                                // When the first attached file has a preview image the post waits
                                // for the image download; any other post is appended and shown at
                                // once.
                                if (postsBean.getMetadata().getFiles() != null
                                        && postsBean.getMetadata().getFiles().get(0).isHas_preview_image()) {//收到的是图片消息
                                    //图片内容要先下载再展示
                                    log.E(".......收到的是张图片消息.....先去下载再展示");
                                    downLoadImageFile(postsBean);
                                } else {
                                    chatMsgList.add(postsBean);
                                    mHandler.sendMessage(mHandler.obtainMessage(UPDATE_NOTIFY_ADAPTER));
                                }
                            }
                        }
                        break;
                    case "im_channel_update":
                            log.E("修改昵称...:" + message);
                            WsMessageEntry wsMessageEntry = new Gson().fromJson(message, WsMessageEntry.class);
                            if (wsMessageEntry.getEvent().equals("channel_updated")) {
                                // This local channelEntry shadows the field, so the stored channel
                                // entry is left unchanged; only the title text is updated.
                                ChannelEntry channelEntry = new Gson().fromJson(wsMessageEntry.getData().getChannel(), ChannelEntry.class);
                                log.E(".....修改昵称..channelEntry："+channelEntry.toString());
                                if (channel_id != null && channel_id.equals(channelEntry.getId())) {
                                    // The title becomes the new display name without the member
                                    // count that UPDATE_CHANNEL_MEMBER adds.
                                    tvTxt.setText(channelEntry.getDisplay_name());
                                }
                            }
                        break;
                    case "im_selector_file_path"://文件
                        log.E("选中的文件...:" + message);
                        // A chosen file is sent as a file entry; the chosen image below goes
                        // through the same path as a picture entry.
                        setFilePath(message, false);
                        break;
                    case "im_selector_image_path"://图片
                        log.E("选中的图片...:" + message);
                        setFilePath(message, true);
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void downLoadImageFile(final PostsBean postsBean) {
        IMSingleThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (isrimBusinessService == null) {
                    isrimBusinessService = ModuleUtil.getInstance().getSrIMBusinessService(activity);
                }
                // Downloads the first file id of the post into
                // IMAppConfigure.im_image_download_path before the post is shown.
                isrimBusinessService.RMM_SR_DownloadFileByCustomPath(postsBean.getFile_ids().get(0), IMAppConfigure.im_image_download_path, new RouterCallBack() {
                    @Override
                    public void onRouterCallBackResult(Context context, int i, Object... objects) {
                        String s = (String) objects[0];
                        // The result arrives as a string; only "true" appends the post, and any
                        // other string leaves it out.
                        if (s.equals("true")) {
                            chatMsgList.add(postsBean);
                            mHandler.sendMessage(mHandler.obtainMessage(UPDATE_NOTIFY_ADAPTER));
                        }
                    }

                    @Override
                    public void onRouterCallBackError(RouterError routerError) {
                        // On a download error the post is still appended, so the message appears
                        // without a local image.
                        chatMsgList.add(postsBean);
                        mHandler.sendMessage(mHandler.obtainMessage(UPDATE_NOTIFY_ADAPTER));
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered here to match the registration in onCreateView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (chatMsgList != null) {
            chatMsgList.clear();
        }
        // Tells the IM service the channel was left and announces channel_no_read_set_empty for
        // this channel id, the same two steps as finish.
        isrimBusinessService.RMMSRLeaveChannel();
        EventBusHander.getInstance().handMessageEvent("channel_no_read_set_empty", channel_id);
    }

    public void setFilePath(String filePath, boolean isFilePath) {
        log.E("发送图片或者文件的路径......" + filePath);
        if (chatMsgList == null) {
            chatMsgList = new ArrayList<>();
        }
        // The local entry keeps the file path as its message; sendFile later matches on that path
        // to swap in the server post or mark it failed.
        PostsBean postsBean = new PostsBean();
        postsBean.setUser_id(IMLoginSpUtil.getInstance().getIMUserId());
        if (isFilePath) {
            postsBean.setCustomType("Own_Picture_Message");
        } else {
            postsBean.setCustomType("Own_File_Message");
        }
        postsBean.setMessage(filePath);
        chatMsgList.add(postsBean);
        mHandler.sendMessage(mHandler.obtainMessage(UPDATE_NOTIFY_ADAPTER));
        sendFile(filePath);
    }

    //发送文件
    public void sendFile(String filePath) {
        if (isrimBusinessService == null) {
            isrimBusinessService = ModuleUtil.getInstance().getSrIMBusinessService(activity);
        }
        IMSingleThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Sends the file at the local path to the channel with an empty first argument.
                isrimBusinessService.RMM_SR_SendFile("", channel_id, filePath, new RouterCallBack() {
                    @Override
                    public void onRouterCallBackResult(Context context, int i, Object... objects) {
                        PostsBean postsBean = (PostsBean) objects[0];
                        log.E("IM.....发送文件内容:" + postsBean.toString());
                        if (chatMsgList == null) {
                            chatMsgList = new ArrayList<>();
                        }
                        // The server post keeps the local path as its message, so it still refers
                        // to the local file. It takes the place of the unsent placeholder with the
                        // same path.
                        postsBean.setMessage(filePath);
                        int index = findPlaceholderIndex(filePath);
                        if (index >= 0) {
                            chatMsgList.set(index, postsBean);
                        } else {
                            chatMsgList.add(postsBean);
                        }
                        mHandler.sendMessage(mHandler.obtainMessage(UPDATE_NOTIFY_ADAPTER));
                    }

                    @Override
                    public void onRouterCallBackError(RouterError routerError) {
                        log.E("IM.....发送文件失败:");
                        // On failure every entry whose message equals this path is marked with
                        // im_send_post_fail.
                        for (int i = 0; i < chatMsgList.size(); i++) {
                            if (chatMsgList.get(i).getMessage().equals(filePath)) {
                                chatMsgList.get(i).setPostsStatus(IMAppConfigure.im_send_post_fail);
                            }
                        }
                        mHandler.sendMessage(mHandler.obtainMessage(UPDATE_NOTIFY_ADAPTER));
                    }
                });
            }
        });
    }

    /**
     * Sends the text on executor. On success the unsent placeholder with the same text is replaced
     * by the server post.
     */
    private void sendTextMsg(final String sendMsg) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (isrimBusinessService == null) {
                    isrimBusinessService = ModuleUtil.getInstance().getSrIMBusinessService(activity);
                }
                isrimBusinessService.RMM_CreatePost("", channel_id, sendMsg, new RouterCallBack() {
                    @Override
                    public void onRouterCallBackResult(Context context, int i, Object... objects) {
                        PostsBean postsBean = (PostsBean) objects[0];
                        log.E("IM.....发送消息成功...消息内容:" + postsBean.toString());
                        if (chatMsgList == null) {
                            chatMsgList = new ArrayList<>();
                        }
                        // The new id goes to the front of orders, matching its newest-first
                        // layout.
                        orders.add(0, postsBean.getId());
                        postMap.put(postsBean.getId(), postsBean);
                        // The first pending placeholder with the same text is replaced in place,
                        // keeping its list position; with none found the post is appended.
                        int index = findPlaceholderIndex(sendMsg);
                        if (index >= 0) {
                            chatMsgList.set(index, postsBean);
                        } else {
                            chatMsgList.add(postsBean);
                        }
                        mHandler.sendMessage(mHandler.obtainMessage(UPDATE_NOTIFY_ADAPTER));
                    }

                    @Override
                    public void onRouterCallBackError(RouterError routerError) {
                        log.E("IM.....发送消息失败:");
                        for (int i = 0; i < chatMsgList.size(); i++) {
                            // Only entries with the same text and no id are marked failed, so
                            // posts already confirmed by the server are left as they are.
                            if (chatMsgList.get(i).getMessage().equals(sendMsg) && StringUtil.isEmptyOrNull(chatMsgList.get(i).getId())) {
                                chatMsgList.get(i).setPostsStatus(IMAppConfigure.im_send_post_fail);
                            }
                        }
                        mHandler.sendMessage(mHandler.obtainMessage(UPDATE_NOTIFY_ADAPTER));
                    }
                });
            }
        });
    }

    /**
     * Returns the first index, from the start, of an entry with this message, an empty id and no
     * failure status, or -1. For [A (id x), "ok" (no id, failed), "ok" (no id)] and "ok" it
     * returns 2.
     */
    private int findPlaceholderIndex(String message) {
        for (int k = 0; k < chatMsgList.size(); k++) {
            if (message.equals(chatMsgList.get(k).getMessage()) && StringUtil.isEmptyOrNull(chatMsgList.get(k).getId())
                    && !IMAppConfigure.im_send_post_fail.equals(chatMsgList.get(k).getPostsStatus())) {
                return k;
            }
        }
        return -1;
    }

    private void joinMeetInvite(String confId,String confPwd){
        // Builds the meeting id, password and channel id into a bean and hands it off through the
        // app event bus under im_channel_join_meeting.
        MeetInviteBean meetInviteBean = new MeetInviteBean();
        meetInviteBean.setConfid(confId);
        meetInviteBean.setConfpwd(confPwd);
        meetInviteBean.setChannelid(channel_id);
        EventBusHander.getInstance().handMessageEvent("im_channel_join_meeting", meetInviteBean);
    }


    /**
     * Built with the no-argument constructor, so it handles messages on the Looper of the thread
     * that constructs the fragment; all list refreshes and title changes run here.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_NOTIFY_ADAPTER:
                    messageAdapter.notifyDataSetChanged();
                    // Each refresh scrolls to the last item so the newest message is visible.
                    messageListView.scrollToPosition(messageAdapter.getItemCount() - 1);
                    break;
                case UPDATE_CHANNEL_MSG:
                    closeMyLoadingDialog();
                    log.E("适配器。刷新了。。UPDATE_CHANNEL_MSG。。。。。。。。。。。。");
                    messageAdapter.notifyDataSetChanged();
                    break;
                case UPDATE_CHANNEL_ERROR:
                    closeMyLoadingDialog();
                    String msgStr = (String) msg.obj;
                    ToastCommom.getInstance().showCenterText(activity, msgStr);
                    break;
                case UPDATE_CHANNEL_MEMBER:
                    log.E( ".....UPDATE_CHANNEL_MEMBER...");
                    if (membersList == null) {
                        membersList = new ArrayList<>();
                    }
                    membersList.clear();
                    membersList.addAll((List<ChannelMemberEntry>) msg.obj);
                    // Direct channels, type "D", keep the plain title; other channels show the
                    // count, so "Team" with 3 members reads "Team(3)".
                    if(!channel_type.equals("D")){
                        log.E( ".....UPDATE_CHANNEL_MEMBER..."+channel_name+"("+membersList.size()+")");
                        tvTxt.setText(channel_name+"("+membersList.size()+")");
                    }
                    // The adapter receives the refreshed member list.
                    messageAdapter.setMemberList(membersList);
                    break;
            }
        }
    };

    private void setSoftKeyBoardListener() {
        try {
            softKeyBoardListener = new SoftKeyBoardListener(activity);
            //软键盘监听
            softKeyBoardListener.setOnSoftKeyBoardChangeListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
                @Override
                public void keyBoardShow(int height) {
                    log.E("....键盘弹出了");
                    if (messageListView != null && chatMsgList != null) {
                        // When the keyboard opens the list jumps to its last item so the newest
                        // message stays above the keyboard.
                        messageListView.scrollToPosition(messageAdapter.getItemCount() - 1);
                    }
                }

                @Override
                public void keyBoardHide(int height) {
                    log.E("....键盘隐藏了");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doScrollToBottom() {
        messageListView.scrollToPosition(messageAdapter.getBottomDataPosition());
    }

    private void viewMyLoadingDialog(String msgStr) {
        try {
            // No dialog is shown once the activity is finishing; an earlier dialog is closed first
            // so at most one is open.
            if (activity.isFinishing()) return;
            closeMyLoadingDialog();
            int anim = R.drawable.im_sr_im_loading_anim;
            myLoadingDialog = new MyLoadingDialog(activity, R.style.sr_im_progress_dialog, R.layout.im_loading_layout, msgStr,
                    "hj_btn_loading", "hj_btn_load_img", true, anim);
            myLoadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void closeDialog() {
        try {
            if (secondSureDialog == null) {
                return;
            }
            secondSureDialog.dismiss();
            // Reset to null so a repeated call returns early instead of dismissing again.
            secondSureDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void closeMyLoadingDialog() {
        try {
            if (myLoadingDialog == null) {
                return;
            }
            myLoadingDialog.dismiss();
            // Reset to null so the later of several callbacks that close the dialog returns early.
            myLoadingDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does the same leave-channel and unread-reset steps as onDestroy, without closing the
     * activity or unregistering from EventBus.
     */
    public void finish(){
        /**
         * 通知SDK 已经离开了频道
         */
        isrimBusinessService.RMMSRLeaveChannel();
        EventBusHander.getInstance().handMessageEvent("channel_no_read_set_empty", channel_id);

    }
}
