/*
 * Per-instance wrapper, not a singleton, around a NetWorkManagerService bound to the given
 * Context. It forwards connection-type queries and listener registration to that service. A null
 * Context leaves the service null, so every later call logs and returns null or -1. ReleaseManager
 * passes cleanup to the service but keeps the reference.
 */
package com.milalio.ai.middleware.manager;

import android.content.Context;
import android.util.Log;

import com.milalio.ai.middleware.manager.service.NetWorkManagerService;

public class NetWorkManager {
    private static final String TAG = "NetWorkManager";

    private NetWorkManagerService netManagerService;

    public NetWorkManager(Context context){
        if (context != null){
            netManagerService = new NetWorkManagerService(context);
        } else {
            Log.e(TAG, "error, NetWorkManager context is null");
        }
    }

    public void ReleaseManager(){
        if (netManagerService != null){
            netManagerService.Release();
        }
    }

    /**
     * Returns null, not an empty NetWorkInfo, when the service is missing.
     */
    public synchronized NetWorkInfo getNewWorkConnectedType(){
        NetWorkInfo info = null;

        if (netManagerService == null){
            Log.e(TAG, "error, netManagerService[getNewWorkConnectedType] is null");
            return info;
        }
        info = netManagerService.getNewWorkConnectedType();
        return info;
    }

    /**
     * -1 when the service is missing; otherwise the service's return code is passed through.
     */
    public synchronized int regCallBackListener(NetWorkListener listener){
        int ret = -1;
        if (netManagerService == null){
            Log.e(TAG, "error, netManagerService[regCallBackListener] is null");
            return ret;
        }

        ret = netManagerService.regCallBackListener(listener);
        return ret;
    }

    public synchronized int unregCallBackListener(NetWorkListener listener){
        int ret = -1;
        if (netManagerService == null){
            Log.e(TAG, "error, netManagerService[unregCallBackListener] is null");
            return ret;
        }

        ret = netManagerService.unregCallBackListener(listener);
        return ret;
    }
}
