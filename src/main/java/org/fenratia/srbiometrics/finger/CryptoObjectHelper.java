/*
 * Builds the crypto object a fingerprint scan is bound to. The constructor opens the Android key
 * store. Each buildCryptoObject call then makes a fresh cipher in encrypt mode over one stored
 * key, which getKey generates only on first use.
 */
package org.fenratia.srbiometrics.finger;

import android.hardware.fingerprint.FingerprintManager;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.security.Key;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;

/**
 * Makes the crypto object a fingerprint scan is bound to: an AES cipher whose key lives in the
 * Android key store and may be used only after the user authenticates.
 */
public class CryptoObjectHelper {
    private static final String KEY_NAME = "org.fenratia.srbiometrics.finger.key";
    private static final String KEYSTORE_NAME = "AndroidKeyStore";
    private static final String TRANSFORMATION = KeyProperties.KEY_ALGORITHM_AES + "/"
            + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7;
    private final KeyStore keystore;

    /**
     * The Android key store is loaded with a null parameter. Any failure propagates, so no helper
     * exists without an opened store.
     */
    public CryptoObjectHelper() throws Exception {
        keystore = KeyStore.getInstance(KEYSTORE_NAME);
        keystore.load(null);
    }

    public FingerprintManager.CryptoObject buildCryptoObject() throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The key requires user authentication, so the cipher is only initialised here; it can
        // encrypt once the fingerprint scan bound to the returned object succeeds.
        cipher.init(Cipher.ENCRYPT_MODE, getKey());
        return new FingerprintManager.CryptoObject(cipher);
    }

    private Key getKey() throws Exception {
        // The key is created once and read back from the store on later calls. Its block mode and
        // padding must match TRANSFORMATION, or cipher init fails.
        if (!keystore.isKeyEntry(KEY_NAME)) {
            KeyGenerator keyGen = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEYSTORE_NAME);
            keyGen.init(new KeyGenParameterSpec.Builder(KEY_NAME,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .setUserAuthenticationRequired(true)
                    .build());
            keyGen.generateKey();
        }
        return keystore.getKey(KEY_NAME, null);
    }
}
