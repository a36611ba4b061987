package org.fenratia.srbiometrics;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "org.fenratia.srbiometrics";
  public static final String BUILD_TYPE = "release";
  public static final boolean IS_PRINT_LOG=true;
  public static final int PLATFORM_TYPE=2;
  public static final boolean IS_SYSTEM_INSTALL=false;
  public static final boolean IS_SYSTEM_SU=false;
}
