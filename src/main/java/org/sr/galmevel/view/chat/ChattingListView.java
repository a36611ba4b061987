/*
 * Builds the chat partner list from the presenter's chat user list, and a tap on a partner opens
 * that conversation. On a pad the conversation is a PadChattingMessageDialog kept in a field.
 * Elsewhere it is ChattingMessageActivity, which gets its lists through DataHolder. The update
 * methods refresh the adapter from the presenter and then post a named EventBusHander event so
 * that an open conversation can react. onCreateView must run before openChatMessage or refreshList
 * do anything. After clearData they do nothing again, while the update methods still post their
 * events.
 */
package org.sr.galmevel.view.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.sr.galmevel.R;
import org.sr.galmevel.activity.ChattingMessageActivity;
import org.sr.galmevel.adapter.ChatListAdapter;
import org.sr.galmevel.listener.OnClickChatCallBackListener;
import org.sr.present.business.SRVideoPresenter;
import org.sr.present.business.chat.entry.ChatMessage;
import org.sr.present.business.chat.entry.RChatUserInfo;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.util.DataHolder;

/**
 * The list of chat partners (everyone first, then the recent ones) shown by the chat page and
 * the pad chat dialog. Tapping a partner opens the conversation with them.
 */
public class ChattingListView {
    private final SRLog log = new SRLog(ChattingListView.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Set by onCreateView and cleared by clearData; openChatMessage returns at once while it is
     * null.
     */
    private Context mContext;
    private OnClickChatCallBackListener mCallBack;
    /**
     * Null before onCreateView and after clearData, and refreshList then does nothing.
     */
    private ChatListAdapter mAdapter;
    /**
     * At most one pad conversation dialog is held; opening another one closes this one first.
     */
    private PadChattingMessageDialog mMessageDialog;

    /**
     * The adapter starts from the presenter's current chat user list, and building the view also
     * clears the presenter's chat red icon flag.
     */
    public View onCreateView(Context context, OnClickChatCallBackListener callBack) {
        this.mContext = context;
        this.mCallBack = callBack;
        View view = LayoutInflater.from(context).inflate(R.layout.galmevel_chat_list_view, null);
        ListView listView = view.findViewById(R.id.chat_list_view);
        mAdapter = new ChatListAdapter(context, SRVideoPresenter.getInstance().getChatUserList());
        mAdapter.setItemListener(new ChatListAdapter.onChatParticipantListener() {
            @Override
            public void onClickItem(RChatUserInfo rUserInfo) {
                openChatMessage(rUserInfo);
            }
        });
        listView.setAdapter(mAdapter);
        SRVideoPresenter.getInstance().setChatRedIcon(false);
        return view;
    }

    /**
     * Opens the conversation with one partner (user id 0 is everyone); its messages are marked
     * read.
     */
    private void openChatMessage(RChatUserInfo userInfo) {
        // Guards against taps that arrive before onCreateView or after clearData.
        if (userInfo == null || mContext == null) {
            return;
        }
        if (mCallBack != null) {
            mCallBack.hideKeyboard();
        }
        List<RChatUserInfo> participantList = SRVideoPresenter.getInstance().getChatUserList();
        // Both lists are read once here, so the pad dialog and the activity get the same snapshot
        // taken at tap time.
        List<ChatMessage> messages = SRVideoPresenter.getInstance().getChatMessageList(userInfo.getUserId(), true);
        log.E("openChatMessage....userId:" + userInfo.getUserId());
        if (CommonUtils.isPad()) {
            // Closing first stops a second tap from stacking dialogs and keeps the field pointing
            // at the only open one.
            closeMessageDialog();
            mMessageDialog = new PadChattingMessageDialog(mContext, R.style.galmevel_custom_dialog, participantList, userInfo, messages);
            mMessageDialog.setClicklistener(new PadChattingMessageDialog.ClickListenerInterface() {
                @Override
                public void onCancel() {
                    // Refreshing on cancel lets the list show what was read while the dialog was
                    // open.
                    closeMessageDialog();
                    refreshList();
                }
            });
            mMessageDialog.show();
        } else {
            // The lists go through DataHolder under these keys rather than in the Intent; only the
            // partner travels as the memberInfo extra.
            DataHolder.getInstance().setData("participantList", participantList);
            DataHolder.getInstance().setData("chatModelList", messages);
            Intent intent = new Intent(mContext, ChattingMessageActivity.class);
            intent.putExtra("memberInfo", userInfo);
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context; without it startActivity throws.
            if (!(mContext instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            mContext.startActivity(intent);
        }
        // Runs on both paths so the list reflects the messages just marked read.
        refreshList();
    }

    /**
     * Dismisses only if showing, but drops the reference either way so a dismissed dialog is not
     * reused.
     */
    private void closeMessageDialog() {
        if (mMessageDialog != null) {
            if (mMessageDialog.isShowing()) {
                mMessageDialog.dismiss();
            }
            mMessageDialog = null;
        }
    }

    /**
     * Hands the adapter the presenter's list again, not just a notify, so the adapter follows the
     * presenter's current list rather than an older one.
     */
    private void refreshList() {
        if (mAdapter != null) {
            mAdapter.setCurrentParticipantList(SRVideoPresenter.getInstance().getChatUserList());
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A message came from fromUserId (0 for a message to everyone): the list is re-sorted and an
     * open conversation with that partner shows it.
     */
    public void updateChatMessage(int fromUserId) {
        refreshList();
        // The event is posted even when the adapter is gone, because refreshList tolerates a null
        // adapter.
        EventBusHander.getInstance().handMessageEvent("update_chat_message", fromUserId);
    }

    /**
     * Join or leave of an online partner: the full updated user list goes out under the same event
     * that a rename uses.
     */
    public void updateChatUserListByJoinOrLeave() {
        refreshList();
        EventBusHander.getInstance().handMessageEvent("update_send_chat_message", SRVideoPresenter.getInstance().getChatUserList());
    }

    /**
     * An offline partner came back or left; leaving closes an open conversation with them.
     */
    public void updateOfflineChatUserListByJoinOrLeave(boolean isJoin, int userId) {
        refreshList();
        // A join only refreshes; only a leave posts the close event carrying that user id.
        if (!isJoin) {
            EventBusHander.getInstance().handMessageEvent("offline_close_chat_view", userId);
        }
    }

    public void updateChatUserListByChangeName() {
        refreshList();
        EventBusHander.getInstance().handMessageEvent("update_send_chat_message", SRVideoPresenter.getInstance().getChatUserList());
    }

    /**
     * After this, taps and refreshes are ignored until onCreateView runs again.
     */
    public void clearData() {
        closeMessageDialog();
        mAdapter = null;
        mCallBack = null;
        mContext = null;
    }
}
