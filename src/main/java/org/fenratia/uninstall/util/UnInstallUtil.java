/*
 * Lazily created singleton that offers, at most once per process, to uninstall the
 * "org.fenratia.huijian5" package. isUnInstallApk checks whether that package is installed and
 * compares the pid stored under "pid" in the "sharedPreferences" file with the current pid. A
 * different pid shows the dialog, and the current pid is then stored. Only one dialog is
 * referenced at a time, and showing a new one closes the old one.
 */
package org.fenratia.uninstall.util;

import android.content.Context;
import android.content.DialogInterface;

import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.gbz.R;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.SystemUtils;
import org.fenratia.pub.SharedPreferencesUtil;
import org.fenratia.uninstall.dialog.UnInstallApkDialog;

public class UnInstallUtil {
    /**
     * Created on the first getInstance call; the second null check inside the lock keeps two
     * threads that both passed the first check from each creating one.
     */
    private static UnInstallUtil instance;
    SRLog log = new SRLog(UnInstallUtil.class.getName(), BaseAppConfigure.LOG_LEVE);
    private UnInstallApkDialog installApkDialog = null;

    private UnInstallUtil() {
    }

    public static UnInstallUtil getInstance() {
        if (instance == null) {
            synchronized (UnInstallUtil.class) {
                if (instance == null) {
                    instance = new UnInstallUtil();
                }
            }
        }
        return instance;
    }

    public void isUnInstallApk(Context context){
        if (context == null) {
            return;
        }
        boolean installApk = SystemUtils.isAppInstalled(context, "org.fenratia.huijian5");
        if(installApk){
            // Defaults to 0 when nothing is stored yet, so the first run differs from any real pid
            // and shows the dialog. For example, stored 1234 and current 5678 shows the dialog and
            // stores 5678; a later call in the same process sees 5678 twice and shows nothing.
            int lastProcessID = (Integer) SharedPreferencesUtil.getParam(context, "sharedPreferences","pid", 0);
            int currentProcessID = android.os.Process.myPid();
            log.E("WelcomeActivity........onDestroy..........lastProcessID:" + lastProcessID + "  currentProcessID:" + currentProcessID);
            if (lastProcessID != currentProcessID) {
                showUnInstallApkDialog(context,"org.fenratia.huijian5");
            }
            // Stored whether or not the dialog was shown, so later calls in the same process skip
            // it.
            SharedPreferencesUtil.setParam(context, "sharedPreferences", "pid", currentProcessID );
        }else{
            log.E("UnInstallUtil........没有安装会见5，无需卸载.......");
        }
    }

    private void showUnInstallApkDialog(Context context,String packageName) {
        if (context == null) {
            return;
        }
        try {
            if(StringUtil.isEmptyOrNull(packageName)){
                return;
            }
            // Closes any earlier dialog, so the field holds only the newest.
            closeUnInstallApkDialog();
            installApkDialog = new UnInstallApkDialog(context, R.style.app_custom_dialog,packageName);
            installApkDialog.show();
            // Any dismissal, by button, back key or outside touch, runs closeUnInstallApkDialog,
            // which clears the field.
            installApkDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    closeUnInstallApkDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void closeUnInstallApkDialog() {
        try{
            if (installApkDialog == null) {
                return;
            }
            installApkDialog.dismiss();
            installApkDialog = null;
        }catch(Exception e){
            e.printStackTrace();
        }

    }
}
