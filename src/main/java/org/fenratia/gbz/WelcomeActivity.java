/*
 * Splash screen that gates startup on user-agreement consent, then walks a fixed chain of
 * permission checks and decides which screen to open next. onCreate shows the agreement dialogs,
 * or goes straight on when consent is already stored, and continues with storage, then phone, then
 * notification checks before calling goOn. goOn sets up the IM domain and asks the login service
 * where to go; its callback stores the answer in skip_UI and isLinkConf. A delayed handler message
 * or a direct call to doActivity then launches login, home or the meeting screen and closes this
 * one. The EventBus handler and onActivityResult re-enter this flow when a server lookup finishes
 * or the user returns from system settings.
 */
package org.fenratia.gbz;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fenratia.permission.util.onApplyPermissionListener;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.sr.galmevel.activity.GalmeVelVideoActivity;
import org.sr.galmevel.util.PaasVideoUtil;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenratia.huijian.dialog.AgreementDialog;
import org.fenratia.huijian.dialog.AgreementTwoDialog;
import org.fenratia.huijian.hd.basemodule.base.SRBaseActivity;
import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.AuthInfo;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.UrlConfInfo;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.contant.ServerBusinessConfigure;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srimbusiness.service.ISRIMBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.listener.IntentCallbackListener;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.service.ISRLoginBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.permission.PermissionTool;
import org.fenratia.huijian.hd.basemodule.util.MeetUtil;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.ToolsUtil;
import org.fenratia.huijian.hd.basemodule.util.WeakRefHandler;
import org.fenratia.huijian.mobile.activity.MainActivity;
import org.fenratia.huijian.pad.activity.PadMainActivity;
import org.fenratia.login.LoginCommonUtil;
import org.fenratia.login.LoginNewActivity;
import org.fenratia.pub.PubLogUtil;
import org.fenratia.skin.SkinUtil;

import rmmservice.rmmservice_2;

/**
 * 欢迎界面
 */
public class WelcomeActivity extends SRBaseActivity {
    private static final String TAG = WelcomeActivity.class.getName();
    /**
     * Logger at the configured app log level; most tracing in this class goes through
     * PubLogUtil.writeToFile instead.
     */
    SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    /**
     * Message code posted to mHandler to trigger the delayed navigation; mCallback acts only on
     * this value.
     */
    private static final int SKIP_ACTIVITY = 101;
    private AgreementDialog agreementDialog;//第一个提示用户协议同意与不同意的对话框
    private AgreementTwoDialog secondSureDialog;//2次确定用户是否同意协议
    private ISRLoginBusinessService isrLoginBusinessService;
    private ISRIMBusinessService isrimBusinessService;
    /**
     * Target chosen by the login service: 0 opens login, 1 home, 2 the meeting screen, and -1
     * means the server version request is still pending. It stays 0 when no login service exists,
     * so the timer then opens login.
     */
    private int skip_UI = 0;//跳转到登录页面或者首页

