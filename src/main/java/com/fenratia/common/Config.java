/*
 * Shared static values: app id, token and client type written when the living list opens, plus
 * battery level and charging state.
 */
package com.fenratia.common;

public class Config {

    public static String appId = "";
    public static String token = "";
    public static String nick;
    public static int clientType;

    public static int QUANAITY = 100;
    public static int QUANAITY_powerType = 0; //是否插上充电器
    public static int LOG_LEVEL;

}
