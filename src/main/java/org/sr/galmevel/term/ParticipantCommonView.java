/*
 * Builds and drives a meeting participant-list screen that sits in either an Activity or a Dialog.
 * onCreateView inflates the layout, sets up the title bar and a footer of mute controls, and
 * embeds a CASParticipantTabView that calls back through the IFootView methods. Meeting events
 * arrive over EventBus on the main thread and are routed by endpoint string to list refreshes,
 * host changes, roll-call state or closing the screen. Footer buttons call SRVideoPresenter and
 * open the dialog helpers. clearData must run when the screen goes away: it unregisters from
 * EventBus, closes every dialog helper and drops the Handler.
 */
package org.sr.galmevel.term;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.sr.present.business.SRVideoPresenter;
import org.sr.present.configure.SRPresenterConfigure;
import org.sr.present.util.PresentSpUtil;
import org.sr.galmevel.R;
import org.sr.galmevel.term.cas.CASParticipantTabView;
import org.sr.galmevel.term.cas.IFootView;
import org.sr.galmevel.term.cas.ParticipantUtils;
import org.sr.galmevel.util.RUserInfoUtil;
import org.sr.galmevel.util.ToastCommom;
import org.sr.galmevel.view.dialog.term.ChangeNameDialogUtil;
import org.sr.galmevel.view.dialog.term.InviteMcuDialogUtil;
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

import skin.support.content.res.SkinCompatResources;

/**
 * Acts as the click listener for the title and footer buttons, and as the IFootView that the
 * embedded tab view uses to show, hide and enable the footer.
 */
public class ParticipantCommonView implements View.OnClickListener, IFootView {

    SRLog log = new SRLog(ParticipantCommonView.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * The only message code mHandler acts on; it refreshes the force-mute button text from
     * isForceMute.
     */
    private final static int FORCE_TXT_MSG = 300;
    private FrameLayout frameLayout;
    private RelativeLayout mPhoneView;

    private LinearLayout participant_foot_layout, mute_all_layout;//底部操作栏
    private Button all_mute;//全部静音
    private Button un_all_mute;//取消全部静音
    private Button btn_force_id;//强制静音
    private Button more_btn;//更多
    private CASParticipantTabView participantView;


    private Activity activity;
    /**
     * The last force-mute state passed to updateParticipantListView; mHandler reads it when the
     * message is handled, so the button shows the newest value even if several updates were
     * queued.
     */
    private boolean isForceMute = false;

    /**
     * The host Activity or Dialog given to onCreateView; finish and hideKeyboard branch on its
     * runtime type, and do nothing for null or any other type.
     */
    private Object contextObject = null;

    /**
     * Registers only when not already registered, because EventBus throws on a second registration
     * of the same subscriber, so calling onCreateView again is harmless.
     */
    public View onCreateView(Activity activity, Object object) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        this.activity = activity;
        this.contextObject = object;

        // Inflating with a null parent means the root's layout params in the XML are not applied;
        // the caller attaches the returned view itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.galmevel_cas_participant_list, null);
        findTitleview(view);
        // The footer is set up before the tab view exists, so its first force-mute text comes
        // straight from the presenter rather than from a list update.
        findFootView(view);
        mPhoneView = (RelativeLayout) view.findViewById(R.id.sr_participant_layout);
        frameLayout = (FrameLayout) view.findViewById(R.id.content);
        participantView = new CASParticipantTabView();
        // Passes this as the IFootView, so the tab view can drive footer visibility, the "more"
        // button and the keyboard through the methods below.
        View tabView = participantView.onCreateView(activity, this);
        frameLayout.addView(tabView);

        return view;
    }

