/*
 * Demo home screen that logs an account in, shows either a login panel or a meeting panel
 * depending on the stored login state, and launches GalmeVelVideoActivity to start, join or return
 * to a meeting. When the activity resumes with a stored login, joinUrl asks the login service to
 * resolve any conference link carried by the launching intent. That service's callback then picks
 * one of three outcomes: join the linked room, go back to the running room, or do nothing. Feature
 * switches are read only at launch time: initSetting turns them into a VideoConfiguration, and
 * getSRConfProperty turns them into camera and mic state. Shared state lives in LoginSpUtil,
 * ServerSpUtil and the static fields of TestConfigure and BaseConfiguration, plus three business
 * services fetched lazily from ModuleUtil. initData connects the RTC engine and registers meeting
 * and invite listeners that only log; onDestroy disconnects and removes the meeting listener.
 */
package org.sr.galmevel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.sr.hj.rtc.api.model.room.TermInfo;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.sr.present.business.SRVideoPresenter;
import org.sr.present.callback.CallBack;
import org.sr.present.postman.wb.RtcWsUtil;
import org.sr.present.postman.wb.TestConfigure;
import org.sr.present.rtc.PresentRtcConfig;
import org.sr.present.rtc.SRRtcEngine;
import org.sr.present.view.BaseActivity;
import org.sr.galmevel.R;
import org.sr.galmevel.entry.SRConfProperty;
import org.sr.galmevel.paasEvent.HuiJianSDKEvent;
import org.sr.galmevel.paasEvent.MeetingListener;
import org.sr.galmevel.util.ToastCommom;
import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.serverconfigure.RestfulVersioSuccess;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.AuthInfo;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.UrlConfInfo;
import org.fenratia.huijian.hd.basemodule.entry.galmevel.MeetingInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.ISRServerConfigureBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srimbusiness.service.ISRIMBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.listener.IntentCallbackListener;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.service.ISRLoginBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srrtcvideo.callback.RWebSocketCallBack;
import org.fenratia.huijian.hd.basemodule.plug.VideoConfiguration;
import org.fenratia.huijian.hd.basemodule.plug.VideoPlugManage;
import org.fenratia.huijian.hd.basemodule.util.DataHolder;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.MeetUtil;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.PassSdkUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.ToolsUtil;
import org.fenratia.huijian.hd.basemodule.util.notifi.NotificationBean;
import org.fenratia.pub.PubLogUtil;
import org.fenratia.pub.SharedPreferencesUtil;

/**
 * 首页
 */
public class MainActivityDemo extends BaseActivity implements View.OnClickListener, RWebSocketCallBack, CompoundButton.OnCheckedChangeListener {

    public final static String TAG = MainActivityDemo.class.getSimpleName();
   private ImageView btnBack;
    private TextView tvTxt;
    private TextView tvContent;
    private TextView tvBtn;
    /**
     * Every diagnostic in this class goes through this logger's E method, filtered by
     * BaseAppConfigure.LOG_LEVE.
     */
    SRLog log=new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    private EditText mPServerAddressEdit;
    private EditText mPUserNameEdit;
    private EditText mPUserPasswordEdit;
    private EditText mPUserConfNumEdit;
    private Button mPBtnLogin;
    private Button mPBtnStartMeet;
    private Button mPBtnJoinMeet;
    private TextView mPLogTv;

    /**
     * These services are fetched from ModuleUtil on first use and cached, and ModuleUtil may
     * return null, so each use checks for null first; onDestroy clears the first two.
     */
    private ISRServerConfigureBusinessService serverConfigureBusinessService;
    private ISRLoginBusinessService isrLoginBusinessService;
    private ISRIMBusinessService isrimBusinessService;

