/*
 * Forwards reads and writes of a logo parameter number to BaseParameterManagerService through a
 * lazily created singleton. The PARAMETER_LOGO constants are the numbers 1 to 3. Both methods are
 * synchronized on the instance and return -1 when the service reference is null.
 */
package com.milalio.ai.middleware.manager;

import android.util.Log;

import com.milalio.ai.middleware.manager.service.BaseParameterManagerService;

public class BaseParameterManager {
    private final String TAG = "BaseParameterManager";
    public static final int PARAMETER_LOGO_CLASS = 1;
    public static final int PARAMETER_LOGO_MEETING = 2;
    public static final int PARAMETER_LOGO_DOCTOR = 3;

    private static volatile BaseParameterManager parameterManager = null;

    /**
     * Static although it is assigned in the private constructor; because the singleton constructor
     * runs once, it is set once.
     */
    private static BaseParameterManagerService sManagerService;
    public static BaseParameterManager getBaseParameterManager() {

        if (parameterManager == null)
        {
            synchronized (BaseParameterManager.class)
            {
                if(parameterManager == null)
                {
                    parameterManager = new BaseParameterManager();
                }
            }
        }
        return parameterManager;
    }

    private BaseParameterManager() {
        sManagerService = new BaseParameterManagerService();
    }

    /*
     * @return 获取logo参数编号
     * */
    public synchronized int getParameterLogoNum() {
        if(sManagerService == null) {

            Log.e(TAG, "error, sManagerService[getParameterLogoNum] is null");

            return -1;
        }
        return sManagerService.getParameterLogoNum();
    }



    /*
      * @return 保存logo参数编号
      * */
    public synchronized int saveParameterLogoNum(int userStaus) {
        // The argument is passed through without range checks, so values outside 1 to 3 reach the
        // service as given.
        if(sManagerService == null) {

            Log.e(TAG, "error, sManagerService[saveParameterLogoNum] is null");

            return -1;
        }
        return sManagerService.saveParameterLogoNum(userStaus);
    }

}
