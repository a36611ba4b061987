package com.sr.galmevel.rtcvideo.util.layout.phone;

import com.sr.galmevel.rtcvideo.util.layout.BindDataClone;
import com.sr.galmevel.rtcvideo.util.layout.BindLayoutUtil2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.pub.PubLogUtil;

/**
 * 手机端参会布局绑定 流程
 */

public class BindPhoneLayout {
    private List<MemberInfo> mBrowserMemberInfoList;
    private List<MemberInfo> mMemberInfoList; //画廊所有与会者数据列表
    private List<RLayoutOptions> mCurBindLayouts; //每个子格布局绑定信息
    private List<MemberInfo> mAllMemberList; //所有的与会者
    private boolean ismRollCall;
    private int mFocusTermID;
    private MemberInfo mSpeakInfo;//语音激励者
    private int mCurSpeakingTermId;//当前语音激励者id
    private MemberInfo mMasterInfo;
    private MemberInfo mFocusInfo;
    private MemberInfo mLocalInfo;
    private MemberInfo mSharingInfo;
    private MemberInfo mRollCallInfo; //点名者
    private LayoutMessage mLayoutMessage;

    /**
     * [通知更新] 设置当前语音激励者ID，根据原先语音激励者来推送的
     *
     * @param memberInfo    当前语音激励者
     * @param newSpeaking   最新语音激励者
     * @param layoutMessage 当前布局
     */
    private void changedSpeakingTerm1(MemberInfo memberInfo, MemberInfo newSpeaking,
                                     LayoutMessage layoutMessage) {
        int speakingId = -1;
        String speakingName = "";
        if (memberInfo != null) {
            speakingId = memberInfo.getUserId();
            speakingName = memberInfo.getUserName();
        }
        mCurSpeakingTermId = speakingId;
        // The focus member loses its speaking flag when it is not the current speaker.
        if (memberInfo != null && mFocusInfo != null && memberInfo.getUserId() != mFocusInfo.getUserId()) {
            mFocusInfo.setSpeaking(false);
        }
        writeLogToFile("changedSpeakingTerm1()::通知更新 变更语音激励:当前 mCurSpeakingTermId:" + mCurSpeakingTermId +
                " curSpeakingTermName:" + speakingName);
        if (newSpeaking == null) {
            PubLogUtil.writeToFile("BindPhoneLayout>多布局绑定_@@@@@::","changedSpeakingTerm1()::memberInfo is null");
            return;
        }
        // A repeat notice for the same remote speaker is dropped. The exception is when its
        // serialized JSON differs from the stored mSpeakInfo, which means some field other than
        // the id changed.
        if (mCurSpeakingTermId == newSpeaking.getUserId() && mLocalInfo != null && mCurSpeakingTermId != mLocalInfo.getUserId()) {
            if (memberInfo != null && mSpeakInfo != null && !GsonUtil.gsonString(memberInfo).equals(GsonUtil.gsonString(mSpeakInfo))) {
                writeLogToFile("changedSpeakingTerm1()::通知更新 变更语音激励: 新的语音激励与原来相比发生变化");
            } else {
                writeLogToFile("changedSpeakingTerm1()::通知更新 变更语音激励: 新的语音激励为当前语音激励，不更新");
                return;
            }
        }
        writeLogToFile("changedSpeakingTerm1():通知更新 新的语音激励 Termid：" + newSpeaking.getUserId() + ", name:" +
                newSpeaking.getUserName() + ", isSpeaking:" + newSpeaking.isSpeaking());

        // 本地为语音激励者时不更新
        if (newSpeaking.isSelf()) {
            PubLogUtil.writeToFile("BindPhoneLayout>多布局绑定_@@@@@::","changedSpeakingTerm1()::通知更新 变更语音激励: 新的语音激励 为 本地，不更新:");
            return;
        } else {
            mSpeakInfo = newSpeaking;
            writeLogToFile("changedSpeakingTerm1()::通知更新 变更语音激励: 新语音激励Info:" + GsonUtil.gsonString(mSpeakInfo));
        }
        //设置演讲者人员列表和语音激励信息
        changedMemList_FromSpeaking(memberInfo, newSpeaking);
        if (mCurBindLayouts == null || mCurBindLayouts.size() <= 0) {
            writeLogToFile("changedSpeakingTerm1()::mCurBindLayout2s：mCurBindLayout2s is null");
            return;
        }
        printDebugLog("changedSpeakingTerm1()::mCurBindLayout2s：" + mCurBindLayouts.toString());
        // Members and layouts come from the layoutMessage argument, not the mLayoutMessage field.
        List<MemberInfo> allMenberList = layoutMessage == null ? null : layoutMessage.getAllMemberList();
        if (allMenberList == null || allMenberList.size() <= 0) {
            writeLogToFile("changedSpeakingTerm1()::allMenberList is null,so return.!!!");
            return;
        }

        RLayouts curLayouts = layoutMessage == null ? null : layoutMessage.getCurRLayout();
        if (curLayouts == null || curLayouts.getLayouts().size() <= 0) {
            writeLogToFile("changedSpeakingTerm1()::curLayouts is null,so return !!!!");
            return;
        }
        if (BindPhoneLayoutMode.getInstance().isLectureLayout(curLayouts)) { //演讲者布局
            writeLogToFile("changedSpeakingTerm1()::当前是演讲者布局执行演讲者布局绑定流程");
            // During roll call the lecture layout is bound to the roll-call member, otherwise to
            // the voice-activated speaker.
            bindingLayoutData("changedSpeakingTerm001", 22102, ismRollCall, true,ismRollCall?mRollCallInfo: mSpeakInfo, layoutMessage);
        } else if (BindPhoneLayoutMode.getInstance().isBrowseLayout(curLayouts) || BindPhoneLayoutMode.getInstance().isGalleryLayout(curLayouts)) { // 画廊或则 浏览布局
            writeLogToFile("changedSpeakingTerm1()::当前是 画廊 || 浏览 布局");
            boolean isExist = false;
            // Work on a deep copy so that setting speaker_rectid does not change mCurBindLayouts.
            // The change only reaches the layout through notifyUpdateBindLayout.
            List<RLayoutOptions> lOptions = BindLayoutUtil2.getInstance().
                    deepCopyRLayoutOptionsByJson(mCurBindLayouts);
            RLayoutOptions rLayoutOptions = BindPhoneLayoutUtil.getInstance().getRLayoutOptions(lOptions);
            if (rLayoutOptions != null) {
                List<RLayoutRectOptions> lRectOptions = rLayoutOptions.getRects();
                if (lRectOptions == null || lRectOptions.size() <= 0) {
                    return;
                }
                for (int j = 0; j < lRectOptions.size(); j++) {
                    RLayoutRectOptions rectOptions = lRectOptions.get(j);
                    if (lRectOptions != null && rectOptions.getTermid() == mSpeakInfo.getUserId()) {
                        rLayoutOptions.setSpeaker_rectid(rectOptions.getRectid());
                        isExist = true;
                        break;
                    }
                }
            }
            printDebugLog("changedSpeakingTerm1()::isExist：：" + isExist);
            // No update is pushed when the new speaker is not bound to any grid cell of the
            // gallery or browse layout.
            if (isExist) {
                notifyUpdateBindLayout("changedSpeakingTerm333", 22115,
                        lOptions, null, null);
            }
        }
    }

