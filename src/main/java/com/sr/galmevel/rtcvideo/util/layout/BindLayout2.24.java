package com.sr.galmevel.rtcvideo.util.layout;
import com.sr.hj.rtc.api.model.room.SRPaneInfo;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RDeviceInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayoutRect;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RSizeF;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RectF;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;

public class BindLayout2 {
    SRLog log = new SRLog(BindLayout2.class.getName(), BaseAppConfigure.LOG_LEVE);
    private boolean isDebug = false;

    private MemberInfo mLocalInfo;
    private MemberInfo mFocusInfo;
    private MemberInfo mSharingInfo;
    private MemberInfo mSpeakInfo;
    private int mLockRectId = -1;
    private int mShareRectId = -1;
    private int mSpeakingRectId = -1;
 	private boolean isChairmanMode = false;
    private boolean isAutoLayout = false;
    private String mLogStr = "";

    /**
     * 根据服务端窗格信息生成 Rect 详细信息
     * @param mMoid
     * @param paneInfo
     * @param rectOption 未匹配到其他类型时使用的 Rect 类型
     * @param sizeLevel
     * @return
     */

    private RLayoutRectOptions getRect(int mMoid, SRPaneInfo paneInfo, int rectOption, int sizeLevel) {
        if (paneInfo == null) {
            log.E("getRect():paneInfo is null");
            return null;
        }
        // The debug text is built, and mLogStr replaced by it, only when isDebug is set. Otherwise
        // mLogStr is reset to empty.
        mLogStr = isDebug ? printDebugLog("getRect():" +
                "paneInfo 窗口【" + paneInfo.getPaneindex() + " 】，" + GsonUtil.gsonString(paneInfo)) : "";
        int tersuid = paneInfo.getTersuid();
        int paneindex = paneInfo.getPaneindex();

        // The sharing member is used instead of the ordinary lookup only when the pane's user is
        // the sharing user and isProScreen is set.
        MemberInfo memberInfo = mSharingInfo != null && tersuid == mSharingInfo.getUserId() && mSharingInfo.isProScreen() ?
                mSharingInfo : getMemberInfo(tersuid);
        // An unknown member still yields a rect, filled with defaults. Only a null paneInfo makes
        // getRect return null.
        if (memberInfo == null) {
            log.E("getRect():memberInfo is null");

            RLayoutRectOptions rect = new RLayoutRectOptions();
            rect.setRectid(paneindex);
            rect.setSizeLevel(sizeLevel);
            // The rect option derived from optype is kept only in chairman mode, because
            // setPanelToDefault replaces it otherwise.
            rect.setRectoption(getRectOption(paneInfo.getOptype()));
            setPanelToDefault(rect);
            return rect;
        }
        int focusTermId = getFocusTermId();
        mLogStr = isDebug ? printDebugLog("getRect():" +
                "窗口【" + paneindex + " 】，focusTermId:" + focusTermId + ",memberInfo：" + memberInfo.toString()) : "";
        int rectType = rectOption;
        int optype = paneInfo.getOptype();
        int contenttype = paneInfo.getContenttype();
        int videoid = -1;
        // Contenttype 3 is the value setPaneInfoToSharing writes. It skips the optype branches and
        // keeps the unknown content type instead of the member's term type.
        if (contenttype == 3) {
            rectType = BindLayoutUtil2.RectType.SHARING.getType();
            contenttype = BindLayoutUtil2.TermType.TYPE_unknow.getType();
            videoid = 31;
        } else {
            if (optype == 2) {
                rectType = BindLayoutUtil2.RectType.SPEAKER.getType();
                if (memberInfo.getUserId() == getFocusTermId()) {
                    rectType = BindLayoutUtil2.RectType.FOCUS.getType();
                }
                if (memberInfo.isSelf()) {
                    rectType = BindLayoutUtil2.RectType.LOCAL.getType();
                }
            } else if (optype == 1 ) {
                rectType = BindLayoutUtil2.RectType.TERM.getType();
	            if (memberInfo.getUserId() == getFocusTermId()) {
                    rectType = BindLayoutUtil2.RectType.FOCUS.getType();
                }
                if (memberInfo.isSelf()) {
                    rectType = BindLayoutUtil2.RectType.LOCAL.getType();
                }
            } else if (optype == 6) {
                rectType = BindLayoutUtil2.RectType.POLLING.getType();
                if (memberInfo.isSpeaking()) {
                    rectType = BindLayoutUtil2.RectType.SPEAKER.getType();
                }
                if (memberInfo.getUserId() == getFocusTermId()) {
                    rectType = BindLayoutUtil2.RectType.FOCUS.getType();
                }
                if (memberInfo.isSelf()) {
                    rectType = BindLayoutUtil2.RectType.LOCAL.getType();
                }
            }
            // A member with no term type gets content type 0.
            contenttype = memberInfo.getTermType() == null ? 0 : memberInfo.getTermType().getValue();
        }
        // Precedence for the final rect type, lowest to highest: the optype-based type, then
        // SPEAKER (speaking now, or matching mSpeakInfo), then FOCUS, then LOCAL. Each later check
        // overwrites the earlier ones, so reordering these blocks changes which type wins.
        if (memberInfo.isSpeaking()) {
            rectType = BindLayoutUtil2.RectType.SPEAKER.getType();
        } else {
            if (mSpeakInfo != null && mSpeakInfo.getUserId() == memberInfo.getUserId()) {
                rectType = BindLayoutUtil2.RectType.SPEAKER.getType();
            }
        }
        if (memberInfo.getUserId() == getFocusTermId()) {
            rectType = BindLayoutUtil2.RectType.FOCUS.getType();
        }
        if (memberInfo.isSelf()) {
            rectType = BindLayoutUtil2.RectType.LOCAL.getType();
        }
        RLayoutRectOptions rect = new RLayoutRectOptions();
        rect.setRectid(paneindex);
        rect.setSizeLevel(sizeLevel);
        rect.setRectoption(getRectOption(paneInfo.getOptype()));
        rect.setRecttype(rectType);
        rect.setContenttype(contenttype);
        setPanelCommonInfo(rect, memberInfo);
        rect.setPolltime(paneInfo.getPolltime());
        if (videoid == 31) {
            rect.setVideoid(videoid);
            rect.setRecttype(BindLayoutUtil2.RectType.SHARING.getType());
        }
        rect.setIsR(0);
        setRectId(rect);
         mLogStr = isDebug ?  printDebugLog("getRect():窗口【" + paneindex + " 】，" + rect.toString()  ) : "";
        return rect;
    }

    
     /**
      * Rectoption is kept only in chairman mode and is otherwise forced to 3. Termid and videoid
      * of -1 show that the pane has no member.
      */
     private void setPanelToDefault(RLayoutRectOptions rect) {
        rect.setRectoption(isChairmanMode ? rect.getRectoption() : 3);
        rect.setSizeLevel(rect.getSizeLevel());
        rect.setRecttype(5);
        rect.setIsR(0);
        rect.setContenttype(BindLayoutUtil2.TermType.TYPE_unknow.getType());
        rect.setNickname("");
        rect.setAudio_option(0);
        rect.setVideo_option(0);
        rect.setTermid(-1);
        rect.setVideoid(-1);
    }