    /**
     * The login panel and the meeting panel are always toggled together so that exactly one of
     * them is visible: login while logged out, meeting after login.
     */
    private LinearLayout mGalmevelLoginLl;
    private LinearLayout mGalmevelMeetLl;
    /**
     * Each switch is read only when a meeting is launched (initSetting, getSRConfProperty), so
     * changes made later do not affect a meeting that is already running.
     */
    private Switch mGalmevelSwitchMute;
    private Switch mGalmevelSwitchVideo;
    private Switch mGalmevelSwitchStatistics;
    private Switch mGalmevelSwitchSharePower;
    private Switch mGalmevelSwitchOfflineInvite;
    private Switch mGalmevelSwitchMoreInvite;
    private Switch mGalmevelSwitchMoreLock;
    private Switch mGalmevelSwitchMoreLive;
    private Switch mGalmevelSwitchMoreRecord;
    private Switch mGalmevelSwitchMoreChat;
    private Switch mGalmevelSwitchLiveOrJoinMessage;
    private Switch mGalmevelSwitchTest;
    /**
     * The watermark text is passed as CONF_WATER_MARK by startRoom and joinURLRoom, but joinRoom
     * does not pass it.
     */
    private EditText mGalmevelWaterCustom;
    /**
     * The address and client name for the test platform are read by onSave and copied into
     * TestConfigure.
     */
    private EditText p_postman_addr;
    private EditText mPUserConfPswEdit;
    private EditText mGalmevelTestClientEdt;

    @Override
    public int getLayoutId() {
        return R.layout.galmevel_activity_main;
    }

    @Override
    public int setStatusColor() {
        return getResources().getColor(R.color.galmevel_white);
    }

    @Override
    public void initView() {
        mPServerAddressEdit = findViewById(R.id.p_server_address_edit);
        mPUserNameEdit = findViewById(R.id.p_user_name_edit);
        mPUserPasswordEdit = findViewById(R.id.p_user_password_edit);
        mPBtnLogin = findViewById(R.id.p_btn_login);
        // initTitle must run during initView because onResume and onClick change the visibility of
        // tvBtn, which initTitle assigns.
        initTitle();

        mPUserConfNumEdit = findViewById(R.id.p_user_conf_num_edit);
        mPBtnStartMeet = findViewById(R.id.p_btn_start_meet);
        mPLogTv = findViewById(R.id.p_log_tv);
        mPBtnJoinMeet = findViewById(R.id.p_btn_join_meet);

        mGalmevelLoginLl = findViewById(R.id.galmevel_login_ll);
        mGalmevelMeetLl = findViewById(R.id.galmevel_meet_ll);
        mGalmevelSwitchMute = findViewById(R.id.galmevel_switch_mute);
        mGalmevelSwitchVideo = findViewById(R.id.galmevel_switch_video);
        mGalmevelSwitchStatistics = findViewById(R.id.galmevel_switch_statistics);
        mGalmevelSwitchSharePower = findViewById(R.id.galmevel_switch_share_power);
        mGalmevelSwitchOfflineInvite = findViewById(R.id.galmevel_switch_offline_invite);
        mGalmevelSwitchMoreInvite = findViewById(R.id.galmevel_switch_more_invite);
        mGalmevelSwitchMoreLock = findViewById(R.id.galmevel_switch_more_lock);
        mGalmevelSwitchMoreLive = findViewById(R.id.galmevel_switch_more_live);
        mGalmevelSwitchMoreRecord = findViewById(R.id.galmevel_switch_more_record);
        mGalmevelSwitchMoreChat = findViewById(R.id.galmevel_switch_more_chat);
        mGalmevelSwitchLiveOrJoinMessage = findViewById(R.id.galmevel_switch_live_or_join_message);
        mGalmevelSwitchTest = findViewById(R.id.galmevel_switch_test);
        mGalmevelWaterCustom = findViewById(R.id.galmevel_water_custom);
        p_postman_addr = findViewById(R.id.p_postman_addr);
        mPUserConfPswEdit = findViewById(R.id.p_user_conf_psw_edit);
        mGalmevelTestClientEdt = findViewById(R.id.galmevel_test_client_edt);
        // Sets up PubLogUtil to write logs to file for this activity as part of view setup.
        PubLogUtil.initWriteLogToFile(this);


    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the test switch is registered with this listener (see initListener), so this is the
        // only branch.
        int id = buttonView.getId();
        if (id == R.id.galmevel_switch_test) { //发布WEBRTC测试数据
            TestConfigure.USER_POSTMAN_TEST = isChecked;
            // startOrStopTest writes USER_POSTMAN_TEST again from the switch's checked state, then
            // reconnects the test websocket; passing false means the connection result is cleared
            // rather than shown.
            startOrStopTest(false);
        }
    }

