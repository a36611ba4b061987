/*
 * Turns meeting events (member changes, sharing, focus, camera, mic, chairman and roll-call modes,
 * screen count) into layout requests and window bindings for the video wall. It keeps the member
 * list, sharing terminal, page, split mode and mode flags in instance fields. Layout requests go
 * to the VideoSenceUtil singleton through initOrUpdateVideoSence or changeVideoSence, and finished
 * RLayouts come back through bindAndUpdateRLayout, which saves them in the DAO, forwards them for
 * rendering and binds terminals to windows. Binding is split by platform: mobile uses a lazily
 * created BindPhoneLayout, other platforms a BindLayout2 guarded by useBindType, and
 * BindLayoutUtil2 holds the shared member list. init must run before the binding calls, because
 * several of them use the DAO and mContext without null checks, and clearLayoutUIData ends a
 * meeting by resetting the state and shutting down the binders, the delay-message thread and the
 * executor.
 */
package com.sr.galmevel.rtcvideo.impl;

import android.content.Context;

import com.sr.hj.rtc.api.model.room.SRLayoutInfo;
import com.sr.galmevel.rtcvideo.dao.ISRMeetingVideoDao;
import com.sr.galmevel.rtcvideo.dao.impl.SRMeetingVideoDaoimpl;
import com.sr.galmevel.rtcvideo.util.DelayMessageUtil;
import com.sr.galmevel.rtcvideo.util.MemberInfoUtil;
import com.sr.galmevel.rtcvideo.util.layout.BindDataClone;
import com.sr.galmevel.rtcvideo.util.layout.BindLayout2;
import com.sr.galmevel.rtcvideo.util.layout.BindLayoutUtil2;
import com.sr.galmevel.rtcvideo.util.layout.BindSendUtil;
import com.sr.galmevel.rtcvideo.util.layout.VideoSenceUtil;
import com.sr.galmevel.rtcvideo.util.layout.phone.BindPhoneLayout;
import com.sr.galmevel.rtcvideo.util.layout.phone.BindPhoneLayoutMode;
import com.sr.galmevel.rtcvideo.util.layout.phone.BindPhoneLayoutUtil;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.callback.OnLayoutCallBack;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.CasMemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.SrcidMemeber;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayoutRect;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;
import org.fenratia.huijian.hd.basemodule.modules.rtcvideo.service.IRtcMeetingVideoBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srlayout.event.ScrollEvent;
import org.fenratia.huijian.hd.basemodule.util.ExecutorThreadUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PubLogUtil;

/**
 * All layout state lives in the instance fields below, and the event methods read and update it in
 * place. clearLayoutUIData puts most of it back to its starting values at the end of a meeting.
 */
public class RtcMeetingVideoBusinessServiceImpl implements IRtcMeetingVideoBusinessService {

