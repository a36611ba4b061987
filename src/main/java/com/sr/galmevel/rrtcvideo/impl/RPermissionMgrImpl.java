/*
 * Checks runtime permissions for the RTC session and reports asynchronous results through a single
 * Callback field. checkPermission delegates to SystemPermissionUtils. getCheckPermission returns
 * OK when all requested permissions are already held. Otherwise it records the activity, starts a
 * request through PermissionTool and returns a NO_PERMISSION error at once. Granted, denied and
 * settings-page outcomes later reach the callback, one permission per call.
 */
package com.sr.galmevel.rrtcvideo.impl;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sr.hj.rtc.util.SystemPermissionUtils;
import com.sr.galmevel.rrtcvideo.RPermissionMgr;
import com.sr.galmevel.rtcvideo.util.MyActivityManager;
import com.yanzhenjie.permission.AndPermission;
import com.fenratia.permission.util.onApplyPermissionListener;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.permission.PermissionTool;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PubLogUtil;

/**
 * <p>
 * Description：权限检查
 */
public class RPermissionMgrImpl implements RPermissionMgr {
    private String TAG = RPermissionMgrImpl.class.getName();
    SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    /**
     * This field is read when each result arrives, not when the request starts, so whichever
     * callback is set at that moment receives the events. With none set, results are only logged.
     */
    private Callback mCallback;

    @Override
    public void setCallBack(Callback mCallback) {
        this.mCallback = mCallback;
    }

    @Override
    public List<String> checkPermission(Context context) {
        log.E("checkPermission::joinMeeting.....");
        return SystemPermissionUtils.checkPermission(context);
    }

    @Override
    public RResult getCheckPermission(final Activity activity, String... permissions) {
        if (AndPermission.hasPermission(activity, permissions)) {
            return RResult.OK();
        } else {
            MyActivityManager.getInstance().setCurrentActivity(activity);
            PermissionTool.continueCheckPermission(activity, new onApplyPermissionListener() {
                @Override
                public void onAllow(List<String> permissionsGranted) {
                    PubLogUtil.writeToFile(TAG, "checkPermission::onAllow....." + GsonUtil.gsonString(permissionsGranted));
                    // For each granted permission, a Bluetooth permission also triggers a
                    // broadcast whose action is the permission name, so receivers registered for
                    // that action can react. Every granted name is then passed to
                    // onPermissionGranted.
                    for (String permissionsGrant : permissionsGranted) {
                        //蓝牙权限授予后以该权限名发送广播
                        if (!StringUtil.isEmptyOrNull(permissionsGrant) && (permissionsGrant.equals(Manifest.permission.BLUETOOTH_CONNECT)) || permissionsGrant.equals(Manifest.permission.BLUETOOTH)) {
                            PubLogUtil.writeToFile(TAG, "FFFFFF::checkPermission::获取到蓝牙权限....");
                            if (activity != null) {
                                activity.sendBroadcast(new Intent(permissionsGrant));
                            }
                        }
                        if (mCallback != null) {
                            mCallback.onPermissionGranted(permissionsGrant);
                        }
                    }
                }

                @Override
                public void onFailure(List<String> permissionDenied) {
                    PubLogUtil.writeToFile(TAG, "checkPermission::onFailure....." + GsonUtil.gsonString(permissionDenied));
                    // Denied permissions are reported one by one through onPermissionDenied.
                    for (String permissionDenie : permissionDenied) {
                        if (mCallback != null) {
                            mCallback.onPermissionDenied(permissionDenie);
                        }
                    }
                }

                @Override
                public void onSetUpApply(List<String> permissionGoSettingPage) {
                    PubLogUtil.writeToFile(TAG, "checkPermission::onSetUpApply....." + GsonUtil.gsonString(permissionGoSettingPage));
                    // Permissions routed to the system settings page are reported through
                    // onSettingGranted, one call per name.
                    for (String permissionGoSetting : permissionGoSettingPage) {
                        if (mCallback != null) {
                            mCallback.onSettingGranted(permissionGoSetting);
                        }
                    }
                }
            }, permissions);
            // The error code is the ordinal of NO_PERMISSION. It is returned before the user
            // answers, so callers should wait for the callback rather than treat it as a final
            // denial.
            return RResult.error(RConstants.eRErrorType.NO_PERMISSION.ordinal(), "");
        }

    }

}
