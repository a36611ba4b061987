/*
 * Wraps the binder service registered as "NextAuthInfoService" so Java callers can read the device
 * code and access token without handling binder errors. The constructor looks the service up and
 * stores the proxy in a static field, and each method forwards one call to it. A missing service
 * or any thrown exception is printed and turned into an empty string, or a plain return for the
 * callback method.
 */
package com.milalio.ai.middleware.manager.service;

import android.os.ServiceManager;
import android.util.Log;

import com.milalio.ai.middleware.manager.IAuthInfoService;
import com.milalio.ai.middleware.manager.ICodeTokenCallback;

/**
 * 认证信息管理代理类，提供java层设备码及访问令牌相关接口
 */
public class AuthInfoManagerService {
    private final String TAG = "AuthInfoManagerService";
    /**
     * Static, so every instance shares one proxy; each new instance repeats the lookup and
     * replaces it, and null means no service was found.
     */
    private static IAuthInfoService mAuthInfoService = null;

    public AuthInfoManagerService() {
        Log.i(TAG, "Start new DeviceInfoManagerService .....");
        mAuthInfoService = IAuthInfoService.Stub.asInterface(ServiceManager.getService("NextAuthInfoService"));
        if (mAuthInfoService == null) {
            Log.e(TAG, "error , mAuthInfoService = " + mAuthInfoService);
        }
    }

    public synchronized String getDeviceCode() {
        // An empty result can come from a missing service, a failed call or the remote itself, and
        // callers cannot tell these apart.
        if (mAuthInfoService == null) return "";
        try {
            return mAuthInfoService.getDeviceCode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public synchronized String getAccessToken(boolean isRefresh) {
        if (mAuthInfoService == null) return "";
        try {
            // isRefresh is passed through unchanged; nothing is cached here, so each call is a
            // binder round trip.
            return mAuthInfoService.getAccessToken(isRefresh);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public synchronized String getDeviceCodeSync() {
        if (mAuthInfoService == null) return "";
        try {
            return mAuthInfoService.getDeviceCodeSync();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public synchronized String getAccessTokenSync(boolean isRefresh) {
        if (mAuthInfoService == null) return "";
        try {
            return mAuthInfoService.getAccessTokenSync(isRefresh);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public synchronized void getCodeTokenCallback(ICodeTokenCallback callback) {
        if (mAuthInfoService == null) return ;
        try {
            // If this call throws, the error is only printed and nothing tells the caller.
            mAuthInfoService.getCodeTokenCallback(callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
