package com.brineza.vsafe;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the secure SDK's native library VSafeSDK_JNI, which can't be had: a Robolectric
 * shadow of VSafe (listed in robolectric.properties) with what the app calls, safeData for
 * business data (SAFE_DATA_BUSYNESS_DATA_ENCRYPT / _DECRYPT). The device holds one key from the
 * start; data is sealed with AES-GCM (a random nonce before the sealed bytes).
 */
@Implements(VSafe.class)
public class ShadowVSafe {
    private static final int NONCE = 12;
    private static final SecureRandom RANDOM = new SecureRandom();

    private static final byte[] presetKey = newKey();

    @Implementation
    protected static byte[] safeData(int type, String workId, byte[] data, UserDataFunction getDcUserData) throws VSafeException {
        switch (type) {
            case VSafe.SAFE_DATA_BUSYNESS_DATA_ENCRYPT:
                return seal(presetKey, data);
            case VSafe.SAFE_DATA_BUSYNESS_DATA_DECRYPT:
                return open(presetKey, data);
            default:
                throw new VSafeException(VSafeException.VSAFE_INVALID_PARAM);
        }
    }

    private static byte[] newKey() {
        byte[] key = new byte[16];
        RANDOM.nextBytes(key);
        return key;
    }

    private static byte[] seal(byte[] key, byte[] data) throws VSafeException {
        try {
            byte[] nonce = new byte[NONCE];
            RANDOM.nextBytes(nonce);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, nonce));
            byte[] sealed = cipher.doFinal(data);
            byte[] out = Arrays.copyOf(nonce, NONCE + sealed.length);
            System.arraycopy(sealed, 0, out, NONCE, sealed.length);
            return out;
        } catch (GeneralSecurityException e) {
            throw new VSafeException(VSafeException.VSAFE_CLIENT_ENCRYPT_FAILED, e);
        }
    }

    private static byte[] open(byte[] key, byte[] data) throws VSafeException {
        try {
            if (data.length < NONCE) {
                throw new VSafeException(VSafeException.VSAFE_DATA_LENGTH_ERROR);
            }
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, data, 0, NONCE));
            return cipher.doFinal(data, NONCE, data.length - NONCE);
        } catch (GeneralSecurityException e) {
            throw new VSafeException(VSafeException.VSAFE_CLIENT_DECRYPT_FAILED, e);
        }
    }
}
