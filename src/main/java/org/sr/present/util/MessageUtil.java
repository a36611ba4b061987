/*
 * Converts a SendChatMessage into a ChatMessage for the chat list, copying the text, type and both
 * user IDs. With makeReceive true it builds an unread incoming message, stamped with the current
 * hour and minute and named after the sender found through SRVideoPresenter. With makeReceive
 * false it builds a sent message named after the local user.
 */
package org.sr.present.util;

import com.sr.galmevel.rtcvideo.business.util.SRUtil;

import org.sr.present.business.SRVideoPresenter;
import org.sr.present.business.chat.entry.ChatMessage;
import org.fenratia.huijian.hd.basemodule.entry.rtcvideo.SendChatMessage;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;

public class MessageUtil {

    public static ChatMessage messageTransfer(SendChatMessage sendChatMessage,boolean makeReceive) {
        ChatMessage chatMessage = new ChatMessage();
        // A null input gives null.
        if (sendChatMessage == null) {
            return null;
        }

        chatMessage.setMessage(sendChatMessage.getMessage());
        chatMessage.setFrom_suid(sendChatMessage.getFrom_suid());
        chatMessage.setType(sendChatMessage.getType());
        chatMessage.setTo_suid(sendChatMessage.getTo_suid());
        // Looked up in both branches but read only when makeReceive is true.
        RUserInfo remoteUser = SRVideoPresenter.getInstance().getUserInfo(sendChatMessage.getFrom_suid());

        if(makeReceive) {
            chatMessage.setSend(false);
            chatMessage.setRead(false);
            chatMessage.setTime(SRUtil.getHourMinute());
            chatMessage.setUserName(remoteUser.getUserName());
            chatMessage.setDeptName(remoteUser.getDeptName());
        }else{
            chatMessage.setSend(true);
            RUserInfo localUser = SRVideoPresenter.getInstance().getCurrentRUserInfo();
            chatMessage.setUserName(localUser.getUserName());
            chatMessage.setDeptName(localUser.getDeptName());
        }
        return chatMessage;
    }
}
