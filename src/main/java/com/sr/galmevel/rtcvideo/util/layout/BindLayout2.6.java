package com.sr.galmevel.rtcvideo.util.layout;

import com.sr.hj.rtc.api.model.room.SRLayoutInfo;

import java.util.ArrayList;
import java.util.List;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;

public class BindLayout2 {

    private boolean isDebug = false;
    private boolean isChairmanMode = false;
    private boolean ismRollCall = false; //true:点名
    private LayoutMessage mLayoutMessage;
    private MemberInfo mRollCallInfo;
    private String mLogStr = "";

    private List<RLayoutOptions> noChangeBindScreen_DoubleScreenDoubleMem(List<RLayoutOptions> curBindRects,
                                                                          List<RLayoutOptions> changeBindRects){
        //两个mem
        List<RLayoutOptions> copyCurBindRects = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(curBindRects);
        // change10001Layout and change10002Layout are taken from this copy, not from curBindRects,
        // and the copy is what gets returned.
        if(copyCurBindRects != null && copyCurBindRects.size() > 0){
            mLogStr = isDebug ? printDebugLog("noChangeBindScreen_DoubleScreenDoubleMem():copyCurBindRects:"+ copyCurBindRects.toString()) : "";
        }
        RLayoutOptions change10001Layout = null;
        RLayoutOptions change10002Layout = null;
        if(copyCurBindRects != null && copyCurBindRects.size() > 0){
            for(int i = 0; i < copyCurBindRects.size(); i++){
                RLayoutOptions one = copyCurBindRects.get(i);
                if(one == null ){
                    continue;
                }
                // If several entries share a mode id, the last one found is used.
                if(one.getModeid() == 10001){
                    change10001Layout = one;
                }
                if(one.getModeid() == 10002){
                    change10002Layout = one;
                }
            }
        }
        RLayoutOptions cur10001Layout2 = null;
        if(curBindRects != null && curBindRects.size() > 0){
            mLogStr = isDebug ? printDebugLog("noChangeBindScreen_DoubleScreenDoubleMem():curBindRects:"+ curBindRects.toString()) : "";
            for(int i = 0; i < curBindRects.size(); i++){
                RLayoutOptions one = curBindRects.get(i);
                if(one == null){
                    continue;
                }
                if(one.getModeid() == 10001){
                    cur10001Layout2 = one;
                }
                if(one.getModeid() == 10002){

                }
            }
        }
        RLayoutOptions change10001Layout2 = null;
        RLayoutOptions change10002Layout2 = null;
        if(changeBindRects != null && changeBindRects.size() > 0){
            mLogStr = isDebug ? printDebugLog("noChangeBindScreen_DoubleScreenDoubleMem():curBindRects:"+ curBindRects.toString()) : "";
            for(int i = 0; i < changeBindRects.size(); i++){
                RLayoutOptions one = changeBindRects.get(i);
                if(one == null ){
                    continue;
                }
                if(one.getModeid() == 10001){
                    change10001Layout2 = one;
                }
                if(one.getModeid() == 10002){
                    change10002Layout2 = one;
                }
            }
        }
        if(change10001Layout2 != null){
            List<RLayoutRectOptions> speakAllRect2 = change10001Layout2.getRects();
            // cur10001Layout2 comes from curBindRects. This branch expects it to be present
            // whenever the new layouts hold a 10001 layout.
            List<RLayoutRectOptions> cur10001AllRect1 = cur10001Layout2.getRects();
            if(cur10001AllRect1 != null && cur10001AllRect1.size() > 0){
                RLayoutRectOptions cur10001OneRects = cur10001AllRect1.get(0);
                if(speakAllRect2 != null && speakAllRect2.size() > 0){
                    RLayoutRectOptions change10001OneRects1 = speakAllRect2.get(0);
                    if(cur10001OneRects != null && change10001OneRects1 != null){
                        // The two layouts are crossed over only when the first rect of the new
                        // 10001 layout has a different terminal from the current one. Otherwise
                        // the copy of the current layouts is returned as it was.
                        if(cur10001OneRects.getTermid() != change10001OneRects1.getTermid()){

                            List<RLayoutRectOptions> curPresentationRects = null;
                            if(change10002Layout2 == null){

                            }else {
                                curPresentationRects = change10002Layout2.getRects();
                            }
                            if(change10002Layout2 != null){ //更新辅流
                                // The copy's 10001 layout takes the rect ids of the new 10002
                                // layout, and below its first rect. This needs the copy to hold a
                                // 10001 layout with at least one rect.
                                change10001Layout.setSpeaker_rectid(change10002Layout2.getSpeaker_rectid());
                                change10001Layout.setLock_rectid(change10002Layout2.getLock_rectid());
                                change10001Layout.setLocal_rectids(change10002Layout2.getLocal_rectids());
                                change10001Layout.setShare_rectid(change10002Layout2.getShare_rectid());

                                List<RLayoutRectOptions> oneRects1 = change10001Layout.getRects();
                                RLayoutRectOptions presentationRect = null;
                                if(curPresentationRects != null && curPresentationRects.size() > 0){
                                    presentationRect = curPresentationRects.get(0);
                                }
                                setRect(oneRects1.get(0), presentationRect);
                            }

                            //更新新的演者
                            change10002Layout.setSpeaker_rectid(change10001Layout2.getSpeaker_rectid());
                            // The copy's 10002 layout takes the new 10001 layout's rect ids and
                            // first rect. This runs even when there is no new 10002 layout, so the
                            // copy must hold a 10002 layout with a rect.
                            change10002Layout.setLock_rectid(change10001Layout2.getLock_rectid());
                            change10002Layout.setLocal_rectids(change10001Layout2.getLocal_rectids());
                            change10002Layout.setShare_rectid(change10001Layout2.getShare_rectid());
                            List<RLayoutRectOptions> oneRects1 = change10002Layout.getRects();
                            RLayoutRectOptions curShareingRect = null;
                            if(speakAllRect2 != null && speakAllRect2.size() > 0){
                                curShareingRect = speakAllRect2.get(0);
                            }
                            setRect(oneRects1.get(0), curShareingRect);
                        }
                    }
                }
            }
        }

        writeLogToFile("noChangeBindScreen_DoubleScreenDoubleMem():通知更新 copyCurBindRects:"+ (copyCurBindRects == null ? " is null !!!" : copyCurBindRects.toString()));
        return copyCurBindRects;
    }

