/*
 * Wraps runtime permission checks and requests, mostly as static helpers over the AndPermission
 * library. Request helpers take an Activity, a Context or either kind of Fragment and ask for the
 * given permissions. They report through an onApplyPermissionListener: onAllow with the granted
 * list, onSetUpApply when a denial can only be changed in system settings, or onFailure for an
 * ordinary denial. Other helpers check camera, audio, unknown-source install and notification
 * access, opening the matching settings screen when needed, and probe for root by running su.
 * Instances only answer lacksPermissions against the application context.
 */
package org.fenratia.huijian.hd.basemodule.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.fenratia.permission.util.onApplyPermissionListener;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.io.PrintWriter;
import java.util.Arrays;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.SystemUtils;
import org.fenratia.pub.PubLogUtil;

public class PermissionTool {

    private final static String TAG = PermissionTool.class.getName();
    /**
     * Held as the application context, so an instance never keeps the Activity it was built from
     * alive; lacksPermission checks against it.
     */
    private final Context mContext;
    static SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    public PermissionTool(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * 检查读写权限
     */
    public static void checkReadWritePermission(final Activity activity , final onApplyPermissionListener listener) {
        log.E("PermissionTool::检查读写权限.....activity:" + activity);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && SystemUtils.getCompileSdkVersion() >= Build.VERSION_CODES.R){
            if(listener != null){
                List<String> list = Arrays.asList(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
                listener.onAllow(list);
            }
            return;
        }

        // The Activity overload is picked here because it is the most specific match for an
        // Activity argument, so this request and its logging go through that variant.
        continueCheckPermission(activity, new onApplyPermissionListener() {
            @Override
            public void onAllow(List<String> permissions) {
                log.E("PermissionTool::权限被允许...." + GsonUtil.gsonString(permissions));
                if(listener != null){
                    listener.onAllow(permissions);
                }
            }

            @Override
            public void onFailure(List<String> permissions) {
                if(listener != null){
                    listener.onFailure(permissions);
                }
            }

            @Override
            public void onSetUpApply(List<String> permissions) {
                if(listener != null){
                    listener.onSetUpApply(permissions);
                }
            }
        },Permission.STORAGE);

    }

    /**
     * 检查相机权限
     * @return 有权限返回 true，没权限返回 false
     */
    public static boolean checkCameraPermission() {
        if (AndPermission.hasPermission(EnContext.get(), Manifest.permission.CAMERA)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 检查麦克风权限
     * @return 有权限返回 true，没权限返回 false
     */
    public static boolean checkAudioPermission() {

        if (AndPermission.hasPermission(EnContext.get(), Manifest.permission.RECORD_AUDIO)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取权限
     * @param context
     * @param listener
     */
    public static void continueCheckPermission(final Context context, final onApplyPermissionListener listener, String... permission) {
        AndPermission.with(context).permission(permission).callback(new PermissionListener() {
            public void onSucceed(int requestCode, List<String> grantedPermissions) {
                if(listener != null){
                    listener.onAllow(grantedPermissions);
                }
            }

            public void onFailed(int requestCode, List<String> deniedPermissions) {
                if (AndPermission.hasAlwaysDeniedPermission(context, deniedPermissions)) {
                    if(listener != null){
                        listener.onSetUpApply(deniedPermissions);
                    }
                } else if(listener != null){
                    listener.onFailure(deniedPermissions);
                }

            }
        }).rationale(new RationaleListener() {
            // The rationale is resumed at once, so the system prompt follows without any
            // explanation being shown to the user first.
            public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                rationale.resume();
            }
        }).start();
    }

    /**
     * 是否能获取权限
     * @param fragment
     * @param listener
     */
    public static void continueCheckPermission(final Fragment fragment, final onApplyPermissionListener listener, String... permission) {
        AndPermission.with(fragment).permission(permission).callback(new PermissionListener() {
            public void onSucceed(int requestCode, List<String> grantedPermissions) {
                if(listener != null){
                    listener.onAllow(grantedPermissions);
                }
            }

            public void onFailed(int requestCode, List<String> deniedPermissions) {
                if (AndPermission.hasAlwaysDeniedPermission(fragment, deniedPermissions)) {
                    if(listener != null){
                        listener.onSetUpApply(deniedPermissions);
                    }
                } else if(listener != null){
                    listener.onFailure(deniedPermissions);
                }

            }
        }).rationale(new RationaleListener() {
            public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                rationale.resume();
            }
        }).start();
    }

    /**
     * fragment 是否能获取权限
     * @param fragment
     * @param listener
     */
    public static void continueCheckPermission(final androidx.fragment.app.Fragment fragment, final onApplyPermissionListener listener, String... permission) {
        AndPermission.with(fragment.getActivity()).permission(permission).callback(new PermissionListener() {
            public void onSucceed(int requestCode, List<String> grantedPermissions) {
                if(listener != null){
                    listener.onAllow(grantedPermissions);
                }
            }

            public void onFailed(int requestCode, List<String> deniedPermissions) {
                if (AndPermission.hasAlwaysDeniedPermission(fragment.getActivity(), deniedPermissions)) {
                    if(listener != null){
                        listener.onSetUpApply(deniedPermissions);
                    }
                } else if(listener != null){
                    listener.onFailure(deniedPermissions);
                }

            }
        }).rationale(new RationaleListener() {
            public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                rationale.resume();
            }
        }).start();
    }

    /**
     * Same flow as the Context overload, with the requested permissions logged on entry and again
     * in each callback.
     */
    public static void continueCheckPermission(final Activity activity, final onApplyPermissionListener listener, String... permission) {
        log.E("PermissionTool::continueCheckPermission.....activity:" + activity + "  permission:" + GsonUtil.gsonString(permission));
        AndPermission.with(activity).permission(permission).callback(new PermissionListener() {
            public void onSucceed(int requestCode, List<String> grantedPermissions) {
                log.E("PermissionTool::continueCheckPermission::onSucceed.....permission:" + GsonUtil.gsonString(permission));
                if(listener != null){
                    listener.onAllow(grantedPermissions);
                }
            }

            public void onFailed(int requestCode, List<String> deniedPermissions) {
                log.E("PermissionTool::continueCheckPermission::onFailed.....permission:" + GsonUtil.gsonString(permission));
                if (AndPermission.hasAlwaysDeniedPermission(activity, deniedPermissions)) {
                    if(listener != null){
                        listener.onSetUpApply(deniedPermissions);
                    }
                } else if(listener != null){
                    listener.onFailure(deniedPermissions);
                }

            }
        }).rationale(new RationaleListener() {
            public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                rationale.resume();
            }
        }).start();
    }

    /**
     * Returns true at once on the 4cPro platform and below Android 8.0. From 8.0 it returns
     * canRequestPackageInstalls. When that is false it also shows a dialog whose positive button
     * opens the unknown-sources setting and whose negative button only closes it. The method does
     * not wait for the user, so a false result must be checked again later, for example after the
     * settings screen returns with request code 10086.
     */
    public static boolean checkInstallPermission(final Context context,final String strPermission,final String btnPositive,final String btnNegative) {
        if(PlatFormTypeUtil.is4cPro()){
            return true;
        }
        boolean ret = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ret = context.getPackageManager().canRequestPackageInstalls();

            if (!ret) {
                // The cast needs context to be an Activity, since the dialog is built on it.
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder((Activity) context);
                dialogBuilder.setTitle("");
                dialogBuilder.setMessage(strPermission);
                dialogBuilder.setPositiveButton(btnPositive, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            startInstallPermissionSettingActivity(context);
                        }
                    }
                });
                dialogBuilder.setNegativeButton(btnNegative, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                // Skips showing the dialog on a finishing Activity, where adding a dialog window
                // can fail.
                if (!getActivity(dialogBuilder.getContext()).isFinishing()) {
                    AlertDialog alertDialog = dialogBuilder.create();
                    alertDialog.show();
                }

            }
        }
        return ret;
    }

    /**
     * 跳转到允许安装未知来源设置
     */
    private static void startInstallPermissionSettingActivity(Context context) {
        if(context == null){
            return;
        }
        try {
            //Android 8.0 以上
            Uri packageURI = Uri.parse("package:" + context.getPackageName());
            log.E("startInstallPermissionSettingActivity...........packageURI:" + packageURI + "  context:" + context);
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
            ((Activity)context).startActivityForResult(intent, 10086);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 是否有root权限
     */
    public static boolean hasRootPerssion(int platFormType) {

        log.E("hasRootPerssion():::platFormType:" + platFormType );

        if (PlatFormTypeUtil.is3c(platFormType) || PlatFormTypeUtil.isMobile(platFormType)
                || PlatFormTypeUtil.isOnlyTV()) {
            return false;
        }
        PrintWriter PrintWriter = null;
        Process process = null;
        int value = -1;
        try {
            process = Runtime.getRuntime().exec("su");
            PrintWriter = new PrintWriter(process.getOutputStream());
            PrintWriter.flush();
            PrintWriter.close();
            value = process.waitFor();
            PubLogUtil.writeToFile("", "hasRootPerssion "+value);
            return returnResult(value);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }

    /**
     * Only exit code 0 counts as success; 1 and every other value, for example 127, give false.
     */
    public static boolean returnResult(int value) {
        // 代表成功
        if (value == 0) {
            return true;
        } else if (value == 1) { // 失败
            return false;
        } else { // 未知情况
            return false;
        }
    }


    /**
     * From Android 13, POST_NOTIFICATIONS is a runtime permission and is requested normally. Below
     * that there is no prompt. If notifications are enabled, the listener gets onAllow with
     * POST_NOTIFICATIONS; if not, the settings screen opens and the listener is not called.
     */
    public static void checkNotificationPermission(final Activity activity , final onApplyPermissionListener listener) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            log.E("NotificationPermission...PermissionActivity....检查通知权限......");
            continueCheckPermission(activity, listener, new String[]{Manifest.permission.POST_NOTIFICATIONS});
        }else{
            boolean enabled = NotificationManagerCompat.from(activity).areNotificationsEnabled();
            log.E("NotificationPermission....PermissionActivity...检查通知权限......enabled:" + enabled);
            if(!enabled){
                enableNotification(activity);
            }else {
                if(listener != null){
                    List<String> list = Arrays.asList(new String[]{Manifest.permission.POST_NOTIFICATIONS});
                    listener.onAllow(list);
                }
            }
        }

    }

    /**
     * Opens the app's notification settings with request code 1025, passing the package and uid
     * under both the standard Settings extras and the app_package and app_uid keys. If starting it
     * throws, for example when no screen handles the action, it falls back to the app details
     * screen.
     */
    private static void enableNotification(Activity activity) {
        try {
            Intent intent = new Intent();
            //直接跳转到应用通知设置的代码
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, activity.getApplicationInfo().uid);
            intent.putExtra("app_package", activity.getPackageName());
            intent.putExtra("app_uid", activity.getApplicationInfo().uid);
            if(activity instanceof  Activity)
                activity.startActivityForResult(intent, 1025);
            else
                activity.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
            Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));

            if(activity instanceof  Activity)
                activity.startActivityForResult(intent, 1025);
            else
                activity.startActivity(intent);

        }
    }


    /**
     * Unwraps ContextWrapper layers through getBaseContext until it reaches an Activity, so a
     * ContextThemeWrapper around an Activity yields that Activity. A chain that ends in a base
     * that is not an Activity, such as the application context, yields null.
     */
    private static  Activity getActivity(Context context) {
        while ((context instanceof Activity) == false
                && (context instanceof ContextWrapper)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return null;
    }


    /**
     * Returns true as soon as any one permission is denied; an empty argument list gives false.
     */
    public boolean lacksPermissions(String... permissions) {
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    // 判断是否缺少权限
    private boolean lacksPermission(String permission) {
        // Reads only the current grant state and never prompts.
        return ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_DENIED;
    }


}
