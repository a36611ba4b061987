/*
 * Drives the version-update service from a simple screen. onCreate fetches the version-update and
 * error-code services from ModuleUtil. versionUpdate builds a VersionInfo request and starts a
 * check, logging either the returned state or a translated error message. Permission results and
 * activity results are forwarded to the same service: a successful return for the configured
 * request code starts the download. Every use of either service is guarded by a null check, so
 * with no service the action does nothing.
 */
package org.fenratia.huijian.version.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.base.SRBaseActivity;
import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srversionUpdate.VersionInfo;
import org.fenratia.huijian.hd.basemodule.modules.srerrorcode.service.ISRErrorCodeService;
import org.fenratia.huijian.hd.basemodule.modules.srversionUpdate.contant.VersionConfigure;
import org.fenratia.huijian.hd.basemodule.modules.srversionUpdate.service.IVersionUpdateService;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.SRBusinessUtils;
import org.fenratia.huijian.version.R;

public class VersionMainActivity extends SRBaseActivity {
    private SRLog log = new SRLog(VersionMainActivity.class.getName(), BaseAppConfigure.LOG_LEVE);
    IVersionUpdateService iVersionUpdateService = null;
    ISRErrorCodeService isrErrorCodeService = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.version_main_layout);
        // Both services are fetched once here. The callbacks and the result handlers below read
        // them later through these fields.
        iVersionUpdateService = ModuleUtil.getInstance().getVersionUpdateService(this);
        isrErrorCodeService = ModuleUtil.getInstance().getISRErrorCodeService(this);
    }

    /**
     * 获取平台版本信息
     *
     * @param view
     */
    public void versionUpdate(View view) {
        log.E("获取版本信息");
        // The local version, client type and server URL are fixed values. Only the company id is
        // read fresh on each call.
        VersionInfo versionInfo = new VersionInfo();
        versionInfo.setLocalVersion("5.3.3.240201");
        versionInfo.setClientType("android_tv");
        versionInfo.setHttpUrl("http://lab.example");
        String currCompanyId = SRBusinessUtils.getCurrCompanyId();
        versionInfo.setCompanyID(currCompanyId);
        if (iVersionUpdateService != null) {
            iVersionUpdateService.checkversion(true, true, 6, versionInfo, new RouterCallBack() {
                @Override
                public void onRouterCallBackResult(Context context, int resultCode, Object... objects) {
                    if (objects != null && objects.length > 0) {
                        // The first element is expected to be an Integer. Any other type fails the
                        // cast and throws a ClassCastException inside the callback.
                        int updateState = (int) objects[0];
                        log.E("onRouterCallBackResult..." + updateState);
                    } else {
                        // With no result objects, the result code is logged instead of an update
                        // state.
                        log.E("onRouterCallBackResult..." + resultCode);
                    }
                }

                @Override
                public void onRouterCallBackError(RouterError error) {
                    if (error != null) {
                        if (isrErrorCodeService != null) {
                            // The error code and prefix are turned into a message through the
                            // error-code service. The result is only logged and never shown to the
                            // user.
                            String errormsg = isrErrorCodeService.getErrorCodeMsg(VersionMainActivity.this, true, error.getErrorCode(), error.getPrefix());
                            log.E("checkversion....errormsg: " + errormsg);
                        }
                    }


                }
            });
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        log.E("onRequestPermissionsResult..." + requestCode);
        if (iVersionUpdateService != null) {
            // Passes the permission result to the version service before the base class handles
            // it, so the service can react to the write-permission grant.
            iVersionUpdateService.onVersionWritePermission(this, requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        log.E("onActivityResult....onActivityResult...." + requestCode);
        // Both a RESULT_OK result and the version module's permission request code are required. A
        // cancelled return or any other request code does not start the download.
        if (resultCode == RESULT_OK && requestCode == VersionConfigure.permission.requestCode) {
            log.E("开始下载....onActivityResult...." + requestCode);
            if (iVersionUpdateService != null) {
                iVersionUpdateService.doDownloadVersion();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


}
