package com.sr.galmevel.rrtcvideo;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.sr.galmevel.rrtcvideo";
    public static final String BUILD_TYPE = "release";
    public static final String compileSdkVersion = "android-33";

    public static final boolean IS_SYSTEM_SU=false; //是否以系统权限编译 不用时请改成false
}