    private void setPanelToTerm(int mMoid, RLayoutRectOptions rect, int rectType, MemberInfo memberInfo) {
        if (memberInfo == null) {
            log.E("setPanelToTerm():memberInfo is null,return");
            return;
        }
        if (isDebug)
            printDebugLog("setPanelToTerm():screenMoid:" + mMoid + "Rectid:【" + rect.getRectid() + "】，memberInfo：" + memberInfo.toString());
        rect.setSizeLevel(rect.getSizeLevel());
        rect.setRecttype(rectType);
        rect.setIsR(0);
        if (memberInfo.getTermType() == null) {
            rect.setContenttype(0);
        } else {
            rect.setContenttype(memberInfo.getTermType().getValue());
        }
        setPanelCommonInfo(rect, memberInfo);
        setRectId(rect);
        // Only polling panes get the fixed poll time of 15000. Other types keep the rect's
        // existing polltime.
        if (rectType == BindLayoutUtil2.RectType.POLLING.getType()) {
            rect.setPolltime(15000);
        }
    }

    private void setPaneInfoToTerm(int mMoid, SRPaneInfo paneInfo, int rectType,MemberInfo memberInfo) {
        if (memberInfo == null) {
            log.E("setPanelToTerm():memberInfo is null,return");
            return;
        }
        if (isDebug)
            printDebugLog("setPaneInfoToTerm():screenMoid:" + mMoid + "Rectid:【" + paneInfo.getPaneindex() + "】，memberInfo：" + memberInfo.toString());

        paneInfo.setTersuid(memberInfo.getUserId());
        paneInfo.setOptype(getRectOption(paneInfo.getOptype()));

    }

