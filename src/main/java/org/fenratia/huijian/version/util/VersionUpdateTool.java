/*
 * Decides how to present a server version check and shows or skips the matching update prompt. The
 * path runs from showUpdateUI into versionUpdateHandle, which picks none, normal or forced by
 * update state, then into versionUpdateDialog, which picks a form by platform type: a direct
 * download call for 4K, a TV-style dialog for box and TV types, and a mobile dialog for every
 * other type. A single shared instance holds the open update and warning dialogs in fields, so
 * each new dialog of a kind first closes the one before it. downUrl and getRelativeUrl build
 * download addresses from the stored server domain, with a company id added for proxy domains.
 */
package org.fenratia.huijian.version.util;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.sr.hj.rtc.api.contant.SREnginePlatFormType;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srversionUpdate.VersionInfo;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.SRBusinessUtils;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.version.R;
import org.fenratia.huijian.version.dao.IVersionUpdateDao;
import org.fenratia.huijian.version.listener.IVersionUpdateListener;
import org.fenratia.huijian.version.view.VersionUpdateDialog;
import org.fenratia.huijian.version.view.WarnInfoDialog;
import org.fenratia.huijian.version.view.tv.VersionUpdateTvDialog;
import org.fenratia.pub.PubLogUtil;

public class VersionUpdateTool {

    /**
     * Logger whose level comes from the app configuration; showDialogBox hides it with a local
     * variable of the same name, so its click listener reaches this field through
     * VersionUpdateTool.this.
     */
    private SRLog log = new SRLog(VersionUpdateTool.class.getName(),
            BaseAppConfigure.LOG_LEVE);

    /**
     * Lazily created singleton, so the dialog fields below are shared by every caller.
     */
    private static VersionUpdateTool instance;
    /**
     * TV-style update dialog shown by showDialogBox; it is cleared by dismissDialog only while it
     * is showing.
     */
    private VersionUpdateTvDialog verrsionDialogTv;
    /**
     * Warning dialog from showWarmInfoDialog; its dismiss listener compares itself with this field
     * to tell the current dialog from a replaced one.
     */
    private WarnInfoDialog warmInfoDialog;

    /**
     * Mobile update dialog from showDialogMobile; for a forced update it stays set after the user
     * clicks update.
     */
    private VersionUpdateDialog verrsionDialogMobile;

    /**
     * Synchronized so two threads cannot each build an instance and split the dialog fields
     * between them.
     */
    public static synchronized VersionUpdateTool getInstance() {
        if (instance == null)
            instance = new VersionUpdateTool();
        return instance;
    }


    /**
     * 展示版本升级
     *
     * @param mContext
     * @param versionCheck                     true：点击更新，不经过智能
     *                                         false:启动app校验更新
     * @param appType
     * @param updateState                      <p>
     *                                         默认0，否则更新状态:0本来是最新的版本,无须更新 1正常更新，2为强制更新
     *                                         </p>
     * @param versionInfo
     * @param iVersionUpdateListener
     */
    public void showUpdateUI(Context mContext, boolean versionCheck, boolean isRemindCheck, int appType,
                             int updateState, VersionInfo versionInfo, IVersionUpdateListener iVersionUpdateListener) {
        PubLogUtil.writeToFile("", "checkVersion...showUpdateUI...下载显示页面....mContext:"
                + mContext + "  isShow:" + versionCheck + "  isShowUpdateDialog:" + isRemindCheck  +
                "  platformType:" + appType +
                "  updateState:" + updateState + "  versionInfo:" + GsonUtil.gsonString(versionInfo));
        // A null context ends the call quietly, since every later branch needs it for resources or
        // dialogs.
        if (mContext == null)
            return;
        // 显示提示框的 点击检查更新 并且 服务器返回的数据为空则 return
        if (versionCheck && versionInfo == null)
            return;
        // When versionCheck is false, a null versionInfo still gets this far; state 0 then needs
        // no info, and the dialog path returns on null.
        versionUpdateHandle(mContext, versionCheck, isRemindCheck, appType, updateState, versionInfo, iVersionUpdateListener);
    }


