package org.sr.galmevel;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "org.sr.galmevel";
  public static final String BUILD_TYPE = "release";
  public static final int PROJECT_TYPE = 0;
  public static final int PLATFORM_TYPE = 2;
  public static final boolean IS_SYSTEM_SU = false;
  public static final String compileSdkVersion = "android-33";
}
