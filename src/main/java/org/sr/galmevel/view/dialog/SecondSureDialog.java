/*
 * Builds a two-button confirmation dialog whose layout, sizing and texts depend on whether
 * PlatFormTypeUtil.isBox() is true, and forwards button clicks to a ClickListenerInterface given
 * through setClicklistener. Each constructor registers the instance with the default EventBus, and
 * closeDialog unregisters it, cancels the countdown and calls the listener's onDismiss. The
 * dismiss listener installed in init sends every dismiss call through closeDialog. Incoming
 * MessageEvent objects can close the dialog or rewrite its message for the user it targets, using
 * the user list from SRVideoPresenter. On the box layout, an isForce value of "1" hides the normal
 * buttons and confirms by itself when a countdown ends.
 */
package org.sr.galmevel.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenratia.im.util.ToolsVideoUtil;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.sr.present.business.SRVideoPresenter;
import org.sr.galmevel.R;
import org.sr.galmevel.util.TvCountDownTimerUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.rom.RomUtils;
import org.fenratia.pub.PubLogUtil;

public class SecondSureDialog extends Dialog {

    private final String TAG = SecondSureDialog.class.getName();
    private final SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    /**
     * Holds the activity context in the first and fourth constructors and the application context
     * in the other two; it is used to inflate layouts and to read resources and the screen size.
     */
    private final Context mContext;
    private View view;
    private final String msg;
    private String titleMsg;
    private TextView show_txt;
    private ClickListenerInterface clickListener;
    /**
     * Read only on the box layout, by onCountDownTimer. "1" selects forced countdown mode, any
     * other non-empty value shows the normal buttons, and null or empty leaves both views as the
     * layout defines them.
     */
    private String isForce;
    private TextView tv_show_msg_i_known;
    private TvCountDownTimerUtils countDownTimer;
    private String extension;
    /**
     * Selects the title template that is rebuilt on MEET_CHANGE_NAME; only "set_prestener" and
     * "kick_out" produce a title.
     */
    private String mControlName;
    /**
     * The user the dialog is about. It stays 0 unless the fourth constructor is used, and 0 turns
     * off both the title update in updateTitle and the automatic close when that user leaves the
     * list.
     */
    private int mUserId;
    /**
     * Set only by the second constructor; when non-empty it replaces the cancel button text on
     * both layouts.
     */
    private String cancelMsg;

    /**
     * Registration happens at construction, so Event can run before onCreate has built any views.
     * The isRegistered guard keeps the same instance from being registered twice.
     */
    public SecondSureDialog(Context context, int themeResId, String msg,
                            String titleMsg) {
        super(context, themeResId);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        this.mContext = context;
        this.msg = msg;
        this.titleMsg = titleMsg;
    }

    public SecondSureDialog(Context context, int themeResId, String msg,
                            String titleMsg, String cancelMsg) {
        super(context, themeResId);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // This constructor and the next keep only the application context, unlike the first and
        // fourth.
        this.mContext = context.getApplicationContext();
        this.msg = msg;
        this.titleMsg = titleMsg;
        this.cancelMsg = cancelMsg;
    }

    public SecondSureDialog(Context context, int themeResId, String msg,
                            String titleMsg, String isForce, String extension) {
        super(context, themeResId);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        this.mContext = context.getApplicationContext();
        this.msg = msg;
        this.titleMsg = titleMsg;
        this.isForce = isForce;
        this.extension = extension;
    }


    /**
     * Used for dialogs about one participant. uid ties the dialog to that user and controlName
     * chooses how the message is rebuilt when names change; note that uid comes before themeResId
     * here.
     */
    public SecondSureDialog(Context context, int uid, int themeResId, String msg,
                            String titleMsg, String controlName) {
        super(context, themeResId);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        this.mUserId = uid;
        this.mContext = context;
        this.msg = msg;
        this.titleMsg = titleMsg;
        this.mControlName = controlName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are built here rather than in the constructors, so show_txt stays null until the
        // dialog is first created.
        init();
    }

