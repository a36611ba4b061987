/*
 * Installs a downloaded update package, choosing a route from the device platform, root access and
 * the system-install setting. Plain devices get the system's interactive installer. 3C, 4E15,
 * 4cPro, extender and other system builds use silent routes: the PM callback, PmInstallManager, a
 * PackageInstaller session, Install4K, or unzipping and Install3A. Progress and results go to the
 * DownLoadDialogUtil singleton through the shared static installPrecent counter, and successful 3C
 * and 4E15 installs post a "version_update" event. Root shell helpers and an unknown-sources
 * permission check sit alongside.
 */
package org.fenratia.huijian.version.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import com.milalio.ai.middleware.manager.IPmInstallObserver;
import com.milalio.ai.middleware.manager.PmInstallManager;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.modules.srversionUpdate.contant.VersionConfigure;
import org.fenratia.huijian.hd.basemodule.permission.PermissionTool;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.version.server.ServicesFor4cPro;
import org.fenratia.huijian.version.util.install3c.IInstallerCallback;
import org.fenratia.huijian.version.util.install3c.PM;
import org.fenratia.pub.PubLogUtil;

/**
 * Every member is static except restart, which needs an instance to be called.
 */
public class InstallUtil {

    private static final SRLog log = new SRLog(InstallUtil.class.getName());
    private static final String TAG = InstallUtil.class.getName();
    static boolean isTestLogToFile = false;
    /**
     * installApk returns this field's value at the moment its worker thread starts, so that result
     * never reflects the background install.
     */
    static boolean isInstall = false;
    /**
     * Progress counter shared by the install loops and the worker thread. installApk resets it to
     * 0, the loops step it by 10, and the platform install fires only when it reaches 100.
     */
    static int installPrecent = 0;
    static boolean useSysInstall = true;

