package com.sr.galmevel.rtcvideo.util.layout.phone;

import android.content.Context;

import com.sr.galmevel.rtcvideo.util.layout.BindDataClone;
import com.sr.galmevel.rtcvideo.util.layout.BindLayoutUtil2;

import java.util.ArrayList;
import java.util.List;
import org.fenratia.huijian.hd.basemodule.configure.VideoSizeType;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RSizeF;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectOptionsExtender;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionVideo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionVideos;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RTermVideoOptionsExtender;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;

/**
 * Turns phone layout data into stream open and close requests, using the current layouts, the
 * current speaker's terminal id and the member list in mLayoutMessage.
 */
public class BindPhoneLayout {
    private LayoutMessage mLayoutMessage;
    private RLayouts mCurLayouts;
    private RSelectStreamOptionVideos mCurStreams;
    private int mCurSpeakingTermId;
    private Context mContext;

    /*用于获取需要关闭的数据*/
    private List<RLayoutRectOptions> closeRects(String eventType,List<RLayoutOptions> curList, List<RLayoutOptions> oldList){
        printDebugLog("closeRects(): 需要关闭数据流: type:" + eventType);
        List<RLayoutRectOptions> equals = new ArrayList<>();

        RLayoutOptions newRLayoutOptions = BindPhoneLayoutUtil.getInstance().getRLayoutOptions(curList);
        RLayoutOptions oldRLayoutOptions = BindPhoneLayoutUtil.getInstance().getRLayoutOptions(oldList);
        List<RLayoutRectOptions> newRLayoutRectOptions = null == newRLayoutOptions ? null : newRLayoutOptions.getRects();
        List<RLayoutRectOptions> oldRLayoutRectOptions = null == oldRLayoutOptions ? null : oldRLayoutOptions.getRects();

        //区分工作面与同一个端发布的多窗口的问题
        if(newRLayoutRectOptions != null && newRLayoutRectOptions.size() > 0){
            for (int i = 0; i < newRLayoutRectOptions.size(); i++) {
                if(i < 0){
                    break;
                }
                RLayoutRectOptions rectOptions = newRLayoutRectOptions.get(i);
                if(isSelf(rectOptions.getTermid())){
                    printDebugLog("closeRects(): 需要关闭数据流: closeRects:555555555555:"+rectOptions.getNickname());
                    // Stepping i back after remove keeps the index on the element that slid into
                    // this position.
                    newRLayoutRectOptions.remove(i);
                    i--;
                    continue;
                }
                if(i < 0){
                    break;
                }
                if(oldRLayoutRectOptions != null && oldRLayoutRectOptions.size() > 0){
                    for (int j = 0; j < oldRLayoutRectOptions.size(); j++){
                        // After index 0 is removed, i is -1; stopping here keeps get(i) from being
                        // called with a negative index.
                        if(i < 0){
                            break;
                        }
                        RLayoutRectOptions oldrect = oldRLayoutRectOptions.get(j);
                        if(oldrect != null){
                            //同一个端发布的多窗口
                            if(oldrect.getTermid() == rectOptions.getTermid() && (rectOptions.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType())){
                                if(oldrect.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()){
                                    printDebugLog("closeRects(): 需要关闭数据流: closeRects:6666666666:"+oldrect.getNickname());
                                    newRLayoutRectOptions.remove(i);
                                    i--;
                                }
                            }else if(oldrect.getTermid() == rectOptions.getTermid()){
                                printDebugLog("closeRects(): 需要关闭数据流: closeRects:777777777777:"+oldrect.getNickname());
                                newRLayoutRectOptions.remove(i);
                                i--;
                                break;
                            }
                        }
                    }
                }
            }

            // Drops any self rect still left after the matching pass.
            for (int i = 0; i < newRLayoutRectOptions.size(); i++) {
                if(i < 0){
                    break;
                }
                RLayoutRectOptions rectOptions = newRLayoutRectOptions.get(i);
                if(isSelf(rectOptions.getTermid())){
                    printDebugLog("closeRects(): 需要关闭数据流: closeRects:88888888888:"+rectOptions.getNickname());
                    newRLayoutRectOptions.remove(i);
                    i--;
                    continue;
                }
            }
            if(newRLayoutRectOptions != null && newRLayoutRectOptions.size() > 0){
                // The JSON deep copy keeps the returned rects separate from the objects in the
                // layout list.
                equals.addAll(BindLayoutUtil2.getInstance().deepCopyRLayoutRecListByJson(newRLayoutRectOptions));
            }
        }
        printDebugLog("closeRects(): 需要关闭数据流: closeRects:" + equals.toString());

        return equals;
    }

