/*
 * Picks a fingerprint authentication backend for an activity and forwards calls to it:
 * BiometricPromptApiP from API 28, BiometricPromptApiM from API 23, and BiometricPromptApi below
 * that. authenticate first runs a chain of support checks and starts authentication only if all of
 * them pass. Each failed check sends its own code to the backend's onSupportError.
 * resetAuthenticate and onDestroy pass straight through to the backend.
 */
package org.fenratia.srbiometrics.finger;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

import androidx.core.app.ActivityCompat;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;

public class BiometricPromptManager {
    SRLog log = new SRLog(BiometricPromptManager.class.getName(), BaseAppConfigure.LOG_LEVE);
    private Activity mActivity;
    private IBiometricPromptImpl mImpl;

    /**
     * isBiometricPromptEnable runs here while mImpl is still null, so it reports no error code at
     * this point and only its boolean reaches the backend constructor.
     */
    public BiometricPromptManager(final Activity activity, int fingerType) {
        mActivity = activity;
        if (isAboveApi28()) {
            log.E("BiometricPromptApiP.......new........");
            mImpl = new BiometricPromptApiP(mActivity,isBiometricPromptEnable(), fingerType);
        } else if (isAboveApi23()) {
            log.E("BiometricPromptApiM.......new........");
            mImpl = new BiometricPromptApiM(mActivity,isBiometricPromptEnable(), fingerType);
        } else {
            log.E("BiometricPromptApi...............SDK_INT:" + Build.VERSION.SDK_INT);
            mImpl = new BiometricPromptApi(mActivity,isBiometricPromptEnable(), fingerType);
        }
    }

    public static BiometricPromptManager from(Activity activity, int fingerType) {
        return new BiometricPromptManager(activity, fingerType);
    }


    private boolean isAboveApi28() {
        return Build.VERSION.SDK_INT >= 28;
    }

    private boolean isAboveApi23() {
        return Build.VERSION.SDK_INT >= 23;
    }

    public void authenticate(RouterCallBack routerCallBack) {
        // The checks run again on each call, and now mImpl is set, so a failure reports its code
        // to the backend and no authentication starts.
        if (!isBiometricPromptEnable()) return;
        if(mImpl == null) return;
        // A fresh signal is made for each call because a CancellationSignal stays cancelled once
        // cancel has been called.
        mImpl.authenticate(new CancellationSignal(), routerCallBack);
    }

    public void resetAuthenticate(){
        if(mImpl == null) return;
        mImpl.resetAuthenticate();
    }

    /**
     * The checks run in a fixed order and stop at the first failure, so the code marks the
     * earliest unmet need: 16318464 no FingerprintManager class, 16318465 no USE_FINGERPRINT
     * grant, 16318466 below API 23, 16318467 no sensor, 16318468 no secure lock screen, 16318469
     * nothing enrolled. For example, a device with a sensor but no PIN, pattern or password yields
     * 16318468 even when no fingers are enrolled.
     */
    private boolean isBiometricPromptEnable() {
        if (!checkHasFingerPrintApi(mActivity)) {
            if(mImpl != null)  mImpl.onSupportError(16318464);
            return false;
        }
        if (!hasPermission()) {
            if (mImpl != null) mImpl.onSupportError(16318465);
            return false;
        }
        if (!isAboveApi23()) {
            if (mImpl != null) mImpl.onSupportError(16318466);
            return false;
        }
        if (!isHardwareDetected()) {
            if (mImpl != null) mImpl.onSupportError(16318467);
            return false;
        }
        if (!isKeyguardSecure()) {
            if (mImpl != null) mImpl.onSupportError(16318468);
            return false;
        }
        if (!hasEnrolledFingerprints()) {
            if (mImpl != null) mImpl.onSupportError(16318469);
            return false;
        }
        return true;
    }

    /**
     * Uses the platform FingerprintManager from API 28 and the AndroidX compat wrapper from API
     * 23. Below API 23, or with no activity, it reports nothing enrolled.
     */
    public boolean hasEnrolledFingerprints() {
        if (mActivity == null) {
            return false;
        }
        if (isAboveApi28()) {
            FingerprintManager mFingerprintManager = mActivity.getSystemService(FingerprintManager.class);
            return mFingerprintManager != null && mFingerprintManager.hasEnrolledFingerprints();
        } else if (isAboveApi23()) {
            return FingerprintManagerCompat.from(mActivity).hasEnrolledFingerprints();
        } else {
            return false;
        }
    }

    /**
     * Uses the same API split as hasEnrolledFingerprints and returns false with no activity or
     * below API 23.
     */
    public boolean isHardwareDetected() {
        if (mActivity == null) {
            return false;
        }
        if (isAboveApi28()) {
            FingerprintManager mFingerprintManager = mActivity.getSystemService(FingerprintManager.class);
            return mFingerprintManager != null && mFingerprintManager.isHardwareDetected();
        } else if (isAboveApi23()) {
            return FingerprintManagerCompat.from(mActivity).isHardwareDetected();
        } else {
            return false;
        }
    }

    public boolean isKeyguardSecure() {
        if (mActivity == null) {
            return false;
        }
        KeyguardManager mKeyguardManager = (KeyguardManager) mActivity.getSystemService(Context.KEYGUARD_SERVICE);
        if (!mKeyguardManager.isKeyguardSecure()) {
            return false;
        }
        return true;
    }

    /**
     * Tests only whether the FingerprintManager class loads by reflection; the context serves just
     * the null check.
     */
    public boolean checkHasFingerPrintApi(Context context) {
        if (context == null) {
            return false;
        }
        try {
            Class.forName("android.hardware.fingerprint.FingerprintManager");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns true when there is no activity to check the grant against.
     */
    public boolean hasPermission() {
        if (mActivity == null) {
            return true;
        }
        int permission = ActivityCompat.checkSelfPermission(mActivity, android.Manifest.permission.USE_FINGERPRINT);
        return permission == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Forwards teardown to the backend if one was created.
     */
    public void onDestroy() {
        if (mImpl != null) {
            mImpl.onDestroy();
        }
    }
}
