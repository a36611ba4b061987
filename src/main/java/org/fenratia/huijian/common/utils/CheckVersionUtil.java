/*
 * Starts two kinds of update check against the server domain stored in shared preferences: a full
 * app version check handed to a caller-supplied update service, and a hot-fix check that this
 * class requests itself. Both build a VersionInfo from a fixed local version string picked by
 * SRConfigure.isTest, the current company id and the platform info. Each returns at once when its
 * BaseConfiguration switch is off. On the hot-fix path, VersionHttpRequest sends the request, the
 * callback copies the local version and prompt flag onto the server's reply, and onResponse
 * compares the two versions before asking VersionUpdateTool to resolve the download location.
 * Callers reach both checks through the lazily created singleton.
 */
package org.fenratia.huijian.common.utils;

import com.sr.hj.rtc.api.contant.SREnginePlatFormType;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.common.contant.SRConfigure;
import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srversionUpdate.VersionInfo;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srversionUpdate.service.IVersionUpdateService;
import org.fenratia.huijian.hd.basemodule.util.SRBusinessUtils;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.version.http.VersionHttpRequest;
import org.fenratia.huijian.version.http.callback.VersionCallBack;
import org.fenratia.huijian.version.util.VersionUpdateTool;

public class CheckVersionUtil {
    SRLog log = new SRLog("检查版本更新....checkVersion..:" + CheckVersionUtil.class.getName(), BaseAppConfigure.LOG_LEVE);


    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    public volatile static CheckVersionUtil instance;

    public static CheckVersionUtil getInstance() {
        if (instance == null) {
            synchronized (CheckVersionUtil.class) {
                // Checked again inside the lock because another thread may have created the
                // instance between the first check and taking the monitor; without it two
                // instances could exist.
                if (instance == null) {
                    instance = new CheckVersionUtil();
                }
            }
        }
        return instance;
    }

    /**
     * @param isForceUpdate
     * @param isPlatPrompt
     * @param isShowUpdateDialog
     */
    public void checkVersion(boolean isForceUpdate, boolean isPlatPrompt, boolean isShowUpdateDialog, IVersionUpdateService iVersionUpdateService,RouterCallBack activityCallBack) {
        // When the switch is off, no request is made and activityCallBack is not called.
        if(!BaseConfiguration.VERSION_UPDATE){
            return;
        }
        // A null service makes the whole call a silent no-op.
        if (iVersionUpdateService != null) {
            VersionInfo versionInfo = new VersionInfo();
            // The reported local version is a hard-coded string chosen by the test flag, not read
            // from the installed package, so it must be kept in step by hand.
            if (SRConfigure.isTest) {
                versionInfo.setLocalVersion("4.0.4.210604");
            } else {
                versionInfo.setLocalVersion("5.3.3.240201");
            }
            versionInfo.setClientType("android");
            // Unlike checkHotfixVersion, this path does not check the stored domain for empty
            // before handing the request on.
            String httpUrl = ServerSpUtil.getInstance().getSharePreferDoMain();
            versionInfo.setHttpUrl(httpUrl);
            versionInfo.setForceUpdate(isForceUpdate);
            versionInfo.setCompanyID(SRBusinessUtils.getCurrCompanyId());
            versionInfo.setPlatformInfo(BaseConfiguration.Resource.platformInfo);
            versionInfo.setPlatPrompt(isPlatPrompt);
            log.E("checkVersion....版本更新...开始 : " + versionInfo.getHttpUrl() + "  isForceUpdate:" + isForceUpdate + "  isPlatPrompt:" + isPlatPrompt + "   isShowUpdateDialog:" + isShowUpdateDialog + "  currentThread:" + Thread.currentThread().getName());
            // The first argument is the inverse of isForceUpdate, so a forced check passes false
            // and a normal check passes true; 2 is passed through unchanged.
            iVersionUpdateService.checkversion(!isForceUpdate, isShowUpdateDialog, 2, versionInfo, activityCallBack);
        }
    }


