/*
 * Runs biometric authentication through the platform BiometricPrompt, bound to a hardware-backed
 * signing key. When fingerprint is enabled, the constructor builds the prompt with a cancel
 * button, creates an EC key pair in AndroidKeyStore under the fixed alias KEY_NAME, and prepares a
 * SHA256withECDSA Signature over its private key. authenticate then hands that Signature to the
 * prompt as the CryptoObject. Results come back on the main executor in
 * BiometricPromptCallbackImpl and are forwarded to the RouterCallBack stored by authenticate, so
 * authenticate has to run first. onSupportError and onDestroy manage a single error dialog and the
 * shared CancellationSignal.
 */
package org.fenratia.srbiometrics.finger;

import android.app.Activity;
import android.content.DialogInterface;
import android.hardware.biometrics.BiometricPrompt;
import android.os.CancellationSignal;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;

import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.srbiometrics.R;
import org.fenratia.srbiometrics.config.BiometricsConfigure;

public class BiometricPromptApiP implements IBiometricPromptImpl {
    /**
     * Alias of the key in AndroidKeyStore, which is also embedded in mToBeSignedMessage.
     */
    private static final String KEY_NAME = "BiometricPromptApiP";
    private Activity mActivity;
    private BiometricPrompt mBiometricPrompt;
    private CancellationSignal mCancellationSignal;
    private Signature mSignature;
    private RouterCallBack mManagerIdentifyCallback;

    SRLog log = new SRLog(BiometricPromptApiP.class.getName(), BaseAppConfigure.LOG_LEVE);
    private  BiometricPromptErrorDialog errDialog;

    private String mToBeSignedMessage;
    private int fingerType = 0;

    public BiometricPromptApiP(Activity activity, boolean isFingerprintEnable, int currentFingerType) {
        mActivity = activity;
        fingerType = currentFingerType;
        // When fingerprint is disabled, neither the prompt nor the key and Signature are created,
        // which leaves mBiometricPrompt and mSignature null.
        if (!isFingerprintEnable) {
            return;
        }
        mBiometricPrompt = new BiometricPrompt.Builder(activity)
                .setTitle(" ")
                .setDescription(activity.getResources().getString(R.string.biometric_dialog_subtitle))
                .setSubtitle("")
                .setNegativeButton(activity.getResources().getString(R.string.biometrics_cancel), activity.getMainExecutor(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        log.E("BiometricPromptApiP.....点击取消按钮了....");
                        // A tap on cancel reports code 10 with a localized message, posts false on
                        // the finger_login_state event and then cancels the signal that
                        // authenticate stored.
                        if(mManagerIdentifyCallback != null) {
                            mManagerIdentifyCallback.onRouterCallBackError(new RouterError(107, 10, activity.getResources().getString(R.string.biometrics_finger_verify_cancled)));
                        }
                        EventBusHander.getInstance().handMessageEvent("finger_login_state",false);
                        mCancellationSignal.cancel();
                    }
                })
                .build();
        try {
            // A new key pair is generated on every construction, before initSignature reads the
            // key back under the same alias.
            KeyPair keyPair = generateKeyPair(KEY_NAME, true);

            // 拿到导出的公钥字节[],生成需要验签的消息 mToBeSignedMessage
            byte[] key = keyPair.getPublic().getEncoded();
            // The message takes the shape <URL-safe Base64 of the encoded public
            // key>:BiometricPromptApiP:12345; because NO_WRAP isn't set, the encoded part contains
            // line breaks.
            mToBeSignedMessage = Base64.encodeToString(key, Base64.URL_SAFE) + ":" + KEY_NAME + ":" + "12345";

            // 生成Signature 对象,作为 BiometricPrompt.CryptoObject 参数传给 BiometricPrompt 进行指纹认证
            mSignature = initSignature(KEY_NAME);
        } catch (Exception e) {
            // Any keystore failure reaches whoever constructs this object as an unchecked
            // RuntimeException.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void authenticate(CancellationSignal cancellationSignal, final RouterCallBack managerIdentifyCallback) {
        mManagerIdentifyCallback = managerIdentifyCallback;
        // The caller's signal is adopted, or a new one is made; the empty listener replaces any
        // listener already set on it, so cancelling does no extra work here.
        mCancellationSignal = cancellationSignal;
        if (mCancellationSignal == null) {
            mCancellationSignal = new CancellationSignal();
        }
        mCancellationSignal.setOnCancelListener(new CancellationSignal.OnCancelListener() {
            @Override
            public void onCancel() {
            }
        });
        // The Signature can be used only within this authentication, because its key requires user
        // authentication; callbacks arrive on the main thread through the activity's main
        // executor.
        mBiometricPrompt.authenticate(
                new BiometricPrompt.CryptoObject(mSignature),
                mCancellationSignal,
                mActivity.getMainExecutor(),
                new BiometricPromptCallbackImpl());
    }

    @Override
    public void resetAuthenticate() {

    }


