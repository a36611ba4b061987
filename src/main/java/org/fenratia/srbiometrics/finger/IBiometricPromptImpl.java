/*
 * Defines the contract each authentication backend meets, so the manager can start, reset, report
 * support errors to and tear down whichever backend it chose.
 */
package org.fenratia.srbiometrics.finger;

import android.os.CancellationSignal;

import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;

interface IBiometricPromptImpl {
    void onDestroy();
    void onSupportError(int errCode);
    void resetAuthenticate();
    void authenticate(CancellationSignal cancel, RouterCallBack back);
}
