package org.fenratia.huijian.business.jni;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the native crypto library (JNI) that encrypts the terminal-licence request.
 * Plain Java: AES/ECB/PKCS5 with the key's UTF-8 bytes cut or zero-padded to 16, output Base64.
 */
public class CryptoWrapperNative {

    public static String encryptAES(String key, String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] k = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "AES"));
            return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }
}
