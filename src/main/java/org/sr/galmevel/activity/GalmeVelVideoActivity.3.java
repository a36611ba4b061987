package org.sr.galmevel.activity;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;
import java.util.ArrayList;
import java.util.Observer;
import org.sr.huijian.video.srlayout.event.LabelEvent;
import org.sr.huijian.video.srlayout.view.floatview.FloatingView;
import org.sr.present.business.SRVideoPresenter;
import org.sr.present.business.main.MainPresenter;
import org.sr.present.configure.SRPresenterConfigure;
import org.sr.present.util.RequestPermissionsUtil;
import org.sr.present.util.ShareUtils;
import org.sr.present.view.BaseMvpActivity;
import org.sr.present.view.main.IMainPage;
import org.sr.galmevel.R;
import org.sr.galmevel.orientation.OrientationDetector;
import org.sr.galmevel.term.ParticipantListViewUtil;
import org.sr.galmevel.util.ChatSetUtil;
import org.sr.galmevel.util.DialogUtil;
import org.sr.galmevel.util.InMeetingUtil;
import org.sr.galmevel.util.LiveSetUtil;
import org.sr.galmevel.util.ShareScreenUtil;
import org.sr.galmevel.util.ViewUtils;
import org.sr.galmevel.view.FootFrameLayout;
import org.sr.galmevel.view.HeadFrameLayout;
import org.sr.galmevel.view.VideoControlScene;
import org.sr.galmevel.view.dialog.EndOrLeaveMeetingDialogUtil;
import org.sr.galmevel.view.dialog.TVSelectLayoutPopDialog;
import org.sr.galmevel.view.popwindow.MoreSetupPopupWindow;
import org.sr.galmevel.view.share.OtherSharingDialog;
import org.sr.galmevel.view.share.ShareMeetingPopupWindow;
import org.sr.galmevel.view.share.TVShareMeetingPopupWindow;
import org.sr.galmevel.view.stream.PadStreamInfosPopupWindow;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.listener.onHdmiScreenListener;
import org.fenratia.huijian.hd.basemodule.util.AnimationUtil;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.InputLengthFilterUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.ScreenUtils;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.language.MultiLanguageUtil;