    /*用于获取需要关闭的数据(主屏)*/
    private List<RLayoutOptions> closeRects1(String eventType,List<RLayoutOptions> curList, List<RLayoutOptions> oldList){
        printDebugLog("closeRects1(): 需要关闭数据流: type:" + eventType);
        List<RLayoutRectOptions> equals = new ArrayList<>();
        RLayoutOptions newRLayoutOptions = BindPhoneLayoutUtil.getInstance().getRLayoutOptions(curList);
        RLayoutOptions oldRLayoutOptions = BindPhoneLayoutUtil.getInstance().getRLayoutOptions(oldList);
        List<RLayoutRectOptions> newRLayoutRectOptions = null == newRLayoutOptions ? null : newRLayoutOptions.getRects();
        List<RLayoutRectOptions> oldRLayoutRectOptions = null == oldRLayoutOptions ? null : oldRLayoutOptions.getRects();

        //区分工作面与同一个端发布的多窗口的问题
        if(newRLayoutRectOptions != null && newRLayoutRectOptions.size() > 0){
            for (int i = 0; i < newRLayoutRectOptions.size(); i++) {
                if(i < 0){
                    break;
                }
                RLayoutRectOptions rectOptions = newRLayoutRectOptions.get(i);
                if(isSelf(rectOptions.getTermid())){
                    printDebugLog("closeRects1(): 主屏 不需要关闭数据流: closeRects:555555555555:"+rectOptions.getNickname());
                    newRLayoutRectOptions.remove(i);
                    i--;
                    continue;
                }
                if(i < 0){
                    break;
                }
                if(oldRLayoutRectOptions != null && oldRLayoutRectOptions.size() > 0){
                    for (int j = 0; j < oldRLayoutRectOptions.size(); j++){
                        if(i < 0){
                            break;
                        }
                        RLayoutRectOptions oldrect = oldRLayoutRectOptions.get(j);
                        if(oldrect != null){
                            //同一个端发布的多窗口
                            if(oldrect.getTermid() == rectOptions.getTermid() && (rectOptions.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType())){
                                if(oldrect.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()){
                                    printDebugLog("closeRects1():  主屏 不需要关闭数据流: closeRects:6666666666:"+oldrect.getNickname());
                                    newRLayoutRectOptions.remove(i);
                                    i--;
                                }
                            }else if(oldrect.getTermid() == rectOptions.getTermid()){
                                printDebugLog("closeRects1():  主屏 不需要关闭数据流: closeRects:777777777777:"+oldrect.getNickname());
                                newRLayoutRectOptions.remove(i);
                                i--;
                                break;
                            }
                        }
                    }
                }
            }

            if(newRLayoutRectOptions != null && newRLayoutRectOptions.size() > 0){
                printDebugLog("closeRects1(): 主屏 需要关闭数据流: closeRects:9999999999:"+newRLayoutRectOptions.toString());
                equals.addAll(BindLayoutUtil2.getInstance().deepCopyRLayoutRecListByJson(newRLayoutRectOptions));
            }
        }
        printDebugLog("closeRects1(): 需要关闭数据流: closeRects:" + equals.toString());
        printDebugLog("closeRects1(): 需要关闭数据流: >>>>>>:" + (curList == null? "  is null" : curList.toString()));
        // The filtered rects above are only logged. The return value is a JSON deep copy of the
        // whole curList, not of the filtered list.
        return BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(curList);
    }

    /**
     * closeRects1 is searched for the main screen entry (mode 10001), and its rects become close
     * requests appended to extParams.
     */
    private void closeStream(List<RSelectStreamOptionVideo> layoutStreams,RSelectStreamOptionVideo streamVideo,List<RSelectOptionsExtender> extParams,int typeId,List<RLayoutOptions> closeRects1){
        if(closeRects1 != null){
            printDebugLog("closeStream():通知更新 布局 选择视频流：  需要关闭的数据流：closeRects.size："+closeRects1.size()+",需要关闭的数据流:"+closeRects1.toString());
            List<RLayoutRectOptions> closeRects = null;
            RLayoutOptions rLayoutOptions = null;
            if(closeRects1 != null) {
                if(closeRects1.size() > 0){
                    for (int i = 0; i < closeRects1.size(); i++) {
                        RLayoutOptions rLayoutOptions1 = closeRects1.get(i);
                        if(rLayoutOptions1 == null){
                            break;
                        }
                        // If several entries have mode 10001, the last one wins. The scan stops at
                        // the first null entry.
                        if(10001 == rLayoutOptions1.getModeid()){
                            rLayoutOptions = rLayoutOptions1;
                        }
                    }
                }
            }

            if(rLayoutOptions != null){
                closeRects = rLayoutOptions.getRects();
            }

            //主屏
            if(10001 == typeId){
                if (null != closeRects) {

                    for (int j = 0; j < closeRects.size(); j++) {
                        RLayoutRectOptions oldrcs = closeRects.get(j);
                        if(oldrcs != null && oldrcs.getTermid() != -1){
                            RSelectOptionsExtender ext = new RSelectOptionsExtender();
                            RTermVideoOptionsExtender termExt = new RTermVideoOptionsExtender();
                            termExt.setTermid(oldrcs.getTermid());
                            termExt.setVideoid(oldrcs.getVideoid());
                            ext.setTermsrcid(termExt);
                            // Rects with videoid 31 are closed with the desktop close type; all
                            // others with the video close type.
                            if(oldrcs.getVideoid() == 31){
                                ext.setVideotype(VideoSizeType.SR_CFG_DESKTOP_CLOSE.getType());
                            }else{
                                ext.setVideotype(VideoSizeType.SR_CFG_VIDEO_CLOSE.getType());
                            }

                            extParams.add(ext);
                        }

                    }
                }else{
                    printDebugLog("closeStream():需要关闭的端 is null");
                }
                streamVideo.setExt_params(extParams);
                layoutStreams.add(streamVideo);
            }
        }else{
            printDebugLog("closeStream():closeRects1 is null !!! ");
            streamVideo.setExt_params(extParams);
            layoutStreams.add(streamVideo);
        }


    }