    //热更新  检查版本
    public void checkHotfixVersion() {
        if(!BaseConfiguration.HOT_FIX){
            return;
        }
        // The hot-fix check goes on only when the Android platform enum's value is 2; otherwise it
        // ends before any request.
        if (SREnginePlatFormType.SR_PLATFORM_TYPE_ANDROID.getValue() != 2) {
            return;
        }
        log.E("checkHotfixVersion...检查是否有热更新 ...:    iVersionUpdateService:  ");
        //APK  本版
        VersionInfo versionInfo = new VersionInfo();
        if (SRConfigure.isTest) {
            versionInfo.setLocalVersion("4.0.4.210604");
        } else {
            versionInfo.setLocalVersion("5.3.3.240201");
        }
        // The hot-fix client type replaces the plain "android" that checkVersion sends; the guard
        // below requires it to be non-empty.
        versionInfo.setClientType(BaseAppConfigure.clientType.CLIETN_TYPE_HOT_FIX_MOBILE);
        String httpUrl = ServerSpUtil.getInstance().getSharePreferDoMain();
        versionInfo.setHttpUrl(httpUrl);
        // Force and platform-prompt flags are fixed to false for hot-fix checks, and the prompt
        // flag is copied onto the reply later.
        versionInfo.setForceUpdate(false);
        versionInfo.setCompanyID(SRBusinessUtils.getCurrCompanyId());
        versionInfo.setPlatformInfo(BaseConfiguration.Resource.platformInfo);
        versionInfo.setPlatPrompt(false);
        log.E("checkHotfixVersion...检查是否有热更新 ...开始 : " + versionInfo.getHttpUrl() + "  isForceUpdate:  isPlatPrompt:   clientType " + versionInfo.getClientType());

        try {
            //热更新  get必要的属性更新
            if (StringUtil.isEmptyOrNull(versionInfo.getLocalVersion())) {
                return;
            }
            if (StringUtil.isEmptyOrNull(versionInfo.getClientType())) {
                return;
            }
            if (StringUtil.isEmptyOrNull(versionInfo.getHttpUrl())) {
                return;
            }
            log.E("checkHotfixVersion...检查是否有热更新" + versionInfo.toString());
            VersionHttpRequest.getInstance().reqVersionUpdate(versionInfo, new VersionCallBack() {
                @Override
                public void onSuccess(final VersionInfo serverVersion) {
                    // A null reply ends the check quietly, with no log and no download.
                    if (serverVersion == null) {
                        return;
                    }
                    // onResponse compares getLocalVersion() with getServerVersion() on the reply
                    // object, so the request's local version must be copied onto it first.
                    serverVersion.setLocalVersion(versionInfo.getLocalVersion());
                    serverVersion.setPlatPrompt(versionInfo.isPlatPrompt());
                    onResponse(serverVersion);
                }

                @Override
                public void onError(int errorCode, int type) {
                    // Errors are only logged; no retry is scheduled and no caller is told.
                    log.E("checkHotfixVersion...检查是否有热更新。onError  " + errorCode + "     type    " + type);
                }

                @Override
                public void onError(int errorCode, int type, int extra) {

                }

                @Override
                public void onError(int errorCode, String msg, int type) {
                    log.E("checkHotfixVersion...检查是否有热更新。errorCode  " + errorCode + "   msg   " + msg);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }



    }


    /**
     * 版本更新
     *
     * @param serverVersion
     */
    private void onResponse(final VersionInfo serverVersion) {
        String serVersionNum = serverVersion.getServerVersion();
        String localVersionNum = serverVersion.getLocalVersion();
        // With either version missing there is nothing to compare, so no download location is
        // resolved.
        if (StringUtil.isEmptyOrNull(serVersionNum) || StringUtil.isEmptyOrNull(localVersionNum)) {
            return;
        }
        log.E("localVersionNum.equals(serverVersionNum): " + localVersionNum.equals(serVersionNum) + " : " + CommonUtils.compareVersion(localVersionNum, serVersionNum) + " platformType: ");
        // Goes on only when CommonUtils.compareVersion(local, server) returns true; the same
        // call's result is written to the log just above.
        if (!CommonUtils.compareVersion(localVersionNum, serVersionNum)) {
            return;
        }
        // Passes the reply's relative path and download URL, together with the application context
        // held by EnContext, to VersionUpdateTool.
        VersionUpdateTool.getInstance().getRelativeUrl(EnContext.get(), serverVersion.getRelativePath(), serverVersion.getDownloadUrl());
        //判断是否是强制更新
        boolean force = StringUtil.isSameString(serverVersion.getIsForce(), "1") ? true : false;
        log.E("onResponse   版本的tinkid一样 去做下载");
    }
}
