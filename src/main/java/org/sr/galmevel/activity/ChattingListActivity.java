/*
 * Shows the meeting chat conversation list: initView sets up a title bar whose back area closes
 * the screen and adds a ChattingListView to the content container, and the IChatPage callbacks
 * forward user and message changes to that view. The ChatPresenter comes from the SRVideoPresenter
 * singleton. On destroy the keyboard is hidden, a close message for the chat message view is
 * posted on the event bus, the list view is cleared and only then is the singleton told the chat
 * page is gone. Errors, meeting end, non-reconnection room states and a "finish" event bus message
 * close the screen.
 */
package org.sr.galmevel.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;

import org.sr.present.business.SRVideoPresenter;
import org.sr.present.business.chat.ChatPresenter;
import org.sr.present.configure.ChatConfigure;
import org.sr.present.view.BaseMvpActivity;
import org.sr.present.view.chat.IChatPage;
import org.sr.galmevel.R;
import org.sr.galmevel.listener.OnClickChatCallBackListener;
import org.sr.galmevel.view.chat.ChattingListView;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.rtcvideo.SendChatMessage;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.SystemUtils;
import org.fenratia.pub.PubLogUtil;

/**
 * 聊天会话列表
 */
public class ChattingListActivity extends BaseMvpActivity<ChatPresenter> implements IChatPage,
        OnClickChatCallBackListener {

    /**
     * Created in initView; callbacks check for null because they can arrive before it exists.
     */
    private ChattingListView mChattingListView;

    SRLog log = new SRLog(ChattingListActivity.class.getName(), BaseAppConfigure.LOG_LEVE);


    @Override
    public int getLayoutId() {
        return R.layout.galmevel_chat_list_title_layout;
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public boolean isStatusDark() {
        return true;
    }

    @Override
    public void initView() {
        // The title bar is set up before the chat view is added to the content container.
        findView();
        LinearLayout chatLayout = findViewById(R.id.content);
        mChattingListView = new ChattingListView();
        View view = mChattingListView.onCreateView(this, this);
        chatLayout.addView(view);
    }


    private void findView(){
        LinearLayout param_backLayout = findViewById(R.id.backLayout);
        ImageView param_backButton = findViewById(R.id.btnBack);
        TextView param_titleView = findViewById(R.id.tvTxt);
        param_backButton.setVisibility(View.VISIBLE);
        param_titleView.setText(getResources().getString(R.string.galmevel_meeting_chat));
        param_titleView.setTextColor(mContext.getResources().getColor(R.color.galmevel_video_color_000000));
        // INVISIBLE keeps tvContent's space in the layout, while GONE removes rightLayout from it
        // entirely.
        findViewById(R.id.tvContent).setVisibility(View.INVISIBLE);
        findViewById(R.id.rightLayout).setVisibility(View.GONE);

        // Only the back layout gets a click listener; the back button image is just made visible.
        param_backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    @Override
    public void initData() {
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Zero for both animations turns off the transition when the page goes away.
        overridePendingTransition(0, 0);

        clearData();

        // Runs after clearData, so the view is cleared before the shared presenter learns the page
        // is gone.
        SRVideoPresenter.getInstance().onDestroyChatPage();
    }

    @Override
    protected ChatPresenter createPresenter() {
        // Reuses the ChatPresenter held by the SRVideoPresenter singleton rather than creating
        // one.
        return SRVideoPresenter.getInstance().getChatPresenter();
    }


    /**
     * 清除数据
     */
    private void clearData() {
        hideKeyboard();

        //关闭消息会话
        EventBusHander.getInstance().handMessageEvent("close_chat_message_view","");

        if (mChattingListView != null) mChattingListView.clearData();

    }

    @Override
    public void hideKeyboard() {
        SystemUtils.hideKeyboard(this);
    }

    @Override
    public void showKeyboard() {
        SystemUtils.showKeyboard(this);
    }

    @Override
    public void onLoadingDisplay(boolean isShow) {
    }

    @Override
    public void onMsgDisplay(String msg) {
    }

    @Override
    public void onErrorDisplay(int errorCode, String msg) {
        // Any error closes the screen; errorCode and msg are not shown.
        finish();
    }


    @Override
    public void onLiveOrEndMeet(String state) {
        // The state string is not read; every call closes the screen.
        finish();
    }

    @Override
    public void onUserJoinOrLive(boolean isAdd, RUserInfo userInfo) {
        //参会人
        if (mChattingListView != null) mChattingListView.updateChatUserListByJoinOrLeave();
    }

    @Override
    public void onMasterUpdate(int userId) {

    }

    @Override
    public void onOfflineJoinOrLive(boolean isAdd, int userId) {
        // Passes the join flag and user id on, so the view updates the offline user list for that
        // one user.
        if (mChattingListView != null) mChattingListView.updateOfflineChatUserListByJoinOrLeave(isAdd,userId);
    }

    @Override
    public void onUserReplyHandUpConfirm(boolean isSuccess) {
    }

    @Override
    public void OnIndSetCoHosts(boolean isSuc, int opttype, ArrayList<Integer> cohostsuidList, String name, boolean isopen) {
    }

    @Override
    public void onUserChangeNameConfirm(int userId, String changeName) {
        //参会人
        if (mChattingListView != null) mChattingListView.updateChatUserListByChangeName();
    }

    @Override
    public void onRoomStateConfirm(RConstants.eRChannelState roomState) {
        // Only the two reconnection states keep the chat list open; every other state closes it.
        if(roomState == RConstants.eRChannelState.RoomState_ToReconnection || roomState == RConstants.eRChannelState.RoomState_ToReconnection_Join){
            PubLogUtil.writeToFile("", "ChattingListActivity.........onRoomStateConfirm....断线重连不关闭界面....");
        } else{
            finish();
        }
    }

    @Override
    public void onSensorEventChange(boolean isOpen) {
    }

    @Override
    public void onRoomChatMessage(int from_Suid,String message) {
        log.E("接收到新消息  "+from_Suid+"    "+message);
        if (mChattingListView != null){
            // The message must be JSON that parses to a SendChatMessage, since the result is used
            // without a null check. A group-type message refreshes with id 0; any other type
            // refreshes with the sender id taken from the payload, not from from_Suid, so a
            // private message whose payload names sender 12 refreshes entry 12.
            SendChatMessage sendChat = GsonUtil.gsonToBean(message,SendChatMessage.class);
            if(sendChat.getType()== ChatConfigure.Chat.GROUP.getType()){//收到群组消息
                mChattingListView.updateChatMessage(0);
            } else{//收到私聊消息
                mChattingListView.updateChatMessage(sendChat.getFrom_suid());
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event){
        if(event==null) return;
        try {
            String messageNoticeHandle =  event.getHandle();
            String messageNoticeEndPoint = event.getEndpoint();
            switch (messageNoticeHandle) {
                case "sr:huijian:event:message":
                    switch (messageNoticeEndPoint) {
                        case "finish"://关闭页面指令;
                            // Skips finish when the page is already closing, so it is not finished
                            // twice.
                            if(!isFinishing())finish();
                            break;
                    }
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


}
