/*
 * Forwards biometric authentication calls to a BiometricPromptManager behind the
 * IBiometricsService interface. init creates the manager and must run first; before init or after
 * onDestroy, authenticate only logs an error and resetAuthenticate does nothing.
 */
package org.fenratia.srbiometrics.finger.router;

import android.app.Activity;
import android.content.Context;

import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.modules.srbiometrics.service.IBiometricsService;
import org.fenratia.srbiometrics.finger.BiometricPromptManager;

public class BiometricsServiceImpl implements IBiometricsService {
    private SRLog log = new SRLog(BiometricsServiceImpl.class.getName(), BaseAppConfigure.LOG_LEVE);
    private Context mContext = null;
    private BiometricPromptManager mManager;

    @Override
    public void init(Context mContext) {
        this.mContext = mContext;
        // The cast throws ClassCastException unless the Context passed in is an Activity.
        mManager = BiometricPromptManager.from((Activity) mContext, 1);
    }

    @Override
    public void authenticate(RouterCallBack callBack) {
        if (mManager != null) {
            mManager.authenticate(callBack);
        } else {
            log.E("BiometricsServiceImpl....authenticate...mManager is null!!!");
        }
    }

    @Override
    public void resetAuthenticate() {
        if (mManager != null) {
            mManager.resetAuthenticate();
        }
    }

    @Override
    public void onDestroy() {
        if (mManager != null) {
            mManager.onDestroy();
        }
        // Clearing the reference means later authenticate calls log an error instead of reaching a
        // destroyed manager.
        mManager = null;
    }


    @Override
    public void handerMessage(String message, String json) {

    }

}
