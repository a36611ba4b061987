package com.galmevel.capture;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String LIBRARY_PACKAGE_NAME = "com.galmevel.capture";
    public static final String BUILD_TYPE = "debug";
}
