package com.milalio.ai.middleware.device;

import com.milalio.ai.middleware.clientpool.aidl.IAuthInfoServerObserver;
import com.milalio.ai.middleware.manager.IAuthInfoService;
import com.milalio.ai.middleware.manager.ICodeTokenCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in device's sign-in: its device code is made from its serial number, and its access
 * token is a fresh random one, kept until a refresh asks for a new one.
 */
public class AuthInfoService extends IAuthInfoService.Stub {
    private final StandInDevice device;
    private final Map<Integer, IAuthInfoServerObserver> observers = new HashMap<>();
    private int nextObserverId = 1;
    private String accessToken;

    AuthInfoService(StandInDevice device) {
        this.device = device;
    }

    @Override
    public synchronized int registerAuthInfoServerCallback(IAuthInfoServerObserver cb) {
        observers.put(nextObserverId, cb);
        return nextObserverId++;
    }

    @Override
    public synchronized int unregisterAuthInfoServerCallback(int cid) {
        return observers.remove(cid) != null ? 0 : -1;
    }

    @Override
    public String getDeviceCode() {
        return UUID.nameUUIDFromBytes(device.deviceInfo.getDeviceSnInfo().getBytes()).toString();
    }

    @Override
    public synchronized String getAccessToken(boolean isRefresh) {
        if (accessToken == null || isRefresh) {
            accessToken = UUID.randomUUID().toString();
        }
        return accessToken;
    }

    @Override
    public String getDeviceCodeSync() {
        return getDeviceCode();
    }

    @Override
    public String getAccessTokenSync(boolean isRefresh) {
        return getAccessToken(isRefresh);
    }

    @Override
    public void getCodeTokenCallback(ICodeTokenCallback callback) {
        try {
            callback.onCodeToken(getDeviceCode(), getAccessToken(false));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
