package org.sr.present;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "org.sr.present";
  public static final boolean IS_SYSTEM_SU = false;
  public static final String compileSdkVersion= "android-33";
  public static final String BUILD_TYPE = "release";
}