    /**
     * Called after a successful login: video and mute are set off, so getSRConfProperty starts
     * camera and mic on, and the feature switches are set on. Checking the test switch fires
     * onCheckedChanged when its state changes, which reconnects the test websocket.
     */
    private void initSwitchState() {
        mGalmevelSwitchVideo.setChecked(false);
        mGalmevelSwitchMute.setChecked(false);
        mGalmevelSwitchStatistics.setChecked(true);
        mGalmevelSwitchSharePower.setChecked(true);
        mGalmevelSwitchOfflineInvite.setChecked(true);
        mGalmevelSwitchMoreLock.setChecked(true);
        mGalmevelSwitchMoreLive.setChecked(true);
        mGalmevelSwitchMoreRecord.setChecked(true);
        mGalmevelSwitchMoreChat.setChecked(true);
        mGalmevelSwitchLiveOrJoinMessage.setChecked(true);
        mGalmevelSwitchTest.setChecked(true);
    }

    /**
     * Called right before each launch of the video activity, so the VideoConfiguration passed to
     * VideoPlugManage always reflects the switch states at that moment.
     */
    private void initSetting() {
        //设置
        VideoConfiguration configuration = new VideoConfiguration.VideoConfigBuilder(this)
                .notifAppName("会见")//通知栏显示的名称
                .setSRLog(true)//开启日志显示
                .setSRMessageAlert(mGalmevelSwitchLiveOrJoinMessage.isChecked())//关闭消息提醒设置应为false，打开应为true
                .setSRChat(mGalmevelSwitchMoreChat.isChecked())//关闭聊天功能设置应为false，打开应为true
                .setSROnlive(mGalmevelSwitchMoreLive.isChecked())//关闭直播功能设置应为false，打开应为true
                .setSRRecord(mGalmevelSwitchMoreRecord.isChecked())//关闭录制功能设置应为false，打开应为true
                .setSRFileLog(false)//关闭写入日志
                .setSRShareSet(mGalmevelSwitchSharePower.isChecked())//关闭文件共享权限控制功能设置应为false，打开应为true
                .setSRStatisticInfo(mGalmevelSwitchStatistics.isChecked())//关闭通话质量功能设置应为false，打开应为true
                .setSRParticipantsInvite(mGalmevelSwitchOfflineInvite.isChecked())//关闭“通讯录邀请”设置应为false，打开应为true
                .setSRLockConference(mGalmevelSwitchMoreLock.isChecked())//开启更多 锁定会议功能时设置，打开“锁定会议',关闭“取消锁定会议”
                .build();
        //配置默认初始化视频配置
        VideoPlugManage.getManager().init(configuration);
        // Only a checked switch writes BaseConfiguration.isParticipantsInvite; an unchecked switch
        // leaves the static with whatever value it already had.
        if (mGalmevelSwitchOfflineInvite.isChecked()) {
            BaseConfiguration.isParticipantsInvite=mGalmevelSwitchOfflineInvite.isChecked();
        }

    }


