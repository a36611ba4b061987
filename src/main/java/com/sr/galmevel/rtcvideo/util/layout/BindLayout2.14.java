package com.sr.galmevel.rtcvideo.util.layout;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;

/**
 * Binds meeting members to the rects of a fixed layout and tracks which rect holds the local,
 * lock, share and speaking views.
 */
public class BindLayout2 {

    SRLog log = new SRLog(BindLayout2.class.getName(), BaseAppConfigure.LOG_LEVE);
    private boolean isDebug = false;
    /**
     * A value of -1 means no rect is bound. The same holds for mFocusTermID, where -1 means no
     * focus terminal.
     */
    private int mLocalRectId = -1;
    private int mLockRectId = -1;
    private int mShareRectId = -1;
    private int mSpeakingRectId = -1;
    private MemberInfo mFocusInfo;
    private int mFocusTermID = -1;
    private MemberInfo mSpeakInfo;
    private String mLogStr = "";

    /**
     *固定布局的绑定
     */
    private RLayoutOptions bindFixedModeLayout(boolean isSelfjoin, boolean isChangedLayout, int viewNum, RLayout rLayout,  LayoutMessage laymsg, RLayoutOptions rLayoutOptions, RLayoutOptions laymsg2) {
        if(rLayout == null){
            log.E("bindFixedModeLayout():layout is null");
            return null;
        }
        int layoutstyle = rLayout.getLayoutstyle();
        int modeid = rLayout.getModeid();
        // A rect id of -1 for speaker, share and lock means no rect is bound to that role.
        RLayoutOptions rLayoutOptionst = new RLayoutOptions();
        rLayoutOptionst.setSpeaker_rectid(-1);
        rLayoutOptionst.setShare_rectid(-1);
        rLayoutOptionst.setLock_rectid(-1);
        rLayoutOptionst.setModeid(modeid);
                    rLayoutOptionst.setLayoutstyle(layoutstyle);
        // 绑定rects字段数据 需要已经填充号模式id和布局样式
        rLayoutOptionst.setToSet("1");
        // This first binding is always replaced below, either by the two-person rects or by the
        // compareBindLayout result.
        List<RLayoutRectOptions> rects = bindTermToLayout(isSelfjoin, isChangedLayout, false, false, rLayout, laymsg,rLayoutOptions, laymsg2);
        log.E("bindFixedModeLayout()布局是否变更 isChangedLayout" + isChangedLayout);
        List<MemberInfo> memberList = null;
        boolean isGetAllMember = false;
        if (laymsg != null) {
            memberList = laymsg.getAllMemberList();
           isGetAllMember = laymsg.getIsGetAllMember();
            // mLogStr is only filled when isDebug is true. Otherwise it is reset to an empty
            // string.
            mLogStr = isDebug ? printDebugLog("bindFixedModeLayout():参会人个数:" + (memberList == null ? 0 : memberList.size()) + " isGetAllMember:" + isGetAllMember) : "";
        }else {
            printDebugLog("bindFixedModeLayout(): layoutMessage is null !!!");
        }
        List<RLayoutRectOptions> compareRects = null;
        boolean isEmpty = false;
        boolean isBigLayout = rLayout.getLayoutMode().equals("lectureMode");
        boolean isSharing = isHasSharing();
        // The two-person view replaces the normal binding only when all of these hold: exactly two
        // members, no sharing, a lectureMode layout, no speaker or focus member, and a single
        // view.
        if (memberList != null && memberList.size() == 2 && !isSharing && (isBigLayout) && mSpeakInfo == null && mFocusInfo == null && viewNum == 1){
            log.E("bindFixedModeLayout  双人模式优化   screenNum:" + viewNum );
            rects = bind2TermsToLayout(rLayout);
        } else {
            // isEmpty is true when the layout changed or every member fits in the views. For
            // example, 3 members on 4 views sets it even if the layout is unchanged.
            if ((isChangedLayout || (memberList != null && memberList.size() <= viewNum))) {
                isEmpty = true;
            }
            compareRects = compareBindLayout(isEmpty, modeid, rects, rLayoutOptions);
            rects = compareRects;
        }
        mLogStr = isDebug ? printDebugLog("bindFixedModeLayout(): 新的布局绑定完成 》》》：" +
                " mShareRectId:" + mShareRectId + " mLockRectId:" + mLockRectId + " mSpeakingRectId:" +
                mSpeakingRectId + " mLocalRectId:" + mLocalRectId) : "";
        // These steps run on the final rect list, after it was replaced by either the two-person
        // rects or the compared rects. The rect ids are then copied into the options.
        rects = checkedNullRect(rects, rLayout);
        changedBindLayoutsRectId(rects, modeid);

        rLayoutOptionst.setRects(rects);
        setRectIdForRLayoutOptions(rLayoutOptionst);
        mLogStr = isDebug ? printDebugLog("bindFixedModeLayout(): 新的布局绑定完成 》》》：" + rLayoutOptionst.toString()) : "";

        return rLayoutOptionst;
    }