    /**
     * 重新设置 本地、语音激励、焦点、共享 格子的rectId
     *
     * @param rectOptionsList 格子绑定信息列表
     * @param type            类型
     */
    private void changedBindLayoutsRectId(List<RLayoutRectOptions> rectOptionsList, int type) {
        printDebugLog("changedBindLayoutsRectId(): ");
        if (rectOptionsList != null && rectOptionsList.size() > 0) {
            for (int i = 0; i < rectOptionsList.size(); i++) {
                RLayoutRectOptions rectOptions = rectOptionsList.get(i);
                // Only cells already bound to a terminal (termid > 0) of the local, speaker, focus
                // or sharing type get their rectId reset.
                if (rectOptions != null && rectOptions.getTermid() > 0
                        && (rectOptions.getRecttype() == BindLayoutUtil2.RectType.LOCAL.getType()
                        || rectOptions.getRecttype() == BindLayoutUtil2.RectType.SPEAKER.getType()
                        || rectOptions.getRecttype() == BindLayoutUtil2.RectType.FOCUS.getType()
                        || rectOptions.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType())) {
                    setRectId("changedBindLayoutsRectId", rectOptions);
                }
            }
        }
    }

    /**
     * 与会者退会，从人员列表中移除
     *
     * @param memberInfo 退会的人员信息
     */
    private void changedMemList_FromLeave(MemberInfo memberInfo) {
        if (memberInfo != null && memberInfo.getUserId() > 0) {
            int termId = memberInfo.getUserId();
            if (mAllMemberList != null && mAllMemberList.size() > 0) {
                for (int i = 0; i < mAllMemberList.size(); i++) {
                    MemberInfo info = mAllMemberList.get(i);
                    if (info != null && info.getUserId() == termId) {
                        // Only the first entry with this id is removed.
                        mAllMemberList.remove(i);
                        break;
                    }
                }
            }
            // The gallery and browse lists are cleaned even when mAllMemberList is null or empty.
            removeTerm_FromMemberList("changedMemList_FromLeave", termId);
            removeTerm_FromBrowserMemberList("changedMemList_FromLeave", termId);
        }
    }

