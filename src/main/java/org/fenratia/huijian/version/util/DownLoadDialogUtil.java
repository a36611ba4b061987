/*
 * Drives one progress dialog for an app version update through download, unzip and install, using
 * an extender dialog or a box dialog depending on the platform type saved by showDownDialog.
 * Callers call showDownDialog first, and every later percent, tip, color and dismiss call sends
 * its update to the matching dialog field, doing nothing if that field is null. Failure callbacks
 * show an error tip, publish a "version_update" event through the event bus, and close the dialog
 * after a delay posted on the handler.
 */
package org.fenratia.huijian.version.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;

import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.permission.PermissionTool;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.version.R;
import org.fenratia.huijian.version.view.extend.VersionDownExtendDialog;
import org.fenratia.huijian.version.view.tv.VersionDownBoxDialog;
import org.fenratia.pub.PubLogUtil;

public class DownLoadDialogUtil {

    private SRLog log = new SRLog(DownLoadDialogUtil.class.getName(), BaseAppConfigure.LOG_LEVE);
    private VersionDownBoxDialog mWaitingDialog = null;
    private VersionDownExtendDialog mWaitingDialogExtend = null;
    /**
     * Built in the constructor with the no-argument Handler, so posted shows and delayed
     * dismissals run on the looper of the thread that created this object.
     */
    private Handler mHandler;
    // 延迟关闭弹窗
    private final int delayTime = 2000;
    private static DownLoadDialogUtil instance;
    /**
     * Platform type from the latest showDownDialog call, and 0 before it; each helper that picks a
     * dialog tests this field with isExtender.
     */
    private int platFromType = 0;

    /**
     * Lazily creates one shared instance; the method is synchronized so two threads calling it at
     * once cannot each build one.
     */
    public static synchronized DownLoadDialogUtil getInstance() {
        if (instance == null) {
            instance = new DownLoadDialogUtil();
        }
        return instance;
    }

    public DownLoadDialogUtil() {
        this.mWaitingDialog = null;
        this.mWaitingDialogExtend = null;
        this.platFromType = 0;
        mHandler = new Handler();
    }