    private void setPanelToSharing(int mMoid, RLayoutRectOptions rect) {
        MemberInfo memberInfo = mSharingInfo;
        if (memberInfo == null) {
            log.E("setPanelToSharing():memberInfo is null,return");
            return;
        }
        if (isDebug)
            printDebugLog("setPanelToSharing():Rectid:【" + rect.getRectid() + "】，memberInfo" + memberInfo.toString());
        rect.setRecttype(BindLayoutUtil2.RectType.SHARING.getType());
        rect.setContenttype(0);
        rect.setNickname(memberInfo.getUserName());
        rect.setAudio_option(getAudioStatus(memberInfo));
        // The sharing pane always reports video option 2 and videoid 31, the same marker getRect
        // uses for contenttype 3.
        rect.setVideo_option(2);
        rect.setTermid(memberInfo.getUserId());
        rect.setVideoid(31);
        setRectId(rect);
        log.E("setPanelToSharing():setRectId :mShareRectId:" + mShareRectId);
    }

    private void setPaneInfoToSharing(int mMoid, SRPaneInfo paneInfo) {
        MemberInfo memberInfo = mSharingInfo;
        if (memberInfo == null) {
            log.E("setPaneInfoToSharing():memberInfo is null,return");
            return;
        }
        if (isDebug)
            printDebugLog("setPaneInfoToSharing():Rectid:【" + paneInfo.getPaneindex() + "】，memberInfo" + memberInfo.toString());
        paneInfo.setTersuid(memberInfo.getUserId());
        // Contenttype 3 is what getRect later reads to build a SHARING rect for this pane.
        paneInfo.setContenttype(3);
    }

    private boolean setPanelToFocus(int mMoid, RLayoutRectOptions rect) {
        MemberInfo memberInfo = mFocusInfo;
        if (memberInfo == null) {
            log.E("setPanelToFocus():memberInfo is null,return");
            return false;
        }
        if (isDebug)
            printDebugLog("setPanelToFocus():Rectid:【" + rect.getRectid() + "】，memberInfo" + memberInfo.toString());
        rect.setRecttype(BindLayoutUtil2.RectType.FOCUS.getType());
        if (memberInfo.getTermType() == null) {
            rect.setContenttype(0);
        } else {
            rect.setContenttype(memberInfo.getTermType().getValue());
        }
        setPanelCommonInfo(rect, memberInfo);
        setRectId(rect);
         mLogStr = isDebug?  printDebugLog("setPanelToFocus():setRectId :mLockRectId:" + mLockRectId) : "";

        // Setting recttype to LOCAL means setRectId has to run again after the first call. A true
        // result tells the caller the focus pane holds the local user.
        if (memberInfo.isSelf()) {
            rect.setRecttype(BindLayoutUtil2.RectType.LOCAL.getType());
            setRectId(rect);
            return true;
        }
        return false;
    }

    private boolean setPaneInfoToFocus(int mMoid, SRPaneInfo paneInfo) {
        MemberInfo memberInfo = mFocusInfo;
        if (memberInfo == null) {
            log.E("setPaneInfoToFocus():memberInfo is null,return");
            return false;
        }
        if (isDebug)
            printDebugLog("setPaneInfoToFocus():Rectid:【" + paneInfo.getPaneindex() + "】，memberInfo" + memberInfo.toString());
        paneInfo.setTersuid(memberInfo.getUserId());
        paneInfo.setOptype(getRectOption(paneInfo.getOptype()));

        // True when the focus member is the local user. Only tersuid and optype on paneInfo are
        // changed.
        if (memberInfo.isSelf()) {
            return true;
        }
        return false;
    }

