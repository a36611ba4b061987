/*
 * Helper methods for phone layout binding. They pick the main-scene layout or binding entry
 * (modeid 10001) from lists, look up members by user id or by not being self, and map device state
 * to the 0/1/2 codes in the inline comments (0 no device, 1 closed, 2 open). They also set a
 * member's camera state and sort layout rects. The class is a lazily created singleton whose only
 * fields are a log tag and a logger, so each method works only on its arguments. Member lookups
 * and camera setters return the result of BindLayoutUtil2.deepCopyByJson rather than the object
 * they read or edited.
 */
package com.sr.galmevel.rtcvideo.util.layout.phone;

import com.sr.galmevel.rtcvideo.util.layout.BindLayoutUtil2;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RDeviceInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayoutRect;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RSizeF;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RectF;
import org.fenratia.pub.PubLogUtil;

public class BindPhoneLayoutUtil {

    /**
     * Volatile so that a thread reading a non-null instance in the unlocked first check sees a
     * fully constructed object.
     */
    public static volatile BindPhoneLayoutUtil instance;
    String TAG = BindPhoneLayoutUtil.class.getSimpleName() + ">多布局_Util:";
    SRLog log = new SRLog(TAG);

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each creating an instance.
     */
    public static BindPhoneLayoutUtil getInstance() {
        if (instance == null) {
            synchronized (BindPhoneLayoutUtil.class) {
                if (instance == null)
                    instance = new BindPhoneLayoutUtil();
            }
        }
        return instance;
    }

    /**
     * 从RLayouts集合中取主场景布局（modeid == 10001）
     */
    public RLayout getRLayout(RLayouts layouts) {
        // A null wrapper, a null inner list and an empty inner list all return null here;
        // otherwise the inner list is scanned by the list overload.
        if (layouts == null
                || layouts.getLayouts() == null || layouts.getLayouts().size() <= 0) {
            PubLogUtil.writeToFile(TAG, "getRLayout(获取布局):List<RLayout> is null or size <= 0,so return !!!");
            return null;
        }
        return getRLayout(layouts.getLayouts());
    }

    /**
     * 从RLayout集合中，取modeId = 10001且区域不为空的布局
     */
    public RLayout getRLayout(List<RLayout> rLayouts) {
        RLayout rLayout = null;
        if (rLayouts == null || rLayouts.size() <= 0) {
            PubLogUtil.writeToFile(TAG, "getRLayout(获取布局):List<RLayout> is null or size <= 0,so return !!!");
            return null;
        }
        // Scans in list order and returns the first entry with modeid 10001 that also has at least
        // one rect. Null entries and entries with no rects are skipped even when their modeid
        // matches. Example: [10001 with no rects, 10001 with 4 rects] returns the second entry,
        // and a list with no qualifying entry returns null.
        for (int i = 0; i < rLayouts.size(); i++) {
            RLayout temp = rLayouts.get(i);
            if (temp == null) {
                continue;
            }
            List<RLayoutRect> rectList = temp.getRects();
            if (rectList == null || rectList.size() <= 0) {
                PubLogUtil.writeToFile(TAG, "getRLayout(获取布局):List<RLayoutRect> is null or size <= 0,so continue.");
                continue;
            }
            if (temp.getModeid() == 10001) {
                rLayout = temp;
                return rLayout;
            }
        }
        return rLayout;
    }


    /**
     * 从RLayoutOptions集合中，取modeid = 10001的
     */
    public RLayoutOptions getRLayoutOptions(List<RLayoutOptions> list) {
        RLayoutOptions rLayoutOptions = null;
        if (list == null || list.size() <= 0) {
            PubLogUtil.writeToFile(TAG, "getRLayoutOptions(获取布局):List<RLayoutOptions> is null or size <= 0,so return !!!");
            return null;
        }
        // Unlike getRLayout, this returns the first non-null entry with modeid 10001 whether or
        // not it has any rects; null if none matches.
        for (int i = 0; i < list.size(); i++) {
            RLayoutOptions temp = list.get(i);
            if (temp == null) {
                continue;
            }
            if (temp.getModeid() == 10001) {
                rLayoutOptions = temp;
                break;
            }
        }
        return rLayoutOptions;
    }