    /**
     * 版本更新
     *
     * @param mContext
     * @param versionCheck          true：点击更新，不经过智能
     *                                   false:启动app校验更新
     * @param appType
     * @param updateState     <p>本来是最新的版本,无须更新 0
     *                        更新状态:1正常更新，2为强制更新</p>
     * @param iVersionUpdateListener
     */
    private void versionUpdateHandle(Context mContext, boolean versionCheck, boolean isRemindCheck, int appType,
                                     int updateState, VersionInfo versionInfo, IVersionUpdateListener iVersionUpdateListener) {
        PubLogUtil.writeToFile("", "checkVersion...版本更新 showUpdateUI: " + appType
                + " updateState: " + updateState + " iVersionUpdateListener: " + iVersionUpdateListener);
        // Any state other than 0, 1 or 2 matches no case and shows nothing.
        switch (updateState) {
            // A toast appears only when the user asked for the check and the platform is not plain
            // Android, for example a TV type with versionCheck true; plain Android, or a check run
            // at startup, stays silent.
            case 0:
                // 下载显示的提示
                if (appType != SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID.getValue()) {
                    if (versionCheck)
                        Toast.makeText(mContext, mContext.getResources()
                                .getString(R.string.sr_latest_version), Toast.LENGTH_SHORT)
                                .show(); // 当前app是最新版本
                }
                break;
            case 1:
                // isRemindCheck is passed on here as the versionCheck argument, so every dialog
                // branch below is gated by the remind flag and not by the click flag.
                versionUpdateDialog(mContext, isRemindCheck, appType, false,
                        versionInfo, iVersionUpdateListener);
                break;
            case 2:
                versionUpdateDialog(mContext, isRemindCheck, appType, true,
                        versionInfo, iVersionUpdateListener);
                break;
        }
    }

