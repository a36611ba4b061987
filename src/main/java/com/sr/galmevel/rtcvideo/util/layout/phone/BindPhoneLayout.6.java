package com.sr.galmevel.rtcvideo.util.layout.phone;
import android.os.Handler;
import android.os.Message;
import com.sr.galmevel.rtcvideo.util.layout.BindLayoutUtil2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.CasMemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;

/**
 * 手机版排版绑定类
 */
public class BindPhoneLayout {


    /**
     * handle:LayoutMessage,变更的排版数据参数
     */
    private LayoutMessage mLayoutMessage;
    private MemberInfo mFocusInfo, mSpeakInfo, mMasterInfo, mSharingInfo;
    private int mFocusTermID;
    private List<RLayoutOptions> mCurBindLayouts;//当前绑定排版Rects
    private RLayouts mCurLayouts;//当前排版
    private List<MemberInfo> mBrowserMemberInfoList;
    private boolean ismRollCall, isChairmanMode;
    private Handler mWorkHandler;

    private MemberInfo mRollCallInfo;

    /**
     * 级联成员绑定：每个成员占一个窗口，共享源(srcid 31)放在共享窗口
     */
    private RLayoutOptions getCasBindOptions(RLayout layout, CasMemberInfo... casMemberInfos) {
        // Each member gets the window whose rect id equals its array index. With no members the
        // binding has no rects and share_rectid stays -1. A null element throws.
        if (layout == null) {
            writeLogToFile("bindCasLayout1():layout is null,return.");
            return null;
        }
        RLayoutOptions bind = new RLayoutOptions();
        List<RLayoutRectOptions> rects = new ArrayList<>();
        for (int i = 0; i < casMemberInfos.length; i++) {
            CasMemberInfo casMemberInfo = casMemberInfos[i];
            RLayoutRectOptions panel = new RLayoutRectOptions();
            panel.setRectoption(3);
            panel.setRectid(i);
            panel.setSizeLevel(panel.getSizeLevel());
            // Source id 31 gets a SHARING window, and its index becomes share_rectid below.
            if (casMemberInfo.getSrcid() == 31) {
                panel.setRecttype(BindLayoutUtil2.RectType.SHARING.getType());
            } else {
                panel.setRecttype(BindLayoutUtil2.RectType.TERM.getType());
            }
            panel.setIsR(0);
            panel.setContenttype(0);
            panel.setNickname(casMemberInfo.getName());
            panel.setAudio_option(2);
            panel.setVideo_option(2);
            panel.setTermid(casMemberInfo.getTermId());
            panel.setVideoid(casMemberInfo.getSrcid());
            rects.add(panel);
        }
        int layoutstyle = layout.getLayoutstyle();
        List<Integer> local_rectids = new ArrayList<>();
        bind.setModeid(layout.getModeid());
        bind.setLayoutstyle(layoutstyle);
        bind.setToSet("1");
        bind.setLocal_rectids(local_rectids);
        bind.setLock_rectid(-1);
        bind.setSpeaker_rectid(-1);
        bind.setShare_rectid(-1);
        bind.setRects(rects);
        // Only the first sharing window is recorded. Later ones keep SHARING type but are not
        // referenced by share_rectid.
        for (int i = 0; i < rects.size(); i++) {
            if (rects.get(i).getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()) {
                bind.setShare_rectid(i);
                break;
            }
        }
        return bind;
    }

    /****************************************点名******************************************/
    /**
     * 更新用戶信息：是否是点名
     */
    public void isRollCallMode(boolean isRollCall) {
        this.ismRollCall = isRollCall;
        printDebugLog("isRollCallMode(点名):isRollCall:" + isRollCall);
        // Only leaving roll call posts 22113. Entering only sets the flag that
        // bindingLayout_forWithIn reads.
        if (!isRollCall) {
            Message message = new Message();
            message.what = 22113;
            // Like the other public entry points, the request is dropped without a log when
            // mWorkHandler is null.
            if (mWorkHandler != null) {
                mWorkHandler.sendMessage(message);
            }
        }
    }

