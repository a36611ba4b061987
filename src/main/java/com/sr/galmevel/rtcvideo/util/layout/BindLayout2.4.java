package com.sr.galmevel.rtcvideo.util.layout;

import android.os.Handler;
import android.os.Message;

import com.sr.hj.rtc.api.model.room.SRLayoutInfo;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.CasMemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;

public class BindLayout2 {

    private LayoutMessage mLayoutMessage;
    private MemberInfo mSpeakInfo;
    private Handler mWorkHandler;
    SRLog log = new SRLog(BindLayout2.class.getName(), BaseAppConfigure.LOG_LEVE);
    private boolean isDebug = false;
    private int mScreenSize = 0;
    private boolean isChairmanMode = false;
    private int mFocusTermID = -1;
    private String mLogStr = "";

    /**
     * 绑定完成后更新布局消息
     *
     * @param rLayouts     当前布局
     * @param bindList     绑定的成员信息
     * @param srLayoutList layout 原始数据
     */
    private void changedLayoutMessage_forFinishBind(RLayouts rLayouts, List<RLayoutOptions> bindList, List<SRLayoutInfo> srLayoutList) {
        List<RLayoutOptions> copyBindList = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(bindList);
        RLayouts copyRLayouts = deepCopyByJson(rLayouts);
        List<SRLayoutInfo> copySRLayoutInfoList = BindLayoutUtil2.getInstance().deepCopySRLayoutByJson(srLayoutList);
        if (mLayoutMessage != null) {
            mLayoutMessage.setCurRLayout(copyRLayouts);
            mLayoutMessage.setLayoutBindList(copyBindList);
            mLayoutMessage.setIsChairmanMode(isChairmanMode);
            mLayoutMessage.setSRLayoutInfoList(copySRLayoutInfoList);
        } else {
            log.E("changedLayoutMessage()::mLayoutMessage is null");
        }
        // Outside debug mode the log string is reset, so an old debug log never stays behind.
        if (isDebug) {
            String debugLog = printDebugLog("changedLayoutMessage2():绑定完成更新布局数据****** mLayoutMessage:"
                    + (mLayoutMessage == null ? " is null !!!" : mLayoutMessage.toString()));
            mLogStr = debugLog;
        } else {
            mLogStr = "";
        }
    }

    /**
     * 绑定本地成员信息
     *
     * @param oldRLayout 当前布局
     * @return RLayoutOptions
     */
    private RLayoutOptions bindLocalMember(RLayout oldRLayout) {
        MemberInfo selfMem = getCurrentMemberInfo();
        RLayoutOptions layoutOptions = new RLayoutOptions();
        List<Integer> localList = new ArrayList<>();
        // The local member always takes rect 0. The clear-and-add below keeps exactly one entry in
        // this list.
        localList.add(0);
        layoutOptions.setModeid(10001);
        layoutOptions.setLayoutstyle((oldRLayout == null) ? 0 : oldRLayout.getLayoutstyle());
        layoutOptions.setToSet("1");
        layoutOptions.setLocal_rectids(localList);
        // A value of -1 means no rect is locked, shared or showing the speaker. Only the focus
        // check below changes the lock value.
        layoutOptions.setLock_rectid(-1);
        layoutOptions.setShare_rectid(-1);
        layoutOptions.setSpeaker_rectid(-1);
        RLayoutRectOptions rect = new RLayoutRectOptions();
        rect.setRectoption(3);
        rect.setRectid(0);
        rect.setIsR(0);
        // When there is no current member, the rect keeps only its defaults and setPanelToTerm is
        // not called.
        if (selfMem != null) {
            // LOCAL is checked last, so it wins over FOCUS when the self member is also the focus
            // term, but lock_rectid stays 0 in that case.
            int state = BindLayoutUtil2.RectType.TERM.getType();
            if (selfMem.getUserId() == mFocusTermID) {
                layoutOptions.setLock_rectid(0);
                state = BindLayoutUtil2.RectType.FOCUS.getType();
            }
            if (!selfMem.isSpeaking() && mSpeakInfo != null) {
                selfMem.getUserId();
                mSpeakInfo.getUserId();
            }
            if (selfMem.isSelf()) {
                localList.clear();
                localList.add(0);
                state = BindLayoutUtil2.RectType.LOCAL.getType();
            }

            setPanelToTerm(10001, rect, state, selfMem);
        }
        List<RLayoutRectOptions> rectList = new ArrayList<>();
        rectList.add(rect);
        layoutOptions.setRects(rectList);

        return layoutOptions;
    }

    public void bindCasLayout(boolean isChairman, List<CasMemberInfo> memberInfos, RLayouts mServerRLayouts, int modeid) {
        // Returning here leaves mScreenSize and all queued work unchanged.
        if (mServerRLayouts == null) {
            log.E("bindCasLayout():layouts is null,return.");
            return;
        }
        log.E("bindCasLayout1111111111: " + GsonUtil.gsonString(mServerRLayouts));
        // The screen count follows the number of server layouts, counted before the copy is handed
        // off.
        mScreenSize = mServerRLayouts.getLayouts().size();
        HandlerMsg msg = new HandlerMsg();
        RLayouts rLayouts = BindLayoutUtil2.getInstance().deepCopyByJson(mServerRLayouts);
        msg.setObject1(rLayouts);
        List<CasMemberInfo> mCacCasMemberInfoList = BindLayoutUtil2.getInstance().deepCopyCasMemberInfosByJson(memberInfos);
        msg.setObject2(mCacCasMemberInfoList);
        msg.setMsgInt1(modeid);
        msg.setMsgBoolean1(isChairman);
        // Hand the copied layouts and members to the work handler for binding
        Message message = new Message();
        message.what = 22125;
        message.obj = msg;
        // Binding only runs when the work handler is set. Otherwise the message is dropped without
        // any log.
        if (mWorkHandler != null) {
            mWorkHandler.sendMessage(message);
        }
    }
}