    /**
     * 与会者入会，加入人员列表
     *
     * @param layouts    当前布局
     * @param curLayouts 用于取当前页和总页数的布局
     * @param memberInfo 入会的人员信息
     */
    private void changedMemList_FromAdd(RLayouts layouts, RLayouts curLayouts, MemberInfo memberInfo) {
        if (memberInfo == null || memberInfo.getUserId() <= 0) {
            writeLogToFile("changedMemList_FromAdd()::memberInfo is null !!!");
            return;
        }
        // The local user, the current speaker and the focus member are not added to any list here,
        // including mAllMemberList.
        if (memberInfo.isSelf() || memberInfo.isSpeaking() || memberInfo.getUserId() == mFocusTermID) {
            writeLogToFile("changedMemList_FromAdd()::memberInfo is isSelf || isSpeaking || focus !!!");
            return;
        }
        if (BindPhoneLayoutMode.getInstance().isGalleryLayout(layouts)
                || BindPhoneLayoutMode.getInstance().isBrowseLayout(layouts)) {
            int curPage = -1;
            int countPage = -1;
            if (curLayouts != null && curLayouts.getLayouts() != null && curLayouts.getLayouts().size() > 0) {
                printDebugLog("changedMemList_FromAdd()::isLastPageFromAutoLayout():curLayouts is null");
                List<RLayout> rLayoutList = curLayouts.getLayouts();
                RLayout rLayout = BindPhoneLayoutUtil.getInstance().getRLayout(rLayoutList);
                if (rLayout != null) {
                    curPage = rLayout.getCurrentPage(true);
                    countPage = rLayout.getPage(true);
                }
            }
            // mLayoutMessage must already be set. It is dereferenced without a null check.
            RLayoutOptions rLayoutOptions = BindPhoneLayoutUtil.getInstance()
                    .getRLayoutOptions(mLayoutMessage.getLayoutBindList());
            RLayoutOptions layoutOptions = BindDataClone.getInstance().deepCopyByJson(rLayoutOptions);
            int index = 0;
            //是否有未绑定人员的格子
            boolean isHasNoBindRect = false;
            // isHasNoBindRect and countPage are only used in the debug logs below.
            if (layoutOptions != null) {
                List<RLayoutRectOptions> lRectOptions = layoutOptions.getRects();
                if (lRectOptions != null && lRectOptions.size() > 0) {
                    for (int j = 0; j < lRectOptions.size(); j++) {
                        RLayoutRectOptions rectOptions = lRectOptions.get(j);
                        if (rectOptions != null && rectOptions.getTermid() <= 0) {
                            isHasNoBindRect = true;
                            break;
                        }
                    }
                }
            }
            // The lists are created lazily as synchronized lists, so later adds never hit null.
            if (mMemberInfoList == null) {
                mMemberInfoList = Collections.synchronizedList(new ArrayList<MemberInfo>());
            }
            if (mBrowserMemberInfoList == null) {
                mBrowserMemberInfoList = Collections.synchronizedList(new ArrayList<MemberInfo>());
            }
            //画廊
            if (BindPhoneLayoutMode.getInstance().isGalleryLayout(layouts) && BindPhoneLayoutUtil.getInstance()
                    .getMemberInfo(mMemberInfoList, memberInfo.getUserId()) == null) {
                printDebugLog("changedMemList_FromAdd(画廊)::参会人入退会，当前布局的 curPage" + curPage
                        + ", countPage:" + countPage + " isHasNoBindRect:" + isHasNoBindRect);
                int allMemSize = mAllMemberList != null ? mAllMemberList.size() : 0;
                if (allMemSize > 0) {
                    // Insert position for the newcomer, counted back from the end of the full
                    // member list. With 10 members, current page 0 and a MaxLayout of 4: 10 - 1 *
                    // 3 - 1 = 6. When no layout page is found, curPage stays -1 and the index is
                    // allMemSize - 1. A negative result appends to the end instead.
                    index = allMemSize - (curPage + 1) * (BaseAppConfigure.LayoutMode.MaxLayout - 1) - 1;
                }
                printDebugLog("changedMemList_FromAdd(画廊)::mMemberInfoList............参会人入退会 11111111:index:"
                        + index + " allMemSize:" + allMemSize);
                // The membership is checked twice, once by getMemberInfo and once by isInMemList.
                // The member is added only if both miss.
                if (!BindPhoneLayoutUtil.getInstance().isInMemList(memberInfo.getUserId(), mMemberInfoList)) {
                    if (index < 0) {
                        mMemberInfoList.add(memberInfo);
                    } else {
                        mMemberInfoList.add(index, memberInfo);
                    }
                }
            }
            //浏览
            if (BindPhoneLayoutMode.getInstance().isBrowseLayout(layouts) && BindPhoneLayoutUtil.getInstance()
                    .getMemberInfo(mBrowserMemberInfoList, memberInfo.getUserId()) == null) {
                printDebugLog("changedMemList_FromAdd(浏览)::参会人入退会，当前布局的 curPage" + curPage
                        + ", countPage:" + countPage + " isHasNoBindRect:" + isHasNoBindRect);
                // Browse mode always appends, with no page-based position.
                mBrowserMemberInfoList.add(memberInfo);
            }
        }
        if (mAllMemberList == null) {
            mAllMemberList = Collections.synchronizedList(new ArrayList<MemberInfo>());
        }
        // A member is only added to the full list when neither lookup finds its id, so the list
        // holds no duplicate ids.
        if (BindPhoneLayoutUtil.getInstance().getMemberInfo(mAllMemberList, memberInfo.getUserId()) == null
                && !BindPhoneLayoutUtil.getInstance().isInMemList(memberInfo.getUserId(), mAllMemberList)) {
            printDebugLog("changedMemList_FromAdd()::mAllMemberList:" + (mAllMemberList != null && mAllMemberList.size() > 0
                    ? String.valueOf(mAllMemberList.size()) : " is null"));
            mAllMemberList.add(memberInfo);
        }
    }