    public void bindingRollCallLayout(MemberInfo rollCallInfo, RLayouts layouts) {
        printDebugLog("bindingRollCallLayout(点名)::");
        HandlerMsg handlerMsg = new HandlerMsg();
        handlerMsg.setObject1(layouts);
        handlerMsg.setObject2(rollCallInfo);
        Message message = new Message();
        message.what = 22120;
        message.obj = handlerMsg;
        if (mWorkHandler != null) {
            mWorkHandler.sendMessage(message);
        }
    }

    /**
     * 绑定本地用戶
     */
    private RLayoutOptions bindLocalMember(RLayout layout) {
        MemberInfo localMemberInfo = BindLayoutUtil2.getInstance().getLocalMemberInfo();
        RLayoutOptions bind = new RLayoutOptions();
        // local_rectids holds rect 0 whatever the member is, including when no local member is
        // known. In that case the panel carries only option, rect id and isR.
        List<Integer> local_rectids = new ArrayList<>();
        local_rectids.add(0);
        // Mode id is fixed to 10001 here, while the cascade bindings take it from the layout. A
        // null layout gives style 0.
        bind.setModeid(10001);
        bind.setLayoutstyle(layout == null ? 0 : layout.getLayoutstyle());
        bind.setToSet("1");
        bind.setLocal_rectids(local_rectids);
        bind.setLock_rectid(-1);
        bind.setShare_rectid(-1);
        bind.setSpeaker_rectid(-1);
        RLayoutRectOptions panel = new RLayoutRectOptions();
        panel.setRectoption(3);
        panel.setRectid(0);
        panel.setIsR(0);
        if (localMemberInfo != null) {
            // A focused local member gets lock_rectid 0 and FOCUS type. If it is also self, the
            // type becomes LOCAL while lock_rectid stays 0.
            int type = BindLayoutUtil2.RectType.TERM.getType();
            if (localMemberInfo.getUserId() == mFocusTermID) {
                bind.setLock_rectid(0);
                type = BindLayoutUtil2.RectType.FOCUS.getType();
            }
            if (localMemberInfo.isSelf()) {
                local_rectids.clear();
                local_rectids.add(0);
                type = BindLayoutUtil2.RectType.LOCAL.getType();
            }
            setPanelToTerm("bindLocalMember", panel, type, localMemberInfo);
        }
        List<RLayoutRectOptions> rects = new ArrayList<>();
        rects.add(panel);
        bind.setRects(rects);
        return bind;
    }


    private void bindingLayout_forWithIn(String tag, int option, RLayouts layouts) {
        printDebugLog("bindingLayout_forWithIn()::内部调用 tag:" + tag + " bindType:" + option);
        // In roll call the stored mLayoutMessage is reused and layouts is ignored. Outside roll
        // call the message is rebuilt first, and the roll-call member passed on is always null.
        if (ismRollCall) {
            bindingLayoutData("bindingLayout_forWithIn(点名):::" + tag, option, ismRollCall, false, ismRollCall ? mRollCallInfo : null, mLayoutMessage);
        } else {
            getLayoutMessage("bindingLayout_forWithIn(内部调用)::tag:" + tag, option, ismRollCall, layouts, isChairmanMode);
            bindingLayoutData("bindingLayout_forWithIn(内部调用)::tag:" + tag, option, ismRollCall, false, ismRollCall ? mRollCallInfo : null, mLayoutMessage);
        }
    }

    /**=========================================================================================================================*/
    public void bindCasLayout(int termId, int videoId, String nickname, RLayouts layouts) {
        // Null layouts are logged and dropped. termJoinOrLeave posts without this check.
        if (layouts == null) {
            writeLogToFile("bindCasLayout():layouts is null,return.");
        } else {
            HandlerMsg handlerMsg = new HandlerMsg();
            handlerMsg.setObject1(BindLayoutUtil2.getInstance().deepCopyByJson(layouts));
            handlerMsg.setMsgInt1(termId);
            handlerMsg.setMsgInt2(videoId);
            handlerMsg.setStr1(nickname);
            Message msg = new Message();
            msg.what = 22123;
            msg.obj = handlerMsg;
            if (mWorkHandler != null) {
                mWorkHandler.sendMessage(msg);
            }
        }
    }