    /**
     * 更新提示框
     *
     * @param mContext
     * @param appType
     * @param isforce
     * @param iVersionUpdateListener
     */
    private void versionUpdateDialog(final Context mContext,
                                     boolean versionCheck, int appType, boolean isforce,
                                     VersionInfo versionInfo, IVersionUpdateListener iVersionUpdateListener) {
        PubLogUtil.writeToFile("", "checkVersion...versionUpdateDialog   更新提示框:" + appType +
                " isShowUpdateDialog: " + versionCheck + " isforce: " + isforce);
        // Returning here means no branch below has to handle missing version data.
        if (versionInfo == null)
            return;
        // Any exception while building or showing a dialog is printed and dropped, so the caller
        // never sees it fail.
        try {
            // 4k扩展屏的升级单独处理
            if (appType == SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID_4K.getValue()) {
                showDialog4k(mContext, versionCheck, isforce, versionInfo, iVersionUpdateListener);
            } else if (appType == SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID_3C.getValue()
                    || appType == SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID_BOX.getValue()) {
                showDialogBox(mContext, versionCheck, isforce, versionInfo, iVersionUpdateListener);
            } else if (appType == SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID_TV
                    .getValue() || appType == SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID_AM10
                    .getValue() ||
                    appType == 8002 || appType == 8003) {
                // Types 8002 and 8003 are matched by raw value next to the TV and AM10 constants
                // and take the same box dialog.
                showDialogBox(mContext, versionCheck, isforce, versionInfo, iVersionUpdateListener);
            } else {
                // Any platform type not matched above, plain Android included, ends up here.
                showDialogMobile(mContext, versionCheck, isforce, versionInfo, iVersionUpdateListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDialog4k(Context mContext, boolean versionCheck, boolean isforce,
                              VersionInfo versionInfo, IVersionUpdateListener iVersionUpdateListener) {
        log.E("showDialogBox....isforce: " + isforce + " isShowUpdateDialog: " + versionCheck);
        // Without the remind flag the 4K path does nothing; with it, no dialog is shown and the
        // download starts at once through the listener.
        if (!versionCheck)
            return;
        if (mContext == null || versionInfo == null)
            return;
        PubLogUtil.writeToFile("", "开始下载..扩展器.." + iVersionUpdateListener);
        if (iVersionUpdateListener != null) {
            iVersionUpdateListener.downVersion();
        }
    }

    private void showDialogBox(Context mContext, boolean versionCheck, boolean isforce,
                               VersionInfo versionInfo, final IVersionUpdateListener iVersionUpdateListener) {
        // isforce is only logged and handed to the dialog; the force rules are left to
        // VersionUpdateTvDialog.
        log.E("showDialogBox....isforce: " + isforce + " isShowUpdateDialog: " + versionCheck);
        if (!versionCheck)
            return;
        if (mContext == null || versionInfo == null)
            return;
        String version = versionInfo.getServerVersion();
        String log = versionInfo.getUpdateLog();
        // Closes the previous TV dialog first so a repeated check does not stack two dialogs.
        dismissDialog();
        verrsionDialogTv = new VersionUpdateTvDialog(mContext,
                R.style.sr_update_dialog, isforce, version, log);
        verrsionDialogTv.show();
        verrsionDialogTv
                .setClicklistener(new VersionUpdateTvDialog.ClickListenerInterface() {

                    @Override
                    public void onUpdate() {
                        // The local variable log holds the update text and hides the logger field,
                        // so the outer instance is named here.
                        VersionUpdateTool.this.log.E("开始下载....");
                        if (iVersionUpdateListener != null) {
                            // This path calls updatePage rather than downVersion, so the listener
                            // decides what the box update does.
                            iVersionUpdateListener.updatePage();
                        }
                        dismissDialog();
                    }

                    @Override
                    public void onCancel() {
                        dismissDialog();
                    }
                });
        TextView updateTv = verrsionDialogTv.findViewById(R.id.sr_update_tip_content_tv);
        // The subtitle is filled after show() has run; the string resource is taken as a format
        // with the version in its first placeholder.
        updateTv.setText(String.format(mContext.getResources().getString(R.string.m_update_version_subtitle), version));

    }

    /**
     * 取消弹窗
     */
    public void dismissDialog() {
        // A dialog that is not showing is left in the field and is replaced on the next
        // showDialogBox call.
        if (verrsionDialogTv != null && verrsionDialogTv.isShowing()) {
            verrsionDialogTv.dismiss();
            verrsionDialogTv = null;
        }
    }

    private void showDialogMobile(Context mContext, boolean versionCheck, boolean isforce, VersionInfo versionInfo,
                                  final IVersionUpdateListener iVersionUpdateListener) {
        PubLogUtil.writeToFile("", "showDialogMobile....isShowUpdateDialog: " + versionCheck + "  isforce:" + isforce);
        if (!versionCheck)
            return;
        if (mContext == null || versionInfo == null)
            return;
        PubLogUtil.writeToFile("", "showDialogMobile....isForceUpdate: " + versionInfo.isForceUpdate());
        // A version the server marks as forced is shown only on the state-2 path; a state-1 call
        // for it returns without a dialog.
        if (versionInfo.isForceUpdate()) {
            if(!isforce) {
                return;
            }
        }
        String version = versionInfo.getServerVersion();
        String log = versionInfo.getUpdateLog();
        // Drops any earlier mobile dialog so the field always points at the one now on screen.
        closeVersionMobileDialog();
        PubLogUtil.writeToFile("", "showDialogMobile....mContext: " + mContext);
        verrsionDialogMobile = new VersionUpdateDialog(mContext,
                R.style.sr_update_dialog, isforce, version, log);
        verrsionDialogMobile.show();
        verrsionDialogMobile
                .setClicklistener(new VersionUpdateDialog.ClickListenerInterface() {

                    @Override
                    public void onUpdate() {
                        PubLogUtil.writeToFile("", "showDialogMobile...开始下载....");
                        if (iVersionUpdateListener != null) {
                            // The mobile dialog downloads directly through downVersion; for a
                            // forced update the dialog then stays open on screen.
                            iVersionUpdateListener.downVersion();
                        }
                        if (!isforce) // 如果强制升级 点击立即更新 让dialog一直显示不销毁
                            closeVersionMobileDialog();
                    }

                    @Override
                    public void onCancel() {
                        if (!isforce) // a forced update's dialog stays until the app is updated
                            closeVersionMobileDialog();
                    }
                });
    }

    /**
     * Starts from the server's full download address and keeps it unless both the relative path
     * and the stored domain are non-empty; a null versionInfo gives an empty string.
     */
    public String downUrl(VersionInfo versionInfo, Context mContext) {
        String downLoadUrl = "";
        if (versionInfo != null) {
            String relPath = versionInfo.getRelativePath();
            downLoadUrl = versionInfo.getDownloadUrl();
            String url = ServerSpUtil.getInstance().getSharePreferDoMain();
            log.E("downLoadUrl: " + downLoadUrl + " url:" + url);
            if (!StringUtil.isEmptyOrNull(relPath) && !StringUtil.isEmptyOrNull(url)) {
                // On a proxy domain a company segment is inserted, taken from the login company id
                // or, if that is empty, from the proxy company id; for example domain D, id C and
                // path p/x.apk give D/C/p/x.apk.
                if (SRBusinessUtils.isProxyDoMain()) {
                    String loginId = LoginSpUtil.getInstance().getLoginCompanyID();
                    if (!TextUtils.isEmpty(loginId)) {
                        url = url + "/" + loginId;
                    } else {
                        url = url + "/" + ServerSpUtil.getInstance().getProxyCompanyID();
                    }
                }
                log.E("downloadVersion.......版本更新地址...url; " + url + "  relPath:" + relPath);
                // Only one separator is added: a path of /p/x.apk is appended as is, while p/x.apk
                // gets a slash in front.
                if (relPath.startsWith("/")) {
                    downLoadUrl = url + relPath;
                } else {
                    downLoadUrl = url + "/" + relPath;
                }
            }
            log.E("downloadVersion........版本更新地址end...downLoadUrl: " + downLoadUrl);
        }
        return downLoadUrl;
    }

    /**
     * Returns an empty string when the relative path is empty or the context is null; when the
     * stored domain is empty it hands back downloadUrl unchanged.
     */
    public String getRelativeUrl(Context mContext, String relativePath, String downloadUrl) {
        if (!StringUtil.isEmptyOrNull(relativePath) && mContext != null) {
            String relPath = relativePath;
            String downLoadUrl = downloadUrl;
            String url = ServerSpUtil.getInstance().getSharePreferDoMain();
            if (!StringUtil.isEmptyOrNull(relPath) && !StringUtil.isEmptyOrNull(url)) {
                // Builds the address with the same steps as downUrl, using arguments instead of a
                // VersionInfo.
                if (SRBusinessUtils.isProxyDoMain()) {
                    String loginId = LoginSpUtil.getInstance().getLoginCompanyID();
                    if (!TextUtils.isEmpty(loginId)) {
                        url = url + "/" + loginId;
                    } else {
                        url = url + "/" + ServerSpUtil.getInstance().getProxyCompanyID();
                    }
                }
                log.E("getRelativeUrl.......版本更新...地址...url; " + url + "  relPath:" + relPath);
                if (relPath.startsWith("/")) {
                    downLoadUrl = url + relPath;
                } else {
                    downLoadUrl = url + "/" + relPath;
                }
            }
            log.E("getRelativeUrl........版本更新....地址end...downLoadUrl: " + downLoadUrl);
            return downLoadUrl;
        }
        return "";
    }

    public void onConfigurationChanged(int platformType) {
        // Only the plain Android platform forwards the change, and it goes only to the mobile
        // update dialog and the warning dialog; the TV dialog is not told.
        if (platformType == SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID.getValue()) {
            if (verrsionDialogMobile != null) {
                verrsionDialogMobile.onConfigurationChanged();
            }
            if (warmInfoDialog != null) {
                warmInfoDialog.onConfigurationChanged();
            }
        }
    }

    public void showWarmInfoDialog(Context mContext, VersionInfo versionInfo,
                                   final IVersionUpdateDao versionUpdateDao) {
        // No dialog can be built without a context, so a null one returns before the old warning
        // dialog is closed.
        if(mContext == null) {
            return;
        }
        try {
            // An open warning dialog is dismissed before a new one is built; its dismiss listener
            // then finds the new dialog in the field and leaves it alone.
            closeWarmDialog();
            warmInfoDialog = new WarnInfoDialog(mContext,
                    R.style.sr_update_dialog, versionInfo);
            warmInfoDialog.show();
            warmInfoDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // A dismiss from a dialog that is no longer in the field is ignored, so a
                    // replaced dialog cannot lock login.
                    if (dialog != warmInfoDialog) {
                        return;
                    }
                    if (warmInfoDialog != null) {
                        boolean isHandle = warmInfoDialog.isHandle();
                        log.E("showWarmInfoDialog.....onDismiss.....isHandle:" + isHandle);
                        // If the user closed the warning without handling it, login is disabled
                        // both through the DAO and through a login_disEnabled event on the event
                        // bus.
                        if (!isHandle) {
                            if (versionUpdateDao != null) {
                                versionUpdateDao.isDisEnabledLogin(true);
                            }
                            EventBusHander.getInstance()
                                    .handMessageEvent("login_disEnabled", true);
                        }
                    }
                    // Clears the field once the current dialog is gone, so the next call starts
                    // with no warning dialog.
                    closeWarmDialog();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void closeWarmDialog() {
        // If dismiss throws, the error is printed and the field keeps the old dialog.
        try {
            if (warmInfoDialog == null)
                return;
            warmInfoDialog.dismiss();
            warmInfoDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public so callers can close the mobile dialog themselves, for example a forced one that the
     * click listeners leave open; a failing dismiss is printed and leaves the field set.
     */
    public void closeVersionMobileDialog() {
        try {
            if (verrsionDialogMobile == null)
                return;
            verrsionDialogMobile.dismiss();
            verrsionDialogMobile = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