    /**
     * Reuses a shared title bar: the right text button, close image and content text are hidden,
     * and only the back layout gets a click handler, which leads to finish through onClick.
     */
    private void findTitleview(View view) {
        RelativeLayout view_title = (RelativeLayout) view.findViewById(R.id.participant_list_title);
        LinearLayout camera_back_id = (LinearLayout) view_title.findViewById(R.id.backLayout);
        ImageView imgBtn = (ImageView) view_title.findViewById(R.id.btnBack);
        TextView tvtxt = (TextView) view_title.findViewById(R.id.tvTxt);
        View tvBtn = view_title.findViewById(R.id.tvBtn);
        tvBtn.setVisibility(View.INVISIBLE);
        imgBtn.setVisibility(View.VISIBLE);
        tvtxt.setVisibility(View.VISIBLE);
        View tvClose = view_title.findViewById(R.id.imgBtn);
        tvClose.setVisibility(View.INVISIBLE);
        View tvContent = view_title.findViewById(R.id.tvContent);
        tvContent.setVisibility(View.INVISIBLE);

        camera_back_id.setOnClickListener(this);

        view_title.setVisibility(View.VISIBLE);
        // On a pad the title is transparent over a server background and reads as a grey close
        // label with no back arrow; on a phone it shows the black participant title.
        if (CommonUtils.isPad()) {
            RelativeLayout sr_meeting_set_id = (RelativeLayout) view.findViewById(R.id.sr_participant_layout);
            sr_meeting_set_id.setBackgroundResource(R.drawable.galmevel_server_bg);

            view_title.setBackgroundColor(EnContext.get().getResources().getColor(R.color.galmevel_transparents));
            tvtxt.setVisibility(View.VISIBLE);
            tvtxt.setText(EnContext.get().getResources().getString(R.string.galmevel_close));
            tvtxt.setTextColor(SkinCompatResources.getColor(
                    tvtxt.getContext(),
                    R.color.galmevel_video_color_929292));
            imgBtn.setVisibility(View.GONE);
        } else {
            tvtxt.setVisibility(View.VISIBLE);
            tvtxt.setText(EnContext.get().getResources().getString(R.string.galmevel_participant));
            tvtxt.setTextColor(SkinCompatResources.getColor(tvtxt.getContext(), R.color.galmevel_video_color_000000));
        }

    }

    /**
     * Binds the four footer buttons to onClick and sets their backgrounds per device, then seeds
     * the force-mute text from the presenter's current state.
     */
    private void findFootView(View view) {

        mute_all_layout = (LinearLayout) view.findViewById(R.id.mute_all_layout);//整体静音、取消静音布局
        all_mute = (Button) view.findViewById(R.id.all_mute);//整体静音
        un_all_mute = (Button) view.findViewById(R.id.un_all_mute);//取消静音
        btn_force_id = (Button) view.findViewById(R.id.btn_force_id);//强制静音
        more_btn = (Button) view.findViewById(R.id.more_btn);//更多

        participant_foot_layout = (LinearLayout) view.findViewById(R.id.participant_foot_layout);//底部布局
        // On a pad, "more" and force-mute get left and right selectors so they look like one
        // paired control; on a phone both use the same selector.
        if (CommonUtils.isPad()) {
            participant_foot_layout.setBackgroundResource(R.drawable.galmevel_meet_alert_bottom_bg);
            more_btn.setBackgroundResource(R.drawable.galmevel_participant_btn_left_selector);
            btn_force_id.setBackgroundResource(R.drawable.galmevel_participant_btn_right_selector);

        } else {
            participant_foot_layout.setBackgroundColor(EnContext.get().getResources().getColor(R.color.galmevel_video_color_F3F5FA));
            more_btn.setBackgroundResource(R.drawable.galmevel_participant_btn_selector);
            btn_force_id.setBackgroundResource(R.drawable.galmevel_participant_btn_selector);
        }

        all_mute.setOnClickListener(this);
        un_all_mute.setOnClickListener(this);
        btn_force_id.setOnClickListener(this);
        more_btn.setOnClickListener(this);

        boolean forceMute = SRVideoPresenter.getInstance().isForceMute();
        updateParticipantListView(forceMute);
    }

    public RelativeLayout getPhoneView() {
        return mPhoneView;
    }


