/*
 * Forwards reads and writes of the logo number to the binder service registered as
 * "NextBaseParameterService", held in a static proxy that each constructor call looks up again.
 * Both methods return -1 when the service is missing or the remote call throws.
 */
package com.milalio.ai.middleware.manager.service;

import android.os.ServiceManager;
import android.util.Log;

import com.milalio.ai.middleware.manager.IBaseParameterService;

/**
 * 基础参数管理代理类，提供java层logo参数相关接口
 */
public class BaseParameterManagerService {
    private final String TAG = "BaseParameterManagerService";
    private static IBaseParameterService mBaseParameterService = null;

    public BaseParameterManagerService() {
        Log.i(TAG, "Start new BaseParameterManagerService .....");
        mBaseParameterService = IBaseParameterService.Stub.asInterface(ServiceManager.getService("NextBaseParameterService"));
        if (mBaseParameterService == null) {
            Log.e(TAG, "error , mBaseParameterService = " + mBaseParameterService);
        }
    }

    public synchronized int getParameterLogoNum() {
        if(mBaseParameterService == null) return -1;
        try {
            return mBaseParameterService.getParameterLogoNum();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public synchronized int saveParameterLogoNum(int logo_num) {
        if(mBaseParameterService == null) return -1;
        try {
            // logo_num is forwarded without any local range check; a -1 result may also come from
            // the remote itself, so it alone does not prove a local failure.
            return mBaseParameterService.saveParameterLogoNum(logo_num);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
}
