package org.fenratia.gbz;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final boolean IS_DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "org.fenratia.huijian.video";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "Ahuijiancloud";
  public static final int VERSION_CODE = 613;
  public static final String VERSION_NAME = "5.3.3.240201";
  public static final int PEOJECT_TYPE = 0;
  public static final int PLATFORM_TYPE = 2;
  public static final String HOT_FIX_VERSION = "5.3.3.20240201103948";
  public static final boolean IS_PRINT_LOG = true;
  public static final boolean IS_SYSTEM_SU = false;
  public static final String authorities = "org.fenratia.huijian.video.provider";
  public static final String platform_info = "srhuijiancloud";
  public static final String compileSdkVersion = "android-33";
  public static final int eVersionValueType_user_agreement = 0;
  public static final int eVersionValueType_privacy_policy = 1;
  public static final boolean ShowCopyRight = true;
  public static final boolean about = true;
  public static final boolean showAbout = true;
  public static final boolean version = true;
  public static final boolean contactUs = true;
  public static final boolean isClickcontactUs = true;
  public static final String linkUrl = "http://www.vendor.example/list-103-1.html";
  // The meeting server this build starts with: the backend stand-in on this machine.
  public static final String default_server_addrs = "http://127.0.0.1:18090";
  public static final String version_prefix = "";
  /**
   * 分享链接
   */
  public static final String link_join_url = "/portal/static/pages/srhuijiancloud.html?id=";


}
