/*
 * Shows an invitation sheet at the bottom of the screen, where the user picks email, SMS or
 * meeting-terminal invitation, copies a meeting address, or cancels. onCreate sizes the window,
 * reads the meeting details from the launch Intent extras and the member list from the shared
 * DataHolder, then findviewList wires up the buttons. Each invite choice goes through
 * doSkipInvite: on a pad it hands a PadInviteDialogFragment to the activity that EventBusHander
 * supplies, and on a phone it starts the matching contacts or phone-invite screen. This sheet then
 * finishes. The window size is applied again after each configuration change.
 */
package org.fenratia.gbz;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.fenratia.im.activity.ContactsActivity;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.sr.galmevel.listener.GetSRAvtivityListener;
import org.sr.galmevel.util.ToastCommom;
import org.fenratia.gbz.AppConfigure.Invite;
import org.fenratia.gbz.util.DialogUtil;
import org.fenratia.huijian.common.activity.EventBaseActivity;
import org.fenratia.huijian.common.utils.CopyTemplateUtil;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.im.IMAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.ParticipantBean;
import org.fenratia.huijian.hd.basemodule.entry.galmevel.MeetingInfo;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.util.DataHolder;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.mobile.activity.PhoneInviteActivity;
import org.fenratia.huijian.pad.fragment.PadInviteDialogFragment;
import org.fenratia.pub.PubLogUtil;
import org.fenratia.pub.SharedPreferencesUtil;

/**
 * The activity is its own click listener, so all five buttons go through the single onClick
 * switch.
 */