    /**
     * 从成员集合中获取第一个非本人的与会人数据
     */
    public MemberInfo getFirstRemoteMember(List<MemberInfo> memberInfoList) {
        MemberInfo memberInfo = null;
        if (memberInfoList == null || memberInfoList.size() <= 0) {
            PubLogUtil.writeToFile(TAG, "getFirstRemoteMember():memberInfoList is null or memberInfoList.size<=0,not bind term,so return null.!!!");
            return null;
        }
        // Returns the first non-null entry whose isSelf() is false, so a list holding only the
        // local member or nulls yields null.
        for (int i = 0; i < memberInfoList.size(); i++) {
            MemberInfo temp = memberInfoList.get(i);
            if (temp == null) {
                continue;
            }
            if (!temp.isSelf()) {
                memberInfo = temp;
                break;
            }
        }
        // Logged at E level on every call, including when a member is found.
        log.E("getFirstRemoteMember():" + (memberInfo == null ? " is null " : memberInfo.toString()));
        return memberInfo;
    }

    private void setRect(RLayoutRectOptions newOption, RLayoutRectOptions oldOption) {
        // Copies ten fields from oldOption into newOption in place. If either argument is null it
        // does nothing.
        if (newOption == null || oldOption == null) {
            return;
        }
        newOption.setRectid(oldOption.getRectid());
        newOption.setSizeLevel(oldOption.getSizeLevel());
        newOption.setRectoption(oldOption.getRectoption());
        newOption.setRecttype(oldOption.getRecttype());
        newOption.setContenttype(oldOption.getContenttype());
        newOption.setNickname(oldOption.getNickname());
        newOption.setAudio_option(oldOption.getAudio_option());
        newOption.setVideo_option(oldOption.getVideo_option());
        newOption.setTermid(oldOption.getTermid());
        newOption.setVideoid(oldOption.getVideoid());
    }

    /**
     * 获取音频状态
     */
    public int getAudioStatus(MemberInfo member){
        if(member == null){
            PubLogUtil.writeToFile(TAG, "getAudioStatus():member is null,return 无设备");
            return 0;
        }
        // Maps Dev_No to 0, Dev_Close to 1 and Dev_Open to 2. A null member, a null state or any
        // other enum value falls through to 0.
        RConstants.eRDevSate eRDevSate = member.getAudioState();
        //0：无设备， 1:设备关闭状态 2: 设备打开状态
        if(eRDevSate == RConstants.eRDevSate.Dev_No){
            return 0;
        }else if(eRDevSate == RConstants.eRDevSate.Dev_Open){
            return 2;
        }else if(eRDevSate == RConstants.eRDevSate.Dev_Close){
            return 1;
        }
        return 0;
    }

    /**
     * 获取视频状态
     */
    public int getCameraStatus1(MemberInfo member){
        if(member == null){
            PubLogUtil.writeToFile(TAG, "getAudioStatus():member is null,return 无设备");
            return 0;
        }
        // Same mapping as getAudioStatus but applied to getVideoState(); unlike getCameraStatus,
        // it does not look at the video device list.
        RConstants.eRDevSate eRDevSate = member.getVideoState();
        //0：无设备， 1:设备关闭状态 2: 设备打开状态
        if(eRDevSate == RConstants.eRDevSate.Dev_No){
            return 0;
        }else if(eRDevSate == RConstants.eRDevSate.Dev_Open){
            return 2;
        }else if(eRDevSate == RConstants.eRDevSate.Dev_Close){
            return 1;
        }
        return 0;
    }



