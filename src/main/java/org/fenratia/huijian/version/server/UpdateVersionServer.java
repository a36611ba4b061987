/*
 * Downloads an update file from a URL passed in the start Intent, shows progress, and then
 * installs it or hands it to a notification. The path is onStartCommand, then doCommand, which
 * stores the Intent extras in fields, builds MyHandler on the service's looper and starts a thread
 * that calls getFileFromOkhttp. That method enqueues an OkHttp request whose callback streams the
 * body to a file and posts progress, finish and error messages to MyHandler, which updates the
 * notification or dialog and calls install and stopServer. An EventBus subscriber updates the
 * foreground flag read on finish and stops the service when an install event arrives.
 */
package org.fenratia.huijian.version.server;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.fenratia.galmevel.base.util.log.SRLog;
import com.fenratia.galmevel.common.http.okhttp.OkHttpUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.modules.srversionUpdate.contant.VersionConfigure;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.SystemUtils;
import org.fenratia.huijian.hd.basemodule.util.rom.RomUtils;
import org.fenratia.huijian.version.R;
import org.fenratia.huijian.version.dao.IVersionUpdateDao;
import org.fenratia.huijian.version.dao.impl.VersionUpdateDaoImpl;
import org.fenratia.huijian.version.util.DownLoadDialogUtil;
import org.fenratia.huijian.version.util.InstallUtil;
import org.fenratia.huijian.version.util.NotificationManagerUtil;
import org.fenratia.huijian.version.util.UpdateUtil;
import org.fenratia.huijian.version.view.ToastCommom;
import org.fenratia.huijian.version.view.UpdateProgressDialogActivity;
import org.fenratia.pub.PubLogUtil;
import org.fenratia.pub.SharedPreferencesUtil;

public class UpdateVersionServer extends Service {

    String TAG = UpdateVersionServer.class.getName();
    /**
     * Replaced on every start by updateDownloading and set to null in onDestroy; the OkHttp
     * callbacks test it for null before posting, so after destruction they post nothing.
     */
    private MyHandler myHandler;
    private String url;
    private String authorities = "";
    SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    private String serverVersion;
    private int platFromType = 0;
    /**
     * Last reported percentage; the download callback thread writes it and MyHandler reads and
     * resets it, so both sides share this field.
     */
    private int download_precent = 0;
    private boolean isForce;
    private boolean cancelUpdate = false;
    /**
     * Set just before the body is written, so the Android Q completion notification can point at
     * the saved file without using the message object.
     */
    private String mDownLoadPath;
    public static final String AppForntOrBack = "AppForntOrBack";
    public static final String isInstallApk = "isInstallApk";
    public static final String HIDE_OTHER_DIALOG = "HIDE_OTHER_DIALOG";
    private String appName = "";
    private int appIcon = 0;
    /**
     * Starts true, so a finished mobile download installs at once unless an AppForntOrBack event
     * with false has arrived first.
     */
    private boolean isAppForntOrBack = true;
    private IVersionUpdateDao versionUpdateDao;

