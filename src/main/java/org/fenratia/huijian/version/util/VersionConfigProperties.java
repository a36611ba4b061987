/*
 * Holds a properties asset path and key, and private parsers that fall back to a default value.
 * IsSysInstall returns false unconditionally.
 */
package org.fenratia.huijian.version.util;

public class VersionConfigProperties {
    private static final String TAG = VersionConfigProperties.class
            .getName();
    private static final String propertiesPath = "/assets/srhuijian_local_version.properties";
    //是否是系统中安装的app
    private static final String isSysInstall = "isSysInstall";

    /**
     * 是否是系统安装app
     */
    public static boolean IsSysInstall() {
        return false;
    }

    /**
     * A null string throws inside the try and yields defValue. Any string other than exactly
     * "true", including "TRUE", yields false.
     */
    private static boolean getBoolean(String booleanChar, boolean defValue) {
        boolean b = false;
        try {
            b = booleanChar.equals("true");
        } catch (Exception e) {
            return defValue;
        }
        if (b)
            return true;
        else
            return false;
    }

    /**
     * Unparsable or null input, such as "12a", yields defInt.
     */
    private static int getInt(String intChar, int defInt) {
        int value = 0;
        try {
            value = Integer.parseInt(intChar);
        } catch (Exception e) {
            return defInt;
        }
        return value;
    }
}
