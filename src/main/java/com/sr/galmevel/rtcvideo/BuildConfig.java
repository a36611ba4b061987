package com.sr.galmevel.rtcvideo;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.sr.galmevel.rtcvideo";
  public static final String BUILD_TYPE = "release";
  public static final boolean IS_SYSTEM_SU = false;
  public static final String VERSION_NAME = "5.3.3.240201";
}
