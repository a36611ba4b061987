/*
 * Limits the text in an Android input field to mMaxLength chars by cutting down each insertion,
 * without leaving half of a surrogate pair.
 */
package org.fenratia.huijian.common.utils;

import android.text.InputFilter;
import android.text.Spanned;

public class InputDigitsFilterUtil implements InputFilter {
    private int mMaxLength = 0;

    public InputDigitsFilterUtil(int maxLength) {
        mMaxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        //source  新输入的字符串
        //start   新输入的字符串起始下标，一般为0
        //end   新输入的字符串终点下标（不含），一般为source长度
        //dest    输入之前文本框内容
        //dstart  dest中被替换区域的起始下标
        //dend    dest中被替换区域的终点下标（不含）

        int keep = mMaxLength - (dest.length() - (dend - dstart));
        // keep is the room left once the replaced span is removed. With max 5, dest length 4 and
        // nothing replaced, inserting "abc" gives keep 1, so only "a" goes in.
        if (keep <= 0) {
            return "";
        } else if (keep >= end - start) {
            return null; // keep original
        } else {
            keep += start;
            // A cut that would end on a high surrogate steps back one char. If that leaves
            // nothing, nothing is inserted.
            if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                --keep;
                if (keep == start) {
                    return "";
                }
            }
            return source.subSequence(start, keep);
        }
    }
}