    /**
     * 获取视频状态（msgInt1为状态，msgInt2为videoId）
     */
    public HandlerMsg getCameraStatus(MemberInfo member){
        // Both fields start at 0, so a null member or a Dev_No state returns status 0 and videoId
        // 0.
        HandlerMsg handlerMsg = new HandlerMsg();
        handlerMsg.setMsgInt1(0);
        handlerMsg.setMsgInt2(0);
        if(member == null){
            PubLogUtil.writeToFile(TAG, "getCameraStatus():member is null,return 无设备");
            handlerMsg.setMsgInt1(0);
            return handlerMsg;
        }
        RConstants.eRDevSate eRDevSate = member.getVideoState();
        //0：无设备， 1:设备关闭状态 2: 设备打开状态
        int status = 0;
        // Any state other than Dev_No, including null, sets status to at least 1. The first video
        // device then decides between 1 and 2 and supplies the videoId. Example: state Dev_Open
        // with an empty device list gives msgInt1 1 and msgInt2 0. State Dev_Close with a first
        // device whose isCameraOn() is true gives 2.
        if(eRDevSate != RConstants.eRDevSate.Dev_No){
            status = 1;
            handlerMsg.setMsgInt1(status);
            int videoId = 0;
            List<RDeviceInfo> list = member.getListVideoInfo();
            if(list != null && list.size() > 0){
                RDeviceInfo temp = list.get(0);
                if(temp != null){
                    status = temp.isCameraOn() ? 2 : 1;
                    videoId = temp.getVideoId();
                }
            }
            handlerMsg.setMsgInt1(status);
            handlerMsg.setMsgInt2(videoId);
        }
        log.E("getCameraStatus():  "+ handlerMsg.getMsgInt1());
        return handlerMsg;
    }

    /**
     * 返回视频是否打开
     */
    public boolean isCameraOn(MemberInfo member){
        // True only when getCameraStatus reports 2, which requires the member's first video device
        // to report the camera on; the video state alone never yields true.
        HandlerMsg handlerMsg = getCameraStatus(member);
        if(handlerMsg == null){
            return false;
        }else{
            return (handlerMsg.getMsgInt1() == 2) ? true : false;
        }

    }
    /**
     * 设置视频状态，返回成员的副本
     */
    public MemberInfo setCameraStatus(List<MemberInfo> list,int termId,int videoId,int status){
        // The member comes from getMemberInfo, so a termId of zero or less or an unmatched id
        // returns null. The edits below apply to the object getMemberInfo returns, not directly to
        // the list entry.
        MemberInfo member = getMemberInfo(list,termId);
        if(member == null){
            PubLogUtil.writeToFile(TAG, "setCameraStatus():member is null,return 无设备");
            return null;
        }
        List<RDeviceInfo> videoInfos = member.getListVideoInfo();
        // When devices exist, only the first one is considered, and nothing changes unless its
        // videoId equals the requested videoId. A mismatch leaves both the device and the member's
        // video state as they were.
        if(videoInfos != null && videoInfos.size() > 0){
            RDeviceInfo tempV = videoInfos.get(0);
            if(tempV != null && tempV.getVideoId() == videoId){
                // Only status 2 means open; any other value, including 0, switches the camera off
                // and sets Dev_Close.
                tempV.setCameraOn(status == 2 ? true : false);
                tempV.setVideoId(videoId);
                member.setVideoState( status == 2 ? RConstants.eRDevSate.Dev_Open : RConstants.eRDevSate.Dev_Close);
                member.setListVideoInfo(videoInfos);
            }
        }else{
            // An empty or null device list gets a new device appended. Example: status 1 and
            // videoId 5 on an empty list give a device with cameraOn false and videoId 5, and the
            // video state becomes Dev_Close.
            if(videoInfos == null){
                videoInfos = new ArrayList<>();
            }
            RDeviceInfo newRDeviceInfo = new RDeviceInfo();
            newRDeviceInfo.setCameraOn(status == 2 ? true : false);
            newRDeviceInfo.setVideoId(videoId);
            videoInfos.add(newRDeviceInfo);
            member.setVideoState( status == 2 ? RConstants.eRDevSate.Dev_Open : RConstants.eRDevSate.Dev_Close);
            member.setListVideoInfo(videoInfos);
        }
        return BindLayoutUtil2.getInstance().deepCopyByJson(member);
    }

