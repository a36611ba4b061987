package org.fenratia.huijian.hd.basemodule.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputLengthFilterUtil implements InputFilter {
    String regEx = "[\\u4e00-\\u9fa5]";
    int MAX_EN; //最大英文或数字长度 一个汉字相当于两个英文或数字
    boolean isEllipsis = false;

    public InputLengthFilterUtil(int MAX_EN, boolean isEllipsis) {
        this.MAX_EN = MAX_EN;
        this.isEllipsis = isEllipsis;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end,
                               Spanned dest, int dstart, int dend) {

        //如果加上原文大于设置长度

        String kept = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length()).toString();
        int destCount1 = kept.length() + getChineseCount(kept);
        int sourceCount2 = source.toString().length() + getChineseCount(source.toString());
        // The part of dest that the edit keeps and all of source are counted; any range of dest
        // that the edit replaces is left out.
        if (destCount1 + sourceCount2 > MAX_EN) {
            // 设置要截取的总字符数：
            int startCount = 0;
            String sub = "";
            // Example: MAX_EN 10, kept "abcd" weighs 4 and source "你好世界" weighs 8, for 12 in
            // total. The loop takes prefixes weighing 2, 4 and 6 and stops at "你好世", where 4+6
            // reaches 10, so that prefix is returned.
            if (destCount1 < MAX_EN) {
                for (int i = 0; (i + destCount1) < MAX_EN; ) {
                    startCount += 1;
                    sub = source.subSequence(0, startCount).toString();
                    int length = sub.toString().length();
                    i = length + getChineseCount(sub.toString());
                    if (destCount1 + i > MAX_EN) {
                        // When adding the last character overshoots, for example a two-unit
                        // character with one unit left, the loop steps back one so the prefix
                        // stays within MAX_EN.
                        startCount -= 1;
                        break;
                    }
                }
                String startPart = "";
                if (startCount != 0) {
                    startPart = source.subSequence(0, startCount).toString();
                }

                // The "..." is appended after the prefix has been measured, so it is not counted
                // against MAX_EN.
                if (isEllipsis) {
                    String destr = startPart + "...";
                    return destr;
                } else {
                    return startPart;
                }
            }
            // Kept text that is already at or over MAX_EN rejects the whole insertion.
            return "";
        }

        // Returning source unchanged accepts the edit as typed.
        return source;
    }

    /**
     * 获取字符串中的中文个数【一个中文相当于2个字节】
     *
     * @param error 字符串
     */
    private int getChineseCount(String error) {

        int count = 0;

        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(error);
        while (m.find()) {
            // The pattern has no groups, so groupCount is 0 and each match adds exactly one.
            for (int i = 0; i <= m.groupCount(); i++) {
                count = count + 1;
            }
        }


        return count;
    }

}