    private boolean setPanelToSpeaker(int mMoid, RLayoutRectOptions rect) {
        MemberInfo memberInfo = mSpeakInfo;
        if (memberInfo == null) {
            log.E("setPanelToSpeaker():memberInfo is null,return");
            return false;
        }
        mLogStr = isDebug? printDebugLog("setPanelToSpeaker():Rectid:【" + rect.getRectid() + "】，memberInfo" + memberInfo.toString()) : "";
        rect.setRecttype(BindLayoutUtil2.RectType.SPEAKER.getType());
        if (memberInfo.getTermType() == null) {
            rect.setContenttype(0);
        } else {
            rect.setContenttype(memberInfo.getTermType().getValue());
        }
        setPanelCommonInfo(rect, memberInfo);
        setRectId(rect);
         mLogStr = isDebug? printDebugLog("setPanelToSpeaker():setRectId :mSpeakingRectId:" + mSpeakingRectId) : "";
        // As with focus, the type becomes LOCAL and setRectId runs again. True means the speaker
        // is the local user.
        if (memberInfo.isSelf()) {
            rect.setRecttype(BindLayoutUtil2.RectType.LOCAL.getType());
            setRectId(rect);
            return true;
        }
        return false;
    }

    /**
     * The member must not be null, because its fields are read without a check. Nickname, audio,
     * video, termid and videoid all come from the member.
     */
    private void setPanelCommonInfo(RLayoutRectOptions rect, MemberInfo memberInfo) {
        HandlerMsg handlerMsg = getCameraStatus("setPanelCommonInfo",memberInfo);
        rect.setNickname(memberInfo.getUserName());
        rect.setAudio_option(getAudioStatus(memberInfo));
        rect.setVideo_option(handlerMsg.getMsgInt1());
        rect.setTermid(memberInfo.getUserId());
        rect.setVideoid(handlerMsg.getMsgInt2());
    }

    private boolean setPaneInfoToSpeaker(int mMoid, SRPaneInfo paneInfo) {
        MemberInfo memberInfo = mSpeakInfo;
        if (memberInfo == null) {
            log.E("setPaneInfoToSpeaker():memberInfo is null,return");
            return false;
        }
        mLogStr = isDebug? printDebugLog("setPaneInfoToSpeaker():Rectid:【" + paneInfo.getPaneindex() + "】，memberInfo" + memberInfo.toString()) : "";
        paneInfo.setTersuid(memberInfo.getUserId());
        paneInfo.setOptype(getRectOption(paneInfo.getOptype()));
         mLogStr = isDebug? printDebugLog("setPaneInfoToSpeaker():setRectId :mSpeakingRectId:" + mSpeakingRectId) : "";
        // True when the speaker is the local user.
        if (memberInfo.isSelf()) {
            return true;
        }
        return false;
    }

    /**
     * True only when both focus and speaker are set and share a user id. If either is null it
     * returns false.
     */
    private boolean isEquleFocusAndSpeaker() {
        MemberInfo focusMember = mFocusInfo;
        MemberInfo speakMember = mSpeakInfo;
        if (focusMember != null)
            mLogStr = isDebug? printDebugLog("isEquleFocusAndSpeaker():焦点 focusMember:" + focusMember.toString()) : "";
        if (speakMember != null)
            mLogStr = isDebug? printDebugLog("isEquleFocusAndSpeaker():speakMember:" + speakMember.toString()) : "";
        if (focusMember != null && speakMember != null) {
            if (focusMember.getUserId() == speakMember.getUserId()) {
                return true;
            }
        }
        return false;
    }

   
     /**
      * Maps the audio state to 0 for no device, 1 for closed and 2 for open. A null member, or any
      * other state, gives 0.
      */
     private int getAudioStatus(MemberInfo memberInfo) {
        int audio_option = 0;
        if (memberInfo == null) {
            log.E("getAudioStatus():member is null,return 无设备");
            return audio_option;
        }
        RConstants.eRDevSate audioState = memberInfo.getAudioState();
        if (audioState == RConstants.eRDevSate.Dev_No) {//无设备
            audio_option = 0;
        } else if (audioState == RConstants.eRDevSate.Dev_Open) {//打开
            audio_option = 2;
        } else if (audioState == RConstants.eRDevSate.Dev_Close) {//关闭
            audio_option = 1;
        }
        return audio_option;
    }

