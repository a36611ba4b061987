/*
 * Shows a chat screen for one member or for all participants. initView reads the participant and
 * message lists from the shared DataHolder and the partner from the intent, then hands them to a
 * ChattingMessageView whose view is added to the message layout. It then fills the title bar with
 * the derived name. Event-bus messages on the main thread reload the messages, refresh the title
 * or close the screen, and onDestroy is passed on to the view. getIntentData must run before
 * setInitData and findTitleView, because both read the toTermName, isOnline and toSuid values it
 * sets.
 */
package org.sr.galmevel.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.sr.present.business.chat.entry.ChatMessage;
import org.sr.present.business.chat.entry.RChatUserInfo;
import org.sr.present.view.BaseActivity;
import org.sr.galmevel.R;
import org.sr.galmevel.view.chat.ChattingMessageView;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.util.DataHolder;
import org.fenratia.huijian.hd.basemodule.util.SystemUtils;

public class ChattingMessageActivity extends BaseActivity implements View.OnClickListener {


    SRLog log = new SRLog(ChattingMessageActivity.class.getName(), BaseAppConfigure.LOG_LEVE);

    private ChattingMessageView chattingMessageView;
    private List<RChatUserInfo> participantList = null;
    private List<ChatMessage> getChatMessageList;
    /**
     * Title text for the partner; it stays empty when the intent carries no member info.
     */
    private String toTermName = "";
    private boolean isOnline = false;
    /**
     * User id of the chat partner, used to filter update events; it stays 0 when no member is
     * given, and it is also 0 for the all-participants entry.
     */
    private int toSuid = 0;
    private TextView tvTxt;
    private RChatUserInfo chatUserInfo;

    /**
     * Both DataHolder lists are unchecked casts and may be null. The title comes from the member:
     * for example, name "Li" in dept "Sales" gives "Li-Sales", an empty dept gives "Li", and
     * userId 0 gives the all-chat string whatever the name.
     */
    private void getIntentData() {
        participantList = (List<RChatUserInfo>) DataHolder.getInstance().getData("participantList");
        getChatMessageList = (List) DataHolder.getInstance().getData("chatModelList");

        //获取 Intent
        Intent intent = getIntent();
        if (intent != null) {
            chatUserInfo = (RChatUserInfo) intent.getSerializableExtra("memberInfo");
            if (chatUserInfo != null) {
                String deptName = chatUserInfo.getDeptName();
                if (!TextUtils.isEmpty(deptName)) {
                    deptName = "-" + deptName;
                }
                // User id 0 stands for the chat with all participants, so the name and dept are
                // ignored.
                if (chatUserInfo.getUserId() == 0) {
                    toTermName = mContext.getResources().getString(R.string.galmevel_all_chat_people);
                } else {

                    toTermName = chatUserInfo.getUserName() + deptName;
                }

                isOnline = chatUserInfo.isOnLine();
                toSuid = chatUserInfo.getUserId();
            }
        }
    }


    /**
     * Every widget is looked up inside R.id.msg_title. tvTxt is kept in a field so
     * update_send_chat_message can hand it to the view to refresh the title. The back layout is
     * routed to onClick.
     */
    private void findTitleView() {
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.msg_title).findViewById(R.id.backLayout);
        ImageView btnBack = (ImageView) findViewById(R.id.msg_title).findViewById(R.id.btnBack);
        TextView tvContent = (TextView) findViewById(R.id.msg_title).findViewById(R.id.tvContent);
        TextView tvBtn = (TextView) findViewById(R.id.msg_title).findViewById(R.id.tvBtn);

        tvTxt = (TextView) findViewById(R.id.msg_title).findViewById(R.id.tvTxt);

        tvBtn.setVisibility(View.GONE);
        btnBack.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(this);
        tvTxt.setText(toTermName);
        tvContent.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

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
    public int getLayoutId() {
        return R.layout.galmevel_chat_message_title_layout;
    }

    @Override
    public void initView() {
        LinearLayout messageLayout = (LinearLayout) findViewById(R.id.message_layout);
        // Reuses an existing view if initView runs again rather than creating a second one.
        if (chattingMessageView == null) {
            chattingMessageView = new ChattingMessageView();
        }
        getIntentData();
        chattingMessageView.setInitData(participantList, toTermName, isOnline, toSuid, getChatMessageList);
        messageLayout.addView(chattingMessageView.onCreateView(ChattingMessageActivity.this));

        // Runs after getIntentData so tvTxt gets the derived toTermName instead of the empty
        // default.
        findTitleView();
    }


    @Override
    public void onSensorEventChange(boolean isRotation) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.backLayout) {
            // Hides the soft keyboard before closing so it does not stay up over the previous
            // screen.
            SystemUtils.hideKeyboard(this);
            finish();
        }
    }

    /**
     * Acts only on the "sr:huijian:event:message" handle. A null handle or endpoint throws inside
     * the try and is only printed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event == null) {
            return;
        }
        try {
            String handle = event.getHandle();
            String endpoint = event.getEndpoint();
            String messagStr = event.getMessage();
            int msgInt = event.getMessageInt();
            Object object = event.getObject();
            log.E("ChattingMessage.............handle:" + handle
                    + " ...endpoint:" + endpoint
                    + " message:" + messagStr
                    + " ....msgInt:" + msgInt
                    + " ...object" + object);
            if (handle.equals("sr:huijian:event:message")) {
                switch (endpoint) {
                    case "update_chat_message": // 更新聊天
                        // messageInt carries the user id of the conversation that changed, so only
                        // the screen showing that partner reloads its list.
                        int updataToSuid = event.getMessageInt();
                        if (updataToSuid == toSuid) {
                            if (chattingMessageView != null)
                                chattingMessageView.setChatMessageList(updataToSuid);
                        }
                        break;
                    case "update_send_chat_message": // 更新对方最新的聊天信息
                        if (object != null) {
                            if (chattingMessageView != null)
                                chattingMessageView.updateChatUserInfo((List<RChatUserInfo>) object, tvTxt);
                        }
                        break;
                    case "offline_close_chat_view": // 关闭对应的聊天信息页面
                        // Closes only when the offline user id equals this screen's partner id.
                        if (msgInt == chatUserInfo.getUserId()) {
                            finish();
                        }
                        break;

                    // Closes unconditionally, the same as "finish".
                    case "close_chat_message_view": // 关闭聊天的页面
                        finish();
                        break;

                    case "finish":
                        finish();
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the chat view release its own resources when the activity goes away.
        if (chattingMessageView != null) {
            chattingMessageView.onDestroy();
        }
    }
}