public class InviteMeetingActivity extends EventBaseActivity implements View.OnClickListener {
    private String TAG = InviteMeetingActivity.class.getName();
    SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);

    /**
     * Filled once by findviewList, after the content view has been set.
     */
    private TextView btnEmailInvite, btnSMSInvite, btnCopyAddr, btnCancel,btnMeetSys;
    private String subject = "";
    /**
     * Starts empty, but onCreate replaces it with Bundle.getString, which returns null for a
     * missing extra. Code that uses it therefore checks with TextUtils.isEmpty, which treats null
     * as empty.
     */
    private String confId = "";
    private String meetingId = "";
    private String confPwd = "";
    private int termId = 0;
    private String userName = "";
    private String inviteUrl = "";
    private String proxyInviteUrl = "";

    /**
     * Comes from DataHolder under "extra_member", not from the Intent. It stays null if no Intent
     * extras arrive, and may also be null if nothing was stored under that key.
     */
    private List<ParticipantBean> participantBeanList = null;
    /**
     * The pad dialog currently shown. closeInviteDialog dismisses it and clears this field before
     * a new one is created.
     */
    private PadInviteDialogFragment dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is added, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // These dimensions are only logged; the real sizing happens in updateActivityWH.
        int width = DisplayUtil.getScreenWidthPixels(this);
        int height = DisplayUtil.getScreenHeightPixels(this);
        log.E("InviteMeetingActivity.......onConfigurationChanged.....onCreate......width:" + width + "  height:" + height);

        Window window = this.getWindow();
        // Lets the sheet appear over the lock screen and dismiss the keyguard.
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        // Turns the screen on and keeps it on while the sheet is shown.
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.sr_invite_dialog_layout);
        // Runs after setContentView so the size and gravity apply to the attached layout.
        updateActivityWH(window);

        Intent intent = getIntent();
        // If the Intent or its extras are missing, every field keeps its default ("" or 0).
        // doSkipInvite then refuses to invite because confId is empty.
        if (intent != null) {
            Bundle mBundle = intent.getExtras();
            if (mBundle != null) {
                subject = mBundle.getString("extra_subject");
                meetingId = mBundle.getString("extra_meeting_id");
                confPwd = mBundle.getString("extra_meeting_psw");
                confId = mBundle.getString("extra_confid");
                termId = mBundle.getInt("extra_termid", 0);
                userName = mBundle.getString("extra_username");
                inviteUrl = mBundle.getString("extra_invite_url");
                proxyInviteUrl = mBundle.getString("extra_proxy_invite_url");
                // An unchecked cast of shared data: it fails if another type was stored under
                // "extra_member".
                participantBeanList = (List<ParticipantBean>) DataHolder.getInstance().getData("extra_member");
                log.E("链接地址彈框....subject:" + subject + " meetingId:" + meetingId + " confId:" + confId
                        + " termId:" + termId + " userName:" + userName + " inviteUrl:" + inviteUrl + "   proxyInviteUrl:" + proxyInviteUrl);
            }
        }
        // Runs after the layout is set, because findViewById needs the content view.
        findviewList();
    }


    private void findviewList() {
        btnEmailInvite = findViewById(R.id.btnEmailInvite);
        btnSMSInvite = findViewById(R.id.btnSMSInvite);
        btnCopyAddr = findViewById(R.id.btnCopyAddr);
        btnCancel = findViewById(R.id.btnCancel);
        btnMeetSys=findViewById(R.id.btnMeetSys);

        btnEmailInvite.setOnClickListener(this);
        btnSMSInvite.setOnClickListener(this);
        btnCopyAddr.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnMeetSys.setOnClickListener(this);

        // Read from the "sharedPreferences" file, with "" when the entry is absent.
        String isIndMatch = (String) SharedPreferencesUtil.getParam(this, "sharedPreferences", "isIndMatch", "");
        PubLogUtil.writeToFile(TAG, "InviteMeetingActivity.....(行业客户端行业与平台是否一致)isIndMatch:" + isIndMatch);

        // Only the exact value "0" hides the copy button. An empty, missing or any other value
        // leaves it visible.
        if (!StringUtil.isEmptyOrNull(isIndMatch) && isIndMatch.equals("0")) {   //0行业与平台不一致
            btnCopyAddr.setVisibility(View.GONE);
        } else {
            btnCopyAddr.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void finish() {
        super.finish();
        // Called after super.finish, so every close path (copy, cancel, invite) ends with no exit
        // animation.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Any click on a view not listed here does nothing.
        switch (v.getId()) {
            case R.id.btnEmailInvite://邮件邀请
                doSkipInvite(Invite.EMAIL_INVITE);
                break;
            case R.id.btnSMSInvite://短信
                doSkipInvite(Invite.SMS_INVITE);
                break;
            case R.id.btnMeetSys://会议终端
                doSkipInvite(Invite.MEETSYS_INVITE);
                break;
            case R.id.btnCopyAddr://复制地址
                // The address is copied first and the sheet is closed afterwards. Because
                // setCopyMeetAddress catches its own exceptions, the sheet closes even if the copy
                // fails.
                setCopyMeetAddress();
                finish();
                break;
            case R.id.btnCancel://取消
                finish();
                break;

        }
    }


    /**
     * 跳转已有
     *
     * @param inviteType
     */
    private void doSkipInvite(final int inviteType) {
        log.E("InviteMeetingActivity.....doSkipInvite......inviteType:" + inviteType + "  confId:" + confId);
        // An empty or null confId shows a toast and returns before finish(), so the sheet stays
        // open.
        if (TextUtils.isEmpty(confId)) {
            Toast.makeText(this, getResources().getString(R.string.sr_cannot_invite), Toast.LENGTH_SHORT).show();
            return;
        }

        if (CommonUtils.isPad()) {//如果并发的时候，要判断当前界面是否处于主界面或会议界面
            // The dialog goes onto the FragmentManager of the activity that is supplied, not this
            // one, because this activity calls finish() at the end of the method.
            EventBusHander.getInstance().handMessageEvent("padInvite", new GetSRAvtivityListener() {
                @Override
                public void onActivity(AppCompatActivity activity) {
                    // If no activity is supplied, no dialog is shown.
                    if (activity != null) {
                        // The previous dialog is dismissed first, so at most one dialog is tracked
                        // in the field.
                        closeInviteDialog();
                        dialog = new PadInviteDialogFragment();
                        dialog.setData(inviteType, confId, confPwd, termId, userName, participantBeanList, participantBeanList);
                        dialog.show(activity.getSupportFragmentManager(), "PadInviteDialogFragment");
                    }
                }
            });
        } else {
            // On a phone, email and terminal invites both open ContactsActivity and differ only in
            // the mode constant. SMS opens PhoneInviteActivity. Any other type starts nothing but
            // still finishes.
            if (inviteType == Invite.EMAIL_INVITE) {//邮件邀请
                log.E("ContactsFragment邀请弹框........通讯录邀请.....  confId:" + confId+"  termId:"+termId);
                ContactsActivity.start(this, IMAppConfigure.Param.IM_MEETING_INVITE_CONTACTS, participantBeanList,confId,termId);
            } else if (inviteType==Invite.MEETSYS_INVITE) {//会议终端

                log.E("ContactsFragment邀请弹框........会议终端邀请.....  confId:" + confId+"  termId:"+termId);
                ContactsActivity.start(this, IMAppConfigure.Param.IM_MEETING_INVITE_TER, participantBeanList,confId,termId);
            } else if (inviteType == Invite.SMS_INVITE) {
                PhoneInviteActivity.start(this, confId, confPwd, termId, userName);
            }
        }

        // Reached on every path past the confId check, whether the pad dialog or a phone screen
        // was chosen.
        finish();
    }


    /**
     * 设置复制地址
     */
    private void setCopyMeetAddress() {
        // Any exception is printed and swallowed. The clipboard may then stay unchanged, but the
        // caller still finishes.
        try {
            // The meeting info comes from DataHolder under "extra_meetinfo", not from the Intent
            // extras read in onCreate.
            MeetingInfo mNewMeetInfo = (MeetingInfo) DataHolder.getInstance().getData("extra_meetinfo");
            String invite_Url = CopyTemplateUtil.getMeetInviteTemplate(mNewMeetInfo);
            // If the meeting-specific template is null or empty, the generic default template is
            // used instead.
            if (StringUtil.isEmptyOrNull(invite_Url)) {
                invite_Url = CopyTemplateUtil.getDefaultInviteTemplate();
            }
            PubLogUtil.writeToFile(TAG, "getMeetInviteTemplate::链接地址.....invite_Url:" + invite_Url);

            // The toast appears before the clipboard write, so it is shown even when no
            // ClipboardManager is available.
            ToastCommom.getInstance().showCenterText(this, getResources().getString(R.string.app_invite_address));
            ClipboardManager mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            if (mClipboardManager != null) {
                mClipboardManager.setText(invite_Url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void closeInviteDialog() {
        try {
            // The null check makes repeated calls harmless. If dismiss throws, the exception is
            // printed and the field keeps its old dialog.
            if (dialog == null) {
                return;
            }
            dialog.dismiss();
            dialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        log.E("InviteMeetingActivity........onConfigurationChanged.........orientation:" + newConfig.orientation);

        // Sizing runs again after a rotation, so the width follows the new screen dimensions.
        updateActivityWH(this.getWindow());

    }


    /**
     * The width comes from DialogUtil (the pad or the mobile dialog width), and the height wraps
     * the content. The sheet is anchored to the bottom, dims what lies behind it, and closes on a
     * touch outside.
     */
    private void updateActivityWH(Window window) {
        WindowManager.LayoutParams params = null;
        if (window != null) {
            params = window.getAttributes();
        }
        int w = 0;
        int h = 0;
        if (CommonUtils.isPad()) {
            w = DialogUtil.getPadSecondDialogWidth(this);
        } else {
            w = DialogUtil.getMobileDialogWidth(this);
        }
        h = ViewGroup.LayoutParams.WRAP_CONTENT;

        params.width = w;
        params.height = h;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(params);
        // Adds dimming of the activity below on top of the layout params just set; it does not
        // replace them.
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // 点击窗口外部区域时关闭
        setFinishOnTouchOutside(true);

    }

}
