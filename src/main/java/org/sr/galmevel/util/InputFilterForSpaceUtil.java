/*
 * Input filter that drops a typed source equal to a single space or a newline. It caps the field
 * at a maximum length and shows a toast with the given message when no room is left.
 */
package org.sr.galmevel.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

/**
 * 控制输入控件输入字符长度的Filter类
 *
 */
public class InputFilterForSpaceUtil implements InputFilter {
    private int mMaxLength = 0;
    private Context context;
    private String message = "";
    public InputFilterForSpaceUtil(Context context,int mMaxLength,String message) {
        this.context = context;
        this.mMaxLength = mMaxLength;
        this.message = message;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if(source.equals(" ")){
            return "";
        }

        if (source.equals("\n")) {
            return "";
        }

        // 是否超出最大长度
        int keep = mMaxLength - (dest.length() - (dend - dstart)); // 用于取得输入框输入之前的数据的长度,dend,dstart为所选的字符的起止位置
        // keep is the room left after removing the selected span. Example: max 10, 8 chars present
        // and no selection give 2, so typing 5 chars keeps only the first 2.
        if (keep <= 0) {
            Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
            return "";
        } else if (keep >= end - start) {
            return null; // 保持原样
        } else {
            keep = keep + start;
            // 判断是否包含高代理项，如果有的话多截取一位,目的：防止表情超出限定长度后乱码
            if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                --keep;
                if (keep == start) {
                    return "";
                }
            }
            // keep was offset by start, so this returns exactly the allowed count of source chars.
            return source.subSequence(start, keep);
        }

    }
}
