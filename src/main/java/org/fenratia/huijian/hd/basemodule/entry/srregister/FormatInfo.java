package org.fenratia.huijian.hd.basemodule.entry.srregister;

/**
 * A password rule the password broke: code 1/2 the length range (min, max; 2 also with the
 * character types in formatMsg), 3 the characters it must not contain, 4 the character types it
 * lacks, 5 it contains the user's names, 6 too many consecutive characters.
 */
public class FormatInfo {
    private int code;
    private int min;
    private int max;
    private String format;
    private String formatMsg;

    public FormatInfo(int code, int min, int max) {
        this.code = code;
        this.min = min;
        this.max = max;
    }

    public FormatInfo(int code, int min, int max, String formatMsg) {
        this(code, min, max);
        this.formatMsg = formatMsg;
    }

    public FormatInfo(int code, String formatMsg) {
        this.code = code;
        this.formatMsg = formatMsg;
    }

    public FormatInfo(int code, String format, String formatMsg) {
        this(code, formatMsg);
        this.format = format;
    }

    public int getCode() {
        return code;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    public String getFormat() {
        return format;
    }

    public String getFormatMsg() {
        return formatMsg;
    }
}
