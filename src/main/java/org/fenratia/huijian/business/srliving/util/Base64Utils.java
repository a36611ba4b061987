package org.fenratia.huijian.business.srliving.util;

import android.util.Base64;

/**
 * Base64 text of the encrypted living-list request and answer.
 */
public class Base64Utils {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }
}