    private final String TAG = "RtcMeetingVideoBusinessServiceImpl>"
            + "多布局绑定_事件通知::";
    /**
     * Both log.E and PubLogUtil.writeToFile use TAG, so one tag marks this class in the console
     * log and in the file log.
     */
    SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);

    /**
     * Nothing in this class reassigns this field. The non-mobile branches guarded by useBindType
     * == 2 therefore always reach BindLayout2.
     */
    private int useBindType = 2;
    /**
     * Binder for non-mobile platforms. It is created on first use, set back to null by
     * cleanBindLayoutData and created again the next time it is needed.
     */
    private BindLayout2 mBindLayout2;
    /**
     * Binder for mobile. It has the same lazy lifecycle as mBindLayout2, and cleanBindLayoutData
     * sets it to null after cleaning it.
     */
    private BindPhoneLayout mBindPhoneLayout;
    /**
     * DAO singleton that holds the current RLayouts. getRLayout and getAllRLayouts return null
     * until init assigns it.
     */
    private ISRMeetingVideoDao isrMeetingVideoDao = null;
    private VideoSenceUtil mVideoSenceUtil;
    private Context mContext;
    /**
     * A JSON deep copy of the latest member list, so later changes to the caller's list do not
     * reach it. It is null before the first list arrives and again after clearLayoutUIData.
     */
    private List<MemberInfo> mMemberList;
    /**
     * User id of the sharing terminal, or 0 when nobody shares. updateShareVideoSence,
     * setLayoutDuoTermId and updateMemberVideoSence (when the sharer leaves) change it.
     */
    private int mDuoTermId = 0;
    /**
     * Number of screens. It is passed to every VideoSenceUtil call, and the value 1 decides
     * whether a user layout change during sharing blocks the lecture layout.
     */
    private int displayCount = 1;
    private String layoutMode = "autoMode";//分屏模式
    private int layoutStyle = 1;//分屏个数
    /**
     * Member-update methods adjust this value so that it stays below the computed page count.
     */
    private int currentPage = 0;//当前页
    private int currentLockId = 0;//焦点id
    /**
     * 判断 转发在主机上是否被分屏
     */
    private boolean isUpdateLetureLayout = true;
    private boolean mIsRollCall = false;//是否点名中
    private boolean isOwnShare = false;//是否本地共享
    private String chairmanMode;//主席模式下 分屏模式
    private int chairmanLayoutNum;//主席模式下 分屏个数
    /**
     * Stored only when the first entry has layout type 0. initVideoSence replays it while chairman
     * mode is on, and updateConfMode clears its contents when a box leaves chairman mode.
     */
    private List<SRLayoutInfo> mSrLayoutInfoList;
    private boolean mIsChairmanMode;//是否主席模式
    private MemberInfo mSpecialTypeTerm;//特殊类型人员
    private SrcidMemeber srcidMemeber;//焦点人
    @Override
    public void init(Context context) {

        this.mContext = context;
        if (useBindType == 2) {
            if (PlatFormTypeUtil.isMobile()) {
                if (mBindPhoneLayout == null) {
                    mBindPhoneLayout = new BindPhoneLayout(context);
                }
            } else {
                if (mBindLayout2 == null) {
                    mBindLayout2 = new BindLayout2(context);
                }
            }
        }
        if (mVideoSenceUtil == null) {
            mVideoSenceUtil = VideoSenceUtil.getInstance();
        }
        if (isrMeetingVideoDao == null) {
            isrMeetingVideoDao = SRMeetingVideoDaoimpl.getInstance();
        }
    }

    /*
      * 功能描述:获取Rlayout
      * @param modeid 布局模式id
      * @return Rlayout
      */
    @Override
    public RLayout getRLayout(int modeid) {

        if (isrMeetingVideoDao != null) {
            return isrMeetingVideoDao.getRLayout(modeid);//通过ModeId 来获取Layout(布局)
        }
        return null;
    }

    /**
     * 设置memberInfoList成员数据
     *
     * @param tag
     * @param memberList
     */
    private void setMemberInfoList(String tag, List<MemberInfo> memberList) {

        if (PlatFormTypeUtil.isMobile()) {
            BindLayoutUtil2.getInstance().setMemberInfoList(tag, memberList);
        } else {
            if (useBindType == 2) {
                BindLayoutUtil2.getInstance().setMemberInfoList(tag, memberList);
            }
        }
    }

    @Override
    public void setOwnShare(boolean isOwnShare) {

        this.isOwnShare = isOwnShare;
    }

    /*
    * 功能描述:初始化分屏、分页 以及改变参会人列表 视屏内容绑定
    * @param tag 调用来源
    * @param memberInfoList 参会人列表
    **/
    @Override
    public void initVideoSence(String tag, Context context, List<MemberInfo> memberInfoList, OnLayoutCallBack back) {

        // The delay-message queue is set up before the empty check. An empty or null list
        // therefore still resets it, but leaves mMemberList and the layout unchanged.
        PubLogUtil.writeToFile(TAG, "initVideoSence():OnRspConfTermList...入会成功,获取视频布局,tag:"+tag);
        initDelayMessage();
        if (memberInfoList == null || memberInfoList.size() <= 0) {
            PubLogUtil.writeToFile(TAG, "initVideoSence():memberlist is null or size <= 0,so return !!!!");
            return;
        }
        //保存深度复制的终端列表
        List<MemberInfo> clone = BindDataClone.getInstance().deepCopyByJson(memberInfoList);
        // The deep copy can come back null or empty. Either result stops the method before any
        // stored state is replaced.
        if (clone == null || clone.size() <= 0) {
            PubLogUtil.writeToFile(TAG, "initVideoSence():deepCopyByJson(list) is null or size <= 0,so return !!!!");
            return;
        }
        log.E("initVideoSence():OnRspConfTermList..参会人列表个数： " + clone.size() + " mIsRollCall:" + mIsRollCall + "   mIsChairmanMode: " + mIsChairmanMode);
        // The copy is stored first and handed to BindLayoutUtil2, so roll call and chairman mode
        // also see the new members, even though neither requests the normal layout below.
        mMemberList = clone;
        //设置memberInfoList成员数据
        setMemberInfoList("initVideoSence", clone);
        //处于点名模式中
        if (mIsRollCall) {
            // During roll call the members are refreshed but no layout request is made. The
            // roll-call layout stays on screen.
            return;
        }
        //主席模式
        if (mIsChairmanMode && mSrLayoutInfoList != null) {
            // If chairman mode is on and a chairman layout list was stored earlier, that list is
            // applied again with the new members in place of the user's own split settings.
            setChairmanVideoSence(context, mSrLayoutInfoList, back);
            return;
        }
        if (mVideoSenceUtil == null) {
            mVideoSenceUtil = VideoSenceUtil.getInstance();
        }
        mVideoSenceUtil.initOrUpdateVideoSence("initVideoSence",context, mDuoTermId, layoutMode, layoutStyle, currentPage, mMemberList, displayCount, back);
    }

    @Override
    public void handerMessage(String from, String jsonStr) {

    }

    @Override
    public void initDelayMessage() {
        PubLogUtil.writeToFile(TAG, "initDelayMessage():初始化DelayMessage");
        DelayMessageUtil.getInstance().initDelayMessage();
    }

    /**
     * 共享变更
     *
     * @param sharingTermId
     * @param memberInfoList
     * @param back
     */
    @Override
    public void updateShareVideoSence(Context context, int sharingTermId, List<MemberInfo> memberInfoList, OnLayoutCallBack back) {

        //共享变更
        PubLogUtil.writeToFile(TAG, "updateShareVideoSence():.共享变更：duotermId："+sharingTermId);
        // Any remote sharer ends local sharing. Sharing id 0 leaves isOwnShare as it was.
        if (sharingTermId != 0) {
            isOwnShare = false;
        }
        if (mVideoSenceUtil == null) {
            mVideoSenceUtil = VideoSenceUtil.getInstance();
        }


        if (memberInfoList != null && memberInfoList.size() > 0) {
            // Only a non-empty list replaces the stored copy. The raw argument, not the copy, goes
            // to BindLayoutUtil2.
            mMemberList = BindDataClone.getInstance().deepCopyByJson(memberInfoList);
            //设置memberInfoList成员数据
            setMemberInfoList("updateShareVideoSence", memberInfoList);
            log.E("updateShareVideoSence():.共享......duotermId：" + sharingTermId + " 参会人size：" + memberInfoList.size());
        }

        // The binders are told about the share before mDuoTermId changes. The stored special
        // terminal is kept only if its user id matches the new sharing id.
        changedShare(sharingTermId, mSpecialTypeTerm);

        mDuoTermId = sharingTermId;

        // The share is recorded and bound, but the layout is not changed while roll call is
        // active.
        if (mIsRollCall) {
            PubLogUtil.writeToFile(TAG, "updateShareVideoSence():....点名中，不去变更布局，so return !!!");
            return;
        }

        log.E("updateShareVideoSence():isUpdateLetureLayout:" + isUpdateLetureLayout + "  mIsChairmanMode:  " + mIsChairmanMode + "    chairmanMode:  " + chairmanMode);

        // On a box outside chairman mode the stored mode, style and page are kept, and
        // VideoSenceUtil uses the new share id.
        if (PlatFormTypeUtil.isBox()) {//tv多分屏业务

            if (!mIsChairmanMode) {

                log.E("tv多分屏业务..." +
                        "..updateShareVideoSence............duotermId:" + sharingTermId);
                // When sharing stops after the user changed layout during a share, the flag is
                // reset so the next share can switch to the lecture layout again.
                if (sharingTermId == 0 && !isUpdateLetureLayout) {
                    log.E("tv多分屏业务......updateShareVideoSence......如果关闭共享  那么下次来共享要更换演讲者布局");
                    isUpdateLetureLayout = true;
                }
                mVideoSenceUtil.initOrUpdateVideoSence("updateShareVideoSence", context, mDuoTermId, layoutMode, layoutStyle, currentPage, mMemberList, displayCount, back);
            } else {

                // Chairman-mode boxes relayout only when the stored main layout (mode id 10001) is
                // in autoMode and a chairman mode has been parsed. In every other case the screen
                // keeps the chairman layout.
                RLayout rlayout = getRLayout(10001);//自动模式
                if (rlayout == null || rlayout.getLayoutMode() == null) {
                    PubLogUtil.writeToFile(TAG, "获取的布局 == null");
                    return;
                }
                if (rlayout.getLayoutMode().equals("autoMode")//自动分屏
                        && !StringUtil.isEmptyOrNull(chairmanMode)) {

                    log.E("tv多分屏业务......updateShareVideoSence......主席模式下...自动分屏...开关共享...需要更新布局");
                    mVideoSenceUtil.changeVideoSence(context, true, mDuoTermId, chairmanMode, chairmanLayoutNum, 0, mMemberList, displayCount, back);
                }

            }
        } else {
            if (!mIsChairmanMode) {
                log.E("updateShareVideoSence()::非主席模式..duotermId:" + sharingTermId);
                if (sharingTermId == 0 && !isUpdateLetureLayout) {
                    log.E("updateShareVideoSence()::如果关闭共享  那么下次来共享要更换演讲者布局");
                    isUpdateLetureLayout = true;
                }
                //设置分屏模式
                String mode = layoutMode;
                //有人共享时切到自动模式
                if (sharingTermId > 0) {
                    // On non-box platforms a share forces autoMode and style 0 for this request
                    // only. The stored layoutMode stays as it was.
                    mode = "autoMode";
                    //设置当前页数
                    currentPage = currentPage >= 1 ? 1 : 0;
                    // Resets the vertical scroll position so it matches the collapsed page.
                    ScrollEvent.getInstance().initScrollLayoutVertical();
                }
                mVideoSenceUtil.initOrUpdateVideoSence("updateShareVideoSence", context, mDuoTermId, mode, 0, currentPage, mMemberList, displayCount, back);
            } else {
                log.E("updateShareVideoSence()::主席模式下...自动分屏...开关共享...需要更新布局");
                int cpage = currentPage >= 1 ? 1 : 0;
                // In chairman mode this writes lectureMode into the stored layoutMode, so it stays
                // in effect after the share. The page is collapsed only when someone is sharing.
                layoutMode = "lectureMode";
                mVideoSenceUtil.changeVideoSence(context, true, mDuoTermId, layoutMode, 0, sharingTermId > 0 ? cpage : currentPage, mMemberList, displayCount, back);
            }
        }
    }

    /**
     * 开始或停止本地共享视屏
     *
     * @param duoTermId
     * @param memberInfoList
     * @param type           true:开始 ,false：停止
     * @param back
     */
    @Override
    public void startOrStopOwnShareVideoSence(Context context, int duoTermId, List<MemberInfo> memberInfoList, boolean type, OnLayoutCallBack back) {

        // type true starts local sharing and false stops it. Both paths assign isOwnShare before
        // doing anything else.
        PubLogUtil.writeToFile(TAG, "startOrStopOwnShareVideoSence()::本地共享..mDuoTermId："+mDuoTermId);
        if (mVideoSenceUtil == null) {
            mVideoSenceUtil = VideoSenceUtil.getInstance();
        }

        isOwnShare = type;
        // Starting a local share shows a fixed single window with share id 0 and page 0, built
        // from the stored member list. The list argument is ignored on this path.
        if (type) {
            ScrollEvent.getInstance().initScrollLayoutVertical();
            //打开 则布局变化
            mVideoSenceUtil.changeVideoSence(context, false, 0, "fixedScreen", 1, 0, mMemberList, displayCount, back);
        } else {

            // Stopping jumps to page 1, which the VideoSenceUtil call below uses unless clamped
            // there.
            currentPage = 1;
            if (memberInfoList != null && memberInfoList.size() > 0) {
                mMemberList = BindDataClone.getInstance().deepCopyByJson(memberInfoList);
                //设置memberInfoList成员数据
                setMemberInfoList("updateShareVideoSence", memberInfoList);
                log.E("startOrStopOwnShareVideoSence():.共享......duotermId：" + mDuoTermId + " 参会人size：" + memberInfoList.size());
            }

            // Passing null clears mSpecialTypeTerm before the binders are told the share state
            // again.
            changedShare(mDuoTermId, null);
            // The stored mode, style and page are restored, so the layout from before the local
            // share returns.
            mVideoSenceUtil.initOrUpdateVideoSence("stopOwnShareVideoScene",context, mDuoTermId, layoutMode, layoutStyle, currentPage, mMemberList, displayCount, back);
        }
    }

    @Override
    public void testBindLayout(int duotermId) {

    }

    /**
     * 更新焦点视屏
     *
     * @param member 焦点人，为null时取消焦点
     */
    @Override
    public void updateFocusVideoSence(Context context, SrcidMemeber member, OnLayoutCallBack back) {

        // currentLockId holds the focused user's id, or 0 when focus is cleared. changedFocus
        // sends -1 instead of 0 to BindLayoutUtil2 for the cleared case.
        if (member != null) {
            currentLockId = member.getUserId();
            PubLogUtil.writeToFile(TAG, "updateFocusVideoSence():通知更新 变更焦点：；currentLockId:" + currentLockId);
        } else {
            currentLockId = 0;
            PubLogUtil.writeToFile(TAG, "updateFocusVideoSence():通知更新 取消焦点");
        }
        changedFocus(member);

        srcidMemeber = member;
    }

    /**
     * 更新新的参会人
     *
     * @param isNewJoin
     * @param memberInfo
     * @param memberInfoList
     * @param back
     */
    @Override
    public void updateMemberVideoSence(Context context, boolean isNewJoin, MemberInfo memberInfo, List<MemberInfo> memberInfoList, OnLayoutCallBack back) {


        // Handles one member joining (isNewJoin) or leaving. It refreshes the list, keeps
        // currentPage inside the new page count, then picks a layout request that depends on
        // chairman, roll-call and share state.
        PubLogUtil.writeToFile(TAG, "updateMemberVideoSence()::通知更新 终端入退会：isNewJoin：" + isNewJoin + " isOwnShare:" + isOwnShare + ", memberInfo:" + (memberInfo == null ? " is null !!!" : (memberInfo.getUserName() + "," + memberInfo.getUserId())));
        if (mVideoSenceUtil == null) {
            mVideoSenceUtil = VideoSenceUtil.getInstance();
        }
        // Without the member that triggered the event nothing is done, and the callback is never
        // invoked.
        if (memberInfo == null) {
            PubLogUtil.writeToFile(TAG, "updateMemberVideoSence()::通知更新 终端入退会：memberInfo is null,so return.不 callback");
            return;
        }

        if (mMemberList == null) {
            mMemberList = new ArrayList<MemberInfo>();
        } else {
            PubLogUtil.writeToFile(TAG, "updateMemberVideoSence()::通知更新 终端入退会：memberInfoList is not null");
        }
        long time0 = System.currentTimeMillis();
        // A snapshot of the list before the update. The leave logic below looks up the leaving
        // member's position in it, because the new list may no longer contain that member.
        List<MemberInfo> cloneByFastJson = BindDataClone.getInstance().deepCopyByJson(mMemberList);
        long time1 = System.currentTimeMillis();
        log.E("updateMemberVideoSence()::ZZZZZ----------------->>>>>: (time1 - time0): " + (time1 - time0));

        if (memberInfoList != null) {
            mMemberList = BindDataClone.getInstance().deepCopyByJson(memberInfoList);
        }

        //更新原来的参会人列表
        log.E("updateMemberVideoSence()::isNewJoin:" + isNewJoin + "......memberInfo.getUserId():" + memberInfo.getUserId());
        setMemberInfoList("updateMemberVideoSence", mMemberList);
        log.E("updateMemberVideoSence()::isOwnShare:" + isOwnShare);

        // During local sharing the layout is not recalculated. The stored layouts are bound again
        // with the joining or leaving member and the method returns.
        if (isOwnShare) {
            log.E("updateMemberVideoSence()::isNewJoin:" + isNewJoin + "......memberInfo.getUserId():" + memberInfo.getUserId());
            termJoinOrLeave(getAllRLayouts(), isNewJoin, memberInfo);
            return;
        }

        if (mMemberList != null) {
            if (PlatFormTypeUtil.isMobile()) {

                int count = 2;//分屏个数
                int last_count = 0;//最后一页的余数
                int page = 0;//页数
                int memberSize = mMemberList.size();
                if (BaseAppConfigure.CurrentGlideDirection == BaseAppConfigure.GlideDirection.Horizontal) {//水平滑动
                    // Horizontal paging puts one member on its own page, then fills further pages
                    // with MaxLayout - 1 members each. For example, with MaxLayout 4 and 8
                    // members: count = 7 / 3 + 2 = 4 and remainder 1, so page = 5.
                    int singleModePage = BaseAppConfigure.LayoutMode.MaxLayout - 1;
                    if (memberSize > 2) {
                        //按照一屏一屏分页滑屏
                        count = (memberSize - 1) / (singleModePage) + 2;
                        last_count = (memberSize - 1) % (singleModePage);
                        if (last_count == 0) {
                            page = count;
                        } else {
                            page = count + 1;
                        }
                    } else {
                        page = 2;//默认2页
                    }
                } else if (BaseAppConfigure.CurrentGlideDirection == BaseAppConfigure.GlideDirection.Vertical) {//上下滑动
                    // Vertical paging counts only members with a camera on, plus one. Since
                    // anything modulo 1 is 0, page always equals memberSize. For example, 4
                    // cameras on gives memberSize 5 and 5 pages.
                    memberSize = MemberInfoUtil.getCameraOnMemberInfoList(mMemberList).size() + 1;

                    log.E("updateMemberVideoSence()::memberSize----------------->>>>>:  " + memberSize + " currentPage:" + currentPage);
                    if(memberSize > 2){
                        count = (memberSize - 1) / 1 + 1;
                        last_count = memberSize % 1;
                        if (last_count == 0) {
                            page = count;
                        } else {
                            page = count + 1;
                        }

                        //BindPhoneLayout
                        if (!isNewJoin && BindPhoneLayoutMode.getInstance().isBrowseLayout(getAllRLayouts())) {
                            int bindCurPage = -1;

                            RLayout rLayout = BindPhoneLayoutUtil.getInstance().getRLayout(getAllRLayouts());
                            if (rLayout != null) {
                                bindCurPage = rLayout.getBindCurPage();
                            }

                            List<MemberInfo> cameraOnMember = MemberInfoUtil.getCameraOnMemberInfoList(cloneByFastJson);
                            int memIndex = BindPhoneLayoutUtil.getInstance().getMemberInfoIndex(cameraOnMember, memberInfo.getUserId());
                            log.E("updateMemberVideoSence()::memberSize----------------->>>>>: bindCurPage " + bindCurPage + " currentPage:" + currentPage + " memIndex:" + memIndex);
                            if (memIndex >= 0) {//中间 判断
                                // The leaving member was on the bound page. On page 0 the view
                                // jumps to page 1, and on any other page it moves back one.
                                if (memIndex == bindCurPage) {
                                    if (bindCurPage == 0) {
                                        log.E("updateMemberVideoSence()::离开的人在当前 0 页:");
                                        currentPage = 1;
                                    } else {
                                        log.E("updateMemberVideoSence()::离开的人在当前页 <<<");
                                        currentPage -= 1;
                                    }

                                } else if (memIndex < bindCurPage) {
                                    log.E("updateMemberVideoSence()::离开的人在前一页 <<<");
                                    currentPage -= 1;
                                }

                            } else {
                                log.E("updateMemberVideoSence()::memIndex == -1 =====");
                            }
                        }
                    }else{
                        // With at most one camera on besides the local one, a leave resets to page
                        // 1 and the top scroll position. A join keeps the current page.
                        if (!isNewJoin) {
                            currentPage = 1;
                            ScrollEvent.getInstance().initScrollLayoutVertical();
                        }
                        page = 2;//默认2页
                    }
                }else{
                    // Any other glide direction gives page 0. The clamp below then always brings
                    // currentPage down to 0.
                    page = 0;
                    count = 0;
                    last_count = 0;
                }

                log.E("updateMemberVideoSence()::count:" + count + " last_count:" + last_count + "page" + page + " currentPage:" + currentPage);


                // Clamp to the last valid page, with 0 as the lowest value. For example, page 5
                // and currentPage 6 give 4, and page 0 gives 0.
                if (currentPage >= page) {//如果currentPage >= page 那么退回到倒数第一页   左右 上下 都适用
                    currentPage = page - 1;
                    if (currentPage <= 0) {
                        currentPage = 0;
                    }
                }
            } else {
                // Non-mobile pages are the ceiling of members / MaxLayout. For example, with
                // MaxLayout 9 and 10 members: count 1, remainder 1, so pages = 2, and currentPage
                // 3 drops to 1.
                int memberSize = mMemberList.size();
                int count = memberSize / BaseAppConfigure.LayoutMode.MaxLayout;
                int last_count = memberSize % BaseAppConfigure.LayoutMode.MaxLayout;
                int pages = count;
                if (last_count != 0) {
                    pages += 1;
                }

                if (currentPage >= pages) {
                    currentPage = pages - 1;
                    log.E("updateMemberVideoSence()::如果currentPage >= page 那么退回到倒数第一页....currentPage:" + currentPage);
                }
            }
        }


        log.E("tv多分屏业务......updateMemberVideoSence......" + mIsChairmanMode + "   " + mIsRollCall);
        // In chairman or roll-call mode the split settings stay fixed. Mobile still asks for a
        // layout with the stored values, while other platforms only rebind the member through
        // termJoinOrLeave with no layouts, and then return.
        if (mIsChairmanMode || mIsRollCall) {

            if (PlatFormTypeUtil.isMobile()) {
                PubLogUtil.writeToFile(TAG, "updateMemberVideoSence()::当前为主席模式或者点名模式（)，不切换布局,不 callback");
                mVideoSenceUtil.initOrUpdateVideoSence("updateMemberVideoSence主席模式/或者点名下",context, mDuoTermId, layoutMode, layoutStyle, currentPage, mMemberList, displayCount, back);
            } else {
                log.E("tv多分屏业务......updateMemberVideoSence......当前为主席模式或者点名模式（1个外接屏幕)，不切换布局");
                termJoinOrLeave(null, isNewJoin, memberInfo);
            }

            return;
        }
        //判断是否有人在共享
        if (mDuoTermId == 0) {//如果当前没人再共享
            PubLogUtil.writeToFile(TAG, "updateMemberVideoSence()::mDuoTermId==0");
            mVideoSenceUtil.initOrUpdateVideoSence("updateMemberVideoSence33333",context, mDuoTermId, layoutMode, layoutStyle, currentPage, mMemberList, displayCount, back);
        } else {//当前有人在共享

            // isUpdateLetureLayout true means the user has not changed layout during this share,
            // so the share layout is kept. The numbered tags differ only so the logs show which
            // path was taken.
            if (isUpdateLetureLayout) {
                if (!isNewJoin) {//如果不是新人入会
                    //判断 共享人是否退会
                    if (memberInfo.getUserId() == mDuoTermId) {//共享人退会
                        //那么 则不显示共享
                        mDuoTermId = 0;
                        log.E("updateMemberVideoSence()::======从这走的444444444444");
                        mVideoSenceUtil.initOrUpdateVideoSence("updateMemberVideoSence44444",context, mDuoTermId, layoutMode, layoutStyle, currentPage, mMemberList, displayCount, back);
                    } else {
                        if (mDuoTermId == 0) {
                            log.E("updateMemberVideoSence()::======从这走的6555555555555");
                            mVideoSenceUtil.initOrUpdateVideoSence("updateMemberVideoSence555555",context, mDuoTermId, layoutMode, layoutStyle, currentPage, mMemberList, displayCount, back);
                        } else {
                            log.E("updateMemberVideoSence()::======从这走的6666666666");
                            mVideoSenceUtil.initOrUpdateVideoSence("updateMemberVideoSence66666",context, mDuoTermId, layoutMode, layoutStyle, currentPage, mMemberList, displayCount, back);
                        }
                    }
                } else {
                    log.E("updateMemberVideoSence()::======从这走的777777777777");
                    mVideoSenceUtil.initOrUpdateVideoSence("updateMemberVideoSence77777",context, mDuoTermId, layoutMode, layoutStyle, currentPage, mMemberList, displayCount, back);
                }
            } else {

                log.E("updateMemberVideoSence()::======从这走的88888888888");
                log.E("updateMemberVideoSence()::有共享情况下切换布局后，参会人再入退会，不切到演讲者模式");
                // The user changed layout during this share. Share id 0 is passed so that mode is
                // kept, while mDuoTermId still records the sharer.
                mVideoSenceUtil.initOrUpdateVideoSence("updateMemberVideoSence88888",context, 0, layoutMode, layoutStyle, currentPage, mMemberList, displayCount, back);
            }
        }
    }

    /**
     * reconnect 重连更新参会人
     *
     * @param memberInfoList
     */
    @Override
    public void updateReconnectVideoSence(String tag,Context context, List<MemberInfo> memberInfoList, OnLayoutCallBack back) {

        // Like updateMemberVideoSence, but there is no single joining or leaving member, so the
        // page is clamped against the new count without any leave shift.
        PubLogUtil.writeToFile(TAG, "updateReconnectVideoSence()：" + " isOwnShare:" + isOwnShare);
        if (mVideoSenceUtil == null) {
            mVideoSenceUtil = VideoSenceUtil.getInstance();
        }


        if (mMemberList == null) {
            mMemberList = new ArrayList<MemberInfo>();
        } else {
            PubLogUtil.writeToFile(TAG, "updateReconnectVideoSence()::：memberInfoList is not null");
        }
        long time0 = System.currentTimeMillis();
        long time1 = System.currentTimeMillis();
        log.E("updateReconnectVideoSence()::ZZZZZ----------------->>>>>: (time1 - time0): " + (time1 - time0));


        if (memberInfoList != null) {
            mMemberList = BindDataClone.getInstance().deepCopyByJson(memberInfoList);
        }

        //更新原来的参会人列表
        setMemberInfoList("updateReconnectVideoSence", mMemberList);

        log.E("updateReconnectVideoSence()::isOwnShare:" + isOwnShare + "    BaseAppConfigure.CurrentGlideDirection:" + BaseAppConfigure.CurrentGlideDirection);
        if (mMemberList != null) {

            //有共享 则不处理
            if (mDuoTermId > 0) {
                log.E("当前有共享  不处理");
                return;
            }
            if (PlatFormTypeUtil.isMobile()) {

                int count = 2;//分屏个数
                int last_count = 0;//最后一页的余数
                int page = 0;//页数
                int memberSize = mMemberList.size();
                if (BaseAppConfigure.CurrentGlideDirection == BaseAppConfigure.GlideDirection.Horizontal) {//水平滑动
                    int singleModePage = BaseAppConfigure.LayoutMode.MaxLayout - 1;
                    if (memberSize > 2) {
                        //按照一屏一屏分页滑屏
                        count = (memberSize - 1) / (singleModePage) + 2;
                        last_count = (memberSize - 1) % (singleModePage);
                        if (last_count == 0) {
                            page = count;
                        } else {
                            page = count + 1;
                        }
                    } else {
                        page = 2;//默认2页
                    }
                } else if (BaseAppConfigure.CurrentGlideDirection == BaseAppConfigure.GlideDirection.Vertical) {//上下滑动
                    memberSize = MemberInfoUtil.getCameraOnMemberInfoList(mMemberList).size() + 1;

                    log.E("updateReconnectVideoSence()::memberSize----------------->>>>>:  " + memberSize + " currentPage:" + currentPage);
                    if(memberSize > 2){
                        count = (memberSize - 1) / 1 + 1;
                        last_count = memberSize % 1;
                        if (last_count == 0) {
                            page = count;
                        } else {
                            page = count + 1;
                        }

                        //BindPhoneLayout
                        if (BindPhoneLayoutMode.getInstance().isBrowseLayout(getAllRLayouts())) {
                            BindPhoneLayoutUtil.getInstance().getRLayout(getAllRLayouts());
                        }
                    }else{
                        // Unlike the member-update path, a reconnect with at most one camera on
                        // always resets to page 1, whether or not anyone left.
                        currentPage = 1;
                        ScrollEvent.getInstance().initScrollLayoutVertical();
                        page = 2;//默认2页
                    }
                }else{
                    page = 0;
                    count = 0;
                    last_count = 0;
                }

                log.E("updateReconnectVideoSence()::count:" + count + " last_count:" + last_count + "page" + page + " currentPage:" + currentPage);


                if (currentPage >= page) {//如果currentPage >= page 那么退回到倒数第一页   左右 上下 都适用
                    currentPage = page - 1;
                    if (currentPage <= 0) {
                        currentPage = 0;
                    }
                    //有共享
                    if(mDuoTermId > 0){
                        currentPage = 1;
                    }
                }
            } else {
                int memberSize = mMemberList.size();
                int count = memberSize / BaseAppConfigure.LayoutMode.MaxLayout;
                int last_count = memberSize % BaseAppConfigure.LayoutMode.MaxLayout;
                int pages = count;
                if (last_count != 0) {
                    pages += 1;
                }

                if (currentPage >= pages) {
                    currentPage = pages - 1;
                    log.E("updateReconnectVideoSence()::如果currentPage >= page 那么退回到倒数第一页....currentPage:" + currentPage);
                }
            }
        }


        log.E("tv多分屏业务......updateReconnectVideoSence......" + mIsChairmanMode + "   " + mIsRollCall);
        // Outside mobile, chairman or roll-call mode makes no request at all here. The list
        // refresh above is the only effect.
        if (mIsChairmanMode || mIsRollCall) {

            if (PlatFormTypeUtil.isMobile()) {
                PubLogUtil.writeToFile(TAG, "updateReconnectVideoSence::当前为主席模式或者点名模式（)，不切换布局,不 callback");
                mVideoSenceUtil.initOrUpdateVideoSence("updateReconnectVideoSence主席模式/或者点名下",context, mDuoTermId, layoutMode, layoutStyle, currentPage, mMemberList, displayCount, back);
            } else {
                log.E("tv多分屏业务......updateReconnectVideoSence......当前为主席模式或者点名模式（1个外接屏幕)，不切换布局");
            }

            return;
        }

        mVideoSenceUtil.initOrUpdateVideoSence("updateReconnectVideoSence",context, mDuoTermId, layoutMode, layoutStyle, currentPage, mMemberList, displayCount, back);
    }

    /**
     * 变更 分屏 分页
     *
     * @param layoutMode
     * @param layoutStyle
     * @param currentPage
     * @param back
     */
    @Override
    public void changeVideoSence(Context context, String layoutMode, int layoutStyle, int currentPage, OnLayoutCallBack back) {

        // A user-chosen layout. It stores mode, style and page as the new defaults that later
        // events reuse.
        PubLogUtil.writeToFile(TAG, "changeVideoSence(切换布局)::" + "....mIsChairmanMode:" + mIsChairmanMode+" currentpage："+currentPage);

        if (mVideoSenceUtil == null) {
            mVideoSenceUtil = VideoSenceUtil.getInstance();
        }

        //主席模式、点名单屏模式下不主动变更布局,除非是测试数据
        if (!BaseAppConfigure.TestData.isTestChangeLayout && PlatFormTypeUtil.isBox() &&
                (mIsChairmanMode || (mIsRollCall && displayCount == 1))) {
            log.E("changeVideoSence(切换布局)::当前为主席模式/点名单屏模式，不主动变更布局");
            return;
        }

        this.layoutMode = layoutMode;
        this.layoutStyle = layoutStyle;
        this.currentPage = currentPage;
        log.E("changeVideoSence(切换布局)::切换布局的时候，共享duoTermId:" + mDuoTermId + ".....currentLockId:" + currentLockId + ".......currentPage:" + currentPage);
        //当前有人在共享
        if (mDuoTermId != 0 && (displayCount == 1)) {//主机没有被分屏的情况下，才会切换补偿
            isUpdateLetureLayout = false;
        } else {
            isUpdateLetureLayout = true;
        }

        // The second argument is false here and true only on the chairman-driven calls in this
        // class.
        mVideoSenceUtil.changeVideoSence(context, false, mDuoTermId, layoutMode, layoutStyle, currentPage, mMemberList, displayCount, back);


    }

    /**
     * 主席模式下 解析布局
     *
     * @param list
     * @param back
     */
    @Override
    public void setChairmanVideoSence(Context context, List<SRLayoutInfo> list, OnLayoutCallBack back) {

        // Parses a chairman layout list and applies it as chairmanMode and chairmanLayoutNum. Only
        // the first entry is read.
        PubLogUtil.writeToFile(TAG, "setChairmanVideoSence():主席模式发送来的布局:" + (list == null ? " is null !!!" : list.toString()));
        if (list == null || list.size() <= 0) {
            log.E("setChairmanVideoSence():list is null return!!!");
            return;
        }
        //判断是否是转发
        if (list.get(0).getLayouttype() == 0)  {
            mSrLayoutInfoList = list;
        }else{
            log.E("setChairmanVideoSence():不是转发布局不用处理.");
        }

        // Without members there is nothing to bind, but a type-0 list has already been stored for
        // initVideoSence to replay.
        if (mMemberList == null || mMemberList.size() <= 0) {
            log.E("setChairmanVideoSence():mMemberList is null return!!!");
            return;
        }
        if (mVideoSenceUtil == null) {
            mVideoSenceUtil = VideoSenceUtil.getInstance();
        }
        if (list.size() < 1) {
            return;
        }
        //判断是否是转发
        if (list.get(0).getLayouttype() != 0)  {

            log.E("setChairmanVideoSence():..混屏布局!!!!!!");
            return;
        }
        log.E("setChairmanVideoSence():..list不为null");
        // Mapping: 0 gives autoMode and 16 gives lectureMode. Any value above MaxLayout gives
        // fixedScreen capped at MaxLayout, 11 and 12 become 13 and 16, and other values are used
        // as is. For example, with MaxLayout 9 a value of 10 becomes fixedScreen with 9 windows.
        int num = list.get(0).getLayoutmode().getValue();
        this.chairmanLayoutNum = num;
        if (chairmanLayoutNum == 0) {
            log.E("setChairmanVideoSence():...自动分屏模式");
            chairmanMode = "autoMode";
        } else if (chairmanLayoutNum == 16) {
            log.E("setChairmanVideoSence():...演讲者模式");
            chairmanMode = "lectureMode";
        } else {
            //如果设置的分屏大于最大分屏数，设置为最大
            if (chairmanLayoutNum > BaseAppConfigure.LayoutMode.MaxLayout) {
                log.E("setChairmanVideoSence():...如果设置的分屏大于最大分屏数，设置为最大");
                chairmanMode = "fixedScreen";
                chairmanLayoutNum = BaseAppConfigure.LayoutMode.MaxLayout;
            } else {
                log.E("setChairmanVideoSence():...固定分屏模式" + chairmanLayoutNum);
                if (chairmanLayoutNum == 11) {
                    chairmanLayoutNum = 13;
                } else if (chairmanLayoutNum == 12) {
                    chairmanLayoutNum = 16;
                }
                chairmanMode = "fixedScreen";
            }
        }

        if (mMemberList != null && mMemberList.size() > 0) {

            log.E("setChairmanVideoSence():...memberList != null主席模式下列表个数" + mMemberList.size());
            // Chairman layouts always start on page 0. updateDisplayCount later reuses the parsed
            // values with the current page.
            mVideoSenceUtil.changeVideoSence(context, true, mDuoTermId, chairmanMode, chairmanLayoutNum, 0, mMemberList, displayCount, back);
        } else {
            log.E("setChairmanVideoSence():...memberList == null!!!!!!");
        }
    }

    /**
     * 更新摄像头
     *
     * @param userId
     * @param isOpen   摄像头状态
     * @param srcids
     * @param memberInfoList
     */
    @Override
    public void openOrCloseCamera(Context context,int userId, int isOpen, List<Integer> srcids, List<MemberInfo> memberInfoList) {

        // srcids must not be null, because the log line calls toString on it before any check.
        PubLogUtil.writeToFile(TAG, "openOrCloseCamera():member通知更新 变更相机状态：" + userId + " isOpen : " + isOpen + " srcids:" + srcids.toString());
        if (memberInfoList != null && memberInfoList.size() > 0) {
            mMemberList = BindDataClone.getInstance().deepCopyByJson(memberInfoList);
            //设置memberInfoList成员数据
            setMemberInfoList("openOrCloseCamera", memberInfoList);
        }
        // No new layout is requested. The binder only updates the member's windows for the changed
        // camera state.
        changedCameraStatus(userId, srcids, isOpen);
    }

    /**
     * Compares the stored main layout with the mode-10001 layout in the new set. Same mode,
     * current page, style and page count mean no change. Any null layout or null mode counts as a
     * change.
     */
    private boolean isLayoutChange(RLayout curLayout, RLayouts layouts){
        RLayout newLayout = getScreenMainLayout(layouts);
        boolean isChanged = false;
        if (curLayout != null && curLayout.getLayoutMode() != null && newLayout != null
                && newLayout.getLayoutMode() != null && curLayout.getLayoutMode().equals(newLayout.getLayoutMode())
                && curLayout.getCurrentPage() == newLayout.getCurrentPage()
                && curLayout.getLayoutstyle() == newLayout.getLayoutstyle()
                && curLayout.getPage() == newLayout.getPage()) {
            isChanged = false;
            // On mobile the four fields decide alone. Other platforms also compare the last rect
            // when both layouts have more than one rect, using RLayoutRect.equals.
            if(PlatFormTypeUtil.isMobile()){
                return isChanged;
            }
            //判断小窗口是否相等
            if(curLayout.getRects() != null && curLayout.getRects().size() > 1
                && newLayout.getRects() != null && newLayout.getRects().size() > 1){
                RLayoutRect lastRect = curLayout.getRects().get(curLayout.getRects().size() - 1);
                RLayoutRect newRect = newLayout.getRects().get(newLayout.getRects().size() - 1);
                if(lastRect.equals(newRect)){
                    isChanged = false;
                    log.E("isLayoutChange====相等===");
                }else{
                    log.E("isLayoutChange====不相等===");
                    isChanged = true;
                }
            }
        } else {
            isChanged = true;
        }
        return isChanged;
    }

    /**
     * Returns the first non-null layout with mode id 10001, or null. layouts.getLayouts() must not
     * be null, which the callers check before calling.
     */
    private RLayout getScreenMainLayout(RLayouts layouts){
        RLayout mainLayout = null;
        if(layouts != null){
            List<RLayout> list = layouts.getLayouts();
            for (RLayout rLayout : list) {
                if (rLayout != null && rLayout.getModeid() == 10001) {
                    mainLayout = rLayout;
                    break;
                }
            }
        }
        return mainLayout;
    }
    /**
     * 更新摄像头
     *
     * @param userId         开启关闭摄像头人的id
     * @param isOpen         摄像头状态
     * @param srcids         在id的srcid列表
     * @param memberInfoList
     */
    @Override
    public void openOrCloseCameraFromVerticalSlid(Context context, int userId, int isOpen, List<Integer> srcids, List<MemberInfo> memberInfoList, RLayouts changeLayouts,OnLayoutCallBack back) {

        // Mobile vertical-scroll version of the camera change. With layouts given it only rebinds.
        // Otherwise it corrects currentPage and asks VideoSenceUtil for a new layout.
        PubLogUtil.writeToFile(TAG, "openOrCloseCameraFromVerticalSlid:更新开关摄像头： userId:" + userId + "isOpen：" + isOpen + " currentPage:" + currentPage);
        if (mVideoSenceUtil == null) {
            mVideoSenceUtil = VideoSenceUtil.getInstance();
        }
        if (mMemberList == null) {
            mMemberList = new ArrayList<MemberInfo>();
        }


        List<MemberInfo> cloneByFastJson = null;
        // The snapshot is taken before the list is replaced unless isOpen is 2. In that case it is
        // taken from the updated list, so memIndex is looked up in the matching list.
        if (isOpen != 2) {
            cloneByFastJson = BindDataClone.getInstance().deepCopyByJson(mMemberList);
        }


        if (memberInfoList != null) {
            mMemberList = BindDataClone.getInstance().deepCopyByJson(memberInfoList);
        }

        if (isOpen == 2) {
            cloneByFastJson = BindDataClone.getInstance().deepCopyByJson(mMemberList);
        }

        if (changeLayouts != null) {//布局有变化
            log.E("openOrCloseCameraFromVerticalSlid():  获取到布局，视频绑定  ");
            //更新成员列表
            setMemberInfoList("openOrCloseCameraFromVerticalSlid", memberInfoList);
            changedCameraStatusFromVerticalSlid(userId, srcids, isOpen, changeLayouts);
        } else {

            log.E("openOrCloseCameraFromVerticalSlid():  rLayouts is null 获取布局 ");
            // The recalculation path needs both the list and a callback to report the new layout,
            // so a missing one ends the method.
            if (memberInfoList == null || back == null) {
                log.E("openOrCloseCameraFromVerticalSlid():memberInfoList isnull！！！！");
                return;
            }

            int count = 0;//分屏个数
            int last_count = 0;//最后一页的余数
            int page = 0;//页数
            int memberSize = memberInfoList.size();

            if (BaseAppConfigure.CurrentGlideDirection == BaseAppConfigure.GlideDirection.Vertical) {
                memberSize = MemberInfoUtil.getCameraOnMemberInfoList(memberInfoList).size() + 1;

                log.E("openOrCloseCameraFromVerticalSlid():memberSize--->>>>>:  " + memberSize + " currentPage:" + currentPage);
                // Uses >= 2, unlike the > 2 in the member and reconnect paths. Because anything
                // modulo 1 is 0, page equals memberSize, so 3 cameras on gives 4 pages.
                if(memberSize >= 2){
                    count = (memberSize - 1) / 1 + 1;
                    last_count = memberSize % 1;
                    if (last_count == 0) {
                        page = count;
                    } else {
                        page = count + 1;
                    }

                    RLayout rLayout = BindPhoneLayoutUtil.getInstance().getRLayout(getAllRLayouts());
                    int bindCurPage = -1;//当前页
                    if (rLayout != null) {
                        bindCurPage = rLayout.getBindCurPage();
                    }
                    long time0 = System.currentTimeMillis();
                    List<MemberInfo> cameraOnMember = MemberInfoUtil.getCameraOnMemberInfoList(cloneByFastJson);
                    long time1 = System.currentTimeMillis();
                    int memIndex = BindPhoneLayoutUtil.getInstance().getMemberInfoIndex(cameraOnMember, userId);
                    long time2 = System.currentTimeMillis();
                    log.E("openOrCloseCameraFromVerticalSlid()::ZZZZZ----------------->>>>>: (time1 - time0): " +  (time1 - time0) +" (time2 - time1):" + (time2 - time1) +" memIndex:" + memIndex);
                    log.E("openOrCloseCameraFromVerticalSlid()::ZZZZZ----------------->>>>>: bindCurPage " + bindCurPage + " currentPage:" + currentPage + " memIndex:" + memIndex);

                    // For isOpen 1, a view still on page 0 moves to page 1 with the scroll reset.
                    // Otherwise the same shift as for a leaving member applies.
                    if (isOpen == 1) {
                        if (currentPage <= 0) {
                            currentPage = 1;
                            ScrollEvent.getInstance().initScrollLayoutVertical();
                        }else{

                            if(changeLayouts == null &&//没有布局变化
                                    BindPhoneLayoutMode.getInstance().isBrowseLayout(getAllRLayouts())){
                                if (memIndex == bindCurPage) {
                                    if (bindCurPage == 0) {
                                        log.E("openOrCloseCameraFromVerticalSlid()::镜头关闭的人在当前 0 页:");
                                        currentPage = 1;
                                    } else {
                                        log.E("openOrCloseCameraFromVerticalSlid()::镜头关闭的人在当前页 <<<");
                                        currentPage -= 1;
                                    }
                                }else if (memIndex < bindCurPage){
                                    log.E("openOrCloseCameraFromVerticalSlid()::镜头关闭的人在前一页 <<<");
                                    currentPage -= 1;
                                }
                            }
                        }

                    }else if(isOpen == 2){

                        log.E("openOrCloseCameraFromVerticalSlid()::镜头打开=====");

                        if(changeLayouts == null &&//没有布局变化
                                BindPhoneLayoutMode.getInstance().isBrowseLayout(getAllRLayouts())){
                            // For isOpen 2, a member added before the current page pushes the view
                            // forward one page. For example, memIndex 1 on currentPage 3 gives 4.
                            if (memIndex <= currentPage - 1) {//当前页前面的页
                                currentPage += 1;
                            }
                        }


                    }

                }else{
                    // With no camera on, only memberSize 1 reaches here. isOpen 1 resets to page 1
                    // and the top scroll position, and two pages are assumed.
                    if(isOpen == 1){

                        currentPage = 1;
                        ScrollEvent.getInstance().initScrollLayoutVertical();
                    }
                    count = 2;
                    page = 2;//默认2页
                }
            }

            log.E("openOrCloseCameraFromVerticalSlid()..." + ("count:" + count + " last_count:" + last_count + "page" + page + " currentPage:" + currentPage));

            if (currentPage >= page) {//如果currentPage >= page 那么退回到倒数第一页   左右 上下 都适用
                currentPage = page - 1;
                if (currentPage <= 0) {
                    currentPage = 0;
                }
            }
            // The list argument is passed here rather than mMemberList, which holds its deep copy.
            mVideoSenceUtil.initOrUpdateVideoSence("openOrCloseCameraFromVerticalSlid()",context, mDuoTermId, layoutMode, layoutStyle, currentPage, memberInfoList, displayCount, back);
        }
    }

    /**
     * 会控静音
     *
     * @param userId   终端的id
     * @param isMute
     * @param termlist
     */
    @Override
    public void openOrCloseMute(Context context, int userId, int isMute, List<MemberInfo> termlist) {

        // Refreshes the list only when non-empty, then sends the mic state to the binder. No
        // layout request is made.
        PubLogUtil.writeToFile(TAG, "openOrCloseMute():member通知更新 变更MIC状态：" + "userId:" + userId + " isMute:" + isMute);
        if (termlist != null && termlist.size() > 0) {
            mMemberList = BindDataClone.getInstance().deepCopyByJson(termlist);
            //设置memberInfoList成员数据
            setMemberInfoList("openOrCloseMute", termlist);
        }
        changedMicStatus(userId, isMute);
    }

    /**
     * 设置终端是否活跃，语音激励使用
     *
     * @param member
     * @param list
     */
    @Override
    public void setActiveVoice(Context context, MemberInfo member, List<MemberInfo> list) {

        PubLogUtil.writeToFile(TAG, "setActiveVoice():changedSpeakingTerm:member 变更语音激励00:" + GsonUtil.gsonString(member));
        // Both a null member and an empty list skip the update. Nothing reaches the binder, and
        // mMemberList is replaced only when the list is non-empty.
        if (member != null) {
            log.E("setActiveVoice():changedSpeakingTerm:member 变更语音激励:" + GsonUtil.gsonString(member));
            if (list != null && list.size() > 0) {
                mMemberList = BindDataClone.getInstance().deepCopyByJson(list);
                changedSpeakingTerm(list, BindDataClone.getInstance().deepCopyByJson(member));
            }
        } else {
            log.E("setActiveVoice():changedSpeakingTerm:通知更新 变更语音激励:memberInfo is null");
        }
    }

    /**
     * 变更模式，主席模式
     *
     * @param isChairmanMode
     * @param back
     */
    @Override
    public void updateConfMode(Context context, boolean isChairmanMode, OnLayoutCallBack back) {

        PubLogUtil.writeToFile(TAG, "updateConfMode():主席模式:isChairmanMode：" + isChairmanMode + " isOwnShare:" + isOwnShare);
        // The flag is stored before the empty check, so later events see the new mode even if no
        // layout can be built yet.
        mIsChairmanMode = isChairmanMode;
        if (mMemberList == null || mMemberList.size() < 1) {
            return;
        }
        if (mVideoSenceUtil == null) {
            mVideoSenceUtil = VideoSenceUtil.getInstance();
        }
        log.E("updateConfMode()::isRollCallMode......isRollCall：11111111" + mIsRollCall);

        PubLogUtil.writeToFile(TAG, "updateConfMode():如果主席模式关闭，还切回原来布局样式...isChairmanMode："+isChairmanMode+"...mIsRollCall"+mIsRollCall);
        // A box acts only when leaving chairman mode outside roll call. It restores the stored
        // user layout first and then clears the chairman list, so initVideoSence will not replay
        // it.
        if (PlatFormTypeUtil.isBox()) {
            //如果主席模式关闭，还切回原来布局样式
            if (!mIsChairmanMode && !mIsRollCall) {
                mVideoSenceUtil.initOrUpdateVideoSence("updateConfMode",context, mDuoTermId, layoutMode, layoutStyle, currentPage, mMemberList, displayCount, back);
                if (mSrLayoutInfoList != null) {
                    mSrLayoutInfoList.clear();
                }
            }
        } else {

            // Elsewhere, chairman or roll call switches to lectureMode with the page collapsed to
            // 0 or 1, and free mode switches to autoMode. The new mode is stored, but no request
            // is sent during local sharing.
            if (mIsChairmanMode || mIsRollCall) {//当前为主席模式，那么变为直接演讲者模式
                ScrollEvent.getInstance().initScrollLayoutVertical();
                currentPage = currentPage > 0 ? 1 : 0;//默认第1页
                layoutMode = "lectureMode";
            } else {
                //当前为自由模式，那么切到自动模式
                layoutMode = "autoMode";
            }
            if (!isOwnShare) {
                mVideoSenceUtil.initOrUpdateVideoSence("updateConfMode",context, mDuoTermId, layoutMode, layoutStyle, currentPage, mMemberList, displayCount, mIsChairmanMode, back);
            }
        }
    }

    /**
     * 点名模式
     *
     * @param back
     */
    @Override
    public void updateRollCallMode(Context context, OnLayoutCallBack back) {

        PubLogUtil.writeToFile(TAG, "updateRollCallMode(点名):");
        if (mVideoSenceUtil == null) {
            mVideoSenceUtil = VideoSenceUtil.getInstance();
        }
        //手机端重置上下滑动布局
        if (PlatFormTypeUtil.isMobile()) {
            ScrollEvent.getInstance().initScrollLayoutVertical();
        }
        // Roll-call layout is built from the stored mode, style, page and members. Which member is
        // called is left to VideoSenceUtil.
        mVideoSenceUtil.rollCallVideoSence(context, layoutMode, layoutStyle, currentPage, mMemberList, displayCount, back);
    }

    @Override
    public void updateMobileRollCallMode(Context context, int position, OnLayoutCallBack back) {

        PubLogUtil.writeToFile(TAG, "手机端updateMobileRollCallMode(点名):");
        if (mVideoSenceUtil == null) {
            mVideoSenceUtil = VideoSenceUtil.getInstance();
        }
        // The mobile position becomes the stored page, so later member updates clamp from here.
        currentPage = position;
        mVideoSenceUtil.rollCallVideoSence(context, layoutMode, layoutStyle, currentPage, mMemberList, displayCount, back);
    }


    /**
     * 设置成参会人点名 和非点名 化情况布局
     *
     * @param isRollCall
     */
    @Override
    public void isRollCallMode(Context context, boolean isRollCall) {
        PubLogUtil.writeToFile(TAG, "isRollCallMode(点名):......isRollCall："+isRollCall);
        // On mobile, starting roll call also collapses the page and selects lectureMode, and
        // ending it restores autoMode while keeping the page.
        if(PlatFormTypeUtil.isMobile()){
            if (isRollCall) {
                ScrollEvent.getInstance().initScrollLayoutVertical();
                currentPage = currentPage > 0 ? 1 : 0;//默认第1页
                layoutMode = "lectureMode";
            }else{
                //恢复自动模式 保留原有分页
                layoutMode = "autoMode";
            }
        }
        mIsRollCall = isRollCall;
        // Forwards to the private overload, which tells the platform binder.
        isRollCallMode(isRollCall);
    }

    /**
     * 变更屏幕数
     *
     * @param displayCount
     * @param back
     */
    @Override
    public void updateDisplayCount(Context context, int displayCount, OnLayoutCallBack back) {

        // The count is stored before the empty check, so later requests use it even when this call
        // returns early.
        this.displayCount = displayCount;
        PubLogUtil.writeToFile(TAG, "updateDisplayCount():屏幕个数。。。。。。。" + displayCount + "  mIsRollCall:" + mIsRollCall + "  mIsChairmanMode:" + mIsChairmanMode);
        if (mMemberList == null || mMemberList.size() < 1) {
            PubLogUtil.writeToFile(TAG, "updateDisplayCount():屏幕个数。。。。。。。" + displayCount + "  mMemberList is  null or size <= 0,return.");
            return;
        }
        if (mVideoSenceUtil == null) {
            mVideoSenceUtil = VideoSenceUtil.getInstance();
        }
        PubLogUtil.writeToFile(TAG, "updateDisplayCount......。。。。。。。mMemberList.size:" + mMemberList.size());
        //处于点名模式下
        if (mIsRollCall) {
            updateRollCallMode(context, back);
            return;
        }

        //非主席模式状态下
        if (!mIsChairmanMode) {
            //调用自由模式
            mVideoSenceUtil.initOrUpdateVideoSence("updateDisplayCount",context, mDuoTermId, layoutMode, layoutStyle, currentPage, mMemberList, this.displayCount, back);
            return;
        }

        // chairmanMode is set only by setChairmanVideoSence. Before a chairman layout has been
        // parsed, a chairman-mode count change does nothing.
        if (StringUtil.isEmptyOrNull(chairmanMode)) {
            log.E("updateDisplayCount():...chairmanMode is null!!!");

        } else {
            //变更布局
            mVideoSenceUtil.changeVideoSence(context, true, mDuoTermId, chairmanMode, chairmanLayoutNum, currentPage, mMemberList, this.displayCount, back);
        }
    }

    /**
     * 通知布局 、视屏绑定
     *
     * @param strFrom
     * @param changeLayouts
     */
    @Override
    public void bindAndUpdateRLayout(String strFrom, RLayouts changeLayouts) {
        PubLogUtil.writeToFile(TAG, "bindAndUpdateRLayout():tag:" + strFrom);
        // Type -1 is not 1, 2, 3 or 4, so the layout is pushed only if it changed, and the normal
        // binding path runs. The layouts are deep-copied here and again in the overload.
        bindAndUpdateRLayout(strFrom, -1, BindDataClone.getInstance().deepCopyByJson(changeLayouts));
    }
    @Override
    public void bindAndUpdateRLayout(String strFrom, int type, RLayouts changeLayouts) {

        // Receives layouts computed by VideoSenceUtil. It saves and forwards them when they differ
        // from the stored main layout or the type forces it, then binds windows for the current
        // mode.
        PubLogUtil.writeToFile(TAG, "bindAndUpdateRLayout(通知布局&绑定):.endpoint:layouts:rects..tag: "+strFrom +" type:" +type);
        if (changeLayouts == null) {
            PubLogUtil.writeToFile(TAG, "bindAndUpdateRLayout(通知布局&绑定):type:" +type +" rLayouts is null,not video bind,so return !!!");
            return;
        }
        // With test layout data on, real layouts are neither stored nor bound.
        if (BaseAppConfigure.isTestLayoutData){
            PubLogUtil.writeToFile(TAG, "bindAndUpdateRLayout(通知布局&绑定):type:" + type + " isTestLayoutData ,not video bind,so return !!!");
            return;
        }
        //保存深度复制的RLayouts数据
        RLayouts tempRLayouts = BindDataClone.getInstance().deepCopyByJson(changeLayouts);

        if (tempRLayouts == null || tempRLayouts.getLayouts() == null) {
            PubLogUtil.writeToFile(TAG, "bindAndUpdateRLayout(通知布局&绑定):....rLayouts.getLayouts()==null ,not video bind,so return !!!!");
            return;
        }
        if (PlatFormTypeUtil.isMobile()) {

            RLayout curLayout = isrMeetingVideoDao.getRLayout(10001);
            // Types 2, 3 and 4 force the layout out even when isLayoutChange sees no difference.
            // reConnectMeeting uses type 3 for this.
            if (isLayoutChange(curLayout, tempRLayouts) || type == 2 || type == 3 || type == 4) {//布局有变化或者类型为2、3、4
                //到渲染层 变更布局
                isrMeetingVideoDao.setRlayouts(tempRLayouts);
                PubLogUtil.writeToFile(TAG, "bindAndUpdateRLayout(通知布局&绑定):--endpoint:layouts:rects---------通知_渲染层_更新布局:tag:"+strFrom+"____"+changeLayouts);
                BindSendUtil.getInstance().sendSRLayoutsToExtender(tempRLayouts);
            } else {
                log.E("bindAndUpdateRLayout(通知布局&绑定): 布局未变更， 不去通知_渲染层_变更布局----endpoint:layouts:rects-------------------------");
            }
            // Type 2 binds the member-list layout only and skips the regular window binding.
            if (type == 2) {//终端列表布局
                bindingTermListLayout("termList", tempRLayouts, mIsChairmanMode);
                return;
            }
            //主席模式下的绑定
            if (mIsChairmanMode) {

                // Type 4 keeps the caller's tag ahead of the chairman tag, and otherwise the tag
                // is fixed. The mobile binder ignores the chairman list.
                if(type == 4){
                    //主席模式下 手机端绑定代码逻辑
                    bindingLayout(strFrom  + "ChairmanMode_layout_change", tempRLayouts, mIsChairmanMode, mSrLayoutInfoList);
                }else{
                    //主席模式下 手机端绑定代码逻辑
                    bindingLayout("ChairmanMode_layout_change", tempRLayouts, mIsChairmanMode, mSrLayoutInfoList);
                }
            } else {//非主席模式下的绑定
                // Type 1 only publishes the layout and leaves the current window bindings as they
                // are.
                if(type != 1) {
                    //渲染层(通知)布局变更，小窗口绑定终端
                    bindingLayout(strFrom + ":bindAndUpdateRLayout<" + type + ">", tempRLayouts, mIsChairmanMode);
                }
            }

        } else {
            // Same decision as on mobile, but forwarding goes through BindLayoutUtil2, and type 2
            // has no special member-list binding here.
            RLayout curLayout = isrMeetingVideoDao.getRLayout(10001);
            if (isLayoutChange(curLayout, tempRLayouts) || type == 2 || type == 3 || type == 4) {//布局有变化或者类型为2、3、4
                //到渲染层 变更布局
                isrMeetingVideoDao.setRlayouts(tempRLayouts);
                log.E("eventbus...endpoint问题....bindAndUpdateRLayout.....通知更新布局:" + changeLayouts);
                BindLayoutUtil2.getInstance().sendSRLayoutsToExtender(tempRLayouts);
                log.E("tv多分屏业务--------------------------布局业务到此结束-------------------------------------------------------------");
            } else {
                log.E("  不去通知变更布局.....");
            }
            if (mIsChairmanMode) {//主席模式下
                log.E("bindAndUpdateRLayout():BindLayout：主席模式:通知更新 布局绑定终端");
                bindingLayout("ChairmanMode_layout_change", tempRLayouts, mIsChairmanMode, mSrLayoutInfoList);
            } else {
                log.E("bindAndUpdateRLayout():BindLayout：自由模式:通知更新 布局绑定终端");

                if(type != 1) {
                    bindingLayout("autoMode_layout_change", tempRLayouts, mIsChairmanMode);
                }
            }

        }
    }
    
    /**
     * 点名绑定
     *
     * @param memberInfo
     * @param rLayouts
     */
    @Override
    public void bindRollCallRLayout(MemberInfo memberInfo, RLayouts rLayouts) {

        PubLogUtil.writeToFile(TAG, "bindRollCallRLayout():memberInfo：" + (memberInfo == null ? "is null !!!" : (memberInfo.getUserName() + "," + memberInfo.getUserId())));

        if (rLayouts == null) {
            PubLogUtil.writeToFile(TAG, "bindRollCallRLayout():rLayouts is null ,not notify bind,so return !!!");
            return;
        }
        if (rLayouts == null || rLayouts.getLayouts() == null) {
            log.E("bindRollCallRLayout():....rLayouts.getLayouts()==null");
            return;
        }

        // Roll-call layouts are saved and forwarded only when they differ from the stored main
        // layout. Binding the called member below happens either way.
        if (isLayoutChange(isrMeetingVideoDao.getRLayout(10001), rLayouts)) {
            //渲染层 变更布局
            isrMeetingVideoDao.setRlayouts(rLayouts);

            BindSendUtil.getInstance().sendSRLayoutsToExtender(rLayouts);

        } else {
            log.E("bindRollCallRLayout():..两次布局一样  不去通知变更布局.....");
        }

        // The member is deep-copied before binding. A null member is still passed on.
        MemberInfo member = BindDataClone.getInstance().deepCopyByJson(memberInfo);
        bindingRollCallLayout(member, rLayouts);

    }

    /**
     * 入会状态变更
     *
     * @param status
     */
    @Override
    public void joinMeetingStatus(boolean status) {

        PubLogUtil.writeToFile(TAG, "joinMeetingStatus()..isJoin:" + status);
        // Creates the binder from mContext if needed, so init should have supplied a context
        // before this runs.
        if (PlatFormTypeUtil.isMobile()) {
            if (mBindPhoneLayout == null) {
                mBindPhoneLayout = new BindPhoneLayout(mContext);
            }

            mBindPhoneLayout.joinMeetingStatus(status);
        } else {

            if (useBindType == 2) {
                if (mBindLayout2 == null) {
                    mBindLayout2 = new BindLayout2(mContext);
                }

                mBindLayout2.joinMeetingStatus(status);
            }
        }
    }

    /**
     * 清除UI 数据
     */
    @Override
    public void clearLayoutUIData() {

        // Resets the state for the next meeting: layouts in the DAO, the chairman list contents,
        // paging, share, focus and mode flags, then the binders and background threads.
        // displayCount, chairmanMode and chairmanLayoutNum keep their values.
        PubLogUtil.writeToFile(TAG, "clearLayoutUIData().. 清除 布局变更逻辑的缓存 数据");
        if (isrMeetingVideoDao != null) {
            PubLogUtil.writeToFile("", "clearLayoutUIData():....清除布局==退会了");
            isrMeetingVideoDao.clearLayoutData();
        }

        if (mSrLayoutInfoList != null) {
            mSrLayoutInfoList.clear();
        }

        layoutMode = "autoMode";
        mDuoTermId = 0;
        currentLockId = 0;
        currentPage = 0;
        layoutStyle = 1;
        mMemberList = null;
        isUpdateLetureLayout = true;
        mIsRollCall = false;
        mSpecialTypeTerm = null;
        isOwnShare = false;//是否本地共享
        mIsChairmanMode = false;
        // Runs last because it also stops the delay-message thread and destroys the executor.
        cleanBindLayoutData();
        BaseAppConfigure.LayoutMode.isShowNoSmallView = false;//小窗口显示
    }

    /**
     * 更新语音激励
     */
    @Override
    public void updateSpeakingDelay() {

        // Only the non-mobile binder receives the speaking-delay update, with the argument true.
        // On mobile the binder is only created.
        if (PlatFormTypeUtil.isMobile()) {
            if (mBindPhoneLayout == null) {
                mBindPhoneLayout = new BindPhoneLayout(mContext);
            }
        } else {
            if (useBindType == 2) {
                if (mBindLayout2 == null) {
                    mBindLayout2 = new BindLayout2(mContext);
                }

                mBindLayout2.updateSpeakingDelay(true);
            }
        }
    }

    /**
     * term 通知布局、绑定
     *
     * @param changeLayouts
     * @param isNewJoin      是否是新人入会
     * @param memberInfo     通知走入会流程的人
     */
    @Override
    public void termJoinOrLeave(RLayouts changeLayouts, boolean isNewJoin, MemberInfo memberInfo) {
        // changeLayouts may be null, as when updateMemberVideoSence rebinds in chairman or
        // roll-call mode on non-mobile.
        PubLogUtil.writeToFile(TAG, "termJoinOrLeave():" + "BindLayout:参会人入退会：isNewJoin：" + isNewJoin + ", memberInfo：" + (memberInfo == null ? " is null !!!" : memberInfo.toString()) + ",\n changeLayouts:" + (changeLayouts == null ? "" : changeLayouts.toString()));

        if (PlatFormTypeUtil.isMobile()) {
            if (mBindPhoneLayout == null) {
                mBindPhoneLayout = new BindPhoneLayout(mContext);
            }

            mBindPhoneLayout.termJoinOrLeave(changeLayouts, isNewJoin,memberInfo);
        } else {

            if (useBindType == 2) {
                if (mBindLayout2 == null) {
                    mBindLayout2 = new BindLayout2(mContext);
                }

                mBindLayout2.termJoinOrLeave(changeLayouts, isNewJoin,memberInfo);
            }
        }
    }

    /**
     * 改变静音
     *
     * @param isAllMute
     * @param setMuteFlag
     * @param memberInfos
     * @param userIds
     */
    @Override
    public void updateAllTermMute(Context context, boolean isAllMute, int setMuteFlag, List<MemberInfo> memberInfos, List<Integer> userIds) {

        PubLogUtil.writeToFile(TAG, "updateAllTermMute():isAllMute:" + isAllMute);
        //手机端逻辑
        if (PlatFormTypeUtil.isMobile()) {
            if (mBindPhoneLayout == null) {
                mBindPhoneLayout = new BindPhoneLayout(mContext);
            }

            // Without a non-empty list neither BindLayoutUtil2 nor the binder is updated, so the
            // mute change is dropped.
            if (memberInfos != null && memberInfos.size() > 0) {
                //设置memberInfoList成员数据
                setMemberInfoList("updateAllTermMute", memberInfos);
                mBindPhoneLayout.updateAllTermMute(isAllMute, setMuteFlag, userIds);
            }
        } else {
            if (useBindType == 2) {
                if (mBindLayout2 == null) {
                    mBindLayout2 = new BindLayout2(mContext);
                }

                if (memberInfos != null && memberInfos.size() > 0) {
                    //设置memberInfoList成员数据
                    setMemberInfoList("updateAllTermMute", memberInfos);
                    mBindLayout2.updateAllTermMute(isAllMute, setMuteFlag, userIds);
                }
            }
        }
    }

    /**
     * 通知更新昵称
     *
     * @param member
     */
    @Override
    public void updateTermName(Context context, MemberInfo member,List<MemberInfo> list) {

        PubLogUtil.writeToFile(TAG, "updateTermName():昵称:term：" + (member == null ? " is null !!!" : member.toString()));
        if (PlatFormTypeUtil.isMobile()) {
            if (mBindPhoneLayout == null) {
                mBindPhoneLayout = new BindPhoneLayout(mContext);
            }
            // The member list is refreshed first so the binder finds the renamed member in it, and
            // an empty list drops the update.
            if (list != null && list.size() > 0) {
                //设置memberInfoList成员数据
                setMemberInfoList("updateTermName", list);
                mBindPhoneLayout.updateTermName(member);
            }
        } else {
            if (useBindType == 2) {
                if (mBindLayout2 == null) {
                    mBindLayout2 = new BindLayout2(mContext);
                }
                if (list != null && list.size() > 0) {
                    //设置memberInfoList成员数据
                    setMemberInfoList("updateTermName", list);
                    mBindLayout2.updateTermName(member);
                }
            }
        }
    }

    /**
     * 共享终端昵称变更
     *
     * @param userId
     * @param userName
     */
    @Override
    public void updateCasShareTermName(int userId, String userName) {

        // No list check here. The binder receives the id and name directly.
        if (PlatFormTypeUtil.isMobile()) {
            if (mBindPhoneLayout == null) {
                mBindPhoneLayout = new BindPhoneLayout(mContext);
            }
            mBindPhoneLayout.updateCasTermName(userId, userName);
        } else {
            if (useBindType == 2) {
                if (mBindLayout2 == null) {
                    mBindLayout2 = new BindLayout2(mContext);
                }
                mBindLayout2.updateCasTermName(userId, userName);
            }
        }
    }

    /**
     * 音频设备状态
     *
     * @param member
     */
    @Override
    public void updateTermAudioDevicesStatus(MemberInfo member,List<MemberInfo> list) {

        PubLogUtil.writeToFile(TAG, "updateTermAudioDevicesStatus():音频设备：term：" + (member == null ? " is null !!!" : member.toString()));

        if (PlatFormTypeUtil.isMobile()) {
            if (mBindPhoneLayout == null) {
                mBindPhoneLayout = new BindPhoneLayout(mContext);
            }
            if (list != null && list.size() > 0) {
                //设置memberInfoList成员数据
                setMemberInfoList("updateTermName", list);
                mBindPhoneLayout.updateTermAudioDevicesStatus(member);
            }
        } else {
            // This non-mobile branch does not check useBindType, unlike most others.
            if (mBindLayout2 == null) {
                mBindLayout2 = new BindLayout2(mContext);
            }
            if (list != null && list.size() > 0) {
                //设置memberInfoList成员数据
                setMemberInfoList("updateTermName", list);
                mBindLayout2.updateTermAudioDevicesStatus(member);
            }
        }
    }

    /**
     * 更新终端列表布局
     */
    private void bindingTermListLayout(String strFrom, RLayouts layouts, boolean isChairMan) {

        // Called only from the mobile branch of bindAndUpdateRLayout for type 2.
        if (mBindPhoneLayout == null) {
            mBindPhoneLayout = new BindPhoneLayout(mContext);
        }

        mBindPhoneLayout.updateTermList(strFrom, layouts,isChairMan);
    }

    /**
     * 变更相机优先级
     *
     * @param member
     */
    @Override
    public void updateTermVideoSourcePriority(MemberInfo member,List<MemberInfo> list) {

        PubLogUtil.writeToFile(TAG, "updateTermVideoSourcePriority():变更相机优先级：term：" + (member == null ? " is null !!!" : member.toString()));
        if (PlatFormTypeUtil.isMobile()) {
            if (mBindPhoneLayout == null) {
                mBindPhoneLayout = new BindPhoneLayout(mContext);
            }
            if (list != null && list.size() > 0) {
                //设置memberInfoList成员数据
                setMemberInfoList("updateTermVideoSourcePriority", list);
                mBindPhoneLayout.updateTermVideoSourcePriority(member);
            }
        } else {
            // As in the audio-status method, the non-mobile binder is used without the useBindType
            // check.
            if (mBindLayout2 == null) {
                mBindLayout2 = new BindLayout2(mContext);
            }
            if (list != null && list.size() > 0) {
                //设置memberInfoList成员数据
                setMemberInfoList("updateTermVideoSourcePriority", list);
                mBindLayout2.updateTermVideoSourcePriority(member);
            }
        }
    }

    /**
     * @param isPlugIn       是否插入
     * @param memberInfoList
     */
    @Override
    public void addOrRemoveCameraDevices(boolean isPlugIn, MemberInfo memberInfoList, List<MemberInfo> memberList) {

        PubLogUtil.writeToFile(TAG, "addOrRemoveCameraDevices():相机插拔：isAdd:"+isPlugIn +" term："+ (memberInfoList == null ? " is null !!!" : memberInfoList.toString()));

        if (PlatFormTypeUtil.isMobile()) {
            if (mBindPhoneLayout == null) {
                mBindPhoneLayout = new BindPhoneLayout(mContext);
            }
            if (memberList != null && memberList.size() > 0) {
                //设置memberInfoList成员数据
                setMemberInfoList("addOrRemoveCameraDevices", memberList);
                mBindPhoneLayout.addOrRemoveCameraDevices(isPlugIn,memberInfoList);
            }
        } else {
            // Camera plug and unplug events reach the binder only with a non-empty member list.
            if (mBindLayout2 == null) {
                mBindLayout2 = new BindLayout2(mContext);
            }
            if (memberList != null && memberList.size() > 0) {
                //设置memberInfoList成员数据
                setMemberInfoList("addOrRemoveCameraDevices", memberList);
                mBindLayout2.addOrRemoveCameraDevices(isPlugIn,memberInfoList);
            }
        }
    }

    @Override
    public void reConnectMeeting(Context context) {

        PubLogUtil.writeToFile(TAG, "reConnectMeeting():");
        // Re-applies the stored layouts with type 3, which forces them to be forwarded and rebound
        // after a reconnect. bindAndUpdateRLayout copies them before saving them back.
        if (isrMeetingVideoDao != null && isrMeetingVideoDao.getRLayouts() != null) {
            bindAndUpdateRLayout("reConnectMeeting",3, isrMeetingVideoDao.getRLayouts());
        }
    }

    /**
     * 手机端共享
     *
     * @param sharingTermId
     * @param specialTypeTerm
     */
    @Override
    public void setLayoutDuoTermId(int sharingTermId, MemberInfo specialTypeTerm) {

        PubLogUtil.writeToFile(TAG, "setLayoutDuoTermId(共享):sharingTermId:" + sharingTermId + "specialTypeTerm："+(specialTypeTerm == null ? " is null !!!" : (specialTypeTerm.getUserId() + ", " + specialTypeTerm.getUserName())));
        // Records the sharer without any layout request or binder call. The special terminal is
        // kept only when its user id equals the sharing id. For example, sharing id 7 keeps
        // terminal 7 and drops terminal 5.
        mDuoTermId = sharingTermId;
        //共享人变更
        MemberInfo member = BindDataClone.getInstance().deepCopyByJson(specialTypeTerm);
        mSpecialTypeTerm = member;
        if (member != null && sharingTermId != member.getUserId()) {
            mSpecialTypeTerm = null;
        }
    }

    @Override
    public void setCurPage(int page) {
        // Sets the page with no layout request. The next event that builds a layout uses it.
        this.currentPage = page;
    }

    @Override
    public int getCurPage() {
        return currentPage;
    }

    /**
     * @param changeRLayouts 屏幕旋转 绑定 & 布局变更
     */
    @Override
    public void onScreenRotation(RLayouts changeRLayouts) {

        // A rotation always saves and forwards the new layouts without a change check, then lets
        // the binder rebind. A null argument returns after the binder has been created.
        PubLogUtil.writeToFile(TAG, "onScreenRotation():");
        //手机端
        if (PlatFormTypeUtil.isMobile()) {

            if (mBindPhoneLayout == null) {
                mBindPhoneLayout = new BindPhoneLayout(mContext);
            }

            if (changeRLayouts == null) {
                return;
            }
            //保存深度复制的RLayouts数据
            RLayouts tempRLayouts = BindDataClone.getInstance().deepCopyByJson(changeRLayouts);
            //到渲染层 变更布局
            isrMeetingVideoDao.setRlayouts(tempRLayouts);
            //通知更新变更布局
            BindSendUtil.getInstance().sendSRLayoutsToExtender(tempRLayouts);
            mBindPhoneLayout.onScreenRotation(tempRLayouts);

        } else {

            if (useBindType == 2) {

                if (mBindLayout2 == null) {
                    mBindLayout2 = new BindLayout2(mContext);
                }

                if (changeRLayouts == null) {
                    return;
                }
                //保存深度复制的RLayouts数据
                RLayouts tempRLayouts = BindDataClone.getInstance().deepCopyByJson(changeRLayouts);
                //到渲染层 变更布局
                isrMeetingVideoDao.setRlayouts(tempRLayouts);
                //通知更新变更布局
                BindSendUtil.getInstance().sendSRLayoutsToExtender(tempRLayouts);
                mBindLayout2.onScreenRotation(tempRLayouts);
            }
        }
    }

    /**
     * 获取全部布局
     *
     * @return
     */
    @Override
    public RLayouts getAllRLayouts() {

        // Returns null before init, or when the DAO holds no layouts yet.
        if (isrMeetingVideoDao == null || isrMeetingVideoDao.getRLayouts() == null) {
            return null;
        }
        return isrMeetingVideoDao.getRLayouts();
    }

    /**
     * 手机端 浏览和演讲者模式 布局交换
     */
    @Override
    public void bindExchange() {

        // Forwards a copy of the stored layouts and swaps the big and small window bindings. The
        // copy is not written back to the DAO.
        PubLogUtil.writeToFile(TAG, "bindExchange(大小窗口互换):");
        RLayouts tempRLayouts = BindDataClone.getInstance().deepCopyByJson(getAllRLayouts());
        BindSendUtil.getInstance().sendSRLayoutsToExtender(tempRLayouts);
        exchangeBindData(tempRLayouts);
    }


    /**
     * 视频绑定
     *
     * @param member
     * @param strFrom
     * @param rLayouts
     */
    @Override
    public void updateCASLayout(SrcidMemeber member, String strFrom, RLayouts rLayouts) {

        // Unlike the list overload, this forwards the audience layout without saving it in the
        // DAO.
        PubLogUtil.writeToFile(TAG, "updateCASLayout(观众布局00):");
        if (member == null || rLayouts == null) {
            log.E("updateCASLayout():memeber or layouts is null,return.");
            return;
        }

        //保存深度复制的RLayouts数据
        RLayouts tempRLayouts = BindDataClone.getInstance().deepCopyByJson(rLayouts);

        //通知变更布局
        BindSendUtil.getInstance().sendSRLayoutsToExtender(tempRLayouts);

        int userId = 0;
        int srcId = 0;
        if (member != null) {

            userId = member.getUserId();
            srcId = member.getSrcid();
        }
        // Binds the single source identified by user id and source id into the forwarded layout.
        bindCasLayout(userId, srcId, strFrom, tempRLayouts);
    }

    /**
     * 观众布局变更
     *
     * @param isCasMode
     * @param casMemberInfoList
     * @param changeLayouts
     */
    @Override
    public void updateCASLayout(boolean isCasMode, List<CasMemberInfo> casMemberInfoList, RLayouts changeLayouts) {

        // Copies the layouts through BindLayoutUtil2, saves them in the DAO, forwards them, and
        // then binds the audience list for the current screen count.
        PubLogUtil.writeToFile(TAG, "updateCASLayout(观众布局11):");
        if (casMemberInfoList == null || changeLayouts == null) {
            log.E("updateCASLayout():memeber or layouts is null,return.");
            return;
        }

        //保存深度复制的RLayouts数据
        RLayouts tempRLayouts = BindLayoutUtil2.getInstance().deepCopyByJson(changeLayouts);

        //保存布局数据
        if (isrMeetingVideoDao != null) {
            isrMeetingVideoDao.setRlayouts(tempRLayouts);
        }
        //通知变更布局
        BindLayoutUtil2.getInstance().sendSRLayoutsToExtender(tempRLayouts);
        bindCasLayout(isCasMode, casMemberInfoList, tempRLayouts, displayCount);
    }

    /**
     * 变更布局（隐藏小窗口），不保存分屏模式和分屏个数
     *
     * @param layoutMode
     * @param layoutStyle
     * @param currentPage
     * @param back
     */
    @Override
    public void activeChangeVideoSence(Context context, String layoutMode, int layoutStyle, int currentPage, OnLayoutCallBack back) {
        // Works like changeVideoSence but stores only the page, keeps the saved mode and style,
        // and has no chairman or roll-call guard.
        PubLogUtil.writeToFile(TAG, "activeChangeVideoSence(隐藏小窗口):");
        if (mVideoSenceUtil == null) {
            mVideoSenceUtil = VideoSenceUtil.getInstance();
        }
        this.currentPage = currentPage;
        log.E("隐藏小窗口:tv多分屏业务.....切换布局的时候，共享duoTermId:" + mDuoTermId + ".....currentLockId:" + currentLockId + ".......currentPage:" + currentPage);
        //当前有人在共享
        if (mDuoTermId != 0 && (displayCount == 1)) {//主机没有被分屏的情况下，才会切换补偿
            isUpdateLetureLayout = false;
        } else {
            isUpdateLetureLayout = true;
        }

        mVideoSenceUtil.changeVideoSence(context, false, mDuoTermId, layoutMode, layoutStyle, currentPage, mMemberList, displayCount, back);
    }

    /**
     * 更新主持人
     *
     * @param term
     * @param memberList
     */
    @Override
    public void updateMaster(MemberInfo term,List<MemberInfo> memberList) {

        PubLogUtil.writeToFile(TAG, "updateMaster():主持人变更:term：" + (term == null ? " is null !!!" : term.toString()));
        // Only mobile handles a host change, and only with a non-empty member list.
        if (PlatFormTypeUtil.isMobile()) {
            if (mBindPhoneLayout == null) {
                mBindPhoneLayout = new BindPhoneLayout(mContext);
            }
            if (memberList != null && memberList.size() > 0) {
                //设置memberInfoList成员数据
                setMemberInfoList("updateMaster", memberList);
                mBindPhoneLayout.updateMaster(term);
            }
        }
    }

    /**
     * 观众布局绑定
     */
    private void bindCasLayout(boolean isCasMode, List<CasMemberInfo> memberInfoList, RLayouts changeLayouts, int displayCount) {

        // Dispatches to the platform binder. The non-mobile branch does not depend on useBindType.
        if (changeLayouts == null) {
            log.E("bindCasLayout():layouts is null,return.");
            return;
        }

        if (PlatFormTypeUtil.isMobile()) {

            if (mBindPhoneLayout == null) {
                mBindPhoneLayout = new BindPhoneLayout(mContext);
            }

            mBindPhoneLayout.bindCasLayout(isCasMode, memberInfoList, changeLayouts, displayCount);

        } else {
            if (mBindLayout2 == null) {
                mBindLayout2 = new BindLayout2(mContext);
            }

            mBindLayout2.bindCasLayout(isCasMode, memberInfoList, changeLayouts, displayCount);
        }
    }

    /**
     * 设置成参会人点名 和非点名 化情况布局
     *
     * @param isRollCall
     */
    private void isRollCallMode(boolean isRollCall) {

        // Passes the roll-call flag to the platform binder. The layout fields were already updated
        // by the public overload.
        if (PlatFormTypeUtil.isMobile()) {

            if (mBindPhoneLayout == null) {
                mBindPhoneLayout = new BindPhoneLayout(mContext);
            }

            mBindPhoneLayout.isRollCallMode(isRollCall);

        } else {

            if (useBindType == 2) {
                if (mBindLayout2 == null) {
                    mBindLayout2 = new BindLayout2(mContext);
                }

                mBindLayout2.isRollCallMode(isRollCall);
            }
        }
    }

    /**
     * 点名绑定
     *
     * @param memberInfo
     * @param rLayouts
     */
    private void bindingRollCallLayout(MemberInfo memberInfo, RLayouts rLayouts) {


        // Dispatches the roll-call binding. The layouts have already been saved and forwarded by
        // bindRollCallRLayout.
        if (PlatFormTypeUtil.isMobile()) {

            if (mBindPhoneLayout == null) {
                mBindPhoneLayout = new BindPhoneLayout(mContext);
            }

            mBindPhoneLayout.bindingRollCallLayout(memberInfo, rLayouts);

        } else {
            if (useBindType == 2) {

                if (mBindLayout2 == null) {
                    mBindLayout2 = new BindLayout2(mContext);
                }

                mBindLayout2.bindingRollCallLayout(memberInfo, rLayouts);
            }
        }
    }

    /**
     * 绑定不同类型终端UI
     *
     * @param strFrom
     * @param changeLayouts
     */
    private void bindingLayout(String strFrom, RLayouts changeLayouts, boolean isChairMan) {

        // Non-mobile binding gets a null chairman list, which marks a free-mode binding. The
        // mobile binder has no such parameter.
        if (PlatFormTypeUtil.isMobile()) {
            if (mBindPhoneLayout == null) {
                mBindPhoneLayout = new BindPhoneLayout(mContext);
            }

            mBindPhoneLayout.bindingLayout(strFrom, changeLayouts, isChairMan);
        } else {

            if (useBindType == 2) {
                if (mBindLayout2 == null) {
                    mBindLayout2 = new BindLayout2(mContext);
                }
                mBindLayout2.bindingLayout(strFrom, changeLayouts, isChairMan, null);
            }
        }
    }

    /**
     * 绑定不同类型终端UI层 (主要用户大小窗口布局绑定)
     *
     * @param strFrom
     * @param changeLayouts
     * @param layoutInfoList 主席模式下的布局信息，可能为null
     */
    private void bindingLayout(String strFrom, RLayouts changeLayouts, boolean isChairMan, List<SRLayoutInfo> layoutInfoList) {

        // On mobile the chairman list is not passed on. On other platforms it is logged and handed
        // to BindLayout2 together with the layouts.
        if (PlatFormTypeUtil.isMobile()) {
            if (mBindPhoneLayout == null) {
                mBindPhoneLayout = new BindPhoneLayout(mContext);
            }

            mBindPhoneLayout.bindingLayout(strFrom, changeLayouts, isChairMan);
        } else {
            if (useBindType == 2) {
                if (mBindLayout2 == null) {
                    mBindLayout2 = new BindLayout2(mContext);
                }
                PubLogUtil.writeToFile("bindingLayout", "bindingLayout " + "通知更新，主席模式布局：changeLayouts:" + (changeLayouts == null ? " is null !!!" : changeLayouts.toString()));
                PubLogUtil.writeToFile("bindingLayout", "bindingLayout " + "通知更新，主席模式布局：layoutInfoList:" + (layoutInfoList == null ? " is null !!!" : GsonUtil.gsonString(layoutInfoList)));
                mBindLayout2.bindingLayout(strFrom, changeLayouts, isChairMan, layoutInfoList);
            }
        }
    }

    /**
     * 手机端 布局交互
     *
     * @param rLayouts
     */
    private void exchangeBindData(RLayouts rLayouts) {

        // Only the mobile binder supports the big and small window swap, so other platforms do
        // nothing.
        if (PlatFormTypeUtil.isMobile()) {
            if (mBindPhoneLayout == null) {
                mBindPhoneLayout = new BindPhoneLayout(mContext);
            }
            mBindPhoneLayout.exchangeBindData(rLayouts);
        }
    }

    /**
     * 变更共享
     *
     * @param sharingTermId
     * @param specialTypeTerm
     */
    private void changedShare(int sharingTermId, MemberInfo specialTypeTerm) {

        log.E("changedShare():BindLayout 共享：sharingTermId:" + sharingTermId + "specialTypeTerm："+(specialTypeTerm == null ? " is null !!!" : (specialTypeTerm.getUserId() + ", " + specialTypeTerm.getUserName())));
        PubLogUtil.writeToFile("", "changedShare start  sharingTermId: "+sharingTermId + "  specialTypeTerm:"+GsonUtil.gsonString(specialTypeTerm));
        // Keeps the special terminal only when it is the sharer. BindLayoutUtil2 is told before
        // the platform binder, so the binder can read the updated share state.
        MemberInfo member = BindDataClone.getInstance().deepCopyByJson(specialTypeTerm);
        mSpecialTypeTerm = member;
        if (member != null && sharingTermId != member.getUserId()) {
            mSpecialTypeTerm = null;
        }

        if (PlatFormTypeUtil.isMobile()) {

            if (mBindPhoneLayout == null) {
                mBindPhoneLayout = new BindPhoneLayout(mContext);
            }
            BindLayoutUtil2.getInstance().changedShare(sharingTermId, mSpecialTypeTerm);
            mBindPhoneLayout.changedShare(sharingTermId, mSpecialTypeTerm);
        } else {
            if (useBindType == 2) {
                if (mBindLayout2 == null) {
                    mBindLayout2 = new BindLayout2(mContext);
                }

                BindLayoutUtil2.getInstance().changedShare(sharingTermId, mSpecialTypeTerm);
                mBindLayout2.changedShare(sharingTermId, mSpecialTypeTerm);
            }
        }
    }

    /**
     * 焦点变更
     */
    private void changedFocus(SrcidMemeber member) {

        if (PlatFormTypeUtil.isMobile()) {

            if (mBindPhoneLayout == null) {
                mBindPhoneLayout = new BindPhoneLayout(mContext);
            }
            // A cleared focus is sent as -1.
            BindLayoutUtil2.getInstance().setFcousTermId(member != null ? member.getUserId() : -1);
            mBindPhoneLayout.changedFocus(member);
        } else {
            if (useBindType == 2) {
                if (mBindLayout2 == null) {
                    mBindLayout2 = new BindLayout2(mContext);
                }

                BindLayoutUtil2.getInstance().setFcousTermId(member != null ? member.getUserId() : -1);
                mBindLayout2.changedFocus(member);
            }
        }
    }

    /**
     * 打开或者关闭相机
     *
     * @param isOpen         摄像头状态
     * @param userId
     * @param openSrcIdList
     */
    private void changedCameraStatus(int userId, List<Integer> openSrcIdList, int isOpen) {

        if (PlatFormTypeUtil.isMobile()) {
            if (mBindPhoneLayout == null) {
                mBindPhoneLayout = new BindPhoneLayout(mContext);
            }
            // The mobile binder receives null layouts here. The vertical-scroll variant below
            // passes the new layouts instead.
            mBindPhoneLayout.changedCameraStatus(userId, openSrcIdList, isOpen, null);
        } else {
            if (useBindType == 2) {
                if (mBindLayout2 == null) {
                    mBindLayout2 = new BindLayout2(mContext);
                }
                mBindLayout2.changedCameraStatus(userId, openSrcIdList, isOpen);
            }
        }
    }

    /**
     * 打开或者关闭相机(浏览页面,上下滑)
     *
     * @param isOpen         摄像头状态
     * @param userId
     * @param srcIdList
     */
    private void changedCameraStatusFromVerticalSlid(int userId, List<Integer> srcIdList, int isOpen, RLayouts changeRLayouts) {

        // Only mobile supports the vertical-scroll camera update, so other platforms do nothing.
        if (PlatFormTypeUtil.isMobile()) {
            if (mBindPhoneLayout == null) {
                mBindPhoneLayout = new BindPhoneLayout(mContext);
            }
            mBindPhoneLayout.changedCameraStatus(userId, srcIdList, isOpen, changeRLayouts);
        }
    }

    /**
     * 更新mic状态
     *
     * @param userId
     * @param isMute
     */
    private void changedMicStatus(int userId, int isMute) {

        if (PlatFormTypeUtil.isMobile()) {
            if (mBindPhoneLayout == null) {
                mBindPhoneLayout = new BindPhoneLayout(mContext);
            }
            mBindPhoneLayout.changedMicStatus(userId, isMute);
        } else {
            if (useBindType == 2) {
                if (mBindLayout2 == null) {
                    mBindLayout2 = new BindLayout2(mContext);
                }
                mBindLayout2.changedMicStatus(userId, isMute);
            }
        }
    }

    /**
     * 变更语音激励
     *
     * @param memberInfo
     * @param memberList
     */
    private void changedSpeakingTerm(List<MemberInfo> memberList, MemberInfo memberInfo) {

        // The member list is refreshed before the active speaker is set. On mobile BindLayoutUtil2
        // is also told the speaker, while the non-mobile path only tells BindLayout2.
        if (memberInfo != null) {
            log.E("changedSpeakingTerm()::" + memberInfo.toString());
            if (PlatFormTypeUtil.isMobile()) {
                if (mBindPhoneLayout == null) {
                    mBindPhoneLayout = new BindPhoneLayout(mContext);
                }
                //设置memberInfoList成员数据
                setMemberInfoList("changedSpeakingTerm", memberList);
                //语音设备设置终端是否活跃
                BindLayoutUtil2.getInstance().changedSpeakingTerm(memberInfo);
                mBindPhoneLayout.changedSpeakingTerm(memberList, memberInfo);
            } else {
                if (useBindType == 2) {
                    if (mBindLayout2 == null) {
                        mBindLayout2 = new BindLayout2(mContext);
                    }
                    //设置memberInfoList成员数据
                    setMemberInfoList("changedSpeakingTerm", memberList);
                    mBindLayout2.changedSpeakingTerm(memberList, memberInfo);
                }
            }
        } else {
            log.E("changedSpeakingTerm()11:memberInfo is null");
        }
    }

    /**
     * 视屏绑定
     *
     * @param userId
     * @param srcid   摄像头ID
     * @param strFrom
     * @param rLayouts
     */
    private void bindCasLayout(int userId, int srcid, String strFrom, RLayouts rLayouts) {

        // Dispatches the single-source audience binding to the platform binder. Null layouts end
        // the call.
        if (rLayouts == null) {
            log.E("bindCasLayout():layouts is null,return.");
            return;
        }
        if (PlatFormTypeUtil.isMobile()) {

            if (mBindPhoneLayout == null) {
                mBindPhoneLayout = new BindPhoneLayout(mContext);
            }
            mBindPhoneLayout.bindCasLayout(userId, srcid, strFrom, rLayouts);
        } else {
            if (useBindType == 2) {
                if (mBindLayout2 == null) {
                    mBindLayout2 = new BindLayout2(mContext);
                }
                mBindLayout2.bindCasLayout(userId, srcid, strFrom, rLayouts);
            }
        }
    }

    /**
     * 清除绑定缓存的数据
     */
    private void cleanBindLayoutData() {

        // On mobile a binder is created just to clean it and then dropped. On other platforms only
        // an existing binder is cleaned.
        if (PlatFormTypeUtil.isMobile()) {

            if (mBindPhoneLayout == null) {
                mBindPhoneLayout = new BindPhoneLayout(mContext);
            }
            mBindPhoneLayout.cleanBindLayoutData();

            mBindPhoneLayout = null;

        } else {

            if (useBindType == 2) {
                if (mBindLayout2 != null) {
                    mBindLayout2.cleanBindLayoutData();
                    mBindLayout2 = null;
                }
            }
        }
        PubLogUtil.writeToFile(TAG, "DelayMessage....closeDelayMessageThread...sendBindSelectsToExtender******:");
        // The delay-message thread and the executor are shut down on every platform, after the
        // binders, because this runs at the end of a meeting.
        DelayMessageUtil.getInstance().closeDelayMessageThread();

        log.E("线程跟踪：会议关闭，结束线程池");
        ExecutorThreadUtil.getInstance().destoryExcutor();
    }
}