    /**
     * Set from the login callback; when true, doActivity joins the conference described by the
     * service's stored UrlConfInfo after launching the target screen.
     */
    private boolean isLinkConf = false;//是否有链接自动进入会议

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        SkinUtil.getInstance().loadSkin(this);
        //平板横屏
        if (CommonUtils.isPad() && !PlatFormTypeUtil.isPadNanOpi()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        PubLogUtil.writeToFile(TAG, "WelcomeActivity.....onCreate().....isVideoConnecting:" + MeetUtil.isVideoConnecting() + "   smallestScreenWidthDp:" + getResources().getConfiguration().smallestScreenWidthDp+"  densityDpi:"+getResources().getDisplayMetrics().densityDpi);
        // The welcome layout is set only when no video meeting is connected; during a meeting the
        // activity forwards to the meeting screen without showing its own view.
        if (!MeetUtil.isVideoConnecting()) {
            PubLogUtil.writeToFile(TAG, "WelcomeActivity........onCreate()...不在会议中.....isTaskRoot:" + isTaskRoot() + "   versionNum:" + BaseConfiguration.Resource.versionNum);
            setContentView(R.layout.hj_welcome_layout);
        }

        //覆盖安装升级时视为已同意用户协议
        try {
            PackageInfo info = getApplication().getPackageManager().getPackageInfo(getApplication().getPackageName(), 0);
            // A fresh install has equal first-install and last-update times, so consent is asked.
            // After an update over an existing install lastUpdateTime is later, and consent is
            // recorded as given without a dialog.
            if (info.firstInstallTime < info.lastUpdateTime) {
                LoginSpUtil.getInstance().setIsAgreement(1);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // An agreement flag of 0 means consent is missing, so the first dialog is shown; any other
        // value goes straight to the permission chain.
        if (LoginSpUtil.getInstance().getIsAgreement() == 0) {//未同意用户协议
            closeAgreementDialog();
            agreementDialog = new AgreementDialog(this, R.style.app_custom_dialog, "");
            agreementDialog.show();
            agreementDialog.setClicklistener(new AgreementDialog.ClickListenerInterface() {
                public void onSure() {
                    LoginSpUtil.getInstance().setIsAgreement(1);
                    closeAgreementDialog();
                    checkReadWritePermission();
                }

                // Declining the first dialog opens a second confirmation once. Accepting there
                // continues the same way as the first onSure.
                public void onCancel() {//再次弹出框 设为弹出一次
                    closeAgreementDialog();
                    closesecondSureDialog();
                    secondSureDialog = new AgreementTwoDialog(WelcomeActivity.this, R.style.app_custom_dialog);
                    secondSureDialog.show();
                    secondSureDialog.setClicklistener(new AgreementTwoDialog.onClickListener() {
                        public void onSure() {
                            LoginSpUtil.getInstance().setIsAgreement(1);
                            closesecondSureDialog();
                            checkReadWritePermission();
                        }

                        // A second refusal stores 0 and finishes the activity, so both dialogs
                        // appear again on the next launch.
                        public void onCancel() {
                            LoginSpUtil.getInstance().setIsAgreement(0);
                            closesecondSureDialog();
                            finish();
                        }
                    });
                }
            });
        } else {
            checkReadWritePermission();
        }

    }

    /**
     * 检查读写权限
     */
    private void checkReadWritePermission() {
        log.E("PermissionTool::检查读写权限..00000000000...");
        // First step of the chain. Each of the three callbacks logs and then either moves on to
        // the phone check or repeats this check.
        PermissionTool.checkReadWritePermission(this, new onApplyPermissionListener() {
            @Override
            public void onAllow(List<String> permissions) {
                PubLogUtil.writeToFile(TAG, "WelcomeActivity....onAllow..读写权限000000000000");
                // File logging is initialized only after storage access is granted here, or in
                // onActivityResult for request code 1024.
                PubLogUtil.initWriteLogToFile(WelcomeActivity.this);
                PubLogUtil.writeToFile(TAG, "WelcomeActivity...writeToFile....获取到了读写权限..." + skip_UI);
                checkPhonePermission();
            }

            @Override
            public void onFailure(List<String> permissions) {
                PubLogUtil.writeToFile(TAG, "WelcomeActivity..onFailure....继续获取读写权限000000000000");
                // A denial re-runs the same check, so the chain does not advance until access is
                // allowed or the user is sent to settings.
                checkReadWritePermission();
            }

            @Override
            public void onSetUpApply(List<String> permissions) {
                PubLogUtil.writeToFile(TAG, "WelcomeActivity..onSetUpApply....读写权限000000000000..skip_UI:" + skip_UI);
                // onSetUpApply shows a toast naming the app and the storage access, then continues
                // the chain without waiting for the settings result.
                Toast.makeText(WelcomeActivity.this, getResources().getString(R.string.galmevel_set_up) + BaseConfiguration.Resource.appName + getResources().getString(R.string.galmevel_access_storage), Toast.LENGTH_SHORT).show();
                checkPhonePermission();
            }
        });
    }

    /**
     * 检查手机权限
     */
    private void checkPhonePermission() {
        // On pads, except when PZ200_RK3399_XG() is true, the phone and notification checks are
        // skipped and goOn runs at once.
        if (CommonUtils.isPad() && !PlatFormTypeUtil.PZ200_RK3399_XG()) {
            goOn();
        } else {
            PermissionTool.continueCheckPermission(WelcomeActivity.this, new onApplyPermissionListener() {
                @Override
                public void onAllow(List<String> permissions) {
                    PubLogUtil.writeToFile(TAG, "WelcomeActivity....onAllow..电话权限000000000000");
                    checkNotificationPermission();
                }

                @Override
                public void onFailure(List<String> permissions) {
                    PubLogUtil.writeToFile(TAG, "WelcomeActivity..onFailure....继续获取电话权限000000000000");
                    // As with storage, denial of READ_PHONE_STATE repeats this check instead of
                    // moving on.
                    checkPhonePermission();
                }

                @Override
                public void onSetUpApply(List<String> permissions) {
                    PubLogUtil.writeToFile(TAG, "WelcomeActivity..onSetUpApply....设置中获取电话权限000000000000");
                    checkNotificationPermission();
                }
            }, new String[]{Manifest.permission.READ_PHONE_STATE});

        }

    }

    /**
     * 检查通知权限
     */
    private void checkNotificationPermission() {
        // The last permission step: every outcome ends in goOn, so a denied notification
        // permission never blocks startup.
        PermissionTool.checkNotificationPermission(WelcomeActivity.this, new onApplyPermissionListener() {
            @Override
            public void onAllow(List<String> permissions) {
                PubLogUtil.writeToFile(TAG, "WelcomeActivity..onAllow....通知权限000000000000");
                goOn();
            }

            @Override
            public void onFailure(List<String> permissions) {
                PubLogUtil.writeToFile(TAG, "WelcomeActivity..onFailure....继续获取通知权限000000000000");
                goOn();
            }

            @Override
            public void onSetUpApply(List<String> permissions) {
                PubLogUtil.writeToFile(TAG, "WelcomeActivity..onSetUpApply....设置中获取通知权限000000000000");
                goOn();
            }
        });
    }

    /**
     * 继续执行
     */
    private void goOn() {
        // Final startup step, reached from the permission chain or from onActivityResult. It may
        // run more than once per launch, since both paths can reach it.
        String imServerAddr = ServerSpUtil.getInstance().getIMDomain();
        String imTermID = ServerSpUtil.getInstance().getIMTermId();
        PubLogUtil.writeToFile(TAG, "WelcomeActivity.....onCreate()....imServerAddr:" + imServerAddr + "  imTermId:" + imTermID);
        if (!StringUtil.isEmptyOrNull(imServerAddr) && !StringUtil.isEmptyOrNull(imTermID)) {
            String imServerUrl = "http://" + imServerAddr;
            PubLogUtil.writeToFile(TAG, "...WelcomeActivity....imServerAddr:" + imServerAddr + "   imTermID:" + imTermID);
            //初始化im的domain和termId
            rmmservice_2.RMM_InitMattermostDomain(imServerUrl, imTermID);
        }
        isrLoginBusinessService = ModuleUtil.getInstance().getSrLoginBusinessService(this);
        if (isrLoginBusinessService != null) {
            String passUrl = ServerSpUtil.getInstance().getSharePreferDoMain();
            PubLogUtil.writeToFile(TAG, "WelcomeActivity......initUrlConf.....passUrl:" + passUrl);
            // The login service receives the stored domain, the launching intent and the meeting
            // state, and later reports the target screen through onJumpActivity.
            isrLoginBusinessService.initUrlConf(passUrl, getIntent(), MeetUtil.isVideoConnecting(), new IntentCallbackListener() {
                @Override
                public void onJumpActivity(int uiType, boolean linkConf) {
                    skip_UI = uiType;
                    isLinkConf = linkConf;
                    PubLogUtil.writeToFile(TAG, "WelcomeActivity.....onJumpActivity.....uitype:" + uiType + "    islinkConf:" + linkConf + "   isLoadingGetVersionConfig:" + ServerBusinessConfigure.Load.isLoadingGetVersionConfig);
                    // Value 2 goes to the meeting screen at once. Value -1 waits for the
                    // login_server_set event handled in Event. Any other value is acted on by the
                    // handler after 1000 ms.
                    if (skip_UI == 2) {
                        PubLogUtil.writeToFile(TAG, "WelcomeActivity.....返回会议中....");
                        doActivity(2);
                    } else if (skip_UI == -1) {
                        PubLogUtil.writeToFile(TAG, "WelcomeActivity....还在请求服务器版本中，需要继续等待.....");
                    } else {
                        mHandler.sendEmptyMessageDelayed(SKIP_ACTIVITY, 1000);
                    }
                }

                @Override
                public void onHJLogin(String loginName, AuthInfo pubAuthInfo, RouterCallBack routerCallBack) {
                    //HJ登录
                    if (isrimBusinessService == null) {
                        isrimBusinessService = ModuleUtil.getInstance().getSrIMBusinessService(WelcomeActivity.this);
                    }
                    if (isrimBusinessService != null) {
                        isrimBusinessService.RMM_LoginV3(loginName, pubAuthInfo, routerCallBack);
                    }
                }

                @Override
                public void onIMLogin(String loginName, AuthInfo pubAuthInfo, RouterCallBack routerCallBack) {
                    //IM登录
                    if (isrimBusinessService == null) {
                        isrimBusinessService = ModuleUtil.getInstance().getSrIMBusinessService(WelcomeActivity.this);
                    }
                    if (isrimBusinessService != null) {
                        isrimBusinessService.RMM_LoginV2(loginName, pubAuthInfo, routerCallBack);
                    }
                }

                @Override
                public void setProbeInfo() {
                    LoginCommonUtil.setProbeInfo(passUrl);
                }
            });
        } else {
            // Without a login service the choice rests on meeting state alone. skip_UI keeps its
            // default 0, so the delayed message opens the login screen.
            if (MeetUtil.isVideoConnecting()) {
                PubLogUtil.writeToFile(TAG, "WelcomeActivity.....返回会议中....");
                doActivity(2);
            } else {
                PubLogUtil.writeToFile(TAG, "WelcomeActivity.....默认1秒后直接跳转.......");
                mHandler.sendEmptyMessageDelayed(SKIP_ACTIVITY, 1000);
            }
        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        log.E("WelcomeActivity.....onResume....");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Runs the delayed navigation with the current skip_UI. When AppConfigure.isConfigDisEnable is
     * true, the timer opens nothing. It returns true so the message counts as handled.
     */
    private Handler.Callback mCallback = new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            if (msg.what == SKIP_ACTIVITY) {
                PubLogUtil.writeToFile(TAG, "WelcomeActivity.....1 秒到了.....skip_UI:" + skip_UI + " 服务器配置文件不可用：" + AppConfigure.isConfigDisEnable);
                if (!AppConfigure.isConfigDisEnable){
                    doActivity(skip_UI);
                }

            }
            return true;
        }
    };
    /**
     * The handler wraps mCallback; onDestroy clears its queue so a pending SKIP_ACTIVITY cannot
     * fire after the activity is gone.
     */
    private Handler mHandler = new WeakRefHandler(mCallback);


    /**
     * Starts the screen chosen by tag, finishes this activity and then handles link-based joining.
     * Exceptions from any step are caught and only printed.
     */
    private void doActivity(int tag) {
        try {
            Intent intent = null;
            switch (tag) {
                case 0:
                    PubLogUtil.writeToFile(TAG, "--------------------------进入登录");
                    intent = new Intent(WelcomeActivity.this, LoginNewActivity.class);
                    intent.putExtra("checkVersion", true);

                    break;
                case 1:
                    PubLogUtil.writeToFile(TAG, "--------------------------进入首页");
                    if (CommonUtils.isPad()) {
                        intent = new Intent(WelcomeActivity.this, PadMainActivity.class);
                    } else {
                        intent = new Intent(WelcomeActivity.this, MainActivity.class);
                    }
                    // For a sign-in login, a disconnect_ws event is posted before connect_ws, so
                    // the socket is set up again rather than added.
                    if (ToolsUtil.isSignLogin()) {
                        EventBusHander.getInstance().handMessageEvent("disconnect_ws", "");
                    }
                    EventBusHander.getInstance().handMessageEvent("connect_ws", "");
                    break;
                case 2:
                    PubLogUtil.writeToFile(TAG, "--------------------------进入会中");
                    // When the float window flag is set, the meeting stays in its floating view
                    // and the main screen opens; otherwise the full video activity opens.
                    if (BaseAppConfigure.FloatViewDipValue.isShowFloatWindow) {
                        if (CommonUtils.isPad()) {
                            intent = new Intent(WelcomeActivity.this, PadMainActivity.class);
                        } else {
                            intent = new Intent(WelcomeActivity.this, MainActivity.class);
                        }
                    } else {
                        intent = new Intent(WelcomeActivity.this, GalmeVelVideoActivity.class);
                    }
                    break;
            }
            startActivity(intent);
            finish();
            PubLogUtil.writeToFile(TAG, "WelcomeActivity......doActivity.....isLinkConf:" + isLinkConf + "   uiType=" + tag+"    isrLoginBusinessService:"+isrLoginBusinessService);
            // The join runs after the new screen has been started. Clearing the stored UrlConfInfo
            // afterwards keeps the same link from joining twice.
            if (isLinkConf) {//有链接的自动进入会议
                if (isrLoginBusinessService != null) {
                    UrlConfInfo urlConfInfo = isrLoginBusinessService.getUrlCofInfo();
                    if (urlConfInfo == null) {
                        PubLogUtil.writeToFile(TAG, "WelcomeActivity...........没有链接入会...");
                        return;
                    }
                    //通过链接入会
                    PaasVideoUtil.getInstance().joinUrlConf(urlConfInfo);
                    isrLoginBusinessService.setUrlCofInfo(null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Besides the default back handling, the whole application is released through
        // AppApplication.
        AppApplication.getInstance().release(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Posts uninstallApk on every destroy, after this activity has stopped receiving events.
        EventBusHander.getInstance().handMessageEvent("uninstallApk", "");
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // The handler and login service are dropped so this finished activity does not keep them
        // referenced.
        mHandler = null;
        isrLoginBusinessService = null;
        PubLogUtil.writeToFile(TAG, "WelcomeActivity....onDestroy.....");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PubLogUtil.writeToFile(TAG, "WelcomeActivity::permission......onActivityResult.....requestCode:" + requestCode + "  resultCode:" + resultCode);
        // Request code 1025 is handled as the notification-settings return and resumes at goOn.
        if (requestCode == 1025) {//通知权限
            PubLogUtil.writeToFile(TAG, "WelcomeActivity::permission......onActivityResult.....通知权限....");
            goOn();
        } else if (requestCode == 1024) {
            PubLogUtil.writeToFile(TAG, "WelcomeActivity::permission......onActivityResult.....所有文件权限....SDK_INT=" + Build.VERSION.SDK_INT);
            //所有的文件权限
            if (android.os.Build.VERSION.SDK_INT >= 30) {
                //manage_all_file,安卓11才有
                if (Environment.isExternalStorageManager()) {
                    PubLogUtil.initWriteLogToFile(WelcomeActivity.this);
                    PubLogUtil.writeToFile(TAG, "WelcomeActivity::permission.......获取到了读写权限...SKIP_ACTIVITY...");
                } else {
                    Toast.makeText(this, getResources().getString(R.string.app_no_permission), Toast.LENGTH_SHORT).show();
                }
                checkPhonePermission();
            }
        }
    }

    private void closeAgreementDialog() {
        if (agreementDialog == null) {
            return;
        }
        if (agreementDialog != null) {
            agreementDialog.dismiss();
        }
        agreementDialog = null;
    }

    /**
     * Dismisses the confirmation dialog if present and clears the field; dismissal errors are
     * caught so closing never throws to the caller.
     */
    private void closesecondSureDialog() {
        try {
            if (secondSureDialog == null) {
                return;
            }
            secondSureDialog.dismiss();
            secondSureDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs on the main thread for MessageEvents; only the login_server_set action of the
     * sr:huijian:event:message handle is acted on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event == null) {
            return;
        }
        try {
            String eventID = event.getHandle();
            String action = event.getEndpoint();
            switch (eventID) {
                case "sr:huijian:event:message":
                    switch (action) {
                        case "login_server_set":
                            // Login states 1 and 2 mean login is in progress or done; then nothing
                            // happens here, because the login service drives the navigation.
                            int loginState = LoginSpUtil.getInstance().getLoginState();
                            PubLogUtil.writeToFile(TAG, "WelcomeActivity::Event::login_server_set....loginState:" + loginState);
                            if (loginState != 1 && loginState != 2) {
                                PubLogUtil.writeToFile(TAG, "WelcomeActivity::Event::login_server_set.....isLoadingGetVersionConfig:" + ServerBusinessConfigure.Load.isLoadingGetVersionConfig + "  isServerDisEnable:" + AppConfigure.isServerDisEnable + "   isConfigDisEnable:" + AppConfigure.isConfigDisEnable + "   skip_UI:" + skip_UI + "  isLinkConf:" + isLinkConf);
                                // The activity goes to login only after the version request has
                                // finished and the callback reported -1. If loading is still
                                // running, or a target was already chosen, the event is ignored.
                                if (ServerBusinessConfigure.Load.isLoadingGetVersionConfig || skip_UI != -1) {
                                    return;
                                }
                                PubLogUtil.writeToFile(TAG, "WelcomeActivity::Event::login_server_set...获取服务器地址失败，跳转到登录页面....");
                                doActivity(0);
                            } else {//正在登录中  或者登录成功
                                PubLogUtil.writeToFile(TAG, "WelcomeActivity::Event::login_server_set...登录中或登录成功，到首页...skip_UI:" + skip_UI + "  isLoadingGetVersionConfig:" + ServerBusinessConfigure.Load.isLoadingGetVersionConfig);
                            }
                            break;
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
