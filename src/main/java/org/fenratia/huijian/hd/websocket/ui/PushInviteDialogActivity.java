/*
 * Shows an incoming meeting invitation as a full screen, rings until it is answered, and closes on
 * accept, refuse or a 30-second timeout. onCreate fixes the orientation and calls
 * onConfigurationChanged itself, which loads the matching layout and calls initView, which in turn
 * calls setData to fill the views from the launching intent. If isAutoAnswer is set, setData calls
 * joinMeeting and finishes at once, and onCreate stops before arming the timer or starting the
 * ringtone. WsConfigure.isOpenInvite is false while this screen exists and goes back to true in
 * onDestroy.
 */
package org.fenratia.huijian.hd.websocket.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.base.SRBaseActivity;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.util.AudioPlayUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.SRBusinessUtils;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.websocket.ui.util.WsConfigure;

/**
 * Description : 来电提示.
 */
public class PushInviteDialogActivity  extends SRBaseActivity {

    SRLog log = new SRLog(PushInviteDialogActivity.class.getName(), BaseAppConfigure.LOG_LEVE);
    private TextView invite_head;
    private TextView invite_name;
    private TextView invite_subject;
    private TextView invite_accept_txt;
    private TextView invite_refuse_txt;
    /**
     * getStringExtra returns null for a missing key, so these "" defaults only hold until setData
     * runs; confSubject has no default at all.
     */
    private String confId = "";
    private String content = "";
    private String confName = "";
    private String confPwd = "";
    private String confSubject;
    private String companyId = "";
    private String nikeName = "";
    private String domainName = "";
    private boolean isAutoAnswer = false;

    /**
     * The Handler message code for the 30-second auto-dismiss; finish removes every pending
     * message, so it never fires after the user chooses.
     */
    private final int REFUSE_INVITE = 100;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        log.E("PushInviteDialogActivity...........邀请入会...onCreate..");
        // Tablets other than the isPadNanOpi platform are locked to landscape, and everything else
        // to portrait, before any layout is loaded.
        if(CommonUtils.isPad() && !PlatFormTypeUtil.isPadNanOpi()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        WsConfigure.isOpenInvite = false;
        // Calling this by hand loads the first layout and binds the views, so the same code serves
        // both creation and later rotations.
        onConfigurationChanged(getResources().getConfiguration());//方向改变后初始化界面
        // setData may already have finished the activity through auto-answer; returning here skips
        // the timeout and the ringtone for that case.
        if (isFinishing()) {
            return;
        }
        // 30000 ms is 30 seconds; after that the handler pauses the ringtone and finishes as if
        // the invite were refused.
        mHandler.sendEmptyMessageDelayed(REFUSE_INVITE, 30000);

        AudioPlayUtil.getInstance(this).setAudio(R.raw.mobile);
        AudioPlayUtil.getInstance(this).start();
    }

    /**
     * Has to run after every setContentView, because each layout swap replaces the views that the
     * fields and click listeners point to.
     */
    private void initView() {
        invite_head =  getDelegate().findViewById(R.id.invite_head);
        invite_name =  getDelegate().findViewById(R.id.invite_name);
        invite_subject =  getDelegate().findViewById(R.id.invite_subject);
        invite_accept_txt =  getDelegate().findViewById(R.id.invite_accept_txt);
        invite_refuse_txt =  getDelegate().findViewById(R.id.invite_refuse_txt);
        invite_accept_txt.setFocusable(true);
        invite_refuse_txt.setFocusable(true);
        setData(getIntent());
    }

