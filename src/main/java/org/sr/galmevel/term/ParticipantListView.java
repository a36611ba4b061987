/*
 * Shows the participant list as a dialog and keeps it in step with meeting events. The constructor
 * subscribes to EventBus, initialises the shared BaseParticipantViewImpl with this dialog,
 * inflates a box or phone layout, and sizes the window. Events arrive on the main thread and are
 * routed by endpoint: some refresh the list, some update open helper dialogs, some close this
 * dialog. Button clicks go to the presenter and to the helper dialog singletons. Dismissing
 * unsubscribes, clears the view implementation and then calls the close listener. The public
 * update methods repeat parts of the event handling for direct callers.
 */
package org.sr.galmevel.term;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.fenratia.im.util.ToolsVideoUtil;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.sr.present.business.SRVideoPresenter;
import org.sr.present.util.PresentSpUtil;
import org.sr.galmevel.R;
import org.sr.galmevel.listener.OnClickParCallBackListener;
import org.sr.galmevel.util.ToastCommom;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.ScreenUtils;
import org.fenratia.huijian.hd.basemodule.util.SystemUtils;
import org.fenratia.pub.PubLogUtil;

public class ParticipantListView extends Dialog implements View.OnClickListener, OnClickParCallBackListener {

    SRLog log = new SRLog(ParticipantListView.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * Null once the dialog has been dismissed. Every use checks for null, so late events and
     * clicks skip the list work instead of failing.
     */
    private IBaseParticipantView participantViewImpl;
    /**
     * Recomputed on every non-box configuration change and passed to the view implementation so
     * that it matches the centred panel size.
     */
    private int padWidth = 0, padHeight = 0;
    private Activity activity;
    /**
     * Only set when the phone layout is inflated; onConfigurationChanged reads it only in the
     * non-box branch.
     */
    private RelativeLayout mPhoneView;

    public ParticipantListView(Activity context, int theme) {
        super(context, theme);
        activity = context;

        // The subscription lasts until the dismiss listener calls unregister, so a dialog that is
        // constructed but never dismissed keeps receiving events.
        EventBus.getDefault().register(this);

        participantViewImpl = BaseParticipantViewImpl.getInstance();
        // init must come before the view lookups below, because those calls work on the activity
        // and callback given here.
        if (participantViewImpl != null)
            participantViewImpl.init(activity, ParticipantListView.this);

        View view;
        if (PlatFormTypeUtil.isBox()) {
            view = LayoutInflater.from(context).inflate(R.layout.galmevel_tv_participant_list, null);
            if (participantViewImpl != null)
                participantViewImpl.initBackground(view);

        } else {
            view = LayoutInflater.from(context).inflate(R.layout.galmevel_participant_list, null);
            mPhoneView = (RelativeLayout) view.findViewById(R.id.sr_participant_layout);
        }

        view.setLayerType(View.LAYER_TYPE_NONE, null);

        //公共
        if (participantViewImpl != null) {
            // Registers this dialog as the item callback, so that onClickItem, hideKeyboard and
            // showKeyboard receive the list's calls.
            participantViewImpl.addClickParCallBackListener(ParticipantListView.this);
            participantViewImpl.findTitleview(view);
            participantViewImpl.findviewList(view);
        }

        // Window flags are set before the content view and before the first sizing pass.
        applyCompat();
        setContentView(view);
        // The first sizing pass runs here. In the non-box branch it needs mPhoneView, which was
        // found above.
        onConfigurationChanged();
        // Dismissal unsubscribes and clears the view implementation before the close listener
        // runs, so that listener sees the list already torn down.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(final DialogInterface dialog) {
                log.E("ParticipantListView.............onDismiss....");
                unregister();
                if (clickListener != null) {
                    clickListener.close();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a box, the window is made full screen with a white background and sized to match
        // parent (-1) in both directions.
        if (PlatFormTypeUtil.isBox()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            getWindow().setLayout(-1, -1);
        }

    }

    @Override
    public void show() {
        super.show();
        // The TV check is separate from the box checks used elsewhere. The attributes are changed
        // after super.show so that they apply to the window that is now showing.
        if (PlatFormTypeUtil.isTV()) {
            final Window window = getWindow();
            final WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.BOTTOM;
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setAttributes(attributes);
        }
    }

    private void unregister() {
        log.E("ParticipantListView.............onDismiss....unregister");
        // After this call, participantViewImpl is null, so any later calls that go through it do
        // nothing.
        EventBus.getDefault().unregister(this);
        if (participantViewImpl != null)
            participantViewImpl.clearData();
        participantViewImpl = null;
    }

    /**
     * The full-screen flag is applied only on non-box pad devices running KitKat or later; every
     * other device keeps the theme's window flags.
     */
    private void applyCompat() {
        if (PlatFormTypeUtil.isBox()) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        if (CommonUtils.isPad()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * On a box, the dialog fills the screen and can be cancelled. Elsewhere, the window covers the
     * real display size with a 0.6 dim, and the inner panel is centred at the pad size and cannot
     * be cancelled. The change is then forwarded to the helper dialogs, with the filter helper
     * included only on non-box devices.
     */
    public void onConfigurationChanged() {
        if (PlatFormTypeUtil.isBox()) {
            final Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.gravity = Gravity.BOTTOM;
            window.setAttributes(attributes);
            setCancelable(true);
            setCanceledOnTouchOutside(true);
        } else {
            padWidth = ToolsVideoUtil.getPadDialogWidth(activity);
            padHeight = ToolsVideoUtil.getPadDialogHeight(activity);

            // 存在导航栏时，高度减去导航栏高度
            if (PlatFormTypeUtil.DT100() && DisplayUtil.isNavigationBarExist(activity)) {
                log.E("是否存在导航栏  padHeight： " + padHeight + "     " + DisplayUtil.isNavigationBarExist(activity)
                        + "   高度：   " + DisplayUtil.getScreenHeightPixels(activity));
                // Example: padHeight 1000 with an 80-pixel navigation bar gives 1000 - 80 - 20 =
                // 900.
                padHeight = padHeight - ScreenUtils.getNavigationHeight(activity) - 20;
            }

            final Window window = getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            WindowManager mWindowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            Point point = new Point();
            // If the window manager is null, the point keeps its default of 0,0 and the window
            // attributes get a width and height of zero.
            if (mWindowManager != null) mWindowManager.getDefaultDisplay().getRealSize(point);
            attributes.width = point.x;
            attributes.height = point.y;
            attributes.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
            attributes.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
            attributes.dimAmount = 0.6f;
            window.setAttributes(attributes);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            //设置布局宽高
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    padWidth, padHeight);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            mPhoneView.setLayoutParams(layoutParams);
            setCancelable(false);
            setCanceledOnTouchOutside(false);
            if (participantViewImpl != null)
                participantViewImpl.setPadSize(padWidth, padHeight);
        }

        log.E("ParticipantListView....onConfigurationChanged......activity:" + activity);

        //参会人屏幕旋转
        ParticipantControlDialogUtil.getInstance().onConfigurationChanged();

        // getInstance creates the filter helper if none exists. With no dialog open, its
        // onConfigurationChanged does nothing.
        if (!PlatFormTypeUtil.isBox()) {
            //筛选
            ParticipantFiltrateDialogUtil.getInstance().onConfigurationChanged();
        }

        //主持人屏幕旋转
        MasterMoreControlDialogUtil.getInstance().onConfigurationChanged();

        //提示
        ForceMuteDialogUtil.getInstance().onConfigurationChanged();
    }

    /**
     * 事件处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        // Only the "sr:huijian:event:message" handle is acted on. A null handle or endpoint makes
        // the String switch throw a NullPointerException, which the catch below swallows, so that
        // event is ignored.
        try {
            if (messageEvent == null) {
                PubLogUtil.writeToFile("", "ParticipantListView....messageEvent is null ,return.");
                return;
            }

            String name = messageEvent.getHandle();
            String srwsEndpoint = messageEvent.getEndpoint();
            String message = messageEvent.getMessage();
            int messageInt = messageEvent.getMessageInt();
            boolean messageBoolean = messageEvent.isMessageBoolean();
            Object object = messageEvent.getObject();

            switch (name) {
                case "sr:huijian:event:message"://界面消息处理
                    PubLogUtil.writeToFile("", "ParticipantListView....MESSAGE_NAME_SPACE.界面消息处理." + "srwsEndpoint: " + srwsEndpoint + " messageBoolean: " + messageBoolean + " message: " + message + "  object:" + GsonUtil.gsonString(object));
                    switch (srwsEndpoint) {
                        case "refresh_par_list"://更新与会人列表
                            log.E("ParticipantListView..........更新参会人的界面..........");
                            // The int is boxed to an Integer here, so the one-argument overload
                            // also refreshes the participant control dialog whenever that dialog
                            // is showing.
                            updateParticipantList(messageEvent.getMessageInt());
                            break;
                        case "term_leave": //参会人离开
                            log.E("ParticipantListView....参会人离开......getMessageInt:" + messageEvent.getMessageInt());
                            ParticipantControlDialogUtil.getInstance().updateChildDialog(messageEvent.getMessageInt());
                            break;
                        case "update_more_camera": // 更新多摄像头
                            if (object != null) {
                                log.E("ParticipantListView....更新多摄像头......activity:" + activity);
                                MoreCameraSelectDialogUtil.getInstance().updateCameraSrcid((RUserInfo) object);
                            }
                            break;
                        case "leave_meeting": // 离开会议 、结束会议
                            dismiss();
                            break;
                        case "force_mic_state"://强制静音
                            if (participantViewImpl != null) {
                                participantViewImpl.updateParticipantListView(messageBoolean);
                                participantViewImpl.updateParticipantList();
                            }
                            break;
                        case "roll_call_state"://点名中
                            ForceMuteDialogUtil.getInstance().setRollCall(messageBoolean);
                            ControlSecondSureDialogUtil.getInstance().setRollCall(messageBoolean);
                            break;
                        case "set_master"://更新主持人
                            log.E("更新主持人  " + messageInt);
                            // A chairman-hosted meeting always closes the list. In a seminar, the
                            // list closes when the stored master is the current user and the new
                            // master is someone else. Otherwise, that same master-lost case closes
                            // the mute and confirm prompts before the list refreshes. Example:
                            // current user 5, stored master 5, message 7 closes the dialog in a
                            // seminar and closes the prompts otherwise.
                            boolean isChairmanConf = SRVideoPresenter.getInstance().isChairmanHost();
                            int currentUserId = SRVideoPresenter.getInstance().getCurrentUserId();
                            boolean isSeminar = SRVideoPresenter.getInstance().isSeminar();
                            if (isChairmanConf) {
                                dismiss();
                            } else {
                                if (isSeminar && messageInt != currentUserId && PresentSpUtil.getInstance().getMasterId() == currentUserId) {
                                    //（讨论模式）主持人转给他人，关闭参会人列表
                                    dismiss();
                                } else {
                                    if (messageInt != currentUserId && PresentSpUtil.getInstance().getMasterId() == currentUserId) {
                                        //原主持人弹框关闭
                                        ForceMuteDialogUtil.getInstance().closeForceDialog();
                                        ControlSecondSureDialogUtil.getInstance().sureCloseDialog();
                                    }
                                    updateParticipantList();
                                }

                            }
                            log.E("isChairmanConf: " + isChairmanConf + "   isSeminar:  " + isSeminar + "  userId != currentUserId:  " + (messageInt != currentUserId) + "   PresentSpUtil.getInstance().getMasterId() == currentUserId: " + (PresentSpUtil.getInstance().getMasterId() == currentUserId));
                            break;
                        case "set_CoHosts"://联席主持人
                            log.E("更新联席主持人  ");
                            // An empty or null list returns at once, so no refresh happens and the
                            // trailing log line is skipped.
                            List<Integer> cohostsuidList = (List<Integer>) object;
                            if (cohostsuidList != null && cohostsuidList.size() > 0) {
                                // contains takes an Object, so the int user id is boxed and
                                // compared with the Integer elements.
                                if (cohostsuidList.contains(SRVideoPresenter.getInstance().getCurrentUserId())) {
                                    ForceMuteDialogUtil.getInstance().closeForceDialog();
                                }
                                ControlSecondSureDialogUtil.getInstance().sureCloseDialog();
                            } else {
                                log.E("OnIndSetCoHosts():更新主持人....: cohostsuidList is null,so return !!!");
                                return;
                            }
                            log.E("OnIndSetCoHosts():更新主持人..: cohostsuidList:" + GsonUtil.gsonString(cohostsuidList));
                            boolean isSeminar1 = SRVideoPresenter.getInstance().isSeminar();
                            int currentUserId1 = SRVideoPresenter.getInstance().getCurrentUserId();
                            // In a seminar, being named co-host closes the list; in every other
                            // case the list refreshes.
                            if (isSeminar1 && cohostsuidList.contains(currentUserId1)) {
                                dismiss();
                            } else {
                                updateParticipantList();
                            }
                            log.E("isChairmanConf:   isSeminar:  " + isSeminar1 + "  userId != currentUserId:  " + (messageInt != currentUserId1));
                            break;
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only an Integer argument also updates the control dialog; any other object just refreshes
     * the list.
     */
    public void updateParticipantList(Object object) {
        try {
            if (participantViewImpl != null)
                participantViewImpl.updateParticipantList();

            if (object != null && object instanceof Integer) {
                updateParControlDialog((int) object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新参会人列表
     */
    public void updateParticipantList() {
        try {
            // A null list throws at size(), the catch logs the exception, and neither the list nor
            // the control dialog is refreshed.
            List<RUserInfo> allUserList = SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All);

            // The total participant count is passed on to the control dialog.
            int object = allUserList.size();
            log.E("ParticipantCommonView...........更新参会人界面..........." + "object:" + object);

            if (participantViewImpl != null)
                participantViewImpl.updateParticipantList();

            updateParControlDialog(object);
        } catch (Exception e) {
            log.E("ParticipantListView...........meetVideoPrestener、meetControlPrestener为null...........");
            e.printStackTrace();
        }
    }

    /**
     * 更新参会人离开
     */
    public void updateLeave(int userId) {
        //更新弹出框
        ParticipantControlDialogUtil.getInstance().updateChildDialog(userId);

        // The child control dialog is updated before the list, so a dialog opened for the user who
        // left is handled first.
        if (participantViewImpl != null)
            participantViewImpl.updateParticipantList();
    }

    /**
     * 离开、结束会议
     */
    public void leaveOrEndMeet() {
        dismiss();
    }

    /**
     * 更新强制静音
     */
    public void forceMic(boolean messageBoolean) {
        if (participantViewImpl != null)
            participantViewImpl.updateParticipantListView(messageBoolean);
        updateParticipantList();
    }

    /**
     * 更新点名中
     */
    public void updateRollCall(boolean messageBoolean) {
        ForceMuteDialogUtil.getInstance().setRollCall(messageBoolean);
        ControlSecondSureDialogUtil.getInstance().setRollCall(messageBoolean);
        updateParticipantList();
    }

    /**
     * 更新主持人
     */
    public void updateMaste(int messageInt) {
        // Applies the same close-or-refresh rule as the set_master event, but never closes the
        // mute or confirm prompts.
        boolean isChairmanConf = SRVideoPresenter.getInstance().isChairmanHost();
        int currentUserId = SRVideoPresenter.getInstance().getCurrentUserId();
        boolean isSeminar = SRVideoPresenter.getInstance().isSeminar();
        if (isChairmanConf) {
            dismiss();
        } else {
            if (isSeminar && messageInt != currentUserId && PresentSpUtil.getInstance().getMasterId() == currentUserId) {
                dismiss();
            } else {
                updateParticipantList();
            }
        }
    }

    /**
     * 更新 参会人操作 弹出框
     */
    private void updateParControlDialog(int size) {
        try {
            // The control dialog is only updated while it is showing.
            if (ParticipantControlDialogUtil.getInstance().isShowParticipantControlDialog()) {
                log.E("ParticipantListView..........activity:" + activity);
                ParticipantControlDialogUtil.getInstance().updateParControlDialog(size);
            }
        } catch (Exception e) {
            PubLogUtil.writeToFile("", "ParticipantListView...Exception...." + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 按钮点击处理
     */
    @Override
    public void onClick(View v) {
        try {
            int buttonId = v.getId();
            if (buttonId == R.id.all_mute) {//一键静音
                SRVideoPresenter.getInstance().muteAllUser(true);
            } else if (buttonId == R.id.un_all_mute) {//取消强制静音
                // The list's force-mute display is cleared first. An unmute-all request is sent
                // only when the presenter still reports force mute.
                if (participantViewImpl != null)
                    participantViewImpl.updateParticipantListView(false);
                if (SRVideoPresenter.getInstance().isForceMute())
                    SRVideoPresenter.getInstance().muteAllUser(false);
            } else if (buttonId == R.id.btn_force_id) {
                if (participantViewImpl == null) {
                    PubLogUtil.writeToFile("", "ParticipantListView....取消强制静音...participantViewImpl..is  null.");
                    return;
                }

                // Force mute cannot be changed while a roll call is running, so a toast is shown
                // and the confirmation dialog is not opened.
                if (SRVideoPresenter.getInstance().isRollCall()) {
                    log.E("rollCall......如果是点名中，不可以关闭强制静音");
                    String result = activity.getResources().getString(R.string.galmevel_roll_calling_please_waiting);
                    ToastCommom.getInstance().showCenterText(activity, result);
                    return;
                }

                boolean forceMute = participantViewImpl.isForceMute();
                // The confirmation dialog receives the list's current force-mute state, so it can
                // offer the opposite action.
                ForceMuteDialogUtil.getInstance().showForceMuteDialog(activity, forceMute);
            } else if (buttonId == R.id.backLayout || buttonId == R.id.tv_back_btn) {
                if (participantViewImpl != null)
                    participantViewImpl.clearSearchFocus();
                // Search focus and the keyboard are cleared before dismissing, and dismissing then
                // runs the teardown in the dismiss listener.
                SystemUtils.hideKeyboard(activity, ParticipantListView.this);

                dismiss();

            } else if (buttonId == R.id.rightLayout) {
                log.E("BaseParticipantViewImpl.......筛选................");
                SystemUtils.hideKeyboard(activity, ParticipantListView.this);
                if (participantViewImpl != null)
                    participantViewImpl.showParticipantFiltrateDialog(activity);
            } else if (buttonId == R.id.invite_btn) {
                // 邀请按钮不做处理
            } else if (buttonId == R.id.cancelApply_btn) {
                SRVideoPresenter.getInstance().handDownAllUser();
            } else if (buttonId == R.id.more_btn) {

                if (participantViewImpl == null) {
                    PubLogUtil.writeToFile("", "ParticipantListView....更多...participantViewImpl..is  null.");
                    return;
                }

                // A null or empty state array means there is nothing to offer, so a toast is shown
                // instead of the more-controls dialog.
                String[] inviteBtnState = participantViewImpl.getInviteBtnState();
                if (inviteBtnState == null || inviteBtnState.length <= 0) {
                    ToastCommom.getInstance().showCenterText(activity, activity.getResources().getString(R.string.galmevel_no_more));
                    return;
                }

                //更多
                MasterMoreControlDialogUtil.getInstance().showControlDialog(activity, inviteBtnState);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 回调
     */
    private onClickListenerInterface clickListener;

    /**
     * 设置 回调监听
     */
    public void setOnClicklistener(onClickListenerInterface clickListener) {
        // Only one listener is kept; setting another replaces it. It is called once per dismissal,
        // from the dismiss listener.
        this.clickListener = clickListener;
    }

    /**
     * 回调 interface
     */
    public interface onClickListenerInterface {

        /**
         * 列表关闭时的回调
         */
        void close();
    }

    /**
     * 参会人点击回调
     *
     * @param userObject
     */
    @Override
    public void onClickItem(RUserInfo userObject, boolean ishowOnItem) {
        try {
            // Opens the per-participant control dialog for the tapped user; the flag is passed on
            // unchanged.
            ParticipantControlDialogUtil.getInstance().showParticipantControlDialog(activity, userObject, ishowOnItem);
        } catch (Exception e) {
            PubLogUtil.writeToFile("", "ParticipantListView...onClickItem..." + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void hideKeyboard() {
        SystemUtils.hideKeyboard(activity, ParticipantListView.this);
    }

    @Override
    public void showKeyboard() {
        SystemUtils.showKeyboard(activity);
    }


}
