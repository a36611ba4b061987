package org.fenratia.huijian.hd.basemodule.util;

public class EmojiRegexUtil {
    /** Matches emoji: pictographs, symbols, dingbats, flags, and their joiners and selectors. */
    public static String getFullEmojiRegex() {
        return "[\\x{1F000}-\\x{1FAFF}\\x{2600}-\\x{27BF}\\x{2B00}-\\x{2BFF}\\x{1F1E6}-\\x{1F1FF}\\x{FE0F}\\x{200D}\\x{20E3}]";
    }
}