    /**
     * 安装app
     *
     * @param context
     * @param platform
     * @param file
     * @param FILEPROVIDER
     */
    public static boolean installApk(final Context context, final int platform, final File file, final String FILEPROVIDER) {
        // Resetting to zero makes each progress loop report exactly ten steps before installing.
        // The result is true for the 4E15 and interactive-installer paths, isInstall for the
        // background path, and false otherwise, so it is not an install-success flag.
        installPrecent = 0;
        PubLogUtil.writeToFile(TAG, "版本更新..install....platform: " + platform + " is4E15:" + PlatFormTypeUtil.is4E15());
        // 4E15 devices take this route ahead of any root or configuration check.
        if (PlatFormTypeUtil.is4E15()) {
            final String filrPath = file.getAbsolutePath();
            // Trace: 0 becomes 10 and is reported, and so on until 90 becomes 100, is reported,
            // and install4E15 runs. Then 100 > 90 ends the loop, so the install runs once, on the
            // calling thread.
            while (installPrecent <= 90) {
                installPrecent += 10;
                PubLogUtil.writeToFile(TAG, "版本更新： install():----开始安装- 4e15 升级  installPrecent:" + installPrecent);
                DownLoadDialogUtil.getInstance().onInstalling4E15(installPrecent);
                if (installPrecent >= 100) {
                    install4E15(context, filrPath);
                }
            }
            return true;
        } else {
            // 没有Root权限，安装应用
            if (!PermissionTool.hasRootPerssion(platform) && !PlatFormTypeUtil.is3c(platform) && !PlatFormTypeUtil.is4E15() && !PlatFormTypeUtil.is4cPro() && !PlatFormTypeUtil.isExtender(platform)) {
                PubLogUtil.writeToFile(TAG, "版本更新： " + " install():----安装.........");
                installNoSystem(context, file, FILEPROVIDER);
                return true;
            } else {
                //安装文件apk路径
                final String apkName = file.getName();
                final String filrPath = file.getAbsolutePath();
                // Decides between the silent worker-thread routes and falling back to the
                // interactive installer.
                boolean IsSysInstall = VersionConfigProperties.IsSysInstall();
                PubLogUtil.writeToFile(TAG, "版本更新： install():....IsSysInstall: " + IsSysInstall + " platform: " + platform + " filePath: " + filrPath);
                if (IsSysInstall) {
                    //获取到本地的安装文件的路径
                    final String destPath = UpdateUtil.saveFile(context, "/apk");
                    PubLogUtil.writeToFile(TAG, "版本更新： install(): 系统安装版本使用静默安装");
                    PubLogUtil.writeToFile(TAG, "版本更新： " + "消息分发：扩展器发给7a消息install(): 系统安装版本使用静默安装：准备解压apk");
                    // Runs the progress, unzip and install steps off the caller's thread. Their
                    // outcome reaches the UI only through DownLoadDialogUtil callbacks.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (PlatFormTypeUtil.is3c(platform) || PlatFormTypeUtil.is4E15() || PlatFormTypeUtil.is4cPro()) {
                                PubLogUtil.writeToFile(TAG, "版本更新： install():----开始安装- 3C/4e15/4cPro 升级 :: installPrecent:" + installPrecent);
                                while (installPrecent <= 90) {
                                    installPrecent += 10;
                                    PubLogUtil.writeToFile(TAG, "版本更新： install():----开始安装- 3C/4e15/4cPro 升级  installPrecent:" + installPrecent);
                                    DownLoadDialogUtil.getInstance().onInstalling(installPrecent);
                                    if (installPrecent >= 100) {
                                        // Only the platform whose check matches first is
                                        // installed, and only once the counter reaches 100.
                                        if (PlatFormTypeUtil.is3c(platform)) {//3C的平台
                                            install3c(context, filrPath);
                                        } else if (PlatFormTypeUtil.is4E15()) {//4E15的平台
                                            install4E15(context, filrPath);
                                        } else if (PlatFormTypeUtil.is4cPro()) {//4CPro的平台
                                            install4cPro(context, filrPath);
                                        }
                                    }
                                }
                            } else {
                                if (PlatFormTypeUtil.isExtender(platform)) {
                                    PubLogUtil.writeToFile(TAG, "hasRootPerssion(platform)..4k： " + PermissionTool.hasRootPerssion(platform));
                                    // Restarts the count from zero whatever the shared field holds
                                    // when the thread gets here.
                                    installPrecent = 0;
                                    while (installPrecent <= 90) {
                                        PubLogUtil.writeToFile(TAG, "版本更新： install():----开始安装- 4k 升级  installPrecent:" + installPrecent);
                                        installPrecent += 10;
                                        DownLoadDialogUtil.getInstance().onInstalling(installPrecent);
                                        if (installPrecent >= 100) {
                                            // Root is checked only at 100, so a device without su
                                            // still shows all ten progress steps before
                                            // onInstallFailerNoSu reports the failure.
                                            if (PermissionTool.hasRootPerssion(platform)) {
                                                Install4K.clientInstall(installPrecent, filrPath, platform);
                                            } else {
                                                DownLoadDialogUtil.getInstance().onInstallFailerNoSu();
                                                PubLogUtil.writeToFile(TAG, "没有su权限");
                                            }
                                        }
                                    }
                                } else {
                                    //直接分发到7a系统安装
                                    PubLogUtil.writeToFile(TAG, "版本更新： install():  非3C版本。。。 ");
                                    // Remaining system builds unpack the downloaded file into
                                    // destPath + "/apk/" and hand the result to Install3A.
                                    final String unZipPath = destPath + "/apk/";
                                    PubLogUtil.writeToFile(TAG, "版本更新： install(): 系统安装版本使用静默安装：准备解压apk：解压apk到文件路径：" + unZipPath);
                                    final ZipExtractorTask task = new ZipExtractorTask(filrPath, unZipPath, context, true);
                                    DownLoadDialogUtil.getInstance().onUnZiping(0);
                                    task.unZip(new ZipExtractorTask.onZipListener() {
                                        @Override
                                        public void setOnUnZiping(int progress) {
                                            DownLoadDialogUtil.getInstance().onUnZiping(progress);
                                        }

                                        @Override
                                        public void setOnUnZipComplete() {
                                            PubLogUtil.writeToFile(TAG, "install(): 系统安装版本使用静默安装：解压完成，通知UI解压完成，准备安装");
                                            // Only the armeabi-v7a native library folder from the
                                            // unpacked tree is passed on.
                                            final String so = unZipPath + "lib/armeabi-v7a/";
                                            DownLoadDialogUtil.getInstance().onUnZipComplete();
                                            // No progress loop runs on this branch, so this
                                            // reports whatever the counter holds, normally the 0
                                            // set at the start of installApk.
                                            DownLoadDialogUtil.getInstance().onInstalling(installPrecent);
                                            PubLogUtil.writeToFile(TAG, "install(): 系统安装版本使用静默安装：解压完成，开始安装");
                                            Install3A.copy2SystemApp(context, installPrecent, filrPath, apkName, so);
                                        }

                                        @Override
                                        public void setOnUnZipError(Exception e) {
                                            PubLogUtil.writeToFile(TAG, "install(): 系统安装版本使用静默安装：解压失败：失败信息：" + e.getMessage());
                                            DownLoadDialogUtil.getInstance().OnUnZipError(e);
                                        }
                                    });
                                }
                            }
                        }


                    }).start();
                    // Returns at once, while the worker thread may still be unzipping or
                    // installing.
                    return isInstall;
                } else {
                    if (PlatFormTypeUtil.is4E15()) {
                        PubLogUtil.writeToFile(TAG, "版本更新： install():----开始安装- 4e15 升级 :: installPrecent:" + installPrecent);
                        while (installPrecent <= 90) {
                            installPrecent += 10;
                            PubLogUtil.writeToFile(TAG, "版本更新： install():----开始安装- 4e15 升级  installPrecent:" + installPrecent);
                            DownLoadDialogUtil.getInstance().onInstalling(installPrecent);
                            install4E15(context, filrPath);
                        }

                    } else {
                        // With silent install turned off, rooted and vendor devices also fall back
                        // to the interactive installer.
                        installNoSystem(context, file, FILEPROVIDER);
                    }
                }


            }
            return false;
        }
    }


    /**
     * Only starts the system installer activity, so the install's outcome is not known here. Any
     * exception is logged and dropped, for example the IllegalArgumentException that getUriForFile
     * throws when the file lies outside the provider's configured paths.
     */
    private static void installNoSystem(Context context, File file, String FILEPROVIDER) {
        try {
            PubLogUtil.writeToFile(TAG, "版本更新： installNoSystem():  installNoSystem():----安装.........authorities:" + FILEPROVIDER + "    SDK_INT:" + Build.VERSION.SDK_INT);
            if (Build.VERSION.SDK_INT >= 24) {
                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                Uri apkUri = FileProvider.getUriForFile(context, FILEPROVIDER, file);
                PubLogUtil.writeToFile(TAG, "版本更新： installNoSystem():  installNoSystem():----安装.........apkUri:" + apkUri + "   getPackageName:" + context.getPackageName());


                // NEW_TASK lets a non-Activity context, such as an application or service context,
                // start the installer.
                installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                installIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                // Grants the URI directly to each matching installer package as well as through
                // the intent flags.
                addGrantUriPermission(context, installIntent, apkUri);
                context.startActivity(installIntent);
                PubLogUtil.writeToFile(TAG, "版本更新:  installNoSystem():......startActivity......context:" + context);
            } else {
                Intent installIntent = new Intent(Intent.ACTION_VIEW);
                installIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(installIntent);
                PubLogUtil.writeToFile(TAG, "版本更新:  installNoSystem():...普通安装...context:" + context);
            }

        } catch (Exception e) {
            PubLogUtil.writeToFile(TAG, "版本更新:  installNoSystem():.......getMessage:" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 授予临时访问权限我的uri。
     * 例如FileProvider.getUriForFile上附加的uri
     */
    private static void addGrantUriPermission(Context context, Intent intent, Uri uri) {
        // Does nothing if any argument is null. Otherwise every activity that resolves the intent
        // gets read and write access to the URI, so whichever installer handles it can open the
        // file.
        if (context != null && intent != null && uri != null) {
            PackageManager pm = context.getPackageManager();
            //存储能匹配Intent的信息
            List<ResolveInfo> resInfoList = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

            for (ResolveInfo resInfo : resInfoList) {
                String packageName = resInfo.activityInfo.packageName;
                PubLogUtil.writeToFile(TAG, "版本更新： install():  installNoSystem():----安装.......获取权限....packageName:" + packageName);
                context.grantUriPermission(packageName, uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            }
        }

    }


    /**
     * Asynchronous: installPackage returns at once, and the callback later decides success and
     * updates the dialog.
     */
    private static void install3c(Context context, String filrPath) {
        PubLogUtil.writeToFile(TAG, "版本更新： install3c():---");

        PM.getInstance().installPackage(filrPath, new IInstallerCallback() {
            @Override
            public void finishInstall(int result) {
                PubLogUtil.writeToFile(TAG, "版本更新： install3c():---finishInstall-- 3C 升级安装完成");
                PubLogUtil.writeToFile(TAG, "版本更新： install3c():" + "finishInstall: " + result);

                // 1 is the package manager's INSTALL_SUCCEEDED; a failed install is not tried again.
                final boolean isSuccess = result == 1 && PM.installAPK(context, filrPath);
                log.E("installPackage: installPackageHighApi  isSuccess: " + isSuccess);
                DownLoadDialogUtil.getInstance().onInstallComplete(isSuccess);
                PubLogUtil.writeToFile(TAG, "版本更新： install3c():----- for 3C 升级安装完成 isSuccess: " + isSuccess);
                if (isSuccess) {
                    // Only a successful install posts the "version_update" event; failures only
                    // update the dialog.
                    EventBusHander.getInstance().handMessageEvent("version_update", GsonUtil.gsonString("3C Update Succeed"));
                }
            }
        });

    }


    /**
     * Streams the APK into a new full-install session and commits it. commit returns before
     * installation ends, and the status arrives later at ServicesFor4cPro through the
     * PendingIntent. An IOException abandons the session and reports failure to the dialog. A
     * RuntimeException abandons the session and is rethrown to the caller.
     */
    private static void install4cPro(Context context, String filrPath) {
        // Declared outside the try so both catch blocks can abandon a session that was already
        // opened, discarding its staged data.
        PackageInstaller.Session session = null;
        try {
            PackageInstaller packageInstaller = context.getPackageManager().getPackageInstaller();
            PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
            int sessionId = packageInstaller.createSession(params);
            session = packageInstaller.openSession(sessionId);

            addApkToInstallSession(filrPath, session);

            // Create an install status receiver.
            Intent intent = new Intent(context, ServicesFor4cPro.class);

            intent.setAction(PACKAGE_INSTALLED_ACTION);
            // Mutable, so that the installer can add the session's status for ServicesFor4cPro, which reports it.
            PendingIntent pi = PendingIntent.getService(context, 0, intent, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);
            final IntentSender statusReceiver = pi.getIntentSender();
            session.commit(statusReceiver);
            PubLogUtil.writeToFile(TAG, "版本更新： install4cPro():----- for 4cPro 升级安装已提交");
        } catch (IOException e) {
            if (session != null) {
                session.abandon();
            }
            PubLogUtil.writeToFile(TAG, "版本更新： install4cPro():----- Couldn't install package: " + e.getMessage());
            DownLoadDialogUtil.getInstance().onInstallComplete(false);
        } catch (RuntimeException e) {
            if (session != null) {
                session.abandon();
            }
            throw e;
        }
    }

    /**
     * Copies the file at the given path into a session entry named "package". A length of -1 tells
     * the session the size is unknown. If the file cannot be opened, the session stream is closed
     * before the exception is rethrown; after copying, both streams are closed in the finally
     * block.
     */
    private static void addApkToInstallSession(String assetName, PackageInstaller.Session session)
            throws IOException {
        File file = new File(assetName);
        OutputStream packageInSession = session.openWrite("package", 0, -1);
        InputStream is;
        try {
            is = new FileInputStream(file);
        } catch (IOException e) {
            packageInSession.close();
            throw e;
        }
        try {

            // Copies in 16 KB chunks; a 40 KB file takes three reads (16, 16, 8) before read
            // returns -1.
            byte[] buffer = new byte[16384];
            int n;
            // read returns -1 only at end of file, so every byte is copied before the loop ends.
            while ((n = is.read(buffer)) >= 0) {
                packageInSession.write(buffer, 0, n);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            is.close();
            packageInSession.close();
        }
    }

    /**
     * If PmInstallManager cannot be obtained, the method returns without telling the dialog
     * anything. Otherwise the observer reports the outcome later; iRet is only logged. Exceptions
     * are logged and swallowed.
     */
    private static void install4E15(Context context, String filrPath) {
        try {
            PubLogUtil.writeToFile(TAG, "版本更新： install4E15():---filePath:" + filrPath);
            PmInstallManager pmInstallManager = PmInstallManager.getPmInstallManager(context);
            if (pmInstallManager != null) {
                int iRet = pmInstallManager.pmInstall(filrPath, new IPmInstallObserver.Stub() {
                    @Override
                    public void packageInstalled(String packageName, int arg1) {
                        PubLogUtil.writeToFile(TAG, " 4E15 apk install packageName->" + packageName + "...arg1:" + arg1);
                        // Only 40961 counts as success. The other listed codes differ only in
                        // their log text, and any unlisted code also reports failure.
                        if (40961 == arg1) {
                            PubLogUtil.writeToFile(TAG, " 4E15 apk install success.");
                            DownLoadDialogUtil.getInstance().onInstallComplete(true);
                            PubLogUtil.writeToFile(TAG, "版本更新： install4E15:----- 4E15升级安装完成");
                            EventBusHander.getInstance().handMessageEvent("version_update", GsonUtil.gsonString("4E15 Update Succeed"));
                        } else if (40962 == arg1) {
                            PubLogUtil.writeToFile(TAG, " 4E15apk install failed no space");
                            DownLoadDialogUtil.getInstance().onInstallComplete(false);
                        } else if (40964 == arg1) {
                            PubLogUtil.writeToFile(TAG, " 4E15 apk install failed not allowed downgrade");
                            DownLoadDialogUtil.getInstance().onInstallComplete(false);
                        } else if (40963 == arg1) {
                            PubLogUtil.writeToFile(TAG, " 4E15 apk install failed 安装失败");
                            DownLoadDialogUtil.getInstance().onInstallComplete(false);
                        } else if (40965 == arg1) {
                            PubLogUtil.writeToFile(TAG, " 4E15 apk install failed 服务器异常");
                            DownLoadDialogUtil.getInstance().onInstallComplete(false);
                        } else if (40966 == arg1) {
                            PubLogUtil.writeToFile(TAG, " 4E15 apk install failed 无效安装包");
                            DownLoadDialogUtil.getInstance().onInstallComplete(false);
                        } else {
                            PubLogUtil.writeToFile(TAG, " 4E15 apk install failed with unknown reason");
                            DownLoadDialogUtil.getInstance().onInstallComplete(false);
                        }
                    }
                }, 1, 0);

                PubLogUtil.writeToFile(TAG, " 4E15 apk install result：" + iRet);
            }
        } catch (Exception e) {
            e.printStackTrace();
            PubLogUtil.writeToFile(TAG, " 4E15 apk install exception：" + e.getMessage());

        }
    }

    /**
     * Action set on the status intent that install4cPro hands to the install session for
     * ServicesFor4cPro.
     */
    private static final String PACKAGE_INSTALLED_ACTION =
            "com.example.android.apis.content.SESSION_API_PACKAGE_INSTALLED";

    /**
     * Asks su to reboot the device, so it needs root. A failure to start the process is only
     * printed, and the method returns normally either way.
     */
    public  void restart() {
        try {
            PubLogUtil.writeToFile(TAG, "restart...重启");
            Runtime.getRuntime().exec("su -c \"/system/bin/reboot\"");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs one command in a su shell and returns its standard output. It returns "" if su cannot
     * start, the command prints nothing, or any step throws, since exceptions are only printed.
     */
    public static String execRootCmd(String cmd) {
        String result = "";
        DataOutputStream dos = null;
        DataInputStream dis = null;

        try {
            Process p = Runtime.getRuntime().exec("su");
            dos = new DataOutputStream(p.getOutputStream());
            dis = new DataInputStream(p.getInputStream());

            log.E("执行命令execRootCmd：" + cmd);
            // The trailing newline submits the command to the shell.
            dos.writeBytes(cmd + "\n");
            dos.flush();
            // exit ends the shell after the command, so the read loop sees end of stream and
            // waitFor returns; without it readLine would block indefinitely.
            dos.writeBytes("exit\n");
            dos.flush();
            String line;
            // Lines are joined with no separator, so output lines "a" and "b" give "ab". Standard
            // error is never read.
            while ((line = dis.readLine()) != null) {
                log.E("执行命令execRootCmd：line：");
                result += line;
                log.E("执行命令execRootCmd：完成：");

            }
            p.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dos != null) {
                try {
                    dos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (dis != null) {
                try {
                    dis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        log.E("execRootCmd===result: " + result);
        return result;

    }

    /**
     * Before API 26, unknown-source installs need no per-app grant, so the result is true. From
     * API 26, a missing grant shows a dialog whose confirm button opens the settings screen and
     * whose cancel button does nothing.
     */
    public static boolean checkInstallPermission(Context context) {
        boolean haveInstallPermission;
//先获取是否有安装未知来源应用的权限
        if (Build.VERSION.SDK_INT >= 26) {
            haveInstallPermission = context.getPackageManager().canRequestPackageInstalls();
            if (!haveInstallPermission) {//没有未知来源安装权限
//弹窗，并去设置页面授权
                AlertDialog.Builder builder = new AlertDialog.Builder((Activity) context);
                builder.setTitle("安装应用需要打开未知来源权限，请去设置中开启权限");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                 @Override


                                 public void onClick(DialogInterface dialog, int which) {


                                     if (Build.VERSION.SDK_INT >= 26) {
                                         startInstallPermissionSettingActivity(context);
                                     }
                                 }
                             }
                );
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {                               }
                        }
                );
                builder.create().show();
            }
        } else {
            haveInstallPermission = true;
        }
        // Returns the state at the time of the call, before the user answers the dialog, so
        // callers must check again after returning from settings.
        return haveInstallPermission;
    }

    /**
     * 开启设置安装未知来源应用权限界面
     *
     * @param context
     */
    private static void startInstallPermissionSettingActivity(Context context) {
        // A null context is ignored. Otherwise it opens the unknown-sources settings screen for
        // this package, and the caller's Activity receives the result under
        // VersionConfigure.permission.requestCode. A non-Activity context or a failed start is
        // caught and only printed.
        if (context == null) {
            return;}
        try {
            Uri packageURI = Uri.parse("package:" + context.getPackageName());
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
            ((Activity) context).startActivityForResult(intent, VersionConfigure.permission.requestCode);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

}