    /**
     * Runs on the main thread. Events are dropped while the host Activity is finishing or when the
     * event is null. Any exception during handling, including a null handle string in the switch
     * or a wrong object type in a cast, is printed and swallowed, so one bad event does not stop
     * later ones.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        try {
            if (activity != null) {
                if (activity.isFinishing()) {
                    //响应界面
                    log.E("CASParticipantListViewActivity........已经finish了...........");
                    return;
                }

            }

            if (event == null) {
                return;
            }

            String eventFlag = event.getHandle();
            String eventMsg = event.getEndpoint();
            String message = event.getMessage();
            boolean messageBoolean = event.isMessageBoolean();
            int messageInt = event.getMessageInt();
            Object object = event.getObject();

            switch (eventFlag) {
                // Only this handle is acted on; within it the endpoint string picks the action,
                // and unknown endpoints fall through without effect.
                case "sr:huijian:event:message":
                    log.E("MESSAGE_NAME_SPACE1.界面消息处理.srwsEndpoint: " + messageInt + "    " + eventMsg + " messageBoolean: " + messageBoolean + " message: " + message + "  object:" + GsonUtil.gsonString(object));
                    switch (eventMsg) {
                        // messageInt carries the participant count that is passed to the tab view.
                        case "refresh_par_list":
                            if (participantView != null) {
                                participantView.updateParticipantList(event.getMessageInt());
                            }
                            break;
                        // The event object must be an RUserInfo; a null object is ignored in
                        // updateMoreCameraSrcid.
                        case "update_more_camera"://多机位
                            updateMoreCameraSrcid(object);
                            break;
                        // messageBoolean is the new force-mute state: the button text is queued
                        // for update, then the list and control dialog are refreshed.
                        case "force_mic_state":
                            updateParticipantListView(messageBoolean);
                            updateParticipantList();
                            break;
                        case "term_leave"://远端离开
                            // Passes messageInt to the participant control dialog helper so its
                            // open child dialog can react to the departed user.
                            ParticipantControlDialogUtil.getInstance().updateChildDialog(event.getMessageInt());
                            break;
                        case "leave_meeting"://本端离开
                            finish();
                            break;
                        // messageInt is the new master's user id. In a chairman-hosted meeting the
                        // screen always closes. In a seminar where someone else became master, the
                        // screen closes if the stored master id is the current user, otherwise it
                        // refreshes. In other cases, when someone else became master and the
                        // stored master id is this user, the force-mute and second-confirm dialogs
                        // are closed before the refresh. Example: non-seminar, messageInt 12,
                        // current user 7, stored master 7 gives closed dialogs and a refreshed
                        // list.
                        case "set_master"://转移主持人
                            log.E("更新主持人  " + messageInt);
                            boolean chairmanConf = SRVideoPresenter.getInstance().isChairmanHost();
                            int currentUserId = SRVideoPresenter.getInstance().getCurrentUserId();
                            boolean seminar = SRVideoPresenter.getInstance().isSeminar();
                            if (chairmanConf) {
                                finish();
                            } else {
                                if (seminar && messageInt != currentUserId) {
                                    if (PresentSpUtil.getInstance().getMasterId() == currentUserId) {
                                        finish();
                                    } else {
                                        updateParticipantList();
                                    }
                                } else {
                                    if (messageInt != currentUserId) {
                                        if (PresentSpUtil.getInstance().getMasterId() == currentUserId) {
                                            ForceMuteDialogUtil.getInstance().closeForceDialog();
                                            ControlSecondSureDialogUtil.getInstance().sureCloseDialog();
                                        }
                                    }
                                    updateParticipantList();
                                }
                            }
                            log.E("isChairmanConf: " + chairmanConf + "   isSeminar:  " + seminar + "  userId != currentUserId:  " + (messageInt != currentUserId)
                                    + "   PresentSpUtil.getInstance().getMasterId() == currentUserId: " + (PresentSpUtil.getInstance().getMasterId() == currentUserId));
                            break;

                        // The event object is read as a list of co-host user ids; a null or empty
                        // list stops processing before any dialog is touched.
                        case "set_CoHosts"://设置多个主持人
                            @SuppressWarnings("unchecked")
                            List<Integer> cohostsuidList = (List<Integer>) object;
                            log.E("更新联席主持人  ");
                            if (cohostsuidList == null || cohostsuidList.size() == 0) {
                                log.E("OnIndSetCoHosts():更新主持人....: cohostsuidList is null,so return !!!");
                                break;
                            }
                            // A user who is now a co-host loses the force-mute dialog; the
                            // second-confirm dialog is closed for every user.
                            if (cohostsuidList.contains(SRVideoPresenter.getInstance().getCurrentUserId())) {
                                ForceMuteDialogUtil.getInstance().closeForceDialog();
                            }
                            ControlSecondSureDialogUtil.getInstance().sureCloseDialog();
                            log.E("OnIndSetCoHosts():更新主持人..: cohostsuidList:" + GsonUtil.gsonString(cohostsuidList));
                            boolean seminar1 = SRVideoPresenter.getInstance().isSeminar();
                            int currentUserId1 = SRVideoPresenter.getInstance().getCurrentUserId();
                            // In a seminar a newly named co-host leaves this screen, otherwise the
                            // list refreshes. Example: list [3, 7], current user 7, seminar true
                            // gives finish.
                            if (seminar1) {
                                if (cohostsuidList.contains(currentUserId1)) {
                                    finish();
                                } else {
                                    updateParticipantList();
                                }
                            } else {
                                updateParticipantList();
                            }
                            log.E("isChairmanConf:   isSeminar:  " + seminar1 + "  userId != currentUserId:  " + (messageInt != currentUserId1));
                            break;
                        // Same forwarding as setRollCallState, so roll-call changes reach both
                        // dialog helpers whether they come by event or direct call.
                        case "roll_call_state":
                            ForceMuteDialogUtil.getInstance().setRollCall(messageBoolean);
                            ControlSecondSureDialogUtil.getInstance().setRollCall(messageBoolean);
                            break;
                        case "update_audience"://设置观众
                            if (participantView != null) {
                                participantView.audienceStateChangeCASConf();
                            }
                            break;
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Created without a Looper, so it binds to the looper of the thread that builds this object,
     * and button text changes are queued there rather than applied inline.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == FORCE_TXT_MSG) {
                if (isForceMute) {
                    btn_force_id.setText(EnContext.get().getResources().getString(R.string.galmevel_cancel_force_txt));
                } else {
                    btn_force_id.setText(EnContext.get().getResources().getString(R.string.galmevel_set_force_txt));
                }
            }
        }
    };

    /**
     * Stores the state first so the queued message reads it; after clearData the handler is null
     * and only the field changes.
     */
    public void updateParticipantListView(boolean forceMute) {
        isForceMute = forceMute;
        if (mHandler != null) {
            mHandler.sendEmptyMessage(FORCE_TXT_MSG);
        }
    }