    /**
     * Applies the same rules as the list overload, but edits the member passed in before returning
     * the deepCopyByJson result; termId is not read.
     */
    public MemberInfo setCameraStatus(MemberInfo member,int termId,int videoId,int status){

        if(member == null){
            PubLogUtil.writeToFile(TAG, "setCameraStatus():member is null,return 无设备");
            return null;
        }
        List<RDeviceInfo> videoInfos = member.getListVideoInfo();
        if(videoInfos != null && videoInfos.size() > 0){
            RDeviceInfo tempV = videoInfos.get(0);
            if(tempV != null && tempV.getVideoId() == videoId){
                tempV.setCameraOn(status == 2 ? true : false);
                tempV.setVideoId(videoId);
                member.setVideoState( status == 2 ? RConstants.eRDevSate.Dev_Open : RConstants.eRDevSate.Dev_Close);
                member.setListVideoInfo(videoInfos);
            }
        }else{
            if(videoInfos == null){
                videoInfos = new ArrayList<>();
            }
            RDeviceInfo newRDeviceInfo = new RDeviceInfo();
            newRDeviceInfo.setCameraOn(status == 2 ? true : false);
            newRDeviceInfo.setVideoId(videoId);
            videoInfos.add(newRDeviceInfo);
            member.setVideoState( status == 2 ? RConstants.eRDevSate.Dev_Open : RConstants.eRDevSate.Dev_Close);
            member.setListVideoInfo(videoInfos);
        }
        return BindLayoutUtil2.getInstance().deepCopyByJson(member);

    }



    /**
     * 在集合中获取userId为termId的成员的副本
     */
    public MemberInfo getMemberInfo(List<MemberInfo> list,int termId){
        MemberInfo memberInfo = null;
        // A termId of zero or less returns null before any search. Otherwise the first non-null
        // member whose userId equals termId is chosen. When nothing matches, memberInfo is still
        // null at the deepCopyByJson call.
        if(list == null || list.size() <= 0 || termId <= 0){
            PubLogUtil.writeToFile(TAG, "getMemberInfo(,):list is null");
            return null;
        }
        for (int i = 0; i < list.size(); i++){
            MemberInfo member = list.get(i);
            if(member == null){
                continue;
            }
            if(member.getUserId() ==termId ){
                memberInfo = member;
                break;
            }
        }
        return BindLayoutUtil2.getInstance().deepCopyByJson(memberInfo);
    }

    /**
     * 在集合中获取userId为termId的成员的索引，未找到返回-1
     */
    public int getMemberInfoIndex(List<MemberInfo> list ,int termId){

        log.E("getMemberInfoIndex():userId："+termId);

        // Returns -1 for a null or empty list, for a termId of zero or less, or when no member
        // matches. Otherwise it returns the raw position of the first match. Null entries still
        // count toward that position: [null, member with userId 7] searched for 7 gives 1.
        int memberIndex= -1;
        if(list == null || list.size() <= 0 || termId <= 0){
            PubLogUtil.writeToFile(TAG, "getMemberInfoIndex(,):list is null");
            log.E("getMemberInfoIndex(,):list is null");
            return memberIndex;
        }
        for (int i = 0; i < list.size(); i++){
            MemberInfo member = list.get(i);
            if(member == null){
                continue;
            }
            if(member.getUserId() ==termId ){
                memberIndex = i;
                break;
            }
        }
        return memberIndex;
    }

    public boolean isInMemList(int userId, List<MemberInfo> list) {
        boolean isInList = false;
        // Unlike getMemberInfoIndex there is no guard on the id, so userId 0 matches a member
        // whose userId is 0.
        if (list == null || list.size() <= 0) {
            return isInList;
        }
        for (int i = 0; i < list.size(); i++) {
            MemberInfo member = list.get(i);
            if (member == null) {
                continue;
            }
            if (member.getUserId() == userId) {
                isInList = true;
                break;
            }
        }
        return isInList;
    }

