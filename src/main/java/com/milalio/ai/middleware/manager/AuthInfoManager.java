/*
 * Serves as a lazily created singleton in front of AuthInfoManagerService and passes device-code
 * and access-token requests straight to it. Every public method is synchronized on the one
 * instance, so concurrent callers wait for each other, including during a slow service call. When
 * the service reference is null, each method logs an error and returns an empty string, or for the
 * callback form it returns without invoking the callback.
 */
package com.milalio.ai.middleware.manager;

import android.util.Log;

import com.milalio.ai.middleware.manager.service.AuthInfoManagerService;

public class AuthInfoManager {
    private static final String TAG = "AuthInfoManager";
    private static volatile AuthInfoManager mAuthInfoManager = null;
    private IDeviceInfoService mSysService;

    public static AuthInfoManager getAuthInfoManager() {
        if (mAuthInfoManager == null)
        {
            synchronized (AuthInfoManager.class)
            {
                if(mAuthInfoManager == null)
                {
                    mAuthInfoManager = new AuthInfoManager();
                }
            }
        }
        return mAuthInfoManager;
    }

    /**
     * Built by the field initializer together with the singleton, so it exists before any public
     * method can run.
     */
    private AuthInfoManagerService mAuthInfoManagerService = new AuthInfoManagerService();

    private AuthInfoManager() {

    }

    /*
     * @return 获取DeviceCode
     * */
    public synchronized String getDeviceCode() {
        if(mAuthInfoManagerService == null) {

            Log.e(TAG, "error, mAuthInfoManagerService[getDeviceCode] is null");

            return "";
        }
        return mAuthInfoManagerService.getDeviceCode();

    }

    /*
     * @return 获取access_token
     * */
    public synchronized String getAccessToken(boolean isRefresh) {
        // isRefresh is passed through unchanged; how it affects the token is decided by the
        // service.
        if (mAuthInfoManagerService == null) {
            Log.e(TAG, "error, mAuthInfoManagerService[getAccessToken] is null");

            return "";
        }

        return mAuthInfoManagerService.getAccessToken(isRefresh);
    }


    /**
     * Same guard and empty-string default as getDeviceCode, but delegating to the service's sync
     * variant.
     */
    public synchronized String getDeviceCodeSync() {
        if(mAuthInfoManagerService == null) {

            Log.e(TAG, "error, mAuthInfoManagerService[getDeviceCode] is null");

            return "";
        }
        return mAuthInfoManagerService.getDeviceCodeSync();

    }

    /*
     * @return 获取access_token
     * */
    public synchronized String getAccessTokenSync(boolean isRefresh) {
        if (mAuthInfoManagerService == null) {
            Log.e(TAG, "error, mAuthInfoManagerService[getAccessToken] is null");

            return "";
        }

        return mAuthInfoManagerService.getAccessTokenSync(isRefresh);
    }

    /**
     * The result is delivered through the callback; on the null-service path the callback is never
     * invoked, so callers must not wait on it unconditionally.
     */
    public synchronized void getCodeTokenCallback(final ICodeTokenCallback callback) {
        if (mAuthInfoManagerService == null) {
            Log.e(TAG, "error, mAuthInfoManagerService[getAccessToken] is null");

            return;
        }

        mAuthInfoManagerService.getCodeTokenCallback(callback);
    }

}