    /*通知更新布局视频流*/
    private RSelectStreamOptionVideos BindLayoutStream(List<RLayoutOptions> layoutList, List<RLayoutRectOptions> addRectList,List<RLayoutOptions> closeRects){
        if(layoutList == null || layoutList.size() <= 0){
            writeLogToFile("BindLayoutStream():layoutList is null,so return null.!!!!");
            return null;
        }

        RSelectStreamOptionVideos selectStreamOptionVideos = new RSelectStreamOptionVideos();
        List<RSelectStreamOptionVideo> layoutStreams = new ArrayList<RSelectStreamOptionVideo >();
        // The y of the screen metrics is used as the screen height in pixels for the video type
        // lookups below.
        int screenHeight = DisplayUtil.getScreenMetrics(mContext).y;


        if(null == mCurLayouts || null == mCurLayouts.getLayouts() || mCurLayouts.getLayouts().size()<=0){
            writeLogToFile("BindLayoutStream():mCurLayouts is null,so return null.!!!!");
            return null;
        }

        RLayout rLayout = BindPhoneLayoutUtil.getInstance().getRLayout(mCurLayouts.getLayouts());
        for (int i = 0; i < layoutList.size(); i++) {
            RLayoutOptions layout = layoutList.get(i);
            if(null==layout){
                continue;
            }
            int modeId = layout.getModeid();
            List<RSelectOptionsExtender> extParams = new ArrayList<RSelectOptionsExtender>();
            RSelectStreamOptionVideo streamVideo = new RSelectStreamOptionVideo();
            streamVideo.setModid(modeId);

            List<RLayoutRectOptions> curRects = layout.getRects();
            // A mode is processed when the current layouts form a share picture layout or the mode
            // has rects. Close requests are always added before open requests.
            if(BindPhoneLayoutMode.getInstance().isSharePictureLayout(BindDataClone.getInstance().deepCopyByJson(mCurLayouts))
                    || ((curRects!= null && curRects.size() > 0))){

                closeStream(layoutStreams, streamVideo, extParams, layout.getModeid(), closeRects);
                printDebugLog("BindLayoutStream():选择视频流 closeStream：  layoutStreams:"+layoutStreams.toString());

                List<RSizeF> screenSizes = null;
                // Panel sizes are fetched only for mode 10001, so other modes never get open
                // requests.
                if(layout.getModeid() == 10001){
                    screenSizes = BindPhoneLayoutUtil.getInstance().getPanelSizeList(rLayout);
                    printDebugLog("BindLayoutStream():通知更新 布局 。。。主屏：");
                }

                if(screenSizes != null && screenSizes.size() > 0) {
                    RSizeF screenSize = null;
                    //向工作面添加视频的处理
                    RLayoutRectOptions addRect = null;
                    int updIndex = -1;
                    // Runs only when the layout has more rects than panels, meaning one rect waits
                    // to be placed over an existing slot.
                    if(curRects.size() > screenSizes.size()){
                        //查找待加入的位置
                        for (int j = 0; j < curRects.size(); j++) {
                            RLayoutRectOptions addRct  = curRects.get(j);
                            if(addRct != null && addRct.getRectid() == curRects.size() - 1){
                                addRect = addRct;
                                printDebugLog("BindLayoutStream():选择视频流：  addRect："+addRect.toString());
                                break;
                            }
                        }
                        //查找待替换的位置
                        for (int j = 0; j < curRects.size(); j++) {
                            RLayoutRectOptions addRct  = curRects.get(j);
                            if(addRct != null &&  addRct.getTermid() == mCurSpeakingTermId && addRct.getRectid() != curRects.size() - 1){
                                updIndex = j;
                                break;
                            }
                        }
                    }

                    RLayoutRectOptions layoutRect = null;
                    for (int j = 0; j < curRects.size(); j++) {
                        layoutRect = curRects.get(j);
                        if(null == layoutRect){
                            printDebugLog("BindLayoutStream():forj j:"+j+" rect is null，continue...");
                            continue;
                        }else   if(layoutRect.getRecttype() == BindLayoutUtil2.RectType.LOCAL.getType()
                                ||(layoutRect.getRecttype() == BindLayoutUtil2.RectType.FOCUS.getType() && isSelf(layoutRect.getTermid()))
                                ||(layoutRect.getRecttype() == BindLayoutUtil2.RectType.SPEAKER.getType() && isSelf(layoutRect.getTermid()))
                                )
                        {
                            // The self rect requests no remote stream. Its video_option follows
                            // the camera status only when the member list holds exactly one member
                            // and that member is self.
                            LayoutMessage layoutMessage = mLayoutMessage;
                            List<MemberInfo> memberInfos = layoutMessage == null ? null : layoutMessage.getAllMemberList();
                            if(null != memberInfos && memberInfos.size() == 1){
                                MemberInfo memberInfo_self = memberInfos.get(0);
                                if(null != memberInfo_self && memberInfo_self.isSelf()){
                                    layoutRect.setVideo_option(BindPhoneLayoutUtil.getInstance().getCameraStatus(memberInfo_self).getMsgInt1());
                                }
                            }
                            continue;
                        }
                        // Rects with no positive terminal id are skipped. Rects with video_option
                        // 1 are also skipped unless they are sharing rects, which always request a
                        // stream.
                        if(layoutRect.getTermid() <= 0 || (layoutRect.getVideo_option() == 1 && !(layoutRect.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()))){
                            continue;
                        }
                        RSelectOptionsExtender ext = new RSelectOptionsExtender();
                        RTermVideoOptionsExtender termExt = new RTermVideoOptionsExtender();
                        termExt.setTermid(layoutRect.getTermid());
                        termExt.setVideoid(layoutRect.getVideoid());
                        ext.setTermsrcid(termExt);
                        // When there are more rects than panels, the rect whose rectid is the last
                        // index borrows the panel size at updIndex; if no speaker slot was found,
                        // its extender is added with no video type set.
                        if(curRects.size() > screenSizes.size() && layoutRect.getRectid() == curRects.size() - 1){
                            if(updIndex != -1 && screenSizes.size() > updIndex ){
                                screenSize = screenSizes.get(updIndex);
                                // Uses the panel width times the screen height, unlike the
                                // height-based branch below. With a width of 0.5 and a screen
                                // height of 1920, 960 is passed to getTypeByHeight.
                                int type = VideoSizeType.getTypeByHeight(1, screenSize.getW() * screenHeight);
                                type = limitVideoType(type);
                                ext.setVideotype(type);
                            }
                        }else{
                            // j is the rect's list index, null rects included, and it picks the
                            // panel size, so rects past the panel count get no extender.
                            if(j >= screenSizes.size()){
                                printDebugLog("BindLayoutStream(): j >= panelSizeList.size(): j:"+j+" panelSizeList.size():"+screenSizes.size());
                                continue;
                            }

                            // Marks the speaker's stream as delayed only while its slot is about
                            // to be taken by the extra rect.
                            if(layoutRect.getTermid() == mCurSpeakingTermId && updIndex != -1 && curRects.size() > screenSizes.size()){
                                ext.setDelay(true);
                            }else{
                                ext.setDelay(false);
                            }

                            screenSize = screenSizes.get(j);
                            int type = -1;
                            // Sharing rects always request the desktop open type. Other rects
                            // derive a type from panel height times screen height, and the result
                            // is passed through limitVideoType.
                            if(layoutRect.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()){
                                type = VideoSizeType.SR_CFG_DESKTOP_OPEN.getType();
                            }else{
                                type = VideoSizeType.getTypeByHeight(1, screenSize.getH() * screenHeight);
                            }
                            type = limitVideoType(type);
                            ext.setVideotype(type);
                        }
                        ext.setReplaceid(null);
                        extParams.add(ext);
                    }
                }else{
                    printDebugLog("BindLayoutStream():通知更新 布局 。。。panelSizeList is null, return.");
                }

            }

        }
        selectStreamOptionVideos.setSelectStreamOptionVideos(layoutStreams);
        mCurStreams = selectStreamOptionVideos;

        return selectStreamOptionVideos;
    }

}