    @Override
    public void onSupportError(int code) {
        try {
            if (mManagerIdentifyCallback != null) {
                // The code reaches the caller first, so it is reported even when a dialog is
                // already showing or showing one fails.
                mManagerIdentifyCallback.onRouterCallBackError(new RouterError(107, code,""));
            }
            if(errDialog !=null && errDialog.getDialog().isShowing()){
                log.E("BiometricPromptApiP.....errDialog已经存在了....");
            }else {
                log.E("BiometricPromptApiP.....重新创建errDialog....");
                errDialog = BiometricPromptErrorDialog.newInstance(code,fingerType);
                errDialog.setOnFingerErrDialogCallback(new BiometricPromptErrorDialog.OnFingerErrDialogCallback() {
                    @Override
                    public void onDialogDismiss() {
                        log.E("BiometricPromptApiP.....onDialogDismiss.........22....");
                        closeErrDialog();
                    }
                });
                errDialog.show(mActivity.getFragmentManager(), "BiometricPromptErrorDialog");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the alias is absent, in which case initSignature returns null too; the
     * public key is taken from the entry's certificate.
     */
    private KeyPair getKeyPair(String keyName) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        if (keyStore.containsAlias(keyName)) {
            // Get public key
            PublicKey publicKey = keyStore.getCertificate(keyName).getPublicKey();
            // Get private key
            PrivateKey privateKey = (PrivateKey) keyStore.getKey(keyName, null);
            // Return a key pair
            return new KeyPair(publicKey, privateKey);
        }
        return null;
    }

    private KeyPair generateKeyPair(String keyName, boolean invalidatedByBiometricEnrollment) throws Exception {
        // The key is EC on secp256r1, is used only for signing and accepts SHA-256, SHA-384 and
        // SHA-512 digests; because user authentication is required, signing works only after a
        // successful biometric check.
        KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("EC","AndroidKeyStore");

        // The enrolled biometrics will be invalidated if a new one is added 生物识别数据新增是否使已生成的秘钥失效
        keyPairGenerator.initialize(new KeyGenParameterSpec.Builder(keyName, KeyProperties.PURPOSE_SIGN)
                .setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1"))
                .setDigests(KeyProperties.DIGEST_SHA256,KeyProperties.DIGEST_SHA384,KeyProperties.DIGEST_SHA512)
                .setUserAuthenticationRequired(true)
                .setInvalidatedByBiometricEnrollment(invalidatedByBiometricEnrollment)
                .build());
        return keyPairGenerator.generateKeyPair();
    }

    private Signature initSignature(String keyName) throws Exception {
        KeyPair keyPair = getKeyPair(keyName);
        if (keyPair != null) {
            // The digest chosen here, SHA-256, has to be among those allowed in generateKeyPair.
            Signature signature = Signature.getInstance("SHA256withECDSA");
            signature.initSign(keyPair.getPrivate());
            return signature;
        }
        return null;
    }

    @Override
    public void onDestroy() {
        closeErrDialog();
        // The signal is cancelled and dropped; a later authenticate call needs a new one, which it
        // creates when it is given null.
        if (mCancellationSignal != null) {
            mCancellationSignal.cancel();
            mCancellationSignal = null;
        }
    }

    private void closeErrDialog() {
        try {
            if(errDialog == null){
                return;
            }
            log.E("BiometricPromptApiP.........isAdded:"+errDialog.isAdded()+"  isResumed:"+errDialog.isResumed());
            // The dialog is dismissed only while attached and resumed; the reference is cleared in
            // either case, so the next onSupportError builds a fresh dialog.
            if(errDialog !=null && errDialog.isAdded() && errDialog.isResumed()){
                errDialog.dismiss();
            }
            errDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class BiometricPromptCallbackImpl extends BiometricPrompt.AuthenticationCallback {

        @Override
        public void onAuthenticationError(int errorCode, CharSequence errString) {
            super.onAuthenticationError(errorCode, errString);
            log.E("BiometricPromptApiP.....onAuthenticationError............errorCode:"+errorCode+"  errString:"+errString);
            // A final error reports the platform code and message, then cancels the signal.
            mManagerIdentifyCallback.onRouterCallBackError(new RouterError(107,errorCode,errString.toString()));
            if (mCancellationSignal != null) {
                mCancellationSignal.cancel();
            }
        }

        @Override
        public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
            super.onAuthenticationHelp(helpCode, helpString);
            log.E("BiometricPromptApiP.....onAuthenticationHelp............helpCode:"+helpCode+"  helpString:"+helpString);
            // Help messages are forwarded on the error path, and the system prompt stays up.
            mManagerIdentifyCallback.onRouterCallBackError(new RouterError(107,helpCode,helpString.toString()));
        }

        @Override
        public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
            super.onAuthenticationSucceeded(result);
            log.E("BiometricPromptApiP.....onAuthenticationSucceeded............");
            // Success reports 200 with the activity, closes any error dialog and cancels the
            // signal to end the session.
            mManagerIdentifyCallback.onRouterCallBackResult(mActivity, 200,"");
            closeErrDialog();
            mCancellationSignal.cancel();
        }

        @Override
        public void onAuthenticationFailed() {
            super.onAuthenticationFailed();
            log.E("BiometricPromptApiP.....onAuthenticationFailed............");
            // An attempt that doesn't match reports BiometricsConfigure.Error.Failed (1000);
            // nothing is cancelled, so the user can try again in the same prompt.
            mManagerIdentifyCallback.onRouterCallBackError(new RouterError(107, BiometricsConfigure.Error.Failed,""));
        }

    }
}