    /**
     * On the box platform titleMsg becomes the content heading and the window is sized to a third
     * of the screen; elsewhere titleMsg relabels the sure button and sizing comes from
     * onConfigurationChanged.
     */
    private void init() {
        if (PlatFormTypeUtil.isBox()) {
            view = LayoutInflater.from(mContext).inflate(R.layout.galmevel_tv_sr_simple_double_dialog, null);
            // Runs before setContentView, which is fine because it looks up the countdown label
            // and button row in the view just inflated, already stored in this.view.
            onCountDownTimer(view);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.galmevel_simple_double_dialog, null);
        }
        setContentView(view);
        show_txt = view.findViewById(R.id.show_txt);
        Button btn_cancel = view.findViewById(R.id.btn_cancel);
        Button btn_sure = view.findViewById(R.id.btn_sure);
        btn_sure.setFocusable(true);
        btn_cancel.setFocusable(true);
        // The inner class tells buttons apart by view id, so sure, cancel and the countdown label
        // all go through the same onClick dispatch.
        btn_cancel.setOnClickListener(new clickListener());
        btn_sure.setOnClickListener(new clickListener());

        // On the box layout titleMsg is not a button label; it fills the content heading below
        // instead.
        if (!PlatFormTypeUtil.isBox()) {
            if (!StringUtil.isEmptyOrNull(titleMsg)) {
                btn_sure.setText(titleMsg);
            }
        }
        if (!StringUtil.isEmptyOrNull(cancelMsg)) {
            btn_cancel.setText(cancelMsg);
        }
        show_txt.setText(msg);

        if (PlatFormTypeUtil.isBox()) {
            TextView content = view.findViewById(R.id.content);
            // An empty or null titleMsg falls back to the galmevel_tv_sr_confirm string.
            if (StringUtil.isEmptyOrNull(titleMsg)) {
                content.setText(mContext.getString(R.string.galmevel_tv_sr_confirm));
            } else {
                content.setText(titleMsg);
            }

            int windowWidth = DisplayUtil.getScreenWidthPixels(mContext);
            int windowHeight = DisplayUtil.getScreenHeightPixels(mContext);

            Window window = getWindow();
            WindowManager.LayoutParams layoutParams = Objects.requireNonNull(window).getAttributes();
            // Example: on a 1920x1080 screen the window becomes 640x360 pixels, centred.
            layoutParams.width = windowWidth / 3;
            layoutParams.height = windowHeight / 3;
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        } else {
            // Non-box devices reuse the sizing method that callers can also run later, on pads or
            // phones alike.
            onConfigurationChanged();
        }

