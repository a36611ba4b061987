/*
 * Shows an incoming meeting invitation as a full-screen activity that rings, then joins the
 * meeting, declines, or closes by itself after 30 seconds. onCreate inflates the layout by calling
 * onConfigurationChanged, which calls initView and then setData; setData reads the invitation
 * extras from the launching Intent and wires the accept and refuse buttons. If the "isAutoAnswer"
 * preference is set, setData joins at once instead. A WeakRefHandler carries the timeout message,
 * and finish() cancels it. BaseConfiguration.isOpenInvite is cleared in onCreate and set back to
 * true in onDestroy. An EventBus message with endpoint "finish" also closes the dialog.
 */
package org.sr.galmevel.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.sr.galmevel.R;
import org.sr.galmevel.util.PaasVideoUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenratia.huijian.hd.basemodule.base.SRBaseActivity;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.util.AudioPlayUtil;
import org.fenratia.huijian.hd.basemodule.util.PassSdkUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.SRBusinessUtils;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.WeakRefHandler;
import org.fenratia.pub.PreferenceUtil;

public class PushInviteDialogActivity extends SRBaseActivity {

    private TextView invite_head;
    private TextView invite_name;
    private TextView invite_subject;
    private TextView invite_accept_txt;
    private TextView invite_refuse_txt;
    /**
     * Message code for the 30-second timeout. Both the delayed send in onCreate and mCallback key
     * on this value.
     */
    private final int REFUSE_INVITE = 100;
    private String confId = "";
    private String content = "";
    private String confName = "";
    private String confSubject;
    private String confPwd = "";
    private String companyId = "";
    private String nikeName = "";
    private String domainName = "";