    /**
     *双人模式的优化
     *
     *@param layout 布局
    */
    private List<RLayoutRectOptions> bind2TermsToLayout(RLayout layout) {
        printDebugLog("bind2TermsToLayout...双人模式优化");
        List<RLayoutRectOptions> rects = new ArrayList<>();
        List<MemberInfo> allList = BindLayoutUtil2.getInstance().getMemberInfoList();
        MemberInfo selfInfo = getCurrentMemberInfo();
        if (layout != null){
            layout.getRects();
            RLayoutOptions rLayoutOptions = new RLayoutOptions();
            List<Integer> localRects = new ArrayList<>();
            localRects.add(0);
            // The two-person view always uses mode id 10001, whatever mode the given layout has.
            rLayoutOptions.setModeid(10001);
            rLayoutOptions.setLayoutstyle(layout.getLayoutstyle());
            rLayoutOptions.setToSet("1");
            rLayoutOptions.setLocal_rectids(localRects);
            rLayoutOptions.setLock_rectid(-1);
            rLayoutOptions.setShare_rectid(-1);
            rLayoutOptions.setSpeaker_rectid(-1);

            // Each member in the list gets one rect. The current member goes to rect 1 with size
            // level 1 and isR 1. Any other member goes to rect 0 with size level 0.
            for (int i = 0 ; i < allList.size();i++){
                MemberInfo memberInfo = allList.get(i);
                // The current member is found by matching user id, not by list position.
                if (memberInfo.getUserId() == selfInfo.getUserId()){
                    RLayoutRectOptions rlayoutRect = new RLayoutRectOptions();
                    rlayoutRect.setRectoption(3);
                    rlayoutRect.setRectid(1);
                    rlayoutRect.setSizeLevel(1);
                    rlayoutRect.setIsR(1);
                    int rectType = BindLayoutUtil2.RectType.TERM.getType();

                    if(selfInfo.getUserId() == mFocusTermID ){
                        rLayoutOptions.setLock_rectid(0);
                        rectType = BindLayoutUtil2.RectType.FOCUS.getType();
                    }
                    if(selfInfo.isSpeaking()
                            || (mSpeakInfo != null && selfInfo.getUserId() == mSpeakInfo.getUserId())){
                        rectType = BindLayoutUtil2.RectType.SPEAKER.getType();
                        rLayoutOptions.setSpeaker_rectid(0);
                    }
                    //自己
                    if(selfInfo.isSelf()){
                        localRects.clear();
                        localRects.add(0);
                        rectType = BindLayoutUtil2.RectType.LOCAL.getType();
                        rLayoutOptions.setLocal_rectids(localRects);
                        rLayoutOptions.setLock_rectid(mLockRectId);
                        rLayoutOptions.setShare_rectid(mShareRectId);
                        rLayoutOptions.setSpeaker_rectid(mSpeakingRectId);
                    }

                    setPanelToTerm(10001,rlayoutRect,rectType,selfInfo);
                    rects.add(rlayoutRect);
                }else {
                    RLayoutRectOptions rlayoutRect = new RLayoutRectOptions();
                    rlayoutRect.setRectoption(3);
                    rlayoutRect.setRectid(0);
                    rlayoutRect.setSizeLevel(0);
                    rlayoutRect.setIsR(0);
                    int rectType = BindLayoutUtil2.RectType.TERM.getType();

                    if(memberInfo.getUserId() == mFocusTermID ){
                        rLayoutOptions.setLock_rectid(mLockRectId);
                        rectType = BindLayoutUtil2.RectType.FOCUS.getType();
                    }
                    if(memberInfo.isSpeaking()
                            || (mSpeakInfo != null && memberInfo.getUserId() == mSpeakInfo.getUserId())){
                        rectType = BindLayoutUtil2.RectType.SPEAKER.getType();
                        rLayoutOptions.setSpeaker_rectid(mSpeakingRectId);
                    }
                    //自己
                    if(memberInfo.isSelf()){
                        localRects.clear();
                        localRects.add(mLocalRectId);
                        rectType = BindLayoutUtil2.RectType.LOCAL.getType();
                    }
                    rLayoutOptions.setLocal_rectids(localRects);

                    rLayoutOptions.setLock_rectid(mLockRectId);
                    rLayoutOptions.setShare_rectid(mShareRectId);
                    rLayoutOptions.setSpeaker_rectid(mSpeakingRectId);

                    setPanelToTerm(10001,rlayoutRect,rectType,memberInfo);

                    rects.add(rlayoutRect);
                }

                rLayoutOptions.setRects(rects);
            }
        }
        return rects;
    }

}
