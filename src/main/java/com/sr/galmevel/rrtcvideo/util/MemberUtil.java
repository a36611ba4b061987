/*
 * Finds the member whose user id equals the given suid, returning the first match in list order,
 * or null when nothing matches.
 */
package com.sr.galmevel.rrtcvideo.util;

import java.util.List;
import java.util.ListIterator;

import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;

public class MemberUtil {

    public MemberUtil() {
    }

    public static MemberInfo getMemberInfoBySuid(int suid, List<MemberInfo> data) {
        // A suid of 0 returns null without scanning, so a member whose user id is 0 cannot be
        // found here.
        if (suid == 0) {
            return null;
        }
        if (data != null && data.size() > 0) {
            ListIterator<MemberInfo> itor = data.listIterator();
            while (itor.hasNext()) {
                MemberInfo memberInfo = itor.next();
                if (memberInfo.getUserId() == suid) {
                    return memberInfo;
                }
            }
        }
        return null;
    }
}