    public void bindCasLayout(boolean isAdd, List<CasMemberInfo> members, RLayouts layouts, int videoId) {
        if (layouts == null) {
            writeLogToFile("bindCasLayout():layouts is null,return.");
        } else {
            HandlerMsg handlerMsg = new HandlerMsg();
            handlerMsg.setObject1(BindLayoutUtil2.getInstance().deepCopyByJson(layouts));
            handlerMsg.setObject2(BindLayoutUtil2.getInstance().deepCopyCasMemberInfosByJson(members));
            handlerMsg.setMsgInt1(videoId);
            handlerMsg.setMsgBoolean1(isAdd);
            Message msg = new Message();
            msg.what = 22125;
            msg.obj = handlerMsg;
            if (mWorkHandler != null) {
                mWorkHandler.sendMessage(msg);
            }
        }
    }

    private void bindCasLayout1(HandlerMsg handlerMsg) {
        writeLogToFile("bindCasLayout1():");
        if (handlerMsg == null) {
            writeLogToFile("bindCasLayout1():handlerMsg_cas is null,return.!!!");
            return;
        }
        int termId = handlerMsg.getMsgInt1();
        int videoId = handlerMsg.getMsgInt2();
        String name = handlerMsg.getStr1();
        RLayouts layouts = (RLayouts) handlerMsg.getObject1();
        if (layouts != null && layouts.getLayouts() != null && layouts.getLayouts().size() > 0) {
            printDebugLog("bindCasLayout1():layouts:" + layouts.toString());
            // Only the first layout of the list is bound. A single window with rect id 0 is built
            // for the cascade member, and setRectId may still change it.
            RLayout rLayout = layouts.getLayouts().get(0);
            if (rLayout == null) {
                writeLogToFile("bindCasLayout1():layout is null,return.!!!");
                return;
            }
            int layoutstyle = rLayout.getLayoutstyle();
            RLayoutOptions bind = new RLayoutOptions();
            List<Integer> local_rectids = new ArrayList<>();
            bind.setModeid(rLayout.getModeid());
            bind.setLayoutstyle(layoutstyle);
            bind.setToSet("1");
            bind.setLocal_rectids(local_rectids);
            bind.setLock_rectid(-1);
            bind.setShare_rectid(-1);
            bind.setSpeaker_rectid(-1);

            RLayoutRectOptions panel = new RLayoutRectOptions();
            panel.setRectoption(3);
            panel.setRectid(0);
            panel.setSizeLevel(panel.getSizeLevel());
            panel.setRecttype(BindLayoutUtil2.RectType.TERM.getType());
            panel.setIsR(0);
            panel.setContenttype(0);
            panel.setNickname(name);
            panel.setAudio_option(2);
            panel.setVideo_option(2);
            panel.setTermid(termId);
            panel.setVideoid(videoId);
            setRectId("bindCasLayout1", panel);
            List<RLayoutRectOptions> rects = new ArrayList<>();
            rects.add(panel);
            bind.setRects(rects);
            List<RLayoutOptions> bindLayoutOptionsInfos = new ArrayList<>();
            bindLayoutOptionsInfos.add(bind);
            List<RLayoutOptions> bindLayoutOptionsInfos1
                    = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(bindLayoutOptionsInfos);
            List<RLayoutOptions> curBindRects
                    = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(mCurBindLayouts);
            // The snapshot curBindRects is taken before mCurBindLayouts is replaced below, so both
            // closeRects calls compare against the previous binding. closeRects gets a copy of the
            // new binding, not the list that is stored as current.
            List<RLayoutRectOptions> closeRect = closeRects("bindCasLayout1", curBindRects, bindLayoutOptionsInfos1);

            mCurLayouts = layouts;
            mCurBindLayouts = bindLayoutOptionsInfos;
            List<RLayoutOptions> curBindRects1 = closeRects1("bindCasLayout1", curBindRects, bindLayoutOptionsInfos);
            notifyUpdateBindLayout("bindCasLayout1", 0, bindLayoutOptionsInfos, closeRect, curBindRects1);
            printDebugLog("bindCasLayout1():绑定完成 ****** end 。。end");
            //重新设置成员列表
            changedLayoutMessage_forFinishBind(mCurLayouts, mCurBindLayouts);
        } else {
            writeLogToFile("bindCasLayout1():layouts is null,return.!!!");
            return;
        }
    }

