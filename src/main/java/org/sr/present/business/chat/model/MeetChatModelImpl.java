/*
 * Single in-memory chat store. It holds every message, a reusable filtered view for one
 * conversation, the participant list shown on the chat page, and separate online and offline
 * sub-lists. Messages enter through updateChatMessage. One passed with isSend true is marked as
 * incoming, stamped and stored, and then reorders the participant list. setChatUserList seeds the
 * lists from a full roster. updateChatUserList moves one user between the sub-lists and rebuilds
 * the shown list as the id-0 entry, then online users, then offline users. destroy empties every
 * list and drops the instance, so the next getInstance starts from nothing.
 */
package org.sr.present.business.chat.model;

import com.sr.galmevel.rtcvideo.business.util.SRUtil;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.sr.present.business.chat.entry.ChatMessage;
import org.sr.present.business.chat.entry.RChatUserInfo;
import org.sr.present.util.RChatUserInfoUtil;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;

public class MeetChatModelImpl implements IMeetChatModel {
     SRLog log = new SRLog(MeetChatModelImpl.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * Scratch cursor reused by getChatMessageList while it scans messages; it holds no lasting
     * state.
     */
    private ChatMessage chatModel;
    private List<ChatMessage> chatAllMessageList = null;//所有聊天消息列表
    private List<RChatUserInfo> chatOnlineParticipantsList = null;//在线聊天人员列表
    private List<RChatUserInfo> chatOfflineParticipantsList = null;//离线聊天人员列表
    private List<RChatUserInfo> chatParticipantsList=null;//聊天应用的所有人员
    /**
     * Result buffer returned by getChatMessageList. Each call clears it and refills it, so a list
     * a caller received earlier changes under it.
     */
    private List<ChatMessage> chatMessageList = null;

    private boolean isMoreRedIcon=false;
    private boolean isChatRedIcon=false;
    /**
     * Only written by setChatViewExist and read by isExistChatView; no other method here looks at
     * it.
     */
    private boolean isexist=false;
    private static MeetChatModelImpl instance;
    /**
     * Only the two message lists are created here. The participant lists stay null until
     * setChatUserList or updateChatUserList first runs.
     */
    private  MeetChatModelImpl() {
        chatAllMessageList = new ArrayList<ChatMessage>();
        chatMessageList = new ArrayList<ChatMessage>();
    }
    /**
     * Creates the shared instance on first use. Because destroy sets it back to null, a later call
     * builds a new, empty model.
     */
    public static MeetChatModelImpl getInstance() {
        if (instance == null) {
            synchronized (MeetChatModelImpl.class) {
                if (instance == null) {
                    instance = new MeetChatModelImpl();
                }
            }
        }
        return instance;
    }

    /**
     * 更新聊天消息，区分是发送的消息还是接收的消息，
     * 收到消息时对聊天人员列表重新排序
     ***/
    @Override
    public ChatMessage updateChatMessage(ChatMessage chatModel, boolean isSend) {
        // A null message is returned unchanged and nothing is stored.
        if(chatModel==null){
            return chatModel;
        }
        try{
            // With isSend true the message is marked not sent and gets a fresh hour-minute time.
            // It is then stored and triggers the participant reorder. The other path only marks it
            // sent, keeps the caller's time and stores it.
            if (isSend) {//收到聊天消息
                log.E("updateChatMessage...收到消息...chatModel:"+ GsonUtil.gsonString(chatModel));
                chatModel.setSend(false);
                chatModel.setTime(SRUtil.getHourMinute());
                chatAllMessageList.add(chatModel);
                sortChatParticipantsList(chatModel);
                return chatModel;
            } else {//发送聊天消息
                log.E("updateChatMessage....发送聊天消息...chatModel:"+ GsonUtil.gsonString(chatModel));
                chatModel.setSend(true);
                log.E("ChattingMessage...更新发送的消息.......chatModel："+GsonUtil.gsonString(chatModel));
                if(chatAllMessageList != null){
                    chatAllMessageList.add(chatModel);
                }
                return chatModel;
            }
        }catch(Exception e){
            e.printStackTrace();
            return chatModel;
        }
    }
    /**按最近的聊天对象排序聊天人员列表，全体人员始终排在最前**/
    private  void sortChatParticipantsList(ChatMessage chatModel ){
        if(chatModel == null){
            return;
        }
        if(chatParticipantsList!= null && chatParticipantsList.size()>0) {
            // The id-0 entry gets order 0 and the private sender gets 1, and everyone else counts
            // up from 2 in list order. Example: for the list [0, A, B, C] and a private message
            // from B, the orders are 0, 2, 1 and 3, which sort to [0, B, A, C].
            int orderNum = 1;//排序从2开始，1为最近消息的人
            for(int i=0; i<chatParticipantsList.size(); i++){
                RChatUserInfo user = chatParticipantsList.get(i);
                if(user == null){
                    continue;
                }
                // The id-0 entry is pinned to order 0 on every call, but its chat time changes
                // only for type 1 messages.
                if(user.getUserId() == 0){
                    if(chatModel.getType() == 1) {
                        user.setChatTime(chatModel.getTime());
                    }
                    user.setOrder(0);
                }else {
                    // A type 1 message leaves the orders and times of all other users as they
                    // were.
                    if (chatModel.getType() == 0) {
                        if (chatModel.getFrom_suid() == user.getUserId()) {
                            user.setChatTime(chatModel.getTime());
                            user.setOrder(1);
                        } else {
                            user.setOrder(++orderNum);
                        }
                    }
                }
            }
            // The sort uses RChatUserInfo.compareTo, so it goes by order, and entries with a null
            // order end up after the numbered ones. Collections.sort is stable, so ties keep their
            // earlier relative position.
            Collections.sort(chatParticipantsList);
        }
    }
    /**获取聊天消息**/
    @Override
    public List<ChatMessage> getChatMessageList(int from_suid,boolean isRead) {
        if(chatModel!= null) {
            chatModel = null;
        }
        // Returns null, not an empty list, when no message has been stored at all.
        if (chatAllMessageList != null && chatAllMessageList.size()>0) {
            int size = chatAllMessageList.size();
            if(chatMessageList != null) {
                chatMessageList.clear();
            }else{
                chatMessageList = new ArrayList<ChatMessage>();
            }
            // Id 0 selects all type 1 messages. Any other id selects type 0 messages where that id
            // is the recipient of a sent message or the sender of a received one. Example: with
            // messages [sent to 5, from 5, from 8, type 1] and id 5, the first two are returned.
            // Every message that matches has its read flag overwritten with isRead.
            if (from_suid == 0) {//全体人员
                for (int i = 0; i < size; i++) {
                    chatModel = chatAllMessageList.get(i);
                    if (chatModel != null) {
                        if (chatModel.getType() == 1) {
                            chatModel.setRead(isRead);
                            chatMessageList.add(chatModel);
                        }
                    }
                }
            } else {//人员列表按人员id查找聊天和接受到的消息
                for (int i = 0; i < size; i++) {
                    chatModel = chatAllMessageList.get(i);
                    if (chatModel != null) {
                        if (chatModel.getType() == 0) {
                            if (chatModel.isSend()) {
                                if (chatModel != null && from_suid == chatModel.getTo_suid()) {
                                    chatModel.setRead(isRead);
                                    chatMessageList.add(chatModel);
                                }
                            } else {
                                if (chatModel != null && from_suid == chatModel.getFrom_suid()) {
                                    chatModel.setRead(isRead);
                                    chatMessageList.add(chatModel);
                                }
                            }
                        }
                    }
                }
            }
            return chatMessageList;
        }
        return null;
    }
    @Override
    public List<ChatMessage> getAllChatMessageList() {
        // Hands out the live list rather than a copy. After destroy it is null until a new
        // instance is built.
        return chatAllMessageList;
    }

    public boolean isMoreRedIcon() {
        return isMoreRedIcon;
    }

    public void setMoreRedIcon(boolean moreRedIcon) {
        isMoreRedIcon = moreRedIcon;
    }

    public boolean isChatRedIcon() {
        return isChatRedIcon;
    }

    public void setChatRedIcon(boolean chatRedIcon) {
        isChatRedIcon = chatRedIcon;
    }

    @Override
    public void setChatViewExist(boolean flag) {
        isexist=flag;
    }

    @Override
    public boolean isExistChatView() {
        return isexist;
    }

    @Override
    public List<RChatUserInfo> getChatUserList() {
        return chatParticipantsList;
    }

    /**
     * Latest message recorded by setNewChatMessage. updateChatUserList checks it to decide where a
     * user coming online is inserted.
     */
    private ChatMessage newChatMessage=null;
    @Override
    public void setNewChatMessage(ChatMessage chatMessage) {
        newChatMessage=chatMessage;
    }

    @Override
    public void clearChatList() {
        if (chatParticipantsList != null) {
            chatParticipantsList.clear();
        }
    }

    @Override
    public void setChatUserList(List<RChatUserInfo> chatParticipantsList, int curUserId) {
        // A null roster becomes an empty list, so the stored list ends up holding just the id-0
        // entry.
        if(chatParticipantsList== null){
            chatParticipantsList=new ArrayList<>();
        }
        // Only the first entry with the current user's id is removed, because the loop stops at
        // that match.
        Iterator<RChatUserInfo> iterator = chatParticipantsList.iterator();
        while ((iterator !=null && iterator.hasNext())) {
            RChatUserInfo chatUserInfo=iterator.next();
            if(chatUserInfo !=null && chatUserInfo.getUserId() == curUserId){
                iterator.remove();
                break;
            }
        }

        RChatUserInfo chatUserInfo=new RChatUserInfo();
        chatUserInfo.setUserId(0);
        chatUserInfo.setUserName("全体人员");
        chatUserInfo.setDeptName("");
        chatUserInfo.setOnLine(true);
        // The id-0 entry is inserted at the front of the caller's own list. That same list object
        // is then stored as the participant list, so both references see later changes.
        chatParticipantsList.add(0, chatUserInfo);

        if(chatOnlineParticipantsList == null){
            chatOnlineParticipantsList = new ArrayList<>();
        }
        if(chatOfflineParticipantsList == null){
            chatOfflineParticipantsList = new ArrayList<>();
        }
        // Only official users on an official terminal type are sorted into the online or offline
        // sub-list by their online flag; the id-0 entry and null entries are skipped. New entries
        // are appended to whatever the sub-lists already hold.
        for (RChatUserInfo chatUser : chatParticipantsList) {
            if(chatUser == null){
                continue;
            }
            if(chatUser.getUserId() != 0) {
                if(chatUser.getUserType() == RConstants.eRUserType.User_Official && RChatUserInfoUtil.isTermOfficial(chatUser.getTermType())) {
                    if (chatUser.isOnLine()) {
                        chatOnlineParticipantsList.add(chatUser);
                    }else {
                        chatOfflineParticipantsList.add(chatUser);
                    }
                }
            }
        }
        if (this.chatParticipantsList == null) {
            this.chatParticipantsList = new ArrayList<>();
        }
        this.chatParticipantsList=chatParticipantsList;
    }

    @Override
    public synchronized void updateChatUserList(RChatUserInfo chatUser, boolean isOnLine, int curUserId) {
        if (chatParticipantsList == null) {
            chatParticipantsList = new ArrayList<>();
        }
        // Makes sure the id-0 entry exists before any user is processed. This runs even when
        // chatUser turns out to be null.
        if (chatParticipantsList.size() <=0) {
            RChatUserInfo everyone = new RChatUserInfo();
            everyone.setUserId(0);
            everyone.setUserName("全体人员");
            everyone.setOnLine(true);
            chatParticipantsList.add(0, everyone);
        }

        if (chatUser == null) {
            return;
        }
        RChatUserInfo oldUser = null;
        if(chatOfflineParticipantsList == null){
            chatOfflineParticipantsList = new ArrayList<>();
        }
        if(chatOnlineParticipantsList == null){
            chatOnlineParticipantsList = new ArrayList<>();
        }
        // For a user coming online, the entry the helper returns from the offline list is
        // refreshed with the incoming fields and reused, but only if it is official. Otherwise the
        // incoming object itself is added, again only if it is official. Users who are not
        // official are never added.
        if (isOnLine) {
            oldUser = RChatUserInfoUtil.JudgeHasChatUserInfo(chatUser,chatOfflineParticipantsList);
            //先从在线列表删除该用户，若该用户发了最新消息，再把该用户加入到在线列表最上面
            RChatUserInfoUtil.removeChatUser(chatUser,chatOnlineParticipantsList);
            // When the stored new message is from this user, the entry is inserted at index 0;
            // otherwise it is appended.
            if(newChatMessage != null&& newChatMessage.getFrom_suid()==chatUser.getUserId()){
                if(oldUser!= null && oldUser.getUserType() == RConstants.eRUserType.User_Official && RChatUserInfoUtil.isTermOfficial(oldUser.getTermType())) {//正式用户更新
                    oldUser.setOnLine(chatUser.isOnLine());
                    oldUser.setUserType(chatUser.getUserType());
                    oldUser.setDeptName(chatUser.getDeptName());
                    oldUser.setUserName(chatUser.getUserName());
                    oldUser.setTermType(chatUser.getTermType());
                    oldUser.setOrder(chatUser.getOrder());
                    chatOnlineParticipantsList.add(0,oldUser);
                }else if(chatUser.getUserType() == RConstants.eRUserType.User_Official && RChatUserInfoUtil.isTermOfficial(chatUser.getTermType())){
                    //正式用户，添加到在线列表
                    chatOnlineParticipantsList.add(0, chatUser);
                }
            }else{
                if(oldUser!= null && oldUser.getUserType() == RConstants.eRUserType.User_Official && RChatUserInfoUtil.isTermOfficial(oldUser.getTermType())) {//正式用户更新
                    oldUser.setOnLine(chatUser.isOnLine());
                    oldUser.setUserType(chatUser.getUserType());
                    oldUser.setDeptName(chatUser.getDeptName());
                    oldUser.setUserName(chatUser.getUserName());
                    oldUser.setTermType(chatUser.getTermType());
                    oldUser.setOrder(chatUser.getOrder());
                    chatOnlineParticipantsList.add(oldUser);
                }else if(chatUser.getUserType() == RConstants.eRUserType.User_Official && RChatUserInfoUtil.isTermOfficial(chatUser.getTermType())){
                    //正式用户，添加到在线列表
                    chatOnlineParticipantsList.add(chatUser);
                }
            }
        } else {
            //从在线列表中查找该用户，先从离线列表删除该用户，再将该用户放到离线列表中
            oldUser =RChatUserInfoUtil.JudgeHasChatUserInfo(chatUser,chatOnlineParticipantsList);
            RChatUserInfoUtil.removeChatUser(chatUser,chatOfflineParticipantsList);
            if(oldUser!= null && oldUser.getUserType() == RConstants.eRUserType.User_Official && RChatUserInfoUtil.isTermOfficial(oldUser.getTermType())) {//正式用户更新
                oldUser.setOnLine(chatUser.isOnLine());
                oldUser.setUserType(chatUser.getUserType());
                oldUser.setDeptName(chatUser.getDeptName());
                oldUser.setUserName(chatUser.getUserName());
                oldUser.setTermType(chatUser.getTermType());
                oldUser.setOrder(chatUser.getOrder());
                chatOfflineParticipantsList.add(oldUser);
            }else if(chatUser.getUserType() == RConstants.eRUserType.User_Official && RChatUserInfoUtil.isTermOfficial(chatUser.getTermType())){
                //正式用户，添加到离线列表
                chatOfflineParticipantsList.add(chatUser);
            }
        }
        // Every non-null entry with a non-zero id is removed, which leaves only the id-0 entry
        // before the list is rebuilt from the sub-lists.
        Iterator<RChatUserInfo> iterator = chatParticipantsList.iterator();
        while (iterator.hasNext()) {
            RChatUserInfo user=iterator.next();
            if(user !=null && user.getUserId() != 0){
                iterator.remove();
            }
        }

        try {
            // Collecting into a TreeSet keyed by user id removes duplicate ids, keeping the first
            // one met, and sorts by ascending id. For example, online ids [7, 3, 7] become [3, 7].
            ArrayList<RChatUserInfo> chatOnlineList =chatOnlineParticipantsList.stream().collect(Collectors.collectingAndThen(Collectors.toCollection(
                    () -> new TreeSet<>(Comparator.comparing(RChatUserInfo::getUserId))
            ), ArrayList::new));
            ArrayList<RChatUserInfo> chatOfflineList = chatOfflineParticipantsList.stream().collect(Collectors.collectingAndThen(Collectors.toCollection(
                    () -> new TreeSet<>(Comparator.comparing(RChatUserInfo::getUserId))
            ), ArrayList::new));
            if(chatOnlineParticipantsList !=null){
                chatOnlineParticipantsList.clear();
            }else {
                chatOnlineParticipantsList = new ArrayList<RChatUserInfo>();
            }
            chatOnlineParticipantsList.addAll(chatOnlineList);
            if(chatOfflineParticipantsList !=null){
                chatOfflineParticipantsList.clear();
            }else {
                chatOfflineParticipantsList = new ArrayList<RChatUserInfo>();
            }
            chatOfflineParticipantsList.addAll(chatOfflineList);
            // The final shown order is the id-0 entry first, then the online users, then the
            // offline users, each group sorted by id.
            chatParticipantsList.addAll(chatOnlineParticipantsList);
            chatParticipantsList.addAll(chatOfflineParticipantsList);

        }catch(Exception e){
            // The exception is only logged. The shown list then holds whatever was left after the
            // removal loop above.
            log.E("exception:  "+ e);
        }

    }
    /** 删除用户列表中存在的某个用户**/
    @Override
    public void deleteOfflineUser(int suid) {
        // The id is removed from all three lists, so the user disappears from both the shown list
        // and the online and offline sub-lists.
        deleteUser(suid, chatParticipantsList);
        deleteUser(suid, chatOnlineParticipantsList);
        deleteUser(suid, chatOfflineParticipantsList);

    }

    /**
     * Removes every entry with a matching id, not just the first. A null list is ignored.
     */
    private void deleteUser(int suid,List<RChatUserInfo> list) {
        if (list != null) {
            Iterator<RChatUserInfo> it = list.iterator();
            while (it.hasNext()) {
                RChatUserInfo obj = it.next();
                if (obj.getUserId() == suid) {
                    it.remove();
                }
            }
        }
    }


    @Override
    public void destroy() {
        if(instance != null){
            if (chatAllMessageList != null) {
                chatAllMessageList.clear();
                chatAllMessageList = null;
            }
            if (chatMessageList != null) {
                chatMessageList.clear();
                chatMessageList =null;
            }
            if (chatParticipantsList != null) {
                chatParticipantsList.clear();
                chatParticipantsList = null;
            }
            if (chatOnlineParticipantsList != null) {
                chatOnlineParticipantsList.clear();
                chatOnlineParticipantsList = null;
            }
            if (chatOfflineParticipantsList != null) {
                chatOfflineParticipantsList.clear();
                chatOfflineParticipantsList = null;
            }
        }
        // Reset even when the instance is already null, so the next getInstance always builds a
        // fresh model.
        instance = null;
    }
}