    SRLog log = new SRLog(PushInviteDialogActivity.class.getName(), BaseAppConfigure.LOG_LEVE);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //set sizi
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        // Cleared for the whole life of this activity; onDestroy sets it back to true.
        BaseConfiguration.isOpenInvite = false;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        log.E("PushInviteDialogActivity...........邀请入会...onCreate..");
        if(CommonUtils.isPad() ) {
            //强制为横屏
            if(!PlatFormTypeUtil.isPadNanOpi()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
        // Inflates the first layout and reads the extras. With auto-answer on, this call already
        // joins the meeting and calls finish().
        onConfigurationChanged(getResources().getConfiguration());
        // Stops here after an auto-answer, so neither the ringtone nor the timeout starts for a
        // dialog that is already closing.
        if (isFinishing()) {
            return;
        }
        // Closes the dialog if neither button is pressed within 30 × 1000 ms.
        mHandler.sendEmptyMessageDelayed(REFUSE_INVITE, 30 * 1000);
        AudioPlayUtil.getInstance(PushInviteDialogActivity.this).setAudio(R.raw.galmevel_mobile);
        AudioPlayUtil.getInstance(PushInviteDialogActivity.this).start();
    }

    /**
     * 初始化UI
     */
    private void initView() {
        invite_head = (TextView) getDelegate().findViewById(R.id.invite_head);
        invite_name = (TextView) getDelegate().findViewById(R.id.invite_name);
        invite_subject = (TextView) getDelegate().findViewById(R.id.invite_subject);
        invite_accept_txt = (TextView) getDelegate().findViewById(R.id.invite_accept_txt);
        invite_refuse_txt = (TextView) getDelegate().findViewById(R.id.invite_refuse_txt);
        invite_accept_txt.setFocusable(true);
        invite_refuse_txt.setFocusable(true);
        Intent intent = getIntent();
        setData(intent);
    }

    /**
     * Re-reads every extra each time the layout is rebuilt. Missing extras leave the fields null,
     * except confPwd, which is normalised to "".
     */
    private void setData(Intent intent) {
        if (intent != null) {
            confId = intent.getStringExtra("confId");
            confName = intent.getStringExtra("confName");
            confSubject = intent.getStringExtra("confSubject");
            content = intent.getStringExtra("inviteContent");
            confPwd = intent.getStringExtra("password");
            companyId = intent.getStringExtra("companyID");
            nikeName = intent.getStringExtra("nikename");
            domainName = intent.getStringExtra("domainName");
            if (StringUtil.isEmptyOrNull(confPwd)) {
                confPwd = "";
            }
            // The password is logged only as "***" when present.
            log.E("PushInviteDialogActivity...MeetHistory...confId:" + confId + "    confName: " + confName
                    + "    confSubject: " + confSubject + "    content: " + content + "     confPwd: "
                    + (TextUtils.isEmpty(confPwd) ? "" : "***")
                    + "     nikeName: " + nikeName + "   domainName:" + domainName);
                    // Uses the first character of the nickname as the avatar text, so "Guest"
                    // shows "G". Empty or null names leave the default.
                    if (!TextUtils.isEmpty(nikeName) && nikeName.length() > 0) {
                        invite_head.setText(nikeName.substring(0, 1));
                    }
                    invite_name.setText(nikeName);
                    // Wraps the meeting name in curly quotes, so "Weekly" is shown as “Weekly”.
                    invite_subject.setText("“" + confName + "”");
        }

        boolean isAutoAnswer = PreferenceUtil.readBooleanValue(PushInviteDialogActivity.this,
                "isAutoAnswer", false);
        // Auto-answer skips the buttons entirely. It joins the meeting and finishes before any
        // listener is set.
        if (isAutoAnswer) {
            joinMeeting(PushInviteDialogActivity.this);
            finish();
        } else {
            invite_accept_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The ringtone is paused before joining so that it does not keep playing into
                    // the meeting.
                    AudioPlayUtil.getInstance(PushInviteDialogActivity.this).pause();
                    joinMeeting(PushInviteDialogActivity.this);
                    finish();
                }
            });
            invite_refuse_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AudioPlayUtil.getInstance(PushInviteDialogActivity.this).pause();
                    finish();
                }
            });
        }
    }

    /**
     * Builds the meeting id from confSubject and companyId, then joins with the logged-in user's
     * id and nickname rather than the inviter's. Only NumberFormatException is caught here.
     */
    private void joinMeeting(Context context) {
        try {
            String userName = LoginSpUtil.getInstance().getLoginSuid();
            String meetingName = SRBusinessUtils.getRegroupConfId(confSubject, companyId);
            String nikeName = LoginSpUtil.getInstance().getLoginNikeName();
            String currentCompanyID = LoginSpUtil.getInstance().getLoginCompanyID();
            // The domain is appended only for a cross-domain invite. For example, meetingName
            // "12345" with domainName "partner" and current company "home" becomes
            // "12345@partner"; if the current company is also "partner", it stays "12345".
            if (!StringUtil.isEmptyOrNull(domainName)
                    && !currentCompanyID.equals(domainName)) {
                meetingName = meetingName + "@" + domainName;
            }
            log.E(
                    "MeetHistory::加入会议....uid:" + userName
                            + "  confid:" + meetingName + " nickname:" + nikeName + " confPwd:"
                            + (TextUtils.isEmpty(confPwd) ? "" : "***") +" companyID:" + companyId);
            PaasVideoUtil.getInstance().joinUrlConfByInvite(context, PassSdkUtil.getInstance().getServerUrl(), BaseConfiguration.appId,
                    BaseConfiguration.secretKey, ServerSpUtil.getInstance().getSharePreferDoMain(),
                    BaseConfiguration.Resource.CONNECT_JOIN_URL, userName, nikeName, meetingName, confPwd, 14);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setContentView(R.layout.galmevel_push_invite_dialog_land_layout);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setContentView(R.layout.galmevel_push_invite_dialog_port_layout);
        }
        initView();
    }

    @Override
    public void finish() {
        super.finish();
        // Drops the pending timeout so it cannot fire after the dialog has closed.
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
        log.E("PushInviteDialogActivity..........取消超时操作......");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        AudioPlayUtil.getInstance(PushInviteDialogActivity.this).pause();
        // Restores the flag cleared in onCreate.
        BaseConfiguration.isOpenInvite = true;
        // Cleared after finish() has already removed its messages. The null check in finish()
        // covers later calls.
        mHandler = null;
        log.E("PushInviteDialogActivity..........onDestroy......");
    }

    /**
     * Declared before mHandler, because instance fields initialise in order and mHandler needs
     * this callback to be non-null.
     */
    private Handler.Callback mCallback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == REFUSE_INVITE) {
                log.E("PushInviteDialogActivity..........30秒超时......00......");
                // Skips the timeout if the dialog is already closing, for example from a button
                // press or a "finish" event.
                if (!isFinishing()) {
                    AudioPlayUtil.getInstance(PushInviteDialogActivity.this).pause();
                    log.E("PushInviteDialogActivity..........30秒超时....11........");
                    finish();
                }
            }
            // Returning true marks every message as consumed, including codes other than
            // REFUSE_INVITE.
            return true;
        }
    };

    private Handler mHandler = new WeakRefHandler(mCallback);

    /**
     * Runs on the main thread. It closes the dialog only when the handle is
     * "sr:huijian:event:message" and the endpoint is "finish"; every other event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event == null) {
            return;
        }
        try {
            String handle = event.getHandle();
            String endpoint = event.getEndpoint();
            int handleid = -1;
            // A null handle or endpoint throws inside the string switch and is caught by the
            // surrounding catch, which only prints the stack trace.
            switch (handle) {
                case "sr:huijian:event:message":
                    handleid = 0;
                    break;
            }
            if (handleid == 0) {
                switch (endpoint) {
                    case "finish":
                        log.E("PushInviteDialogActivity.......finish_view....isFinishing="+isFinishing());
                        if (!isFinishing()) {
                            finish();
                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
