/*
 * Checks for a new app version and drives the update flow that follows. checkversion validates the
 * caller's info, then either uses it directly on 4K sets or fetches the server reply over HTTP;
 * both paths meet in onResponse. onResponse may gate on industry and platform match through
 * isCurrentUpdate, works out a state of 0, 1 or 2, stores it and the reply in the DAO, reports to
 * the router callback and shows the update UI. Choices made in that UI call back into
 * doDownloadVersion, which starts the update service, or open a settings activity. The fields
 * mContext, checkVersion and platformType carry state between these steps, so init must run before
 * any check or download.
 */
package org.fenratia.huijian.version.router;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.sr.hj.rtc.api.contant.SREnginePlatFormType;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srversionUpdate.VersionInfo;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.modules.srversionUpdate.contant.VersionConfigure;
import org.fenratia.huijian.hd.basemodule.modules.srversionUpdate.service.IVersionUpdateService;
import org.fenratia.huijian.hd.basemodule.permission.PermissionTool;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.version.R;
import org.fenratia.huijian.version.dao.IVersionUpdateDao;
import org.fenratia.huijian.version.dao.impl.VersionUpdateDaoImpl;
import org.fenratia.huijian.version.http.VersionHttpRequest;
import org.fenratia.huijian.version.http.callback.VersionCallBack;
import org.fenratia.huijian.version.listener.IVersionUpdateListener;
import org.fenratia.huijian.version.util.DownLoadDialogUtil;
import org.fenratia.huijian.version.util.VersionUpdateTool;
import org.fenratia.pub.PubLogUtil;
import org.fenratia.pub.PubShareUtil;
import org.fenratia.pub.SharedPreferencesUtil;

/**
 * 版本更新
 */

public class VersionUpdateServiceImpl implements IVersionUpdateService {