    /**
     * 显示dialog
     */
    public void showDownDialog(Context context, int platFromType) {
        this.platFromType = platFromType;
        if (PlatFormTypeUtil.isExtender(platFromType)) {
            // An existing extender dialog is reused, so the context is only used when a new dialog
            // has to be created.
            if (mWaitingDialogExtend == null) {
                mWaitingDialogExtend = new VersionDownExtendDialog(context);
            }
                log.E("版本更新： 扩展器：");
                mWaitingDialogExtend.show();
                mWaitingDialogExtend.setPercent(0);
                setGradualColor(Color.RED, Color.GREEN);
        } else {
            if (mWaitingDialog == null) {
                mWaitingDialog = new VersionDownBoxDialog(context);
            }
                log.E("版本更新： showWaitingDialog(Context)显示dialog：");
                // The box dialog is shown, reset to 0 and colored later on the handler thread,
                // while the extender branch above does the same at once on the caller's thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mWaitingDialog.show();
                        mWaitingDialog.setPercent(0);
                        setGradualColor(Color.RED, Color.GREEN);
                    }
                });
        }
    }

    /**
     * 隐藏dialog
     */
    public void dismissWaitingDialog() {
        try {
            if (PlatFormTypeUtil.isExtender(platFromType)) {
                if (mWaitingDialogExtend != null) {
                    mWaitingDialogExtend.dismiss();
                    // Clearing the field makes the next showDownDialog build a fresh dialog.
                    mWaitingDialogExtend = null;
                }
            } else {
                // A box dialog that is not showing is left in place and not cleared, so the next
                // show reuses it.
                if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
                    mWaitingDialog.dismiss();
                    mWaitingDialog = null;
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Callers use red to green while downloading, green to blue for the copy or install phase, and
     * green to red after unzipping.
     */
    private void setGradualColor(int startColor, int endColor) {
        if (PlatFormTypeUtil.isExtender(platFromType)) {
            if (mWaitingDialogExtend != null) {
                mWaitingDialogExtend.setGradualColor(startColor, endColor);
            }
        } else {
            if (mWaitingDialog != null) {
                mWaitingDialog.setGradualColor(startColor, endColor);
            }
        }
    }

    public void showPercent(int percent) {
        // A percent of 0 also replaces the tip with the loading text, except when isAM10 is true.
        if (percent == 0) {
            if(!PlatFormTypeUtil.isAM10()) {
                setWaitingDialogTips(R.string.m_loading);
            }
        }
        if (PlatFormTypeUtil.isExtender(platFromType)) {
            if (mWaitingDialogExtend != null) {
                mWaitingDialogExtend.setPercent(percent);
            }
        } else {
            if (mWaitingDialog != null) {
                mWaitingDialog.setPercent(percent);
            }
        }
    }

    private void setWaitingDialogTips(int resId) {
        if (PlatFormTypeUtil.isExtender(platFromType)) {
            if (mWaitingDialogExtend != null) {
                mWaitingDialogExtend.setTips(resId);
            }
        } else {
            if (mWaitingDialog != null) {
                mWaitingDialog.setTips(resId);
            }
        }
    }

    private void setWaitingDialogTips(String msg) {
        if (PlatFormTypeUtil.isExtender(platFromType)) {
            if (mWaitingDialogExtend != null) {
                mWaitingDialogExtend.setTips(msg);
            }
        } else {
            if (mWaitingDialog != null) {
                mWaitingDialog.setTips(msg);
            }
        }
    }

    /**
     * http错误
     */
    public void onHttpError() {
        // The failure event goes out at once and the dialog closes 2000 ms later, so the error tip
        // stays visible for two seconds.
        setWaitingDialogTips(R.string.m_install_http_error);
        EventBusHander.getInstance().handMessageEvent("version_update", GsonUtil.gsonString("InstallFailed"));
        mHandler.postDelayed(new Runnable() {
            public void run() {
                dismissWaitingDialog();
            }
        }, delayTime);
    }

    /**
     * 服务器错误
     */
    public void onError(Context context, int code) {
        // The server code is put into the format resource, for example code 500 fills its
        // placeholder; the event carries this text and is published only after the delayed
        // dismiss.
        final String msg = context.getResources().getString(R.string.m_version_server_error, code);
        setWaitingDialogTips(msg);
        mHandler.postDelayed(new Runnable() {
            public void run() {
                dismissWaitingDialog();
                EventBusHander.getInstance().handMessageEvent("version_update", GsonUtil.gsonString(msg));
            }
        }, delayTime);
    }

    /**
     * 下载完成
     */

    public void onDownComplete(int platFromType) {
        // The 4E15 branch goes straight to the install phase without publishing the
        // download-complete event or checking root.
        if (PlatFormTypeUtil.is4E15()) {
            showPercent(100);
            log.E("版本更新： Versionupdate......(int) apk_download_complete...4E15_installing");
            setWaitingDialogTips(R.string.m_installing);
            showPercent(0);
            setGradualColor(Color.GREEN, Color.BLUE);
        } else {
            EventBusHander.getInstance().handMessageEvent("version_update", GsonUtil.gsonString("DownloadCompleted"));
            // The platFromType parameter, not the stored field, picks the root and extender
            // branches here, while the percent, tip and color helpers still use the field set by
            // showDownDialog.
            log.E("版本更新： 下载完成....onDownComplete  hasRootPerssion: " + PermissionTool.hasRootPerssion(platFromType)
                    + " BuildConfig.IS_SYSTEM_SU: false");
            if(PermissionTool.hasRootPerssion(platFromType)) {
                // With root, a system install first shows the copy tip and restarts the bar at 0
                // in blue tones, while other installs show the full bar and then the installing
                // tip.
                if (VersionConfigProperties.IsSysInstall()) {
                    setWaitingDialogTips(R.string.m_loading_copy);
                    showPercent(0);
                    setGradualColor(Color.GREEN, Color.BLUE);
                } else {
                    showPercent(100);
                    log.E("版本更新： Versionupdate......(int) apk_download_complete...111m_installing");
                    setWaitingDialogTips(R.string.m_installing);
                    showPercent(0);
                    setGradualColor(Color.GREEN, Color.BLUE);
                }
            }else{
                if(PlatFormTypeUtil.isExtender(platFromType)) {
                    showPercent(100);
                    log.E("版本更新： 正在安装......(int) apk_download_complete...111m_installing");
                    setWaitingDialogTips(R.string.m_installing);
                    showPercent(0);
                    setGradualColor(Color.GREEN, Color.BLUE);
                }else{
                    // Without root on a non-extender platform the dialog closes at once and no
                    // install progress is shown.
                    dismissWaitingDialog();
                }


            }

        }
    }
    public void onInstallFailerNoSu() {
        // The whole failure sequence is posted, so tip, event and delayed dismiss all run on the
        // handler thread whichever thread reports the failure.
        mHandler.post(new Runnable() {
            public void run() {
                log.E("onInstallComplete 版本更新： 安装异常");
                setWaitingDialogTips(R.string.m_install_error_no_su);
                EventBusHander.getInstance().handMessageEvent("version_update", GsonUtil.gsonString("InstallFailed"));
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        dismissWaitingDialog();
                    }
                }, delayTime);
            }
        });
    }

    /**
     * Literal tip shown instead of the resource string when isAm10 is true.
     */
    String m_install_sys_complete = "安装完成,准备启动...";
    /**
     * 安装完成
     */
    public void onInstallComplete(boolean isSuccess) {
        // Success leaves the dialog open with a full bar and the complete tip; only failure closes
        // it, two seconds after the error tip.
        if(isSuccess){
            log.E("版本更新： 安装完成，准备重启");
            showPercent(100);

            if(PlatFormTypeUtil.isAm10()){
                setWaitingDialogTips(m_install_sys_complete);
            }else{
                setWaitingDialogTips(R.string.m_install_complete);
            }
        }else{
            mHandler.post(new Runnable() {
                public void run() {
                    log.E("版本更新： 安装异常");
                    setWaitingDialogTips(R.string.m_install_error);
                    mHandler.postDelayed(new Runnable() {
                        public void run() {
                            dismissWaitingDialog();
                            // This failure event is sent after the dismiss, unlike onHttpError,
                            // which sends it before.
                            EventBusHander.getInstance().handMessageEvent("version_update", GsonUtil.gsonString("4E15 Update Failed"));
                        }
                    }, delayTime);
                }
            });
        }

    }

    String m_installing = "正在安装";
    /**
     * Reports install progress with no root or install-mode checks; 100 switches to the
     * system-complete tip and any other value shows the installing tip.
     */
    public void onInstalling4E15(int percent) {
        if (percent == 100) {
            showPercent(percent);
            if(PlatFormTypeUtil.isAm10()){
                setWaitingDialogTips(m_install_sys_complete);
            }else{
                setWaitingDialogTips(R.string.m_install_sys_complete);
            }
        }else{
            showPercent(percent);
            if(PlatFormTypeUtil.isAm10()){
                setWaitingDialogTips(m_installing);
            }else{
                setWaitingDialogTips(R.string.m_installing);
            }
        }
    }

    /**
     * 正在安装
     */
    public void onInstalling(int percent) {
        // Every call is written to the file log, including calls the root check then ignores.
        PubLogUtil.writeToFile("", "版本更新： Versionupdate......(int) onInstalling..." + percent);
        // Without root permission for the stored platform type, progress updates are dropped and
        // the dialog is not changed.
        if(!PermissionTool.hasRootPerssion(platFromType)){
            return;
        }
        // System installs use the system-complete wording at 100 and, when isAm10 is true, the
        // literal strings instead of resources.
        if (VersionConfigProperties.IsSysInstall()) {
            if (percent == 100) {
                showPercent(percent);
                if (PlatFormTypeUtil.isAm10()) {
                    setWaitingDialogTips(m_install_sys_complete);
                } else {
                    setWaitingDialogTips(R.string.m_install_sys_complete);
                }
            } else {
                if (PlatFormTypeUtil.isAm10()) {
                    setWaitingDialogTips(m_installing);
                } else {
                    setWaitingDialogTips(R.string.m_installing);
                }
                showPercent(percent);
            }
        } else {
            // Non-system installs always use resource strings; below 100 the tip is set before the
            // percent, so a 0 here ends with the loading tip unless isAM10 is true.
            if (percent == 100) {
                showPercent(percent);
                setWaitingDialogTips(R.string.m_install_complete);
            } else {
                setWaitingDialogTips(R.string.m_installing);
                showPercent(percent);
            }
        }
    }

    /**
     * 解压进度
     */
    public void onUnZiping(int percent) {
        // Unzip progress shares the download bar, and a value of 0 also resets the tip as
        // showPercent does.
        showPercent(percent);
    }

    /**
     * 解压出错
     */
    public void OnUnZipError(Exception e) {
        // The exception is not used; the failure is reported only through the log, the event and
        // the unzip-error tip.
        mHandler.post(new Runnable() {
            public void run() {
                log.E("版本更新： 解压出错");
                EventBusHander.getInstance().handMessageEvent("version_update", GsonUtil.gsonString("InstallFailed"));
                setWaitingDialogTips(R.string.m_un_zip_error);
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        dismissWaitingDialog();
                    }
                }, delayTime);
            }
        });
    }

    /**
     * 解压完成
     */
    public void onUnZipComplete() {
        // Only the bar colors change when unzipping ends, and the tip and percent stay as the last
        // progress call left them.
        setGradualColor(Color.GREEN, Color.RED);
    }
}