public class GalmeVelVideoActivity extends BaseMvpActivity<MainPresenter>
        implements IMainPage, View.OnClickListener, OrientationDetector.onOrientationChanged , Observer, onHdmiScreenListener {

    public static final String TAG = GalmeVelVideoActivity.class.getSimpleName()+"_多布局_会中";
    private static SRLog log;
    private static MeetHandler mHandler;

    private boolean mSubtitleStart = false;
    private int msgPosition;

    private HeadFrameLayout mHeadLayout;
    private FootFrameLayout mFootLayout;

    private VideoControlScene mControlVideoScene;

    private int mScreenW;
    private int mScreenH;
    private ShareMeetingPopupWindow shareDialog;
    private TVShareMeetingPopupWindow tvshareDialog;
    private TVSelectLayoutPopDialog selectLayoutPopDialog = null;
    private OtherSharingDialog otherSharingDialog;
    private MoreSetupPopupWindow moreSetupDialog;
    private PadStreamInfosPopupWindow streamInfosPopupWindow;

    private TextView toastTxt;
    private LinearLayout btnBackSpeaker;
    private LinearLayout mGalmevelShareTimeLayout; // 共享时间
    private LinearLayout meetStateLayout; //视频会议状态页面

    private RelativeLayout meetLoading;
    private RelativeLayout meetWaiting;

    private ArrayList<String> tipList;


    //切换布局
    private void showSelectLayout() {
        // Roll call is checked before chairman mode, so when both apply only the roll-call toast
        // is shown. The layout dialog is created once and reused on later calls.
        if (SRVideoPresenter.getInstance().isRollCall()) {
            log.E("showSelectLayout():rollCall......如果是点名中，不可以切换布局");
            showCommonToast(getResources().getString(R.string.galmevel_roll_calling_please_waiting));
        } else {
            if (SRVideoPresenter.getInstance().isChairmanConf()) {// 主席模式下不能切布局
                showCommonToast(getResources().getString(R.string.galmevel_meeting_start_chairman_model));
            } else {
                if (selectLayoutPopDialog == null) {
                    selectLayoutPopDialog = new TVSelectLayoutPopDialog(this);
                }
                selectLayoutPopDialog.showPopupWindow(mFootLayout);
            }
        }
    }

    private void setMobileControlVisibility(MotionEvent event) {
        try {
            writeToFile("setMobileControlVisibility:  "+(event == null)+"     "+ViewUtils.isVisibility(meetLoading) + "   "+ViewUtils.isVisibility(meetWaiting) + "    "+ !InMeetingUtil.isInMeeting());
            // Nothing is sent to the handler for a null event, while the loading or waiting screen
            // is visible, or when not in a meeting.
            if (event == null || ViewUtils.isVisibility(meetLoading) || ViewUtils.isVisibility(meetWaiting) || !InMeetingUtil.isInMeeting()) {
                return;
            }
            if (mControlVideoScene != null) {
                boolean isHeadRange = mControlVideoScene.getCurrentHeadFocusable(event);  //判断顶部title区域的触屏事件
                boolean isFootRange = mControlVideoScene.getCurrentFootFocusable(event);  //判断底部区域的触屏事件
                writeToFile("setMobileControlVisibility...."+"isHeadRange:" + isHeadRange + "  isFootRange:" + isFootRange);
                // For a touch in the head or foot area, an open pad dialog or labelling on an own
                // share sends 22032916, and anything else sends 22032915.
                if (isHeadRange || isFootRange) { //顶部区域 或者 底部区域

                    // Foot dialogs are checked first, so with both kinds open on a pad the layouts
                    // are hidden directly and no message is sent.
                    if (CommonUtils.isPad() && isHaveFootDialog()) {//pad
                        HideOrShowMenuLayout("0000", false, mFootLayout, mHeadLayout); //隐藏菜单、底部、顶部区域
                    } else if (CommonUtils.isPad() && isHaveDialog() && !PlatFormTypeUtil.isBox() ) { //几个弹窗
                        mHandler.sendEmptyMessage(22032916);
                    } else if (ShareUtils.isOwnShare() && SRVideoPresenter.getInstance().isLabeling()) { //本方共享且正在标注
                        mHandler.sendEmptyMessage(22032916);
                    } else {
                        mHandler.sendEmptyMessage(22032915);
                    }

                } else {
                    // Outside the head and foot areas, labelling always sends 22032916. Otherwise
                    // screen shares and other-party shares toggle on the current head and foot
                    // visibility, while own file shares always send 22032915.
                    if (ShareUtils.isOwnShare()) { //本方共享

                        if (ShareUtils.isScreenShare()) {//是不是共享的是本方屏幕
                            if (SRVideoPresenter.getInstance().isLabeling()){
                                mHandler.sendEmptyMessage(22032916);
                            }else {
                                // A null layout counts as visible, so with both layouts missing
                                // this always sends 22032916.
                                if ((mFootLayout == null || mFootLayout.getVisibility() == View.VISIBLE) && (mHeadLayout == null || mHeadLayout.getVisibility() == View.VISIBLE)) { //顶部和底部都是显示状态
                                    mHandler.sendEmptyMessage(22032916);
                                } else {
                                    mHandler.sendEmptyMessage(22032915);
                                }
                            }

                        } else { //本方共享一般文件类型
                            if (SRVideoPresenter.getInstance().isLabeling()){
                                mHandler.sendEmptyMessage(22032916);
                            }else {
                                mHandler.sendEmptyMessage(22032915);
                            }
                        }

                    } else if (ShareUtils.isOtherShare()) {
                        writeToFile("setMobileControlVisibility....他人共享中...isLabeling:"+SRVideoPresenter.getInstance().isLabeling() );
                        if (SRVideoPresenter.getInstance().isLabeling()){
                            mHandler.sendEmptyMessage(22032916);
                        }else {
                            if ((mFootLayout == null || mFootLayout.getVisibility() == View.VISIBLE) && (mHeadLayout == null || mHeadLayout.getVisibility() == View.VISIBLE)) { //顶部和底部都是显示状态
                                mHandler.sendEmptyMessage(22032916);
                            } else {
                                mHandler.sendEmptyMessage(22032915);
                            }
                        }

                    } else {
                        int shareUserId = SRVideoPresenter.getInstance().getShareUserId();
                        // This runs when neither ShareUtils check matched. A positive share user
                        // id that differs from the current user, with labelling on, is still
                        // treated as watching another's share.
                        if (SRVideoPresenter.getInstance().getShareUserId() > 0 && SRVideoPresenter.getInstance().getCurrentUserId() != shareUserId
                                && SRVideoPresenter.getInstance().isLabeling()) { //观看他人共享且正在标注
                            mHandler.sendEmptyMessage(22032916);
                        } else {
                            if ((mFootLayout == null || mFootLayout.getVisibility() == View.VISIBLE) && (mHeadLayout == null || mHeadLayout.getVisibility() == View.VISIBLE)) { //顶部和底部都是显示状态
                                mHandler.sendEmptyMessage(22032916);
                            } else {
                                mHandler.sendEmptyMessage(22032915);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while routing a touch is logged and swallowed, so the touch is simply
            // dropped.
            StringUtil.Exceptionex(TAG, "....setMobileControlVisibility...Exception...", e);
        }
    }

    /**
     * Both popups count by holding a non-null reference, not by whether they are showing.
     */
    private boolean isHaveFootDialog() {
        return  EndOrLeaveMeetingDialogUtil.getInstance().isShowEndOrLeaveDialog() ||
                (shareDialog != null) || (moreSetupDialog != null) ;
    }
    private boolean isHaveDialog() {

        // Unlike the foot check, the stream popup counts only while DialogUtil reports it showing.
        // The other three use their own util flags.
        return ParticipantListViewUtil.getInstance().isPadParticipantDialogState() ||
                DialogUtil.popUpIsShow(streamInfosPopupWindow) ||
                LiveSetUtil.getInstance().isShowPadOnliveDialog() ||
                ChatSetUtil.getInstance().isShowPadChatDialog();

    }

    //无操作隐藏底部菜单
    private void noActionHideFootView() {
        // Each call queues its own hide of menus, foot and head 5000 ms later. The Runnable is not
        // kept, so it cannot be removed on its own.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                HideOrShowMenuLayout("1111", false, mFootLayout, mHeadLayout);
            }
        }, 5000L);
    }

    /**
     * For another participant's share, only icons and labelling are reset. For an own share, the
     * presenter is asked to stop, and the cleanup runs only if that returns true.
     */
    private void stopShare(boolean isCompleted){
        writeToFile("共享----------->  停止共享...getName="+Thread.currentThread().getName());
        EventBusHander.getInstance().handMessageEvent("share_dialog_close", true);

        // These reset before branching, so they take effect even when stopping an own share fails.
        SRPresenterConfigure.ShareType.SHARE_TYPE = -1;
        SRVideoPresenter.getInstance().setShareAllowMark(false);

        if (!ShareUtils.isOwnShare()) { //非自己共享
            if (mControlVideoScene != null) {
                mControlVideoScene.updateShareIcons(ShareUtils.isOwnShare());
            }
            LabelEvent.getInstance().stopLabel();  //共享停止时，销毁标注画板和标注工具箱

        } else { //自己共享的
            // Read before stopping, so the branch and stopTimer below get the type of the share
            // being stopped.
            boolean isScreenShare = SRVideoPresenter.getInstance().isScreenShare();
            boolean success = SRVideoPresenter.getInstance().stopShare();
            writeToFile("共享----------->  停止共享...getName="+Thread.currentThread().getName()+"  success:"+success);
            if (success) {
                // When isCompleted is false, the floating view, the screen label and the return to
                // this activity are skipped. Icons, timer and label are still reset.
                if (isCompleted) {
                    if (!isScreenShare) { //不是屏幕共享
                        if (FloatingView.get().isShowLayout()) {
                            FloatingView.get().clear("stopScreenShare");
                            FloatingView.get().hideLabelLayout();
                        }
                        SRVideoPresenter.getInstance().startOrStopOwnShareVideoSence(false);
                    } else { //屏幕共享
                        log.E("移除共享标注view...");
                        destroyScreenLabel();
                        ShareScreenUtil.backToVideoActivity(getApplication());
                    }
                }
                if (mControlVideoScene != null) {
                    mControlVideoScene.updateShareIcons(ShareUtils.isOwnShare());
                }

                stopTimer(isScreenShare);

                LabelEvent.getInstance().stopLabel();  //共享停止时，销毁标注画板和标注工具箱
            }

            // This runs for every own-share stop, even when stopShare returned false.
            showOrHideVideoWarteMarkView(true);
        }
    }

    private void sharePopupWindow(){
        try {
            // Box platforms get a TV popup built from the room id. Other platforms close and
            // replace any previous share popup, so only one is live.
            if (PlatFormTypeUtil.isBox()) {
                tvshareDialog = new TVShareMeetingPopupWindow(this, SRVideoPresenter.getInstance().getRoomInfo().getRoomId());
                tvshareDialog.showPopupWindow(mFootLayout);
            }else {
                DialogUtil.closePopUpWindow(shareDialog);
                log.E("shareDialog: "+(shareDialog == null));
                shareDialog = null;
                log.E("shareDialog:11 "+(shareDialog == null));
                shareDialog = new ShareMeetingPopupWindow(this, ShareUtils.isOtherShare(),SRVideoPresenter.getInstance().getShareConfig());
                shareDialog.showPopupWindow(mFootLayout);
                // The roll-call state is passed after the popup is shown.
                shareDialog.setRollCall(SRVideoPresenter.getInstance().isRollCall());
                shareDialog.setClicklistener(new ShareMeetingPopupWindow.ClickListenerInterface() {
                    @Override
                    public void onDesktopSharing(int shareType) {
                        // This is checked on every pick, so a share-wide ban blocks all three
                        // types.
                        if (!ShareUtils.isAllowShare()) { //全体禁止共享时候
                            showCommonToast(getResources().getString(R.string.galmevel_forbid_par_share));
                            return;
                        }
                        // 1 requests permission for AlbumPhotoListActivity, 2 is desktop and 3 is
                        // whiteboard. While someone else is sharing, 2 and 3 first ask for
                        // confirmation. Any other value does nothing.
                        switch (shareType) {
                            case 1:
                                RequestPermissionsUtil.getInstance().initSharePicPermission(GalmeVelVideoActivity.this, AlbumPhotoListActivity.class);
                                break;
                            case 2: //共享桌面
                                if(ShareUtils.isOtherShare()){
                                    log.E("....申请共享屏幕");
                                    otherSharingDialog(2);
                                }else {
                                    requestScreenShare();
                                }
                                break;
                            case 3: //白板共享
                                if(ShareUtils.isOtherShare()){
                                    log.E("....申请共享白板");
                                    otherSharingDialog(3);
                                }else {
                                    startShare(RConstants.eRScreenType.Share_Whiteboard);
                                }
                                break;
                        }
                    }

                    @Override
                    public void onStopOtherShare() {
                        //结束他方共享
                        SRVideoPresenter.getInstance().chairStopScreen();
                    }

                    @Override
                    public void onCancel() {
                        DialogUtil.closePopUpWindow(shareDialog);
                    }
                });

                if (CommonUtils.isPad()) {
                }
            }

        }catch (Exception e){
            // A failure while building the popup is only printed, so the user sees no popup and no
            // toast.
            e.printStackTrace();
        }
    }

    private void startShare(RConstants.eRScreenType pRShareToolType) {
        SRVideoPresenter.getInstance().startShare(GalmeVelVideoActivity.this, pRShareToolType);
    }
    /**
     * type uses the same 1/2/3 codes as the share popup. Any previous confirmation dialog is
     * closed before a new one is shown.
     */
    private void otherSharingDialog(final int type){
        String content = getResources().getString(R.string.galmevel_is_sure_share_projector);

        try {
            DialogUtil.closeDialog(otherSharingDialog);
            otherSharingDialog = new OtherSharingDialog(this, R.style.galmevel_custom_dialog,content);
            otherSharingDialog.show();
            otherSharingDialog.setClicklistener(new OtherSharingDialog.ClickListenerInterface() {
                @Override
                public void onSure() {
                    showLoadingDialog(true);
                    switch (type) {
                        case 1:
                            startShare(RConstants.eRScreenType.Share_Picture);
                            break;
                        case 2:
                            requestScreenShare();
                            break;
                        case 3:
                            startShare(RConstants.eRScreenType.Share_Whiteboard);
                            break;
                    }
                    DialogUtil.closeDialog(otherSharingDialog);
                }

                @Override
                public void onCancel() {
                    // Cancelling drops the selected images, so a later picture share starts with
                    // none.
                    SRVideoPresenter.getInstance().clearSelectImgs();
                    DialogUtil.closeDialog(otherSharingDialog);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Full mode adds the status bar height to the top margins. In landscape, btnBackSpeaker skips
     * it. For example, a 60 px status bar with galmevel_dp_7 at 14 px gives 74 px in portrait and 14
     * px in landscape.
     */
    private void resetMainTagViewPosition(boolean isFull) { //根据状态栏调整顶部视图的上边距
        log.E("resetMainTagViewPosition:  "+isFull+"   mSubtitleStart: "+mSubtitleStart+"   msgPosition:  "+msgPosition+" isLand: "+DisplayUtil.isLandScape(EnContext.get()));
        log.E("resetMainTagViewPosition: mScreenH: "+mScreenH+"   mScreenW: "+mScreenW);

        if (isFull) {
            ViewUtils.setTitleMarginTop(meetStateLayout, ScreenUtils.getStatusBarHeight(this));
            ViewUtils.setTitleMarginTop(mGalmevelShareTimeLayout, ScreenUtils.getStatusBarHeight(this)+getResources().getDimensionPixelOffset(R.dimen.galmevel_dp_2));
            ViewUtils.setTitleMarginTop(toastTxt, ScreenUtils.getStatusBarHeight(this));
            // With subtitles started at position 1, btnBackSpeaker takes galmevel_dp_45 instead of
            // galmevel_dp_7 in both modes.
            if (mSubtitleStart && msgPosition ==1) {
                if (DisplayUtil.isLandScape(EnContext.get())) {
                    ViewUtils.setTitleMarginTop(btnBackSpeaker, mContext.getResources().getDimensionPixelOffset(R.dimen.galmevel_dp_45));
                } else {
                    ViewUtils.setTitleMarginTop(btnBackSpeaker, ScreenUtils.getStatusBarHeight(this) + mContext.getResources().getDimensionPixelOffset(R.dimen.galmevel_dp_45));
                }
            } else {
                if (DisplayUtil.isLandScape(EnContext.get())) {
                    ViewUtils.setTitleMarginTop(btnBackSpeaker, mContext.getResources().getDimensionPixelOffset(R.dimen.galmevel_dp_7));
                } else {
                    ViewUtils.setTitleMarginTop(btnBackSpeaker, ScreenUtils.getStatusBarHeight(this) + mContext.getResources().getDimensionPixelOffset(R.dimen.galmevel_dp_7));
                }
            }
        } else {
            ViewUtils.setTitleMarginTop(meetStateLayout, 0);
            ViewUtils.setTitleMarginTop(mGalmevelShareTimeLayout, getResources().getDimensionPixelOffset(R.dimen.galmevel_dp_2));
            ViewUtils.setTitleMarginTop(toastTxt, 0);
            if (mSubtitleStart && msgPosition ==1) {
                ViewUtils.setTitleMarginTop(btnBackSpeaker, mContext.getResources().getDimensionPixelOffset(R.dimen.galmevel_dp_45));
            } else {
                ViewUtils.setTitleMarginTop(btnBackSpeaker, mContext.getResources().getDimensionPixelOffset(R.dimen.galmevel_dp_7));
            }
        }
    }

    private void showMsgCenter(String msgStr){
        // Nothing is shown for an empty or null message, or when BaseConfiguration.isCheckBack is
        // false.
        if(!StringUtil.isEmptyOrNull(msgStr)&&BaseConfiguration.isCheckBack){
            showCommonToast(msgStr);
        }
    }

    //共享时，信息提示消息队列
    private void addTipList(String msg) {
        // 白板共享时候不需要提示
        log.E("addTipList  提示信息：是否是白板： "+SRPresenterConfigure.ShareType.SHARE_TYPE + "     "+(SRPresenterConfigure.ShareType.SHARE_TYPE !=3)+"   isOwnShare: "+!ShareUtils.isOwnShare());
        // Own shares add nothing, and empty or null messages are dropped.
        if (SRPresenterConfigure.ShareType.SHARE_TYPE != 3 && !ShareUtils.isOwnShare()) {
            if (!StringUtil.isEmptyOrNull(msg)) {
                if (tipList == null) {
                    // The queue is created on the first message, and every add immediately
                    // redisplays its head.
                    tipList = new ArrayList<>();
                }
                tipList.add(msg);
                getToastTxt();
            }
        }
    }

    /**
     * Shows the head of the queue without removing it. A null or empty queue fades out and hides
     * the text.
     */
    private void getToastTxt() { //弹幕信息提示消息队列
        try {
            if (tipList == null || tipList.size() <= 0) {
                AnimationUtil.fadeOutAnimation(toastTxt);
                ViewUtils.setVisibility(toastTxt, View.GONE);
                return;
            }
            String msg = tipList.get(0); //  获取消息队列的第一条消息
            // In mode 3 the text stays hidden, but it is still set and its hide is still
            // scheduled.
            if (BaseConfiguration.VideoSenceMode.Current_Mode != 3) {
                AnimationUtil.fadeInAnimation(toastTxt);  // 渐显动画显示弹幕
                ViewUtils.setVisibility(toastTxt, View.VISIBLE);
            } else {
                ViewUtils.setVisibility(toastTxt, View.GONE);
            }
            // Length limit passed to InputLengthFilterUtil. On mobile it is 20, or 400 in English,
            // with join and leave messages fixed at 32. Every other platform uses 100.
            int wordCount = 20;
            if (MultiLanguageUtil.getInstance().isEnglish(this)) {
                wordCount = 400;
            }

            if (!TextUtils.isEmpty(msg)) {
                if (!msg.contains(getResources().getString(R.string.galmevel_leaveMeeting)) &&
                        !msg.contains(getResources().getString(R.string.galmevel_joinMeeting))) {
                    if (PlatFormTypeUtil.isMobile()) {
                        InputFilter[] filters = new InputFilter[]{new InputLengthFilterUtil(wordCount, true)};
                        toastTxt.setFilters(filters);
                    } else {
                        InputFilter[] filters = new InputFilter[]{new InputLengthFilterUtil(100, true)};
                        toastTxt.setFilters(filters);
                    }
                } else {
                    if (PlatFormTypeUtil.isMobile()) {
                        InputFilter[] filters = new InputFilter[]{new InputLengthFilterUtil(32, true)};
                        toastTxt.setFilters(filters);
                    } else {
                        InputFilter[] filters = new InputFilter[]{new InputLengthFilterUtil(100, true)};
                        toastTxt.setFilters(filters);
                    }
                }
            } else {
                // An empty message gets the same limit as an ordinary one.
                if (PlatFormTypeUtil.isMobile()) {
                    InputFilter[] filters = new InputFilter[]{new InputLengthFilterUtil(wordCount, true)};
                    toastTxt.setFilters(filters);
                } else {
                    InputFilter[] filters = new InputFilter[]{new InputLengthFilterUtil(100, true)};
                    toastTxt.setFilters(filters);
                }

            }
            toastTxt.setText(msg);
            // The text is hidden 2000 ms after each display, however many messages are queued.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideToastTxt();
                }
            }, 2000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