    @Override
    public void onCreate() {
        PubLogUtil.writeToFile(TAG, "UpdateVersionServer..onCreate()");
        super.onCreate();
        // Registration here must be paired with the unregister in onDestroy, otherwise the bus
        // keeps a reference to the destroyed service.
        EventBus.getDefault().register(this);
        versionUpdateDao = VersionUpdateDaoImpl.getInstance();

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The Intent can be null when the system restarts the service; doCommand returns early in
        // that case and nothing is downloaded.
        doCommand(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    private void doCommand(Intent intent) {
        if (intent == null) {
            return;
        }
        // Each start overwrites every one of these fields, so a second start while a download runs
        // changes the values the running callback and handler read.
        url = intent.getStringExtra("version_url");
        authorities = intent.getStringExtra("authorities");
        platFromType = intent.getIntExtra("plat_form_type", 0);
        appName = intent.getStringExtra("appName");
        appIcon = intent.getIntExtra("appIcon", 0);
        isForce = intent.getBooleanExtra("isForce", false);
        serverVersion = intent.getStringExtra("versionNum");
        PubLogUtil.writeToFile(TAG, "UpdateVersionServer----doCommand()...url:" + url + "    authorities:" + authorities
                + "    platFromType:" + platFromType + "   appName:" + appName + "   appIcon:" + appIcon);

        // Without a URL no handler is created and no thread starts; earlier field values stay
        // overwritten with this Intent's extras.
        if (StringUtil.isEmptyOrNull(url)) {
            return;
        }
        // The handler must exist before the request is enqueued, because every result of the
        // request reaches the UI only through myHandler.
        updateDownloading();

        // getFileFromOkhttp only enqueues the call and returns at once, so the actual transfer
        // runs on OkHttp's own thread, not on this one.
        new Thread() {
            public void run() {
                try {
                    getFileFromOkhttp(url);
                    sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    //开始下载启动通知栏进度更新
    private void updateDownloading() {
        // onStartCommand runs on the main thread, so Looper.myLooper() is the main looper and
        // handleMessage runs there, where dialogs and toasts may be touched.
        myHandler = new MyHandler(Looper.myLooper(), this);
        Message handoverMsg = myHandler.obtainMessage(MyHandler.download_three_step,
                0);
        myHandler.sendMessage(handoverMsg);
    }


    class MyHandler extends Handler {
        private static final int download_three_step = 0x03;   // 进度
        private static final int download_two_finish = 0x02;   // 完成
        private static final int download_four_step = 0x04;   // 异常
        private static final int download_five_step = 0x05;   // 服务器异常

        private Context mContext;

        public MyHandler(Looper looper, Context context) {
            super(looper);
            mContext = context;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message type, progress, finish or error, is first stored as the download
            // status in the DAO, and getUpdateStatus later passes that status to the progress
            // dialog.
            setCurrentDownloadProgress(msg.what);
            switch (msg.what) {
                case download_three_step:
                    PubLogUtil.writeToFile(TAG, "UpdateVersionServer......更新下载进度.....download_precent:" + download_precent
                            + "   isFinish:" + VersionConfigure.isFinish + "    isHome:" + VersionConfigure.isHome
                            + "   platFromType:" + platFromType);
                    // Mobile builds use a notification plus an EventBus progress event; other
                    // platform types only update the DownLoadDialogUtil dialog.
                    if (PlatFormTypeUtil.isMobile(platFromType)) {
                        // 手机
                        boolean isCompletion = (download_precent == 0 || download_precent == 100);
                        // The dialog is reopened only mid-download: at 0 or 100 percent, or when
                        // the VersionConfigure flags say the update is finished or the app is not
                        // home, it stays closed.
                        if (!isCompletion && !VersionConfigure.isFinish && VersionConfigure.isHome) {
                            PubLogUtil.writeToFile(TAG, "UpdateVersionServer......重新显示下载进度........download_precent:" + download_precent);
                            showUpdateProgressDialog();
                        }
                        NotificationManagerUtil.getInstance(getApplicationContext()).updateNotification(download_precent);
                        EventBusHander.getInstance().handMessageEvent("download_progress", download_precent);
                    } else {
                        // 超感
                        DownLoadDialogUtil.getInstance().showPercent(download_precent);
                    }
                    break;
                case download_two_finish:
                    // For these three zip package names the finish only broadcasts
                    // update_progress_done and returns, so no install, no notification cancel and
                    // no stopServer happen.
                    if (!StringUtil.isEmptyOrNull(url) && url.contains("update.zip")) {
                        // 设备整个下载完成了，如果其他Activity的dialog，也需要一起关闭
                        EventBusHander.getInstance().handMessageEvent("update_progress_done", GsonUtil.gsonString("download done!"));
                        return;
                    }

                    //3288 版本更新下载完成，如果其他Activity的dialog，也需要一起关闭
                    if (!StringUtil.isEmptyOrNull(url) && url.contains("update_am10.zip")) {
                        EventBusHander.getInstance().handMessageEvent("update_progress_done", GsonUtil.gsonString("download done!"));
                        return;
                    }
                    //c_pro2.0 版本更新下载完成，如果其他Activity的dialog，也需要一起关闭
                    if (!StringUtil.isEmptyOrNull(url) && url.contains("update4cPro.zip")) {
                        EventBusHander.getInstance().handMessageEvent("update_progress_done", GsonUtil.gsonString("download done!"));
                        return;
                    }

                    // 安卓和pc 下载完成，dialog需要结束掉，并且显示其他的dialog消失
                    if (PlatFormTypeUtil.isMobile(platFromType)) {
                        // 手机
                        download_precent = 0;
                        // The notification is cancelled and a 0 percent progress event is sent so
                        // listeners on the mobile side close their progress displays.
                        NotificationManagerUtil.getInstance(getApplicationContext()).cancelNotification();
                        EventBusHander.getInstance().handMessageEvent("download_progress", download_precent);
                    }
                    DownLoadDialogUtil.getInstance().onDownComplete(platFromType);
                    download_precent = 0;

                    // On Android Q and later with the app in the background, the install is not
                    // started here; a notification carrying the saved path, authorities, version
                    // and force flag is shown instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !isAppForntOrBack && PlatFormTypeUtil.isMobile(platFromType)) {
                        PubLogUtil.writeToFile(TAG, "下载完成........android Q version notify:");

                        String title = getResources().getString(R.string.sr_download_complete_notify_title_tips);
                        String content = getResources().getString(R.string.sr_install_please);
                        NotificationManagerUtil.getInstance(getApplicationContext());
                        NotificationManagerUtil.updateVersionNotificationQ(UpdateVersionServer.this, title, content, appIcon, platFromType,
                                mDownLoadPath, authorities, serverVersion, isForce);
                    } else {
                        PubLogUtil.writeToFile(TAG, "install： authorities: " + authorities + "  getName:" + Thread.currentThread().getName());
                        // msg.obj is the File posted by the download callback; stopServer runs
                        // right after install and, on most mobile devices, stops the service and
                        // kills the process.
                        install((File) msg.obj, authorities);
                        stopServer();
                    }

                    break;
                case download_four_step:
                    // 手机、PC的异常
                    PubLogUtil.writeToFile(TAG, "异常[download_four_step]....isShowNotification:" + platFromType + "  obj:" + msg.obj);
                    // download_four_step carries a failure text in obj; mobile resets the
                    // percentage, shows a toast and clears the notification, other types show the
                    // dialog's network error.
                    if (PlatFormTypeUtil.isMobile(platFromType)) {
                        // mobile
                        download_precent = 0;
                        ToastCommom.getInstance().showCenterText(getApplicationContext(), getResources().getString(R.string.m_update_fail));
                        NotificationManagerUtil.getInstance(getApplicationContext()).cancelNotification();
                        EventBusHander.getInstance().handMessageEvent("download_progress", download_precent);
                    } else {
                        // 超感、Pc 下载
                        DownLoadDialogUtil.getInstance().onHttpError();
                    }
                    break;
                case download_five_step:
                    //更新 版本异常取消更新
                    PubLogUtil.writeToFile(TAG, "异常[download_five_step]....isShowNotification:" + platFromType + "  obj:" + msg.obj);
                    if (PlatFormTypeUtil.isMobile(platFromType)) {
                        // mobile
                        download_precent = 0;
                        ToastCommom.getInstance().showCenterText(getApplicationContext(), getResources().getString(R.string.m_update_fail));
                        NotificationManagerUtil.getInstance(getApplicationContext()).cancelNotification();
                        EventBusHander.getInstance().handMessageEvent("download_progress", download_precent);

                    } else {
                        // Here obj is the non-200 HTTP status code posted as an Integer, and the
                        // dialog's error handler receives it.
                        DownLoadDialogUtil.getInstance().onError(UpdateVersionServer.this, (Integer) msg.obj);
                        PubLogUtil.writeToFile(TAG, "getFileFromOkhttp.服务器异常.versionServerError");
                    }
                    PubLogUtil.writeToFile(TAG, "getFileFromOkhttp..onResponse....55555. ");
                    break;
            }

        }

    }

    public void getFileFromOkhttp(final String path) {
        try {
            // A malformed URL makes the builder throw; the outer catch only prints it, so no error
            // message reaches the handler in that case.
            Request request = new Request.Builder().url(path).build();
            Call call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    PubLogUtil.writeToFile(TAG, "getFileFromOkhttp....onFailure...e:" + e);
                    // Network failures before any response arrive here and are reported the same
                    // way as stream errors, with message type download_four_step.
                    if (myHandler != null) {
                        Message handoverMsg = myHandler.obtainMessage(myHandler.download_four_step,
                                "下载更新文件失败");
                        myHandler.sendMessage(handoverMsg);
                    }

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        int code = response.code();
                        PubLogUtil.writeToFile(TAG, "getFileFromOkhttp..onResponse..code:" + code + " platFromType: " + platFromType);
                        // Only status 200 is treated as a download; any other code goes to
                        // download_five_step with the code as its object.
                        if (code == 200) {

                            // 手机端显示通知栏,超感 显示 dialog
                            if (PlatFormTypeUtil.isMobile(platFromType)) {
                                NotificationManagerUtil.getInstance(getApplicationContext()).showNotificationDialog(appName, appIcon);
                                showUpdateProgressDialog();
                            }

                            // contentLength is the declared body size and is the denominator of
                            // the percentage computed in the read loop below.
                            InputStream inputStream = response.body().byteStream();
                            long contentLength = response.body().contentLength();
                            String downLoadPath = null;
                            String apkName = "";
                            String[] tempName = path.split("/");
                            if (tempName.length > 1) {
                                //apk文件的名字
                                apkName = tempName[tempName.length - 1];
                            }
                            // Everything after the first ".apk" is dropped and the extension
                            // re-added, so "app-1.2.apk?v=3" becomes "app-1.2.apk".
                            if (apkName.contains(".apk")) {
                                apkName = apkName.split("\\.apk")[0] + ".apk";
                            }
                            // The three zip package names save with an empty or full-URL directory
                            // argument, and no earlier files are deleted for them.
                            if (path.contains("update.zip")) {
                                downLoadPath = UpdateUtil.saveFile(UpdateVersionServer.this, "",
                                        null, apkName);
                            } else if (path.contains("update_am10.zip")) { //3288版本更新,不删除之前文件
                                downLoadPath = UpdateUtil.saveFile(UpdateVersionServer.this, "",
                                        null, apkName);
                            } else if (path.contains("update4cPro.zip")) { //c_pro
                                downLoadPath = UpdateUtil.saveFile(UpdateVersionServer.this, path,
                                        null, apkName);
                            } else {
                                // Plain APK downloads first delete the old directories, then save
                                // under a fresh directory named by the current time, for example
                                // "/apk/2020-01-02-03:04:05".
                                UpdateUtil.deleteOldFile("/org.fenratia.huijian/");
                                UpdateUtil.deleteOldFile("/apk");
                                // 保存到 /apk/<当前时间>/<apk文件名>
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss", Locale.US);
                                Date curDate = new Date();
                                String createFileName = sdf.format(curDate);
                                downLoadPath = UpdateUtil.saveFile(UpdateVersionServer.this, "/apk/" + createFileName,
                                        null, apkName);
                            }
                            // If saving could not produce a path, the callback ends without
                            // posting any message, so the progress display keeps its last state.
                            if (downLoadPath == null) {
                                return;
                            }
                            File file = new File(downLoadPath);
                            PubLogUtil.writeToFile(TAG, "saveFile...apk...exists:" + file.exists() + "  downLoadPath:" + downLoadPath
                                    + "  apkName:" + apkName);
                            mDownLoadPath = downLoadPath;
                            // The stream and file are created outside the inner try; the finally
                            // below closes the file and both input streams after the loop ends or
                            // fails.
                            FileOutputStream fos = new FileOutputStream(file);

                            BufferedInputStream bis = new BufferedInputStream(inputStream);
                            try {
                                byte[] buffer = new byte[1024];
                                int len;
                                int total = 0;
                                // A 0 percent message is posted first; in the mobile branch of
                                // handleMessage it is treated as not in progress, so the dialog is
                                // not reopened.
                                download_precent = 0;
                                if (myHandler != null) {
                                    myHandler.sendMessage(myHandler.obtainMessage(myHandler.download_three_step, download_precent));
                                }
                                while ((len = bis.read(buffer)) != -1) {
                                    fos.write(buffer, 0, len);
                                    total += len;
                                    //获取当前下载量
                                    int current_download_precent = (int) (((double) total / (double) contentLength) * 100);
                                    // A new message is posted only when the value has risen by at
                                    // least 5 points since the last one, so about twenty progress
                                    // messages reach the handler per download.
                                    if ((current_download_precent - download_precent) >= 5) { // 每增加5%通知一次进度
                                        download_precent = current_download_precent;
                                        if (myHandler != null) {
                                            Message handoverMsg = myHandler.obtainMessage(myHandler.download_three_step,
                                                    download_precent);
                                            myHandler.sendMessage(handoverMsg);
                                        }
                                    }

                                }
                            } finally {
                                fos.close();
                                bis.close();
                                inputStream.close();
                            }
                            // The finish message carries the File, which handleMessage passes to
                            // install when it does not show the Q notification instead.
                            if (!cancelUpdate) {
                                if (myHandler != null) {
                                    Message handoverMsg = myHandler.obtainMessage(myHandler.download_two_finish,
                                            file);
                                    myHandler.sendMessage(handoverMsg);
                                }

                            } else {
                                //假如取消了下载，下载的文件要删除
                                file.delete();
                            }

                        } else {
                            // download_five_step carries the HTTP code as an Integer, and the
                            // non-mobile branch of the handler casts obj back to Integer.
                            if (myHandler != null) {
                                Message handoverMsg = myHandler.obtainMessage(myHandler.download_five_step,
                                        code);
                                myHandler.sendMessage(handoverMsg);
                            }
                        }

                    } catch (IOException e) {
                        // Both IOException and any other exception during saving or streaming
                        // become download_four_step with a failure text.
                        if (myHandler != null) {
                            Message handoverMsg = myHandler.obtainMessage(myHandler.download_four_step,
                                    "下载更新文件失败");
                            myHandler.sendMessage(handoverMsg);
                        }
                        e.printStackTrace();
                    } catch (Exception e) {
                        if (myHandler != null) {
                            Message handoverMsg = myHandler.obtainMessage(myHandler.download_four_step,
                                    "下载更新文件失败");
                            myHandler.sendMessage(handoverMsg);
                        }
                        e.printStackTrace();
                    } finally {
                        // The response is closed on every path, including the early return when no
                        // save path was produced.
                        response.close();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void install(File apkPath, String authorities) {
        // A null file means no file was delivered; nothing is installed and no preference is
        // written.
        if (apkPath == null) {
            return;
        }
        PlatFormTypeUtil.is3288();
        InstallUtil.installApk(this, platFromType, apkPath, authorities);
        log.E("UpdateVersionServer  file: " + apkPath.getPath());
        // On box devices with "apk" in the path, the archive's package info is logged and the path
        // is saved in the "sharedPreferences" store under "downloadApkPath".
        if (PlatFormTypeUtil.isBox() && apkPath.getPath().contains("apk")) {
            getAPKPackageInfo(apkPath.getPath());
            SharedPreferencesUtil.setParam(this, "sharedPreferences", "downloadApkPath", apkPath.getPath());
        }

    }

    private void getAPKPackageInfo(String apkPath) {
        try {
            // getPackageArchiveInfo reads the APK without installing it; a null result is logged
            // rather than thrown, and any exception is caught and printed.
            PackageInfo packageInfo = getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                PubLogUtil.writeToFile(TAG, "下载的安装包的信息" +
                        "versionName: " + packageInfo.versionName + "  packageName: " + packageInfo.packageName + "  versionCode: " + packageInfo.versionCode);
            } else {
                PubLogUtil.writeToFile(TAG, "下载的安装包的信息: packageInfo 为空了");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The DAO is fetched again if needed, because onDestroy sets it to null while messages may
     * still be handled.
     */
    private void setCurrentDownloadProgress(int msgType) {
        if (versionUpdateDao == null) {
            versionUpdateDao = VersionUpdateDaoImpl.getInstance();
        }
        versionUpdateDao.setDownloadStatus(msgType);

    }

    private void showUpdateProgressDialog() {
        PubLogUtil.writeToFile(TAG, "UpdateVersionServer.....打开下载进度界面【start】.....download_precent：" + download_precent);
        // The activity receives the current percentage and the last stored status, and it can be
        // started from any handler message because of the flag below.
        Intent intent = new Intent(getApplicationContext(), UpdateProgressDialogActivity.class);
        intent.putExtra("download_precent", download_precent);
        int updateStatus = getUpdateStatus();
        intent.putExtra("updateStatus", updateStatus);
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
        // context, which has no task of its own.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplicationContext().startActivity(intent);
        PubLogUtil.writeToFile(TAG, "UpdateVersionServer.....打开下载进度界面【end】.....download_precent：" + download_precent);
    }

    private int getUpdateStatus() {
        if (versionUpdateDao == null) {
            versionUpdateDao = VersionUpdateDaoImpl.getInstance();
        }
        return versionUpdateDao.getupdateStatus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PubLogUtil.writeToFile(TAG, "UpdateVersionServer::onDestroy......");
        EventBus.getDefault().unregister(this);
        // Pending progress and finish messages are dropped here, so an install queued before
        // destruction is not run.
        if (myHandler != null) {
            myHandler.removeCallbacksAndMessages(null);
        }
        myHandler = null;
        versionUpdateDao = null;
    }


    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        try {
            if (messageEvent == null) {
                PubLogUtil.writeToFile(TAG, "版本更新 界面消息处理 Event():messageEvent is null");
                return;
            }
            String handle = messageEvent.getHandle();
            String endpoint = messageEvent.getEndpoint();
            boolean messageBoolean = messageEvent.isMessageBoolean();
            String message = messageEvent.getMessage();
            messageEvent.getObject();
            // Only the two endpoints this service handles are logged; a null endpoint or handle
            // throws inside the try and is swallowed by the catch.
            if (endpoint.contains(AppForntOrBack) || endpoint.contains(isInstallApk)) {
                PubLogUtil.writeToFile(TAG, "版本更新 界面消息处理 111 Endpoint: " + endpoint + "， messageBoolean: " + messageBoolean + " message: " + message);
            }
            // Only the "sr:huijian:event:message" handle is acted on, and inside it only the
            // AppForntOrBack and isInstallApk endpoints.
            switch (handle) {
                case "sr:huijian:event:message":
                    switch (endpoint) {
                        case AppForntOrBack:
                            isAppForntOrBack = messageBoolean;
                            break;
                        case isInstallApk:
                            stopServer();
                            break;
                    }
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopServer() {
        // Non-mobile platform types never stop the service or kill the process here.
        if (PlatFormTypeUtil.isMobile(platFromType)) {
            // 一加手机、oppo手机不能杀进程，只记录当前pid；其他手机停止服务并杀进程
            if (SystemUtils.isOnePlus() || RomUtils.checkIsOppoRom()) {
                // On devices matched by SystemUtils.isOnePlus or RomUtils.checkIsOppoRom, the
                // process is left running and only its pid is stored under "pid".
                int currentPid = android.os.Process.myPid();
                PubLogUtil.writeToFile(TAG, "install： stopServer............一加手机/oppo手机覆盖安装不能杀进程...currentPid：" + currentPid);
                SharedPreferencesUtil.setParam(this, "sharedPreferences", "pid", currentPid);
            } else {
                int currentPid = android.os.Process.myPid();
                PubLogUtil.writeToFile(TAG, "install： stopServer............覆盖安装...currentPid:" + currentPid + "  MANUFACTURER:" + Build.MANUFACTURER);
                // stopSelf runs before the process is killed, so the service is stopped in an
                // orderly way before its process ends.
                stopSelf();
                SystemUtils.killProcess(UpdateVersionServer.this);
            }

        }

    }


}
