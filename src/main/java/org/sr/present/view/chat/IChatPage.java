package org.sr.present.view.chat;

import org.sr.present.view.ICommonBaseView;

/**
 * The in-meeting chat list page.
 */
public interface IChatPage extends ICommonBaseView {

    /**
     * A chat message arrived; message is the engine's JSON of it.
     */
    void onRoomChatMessage(int fromUserId, String message);
}