    private void setData(Intent intent) {
        if(intent != null){
            confId =  intent.getStringExtra(WsConfigure.Invite.conf_id);
            confName =  intent.getStringExtra(WsConfigure.Invite.conf_name);
            confSubject =  intent.getStringExtra(WsConfigure.Invite.conf_subject);
            content =  intent.getStringExtra(WsConfigure.Invite.invite_content);
            confPwd =  intent.getStringExtra(WsConfigure.Invite.conf_pwd);
            companyId =  intent.getStringExtra(WsConfigure.Invite.COMPANYID);
            nikeName =  intent.getStringExtra(WsConfigure.Invite.nick_name);
            domainName =  intent.getStringExtra(WsConfigure.Invite.domain_name);
            isAutoAnswer =  intent.getBooleanExtra(WsConfigure.Invite.isAutoAnswer,false);
            // A missing password is stored as "" instead of null.
            if(StringUtil.isEmptyOrNull(confPwd))
            confPwd = "";
            log.E("PushInviteDialogActivity..." + confId + "    confName: " + confName + "    confSubject: " + confSubject
                    + "    content: " + content + "     nikeName: " + nikeName + "   domainName:" + domainName);
            // The first character of the nickname acts as an avatar letter, so a nickname "abc"
            // shows "a"; an empty or null nickname leaves the placeholder text as it is.
            if (!TextUtils.isEmpty(nikeName) && nikeName.length() > 0) {
                invite_head.setText(nikeName.substring(0, 1));
            }
            invite_name.setText(nikeName);
            invite_subject.setText("“" + confName + "”");

        }
        // Auto-answer skips the buttons entirely, so this branch joins and closes right away with
        // no ringing.
        if(isAutoAnswer){
            joinMeeting(PushInviteDialogActivity.this);
            finish();
        }else {
            invite_accept_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The ringtone is paused before leaving; the refuse button does the same, and
                    // onDestroy pauses it again for exits that bypass the buttons.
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

    private void joinMeeting(Context context) {
        try {
            String uid = LoginSpUtil.getInstance().getLoginSuid();
            String confid = SRBusinessUtils.getRegroupConfId(confSubject,companyId);
            String nickName = LoginSpUtil.getInstance().getLoginNikeName();
            if (!StringUtil.isEmptyOrNull(domainName)){
                confid += "@" + domainName;
            }
            log.E("加入会议....uid:"+uid  + "  confid:" + confid + " nickname:" + nickName
                    + " companyID:" + companyId + "   domainName:" + domainName);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
    /**
     * Same steps as joinMeeting, except that a NumberFormatException is reported through
     * StringUtil.Exceptionex.
     */
    private void joinMeeting1(Context context) {
        try {
            String uid = LoginSpUtil.getInstance().getLoginSuid();
            String confid = SRBusinessUtils.getRegroupConfId(confSubject,companyId);
            String nickName = LoginSpUtil.getInstance().getLoginNikeName();
            if (!StringUtil.isEmptyOrNull(domainName)){
                confid += "@" + domainName;
            }
            log.E("加入会议....uid:"+uid  + "  confid:" + confid + " nickname:" + nickName
                    + " companyID:" + companyId + "   domainName:" + domainName);
        } catch (NumberFormatException e) {
            StringUtil.Exceptionex("","***joinMeeting***NumberFormatException***",e);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // For an orientation that is neither landscape nor portrait, the current layout stays, but
        // initView still runs again.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {                                //切换为横屏
            setContentView(R.layout.push_invite_dialog_land_layout);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {  //切换为竖屏
            setContentView(R.layout.push_invite_dialog_port_layout);
        }
        initView();
    }


    // 超时未处理则关闭邀请
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == REFUSE_INVITE){
                log.E("PushInviteDialogActivity..........30秒超时......00......");
                // The isFinishing check keeps the timeout from finishing twice after the activity
                // has already started closing.
                if (!PushInviteDialogActivity.this.isFinishing()) {
                    AudioPlayUtil.getInstance(PushInviteDialogActivity.this).pause();
                    log.E("PushInviteDialogActivity..........30秒超时....11........");
                    PushInviteDialogActivity.this.finish();
                }
            }
        }
    };

    @Override
    public void finish() {
        super.finish();
        // onDestroy sets mHandler to null, so the null check lets finish be called safely after
        // destruction.
        if(mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
        log.E("PushInviteDialogActivity..........取消超时操作......");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AudioPlayUtil.getInstance(PushInviteDialogActivity.this).pause();
        // Reopens the invite flag for the next invitation; the handler is dropped so that nothing
        // can post to it after destruction.
        WsConfigure.isOpenInvite = true;
        mHandler = null;
    }
}
