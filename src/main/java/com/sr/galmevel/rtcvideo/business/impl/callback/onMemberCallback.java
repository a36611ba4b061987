package com.sr.galmevel.rtcvideo.business.impl.callback;

import com.sr.hj.rtc.api.model.room.TermInfo;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;

/**
 * Result of a member list update or a stream selection; a caller overrides the ones it waits for.
 */
public interface onMemberCallback {

    default void onMember(MemberInfo memberInfo) {
    }

    default void onTerm(TermInfo termInfo) {
    }

    default void onTermInfoList(List<TermInfo> termInfoList) {
    }
}