    private SRLog log = new SRLog(VersionUpdateServiceImpl.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Set only by init; resources, toasts, dialogs, the activity launch and the service start all
     * go through it.
     */
    private Context mContext = null;
    private IVersionUpdateDao versionUpdateDao;
    /**
     * The last reply that passed the ANDROID gate in onResponse; doDownloadVersion reads its URL,
     * relative path, server version and isForce, and does nothing while it is null.
     */
    private VersionInfo checkVersion = null;
    /**
     * Platform of the latest checkversion call; onResponse, isCurrentUpdate and doDownloadVersion
     * branch on this field rather than on a parameter.
     */
    private int platformType = 0;

    public VersionUpdateServiceImpl() {
    }


    @Override
    public void init(Context context) {
        this.mContext = context;
        log.E("VersionUpdateServiceImpl.....init.....mContext:" + mContext);
        // The DAO singleton holds the download status, update status, stored version info and
        // login-block flag that the getters below read back.
        versionUpdateDao = VersionUpdateDaoImpl.getInstance();
    }

    @Override
    public void destory() {
        // Only closes the update dialog; the stored DAO state is left as it is.
        VersionUpdateTool.getInstance().dismissDialog();
    }

    @Override
    public boolean isDownLoadState() {
        // With no DAO, because init has not run, this returns true, the same answer as any status
        // other than 1 or 3.
        if (versionUpdateDao == null)
            return true;
        int state = versionUpdateDao.getDownloadStatus();
        log.E("VersionUpdateServiceImpl..........state:" + state);
        if (state == 1 || state == 3) {
            return false;
        } else {
            return true;
        }

    }

    @Override
    public void checkversion(boolean isShow, boolean isShowUpdateDialog, int platformType, VersionInfo versionInfo, RouterCallBack routerCallBack) {
        try {
            log.E("checkversion。。。版本更新 isShow: " + isShow + "  isShowUpdateDialog:" + isShowUpdateDialog + "  platformType: " + platformType + " versionInfo: " + (versionInfo != null ? versionInfo.getClientType() : null));
            // Stored before any check, so even a call that fails validation changes the platform
            // that later download calls use.
            this.platformType = platformType;
            // Each failed check reports a RouterError through the callback, if one is given, and
            // stops; the codes are passed on unchanged.
            if (versionInfo == null) {
                if (routerCallBack != null)
                    routerCallBack.onRouterCallBackError(new RouterError(107, 16090389, null));
                return;
            }
            if (StringUtil.isEmptyOrNull(versionInfo.getLocalVersion())) {
                if (routerCallBack != null)
                    routerCallBack.onRouterCallBackError(new RouterError(107, 15806466, null));
                return;
            }
            // 4K sets skip the HTTP request: the caller's info is handled as if it were the server
            // reply, so it must already carry the server version and isForce.
            if (this.platformType == SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID_4K.getValue()) {
                onResponse(isShow, isShowUpdateDialog, versionInfo, routerCallBack);
            } else {
                if (StringUtil.isEmptyOrNull(versionInfo.getClientType())) {
                    if (routerCallBack != null)
                        routerCallBack.onRouterCallBackError(new RouterError(107, 15806467, null));
                    return;
                }
                if (StringUtil.isEmptyOrNull(versionInfo.getHttpUrl())) {
                    if (routerCallBack != null)
                        routerCallBack.onRouterCallBackError(new RouterError(107, 15806465, null));
                    return;
                }

                log.E("VersionHttpRequest。checkversion。。resful请求...versionInfo:" + versionInfo.toString());
                // The request is asynchronous, so the result or error reaches routerCallBack
                // later, from inside this anonymous callback.
                VersionHttpRequest.getInstance().reqVersionUpdate(versionInfo, new VersionCallBack() {
                    @Override
                    public void onSuccess(VersionInfo response) {
                        log.E("VersionHttpRequest。。checkVersion获取版本信息成功。..response:" + GsonUtil.gsonString(response));
                        if (response == null) {
                            if (routerCallBack != null)
                                routerCallBack.onRouterCallBackError(new RouterError(10000, 16090385, null));
                            return;
                        }
                        // The reply does not carry the caller's local version or prompt flag;
                        // copying them in lets onResponse compare versions and lets
                        // isCurrentUpdate read isPlatPrompt.
                        response.setLocalVersion(versionInfo.getLocalVersion());
                        response.setPlatPrompt(versionInfo.isPlatPrompt());
                        onResponse(isShow, isShowUpdateDialog, response, routerCallBack);
                    }

                    @Override
                    public void onError(int errorCode, int type) {
                        log.E("VersionHttpRequest。。checkVersion获取版本信息错误。..errorCode:" + errorCode + "  type:" + type);
                        if (routerCallBack != null)
                            routerCallBack.onRouterCallBackError(new RouterError(errorCode, ""));
                    }

                    @Override
                    public void onError(int code, int errorCode, int type) {
                        log.E("VersionHttpRequest。。checkVersion获取版本信息错误。errorCode:" + errorCode + "  code:" + code);
                        if (routerCallBack != null)
                            routerCallBack.onRouterCallBackError(new RouterError(errorCode, ""));
                    }

                    @Override
                    public void onError(int errorCode, String msg, int type) {
                        log.E("VersionHttpRequest。。checkVersion获取版本信息错误。errorCode:" + errorCode + "  msg:" + msg);
                        if (routerCallBack != null)
                            routerCallBack.onRouterCallBackError(new RouterError(errorCode, msg));
                    }

                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 处理获取到的版本更新信息。
     *
     * @param response       版本信息
     * @param routerCallBack 结果回调
     */
    private void onResponse(boolean isShow, boolean isShowUpdateDialog, VersionInfo response, RouterCallBack routerCallBack) {
        // Stays 0 (no update) unless the version comparison below sets 1 or 2.
        int updateState = 0;
        // Only the plain ANDROID platform runs the industry and platform gate; other platforms go
        // straight to the version comparison.
        if (platformType == SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID.getValue()) {
            int isUpdate = isCurrentUpdate(response);
            log.E("checkVersion...版本更新........." + "isUpdate:" + isUpdate + "  isShow:" + isShow + "  isShowUpdateDialog:" + isShowUpdateDialog);
            // Both branches clear the DAO login block and post a login_disEnabled false event.
            // Results 0 and -1 stop here with code 200 and value 0 or 10, so checkVersion, the DAO
            // status and the dialog are left untouched.
            if (isUpdate != 1) {
                // The DAO is used here without a null check, so init must have run before an
                // ANDROID check.
                versionUpdateDao.isDisEnabledLogin(false);
                EventBusHander.getInstance().handMessageEvent("login_disEnabled", false);
                if (isUpdate == 0) {
                    if (routerCallBack != null)
                        routerCallBack.onRouterCallBackResult(mContext, 200, updateState);
                } else if (isUpdate == -1) {
                    if (routerCallBack != null)
                        routerCallBack.onRouterCallBackResult(mContext, 200, 10);
                }
                return;
            } else {
                versionUpdateDao.isDisEnabledLogin(false);
                EventBusHander.getInstance().handMessageEvent("login_disEnabled", false);
            }

        }
        // Kept for doDownloadVersion, which runs later from the dialog or a permission result.
        checkVersion = response;
        String serverVersionNum = response.getServerVersion();
        String localVersionNum = response.getLocalVersion();


        // A null or non-numeric isForce is read as 0 (optional), as doDownloadVersion also treats
        // it.
        int isForceType;//是否强制更新
        try {
            isForceType = Integer.parseInt(response.getIsForce());
        } catch (NumberFormatException e) {
            isForceType = 0;
        }


        // If either version string is empty, updateState stays 0, yet the reply is still stored
        // and the dialog is still shown with state 0.
        if (!StringUtil.isEmptyOrNull(serverVersionNum) && !StringUtil.isEmptyOrNull(localVersionNum)) {
            boolean result = localVersionNum.equals(serverVersionNum);
            boolean value = CommonUtils.compareVersion(localVersionNum, serverVersionNum);
            log.E("localVersionNum.equals(serverVersionNum): " + result + " : " + value + " platformType: " + platformType);
            // 4K sets treat any difference as an update: local 2.1.0 against server 2.0.9 still
            // gives state 1 or 2. Other platforms rely on compareVersion instead.
            if (platformType == SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID_4K.getValue()) {
                if (localVersionNum.equals(serverVersionNum)) {
                    log.E("VersionEvent..已经是最新版本");
                    updateState = 0;
                } else {
                    // An isForce value other than 0 or 1 matches no case and leaves updateState at
                    // 0, the same as being up to date.
                    switch (isForceType) {
                        case 0:
                            updateState = 1;
                            log.E("VersionEvent..非强制更新");
                            break;
                        case 1:
                            log.E("VersionEvent..强制更新");
                            updateState = 2;
                            break;
                    }
                }
            } else {
                // A true result from compareVersion(local, server) means an update is offered;
                // with isForce "1", for example, updateState becomes 2.
                if (CommonUtils.compareVersion(localVersionNum, serverVersionNum)) {//不是最新版本
                    switch (isForceType) {
                        case 0:
                            updateState = 1;
                            log.E("VersionEvent..非强制更新");
                            break;
                        case 1:
                            log.E("VersionEvent..强制更新");
                            updateState = 2;
                            break;
                    }
                } else {
                    log.E("VersionEvent..已经是最新版本");
                    updateState = 0;
                }
            }
        }
        log.E("checkVersion..已经是最新版本...updateState:" + updateState);
        // The status and the reply are saved before the callback fires, so getVersionStatus and
        // getVersionInfo already give the new values when the caller is notified.
        if (versionUpdateDao != null) {
            versionUpdateDao.setupdateStatus(updateState);
            versionUpdateDao.setVersionInfo(response);
        }
        if (routerCallBack != null) {
            routerCallBack.onRouterCallBackResult(mContext, 200, updateState);
        }
        PubLogUtil.writeToFile("", "checkVersion...开始下载。。showVersionUpdateDialog...." + "mContext:" + mContext + "   platformType:" + platformType + "   updateState:" + updateState + "   isShow:" + isShow + "   isShowUpdateDialog:" + isShowUpdateDialog);
        // The dialog gets the mContext field, not a caller's context, and is shown after the
        // callback for states 0, 1 and 2 alike.
        showVersionUpdateDialog(mContext, isShow, isShowUpdateDialog, platformType, updateState, response);
    }


    /**
     * 显示版本更新框。
     *
     * @param versionInfo   版本信息
     * @param updateState   是否需要更新
     */
    @Override
    public void showVersionUpdateDialog(final Context mContext, final boolean isShow, final boolean isShowUpdateDialog, final int platformType, final int updateState, final VersionInfo versionInfo) {
        log.E("checkVersion...showVersionUpdateDialog....显示版本更新框........" + "mContext:" + mContext + "  versionInfo:" + GsonUtil.gsonString(versionInfo));
        // The UI tool decides what to show from the flags and updateState; this listener only
        // handles the two actions it hands back.
        VersionUpdateTool.getInstance().showUpdateUI(mContext, isShow, isShowUpdateDialog, platformType, updateState, versionInfo, new IVersionUpdateListener() {
            @Override
            public void downVersion() {//开始下载。
                PubLogUtil.writeToFile("", "checkVersion...downVersion......开始下载");
                // Downloads from the checkVersion field, not from the versionInfo passed here, so
                // an outside caller's info is not what gets downloaded.
                doDownloadVersion();
            }

            @Override
            public void updatePage() {//跳转页面
                PubLogUtil.writeToFile("", "checkVersion...updatePage......");

                Bundle bundle = new Bundle();
                //newVersion为键，versionInfo.getServerVersion()为现在更新的服务器版本
                bundle.putString("newVersion", versionInfo.getServerVersion());
                // The page receives the server version and the same 0, 1 or 2 state that was just
                // worked out.
                bundle.putInt("updateStatus", updateState);

                Intent intent = new Intent();
                intent.putExtras(bundle);
                String relateClass = "org.fenratia.huijian.tv.newapp.ui.activity.SettingVersionUpdateActivity";
                // The activity is named by a string and resolved within mContext's own package, so
                // no compile-time link to that class is needed.
                intent.setClassName(mContext,
                        relateClass);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * 处理写存储权限的申请结果。
     * @param requestCode  请求码
     * @param permissions  权限
     * @param grantResults 是否同意权限
     */
    @Override
    public void onVersionWritePermission(Context context, int requestCode, String permissions[], int[] grantResults) {
        // Only request code 100 is handled; results for any other code are ignored without a
        // toast.
        if (requestCode == 100) {
            // An empty results array, an empty permissions array and an empty first permission
            // each end with the same cannot-download toast.
            if (grantResults.length <= 0) {
                Toast.makeText(context, context.getResources().getString(R.string.sr_not_download), Toast.LENGTH_SHORT).show();
                return;
            }
            if (permissions.length <= 0) {
                log.E("111");
                Toast.makeText(context, context.getResources().getString(R.string.sr_not_download), Toast.LENGTH_SHORT).show();
                return;
            }
            String permission = permissions[0];
            if (TextUtils.isEmpty(permission)) {
                log.E("2");
                Toast.makeText(context, context.getResources().getString(R.string.sr_not_download), Toast.LENGTH_SHORT).show();
                return;
            }
            // Only the first permission and its result are read; a first permission other than
            // write storage ends with no action and no toast.
            if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // A granted permission goes straight into the download, which checks install
                    // permission again.
                    doDownloadVersion();
                } else {
                    log.E("没有获取权限");
                    Toast.makeText(context, context.getResources().getString(R.string.sr_not_download), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    /**
     * 开始下载更新包。
     * 启动更新的服务
     *
     */
    @Override
    public void doDownloadVersion() {
        PubLogUtil.writeToFile("", "doDownloadVersion..检测是否有下载权限..platformType： " + platformType);
        String disSettingStr = mContext.getResources().getString(R.string.m_update_install_permission_tips);
        String disSureStr = mContext.getResources().getString(R.string.m_update_install_permission_tips_sure);
        String disCanleStr = mContext.getResources().getString(R.string.m_update_install_permission_tips_cancel);
        // The download proceeds only when the install-permission check returns true; otherwise
        // this method ends without starting anything.
        boolean isState = PermissionTool.checkInstallPermission(mContext, disSettingStr, disSureStr, disCanleStr);
        if (isState) {
            PubLogUtil.writeToFile("", "doDownloadVersion.....开始下载。。。");
            // Null here means no check has reached the end of onResponse, for example when the
            // ANDROID gate returned 0 or -1.
            if (checkVersion == null) {//不能为空
                PubLogUtil.writeToFile("", "downloadVersion..11111.versionInfo is null!!!:");
                return;
            }
            // TV boxes and extenders show a download progress dialog; mobile instead copies a
            // stored class name into the shared VersionConfigure setting.
            if (PlatFormTypeUtil.isTVBox(platformType) || PlatFormTypeUtil.isExtender(platformType))
                DownLoadDialogUtil.getInstance().showDownDialog(mContext, platformType);
            if (PlatFormTypeUtil.isMobile(platformType)) {
                VersionConfigure.skipClassName = PubShareUtil.getDownloadApkSkipClassName();
            }
            PubLogUtil.writeToFile("", "doDownloadVersion.222.1111.durl:" + checkVersion.getDownloadUrl() + "  getPackageName:" + mContext.getPackageName() + "  BaseConfiguration.platformType:" + BaseConfiguration.platformType + "  platformType:" + platformType + "  skipClassName:" + VersionConfigure.skipClassName);

            String downLoadUrl = "";
            // Extenders download from the absolute URL; other platforms let the tool build the URL
            // from the relative path and the download URL.
            if (PlatFormTypeUtil.isExtender(platformType)) {
                downLoadUrl = checkVersion.getDownloadUrl();
            } else {
                downLoadUrl = VersionUpdateTool.getInstance().getRelativeUrl(mContext, checkVersion.getRelativePath(), checkVersion.getDownloadUrl());
            }
            // Only the exact string "1" gives a forced update; a null value or any other text
            // gives false.
            boolean isForce = StringUtil.isSameString(checkVersion.getIsForce(), "1");
            PubLogUtil.writeToFile("", "doDownloadVersion。222 开始下载。。。downLoadUrl: " + downLoadUrl + " appName:" + BaseConfiguration.Resource.appName + " authorities: " + BaseConfiguration.Resource.authorities);
            Intent serviceIntent = new Intent();
            serviceIntent.setAction("org.fenratia.huijian.version.server.UpdateVersionServer");
            serviceIntent.putExtra("isForce", isForce);
            serviceIntent.putExtra("versionNum", checkVersion.getServerVersion());
            serviceIntent.putExtra("version_url", downLoadUrl);
            serviceIntent.putExtra("authorities", BaseConfiguration.Resource.authorities);
            serviceIntent.putExtra("plat_form_type", platformType);
            serviceIntent.putExtra("appName", BaseConfiguration.Resource.appName);
            serviceIntent.putExtra("appIcon", BaseConfiguration.Resource.appIcon);

            // Setting the package keeps the intent inside this app; from Android 5.0, fully
            // implicit service intents are rejected.
            serviceIntent.setPackage(mContext.getPackageName());
            mContext.startService(serviceIntent);
        }
    }



    /**
     * 开始下载更新包。
     * 启动更新的服务
     *
     * @param serverUrl
     */
    @Override
    public void doDownloadSystemVersion(String serverUrl, int platform) {
        // Works like doDownloadVersion but takes the URL and platform as arguments, needs no
        // checkVersion, and sends neither isForce nor versionNum.
        log.E("开始下载3C系统版本更新doDownloadVersion..检测是否有下载权限..platformType： " + platform);
        String disSettingStr = mContext.getResources().getString(R.string.m_update_install_permission_tips);
        String disSureStr = mContext.getResources().getString(R.string.m_update_install_permission_tips_sure);
        String disCanleStr = mContext.getResources().getString(R.string.m_update_install_permission_tips_cancel);
        boolean isState = PermissionTool.checkInstallPermission(mContext, disSettingStr, disSureStr, disCanleStr);
        if (isState) {
            log.E("开始下载。。。" + checkVersion + "===url: " + serverUrl);
            if (PlatFormTypeUtil.isTVBox(platform) || PlatFormTypeUtil.isExtender(platform))
                DownLoadDialogUtil.getInstance().showDownDialog(mContext, platform);
            if (PlatFormTypeUtil.isMobile(platform)) {
                // Writes the same static skipClassName as doDownloadVersion, so the later of the
                // two calls sets the value.
                VersionConfigure.skipClassName = PubShareUtil.getDownloadApkSkipClassName();
            }
            log.E("doDownloadSystemVersion..333.durl: "+ " getPackageName:" + mContext.getPackageName()
                    );
            log.E("doDownloadSystemVersion。333 开始下载。。。downLoadUrl; " + BaseConfiguration.Resource.appName + " authorities: " + BaseConfiguration.Resource.authorities);
            Intent serviceIntent = new Intent();
            serviceIntent.setAction("org.fenratia.huijian.version.server.UpdateVersionServer");
            serviceIntent.putExtra("version_url", serverUrl);
            serviceIntent.putExtra("authorities", BaseConfiguration.Resource.authorities);
            serviceIntent.putExtra("plat_form_type", platform);
            serviceIntent.putExtra("appName", BaseConfiguration.Resource.appName);
            serviceIntent.putExtra("appIcon", BaseConfiguration.Resource.appIcon);
            serviceIntent.setPackage(mContext.getPackageName());
            mContext.startService(serviceIntent);
        }
    }

    /**
     * 获取服务器最新的版本号。
     *
     * @return
     */
    @Override
    public String getServerVersion() {
        // Returns an empty string when there is no DAO or no stored info; otherwise it returns the
        // stored server version as is.
        String serverVersion = "";
        if (versionUpdateDao != null) {
            VersionInfo versionInfo = versionUpdateDao.getVersionInfo();
            if (versionInfo != null) {
                serverVersion = versionInfo.getServerVersion();
            }
        }
        return serverVersion;
    }

    /**
     * 获取服务器版本更新状态。
     * 0: 不需要更新
     * 1: 非强制更新
     * 2: 强制更新
     */
    @Override
    public int getVersionStatus() {
        // Gives 0 when init has not run; otherwise it gives the last value onResponse saved.
        int state = 0;
        if (versionUpdateDao != null) {
            state = versionUpdateDao.getupdateStatus();
        }
        return state;
    }

    /**
     * 获取版本信息详情。
     */
    @Override
    public VersionInfo getVersionInfo() {
        // Returns null before init or before any check has stored a reply.
        if (versionUpdateDao != null) {
            return versionUpdateDao.getVersionInfo();
        }
        return null;
    }

    /**
     * 安卓配置信息改变。
     */
    @Override
    public void onConfigurationChanged(int code) {
        VersionUpdateTool.getInstance().onConfigurationChanged(code);
    }

    /**
     * 警告 信息。
     *
     * @param mContext
     * @param versionInfo
     */
    @Override
    public void showWarmDialog(Context mContext, VersionInfo versionInfo) {
        // A null context is ignored; otherwise the dialog gets the DAO so it can act on the stored
        // login state.
        if (mContext == null) {
            return;
        }
        VersionUpdateTool.getInstance().showWarmInfoDialog(mContext, versionInfo, versionUpdateDao);
    }

    /**
     * 禁止登陆。
     *
     * @return
     */
    @Override
    public boolean disEnabledLogin() {
        // Gives false, meaning login is allowed, when there is no DAO.
        if (versionUpdateDao != null) {
            return versionUpdateDao.disEnabledLogin();
        }
        return false;
    }

    @Override
    public void handerMessage(String key, String event) {

    }

    /**
     * 是否最新版本。
     *
     * @param versionInfo 版本信息
     * @return 0：版本信息为空，或版本不一致且不能混用、不能登陆，或可以登陆但无需提示。
     *         1：版本一致
     *         -1：版本不一致但可以登陆，且需要提示
     */
    private int isCurrentUpdate(VersionInfo versionInfo) {
        // Only the plain ANDROID platform is evaluated; every other platform gets 1, which lets
        // onResponse go on to the version comparison.
        if (platformType == SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID.getValue()) {
            try {
                if (versionInfo == null) {//获取版本信息失败。直接登陆。
                    return 0;
                }

                // The isIndMatch value is saved to shared preferences before any check, so it is
                // recorded whatever the result.
                SharedPreferencesUtil.setParam(mContext, "sharedPreferences", "isIndMatch", versionInfo.getIsIndMatch());
                // Only the exact text "0" counts as a mismatch; null, empty or any other value
                // returns 1.
                if (!StringUtil.isEmptyOrNull(versionInfo.getIsIndMatch()) && versionInfo.getIsIndMatch().equals("0")) {//行业版本是否一致
                    log.E("checkVersion...getVersionInfo。。。。不一致： " + versionInfo.getIsIndMatch());
                    // When the platform does not allow mixing, the warning dialog is shown and 0
                    // is returned even if canLogin would allow login.
                    if (!StringUtil.isEmptyOrNull(versionInfo.getIsPlatMix()) && versionInfo.getIsPlatMix().equals("0")) { //平台是否支持混用
                        log.E("checkVersion...getVersionInfo。。。。不支持混用： " + versionInfo.getIsPlatMix());
                        showWarmDialog(mContext, versionInfo);
                        return 0;
                    } else {
                        log.E("checkVersion...getVersionInfo。。。。支持混用： " + versionInfo.getIsPlatMix());
                        // A canLogin of "0" also shows the warning and returns 0; any other value,
                        // including empty, allows login.
                        if (!StringUtil.isEmptyOrNull(versionInfo.getCanLogin()) && versionInfo.getCanLogin().equals("0")) {//是否可以登陆
                            log.E("checkVersion...getVersionInfo。。。。不可以登陆： " + versionInfo.getCanLogin());
                            showWarmDialog(mContext, versionInfo);
                            return 0;
                        } else {
                            log.E("checkVersion...getVersionInfo。。。。可以登陆： " + versionInfo.getCanLogin() + "   isPlatPrompt:" + versionInfo.isPlatPrompt());
                            // Example: isIndMatch "0", isPlatMix "1", canLogin "1" and
                            // isPlatPrompt true give -1, which onResponse reports as result value
                            // 10.
                            if (versionInfo.isPlatPrompt())
                                return -1;
                            else
                                return 0;
                        }
                    }
                } else {
                    log.E("checkVersion...getVersionInfo。。。。行业客户端行业与平台一致： ");
                    return 1;
                }
            } catch (Exception e) {
                // Any exception counts as a match and returns 1, so the normal version comparison
                // still runs.
                e.printStackTrace();
                return 1;
            }
        } else
            return 1;
    }

}
