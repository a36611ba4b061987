package org.fenratia.huijian.hd.basemodule.util;

import android.graphics.Bitmap;
import android.util.Base64;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * SM4 password encryption for the login (CBC, PKCS#5 padding, the 16-byte key also as IV, the
 * result in Base64) and Base64 encoding of text and pictures.
 */
public class SM4Utils {

    public static String encryptCBC(String plainText, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance("SM4/CBC/PKCS5Padding", new BouncyCastleProvider());
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "SM4"), new IvParameterSpec(key));
            byte[] encrypted = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("SM4 encryption failed", e);
        }
    }

    /** The account as a 16-character key: cut to its first 16, or padded with spaces in front. */
    public static String setAccountLen(String account) {
        if (StringUtil.isEmptyOrNull(account)) {
            return "";
        }
        if (account.length() > 16) {
            return account.substring(0, 16);
        }
        StringBuilder sb = new StringBuilder();
        for (int i = account.length(); i < 16; i++) {
            sb.append(' ');
        }
        return sb.append(account).toString();
    }

    public static String encodeToBase64(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** The picture as a JPEG, Base64 encoded. */
    public static String encodeToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