    private void bindingLayout_forWithIn(RLayouts layouts, List<SRLayoutInfo> talkmen){
        // In roll-call mode the stored mLayoutMessage is reused without being rebuilt from
        // layouts. Only this branch passes the roll-call member.
        if(ismRollCall){ //点名字段
            bindingLayoutData("bindingLayout_forWithIn(111)::内部调用", ismRollCall, false, ismRollCall ? mRollCallInfo : null, mLayoutMessage);

        }else{
            // The message is rebuilt before binding. The talker list is passed only in chairman
            // mode, and the member argument is always null here.
            getLayoutMessage("bindingLayout_forWithIn(222)::内部调用", ismRollCall, layouts, isChairmanMode, isChairmanMode ? talkmen : null);
            bindingLayoutData("bindingLayout_forWithIn(222)::内部调用", ismRollCall, false, ismRollCall ? mRollCallInfo : null, mLayoutMessage);
        }
    }

    /**
     * 计算需要关闭的数据流
     * @param type 日志中的调用类型
     * @param curBindRects 当前绑定的布局
     * @param changeBindRects 需要更新的布局
     * @return 需要关闭的矩形
     */
    private List<RLayoutRectOptions> closeRects(String type, List<RLayoutOptions> curBindRects, List<RLayoutOptions> changeBindRects){
        printDebugLog("closeRects(): 需要关闭数据流: type:"+ type);
        // Holds the current rects whose terminal is not carried into the new layouts: 10002 rects
        // first, then 10001 rects. Self rects are never included.
        List<RLayoutRectOptions> closeRects = new ArrayList<>(); //需要关闭的数据流
        if(isDebug){
            if(curBindRects == null){
                printDebugLog("closeRects(): 需要关闭数据流: curBindRects is null");
            }else{
                mLogStr = isDebug ? printDebugLog("closeRects(): 需要关闭数据流: curBindRects:"+ curBindRects.toString()) : "";
            }
            if(changeBindRects == null){
                printDebugLog("closeRects(): 需要关闭数据流: changeBindRects is null");
            }else{
                mLogStr = isDebug ? printDebugLog("closeRects(): 需要关闭数据流: changeBindRects:"+ changeBindRects.toString()) : "";
            }
        }
        RLayoutOptions curPresentationLayout = null;
        RLayoutOptions cur10001Layout = null;
        if(curBindRects != null && curBindRects.size() > 0){
            for(int i = 0; i < curBindRects.size(); i++){
                RLayoutOptions one = curBindRects.get(i);
                if(one == null){
                    // A null entry ends the scan, so layouts listed after it are ignored. Among
                    // the entries before it, the last one with a given mode id wins.
                    break;
                }
                if(one.getModeid() == 10002){
                    curPresentationLayout = one;
                    continue;
                }
                if(one.getModeid() == 10001){
                    cur10001Layout = one;
                }
            }
        }
        RLayoutOptions change10002Layout = null;
        RLayoutOptions change10001Layout = null;
        if(changeBindRects != null && changeBindRects.size() > 0){
            for(int i = 0; i < changeBindRects.size(); i++){
                RLayoutOptions one = changeBindRects.get(i);
                // Same rule as above: scanning stops at the first null entry.
                if(one == null ){
                    break;
                }
                if(one.getModeid() == 10002){
                    change10002Layout = one;
                    continue;
                }
                if(one.getModeid() == 10001){
                    change10001Layout = one;
                }
            }
        }
        List<RLayoutRectOptions> cur10001Rects = null;
        if(cur10001Layout == null){

        }else{
            cur10001Rects = cur10001Layout.getRects();
        }
        List<RLayoutRectOptions> curPresenationRects = null;
        if(curPresentationLayout == null){

        }else {
            curPresenationRects = curPresentationLayout.getRects();
        }
        List<RLayoutRectOptions> change10001Rects = null;
        if(change10001Layout == null){

        }else {
            change10001Rects = change10001Layout.getRects();
        }
        List<RLayoutRectOptions> change10002Rects = null;
        if(change10002Layout != null){
            change10002Rects = change10002Layout.getRects();
        }
        if(curPresenationRects != null && curPresenationRects.size() > 0){
            // Whatever is left in the current 10002 rects after both passes gets closed. Removing
            // at i and stepping i back makes the next round read the element that slid into slot
            // i.
            for(int i = 0; i < curPresenationRects.size() && i >= 0; i++){
                RLayoutRectOptions one = curPresenationRects.get(i);
                // The local terminal's own rect is always dropped here, so it never reaches the
                // close list.
                if(isSelf(one.getTermid())){
                    curPresenationRects.remove(i);
                    i--;
                    continue;
                }
                if(change10001Rects != null && change10001Rects.size() > 0){
                    for(int j = 0; j < change10001Rects.size(); j++){
                        RLayoutRectOptions twoRect = change10001Rects.get(j);
                        if(twoRect == null){
                            continue;
                        }
                        // Same terminal in the new 10001 layout. A sharing current rect needs a
                        // sharing match to stay open. A non-sharing match breaks out and leaves it
                        // to be closed.
                        if(twoRect.getTermid() == one.getTermid() && one.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()){
                            if(twoRect.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()){
                                mLogStr = isDebug ? printDebugLog("closeRects(): 需要关闭数据流: closeRects:11111111111111:"+ twoRect.getNickname()) : "";
                                curPresenationRects.remove(i);
                            }else {
                                break;
                            }
                            i--;
                            break;
                        }else if(twoRect.getTermid() == one.getTermid()){ //终端ID相同
                            mLogStr = isDebug ? printDebugLog("closeRects(): 需要关闭数据流: closeRects:22222222222:"+ twoRect.getNickname()) : "";
                            curPresenationRects.remove(i);
                            i--;
                            break;
                        }
                    }
                }
            }

            // Second pass, same rules, against the new 10002 layout. A rect kept by either new
            // layout is not closed.
            for(int i = 0; i < curPresenationRects.size() && i >= 0; i++){
                RLayoutRectOptions one = curPresenationRects.get(i);
                if(isSelf(one.getTermid())){
                    curPresenationRects.remove(i);
                    i--;
                    continue;
                }
                if(change10002Rects != null && change10002Rects.size() > 0){
                    for(int j = 0; j < change10002Rects.size(); j++){
                        RLayoutRectOptions twoRect = change10002Rects.get(j);
                        if(twoRect == null){
                            continue;
                        }
                        if(twoRect.getTermid() == one.getTermid() && one.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()){
                            if(twoRect.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()){
                                mLogStr = isDebug ? printDebugLog("closeRects(): 需要关闭数据流: closeRects:33333333333:"+ twoRect.getNickname()) : "";
                                curPresenationRects.remove(i);
                            }else {
                                break;
                            }
                            i--;
                            break;
                        }else if(twoRect.getTermid() == one.getTermid()){//终端ID相同
                            mLogStr = isDebug ? printDebugLog("closeRects(): 需要关闭数据流: closeRects:4444444444444:"+ twoRect.getNickname()) : "";
                            curPresenationRects.remove(i);
                            i--;
                            break;
                        }
                    }
                }
            }

            if(curPresenationRects != null && curPresenationRects.size() > 0){
                closeRects.addAll(BindLayoutUtil2.getInstance().deepCopyRLayoutRecListByJson(curPresenationRects)); //10002 辅流部分
            }
        }

        if(cur10001Rects != null && cur10001Rects.size() > 0){
            for(int i = 0; i < cur10001Rects.size() && i >= 0; i++){
                RLayoutRectOptions one = cur10001Rects.get(i);
                if(isSelf(one.getTermid())){
                    mLogStr = isDebug ? printDebugLog("closeRects(): 需要关闭数据流: closeRects:555555555555:"+ one.getNickname()) : "";
                    cur10001Rects.remove(i);
                    i--;
                    continue;
                }
                if(i < 0){
                    break;
                }
                if(change10001Rects != null && change10001Rects.size() > 0){
                    for(int j = 0; j < change10001Rects.size() && i >= 0; j++){
                        RLayoutRectOptions twoRect = change10001Rects.get(j);
                        if(twoRect == null){
                            continue;
                        }
                        // A sharing current rect stays open only if a sharing new rect has the
                        // same terminal. Unlike the presentation pass, a non-sharing match does
                        // not end the scan, so a later sharing rect of that terminal can still
                        // keep it open.
                        if(twoRect.getTermid() == one.getTermid() && one.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()){
                            if(twoRect.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()){
                                mLogStr = isDebug ? printDebugLog("closeRects(): 需要关闭数据流: closeRects:6666666666:"+ twoRect.getNickname()) : "";
                                cur10001Rects.remove(i);
                                i--;
                            }
                            continue;
                        }else if(twoRect.getTermid() == one.getTermid()){
                            mLogStr = isDebug ? printDebugLog("closeRects(): 需要关闭数据流: closeRects:777777777777:"+ twoRect.getNickname()) : "";
                            cur10001Rects.remove(i);
                            i--;
                            break;
                        }
                    }
                }
            }

            // Survivors of the 10001 pass are checked against the new 10002 layout. Only what is
            // left after this is closed.
            for(int i = 0; i < cur10001Rects.size() && i >= 0; i++){
                RLayoutRectOptions one = cur10001Rects.get(i);
                if(isSelf(one.getTermid())){
                    mLogStr = isDebug ? printDebugLog("closeRects(): 需要关闭数据流: closeRects:88888888888:"+ one.getNickname()) : "";
                    cur10001Rects.remove(i);
                    i--;
                    continue;
                }
                if(change10002Rects != null && change10002Rects.size() > 0){
                    for(int j = 0; j < change10002Rects.size(); j++){
                        RLayoutRectOptions twoRect = change10002Rects.get(j);
                        if(twoRect == null){
                            continue;
                        }
                        // This branch runs when the terminals differ or the current rect is not
                        // sharing. A non-sharing current rect whose terminal shows up non-sharing
                        // in the new 10002 layout stays open. If that terminal shows up there as
                        // sharing, the scan stops and the rect stays in the close list.
                        if(twoRect.getTermid() != one.getTermid() || one.getRecttype() != BindLayoutUtil2.RectType.SHARING.getType()){
                            if(twoRect.getTermid() == one.getTermid() && twoRect.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()){
                                if(one.getRecttype() != BindLayoutUtil2.RectType.SHARING.getType()){
                                    break;
                                }
                                printDebugLog("closeRects(): 需要关闭数据流: closeRects:1010101010:"+ twoRect.getNickname());
                                cur10001Rects.remove(i);
                            }else{
                                if(twoRect.getTermid() != one.getTermid()){
                                    continue;
                                }
                                mLogStr = isDebug ? printDebugLog("closeRects(): 需要关闭数据流: closeRects:AAAAAAAAAAAAAA:"+ twoRect.getNickname()) : "";
                                cur10001Rects.remove(i);
                            }
                            i--;
                            break;
                        }
                        // Reached only for a sharing current rect of the same terminal. It stays
                        // open when the new 10002 rect is also sharing, and the scan goes on
                        // without a break.
                        if(twoRect.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()){
                            mLogStr = isDebug ? printDebugLog("closeRects(): 需要关闭数据流: closeRects:999999999999:"+ twoRect.getNickname()) : "";
                            cur10001Rects.remove(i);
                            i--;
                        }
                    }
                }
            }
            if(cur10001Rects != null && cur10001Rects.size() > 0){
                closeRects.addAll(BindLayoutUtil2.getInstance().deepCopyRLayoutRecListByJson(cur10001Rects)); //10001 主画面部分
            }
        }
        printDebugLog("closeRects(): 需要关闭数据流: closeRects:"+ closeRects.toString());
        return closeRects;
    }
}
