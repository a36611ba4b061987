package com.milalio.ai.middleware.device;

import com.milalio.ai.middleware.manager.BaseParameterManager;
import com.milalio.ai.middleware.manager.IBaseParameterService;

/**
 * The stand-in device's base parameters: which boot logo it shows (BaseParameterManager's
 * PARAMETER_LOGO codes). Saving answers 0, or -1 for a code outside them.
 */
public class BaseParameterService extends IBaseParameterService.Stub {
    private int logoNum = BaseParameterManager.PARAMETER_LOGO_MEETING;

    @Override
    public synchronized int getParameterLogoNum() {
        return logoNum;
    }

    @Override
    public synchronized int saveParameterLogoNum(int logoNum) {
        if (logoNum < BaseParameterManager.PARAMETER_LOGO_CLASS || logoNum > BaseParameterManager.PARAMETER_LOGO_DOCTOR) {
            return -1;
        }
        this.logoNum = logoNum;
        return 0;
    }
}