    /**
     * 标题栏处理
     */
    private void initTitle() {
        // Each view is looked up inside the R.id.title container, so ids that are shared with
        // other layouts resolve to the title bar's own views.
        btnBack = findViewById(R.id.title).findViewById(R.id.btnBack);
        tvTxt = findViewById(R.id.title).findViewById(R.id.tvTxt);
        tvContent = findViewById(R.id.title).findViewById(R.id.tvContent);
        tvBtn = findViewById(R.id.title).findViewById(R.id.tvBtn);
        // The back button is removed from the layout, while tvTxt is INVISIBLE and keeps its
        // space. tvBtn becomes the logout button, handled by the R.id.tvBtn branch of onClick.
        btnBack.setVisibility(View.GONE);
        tvTxt.setVisibility(View.INVISIBLE);
        tvContent.setText("会见PaasUi6.0");
        tvTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.galmevel_sp_21));
        tvBtn.setText("退出登录");
        tvBtn.setTextColor(getResources().getColor(R.color.galmevel_white));
        tvBtn.setBackgroundResource(R.drawable.galmevel_head_cancel_selector);
        // A padding of 5dp vertical and 14dp horizontal is converted to pixels for the logout
        // button.
        int vSpace = DisplayUtil.dip2px(5.0F);
        int hSpace = DisplayUtil.dip2px(14.0F);
        tvBtn.setPadding(hSpace, vSpace, hSpace, vSpace);
        tvBtn.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A stored login state of 0 means logged out; any other value is treated as logged in and
        // resolves a possible conference link.
        log.E("登录状态：  " + LoginSpUtil.getInstance().getLoginState());
        //初始化登录信息
        if (LoginSpUtil.getInstance().getLoginState() == 0) {
            mGalmevelLoginLl.setVisibility(View.VISIBLE);
            mGalmevelMeetLl.setVisibility(View.GONE);
            mPLogTv.setText("请登录账号");
            tvBtn.setVisibility(View.GONE);
        } else {
            mGalmevelLoginLl.setVisibility(View.GONE);
            mGalmevelMeetLl.setVisibility(View.VISIBLE);
            tvBtn.setVisibility(View.VISIBLE);
            //加入会议
            joinUrl();
        }
    }


    /**
     * Syncs TestConfigure.USER_POSTMAN_TEST with the test switch, clears the log text and opens
     * the test websocket. isShow is true only when called from onSave, so only then is the
     * connection result displayed.
     */
    private void startOrStopTest(boolean isShow) {
        if (mGalmevelSwitchTest.isChecked()) {
            TestConfigure.USER_POSTMAN_TEST = true;
        } else {
            TestConfigure.USER_POSTMAN_TEST = false;
        }
        mPLogTv.setText("");
        RtcWsUtil.getInstance().onCreateWebSocket(this, new CallBack<String>() {
            @Override
            public void getResult(String result) {
                log.E("测试结果RtcWsUtil  " + result);
                // The websocket callback may arrive off the main thread, so the TextView is
                // updated through runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The result is shown only when isShow is true and the result is non-null;
                        // otherwise the log text is cleared. For example, a call from initData
                        // with any result leaves the text empty.
                        if (isShow && result != null) {
                            mPLogTv.setText("连接结果： " + result);
                        } else {
                            mPLogTv.setText("");
                        }
                    }
                });
            }
        });
    }

    /**
     * Requests the REST version for the stored domain using the stored token and company ID, then
     * loads properties for the domain returned by the server.
     */
    private void initConfig() {
        if (serverConfigureBusinessService == null) {
            serverConfigureBusinessService = ModuleUtil.getInstance().getSRServerConfigureBusinessService(MainActivityDemo.this);
        }
        String token = LoginSpUtil.getInstance().getLoginToken();
        String companyID = LoginSpUtil.getInstance().getLoginCompanyID();
        String talkBaseDomain = ServerSpUtil.getInstance().getSharePreferDoMain();
        if (serverConfigureBusinessService != null) {
            serverConfigureBusinessService.loadRestfulVersion(talkBaseDomain, BaseConfiguration.secretKey, token,
                    companyID, "/api/version/get", new RouterCallBack() {
                        @Override
                        public void onRouterCallBackResult(Context context, int resultWhat, Object... values) {
                            // values[0] is cast to RestfulVersioSuccess; an empty values array
                            // skips the step entirely.
                            if (values.length > 0) {
                                RestfulVersioSuccess versioSuccess = (RestfulVersioSuccess) values[0];
                                if (versioSuccess != null) {
                                    String doMain = versioSuccess.getDoMain();
                                    versioSuccess.getRestfulVersion();
                                    log.E("loadProperties....setVersion...doMain:." + doMain + " : " + PassSdkUtil.getInstance().getServerUrl());
                                    // Properties are loaded twice from the server-returned domain,
                                    // first with the flag false and then with true.
                                    serverConfigureBusinessService.loadHuiJianProperties(doMain,false, null);
                                    serverConfigureBusinessService.loadHuiJianProperties(doMain,true, null);
                                }
                            }
                        }

                        @Override
                        public void onRouterCallBackError(RouterError error) {
                        }
                    });
        }
    }

    /**
     * Resolves a conference link carried by this activity's intent. Nothing happens when no domain
     * has been stored yet, which is the case before the first successful login.
     */
    private void joinUrl() {
        if (isrLoginBusinessService == null) {
            isrLoginBusinessService = ModuleUtil.getInstance().getSrLoginBusinessService(this);
        }


        if (isrLoginBusinessService != null) {
            String talkBaseDomain = ServerSpUtil.getInstance().getSharePreferDoMain();
            if (StringUtil.isEmptyOrNull(talkBaseDomain)) {
                return;
            }
            // A meet state of 1 counts as being in a meeting, and this is passed so the login
            // service can choose between joining and returning.
            boolean ismeetingState = SRVideoPresenter.getInstance().getMeetState() == 1;
            isrLoginBusinessService.initUrlConf(talkBaseDomain, getIntent(), ismeetingState, new IntentCallbackListener() {
                @Override
                public void onJumpActivity(int uiType, boolean mPisLinkConf) {
                    log.E("MainActivity.....onJumpActivity.....uitype:" + uiType + "    islinkConf:" + mPisLinkConf);
                    // With a link, uiType 1 joins the linked room and uiType 2 returns to the
                    // current room. Without a link, the room is reopened only while video is
                    // connecting. For example, uiType 1 with no link falls through to that last
                    // check.
                    if (uiType == 1 && mPisLinkConf) {
                        //join room
                        joinURLRoom();
                    } else if (uiType == 2 && mPisLinkConf) {
                        backRoom();
                    } else if (!mPisLinkConf) {
                        if (MeetUtil.isVideoConnecting()) {
                            log.E("MainActivity111.....onJumpActivity.....uitype:" + uiType + "    islinkConf:" + mPisLinkConf);
                            backRoom();
                        }
                    }
                }

                @Override
                public void onHJLogin(String doMain, AuthInfo authInfo, RouterCallBack callBack) {
                    if (isrimBusinessService == null) {
                        isrimBusinessService = ModuleUtil.getInstance().getSrIMBusinessService(MainActivityDemo.this);
                    }
                    if (isrimBusinessService != null) {
                        isrimBusinessService.RMM_LoginV3(doMain, authInfo, callBack);
                    }
                }

                @Override
                public void onIMLogin(String doMain, AuthInfo authInfo, RouterCallBack callBack) {
                    if (isrimBusinessService == null) {
                        isrimBusinessService = ModuleUtil.getInstance().getSrIMBusinessService(MainActivityDemo.this);
                    }
                    if (isrimBusinessService != null) {
                        isrimBusinessService.RMM_LoginV2(doMain, authInfo, callBack);
                    }
                }
            });
        }
    }

    @Override
    public void onInviteToMeeting(String roomId, MeetingInfo conferenceInfo) {

    }

    @Override
    public void onSensorEventChange(boolean mIsLandscape) {

    }

    @Override
    public NotificationBean onMeetingNotification() {
        // Returning null supplies no notification content for the meeting.
        return null;
    }

    @Override
    public boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public boolean isStatusDark() {
        return true;
    }

    @Override
    public void initData() {
        // initWS connects only when a domain is already stored. On a first run it does nothing,
        // and the login success handler calls initWS again once the domain is saved.
        initWS();
        startOrStopTest(false);
        // The meeting listener only logs joins, leaves and state changes; the other callbacks are
        // empty.
        HuiJianSDKEvent.getInstance().addMeetingListener(new MeetingListener() {
            @Override
            public void onUserJoinOrLeave(boolean isJoin, RUserInfo rUserInfo) {
                log.E("参会人入离会:  isJoin:  " + isJoin + "   rUserInfo: " + GsonUtil.gsonString(rUserInfo));
            }

            @Override
            public void onMeetingState(String strRoomId, int category, String description) {
                log.E("会议状态变化:  code:  " + category + "   message: " + description);
            }

            @Override
            public void onNewTermJoinCallBack(String strConferenceID, TermInfo remoteTermInfo) {

            }

            @Override
            public void onTermLeaveCallBack(String strConferenceID, TermInfo remoteTermInfo) {

            }

            @Override
            public void onCameraRotation(int orientation, int cameraIndex) {

            }
        });

        // Both invite actions go to accept, which differ only in the isContact flag: true for
        // contacts, false for offline invites.
        HuiJianSDKEvent.getInstance().setOnClickInviteListener(new HuiJianSDKEvent.OnClickInviteListener() {
            @Override
            public void onInviteOffline(Bundle bundle) {
                accept(false, bundle);
            }

            @Override
            public void onInviteContacts(Bundle bundle) {
                accept(true, bundle);
            }
        });
    }

    /**
     * Reads the invite extras, using "" or 0 as defaults for missing keys. The participant list
     * may be null if the key is absent, and the member list comes from DataHolder under
     * "extra_member". Everything is only logged.
     */
    private void accept(boolean isContact, Bundle bundle) { // accept invite;
        if (bundle != null) {
            String mMeetingSubject = bundle.getString("extra_subject", "");
            String roomId = bundle.getString("extra_meeting_id", "");
            String meetingPassword = bundle.getString("extra_meeting_psw", "");
            List mParticipantList = (List) bundle.getSerializable("extra_participant_list");
            String conId = bundle.getString("extra_confid", "");
            int termId = bundle.getInt("extra_termid", 0);
            String userName = bundle.getString("extra_username", "");
            String inviteUrl = bundle.getString("extra_invite_url", "");
            String inviteProxyUrl = bundle.getString("extra_proxy_invite_url", "");
            List mUserConfInfos = (List) DataHolder.getInstance().getData("extra_member");

            log.E("接收到： 是否是通讯录邀请:" + isContact + "  会议主题:  " + mMeetingSubject + " 会议号:  " + roomId +
                    "  会议密码:  " + meetingPassword + "  参会人信息: " + GsonUtil.gsonString(mParticipantList) +
                    "  会议号： " + conId +
                    "   termId: " + termId + "  当前用户： " + userName + "  邀请链接： " + inviteUrl + "    " + inviteProxyUrl + "   " + GsonUtil.gsonString(mUserConfInfos)+ "   邀请链接："+GsonUtil.gsonString(SRVideoPresenter.getInstance().getMeetInviteUrl()));
        } else {
            log.E("没有接收到邀请信息  ");
        }
    }

    @Override
    public void initListener() {
        // The three buttons and the test switch all use this activity as their listener, and
        // dispatch happens by view id in onClick and onCheckedChanged.
        mPBtnLogin.setOnClickListener(this);
        mPBtnStartMeet.setOnClickListener(this);
        mPBtnJoinMeet.setOnClickListener(this);
        mGalmevelSwitchTest.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.p_btn_login) {
            log.E("p_btn_login....onClick");
            ISRLoginBusinessService isrLoginBusinessService = ModuleUtil.getInstance().getSrLoginBusinessService(this);
            // Login goes to the typed address with "/api/v3" appended, while the stored domain and
            // PresentRtcConfig.doMain use the bare typed address. For example, typed X logs in at
            // X/api/v3 but stores X.
            String server = mPServerAddressEdit.getText().toString() + "/api/v3";
            AuthInfo authInfo = new AuthInfo();
            authInfo.setAccount(mPUserNameEdit.getText().toString());
            authInfo.setPwd(mPUserPasswordEdit.getText().toString());
            authInfo.setAppid(BaseConfiguration.appId);
            // The company ID is sent empty and the auth type as "1"; the app id comes from
            // BaseConfiguration.
            authInfo.setCompanyID("");
            authInfo.setType("1");
            // The password is masked as asterisks in this log line, while the account is logged in
            // clear.
            log.E("SRLoginBusinessServiceImpl地址：  " + server + "   user:   " + authInfo.getAccount() + "    " + "******" + "    " + authInfo.getAppid() + "    " + authInfo.getCompanyID() + "     " + authInfo.getType()+" isrLoginBusinessService: "+isrLoginBusinessService);
            if (isrLoginBusinessService != null) {
                isrLoginBusinessService.reqLogin(server, authInfo, new RouterCallBack() {
                    @Override
                    public void onRouterCallBackResult(Context context, int resultWhat, Object... values) {
                        mPLogTv.setText("登录成功...." + GsonUtil.gsonString(values));
                        String companyID = LoginSpUtil.getInstance().getLoginCompanyID();
                        log.E("登录成功....开始会议..." + GsonUtil.gsonString(values) + "   companyID：" + companyID + "  serverAddress:" + mPServerAddressEdit.getText().toString());
                        // The domain must be stored before initWS is called below, because initWS
                        // only connects when a stored domain exists.
                        ServerSpUtil.getInstance().setSharePreferDoMain(mPServerAddressEdit.getText().toString());
                        String conferenceName = LoginSpUtil.getInstance().getExclusiveConf();
                        PresentRtcConfig.doMain = mPServerAddressEdit.getText().toString();
                        initWS();
                        mGalmevelLoginLl.setVisibility(View.GONE);
                        mGalmevelMeetLl.setVisibility(View.VISIBLE);
                        tvBtn.setVisibility(View.VISIBLE);
                        Toast.makeText(EnContext.get(), "登录成功", Toast.LENGTH_SHORT).show();
                        // Switches are reset to their defaults after each successful login, so
                        // earlier choices do not carry over.
                        initSwitchState();
                        log.E(" domain    " + ServerSpUtil.getInstance().getSharePreferDoMain() + "  111  " + server + "   exclusiveConf:" + conferenceName);
                        //设置是否使用测试平台
                        startOrStopTest(false);
                    }

                    @Override
                    public void onRouterCallBackError(RouterError error) {
                        // On failure the login panel is restored and the logout button hidden, and
                        // the error is shown as JSON.
                        mPLogTv.setText("登录失败...." + GsonUtil.gsonString(error));
                        log.E("登录失败...." + GsonUtil.gsonString(error));
                        mGalmevelLoginLl.setVisibility(View.VISIBLE);
                        mGalmevelMeetLl.setVisibility(View.GONE);
                        tvBtn.setVisibility(View.GONE);
                    }
                });
            }
        } else if (i == R.id.p_btn_start_meet) {
            log.E("p_btn_start_meet..onClick..");
            startRoom();
        } else if (i == R.id.p_btn_join_meet) {
            log.E("p_btn_join_meet....onClick");
            joinRoom();

        } else if (i == R.id.tvBtn) {
            // Logout runs in this order: disconnect the engine, reset audio_type to 1, clear the
            // exclusive conference name, set the login state to 0, clear the temporary account,
            // then show the login panel. The state 0 makes the next onResume show the login panel.
            int loginState = LoginSpUtil.getInstance().getLoginState();
            log.E("登录状态 :  " + loginState);
            outLogin();
            SharedPreferencesUtil.setParam(EnContext.get(), "sharedPreferences", "audio_type", 1);
            LoginSpUtil.getInstance().setExclusiveConfName(""); //退出登录时，清除专属会议号
            LoginSpUtil.getInstance().setLoginState(0);
            //退出帐号，清除临时帐号
            ToolsUtil.clearTempAccount();

            String account = LoginSpUtil.getInstance().getLoginAccount();
            String inputAccount = LoginSpUtil.getInstance().getAccount();
            log.E("inputAccount  " + account + "  account: " + inputAccount);
            loginState = LoginSpUtil.getInstance().getLoginState();
            log.E("登录状态 1:  " + loginState);
            mGalmevelLoginLl.setVisibility(View.VISIBLE);
            mGalmevelMeetLl.setVisibility(View.GONE);
            tvBtn.setVisibility(View.GONE);
            mPLogTv.setText("");
        }
    }

    private void joinRoom() {
        log.E("加入会议： mPUserConfNumEdit.getText().toString()   " + mPUserConfNumEdit.getText().toString());
        // Spaces are removed only for the emptiness check; the raw text, spaces included, is what
        // gets passed as confid.
        if (!TextUtils.isEmpty(mPUserConfNumEdit.getText().toString().replaceAll(" ", ""))) {
            initSetting();
            // The intent is started from the application context returned by EnContext.get(),
            // which is why FLAG_ACTIVITY_NEW_TASK is set, as Android requires outside an Activity.
            Intent intent = new Intent(EnContext.get(), GalmeVelVideoActivity.class);
            intent.putExtra("confid", mPUserConfNumEdit.getText().toString());
            intent.putExtra("SRConfProperty", getSRConfProperty());
            intent.putExtra("conf_pwd", mPUserConfPswEdit.getText().toString());//会议密码
            intent.putExtra("nickName", LoginSpUtil.getInstance().getLoginNikeName());
            intent.putExtra("suid", LoginSpUtil.getInstance().getLoginSuid());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            EnContext.get().startActivity(intent);
        } else {
            ToastCommom.getInstance().showCenterText(this, "会议号不能为空");
        }
    }

    private void startRoom() {
        initSetting();
        Intent intent = new Intent(EnContext.get(), GalmeVelVideoActivity.class);
        // An empty confid is what separates starting a new meeting from joining one; no meeting
        // password is passed in this case.
        intent.putExtra("confid", "");
        intent.putExtra("SRConfProperty", getSRConfProperty());
        intent.putExtra("CONF_WATER_MARK", mGalmevelWaterCustom.getText().toString());//自定义打印在水印的水印内容
        intent.putExtra("nickName", LoginSpUtil.getInstance().getLoginNikeName());
        intent.putExtra("suid", LoginSpUtil.getInstance().getLoginSuid());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        EnContext.get().startActivity(intent);
    }

    private SRConfProperty getSRConfProperty() {
        SRConfProperty confProperty = new SRConfProperty();
        // The switches mean "turn off", so their values are inverted. A checked video switch gives
        // cameraOn false, and an unchecked mute switch gives micOn true.
        confProperty.setCameraOn(!mGalmevelSwitchVideo.isChecked());
        confProperty.setMicOn(!mGalmevelSwitchMute.isChecked());
        return confProperty;
    }

    /**
     * Uses isrLoginBusinessService as cached by joinUrl, the only caller. It launches only when
     * the link info has a non-empty conference ID, then clears the stored link info.
     */
    private void joinURLRoom() {
        initSetting();
        UrlConfInfo urlCofInfo = isrLoginBusinessService.getUrlCofInfo();
        if (urlCofInfo != null && !TextUtils.isEmpty(urlCofInfo.getConfId())) {
            Intent i = new Intent(EnContext.get(), GalmeVelVideoActivity.class);
            i.putExtra("confid", urlCofInfo.getConfId());
            i.putExtra("CONF_WATER_MARK", mGalmevelWaterCustom.getText().toString());//自定义打印在水印的水印内容
            i.putExtra("nickName", LoginSpUtil.getInstance().getLoginNikeName());
            i.putExtra("suid", LoginSpUtil.getInstance().getLoginSuid());
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            isrLoginBusinessService.setUrlCofInfo(null);
        }
    }

    private void backRoom() {
        // No extras are passed, so the video activity receives no confid; this path only brings
        // back a meeting that is already running.
        Intent intent = new Intent(EnContext.get(), GalmeVelVideoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void initWS() {
        // Connecting is skipped when no domain is stored, because the engine has nothing to
        // connect to before login.
        if (!TextUtils.isEmpty(ServerSpUtil.getInstance().getSharePreferDoMain())) {
            SRRtcEngine.getIns().connect(this);
        }
    }

    private void outLogin() {
        // Logging out only disconnects the RTC engine; the login state is changed by the caller.
        SRRtcEngine.getIns().disConnect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // On destroy the engine is disconnected, the cached services are cleared, the test
        // websocket is released, and the meeting listener added in initData is removed.
        outLogin();

        serverConfigureBusinessService = null;
        isrLoginBusinessService = null;
        RtcWsUtil.getInstance().release();
        HuiJianSDKEvent.getInstance().reMoveMeetingListener();
    }


    /**
     * Saves the test platform address and client name and then reconnects with the result shown.
     * An empty address returns without changing anything, while an empty client name is still
     * saved.
     */
    public void onSave(View view) {
        String postman = p_postman_addr.getText().toString();
        String clientName = mGalmevelTestClientEdt.getText().toString();
        if (StringUtil.isEmptyOrNull(postman)) {
            return;
        }
        TestConfigure.postMain = postman;
        TestConfigure.clientName = clientName;
        // Besides the static fields, the address and client name are also passed to
        // TestConfigure's setter methods.
        TestConfigure.setTestConfigureDomain(postman);
        TestConfigure.setTestConfigureClientName(clientName);
        log.E("MainActivity.....连接测试平台ws...........postman:" + postman + "  postMain:" + TestConfigure.postMain + "   TestConfigure.clientName: " + TestConfigure.clientName);
        startOrStopTest(true);
    }
}
