/*
 * Keeps the chat messages, readable per sender or in full, a flag saying whether a chat view
 * exists, and the chat user list. The user-list setter and updater also take the current user's
 * id.
 */
package org.sr.present.business.chat.model;

import java.util.List;

import org.sr.present.business.chat.entry.ChatMessage;
import org.sr.present.business.chat.entry.RChatUserInfo;

/**
 * Store of the meeting's chat messages and chat users.
 */
public interface IMeetChatModel {
    ChatMessage updateChatMessage(ChatMessage chatModel, boolean isSend);

    List<ChatMessage> getChatMessageList(int fromUserId, boolean isRead);

    List<ChatMessage> getAllChatMessageList();

    /**
     * Pairs with isExistChatView: one sets the flag, the other reads it.
     */
    void setChatViewExist(boolean flag);

    boolean isExistChatView();

    List<RChatUserInfo> getChatUserList();

    void setNewChatMessage(ChatMessage chatMessage);

    void clearChatList();

    void setChatUserList(List<RChatUserInfo> chatParticipantsList, int curUserId);

    void updateChatUserList(RChatUserInfo chatUser, boolean isOnLine, int curUserId);

    void deleteOfflineUser(int suid);

    void destroy();
}
