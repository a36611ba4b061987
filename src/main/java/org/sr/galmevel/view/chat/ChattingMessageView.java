/*
 * Shows one conversation. setInitData is expected before onCreateView, because the adapter is
 * built from the message list it copies. A send goes through the presenter; on success the message
 * is stored as read and the whole conversation is reloaded from the presenter's store, replacing
 * the local copy. updateChatUserInfo keeps the partner's name and online state current.
 * updateSendState allows typing and sending only in the group conversation or while the partner is
 * online. onDestroy drops the adapter, list view and context.
 */
package org.sr.galmevel.view.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.sr.galmevel.R;
import org.sr.galmevel.adapter.ChatMessageAdapter;
import org.sr.galmevel.util.ToastCommom;
import org.sr.present.business.SRVideoPresenter;
import org.sr.present.business.chat.entry.ChatMessage;
import org.sr.present.business.chat.entry.RChatUserInfo;
import org.sr.present.configure.ChatConfigure;
import org.sr.present.util.MessageUtil;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.rtcvideo.SendChatMessage;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;

/**
 * One conversation: the messages with a partner (or with everyone, user id 0) and the box to
 * send a new one. Shown by the chat message page and the pad chat dialog.
 */
public class ChattingMessageView {
    private final SRLog log = new SRLog(ChattingMessageView.class.getName(), BaseAppConfigure.LOG_LEVE);
    private Context mContext;
    private List<RChatUserInfo> participantList;
    /**
     * Starts empty and is rebuilt as name or name-dept when the partner list changes.
     */
    private String toTermName = "";
    /**
     * Only matters for a private conversation; the group conversation can always send.
     */
    private boolean isOnline;
    /**
     * 0 selects the group conversation; any other value is the private partner's user id.
     */
    private int toSuid;
    /**
     * A copy owned by this view, so the adapter does not see changes to the presenter's list until
     * setChatMessageList replaces it.
     */
    private List<ChatMessage> messageList;
    private ChatMessageAdapter mAdapter;
    private ListView mListView;
    private EditText mEditText;
    private Button mSendBtn;

    /**
     * A null message list becomes an empty one, so scrollToLast and the adapter never get null
     * from here.
     */
    public void setInitData(List<RChatUserInfo> participantList, String toTermName, boolean isOnline, int toSuid, List<ChatMessage> messageList) {
        this.participantList = participantList;
        this.toTermName = toTermName;
        this.isOnline = isOnline;
        this.toSuid = toSuid;
        this.messageList = messageList != null ? new ArrayList<>(messageList) : new ArrayList<ChatMessage>();
    }

    /**
     * The list jumps to the newest message, and the send state is applied before the first click
     * can arrive.
     */
    public View onCreateView(Context context) {
        this.mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.galmevel_chat_message_view, null);
        mListView = view.findViewById(R.id.chat_message_list);
        mEditText = view.findViewById(R.id.chat_message_edit);
        mSendBtn = view.findViewById(R.id.chat_message_send);
        mAdapter = new ChatMessageAdapter(context, messageList);
        mListView.setAdapter(mAdapter);
        scrollToLast();
        updateSendState();
        mSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });
        return view;
    }

    /**
     * Sends the typed text to the partner (everyone when toSuid is 0) and shows it as sent.
     */
    private void sendMessage() {
        // Trimmed, so whitespace-only text sends nothing and the box keeps its content.
        String text = mEditText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // A group message goes with a null target list and the GROUP type. A private one goes with
        // a single-id list and the PRIVATE type, e.g. toSuid 1024 gives [1024].
        List<Integer> toUsers = null;
        int type = ChatConfigure.Chat.GROUP.getType();
        if (toSuid != 0) {
            toUsers = new ArrayList<>();
            toUsers.add(toSuid);
            type = ChatConfigure.Chat.PRIVATE.getType();
        }
        // On failure the typed text is left in the box so it can be sent again.
        boolean sent = SRVideoPresenter.getInstance().setRoomChatMessage(toUsers, text);
        log.E("sendMessage....toSuid:" + toSuid + "  sent:" + sent);
        if (!sent) {
            ToastCommom.getInstance().showCenterText(mContext, mContext.getString(R.string.galmevel_chat_send_fail));
            return;
        }
        RUserInfo self = SRVideoPresenter.getInstance().getCurrentRUserInfo();
        // Falls back to 0 when the presenter has no current user.
        int fromSuid = self != null ? self.getUserId() : 0;
        ChatMessage message = MessageUtil.messageTransfer(new SendChatMessage(text, type, toSuid, fromSuid), false);
        // The local copy is marked read before it enters the store, so the user's own message is
        // not counted as unread.
        message.setRead(true);
        SRVideoPresenter.getInstance().updateChatMessage(message, false);
        // The box is cleared only after a successful send. The view then reloads from the store
        // instead of appending locally, so the order matches the store.
        mEditText.setText("");
        setChatMessageList(toSuid);
    }

    /**
     * Reloads this conversation (with userId) from the store, marking its messages read.
     */
    public void setChatMessageList(int userId) {
        // A null result becomes an empty list. Without an adapter (before onCreateView or after
        // onDestroy) only the local copy changes.
        List<ChatMessage> list = SRVideoPresenter.getInstance().getChatMessageList(userId, true);
        messageList = list != null ? new ArrayList<>(list) : new ArrayList<ChatMessage>();
        if (mAdapter != null) {
            mAdapter.setChatMessageList(messageList);
            mAdapter.notifyDataSetChanged();
            scrollToLast();
        }
    }

    /**
     * The partner list changed: the title follows the partner's name and sending stays open
     * only while they are online.
     */
    public void updateChatUserInfo(List<RChatUserInfo> users, TextView title) {
        // Stored even when the checks below return early.
        participantList = users;
        // The group conversation has no single partner to look up, and a null list leaves name and
        // state as they are.
        if (toSuid == 0 || users == null) {
            return;
        }
        boolean found = false;
        for (RChatUserInfo user : users) {
            if (user != null && user.getUserId() == toSuid) {
                found = true;
                isOnline = user.isOnLine();
                String deptName = user.getDeptName();
                // The department is joined with a dash when present: name Host with dept Ops gives
                // Host-Ops; an empty dept gives just Host.
                toTermName = user.getUserName() + (TextUtils.isEmpty(deptName) ? "" : "-" + deptName);
                if (title != null) {
                    title.setText(toTermName);
                }
                break;
            }
        }
        // A partner missing from the list counts as offline, which disables sending.
        if (!found) {
            isOnline = false;
        }
        updateSendState();
    }

    private void updateSendState() {
        // Group chat is always writable; a private chat is writable only while its partner is
        // online.
        boolean enable = toSuid == 0 || isOnline;
        if (mEditText != null) {
            mEditText.setEnabled(enable);
        }
        if (mSendBtn != null) {
            mSendBtn.setEnabled(enable);
        }
    }

    /**
     * Selecting the last index scrolls to the newest message; an empty list is skipped so the
     * index is never -1.
     */
    private void scrollToLast() {
        if (mListView != null && messageList != null && !messageList.isEmpty()) {
            mListView.setSelection(messageList.size() - 1);
        }
    }

    /**
     * The edit text and send button are kept, so updateSendState can still act on them, while
     * setChatMessageList only updates the local list.
     */
    public void onDestroy() {
        mAdapter = null;
        mListView = null;
        mContext = null;
    }
}