        // Any call to dismiss, whether from Event, a listener or the system, runs closeDialog,
        // which stops the timer, drops the EventBus registration and sends onDismiss.
        this.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                closeDialog("closeForceDialog..onDismiss");
            }
        });

    }

    /**
     * Replaces the message text only once onCreate has created show_txt, and only when the dialog
     * is bound to a non-zero user id equal to userId; otherwise the call does nothing.
     */
    public void updateTitle(String title, int userId) {
        if (show_txt != null) {
            if (mUserId != 0 && mUserId == userId) {
                show_txt.setText(title);
            }
        }
    }

    /**
     * Shared teardown used by the dismiss listener and by Event. A second run skips the unregister
     * step through the isRegistered check, but it calls onDismiss again; tag is used only in the
     * log line.
     */
    private void closeDialog(String tag) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (clickListener != null) {
            log.E("closeForceDialog......tag:" + tag);
            clickListener.onDismiss();
        }
    }

    /**
     * Acts only when RomUtils' ROM check passes and the API level is KitKat (19) or lower; it then
     * turns the window into a TYPE_SYSTEM_ERROR window. On every other device it returns without
     * changes.
     */
    public void setWindowType() {
        if (!RomUtils.checkIsHuaweiRom()) {
            return;
        }
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ERROR);
            log.E("SecondSureDialog..........TYPE_SYSTEM_ERROR");
        }
    }

    /**
     * Must be set before a click or the end of the countdown for those to be reported; every
     * callback site checks for null.
     */
    public void setClicklistener(ClickListenerInterface clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Delivered on the main thread, so the handler can call dismiss and touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent msg) {

        if (msg == null) {
            return;
        }
        // Any exception, including the NullPointerException a null handle or endpoint causes in a
        // string switch, is caught and printed, and the event is then ignored.
        try {
            String handle = msg.getHandle();
            String endpoint = msg.getEndpoint();
            switch (handle) {
                case "sr:huijian:event:message":
                    switch (endpoint) {
                        case "MEET_CHANGE_NAME":
                            // Copies the presenter's current full user list into a synchronized
                            // list, then finds the first entry whose user id equals mUserId.
                            List<RUserInfo> list = SRVideoPresenter.getInstance().getUserList(RConstants.eRUserListType.UserList_All);
                            List<RUserInfo> mUserList = Collections.synchronizedList(new ArrayList<RUserInfo>());
                            mUserList.addAll(list);
                            RUserInfo userInfo = null;
                            for (RUserInfo roomInfo : mUserList) {
                                if (mUserId == roomInfo.getUserId()) {
                                    userInfo = roomInfo;
                                    break;
                                }
                            }
                            // A bound user who is no longer in the list closes the dialog: dismiss
                            // when it is showing, which reaches closeDialog through the dismiss
                            // listener, or closeDialog directly when it is not.
                            if (mUserId != 0 && userInfo == null) {
                                if (isShowing()) {
                                    dismiss();
                                } else {
                                    closeDialog("MEET_CHANGE_NAME");
                                }
                                return;
                            }

                            // The title is rebuilt only while the dialog is showing and
                            // mControlName is set. Example: user name A with department D under
                            // "kick_out" gives the galmevel_sure_remove_out string followed by
                            // "A-D?"; with no department the text ends in "A?".
                            if (userInfo != null) {
                                if (isShowing()) {
                                    if (!StringUtil.isEmptyOrNull(mControlName)) {
                                        String conpanyName = userInfo.getDeptName();
                                        String dept = "";
                                        if (!StringUtil.isEmptyOrNull(conpanyName)) {
                                            dept = "-" + conpanyName;
                                        }
                                        String title = "";
                                        // Any other control name leaves title empty, so the text
                                        // is not changed.
                                        switch (mControlName) {
                                            case "set_prestener":
                                                title = EnContext.get().getResources().getString(R.string.galmevel_second_sure_set_presenter) + userInfo.getUserName() + dept + "?";
                                                break;
                                            case "kick_out":
                                                title = EnContext.get().getResources().getString(R.string.galmevel_sure_remove_out) + userInfo.getUserName() + dept + "?";
                                                break;
                                        }
                                        if (!StringUtil.isEmptyOrNull(title)) {
                                            // userInfo was found by matching mUserId, so
                                            // updateTitle's id check passes whenever mUserId is
                                            // non-zero.
                                            updateTitle(title, userInfo.getUserId());
                                        }
                                    }
                                }
                            }

                            break;
                        case "finish":
                            // Dismisses only dialogs whose message contains the
                            // galmevel_record_meeting string; other dialogs ignore this endpoint.
                            if (!StringUtil.isEmptyOrNull(this.msg) && this.msg.contains(mContext.getResources().getString(R.string.galmevel_record_meeting))) {
                                dismiss();
                            }

                            break;
                        case "roll_call_state_box":
                            // A false flag dismisses the dialog; a true one leaves it open.
                            if (!msg.isMessageBoolean()) {
                                dismiss();
                            }
                            break;
                        case "ForceMute_SRConfStatus":
                            // Runs the teardown without dismissing the window, so only the
                            // listener's onDismiss reacts on screen; nothing happens when the
                            // dialog is not showing.
                            if (isShowing()) {
                                closeDialog("ForceMute_SRConfStatus");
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
     * Takes no arguments and is not a framework callback; init calls it for non-box devices. Pads
     * and phones get width and height from ToolsVideoUtil, are centred with a dim of 0.6 or 0.3,
     * and become cancelable by back and by touching outside. On the box platform it does nothing.
     */
    public void onConfigurationChanged() {
        if (!PlatFormTypeUtil.isBox()) {
            //判断当前设备为pad还是手机
            if (CommonUtils.isPad()) {
                Window dialogWindow = getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                WindowManager.LayoutParams layoutParams = ToolsVideoUtil.getPadAlertDialogWH(mContext, lp);
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.dimAmount = 0.6f;
                dialogWindow.setAttributes(layoutParams);
                Objects.requireNonNull(dialogWindow).addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                this.setCancelable(true);
                this.setCanceledOnTouchOutside(true);
            } else {
                Window dialogWindow = getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                WindowManager.LayoutParams layoutParams = ToolsVideoUtil.getMobileAlertDialogWH(mContext, lp);
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.dimAmount = 0.3f;
                dialogWindow.setAttributes(layoutParams);
                Objects.requireNonNull(dialogWindow).addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                this.setCancelable(true);
                this.setCanceledOnTouchOutside(true);
            }
        }
    }

    /**
     * Sets up forced mode on the box layout only. Any failure is printed and passed to
     * PubLogUtil.writeToFile, leaving the views as inflated.
     */
    private void onCountDownTimer(View view) {
        try {
            tv_show_msg_i_known = view.findViewById(R.id.tv_show_msg_i_known);
            tv_show_msg_i_known.setOnClickListener(new clickListener());
            LinearLayout btn_sure_or_cancel = this.view.findViewById(R.id.btn_sure_or_cancel);
            log.E("init...isForce:" + isForce);
            if (!StringUtil.isEmptyOrNull(isForce)) {
                // Forced mode cannot be closed by back or by touching outside, shows only the
                // countdown label, and confirms through onSure when the timer finishes or the
                // label is clicked.
                if ("1".equals(isForce)) {
                    setCanceledOnTouchOutside(false);
                    setCancelable(false);
                    tv_show_msg_i_known.setVisibility(View.VISIBLE);
                    btn_sure_or_cancel.setVisibility(View.GONE);
                    // The timer gets the label together with 6000 and 1000, and it is started
                    // before its listener is attached.
                    countDownTimer = new TvCountDownTimerUtils(tv_show_msg_i_known, 6000, 1000);
                    countDownTimer.start();
                    countDownTimer.setCountTimerListener(new TvCountDownTimerUtils.CountDownTimerInterface() {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            log.E("onTick...正在倒计时...millisUntilFinished:" + millisUntilFinished);
                        }

                        @Override
                        public void onFinish() {
                            // If no listener is set when the countdown ends, nothing is confirmed
                            // and the dialog stays open.
                            if (clickListener != null) {
                                clickListener.onSure();
                            }
                        }
                    });
                } else {
                    btn_sure_or_cancel.setVisibility(View.VISIBLE);
                    tv_show_msg_i_known.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            PubLogUtil.writeToFile(TAG, e.getMessage());
        }
    }


    /**
     * onSure comes from the sure button, the countdown label or the end of the forced countdown;
     * onCancel comes from the cancel button; onDismiss comes from closeDialog.
     */
    public interface ClickListenerInterface {
        void onSure();

        void onCancel();

        void onDismiss();
    }

    /**
     * The lower-case class name is distinct from the clickListener field; inside onClick the name
     * in expressions resolves to the enclosing instance's field.
     */
    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_sure) {
                if (clickListener != null) {
                    clickListener.onSure();
                }
            } else if (id == R.id.btn_cancel) {
                if (clickListener != null) {
                    clickListener.onCancel();
                }
            } else if (id == R.id.tv_show_msg_i_known) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                if (clickListener != null) {
                    clickListener.onSure();
                }
            }
        }
    }


}
