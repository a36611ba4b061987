package org.fenratia.huijian.hd.basemodule.configure;

/**
 * The app id and the RTC server the engine is created with.
 */
public class Config {
    public static String APPID = "";
    public static String doMain = "";
}
