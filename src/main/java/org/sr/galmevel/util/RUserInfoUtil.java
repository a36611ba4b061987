/*
 * Provides static helpers that answer role questions about a user id by comparing it with
 * presenter state, and that convert RUserInfo lists into the ParticipantBean and Participant
 * models used elsewhere.
 */
package org.sr.galmevel.util;

import java.util.ArrayList;
import java.util.List;

import org.sr.present.business.SRVideoPresenter;
import org.sr.galmevel.entry.Participant;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.ParticipantBean;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;

public class RUserInfoUtil {

    /**
     * 判断是否主持人
     */
    public static boolean isPreside(int userId) {
        // Compares against the chair id in the presenter's room details. It assumes those details
        // are present.
        return userId == SRVideoPresenter.getInstance().getRoomDetailInfo().getChairSuid();
    }


    public static int applyConut() {
    	// The count of raised hands applies only under force mute; otherwise it is 0, whatever the
    	// hand-up list holds.
    	return SRVideoPresenter.getInstance().isForceMute() 
    			? SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_HandUp).size() : 0 ;
    }

    /**
     * 判断是否本地
     */
    public static boolean isLocal(int userId) {
        return userId == SRVideoPresenter.getInstance().getCurrentUserId();
    }

    /**
     * 当前成员列表
     */
    public static List<ParticipantBean> getCurrentMemberList(List<RUserInfo> userInfos) {
        List<ParticipantBean> current = new ArrayList<>();
        // A null or empty input returns null, not an empty list. Null entries are skipped, and the
        // int id is stored as a decimal string, so 42 becomes "42".
        if (userInfos != null && userInfos.size() > 0) {
            for (RUserInfo userInfo : userInfos) {
            	if (userInfo != null) {
            		ParticipantBean h = new ParticipantBean();
                    h.setNickname(userInfo.getUserName());
                    h.setSuid(userInfo.getUserId() + "");
                    current.add(h);
            	}
            }
        } else {
            return null;
        }
        return current;
    }

    /**
     * 获取会议中的实时人员
     */
    public static List<Participant> getJoinParticipantList(List<RUserInfo> userInfos) {
        // Follows the same contract as getCurrentMemberList: null for null or empty input, and
        // null entries are skipped. Here the id stays an int.
        if (userInfos != null && userInfos.size() > 0) {
        	int count = userInfos.size();
        	List<Participant> participantList=new ArrayList<Participant>();
            for (int i = 0; i < count; i++) {
                RUserInfo participantInfo = userInfos.get(i);
                if (participantInfo != null) {
                	Participant p=new Participant();
                    p.setUid(participantInfo.getUserId());
                    p.setNikeName(participantInfo.getUserName());
                    participantList.add(p);
                }
            }
            return participantList;
        } else {
            return null;
        }
    }

    /**
     * 判断该人是否为点名人
     */
    public static boolean isRollCall(int suid, int rollCallId) {
        // A user is the roll-call target exactly when the two ids are equal.
        return suid == rollCallId;
    }
}
