/*
 * Collects settings for the version-update flow. These are mutable process-wide flags, folder and
 * per-device update archive names, numbered download steps, class names held as strings, request
 * parameter keys, and result codes for an update check. Apart from the three flags at the top,
 * every field is a static final constant.
 */
package org.fenratia.huijian.hd.basemodule.modules.srversionUpdate.contant;

public class VersionConfigure {
    /**
     * skipClassName, isFinish and isHome are not final, so they act as shared global state: a
     * write from anywhere changes what every other reader sees.
     */
    public static String skipClassName = "";//升级版本后，是否需要跳转页面
    public static boolean isFinish = false; //跳转页面后是否关闭会议界面
    public static boolean isHome = true;
    public static final String ADDRESS = "/apk";//文件夹地址，存放apk地址
    public static final String ADDRESS_SYSTEM_3C = "";//文件地址格式，进行对压缩包是否存在判断
    public static final String ADDRESS_SYSTEM_4E15 = "cache";//文件地址格式，进行对压缩包是否存在判断
    public static final String OLDADDRESS = "/org.fenratia.huijian/";//旧版本存放地址
    public static final String SYSTEM_3C_NAME = "update.zip";
    public static final String SYSTEM_4E15_NAME = "4E15update.zip";
    public static final String SYSTEM_AM10_NAME = "update_am10.zip";
    public static final String SYSTEM_4cPro_NAME = "update4cPro.zip";
    public static final String string_value_0 = "0";
    public static final String string_value_1 = "1";
    /**
     * This has the same value, 10086, as permission.requestCode, so a result handler that checks
     * one code also matches the other.
     */
    public static final int requestCode = 10086;
    public static final int mPlatFormTypeForTouchEdition = 8;// 异步版本升级平台方存在版本号分辨

    /**
     * 下载升级步骤
     */
    public static class DownloadState {
        /**
         * The steps are numbered 1 to 5.
         */
        public static final int download_first_step = 1;//准备下载
        public static final int download_second_step = 2;//下载准备完成，准备更新
        public static final int download_third_step = 3;//准备更新完成，解压，开始安装
        public static final int download_four_step = 4;//用于创建文件
        public static final int download_five_step = 5;//安装完毕，进度条显示100%
    }


    /**
     * 版本升级服务及页面类名
     */
    public static class Server {
        /**
         * Both class names are plain strings, so moving or renaming those classes still compiles,
         * and these strings must be updated by hand.
         */
        public static final String UPDATE_VERSION_SERVER = "org.fenratia.huijian.version.server.UpdateVersionServer";  //UpdateVersionServer  版本升级服务
        public static final String UPDATE_VERSION_PAGER = "org.fenratia.huijian.tv.newapp.ui.activity.SettingVersionUpdateActivity";  //SettingVersionUpdateActivity  版本升级页面
    }

    public static class permission{
        public static final int requestCode = 10086;
    }

    /**
     * 请求升级版本参数
     */
    public static class Version {

        /**
         * The uppercase and camel-case fields are request key names, while isForce, isNForce and
         * isReload at the end are int values to send.
         */
        public static final String AUTHORITIES = "authorities";//App ID
        public static final String CLIENTIND = "clientInd";//	PaaS端版本管理唯一标识
        public static final String VERSION_NUMBER = "versionNum";//版本号
        public static final String CLIENT_TYPE = "clientType";//客户端类型
        public static final String PLAT_FORM_TYPE = "plat_form_type"; //平台编号
        public static final String updateStatus = "updateStatus";//更新状态
        public static final String newVersion = "newVersion";//新最新版本号
        public static final String APPNAME = "appName";//应用名
        public static final String i18n = "i18n";//国际化语言
        public static final String VERSION_URL = "version_url";// 升级请求地址
        public static final String isIndMatch ="isIndMatch";//是否是首次匹配接口
        /**
         * ISFORCE is a key name and isForce below is an int value; their names differ only in
         * letter case.
         */
        public static final String ISFORCE = "isForce"; //是否强制升级
        public static final String APPICON = "appIcon"; //图标地址
        public static final int isForce = 1; //0:非强制升级，1：强制升级,传底层参数
        public static final int isNForce = 0; //0:非强制升级，1：强制升级,传底层参数
        public static final int isReload = 2;//2:调用版本升级 重新
    }

    /**
     * 升级版本检查返回码状态
     */
    public static class Update {
        /**
         * The codes run from 0 to 10 with no gaps: 0 to 6 describe the check and download
         * progress, and 7 to 10 are failures.
         */
        public static final int v_no_update = 0;  //没有更新
        public static final int v_no_force_update = 1;  //非强制更新
        public static final int v_force_update = 2;   //强制更新
        public static final int v_start_download_app = 3; //开始下载apk
        public static final int v_downloading_update = 4; //开始安装
        public static final int v_downloading_success = 5; //下载成功
        public static final int v_downloading_fail = 6;//下载失败
        public static final int e_no_sdcard = 7;//没有SDCard
        public static final int e_no_sdcard_space = 8; //SDCard空间不足
        public static final int versionNum_is_null = 9; //异步版本升级参数错误
        public static final int platform_inconsistency = 10; //平台不一致
    }

    /**
     * 版本是否可升级标志
     */
    public static class UpdateCode {
        /**
         * UpdateTip is -1, so a caller testing for a value greater than 0 treats only CanUpdate as
         * an update.
         */
        public static final int CannotUpdate = 0;  // 不升级
        public static final int CanUpdate = 1;    //需要升级
        public static final int UpdateTip = -1;   //提示有升级
    }
}
