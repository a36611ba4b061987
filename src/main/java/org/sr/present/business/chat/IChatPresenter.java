/*
 * Sends to a list of user ids, takes in messages by sender id, keeps two red-marker flags, for the
 * more menu and for chat, and keeps the chat user list as users change or go offline. Messages can
 * be read for one user or in full.
 */
package org.sr.present.business.chat;

import java.util.List;

import org.sr.present.business.chat.entry.ChatMessage;
import org.sr.present.business.chat.entry.RChatUserInfo;

/**
 * In-meeting chat: sending, the message store and the chat user list.
 */
public interface IChatPresenter {
    /**
     * The boolean result tells whether the message was handed on.
     */
    boolean setRoomChatMessage(List<Integer> listUserId, String chatMsg);

    void onRoomChatMessage(int fromUserId, String chatMessage);

    boolean isMoreRedIcon();

    void setMoreRedIcon(boolean moreRedIcon);

    boolean isChatRedIcon();

    void setChatRedIcon(boolean chatRedIcon);

    List<RChatUserInfo> getChatUserList();

    void setChatUserList(List<RChatUserInfo> chatUserList);

    void updateChatUserList(RChatUserInfo chatUser, boolean isJoin);

    void deleteOfflineUser(int suid);

    ChatMessage updateChatMessage(ChatMessage chatModel, boolean isSend);

    List<ChatMessage> getChatMessageList(int suid, boolean isRead);

    List<ChatMessage> getAllChatMessageList();

    void setNewChatMessage(ChatMessage newChatMessage);

    void onDestroy();
}
