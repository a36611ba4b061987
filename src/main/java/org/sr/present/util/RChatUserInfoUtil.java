/*
 * Builds the chat contact list from the conference's participants and keeps it up to date.
 * getChatRUserInfos takes all participants from the SRVideoPresenter singleton and keeps other
 * official users on PC, mobile or Mac terminals (see isTermOfficial). It converts each one with
 * toTransformRChatUserInfo. The other methods change a caller-owned list in place and match
 * entries by userId alone, so every entry with that id is affected.
 */
package org.sr.present.util;

import com.sr.galmevel.rtcvideo.business.util.SRUtil;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.sr.present.business.SRVideoPresenter;
import org.sr.present.business.chat.entry.RChatUserInfo;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;

public class RChatUserInfoUtil {

    private static SRLog log = new SRLog(RChatUserInfoUtil.class.getSimpleName(),
            BaseAppConfigure.LOG_LEVE);


    /**
     * Returns null for null input, otherwise copies id, name, terminal type, user type, department
     * and online flag. Only when hasChat is true is the entry marked read and stamped with the
     * current hour-minute; otherwise both stay at RChatUserInfo's defaults.
     */
    public static RChatUserInfo toTransformRChatUserInfo(RUserInfo rUserInfo, boolean hasChat){
         if(rUserInfo == null){
             return null;
         }
        RChatUserInfo chatUserInfo = new RChatUserInfo();
        chatUserInfo.setUserId(rUserInfo.getUserId());
        chatUserInfo.setUserName(rUserInfo.getUserName());
        if(hasChat){
            chatUserInfo.setRead(true);
            chatUserInfo.setChatTime(SRUtil.getHourMinute());
        }
        chatUserInfo.setTermType(rUserInfo.getTermType());
        chatUserInfo.setUserType(rUserInfo.getUserType());
        chatUserInfo.setDeptName(rUserInfo.getDeptName());
        chatUserInfo.setOnLine(rUserInfo.isOnLine());
        return chatUserInfo;
    }

    /**
     * hasChat true means a new message: every matching entry becomes unread and gets a fresh
     * chatTime. hasChat false marks it read and leaves chatTime as it was. Returns the same list,
     * or null for a null list.
     */
    public static List<RChatUserInfo> updateRChatUserInfo(int userId,
                                                          List<RChatUserInfo> chatUserInfoList, boolean hasChat){
        if(chatUserInfoList == null){
            return null;
        }
        for(RChatUserInfo chatUserInfo : chatUserInfoList){
            if(chatUserInfo.getUserId() == userId){
                if(hasChat){
                    chatUserInfo.setRead(false);
                    chatUserInfo.setChatTime(SRUtil.getHourMinute());
                }else{
                    chatUserInfo.setRead(true);
                }
            }
        }
        return chatUserInfoList;
    }

    public static List<RChatUserInfo> getChatRUserInfos(){

        // Participants are copied into this local list, so the iterator removals below shrink only
        // the copy.
        List<RUserInfo> rUserInfoList = Collections.synchronizedList(new ArrayList<RUserInfo>());
        List<RUserInfo> list = SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All);
        rUserInfoList.addAll(list);
        log.E("获取的参会人列表：   " + (GsonUtil.gsonString(rUserInfoList)));
        if(rUserInfoList != null){
            int currentUserId = SRVideoPresenter.getInstance().getCurrentUserId();
            Iterator<RUserInfo> It = rUserInfoList.iterator();
            while (It.hasNext()){
                RUserInfo rUserInfo = It.next();
                log.E("获取的参会人列表：   " + "next=" + rUserInfo);
                // For example, an official user on Term_Mobile who is not the local user and not a
                // projection screen is kept; any failing test removes the entry.
                if(rUserInfo == null || rUserInfo.isProScreen() || rUserInfo.getUserId() == currentUserId
                        || rUserInfo.getUserType() != RConstants.eRUserType.User_Official
                        || !isTermOfficial(rUserInfo.getTermType())){
                    It.remove();
                }
            }
        }
        List<RChatUserInfo> chatRUserInfoList = new ArrayList<>();
        if(rUserInfoList != null){
            for (RUserInfo rUserInfo : rUserInfoList){
                // hasChat false, so a freshly built list has read and chatTime unset.
                chatRUserInfoList.add(toTransformRChatUserInfo(rUserInfo, false));
            }
        }
        log.E("获取的参会人列表111：   " + (GsonUtil.gsonString(chatRUserInfoList)));
        return chatRUserInfoList;

    }
    /**
     * Returns the first entry with rChatUserInfo's userId and removes every entry with that id
     * from lists, so the caller can reinsert the returned object elsewhere. With no match it
     * returns null and lists is untouched.
     */
    public static RChatUserInfo JudgeHasChatUserInfo(RChatUserInfo rChatUserInfo, List<RChatUserInfo> lists){
        RChatUserInfo rChatUserInfo1 = null;
        for(RChatUserInfo rChatUserInfo2 : lists){
            if(rChatUserInfo2.getUserId() == rChatUserInfo.getUserId()){
                rChatUserInfo1 = rChatUserInfo2;
                break;
            }
        }
        if(rChatUserInfo1 != null){
            Iterator<RChatUserInfo> it = lists.iterator();
            while (it.hasNext()){
                RChatUserInfo chatUserInfo1 = it.next();
                if(chatUserInfo1.getUserId() == rChatUserInfo1.getUserId()){
                    it.remove();
                }
            }
        }
        return rChatUserInfo1;
    }
    public static void removeChatUser(RChatUserInfo rChatUserInfo, List<RChatUserInfo> lists){
        Iterator<RChatUserInfo> it = lists.iterator();
        while (it.hasNext()){
            RChatUserInfo chatUserInfo1 = it.next();
            if(chatUserInfo1.getUserId() == rChatUserInfo.getUserId()){
                it.remove();
            }
        }
    }
    
    /**
     * A null terminal type counts as official, as do Term_PC, Term_Mobile and Term_Mac; any other
     * type returns false.
     */
    public static boolean isTermOfficial(RConstants.eRTermType termType){
        if(termType == null){
            return true;
        }
        if(termType == RConstants.eRTermType.Term_PC || termType == RConstants.eRTermType.Term_Mobile
                || termType == RConstants.eRTermType.Term_Mac){
            return true;
        }
            return false;
    }
}