    private void updateCasTermName1(int termId, String name) {
        writeLogToFile("updateCasTermName1()::通知更新 修改昵称：userId：" + termId + "   " + name);
        // Ids of zero or less are ignored. Only the first matching window is renamed, and the
        // 22109 update is sent even when none matches.
        if (termId <= 0) {
            writeLogToFile("updateCasTermName1()::通知更新 修改昵称：termId <= 0,so return!!!!");
            return;
        }
        // mCurBindLayouts is not reassigned here. Only the binding built from it is sent out.
        List<RLayoutOptions> curBindRects
                = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(mCurBindLayouts);
        RLayoutOptions rLayoutOptions = BindPhoneLayoutUtil.getInstance().getRLayoutOptions(curBindRects);
        if (rLayoutOptions != null) {
            List<RLayoutRectOptions> rects = rLayoutOptions.getRects();
            if (rects != null && rects.size() > 0) {
                for (int i = 0; i < rects.size(); i++) {
                    RLayoutRectOptions rect = rects.get(i);
                    if (rect != null) {
                        if (rect.getTermid() > 0 && rect.getTermid() == termId) {
                            rect.setNickname(name);
                            break;
                        }
                    }
                }
            }
        }
        notifyUpdateBindLayout("updateCasTermName1", 22109, curBindRects, null, null);
    }

    public void updateCasTermName(int termId, String name) {
        Message message = new Message();
        message.what = 22126;
        message.arg1 = termId;
        message.obj = name;
        if (mWorkHandler != null) {
            mWorkHandler.sendMessage(message);
        }
    }

    //=============================================================================================
    public void exchangeBindData(RLayouts layouts) {
        Message msg = new Message();
        msg.what = 22124;
        msg.obj = layouts;
        if (mWorkHandler != null) {
            mWorkHandler.sendMessage(msg);
        }
    }

    private void exchangeBindData1(RLayouts layouts) {
        writeLogToFile("exchangeBindData1():互换绑定");
        if (layouts == null || layouts.getLayouts() == null || layouts.getLayouts().size() <= 0) {
            writeLogToFile("exchangeBindData1():layouts is null or getLayouts is null," +
                    "so return.!!!");
            return;
        }
        List<RLayoutOptions> curBindRects
                = BindLayoutUtil2.getInstance().deepCopyRLayoutOptionsByJson(mCurBindLayouts);
        printDebugLog("exchangeBindData1():当前绑定curBindRects:"
                + (curBindRects == null ? " is null." : curBindRects.toString()));
        RLayoutOptions rLayoutOptions = BindPhoneLayoutUtil.getInstance().getRLayoutOptions(curBindRects);
        if (rLayoutOptions != null) {
            List<RLayoutRectOptions> rects = rLayoutOptions.getRects();
            List<RLayoutRectOptions> curBindRects1 = BindLayoutUtil2.getInstance().deepCopyRLayoutRecListByJson(rects);
            // Only a two-window binding can be swapped. Any other count returns without sending an
            // update.
            if (rects == null || rects.size() != 2) {
                return;
            }
            // Rect ids are read from rects but written to the copy curBindRects1. A window changed
            // from 0 to 1 is therefore not caught by the second check and swapped back. Index i
            // lines up because the copy holds the rects in the same order.
            for (int i = 0; i < rects.size(); i++) {
                RLayoutRectOptions rect = rects.get(i);
                if (rect != null) {
                    if (rect.getRectid() == 0) {
                        RLayoutRectOptions rectOptions1 = curBindRects1.get(i);
                        rectOptions1.setRectid(1);
                    }
                    if (rect.getRectid() == 1) {
                        RLayoutRectOptions rectOptions2 = curBindRects1.get(i);
                        rectOptions2.setRectid(0);
                    }
                }
            }//ShareOption
            int share_rectid = rLayoutOptions.getShare_rectid();
            int lock_rectid = rLayoutOptions.getLock_rectid();
            int speaker_rectid = rLayoutOptions.getSpeaker_rectid();
            List<Integer> local_rectids = rLayoutOptions.getLocal_rectids();
            // A negative id means there is no such window, and it stays as it is. Otherwise 0
            // becomes 1 and any other value becomes 0, e.g. share_rectid 0 becomes 1, and -1 stays
            // -1.
            if (share_rectid >= 0) {
                share_rectid = share_rectid == 0 ? 1 : 0;
            }
            rLayoutOptions.setShare_rectid(share_rectid);
            if (lock_rectid >= 0) {
                lock_rectid = lock_rectid == 0 ? 1 : 0;
            }
            rLayoutOptions.setLock_rectid(lock_rectid);
            if (speaker_rectid >= 0) {
                speaker_rectid = speaker_rectid == 0 ? 1 : 0;
            }
            rLayoutOptions.setSpeaker_rectid(speaker_rectid);
            // Only the first local window id survives the swap. The rest of the list is dropped.
            if (local_rectids != null && local_rectids.size() > 0) {
                int localRectid = local_rectids.get(0);
                if (localRectid >= 0) {
                    local_rectids.clear();
                    localRectid = localRectid == 0 ? 1 : 0;
                    local_rectids.add(localRectid);
                }
            }
            rLayoutOptions.setLocal_rectids(local_rectids);
            rLayoutOptions.setRects(curBindRects1);
            printDebugLog("exchangeBindData1():互换绑定curBindRects:"
                    + (curBindRects == null ? " is null." : curBindRects.toString()));
            notifyUpdateBindLayout("exchangeBindData1", 22101, curBindRects, null, null);

        }
    }

