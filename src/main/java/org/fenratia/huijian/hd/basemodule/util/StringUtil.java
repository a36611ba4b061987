package org.fenratia.huijian.hd.basemodule.util;

import android.util.Log;

import com.google.gson.JsonArray;

import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

/**
 * String helpers shared by every module.
 */
public class StringUtil {
    private static final Pattern CHINESE = Pattern.compile("[\u4e00-\u9fa5]");
    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    public static boolean isEmptyOrNull(String str) {
        return str == null || str.length() == 0;
    }

    /** The text, or "" for null. */
    public static String toString(String str) {
        return str == null ? "" : str;
    }

    public static boolean isAllSpace(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isSameString(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isEqual(String a, String b) {
        return isSameString(a, b);
    }

    public static boolean containsChinese(String str) {
        return str != null && CHINESE.matcher(str).find();
    }

    /** An IPv4 address, or a request url (callers check domain + path before sending). */
    public static boolean isIP(String str) {
        return str != null && (IPV4.matcher(str).matches() || okhttp3.HttpUrl.parse(str) != null);
    }

    /** The restful version "v3" (any case) is the service that carries a company id. */
    public static boolean isV3Service(String version) {
        return "v3".equalsIgnoreCase(version);
    }

    public static String removeBlanks(String str) {
        return str == null ? null : str.replaceAll("\\s", "");
    }

    /** The meeting number without its "@company" part; without "@" the number as it is. */
    public static String getConfId(String confId) {
        return getSplitStr(confId, "@");
    }

    /** The text before the first separator; without it the text as it is. */
    public static String getSplitStr(String str, String separator) {
        if (isEmptyOrNull(str) || !str.contains(separator)) {
            return str;
        }
        return str.substring(0, str.indexOf(separator));
    }

    public static String getArrayStr(String[] array, String separator) {
        if (array == null) {
            return "";
        }
        return String.join(separator, array);
    }

    public static String[] getJsonArray(JsonArray jsonArray) {
        if (jsonArray == null) {
            return new String[0];
        }
        String[] array = new String[jsonArray.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = jsonArray.get(i).getAsString();
        }
        return array;
    }

    /** Cuts the text to maxLen characters, marking the cut with "...". */
    public static String handleTextMaxLen(String str, int maxLen) {
        if (str == null || str.length() <= maxLen) {
            return str;
        }
        return str.substring(0, maxLen) + "...";
    }

    public static String bytesToString(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }

    public static int StringToInt(String str) {
        try {
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** "1" and "true" (any case) are true. */
    public static boolean StringToBoolean(String str) {
        return "1".equals(str) || "true".equalsIgnoreCase(str);
    }

    public static boolean StrToBoolean(String str) {
        return StringToBoolean(str);
    }

    public static boolean IntToBoolean(int value) {
        return value == 1;
    }

    public static int BooleanToInt(boolean value) {
        return value ? 1 : 0;
    }

    public static void Exceptionex(String tag, String msg, Exception e) {
        Log.e(tag, msg, e);
    }
}
