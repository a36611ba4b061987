package org.fenratia.huijian.hd.basemodule.entry.srregister;

public class FormatInfo {
    private String formatMsg;
    private String format;
    private int code;
    private String min;
    private String max;

    public String getFormatMsg() {
        return formatMsg;
    }

    public String getFormat() {
        return format;
    }

    public int getCode() {
        return code;
    }

    public String getMin() {
        return min;
    }

    public String getMax() {
        return max;
    }
}
