/*
 * Truncates text to a budget of 20 units. Each CJK ideograph in U+4E00–U+9FA5 costs 2 and every
 * other UTF-16 char costs 1. Characters that would exceed the budget are skipped rather than
 * ending the scan. context must not be null.
 */
package org.sr.galmevel.util;

public class TextUtil {

    /**
     * 按长度截取字符串：中文计2，其他字符计1，总长度最多20
     *
     * @param context 输入的字符串
     * @return 截取后的字符串
     */
    public static String getCurrentFilterStr(String context) {
        //控制输入最大的长度

        String filterStr = "";

        int count = 0;

        // 输入的字符
        for (int i = 0; i < context.length(); i++) {

            String tem = String.valueOf(context.charAt(i));

            //如果是中文，则限制的输入数量为10个中文字，即不超过20个字符
            if (tem.matches("^[\u4E00-\u9FA5]{1}$")) {
                if (count > 20) {
                    continue;
                }

                // Example: at 19 units a Chinese char would reach 21 and is skipped, but a later
                // ASCII char still fits and is appended, so the result reaches 20.
                if (count + 2 > 20) {
                    continue;
                }
                //是中文 加2
                count = count + 2;
                filterStr += tem;

            } else {

                //不是中文，则限制的输入数量为20个字符
                if (count > 20) {
                    continue;
                }

                if (count + 1 > 20) {
                    continue;
                }

                //非中文 加上1
                count = count + 1;

                filterStr += tem;

            }
        }
        return filterStr;
    }
}
