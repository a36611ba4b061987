/*
 * Stateless static string helpers. They cover null and empty tests, space stripping, name=value
 * parsing and conference-number grouping with separators. Others handle width-limited ellipsis,
 * email, name and phone pattern checks, and person-name joining whose order depends on a Chinese
 * locale. The rest render signed longs as unsigned values and round-trip Java-serialized objects
 * through Base64 text. Every formatConfNumber overload funnels into formatConfNumber(String, char,
 * int), with long inputs converted by String.valueOf first. ListToString and ObjectToString
 * produce the text that StringToList reads back.
 */
package com.fenratia.videoplayer.util;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextPaint;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class StringUtil {
    private static final String TAG = "StringUtil";

    /**
     * Style codes for formatConfNumber; any other value is formatted like the default.
     */
    public static final int MID_FORMAT_TYPE_DEFAULT = 0;
    public static final int MID_FORMAT_TYPE_34X     = 1;
    public static final int MID_FORMAT_TYPE_43X     = 2;


    /**
     * 判断字段是日否为空
     *
     * @param str
     * @return
     */
    public static boolean isEmptyOrNull(String str) {
        // The literal text "null" also counts as empty, as well as a real null or a zero-length
        // string.
        return str == null || str.equals("null") || str.length() == 0;
    }

    /**
     * 判断两个字段是否相等
     *
     * @param str1
     * @param str2
     * @return
     */
    public static boolean isSameString(String str1, String str2) {
        // Null-safe equality: two nulls are equal, and exactly one null is unequal.
        if (str1 == null && str2 == null) {
            return true;
        }
        if ((str1 == null && str2 != null) || (str1 != null && str2 == null)) {
            return false;
        }
        if (str1 != null && str2 != null) {
            return str1.equals(str2);
        }
        return false;
    }

    /**
     * 去除字符串中空格
     *
     * @param str
     * @return
     */
    public static String strTrim(String str) {

        // str must not be null. Only the ASCII space is removed; tabs and newlines are kept, so "a
        // b\tc" becomes "ab\tc".
        String tmp = "";
        int i = 0;
        String subStr = "";
        while (i < str.length()) {
            subStr = str.substring(i, i + 1);
            if (!subStr.equals(" "))
                tmp = tmp + subStr;
            i++;
        }
        return tmp;
    }

    /**
     * Parse name value
     *
     * @param str
     *            Input string
     * @return Map
     */
    public static Map<String, String> parseNameValues(String str) {
        if (str == null) {
            return null;
        }

        Map<String, String> ret = new HashMap<String, String>();
        // Pairs are separated by ';' with any surrounding whitespace. For example, "a=1; b=2;c"
        // gives {a=1, b=2}: "c" splits into one item and "k=v=w" into three, so both are skipped.
        // A repeated key keeps its later value, and spaces around '=' are kept.
        String[] pairs = str.split("\\s*;\\s*");
        for (String pair : pairs) {
            String[] items = pair.split("=");
            if (items.length == 2) {
                ret.put(items[0], items[1]);
            }
        }
        return ret;
    }

    /**
     * Convert bytes to string
     *
     * @param data
     *            byte[]
     * @return Objects
     */
    public static Object bytes2String(byte[] data) {
        Object str = null;
        try {
            // The result is a String typed as Object; it stays null only if UTF-8 is unsupported.
            str = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.w(TAG, "bytes2String failed!", e);
        }
        return str;
    }


    public static String formatConfNumber(String conf_number) {
        return formatConfNumber(conf_number, MID_FORMAT_TYPE_DEFAULT);
    }

    public static String formatConfNumber(String conf_number, int style) {
        return formatConfNumber(conf_number, '-', style);
    }

    public static String formatConfNumber(String conf_number, char split_ch) {
        return formatConfNumber(conf_number, split_ch, MID_FORMAT_TYPE_DEFAULT);
    }

    /**
     *
     * @param conf_number padded with leading zeros to at least 9 digits
     * @param split_ch
     * @param style
     *            MID_FORMAT_TYPE_34X separators after digit 3 and 7 <br>
     *            MID_FORMAT_TYPE_43X separators after digit 4 and 7 <br>
     *            MID_FORMAT_TYPE_DEFAULT up to 10 digits: after digit 3 and 6,
     *            longer: after digit 3 and 7 <br>
     * @return
     */
    public static String formatConfNumber(String conf_number, char split_ch,
                                          int style) {
        StringBuilder sb = new StringBuilder(conf_number);
        // Short numbers are left-padded to 9 digits. For example, "12345" becomes "000012345", and
        // the default style then yields "000-012-345".
        while (sb.length() < 9) {
            sb.insert(0, '0');
        }
        switch (style) {
            case MID_FORMAT_TYPE_DEFAULT:
                // The later position is inserted first because an insert at 3 would shift every
                // later index by one. For example, "12345678901" becomes "1234567-8901" and then
                // "123-4567-8901".
                if (sb.length() > 10) {
                    sb.insert(7, split_ch);
                    sb.insert(3, split_ch);
                } else {
                    sb.insert(6, split_ch);
                    sb.insert(3, split_ch);
                }
                break;

            case MID_FORMAT_TYPE_34X:
                sb.insert(7, split_ch);
                sb.insert(3, split_ch);
                break;

            // Groups 4-3-rest: "123456789" becomes "1234567-89" and then "1234-567-89".
            case MID_FORMAT_TYPE_43X:
                sb.insert(7, split_ch);
                sb.insert(4, split_ch);
                break;
            default:
                if (sb.length() > 10) {
                    sb.insert(7, split_ch);
                    sb.insert(3, split_ch);
                } else {
                    sb.insert(6, split_ch);
                    sb.insert(3, split_ch);
                }
                break;
        }

        return sb.toString();
    }

    public static String formatConfNumber(long conf_number) {
        return formatConfNumber(conf_number, MID_FORMAT_TYPE_DEFAULT);
    }

    public static String formatConfNumber(long conf_number, int style) {
        return formatConfNumber(conf_number, '-', style);
    }

    public static String formatConfNumber(long conf_number, char split_ch) {
        return formatConfNumber(conf_number, split_ch, MID_FORMAT_TYPE_DEFAULT);
    }

    /**
     * Same as {@link #formatConfNumber(String, char, int)} for a numeric conference number.
     */
    public static String formatConfNumber(long conf_number, char split_ch,
                                          int style) {
        String strConf = String.valueOf(conf_number);
        return formatConfNumber(strConf, split_ch, style);
    }

    /**
     * Ellipse string
     *
     * @param str
     *            Input string
     * @param length
     *            String length
     * @param paint
     *            paint
     * @return Ellipse string
     */
    public static String ellipseString(String str, int length, TextPaint paint) {
        // Each pass cuts four characters and appends "...", which also removes the previous
        // ellipsis, so the text shrinks by one real character per pass. For example, "abcdefgh"
        // becomes "abcd..." and then "abc...". The loop stops at three characters or fewer even if
        // the text is still wider than length.
        while (paint.measureText(str) > length) {
            if (str.length() <= 3) {
                break;
            }
            str = str.substring(0, str.length() - 4);
            str += "...";
        }
        return str;
    }

    public static boolean isValidEmailAddress(String address) {
        return address == null ? false : address
                .matches("([a-zA-Z0-9_]|\\-|\\.|\\+)+@(([a-zA-Z0-9_]|\\-)+\\.)+[a-zA-Z]{2,}");
    }

    /**
     * 判断name里面是否包含中文
     *
     * @param name
     * @return
     */
    public static boolean containsAsianCharacter(String name) {
        if (name == null) {
            return false;
        }
        try {
            // In UTF-8 every non-ASCII character takes two or more bytes, so any such character,
            // for example 'é', also makes this true, not only CJK text.
            if (name.length() != name.getBytes("UTF-8").length) {
                return true;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 判断name最后一位字符是否包含中文
     *
     * @param name
     * @return
     */
    public static boolean endsWithAsianCharacter(String name) {
        // name must be non-empty, since an empty string makes substring throw.
        return containsAsianCharacter(name.substring(name.length() - 1));
    }

    /**
     * 判断name第一个字符是否包含中文
     *
     * @param name
     * @return
     */
    public static boolean startsWithAsianCharacter(String name) {
        return containsAsianCharacter(name.substring(0, 1));
    }

    public static String formatPersonName(String first,String last){
        return formatPersonName(first, last,null);
    }

    public static String formatPersonName(String first, String last,
                                          String country) {
        // trim whitespaces
        String trimmedFirst = (first != null ? first : "").trim();
        String trimmedLast = (last != null ? last : "").trim();

        String full_name = trimmedFirst;
        if (trimmedLast.length() != 0) {
            if (full_name.length() == 0) {
                full_name = trimmedLast;
            } else {
                // country is compared case-insensitively with "CN", and null never matches. For
                // "CN", Chinese order puts the last name first. For example, first "明" and last
                // "李" give "李明". First "Ann" and last "Lee" still give "Ann Lee" because neither
                // part holds non-ASCII characters.
                if (Locale.CHINA.getCountry().equalsIgnoreCase(
                        country)) {
                    if (containsAsianCharacter(full_name)
                            || containsAsianCharacter(trimmedLast)) {
                        full_name = (endsWithAsianCharacter(trimmedLast)
                                || startsWithAsianCharacter(trimmedFirst) ? trimmedLast + full_name
                                : trimmedLast + " " + full_name);
                    } else {
                        full_name += " " + trimmedLast;
                    }
                } else {
                    full_name += " " + trimmedLast;
                }
            }
        }

        return full_name;
    }

    /**
     * 判断字符串是否只包含单字节字符(0x00-0xFF)
     * */
    public static boolean isAllAssii(String str) {
        for (char c : str.toCharArray()) {
            // Since char is unsigned only the upper bound can fail: 'é' (U+00E9) passes, '中'
            // fails.
            if (c < '\0' || c > '\u00ff') {
                return false;
            }
        }
        return true;
    }

    public static byte[] getStringToByte(String value)
    {
        if (value == null || value.equals(""))
        {
            return null;
        }

        // A whitespace-only value passes the check and yields an empty array, not null. The bytes
        // use the platform default charset.
        return value.trim().getBytes();
    }

    public static final String readUnsignedLong(String value) {
        BigDecimal bdNumber = null;
        if (value == null || value.equals(""))
        {
            return "";
        }
        // negative values are reinterpreted as unsigned 64-bit numbers
        long tmp = Long.parseLong(value);
        if (tmp >= 0) {
            bdNumber = new BigDecimal(tmp);
        } else {
            BigDecimal bdHigh = BigDecimal.valueOf(tmp & 0x7fffffffffffffffL)
                    .add(BigDecimal.valueOf(Long.MAX_VALUE))
                    .add(BigDecimal.valueOf(1L));
            bdNumber = bdHigh;
        }


        return bdNumber == null ? "" : bdNumber.toString();
    }
    public static final long readLong(String value)
    {
        long ret = 0;
        // Null, empty or "null" input yields 0.
        if(!isEmptyOrNull(value))
        {
            ret = Long.parseLong(value);
        }

        return ret;
    }

    public  static  List StringToList(String value){
        if (StringUtil.isEmptyOrNull(value))
            return null;
        List localList = null;
        // Reverses ListToString: Base64-decodes, then Java-deserializes. Any I/O, stream or
        // class-lookup failure is printed and yields null.
        byte[] buffer = Base64.decode(value.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bis = new ByteArrayInputStream(buffer);
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(bis);
            localList = (List) ois.readObject();
            ois.close();
        } catch (StreamCorruptedException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        } catch (ClassNotFoundException e1) {
            e1.printStackTrace();
        }
        return localList;
    }

    public  static String ListToString(List value){
        // A null or empty list gives "", which StringToList turns back into null.
        if (value != null && value.size() > 0){
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = null;
            String strXml = "";
            try {
                oos = new ObjectOutputStream(bos);
                oos.writeObject(value);
                // Base64.DEFAULT inserts line breaks into long output; the decoder in StringToList
                // accepts them.
                strXml = new String(Base64.encode(bos.toByteArray(),
                        Base64.DEFAULT));
                oos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return strXml;
        }else {
            return "";
        }

    }

    public static String ObjectToString(Object cylist) {
        if (cylist == null)
            return "";
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        String strXml = "";
        try {
            oos = new ObjectOutputStream(bos);
            oos.writeObject(cylist);
            strXml = new String(Base64.encode(bos.toByteArray(), Base64.DEFAULT));
            oos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return strXml;
    }

    /**
     * 判断是否含有特殊符号
     *
     * @param str
     * @return ture为含有特殊符号 false为不含特殊符号
     */
    public static boolean isPeculiar(String str) {
        // find() matches one listed ASCII or full-width punctuation character anywhere in str. The
        // ASCII '-' and '_' are not in the set, so "a_b-c" is false and "a.b" is true.
        String regex = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 按照移动、联通、电信 最新规则验证手机号码
     * @param phoneNumber
     * @return true表示手机号码验证通过
     */
    private static boolean isPhoneNumberValid(String phoneNumber) {
        // Accepts exactly 11 digits: an allowed 3-digit prefix followed by 8 digits. For example,
        // "13812345678" passes, while "14012345678" and "15412345678" fail.
        String REG_TEL = "^(13[0-9]|15[0-3]|15[5-9]|180|18[23]|18[5-9])\\d{8}$";
        Pattern p = Pattern.compile(REG_TEL);
        Matcher m = p.matcher(phoneNumber);
        return m.matches();
    }
    /**
     * 验证参会人名称 中文、英文大小写、数字，‘_’ , '-'   长度2~16个字符
     * @param name
     * @return true表示验证通过
     */
    private static boolean isNameVaslid(String name){
        // Accepts 2 to 16 characters drawn only from the CJK range U+4E00–U+9FA5, ASCII letters,
        // digits, '_' and '-'. Spaces are rejected.
        String NAME_REG = "^[\u4e00-\u9fa5a-zA-Z0-9_-]{2,16}$";
        Pattern p = Pattern.compile(NAME_REG);
        Matcher m = p.matcher(name);
        return m.matches();
    }
    public static boolean emailFilter(String emailStr) throws PatternSyntaxException{
            //邮箱名由字母数字下划线;减号;点号组成
            //域名由大小写英文字母;减号组成并且最少包含一个‘.’符号
            Pattern patten = Pattern.compile("[\\w\\.\\-]+@([\\w\\-]+\\.)+[\\w\\-]+",Pattern.CASE_INSENSITIVE);
            Matcher matcher = patten.matcher(emailStr);
            return matcher.matches();
    }
    public static boolean isSameConfId(String iConfId,String oConfId){
        if (isEmptyOrNull(iConfId))
            return false;
        String[] str = iConfId.split("/");
        return false;
    }
    public static boolean isPad(Context context){
        // Masking keeps only the screen-size bits. Large and extra-large layouts both satisfy >=
        // LARGE and count as a pad.
        boolean tabletSize = (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        return tabletSize;
    }

    public static String safeString(String str){
        return str == null ? "" : str;
    }

}
