/*
 * Shows the meeting participant list as a dialog that adapts to box, TV and pad layouts, and hands
 * list rendering to a shared participant view object obtained from
 * BaseParticipantViewBoxImpl.getInstance(). The constructor registers on the default EventBus,
 * initialises that view object against the inflated layout, and installs a dismiss listener that
 * unregisters, clears and drops it, then notifies the optional close listener. Meeting changes
 * arrive either through the main-thread Event subscriber or through the public update methods.
 * Each one refreshes the list, pushes state into singleton helper dialogs (participant control,
 * force mute, second confirmation, camera) or dismisses the dialog. Button clicks turn into
 * presenter calls or helper dialogs, and on TV, D-pad keys move focus between the audience tab and
 * the back button.
 */
package org.sr.galmevel.term.cas;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.sr.present.business.SRVideoPresenter;
import org.sr.present.util.PresentSpUtil;
import org.sr.galmevel.R;
import org.sr.galmevel.listener.OnClickParCallBackListener;
import org.sr.galmevel.term.BaseParticipantViewBoxImpl;
import org.sr.galmevel.term.ControlSecondSureDialogUtil;
import org.sr.galmevel.term.ForceMuteDialogUtil;
import org.sr.galmevel.term.IBaseParticipantBoxView;
import org.sr.galmevel.term.MasterMoreControlDialogUtil;
import org.sr.galmevel.term.MoreCameraSelectDialogUtil;
import org.sr.galmevel.term.ParticipantControlDialogUtil;
import org.sr.galmevel.term.ParticipantFiltrateDialogUtil;
import org.sr.galmevel.util.ToastCommom;
import org.sr.galmevel.view.SrTvPartivipantBtnLayout;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.SystemUtils;
import org.fenratia.pub.PubLogUtil;

/**
 * Serves as the click listener for its own toolbar buttons and as the callback the participant
 * view object uses for row clicks and keyboard requests.
 */
public class CASParticipantListViewBox extends Dialog implements View.OnClickListener, OnClickParCallBackListener {

    /**
     * Optional; it is only called, through close(), from the dismiss listener, and a null value
     * means nobody is told.
     */
    private onClickListenerInterface clickListener;

    /****
     * 参会人界面操作对象
     */
    private IBaseParticipantBoxView participantViewImpl;
    /**
     * Context for helper dialogs, toasts, string resources and keyboard calls for the whole life
     * of the dialog.
     */
    private Activity activity;