    //=============================================================================================
    public void termJoinOrLeave(RLayouts layouts, boolean isNewJoin, MemberInfo memberInfo) {
        HandlerMsg handlerMsg = new HandlerMsg();
        handlerMsg.setObject1(BindLayoutUtil2.getInstance().deepCopyByJson(layouts));
        handlerMsg.setObject2(BindLayoutUtil2.getInstance().deepCopyByJson(memberInfo));
        handlerMsg.setMsgBoolean1(isNewJoin);
        Message msg = new Message();
        msg.what = 22106;
        msg.obj = handlerMsg;
        if (mWorkHandler != null) {
            mWorkHandler.sendMessage(msg);
        }
    }

    private void changedMemData_FromTermJoinOrLeave(RLayouts layouts, RLayouts changeLayouts, boolean isNewJoin, MemberInfo tempMember) {
        writeLogToFile("changedMemData_FromTermJoinOrLeave()::通知更新 参会人入退会：isNewJoin：" + isNewJoin + "," +
                "changeLayouts:" + (layouts == null ? " is null !!!" : layouts.toString()));
        // The shared util is told of the change before the null check, so it also receives a null
        // member.
        BindLayoutUtil2.getInstance().termJoinOrLeave(isNewJoin, tempMember);
        if (tempMember != null) {
            printDebugLog("changedMemData_FromTermJoinOrLeave():termJoinOrLeave::参会人：" + GsonUtil.gsonString(tempMember));
            int userId = tempMember.getUserId();
            // On leave, every role held by the leaving user is cleared, and focus is reset to -1.
            if (!isNewJoin) {//退会
                //重置发言人，本地退会
                if (mSpeakInfo != null && mSpeakInfo.getUserId() == tempMember.getUserId()) {
                    mSpeakInfo = null;
                }
                if (userId == mFocusTermID) {
                    mFocusTermID = -1;
                    mFocusInfo = null;
                }
                if (mSharingInfo != null && mSharingInfo.getUserId() == tempMember.getUserId()) {
                    mSharingInfo = null;
                    printDebugLog("共享为空了  changedMemData_FromTermJoinOrLeave   00");
                }
                if (mMasterInfo != null && mMasterInfo.getUserId() == tempMember.getUserId()) {
                    mMasterInfo = null;
                }
            } else {
                // On join, the local member never becomes speaker. Focus is restored only when the
                // joiner's id equals the remembered mFocusTermID.
                if (!tempMember.isSelf() && tempMember.isSpeaking()) {
                    mSpeakInfo = tempMember;
                }
                if (userId == mFocusTermID) {
                    mFocusTermID = userId;
                    mFocusInfo = tempMember;
                }
                if (tempMember.isShare()) {
                    mSharingInfo = tempMember;
                }
            }
            // The list is created lazily as a synchronized list before either update touches it.
            if (mBrowserMemberInfoList == null) {
                mBrowserMemberInfoList = Collections.synchronizedList(new ArrayList<>());
            }
            if (!isNewJoin) {
                //移除缓存中需要播放视图的用戶信息
                changedMemList_FromLeave(tempMember);
            } else {
                changedMemList_FromAdd(layouts, changeLayouts, tempMember);
            }
        }
    }
}
