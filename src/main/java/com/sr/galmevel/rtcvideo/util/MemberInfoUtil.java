/*
 * Selects the remote members whose camera is on from a member list, working on clones so that the
 * result holds none of the caller's objects. getCameraOnMemberInfoList first copies the list with
 * deepCopyByJson and then keeps only the copies that pass every check.
 */
package com.sr.galmevel.rtcvideo.util;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RDeviceInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;

public class MemberInfoUtil {
    private static SRLog log = new SRLog(MemberInfoUtil.class.getSimpleName(), BaseAppConfigure.LOG_LEVE);

    /**
     * 过滤出在线并且是开启状态的远端人员
     */
    public static List<MemberInfo> getCameraOnMemberInfoList(List<MemberInfo> mMembers){
        // Null input gives null here and an empty result; null members, and members whose clone
        // throws, are dropped before filtering.
        List<MemberInfo> mMemberInfos = deepCopyByJson(mMembers);
        // The returned list is synchronized and is never null.
        List<MemberInfo> cameraOnMemberInfos = Collections.synchronizedList(new ArrayList<MemberInfo>());
        if (mMemberInfos != null) {
            for (int i = 0; i < mMemberInfos.size(); i++) {
                MemberInfo memberInfo = mMemberInfos.get(i);
                RConstants.eRDevSate mState = memberInfo.getVideoState();
                boolean isOpen = false;
                // A member must be online and have a video state other than Dev_No, and only its
                // first video device decides whether the camera is on.
                if (memberInfo.isOnLine() && mState != RConstants.eRDevSate.Dev_No) {
                    List<RDeviceInfo> listVideoInfo = memberInfo.getListVideoInfo();
                    if (listVideoInfo != null && listVideoInfo.size() > 0) {
                        RDeviceInfo rDeviceInfo = listVideoInfo.get(0);
                        if(rDeviceInfo != null) {
                            isOpen = rDeviceInfo.isCameraOn();
                            // The local member is left out even when its camera is on.
                            if (isOpen && !memberInfo.isSelf()) {
                                cameraOnMemberInfos.add(memberInfo);
                            }
                        }
                    }
                }
            }
        }
        return cameraOnMemberInfos;
    }


    /**
     * 通过clone()深拷贝列表，跳过空元素
     * @param src 对象
     * @return 对象
     */
    private static List<MemberInfo> deepCopyByJson(List<MemberInfo>src) {
        if(src == null){
            return null;
        }
        List<MemberInfo> dest = new ArrayList<MemberInfo>();
        if(src!=null){
            for(int i=0;i<src.size();i++){
                MemberInfo memberInfo = src.get(i);
                if(memberInfo!=null){
                    try {
                        MemberInfo clone = (MemberInfo) memberInfo.clone();
                        dest.add(clone);
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return dest;
    }
}