    /**
     * MsgInt1 carries the video option (0 no device, 1 closed, 2 open) and MsgInt2 carries the
     * video id. A null member gives 0 and 0.
     */
    private HandlerMsg getCameraStatus(String str,MemberInfo memberInfo) {
         log.E("getCameraStatus:  from:  "+str);
        HandlerMsg handlerMsg = new HandlerMsg();
        handlerMsg.setMsgInt1(0);
        handlerMsg.setMsgInt2(0);
        if (memberInfo == null) {
            log.E("getCameraStatus():member is null,return 无设备");
            handlerMsg.setMsgInt1(0);
            return handlerMsg;
        }
        RConstants.eRDevSate videoState = memberInfo.getVideoState();
        if (videoState == RConstants.eRDevSate.Dev_No) {//无设备
            handlerMsg.setMsgInt1(0);
        } else {//有设备
            int video_option = 1;
            int videoid = 0;
            handlerMsg.setMsgInt1(1);
            // Only the first video device counts. When it exists, its cameraOn flag decides the
            // option (2 on, 1 off) regardless of videoState, and its video id is returned.
            List<RDeviceInfo> listVideoInfo = memberInfo.getListVideoInfo();
             if(listVideoInfo != null && listVideoInfo.size()>0) {
                 RDeviceInfo rDeviceInfo = listVideoInfo.get(0);
                 if (rDeviceInfo != null) {
                     boolean cameraOn = rDeviceInfo.isCameraOn();//摄像头开关
                     if (cameraOn) {//打开
                         video_option = 2;
                     } else {//关闭
                         video_option = 1;
                     }
                     videoid = rDeviceInfo.getVideoId();
                 }
             }else {
                 if (videoState == RConstants.eRDevSate.Dev_Close) {//关闭
                     video_option = 1;
                 }else if (videoState == RConstants.eRDevSate.Dev_Open) {//打开
                     video_option = 2;
                 }
             }
             handlerMsg.setMsgInt1(video_option);
             handlerMsg.setMsgInt2(videoid);
        }
         log.E("getCameraStatus111  "+handlerMsg.getMsgInt1());
        return handlerMsg;
    }

    /**
     * An ecameraStatus of 1 turns the camera off, and any other value turns it on. The change is
     * made only when the first device's video id equals videoId. It returns null when the user is
     * not found.
     */
    private MemberInfo setCameraStatus(int userid, int videoId, int ecameraStatus) {
        //ecameraStatus 为 1 时关闭摄像头，否则打开
        MemberInfo memberInfo = getMemberInfo(userid);
        log.E("setCameraStatus11:  "+ GsonUtil.gsonString(memberInfo));
        if (memberInfo == null) {
            log.E("setCameraStatus():member is null,return 无设备");
            return null;
        }
        List<RDeviceInfo> listVideoInfo = memberInfo.getListVideoInfo();
        if(listVideoInfo != null && listVideoInfo.size()>0){
            RDeviceInfo rDeviceInfo = listVideoInfo.get(0);
                 if(rDeviceInfo.getVideoId() == videoId ){
                     rDeviceInfo.setCameraOn(ecameraStatus==1?false:true);
                     memberInfo.setVideoState(ecameraStatus==1? RConstants.eRDevSate.Dev_Close: RConstants.eRDevSate.Dev_Open);
                 }
        }
        log.E("setCameraStatus00:  "+ GsonUtil.gsonString(memberInfo));
        // When the changed member is the local user, mLocalInfo takes its video state and device
        // list from the deepCopyByJson result, not from memberInfo itself.
        if(memberInfo != null && mLocalInfo != null && mLocalInfo.getUserId() == memberInfo.getUserId()){
           MemberInfo memberInfo1 = BindLayoutUtil2.getInstance().deepCopyByJson(memberInfo);
             if(memberInfo1 != null){
                if(mLocalInfo != null){
                    mLocalInfo.setVideoState(memberInfo1.getVideoState());
                }
                 if(mLocalInfo != null){
                     mLocalInfo.setListVideoInfo(memberInfo1.getListVideoInfo());
                 }
             }else {
                printDebugLog("setCameraStatus()::: memberInfo1 ==null :");
             }
        }
        return BindLayoutUtil2.getInstance().deepCopyByJson(memberInfo);
    }