    /**
     * [通知更新] 设置演讲者人员列表和语音激励信息
     *
     * @param curInfo 当前语音激励者
     * @param newInfo 新的语音激励者
     */
    private void changedMemList_FromSpeaking(MemberInfo curInfo, MemberInfo newInfo) {
        printDebugLog("changedMemList_FromSpeaking():::curInfo:" + (curInfo == null ? "" : curInfo.toString()));
        printDebugLog("changedMemList_FromSpeaking():::newInfo:" + (newInfo == null ? "" : newInfo.toString()));
        // Without a current speaker, the local user is treated as the current one if it is flagged
        // speaking.
        if (curInfo == null && mLocalInfo != null && mLocalInfo.isSpeaking()) {
            curInfo = mLocalInfo;  // curInfo为null时，查找当前语音激励的是否为本地
        }
        if (newInfo != null) {
            int newTermId = newInfo.getUserId();
            if (mSharingInfo != null && mSharingInfo.getUserId() == newTermId) {
                mSharingInfo.setSpeaking(true);
            }
            if (mFocusInfo != null && mFocusInfo.getUserId() == newTermId) {
                mFocusInfo.setSpeaking(true);
            }
            if (mSpeakInfo != null && mSpeakInfo.getUserId() == newTermId) {
                mSpeakInfo.setSpeaking(true);
            }
            if (mLocalInfo != null && mLocalInfo.getUserId() == newTermId) {
                mLocalInfo.setSpeaking(true);
            }
            if (mMasterInfo != null && mMasterInfo.getUserId() == newTermId) {
                mMasterInfo.setSpeaking(true);
            }
            // The roll-call member's flag is set or cleared on every speaker change, not only when
            // it is the new speaker.
            if (mRollCallInfo != null ) {
                if( mRollCallInfo.getUserId() == newTermId){
                    mRollCallInfo.setSpeaking(true);
                }else{
                    mRollCallInfo.setSpeaking(false);
                }
            }
        }
        // The local user's own speaking flag is never cleared here.
        if (curInfo != null && !curInfo.isSelf()) {
            curInfo.setSpeaking(false);
        }
        //设置新人员的语音激励信息
        if (newInfo != null) {
            int newTermId = newInfo.getUserId();
            //全部与会者列表
            if (mAllMemberList != null && mAllMemberList.size() > 0) {
                //将当前语音激励置为false
                for (int i = 0; i < mAllMemberList.size(); i++) {
                    MemberInfo info1 = mAllMemberList.get(i);
                    if (info1 != null && info1.isSpeaking() && info1.isSpeaking()) {
                        printDebugLog("changedMemList_FromSpeaking():mAllMemberList: 当前语音激励置为 false；getUserId:" + info1.getUserId());
                        info1.setSpeaking(false);
                        break;
                    }
                }
                //将最新的语音激励置为true
                for (int i = 0; i < mAllMemberList.size(); i++) {
                    MemberInfo info2 = mAllMemberList.get(i);
                    if (info2 != null && info2.getUserId() == newTermId) {
                        printDebugLog("changedMemList_FromSpeaking():mAllMemberList: 新的语音激励置为 true；");
                        info2.setSpeaking(true);
                        break;
                    }
                }
            }
            //画廊与会者列表
            if (mMemberInfoList != null && mMemberInfoList.size() > 0) {
                //将当前语音激励置为false
                for (int i = 0; i < mMemberInfoList.size(); i++) {
                    MemberInfo info1 = mMemberInfoList.get(i);
                    if (info1 != null && info1.isSpeaking() && info1.isSpeaking()) {
                        printDebugLog("changedMemList_FromSpeaking():mMemberInfoList: 当前语音激励置为 false；getUserId:" + info1.getUserId());
                        info1.setSpeaking(false);
                    }
                }
                //将最新的语音激励置为true
                for (int i = 0; i < mMemberInfoList.size(); i++) {
                    MemberInfo info2 = mMemberInfoList.get(i);
                    if (info2 != null && info2.getUserId() == newTermId) {
                        printDebugLog("changedMemList_FromSpeaking():mMemberInfoList: 新的语音激励置为 true；");
                        info2.setSpeaking(true);
                        break;
                    }
                }
            }
        }
        // The gallery list is created even when newInfo is null.
        if (mMemberInfoList == null) {
            mMemberInfoList = Collections.synchronizedList(new ArrayList<MemberInfo>());
        }
        printDebugLog("BindMemberlist..changedMemList_FromSpeaking() end ::mAllMemberList:" + (mAllMemberList == null ? "" : (mAllMemberList.size() < 10 ? mAllMemberList.toString() : mAllMemberList.size() + "")));
        printDebugLog("BindMemberlist..changedMemList_FromSpeaking() end ::mMemberInfoList:" + (mMemberInfoList == null ? "" : mMemberInfoList.toString()));

    }

}