    /**
     * 判断成员是否存在 主场景中
     */
    public boolean isTermExistInBindLayout2(List<RLayoutOptions> layoutBind2List, int termId) {
        boolean isExistInList = false;
        if (termId <= 0) {
            return isExistInList;
        }
        if (layoutBind2List == null || layoutBind2List.size() <= 0) {
            return isExistInList;
        }
        // Only the main-scene binding (the first modeid 10001 entry) is searched. Termids in other
        // binding entries never count, and a termId of zero or less returns false.
        RLayoutOptions rlayoutOptions = BindPhoneLayoutUtil.getInstance().getRLayoutOptions(layoutBind2List);
        if (rlayoutOptions == null) {
            return isExistInList;
        }
        List<RLayoutRectOptions> rectList = rlayoutOptions.getRects();
        if (rectList == null || rectList.size() <= 0) {
            return isExistInList;
        }
        for (int i = 0; i < rectList.size(); i++) {
            RLayoutRectOptions rectOptions = rectList.get(i);
            if (rectOptions == null) {
                continue;
            }
            if (termId == rectOptions.getTermid()) {
                isExistInList = true;
                break;
            }
        }
        return isExistInList;
    }


    /**
     * 获取布局中各区域的大小列表；缺失的区域沿用上一个大小
     */
    public List<RSizeF> getPanelSizeList(RLayout layout){
        // Always returns a list, possibly empty. It holds one entry per rect, so its size matches
        // the rect count.
        List<RSizeF> sizeFList = new ArrayList<>();
        if(layout == null){
            return sizeFList;
        }
        List<RLayoutRect> rectList = layout.getRects();
        if(rectList != null && rectList.size() >0){
            // A null rect or a rect with no RectF reuses the last size, and the same RSizeF
            // reference is added again. Leading gaps get this default instance. Example: [null,
            // rect sized 100x50, null] gives [default, 100x50, 100x50].
            RSizeF sizeF = new RSizeF();
            for(int i = 0 ; i < rectList.size() ; i++){
                RLayoutRect rect = rectList.get(i);
                if(rect == null){
                    sizeFList.add(sizeF);
                    continue;
                }
                RectF rectF = rect.getRectF();
                if(rectF == null){
                    sizeFList.add(sizeF);
                    continue;
                }
                sizeF = rectF.getSize();
                sizeFList.add(sizeF);
            }
        }
        return  sizeFList;
    }

    public List<RLayoutRect> sortLayoutForSizeLevel(List<RLayoutRect> rLayoutRectList){
        if(rLayoutRectList == null){
            return null;
        }
        // Sorts the caller's list in place and returns that same list. Collections.sort is stable,
        // so rects with equal size levels keep their previous relative order. Every element must
        // be non-null, because the comparator calls a getter on each one.
        Collections.sort(rLayoutRectList, new Comparator<RLayoutRect>() {
            @Override
            public int compare(RLayoutRect t1, RLayoutRect t2) {
                Integer id1 = t1.getSizeLevel();
                Integer id2 = t2.getSizeLevel();
                return id1.compareTo(id2);
            }
        });
        return rLayoutRectList;
    }

    public List<RLayoutRect> sortLayoutForRectId(List<RLayoutRect> rLayoutRectList){
        if(rLayoutRectList == null){
            return null;
        }
        // Sorts in place by ascending rect id with the same stability and non-null element rule as
        // sortLayoutForSizeLevel.
        Collections.sort(rLayoutRectList, new Comparator<RLayoutRect>() {
            @Override
            public int compare(RLayoutRect t1, RLayoutRect t2) {
                Integer id1 = t1.getRectid();
                Integer id2 = t2.getRectid();
                return id1.compareTo(id2);
            }
        });
        return rLayoutRectList;
    }

    public List<RLayoutRectOptions> sortBindRectsForRectId(List<RLayoutRectOptions> rLayoutRectList){
        if(rLayoutRectList == null){
            return null;
        }
        // Sorts the binding rect options in place by ascending rect id. Null elements are not
        // allowed, because the comparator calls getRectid() on each one.
        Collections.sort(rLayoutRectList, new Comparator<RLayoutRectOptions>() {
            @Override
            public int compare(RLayoutRectOptions t1, RLayoutRectOptions t2) {
                Integer id1 = t1.getRectid();
                Integer id2 = t2.getRectid();
                return id1.compareTo(id2);
            }
        });
        return rLayoutRectList;
    }



}