    private int getLargestPanel(RLayout rLayout) {
        int index = -1;
        if (rLayout == null) {
            return index;
        }
        List<RLayoutRect> rects = rLayout.getRects();
        if (rects == null || rects.size() <= 0) {
            return index;
        }
        List<RSizeF> sizeFList = new ArrayList<>();
        RSizeF rSizeF = new RSizeF();
        for (int i = 0; i < rects.size(); i++) {
            RLayoutRect rLayoutRect = rects.get(i);
            // A null rect or RectF repeats the previous entry's size, or an empty RSizeF when no
            // earlier size exists. This keeps the list the same length as rects.
            if (rLayoutRect == null) {
                sizeFList.add(rSizeF);
            } else {
                RectF rectF = rects.get(i).getRectF();
                if (rectF == null) {
                    sizeFList.add(rSizeF);
                } else {
                    rSizeF = rectF.getSize();
                    sizeFList.add(rSizeF);
                }
            }
        }
        // Sorts widths in descending order. The difference is multiplied by 100 and truncated to
        // int, so widths closer than 0.01 compare equal. For example, 0.505 against 0.5 gives 0.5,
        // which becomes 0. Collections.sort is stable, so tied entries keep their rect order.
        Collections.sort(sizeFList, new Comparator<RSizeF>() {
            @Override
            public int compare(RSizeF o1, RSizeF o2) {
                return (int) ((o2.getW() - o1.getW()) * 100);
            }
        });
        if (sizeFList.size() > 0) {
            index = 0;
        }
        // The first rect whose width and height both equal the top entry gives the index. If none
        // matches exactly, the index stays 0. For widths 0.5, 0.25, 0.25 the result is 0.
        RSizeF rSizeF1 = sizeFList.get(0);
        for (int i = 0; i < rects.size(); i++) {
            RLayoutRect rLayoutRect = rects.get(i);
            if (rLayoutRect == null) {
                continue;
            }
            RectF rectF = rLayoutRect.getRectF();
            if (rectF == null)
                continue;
            RSizeF rSizeF2 = rectF.getSize();
            if (rSizeF2.getW() == rSizeF1.getW() && rSizeF2.getH() == rSizeF1.getH()) {
                index = i;
                break;
            }
        }
         mLogStr = isDebug? printDebugLog("getLargestPanel()::: 大窗口 largestIndex :" + index) : "";
        return index;
    }

    private List<RSizeF> getPanelSizeList(RLayout rLayout) {
        List<RSizeF> sizeFList = new ArrayList<>();
        if (rLayout == null) {
            return sizeFList;
        }
        List<RLayoutRect> rects = rLayout.getRects();
        if (rects == null || rects.size() <= 0) {
            return sizeFList;
        }
        RSizeF rSizeF = new RSizeF();
        for (int i = 0; i < rects.size(); i++) {
            RLayoutRect rect = rects.get(i);
            // One entry is added per rect, including null ones, so list indexes line up with rect
            // indexes. A null rect or RectF reuses the last real size seen, or an empty RSizeF
            // before any.
            if (rect == null) {
                sizeFList.add(rSizeF);
            } else {
                RectF rectF = rect.getRectF();
                if (rectF == null) {
                    sizeFList.add(rSizeF);
                } else {
                    rSizeF = rectF.getSize();
                    sizeFList.add(rSizeF);
                }
            }
        }
        return sizeFList;
    }

    /**
     * With one layout, that layout decides. With two layouts, the first non-null one with modeid
     * 10001 decides. Any other count, or no such layout, gives false.
     */
    private boolean isAutoLayout(RLayouts rLayouts) {
        boolean ret = false;
        if (rLayouts == null) {
            log.E("isAutoLayout():layouts is null");
            return ret;
        }
        List<RLayout> layoutList = rLayouts.getLayouts();
        if (layoutList == null || layoutList.size() <= 0) {
            log.E("isAutoLayout():layoutList is null or size <= 0");
            return ret;
        }
        int size = layoutList.size();
        if (size == 1) {
            RLayout left = null;
            if (layoutList != null && layoutList.size() >= 0) {
                left = layoutList.get(0);
            }
            return BindLayoutUtil2.getInstance().isAutoLayout(left);
        } else if (size == 2) {
            for (int i = 0; i < layoutList.size(); i++) {
                RLayout left = layoutList.get(i);
                if (left == null) continue;
                if (left.getModeid() == 10001) {
                    return BindLayoutUtil2.getInstance().isAutoLayout(left);
                }
            }
        }
        return ret;
    }



}
