/*
 * Singleton presenter that connects the chat page view to the chat model. Sending a message goes
 * through the RTC engine's room control manager. The result is logged and passed to
 * ReceiveWebSocketUtil, and the message counts as sent only when that result is non-null and
 * flagged successful. All state reads and writes go to the MeetChatModelImpl singleton, and the
 * current user id from SRVideoPresenter is added wherever the participant list is set or updated.
 * Incoming events such as messages, joins, leaves, renames and errors reach the page only while a
 * view is attached; otherwise they are not forwarded.
 */
package org.sr.present.business.chat;

import com.sr.galmevel.rrtcvideo.RRtcVideoEngine;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.sr.present.business.BasePresenter;
import org.sr.present.business.SRVideoPresenter;
import org.sr.present.business.chat.entry.ChatMessage;
import org.sr.present.business.chat.entry.RChatUserInfo;
import org.sr.present.business.chat.model.MeetChatModelImpl;
import org.sr.present.postman.ReceiveWebSocketUtil;
import org.sr.present.view.chat.IChatPage;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;

public class ChatPresenter extends BasePresenter<IChatPage> implements IChatPresenter {
	private static SRLog log = new SRLog(ChatPresenter.class.getSimpleName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed presenter.
     */
    private static volatile ChatPresenter mInstance = null;
    /**
     * Private, so the only way to get a presenter is through getInstance.
     */
    private ChatPresenter(){}

    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from each creating a presenter.
     */
    public static ChatPresenter getInstance() {
        if (mInstance == null) {
            synchronized (ChatPresenter.class) {
                if (mInstance == null) {
                    mInstance = new ChatPresenter();
                }
            }
        }
        return mInstance;
    }

    @Override
    public boolean setRoomChatMessage(final List<Integer> listUserId, String chatMsg) {
        // The engine may return null, so every use of the result below checks for null before
        // reading its success flag.
        RResult mResult = RRtcVideoEngine.getInstance().getRoomControlMgr().setRoomChatMessage(listUserId, chatMsg);
        log.E("发送消息给： " +" " +GsonUtil.gsonString(listUserId)+ " 发送内容： " + " " + chatMsg + " " + "   结果：  " + (mResult != null && mResult.isbSuccess()));
        // The raw result, which may be null, is passed on together with the recipient ids before
        // the boolean outcome is returned.
        ReceiveWebSocketUtil.setRoomChatMessage(mResult,listUserId);
        return mResult != null && mResult.isbSuccess();
    }

    @Override
    public void onRoomChatMessage(int from_suid, String chatmessage) {
        if (getView() != null) {
            getView().onRoomChatMessage(from_suid, chatmessage);
        }
    }

    @Override
    public boolean isMoreRedIcon() {
        return MeetChatModelImpl.getInstance().isMoreRedIcon();
    }

    @Override
    public void setMoreRedIcon(boolean moreRedIcon) {
        MeetChatModelImpl.getInstance().setMoreRedIcon(moreRedIcon);
    }

    @Override
    public boolean isChatRedIcon() {
        return MeetChatModelImpl.getInstance().isChatRedIcon();
    }

    @Override
    public void setChatRedIcon(boolean chatRedIcon) {
        MeetChatModelImpl.getInstance().setChatRedIcon(chatRedIcon);
    }

    @Override
    public List<RChatUserInfo> getChatUserList() {
        return MeetChatModelImpl.getInstance().getChatUserList();
    }

    @Override
    public void setChatUserList(List<RChatUserInfo> chatUserlist) {
        // The current user's id goes along so the model can take that user out of the list it
        // stores.
        MeetChatModelImpl.getInstance().setChatUserList(chatUserlist, SRVideoPresenter.getInstance().getCurrentUserId());
    }

    @Override
    public void updateChatUserList(RChatUserInfo chatUser, boolean isjoin) {
        MeetChatModelImpl.getInstance().updateChatUserList(chatUser,isjoin, SRVideoPresenter.getInstance().getCurrentUserId());
    }

    @Override
    public void deleteOfflineUser(int suid) {
        MeetChatModelImpl.getInstance().deleteOfflineUser(suid);
    }

    @Override
    public ChatMessage updateChatMessage(ChatMessage chatModel, boolean isSend) {
        return MeetChatModelImpl.getInstance().updateChatMessage(chatModel, isSend);
    }

    @Override
    public List<ChatMessage> getChatMessageList(int suid, boolean isRead) {
        return MeetChatModelImpl.getInstance().getChatMessageList(suid, isRead);
    }

    @Override
    public List<ChatMessage> getAllChatMessageList() {
        return MeetChatModelImpl.getInstance().getAllChatMessageList();
    }

    @Override
    public void setNewChatMessage(ChatMessage newChatMessage) {
        MeetChatModelImpl.getInstance().setNewChatMessage(newChatMessage);
    }

    @Override
    public void onDestroy() {
        // Only the model is reset here; the presenter singleton itself stays alive and keeps
        // whatever view it holds.
        MeetChatModelImpl.getInstance().destroy();
    }

    @Override
    public void onUserJoinOrLive(boolean bJoin, RUserInfo user) {
        if (getView() != null) {
            getView().onUserJoinOrLive(bJoin,user);
        }
    }

    @Override
    public void onOfflineUserJoinOrLive(boolean join, int suid) {
        if (getView() != null) {
            getView().onOfflineJoinOrLive(join,suid);
        }
    }

    @Override
    public void onUserChangeNameConfirm(int suid, String userName) {
        if (getView() != null) {
            getView().onUserChangeNameConfirm(suid,userName);
        }
    }

    @Override
    public void onErrorDisplay(int errorCode, String errMsg) {
        if (getView() != null) {
            getView().onErrorDisplay(errorCode,errMsg);
        }
    }
}
