package org.fenratia.huijian.version;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "org.fenratia.huijian.version";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "5.3.3.240201";
  public static final int PEOJECT_TYPE = 0;//0为原版1为标准版
  public static final int PLATFORM_TYPE = 2;//安装包类型 0华为  1TV 2正常
  public static final boolean IS_PRINT_LOG = true;
  public static final boolean IS_SYSTEM_INSTALL = false;//是否使用系统权限安装应用
  public static final boolean IS_SYSTEM_SU = false;//是否使用su系统权限安装应用
}