    /**
     * One logger per instance, tagged with the class name and filtered by the app's configured log
     * level.
     */
    SRLog log = new SRLog(CASParticipantListViewBox.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * Setup order: bus registration, view-object init, inflation, view binding, window flags,
     * content, then layout attributes and the teardown listener.
     */
    public CASParticipantListViewBox(Activity context, int theme) {
        super(context, theme);
        this.activity = context;
        initEvent();
        // May be null; every later use checks for null, so the layout still shows without list
        // behaviour.
        this.participantViewImpl = BaseParticipantViewBoxImpl.getInstance();
        if (participantViewImpl != null) {
            // Gives the view object the activity and this dialog before it is handed any views to
            // bind.
            participantViewImpl.init(activity, this);
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the window size comes from onConfigurationChanged rather
        // than the root's layout params.
        View view = inflater.inflate(R.layout.galmevel_tv_participant_list_cas, null);

        if (participantViewImpl != null) {
            participantViewImpl.initBackground(view);
        }
        // Renders the inflated tree without an offscreen hardware or software layer.
        view.setLayerType(View.LAYER_TYPE_NONE, null);

        if (participantViewImpl != null) {
            // Registering this as the callback routes row clicks to onClickItem and keyboard
            // requests to hideKeyboard and showKeyboard.
            participantViewImpl.addClickParCallBackListener(this);
            participantViewImpl.findTitleview(view);
            participantViewImpl.findviewList(view);
        }

        // Pad fullscreen flags are applied before the content view is installed.
        applyCompat();
        setContentView(view);
        // Called once here to apply the full-size bottom-gravity window and cancel behaviour, and
        // to relayout any helper dialogs already open.
        onConfigurationChanged();
        // This listener is the single teardown point. After it runs the view object is null, so
        // later public update calls only reach the singleton helper dialogs.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                log.E("CASParticipantListViewBox.............onDismiss....");
                // EventBus keeps a strong reference to a subscriber until it is unregistered, so
                // this must run on every dismissal.
                unregister();
                if (clickListener != null)
                    clickListener.close();
            }
        });
    }

    /**
     * On box only, the window becomes fullscreen, white and match-parent. TV is handled in show(),
     * and other platforms rely on onConfigurationChanged.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (PlatFormTypeUtil.isBox()) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void show() {
        // The TV attributes below are set after super.show(), so they overwrite whatever the
        // displayed window had.
        super.show();
        if (PlatFormTypeUtil.isTV()) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            // Removing the decor view's padding lets the match-parent size reach the screen edges.
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            getWindow().setAttributes(params);

        }
    }

    private void initEvent() {
        // Registration needs at least one @Subscribe method, which Event supplies. Registering the
        // same object twice throws, and the constructor registers only once.
        EventBus.getDefault().register(this);
    }

    /**
     * Clears the view object's data, then drops the reference so every null-checked path skips it
     * afterwards.
     */
    private void unregister() {
        log.E("CASParticipantListViewBox.............onDismiss....unregister");
        EventBus.getDefault().unregister(this);
        if (null != participantViewImpl)
            participantViewImpl.clearData();
        participantViewImpl = null;
    }

    /**
     * 兼容pad
     */
    private void applyCompat() {
        // Only non-box pads on KitKat or newer get fullscreen. For example, a pad on API 18
        // returns without changing the window.
        if (!PlatFormTypeUtil.isBox()) {
            if (CommonUtils.isPad()) {
                int sdk = Build.VERSION.SDK_INT;
                if (sdk < Build.VERSION_CODES.KITKAT) {
                    return;
                }
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    /**
     * 控制列表的界面刷新
     */
    public void onConfigurationChanged() {
        // Runs from the constructor before the dialog is shown, so the window already exists at
        // that point.
        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        win.setAttributes(params);
        // The dialog can be closed with the back key or by a touch outside it, and both routes go
        // through the dismiss listener.
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        log.E("CASParticipantListViewBox....onConfigurationChanged......activity:" + activity);

        // Each helper dialog is a singleton asked to relayout. The filter dialog is refreshed only
        // when not on box.
        ParticipantControlDialogUtil.getInstance().onConfigurationChanged();
        if (!PlatFormTypeUtil.isBox()) {
            ParticipantFiltrateDialogUtil.getInstance().onConfigurationChanged();
        }
        MasterMoreControlDialogUtil.getInstance().onConfigurationChanged();
        ForceMuteDialogUtil.getInstance().onConfigurationChanged();
    }

    /**
     * Handles events with the message handle only and ignores all other handles. Any exception,
     * including a switch on a null handle or endpoint or a bad cast of the payload, is caught and
     * printed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        try {
            if (messageEvent == null) {
                PubLogUtil.writeToFile("", "CASParticipantListViewBox....messageEvent is null ,return.");
                return;
            }
            String mainHandle = messageEvent.getHandle();
            String srwsEndpoint = messageEvent.getEndpoint();
            String message = messageEvent.getMessage();
            boolean messageBoolean = messageEvent.isMessageBoolean();
            int messageInt = messageEvent.getMessageInt();
            Object object = messageEvent.getObject();
            switch (mainHandle) {
                case "sr:huijian:event:message":
                    PubLogUtil.writeToFile("", "CASParticipantListViewBox....MESSAGE_NAME_SPACE.界面消息处理."
                            + "srwsEndpoint: " + srwsEndpoint
                            + " messageBoolean: " + messageBoolean
                            + " message: " + message
                            + "  object:" + GsonUtil.gsonString(object));
                    switch (srwsEndpoint) {
                        // The event's int is passed to the participant control dialog as the user
                        // whose child dialog must update.
                        case "term_leave":
                            //参会人离开
                            log.E("CASParticipantListViewBox....参会人离开......getMessageInt:" + messageEvent.getMessageInt());
                            ParticipantControlDialogUtil.getInstance().updateChildDialog(messageEvent.getMessageInt());
                            break;
                        case "leave_meeting":
                            // Dismissing triggers the dismiss listener, which unregisters from the
                            // bus and releases the view object.
                            this.dismiss();
                            break;
                        case "force_mic_state":
                            //全体静音
                            if (participantViewImpl != null) {
                                // The event boolean is the new mute-all state shown in the list,
                                // and the list is then re-rendered.
                                participantViewImpl.updateParticipantListView(messageBoolean);
                                participantViewImpl.updateParticipantList();
                            }
                            break;
                        case "refresh_par_list":
                            //更新参会人列表
                            log.E("CASParticipantListViewBox..........更新参会人的界面..........");
                            // The int is autoboxed to Integer, so the Integer branch of the
                            // overload always runs and the int reaches the control dialog when it
                            // is open.
                            updateParticipantList(messageEvent.getMessageInt());
                            break;
                        case "update_more_camera":
                            //更新多摄像头
                            if (object != null) {
                                log.E("CASParticipantListViewBox....更新多摄像头......activity:" + activity);
                                // The payload is cast to RUserInfo, and a payload of another type
                                // throws ClassCastException, which is caught above.
                                MoreCameraSelectDialogUtil.getInstance().updateCameraSrcid((RUserInfo) object);
                            }
                            break;
                        case "update_audience":
                            if (participantViewImpl != null) {
                                participantViewImpl.updateAudienceList();
                            }
                            break;
                        case "roll_call_state":
                            //点名
                            ForceMuteDialogUtil.getInstance().setRollCall(messageBoolean);

                            ControlSecondSureDialogUtil.getInstance().setRollCall(messageBoolean);
                            break;
                        case "set_master"://更新主持人
                            log.E("更新主持人  " + messageInt);
                            // Decision rules. If the current user is chairman host, the dialog is
                            // dismissed. Otherwise, in a seminar where the new master is someone
                            // else and the stored master id is the current user, it is dismissed.
                            // Otherwise the list is refreshed, and the force-mute and confirm
                            // dialogs are closed first when the new master is someone else and the
                            // stored master is the current user. For example, with user 5, stored
                            // master 5, new master 7 and no seminar, both dialogs close and the
                            // list refreshes.
                            boolean isChairmanConf = SRVideoPresenter.getInstance().isChairmanHost();
                            int currentUserId = SRVideoPresenter.getInstance().getCurrentUserId();
                            boolean isSeminar = SRVideoPresenter.getInstance().isSeminar();
                            if (isChairmanConf) {
                                //设置的主持人是自己
                                this.dismiss();
                            } else {
                                if (isSeminar && messageInt != currentUserId && PresentSpUtil.getInstance().getMasterId() == currentUserId) {
                                    this.dismiss();
                                } else {
                                    if (messageInt != currentUserId && PresentSpUtil.getInstance().getMasterId() == currentUserId) {
                                        //取消单独强制静音
                                        ForceMuteDialogUtil.getInstance().closeForceDialog();

                                        //取消次级确认
                                        ControlSecondSureDialogUtil.getInstance().sureCloseDialog();
                                    }
                                    updateParticipantList();
                                }
                            }
                            // The stored master id is read again here, so this log shows its value
                            // after the branches above have run.
                            log.E("isChairmanConf: " + isChairmanConf + "   isSeminar:  " + isSeminar + "  userId != currentUserId:  " + (messageInt != currentUserId) + "   PresentSpUtil.getInstance().getMasterId() == currentUserId: " + (PresentSpUtil.getInstance().getMasterId() == currentUserId));
                            break;
                        case "set_CoHosts"://联席主持人
                            log.E("更新联席主持人  ");
                            // The payload is cast without a check. A null or empty list returns
                            // before any dialog is touched.
                            List<Integer> cohostsuidList = (List<Integer>) object;
                            if (cohostsuidList != null && cohostsuidList.size() > 0) {
                                // The int user id is autoboxed to Integer, and contains compares
                                // by value.
                                if (cohostsuidList.contains(SRVideoPresenter.getInstance().getCurrentUserId())) {
                                    //取消单独强制静音
                                    ForceMuteDialogUtil.getInstance().closeForceDialog();
                                }
                                //取消次级确认
                                ControlSecondSureDialogUtil.getInstance().sureCloseDialog();

                                log.E("OnIndSetCoHosts():更新主持人..: cohostsuidList:" + GsonUtil.gsonString(cohostsuidList));
                                boolean isSeminar1 = SRVideoPresenter.getInstance().isSeminar();
                                int currentUserId1 = SRVideoPresenter.getInstance().getCurrentUserId();
                                // For example, with user 5, list [5, 9] and a seminar, the
                                // force-mute and confirm dialogs close and the dialog is
                                // dismissed.
                                if (isSeminar1 && cohostsuidList.contains(currentUserId1)) {
                                    this.dismiss();
                                } else {
                                    updateParticipantList();
                                }
                                log.E("isChairmanConf:   isSeminar:  " + isSeminar1 + "  userId != currentUserId:  " + (messageInt != currentUserId1));
                            } else {
                                log.E("OnIndSetCoHosts():更新主持人....: cohostsuidList is null,so return !!!");
                                return;
                            }
                            break;
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 更新参会人列表
     */
    private void updateParticipantList(Object object) {
        // Refreshes the list, then forwards the argument to the control dialog only when it is an
        // Integer, so null or other types just refresh the list.
        try {
            if (participantViewImpl != null)
                participantViewImpl.updateParticipantList();
            if (object != null) {
                if (object instanceof Integer)
                    updateParControlDialog((Integer) object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新参会人界面
     */
    public void updateParticipantList() {
        try {
            // Passes the size of the full user list to the control dialog, where the overload
            // above passes the event's int. A null list throws, and the exception is caught and
            // logged.
            int userCount = SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All).size();
            log.E("ParticipantCommonView...........更新参会人界面...........object:" + userCount);
            if (participantViewImpl != null)
                participantViewImpl.updateParticipantList();
            updateParControlDialog(userCount);
        } catch (Exception e) {
            log.E("ParticipantListView...........meetVideoPrestener、meetControlPrestener为null...........");
            e.printStackTrace();
        }
    }

    public void updateLeave(boolean isLeave, int userId) {
        // The control dialog's child is updated only when the user actually left, but the list is
        // refreshed either way.
        if (isLeave){
            ParticipantControlDialogUtil.getInstance().updateChildDialog(userId);
        }
        if (participantViewImpl != null)
            participantViewImpl.updateParticipantList();
    }

    public void leaveOrEndMeet() {
        // Same teardown as any other dismissal.
        this.dismiss();
    }

    /**
     * Does the same as the force_mic_state event, but refreshes through the count-based path so an
     * open control dialog is updated too.
     */
    public void forceMic(boolean isMsgEventBoolean) {
        if (participantViewImpl != null) {
            participantViewImpl.updateParticipantListView(isMsgEventBoolean);
        }
        updateParticipantList();
    }

    /**
     * Does the same as the roll_call_state event, but also refreshes the list.
     */
    public void updateRollCall(boolean isMsgEventBoolean) {
        ForceMuteDialogUtil.getInstance().setRollCall(isMsgEventBoolean);

        ControlSecondSureDialogUtil.getInstance().setRollCall(isMsgEventBoolean);
        updateParticipantList();
    }

    /**
     * Uses the same dismiss rules as the set_master event, but never closes the force-mute or
     * confirmation dialogs.
     */
    public void updateMaste(int userId) {
        boolean isChairmanConf = SRVideoPresenter.getInstance().isChairmanHost();
        int currentUserId = SRVideoPresenter.getInstance().getCurrentUserId();
        boolean isSeminar = SRVideoPresenter.getInstance().isSeminar();
        if (isChairmanConf) {
            //设置的主持人是自己
            this.dismiss();
        } else {
            if (isSeminar && userId != currentUserId && PresentSpUtil.getInstance().getMasterId() == currentUserId) {
                this.dismiss();
            } else {
                updateParticipantList();
            }

        }
    }

    public void updateAudience() {
        if (participantViewImpl != null) {
            participantViewImpl.updateAudienceList();
        }
    }


    /**
     * On TV, when the audience tab is checked and its list is hidden, focus moves between that tab
     * and the back button. Views not present in this layout come back null and are skipped.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        /***
         *  tv 的参会人界面之间的上下键切换
         */
        SrTvPartivipantBtnLayout audienceBtn = findViewById(R.id.sr_tv_participant_audience_layout);
        SrTvPartivipantBtnLayout guestBtn = findViewById(R.id.sr_tv_participant_guest_layout);
        Button backBtn = findViewById(R.id.tv_back_btn);
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // 向下转换
                if (audienceBtn != null && audienceBtn.isChecked() && audienceBtn.hasFocus()) {
                    RecyclerView audienceRv = findViewById(R.id.sr_tv_participant_audient_rv);
                    if (audienceRv != null && audienceRv.getVisibility() == View.GONE) {
                        if (backBtn != null) {
                            backBtn.requestFocus();
                        }
                    }
                } else if (guestBtn != null && guestBtn.isChecked()) {
                    guestBtn.hasFocus();
                }
                // The down key still falls through to super.onKeyDown after any focus change.
                break;

            case KeyEvent.KEYCODE_DPAD_UP:
                // 向上转换
                if (this.participantViewImpl != null) {
                    // The view object moves focus first, so the backBtn focus check below sees
                    // focus after that move.
                    this.participantViewImpl.requestFocus();
                }
                if (backBtn != null && backBtn.hasFocus()) {
                    if (audienceBtn != null && audienceBtn.isChecked()) {
                        RecyclerView audienceRv = findViewById(R.id.sr_tv_participant_audient_rv);
                        if (audienceRv != null && audienceRv.getVisibility() == View.GONE) {
                            audienceBtn.requestFocus();
                        }
                    } else if (guestBtn != null) {
                        guestBtn.isChecked();
                    }
                }

                // The up key returns false without calling super.onKeyDown, so the dialog's
                // default handling never sees it.
                return false;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 参会人操作弹窗的更新
     */
    private void updateParControlDialog(int muswId) {
        try {
            if (ParticipantControlDialogUtil.getInstance().isShowParticipantControlDialog()) {
                log.E("CASParticipantListViewBox..........activity:" + activity);
                ParticipantControlDialogUtil.getInstance().updateParControlDialog(muswId);
            }
        } catch (Exception e) {
            PubLogUtil.writeToFile("", "CASParticipantListViewBox...Exception...." + e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Dispatches on the clicked view id, and any exception from presenter or dialog calls is
     * caught and printed.
     */
    @Override
    public void onClick(View v) {
        try {
            int id = v.getId();
            if (id == R.id.all_mute) {
                SRVideoPresenter.getInstance().muteAllUser(true);
            } else if (id == R.id.un_all_mute) {
                // The list shows the unmuted state at once, but the presenter is asked to unmute
                // only when force mute is currently on.
                if (participantViewImpl != null)
                    participantViewImpl.updateParticipantListView(false);
                if (SRVideoPresenter.getInstance().isForceMute()) {
                    SRVideoPresenter.getInstance().muteAllUser(false);
                }
            } else if (id == R.id.btn_force_id) {
                if (participantViewImpl == null) {
                    PubLogUtil.writeToFile("", "CASParticipantListViewBox....取消强制静音...participantViewImpl..is  null.");
                    return;
                }
                // During roll call, force mute cannot be changed, and the user is shown a centred
                // toast instead of the dialog.
                if (SRVideoPresenter.getInstance().isRollCall()) {
                    log.E("rollCall......如果是点名中，不可以关闭强制静音");
                    String rollCallMsg = activity.getResources().getString(R.string.galmevel_roll_calling_please_waiting);
                    ToastCommom.getInstance().showCenterText(activity, rollCallMsg);
                    return;
                }

                // The dialog opens with the view object's current force-mute state, so it can
                // offer the opposite action.
                boolean isForceMute = participantViewImpl.isForceMute();
                ForceMuteDialogUtil.getInstance().showForceMuteDialog(activity, isForceMute);

            } else if (id == R.id.backLayout || id == R.id.tv_back_btn) {
                if (participantViewImpl != null) {
                    // Clears search focus and hides the keyboard before dismissing.
                    participantViewImpl.clearSearchFocus();
                }
                SystemUtils.hideKeyboard(activity, CASParticipantListViewBox.this);
                this.dismiss();

            } else if (id == R.id.rightLayout) {
                log.E("BaseParticipantViewImpl.......筛选................");
                //隐藏软件盘
                SystemUtils.hideKeyboard(activity, this);
                if (participantViewImpl != null)
                    participantViewImpl.showParticipantFiltrateDialog(activity);
            } else if (id == R.id.invite_btn) {//邀请
            } else if (id == R.id.cancelApply_btn) {//取消申请
                // Asks the presenter to hand down all users.
                SRVideoPresenter.getInstance().handDownAllUser();
            } else if (id == R.id.more_btn) {
                if (participantViewImpl == null) {
                    PubLogUtil.writeToFile("", "CASParticipantListViewBox....更多...participantViewImpl..is  null.");
                    return;
                }
                // The menu entries come from the view object. A null or empty array shows a toast
                // instead of the menu.
                String[] mItems = participantViewImpl.getInviteBtnState();
                if (mItems != null && mItems.length > 0) {
                    MasterMoreControlDialogUtil.getInstance().showControlDialog(activity, mItems);
                } else {
                    ToastCommom.getInstance().showCenterText(activity, activity.getResources().getString(R.string.galmevel_no_more));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any earlier listener, and only the last one set is told on dismissal.
     */
    public void setOnClicklistener(onClickListenerInterface listener) {
        this.clickListener = listener;
    }

    public interface onClickListenerInterface {
        /**
         * Called from the dismiss listener after the bus is unregistered and the view object is
         * released.
         */
        void close();
    }

    @Override
    public void onClickItem(RUserInfo userInfo, boolean isGiveUp) {
        try {
            ParticipantControlDialogUtil.getInstance().showParticipantControlDialog(activity, userInfo, isGiveUp);
        } catch (Exception e) {
            PubLogUtil.writeToFile("", "CASParticipantListViewBox...onClickItem..." + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void hideKeyboard() {
        //隐藏软键盘
        SystemUtils.hideKeyboard(activity, this);
    }

    @Override
    public void showKeyboard() {
        // Shows the soft keyboard through the activity on request from the view object.
        SystemUtils.showKeyboard(activity);
    }
}