    /**
     * visible is passed as both the permission flag and the show flag, so the footer ends up
     * either VISIBLE and shown or GONE and hidden. Without permission on non-box platforms the
     * "more" button is also hidden and its dialog closed; box platforms keep it.
     */
    @Override
    public void updateCurrentFootBtn(boolean visible) {
        if (visible) {
            setVisibleMuteAll(true, visible);
        } else {
            setVisibleMuteAll(false, visible);
            if (!PlatFormTypeUtil.isBox()) {
                more_btn.setVisibility(View.GONE);
                MasterMoreControlDialogUtil.getInstance().closeMasterMoreControlDialog();
            }
        }
    }

    /**
     * Counts all users through the presenter and hands that count to both the tab view and the
     * control dialog. size() is boxed into object, so the null check only fails to pass if
     * getUserList itself throws; such an exception is logged and the update skipped.
     */
    public void updateParticipantList() {
        Object object = null;

        try {
            object = SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All).size();
            if (object != null) {
                int userCount = (int) object;
                log.E("ParticipantCommonView...........更新参会人界面...........object:" + userCount);
                if (participantView != null) {
                    participantView.updateParticipantList(userCount);
                }
                updateParControlDialog(userCount);
            }
        } catch (Exception e) {
            log.E("ParticipantListView...........meetVideoPrestener、meetControlPrestener为null...........");
            e.printStackTrace();
        }


    }

    /**
     * Lets callers outside the event path refresh the audience view of the tab.
     */
    public void updateAudienceList() {
        if (participantView != null) {
            participantView.audienceStateChangeCASConf();
        }
    }

    /**
     * Failures in the control dialog update are written to the log file and do not reach the
     * caller.
     */
    private void updateParControlDialog(int userListCount) {
        try {
            ParticipantControlDialogUtil.getInstance().updateParControlDialog(userListCount);

        } catch (Exception e) {
            PubLogUtil.writeToFile("", "ParticipantListViewActivity...Exception...." + e.getMessage());

            e.printStackTrace();
        }

    }

    /**
     * Forwards a user's camera source change to the multi-camera selection dialog; a null object
     * does nothing.
     */
    private void updateMoreCameraSrcid(Object object) {

        if (object != null) {
            RUserInfo userInfo = (RUserInfo) object;
            MoreCameraSelectDialogUtil.getInstance().updateCameraSrcid(userInfo);
        }
    }

    /**
     * Sets the roll-call flag on both the force-mute dialog and the second-confirm dialog.
     */
    public void setRollCallState(boolean roolcall) {
        ForceMuteDialogUtil.getInstance().setRollCall(roolcall);
        ControlSecondSureDialogUtil.getInstance().setRollCall(roolcall);
    }

    /**
     * visible means the user may run mute controls. On a box the three mute buttons are only
     * enabled or greyed, and the footer is never hidden for lack of permission; elsewhere the
     * footer is hidden and the force-mute dialog closed.
     */
    private void setVisibleMuteAll(boolean visible, boolean isShow) {

        if (visible) {//全体静音可见
            if (PlatFormTypeUtil.isBox()) {//如果是硬终端，无权限的时候，按钮置灰
                ParticipantUtils.getInstance().setEnable(all_mute, true);
                ParticipantUtils.getInstance().setEnable(un_all_mute, true);
                ParticipantUtils.getInstance().setEnable(btn_force_id, true);
            }

            isShowFootLayout(View.VISIBLE, isShow);

        } else {//无权限时
            if (PlatFormTypeUtil.isBox()) {
                ParticipantUtils.getInstance().setEnable(all_mute, false);
                ParticipantUtils.getInstance().setEnable(un_all_mute, false);
                ParticipantUtils.getInstance().setEnable(btn_force_id, false);
            } else {
                isShowFootLayout(View.GONE, isShow);
                ForceMuteDialogUtil.getInstance().closeForceDialog();
            }
        }

        // For the project type flagged by PlatFormTypeUtil, the force-mute button is hidden after
        // all the work above, whatever the permission.
        if (PlatFormTypeUtil.isHikangProject()) {
            log.E("setVisibleMuteAll....示例客户需求,屏蔽强制静音");
            if (btn_force_id != null) {
                btn_force_id.setVisibility(View.GONE);
            }
        }
    }


    /**
     * With isShow true both footer layouts take the given visibility; with isShow false both are
     * forced to GONE whatever visible says. Each view is only touched when its current visibility
     * differs.
     */
    @Override
    public void isShowFootLayout(int visible, boolean isShow) {
        try {
            if (isShow) {
                if (participant_foot_layout != null && participant_foot_layout.getVisibility() != visible) {
                    participant_foot_layout.setVisibility(visible);
                }
                if (mute_all_layout != null && mute_all_layout.getVisibility() != visible) {
                    mute_all_layout.setVisibility(visible);
                }
            } else {
                if (participant_foot_layout != null && participant_foot_layout.getVisibility() != View.GONE) {
                    participant_foot_layout.setVisibility(View.GONE);
                }
                if (mute_all_layout != null && mute_all_layout.getVisibility() != View.GONE) {
                    mute_all_layout.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the "more" menu entries, or null on a box platform, for a user who is neither host
     * nor co-host, or when the count is zero. As a side effect a host or co-host sees the "more"
     * button, and the dialog helper gets the same array, which may be null. Example: host with
     * count 2 gets MORE_MEETCONTROL; host with count 0 gets null, so a "more" click shows the
     * no-more toast.
     */
    @Override
    public String[] getInviteBtnState(boolean isHostOrCohost, int conut) {
        String[] MEETCONTROLArr = null;
        if (!PlatFormTypeUtil.isBox()) {
            if (isHostOrCohost) {
                try {
                    more_btn.setVisibility(View.VISIBLE);
                    if (conut > 0) {
                        MEETCONTROLArr = SRPresenterConfigure.MeetControl.MORE_MEETCONTROL;
                    }
                    MasterMoreControlDialogUtil.getInstance().isShowDialog(MEETCONTROLArr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return MEETCONTROLArr;
    }

    /**
     * An Activity host hides the keyboard directly; a Dialog host needs both the stored activity
     * and the dialog.
     */
    @Override
    public void hideKeyboard() {
        if (contextObject != null && contextObject instanceof Activity) {
            Activity activity = (Activity) contextObject;
            if (activity != null) {
                SystemUtils.hideKeyboard(activity);
            }
        } else if (contextObject != null && contextObject instanceof Dialog) {
            Dialog dialog = (Dialog) contextObject;
            if (dialog != null) {
                SystemUtils.hideKeyboard(this.activity, dialog);
            }
        }
    }

    /**
     * Uses the activity from onCreateView, whatever the host type.
     */
    @Override
    public void showKeyboard() {
        SystemUtils.showKeyboard(this.activity);
    }

    /**
     * Changes only the outer footer layout and leaves mute_all_layout as it is, unlike
     * isShowFootLayout.
     */
    @Override
    public void setFootVisible(int visible) {
        log.E("TabLayout.......visible:" + visible);
        if (participant_foot_layout != null) {
            participant_foot_layout.setVisibility(visible);
        }
    }


    /**
     * Every branch runs inside one try block, so a failing presenter call is printed and the click
     * is otherwise ignored.
     */
    @Override
    public void onClick(View v) {
        try {
            int id = v.getId();
            if (id == R.id.all_mute) {//全部静音
                // Mute-all does not touch the force-mute text; that comes later through a
                // force_mic_state event.
                SRVideoPresenter.getInstance().muteAllUser(true);
                PubLogUtil.writeToFile("", "CASParticipantListViewActivity....全部静音...");
            } else if (id == R.id.un_all_mute) {//取消全部静音
                // Unmute-all resets the force-mute text to its "set" form at once, before the
                // presenter call.
                updateParticipantListView(false);
                SRVideoPresenter.getInstance().muteAllUser(false);
            } else if (id == R.id.btn_force_id) {//强制静音
                // During a roll call force mute cannot be changed, so a centered toast is shown
                // and no dialog opens.
                if (SRVideoPresenter.getInstance().isRollCall()) {
                    log.E("rollCall......如果是点名中，不可以关闭强制静音");
                    String rollStr = EnContext.get().getResources().getString(R.string.galmevel_roll_calling_please_waiting);
                    ToastCommom.getInstance().showCenterText(EnContext.get(), rollStr);
                    return;
                }
                // Reads the presenter's live state rather than the isForceMute field, which only
                // mirrors the last value passed to updateParticipantListView; the dialog then
                // applies the change.
                boolean isForceMute = SRVideoPresenter.getInstance().isForceMute();
                ForceMuteDialogUtil.getInstance().showForceMuteDialog(activity, isForceMute);
            } else if (id == R.id.more_btn) {
                // The menu is rebuilt on each click from the current role and the count from
                // RUserInfoUtil.applyConut, so role changes since the screen opened are respected.
                boolean isHostOrCohost = SRVideoPresenter.getInstance().isMasterOrCoHost();
                int applyConut = RUserInfoUtil.applyConut();
                String[] arr = getInviteBtnState(isHostOrCohost, applyConut);
                if (arr != null && arr.length > 0) {
                    MasterMoreControlDialogUtil.getInstance().showControlDialog(activity, arr);
                } else {
                    ToastCommom.getInstance().showCenterText(activity, EnContext.get().getResources().getString(R.string.galmevel_no_more));
                }
            } else if (id == R.id.backLayout || id == R.id.tv_back_btn) {
                finish();
            } else if (id == R.id.cancelApply_btn) {
                SRVideoPresenter.getInstance().handDownAllUser();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the text at once, so it must run on the UI thread; it does not update isForceMute, so a
     * queued FORCE_TXT_MSG handled later can replace this text.
     */
    public void setForceText(boolean isForce) {
        if (isForce) {
            btn_force_id.setText(EnContext.get().getResources().getString(R.string.galmevel_cancel_force_txt));
        } else {
            btn_force_id.setText(EnContext.get().getResources().getString(R.string.galmevel_set_force_txt));

        }
    }

    /**
     * Hides the keyboard while the host window still exists, then finishes an Activity host or
     * dismisses a Dialog host.
     */
    private void finish() {
        hideKeyboard();
        if (contextObject != null && contextObject instanceof Activity) {
            PubLogUtil.writeToFile("", "ParticipantListViewActivity........finish.........finish....");
            Activity activity = (Activity) contextObject;
            if (activity != null) {
                activity.finish();
            }
        } else if (contextObject != null && contextObject instanceof Dialog) {
            Dialog dialog = (Dialog) contextObject;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }


    /**
     * Unregisters from EventBus first so no event reaches views being torn down, then closes every
     * dialog helper this screen can open.
     */
    public void clearData() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (participantView != null) {
            participantView.clearData();
        }
        MasterMoreControlDialogUtil.getInstance().closeMasterMoreControlDialog();
        ForceMuteDialogUtil.getInstance().closeForceDialog();
        ParticipantFiltrateDialogUtil.getInstance().closeFiltrateDialog();
        ParticipantControlDialogUtil.getInstance().closeParticipantControlDialog();
        MoreCameraSelectDialogUtil.getInstance().closeMoreCameraSelectDialog();
        ControlSecondSureDialogUtil.getInstance().sureCloseDialog();
        ChangeNameDialogUtil.getInstance().closeChangeNameDialog();
        InviteMcuDialogUtil.getInstance().closeInviteMcuDialog();

        // Removing queued messages and nulling the handler keeps a pending text update from
        // touching the button after teardown, and makes later updateParticipantListView calls post
        // nothing.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;
        // Detaches the tab view from the content frame after its own clearData has run.
        if (frameLayout != null) {
            frameLayout.removeAllViews();
        }
    }

}
